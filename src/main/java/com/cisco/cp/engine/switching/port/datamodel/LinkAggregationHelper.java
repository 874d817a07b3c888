/*
 * Binds a helper to one LinkAggregation instance, keeping that instance and a
 * BridgeCounterPointObject wrapped around it. The collection, merge and attribute hooks have empty
 * bodies, so a call such as setAttribute leaves the bridge's changeset unchanged.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * Helper class for {@link LinkAggregation}
 */
public class LinkAggregationHelper extends CounterPointObjectHelper {
    private LinkAggregation linkAggregation;
    private BridgeCounterPointObject bridge;

    /**
     * Takes the aggregation whose attribute changes this helper would report, and builds the
     * bridge from that same object.
     */
    public LinkAggregationHelper(LinkAggregation linkAggregation) {
        this.linkAggregation = linkAggregation;
        this.bridge = new BridgeCounterPointObject(linkAggregation);
    }

    @Override
	public void addToCollection(int attrKey, CounterPointObject value) {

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

    }

    @Override
	public void setAttribute(int attrKey, Object value) {

    }

}
