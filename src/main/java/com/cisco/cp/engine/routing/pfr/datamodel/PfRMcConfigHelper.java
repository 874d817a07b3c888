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
public class PfRMcConfigHelper extends CounterPointObjectHelper {
	/**
	 * @generated
	 */
	private PfRMcConfig pfRMcConfig;
	/**
	 * @generated
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @generated
	 */
	public PfRMcConfigHelper(PfRMcConfig pfRMcConfig) {
		this.pfRMcConfig = pfRMcConfig;
		bridge = new BridgeCounterPointObject(pfRMcConfig);
	}

	/**
	 * @generated
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (PfRMcConfig.ATTRIBUTE.LEARN.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
				CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PfRMcConfig.ATTRIBUTE.GLOBALSET.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
				CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PfRMcConfig.ATTRIBUTE.BR.ordinal() == attrKey) {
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
		if (PfRMcConfig.ATTRIBUTE.LEARN.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
				CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PfRMcConfig.ATTRIBUTE.GLOBALSET.ordinal() == attrKey) {
			//Add to changeset of collection type.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
				CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (PfRMcConfig.ATTRIBUTE.BR.ordinal() == attrKey) {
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
		if (PfRMcConfig.ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal() == attrKey) {
			Object invalidConfigDetected_value = value;
			Object invalidConfigDetected_old_value = pfRMcConfig.isInvalidConfigDetected();
			if (!DatamodelHelperUtil.isEquals(invalidConfigDetected_value, invalidConfigDetected_old_value)) {
				//Add to changeset of simple type.
				SimpleChangeset change = new SimpleChangeset(attrKey, invalidConfigDetected_old_value,
					invalidConfigDetected_value);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
	}
}
