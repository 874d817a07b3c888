/*
 * Turns setter calls on one POE into change records. For a known attribute key, setAttribute reads
 * the POE's current value through its getter and compares it with the new value. When they differ,
 * it builds a SimpleChangeset holding the key, the old value and the new value. It adds that
 * record to the changeset of a bridge object wrapped around the same POE. The design depends on
 * POE calling setAttribute before it stores the new value, so the getter still returns the old
 * one.
 */
package com.cisco.cp.engine.switching.poe.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class POEHelper extends CounterPointObjectHelper {
	private POE poe;
	/**
	 * Created once per helper around the same POE; its changeset gathers every change this helper
	 * records.
	 */
	private BridgeCounterPointObject bridge;

	public POEHelper(POE poe) {
		this.poe = poe;
		bridge = new BridgeCounterPointObject(poe);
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

	/**
	 * Keys are ATTRIBUTE ordinals, and a key matching none of them records nothing. Each branch
	 * compares new and old with DatamodelHelperUtil.isEquals and adds an entry only when that
	 * returns false, so setting an attribute to its current value leaves the changeset unchanged.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Tested by its own if rather than as part of the else-if chain below; the ordinals are
		// distinct, so at most one branch matches any key.
		if (POE.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey) {
			Object newInterfaceName = value;
			Object oldInterfaceName = poe.getInterfaceName();
			if (!DatamodelHelperUtil.isEquals(newInterfaceName, oldInterfaceName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldInterfaceName, newInterfaceName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		
		if (POE.ATTRIBUTE.POWERDEVICE.ordinal() == attrKey) {
			Object newPowerDevice = value;
			Object oldPowerDevice = poe.getPowerDevice();
			if (!DatamodelHelperUtil.isEquals(newPowerDevice, oldPowerDevice)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPowerDevice, newPowerDevice);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (POE.ATTRIBUTE.DEVICEPOWER.ordinal() == attrKey) {
			Object newDevicePower = value;
			Object oldDevicePower = poe.getDevicePower();
			if (!DatamodelHelperUtil.isEquals(newDevicePower, oldDevicePower)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDevicePower, newDevicePower);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (POE.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
			Object newPriority = value;
			// getPriority returns an int that is autoboxed to Integer, so old and new are both
			// Integer; for example, changing priority from 0 to 1 records key 3 with old 0 and new
			// 1.
			Object oldPriority = poe.getPriority();
			if (!DatamodelHelperUtil.isEquals(newPriority, oldPriority)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (POE.ATTRIBUTE.EXTENDEDMAXPOWER.ordinal() == attrKey) {
			Object newExtendedMaxPower = value;
			Object oldExtendedMaxPower = poe.getExtendedMaxPower();
			if (!DatamodelHelperUtil.isEquals(newExtendedMaxPower, oldExtendedMaxPower)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldExtendedMaxPower, newExtendedMaxPower);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (POE.ATTRIBUTE.MODE.ordinal() == attrKey) {
			Object newMode = value;
			// Boxed the same way as priority; MODE has ordinal 5, so setMode(STATIC_MODE) on a new
			// POE records key 5, old 0 and new 1.
			Object oldMode = poe.getMode();
			if (!DatamodelHelperUtil.isEquals(newMode, oldMode)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMode, newMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (POE.ATTRIBUTE.MAXPOWER.ordinal() == attrKey) {
			Object newMaxPower = value;
			Object oldMaxPower = poe.getMaxPower();
			if (!DatamodelHelperUtil.isEquals(newMaxPower, oldMaxPower)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxPower, newMaxPower);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
