/*
 * Records attribute edits on a CueCallInNumber as changeset entries. The constructor wraps the
 * owning object in a BridgeCounterPointObject, and every recorded change is appended to that
 * bridge's changeset. setAttribute reads the current value through the owner's getter, compares it
 * with the incoming value, and appends an old/new pair only when they differ. Collection add and
 * remove, merging and the two-object equals do nothing here, so only single-valued attributes
 * leave entries.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class CueCallInNumberHelper  extends CounterPointObjectHelper{

	/**
	 * Records nothing, so collection additions on this object leave no entry in the changeset.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
	}
/*
 * Stub to implement abstract method
*/
		
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}
		
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	/**
	 * The owner whose getters supply the old values that setAttribute compares against.
	 */
	private CueCallInNumber cueCallInNumber; 
	/**
	 * Bridge over the same owner; its changeset is the one list that every recorded change in this
	 * helper is appended to.
	 */
	private BridgeCounterPointObject bridge;
	

	/**
	 * Keeps a reference to the owner and builds one bridge for it, so all later calls share the
	 * same changeset.
	 */
	public CueCallInNumberHelper(CueCallInNumber cueCallInNumber) {
		this.cueCallInNumber = cueCallInNumber;
		this.bridge = new BridgeCounterPointObject(cueCallInNumber);
	}


	/**
	 * attrKey is matched against the ATTRIBUTE ordinals, and a key that matches none is ignored.
	 * The old value is read from the owner at call time, so this must run before the owner stores
	 * the new value; if it ran afterwards, old and new would match and nothing would be recorded.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		if ((CueCallInNumber.ATTRIBUTE.CALLINNUMBER.ordinal()) == attrKey){
			Object newCallInNumber = value;
			Object oldCallInNumber = cueCallInNumber.getCallInNumber(); 
			// Example: if getCallInNumber returns A and value is B, a SimpleChangeset(CALLINNUMBER
			// ordinal, A, B) is appended; if value is also A, nothing is added.
			if ( !DatamodelHelperUtil.isEquals(newCallInNumber, oldCallInNumber)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCallInNumber, newCallInNumber);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.APPLICATIONNAME.ordinal()) == attrKey){
			Object newApplicationName = value;
			Object oldApplicationName = cueCallInNumber.getApplicationName(); 
			if ( !DatamodelHelperUtil.isEquals(newApplicationName, oldApplicationName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldApplicationName, newApplicationName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.LOCALE.ordinal()) == attrKey){
			Object newLocale = value;
			Object oldLocale = cueCallInNumber.getLocale(); 
			if ( !DatamodelHelperUtil.isEquals(newLocale, oldLocale)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldLocale, newLocale);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.ENABLED.ordinal()) == attrKey){
			Object newEnabled = value;
			// Flag attributes are read through is-getters, but they are compared and stored as
			// plain Objects like the other attributes.
			Object oldEnabled =   cueCallInNumber.isEnabled();
			if ( !DatamodelHelperUtil.isEquals(newEnabled, oldEnabled)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnabled, newEnabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.MAXSESSIONS.ordinal()) == attrKey){
			Object newMaxSessions = value;
			Object oldMaxSessions = cueCallInNumber.getMaxSessions(); 
			if ( !DatamodelHelperUtil.isEquals(newMaxSessions, oldMaxSessions)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxSessions, newMaxSessions);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.COMPLETE.ordinal()) == attrKey){
			Object newComplete = value;
			Object oldComplete =   cueCallInNumber.isComplete();
			if ( !DatamodelHelperUtil.isEquals(newComplete, oldComplete)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldComplete, newComplete);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.DIALPEERREQUIRED.ordinal()) == attrKey){
			Object newDialPeerRequired = value;
			Object oldDialPeerRequired =   cueCallInNumber.isDialPeerRequired();
			if ( !DatamodelHelperUtil.isEquals(newDialPeerRequired, oldDialPeerRequired)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDialPeerRequired, newDialPeerRequired);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.OUTOFBANDDISABLED.ordinal()) == attrKey){
			Object newOutOfBandDisabled = value;
			Object oldOutOfBandDisabled =   cueCallInNumber.isOutOfBandDisabled();
			if ( !DatamodelHelperUtil.isEquals(newOutOfBandDisabled, oldOutOfBandDisabled)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldOutOfBandDisabled, newOutOfBandDisabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		} else if ((CueCallInNumber.ATTRIBUTE.TRIGGERTYPE.ordinal()) == attrKey){
			// Last recognised key; the same compare-then-append step applies as in each branch
			// above.
			Object newTriggerType = value;
			Object oldTriggerType = cueCallInNumber.getTriggerType(); 
			if ( !DatamodelHelperUtil.isEquals(newTriggerType, oldTriggerType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTriggerType, newTriggerType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
	}

  
}
