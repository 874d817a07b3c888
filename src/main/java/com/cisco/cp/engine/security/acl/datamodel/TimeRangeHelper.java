/*
 * Records pending edits to a TimeRange as changesets on a bridge object rather than changing the
 * TimeRange itself. Adding or removing a time-range entry becomes an ADD or DELETE collection
 * changeset. A name or status edit becomes an old/new simple changeset. Each one is appended
 * through DatamodelHelperUtil to the bridge's changeset. Merging does nothing, and the two-object
 * equals always returns false.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class TimeRangeHelper extends CounterPointObjectHelper 
{
	private TimeRange timeRange;
	private BridgeCounterPointObject bridge;
	
	public TimeRangeHelper(TimeRange timeRange)
	{
		this.timeRange = timeRange;
		// The bridge wraps this same TimeRange and owns the changeset that every recording method
		// here appends to.
		this.bridge = new BridgeCounterPointObject(timeRange);
	}
	
	public void addToCollection(int attrKey, CounterPointObject value)
	{
		// Only the entry collection is tracked and any other key is ignored; a value that is not a
		// TimeRangeEntry fails the cast below.
		if(TimeRange.ATTRIBUTE.TIMERANGEENTRY.ordinal() == attrKey)
		{
            // Let's initialize it and add them as new 
			Hibernate.initialize(((TimeRangeEntry) value).getTimeRange());
			// Old value null and new value the entry marks an addition.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD); 
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change); 
			
		}
		
	}
	
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	{
		return;
	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value)
	{
		if(TimeRange.ATTRIBUTE.TIMERANGEENTRY.ordinal() == attrKey)
		{
            // Let's initialize it and delete them 
			Hibernate.initialize(((TimeRangeEntry) value).getTimeRange());
			// This mirrors addToCollection: the entry is the old value and the new value is null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE); 
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
		}
	}

	public void setAttribute(int attrKey, Object value)
	{
		if(TimeRange.ATTRIBUTE.NAME.ordinal() == attrKey)
		{
			Object newName = value;
			Object oldName = timeRange.getName();
			
			// A change is recorded only when the value differs from the current name, so setting
			// the same name again adds nothing.
			if(!DatamodelHelperUtil.isEquals(newName, oldName))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
			
		}
		// Status follows the same pattern; NAME and STATUS have distinct ordinals, so a key
		// matches at most one branch.
		if(TimeRange.ATTRIBUTE.STATUS.ordinal() == attrKey)
		{
			Object newStatus = value;
			Object oldStatus = timeRange.getStatus();
			
			if(!DatamodelHelperUtil.isEquals(newStatus, oldStatus))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStatus, newStatus); 
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
			
			
		}
	}
}
