/*
 * Records changes to the enable flag of a PowerSupply as SimpleChangeset entries in the changeset
 * of a BridgeCounterPointObject wrapping that PowerSupply. Only the ENABLEPOWERSUPPLY key is
 * handled; any other key records nothing.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.PowerSupply.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PowerSupplyHelper extends CounterPointObjectHelper {
	private PowerSupply powerSupply;
	private BridgeCounterPointObject bridge;

	public PowerSupplyHelper(PowerSupply powerSupply) {
		this.powerSupply = powerSupply;
		bridge = new BridgeCounterPointObject(powerSupply);
	}

	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	public void setAttribute(int attrKey, Object value) {
		if (ATTRIBUTE.ENABLEPOWERSUPPLY.ordinal() == attrKey) {
			Object newEnablePowerSupply = value;
			// The current value comes from the model, so this must run before the PowerSupply
			// stores the new one; otherwise old and new match and no change is recorded.
			Object oldEnablePowerSupply = powerSupply.isEnablePowerSupply();
			if (!DatamodelHelperUtil.isEquals(newEnablePowerSupply,
					oldEnablePowerSupply)) {
				// The entry holds the key, then the old value, then the new value.
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldEnablePowerSupply, newEnablePowerSupply);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}
}
