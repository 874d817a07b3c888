/*
 * Holds one IPSla entry's settings as a managed resource: entry number, tracked site address,
 * timeout, threshold, frequency and source interface name. Each setter first passes its ATTRIBUTE
 * ordinal and the new value to a helper, then stores the field. The helper is built once by
 * reflection from IPSlaHelper, and because the field still holds the old value at that point, the
 * helper can read it through the getter. equals and hashCode cover all six fields plus the
 * inherited hash.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class IPSla extends ManagedResource {

	/**
	 * Default values offered to callers; nothing in this class assigns them, so a new object's
	 * threshold, timeout and frequency fields start at 0.
	 */
	public static final int THRESHOLD_DFLT = 5000;
	public static final int TIMEOUT_DFLT = 5000;
	public static final int FREQUENCY_DFLT = 60;

	/**
	 * Names matching the private fields below, one per ATTRIBUTE constant.
	 */
	public static final String IPSLAENTRYNO = "ipslaEntryNo";
	public static final String IPADDRTRACKEDSITE = "ipaddrTrackedSite";
	public static final String TIMEOUT = "timeout";
	public static final String THRESHOLD = "threshold";
	public static final String FREQUENCY = "frequency";
	public static final String SOURCEINTERFACENAME = "sourceInterfaceName";

	/**
	 * The ordinals are the attrKey values the helper dispatches on (IPSLAENTRYNO 0 through
	 * SOURCEINTERFACENAME 5), so reordering or inserting constants changes the key each setter
	 * sends.
	 */
	public static enum ATTRIBUTE {
		IPSLAENTRYNO,
		IPADDRTRACKEDSITE,
		TIMEOUT,
		THRESHOLD,
		FREQUENCY,
		SOURCEINTERFACENAME
	}

	private int  ipslaEntryNo;
	private String  ipaddrTrackedSite;
	private int  timeout;
	private int  threshold;
	private int  frequency;
	private String  sourceInterfaceName;


	/**
	 * Get the ipslaEntryNo.
	 * @return ipslaEntryNo
	 */
	public int getIpslaEntryNo(){
			return ipslaEntryNo;
	}


	/**
	 * Set the ipslaEntryNo.
	 * @param ipslaEntryNo
	 */
	public void setIpslaEntryNo(int ipslaEntryNo) {
		// The helper is called before the field is assigned because it reads getIpslaEntryNo() as
		// the old value; swapping these two lines would hand it the new value as the old one.
		this.getHelper().setAttribute(ATTRIBUTE.IPSLAENTRYNO.ordinal(), ipslaEntryNo);
		this.ipslaEntryNo =  ipslaEntryNo;
	}

	/**
	 * Get the ipaddrTrackedSite.
	 * IP address of the site to track
	 * @return ipaddrTrackedSite
	 */
	public String getIpaddrTrackedSite(){
			return ipaddrTrackedSite;
	}


	/**
	 * Set the ipaddrTrackedSite.
	 * IP address of the site to track
	 * @param ipaddrTrackedSite
	 */
	public void setIpaddrTrackedSite(String ipaddrTrackedSite) {
		this.getHelper().setAttribute(ATTRIBUTE.IPADDRTRACKEDSITE.ordinal(), ipaddrTrackedSite);
		this.ipaddrTrackedSite =  ipaddrTrackedSite;
	}

	/**
	 * Get the timeout.
	 * @return timeout
	 */
	public int getTimeout(){
			return timeout;
	}


	/**
	 * Set the timeout.
	 * @param timeout
	 */
	public void setTimeout(int timeout) {
		this.getHelper().setAttribute(ATTRIBUTE.TIMEOUT.ordinal(), timeout);
		this.timeout =  timeout;
	}

	/**
	 * Get the threshold.
	 * @return threshold
	 */
	public int getThreshold(){
			return threshold;
	}


	/**
	 * Set the threshold.
	 * @param threshold
	 */
	public void setThreshold(int threshold) {
		this.getHelper().setAttribute(ATTRIBUTE.THRESHOLD.ordinal(), threshold);
		this.threshold =  threshold;
	}

	/**
	 * Get the frequency.
	 * @return frequency
	 */
	public int getFrequency(){
			return frequency;
	}


	/**
	 * Set the frequency.
	 * @param frequency
	 */
	public void setFrequency(int frequency) {
		this.getHelper().setAttribute(ATTRIBUTE.FREQUENCY.ordinal(), frequency);
		this.frequency =  frequency;
	}

	/**
	 * Get the sourceInterfaceName.
	 * @return sourceInterfaceName
	 */
	public String getSourceInterfaceName(){
			return sourceInterfaceName;
	}


	/**
	 * Set the sourceInterfaceName.
	 * @param sourceInterfaceName
	 */
	public void setSourceInterfaceName(String sourceInterfaceName) {
		this.getHelper().setAttribute(ATTRIBUTE.SOURCEINTERFACENAME.ordinal(), sourceInterfaceName);
		this.sourceInterfaceName =  sourceInterfaceName;
	}


	/**
	 * Checks identity, null and exact class, then compares each field; the two Strings use equals,
	 * with null matching only null.
	 */
	@Override
	public boolean equals(final Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final IPSla rhs = (IPSla) obj;
		if (this.ipslaEntryNo != rhs.ipslaEntryNo)
			return false;
		if (this.ipaddrTrackedSite == null) {
			if (rhs.ipaddrTrackedSite != null)
				return false;
		} else if(!this.ipaddrTrackedSite.equals(rhs.ipaddrTrackedSite))
			return false;
		if (this.timeout != rhs.timeout)
			return false;
		if (this.threshold != rhs.threshold)
			return false;
		if (this.frequency != rhs.frequency)
			return false;
		if (this.sourceInterfaceName == null) {
			if (rhs.sourceInterfaceName != null)
				return false;
		} else if(!this.sourceInterfaceName.equals(rhs.sourceInterfaceName))
			return false;
		// The final hash comparison folds in super.hashCode(), so two objects with identical
		// fields here are still unequal if their inherited hashes differ.
		return (this.hashCode()==obj.hashCode());
	}

	/**
	 * Applies result = 31*result + field from the inherited hash onward, using 0 for a null
	 * String, and int overflow wraps. With inherited hash 0, entry number 1 and everything else 0
	 * or null, the steps give 1, 31, 961, 29791, 923521, 28629151.
	 */
	@Override
	public int hashCode(){
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME*result + this.ipslaEntryNo;
		result = PRIME*result + ((this.ipaddrTrackedSite == null) ? 0 :
				this.ipaddrTrackedSite.hashCode());
		result = PRIME*result + this.timeout;
		result = PRIME*result + this.threshold;
		result = PRIME*result + this.frequency;
		result = PRIME*result + ((this.sourceInterfaceName == null) ? 0 :
				this.sourceInterfaceName.hashCode());
		return result;
	}


	/**
	 *
	 * clear all the changeset recorded for this object
	 */
	@Override
	protected void clearAllChangeset(){
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}


    /**
     * Transient, so it is not serialized; after deserialization it is null and getHelper builds a
     * fresh one on the next setter call.
     */
    private transient CounterPointObjectHelper IPSlaHelper;
	/**
	 *
	 * @return the helper of this object
	 */
	private CounterPointObjectHelper getHelper() {
		// Built lazily once per object: IPSlaHelper is loaded by name, and its constructor taking
		// an IPSla is invoked with this.
		if (IPSlaHelper == null) {
		    String helperName = "com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaHelper";
			Object obj = null;
			try {
				obj =  Class.forName(helperName).getConstructor(IPSla.class).newInstance(this);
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
			// Any caught reflective failure leaves obj null, which fails this check, so the setter
			// gets a RuntimeException naming the class rather than a null helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			IPSlaHelper = (CounterPointObjectHelper) obj;
		}
		return IPSlaHelper;
	}
}
