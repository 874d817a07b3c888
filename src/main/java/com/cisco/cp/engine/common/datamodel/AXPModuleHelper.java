package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The Class AXPModuleHelper.
 */
public class AXPModuleHelper extends CounterPointObjectHelper {

    /** The AX p_ module. */
    private AXPModule aXPModule;

    /**
     * Instantiates a new aXP module helper.
     * 
     * @param aXPModule
     *            the AX p_ module
     */
    public AXPModuleHelper(AXPModule aXPModule) {
        // The module is read through its getters to get each attribute's old value. For that
        // reason the module setters must call setAttribute before assigning their fields.
        this.aXPModule = aXPModule;
        // Changes are appended to this bridge's changeset. Each helper holds its own bridge around
        // the one module it serves.
        this.bridge = new BridgeCounterPointObject(aXPModule);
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
        // Keys are AXPModule.ATTRIBUTE ordinals: 15, 16 and 17 for the three attributes handled
        // here. Any other key falls through and records nothing.
        if (AXPModule.ATTRIBUTE.ADMINUSERNAME.ordinal() == attrKey) {
            Object newAdminUserName = value;
            Object oldAdminUserName = aXPModule.getAdminUserName();
            // Setting the same value again adds no entry, so repeated sets do not grow the
            // changeset. Null comparison is left to DatamodelHelperUtil.isEquals.
            if (DatamodelHelperUtil.isEquals(newAdminUserName, oldAdminUserName) == false) {
                change = new SimpleChangeset(attrKey, oldAdminUserName, newAdminUserName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPModule.ATTRIBUTE.ADMINPASSWORD.ordinal() == attrKey) {
            Object newAdminPassword = value;
            Object oldAdminPassword = aXPModule.getAdminPassword();
            if (DatamodelHelperUtil.isEquals(newAdminPassword, oldAdminPassword) == false) {
                change = new SimpleChangeset(attrKey, oldAdminPassword, newAdminPassword);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AXPModule.ATTRIBUTE.DISCOVERYCOMPLETED.ordinal() == attrKey) {
            Object newDiscoveryCompleted = value;
            // The primitive getter result is boxed so it can be compared with the boxed new value
            // and stored as the old value of the change.
            Object oldDiscoveryCompleted = aXPModule.isDiscoveryCompleted();
            if (DatamodelHelperUtil.isEquals(newDiscoveryCompleted, oldDiscoveryCompleted) == false) {
                change = new SimpleChangeset(attrKey, oldDiscoveryCompleted, newDiscoveryCompleted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

    }

}
