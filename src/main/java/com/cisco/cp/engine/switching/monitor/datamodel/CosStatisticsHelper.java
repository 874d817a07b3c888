/*
 * Records changes to a CosStatistics object as old and new value pairs. CosStatistics calls
 * setAttribute from each setter before it stores the new value, so the getter read here still
 * returns the previous value. Each pair that differs becomes a SimpleChangeset keyed by the
 * attribute's enum ordinal. It is added to the changeset reached through a bridge built over the
 * same object. The collection, merge and comparison hooks either do nothing or return a constant.
 */
package com.cisco.cp.engine.switching.monitor.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The intent behind CosStatisticsHelper is to record changeset when changes are made to
 * CosStatistics.
 * 
 * 
 */
public class CosStatisticsHelper extends CounterPointObjectHelper {
	/**
	 * The object whose current values are read as the old side of each change; it is set once, in
	 * the constructor.
	 */
	private CosStatistics cosStatistics;

	private BridgeCounterPointObject bridge;

	/**
	 * Constructor for CosStatisticsHelper.
	 * 
	 * @param cosStatistics
	 *            specifies a CosStatistics.
	 */
	public CosStatisticsHelper(CosStatistics cosStatistics) {
		this.cosStatistics = cosStatistics;
		// One bridge per helper, wrapping the same CosStatistics; setAttribute takes the changeset
		// it appends to from this bridge.
		this.bridge = new BridgeCounterPointObject(cosStatistics);
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel
	 * .CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.
	 * CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Reports false for every pair of arguments, whatever they hold.
		return false;
	}

	/*
	 * @inheritDoc
	 * 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,
	 * com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
	 * java.lang.Object)
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {

		// Keys are enum ordinals: COS is 0, INCOMINGPACKET is 1 and OUTGOINGPACKET is 2. A key
		// that matches none of them records nothing. The int fields arrive here boxed as Integer.
		if (CosStatistics.ATTRIBUTE.COS.ordinal() == attrKey) {
			final Object newCos = value;
			final Object oldCos = this.cosStatistics.getCos();
			// Example: cos holds 3 and setCos(5) runs; old 3 and new 5 differ, so a change (0, 3,
			// 5) is recorded. A second setCos(5) then finds old and new equal and records nothing.
			if (!DatamodelHelperUtil.isEquals(newCos, oldCos)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldCos, newCos);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (CosStatistics.ATTRIBUTE.INCOMINGPACKET.ordinal() == attrKey) {
			final Object newIncomingPacket = value;
			final Object oldIncomingPacket = this.cosStatistics.getIncomingPacket();
			if (!DatamodelHelperUtil.isEquals(newIncomingPacket, oldIncomingPacket)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldIncomingPacket,
						newIncomingPacket);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		} else if (CosStatistics.ATTRIBUTE.OUTGOINGPACKET.ordinal() == attrKey) {
			final Object newOutgoingPacket = value;
			final Object oldOutgoingPacket = this.cosStatistics.getOutgoingPacket();
			if (!DatamodelHelperUtil.isEquals(newOutgoingPacket, oldOutgoingPacket)) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldOutgoingPacket,
						newOutgoingPacket);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}

}
