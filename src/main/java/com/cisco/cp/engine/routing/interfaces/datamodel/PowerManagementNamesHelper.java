/*
 * Records attribute changes of a PowerManagementNames object as simple old/new changesets in the
 * changeset of a bridge built around that object; only setAttribute does work here.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PowerManagementNamesHelper extends CounterPointObjectHelper {

	private PowerManagementNames powerManagementNames;
	private BridgeCounterPointObject bridge;
	
	public PowerManagementNamesHelper(PowerManagementNames gr) {
		this.powerManagementNames = gr;
		// Each helper owns one bridge over its object, and every entry recorded here goes through
		// it.
		this.bridge = new BridgeCounterPointObject(gr);
	}

	public void addToCollection(int attrRef, CounterPointObject collectionItem) {
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changeSets) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
	  return false;	
	}

	public void removeFromCollection(int attrRef, CounterPointObject collectionItem) {
	}

	/**
	 * Matches attrRef against the ATTRIBUTE ordinals, and an unmatched value records nothing. The
	 * old value comes from the object's getter, so the caller must invoke this before storing the
	 * new value; when isEquals reports the two values equal, no changeset is added.
	 */
	public void setAttribute(int attrRef, Object obj) {
	  SimpleChangeset scs = null;	
	  if(PowerManagementNames.ATTRIBUTE.OCCURRENCENAMES.ordinal() == attrRef){
		  Object newOccurrenceNames = obj;
		  Object oldOccurrenceNames = this.powerManagementNames.getOccurrenceNames();
		  if(!DatamodelHelperUtil.isEquals(newOccurrenceNames,oldOccurrenceNames)){
			scs = new SimpleChangeset(attrRef, oldOccurrenceNames, newOccurrenceNames);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	  else if(PowerManagementNames.ATTRIBUTE.POLICYNAMES.ordinal() == attrRef){
		  Object newPolicyNames = obj;
		  Object oldPolicyNames = this.powerManagementNames.getPolicyNames();
		  if(!DatamodelHelperUtil.isEquals(newPolicyNames,oldPolicyNames)){
			scs = new SimpleChangeset(attrRef, oldPolicyNames, newPolicyNames);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	}
}
