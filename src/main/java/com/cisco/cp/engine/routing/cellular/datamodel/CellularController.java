/*
 * Holds a cellular controller's settings as a managed resource and turns changes made through its
 * setters and association methods into changeset entries. Each mutator first passes an attribute
 * key and the new value to a helper that is created lazily by reflection. The helper compares that
 * value with the current field and records any difference, and only then is the field updated.
 * Associated SIM objects are kept in a TreeSet, and adding or removing one is logged as a
 * collection ADD or DELETE entry. equals and hashCode cover every field plus the inherited hash.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class  CellularController extends ManagedResource {
	
/**
 * Attribute keys passed to the helper are these constants' ordinals (CHV1CODE is 0, CONTROLLERNAME
 * is 3, GSMSIMOBJECT is 10), so reordering or inserting constants changes the keys recorded in
 * changesets.
 */
public enum ATTRIBUTE {
      
      CHV1CODE, ENCRYPTIONTYPE, CELLULARPORT, CONTROLLERNAME, CONTROLLERLOCATION, SIMSLOT, FAILOVERTIME, MAXRETRIES, PROFILENUMBER, ISPRIMARY, GSMSIMOBJECT};

  

/**
 * Property names spelled exactly as the fields, one per ATTRIBUTE constant.
 */
public static final String CHV1CODE = "chv1Code";
public static final String ENCRYPTIONTYPE = "encryptionType";
public static final String CELLULARPORT = "cellularPort";
public static final String CONTROLLERNAME = "controllerName";
public static final String CONTROLLERLOCATION = "controllerLocation";
public static final String SIMSLOT = "simSlot";
public static final String FAILOVERTIME = "failOverTime";
public static final String MAXRETRIES = "maxRetries";
public static final String PROFILENUMBER = "profileNumber";
public static final String ISPRIMARY = "isPrimary";
public static final String GSMSIMOBJECT = "gsmSIMObject";



private String chv1Code;

private String encryptionType;

private String cellularPort;

private String controllerName;

private String controllerLocation;

private String simSlot;

private String failOverTime;

private String maxRetries;

private String profileNumber;

private boolean isPrimary;

/**
 * Raw set of associated GSMSimObject instances. It is null until the first associateGsmSIMObject
 * call and a TreeSet after that, so contains and add use the elements' natural ordering rather
 * than equals.
 */
private Set gsmSIMObject;
 
/**
 * Built on first use by getHelper. Because the field is transient, Java serialization skips it and
 * getHelper rebuilds it after deserialization.
 */
private transient CounterPointObjectHelper CellularControllerHelper;
 
public CellularController(){
	
 
}

public String getChv1Code() {
	return chv1Code;
}
/**
 * The helper is called before the field is assigned because it reads the old value through
 * getChv1Code to decide whether to record a change. Assigning first would make old and new equal,
 * so nothing would be logged. Every setter below keeps this order.
 */
public void setChv1Code(String chv1Code) {
	this.getHelper().setAttribute(ATTRIBUTE.CHV1CODE.ordinal(), chv1Code);
	this.chv1Code = chv1Code;
}

public String getEncryptionType() {
	return encryptionType;
}
public void setEncryptionType(String encryptionType) {
	this.getHelper().setAttribute(ATTRIBUTE.ENCRYPTIONTYPE.ordinal(), encryptionType);
	this.encryptionType = encryptionType;
}

public String getCellularPort() {
	return cellularPort;
}
public void setCellularPort(String cellularPort) {
	this.getHelper().setAttribute(ATTRIBUTE.CELLULARPORT.ordinal(), cellularPort);
	this.cellularPort = cellularPort;
}

public String getControllerName() {
	return controllerName;
}
public void setControllerName(String controllerName) {
	this.getHelper().setAttribute(ATTRIBUTE.CONTROLLERNAME.ordinal(),
			controllerName);
	this.controllerName = controllerName;
}

public String getControllerLocation() {
	return controllerLocation;
}
public void setControllerLocation(String controllerLocation) {
	this.getHelper().setAttribute(ATTRIBUTE.CONTROLLERLOCATION.ordinal(),
			controllerLocation);
	this.controllerLocation = controllerLocation;
}

public String getSimSlot() {
	return simSlot;
}
public void setSimSlot(String simSlot) {
	this.getHelper().setAttribute(ATTRIBUTE.SIMSLOT.ordinal(), simSlot);
	this.simSlot = simSlot;
}

