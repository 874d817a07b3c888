/*
 * Records collection edits for an EnergyWiseInterface as changesets in one bridge built around
 * that interface at construction. Keys are EnergyWiseInterface.ATTRIBUTE ordinals, and only MODULE
 * (15) and PLATFORM (16) are handled; any other key, such as SCHEDULE (14), records nothing.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class EnergyWiseInterfaceHelper extends CounterPointObjectHelper
{   
    private EnergyWiseInterface energyWiseInterface;
    
    /**
     * Created once per helper, so every change recorded here accumulates in one changeset tied to
     * the interface.
     */
    private BridgeCounterPointObject bridge;
    public EnergyWiseInterfaceHelper(EnergyWiseInterface energyWiseInterface)
    {
        this.energyWiseInterface = energyWiseInterface;
        bridge = new BridgeCounterPointObject(energyWiseInterface);
    }
        
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        if(EnergyWiseInterface.ATTRIBUTE.MODULE.ordinal() == attrKey)
        {
            // For example, addToCollection(15, m) records an ADD with a null old slot and m in the
            // new slot.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if(EnergyWiseInterface.ATTRIBUTE.PLATFORM.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
   
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){}
    
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){return false;}
    
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        if(EnergyWiseInterface.ATTRIBUTE.MODULE.ordinal() == attrKey)
        {
            // A DELETE stores the removed object in the old slot and null in the new slot, the
            // reverse of ADD.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if(EnergyWiseInterface.ATTRIBUTE.PLATFORM.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value){}  
}
