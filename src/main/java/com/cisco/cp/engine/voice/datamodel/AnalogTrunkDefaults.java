/*
 * Holds analog trunk defaults: an int signaling type that starts as LOOP_START and an optional
 * battery reversal settings object. Setters and associate/dissociate methods pass each change to a
 * helper built lazily by reflection before updating the field. equals and hashCode cover only the
 * signaling type, and clearAllChangeset also clears the settings object's change set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class AnalogTrunkDefaults extends DefaultTrunkConfiguration {
	
	
	public static final String SIGNALINGTYPE = "signalingType";
	public static final String BATTERYREVERSALSETTINGS = "batteryReversalSettings";


	/**
	 * Ordinals (SIGNALINGTYPE 0, BATTERYREVERSALSETTINGS 1) are the attribute ids handed to the
	 * helper, so constant order matters.
	 */
	public enum ATTRIBUTE {
		SIGNALINGTYPE,
		BATTERYREVERSALSETTINGS;
	}
	
	
	public AnalogTrunkDefaults() {
		// Assigned directly, so the starting value 0 is never passed to the helper.
		signalingType = AnalogPhysicalPortConfig.LOOP_START;
	}
	
	public int getSignalingType() {
		return signalingType;
	}

	public void setSignalingType(int signalingType) {
		// The helper is called while the getter still returns the old value.
		getHelper().setAttribute(ATTRIBUTE.SIGNALINGTYPE.ordinal(), signalingType);
		this.signalingType = signalingType;
	}

	public BatteryReversal getBatteryReversalSettings() {
		return batteryReversalSettings;
	}
	
	public void associateBatteryReversalSettings(BatteryReversal batteryReversalSettings) {
		// Null is ignored; otherwise the new object replaces the stored reference.
		if (batteryReversalSettings != null) {
			getHelper().addToCollection(ATTRIBUTE.BATTERYREVERSALSETTINGS.ordinal(), batteryReversalSettings);
			this.batteryReversalSettings = batteryReversalSettings;
		}
	}
	
	public void dissociateBatteryReversalSettings() {
		if (this.batteryReversalSettings != null) {
			// Removal is reported only for an associated object, and the field is cleared after
			// the helper has seen it.
			getHelper().removeFromCollection(ATTRIBUTE.BATTERYREVERSALSETTINGS.ordinal(), this.batteryReversalSettings);
			this.batteryReversalSettings = null;
		}
	}
	
	
	
	private int signalingType;
	private BatteryReversal batteryReversalSettings;
	
	
	
	/**
	 * Compares the signaling type, then the hash codes.
	 */
	@Override
	public boolean equals(Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass() )
			return false;

		final AnalogTrunkDefaults rhs = (AnalogTrunkDefaults) obj;	

		if ( signalingType != rhs.signalingType )
			return false;
		
		// Also compares superclass state, since hashCode folds in super.hashCode().
		return ( this.hashCode() == obj.hashCode() );
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// Example: with super hash 5 and GROUND_START (1), the result is 31*5+1 = 156.
		result = PRIME * result + signalingType;
		return result;
	}

	
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridgeBatteryReversalSettings = null;
		
		super.clearAllChangeset();
		
		// The settings object keeps its own change set, cleared through a bridge wrapper after
		// this object's own.
		if (batteryReversalSettings != null) {
			bridgeBatteryReversalSettings = new BridgeCounterPointObject(batteryReversalSettings);
			bridgeBatteryReversalSettings.clearAllChangeset();
		}
		
	}
	
	

	/**
	 * Transient, so it is not serialized and is rebuilt by getHelper on next use.
	 */
	transient private CounterPointObjectHelper AnalogTrunkDefaultsHelper;
	
	/*
	 * This method is used to get the CounterPointObject helper object,
	 * created lazily by reflection.
	 */
	private CounterPointObjectHelper getHelper() {
		// A helper built by an earlier call is reused, so each instance keeps one helper.
		if (AnalogTrunkDefaultsHelper == null) {
			String concreteHelperName = "com.cisco.cp.engine.voice.datamodel.AnalogTrunkDefaultsHelper";
			Object newInstance = null;
			try {
			    // Every caught failure leaves newInstance null, so the check below throws a
			    // RuntimeException instead of returning null.
			    newInstance = Class.forName(concreteHelperName).getConstructor(AnalogTrunkDefaults.class).newInstance(this);
			} catch(InstantiationException ex) {
			} catch(IllegalAccessException ye) {
			} catch(ClassNotFoundException ce) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			
			if (newInstance instanceof CounterPointObjectHelper) {
				this.AnalogTrunkDefaultsHelper = (CounterPointObjectHelper)newInstance;
			} else {
				throw new RuntimeException("Could not find class " + concreteHelperName);
			}
		}
		return this.AnalogTrunkDefaultsHelper;
	}

	
}
