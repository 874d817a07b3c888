/*
 * Records a SubInterface's main-interface link changes as collection changesets on a
 * BridgeCounterPointObject that wraps the sub-interface. Only the MAININTERFACE key is acted on.
 * Attribute sets and changeset merges do nothing, and equals(a, b) returns false for any pair.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class SubInterfaceHelper extends CounterPointObjectHelper {


	@SuppressWarnings("unused")
	private SubInterface subInterface;

	/**
	 * Created once per helper. Its changeset is where every add and remove below is appended.
	 */
	private BridgeCounterPointObject bridge;

	public SubInterfaceHelper(SubInterface subInterface) {
		this.subInterface = subInterface;
		this.bridge = new BridgeCounterPointObject(subInterface);
	}



	@Override
	public void addToCollection(int attrKey,
			CounterPointObject value) {
		// Any other key is ignored. An add is recorded with null as the old value and the linked
		// main interface as the new value.
		if(SubInterface.ATTRIBUTE.MAININTERFACE.ordinal()==attrKey){
			CollectionChangeset change = new CollectionChangeset(attrKey,null,value,CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet((bridge.getChangeset()), change);
		}
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		//TODO: Take care of this!
	}


	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	@Override
	public void removeFromCollection(int attrKey,
			CounterPointObject value) {
		// Mirrors the add: the interface being unlinked is the old value and null is the new
		// value, under the DELETE operation.
		if(SubInterface.ATTRIBUTE.MAININTERFACE.ordinal()==attrKey){
			CollectionChangeset change = new CollectionChangeset(attrKey,value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet((bridge.getChangeset()), change);
		}
	}


	@Override
	public void setAttribute(int attrKey, Object value) {

	}



}
