/*
 * Serves as the reflectively created helper for a DynamicCryptoMapEntry. The constructor stores
 * the entry and wraps it in a new BridgeCounterPointObject. setAttribute, addToCollection,
 * removeFromCollection and mergeChangeset have empty bodies and return without reading their
 * arguments. equals(cpObj1, cpObj2) returns false.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

/**
 * Helper for DynamicCryptoMapEntry; it records no changes of its own.
 */
public class DynamicCryptoMapEntryHelper extends CounterPointObjectHelper {

    private DynamicCryptoMapEntry dynamicCryptoMapEntry;
    
    /**
     * Built in the constructor around the entry; no method here adds to its changeset.
     */
    private BridgeCounterPointObject bridge; 

    /**
     * Constructor
     * 
     * @param dynamicCryptoMapEntry
     */
    public DynamicCryptoMapEntryHelper(DynamicCryptoMapEntry dynamicCryptoMapEntry) {
        // Must stay public with exactly one DynamicCryptoMapEntry parameter, because
        // DynamicCryptoMapEntry.getHelper looks the constructor up by that signature.
        this.dynamicCryptoMapEntry = dynamicCryptoMapEntry;
        this.bridge = new BridgeCounterPointObject(dynamicCryptoMapEntry);
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
     *      java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {

        
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject,
     *      com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Returns false for any pair of arguments, including the same object passed twice.
        return false;
    }

}
