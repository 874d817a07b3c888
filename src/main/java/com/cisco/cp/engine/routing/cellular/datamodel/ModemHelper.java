/*
 * Turns Modem setter calls into SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject wrapped around that modem. Modem's setters call setAttribute before
 * assigning their field, so the getter read here returns the old value. A change is recorded only
 * when that value differs from the incoming one.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper Implementation class to Track changes of Modem object.
 */
public class ModemHelper extends CounterPointObjectHelper {
    /**
     * The modem whose getters supply the old value of each attribute.
     */
    private Modem modem;
    private BridgeCounterPointObject bridge;

    public ModemHelper(Modem modem) {
        this.modem = modem;
        // Modem caches this helper, so every tracked change of one modem goes through this single
        // bridge.
        bridge = new BridgeCounterPointObject(modem);
    }

    @Override
    public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,
            com.cisco.cp.engine.datamodel.CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Dispatches on Modem.ATTRIBUTE ordinals; a key matching none of them records nothing.
        if (Modem.ATTRIBUTE.MODEMTYPE.ordinal() == attrKey) {
            Object newModemType = value;
            Object oldModemType = modem.getModemType();
            // Example: modemType "A" set to "B" records (MODEMTYPE ordinal 0, "A", "B"); a second
            // "B" after the field holds "B" records nothing.
            if (!DatamodelHelperUtil.isEquals(newModemType, oldModemType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModemType, newModemType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Modem.ATTRIBUTE.ASSOCIATEDINTERFACETYPE.ordinal() == attrKey) {
            Object newAssociatedInterfaceType = value;
            Object oldAssociatedInterfaceType = modem.getAssociatedInterfaceType();
            if (!DatamodelHelperUtil.isEquals(newAssociatedInterfaceType, oldAssociatedInterfaceType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAssociatedInterfaceType, newAssociatedInterfaceType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Modem.ATTRIBUTE.PORTLOCATION.ordinal() == attrKey) {
            Object newPortLocation = value;
            Object oldPortLocation = modem.getPortLocation();
            if (!DatamodelHelperUtil.isEquals(newPortLocation, oldPortLocation)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPortLocation, newPortLocation);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Modem.ATTRIBUTE.HARDWARENAME.ordinal() == attrKey) {
            Object newHardwareName = value;
            Object oldHardwareName = modem.getHardwareName();
            if (!DatamodelHelperUtil.isEquals(newHardwareName, oldHardwareName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldHardwareName, newHardwareName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Modem.ATTRIBUTE.SUPPORTEDIOS.ordinal() == attrKey) {
            Object newSupportedIos = value;
            // The primitive getter result is boxed here, and Modem passes the new value boxed too,
            // so isEquals compares two Boolean objects.
            Object oldSupportedIos = modem.isSupportedIos();
            if (!DatamodelHelperUtil.isEquals(newSupportedIos, oldSupportedIos)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedIos, newSupportedIos);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Modem.ATTRIBUTE.SUPPORTEDDEVICE.ordinal() == attrKey) {
            Object newSupportedDevice = value;
            // Same boxing as the supportedIos branch, so true against true records nothing.
            Object oldSupportedDevice = modem.isSupportedDevice();
            if (!DatamodelHelperUtil.isEquals(newSupportedDevice, oldSupportedDevice)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedDevice, newSupportedDevice);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
