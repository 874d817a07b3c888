/*
 * Records VLAN ID edits of one VlanInfo into the changeset of a bridge object made for that
 * VlanInfo. Only setAttribute does work; the collection and merge methods are empty, and equals
 * always returns false.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class VlanInfoHelper extends CounterPointObjectHelper 
{
   
    private VlanInfo vlanInfo;
    
    private BridgeCounterPointObject bridge;

    public VlanInfoHelper(VlanInfo vlanInfo) 
    {
	this.vlanInfo = vlanInfo;
	bridge = new BridgeCounterPointObject(vlanInfo);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) 
    {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) 
    {
    }

    @Override
    public boolean equals(CounterPointObject obj1, CounterPointObject obj2) 
    {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
    }

    @Override
    public void setAttribute(int attrKey, Object value) 
    {	
	SimpleChangeset change;
	Object oldValue;
	Object newValue;
	// Any key other than the VLANID ordinal is ignored.
	if (VlanInfo.ATTRIBUTE.VLANID.ordinal() == attrKey) 
	{
	    newValue = value;
	    oldValue = vlanInfo.getVlanID();
	    // Setting the same ID again adds nothing; null against null counts as equal only if
	    // isEquals treats it so.
	    if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) 
	    {
		change = new SimpleChangeset(attrKey, oldValue, newValue);
		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
	    }
	}	
    }



}
