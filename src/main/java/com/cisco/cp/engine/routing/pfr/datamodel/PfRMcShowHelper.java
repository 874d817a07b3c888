/*
 * Turns changes on one PfRMcShow into changeset entries. The owner's setters call setAttribute
 * with an attribute ordinal before they store the value, and a SimpleChangeset of the old and new
 * values is built only when the two differ. Adding to or removing from the IFSTATS collection
 * builds a CollectionChangeset ADD or DELETE. Every entry goes into the changeset reached through
 * a BridgeCounterPointObject that wraps the same owner.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcShowHelper extends CounterPointObjectHelper {

private PfRMcShow pfRMcShow;
private BridgeCounterPointObject bridge;
	
	public PfRMcShowHelper(PfRMcShow pfRMcShow)
	{
		this.pfRMcShow = pfRMcShow;
		// One bridge per helper; every change recorded here goes into bridge.getChangeset().
		this.bridge = new BridgeCounterPointObject(pfRMcShow);
	}
	  public void addToCollection(int attrKey, CounterPointObject value)
	  {

			// Only key 3 (IFSTATS) is handled; any other key records nothing.
			if(PfRMcShow.ATTRIBUTE.IFSTATS.ordinal() == attrKey)
	
			{		 
				 // An ADD has a null old value and the entry as its new value; the DELETE below
				 // reverses the two.
				 CollectionChangeset change = new CollectionChangeset(attrKey, null, value,CollectionChangeset.OPERATION.ADD);
		 		 DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change); 
					}

	  }
	  
	  
	  /**
	   * Has an empty body, so the object is left unchanged whatever changes are passed.
	   */
	  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	  {
	  }
	  
	  /**
	   * Returns false for any pair.
	   */
	  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		  return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value)
	  {
			if(PfRMcShow.ATTRIBUTE.IFSTATS.ordinal() == attrKey)
	
			{		 
				 CollectionChangeset change = new CollectionChangeset(attrKey, value, null,CollectionChangeset.OPERATION.DELETE);
			 	 DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change); 
					}

	  }
	  
	  public void setAttribute(int attrKey, Object value)
	  {

		// Any key other than 0, 1 or 2 falls through every branch and records nothing.
		if(PfRMcShow.ATTRIBUTE.MCSTATUS.ordinal() == attrKey)
		{
             Object newMcStatus = value;
             // Read before the owner's setter assigns the field, so this is the previous value.
             // For example, if mcStatus is "a", setting "a" records nothing, while setting "b"
             // records SimpleChangeset(0, "a", "b").
             Object oldMcStatus = pfRMcShow.getMcStatus();
		   if(!DatamodelHelperUtil.isEquals(newMcStatus, oldMcStatus))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldMcStatus, newMcStatus );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShow.ATTRIBUTE.TCOTHER.ordinal() == attrKey)
		{
             Object newTcOther = value;
             Object oldTcOther = pfRMcShow.getTcOther();
		   if(!DatamodelHelperUtil.isEquals(newTcOther, oldTcOther))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldTcOther, newTcOther );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShow.ATTRIBUTE.TCINPOLICY.ordinal() == attrKey)
		{
             Object newTcInpolicy = value;
             Object oldTcInpolicy = pfRMcShow.getTcInpolicy();
		   if(!DatamodelHelperUtil.isEquals(newTcInpolicy, oldTcInpolicy))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldTcInpolicy, newTcInpolicy );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		}

	
	}
