/*
 * Records changes to a PfRMcShowRunLines object as changesets held by a BridgeCounterPointObject
 * wrapped around it. Collection edits to MCRUN become ADD or DELETE entries. A new LINE value
 * becomes a simple old-to-new entry, but only when it differs from the current line.
 */
package com.cisco.cp.engine.routing.pfr.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PfRMcShowRunLinesHelper extends CounterPointObjectHelper{

    private PfRMcShowRunLines    pfRMcShowRunLines    = null;
    private BridgeCounterPointObject bridge = null;
    
    public PfRMcShowRunLinesHelper(PfRMcShowRunLines pMshRunLines){
        pfRMcShowRunLines    = pMshRunLines;
        bridge          = new BridgeCounterPointObject(pMshRunLines);        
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
        // Keys other than the MCRUN ordinal are dropped silently; ADD entries have null as the old
        // value and the added object as the new one.
        if(PfRMcShowRunLines.ATTRIBUTE.MCRUN.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }        
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
                
        // Mirrors addToCollection: the removed object goes in the old slot and null in the new
        // slot, again only for the MCRUN key.
        if(PfRMcShowRunLines.ATTRIBUTE.MCRUN.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }        
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        if(PfRMcShowRunLines.ATTRIBUTE.LINE.ordinal() == attrKey){
        
            Object newLine = value;
            // The current value is read from the wrapped object so the changeset can hold both
            // sides; this method records the change and does not itself assign the value to the
            // object.
            Object oldLine = pfRMcShowRunLines.getLine();
    
            // Equal values record nothing: setting a line of "x" when the line is already "x"
            // leaves the changeset unchanged, while going from "x" to "y" adds one entry with old
            // "x" and new "y".
            if( !DatamodelHelperUtil.isEquals(newLine, oldLine) ){
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLine, newLine);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
