/*
 * Records collection edits on the run-lines collection of a PfRMcShowRun as changesets instead of
 * changing the object directly. The constructor wraps the given object in a
 * BridgeCounterPointObject. addToCollection and removeFromCollection then append ADD or DELETE
 * entries to that bridge's changeset through DatamodelHelperUtil.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class PfRMcShowRunHelper extends CounterPointObjectHelper{

    private PfRMcShowRun    pfRMcShowRun    = null;
    /**
     * Holds the changeset that both collection methods append to; it is created once per helper,
     * so every change recorded by one helper builds up in the same set.
     */
    private BridgeCounterPointObject bridge = null;
    
    public PfRMcShowRunHelper(PfRMcShowRun pMshRun){
        pfRMcShowRun    = pMshRun;
        bridge          = new BridgeCounterPointObject(pMshRun);        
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
    public void addToCollection(int attrKey, CounterPointObject value) {
        // The key is matched against the enum ordinal, so reordering PfRMcShowRun.ATTRIBUTE
        // changes which integer selects RUNLINES; any other key is ignored without error.
        if(PfRMcShowRun.ATTRIBUTE.RUNLINES.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }                   
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if(PfRMcShowRun.ATTRIBUTE.RUNLINES.ordinal() == attrKey){
            // DELETE entries carry the removed value as the old value and null as the new one, the
            // reverse of the ADD entry above.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }                   
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // No simple attributes to set. 
    }
}
