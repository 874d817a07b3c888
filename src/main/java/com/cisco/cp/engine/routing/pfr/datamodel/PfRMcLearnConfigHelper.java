/*
 * Records changes to a PfRMcLearnConfig in the changeset of a bridge built around it. setAttribute
 * handles prefix length and learn type as SimpleChangeset entries with old and new values,
 * skipping values that have not changed. addToCollection and removeFromCollection log
 * CollectionChangeset ADD and DELETE entries for the learn list. Merging does nothing, and the
 * equals hook always returns false.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcLearnConfigHelper extends CounterPointObjectHelper{
    
    private PfRMcLearnConfig pfRMcLearnConfig;
    private BridgeCounterPointObject bridge;
    
    public PfRMcLearnConfigHelper(PfRMcLearnConfig pfRMcLearnConfig) {
        this.pfRMcLearnConfig = pfRMcLearnConfig;
        this.bridge = new BridgeCounterPointObject(pfRMcLearnConfig);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the LEARNLIST key, ordinal 2, is handled; the entry is logged with a null old side
        // and the added object as the new side.
        if (PfRMcLearnConfig.ATTRIBUTE.LEARNLIST.ordinal() == attrKey) { 
            CollectionChangeset change =
              new CollectionChangeset(
                  attrKey, (CounterPointObject)null,
                      value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }        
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
        if (PfRMcLearnConfig.ATTRIBUTE.LEARNLIST.ordinal() == attrKey) { 
            // Mirrors the add case: the removed object is the old side and the new side is null.
            CollectionChangeset change =
              new CollectionChangeset(
                  attrKey, value,
                      (CounterPointObject) null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }          
    }
    
    // setters
    @Override
    public void setAttribute(int attrKey, Object value) {
        // There is no LEARNLIST branch here, so list changes must go through the collection
        // methods; keys without a branch are ignored.
        if (PfRMcLearnConfig.ATTRIBUTE.PREFIXLENGTH.ordinal() == attrKey) {
            Object newPrefixLength = value;
            // Read before the owner stores the new value, so this is still the old one; the int is
            // boxed to Integer for isEquals.
            Object oldPrefixLength = (Object) pfRMcLearnConfig.getPrefixLength();
            if (!DatamodelHelperUtil.isEquals(newPrefixLength, oldPrefixLength) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrefixLength, newPrefixLength);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else     if (PfRMcLearnConfig.ATTRIBUTE.LEARNTYPE.ordinal() == attrKey) {
            Object newLearnType = value;
            Object oldLearnType = (Object) pfRMcLearnConfig.getLearnType();
            if (!DatamodelHelperUtil.isEquals(newLearnType, oldLearnType) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLearnType, newLearnType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
