package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * The Class ArgusModuleHelper.
 */
public class ArgusModuleHelper extends CounterPointObjectHelper {

    /** The Argus module. */
    private ArgusModule argusModule;

    /**
     * Instantiates a new argus module helper.
     * 
     * @param argusModule
     *            the Argus module
     */
    public ArgusModuleHelper(ArgusModule argusModule) {
        // The helper keeps the module it tracks. setAttribute on this helper has an empty body, so
        // no attribute change ever reaches the bridge's changeset.
        this.argusModule = argusModule;
        // Each helper owns one bridge wrapping its module. The module creates its helper lazily
        // and keeps that one helper for its lifetime, so there is one bridge per module instance.
        this.bridge = new BridgeCounterPointObject(argusModule);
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

    }

}
