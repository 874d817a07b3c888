/*
 * Holds the settings of one interface as a managed resource whose setters report each change
 * before storing it. Every setter first passes the attribute's ATTRIBUTE ordinal and the new value
 * to a helper, and only then assigns the field. This order lets the helper still read the old
 * value through the getter and record old and new as one change. The helper is built lazily by
 * reflection the first time any setter runs, and it is kept out of serialization. Constructors,
 * getters, equals and hashCode read or write the fields directly and never touch the helper.
 */
package com.cisco.cp.engine.switching.poe.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class POE extends ManagedResource {
	/**
	 * Values for mode, whose field starts at AUTO_MODE; setMode stores any int without checking it
	 * against these three.
	 */
	public static final int AUTO_MODE           = 0;
	public static final int STATIC_MODE         = 1;
	public static final int NEVER_MODE          = 2;
	
	/**
	 * Values for priority; the field's default of 0 equals LOW_PRIORITY.
	 */
	public static final int LOW_PRIORITY        = 0;
	public static final int HIGH_PRIORITY       = 1;
	
	/**
	 * The ordinal of each constant is the attribute key passed to the helper and matched in
	 * POEHelper.setAttribute, so reordering or inserting constants changes the keys written into
	 * changesets.
	 */
	public enum ATTRIBUTE {
		INTERFACENAME,
		POWERDEVICE,
		DEVICEPOWER,
		PRIORITY,
		EXTENDEDMAXPOWER,
		MODE,
		MAXPOWER
	};
	
	public static final String POWERDEVICE = "powerDevice";
	public static final String DEVICEPOWER = "devicePower";
	public static final String PRIORITY = "priority";
	public static final String EXTENDEDMAXPOWER = "extendedMaxPower";
	public static final String MODE = "mode";	
	public static final String MAXPOWER = "maxPower";
	public static final String INTERFACENAME = "interfaceName";

	private String interfaceName;
	private String powerDevice;
	private String devicePower;
	private int priority = 0;
	private String extendedMaxPower;
	private int mode = AUTO_MODE;
	private String maxPower;
	
	/**
	 * Set on first use by getHelper; because it is transient, a deserialized object starts with
	 * null here and builds a fresh helper on its next setter call.
	 */
	private transient CounterPointObjectHelper POEHelper;
	
	public POE() {
	}
	
	/**
	 * Assigns the field directly, so no change is recorded for the initial name.
	 */
	public POE(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}
	
	public void setInterfaceName(String interfaceName) {
		// The helper must run before the assignment, because it compares the new value with what
		// getInterfaceName still returns; with the two lines swapped, old and new would match and
		// nothing would be recorded.
		getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		this.interfaceName = interfaceName;
	}

	public String getPowerDevice() {
		return powerDevice;
	}
	
	public void setPowerDevice(String powerDevice) {
		getHelper().setAttribute(ATTRIBUTE.POWERDEVICE.ordinal(), powerDevice);
		this.powerDevice = powerDevice;
	}
	
	public String getDevicePower() {
		return devicePower;
	}
	
	public void setDevicePower(String devicePower) {
		getHelper().setAttribute(ATTRIBUTE.DEVICEPOWER.ordinal(), devicePower);
		this.devicePower = devicePower;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public void setPriority(int priority) {
		// The int is boxed to Integer here, and the helper compares it with the boxed current
		// priority.
		getHelper().setAttribute(ATTRIBUTE.PRIORITY.ordinal(), priority);
		this.priority = priority;
	}
	
	public String getExtendedMaxPower() {
		return extendedMaxPower;
	}
	
	public void setExtendedMaxPower(String extendedMaxPower) {
		getHelper().setAttribute(ATTRIBUTE.EXTENDEDMAXPOWER.ordinal(), extendedMaxPower);
		this.extendedMaxPower = extendedMaxPower;
	}

	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		getHelper().setAttribute(ATTRIBUTE.MODE.ordinal(), mode);
		this.mode = mode;
	}
	
	public String getMaxPower() {
		return maxPower;
	}
	
	public void setMaxPower(String maxPower) {
		getHelper().setAttribute(ATTRIBUTE.MAXPOWER.ordinal(), maxPower);
		this.maxPower = maxPower;
	}
	
	/**
	 * Compares all seven fields, a null string matching only null, and then also requires equal
	 * hash codes; since hashCode starts from super.hashCode(), the outcome also depends on
	 * whatever the superclass hash covers.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
		// POE.
		if (getClass() != obj.getClass())
			return false;

		POE rhs = (POE)obj;

		if (interfaceName == null) {
			if (rhs.interfaceName != null)
				return false;
		} else if (!interfaceName.equals(rhs.interfaceName))
			return false;

		if (powerDevice == null) {
			if (rhs.powerDevice != null)
				return false;
		} else if (!powerDevice.equals(rhs.powerDevice)) {
			return false;
		}

		if (devicePower == null) {
			if (rhs.devicePower != null)
				return false;
		} else if (!devicePower.equals(rhs.devicePower)) {
			return false;
		}

		if (priority != rhs.priority)
			return false;

		if (extendedMaxPower == null) {
			if (rhs.extendedMaxPower != null)
				return false;
		} else if (!extendedMaxPower.equals(rhs.extendedMaxPower)) {
			return false;
		}

		if (mode != rhs.mode)
			return false;

		if (maxPower == null) {
			if (rhs.maxPower != null)
				return false;
		} else if (!maxPower.equals(rhs.maxPower)) {
			return false;
		}
		
		return this.hashCode() == obj.hashCode();
	}

	/**
	 * Folds the seven fields into the superclass hash with multiplier 31, counting null strings as
	 * 0; for example, with superclass hash h and every field null or 0, the result is 31^7 times
	 * h, wrapping on int overflow.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;

		int result = super.hashCode();

		result = PRIME * result + ((interfaceName == null) ? 0 : interfaceName.hashCode());
		result = PRIME * result + ((powerDevice == null) ? 0 : powerDevice.hashCode());
		result = PRIME * result + ((devicePower == null) ? 0 : devicePower.hashCode());
		result = PRIME * result + priority;
		result = PRIME * result + ((extendedMaxPower == null) ? 0 : extendedMaxPower.hashCode());
		result = PRIME * result + mode;		
		result = PRIME * result + ((maxPower == null) ? 0 : maxPower.hashCode());
		
		return result;
	}
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
	/**
	 * Loads POEHelper by name and calls its constructor that takes a POE, passing this; the result
	 * is cached, so every later setter shares one helper and one changeset.
	 */
	private CounterPointObjectHelper getHelper() {
		if (null == POEHelper) {
			String klazzname = "com.cisco.cp.engine.switching.poe.datamodel.POEHelper";
			Object obj = null;
			try {
				obj = Class.forName(klazzname).getConstructor(POE.class).newInstance(this);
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
			// Any reflective failure leaves obj null, and null fails instanceof, so each failure
			// ends in this exception; the cache stays null and the next setter call tries again.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + klazzname);
			}
			POEHelper = (CounterPointObjectHelper) obj;
		}
		return POEHelper;
	}
}
