/*
 * Turns mutations of one CellularController into changeset entries held by a
 * BridgeCounterPointObject that wraps that controller. The controller's setters call setAttribute
 * before they assign the field, so the getter called here still returns the old value. A
 * SimpleChangeset of the old and new values is appended only when the two differ. addToCollection
 * and removeFromCollection log CollectionChangeset ADD and DELETE entries for the SIM object
 * collection.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class  CellularControllerHelper extends CounterPointObjectHelper {

 /**
  * Controller whose current getter values serve as the old side of each recorded change.
  */
 private CellularController cellularController ;
 /**
  * Wraps the same controller, and every entry built in this class is appended to its changeset.
  */
 private BridgeCounterPointObject bridge;  

 
public CellularControllerHelper(CellularController cellularController)
{
this.cellularController = cellularController;
this.bridge = new BridgeCounterPointObject(cellularController);
}

/**
 * Only the GSMSIMOBJECT key is handled, and any other key records nothing. The value must be a
 * GSMSimObject, or the cast throws ClassCastException.
 */
public void addToCollection( int attrKey, CounterPointObject  value ) {
if(  CellularController.ATTRIBUTE.GSMSIMOBJECT.ordinal() == attrKey   ) {
   	   // Hibernate.initialize forces the SIM object's controller reference to load if it is an
   	   // uninitialized proxy, before the SIM object goes into the changeset.
   	   Hibernate.initialize(((GSMSimObject) value).getCellController());
   	   // An old value of null and the added object as the new value mark an ADD.
   	   CollectionChangeset change = new CollectionChangeset( attrKey, null, value, CollectionChangeset.OPERATION.ADD );
   	   DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
   	   } 
}

public void mergeChangeset( CounterPointObject cpObject , Changeset[] changes ) {
}

public boolean equals( CounterPointObject cpObj1 , CounterPointObject cpObj2 ) {
return false;
}

public void removeFromCollection( int attrKey, CounterPointObject  value  ) {
if(  CellularController.ATTRIBUTE.GSMSIMOBJECT.ordinal() == attrKey   ) {
   	   Hibernate.initialize(((GSMSimObject) value).getCellController());
   	   // Mirrors the ADD entry: the removed object is the old value and the new value is null.
   	   CollectionChangeset change = new CollectionChangeset( attrKey, value, null, CollectionChangeset.OPERATION.DELETE );
   	   DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
   	   } 
}

/**
 * Dispatches on the enum ordinal. For example, setControllerName("b") on a controller named "a"
 * arrives as key 3, and because "a" and "b" differ it appends SimpleChangeset(3, "a", "b"). Keys
 * with no branch here, including GSMSIMOBJECT, record nothing.
 */
public void setAttribute(int attrKey, Object value) {
if(  CellularController.ATTRIBUTE.CHV1CODE.ordinal() == attrKey   ) {
Object newChv1Code = value;
Object oldChv1Code =  this.cellularController.getChv1Code();
// Values that DatamodelHelperUtil.isEquals judges equal are skipped, so setting the same value
// again leaves the changeset untouched. Every branch below repeats this pattern.
if ( ! DatamodelHelperUtil.isEquals( newChv1Code , oldChv1Code ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldChv1Code, newChv1Code );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.ENCRYPTIONTYPE.ordinal() == attrKey   ) {
Object newEncryptionType = value;
Object oldEncryptionType =  this.cellularController.getEncryptionType();
if ( ! DatamodelHelperUtil.isEquals( newEncryptionType , oldEncryptionType ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldEncryptionType, newEncryptionType );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.CELLULARPORT.ordinal() == attrKey   ) {
Object newCellularPort = value;
Object oldCellularPort =  this.cellularController.getCellularPort();
if ( ! DatamodelHelperUtil.isEquals( newCellularPort , oldCellularPort ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldCellularPort, newCellularPort );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.CONTROLLERNAME.ordinal() == attrKey   ) {
Object newControllerName = value;
Object oldControllerName =  this.cellularController.getControllerName();
if ( ! DatamodelHelperUtil.isEquals( newControllerName , oldControllerName ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldControllerName, newControllerName );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.CONTROLLERLOCATION.ordinal() == attrKey   ) {
Object newControllerLocation = value;
Object oldControllerLocation =  this.cellularController.getControllerLocation();
if ( ! DatamodelHelperUtil.isEquals( newControllerLocation , oldControllerLocation ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldControllerLocation, newControllerLocation );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.SIMSLOT.ordinal() == attrKey   ) {
Object newSimSlot = value;
Object oldSimSlot =  this.cellularController.getSimSlot();
if ( ! DatamodelHelperUtil.isEquals( newSimSlot , oldSimSlot ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldSimSlot, newSimSlot );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.FAILOVERTIME.ordinal() == attrKey   ) {
Object newFailOverTime = value;
Object oldFailOverTime =  this.cellularController.getFailOverTime();
if ( ! DatamodelHelperUtil.isEquals( newFailOverTime , oldFailOverTime ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldFailOverTime, newFailOverTime );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.MAXRETRIES.ordinal() == attrKey   ) {
Object newMaxRetries = value;
Object oldMaxRetries =  this.cellularController.getMaxRetries();
if ( ! DatamodelHelperUtil.isEquals( newMaxRetries , oldMaxRetries ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldMaxRetries, newMaxRetries );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.PROFILENUMBER.ordinal() == attrKey   ) {
Object newProfileNumber = value;
Object oldProfileNumber =  this.cellularController.getProfileNumber();
if ( ! DatamodelHelperUtil.isEquals( newProfileNumber , oldProfileNumber ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldProfileNumber, newProfileNumber );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularController.ATTRIBUTE.ISPRIMARY.ordinal() == attrKey   ) {
Object newIsPrimary = value;
// isIsPrimary's boolean is boxed to Boolean so it can be compared with the boxed value passed by
// setIsPrimary.
Object oldIsPrimary =  this.cellularController.isIsPrimary();
if ( ! DatamodelHelperUtil.isEquals( newIsPrimary , oldIsPrimary ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldIsPrimary, newIsPrimary );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}
}
}
