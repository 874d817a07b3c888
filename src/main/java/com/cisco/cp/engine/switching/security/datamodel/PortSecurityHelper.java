/*
 * Records pending edits to a PortSecurity object as changesets held by a BridgeCounterPointObject
 * wrapped around it. setAttribute compares each incoming value with the object's current getter
 * value and records a SimpleChangeset only on a difference. PORT collection edits are recorded as
 * CollectionChangeset ADD or DELETE entries. Integer keys are PortSecurity.ATTRIBUTE ordinals.
 */
package com.cisco.cp.engine.switching.security.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortSecurityHelper extends CounterPointObjectHelper {

	/**
	 *  Creates a new PortSecurityHelper object
	 */
	public PortSecurityHelper(PortSecurity portSecurity) {
		this.portSecurity = portSecurity;
		// All changes from this helper accumulate in this one bridge's changeset.
		bridge = new BridgeCounterPointObject(portSecurity);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only PORT is handled as a collection; other keys are ignored. ADD carries null as the
		// old value and the element as the new one.
		if (PortSecurity.ATTRIBUTE.PORT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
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
		// DELETE carries the removed element as the old value and null as the new one.
		if (PortSecurity.ATTRIBUTE.PORT.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(
					attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			return;
		}
	}

	/**
	 * Records a changeset for the given attribute when the new value differs
	 * from the current one.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch follows the same steps: read the old value, compare, and record only on a
		// change. Unknown keys record nothing.
		if (PortSecurity.ATTRIBUTE.SECURITYSTATUS.ordinal() == attrKey) {
			Object newSecurityStatus = value;
			Object oldSecurityStatus = portSecurity.getSecurityStatus();
			if (!DatamodelHelperUtil.isEquals(newSecurityStatus, oldSecurityStatus)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldSecurityStatus, newSecurityStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.STICKYBEHAVIOR.ordinal() == attrKey) {
			Object newStickyBehavior = value;
			Object oldStickyBehavior = portSecurity.getStickyBehavior();
			if (!DatamodelHelperUtil.isEquals(newStickyBehavior, oldStickyBehavior)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldStickyBehavior, newStickyBehavior);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.VIOLATIONACTION.ordinal() == attrKey) {
			Object newViolationAction = value;
			Object oldViolationAction = portSecurity.getViolationAction();
			if (!DatamodelHelperUtil.isEquals(newViolationAction, oldViolationAction)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldViolationAction, newViolationAction);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.MAXIMUMADDRESSCOUNT.ordinal() == attrKey) {
			Object newMaximumAddressCount = value;
			Object oldMaximumAddressCount = portSecurity.getMaximumAddressCount();
			// For example, if getMaximumAddressCount() returns 1 and value is 3,
			// SimpleChangeset(MAXIMUMADDRESSCOUNT ordinal, 1, 3) is recorded. Passing 1 again
			// records nothing.
			if (!DatamodelHelperUtil.isEquals(newMaximumAddressCount, oldMaximumAddressCount)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldMaximumAddressCount, newMaximumAddressCount);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.AGINGSTATUS.ordinal() == attrKey) {
			// The aging status, time and type are independent keys, so changing one records
			// exactly one changeset.
			Object newAgingStatus = value;
			Object oldAgingStatus = portSecurity.getAgingStatus();
			if (!DatamodelHelperUtil.isEquals(newAgingStatus, oldAgingStatus)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAgingStatus, newAgingStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.AGINGTIME.ordinal() == attrKey) {
			Object newAgingTime = value;
			Object oldAgingTime = portSecurity.getAgingTime();
			if (!DatamodelHelperUtil.isEquals(newAgingTime, oldAgingTime)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAgingTime, newAgingTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortSecurity.ATTRIBUTE.AGINGTYPE.ordinal() == attrKey) {
			// This is the last handled attribute. Adding an attribute requires a matching branch
			// here, or writes to it are silently dropped.
			Object newAgingType = value;
			Object oldAgingType = portSecurity.getAgingType();
			if (!DatamodelHelperUtil.isEquals(newAgingType, oldAgingType)) {
				SimpleChangeset change = new SimpleChangeset(
						attrKey, oldAgingType, newAgingType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

	private PortSecurity portSecurity;
	private BridgeCounterPointObject bridge;
}
