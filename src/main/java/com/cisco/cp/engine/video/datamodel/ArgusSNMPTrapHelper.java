/*
 * Turns edits to an ArgusSNMPTrap into change entries on a bridge built around that trap.
 * setAttribute covers the two string fields and records a SimpleChangeset only when the new value
 * differs from what the trap's getter returns. The collection methods cover only the ARGUSSNMP
 * key. ArgusSNMPTrap.getHelper creates this class reflectively through the constructor that takes
 * an ArgusSNMPTrap, so that constructor signature must stay as it is.
 */
package com.cisco.cp.engine.video.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ArgusSNMPTrapHelper extends CounterPointObjectHelper {
        
        private ArgusSNMPTrap argusSNMPTrap;
        private BridgeCounterPointObject bridge;        

        public ArgusSNMPTrapHelper(ArgusSNMPTrap argusSNMPTrap) {
                this.argusSNMPTrap = argusSNMPTrap;
                // All entries from this helper go into this one bridge's changeset.
                this.bridge = new BridgeCounterPointObject(argusSNMPTrap);
        }       

        @Override
        public void addToCollection(int attrKey, CounterPointObject value) {
                // Only the ARGUSSNMP ordinal (2) is a collection key. An add records a null old
                // slot and the value as the new slot, with no duplicate check.
                if(ArgusSNMPTrap.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey)      {
                        CollectionChangeset change = new CollectionChangeset(attrKey,null,value,OPERATION.ADD);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
                
        }

        @Override
        public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
                //Not implemented.
        }

        @Override
        public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
                //Not implemented.
                return false;
        }

        @Override
        public void removeFromCollection(int attrKey, CounterPointObject value) {
                if(ArgusSNMPTrap.ATTRIBUTE.ARGUSSNMP.ordinal() == attrKey)      {
                        // A delete swaps the slots of an add: the removed value is old and new is
                        // null.
                        CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }

                
        }

        @Override
        public void setAttribute(int attrKey, Object value) {
                // The old value is read from the trap's getter, so this must run before the setter
                // assigns the field. Example: if getTrapDestination() returns null and value is
                // "hostA", SimpleChangeset(0, null, "hostA") is recorded; equal values record
                // nothing.
                if(ArgusSNMPTrap.ATTRIBUTE.TRAPDESTINATION.ordinal() == attrKey)       {
                        Object newTrapDestination = value;
                        Object oldTrapDestination = argusSNMPTrap.getTrapDestination();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newTrapDestination, oldTrapDestination);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldTrapDestination, newTrapDestination);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMPTrap.ATTRIBUTE.TRAPCOMMUNITYSTR.ordinal() == attrKey)  {
                        Object newTrapCommunityStr = value;
                        Object oldTrapCommunityStr = argusSNMPTrap.getTrapCommunityStr();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newTrapCommunityStr, oldTrapCommunityStr);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldTrapCommunityStr, newTrapCommunityStr);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                
        }
}