public String getFailOverTime() {
	return failOverTime;
}
public void setFailOverTime(String failOverTime) {
	this.getHelper().setAttribute(ATTRIBUTE.FAILOVERTIME.ordinal(),
			failOverTime);
	this.failOverTime = failOverTime;
}

public String getMaxRetries() {
	return maxRetries;
}
public void setMaxRetries(String maxRetries) {
	this.getHelper().setAttribute(ATTRIBUTE.MAXRETRIES.ordinal(), maxRetries);
	this.maxRetries = maxRetries;
}

public String getProfileNumber() {
	return profileNumber;
}
public void setProfileNumber(String profileNumber) {
	this.getHelper().setAttribute(ATTRIBUTE.PROFILENUMBER.ordinal(),
			profileNumber);
	this.profileNumber = profileNumber;
}

public boolean isIsPrimary() {
	return isPrimary;
}
/**
 * The boolean is boxed to Boolean for setAttribute, and the helper compares it with the boxed
 * result of isIsPrimary.
 */
public void setIsPrimary(boolean isPrimary) {
	this.getHelper().setAttribute(ATTRIBUTE.ISPRIMARY.ordinal(), isPrimary);
	this.isPrimary = isPrimary;
}

/**
 * Returns the live set, or null before any association. Adding or removing through the returned
 * set bypasses the helper, so no changeset entry is recorded.
 */
public Set getGsmSIMObject(){
	return this.gsmSIMObject;
}
/**
 * Creates the set on first call even when the argument is null. A null or already-present SIM
 * object is ignored, so a duplicate association logs nothing. The ADD entry is recorded before the
 * element is inserted.
 */
public void associateGsmSIMObject(  GSMSimObject gSMSimObject  ) {
if( gsmSIMObject == null ) {
gsmSIMObject = new TreeSet(); } 	
if( gSMSimObject != null && ! gsmSIMObject.contains ( gSMSimObject ) ) {
this.getHelper().addToCollection( ATTRIBUTE.GSMSIMOBJECT.ordinal() , gSMSimObject );
gsmSIMObject.add ( gSMSimObject ); } 
}
/**
 * Only a SIM object currently in the set is logged as a DELETE and removed. A null argument, a
 * null set or an absent object changes nothing.
 */
public void dissociateGsmSIMObject(  GSMSimObject gSMSimObject ) {
if( gsmSIMObject != null && gSMSimObject != null && gsmSIMObject.contains ( gSMSimObject ) ) {
this.getHelper().removeFromCollection( ATTRIBUTE.GSMSIMOBJECT.ordinal() , gSMSimObject );
gsmSIMObject.remove ( gSMSimObject ); } 
}

/**
 * Compares each field null-safely in declaration order, then compares the SIM sets by size and
 * membership. It finally requires equal hashCode values, and since hashCode is seeded with
 * super.hashCode(), two objects with matching fields are equal only if their inherited hashes also
 * match.
 */
public boolean equals(Object obj) {
if (this == obj)
			return true;
		if (obj == null)
			return false;
			
		if (getClass() != obj.getClass())
			return false;

final CellularController rhs = (CellularController) obj;

		if (chv1Code == null) {
			if (rhs.chv1Code != null)
				return false;
 		} else if (!chv1Code
				.equals(rhs.chv1Code))
			return false;
			
		if (encryptionType == null) {
			if (rhs.encryptionType != null)
				return false;
 		} else if (!encryptionType
				.equals(rhs.encryptionType))
			return false;
			
		if (cellularPort == null) {
			if (rhs.cellularPort != null)
				return false;
 		} else if (!cellularPort
				.equals(rhs.cellularPort))
			return false;
			
		if (controllerName == null) {
			if (rhs.controllerName != null)
				return false;
 		} else if (!controllerName
				.equals(rhs.controllerName))
			return false;
			
		if (controllerLocation == null) {
			if (rhs.controllerLocation != null)
				return false;
 		} else if (!controllerLocation
				.equals(rhs.controllerLocation))
			return false;
			
		if (simSlot == null) {
			if (rhs.simSlot != null)
				return false;
 		} else if (!simSlot
				.equals(rhs.simSlot))
			return false;
			
		if (failOverTime == null) {
			if (rhs.failOverTime != null)
				return false;
 		} else if (!failOverTime
				.equals(rhs.failOverTime))
			return false;
			
		if (maxRetries == null) {
			if (rhs.maxRetries != null)
				return false;
 		} else if (!maxRetries
				.equals(rhs.maxRetries))
			return false;
			
		if (profileNumber == null) {
			if (rhs.profileNumber != null)
				return false;
 		} else if (!profileNumber
				.equals(rhs.profileNumber))
			return false;
			
		if ( isPrimary != rhs.isPrimary )
			return false;
			
		if ( gsmSIMObject == null ) {
			if( rhs.gsmSIMObject != null ) {
			return false;
		} } else {
		// If the sizes are equal and every element of this set is contained in rhs's set, the two
		// sets hold the same members.
		if (rhs.gsmSIMObject == null || this.gsmSIMObject.size() != rhs.gsmSIMObject.size()) {
			return false;
		}
		Iterator iterator =gsmSIMObject.iterator();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (!rhs.gsmSIMObject.contains(element)) {
				return false;
			}
		} } 
