/*
 * Turns changes on a CueRestrictionTable into changeset entries on a bridge over that table.
 * Table-name edits become old/new SimpleChangeset pairs, recorded only when the value actually
 * changes. Additions to and removals from the application and pattern sets become
 * CollectionChangeset entries marked ADD or DELETE. Merging and the two-object equals do nothing
 * here.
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

public class CueRestrictionTableHelper extends CounterPointObjectHelper{

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	
	
	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {
	}
	
	private CueRestrictionTable cueRestrictionTable; 
	private BridgeCounterPointObject bridge;
	

	public CueRestrictionTableHelper(CueRestrictionTable cueRestrictionTable) {
		this.cueRestrictionTable = cueRestrictionTable;
		this.bridge = new BridgeCounterPointObject(cueRestrictionTable);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
		if ((CueRestrictionTable.ATTRIBUTE.APPLICATIONLIST.ordinal()) == attrKey){
			// Forces the application's lazily loaded restriction table to load before the entry is
			// stored. The cast throws ClassCastException if value is not a VoicemailApplication.
			Hibernate.initialize(((VoicemailApplication)value).getRestrictionTable());
			// An ADD entry carries the element as the new value and null as the old one; DELETE
			// entries in removeFromCollection swap the two.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			
		} else if ((CueRestrictionTable.ATTRIBUTE.PATTERNLIST.ordinal()) == attrKey){
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);	
		}
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		// Any key other than the two collection ordinals records nothing.
		if ((CueRestrictionTable.ATTRIBUTE.APPLICATIONLIST.ordinal()) == attrKey){
			Hibernate.initialize(((VoicemailApplication)value).getRestrictionTable());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			
		} else if ((CueRestrictionTable.ATTRIBUTE.PATTERNLIST.ordinal()) == attrKey){
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);	
		}
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
		// Any other key is ignored. The old name is read from the table, so this must run before
		// the table stores the new name, as setTableName does.
		if ((CueRestrictionTable.ATTRIBUTE.TABLENAME.ordinal()) == attrKey){
			Object newTableName = value;
			Object oldTableName = cueRestrictionTable.getTableName(); 
			if ( !DatamodelHelperUtil.isEquals(newTableName, oldTableName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTableName, newTableName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
			}
		}
		
	}



}
