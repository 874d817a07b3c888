/*
 * Models a sub-interface that can be linked to one main interface, and records each link change
 * through a helper object. associateMainInterface and dissociateMainInterface first hand the
 * change to the helper and only then update the mainInterface field. The helper is created by
 * reflection on first use, with this object as its constructor argument, and is then cached.
 * Equality and hash code are left entirely to InterfaceBase.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SubInterface extends InterfaceBase  {

	public static final String MAININTERFACE="mainInterface";

	/**
	 * Filled on the first getHelper call and reused afterwards; being transient, it is skipped by
	 * Java serialization and rebuilt on the next call after deserialization.
	 */
	private transient CounterPointObjectHelper SubInterfaceHelper;

	private MainInterface mainInterface;

	/**
	 * The helper receives these keys as ordinal() values, so inserting or moving a constant shifts
	 * the int key of every constant after it.
	 */
	public enum ATTRIBUTE {
		ISCONFIGURABLE,SHUTDOWN,DESCRIPTION,ZONENAME,IPPROXYARP,IPDIRECTEDBCAST,IPDIRECTEDBCASTACL,CDP,IPACCESSGROUPIN,IPACCESSGROUPOUT,DDNSMETHOD,DDNSHOSTNAME,
		DDNSREADONLY,
		DDNSDHCPCMDPRESENT,
		DDNSDHCPCMDREQD,WCCPREDIRECT61IN,WCCPREDIRECT61OUT,WCCPREDIRECT62IN,WCCPREDIRECT62OUT,WCCPREDIRECTON,NAT,IPEZVPNOUT,IPEZVPNIN,IPINSPECTIN,IPINSPECTOUT,IPINSPECTINMODIFIED,
		IPINSPECTOUTMODIFIED,IPIPSIN,IPIPSOUT,VIRTUALREASSEMBLY,DROPFRAGMENTS,HELPERADDRESS,IPUNICASTRPF,IPUNICASTRPFACL,IPDHCPTRACKOBJNO,DNVPNBANDWIDTH,NHRPAUTH,
		NHRPSVRONLY,NHRPREGNOQ,RIPRCVVERSION,NHRPID,NHRPHOLDTIME,NHRPNHS,RIPSPLITHORIZON,EIGRPSPLITHORIZON,EIGRPNHSELF,OSPFNETWORKTYPE,OSPFPRIORITY,DELAY,OSPFHELLOINT,OSPFDEADINT,OSPFDEADMUX,
		ISBACKUPNEEDTODELETE,MTU,IPREDIRECTS,IPUNREACHABLES,IPMASKREPLY,IPROUTECACHEFLOW,IPROUTECACHECEF,IPROUTECACHE,MOP,IDSMONITORING,MONITORINGMODE,IPSMODULEACLNO,SERVICEPOLICYIN,
		SERVICEPOLICYOUT,NBARENABLED,FAIRQUEUE,FLOWOUT,FLOWIN,BRIDGEGROUP,TCPSIZE,ADMISSION,M_NHOLDPERIOD,M_NRETRANSMIT,M_NREVALIDATE,M_NSTATUSQUERY,MAXRESBANDWIDTH,ISSUPPORTED,INTFNAME,
		CRYPTOMAP,IFID,IPADDRESS,MAININTERFACE
		}

	public SubInterface() {
		super();
	}

	public SubInterface(String intfName) {
		super(intfName);
	}
	/**
	* @return Returns MainInterface object.
	*/
	public MainInterface getMainInterface() {
		return mainInterface;
	}

	/**
	 * A null argument is ignored. The change is recorded before the field is set, so if getHelper
	 * throws, the link stays as it was.
	 */
	public void associateMainInterface(MainInterface mainInterface) {
		if (mainInterface != null) {
			getHelper().addToCollection(ATTRIBUTE.MAININTERFACE.ordinal(),mainInterface);
			this.mainInterface = mainInterface;
		}
	}

	/**
	 * Does nothing when no main interface is linked. The removal is recorded with the current
	 * interface before the field is cleared, because the helper needs the old value.
	 */
	public void dissociateMainInterface() {
		if (mainInterface != null) {
			getHelper().removeFromCollection(ATTRIBUTE.MAININTERFACE.ordinal(),mainInterface);
			mainInterface=null;
		}
	}

	/**
	 * Requires the exact same runtime class before deferring to InterfaceBase, so a subclass
	 * instance never equals a SubInterface.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SubInterface rhs = (SubInterface) obj;

		// Equality is decided by the superclass, as is hashCode, so mainInterface plays no part.
		return super.equals(rhs);
	}

	@Override
	public int hashCode() {

		final int PRIME = 31;
		return super.hashCode();
	}

	//Method clears all the collection type changeset
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}



	/**
	 * Loads the helper class by its full name and calls its constructor that takes a SubInterface,
	 * passing this. Instantiation, access and class-not-found errors are caught without output,
	 * and the other four print a stack trace. In every failure case obj stays null, so the
	 * instanceof check below fails and a RuntimeException is thrown. The same happens if the
	 * loaded class is not a CounterPointObjectHelper.
	 */
	private CounterPointObjectHelper getHelper(){

		if(SubInterfaceHelper==null){
					String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.SubInterfaceHelper";
					Object obj=null;

			try {
				Class<?> clazz = Class.forName(helperName);
				Constructor<?> ctor = clazz.getConstructor(SubInterface.class);
				obj = ctor.newInstance(this);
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
			if(obj instanceof CounterPointObjectHelper){
				SubInterfaceHelper=(CounterPointObjectHelper)obj;
			}
			else{
				throw new RuntimeException("Could not find class "+helperName);
			}
		}
		return SubInterfaceHelper;
	}

}
