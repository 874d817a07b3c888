/*
 * Records time zone changes of a PanoModule into the changeset of a BridgeCounterPointObject that
 * wraps it. Only setAttribute does any work, and only for the TIMEZONE key. Collection updates and
 * merges are accepted and ignored, and the two-object equals always answers false.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The helper class handles all the synchronization related logic.
 * 
 */
public class PanoModuleHelper extends CounterPointObjectHelper {

    private PanoModule panoModule;
    private BridgeCounterPointObject bridge;

    /**
     * Helper class for PanoModule
     * 
     * @param panoModule
     *            instance of PanoModule
     */
    public PanoModuleHelper(final PanoModule panoModule) {
        this.panoModule = panoModule;
        this.bridge = new BridgeCounterPointObject(this.panoModule);
    }

    @Override
    public void addToCollection(final int attrKey, final CounterPointObject value) {

    }

    @Override
    public void mergeChangeset(final CounterPointObject cpObj, final Changeset[] changes) {

    }

    @Override
    public boolean equals(final CounterPointObject cpObj1, final CounterPointObject cpObj2) {

        return false;
    }

    @Override
    public void removeFromCollection(final int attrKey, final CounterPointObject value) {
    }

    @Override
    public void setAttribute(final int attrKey, final Object value) {
        Object newValue;
        Object oldValue;

        // Any other key is ignored. The old value comes from getTimeZone(), so this call must
        // happen before the field changes, as setTimeZone does; a new value equal to the stored
        // one records nothing.
        if (PanoModule.ATTRIBUTE.TIMEZONE.ordinal() == attrKey) {
            newValue = value;
            oldValue = this.panoModule.getTimeZone();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

    }

}
