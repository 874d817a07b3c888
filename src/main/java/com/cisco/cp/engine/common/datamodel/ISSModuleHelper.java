/*
 * Records time-zone changes for one ISSModule. setTimeZone calls setAttribute before assigning,
 * and this helper reads the current value with getTimeZone. When DatamodelHelperUtil.isEquals
 * reports a difference, it appends a SimpleChangeset of key, old and new value to its bridge's
 * changeset. The other hooks do nothing.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Change-tracking helper class for the ISSModule
 * 
 */
public class ISSModuleHelper extends CounterPointObjectHelper
{

    private ISSModule iSSModule;

    private BridgeCounterPointObject bridge;

    /**
     * The parameter must stay a single ISSModule, because ISSModule.getHelper looks this
     * constructor up by that exact type.
     */
    public ISSModuleHelper(ISSModule object)
    {
        this.iSSModule = object;
        this.bridge = new BridgeCounterPointObject(object);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {

        // Empty implementation
    }

    /**
     * Does nothing for this object
     * 
     * @param cpObject
     * @param changes
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {

        // Empty implementation
    }

    /**
     * Always returns false for this object
     * 
     * @param cpObj1
     * @param cpObj2
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {

        // Empty implementation
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {

        // Empty implementation

    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {

        // Only the TIMEZONE key, 15, is handled; any other key passes through without a record.
        if (ISSModule.ATTRIBUTE.TIMEZONE.ordinal() == attrKey)
        {
            Object newTimeZone = value;
            Object oldTimeZone = iSSModule.getTimeZone();
            if (!DatamodelHelperUtil.isEquals(newTimeZone, oldTimeZone))
            {
                // For example, changing the zone from null to a value records key 15 with old null
                // and the new string.
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldTimeZone, newTimeZone);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
    }

}
