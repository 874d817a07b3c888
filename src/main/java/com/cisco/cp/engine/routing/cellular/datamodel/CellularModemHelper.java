/*
 * Records CellularModem attribute changes as changesets on a BridgeCounterPointObject wrapped
 * around one modem. CellularModem creates one helper per instance and calls setAttribute from each
 * setter before the setter writes its field. setAttribute picks a branch by ATTRIBUTE ordinal and
 * reads the still-unchanged old value through the modem's getter. If DatamodelHelperUtil.isEquals
 * reports the two values as different, it adds a SimpleChangeset holding the key and both values
 * to the bridge's changeset.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

@SuppressWarnings("all")
public class CellularModemHelper
extends CounterPointObjectHelper 
{
    /**
     * The modem whose getters supply the old value in every setAttribute branch.
     */
    private CellularModem cellularModem;
    /**
     * Holds the changeset that all recorded changes for this modem are added to.
     */
    private BridgeCounterPointObject bridge;
    
    public CellularModemHelper(CellularModem cellularModem)
    {
        this.cellularModem = cellularModem;
        // Built once per helper, so every change recorded through this helper goes to the same
        // bridge's changeset.
        this.bridge = new BridgeCounterPointObject(this.cellularModem);
    }

    public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
    {
    }

    public void setAttribute(int attrKey, java.lang.Object value)
    {
        // Keys are compared against ATTRIBUTE ordinals in declaration order. A key that matches no
        // branch records nothing; this includes ordinals 0 to 5, such as MODEMTYPE.
        if (CellularModem.ATTRIBUTE.CURRENTCALLSTATUS.ordinal() == attrKey)
        {
            java.lang.Object newCurrentCallStatus = value; 
            // Correct only because the setter has not yet assigned its field; if the setter
            // assigned first, this would equal the new value and nothing would be recorded.
            java.lang.Object oldCurrentCallStatus = cellularModem.getCurrentCallStatus();
            // When isEquals reports the values as equal, nothing is recorded. For example, a field
            // already at "X" that is set to "X" produces no changeset.
            if (!DatamodelHelperUtil.isEquals(newCurrentCallStatus, oldCurrentCallStatus)) 
            {
                // The argument order is key, old value, new value; for CURRENTCALLSTATUS the key
                // is 6.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentCallStatus, newCurrentCallStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.FIRMWAREVERSION.ordinal() == attrKey)
        {
            java.lang.Object newFirmwareVersion = value; 
            java.lang.Object oldFirmwareVersion = cellularModem.getFirmwareVersion();
            if (!DatamodelHelperUtil.isEquals(newFirmwareVersion, oldFirmwareVersion)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFirmwareVersion, newFirmwareVersion);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.CURRENTSERVICESTATUS.ordinal() == attrKey)
        {
            java.lang.Object newCurrentServiceStatus = value; 
            java.lang.Object oldCurrentServiceStatus = cellularModem.getCurrentServiceStatus();
            if (!DatamodelHelperUtil.isEquals(newCurrentServiceStatus, oldCurrentServiceStatus)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentServiceStatus, newCurrentServiceStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.CURRENTROAMING.ordinal() == attrKey)
        {
            java.lang.Object newCurrentRoaming = value; 
            java.lang.Object oldCurrentRoaming = cellularModem.getCurrentRoaming();
            if (!DatamodelHelperUtil.isEquals(newCurrentRoaming, oldCurrentRoaming)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentRoaming, newCurrentRoaming);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.HARDWAREVERSION.ordinal() == attrKey)
        {
            java.lang.Object newHardwareVersion = value; 
            java.lang.Object oldHardwareVersion = cellularModem.getHardwareVersion();
            if (!DatamodelHelperUtil.isEquals(newHardwareVersion, oldHardwareVersion)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHardwareVersion, newHardwareVersion);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.MODEMTEMPERATURE.ordinal() == attrKey)
        {
            java.lang.Object newModemTemperature = value; 
            java.lang.Object oldModemTemperature = cellularModem.getModemTemperature();
            if (!DatamodelHelperUtil.isEquals(newModemTemperature, oldModemTemperature)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModemTemperature, newModemTemperature);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.SUPPORTEDMODEM.ordinal() == attrKey)
        {
            java.lang.Object newSupportedModem = value; 
            // The primitive from isSupportedModem() is autoboxed, and the new value already
            // arrives as a Boolean from setSupportedModem, so isEquals compares two Boolean
            // objects.
            java.lang.Object oldSupportedModem = cellularModem.isSupportedModem();
            if (!DatamodelHelperUtil.isEquals(newSupportedModem, oldSupportedModem)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedModem, newSupportedModem);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.CURRENTRSSI.ordinal() == attrKey)
        {
            java.lang.Object newCurrentRssi = value; 
            java.lang.Object oldCurrentRssi = cellularModem.getCurrentRssi();
            if (!DatamodelHelperUtil.isEquals(newCurrentRssi, oldCurrentRssi)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCurrentRssi, newCurrentRssi);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.CELLMODEMTYPE.ordinal() == attrKey)
        {
            java.lang.Object newCellModemType = value; 
            java.lang.Object oldCellModemType = cellularModem.getCellModemType();
            if (!DatamodelHelperUtil.isEquals(newCellModemType, oldCellModemType)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCellModemType, newCellModemType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.MODEMNUMBER.ordinal() == attrKey)
        {
            java.lang.Object newModemNumber = value; 
            java.lang.Object oldModemNumber = cellularModem.getModemNumber();
            if (!DatamodelHelperUtil.isEquals(newModemNumber, oldModemNumber)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModemNumber, newModemNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.SERVICEPROVIDER.ordinal() == attrKey)
        {
            java.lang.Object newServiceProvider = value; 
            java.lang.Object oldServiceProvider = cellularModem.getServiceProvider();
            if (!DatamodelHelperUtil.isEquals(newServiceProvider, oldServiceProvider)) 
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceProvider, newServiceProvider);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CellularModem.ATTRIBUTE.ROUTERTYPE.ordinal() == attrKey)
        {
            java.lang.Object newRouterType = value; 
            // ROUTERTYPE, ordinal 17, is the last branch; a key of 18 or above matches no branch.
            java.lang.Object oldRouterType = cellularModem.getRouterType();
            if (!DatamodelHelperUtil.isEquals(newRouterType, oldRouterType)) 
            {
                // Follows the same key, old, new order as every other branch.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRouterType, newRouterType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

    public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1, com.cisco.cp.engine.datamodel.CounterPointObject cpObj2)
    {
        return false;
    }

    public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[] changes)
    {
    }

    public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value)
    {
    }

}
