package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * @generated
 */
public class PfRMcBrIfConfigHelper extends CounterPointObjectHelper {
	/**
	 * @generated
	 */
	private PfRMcBrIfConfig pfRMcBrIfConfig;
	/**
	 * @generated
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @generated
	 */
	public PfRMcBrIfConfigHelper(PfRMcBrIfConfig pfRMcBrIfConfig) {
		this.pfRMcBrIfConfig = pfRMcBrIfConfig;
		bridge = new BridgeCounterPointObject(pfRMcBrIfConfig);
	}

	/**
	 * @generated
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (PfRMcBrIfConfig.ATTRIBUTE.MCBR.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
				CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * @generated
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/**
	 * @generated
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	/**
	 * @generated
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (PfRMcBrIfConfig.ATTRIBUTE.MCBR.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
				CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * @generated
	 */
	public void setAttribute(int attrKey, Object value) {
		if (PfRMcBrIfConfig.ATTRIBUTE.IFNAME.ordinal() == attrKey) {
			Object ifName_value = value;
			Object ifName_old_value = pfRMcBrIfConfig.getIfName();
			if (!DatamodelHelperUtil.isEquals(ifName_value, ifName_old_value)) {
				//Add to changeset of simple type.
				SimpleChangeset change = new SimpleChangeset(attrKey, ifName_old_value, ifName_value);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PfRMcBrIfConfig.ATTRIBUTE.IFTYPE.ordinal() == attrKey) {
			Object ifType_value = value;
			Object ifType_old_value = pfRMcBrIfConfig.getIfType();
			if (!DatamodelHelperUtil.isEquals(ifType_value, ifType_old_value)) {
				//Add to changeset of simple type.
				SimpleChangeset change = new SimpleChangeset(attrKey, ifType_old_value, ifType_value);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
	}
}
