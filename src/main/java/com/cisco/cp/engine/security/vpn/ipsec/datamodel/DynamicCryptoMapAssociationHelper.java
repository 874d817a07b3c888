/*
 * Records changes to a DynamicCryptoMapAssociation in the changeset of a BridgeCounterPointObject
 * built around it at construction. Attribute writes become a SimpleChangeset of key, old and new
 * values, but only if DatamodelHelperUtil.isEquals finds the old value, read through the
 * association's getter, different from the new one. Linking and unlinking the DynamicCryptoMapSet
 * become a CollectionChangeset marked ADD or DELETE. Keys are
 * DynamicCryptoMapAssociation.ATTRIBUTE ordinals, and unknown keys are ignored.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**   
 * Records attribute and collection changes of a DynamicCryptoMapAssociation
 * in the changeset of its BridgeCounterPointObject.
 */
public class DynamicCryptoMapAssociationHelper extends CounterPointObjectHelper {
    
    private DynamicCryptoMapAssociation dynamicCryptoMapAssociation;
    
    private BridgeCounterPointObject bridge;

    /**
     * Constructor
     * 
     * @param dynamicCryptoMapAssociation
     */
    public DynamicCryptoMapAssociationHelper(
            DynamicCryptoMapAssociation dynamicCryptoMapAssociation) {
        // Must remain public with exactly one DynamicCryptoMapAssociation parameter, since the
        // association's getHelper finds it by that signature.
        this.dynamicCryptoMapAssociation = dynamicCryptoMapAssociation;
        this.bridge = new BridgeCounterPointObject(dynamicCryptoMapAssociation);
    }

    /** 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // Handles DISCOVER (3) and DYNAMICMAP (4); NAME, SEQUENCENO, PARENT, DYNCMAP and other
        // ints record nothing here.
        if(DynamicCryptoMapAssociation.ATTRIBUTE.DISCOVER.ordinal() == attrKey ) {
            Object newDiscover = value;
            // Boxed to Boolean and read before the association assigns the new flag, so it is the
            // previous value.
            Object oldDiscover = (Object)this.dynamicCryptoMapAssociation.isDiscover();
            
            if(!DatamodelHelperUtil.isEquals(newDiscover ,oldDiscover)) {                
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDiscover, newDiscover);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change); 
            }
        }        
        else if(DynamicCryptoMapAssociation.ATTRIBUTE.DYNAMICMAP.ordinal() == attrKey ) {
            Object newDynamicMap = value;
            Object oldDynamicMap = (Object)this.dynamicCryptoMapAssociation.getDynamicMap();
            
            if(!DatamodelHelperUtil.isEquals(newDynamicMap ,oldDynamicMap)) {                
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDynamicMap, newDynamicMap);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change); 
            }
        }        
    }
 
    /**   
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only DYNCMAP (5) is recorded. An add has no old value, so the record holds null and then
        // the set being linked.
        if (DynamicCryptoMapAssociation.ATTRIBUTE.DYNCMAP.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);            
        }
    }
    
    /** 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // A delete is the mirror of an add: the removed set is the old value and null the new.
        if (DynamicCryptoMapAssociation.ATTRIBUTE.DYNCMAP.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),change);            
        }        
    }

    /** 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        
    }

    /** 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {       
        return false;
    }
 
}
