/*
 * Records change entries for a crypto map entry: the entry's getHelper builds one instance per
 * entry by reflection, and the entry's setName, associateParent and dissociateParent call into it
 * before they change their own fields. A scalar change becomes a SimpleChangeset holding the old
 * and new values, and a parent change becomes a CollectionChangeset marked ADD or DELETE. Both
 * kinds are appended through DatamodelHelperUtil to the changeset of a bridge wrapped around the
 * same entry. Keys are ordinals of the entry's ATTRIBUTE enum, and a key that no branch matches
 * records nothing.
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
 * Helper class to create and change AbstractCryptoMapEntry changeset.
 * 
 */
@SuppressWarnings("rawtypes")
public class AbstractCryptoMapEntryHelper extends CounterPointObjectHelper {
	
	/**
	 * Private instance of AbstractCryptoMapEntry object
	 */
	private AbstractCryptoMapEntry abstractCryptoMapEntry;
	/**
	 * Private instance of BridgeCounterPointObject object
	 */
	private BridgeCounterPointObject bridge;
		
	
	/**
	 * Constructor
	 * @param AbstractCryptoMapEntry object.
	 * Updates the abstractCryptoMapEntry instance.
	 */
    public AbstractCryptoMapEntryHelper(AbstractCryptoMapEntry abstractCryptoMapEntry) {
		this.abstractCryptoMapEntry = abstractCryptoMapEntry;
		// The bridge is built once, around the same entry, and reused, so every change this helper
		// records lands in the changeset that bridge returns for that entry.
		bridge =  new BridgeCounterPointObject(abstractCryptoMapEntry);	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,CounterPointObject)
	 */
	@Override
	public void addToCollection(int key, CounterPointObject value) {
		// Only PARENT (ordinal 2) is handled; associateParent passes it only with a non-null set,
		// and any other key returns without recording anything.
		if(AbstractCryptoMapEntry.ATTRIBUTE.PARENT.ordinal() == key) {
			// Forces the parent set's transform-set collection to load before the set is stored in
			// the change; a value that is not an AbstractCryptoMapSet throws ClassCastException
			// here.
			Hibernate.initialize(((AbstractCryptoMapSet)value).getTransformSetList());
			// An old value of null and a new value of the set marks an addition.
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
		return false;
	}
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,CounterPointObject)
	 */
	@Override
	public void removeFromCollection(int key, CounterPointObject value) {
		if(AbstractCryptoMapEntry.ATTRIBUTE.PARENT.ordinal() == key) {
			Hibernate.initialize(((AbstractCryptoMapSet)value).getTransformSetList());
			// For DELETE the roles swap: the removed set is the old value and the new value is
			// null.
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

		// setName calls this before it assigns the field, so getName still returns the previous
		// name here; renaming "a" to "b" records old "a" and new "b", while setting "a" again
		// records nothing.
		if (AbstractCryptoMapEntry.ATTRIBUTE.NAME.ordinal() == key) {
			Object newName = value;
			Object oldName = abstractCryptoMapEntry.getName();
			if(! DatamodelHelperUtil.isEquals(newName,oldName)){
				SimpleChangeset change = new SimpleChangeset(key,oldName,newName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		} else if (AbstractCryptoMapEntry.ATTRIBUTE.SEQUENCENO.ordinal() == key) {
			Object newSequenceNo = value;
			// The int is boxed to Integer so it can be compared with the new value and stored in
			// the change.
			Object oldSequenceNo = abstractCryptoMapEntry.getSequenceNo();
			if(! DatamodelHelperUtil.isEquals(newSequenceNo,oldSequenceNo)){
				SimpleChangeset change = new SimpleChangeset(key,oldSequenceNo,newSequenceNo);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    }
		}
	}
}
