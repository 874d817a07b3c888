package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The Class CUEModuleHelper.
 */
public class CUEModuleHelper extends CounterPointObjectHelper {

    /** The CUE module. */
    private CUEModule cUEModule;

    /**
     * Instantiates a new cUE module helper.
     * 
     * @param cUEModule
     *            the CUE module
     */
    public CUEModuleHelper(CUEModule cUEModule) {
        // Old values are read back through the module's getters. This is why the CUEModule setters
        // call setAttribute before assigning their fields.
        this.cUEModule = cUEModule;
        // Recorded changes go into this bridge's changeset. There is one bridge per helper, and so
        // one per module.
        this.bridge = new BridgeCounterPointObject(cUEModule);
    }

    /** The bridge. */
    private BridgeCounterPointObject bridge;

    /**
     * (non-Javadoc).
     * 
     * @param attrKey
     *            the attr key
     * @param value
     *            the value
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // This class does not have any collections for now.
        return;
    }

    /**
     * (non-Javadoc).
     * 
     * @param cpObject
     *            the cp object
     * @param changes
     *            the changes
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        // Need to traverse through all fields or collections if any and call
        // the getEquivalentAttribute method

    }

    /**
     * (non-Javadoc).
     * 
     * @param cpObj1
     *            the cp obj1
     * @param cpObj2
     *            the cp obj2
     * @return true, if successful
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        // Not implemented
        return false;
    }

    /**
     * (non-Javadoc).
     * 
     * @param attrKey
     *            the attr key
     * @param value
     *            the value
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        // This class does not have any collections for now.
        return;
    }

    /**
     * (non-Javadoc).
     * 
     * @param attrKey
     *            the attr key
     * @param value
     *            the value
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        SimpleChangeset change = null;
        // Keys are CUEModule.ATTRIBUTE ordinals: 15 for TIMEZONE, 16 for CONFIGURECUEMWI and 17
        // for SRSVENABLED. Unknown keys record nothing.
        if (CUEModule.ATTRIBUTE.TIMEZONE.ordinal() == attrKey) {
            Object newTimeZone = value;
            Object oldTimeZone = cUEModule.getTimeZone();
            // An unchanged value adds no entry, so setting the same time zone twice leaves the
            // changeset as it was.
            if (DatamodelHelperUtil.isEquals(newTimeZone, oldTimeZone) == false) {
                change = new SimpleChangeset(attrKey, oldTimeZone, newTimeZone);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CUEModule.ATTRIBUTE.CONFIGURECUEMWI.ordinal() == attrKey) {
            Object newConfigureCUEMWI = value;
            // The primitive result is boxed so it can be compared with the boxed new value and
            // carried as the old value of the change.
            Object oldConfigureCUEMWI = cUEModule.isConfigureCUEMWI();
            if (DatamodelHelperUtil.isEquals(newConfigureCUEMWI, oldConfigureCUEMWI) == false) {
                change = new SimpleChangeset(attrKey, oldConfigureCUEMWI, newConfigureCUEMWI);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CUEModule.ATTRIBUTE.SRSVENABLED.ordinal() == attrKey) {
            Object newSrsvEnabled = value;
            Object oldSrsvEnabled = cUEModule.isSrsvEnabled();
            if (DatamodelHelperUtil.isEquals(newSrsvEnabled, oldSrsvEnabled) == false) {
                change = new SimpleChangeset(attrKey, oldSrsvEnabled, newSrsvEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

    }

}
