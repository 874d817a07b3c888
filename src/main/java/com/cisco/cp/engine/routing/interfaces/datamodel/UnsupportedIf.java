/*
 * A MainInterface variant with its own attribute key set and its own helper, UnsupportedIfHelper.
 * Like SubInterface, it finds the helper by class name through reflection, builds it with this
 * object and caches it in a transient field. Within this class, getHelper is private and nothing
 * here calls it. Equality, hash code and clearing of changesets all defer to MainInterface.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class UnsupportedIf extends MainInterface {


	/**
	 * Lazily filled by getHelper; transient, so it is not serialized and is rebuilt when next
	 * needed.
	 */
	private transient CounterPointObjectHelper UnsupportedIfHelper;

	/**
	 * Matches SubInterface.ATTRIBUTE constant for constant up to IPADDRESS, then ends in
	 * SUBINTERFACES where that enum has MAININTERFACE. Both last constants therefore share one
	 * ordinal, so an int key alone does not tell which enum it came from.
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
		CRYPTOMAP,IFID,IPADDRESS,SUBINTERFACES;
		}

	public UnsupportedIf() {
		super();
	}

	public UnsupportedIf(String intfName) {
		super(intfName);
	}

	/**
	 * The exact-class check means an UnsupportedIf never equals a plain MainInterface or another
	 * subclass, whatever MainInterface.equals would say.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UnsupportedIf rhs = (UnsupportedIf) obj;

		// Equality is decided by the superclass, as is hashCode.
		return super.equals(obj);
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
	 * Works the same way as SubInterface.getHelper. The helper's constructor must take an
	 * UnsupportedIf, and any reflection failure, or a result that is not a
	 * CounterPointObjectHelper, ends in a RuntimeException naming the class.
	 */
	private CounterPointObjectHelper getHelper(){

		if(UnsupportedIfHelper==null){
					String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.UnsupportedIfHelper";
					Object obj=null;

			try {
				Class<?> clazz = Class.forName(helperName);
				Constructor<?> ctor = clazz.getConstructor(UnsupportedIf.class);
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
				UnsupportedIfHelper=(CounterPointObjectHelper)obj;
			}
			else{
				throw new RuntimeException("Could not find class "+helperName);
			}
		}
		return UnsupportedIfHelper;
	}

}
