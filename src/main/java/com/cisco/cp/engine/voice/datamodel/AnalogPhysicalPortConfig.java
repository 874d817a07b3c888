/*
 * Holds an analog port's signalling type, an init-applied flag and an optional battery reversal,
 * and records each change to them in a change set. Every setter and associate/dissociate method
 * first hands the value to a helper built lazily by reflection, then updates the field. equals and
 * hashCode cover the type and the flag, and clearAllChangeset also clears the battery reversal's
 * change set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class AnalogPhysicalPortConfig extends PhysicalPortConfiguration {

	
	public static final int LOOP_START = 0;
	public static final int GROUND_START = 1;
	
	
	private static final int SIGNALING_TYPE = 1;
	
	
	public static final String SIGNALLINGTYPE = "signallingType";
	public static final String INITAPPLIED = "initApplied";
	public static final String BATTERYREVERSAL = "batteryReversal";
	
	
	/**
	 * Ordinals serve as the attribute ids the helper matches on (SIGNALLINGTYPE 3, INITAPPLIED 4,
	 * BATTERYREVERSAL 5), so reordering constants changes the recorded ids.
	 */
	public enum ATTRIBUTE {
		INTERFACENUMBER,
		NEEDDEFAULT,
		DEFAULTCHANGEDBYUSER,
		
		SIGNALLINGTYPE,
		INITAPPLIED,
		BATTERYREVERSAL;
		
	}
	
	
	public AnalogPhysicalPortConfig() {
		super();
		initApplied = false;
	}
	
	/**
	 * Assigns the field directly, so no change is recorded for this starting value.
	 */
	public AnalogPhysicalPortConfig( String signallingType ) {
		super();
		initApplied = false;
		this.signallingType = signallingType;
	}

	
	
	public String getSignallingType() {
		return signallingType;
	}

	public void setSignallingType(String signallingType) {
		// Must run before the assignment because the helper reads the old value through the
		// getter; it records a change only when values differ, e.g. null to "x" is recorded, "x"
		// to "x" is not.
		getHelper().setAttribute(ATTRIBUTE.SIGNALLINGTYPE.ordinal(), signallingType);
		this.signallingType = signallingType;
	}

	public boolean isInitApplied() {
		return initApplied;
	}

	public void setInitApplied(boolean initApplied) {
		getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
		this.initApplied = initApplied;
	}

	public BatteryReversal getBatteryReversal() {
		return batteryReversal;
	}
	
	public void associateBatteryReversal(BatteryReversal batteryReversal) {
		// A null argument is ignored; otherwise an ADD change is recorded and the field takes the
		// new object.
		if (batteryReversal != null) {
			getHelper().addToCollection(ATTRIBUTE.BATTERYREVERSAL.ordinal(), batteryReversal);
			this.batteryReversal = batteryReversal;
		}
	}
	
	public void dissociateBatteryReversal() {
		if (this.batteryReversal != null) {
			// The DELETE change carries the object being removed, so the field is cleared only
			// afterwards.
			getHelper().removeFromCollection(ATTRIBUTE.BATTERYREVERSAL.ordinal(), this.batteryReversal);
			this.batteryReversal = null;
		}
	}
	
	private String signallingType;
	private boolean initApplied;
	private BatteryReversal batteryReversal;
	
	
	
	/**
	 * Compares the signalling type and the init-applied flag, then the hash codes.
	 */
	@Override
	public boolean equals(Object obj) {
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( getClass() != obj.getClass() )
			return false;

		final AnalogPhysicalPortConfig rhs = (AnalogPhysicalPortConfig) obj;	

		if ( signallingType == null ) {
			if ( rhs.signallingType != null )
				return false;
		} else if ( !signallingType.equals(rhs.signallingType) )
			return false;
		
		if ( initApplied != rhs.initApplied )
			return false;
		
		// hashCode starts from super.hashCode(), so this also compares superclass state.
		return ( this.hashCode() == obj.hashCode() );
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME * result + ( ( signallingType == null ) ? 0 : signallingType.hashCode() );
		// 1231 and 1237 are Boolean's hash codes for true and false; with super hash 0, null type
		// and true flag: 31*(31*0+0)+1231 = 1231.
		result = PRIME * result + (initApplied?1231:1237);
		return result;
	}
	
	
	
	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridgeBatteryReversal = null;
		
		super.clearAllChangeset();
		
		// The battery reversal keeps its own change set, cleared here through a bridge wrapper.
		if (batteryReversal != null) {
			bridgeBatteryReversal = new BridgeCounterPointObject(batteryReversal);
			bridgeBatteryReversal.clearAllChangeset();
		}
		
	}
	
	
	/**
	 * Transient, so it is not serialized and getHelper rebuilds it on first use.
	 */
	transient private CounterPointObjectHelper AnalogPhysicalPortConfigHelper;
	
	/*
	 * This method is used to get the CounterPointObject helper object,
	 * created lazily by reflection.
	 */
	private CounterPointObjectHelper getHelper() {
		if (AnalogPhysicalPortConfigHelper == null) {
			String concreteHelperName = "com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfigHelper";
			Object newInstance = null;
			try {
			    // Any caught failure leaves newInstance null, which the check below turns into a
			    // RuntimeException.
			    newInstance = Class.forName(concreteHelperName).getConstructor(AnalogPhysicalPortConfig.class).newInstance(this);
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
				this.AnalogPhysicalPortConfigHelper = (CounterPointObjectHelper)newInstance;
			} else {
				throw new RuntimeException("Could not find class " + concreteHelperName);
			}
		}
		return AnalogPhysicalPortConfigHelper;
	}
	
}
