/*
 * Records changes to one PfRMcLearnListConfig as changeset entries in a bridge built around it.
 * setAttribute matches the key against the APPLICATION, SEQUENCE, REFNAME and LEARNTYPE ordinals
 * and reads the current value through the owner's getter. It logs a SimpleChangeset with old and
 * new values when DatamodelHelperUtil.isEquals reports a difference. The collection methods log
 * ADD and DELETE entries only for the MCLEARN key; merging does nothing, and the equals hook
 * always returns false.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcLearnListConfigHelper extends CounterPointObjectHelper{
    
    private PfRMcLearnListConfig pfRMcLearnListConfig;
    /**
     * Every entry this helper records goes into the changeset this bridge returns.
     */
    private BridgeCounterPointObject bridge;
    
    public PfRMcLearnListConfigHelper(PfRMcLearnListConfig pfRMcLearnListConfig) {
        this.pfRMcLearnListConfig = pfRMcLearnListConfig;
        this.bridge = new BridgeCounterPointObject(pfRMcLearnListConfig);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Any key other than MCLEARN's ordinal, 4, is ignored; the added object is the new side
        // and the old side is null.
        if (PfRMcLearnListConfig.ATTRIBUTE.MCLEARN.ordinal() == attrKey) { 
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
        // Removal puts the object on the old side and null on the new side, with OPERATION.DELETE.
        if (PfRMcLearnListConfig.ATTRIBUTE.MCLEARN.ordinal() == attrKey) { 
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
        // Ordinals 0 to 3 select the attribute, so the order of the ATTRIBUTE constants must stay
        // fixed; MCLEARN and unknown keys fall through and record nothing.
        if (PfRMcLearnListConfig.ATTRIBUTE.APPLICATION.ordinal() == attrKey) {
            Object newApplication = value;
            Object oldApplication = (Object) pfRMcLearnListConfig.getApplication();
            if (!DatamodelHelperUtil.isEquals(newApplication, oldApplication) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldApplication, newApplication);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else     if (PfRMcLearnListConfig.ATTRIBUTE.SEQUENCE.ordinal() == attrKey) {
            Object newSequence = value;
            // getSequence returns a long, boxed to Long; the owner's setter also passes a boxed
            // long, so both sides have the same type when compared.
            Object oldSequence = (Object) pfRMcLearnListConfig.getSequence();
            if (!DatamodelHelperUtil.isEquals(newSequence, oldSequence) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSequence, newSequence);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }  else     if (PfRMcLearnListConfig.ATTRIBUTE.REFNAME.ordinal() == attrKey) {
            Object newRefname = value;
            // Read before the owner assigns the new name, so this is still the old one; either
            // side may be null.
            Object oldRefname = (Object) pfRMcLearnListConfig.getRefname();
            if (!DatamodelHelperUtil.isEquals(newRefname, oldRefname) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRefname, newRefname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else     if (PfRMcLearnListConfig.ATTRIBUTE.LEARNTYPE.ordinal() == attrKey) {
            Object newLearnType = value;
            Object oldLearnType = (Object) pfRMcLearnListConfig.getLearnType();
            if (!DatamodelHelperUtil.isEquals(newLearnType, oldLearnType) ) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLearnType, newLearnType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
