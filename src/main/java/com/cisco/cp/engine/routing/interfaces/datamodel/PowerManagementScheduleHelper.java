/*
 * Turns edits to a PowerManagementSchedule into changesets in the changeset of a bridge wrapped
 * around that schedule. setAttribute records old/new pairs for the four scalar attributes, while
 * addToCollection and removeFromCollection record ADD and DELETE entries for the MODULE collection
 * attribute. An attrRef that matches no handled ordinal records nothing.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PowerManagementScheduleHelper extends CounterPointObjectHelper {

	private PowerManagementSchedule powerManagementSchedule;
	private BridgeCounterPointObject bridge;
	
	public PowerManagementScheduleHelper(PowerManagementSchedule gr) {
		this.powerManagementSchedule = gr;
		// Each helper owns one bridge over its schedule, and every entry recorded here goes
		// through it.
		this.bridge = new BridgeCounterPointObject(gr);
	}

	public void addToCollection(int attrRef, CounterPointObject collectionItem) {
	  CollectionChangeset ccs = null;	
	  if(PowerManagementSchedule.ATTRIBUTE.MODULE.ordinal() == attrRef){
		 // An addition has no old value, so null fills the old slot and the item the new one;
		 // removal below mirrors this with the item as the old value.
		 ccs = new CollectionChangeset(attrRef, null, collectionItem,CollectionChangeset.OPERATION.ADD);			  
		 DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),ccs);
	  }
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changeSets) {
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
	  return false;	
	}

	public void removeFromCollection(int attrRef, CounterPointObject collectionItem) {
		CollectionChangeset ccs = null;	
	  if(PowerManagementSchedule.ATTRIBUTE.MODULE.ordinal() == attrRef){
		  ccs = new CollectionChangeset(attrRef, collectionItem, null,CollectionChangeset.OPERATION.DELETE);			  
		  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),ccs);
	  }
	}

	/**
	 * Must be called before the schedule stores the new value, since the old value is read back
	 * through the getter; when isEquals reports no difference, nothing is added.
	 */
	public void setAttribute(int attrRef, Object obj) {
	  SimpleChangeset scs = null;	
	  if(PowerManagementSchedule.ATTRIBUTE.TIME.ordinal() == attrRef){
		  Object newTime = obj;
		  Object oldTime = this.powerManagementSchedule.getTime();
		  if(!DatamodelHelperUtil.isEquals(newTime,oldTime)){
			scs = new SimpleChangeset(attrRef, oldTime, newTime);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	  else if(PowerManagementSchedule.ATTRIBUTE.POWERLEVEL.ordinal() == attrRef){
		  Object newPowerLevel = obj;
		  // getPowerLevel() returns an int, boxed here to an Integer so both sides reach isEquals
		  // as objects; setPowerLevel(3), for example, arrives as Integer 3.
		  Object oldPowerLevel = this.powerManagementSchedule.getPowerLevel();
		  if(!DatamodelHelperUtil.isEquals(newPowerLevel,oldPowerLevel)){
			scs = new SimpleChangeset(attrRef, oldPowerLevel, newPowerLevel);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	  else if(PowerManagementSchedule.ATTRIBUTE.OCCURENCENAME.ordinal() == attrRef){
		  Object newOccurenceName = obj;
		  Object oldOccurenceName = this.powerManagementSchedule.getOccurenceName();
		  if(!DatamodelHelperUtil.isEquals(newOccurenceName,oldOccurenceName)){
			scs = new SimpleChangeset(attrRef, oldOccurenceName, newOccurenceName);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	  else if(PowerManagementSchedule.ATTRIBUTE.POLICYLISTNAME.ordinal() == attrRef){
		  Object newPolicyListName = obj;
		  Object oldPolicyListName = this.powerManagementSchedule.getPolicyListName();
		  if(!DatamodelHelperUtil.isEquals(newPolicyListName,oldPolicyListName)){
			scs = new SimpleChangeset(attrRef, oldPolicyListName, newPolicyListName);			  
			DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),scs);
		  }
	  }
	}
}
