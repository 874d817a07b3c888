/*
 * Records attribute changes of a PortPinout as change entries before the model applies them.
 * setAttribute maps the integer key to one of four attributes by comparing it with ATTRIBUTE
 * ordinals. It reads the current value through the PortPinout getter and adds a SimpleChangeset of
 * old and new value to the changeset exposed by a BridgeCounterPointObject built around the same
 * PortPinout. Because the old value is read from the model, callers have to invoke setAttribute
 * before storing the new value.
 */
package com.cisco.cp.engine.switching.alarm.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.switching.alarm.datamodel.PortPinout.ATTRIBUTE;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortPinoutHelper extends CounterPointObjectHelper {
	/**
	 * PortPinout whose getters supply the old value for each recorded change.
	 */
	private PortPinout portPinout;
	private BridgeCounterPointObject bridge;

	public PortPinoutHelper(PortPinout portPinout) {
		this.portPinout = portPinout;
		// The bridge wraps the same PortPinout, so the entries this helper records land in the
		// changeset tied to that object.
		bridge = new BridgeCounterPointObject(portPinout);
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
		// Keys are enum ordinals, so reordering ATTRIBUTE changes which branch a key selects; a
		// key that matches none of the four branches records nothing.
		if (ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
			Object newDescription = value;
			Object oldDescription = portPinout.getDescription();
			// Setting a value that isEquals treats as equal to the current one adds no entry, so
			// repeating the same set leaves the changeset as it was.
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.TRIGGERGROUPTYPE.ordinal() == attrKey) {
			Object newTriggerGroupType = value;
			Object oldTriggerGroupType = portPinout.getTriggerGroupType();
			if (!DatamodelHelperUtil.isEquals(newTriggerGroupType,
					oldTriggerGroupType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldTriggerGroupType, newTriggerGroupType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.SEVERITYGROUPTYPE.ordinal() == attrKey) {
			Object newSeverityGroupType = value;
			Object oldSeverityGroupType = portPinout.getSeverityGroupType();
			if (!DatamodelHelperUtil.isEquals(newSeverityGroupType,
					oldSeverityGroupType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSeverityGroupType, newSeverityGroupType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (ATTRIBUTE.CONTACTNUMBER.ordinal() == attrKey) {
			Object newContactNumber = value;
			Object oldContactNumber = portPinout.getContactNumber();
			if (!DatamodelHelperUtil.isEquals(newContactNumber,
					oldContactNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldContactNumber, newContactNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}
}
