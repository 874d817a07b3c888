/*
 * Binds a helper to one GlobalRole, holding the role and a BridgeCounterPointObject built around
 * it. The collection, merge and attribute hooks have empty bodies, so setting attributes or
 * changing collections through this helper appends no changeset entries.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * Helper class for {@link GlobalRole}
 */
public class GlobalRoleHelper extends CounterPointObjectHelper {
    private GlobalRole globalRole;
    private BridgeCounterPointObject bridge;

    /**
     * Both fields are fixed here from the single role passed in, and the bridge wraps that same
     * role.
     */
    public GlobalRoleHelper(GlobalRole globalRole) {
        this.globalRole = globalRole;
        this.bridge = new BridgeCounterPointObject(globalRole);
    }

    @Override
	public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    @Override
	public void setAttribute(int attrKey, Object value) {

    }
}
