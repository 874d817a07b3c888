/*
 * Records attribute and collection edits on an ArgusSNMP object as change entries rather than
 * applying them. Each public method matches the integer key against ArgusSNMP.ATTRIBUTE ordinals.
 * It then builds a SimpleChangeset or CollectionChangeset and hands it to
 * DatamodelHelperUtil.addToChangeSet together with the bridge's changeset. The scalar setter
 * compares the incoming value with what the object's getter currently returns and records only a
 * difference, so the helper must run before the object stores the new value. Keys that match no
 * branch are ignored without error.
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

public class ArgusSNMPHelper extends CounterPointObjectHelper{

        
        /**
         * Object whose getters supply the old values compared in setAttribute; it is set once in
         * the constructor.
         */
        private ArgusSNMP argusSNMP;
        /**
         * Bridge built around the same ArgusSNMP; every change this helper records is added to its
         * changeset.
         */
        private BridgeCounterPointObject bridge;        

        /**
         * One bridge is created per helper, so all changes recorded through this helper accumulate
         * in that single bridge's changeset.
         */
        public ArgusSNMPHelper(ArgusSNMP argusSNMP) {
                this.argusSNMP = argusSNMP;
                this.bridge = new BridgeCounterPointObject(argusSNMP);
        }       

        /**
         * Records an addition for one of the three collection attributes; value is passed through
         * unchecked.
         */
        @Override
        public void addToCollection(int attrKey, CounterPointObject value) {
                
                // Keys are enum ordinals, so reordering ArgusSNMP.ATTRIBUTE changes which integer
                // selects each branch. The three collection attributes are handled identically,
                // and any other key falls through and records nothing.
                if(ArgusSNMP.ATTRIBUTE.COMMUNITYRO.ordinal() == attrKey)        {
                        // An add has no previous element: the old slot is null and the added value
                        // fills the new slot. Nothing checks for duplicates, so adding the same
                        // value twice records two entries.
                        CollectionChangeset change = new CollectionChangeset(attrKey,null,value,OPERATION.ADD);
                        // Only the change entry is recorded; this method does not touch the
                        // collection held by argusSNMP.
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
                else if(ArgusSNMP.ATTRIBUTE.COMMUNITYRW.ordinal() == attrKey)   {
                        CollectionChangeset change = new CollectionChangeset(attrKey,null,value,OPERATION.ADD);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
                else if(ArgusSNMP.ATTRIBUTE.TRAP.ordinal() == attrKey)  {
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
                
                // Same three collection keys as addToCollection; any other key is ignored.
                if(ArgusSNMP.ATTRIBUTE.COMMUNITYRO.ordinal() == attrKey)        {
                        // A delete mirrors an add with the slots swapped: the removed value is the
                        // old slot and the new slot is null.
                        CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
                else if(ArgusSNMP.ATTRIBUTE.COMMUNITYRW.ordinal() == attrKey)   {
                        CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
                else if(ArgusSNMP.ATTRIBUTE.TRAP.ordinal() == attrKey)  {
                        CollectionChangeset change = new CollectionChangeset(attrKey,value,null,OPERATION.DELETE);
                        DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }

                
        }

        @Override
        public void setAttribute(int attrKey, Object value) {
                // Every branch follows one pattern: read the current value through the object's
                // getter, compare it with DatamodelHelperUtil.isEquals, and record a
                // SimpleChangeset of old and new only if they differ. Because the old value comes
                // from the getter, calling this after the field has already been updated sees
                // equal values and records nothing.
                if(ArgusSNMP.ATTRIBUTE.ADMINCONTACT.ordinal() == attrKey)      {
                        Object newAdminContact = value;
                        Object oldAdminContact = argusSNMP.getAdminContact();
                        
                        // Example: if getAdminContact() returns "ops" and value is "ops", isEquals
                        // is true and nothing is recorded. If it returns null and value is "ops",
                        // SimpleChangeset(key, null, "ops") is added.
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newAdminContact, oldAdminContact);
                        
                        // Only a real difference creates an entry, so setting the same value
                        // repeatedly leaves the changeset unchanged.
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminContact, newAdminContact);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.DEVICELOCATION.ordinal() == attrKey)       {
                        Object newDeviceLocation = value;
                        Object oldDeviceLocation = argusSNMP.getDeviceLocation();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newDeviceLocation, oldDeviceLocation);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldDeviceLocation, newDeviceLocation);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.TRAPSENABLED.ordinal() == attrKey)  {
                        Object newTrapsEnabled = value;
                        Object oldTrapsEnabled = argusSNMP.isTrapsEnabled();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newTrapsEnabled, oldTrapsEnabled);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldTrapsEnabled, newTrapsEnabled);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.CPUTRAPENABLED.ordinal() == attrKey)        {
                        Object newCpuTrapEnabled = value;
                        Object oldCpuTrapEnabled = argusSNMP.isCpuTrapEnabled();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newCpuTrapEnabled, oldCpuTrapEnabled);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldCpuTrapEnabled, newCpuTrapEnabled);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.CPUTRAPTHRESHOLD.ordinal() == attrKey)      {
                        Object newCpuTrapThreshold = value;
                        // Thresholds go through the same equality check and no range is enforced
                        // here, so any value the caller passes is recorded as given.
                        Object oldCpuTrapThreshold = argusSNMP.getCpuTrapThreshold();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newCpuTrapThreshold, oldCpuTrapThreshold);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldCpuTrapThreshold, newCpuTrapThreshold);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.MEMORYTRAPENABLED.ordinal() == attrKey)     {
                        Object newMemoryTrapEnabled = value;
                        Object oldMemoryTrapEnabled = argusSNMP.isMemoryTrapEnabled();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newMemoryTrapEnabled, oldMemoryTrapEnabled);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldMemoryTrapEnabled, newMemoryTrapEnabled);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.MEMORYTRAPTHRESHOLD.ordinal() == attrKey)   {
                        Object newMemoryTrapThreshold = value;
                        Object oldMemoryTrapThreshold = argusSNMP.getMemoryTrapThreshold();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newMemoryTrapThreshold, oldMemoryTrapThreshold);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldMemoryTrapThreshold, newMemoryTrapThreshold);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.DISKTRAPENABLED.ordinal() == attrKey)       {
                        Object newDiskTrapEnabled = value;
                        Object oldDiskTrapEnabled = argusSNMP.isDiskTrapEnabled();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newDiskTrapEnabled, oldDiskTrapEnabled);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldDiskTrapEnabled, newDiskTrapEnabled);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.DISKTRAPTHRESHOLD.ordinal() == attrKey)     {
                        Object newDiskTrapThreshold = value;
                        Object oldDiskTrapThreshold = argusSNMP.getDiskTrapThreshold();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newDiskTrapThreshold, oldDiskTrapThreshold);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldDiskTrapThreshold, newDiskTrapThreshold);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.ERRORMESSAGE.ordinal() == attrKey)         {
                        // These status attributes use the same compare-then-record pattern, so
                        // reporting an unchanged status adds no entry.
                        Object newErrorMessage = value;
                        Object oldErrorMessage = argusSNMP.getErrorMessage();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newErrorMessage, oldErrorMessage);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldErrorMessage, newErrorMessage);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }
                else if(ArgusSNMP.ATTRIBUTE.CONFIGREADSUCCESS.ordinal() == attrKey)    {
                        // This is the last branch. Any key that matches none of these, including
                        // the collection keys COMMUNITYRO, COMMUNITYRW and TRAP, leaves the
                        // changeset untouched.
                        Object newConfigReadSuccess = value;
                        Object oldConfigReadSuccess = argusSNMP.isConfigReadSuccess();
                        
                        boolean isChanged = !DatamodelHelperUtil.isEquals(newConfigReadSuccess, oldConfigReadSuccess);
                        
                        if(isChanged)   {
                                SimpleChangeset change = new SimpleChangeset(attrKey, oldConfigReadSuccess, newConfigReadSuccess);
                                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                        }
                }


        }

}
