package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

/**
 * This class has implementations to provide functionality to all read and write
 * operations for DesktopRole. It handles only the local attributes for
 * DesktopRole and other functionalities handled with CounterPointObjectHelper.
 * All the local attributes and relationships added to the CollectionChangeset
 * for persistence
 * 
 */
public class DesktopRoleHelper extends CounterPointObjectHelper {
    private DesktopRole desktopRole;

    private BridgeCounterPointObject bridge;

    /**
     * Constructor for DesktopRoleHelper takes only one argument
     * DesktopRole
     * 
     * @param desktopRole
     */
    public DesktopRoleHelper(DesktopRole desktopRole) {
        this.desktopRole = desktopRole;
        // Each helper owns one bridge, and every change for this role is recorded on that bridge's
        // changeset.
        this.bridge = new BridgeCounterPointObject(this.desktopRole);
    }

    /**
     * Implementation of super class addToCollection method. For the access
     * VLAN attribute an ADD entry is added to the bridge changeset for
     * persistence; other attributes are ignored.
     * 
     * @param attrKey -
     *            Collection attribute type
     * @param value -
     *            CounterPointObject needs to add to Collection
     */
    public void addToCollection(int attrKey, CounterPointObject value) {

        // The key is compared with the enum ordinal, and any other key is dropped without notice.
        if (DesktopRole.ATTRIBUTE.ACCESSVLAN.ordinal() == attrKey) {
            // An ADD entry carries no old value and the VLAN as the new value.
            CollectionChangeset change = new CollectionChangeset(attrKey, null,
                    value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                change);
        }
    }

    /**
     * Implementation of super class removeFromCollection method. For the
     * access VLAN attribute a DELETE entry is added to the bridge changeset
     * for persistence; other attributes are ignored.
     * 
     * @param attrKey -
     *            Collection attribute type
     * @param value -
     *            CounterPointObject needs to remove from Collection
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        if (DesktopRole.ATTRIBUTE.ACCESSVLAN.ordinal() == attrKey) {
            // A DELETE entry carries the VLAN as the old value and no new value.
            CollectionChangeset change = new CollectionChangeset(attrKey,
                    value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                change);
        }
    }

    /**
     * Implementation of super class setAttribute method. No local attributes
     * are set here, so this does nothing.
     */
    public void setAttribute(int attrKey, Object value) {
      
    }

    /**
     * Always returns false; the two objects are never treated as equal here.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        return false; 
    }

    /**
     * Does nothing; no changeset is merged here.
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
       
    }
}
