/*
 * Records attribute changes of one WAASModule into the changeset of a BridgeCounterPointObject
 * that wraps it. The module's setters call setAttribute before they store the value, so the
 * module's getter still gives the old value here. When old and new differ under
 * DatamodelHelperUtil.isEquals, a SimpleChangeset of key, old value and new value is added. Only
 * the admin username, admin password and discovery-flag keys are handled; other keys and the
 * collection and merge overrides change nothing.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class WAASModuleHelper extends CounterPointObjectHelper {
    private WAASModule wAASModule;
	private BridgeCounterPointObject bridge;

    public WAASModuleHelper(WAASModule wAASModule) {
        this.wAASModule = wAASModule;
        this.bridge = new BridgeCounterPointObject(wAASModule);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Reports any two objects as unequal, even the same instance passed twice.
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void setAttribute(int attrKey, Object value) {

    	    	
		// The three checks are separate ifs rather than else-ifs, but at most one can match
		// because the ordinals are distinct.
		if (WAASModule.ATTRIBUTE.ADMINUSERNAME.ordinal() == attrKey) {
			Object newAdminUsername = value;
			Object oldAdminUsername = wAASModule.getAdminUsername();

			if (!DatamodelHelperUtil.isEquals(newAdminUsername,oldAdminUsername)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldAdminUsername, newAdminUsername);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
    	
		if (WAASModule.ATTRIBUTE.ADMINPASSWORD.ordinal() == attrKey) {
			Object newAdminPassword = value;
			Object oldAdminPassword = wAASModule.getAdminPassword();

			if (!DatamodelHelperUtil.isEquals(newAdminPassword,oldAdminPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldAdminPassword, newAdminPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
    	
		
		if (WAASModule.ATTRIBUTE.DISCOVERYCOMPLETED.ordinal() == attrKey) {
			Object newDiscoveryCompleted = value;
			// The boolean getter result is autoboxed to Boolean, so isEquals compares it with the
			// new value as an object.
			Object oldDiscoveryCompleted = wAASModule.isDiscoveryCompleted();

			if (!DatamodelHelperUtil.isEquals(newDiscoveryCompleted,oldDiscoveryCompleted)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDiscoveryCompleted, newDiscoveryCompleted);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}

    }

}
