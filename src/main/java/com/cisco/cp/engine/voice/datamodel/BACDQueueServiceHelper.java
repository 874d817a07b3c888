/*
 * Turns attribute changes reported by BACDQueueService into changeset entries stored on that
 * service. The service passes attribute keys as ATTRIBUTE ordinals; setAttribute compares the new
 * value with the one the service still holds and adds a SimpleChangeset only when they differ.
 * addToCollection and removeFromCollection add CollectionChangeset ADD or DELETE entries for hunt
 * options. Every entry goes into the changeset reached through one BridgeCounterPointObject that
 * wraps the service and is built in the constructor.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class BACDQueueServiceHelper extends CounterPointObjectHelper {

    private BACDQueueService bACDQueueService;
    private BridgeCounterPointObject bridge;
    
    public BACDQueueServiceHelper(BACDQueueService bACDQueueService) {
        this.bACDQueueService = bACDQueueService;
        // Built once and reused, so every entry lands in the changeset of this same service.
        bridge = new BridgeCounterPointObject(bACDQueueService);
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject counterPointObject, Changeset[] changesets) {
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // Only the hunt-options key is handled and any other key records nothing; an ADD entry
        // carries the option as the new value and null as the old value.
        if (BACDQueueService.ATTRIBUTE.HUNTOPTIONS.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
    
    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        if (BACDQueueService.ATTRIBUTE.HUNTOPTIONS.ordinal() == attrKey) {
            // Mirrors the ADD entry: the option is the old value and the new value is null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Reads the old value through the service's getter, so this must run before the service
        // assigns its field. Values that DatamodelHelperUtil.isEquals treats as equal record
        // nothing; e.g. setting 5 while 5 is held adds no entry, while going from 5 to 6 adds
        // SimpleChangeset(key, 5, 6). A key matching no branch, such as HUNTOPTIONS, is ignored.
        if (BACDQueueService.ATTRIBUTE.NUMOFHUNTGROUPS.ordinal() == attrKey) {            
            Object newNumOfHuntGroups = value; // New NumOfHuntGroups value
            Object oldNumOfHuntGroups = bACDQueueService.getNumOfHuntGroups(); // Old NumOfHuntGroups value
            if (!DatamodelHelperUtil.isEquals(newNumOfHuntGroups, oldNumOfHuntGroups)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNumOfHuntGroups, newNumOfHuntGroups);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (BACDQueueService.ATTRIBUTE.QUEUESERVICENAME.ordinal() == attrKey) {            
            Object newQueueServiceName = value; // New QueueServiceName
            // Same old-versus-new comparison as the count, here for the name.
            Object oldQueueServiceName = bACDQueueService.getQueueServiceName(); // Old QueueServiceName
            if (!DatamodelHelperUtil.isEquals(newQueueServiceName, oldQueueServiceName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldQueueServiceName, newQueueServiceName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (BACDQueueService.ATTRIBUTE.SCRIPTLOCATION.ordinal() == attrKey) {            
            Object newScriptLocation = value; // New ScriptLocation
            // Same comparison again, for the script location.
            Object oldScriptLocation = bACDQueueService.getScriptLocation(); // Old ScriptLocation
            if (!DatamodelHelperUtil.isEquals(newScriptLocation, oldScriptLocation)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldScriptLocation, newScriptLocation);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
    
}
