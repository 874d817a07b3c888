/*
 * Records changes for one PfRMcShowIntf. setAttribute handles keys 0 to 4 and builds a
 * SimpleChangeset only when the new value differs from the current field. Collection changes are
 * recorded only for the MCSTATS key (5). Every change goes into the changeset of a bridge that
 * wraps the entry.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcShowIntfHelper extends CounterPointObjectHelper {

private PfRMcShowIntf pfRMcShowIntf;
private BridgeCounterPointObject bridge;
	
	public PfRMcShowIntfHelper(PfRMcShowIntf pfRMcShowIntf)
	{
		this.pfRMcShowIntf = pfRMcShowIntf;
		// The bridge wraps the same entry, so every change lands in that entry's changeset.
		this.bridge = new BridgeCounterPointObject(pfRMcShowIntf);
	}
	  public void addToCollection(int attrKey, CounterPointObject value)
	  {

			// Only key 5 (MCSTATS) is recorded; other keys are ignored.
			if(PfRMcShowIntf.ATTRIBUTE.MCSTATS.ordinal() == attrKey)
	
			{		 
				 CollectionChangeset change = new CollectionChangeset(attrKey, null, value,CollectionChangeset.OPERATION.ADD);
		 		 DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change); 
					}

	  }
	  
	  
	  public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	  {
	  }
	  
	  public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		  return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value)
	  {
			if(PfRMcShowIntf.ATTRIBUTE.MCSTATS.ordinal() == attrKey)
	
			{		 
				 // A DELETE carries the entry as its old value and null as its new value.
				 CollectionChangeset change = new CollectionChangeset(attrKey, value, null,CollectionChangeset.OPERATION.DELETE);
			 	 DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change); 
					}

	  }
	  
	  public void setAttribute(int attrKey, Object value)
	  {

		// Keys outside 0 to 4 match no branch and record nothing.
		if(PfRMcShowIntf.ATTRIBUTE.TXUTIL.ordinal() == attrKey)
		{
             Object newTxUtil = value;
             // This is the value before the setter assigns it. For example, when txUtil goes from
             // "5" to "10", SimpleChangeset(0, "5", "10") is added; setting "5" again adds
             // nothing.
             Object oldTxUtil = pfRMcShowIntf.getTxUtil();
		   if(!DatamodelHelperUtil.isEquals(newTxUtil, oldTxUtil))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldTxUtil, newTxUtil );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShowIntf.ATTRIBUTE.RXUTIL.ordinal() == attrKey)
		{
             Object newRxUtil = value;
             Object oldRxUtil = pfRMcShowIntf.getRxUtil();
		   if(!DatamodelHelperUtil.isEquals(newRxUtil, oldRxUtil))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldRxUtil, newRxUtil );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShowIntf.ATTRIBUTE.TXMAXUTIL.ordinal() == attrKey)
		{
             Object newTxMaxUtil = value;
             Object oldTxMaxUtil = pfRMcShowIntf.getTxMaxUtil();
		   if(!DatamodelHelperUtil.isEquals(newTxMaxUtil, oldTxMaxUtil))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldTxMaxUtil, newTxMaxUtil );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShowIntf.ATTRIBUTE.RXMAXUTIL.ordinal() == attrKey)
		{
             Object newRxMaxUtil = value;
             Object oldRxMaxUtil = pfRMcShowIntf.getRxMaxUtil();
		   if(!DatamodelHelperUtil.isEquals(newRxMaxUtil, oldRxMaxUtil))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldRxMaxUtil, newRxMaxUtil );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		else if(PfRMcShowIntf.ATTRIBUTE.IFNAME.ordinal() == attrKey)
		{
             Object newIfName = value;
             Object oldIfName = pfRMcShowIntf.getIfName();
		   // The last key, 4, follows the same old-versus-new check as the branches above.
		   if(!DatamodelHelperUtil.isEquals(newIfName, oldIfName))
		   {
					SimpleChangeset change = new SimpleChangeset( attrKey, oldIfName, newIfName );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		}

	
	}
