/*
 * Turns edits to one NetworkObjectGroup into changeset entries appended to that group's changeset
 * through a bridge. setAttribute compares the incoming value with the group's current getter value
 * and records a SimpleChangeset only when they differ. It relies on the group calling it before
 * assigning the field. addToCollection and removeFromCollection record CollectionChangeset ADD and
 * DELETE entries for the four member sets. Before recording, they force Hibernate to load the
 * member's inner object. Keys that a method does not handle produce no entry.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class NetworkObjectGroupHelper extends CounterPointObjectHelper {
	private NetworkObjectGroup networkObjectGroup;
	private BridgeCounterPointObject bridge;

	public NetworkObjectGroupHelper(NetworkObjectGroup networkObjectGroup) {
		// The group that owns this helper; setAttribute reads its current values as the old side
		// of each change.
		this.networkObjectGroup = networkObjectGroup;
		// Created once per helper, so every entry lands in the same changeset of this group.
		bridge = new BridgeCounterPointObject(networkObjectGroup);
	}

	/**
	 * Dispatches on the attribute ordinal; the value is cast to the member type for that key, so a
	 * value of the wrong type throws ClassCastException before anything is recorded.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (NetworkObjectGroup.ATTRIBUTE.IPRANGE.ordinal() == attrKey) {
			// Hibernate.initialize forces the lazy object returned by getRangeObject to load
			// before the range is put into the changeset.
			Hibernate
					.initialize(((IPAddressRange) value).getRangeObject());
			// An ADD carries no old value and the member as the new value; removeFromCollection
			// records the mirror image, with the member as the old value and null as the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (NetworkObjectGroup.ATTRIBUTE.NWADDRESS.ordinal() == attrKey) {
			Hibernate.initialize(((NetworkAddress) value)
					.getNetAddrObject());
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		
		else if (NetworkObjectGroup.ATTRIBUTE.HOSTIPADDRESS.ordinal() == attrKey) {
			Hibernate
					.initialize(((HostIPAddress) value).getHostIPObject());
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		
		else if (NetworkObjectGroup.ATTRIBUTE.NETWORKGROUPOBJECT.ordinal() == attrKey) {
			Hibernate
					.initialize(((NetworkGroups) value).getNetworkGroups());
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

		return false;
	}

	/**
	 * Handles the same four keys as addToCollection and loads the same inner object before
	 * recording a DELETE.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (NetworkObjectGroup.ATTRIBUTE.IPRANGE.ordinal() == attrKey) {
			Hibernate
					.initialize(((IPAddressRange) value).getRangeObject());
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (NetworkObjectGroup.ATTRIBUTE.NWADDRESS.ordinal() == attrKey) {
			Hibernate.initialize(((NetworkAddress) value)
					.getNetAddrObject());
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		
		else if (NetworkObjectGroup.ATTRIBUTE.HOSTIPADDRESS.ordinal() == attrKey) {
			Hibernate
					.initialize(((HostIPAddress) value).getHostIPObject());
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		
		else if (NetworkObjectGroup.ATTRIBUTE.NETWORKGROUPOBJECT.ordinal() == attrKey) {
			Hibernate
					.initialize(((NetworkGroups) value).getNetworkGroups());
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Handles only the four scalar attributes; collection keys are ignored here. For example,
	 * setGroupName with the name the group already has records nothing, while changing "a" to "b"
	 * records old "a" and new "b".
	 */
	public void setAttribute(int attrKey, Object value) {
		if (NetworkObjectGroup.ATTRIBUTE.GROUPNAME.ordinal() == attrKey) {
			Object newGroupName = value;
			Object oldGroupName = networkObjectGroup.getGroupName();
			if (!(DatamodelHelperUtil.isEquals(newGroupName, oldGroupName))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldGroupName, newGroupName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (NetworkObjectGroup.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
			Object newDescription = value;
			Object oldDescription = networkObjectGroup
					.getDescription();
			if (!(DatamodelHelperUtil.isEquals(newDescription, oldDescription))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (NetworkObjectGroup.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			// The old value is the group's current list object, and it is stored in the change as
			// is.
			Object newHostName = value;
			Object oldHostName = networkObjectGroup
					.getHostName();
			if (!(DatamodelHelperUtil.isEquals(newHostName, oldHostName))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		} else if (NetworkObjectGroup.ATTRIBUTE.NWGROUPOBJECT.ordinal() == attrKey) {
			Object newNwGroupObject = value;
			Object oldNwGroupObject = networkObjectGroup
					.getNwGroupObject();
			if (!(DatamodelHelperUtil.isEquals(newNwGroupObject,
					oldNwGroupObject))) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNwGroupObject, newNwGroupObject);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
						change);
			}
		}
	}
}
