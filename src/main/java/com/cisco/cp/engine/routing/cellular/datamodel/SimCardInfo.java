/*
 * Holds ten string settings for a SIM card and reports every change to them through a helper. Each
 * setter first hands the new value to the helper, keyed by the ordinal of the matching ATTRIBUTE
 * constant, and only then stores it, so the helper can still read the old value through the getter
 * and record the difference. The helper is built on first use by reflection from a fixed class
 * name and cached. equals and hashCode cover all ten fields.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class SimCardInfo extends CounterPointObject {

	/**
	 * Ordinals double as the attribute keys passed to the helper, which matches keys against these
	 * same ordinals: SIMPIN is 0 and MAXRETRIES is 9, so inserting or reordering a constant shifts
	 * every later key.
	 */
	public enum ATTRIBUTE {
		SIMPIN,
		PUKCODE,
		MEPCODE,
		OLDSIMPIN,
		NEWSIMPIN,
		CHV1CODE,
		SIMOPERATION,
		SIMSLOT,
		FAILOVERTIME,
		MAXRETRIES
	}
	
	/**
	 * Field names as text, spelled exactly like the private fields below; for example FAILOVERTIME
	 * is "failOvertime".
	 */
	public static final String SIMPIN = "simPin";
	public static final String PUKCODE = "pukCode";
	public static final String MEPCODE = "mepCode";
	public static final String OLDSIMPIN = "oldSimPin";
	public static final String NEWSIMPIN = "newSimPin";
	public static final String CHV1CODE = "chv1Code";
	public static final String SIMOPERATION = "simOperation";
	public static final String SIMSLOT = "simSlot";
	public static final String FAILOVERTIME = "failOvertime";
	public static final String MAXRETRIES = "maxRetries";
	
	private String simPin;
	private String pukCode;
	private String mepCode;
	private String oldSimPin;
	private String newSimPin;
	private String chv1Code;
	private String simOperation;
	private String simSlot;
	private String failOvertime;
	private String maxRetries;
	
    /**
     * Created lazily by getHelper; being transient it is not serialized, so a deserialized object
     * starts with null here and rebuilds the helper on its next setter call.
     */
    private transient CounterPointObjectHelper SimCardInfoHelper;
	// basic methods 
	public String getSimPin() {
		return this.simPin;
	}
	public void setSimPin(String val){
		// Must run before the assignment: the helper reads getSimPin() for the old value, so
		// swapping the two lines would make old and new equal and no change would be recorded. If
		// the helper cannot be built, getHelper throws and the field keeps its previous value.
		getHelper().setAttribute(ATTRIBUTE.SIMPIN.ordinal(), val);
		this.simPin = val;
	}
	public String getPukCode() {
		return this.pukCode;
	}
	public void setPukCode(String val){
		getHelper().setAttribute(ATTRIBUTE.PUKCODE.ordinal(), val);
		this.pukCode = val;
	}
	public String getMepCode() {
		return this.mepCode;
	}
	public void setMepCode(String val){
		getHelper().setAttribute(ATTRIBUTE.MEPCODE.ordinal(), val);
		this.mepCode = val;
	}
	public String getOldSimPin() {
		return this.oldSimPin;
	}
	public void setOldSimPin(String val){
		getHelper().setAttribute(ATTRIBUTE.OLDSIMPIN.ordinal(), val);
		this.oldSimPin = val;
	}
	public String getNewSimPin() {
		return this.newSimPin;
	}
	public void setNewSimPin(String val){
		getHelper().setAttribute(ATTRIBUTE.NEWSIMPIN.ordinal(), val);
		this.newSimPin = val;
	}
	public String getChv1Code() {
		return this.chv1Code;
	}
	public void setChv1Code(String val){
		getHelper().setAttribute(ATTRIBUTE.CHV1CODE.ordinal(), val);
		this.chv1Code = val;
	}
	public String getSimOperation() {
		return this.simOperation;
	}
	public void setSimOperation(String val){
		getHelper().setAttribute(ATTRIBUTE.SIMOPERATION.ordinal(), val);
		this.simOperation = val;
	}
	public String getSimSlot() {
		return this.simSlot;
	}
	public void setSimSlot(String val){
		getHelper().setAttribute(ATTRIBUTE.SIMSLOT.ordinal(), val);
		this.simSlot = val;
	}
	public String getFailOvertime() {
		return this.failOvertime;
	}
	public void setFailOvertime(String val){
		getHelper().setAttribute(ATTRIBUTE.FAILOVERTIME.ordinal(), val);
		this.failOvertime = val;
	}
	public String getMaxRetries() {
		return this.maxRetries;
	}
	public void setMaxRetries(String val){
		getHelper().setAttribute(ATTRIBUTE.MAXRETRIES.ordinal(), val);
		this.maxRetries = val;
	}
	/**
	 * Two fields match when both are null or equal by String.equals; the first mismatch returns
	 * false.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if (obj == null) return false;
		if(getClass() != obj.getClass()) return false;
		final SimCardInfo rhs = (SimCardInfo) obj;
		if(simPin == null) {
			if(rhs.simPin != null) return false;
		} else if(!simPin.equals(rhs.simPin)) return false;
		if(pukCode == null) {
			if(rhs.pukCode != null) return false;
		} else if(!pukCode.equals(rhs.pukCode)) return false;
		if(mepCode == null) {
			if(rhs.mepCode != null) return false;
		} else if(!mepCode.equals(rhs.mepCode)) return false;
		if(oldSimPin == null) {
			if(rhs.oldSimPin != null) return false;
		} else if(!oldSimPin.equals(rhs.oldSimPin)) return false;
		if(newSimPin == null) {
			if(rhs.newSimPin != null) return false;
		} else if(!newSimPin.equals(rhs.newSimPin)) return false;
		if(chv1Code == null) {
			if(rhs.chv1Code != null) return false;
		} else if(!chv1Code.equals(rhs.chv1Code)) return false;
		if(simOperation == null) {
			if(rhs.simOperation != null) return false;
		} else if(!simOperation.equals(rhs.simOperation)) return false;
		if(simSlot == null) {
			if(rhs.simSlot != null) return false;
		} else if(!simSlot.equals(rhs.simSlot)) return false;
		if(failOvertime == null) {
			if(rhs.failOvertime != null) return false;
		} else if(!failOvertime.equals(rhs.failOvertime)) return false;
		if(maxRetries == null) {
			if(rhs.maxRetries != null) return false;
		} else if(!maxRetries.equals(rhs.maxRetries)) return false;
		// Because hashCode also mixes in super.hashCode(), this check makes equality depend on the
		// inherited hash as well as on the ten fields.
		if( this.hashCode() != obj.hashCode()) return false;
		return true;
	}
	
	/**
	 * Starts from the inherited hash and, for each field in declaration order, multiplies by 31
	 * and adds the field's hash, with null adding 0; int overflow wraps silently. Example: with
	 * super.hashCode() at 0 and only maxRetries set to "a" (hash 97), every earlier step stays 0
	 * and the result is 97.
	 */
	@Override
	public int hashCode(){
		final int PRIME = 31;
		int result = super.hashCode();
		result = result * PRIME + ((simPin == null) ? 0 : simPin.hashCode());
		result = result * PRIME + ((pukCode == null) ? 0 : pukCode.hashCode());
		result = result * PRIME + ((mepCode == null) ? 0 : mepCode.hashCode());
		result = result * PRIME + ((oldSimPin == null) ? 0 : oldSimPin.hashCode());
		result = result * PRIME + ((newSimPin == null) ? 0 : newSimPin.hashCode());
		result = result * PRIME + ((chv1Code == null) ? 0 : chv1Code.hashCode());
		result = result * PRIME + ((simOperation == null) ? 0 : simOperation.hashCode());
		result = result * PRIME + ((simSlot == null) ? 0 : simSlot.hashCode());
		result = result * PRIME + ((failOvertime == null) ? 0 : failOvertime.hashCode());
		result = result * PRIME + ((maxRetries == null) ? 0 : maxRetries.hashCode());
		return result;
	}

	@Override
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	/**
	 * Looks up SimCardInfoHelper by name, calls its constructor that takes a SimCardInfo with this
	 * object, and caches the result so later setters reuse it.
	 */
	private CounterPointObjectHelper getHelper() {
		if(SimCardInfoHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.SimCardInfoHelper";
			Object obj = null;
			try {
				obj = Class.forName(helperName).getConstructor(SimCardInfo.class).newInstance(this);
			} catch (final InstantiationException IE) {
			} catch (final IllegalAccessException IAE) {
			} catch (final ClassNotFoundException CNFE) {
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Every caught exception leaves obj null, and null fails instanceof, so any failure to
			// load or construct the helper ends here as a RuntimeException instead of a null
			// return.
			if(!(obj instanceof CounterPointObjectHelper)) {
				throw new RuntimeException("Could not find class "+helperName);
			}
			SimCardInfoHelper = (CounterPointObjectHelper) obj;
		}
		return SimCardInfoHelper;
	}
	
	
}
