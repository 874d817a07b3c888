/*
 * Records edits to a RouteMap as change entries in the changeset of a BridgeCounterPointObject
 * built around that map; the shown methods do not set fields on the map itself. Only the
 * ROUTEMAPENTRIES collection and the NAME attribute are handled, and any other attribute key is
 * ignored without error.
 */
package com.cisco.cp.engine.routing.core.routemap.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class RouteMapHelper extends CounterPointObjectHelper {
	private RouteMap routeMap;
	private BridgeCounterPointObject bridge;

	public RouteMapHelper(RouteMap routeMap) {
		this.routeMap = routeMap;
		bridge = new BridgeCounterPointObject(routeMap);
	}

	/**
	 * Attribute keys are compared with enum ordinals, so callers must pass
	 * RouteMap.ATTRIBUTE.ROUTEMAPENTRIES.ordinal(). An added entry is recorded with a null old
	 * value and the entry as the new value.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (RouteMap.ATTRIBUTE.ROUTEMAPENTRIES.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

		}
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] change) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * This mirrors addToCollection: a removed entry is recorded as the old value with a null new
	 * value, under the DELETE operation.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (RouteMap.ATTRIBUTE.ROUTEMAPENTRIES.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

		}

	}

	public void setAttribute(int attrKey, Object value) {
		if (RouteMap.ATTRIBUTE.NAME.ordinal() == attrKey) {
			Object newName = value;
			Object oldName = routeMap.getName();
			// A change is recorded only when isEquals reports the names as different, so setting
			// the current name again leaves the changeset untouched.
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName,
						newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
