/*
 * An interface model object that owns a set of SubInterface objects and reports each membership
 * change to a helper loaded by reflection on first use. The associate and dissociate methods first
 * ask the helper to record an ADD or DELETE collection changeset and only then change the set, so
 * a change is recorded only when membership really changes. The ATTRIBUTE ordinals act as the
 * integer keys passed to the helper; here only SUBINTERFACES is used. Equality checks subinterface
 * membership and then compares hash codes, which mix the superclass hash with the set's hash.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class MainInterface extends InterfaceBase {

	
	
	/**
	 * Null until the first association creates a TreeSet. Without a comparator, TreeSet orders and
	 * finds elements by their natural ordering, so SubInterface objects must be mutually
	 * comparable and contains() relies on compareTo.
	 */
	private Set subInterfaces;
	/**
	 * Transient, so it is not serialized; getHelper rebuilds it whenever the field is null.
	 */
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper MainInterfaceHelper;
	

	/**
	 * Property name string that matches the subInterfaces field.
	 */
	public static final String SUBINTERFACES = "subInterfaces";
	
		
	/**
	 * Declaration order fixes each key: ISCONFIGURABLE has ordinal 0 and each later constant
	 * counts up by one. Inserting or reordering constants changes the integers that helpers
	 * compare against.
	 */
	public enum ATTRIBUTE
	{		
		ISCONFIGURABLE,
		SHUTDOWN,
		DESCRIPTION,
		ZONENAME,	
		
		IPPROXYARP,	
		IPDIRECTEDBCAST,
		IPDIRECTEDBCASTACL,
		CDP,
		
		IPACCESSGROUPIN,
		IPACCESSGROUPOUT,
		DDNSMETHOD,
		DDNSHOSTNAME,	
		DDNSREADONLY,
		DDNSDHCPCMDPRESENT,
		DDNSDHCPCMDREQD,
		WCCPREDIRECT61IN,
		
		WCCPREDIRECT61OUT,
		WCCPREDIRECT62IN,
		WCCPREDIRECT62OUT,
		WCCPREDIRECTON,
		
		NAT,
		IPEZVPNOUT,
		IPEZVPNIN,
		
		IPINSPECTIN,			
		IPINSPECTOUT,
		IPINSPECTINMODIFIED,
		IPINSPECTOUTMODIFIED,
		
		IPIPSIN,
		IPIPSOUT,
		
		VIRTUALREASSEMBLY,
		DROPFRAGMENTS,
		HELPERADDRESS,
		IPUNICASTRPF,			
		IPUNICASTRPFACL,
		IPDHCPTRACKOBJNO,
		
		DNVPNBANDWIDTH,
		NHRPAUTH,		
		NHRPSVRONLY,
		NHRPREGNOQ,
		RIPRCVVERSION,	
		NHRPID,
		NHRPHOLDTIME,
		NHRPNHS,
		
		RIPSPLITHORIZON,			
		EIGRPSPLITHORIZON,
		EIGRPNHSELF,
		OSPFNETWORKTYPE,			
		OSPFPRIORITY,
		DELAY,
		OSPFHELLOINT,
		OSPFDEADINT,
		OSPFDEADMUX,
		  
		ISBACKUPNEEDTODELETE,	
		MTU,
		IPREDIRECTS,
		IPUNREACHABLES,
		IPMASKREPLY,
		IPROUTECACHEFLOW,
		IPROUTECACHECEF,
		IPROUTECACHE,
		 
		MOP,	
		IDSMONITORING,
		MONITORINGMODE,
		IPSMODULEACLNO,
		SERVICEPOLICYIN,
		SERVICEPOLICYOUT,
		NBARENABLED,
		FAIRQUEUE,				
		FLOWOUT,			
		FLOWIN,
		BRIDGEGROUP,	
		TCPSIZE,
		ADMISSION,
		M_NHOLDPERIOD,
		M_NRETRANSMIT,
		M_NREVALIDATE,
		M_NSTATUSQUERY,
		MAXRESBANDWIDTH,
		ISSUPPORTED,
		INTFNAME,
		CRYPTOMAP,
		IFID,
		IPADDRESS,
		SUBINTERFACES,
	}

	public MainInterface() {
		
	}

	public MainInterface(String intfName) {
		super(intfName);
	}

	/**
	 * Returns the set itself, or null before any association; changes made through it bypass the
	 * helper and record no changeset.
	 */
	public Set getSubInterfaces() {
		return this.subInterfaces;
	}

	
	/**
     associate subInterface object with this object
	 */
	public void associateSubInterfaces(SubInterface subInterface) {
		// The set is created lazily, so a MainInterface that never associates a subinterface keeps
		// a null set.
		if(this.subInterfaces == null)
		{
			this.subInterfaces = new TreeSet();
		}
		// Null or already-present subinterfaces are ignored. The helper records the ADD before the
		// add, so set and changeset stay in step.
		if((subInterface!=null) && (!this.subInterfaces.contains(subInterface)))
		{
			this.getHelper().addToCollection(ATTRIBUTE.SUBINTERFACES.ordinal(), subInterface);
			this.subInterfaces.add(subInterface);	
		}
		
	}

	/**
	 dissociate subInterface object from this object
	 */
	public void dissociateSubInterfaces(SubInterface subInterface) {
		// Only a subinterface that is actually present is removed and reported as a DELETE; other
		// calls change nothing.
		if(this.subInterfaces!=null && subInterface !=null && this.subInterfaces.contains(subInterface))
		{
			this.getHelper().removeFromCollection(ATTRIBUTE.SUBINTERFACES.ordinal(), subInterface);
			this.subInterfaces.remove(subInterface);	
		}
	}

	/**
	 * Equality check on the sub-interfaces and the hash code of the Object
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final MainInterface rhs = (MainInterface) obj;
		// A null set matches only another null set; an empty set and a null set count as different
		// here.
		if (this.subInterfaces == null) {
			if (rhs.subInterfaces != null)
				return false;
		} else {
			if (rhs.subInterfaces == null)
				return false;
			// Equal sizes plus every element of this set being contained in the other means the
			// two sets hold the same members.
			if (this.subInterfaces.size() != rhs.subInterfaces.size()) {
				return false;
			} else {
				Iterator<Object> itCollection1 = this.subInterfaces.iterator();
				Object element1;
				while (itCollection1.hasNext()) {
					element1 = itCollection1.next();
					if (!rhs.subInterfaces.contains(element1)) {
						return false;
					}
				}
			}

		}
		// The hash comparison also brings in super.hashCode(), so superclass state takes part in
		// equality.
		return this.hashCode() == obj.hashCode();
	}

	public int hashCode() {
		final int PRIME = 31;
		// Example: with superclass hash h and a null set, the result is 31*h. An empty TreeSet
		// hashes to 0, so it gives the same 31*h, and only equals tells these two cases apart.
		int result = super.hashCode();
		result = PRIME * result + ((this.subInterfaces == null) ? 0 : this.subInterfaces.hashCode());
		return result;
	}

	/**
	 * Clears all Changeset related to this object
	 */
	protected void clearAllChangeset() {
		com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
		// Only the superclass's changesets are cleared; the subinterfaces' own changesets are left
		// as they are.
		super.clearAllChangeset();		
	}
		
	/**
	 * Gets the Helper for this object, loading it by reflection on first use.
	 * 
	 */
	private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
		// The helper is built once per object by reflection, through the helper class's
		// constructor that takes a MainInterface, with this object passed as the argument.
		if (this.MainInterfaceHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.MainInterfaceHelper";
			Object obj = null;
			

			try {
				obj = Class.forName(helperName).getConstructor(new Class[] { MainInterface.class }).newInstance(new Object[] { this});
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any failure leaves obj null and ends in a RuntimeException, so a caller either gets
			// a working helper or an exception.
			if (!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			} else {
				this.MainInterfaceHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) obj;
			}
		}
		return this.MainInterfaceHelper;
	}
}
