/*
 * Turns edits of one TimeRangeEntry into changeset records kept on a BridgeCounterPointObject that
 * wraps the entry. setAttribute finds the branch whose ATTRIBUTE ordinal equals the key and reads
 * the entry's current value through the matching getter. When the old and new values differ, it
 * records a SimpleChangeset holding both. addToCollection and removeFromCollection record ADD and
 * DELETE CollectionChangesets, but only for the TIMERANGE key. The entry must call these methods
 * before updating its own field, because the old value is read from the entry at call time.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

 public class TimeRangeEntryHelper extends CounterPointObjectHelper
{
	/**
	 * The entry whose getters supply old values; it is also the object wrapped by bridge.
	 */
	private TimeRangeEntry timeRangeEntry;
	
	/**
	 * Built once per helper; its getChangeset() supplies the changeset that every record below is
	 * appended to.
	 */
	private BridgeCounterPointObject bridge;

	 /**
	  * TimeRangeEntry.getHelper calls this constructor reflectively, passing the entry itself.
	  * Changing the parameter type would make that lookup fail, and the first setter call would
	  * throw a RuntimeException.
	  */
	 public TimeRangeEntryHelper(TimeRangeEntry timeRangeEntry)	{
			super();
			this.timeRangeEntry = timeRangeEntry;
			this.bridge = new BridgeCounterPointObject(timeRangeEntry);
		}
	

	/**
	 * Any key other than TIMERANGE (19) is ignored without error. The record has a null old value
	 * and the added range as its new value, so linking range R yields (19, null, R, ADD).
	 */
	public void addToCollection(int attrKey, CounterPointObject value)	{
			if(TimeRangeEntry.ATTRIBUTE.TIMERANGE.ordinal() == attrKey)			{
					CollectionChangeset change = new CollectionChangeset(
						attrKey, (CounterPointObject) null, 
						value, CollectionChangeset.OPERATION.ADD);
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
				}
		}
	
	public void mergeChangeset(CounterPointObject cpObject, Changeset changes[]) {
	
	}
	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
		
	 /**
	  * Mirrors addToCollection: the removed range is the old value and null is the new one, giving
	  * (19, R, null, DELETE). The caller passes the range before clearing its own field.
	  */
	 public void removeFromCollection(int attrKey, CounterPointObject value)	{
			if(TimeRangeEntry.ATTRIBUTE.TIMERANGE.ordinal() == attrKey)			{
					CollectionChangeset change = new CollectionChangeset(
						attrKey, value, (CounterPointObject) null, 
						CollectionChangeset.OPERATION.DELETE);
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
				}
		}
	

	/**
	 * Keys go through one if-else chain with one branch per ATTRIBUTE constant except TIMERANGE. A
	 * key that matches no branch, such as 19 or a negative number, records nothing.
	 */
	public void setAttribute(int attrKey, Object value)	{
			if(TimeRangeEntry.ATTRIBUTE.FREQUENCY.ordinal() == attrKey)			{
					Object newFrequency = value;
					// The int from the getter is boxed to Integer, as is the value from
					// setFrequency, so both sides of the comparison are objects.
					Object oldFrequency = timeRangeEntry.getFrequency();
					// A change is recorded only on a difference, so setting a field to its current
					// value adds no changeset. DatamodelHelperUtil.isEquals decides whether the
					// values differ, and for the string fields either side may be null.
					if(!DatamodelHelperUtil.isEquals(newFrequency, oldFrequency))					{
							// Old value first, then new: with frequency 0, setFrequency(3) builds
							// (0, 0, 3).
							SimpleChangeset change = new SimpleChangeset(attrKey, oldFrequency, newFrequency);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY1.ordinal() == attrKey)			{
					Object newDay1 = value;
					Object oldDay1 = timeRangeEntry.getDay1();
					if(!DatamodelHelperUtil.isEquals(newDay1, oldDay1))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay1, newDay1);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTHOUR.ordinal() == attrKey)			{
					Object newStarthour = value;
					Object oldStarthour = timeRangeEntry.getStarthour();
					if(!DatamodelHelperUtil.isEquals(newStarthour, oldStarthour))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStarthour, newStarthour);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTMINUTE.ordinal() == attrKey)			{
					Object newStartminute = value;
					Object oldStartminute = timeRangeEntry.getStartminute();
					if(!DatamodelHelperUtil.isEquals(newStartminute, oldStartminute))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStartminute, newStartminute);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDHOUR.ordinal() == attrKey)			{
					Object newEndhour = value;
					Object oldEndhour = timeRangeEntry.getEndhour();
					if(!DatamodelHelperUtil.isEquals(newEndhour, oldEndhour))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEndhour, newEndhour);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDMINUTE.ordinal() == attrKey)			{
					Object newEndminute = value;
					Object oldEndminute = timeRangeEntry.getEndminute();
					if(!DatamodelHelperUtil.isEquals(newEndminute, oldEndminute))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEndminute, newEndminute);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTDAY.ordinal() == attrKey)			{
					Object newStartday = value;
					Object oldStartday = timeRangeEntry.getStartday();
					if(!DatamodelHelperUtil.isEquals(newStartday, oldStartday))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStartday, newStartday);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDDAY.ordinal() == attrKey)			{
					Object newEndday = value;
					Object oldEndday = timeRangeEntry.getEndday();
					if(!DatamodelHelperUtil.isEquals(newEndday, oldEndday))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEndday, newEndday);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTDATE.ordinal() == attrKey)			{
					Object newStartdate = value;
					Object oldStartdate = timeRangeEntry.getStartdate();
					if(!DatamodelHelperUtil.isEquals(newStartdate, oldStartdate))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStartdate, newStartdate);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDDATE.ordinal() == attrKey)			{
					Object newEnddate = value;
					Object oldEnddate = timeRangeEntry.getEnddate();
					if(!DatamodelHelperUtil.isEquals(newEnddate, oldEnddate))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEnddate, newEnddate);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTMONTH.ordinal() == attrKey)			{
					Object newStartmonth = value;
					Object oldStartmonth = timeRangeEntry.getStartmonth();
					if(!DatamodelHelperUtil.isEquals(newStartmonth, oldStartmonth))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStartmonth, newStartmonth);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDMONTH.ordinal() == attrKey)			{
					Object newEndmonth = value;
					Object oldEndmonth = timeRangeEntry.getEndmonth();
					if(!DatamodelHelperUtil.isEquals(newEndmonth, oldEndmonth))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEndmonth, newEndmonth);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.STARTYEAR.ordinal() == attrKey)			{
					Object newStartyear = value;
					Object oldStartyear = timeRangeEntry.getStartyear();
					if(!DatamodelHelperUtil.isEquals(newStartyear, oldStartyear))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldStartyear, newStartyear);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.ENDYEAR.ordinal() == attrKey)			{
					Object newEndyear = value;
					Object oldEndyear = timeRangeEntry.getEndyear();
					if(!DatamodelHelperUtil.isEquals(newEndyear, oldEndyear))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldEndyear, newEndyear);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY2.ordinal() == attrKey)			{
					Object newDay2 = value;
					Object oldDay2 = timeRangeEntry.getDay2();
					if(!DatamodelHelperUtil.isEquals(newDay2, oldDay2))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay2, newDay2);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY3.ordinal() == attrKey)			{
					Object newDay3 = value;
					Object oldDay3 = timeRangeEntry.getDay3();
					if(!DatamodelHelperUtil.isEquals(newDay3, oldDay3))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay3, newDay3);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY4.ordinal() == attrKey)			{
					Object newDay4 = value;
					Object oldDay4 = timeRangeEntry.getDay4();
					if(!DatamodelHelperUtil.isEquals(newDay4, oldDay4))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay4, newDay4);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY5.ordinal() == attrKey)			{
					Object newDay5 = value;
					Object oldDay5 = timeRangeEntry.getDay5();
					if(!DatamodelHelperUtil.isEquals(newDay5, oldDay5))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay5, newDay5);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		else			if(TimeRangeEntry.ATTRIBUTE.DAY6.ordinal() == attrKey)			{
					Object newDay6 = value;
					Object oldDay6 = timeRangeEntry.getDay6();
					if(!DatamodelHelperUtil.isEquals(newDay6, oldDay6))					{
							SimpleChangeset change = new SimpleChangeset(attrKey, oldDay6, newDay6);
							DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
						}
				}
		}

}
