package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class used to create changeSets from
 * datamodel and changeset
 * 
 *
 */

//helper class for PfRBrConfig

public class PfRBrConfigHelper extends CounterPointObjectHelper {

    /**
     * The model object whose current values are read as the old side of each change.
     */
    private PfRBrConfig pfRBrConfig;

    private BridgeCounterPointObject bridge;

    public PfRBrConfigHelper(PfRBrConfig pfRBrConfig) {
        super();
        this.pfRBrConfig = pfRBrConfig;
        // Built once per helper, so every change of this model object goes through this one
        // bridge.
        this.bridge = new BridgeCounterPointObject(pfRBrConfig);
    }

    /**
     * Customized method for creating change set for a simple setter
     */
    @Override
    public void 
    setAttribute(int attrKey, Object value)
    {

        // attrKey is a PfRBrConfig.ATTRIBUTE ordinal; reordering or inserting enum constants
        // changes these keys, so new attributes belong at the end. Keys matching no branch are
        // ignored.
        if(PfRBrConfig.ATTRIBUTE.LOCALIFNAME.ordinal() == attrKey)
        {

            // The old value is read from the model, so this must run before the setter assigns the
            // field; an unchanged value records nothing.
            Object newLocalIfName = value;

            // Determine what the previous value of the setLocalIfName attribute was
            Object oldLocalIfName = pfRBrConfig.getLocalIfName();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newLocalIfName, oldLocalIfName))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLocalIfName, newLocalIfName);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(PfRBrConfig.ATTRIBUTE.MCIPADDRESS.ordinal() == attrKey)
        {
            Object newMcIPAddress = value;
            // Determine what the previous value of the setMcIPAddress attribute was
            Object oldMcIPAddress = pfRBrConfig.getMcIPAddress();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newMcIPAddress, oldMcIPAddress))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMcIPAddress, newMcIPAddress);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(PfRBrConfig.ATTRIBUTE.SHUTDOWN.ordinal() == attrKey)
        {
            // Primitive values arrive boxed, so old and new are both Boolean here and are compared
            // as objects.
            Object newShutdown = value;
            // Determine what the previous value of the setShutdown attribute was
            Object oldShutdown = pfRBrConfig.isShutdown();    
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newShutdown, oldShutdown))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldShutdown, newShutdown);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(PfRBrConfig.ATTRIBUTE.KEYCHAINNAME.ordinal() == attrKey)
        {
            Object newKeyChainName = value;
            // Determine what the previous value of the setKeyChainName attribute was
            Object oldKeyChainName = pfRBrConfig.getKeyChainName();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newKeyChainName, oldKeyChainName))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldKeyChainName, newKeyChainName);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if(PfRBrConfig.ATTRIBUTE.INVALIDCONFIGDETECTED.ordinal() == attrKey)
        {
            Object newInvalidConfigDetected = value;
            // Determine what the previous value of the setInvalidConfigDetected attribute was
            Object oldInvalidConfigDetected = pfRBrConfig.isInvalidConfigDetected();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newInvalidConfigDetected, oldInvalidConfigDetected))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInvalidConfigDetected, newInvalidConfigDetected);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

    /**
     * A border config has no collection attributes, so collection calls record nothing.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }
}
