package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Turns ServiceObjectGroup edits into changesets on the group's bridge. Keys are
 * ServiceObjectGroup.ATTRIBUTE ordinals, and unknown keys record nothing.
 */
public class ServiceObjectGroupHelper extends CounterPointObjectHelper {

    private ServiceObjectGroup serviceObjectGroup;
    private BridgeCounterPointObject bridge;

    /**
     * constructor of the helper object, invoked reflectively by ServiceObjectGroup.
     */
    public ServiceObjectGroupHelper(ServiceObjectGroup serviceObjectGroup) 
    {
        this.serviceObjectGroup = serviceObjectGroup;
        // One bridge serves the helper's whole lifetime, so all changesets accumulate on the same
        // group.
        this.bridge = new BridgeCounterPointObject(serviceObjectGroup);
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
        // The value is cast according to the key: SERVOBJECT needs a ServiceObject and
        // SERGROUPOBJECT a ServiceGroups, or a ClassCastException follows. A null value fails at
        // the getter call.
        if(ServiceObjectGroup.ATTRIBUTE.SERVOBJECT.ordinal() == attrKey)
        {
            //initialize parents in order to avoid lazy load exception
            Hibernate.initialize(((ServiceObject)value).getParent());
            // A null old value with the member as the new value marks an add; the remove path
            // swaps the two.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if(ServiceObjectGroup.ATTRIBUTE.SERGROUPOBJECT.ordinal() == attrKey)
        {
            //initialize parents in order to avoid lazy load exception
            Hibernate.initialize(((ServiceGroups)value).getServiceGroups());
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
        // Same casts as in addToCollection. The object is still a member when this runs, because
        // the group removes it only afterwards.
        if(ServiceObjectGroup.ATTRIBUTE.SERVOBJECT.ordinal() == attrKey)
        {
            //initialize parents in order to avoid lazy load exception
            Hibernate.initialize(((ServiceObject)value).getParent());
            // For a delete, the member goes in the old-value slot and null in the new one.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if(ServiceObjectGroup.ATTRIBUTE.SERGROUPOBJECT.ordinal() == attrKey)
        {
            //initialize parents in order to avoid lazy load exception
            Hibernate.initialize(((ServiceGroups)value).getServiceGroups());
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

        // Only the four plain attributes are handled here. SERVOBJECT and SERGROUPOBJECT changes
        // arrive through the collection methods, so those keys record nothing here.
        if(ServiceObjectGroup.ATTRIBUTE.GROUPNAME.ordinal() == attrKey)
        {
		Object newGroupName = value;
		Object oldGroupName = (Object)this.serviceObjectGroup.getGroupName();
		// When isEquals reports old and new equal, nothing is recorded. This relies on the group
		// still holding the old value when called.
		if(!DatamodelHelperUtil.isEquals(newGroupName, oldGroupName))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupName, newGroupName);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
        else if(ServiceObjectGroup.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey)
        {
		Object newDescription = value;
		Object oldDescription = (Object)this.serviceObjectGroup.getDescription();
		if(!DatamodelHelperUtil.isEquals(newDescription, oldDescription))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
        else if(ServiceObjectGroup.ATTRIBUTE.SERVICEMAP.ordinal() == attrKey)
        {
		Object newServiceMap = value;
		Object oldServiceMap = (Object)this.serviceObjectGroup.getServiceMap();
		if(!DatamodelHelperUtil.isEquals(newServiceMap, oldServiceMap))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldServiceMap, newServiceMap);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
        else if(ServiceObjectGroup.ATTRIBUTE.GROUPOBJECT.ordinal() == attrKey)
        {
		Object newGroupObject = value;
		Object oldGroupObject = (Object)this.serviceObjectGroup.getGroupObject();
		if(!DatamodelHelperUtil.isEquals(newGroupObject, oldGroupObject))
		{
		    SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupObject, newGroupObject);
		    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
    }

}
