/*
 * Turns each setter call on a PfRMcGlobalConfig into a change record. setAttribute picks the
 * attribute by comparing the key with each enum ordinal and reads the current value through the
 * owner's getter. When DatamodelHelperUtil.isEquals says the values differ, it adds a
 * SimpleChangeset holding the key, old value and new value to the changeset of a bridge built
 * around the owner. The collection and merge hooks do nothing here, and the equals hook always
 * returns false.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcGlobalConfigHelper extends CounterPointObjectHelper{
    
    private PfRMcGlobalConfig pfRMcGlobalConfig;
    /**
     * Created once per helper; every recorded change goes into the changeset this bridge returns.
     */
    private BridgeCounterPointObject bridge;
    
    public PfRMcGlobalConfigHelper(PfRMcGlobalConfig pfRMcGlobalConfig) {
        this.pfRMcGlobalConfig = pfRMcGlobalConfig;
        this.bridge = new BridgeCounterPointObject(pfRMcGlobalConfig);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        
    }
    
    // setters
    @Override
    public void setAttribute(int attrKey, Object value) {
        // Matches by ordinal, so reordering the ATTRIBUTE constants changes which key means which
        // attribute; a key with no branch records nothing.
        if (PfRMcGlobalConfig.ATTRIBUTE.POLICYRULES.ordinal() == attrKey) {
            Object newPolicyRules = value;
            // Works only because the owner's setter calls this before storing the new value, so
            // the getter still yields the old one.
            Object oldPolicyRules = (Object) pfRMcGlobalConfig.getPolicyRules();
            if (!DatamodelHelperUtil.isEquals(newPolicyRules, oldPolicyRules) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPolicyRules, newPolicyRules);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else     if (PfRMcGlobalConfig.ATTRIBUTE.MAXRANGE.ordinal() == attrKey) {
            Object newMaxRange = value;
            Object oldMaxRange = (Object) pfRMcGlobalConfig.getMaxRange();
            if (!DatamodelHelperUtil.isEquals(newMaxRange, oldMaxRange) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxRange, newMaxRange);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else     if (PfRMcGlobalConfig.ATTRIBUTE.SHUTDDOWN.ordinal() == attrKey) {
            Object newShutddown = value;
            Object oldShutddown = (Object) pfRMcGlobalConfig.isShutddown();
            if (!DatamodelHelperUtil.isEquals(newShutddown, oldShutddown) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldShutddown, newShutddown);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
