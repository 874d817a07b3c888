/*
 * Turns edits to a VLANSettings object into changesets queued on a BridgeCounterPointObject built
 * around it. Edits to the port VLAN configurations collection become ADD or DELETE collection
 * changesets. Attribute edits become simple old/new changesets, recorded only when the value
 * actually changes. Every recorded change goes through DatamodelHelperUtil.addToChangeSet into the
 * bridge's changeset. setAttribute reads the old value from the VLANSettings getters, so it must
 * run before the field itself is updated.
 */
package com.cisco.cp.engine.switching.vlan.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Records changes made to a VLANSettings object as changesets on its bridge.
 */
public class VLANSettingsHelper extends CounterPointObjectHelper {
	/**
	 * Object whose current values supply the old side of each attribute changeset.
	 */
	private VLANSettings vLANSettings;
	private BridgeCounterPointObject bridge;

	public VLANSettingsHelper(VLANSettings vLANSettings) {
		this.vLANSettings = vLANSettings;
		// Each helper creates its own bridge, so all changes made through this helper accumulate
		// in the changeset returned by that bridge.
		this.bridge = new BridgeCounterPointObject(vLANSettings);
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		// Changesets are not merged for VLAN settings.
	}
	
	/**
	 * Records the addition of a port VLAN configuration.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the port VLAN configurations collection is tracked, and other attribute keys are
		// ignored. The value is cast without a check, so a value for this key that is not a
		// PortVlanConfiguration throws ClassCastException.
		if (VLANSettings.ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal() == attrKey) {
			// Forces the port and native VLAN to load, so the recorded changeset holds initialized
			// objects rather than lazy proxies.
			Hibernate.initialize(((PortVlanConfiguration) value).getPort());
			Hibernate
					.initialize(((PortVlanConfiguration) value).getNativeVlan());
			// An addition has no old value: old is null and new is the added configuration.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Records the removal of a port VLAN configuration.
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

		if (VLANSettings.ATTRIBUTE.PORTVLANCONFIGURATIONS.ordinal() == attrKey) {
			Hibernate.initialize(((PortVlanConfiguration) value).getPort());
			Hibernate
					.initialize(((PortVlanConfiguration) value).getNativeVlan());
			// A deletion mirrors the add: the removed configuration is the old value and new is
			// null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value,
					null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Records an attribute change when the new value differs from the current one.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Each branch compares the incoming value with the object's current value and records
		// nothing when they are equal. Keys that match no branch record nothing.
		if (VLANSettings.ATTRIBUTE.VLANID.ordinal() == attrKey) {
			Object newVlanId = value;
			Object oldVlanId = vLANSettings.getVlanId();
			if (!DatamodelHelperUtil.isEquals(newVlanId, oldVlanId)) {
				// Example: with a current VLAN ID of 10, a value of 10 adds nothing, while 20 adds
				// a changeset with old 10 and new 20.
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldVlanId, newVlanId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
		if (VLANSettings.ATTRIBUTE.NAME.ordinal() == attrKey) {
			Object newName = value;
			Object oldName = vLANSettings.getName();
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName,
						newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
		else if (VLANSettings.ATTRIBUTE.STATUS.ordinal() == attrKey) {
			Object newStatus = value;
			Object oldStatus = vLANSettings.getStatus();
			if (!DatamodelHelperUtil.isEquals(newStatus, oldStatus)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStatus,
						newStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (VLANSettings.ATTRIBUTE.TYPE.ordinal() == attrKey) {
			Object newType = value;
			Object oldType = vLANSettings.isType();
			if (!DatamodelHelperUtil.isEquals(newType, oldType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldType,
						newType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (VLANSettings.ATTRIBUTE.DEVICETYPE.ordinal() == attrKey) {
			Object newDeviceType = value;
			Object oldDeviceType = vLANSettings.getDeviceType();
			if (!DatamodelHelperUtil.isEquals(newDeviceType, oldDeviceType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDeviceType, newDeviceType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (VLANSettings.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
			Object newIpAddress = value;
			Object oldIpAddress = vLANSettings.getIpAddress();
			if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIpAddress, newIpAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (VLANSettings.ATTRIBUTE.SUBNET.ordinal() == attrKey) {
			Object newSubnet = value;
			Object oldSubnet = vLANSettings.getSubnet();
			if (!DatamodelHelperUtil.isEquals(newSubnet, oldSubnet)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSubnet,
						newSubnet);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (VLANSettings.ATTRIBUTE.VTPMODE.ordinal() == attrKey) {
			Object newVtpMode = value;
			Object oldVtpMode = vLANSettings.getVtpMode();
			if (!DatamodelHelperUtil.isEquals(newVtpMode, oldVtpMode)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldVtpMode, newVtpMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}

	
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Always false, so this helper never treats two objects as equal.
		return false;
	}
	
}
