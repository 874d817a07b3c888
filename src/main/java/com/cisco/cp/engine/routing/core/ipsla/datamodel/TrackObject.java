/*
 * Holds a track object's number, an ipslaEntryNo and a track type as a managed resource. Setters
 * send their ATTRIBUTE ordinal and new value to a TrackObjectHelper built once by reflection, then
 * assign the field, so the helper can still read the old value. equals and hashCode cover all
 * three fields and the inherited hash.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class TrackObject extends ManagedResource {

	/**
	 * Type codes 1 to 3; setTrackType stores any int without checking it against them.
	 */
	public static final int TRACK_TYPE_INTERFACE = 1;
	public static final int TRACK_TYPE_IPROUTE = 2;
	public static final int TRACK_TYPE_RTR = 3;

	/**
	 * Names matching the private fields, one per ATTRIBUTE constant.
	 */
	public static final String TRACKOBJECTNO = "trackObjectNo";
	public static final String IPSLAENTRYNO = "ipslaEntryNo";
	public static final String TRACKTYPE = "trackType";

	/**
	 * Ordinals TRACKOBJECTNO 0, IPSLAENTRYNO 1 and TRACKTYPE 2 are the attrKeys sent to the
	 * helper, so their order must not change.
	 */
	public static enum ATTRIBUTE {
		TRACKOBJECTNO,
		IPSLAENTRYNO,
		TRACKTYPE
	}

	private int  trackObjectNo;
	private int  ipslaEntryNo;
	private int  trackType;


	/**
	 * Get the trackObjectNo.
	 * @return trackObjectNo
	 */
	public int getTrackObjectNo(){
			return trackObjectNo;
	}


	/**
	 * Set the trackObjectNo.
	 * @param trackObjectNo
	 */
	public void setTrackObjectNo(int trackObjectNo) {
		// The helper runs before the assignment so that getTrackObjectNo() still returns the
		// previous value when it is read as the old one.
		this.getHelper().setAttribute(ATTRIBUTE.TRACKOBJECTNO.ordinal(), trackObjectNo);
		this.trackObjectNo =  trackObjectNo;
	}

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
		this.getHelper().setAttribute(ATTRIBUTE.IPSLAENTRYNO.ordinal(), ipslaEntryNo);
		this.ipslaEntryNo =  ipslaEntryNo;
	}

	/**
	 * Get the trackType.
	 * Track object type
	 * @return trackType
	 */
	public int getTrackType(){
			return trackType;
	}


	/**
	 * Set the trackType.
	 * Track object type
	 * @param trackType
	 */
	public void setTrackType(int trackType) {
		this.getHelper().setAttribute(ATTRIBUTE.TRACKTYPE.ordinal(), trackType);
		this.trackType =  trackType;
	}


	@Override
	public boolean equals(final Object obj){
		// Checks identity, null and exact class, then compares each int field.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TrackObject rhs = (TrackObject) obj;
		if (this.trackObjectNo != rhs.trackObjectNo)
			return false;
		if (this.ipslaEntryNo != rhs.ipslaEntryNo)
			return false;
		if (this.trackType != rhs.trackType)
			return false;
		// Also requires equal hashes, which include super.hashCode(), so equal fields do not
		// guarantee equality.
		return (this.hashCode()==obj.hashCode());
	}

	/**
	 * With inherited hash 0, trackObjectNo 1, ipslaEntryNo 2 and trackType 3, the steps are 1, 33
	 * and 31*33+3=1026; int overflow wraps.
	 */
	@Override
	public int hashCode(){
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME*result + this.trackObjectNo;
		result = PRIME*result + this.ipslaEntryNo;
		result = PRIME*result + this.trackType;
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
     * Transient, so it is skipped in serialization and getHelper recreates it on the next setter
     * call.
     */
    private transient CounterPointObjectHelper TrackObjectHelper;
	/**
	 *
	 * @return the helper of this object
	 */
	private CounterPointObjectHelper getHelper() {
		// Built lazily by loading TrackObjectHelper by name and calling its TrackObject
		// constructor with this.
		if (TrackObjectHelper == null) {
		    String helperName = "com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObjectHelper";
			Object obj = null;
			try {
				obj =  Class.forName(helperName).getConstructor(TrackObject.class).newInstance(this);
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
			// Any caught reflective failure leaves obj null, so the setter sees a RuntimeException
			// naming the helper class.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			TrackObjectHelper = (CounterPointObjectHelper) obj;
		}
		return TrackObjectHelper;
	}
}
