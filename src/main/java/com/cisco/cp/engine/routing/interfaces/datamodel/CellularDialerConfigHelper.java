package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

/**
 * Helper class for Counterpoint CellularDialerConfig entity.
 * 
 * <p>
 * <code> <pre>
 * Filename    : CellularDialerConfigHelper.java
 * Package     : com.cisco.cp.engine.routing.interfaces.datamodel;
 * Description : Helper class for Counterpoint CellularDialerConfig entity.
 * </pre> </code>
 * 
 */
public class CellularDialerConfigHelper extends CounterPointObjectHelper {
	/**
	 * CellularDialerConfig object reference.
	 */
	private CellularDialerConfig cellularDialerConfig;
	/** 
	 *   Bridge object used for getting the generated changeset. 
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * Constructor that takes CellularDialerConfig object.
	 * @param iCellularDialerConfig Reference of object for which delta or changeset generation is needed. 
	 */
	public CellularDialerConfigHelper(
			CellularDialerConfig iCellularDialerConfig) {

		// The bridge is made once, so every entry this helper records lands in the changeset of
		// this one config object.
		this.cellularDialerConfig = iCellularDialerConfig;
		this.bridge = new BridgeCounterPointObject(cellularDialerConfig);
	}

	/* <p>  Methods  */

	/**
	 * Merging changesets is not supported for this entity; does nothing.
	 * @param cp This object may represent either point entity or its aggregation.
	 * @param changesets List of changesets that returned from different Nodes.
	 */
	public void mergeChangeset(CounterPointObject cp, Changeset[] changesets) {

	}

	/**
	 * Equality of two objects is not evaluated by this helper; always returns false.
	 * @param obj1, obj2 Object of type CounterPointObject. The objects can be point or aggregation.
	 * @return Always false.
	 */
	public boolean equals(CounterPointObject obj1, CounterPointObject obj2) {
		return false;
	}

	/**
	 * To add an aggregation element to a aggregation of the CellularDialerConfig entity.
	 * @param attrKey Attribute key. This can help in identification of which aggregation this element belongs to.
	 * @param value   Object of type CounterPointObject which needs to be added to the aggregation.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys are ordinals of CellularDialerConfig.ATTRIBUTE; any key other than INTF or
		// POOLMEMBERCONFIG records nothing. An ADD carries the value as the new element and null
		// as the old.
		if (CellularDialerConfig.ATTRIBUTE.INTF.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (CellularDialerConfig.ATTRIBUTE.POOLMEMBERCONFIG.ordinal() == attrKey) {
			// Builds the same entry as the INTF branch; the two branches differ only in which key
			// matched.
			final CollectionChangeset change = new CollectionChangeset(attrKey,
					null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * To remove an aggregation element from the aggregation of the unique entity
	 * CellularDialerConfig.
	 * 
	 * @param attrKey
	 *            - Attribute key. This can help in identification of which
	 *            aggregation this element belongs to.
	 * @param value
	 *            - Object of type CounterPointObject which needs to be removed
	 *            from the aggregation.
	 */
	public void removeFromCollection(final int attrKey,
			final CounterPointObject value) {
		// Mirror of addToCollection: a DELETE carries the value as the old element and null as the
		// new. Unknown keys record nothing.
		if (CellularDialerConfig.ATTRIBUTE.INTF.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (CellularDialerConfig.ATTRIBUTE.POOLMEMBERCONFIG.ordinal() == attrKey) {
			final CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * The entity has no plain attributes of its own; does nothing.
	 * 
	 * @param attrKey The identifier of the attribute.
	 * @param value The new value for the attribute.
	 */
	public void setAttribute(int attrKey, Object value) {

	}


}
