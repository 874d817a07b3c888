package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Turns ServiceObject edits into changesets on its bridge. Only the INDEX and PARENT keys produce
 * entries.
 */
public class ServiceObjectHelper extends CounterPointObjectHelper {

    private ServiceObject serviceObject;
    private BridgeCounterPointObject bridge;

    /**
     * constructor of the helper object, invoked reflectively by ServiceObject.
     */
    public ServiceObjectHelper(ServiceObject serviceObject) 
    {
        this.serviceObject = serviceObject;
        this.bridge = new BridgeCounterPointObject(serviceObject);
    }

    /**
     * to inform the add operation to the given collection in the cp object
     *
     * @param attrKey, the attribute key of the given collection.  The companion enum 'ATTRIBUTE'
     * @param value the counterpoint object to be added.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // A new parent is recorded as an add, with null as the old value.
        if(ServiceObject.ATTRIBUTE.PARENT.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * Changes passed in are dropped; nothing is applied to cpObject.
     */
    @Override
    public void mergeChangeset (CounterPointObject cpObject, Changeset[] changes)
    {
        //this is a no-op
        return;
    }

    /**
     * always reports the two objects as not matching.
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }
    
    /**
     * to inform the remove operation on the given collection in the cp object
     * 
     * @param attrKey, the attribute key of the given collection.  The companion enum 'ATTRIBUTE' in the model class.
     * @param value the counterpoint object to be removed.
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        // The removed parent goes in the old-value slot and null in the new one.
        if(ServiceObject.ATTRIBUTE.PARENT.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /**
     * setAttribute
     *
     * @param attrKey, the attribute key of the given attribute.  The companion enum 'ATTRIBUTE' in the model class.
     *
     */
    @Override
    public void setAttribute(int attrKey, Object value)
    {

        if(ServiceObject.ATTRIBUTE.INDEX.ordinal() == attrKey)
        {
		Object newIndex = value;
		// getIndex() returns an int, which is boxed here; setIndex also passes an int, so both
		// sides are Integers. Example: with index 3, setIndex(4) records SimpleChangeset(0, 3, 4),
		// and setIndex(3) records nothing where isEquals reports 3 and 3 equal.
		Object oldIndex = (Object)this.serviceObject.getIndex();
		if(!DatamodelHelperUtil.isEquals(newIndex, oldIndex))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldIndex, newIndex);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
    }

}
