/*
 * Records change entries for a crypto map set, which the set's getHelper builds by reflection with
 * that set as its argument. The set's setLocalAddress and its associate and dissociate methods
 * call in here before they change their own fields or collections. They call only when something
 * will change: a non-null entry whose sequence number is not yet a key, or a transform set not yet
 * in the list. Scalar changes become SimpleChangesets with old and new values, and collection
 * changes become CollectionChangesets marked ADD or DELETE. Both are appended through
 * DatamodelHelperUtil to the changeset of a bridge wrapped around the set.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * Helper class to create and change AbstractCryptoMapSet changeset.
 * 
 */
@SuppressWarnings("rawtypes")
public class AbstractCryptoMapSetHelper extends CounterPointObjectHelper {
	
	/**
	 * Private instance of AbstractCryptoMapSet object
	 */
	private AbstractCryptoMapSet abstractCryptoMapSet;
	/**
	 * Private instance of BridgeCounterPointObject object
	 */
	private BridgeCounterPointObject bridge;
		
	
	/**
	 * Constructor
	 * @param AbstractCryptoMapSet object.
	 * Updates the abstractCryptoMapSet instance.
	 */
    public AbstractCryptoMapSetHelper(AbstractCryptoMapSet abstractCryptoMapSet) {
		this.abstractCryptoMapSet = abstractCryptoMapSet;
		// There is one bridge per helper, built around the same set, so every change recorded here
		// goes to that set's changeset.
		bridge =  new BridgeCounterPointObject(abstractCryptoMapSet);	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,CounterPointObject)
	 */
	@Override
	public void addToCollection(int key, CounterPointObject value) {
		// CRYPTOMAPENTRIES is ordinal 2 and TRANSFORMSETLIST is ordinal 3; NAME and LOCALADDRESS
		// keys record nothing in this method.
		if(AbstractCryptoMapSet.ATTRIBUTE.CRYPTOMAPENTRIES.ordinal() == key) {
			// Loads the entry's parent reference before the entry is stored in the change; a value
			// of another type fails here with ClassCastException.
			Hibernate.initialize(((AbstractCryptoMapEntry)value).getParent());
			CollectionChangeset change = new CollectionChangeset(key, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (AbstractCryptoMapSet.ATTRIBUTE.TRANSFORMSETLIST.ordinal() == key) {
			// Both reverse collections of the transform set are loaded before the set is recorded.
			Hibernate.initialize(((TransformSet)value).getCmapsUsingThisTS());
			Hibernate.initialize(((TransformSet)value).getIpsecProfilesUsingThisTS());
			CollectionChangeset change = new CollectionChangeset(key, null, value,
					CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(CounterPointObject,Changeset[])
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObj, Changeset[] changeset) {
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(CounterPointObject,CounterPointObject)
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		// Returns false for any two objects, whatever their content.
		return false;
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,CounterPointObject)
	 */
	@Override
	public void removeFromCollection(int key, CounterPointObject value) {
		if(AbstractCryptoMapSet.ATTRIBUTE.CRYPTOMAPENTRIES.ordinal() == key) {
			Hibernate.initialize(((AbstractCryptoMapEntry)value).getParent());
			// DELETE stores the removed object as the old value and null as the new value, the
			// mirror of the ADD form.
			CollectionChangeset change = new CollectionChangeset(key, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if (AbstractCryptoMapSet.ATTRIBUTE.TRANSFORMSETLIST.ordinal() == key) {
			Hibernate.initialize(((TransformSet)value).getCmapsUsingThisTS());
			Hibernate.initialize(((TransformSet)value).getIpsecProfilesUsingThisTS());
			CollectionChangeset change = new CollectionChangeset(key, value, null,
					CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,Object)
	 */
	@Override
	public void setAttribute(int key, Object value) {

		// The two checks are separate ifs, but a key can equal only one ordinal, so at most one
		// branch runs for each call.
		if (AbstractCryptoMapSet.ATTRIBUTE.NAME.ordinal() == key) {
			Object newName = value;
			Object oldName = abstractCryptoMapSet.getName();
			if(! DatamodelHelperUtil.isEquals(newName,oldName)){
				SimpleChangeset change = new SimpleChangeset(key,oldName,newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
		// setLocalAddress calls this before it assigns the field, so getLocalAddress still gives
		// the old address; changing from address A to address B records the pair (A, B), while
		// passing A again records nothing.
		if (AbstractCryptoMapSet.ATTRIBUTE.LOCALADDRESS.ordinal() == key) {
			Object newLocalAddress = value;
			Object oldLocalAddress = abstractCryptoMapSet.getLocalAddress();
			if(! DatamodelHelperUtil.isEquals(newLocalAddress,oldLocalAddress)){
				SimpleChangeset change = new SimpleChangeset(key,oldLocalAddress,newLocalAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
	}
}
