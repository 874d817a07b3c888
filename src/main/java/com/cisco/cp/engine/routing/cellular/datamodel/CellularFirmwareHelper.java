/*
 * Records changes to one CellularFirmware as SimpleChangeset entries on a BridgeCounterPointObject
 * that wraps it. All of the firmware's attributes are scalar, so setAttribute is the only method
 * here that records anything.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class  CellularFirmwareHelper extends CounterPointObjectHelper {

 private CellularFirmware cellularFirmware ;
 private BridgeCounterPointObject bridge;  

 
public CellularFirmwareHelper(CellularFirmware cellularFirmware)
{
this.cellularFirmware = cellularFirmware;
this.bridge = new BridgeCounterPointObject(cellularFirmware);
}

public void addToCollection( int attrKey, CounterPointObject  value ) {
}

public void mergeChangeset( CounterPointObject cpObject , Changeset[] changes ) {
}

public boolean equals( CounterPointObject cpObj1 , CounterPointObject cpObj2 ) {
return false;
}

public void removeFromCollection( int attrKey, CounterPointObject  value  ) {
}

/**
 * The setters call this before they assign, so each getter still returns the old value. For
 * example, setSlotStr(3) on slot 2 appends SimpleChangeset(2, 2, 3), where the key 2 is SLOTSTR's
 * ordinal. Equal values and keys without a branch add nothing.
 */
public void setAttribute(int attrKey, Object value) {
if(  CellularFirmware.ATTRIBUTE.UPGRADEFIRMWARE.ordinal() == attrKey   ) {
Object newUpgradeFirmware = value;
// The primitive getter results are boxed to Boolean or Integer so they can be compared with the
// boxed new value.
Object oldUpgradeFirmware =  this.cellularFirmware.isUpgradeFirmware();
if ( ! DatamodelHelperUtil.isEquals( newUpgradeFirmware , oldUpgradeFirmware ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldUpgradeFirmware, newUpgradeFirmware );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularFirmware.ATTRIBUTE.MODEMTYPE.ordinal() == attrKey   ) {
Object newModemType = value;
Object oldModemType =  this.cellularFirmware.getModemType();
if ( ! DatamodelHelperUtil.isEquals( newModemType , oldModemType ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldModemType, newModemType );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}else if(  CellularFirmware.ATTRIBUTE.SLOTSTR.ordinal() == attrKey   ) {
Object newSlotStr = value;
Object oldSlotStr =  this.cellularFirmware.getSlotStr();
if ( ! DatamodelHelperUtil.isEquals( newSlotStr , oldSlotStr ) ) {
SimpleChangeset change = new SimpleChangeset( attrKey, oldSlotStr, newSlotStr );
DatamodelHelperUtil.addToChangeSet( this.bridge.getChangeset() , change );
} 
}
}
}
