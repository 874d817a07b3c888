/*
 * Records display-name changes of a CorDialPlanPermission as SimpleChangeset entries in a
 * BridgeCounterPointObject that wraps that object. Only the DISPLAYNAME key is handled; collection
 * add and remove calls are accepted but record nothing, and merging does nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CorDialPlanPermissionHelper extends CounterPointObjectHelper {
	
	private CorDialPlanPermission corDialPlanPermission;

	/**
	 * Created once per helper; its changeset collects the entries recorded by setAttribute.
	 */
	private BridgeCounterPointObject bridge;

	public CorDialPlanPermissionHelper(CorDialPlanPermission corDialPlanPermission) {

		this.corDialPlanPermission = corDialPlanPermission;
		this.bridge = new BridgeCounterPointObject(corDialPlanPermission);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Nothing to do here
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Nothing to do here
	}

	@Override
	public void setAttribute(int attrKey, Object value) {

		SimpleChangeset change;
		Object newAttVal;
		Object oldAttVal;

		// Other keys, including NAME and CORCUSTOMS, are ignored here.
		if (CorDialPlanPermission.ATTRIBUTE.DISPLAYNAME.ordinal() == attrKey) {

			newAttVal = value;
			oldAttVal = corDialPlanPermission.getDisplayName();

			// An unchanged value adds nothing; a change from null to "Local" stores null as the
			// old value and "Local" as the new one.
			if (!DatamodelHelperUtil.isEquals(newAttVal, oldAttVal)) {
				change = new SimpleChangeset(attrKey, oldAttVal, newAttVal);

				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

}
