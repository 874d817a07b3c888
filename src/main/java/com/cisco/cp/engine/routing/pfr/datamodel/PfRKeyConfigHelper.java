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

//helper class for PfRKeyConfig

public class PfRKeyConfigHelper extends CounterPointObjectHelper {

    /**
     * The key whose current values form the old side of each change.
     */
    private PfRKeyConfig pfRKeyConfig;

    private BridgeCounterPointObject bridge;

    public PfRKeyConfigHelper(PfRKeyConfig pfRKeyConfig) {
        super();
        this.pfRKeyConfig = pfRKeyConfig;
        this.bridge = new BridgeCounterPointObject(pfRKeyConfig);
    }

    /**
     * Customized method for creating change set for a simple setter
     */
    @Override
    public void 
    setAttribute(int attrKey, Object value)
    {

        // Keys are PfRKeyConfig.ATTRIBUTE ordinals; other keys are ignored.
        if(PfRKeyConfig.ATTRIBUTE.KEYSTRING.ordinal() == attrKey)
        {

            // Must run before the setter assigns, since the old value is read from the model.
            Object newKeyString = value;

            // Determine what the previous value of the setKeyString attribute was
            Object oldKeyString = pfRKeyConfig.getKeyString();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newKeyString, oldKeyString))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldKeyString, newKeyString);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }

        }else if(PfRKeyConfig.ATTRIBUTE.KEYID.ordinal() == attrKey)
        {
            // The new id arrives as an Integer and getKeyId() is boxed too, so equal ids compare
            // equal as objects and record nothing.
            Object newKeyId = value;
            // Determine what the previous value of the setKeyId attribute was
            Object oldKeyId = pfRKeyConfig.getKeyId();
            // Compare the two values if they are the same then skip else continue
            if(!DatamodelHelperUtil.isEquals(newKeyId, oldKeyId))
            {
                // Create a new SimpleChangeset to track the property that has changed.
                SimpleChangeset change = new SimpleChangeset(attrKey, oldKeyId, newKeyId);
                // Add the new simple changeset to the global bridge changeset.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

    /**
     * A key has no collection attributes, so collection calls record nothing.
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
