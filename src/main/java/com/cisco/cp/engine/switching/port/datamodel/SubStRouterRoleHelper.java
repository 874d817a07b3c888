/*
 * Turns native VLAN association calls from SubStRouterRole into collection changesets on a bridge
 * that wraps that role. addToCollection records an ADD with the VLAN as the new value and
 * removeFromCollection records a DELETE with it as the old value. Both act only when the key
 * equals the NATIVEVLAN ordinal, 2, and ignore every other key.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class SubStRouterRoleHelper extends CounterPointObjectHelper {

    private SubStRouterRole subStRouterRole;

    private BridgeCounterPointObject bridge;

    public SubStRouterRoleHelper(SubStRouterRole subStRouterRole) {
        this.subStRouterRole = subStRouterRole;
        // One bridge per helper, and the role caches one helper, so all native VLAN changes of a
        // role land in the same bridge changeset.
        bridge = new BridgeCounterPointObject(subStRouterRole);
    }

    @Override
    public void setAttribute(int attrKey, Object value) {


    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        if(SubStRouterRole.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
            // Old value null and new value the VLAN mark an addition; the removal below swaps the
            // two.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // A key of 0 or 1, NAME or PORT, falls through with nothing recorded.
        if(SubStRouterRole.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }
}
