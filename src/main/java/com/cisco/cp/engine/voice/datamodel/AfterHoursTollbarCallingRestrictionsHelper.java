/*
 * Turns changes on an AfterHoursTollbarCallingRestrictions into changeset entries, which it
 * appends through a bridge to that object's changeset. Adding or removing a blocked pattern
 * records an ADD or DELETE collection entry, and a changed nextTag records its old and new values.
 * Other attribute keys are ignored, equals answers false, and mergeChangeset does nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class AfterHoursTollbarCallingRestrictionsHelper extends
		CounterPointObjectHelper {

	private AfterHoursTollbarCallingRestrictions afterHoursTollbarCallingRestrictions;
	/**
	 * Built once in the constructor; every entry is appended to bridge.getChangeset().
	 */
	private BridgeCounterPointObject bridge;

	public AfterHoursTollbarCallingRestrictionsHelper(
			AfterHoursTollbarCallingRestrictions afterHoursTollbarCallingRestrictions) {

		this.afterHoursTollbarCallingRestrictions = afterHoursTollbarCallingRestrictions;

		bridge = new BridgeCounterPointObject(
				afterHoursTollbarCallingRestrictions);

	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

		if (AfterHoursTollbarCallingRestrictions.ATTRIBUTE.BLOCKEDPATTERNLIST
				.ordinal() == attrKey) {
			// An ADD entry has no old value and the pattern as its new value; the DELETE entry
			// below is the reverse.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for every pair, including two references to the same object.
		return false;
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changeset) {

	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

		if (AfterHoursTollbarCallingRestrictions.ATTRIBUTE.BLOCKEDPATTERNLIST
				.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value,
					null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

	}

	@Override
	public void setAttribute(int attrKey, Object value) {

		if (AfterHoursTollbarCallingRestrictions.ATTRIBUTE.NEXTTAG.ordinal() == attrKey) {
			Object newNextTag = value;
			// The owner calls this before assigning its field, so getNextTag still returns the old
			// value, autoboxed as an Integer.
			Object oldNextTag = afterHoursTollbarCallingRestrictions.getNextTag();
			// An entry is added only when DatamodelHelperUtil.isEquals reports that the values
			// differ, so setting 1 over 1 records nothing.
			if (!DatamodelHelperUtil.isEquals(newNextTag, oldNextTag)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNextTag, newNextTag);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}

	}
}
