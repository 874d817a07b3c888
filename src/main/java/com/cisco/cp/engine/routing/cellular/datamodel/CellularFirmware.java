/*
 * Holds a cellular firmware setting as a managed resource: an upgrade flag, a modem type and an
 * int slot. Its setters pass each change to a helper, created lazily by reflection, before
 * assigning the field, so the helper sees the old value. equals compares all three fields and also
 * requires matching hash codes, and those hash codes include the inherited hash.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class  CellularFirmware extends ManagedResource {
	
/**
 * Attribute keys are ordinals: UPGRADEFIRMWARE is 0, MODEMTYPE is 1 and SLOTSTR is 2. Reordering
 * the constants changes the keys recorded in changesets.
 */
public enum ATTRIBUTE {
      
      UPGRADEFIRMWARE, MODEMTYPE, SLOTSTR};

  

public static final String UPGRADEFIRMWARE = "upgradeFirmware";
public static final String MODEMTYPE = "modemType";
public static final String SLOTSTR = "slotStr";



private boolean upgradeFirmware;

private String modemType;

private int slotStr;
 
private transient CounterPointObjectHelper CellularFirmwareHelper;
 
public CellularFirmware(){
	
 
}

public boolean isUpgradeFirmware() {
	return upgradeFirmware;
}
/**
 * The helper must read the old value through isUpgradeFirmware, so it is called before the
 * assignment.
 */
public void setUpgradeFirmware(boolean upgradeFirmware) {
	this.getHelper().setAttribute(ATTRIBUTE.UPGRADEFIRMWARE.ordinal(),
			upgradeFirmware);
	this.upgradeFirmware = upgradeFirmware;
}

public String getModemType() {
	return modemType;
}
public void setModemType(String modemType) {
	this.getHelper().setAttribute(ATTRIBUTE.MODEMTYPE.ordinal(), modemType);
	this.modemType = modemType;
}

public int getSlotStr() {
	return slotStr;
}
/**
 * slotStr is an int and is boxed to Integer when passed to the helper.
 */
public void setSlotStr(int slotStr) {
	this.getHelper().setAttribute(ATTRIBUTE.SLOTSTR.ordinal(), slotStr);
	this.slotStr = slotStr;
}


public boolean equals(Object obj) {
if (this == obj)
			return true;
		if (obj == null)
			return false;
			
		if (getClass() != obj.getClass())
			return false;

final CellularFirmware rhs = (CellularFirmware) obj;

		if ( upgradeFirmware != rhs.upgradeFirmware )
			return false;
			
		if (modemType == null) {
			if (rhs.modemType != null)
				return false;
 		} else if (!modemType
				.equals(rhs.modemType))
			return false;
			
		if ( slotStr != rhs.slotStr )
			return false;
			
return (hashCode () == obj.hashCode());
	}

/**
 * For example, with seed h from super.hashCode(), upgradeFirmware true, modemType null and slotStr
 * 2, the result is ((31*h + 1231)*31 + 0)*31 + 2, wrapping on int overflow.
 */
public int hashCode () {
final int PRIME = 31;
int result = super.hashCode();
result = PRIME * result  + ( upgradeFirmware ? 1231 : 1237 );
result = PRIME * result + (( modemType == null )  ? 0 : modemType.hashCode());
result = PRIME * result  + slotStr;
return result;
}

protected void clearAllChangeset() {
BridgeCounterPointObject bridge = null;
super.clearAllChangeset();
}

/**
 * Uses the same one-time reflection lookup as the controller: the helper's constructor taking a
 * CellularFirmware is invoked with this object. A failure leaves obj null, and the check below
 * then throws a RuntimeException.
 */
private CounterPointObjectHelper getHelper() {
	if (this.CellularFirmwareHelper == null) {
		String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.CellularFirmwareHelper"; 
		Object obj = null;
 		try {
 			obj = Class
					.forName(helperName)
					.getConstructor(CellularFirmware.class)
					.newInstance(this);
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
		if (!(obj instanceof CounterPointObjectHelper)) {
			throw new RuntimeException("Could not find class " + helperName); 
		}
		this.CellularFirmwareHelper = (CounterPointObjectHelper) obj;
	}
	return this.CellularFirmwareHelper;
}	

}
