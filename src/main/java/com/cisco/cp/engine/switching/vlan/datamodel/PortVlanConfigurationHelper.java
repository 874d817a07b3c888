/*
 * Turns changes on a PortVlanConfiguration into change records appended to the changeset of a
 * BridgeCounterPointObject that wraps the configuration. setAttribute handles the five scalar
 * attributes and records a SimpleChangeset of old and new value only when they differ.
 * addToCollection and removeFromCollection record CollectionChangeset ADD and DELETE entries for
 * the port and native VLAN links. Keys are ATTRIBUTE ordinals, and keys not matched here are
 * ignored.
 */
package com.cisco.cp.engine.switching.vlan.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortVlanConfigurationHelper extends CounterPointObjectHelper  {

	/**
	 * Back-reference used to read each attribute's value before the change.
	 */
	private PortVlanConfiguration portVlanConfiguration;
	private BridgeCounterPointObject bridge ;
	
	public PortVlanConfigurationHelper(PortVlanConfiguration portVlanConfiguration) {
		this.portVlanConfiguration = portVlanConfiguration;
		// Every record built in this class is appended to this bridge's changeset.
		this.bridge = new BridgeCounterPointObject(portVlanConfiguration);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (PortVlanConfiguration.ATTRIBUTE.PORT.ordinal() == attrKey) {
			// An ADD has no old value, so the old slot is null and the new slot holds the linked
			// object.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					null,
					value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PortVlanConfiguration.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
					null,
					value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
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
		if (PortVlanConfiguration.ATTRIBUTE.PORT.ordinal() == attrKey) {
			// A DELETE mirrors the ADD: the removed object goes in the old slot and the new slot
			// is null.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value,
					null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PortVlanConfiguration.ATTRIBUTE.NATIVEVLAN.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value,
					null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} 
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		if (PortVlanConfiguration.ATTRIBUTE.OPERATINGMODE.ordinal() == attrKey) {
			Object newOperatingMode  = value;
			// Reads the current value through the getter, which still holds the old value because
			// the setter assigns its field only after this call returns.
			Object oldOperatingMode = portVlanConfiguration.getOperatingMode();
			// Setting a value equal to the current one records nothing, so the second of two
			// identical setOperatingMode calls leaves no record.
			if( ! DatamodelHelperUtil.isEquals(newOperatingMode , oldOperatingMode )) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOperatingMode, newOperatingMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortVlanConfiguration.ATTRIBUTE.ADMENCAPSULATION.ordinal() == attrKey) {
			Object newAdmEncapsulation  = value;
			// The int from the getter is autoboxed, so old and new are both Integer; changing 0 to
			// 2 records SimpleChangeset(1, 0, 2), where 1 is the ADMENCAPSULATION ordinal.
			Object oldAdmEncapsulation = portVlanConfiguration.getAdmEncapsulation();
			if( ! DatamodelHelperUtil.isEquals(newAdmEncapsulation , oldAdmEncapsulation )) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAdmEncapsulation, newAdmEncapsulation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortVlanConfiguration.ATTRIBUTE.TRUNKVLAN.ordinal() == attrKey) {
			Object newTrunkVlan  = value;
			Object oldTrunkVlan = portVlanConfiguration.getTrunkVlan();
			if( ! DatamodelHelperUtil.isEquals(newTrunkVlan , oldTrunkVlan )) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTrunkVlan, newTrunkVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortVlanConfiguration.ATTRIBUTE.ACCESSVLAN.ordinal() == attrKey) {
			Object newAccessVlan  = value;
			Object oldAccessVlan = portVlanConfiguration.getAccessVlan();
			if( ! DatamodelHelperUtil.isEquals(newAccessVlan , oldAccessVlan )) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldAccessVlan, newAccessVlan);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PortVlanConfiguration.ATTRIBUTE.OPERENCAPSULATION.ordinal() == attrKey) {
			Object newOperEncapsulation  = value;
			Object oldOperEncapsulation = portVlanConfiguration.getOperEncapsulation();
			if( ! DatamodelHelperUtil.isEquals(newOperEncapsulation , oldOperEncapsulation )) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOperEncapsulation, newOperEncapsulation);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
