/*
 * Turns attribute edits on a PortSecurity802Switching into changeset entries. The owning object
 * calls setAttribute, addToCollection or removeFromCollection with an ATTRIBUTE ordinal before it
 * updates its own field, so the helper can still read the old value through the object's getters.
 * Entries go into the changeset of a BridgeCounterPointObject that wraps that object. Scalar
 * attributes yield a SimpleChangeset entry only when the value really changes. The PORT attribute
 * yields CollectionChangeset ADD or DELETE entries.
 */
package com.cisco.cp.engine.switching.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortSecurity802SwitchingHelper extends CounterPointObjectHelper {
	/**
	 * The object whose getters supply the old values; it is set once, in the constructor.
	 */
	private PortSecurity802Switching portSecurity802Switching;
	/**
	 * Wraps the owning object, and every recorded entry is added to its changeset.
	 */
	private BridgeCounterPointObject bridge;

	public PortSecurity802SwitchingHelper(PortSecurity802Switching portSecurity802Switching) {
		this.portSecurity802Switching = portSecurity802Switching;
		bridge = new BridgeCounterPointObject(portSecurity802Switching);
	}

	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		CollectionChangeset change;
		// Only the PORT key is handled, and any other key records nothing. The entry has no old
		// value and has the port as its new value.
		if(PortSecurity802Switching.ATTRIBUTE.PORT.ordinal() == attrKey){
			change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD); 
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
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
		CollectionChangeset change;
		if(PortSecurity802Switching.ATTRIBUTE.PORT.ordinal() == attrKey){
			// Mirrors the ADD case: the removed port is the old value and the new value is null.
			change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE); 
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}



	/**
	 * Picks the branch whose ordinal matches attrKey. PORT or an unknown key matches none of them
	 * and records nothing.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		
		SimpleChangeset change;
		if(PortSecurity802Switching.ATTRIBUTE.PROFILENAME.ordinal()== attrKey){
			Object newProfileName = value;
			// Read before the owner assigns its field, so this still holds the previous value.
			Object oldProfileName = portSecurity802Switching.getProfileName();
			// Equal values record nothing. Example: with profileName null, setProfileName("a")
			// records SimpleChangeset(0, null, "a"). A second setProfileName("a") finds old and
			// new both "a" and adds no entry.
			if(!DatamodelHelperUtil.isEquals(newProfileName,oldProfileName)){
				change = new SimpleChangeset(attrKey, oldProfileName, newProfileName); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if(PortSecurity802Switching.ATTRIBUTE.POLICY.ordinal() == attrKey){
			Object newPolicy = value;
			Object oldPolicy = portSecurity802Switching.getPolicy();
			if(!DatamodelHelperUtil.isEquals(newPolicy,oldPolicy)){
				change = new SimpleChangeset(attrKey, oldPolicy, newPolicy); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		}
		else if(PortSecurity802Switching.ATTRIBUTE.RULE.ordinal() == attrKey){
			Object newRule = value;
			Object oldRule = portSecurity802Switching.getRule();
			if(!DatamodelHelperUtil.isEquals(newRule,oldRule)){
				change = new SimpleChangeset(attrKey, oldRule, newRule); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		}
		else if(PortSecurity802Switching.ATTRIBUTE.CHANGEINAUTHPROFILE.ordinal() == attrKey){
			Object newChangeInAuthProfile = value;
			// The getter's boolean is autoboxed and value arrives as a boxed Boolean, so isEquals
			// compares two Boolean objects. The other two flag branches work the same way.
			Object oldChangeInAuthProfile = portSecurity802Switching.isChangeInAuthProfile();
			if(!DatamodelHelperUtil.isEquals(newChangeInAuthProfile,oldChangeInAuthProfile)){
				change = new SimpleChangeset(attrKey, oldChangeInAuthProfile, newChangeInAuthProfile); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if(PortSecurity802Switching.ATTRIBUTE.DELIVERACLGLOBALCOMMAND.ordinal() == attrKey){
			Object newDeliverAclGlobalCommand = value;
			Object oldDeliverAclGlobalCommand = portSecurity802Switching.isDeliverAclGlobalCommand();
			if(!DatamodelHelperUtil.isEquals(newDeliverAclGlobalCommand,oldDeliverAclGlobalCommand)){
				change = new SimpleChangeset(attrKey, oldDeliverAclGlobalCommand, newDeliverAclGlobalCommand); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if(PortSecurity802Switching.ATTRIBUTE.DELIVERDOTXCOMMAND.ordinal() == attrKey){
			Object newDeliverDotxCommand = value;
			Object oldDeliverDotxCommand = portSecurity802Switching.isDeliverDotxCommand();
			if(!DatamodelHelperUtil.isEquals(newDeliverDotxCommand,oldDeliverDotxCommand)){
				change = new SimpleChangeset(attrKey, oldDeliverDotxCommand, newDeliverDotxCommand); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if(PortSecurity802Switching.ATTRIBUTE.RADIUSHOST.ordinal() == attrKey){
			Object newRadiusHost = value;
			Object oldRadiusHost = portSecurity802Switching.getRadiusHost();
			if(!DatamodelHelperUtil.isEquals(newRadiusHost,oldRadiusHost)){
				change = new SimpleChangeset(attrKey, oldRadiusHost, newRadiusHost); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		}
		else if(PortSecurity802Switching.ATTRIBUTE.KEY.ordinal() == attrKey){
			Object newKey = value;
			Object oldKey = portSecurity802Switching.getKey();
			if(!DatamodelHelperUtil.isEquals(newKey,oldKey)){
				change = new SimpleChangeset(attrKey, oldKey, newKey); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}			
		}
	}

}
