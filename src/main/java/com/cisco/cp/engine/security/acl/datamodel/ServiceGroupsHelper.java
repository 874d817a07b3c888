package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Records edits of a ServiceGroups object as changesets on its bridge. The keys are ordinals of
 * ServiceGroups.ATTRIBUTE, so reordering that enum changes which branch a key reaches.
 */
public class ServiceGroupsHelper extends CounterPointObjectHelper {

    private ServiceGroups serviceGroups;
    private BridgeCounterPointObject bridge;

    public ServiceGroupsHelper(ServiceGroups serviceGroups) 
    {
        this.serviceGroups = serviceGroups;
        // The bridge is built once here, so every changeset from this helper accumulates on the
        // same object.
        this.bridge = new BridgeCounterPointObject(serviceGroups);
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
        // Only SERVICEGROUPS is handled here; any other key records nothing.
        if(ServiceGroups.ATTRIBUTE.SERVICEGROUPS.ordinal() == attrKey)
        {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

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
        if(ServiceGroups.ATTRIBUTE.SERVICEGROUPS.ordinal() == attrKey)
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

        if(ServiceGroups.ATTRIBUTE.NESTEDGROUP.ordinal() == attrKey)
        {
		Object newNestedGroup = value;
		// The old value is read from the model, so this must run before the caller stores the new
		// value. Otherwise old and new match and no change is recorded.
		Object oldNestedGroup = (Object)this.serviceGroups.getNestedGroup();
		if(!DatamodelHelperUtil.isEquals(newNestedGroup, oldNestedGroup))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldNestedGroup, newNestedGroup);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
    }

}
