/*
 * Turns VlanQoSClass attribute and collection updates into changeset entries added to the
 * changeset of a bridge built around that object. setAttribute compares the incoming value with
 * the one the object still holds and records an old-to-new entry only when they differ, while
 * addToCollection and removeFromCollection record add and delete entries for the two policy keys.
 * Keys a method does not handle are ignored there.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class VlanQoSClassHelper extends CounterPointObjectHelper {

	
	private VlanQoSClass vlanQoSClass;
	private BridgeCounterPointObject bridge;
	
	public VlanQoSClassHelper(VlanQoSClass vlanQoSClass) {
		this.vlanQoSClass = vlanQoSClass;
		// Created once per helper, so every entry accumulates in the same bridge changeset.
		bridge = new BridgeCounterPointObject(vlanQoSClass);
	}
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		if(VlanQoSClass.ATTRIBUTE.QOSPOLICY.ordinal() == attrKey)
		{
			// An add carries null as the old value and the policy as the new one; the delete in
			// removeFromCollection mirrors this with the policy as old and null as new.
			CollectionChangeset change = new CollectionChangeset(attrKey,null,value,CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}	
		else if(VlanQoSClass.ATTRIBUTE.HIERARCHICALQOSPOLICY.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey,null,value,CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}	
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		

	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if(VlanQoSClass.ATTRIBUTE.QOSPOLICY.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey,value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}	
		else if(VlanQoSClass.ATTRIBUTE.HIERARCHICALQOSPOLICY.ordinal() == attrKey)
		{
			CollectionChangeset change = new CollectionChangeset(attrKey,value,null,CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}	
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Only the four string attributes are handled here; each branch reads the current value
		// through a getter, so it relies on the setter calling this before assigning the field.
		if(VlanQoSClass.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey)
		{			
			
			Object newDescription = value;
			Object oldDescription = vlanQoSClass.getDescription();
			// Records nothing when the values match per DatamodelHelperUtil.isEquals; for example,
			// changing the description from "a" to "b" records key 0 with old "a" and new "b",
			// while setting "a" again adds no entry.
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldDescription,newDescription);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
			
		}
		
		else if(VlanQoSClass.ATTRIBUTE.VLANVAL.ordinal() == attrKey)
		{			
			
			Object newVlanval = value;
			Object oldVlanval = vlanQoSClass.getVlanval();
			if (!DatamodelHelperUtil.isEquals(newVlanval, oldVlanval)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldVlanval,newVlanval);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
			
		}
	
		else if(VlanQoSClass.ATTRIBUTE.POLICYNAME.ordinal() == attrKey)
		{			
			
			Object newPolicyName = value;
			Object oldPolicyName = vlanQoSClass.getPolicyName();
			if (!DatamodelHelperUtil.isEquals(newPolicyName, oldPolicyName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldPolicyName,newPolicyName);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
			
		}
		else if(VlanQoSClass.ATTRIBUTE.NAME.ordinal() == attrKey)
		{			
			
			Object newName = value;
			Object oldName = vlanQoSClass.getName();
			if (!DatamodelHelperUtil.isEquals(newName, oldName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,oldName,newName);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
			
		}
		
	
	}

	

}
