/*
 * Alarm is a managed resource holding two enable flags and up to seven linked alarm objects: a
 * primary and a secondary temperature alarm, a power supply and four port pinouts. Each flag
 * setter, and each associate or dissociate method, first reports the change to a helper keyed by
 * an ATTRIBUTE ordinal, and only then updates its own field. The helper is loaded by reflection on
 * first use, and AlarmHelper turns these calls into changeset entries. clearAllChangeset clears
 * this object's changes and then those of every linked child.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/** 
 * @Title:  Alarm.java 
 * @Package com.cisco.cp.engine.switching.alarm.datamodel 
 */
public class Alarm extends ManagedResource {
	/**
	 * Used only as the defaults below: secondary-temperature alarming starts off and power-supply
	 * alarming starts on.
	 */
	private static final boolean ENABLE = true;
	private static final boolean DISABLE = false;
	public static final String ENABLESECONDARYTEMP = "enableSecondaryTemp";
	public static final String ENABLEPOWERSUPPLY = "enablePowerSupply";
	
	/**
	 * Field-name strings, one for each ATTRIBUTE entry when counted with the two enable names
	 * above.
	 */
	public static final String PRIMARYTEMP = "primaryTemp";
	public static final String SECONDARYTEMP = "secondaryTemp";
	public static final String POWERSUPPLY = "powerSupply";
	public static final String PORTPINOUT_1 = "portPinout_1";
	public static final String PORTPINOUT_2 = "portPinout_2";
	public static final String PORTPINOUT_3 = "portPinout_3";
	public static final String PORTPINOUT_4 = "portPinout_4";

	private boolean enableSecondaryTemp = DISABLE;
	private boolean enablePowerSupply = ENABLE;
	
	private PriTempAlarm primaryTemp;
	private SecTempAlarm secondaryTemp;
	private PowerSupply powerSupply;
	private PortPinout portPinout_1;
	private PortPinout portPinout_2;
	private PortPinout portPinout_3;
	private PortPinout portPinout_4;
	/**
	 * Transient, so it is null after construction or Java deserialization until getHelper fills
	 * it.
	 */
	private transient CounterPointObjectHelper AlarmHelper;
	
	/**
	 * Ordinals are the int keys sent to the helper: 0 and 1 are the flags and 2 to 8 are the
	 * links. AlarmHelper matches on these ordinals, so reordering or inserting entries changes
	 * every key after that point.
	 */
	public enum ATTRIBUTE
	{
		ENABLESECONDARYTEMP,
		ENABLEPOWERSUPPLY,
		PRIMARYTEMP,
		SECONDARYTEMP,
		POWERSUPPLY,
		PORTPINOUT_1,
		PORTPINOUT_2,
		PORTPINOUT_3,
		PORTPINOUT_4
	};
	

	public Alarm() {
	}

	/**
	 * Assigns the flags directly without the helper, so construction records no changeset entry.
	 */
	public Alarm(boolean enableSecondaryTemp, boolean enablePowerSupply) {
		this.enableSecondaryTemp = enableSecondaryTemp;
		this.enablePowerSupply = enablePowerSupply;
	}
	
	public boolean isEnableSecondaryTemp() {
		return enableSecondaryTemp;
	}

	public void setEnableSecondaryTemp(boolean enableSecondaryTemp) {
		// The helper must run before the field is assigned, because AlarmHelper.setAttribute reads
		// the old value through isEnableSecondaryTemp(). Swapping these lines would make the old
		// and new values equal and the change would be lost.
		getHelper().setAttribute(ATTRIBUTE.ENABLESECONDARYTEMP.ordinal(), enableSecondaryTemp);
		this.enableSecondaryTemp = enableSecondaryTemp;
	}

	public boolean isEnablePowerSupply() {
		return enablePowerSupply;
	}

	public void setEnablePowerSupply(boolean enablePowerSupply) {
		getHelper().setAttribute(ATTRIBUTE.ENABLEPOWERSUPPLY.ordinal(), enablePowerSupply);
		this.enablePowerSupply = enablePowerSupply;
	}
	
