package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * 
 * <code>GalacticaVMHelper</code> class is aimed to keep track changeset created for each attribute and collection attribute modification
 * 
 * and it will help to accumulate all the attribute modification to make one frame or handler.message 
 * 
 * @see GalacticaVM
 * 
 */
public class GalacticaVMHelper extends CounterPointObjectHelper {

	private GalacticaVM galacticaVM;
	private BridgeCounterPointObject bridge;
	
	public GalacticaVMHelper(GalacticaVM galacticaVM) {
		this.galacticaVM=galacticaVM;
		// Changes for this VM accumulate in the changeset held by this bridge.
		bridge=new BridgeCounterPointObject(galacticaVM);
	}

	/**
	 * Add to collection
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
	}
	
	/**
	 * merge changeset
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	/**
	 * Equals
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	/**
	 * Remove from collection
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/**
	 * Set attribute
	 */
	public void setAttribute(int attrKey, Object value) {
		// Only MODULEINTFNAME and VMLIST are handled. Other keys, and all collection adds and
		// removes, record nothing.
		if(GalacticaVM.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey){
			Object newModuleIntfName = value;
			Object oldModuleIntfName = galacticaVM.getModuleIntfName();
			if(!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(GalacticaVM.ATTRIBUTE.VMLIST.ordinal() == attrKey){
			Object newVmList = value;
			// The old value is the list instance held before setVmList replaces it. The whole list
			// is compared as one value rather than element by element.
			Object oldVmList = galacticaVM.getVmList();
			if(!DatamodelHelperUtil.isEquals(newVmList, oldVmList)) {
				// A VMLIST change is recorded as a simple value change, not a collection change.
				SimpleChangeset change = new SimpleChangeset(attrKey, oldVmList, newVmList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