return (hashCode () == obj.hashCode());
	}

/**
 * Folds each field into a multiply-by-31 chain seeded with super.hashCode(). A null counts as 0,
 * and the boolean adds 1231 for true or 1237 for false. For example, with seed s, all strings
 * null, isPrimary true and no set, the result is s*31^11 + 1231*31 = s*31^11 + 38161, wrapping on
 * int overflow.
 */
public int hashCode () {
final int PRIME = 31;
int result = super.hashCode();
result = PRIME * result + (( chv1Code == null )  ? 0 : chv1Code.hashCode());
result = PRIME * result + (( encryptionType == null )  ? 0 : encryptionType.hashCode());
result = PRIME * result + (( cellularPort == null )  ? 0 : cellularPort.hashCode());
result = PRIME * result + (( controllerName == null )  ? 0 : controllerName.hashCode());
result = PRIME * result + (( controllerLocation == null )  ? 0 : controllerLocation.hashCode());
result = PRIME * result + (( simSlot == null )  ? 0 : simSlot.hashCode());
result = PRIME * result + (( failOverTime == null )  ? 0 : failOverTime.hashCode());
result = PRIME * result + (( maxRetries == null )  ? 0 : maxRetries.hashCode());
result = PRIME * result + (( profileNumber == null )  ? 0 : profileNumber.hashCode());
result = PRIME * result  + ( isPrimary ? 1231 : 1237 );
// A non-null set contributes its Set hash, which is the sum of its element hashes, so element
// order does not affect the result.
result = PRIME * result + (( gsmSIMObject == null )  ? 0 : gsmSIMObject.hashCode());
return result;
}

/**
 * Clears this object's changesets through the superclass. It then wraps each associated element
 * that is a CounterPointObject in a BridgeCounterPointObject and clears that element's changesets
 * as well.
 */
protected void clearAllChangeset() {
BridgeCounterPointObject bridge = null;
super.clearAllChangeset();
if(  this.getGsmSIMObject() != null ) {
 Iterator iter = this.getGsmSIMObject().iterator();
 while ( iter.hasNext() ) {
 Object cpObj = iter.next();
 if( cpObj instanceof CounterPointObject )
 {
 if( cpObj != null ) 
 {
 bridge = new BridgeCounterPointObject( (CounterPointObject) cpObj );
 bridge.clearAllChangeset();
 } 
 } 
 } 
}
}

/**
 * Creates the helper once by loading the class by its fully qualified name and invoking its
 * constructor that takes a CellularController, passing this object. The helper therefore keeps a
 * reference back to this controller.
 */
private CounterPointObjectHelper getHelper() {
	if (this.CellularControllerHelper == null) {
		String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.CellularControllerHelper"; 
		Object obj = null;
 		try {
 			obj = Class
					.forName(helperName)
					.getConstructor(CellularController.class)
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
		// A reflection failure leaves obj null, and a loaded class that is not a
		// CounterPointObjectHelper also fails this check. getHelper therefore either returns a
		// helper or throws.
		if (!(obj instanceof CounterPointObjectHelper)) {
			throw new RuntimeException("Could not find class " + helperName); 
		}
		this.CellularControllerHelper = (CounterPointObjectHelper) obj;
	}
	return this.CellularControllerHelper;
}	

}
