/*
 * Records each attribute and collection change made to a GalacticaUserGroup as an entry in the
 * changeset of a BridgeCounterPointObject that wraps the group, so the edits build up there.
 * Collection edits for the users and roles keys become CollectionChangeset entries after the
 * member's own collections are loaded. Scalar edits for the module interface name and group name
 * become SimpleChangeset entries only when the value really changes. Keys outside these four are
 * ignored.
 */
package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * 
 * <code>GalacticaUserGroupHelper</code> class is aimed to keep track changeset created for each attribute and collection attribute modification
 * 
 * and it will help to accumulate all the attribute modification to make one frame or handler.message 
 * 
 * @see GalacticaUserGroup
 * 
 */
public class GalacticaUserGroupHelper extends CounterPointObjectHelper {

	private GalacticaUserGroup galacticaUserGroup;
	/**
	 * Built once per helper around the same group, so every change this helper records goes into
	 * one shared changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public GalacticaUserGroupHelper(GalacticaUserGroup galacticaUserGroup) {
		this.galacticaUserGroup=galacticaUserGroup;
		bridge=new BridgeCounterPointObject(galacticaUserGroup);
	}

	/**
	 * Add to collection
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Matches attrKey against enum ordinals, so the number must come from
		// GalacticaUserGroup.ATTRIBUTE; an unmatched key records nothing.
		if(GalacticaUserGroup.ATTRIBUTE.USERS.ordinal() == attrKey){
			// Hibernate.initialize forces the member's lazy collections to load before it is
			// stored; a null value passes the cast but fails here with a NullPointerException, and
			// a value of the wrong type fails the cast.
			Hibernate.initialize(((GalacticaUser) value).getGroups());
			Hibernate.initialize(((GalacticaUser) value).getRoles());
			// An ADD has no old value, so null is the old side and the added member the new side.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if(GalacticaUserGroup.ATTRIBUTE.ROLES.ordinal() == attrKey){
			Hibernate.initialize(((GalacticaRole) value).getUsersAssigned());
			Hibernate.initialize(((GalacticaRole) value).getUserGroupsAssigned());
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}
	
	/**
	 * merge changeset
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	/**
	 * Equals
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	/**
	 * Remove from collection
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if(GalacticaUserGroup.ATTRIBUTE.USERS.ordinal() == attrKey){
			Hibernate.initialize(((GalacticaUser) value).getGroups());
			Hibernate.initialize(((GalacticaUser) value).getRoles());
			// A DELETE is the mirror of an ADD: the removed member is the old side and null the
			// new side.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if(GalacticaUserGroup.ATTRIBUTE.ROLES.ordinal() == attrKey){
			Hibernate.initialize(((GalacticaRole) value).getUsersAssigned());
			Hibernate.initialize(((GalacticaRole) value).getUserGroupsAssigned());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
	}

	/**
	 * Set attribute
	 */
	public void setAttribute(int attrKey, Object value) {
		if(GalacticaUserGroup.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey){
			Object newModuleIntfName = value;
			Object oldModuleIntfName = galacticaUserGroup.getModuleIntfName();
			// The old value is read from the entity, so this must run before the entity's field is
			// assigned, or old and new would match and nothing would be recorded.
			if(!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(GalacticaUserGroup.ATTRIBUTE.GROUPNAME.ordinal() == attrKey){
			Object newGroupName = value;
			Object oldGroupName = galacticaUserGroup.getGroupName();
			// With group name "ops", setting "ops" records nothing, and setting "dev" records a
			// SimpleChangeset with old "ops" and new "dev".
			if(!DatamodelHelperUtil.isEquals(newGroupName, oldGroupName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldGroupName, newGroupName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
