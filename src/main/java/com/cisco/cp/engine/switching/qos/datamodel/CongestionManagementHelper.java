/*
 * Turns a CongestionManagement setter call into a change record. setAttribute matches the key
 * against the ATTRIBUTE ordinals and reads that field's current value through its getter. When
 * DatamodelHelperUtil.isEquals finds the old and new values different, it adds a SimpleChangeset
 * of key, old value and new value to the changeset of a bridge wrapped around the data object.
 * Callers must invoke it before assigning the field, as the setters do.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CongestionManagementHelper extends CounterPointObjectHelper {

	private CongestionManagement congestionManagement;
	/**
	 * Created in the constructor and reused; its changeset collects every recorded change.
	 */
	private BridgeCounterPointObject bridge;

    /**
     * Keeps the data object for reading old values and wraps it in the bridge.
     */
    public CongestionManagementHelper(CongestionManagement congestionManagement) {
    	this.congestionManagement = congestionManagement;
    	this.bridge = new BridgeCounterPointObject(this.congestionManagement);
    }

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * Reports any two objects as unequal, whatever their contents.
	 */
	@Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
    	return false;
    	
    }

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
        // For example, key 0 with value "b" while getPolicer() returns "a" yields
        // SimpleChangeset(0, "a", "b"). A key outside 0 to 4 matches no branch and does nothing.
        if (CongestionManagement.ATTRIBUTE.POLICER.ordinal()==attrKey)  {
            Object newPolicer = value;
            Object oldPolicer = this.congestionManagement.getPolicer();

            // When isEquals reports a match nothing is added, so a repeated setter call with the
            // same value leaves the changeset unchanged.
            if (!DatamodelHelperUtil.isEquals(newPolicer, oldPolicer)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPolicer, newPolicer);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionManagement.ATTRIBUTE.PERCENTAGERATE.ordinal()==attrKey)  {
            Object newPercentageRate = value;
            Object oldPercentageRate = this.congestionManagement.getPercentageRate();

            if (!DatamodelHelperUtil.isEquals(newPercentageRate, oldPercentageRate)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPercentageRate, newPercentageRate);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionManagement.ATTRIBUTE.ABSOLUTERATE.ordinal()==attrKey)  {
            Object newAbsoluteRate = value;
            Object oldAbsoluteRate = this.congestionManagement.getAbsoluteRate();

            if (!DatamodelHelperUtil.isEquals(newAbsoluteRate, oldAbsoluteRate)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAbsoluteRate, newAbsoluteRate);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionManagement.ATTRIBUTE.PERCENTAGEREMAINING.ordinal()==attrKey)  {
            Object newPercentageRemaining = value;
            Object oldPercentageRemaining = this.congestionManagement.getPercentageRemaining();

            // Key 3 is compared only against getPercentageRemaining(); each branch reads its own
            // getter.
            if (!DatamodelHelperUtil.isEquals(newPercentageRemaining, oldPercentageRemaining)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPercentageRemaining, newPercentageRemaining);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CongestionManagement.ATTRIBUTE.RATESHAPING.ordinal()==attrKey)  {
            Object newRateShaping = value;
            Object oldRateShaping = this.congestionManagement.getRateShaping();

            if (!DatamodelHelperUtil.isEquals(newRateShaping, oldRateShaping)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRateShaping, newRateShaping);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
	}
}
