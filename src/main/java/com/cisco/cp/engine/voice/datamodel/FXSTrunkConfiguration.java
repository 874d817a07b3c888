/*
 * Extends AnalogVoicePortConfig with four station and caller-id settings. Each setter first passes
 * its ATTRIBUTE ordinal and the new value to a helper, then stores the value. The helper is
 * created by reflection on first use and cached in a transient field. equals() and hashCode()
 * cover the four fields and then fold in the superclass result.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class FXSTrunkConfiguration extends AnalogVoicePortConfig {

	private String stationIdNumber = null;

	public String getStationIdNumber() {
		return this.stationIdNumber;
	}

	public void setStationIdNumber(String stationIdNumber) {
		// The helper gets the attribute's ordinal and the new value while the field still holds
		// the old value. If getHelper() throws, the field is left unchanged.
		getHelper().setAttribute(ATTRIBUTE.STATIONIDNUMBER.ordinal(), stationIdNumber);
		this.stationIdNumber = stationIdNumber;
	}

	private String stationIdName = null;

	public String getStationIdName() {
		return this.stationIdName;
	}

	public void setStationIdName(String stationIdName) {
		getHelper().setAttribute(ATTRIBUTE.STATIONIDNAME.ordinal(), stationIdName);
		this.stationIdName = stationIdName;
	}

	private boolean callerIdBlock = false;

	public boolean isCallerIdBlock() {
		return this.callerIdBlock;
	}

	public void setCallerIdBlock(boolean callerIdBlock) {
		// callerIdBlock is autoboxed to Boolean here, as toneLocale is to Integer below, to fit
		// the Object parameter.
		getHelper().setAttribute(ATTRIBUTE.CALLERIDBLOCK.ordinal(), callerIdBlock);
		this.callerIdBlock = callerIdBlock;
	}

	private int toneLocale;

	public int getToneLocale() {
		return this.toneLocale;
	}

	public void setToneLocale(int toneLocale) {
		getHelper().setAttribute(ATTRIBUTE.TONELOCALE.ordinal(), toneLocale);
		this.toneLocale = toneLocale;
	}

	/**
	 * Only the last four constants have fields in this class, and the setters send their ordinals
	 * 6 to 9. Inserting or reordering constants changes the keys the helper receives.
	 */
	public enum ATTRIBUTE {
		NEEDDEFAULT, DEFAULTCHANGEDBYUSER, AUDIOTUNINGCONFIGURATION, ENABLECALLERID, INITAPPLIED, TIMEOUTSCONFIGURATION,
		STATIONIDNUMBER, STATIONIDNAME, CALLERIDBLOCK, TONELOCALE
	}

	public static final String STATIONIDNUMBER = "stationIdNumber";
	public static final String STATIONIDNAME = "stationIdName";
	public static final String CALLERIDBLOCK = "callerIdBlock";
	public static final String TONELOCALE = "toneLocale";

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		FXSTrunkConfiguration rhs = (FXSTrunkConfiguration) obj;
		// Null-safe comparison: two null station numbers count as equal, while null against
		// non-null does not.
		if (this.stationIdNumber == null) {
			if (rhs.stationIdNumber != null) {
				return false;
			}
		} else if (!this.stationIdNumber.equals(rhs.stationIdNumber)) {
			return false;
		}
		if (this.stationIdName == null) {
			if (rhs.stationIdName != null) {
				return false;
			}
		} else if (!this.stationIdName.equals(rhs.stationIdName)) {
			return false;
		}
		if (this.callerIdBlock != rhs.callerIdBlock) {
			return false;
		}
		if (this.toneLocale != rhs.toneLocale) {
			return false;
		}
		// Once all fields match, superclass state also decides equality through super.equals().
		return super.equals(obj);
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Worked example: with super.hashCode() = h, both strings null, callerIdBlock false and
		// toneLocale 0, the result is 923521*h + 38347 with int wraparound. 1231 and 1237 are the
		// values Boolean.hashCode() uses for true and false.
		result = PRIME * result + ((this.stationIdNumber == null) ? 0 : this.stationIdNumber.hashCode());
		result = PRIME * result + ((this.stationIdName == null) ? 0 : this.stationIdName.hashCode());
		result = PRIME * result + (this.callerIdBlock ? 1231 : 1237);
		result = PRIME * result + this.toneLocale;
		return result;
	}

	/**
	 * @see AnalogVoicePortConfig#clearAllChangeset()
	 */
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}

	/**
	 * @return helper object of respective config
	 * @see CounterPointObjectHelper
	 */
	private CounterPointObjectHelper getHelper() {
		// Built once per instance on the first setter call and then reused. A failed load throws a
		// RuntimeException, so the setter that triggered it never assigns its field.
		if (this.FXSTrunkConfigurationHelper == null) {
			String helperName = "com.cisco.cp.engine.voice.datamodel.FXSTrunkConfigurationHelper";
			Object helper = null;
			try {
				helper = Class.forName(helperName).getConstructor(FXSTrunkConfiguration.class).newInstance(this);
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

			if (!(helper instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			this.FXSTrunkConfigurationHelper = (CounterPointObjectHelper) helper;
		}
		return FXSTrunkConfigurationHelper;
	}

	private transient CounterPointObjectHelper FXSTrunkConfigurationHelper = null;
}
