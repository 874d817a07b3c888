/*
 * Records changes to a GroupMember's server address list and to its set of GDOI crypto map sets as
 * changeset entries. GroupMember loads this class by name through reflection, passing itself, and
 * calls it before changing its own fields. It calls setAttribute for the address list, and
 * addToCollection or removeFromCollection for a map set that is not null and is about to be added
 * or removed. Changes to the group name and ID do not reach this class, because they go through
 * the base class's own helper. Every entry goes to the changeset of the bridge made in the
 * constructor.
 */
package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GDOICryptoMapSet;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * The object helper for GroupMember used for tracking changes.
 */
public class GroupMemberHelper extends CounterPointObjectHelper  {

	/**
	 * The instance of the associated GroupMember object
	 */
	private GroupMember groupMember;

	/**
	 * The bridge object for sending changeset info
	 */
	private BridgeCounterPointObject bridge;
	
	/**
	 * @param groupMember The instance of the associated GroupMember object
	 */
	public GroupMemberHelper(GroupMember groupMember) {
		// Kept so that setAttribute can read the address list the member still holds before the
		// setter replaces it.
		this.groupMember = groupMember;
		this.bridge = new BridgeCounterPointObject(groupMember);
	}
	
	/** 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {}	

	/** 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		return false;
	}

	  /*
	   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	   */
      public void addToCollection(int attrKey,CounterPointObject value) {

		// Key 3 is GDOICRYPTOMAPSETLIST in GroupMember.ATTRIBUTE. Other keys record nothing, and a
		// value that is not a GDOICryptoMapSet fails the cast below.
		if(GroupMember.ATTRIBUTE.GDOICRYPTOMAPSETLIST.ordinal() == attrKey)
		{
  				// Forces Hibernate to load the map set's group member list now, so the object
  				// stored in the changeset carries that list already loaded.
  				Hibernate.initialize(((GDOICryptoMapSet)value).getGroupMemberList());
				// An add has no old value, so the map set goes in as the new value.
				final CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

      }

	  /*
	   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	   */
      public void removeFromCollection(int attrKey,CounterPointObject value) {

		if(GroupMember.ATTRIBUTE.GDOICRYPTOMAPSETLIST.ordinal() == attrKey)
		{
  				Hibernate.initialize(((GDOICryptoMapSet)value).getGroupMemberList());
				// Mirror of the add: the removed map set is the old value and the new value is
				// null.
				final CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

      }

	

	/*
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey,Object value) {

		// Only key 2, the server address list, is handled here; keys 0 and 1 fall through without
		// an entry.
		if(GroupMember.ATTRIBUTE.SERVERADDRESSLIST.ordinal() ==  attrKey)
		{
		  	Object newValue = value;
		   	Object oldValue = groupMember.getServerAddressList();
		    // An entry is made only when the new list differs from the held one by
		    // DatamodelHelperUtil.isEquals, so passing an equal list records nothing.
		    if(!DatamodelHelperUtil.isEquals(newValue,oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    } 
		}
		
	}
	
}
