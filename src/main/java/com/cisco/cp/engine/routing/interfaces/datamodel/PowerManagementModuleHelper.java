/*
 * Turns edits on a PowerManagementModule into changeset entries in the changeset of a bridge
 * wrapped around that module. Attribute writes become SimpleChangeset entries only when isEquals
 * reports the new value differs from the one the module's getter still returns. Schedule
 * membership becomes ADD or DELETE CollectionChangeset entries. The module calls into this helper
 * before updating its own state, and the comparisons depend on that order.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PowerManagementModuleHelper extends com.cisco.cp.engine.datamodel.CounterPointObjectHelper {
    /**
     * Supplies the old values through its getters; it must not yet hold the new value when
     * setAttribute runs.
     */
    private com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule powerManagementModule;

    /**
     * All entries go into this bridge's changeset, which belongs to the same module.
     */
    private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;

    /**
     * The Constructor to be passed a PowerManagementModule object to to help
     * track its changesets
     * 
     * @param powerManagementModule
     */
    public PowerManagementModuleHelper(
            com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule powerManagementModule) {
        this.powerManagementModule = powerManagementModule;
        this.bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(powerManagementModule);
    }

    /**
     * Adds Item of changeset type 'ADD' for the associate objects from a new
     * collection
     * 
     * 
     */
    public void addToCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
        // Only the SCHEDULE key is recorded; an ADD has a null old value and the schedule as its
        // new value.
        if (PowerManagementModule.ATTRIBUTE.SCHEDULE.ordinal() == attrKey) {
            com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attrKey, null, value,
                    com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    /**
     * NOT USED
     * 
     */
    public void mergeChangeset(
            com.cisco.cp.engine.datamodel.CounterPointObject cpObject,
            Changeset[] changes)       {
        return;
    }

    /**
     * NOT USED
     * 
     * @return false
     */
    public boolean equals(
            com.cisco.cp.engine.datamodel.CounterPointObject cpObj1,
            com.cisco.cp.engine.datamodel.CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Adds a {@link CollectionChangeset} of type- 'DELETE' to the internal
     * changeset collection to register the fact that this object has been
     * deleted from belonging collection
     * 
     */
    public void removeFromCollection(int attrKey, com.cisco.cp.engine.datamodel.CounterPointObject value) {
        // A DELETE has the removed schedule as its old value and null as its new value; other keys
        // are ignored.
        if (PowerManagementModule.ATTRIBUTE.SCHEDULE.ordinal() == attrKey) {
            com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(
                    attrKey, value, null,
                    com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    /**
     * Adds a {@link SimpleChangeset} when a basic attribute gets a new value
     * 
     */
    public void setAttribute(int attrKey, Object value) {
        // Example: setPowerStatus(1) while the status is 0 records SimpleChangeset(0, 0, 1),
        // because POWERSTATUS has ordinal 0. Calling setPowerStatus(0) again records nothing.
        if (PowerManagementModule.ATTRIBUTE.POWERSTATUS.ordinal() == attrKey) {
            final Object newPowerStatus = value;
            // The int getter result is boxed, so isEquals compares two Integer objects.
            final Object oldPowerStatus = this.powerManagementModule.getPowerStatus();
            if (!DatamodelHelperUtil.isEquals(newPowerStatus, oldPowerStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPowerStatus, newPowerStatus);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (PowerManagementModule.ATTRIBUTE.LOCATION.ordinal() == attrKey) {
            final Object newLocation = value;
            // Reads the location before the setter assigns it, which gives the true previous
            // value.
            final Object oldLocation = this.powerManagementModule.getLocation();
            if (!DatamodelHelperUtil.isEquals(newLocation, oldLocation)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLocation, newLocation);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (PowerManagementModule.ATTRIBUTE.POWERCONSUMPTION.ordinal() == attrKey) {
            final Object newPowerConsumption = value;
            // For a new module this old value is the default empty string.
            final Object oldPowerConsumption = this.powerManagementModule.getPowerConsumption();
            if (!DatamodelHelperUtil.isEquals(newPowerConsumption, oldPowerConsumption)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPowerConsumption, newPowerConsumption);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (PowerManagementModule.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            // DESCRIPTION is the last key handled here; SCHEDULE and any unknown key record
            // nothing, since schedule changes arrive through the collection methods.
            final Object newDescription = value;
            final Object oldDescription = this.powerManagementModule.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }
}
