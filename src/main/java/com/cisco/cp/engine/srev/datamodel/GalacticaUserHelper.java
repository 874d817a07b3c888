/*
 * Records each attribute and collection change made to a GalacticaUser in the changeset of a
 * BridgeCounterPointObject that wraps that user. When a group or role is added or removed, the
 * helper first loads that member's own collections and then records a CollectionChangeset with the
 * ADD or DELETE operation. When the module interface name, username, password or full name is set,
 * it compares the new value with the user's current value and records a SimpleChangeset only if
 * they differ. Attribute keys are matched by their ordinal in GalacticaUser.ATTRIBUTE.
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
 * <code>GalacticaUserHelper</code> class is aimed to keep track changeset created for each attribute and collection attribute modification
 * 
 * and it will help to accumulate all the attribute modification to make one frame or handler.message 
 * 
 * @see GalacticaUser
 * 
 */
public class GalacticaUserHelper extends CounterPointObjectHelper {

	private GalacticaUser galacticaUser;
	/**
	 * Wraps the same user passed to the constructor, and every recorded change goes into this
	 * bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public GalacticaUserHelper(GalacticaUser galacticaUser) {
		this.galacticaUser=galacticaUser;
		bridge=new BridgeCounterPointObject(galacticaUser);
	}

	/**
	 * Add to collection
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// A groups key casts value to GalacticaUserGroup and a roles key casts it to
		// GalacticaRole, so a value of the wrong type throws ClassCastException before anything is
		// recorded.
		if(GalacticaUser.ATTRIBUTE.GROUPS.ordinal() == attrKey){
			Hibernate.initialize(((GalacticaUserGroup) value).getUsers());
			Hibernate.initialize(((GalacticaUserGroup) value).getRoles());
			// Null on the old side marks the member as newly added.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if(GalacticaUser.ATTRIBUTE.ROLES.ordinal() == attrKey){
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
		// Mirrors addToCollection, but the removed member is the old side and null is the new
		// side; a key other than groups or roles is skipped.
		if(GalacticaUser.ATTRIBUTE.GROUPS.ordinal() == attrKey){
			Hibernate.initialize(((GalacticaUserGroup) value).getUsers());
			Hibernate.initialize(((GalacticaUserGroup) value).getRoles());
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		} else if(GalacticaUser.ATTRIBUTE.ROLES.ordinal() == attrKey){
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
		if(GalacticaUser.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey){
			Object newModuleIntfName = value;
			Object oldModuleIntfName = galacticaUser.getModuleIntfName();
			// The comparison reads the user's current field, so the entity setter must call this
			// before it assigns the field; reversed, the two values would match and the change
			// would be lost.
			if(!DatamodelHelperUtil.isEquals(newModuleIntfName, oldModuleIntfName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldModuleIntfName, newModuleIntfName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(GalacticaUser.ATTRIBUTE.USERNAME.ordinal() == attrKey){
			Object newUsername = value;
			Object oldUsername = galacticaUser.getUsername();
			if(!DatamodelHelperUtil.isEquals(newUsername, oldUsername)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldUsername, newUsername);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(GalacticaUser.ATTRIBUTE.PASSWORD.ordinal() == attrKey){
			Object newPassword = value;
			Object oldPassword = galacticaUser.getPassword();
			// The password is tracked like any other scalar attribute, and both its old and new
			// values are stored in the changeset.
			if(!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPassword, newPassword);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if(GalacticaUser.ATTRIBUTE.FULLNAME.ordinal() == attrKey){
			Object newFullName = value;
			Object oldFullName = galacticaUser.getFullName();
			// Example: with full name null, setting "Ann Lee" records old null and new "Ann Lee",
			// and setting it to null again from null records nothing.
			if(!DatamodelHelperUtil.isEquals(newFullName, oldFullName)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldFullName, newFullName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}

}
