package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * Change-tracking helper class for the GalaticaModule
 * 
 */
public class GalaticaModuleHelper extends CounterPointObjectHelper
{

    private GalaticaModule galaticaModule;

    private BridgeCounterPointObject bridge;

    /**
     * The helper is bound to one module. The bridge wraps it, but nothing in this class adds to
     * its changeset.
     */
    public GalaticaModuleHelper(GalaticaModule object)
    {
        this.galaticaModule = object;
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

    /**
     * Every key is ignored, so no change is ever recorded through this helper.
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {

    }

}
