/*
 * Turns each attribute write on a CryptoMapEntry into a change record. setAttribute reads the
 * current value through the entry's getter and compares it with the incoming value using
 * DatamodelHelperUtil.isEquals. When they differ, it appends a SimpleChangeset of key, old value
 * and new value to the changeset of a BridgeCounterPointObject. That bridge wraps the entry and is
 * made once in the constructor. The call must come before the entry assigns its field, which every
 * CryptoMapEntry setter ensures. The collection, merge and comparison callbacks record nothing.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Records attribute changes of a CryptoMapEntry in the changeset of its
 * BridgeCounterPointObject.
 */
public class CryptoMapEntryHelper extends CounterPointObjectHelper {

    private CryptoMapEntry cryptoMapEntry;
    
    /**
     * Created once per helper in the constructor; every change record from setAttribute goes into
     * this bridge's changeset.
     */
    private BridgeCounterPointObject bridge; 

    /**
     * Constructor
     * 
     * @param cryptoMapEntry
     */
    public CryptoMapEntryHelper(CryptoMapEntry cryptoMapEntry) {
        // Must stay a public constructor with exactly one CryptoMapEntry parameter, because
        // CryptoMapEntry.getHelper looks it up by that signature and throws if it is missing.
        this.cryptoMapEntry = cryptoMapEntry;
        this.bridge = new BridgeCounterPointObject(cryptoMapEntry);
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
     *      java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // attrKey is matched against CryptoMapEntry.ATTRIBUTE ordinals. Keys with no branch, such
        // as NAME at 0, SEQUENCENO at 1, PARENT at 2 or any out-of-range int, fall through and
        // record nothing.
        if (CryptoMapEntry.ATTRIBUTE.CRYPTOACL.ordinal() == attrKey) {
            Object newCryptoACL = value;
            // Read before the entry assigns the field, so this is still the previous value.
            Object oldCryptoACL = this.cryptoMapEntry.getCryptoACL();

            // Only when isEquals judges old and new different is a record added, carrying the key
            // with the old value first and the new value second.
            if (!DatamodelHelperUtil.isEquals(newCryptoACL, oldCryptoACL)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCryptoACL, newCryptoACL);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        else if (CryptoMapEntry.ATTRIBUTE.PEERLIST.ordinal() == attrKey) {
            Object newPeerList = value;
            // This is the list reference the entry currently holds. If a caller edits the list
            // from getPeerList in place and passes that same object back, old and new are one
            // object and already share those edits.
            Object oldPeerList = this.cryptoMapEntry.getPeerList();

            if (!DatamodelHelperUtil.isEquals(newPeerList, oldPeerList)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPeerList, newPeerList);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        else if (CryptoMapEntry.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            Object newDescription = value;
            Object oldDescription = this.cryptoMapEntry.getDescription();

            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        
        else if (CryptoMapEntry.ATTRIBUTE.ENABLEQOS.ordinal() == attrKey) {
           Object newEnableQOS = value;
           // Boxed to Boolean to match the boxed value from the setter. Example:
           // setEnableQOS(true) on a fresh entry passes old false and new true to isEquals. When
           // judged unequal, they are recorded as SimpleChangeset(6, false, true), 6 being the
           // ENABLEQOS ordinal.
           Object oldEnableQOS = (Object)this.cryptoMapEntry.isEnableQOS();

            if (!DatamodelHelperUtil.isEquals(newEnableQOS, oldEnableQOS)) {                
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableQOS, newEnableQOS);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        else if (CryptoMapEntry.ATTRIBUTE.REVERSEROUTE.ordinal() == attrKey) {
           Object newReverseRoute = value;
           Object oldReverseRoute = (Object)this.cryptoMapEntry.isReverseRoute();

            if (!DatamodelHelperUtil.isEquals(newReverseRoute, oldReverseRoute)) {                
                SimpleChangeset change = new SimpleChangeset(attrKey, oldReverseRoute, newReverseRoute);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        else if (CryptoMapEntry.ATTRIBUTE.ROUTEREMOTEPEER.ordinal() == attrKey) {
           Object newRouteRemotePeer = value;
           Object oldRouteRemotePeer = (Object)this.cryptoMapEntry.isRouteRemotePeer();

            if (!DatamodelHelperUtil.isEquals(newRouteRemotePeer, oldRouteRemotePeer)) {                
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRouteRemotePeer, newRouteRemotePeer);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
            }

        }
        
        else if (CryptoMapEntry.ATTRIBUTE.ORDEREDTSLIST.ordinal() == attrKey) {
            Object newOrderedTSList = value;
            // Same reference rule as the peer list: passing back the ArrayList from
            // getOrderedTSList gives old and new the same object.
            Object oldOrderedTSList = (Object)this.cryptoMapEntry.getOrderedTSList();

             if (!DatamodelHelperUtil.isEquals(newOrderedTSList, oldOrderedTSList)) {                
                 SimpleChangeset change = new SimpleChangeset(attrKey, oldOrderedTSList, newOrderedTSList);
                 DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);
             }

         }
        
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
        return false;
    }

}