	public PriTempAlarm getPrimaryTemp() {
		return primaryTemp;
	}

	/**
	 * A null argument is ignored and the current link stays. A non-null argument records an ADD
	 * under key 2 and overwrites the field, with no DELETE recorded for any object already linked.
	 */
	public void associatePrimaryTemp(PriTempAlarm primaryTemp) {
		if(primaryTemp != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PRIMARYTEMP.ordinal(),
					primaryTemp);
			this.primaryTemp = primaryTemp;
		}
	}

	/**
	 * Does nothing when no object is linked. Otherwise it passes the current object to the helper
	 * as the DELETE's old value, then clears the field.
	 */
	public void dissociatePrimaryTemp() {
		if (primaryTemp != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.PRIMARYTEMP.ordinal(), this.primaryTemp);
			this.primaryTemp = null;
		}
	}
	
	public SecTempAlarm getSecondaryTemp() {
		return secondaryTemp;
	}

	public void associateSecondaryTemp(SecTempAlarm secondaryTemp) {
		if(secondaryTemp != null)
		{
			getHelper().addToCollection(ATTRIBUTE.SECONDARYTEMP.ordinal(),
					secondaryTemp);
			this.secondaryTemp = secondaryTemp;
		}
	}

	public void dissociateSecondaryTemp() {
		if (secondaryTemp != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.SECONDARYTEMP.ordinal(), this.secondaryTemp);
			this.secondaryTemp = null;
		}
	}
	
	public PowerSupply getPowerSupply() {
		return powerSupply;
	}

	public void associatePowerSupply(PowerSupply powerSupply) {
		if(powerSupply != null)
		{
			getHelper().addToCollection(ATTRIBUTE.POWERSUPPLY.ordinal(),
					powerSupply);
			this.powerSupply = powerSupply;
		}
	}

	public void dissociatePowerSupply() {
		if (powerSupply != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.POWERSUPPLY.ordinal(), this.powerSupply);
			this.powerSupply = null;
		}
	}
	
	public PortPinout getPortPinout_1() {
		return portPinout_1;
	}

	/**
	 * The four port pinout slots repeat the associate and dissociate pattern, each under its own
	 * key, from PORTPINOUT_1 as 5 to PORTPINOUT_4 as 8.
	 */
	public void associatePortPinout_1(PortPinout portPinout_1) {
		if(portPinout_1 != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PORTPINOUT_1.ordinal(),
					portPinout_1);
			this.portPinout_1 = portPinout_1;
		}
	}

	public void dissociatePortPinout_1() {
		if (portPinout_1 != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.PORTPINOUT_1.ordinal(), this.portPinout_1);
			this.portPinout_1 = null;
		}
	}
	
	public PortPinout getPortPinout_2() {
		return portPinout_2;
	}

	public void associatePortPinout_2(PortPinout portPinout_2) {
		if(portPinout_2 != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PORTPINOUT_2.ordinal(),
					portPinout_2);
			this.portPinout_2 = portPinout_2;
		}
	}

	public void dissociatePortPinout_2() {
		if (portPinout_2 != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.PORTPINOUT_2.ordinal(), this.portPinout_2);
			this.portPinout_2 = null;
		}
	}
	
	public PortPinout getPortPinout_3() {
		return portPinout_3;
	}

	public void associatePortPinout_3(PortPinout portPinout_3) {
		if(portPinout_3 != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PORTPINOUT_3.ordinal(),
					portPinout_3);
			this.portPinout_3 = portPinout_3;
		}
	}

	public void dissociatePortPinout_3() {
		if (portPinout_3 != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.PORTPINOUT_3.ordinal(), this.portPinout_3);
			this.portPinout_3 = null;
		}
	}
	
	public PortPinout getPortPinout_4() {
		return portPinout_4;
	}

	public void associatePortPinout_4(PortPinout portPinout_4) {
		if(portPinout_4 != null)
		{
			getHelper().addToCollection(ATTRIBUTE.PORTPINOUT_4.ordinal(),
					portPinout_4);
			this.portPinout_4 = portPinout_4;
		}
	}

	public void dissociatePortPinout_4() {
		if (portPinout_4 != null) {
			getHelper().removeFromCollection(
					ATTRIBUTE.PORTPINOUT_4.ordinal(), this.portPinout_4);
			this.portPinout_4 = null;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Alarm rhs = (Alarm) obj;
		if (enableSecondaryTemp != rhs.enableSecondaryTemp)
			return false;
		if (enablePowerSupply != rhs.enablePowerSupply)
			return false;
		// Once the flags match, the result rests on hashCode, which folds in super.hashCode().
		// Whatever that covers takes part in equality, while the linked child objects do not.
		return (hashCode() == obj.hashCode());
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. With the
		// defaults (false, true) and a super hash h, the result is 31*(31*h+1237)+1231 =
		// 961*h+39578, wrapping on int overflow.
		result = PRIME * result + (this.enableSecondaryTemp ? 1231 : 1237);
		result = PRIME * result + (this.enablePowerSupply ? 1231 : 1237);
		return result;
	}

	@Override
	protected void clearAllChangeset() {	
		BridgeCounterPointObject bridge = null;
		// Clears this object's own changes first, then those of each non-null linked child through
		// a bridge over that child. Empty slots are skipped.
		super.clearAllChangeset();
		
		if(this.primaryTemp != null)
		{
		  bridge = new BridgeCounterPointObject(this.primaryTemp);
		  bridge.clearAllChangeset();
		}
		if(this.secondaryTemp != null)
		{
		  bridge = new BridgeCounterPointObject(this.secondaryTemp);
		  bridge.clearAllChangeset();
		}
		if(this.powerSupply !=null)
		{
		  bridge = new BridgeCounterPointObject(this.powerSupply);
		  bridge.clearAllChangeset();
		}
		
		if(this.portPinout_1 !=null)
		{
		  bridge = new BridgeCounterPointObject(this.portPinout_1);
		  bridge.clearAllChangeset();
		}
		if(this.portPinout_2 !=null)
		{
		  bridge = new BridgeCounterPointObject(this.portPinout_2);
		  bridge.clearAllChangeset();
		}
		if(this.portPinout_3 != null)
		{
		  bridge = new BridgeCounterPointObject(this.portPinout_3);
		  bridge.clearAllChangeset();
		}
		if(this.portPinout_4 != null)
		{
		  bridge = new BridgeCounterPointObject(this.portPinout_4);
		  bridge.clearAllChangeset();
		}
	}
	
	// The helper is loaded reflectively by class name on first use.
	private CounterPointObjectHelper getHelper() {
		// Built once and cached. Because the field is transient, a deserialized Alarm builds its
		// helper again here.
		if (AlarmHelper == null) {
			String helperName = "com.cisco.cp.engine.switching.alarm.datamodel.AlarmHelper";
			Object obj = null;
			try {
				// getConstructor finds only public constructors, so the helper class needs a
				// public constructor taking an Alarm. It receives this object so it can read the
				// current values.
				obj = Class.forName(helperName)
						.getConstructor(Alarm.class).newInstance(this);
			} catch (InstantiationException e) {
				// reported by the check below
			} catch (IllegalAccessException e) {
				// reported by the check below
			} catch (ClassNotFoundException e) 
			{
				// reported by the check below
			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			} 
			catch (SecurityException e)
			{
				e.printStackTrace();
			} 
			catch (InvocationTargetException e)
			{
				e.printStackTrace();
			} 
			catch (NoSuchMethodException e) 
			{
				e.printStackTrace();
			}
			// Every caught exception leaves obj null, and a loaded class that is not a
			// CounterPointObjectHelper also fails this test. Either way the call ends in this
			// RuntimeException with the field still null, so the next call tries again.
			if (!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class " + helperName);
			}
			AlarmHelper = (CounterPointObjectHelper) obj;
		}
		return AlarmHelper;
	}
}
