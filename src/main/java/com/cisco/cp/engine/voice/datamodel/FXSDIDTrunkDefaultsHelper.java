package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * Change-tracking helper for one FXSDIDTrunkDefaults. It holds the owning object and a bridge over
 * it. The overrides below record nothing, so setting attributes or changing collections leaves no
 * changeset here.
 */
public class FXSDIDTrunkDefaultsHelper extends CounterPointObjectHelper {

	private FXSDIDTrunkDefaults fXSDIDTrunkDefaults;
	private BridgeCounterPointObject bridge;

	public FXSDIDTrunkDefaultsHelper(FXSDIDTrunkDefaults fXSDIDTrunkDefaults) {
		this.fXSDIDTrunkDefaults = fXSDIDTrunkDefaults;
		// One bridge is built per helper, over the same object the helper serves.
		bridge = new BridgeCounterPointObject(fXSDIDTrunkDefaults);
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
	 * java.lang.Object)
	 */
	@Override
	public void setAttribute(int attribute, Object value) {
		// Can add code for creating changeset for the attribute, if required
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void addToCollection(int attribute, CounterPointObject value) {
		// Can add code for creating changeset for the attribute, if required
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(
	 * int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void removeFromCollection(int attribute, CounterPointObject item) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.
	 * cp.engine.datamodel.CounterPointObject,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.
	 * cisco.cp.engine.datamodel.CounterPointObject,
	 * com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObj, Changeset[] changeset) {
	}
}
