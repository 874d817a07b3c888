/*
 * Turns edits to a route-map entry into changesets on a bridge that wraps the entry. setAttribute
 * matches the integer key against each ATTRIBUTE ordinal and reads the old value through the
 * entry's getter. It records an old/new SimpleChangeset only when the two values differ.
 * addToCollection and removeFromCollection record ADD and DELETE collection changes, but only for
 * the PARENTROUTEMAP key, and ignore every other key. Because the entry calls setAttribute before
 * assigning its field, the getter here still returns the previous value.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class RouteMapEntryHelper extends CounterPointObjectHelper {

	private RouteMapEntry routeMapEntry;
	private BridgeCounterPointObject bridge;
	
	public RouteMapEntryHelper(RouteMapEntry routeMapEntry)
	{
		this.routeMapEntry = routeMapEntry;
		// One bridge per helper, and the entry caches its helper, so all of an entry's changes go
		// through this bridge.
		bridge = new BridgeCounterPointObject(routeMapEntry);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (RouteMapEntry.ATTRIBUTE.PARENTROUTEMAP.ordinal() == attrKey) {
			// An ADD change carries no old value and the added object as the new value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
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
		if (RouteMapEntry.ATTRIBUTE.PARENTROUTEMAP.ordinal() == attrKey) {
			// A DELETE change carries the removed object as the old value and null as the new one.
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// The key is tested against each attribute in turn; a key that matches none falls through
		// and records nothing.
		if (RouteMapEntry.ATTRIBUTE.ACLLIST.ordinal() == attrKey) {
			Object newAclList = value;
			Object oldAclList = routeMapEntry.getAclList();
			// No change is recorded when DatamodelHelperUtil.isEquals reports the old and new
			// lists as equal.
			if (!DatamodelHelperUtil.isEquals(newAclList, oldAclList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldAclList, newAclList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.INTFLIST.ordinal() == attrKey) {
			Object newIntfList = value;
			Object oldIntfList = routeMapEntry.getIntfList();
			if (!DatamodelHelperUtil.isEquals(newIntfList, oldIntfList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldIntfList, newIntfList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.NXTHOPIPADDRLIST.ordinal() == attrKey) {
			Object newNxtHopIPAddrList = value;
			Object oldNxtHopIPAddrList = routeMapEntry.getNxtHopIPAddrList();
			if (!DatamodelHelperUtil.isEquals(newNxtHopIPAddrList, oldNxtHopIPAddrList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNxtHopIPAddrList, newNxtHopIPAddrList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.OUTPUTINTFNAMELIST.ordinal() == attrKey) {
			Object newOutputIntfNameList = value;
			Object oldOutputIntfNameList = routeMapEntry.getOutputIntfNameList();
			if (!DatamodelHelperUtil.isEquals(newOutputIntfNameList, oldOutputIntfNameList)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldOutputIntfNameList, newOutputIntfNameList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.NAME.ordinal() == attrKey) {
			Object newName = value;
			Object oldName = routeMapEntry.getName();
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldName, newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.SEQNUMBER.ordinal() == attrKey) {
			Object newSeqNumber = value;
			// The int is boxed to an Integer so it can be compared as an object with the passed
			// value.
			Object oldSeqNumber = routeMapEntry.getSeqNumber();
			if (!DatamodelHelperUtil.isEquals(newSeqNumber, oldSeqNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldSeqNumber, newSeqNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.ACTION.ordinal() == attrKey) {
			Object newAction = value;
			// The boolean is boxed to a Boolean, matching the boxed Boolean that the entry's
			// setter passes in.
			Object oldAction = routeMapEntry.isAction();
			if (!DatamodelHelperUtil.isEquals(newAction, oldAction)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldAction, newAction);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (RouteMapEntry.ATTRIBUTE.NXTHOPDHCP.ordinal() == attrKey) {
			Object newNxtHopDHCP = value;
			Object oldNxtHopDHCP = routeMapEntry.isNxtHopDHCP();
			if (!DatamodelHelperUtil.isEquals(newNxtHopDHCP, oldNxtHopDHCP)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
						oldNxtHopDHCP, newNxtHopDHCP);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
