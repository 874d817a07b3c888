/*
 * Converts RouterRole native VLAN link and unlink calls into ADD and DELETE collection changes.
 * These are appended to the changeset of a bridge wrapped around the role. Only the NATIVEVLAN key
 * is handled; setAttribute and mergeChangeset do nothing, and the two-argument equals returns
 * false for any pair.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class RouterRoleHelper extends CounterPointObjectHelper {
    
    private RouterRole routerRole;

    private BridgeCounterPointObject bridge;

    public RouterRoleHelper(RouterRole routerRole) {
        this.routerRole = routerRole;
        // There is one bridge per helper, so all of the role's recorded changes land in a single
        // changeset.
        bridge = new BridgeCounterPointObject(this.routerRole);
    }

    public void addToCollection(int attrKey, CounterPointObject value) {
        if (RouterRole.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
            // An ADD puts the VLAN as the new value with a null old value, and the DELETE below
            // reverses the two.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        }
    }

    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (RouterRole.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    public void setAttribute(int attrKey, Object value) {

    }
}
