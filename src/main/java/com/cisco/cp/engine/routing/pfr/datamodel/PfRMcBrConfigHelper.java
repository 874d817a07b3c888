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
public class PfRMcBrConfigHelper extends CounterPointObjectHelper {
	/**
	 * @generated
	 */
	private PfRMcBrConfig pfRMcBrConfig;
	/**
	 * @generated
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @generated
	 */
	public PfRMcBrConfigHelper(PfRMcBrConfig pfRMcBrConfig) {
		this.pfRMcBrConfig = pfRMcBrConfig;
		bridge = new BridgeCounterPointObject(pfRMcBrConfig);
	}

	/**
	 * @generated
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		if (PfRMcBrConfig.ATTRIBUTE.IFCFG.ordinal() == attrKey) {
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
		if (PfRMcBrConfig.ATTRIBUTE.IFCFG.ordinal() == attrKey) {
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
		if (PfRMcBrConfig.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
			Object ipAddress_value = value;
			Object ipAddress_old_value = pfRMcBrConfig.getIpAddress();
			if (!DatamodelHelperUtil.isEquals(ipAddress_value, ipAddress_old_value)) {
				//Add to changeset of simple type.
				SimpleChangeset change = new SimpleChangeset(attrKey, ipAddress_old_value,
					ipAddress_value);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (PfRMcBrConfig.ATTRIBUTE.KEYCHAINNAME.ordinal() == attrKey) {
			Object keyChainName_value = value;
			Object keyChainName_old_value = pfRMcBrConfig.getKeyChainName();
			if (!DatamodelHelperUtil.isEquals(keyChainName_value, keyChainName_old_value)) {
				//Add to changeset of simple type.
				SimpleChangeset change = new SimpleChangeset(attrKey, keyChainName_old_value,
					keyChainName_value);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
	}
}
