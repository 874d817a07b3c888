/*
 * Models a voice card identified by a slot number, with one DSP-farm flag. Each setter first
 * reports the new value to a helper that is created by reflection on first use, then stores the
 * value. Equality and hashing cover both fields plus the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class VoiceCard extends ManagedResource {

	public static final String MOTHERBOARD_SLOT_NUMBER = "0";
	public static final String DSPSERVICEDSPFARMENABLED = "dspServiceDspFarmEnabled";
	public static final String SLOTNUMBER = "slotNumber";
	private String slotNumber;
	private boolean dspServiceDspFarmEnabled;

	/**
	 * The ordinals are the keys passed to the helper, so SLOTNUMBER is 0 and
	 * DSPSERVICEDSPFARMENABLED is 1; reordering the constants changes the keys.
	 */
	public enum ATTRIBUTE {
		SLOTNUMBER, DSPSERVICEDSPFARMENABLED
	}

	/**
	 * Being transient, the helper is not serialized; after deserialization it is null and
	 * getHelper builds a new one.
	 */
	private transient CounterPointObjectHelper VoiceCardHelper;

	public VoiceCard() {
		super();
	}

	public VoiceCard(String slotNumber) {
		super();
		this.slotNumber = slotNumber;
	}

	public String getSlotNumber() {
		return slotNumber;
	}

	public void setSlotNumber(String slotNumber) {
		// The helper is called before the field is assigned, so while it runs, getSlotNumber()
		// still returns the previous value.
		getHelper().setAttribute(ATTRIBUTE.SLOTNUMBER.ordinal(), slotNumber);
		this.slotNumber = slotNumber;
	}

	public boolean isDspServiceDspFarmEnabled() {
		return dspServiceDspFarmEnabled;
	}

	public void setDspServiceDspFarmEnabled(boolean dspServiceDspFarmEnabled) {
		getHelper().setAttribute(ATTRIBUTE.DSPSERVICEDSPFARMENABLED.ordinal(), dspServiceDspFarmEnabled);
		this.dspServiceDspFarmEnabled = dspServiceDspFarmEnabled;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VoiceCard rhs = (VoiceCard) obj;
		if (slotNumber == null) {
			if (rhs.slotNumber != null)
				return false;
		} else if (!slotNumber.equals(rhs.slotNumber))
			return false;
		if (dspServiceDspFarmEnabled != rhs.dspServiceDspFarmEnabled)
			return false;

		// The final hash comparison also folds in super.hashCode(), so two cards with equal fields
		// can still be unequal if their superclass parts hash differently.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ((slotNumber == null) ? 0 : slotNumber.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = PRIME * result + (dspServiceDspFarmEnabled ? 1231 : 1237);
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	// The helper is loaded by class name on first use.
	private CounterPointObjectHelper getHelper() {
		// If the constructor call fails for any caught reason, obj stays null. The instanceof
		// check then fails and a RuntimeException naming the class is thrown.
		if (VoiceCardHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceCardHelper";
			Object obj = null;
			try {
				// The helper class needs a public constructor that takes a VoiceCard; this card is
				// passed to it.
				obj = Class.forName(helperName).getConstructor(new Class[] { VoiceCard.class })
						.newInstance(new Object[] { this });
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
			if (obj instanceof CounterPointObjectHelper) {
				VoiceCardHelper = (CounterPointObjectHelper) obj;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}

		return VoiceCardHelper;
	}
}
