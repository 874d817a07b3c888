/*
 * Records pending edits to an extension line as changeset entries on a bridge object instead of
 * applying them. Adding or removing an item in the extensions or user-account collection becomes a
 * collection changeset marked ADD or DELETE. Setting an attribute becomes a simple changeset
 * holding the old and new value, but only when they differ. Old values are read from the wrapped
 * line, so setAttribute must run before the caller stores the new value on the line, the same
 * order ExtensionNumber's setters use with their own helper.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class ExtensionLineHelper extends CounterPointObjectHelper {

	private ExtensionLine extensionLine;
	/**
	 * Built once per helper around the same line; every change this class records is appended to
	 * this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public ExtensionLineHelper(ExtensionLine ext){
		extensionLine = ext;
		bridge = new BridgeCounterPointObject(ext);		
	}
	
	@Override
	public void addToCollection(int attKey, CounterPointObject value) {
		
		// Keys are positions in ExtensionLine.ATTRIBUTE, so reordering that enum changes which
		// branch a given int selects; a key matching neither branch records nothing.
		if (attKey == ExtensionLine.ATTRIBUTE.EXTENSIONS.ordinal()) {
			// load the lazy associations before the extension is recorded in the changeset
			Hibernate.initialize((((Extension)value).getLines()));
			// The cast requires the value to be an Extension; any other object in this branch
			// throws ClassCastException before a change is recorded.
			Hibernate.initialize((((Extension)value).getExtensionTemplate()));
			// An ADD entry carries null as the old side and the added object as the new side;
			// removal below uses the mirror image.
			CollectionChangeset change = new CollectionChangeset(attKey, null, value, CollectionChangeset.OPERATION.ADD); 
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.USERACCOUNT.ordinal()) {
			// User-account values are recorded as they are, without the association loading done
			// for extensions.
			CollectionChangeset change = new CollectionChangeset(attKey, null, value, CollectionChangeset.OPERATION.ADD); 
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
	public void removeFromCollection(int attKey, CounterPointObject value) {
		
		if (attKey == ExtensionLine.ATTRIBUTE.EXTENSIONS.ordinal()){
			// load the lazy associations before the extension is recorded in the changeset
			Hibernate.initialize((((Extension)value).getLines()));
			Hibernate.initialize((((Extension)value).getExtensionTemplate()));
			// A DELETE entry carries the removed object as the old side and null as the new side,
			// the reverse of the ADD entry above.
			CollectionChangeset change = new CollectionChangeset(attKey, value, null, CollectionChangeset.OPERATION.DELETE); 
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.USERACCOUNT.ordinal()) {
			// Same DELETE shape as the extensions branch, again without loading any associations
			// first.
			CollectionChangeset change = new CollectionChangeset(attKey, value, null, CollectionChangeset.OPERATION.DELETE); 
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Every branch follows one pattern: read the line's current value, compare it with the
	 * incoming one through DatamodelHelperUtil.isEquals, and append SimpleChangeset(key, old, new)
	 * only on a difference. For example, if the line's beep ring is false, passing true records
	 * (key, false, true), while passing false records nothing. A key matching no branch falls
	 * through silently.
	 */
	@Override
	public void setAttribute(int attKey, Object value) {
				
		if (attKey == ExtensionLine.ATTRIBUTE.BEEPRING.ordinal()) {
			Object newValue = value;
			// Read before the caller overwrites the field; if the line were updated first, old and
			// new would match and the change would be lost.
			Object oldValue = extensionLine.isBeepRing();
			
			// Comparing old and new keeps repeated sets of the same value from filling the
			// changeset with empty changes.
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.FEATURERING.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isFeatureRing();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.MONITORLINE.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isMonitorLine();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.SILENTRING.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isSilentRing();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.WATCHLINE.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isWatchLine();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.OVERLAY.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isOverlay();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.CALLWAITING.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isCallWaiting();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.USERID.ordinal()) {
			Object newValue = value;
			// Unlike the flag branches above, this compares whatever object getUserId returns, so
			// both sides must compare equal under isEquals for the set to be skipped.
			Object oldValue = extensionLine.getUserId();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.DISPLAYNAME.ordinal()) {
			Object newValue = value;
			// A display name set to the value it already holds adds nothing.
			Object oldValue = extensionLine.getDisplayName();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.LINECOMMAND.ordinal()) {
			Object newValue = value;
			// Same read-compare-record sequence as the other attributes, applied to the line
			// command value.
			Object oldValue = extensionLine.getLineCommand();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.NORMALRING.ordinal()) {
			Object newValue = value;
			Object oldValue = extensionLine.isNormalRing();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		else if (attKey == ExtensionLine.ATTRIBUTE.XPANSION.ordinal()) {
			Object newValue = value;
			// Last recognised key; any later ATTRIBUTE value needs its own branch here or its
			// changes go unrecorded.
			Object oldValue = extensionLine.isXpansion();
			
			if (!DatamodelHelperUtil.isEquals(newValue, oldValue))
			{
				SimpleChangeset change = new SimpleChangeset(attKey, oldValue,newValue);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
		
	}

}
