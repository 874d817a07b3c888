/*
 * Records attribute changes on an AfterHoursTollbarOverride as change records. setAttribute
 * compares the incoming value with the value the override's getter returns now, and when they
 * differ it appends a SimpleChangeset of key, old value and new value to the changeset of a bridge
 * that wraps the override. The old value is read at call time, so a change is captured only if
 * this call comes before the override stores the new value.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class AfterHoursTollbarOverrideHelper extends CounterPointObjectHelper {

	/**
	 * The override whose getters supply the old values that are compared against incoming values.
	 */
	private AfterHoursTollbarOverride afterHoursTollbarOverride;
	
	/**
	 * Built once in the constructor around the same override, so every setAttribute call adds to
	 * the changeset this bridge returns.
	 */
	private BridgeCounterPointObject bridge;

	public AfterHoursTollbarOverrideHelper(
			AfterHoursTollbarOverride afterHoursTollbarOverride) {
		this.afterHoursTollbarOverride = afterHoursTollbarOverride;
		this.bridge = new BridgeCounterPointObject(afterHoursTollbarOverride);
	}

	@Override
	public void addToCollection(int aAttrKey, CounterPointObject aValue) {
		// does nothing
	}

	@Override
	public void mergeChangeset(CounterPointObject aCpObj, Changeset[] aChangeSet) {
		// does nothing
	}

	/**
	 * Reports any two objects as unequal, even the same instance passed twice.
	 */
	@Override
	public boolean equals(CounterPointObject aCpObj1, CounterPointObject aCpObj2) {
		// does nothing
		return false;
	}

	@Override
	public void removeFromCollection(int aAttrKey, CounterPointObject aValue) {
		// does nothing
	}

	@Override
	public void setAttribute(int aAttrKey, Object aValue) {
        // Keys are ordinals of AfterHoursTollbarOverride.ATTRIBUTE; a key that matches no branch
        // falls through and nothing is recorded.
        if (AfterHoursTollbarOverride.ATTRIBUTE.CLEARTIMEATHOUR.ordinal() == aAttrKey) {
        	Object newClearTimeAtHour = aValue;
        	Object oldClearTimeAtHour = afterHoursTollbarOverride.getClearTimeAtHour();
            // Equal values produce no entry: setting clearTimeAtHour to 5 when it is already 5
            // leaves the changeset untouched.
            if (!DatamodelHelperUtil.isEquals(newClearTimeAtHour, oldClearTimeAtHour)) {
                SimpleChangeset change = new SimpleChangeset(aAttrKey, oldClearTimeAtHour, newClearTimeAtHour);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AfterHoursTollbarOverride.ATTRIBUTE.LOGINTIMEOUT.ordinal() == aAttrKey) {
        	Object newLoginTimeout = aValue;
        	Object oldLoginTimeout = afterHoursTollbarOverride.getLoginTimeout();
            if (!DatamodelHelperUtil.isEquals(newLoginTimeout, oldLoginTimeout)) {
                SimpleChangeset change = new SimpleChangeset(aAttrKey, oldLoginTimeout, newLoginTimeout);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AfterHoursTollbarOverride.ATTRIBUTE.ENABLEOVERRIDE.ordinal() == aAttrKey) {
        	Object newEnableOverride = aValue;
        	// The boolean from isEnableOverride is boxed to a Boolean here, so it can be compared
        	// with the Object argument by isEquals.
        	Object oldEnableOverride = afterHoursTollbarOverride.isEnableOverride();
            if (!DatamodelHelperUtil.isEquals(newEnableOverride, oldEnableOverride)) {
                SimpleChangeset change = new SimpleChangeset(aAttrKey, oldEnableOverride, newEnableOverride);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (AfterHoursTollbarOverride.ATTRIBUTE.CLEARTIMEATMINUTE.ordinal() == aAttrKey) {
           	Object newClearTimeAtMinute = aValue;
           	Object oldClearTimeAtMinute = afterHoursTollbarOverride.getClearTimeAtMinute();
            if (!DatamodelHelperUtil.isEquals(newClearTimeAtMinute, oldClearTimeAtMinute)) {
                SimpleChangeset change = new SimpleChangeset(aAttrKey, oldClearTimeAtMinute, newClearTimeAtMinute);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
	}

}
