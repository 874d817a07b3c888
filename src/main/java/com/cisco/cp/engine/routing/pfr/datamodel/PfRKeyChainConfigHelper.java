package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class used to create changeSets from
 * datamodel and changeset
 * 
 *
 */

//helper class for PfRKeyChainConfig

public class PfRKeyChainConfigHelper extends CounterPointObjectHelper {

    private PfRKeyChainConfig pfRKeyChainConfig;

    private BridgeCounterPointObject bridge;

    public PfRKeyChainConfigHelper(PfRKeyChainConfig pfRKeyChainConfig) {
        super();
        this.pfRKeyChainConfig = pfRKeyChainConfig;
        // All records go through this bridge on the owning chain config.
        this.bridge = new BridgeCounterPointObject(pfRKeyChainConfig);
    }

    /**
     * Customized method for creating change set for a Collection Association add
     */

    @Override
    public void 
    addToCollection(int attrKey, CounterPointObject value)
    {
        // Records an ADD with no old value and the key as the new value. There is no duplicate
        // check, so each call adds an entry.
        if( PfRKeyChainConfig.ATTRIBUTE.KEYCFG.ordinal() == attrKey ) {
            // Create a new CollectionChangeset to track the property that has changed.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            // Add the new  changeset to the global bridge changeset.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Customized method for creating change set for a Collection Association remove
     */

    @Override
    public void 
    removeFromCollection(int attrKey, CounterPointObject value)
    {
        // Records a DELETE with the removed key as the old value and no new value.
        if( PfRKeyChainConfig.ATTRIBUTE.KEYCFG.ordinal() == attrKey ) {
            // Create a new CollectionChangeset to track the property that has changed.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            // Add the new  changeset to the global bridge changeset.
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    
    

    /**
     * Customized method for creating change set for a simple setter
     */
    @Override
    public void 
    setAttribute(int attrKey, Object value)
    {

        // Only CHAINNAME is a simple attribute here; KEYCFG changes arrive through addToCollection
        // and removeFromCollection, and other keys are ignored.
        if(PfRKeyChainConfig.ATTRIBUTE.CHAINNAME.ordinal() == attrKey)
        {

            // Compared with the model's current name, so the setter must call this before
            // assigning; an unchanged name records nothing.
            Object newChainName = value;

            // Determine what the previous value of the setChainName attribute was
            Object oldChainName = pfRKeyChainConfig.getChainName();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newChainName, oldChainName))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldChainName, newChainName);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }
}
