/*
 * Turns ModemLine setter calls into SimpleChangeset entries in the changeset of a
 * BridgeCounterPointObject built around the line. Each setter in ModemLine calls setAttribute
 * before storing, so the getter read here gives the old value. A change is recorded only when
 * isEquals finds a difference.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper Implementation class to Track changes of ModemLine object.
 */
public class ModemLineHelper extends CounterPointObjectHelper {
    /**
     * The line whose getters supply old values.
     */
    private ModemLine modemLine;
    private BridgeCounterPointObject bridge;

    public ModemLineHelper(ModemLine modemLine) {
        this.modemLine = modemLine;
        // Created once; ModemLine caches this helper, so all of that line's changes use this
        // bridge.
        bridge = new BridgeCounterPointObject(modemLine);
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
        // An attrKey that equals none of the four ModemLine.ATTRIBUTE ordinals records nothing.
        if (ModemLine.ATTRIBUTE.SLOTSTR.ordinal() == attrKey) {
            Object newSlotStr = value;
            Object oldSlotStr = modemLine.getSlotStr();
            // Example: dialerScript null set to "s1" records (DIALERSCRIPT ordinal 1, null, "s1");
            // setting "s1" again after the field holds it records nothing.
            if (!DatamodelHelperUtil.isEquals(newSlotStr, oldSlotStr)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSlotStr, newSlotStr);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModemLine.ATTRIBUTE.DIALERSCRIPT.ordinal() == attrKey) {
            Object newDialerScript = value;
            Object oldDialerScript = modemLine.getDialerScript();
            if (!DatamodelHelperUtil.isEquals(newDialerScript, oldDialerScript)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDialerScript, newDialerScript);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModemLine.ATTRIBUTE.MODEMINOUT.ordinal() == attrKey) {
            Object newModemInOut = value;
            // The primitive flag is boxed here, and the new value arrives boxed from the setter,
            // so two Booleans are compared.
            Object oldModemInOut = modemLine.isModemInOut();
            if (!DatamodelHelperUtil.isEquals(newModemInOut, oldModemInOut)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldModemInOut, newModemInOut);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (ModemLine.ATTRIBUTE.TRANSPORTINPUTTYPE.ordinal() == attrKey) {
            Object newTransportInputType = value;
            Object oldTransportInputType = modemLine.getTransportInputType();
            if (!DatamodelHelperUtil.isEquals(newTransportInputType, oldTransportInputType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTransportInputType, newTransportInputType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
