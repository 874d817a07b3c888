/*
 * Holds an IPSla scheduling entry as a managed resource: an entry number plus two keyword ID ints.
 * Each setter first passes its ATTRIBUTE ordinal and value to an IPSlaSchedulerHelper built once
 * by reflection, then stores the field, so the helper sees the previous value through the getter.
 * equals and hashCode cover the three fields plus the inherited hash.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class IPSlaScheduler extends ManagedResource {

	/**
	 * Distinct int codes 1 to 6; the setters below accept any int and do not check values against
	 * these.
	 */
	public static final int START_AFTER = 1;
	public static final int START_NOW = 2;
	public static final int START_PENDING = 3;
	public static final int START_TIME = 4;
	public static final int LIFE_FOREVER = 5;
	public static final int LIFE_SECS = 6;

	/**
	 * Names matching the private fields, one per ATTRIBUTE constant.
	 */
	public static final String IPSLAENTRYNO = "ipslaEntryNo";
	public static final String STARTTIMEKEYWRDID = "startTimeKeyWrdID";
	public static final String LIFEKEYWRDID = "lifeKeyWrdID";

	/**
	 * Ordinals 0 to 2 are the attrKeys the helper matches, so reordering these constants changes
	 * which key each setter sends.
	 */
	public static enum ATTRIBUTE {
		IPSLAENTRYNO,
		STARTTIMEKEYWRDID,
		LIFEKEYWRDID
	}

	private int  ipslaEntryNo;
	private int  startTimeKeyWrdID;
	private int  lifeKeyWrdID;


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
		// Helper first, field second: the helper reads the still unchanged field as the old value.
		this.getHelper().setAttribute(ATTRIBUTE.IPSLAENTRYNO.ordinal(), ipslaEntryNo);
		this.ipslaEntryNo =  ipslaEntryNo;
	}

	/**
	 * Get the startTimeKeyWrdID.
	 * Key word ID
	 * @return startTimeKeyWrdID
	 */
	public int getStartTimeKeyWrdID(){
			return startTimeKeyWrdID;
	}


	/**
	 * Set the startTimeKeyWrdID.
	 * Key word ID
	 * @param startTimeKeyWrdID
	 */
	public void setStartTimeKeyWrdID(int startTimeKeyWrdID) {
		// Same order as the other setters; reversing it would give the helper the new value as the
		// old one.
		this.getHelper().setAttribute(ATTRIBUTE.STARTTIMEKEYWRDID.ordinal(), startTimeKeyWrdID);
		this.startTimeKeyWrdID =  startTimeKeyWrdID;
	}

	/**
	 * Get the lifeKeyWrdID.
	 * Key word ID
	 * @return lifeKeyWrdID
	 */
	public int getLifeKeyWrdID(){
			return lifeKeyWrdID;
	}


	/**
	 * Set the lifeKeyWrdID.
	 * Key word ID
	 * @param lifeKeyWrdID
	 */
	public void setLifeKeyWrdID(int lifeKeyWrdID) {
		this.getHelper().setAttribute(ATTRIBUTE.LIFEKEYWRDID.ordinal(), lifeKeyWrdID);
		this.lifeKeyWrdID =  lifeKeyWrdID;
	}


	@Override
	public boolean equals(final Object obj){
		// Checks identity, null and exact class, then compares the three ints.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final IPSlaScheduler rhs = (IPSlaScheduler) obj;
		if (this.ipslaEntryNo != rhs.ipslaEntryNo)
			return false;
		if (this.startTimeKeyWrdID != rhs.startTimeKeyWrdID)
			return false;
		if (this.lifeKeyWrdID != rhs.lifeKeyWrdID)
			return false;
		// The hash check folds in super.hashCode(), so matching fields alone are not enough for
		// equality.
		return (this.hashCode()==obj.hashCode());
	}

	/**
	 * With inherited hash 0, entry 1, start keyword 2 and life keyword 5, the steps are 31*0+1=1,
	 * 31*1+2=33 and 31*33+5=1028; larger values wrap on int overflow.
	 */
	@Override
	public int hashCode(){
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME*result + this.ipslaEntryNo;
		result = PRIME*result + this.startTimeKeyWrdID;
		result = PRIME*result + this.lifeKeyWrdID;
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
     * Transient, so it is not serialized and is rebuilt by getHelper after deserialization.
     */
    private transient CounterPointObjectHelper IPSlaSchedulerHelper;
	/**
	 *
	 * @return the helper of this object
	 */
	private CounterPointObjectHelper getHelper() {
		// Created lazily on the first setter call by loading IPSlaSchedulerHelper by name and
		// invoking its IPSlaScheduler constructor with this.
		if (IPSlaSchedulerHelper == null) {
		    String helperName = "com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaSchedulerHelper";
			Object obj = null;
			try {
				obj =  Class.forName(helperName).getConstructor(IPSlaScheduler.class).newInstance(this);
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
			// A caught reflective failure leaves obj null, so this throws instead of returning a
			// null helper.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			IPSlaSchedulerHelper = (CounterPointObjectHelper) obj;
		}
		return IPSlaSchedulerHelper;
	}
}
