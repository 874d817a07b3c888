/*
 * Turns changes reported by GalacticaRole into changeset entries on a BridgeCounterPointObject
 * that wraps that role. setAttribute compares the incoming value of a name or list attribute with
 * the role's current value and, only if DatamodelHelperUtil.isEquals reports them different,
 * appends a SimpleChangeset of key, old value and new value. addToCollection and
 * removeFromCollection append CollectionChangeset ADD or DELETE entries for assigned users and
 * groups, first forcing their lazy Hibernate collections to load. Keys are ordinals of
 * GalacticaRole.ATTRIBUTE, and a key outside the handled branches adds nothing.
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

public class GalacticaRoleHelper extends CounterPointObjectHelper {

    private GalacticaRole galacticaRole;

    /**
     * Created once per helper around the role; every entry below is appended to its changeset.
     */
    private BridgeCounterPointObject bridge;

    public GalacticaRoleHelper (GalacticaRole galacticaRole) {

        this.galacticaRole = galacticaRole;

        this.bridge = new BridgeCounterPointObject(galacticaRole);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

       // Key 4 (USERSASSIGNED) requires value to be a GalacticaUser, or the cast throws
       // ClassCastException; key 5 requires a GalacticaUserGroup.
       if (GalacticaRole.ATTRIBUTE.USERSASSIGNED.ordinal() == attrKey) {

               // Hibernate.initialize forces the user's groups and roles collections to be fetched
               // now, so the object placed in the changeset already has them loaded.
               Hibernate.initialize(((GalacticaUser) value).getGroups());
               Hibernate.initialize(((GalacticaUser) value).getRoles());

               // For an ADD, the old value is null and the new value is the added member.
               CollectionChangeset change =
                   new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);

               DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        } else if (GalacticaRole.ATTRIBUTE.USERGROUPSASSIGNED.ordinal() == attrKey) {

               Hibernate.initialize(((GalacticaUserGroup) value).getUsers());
               Hibernate.initialize(((GalacticaUserGroup) value).getRoles());

               CollectionChangeset change =
                   new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);

               DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        }
    }

    @Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

       if (GalacticaRole.ATTRIBUTE.USERSASSIGNED.ordinal() == attrKey) {

               Hibernate.initialize(((GalacticaUser) value).getGroups());
               Hibernate.initialize(((GalacticaUser) value).getRoles());

               // Mirrors the ADD entry: the removed member is the old value and the new value is
               // null.
               CollectionChangeset change =
                   new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);

               DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        } else if (GalacticaRole.ATTRIBUTE.USERGROUPSASSIGNED.ordinal() == attrKey) {

               Hibernate.initialize(((GalacticaUserGroup) value).getUsers());
               Hibernate.initialize(((GalacticaUserGroup) value).getRoles());

               CollectionChangeset change =
                   new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);

               DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);

        }
    }

	@Override
	public void setAttribute(int attrKey, Object value) {
         if (GalacticaRole.ATTRIBUTE.MODULEINTFNAME.ordinal() == attrKey) {
            Object newValue = value;
            // Reads the old value from the role. This works because GalacticaRole calls
            // setAttribute before assigning the field, so the field still holds the previous value
            // here.
            Object oldValue = this.galacticaRole.getModuleIntfName();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }

        } else if (GalacticaRole.ATTRIBUTE.ROLENAME.ordinal() == attrKey) {
            Object newValue = value;
            Object oldValue = this.galacticaRole.getRoleName();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }

        } else if (GalacticaRole.ATTRIBUTE.PRIVILEGES.ordinal() == attrKey) {
            Object newValue = value;
            // For list attributes, the compared and recorded values are the list references that
            // the getters return.
            Object oldValue = this.galacticaRole.getPrivileges();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }

        } else if (GalacticaRole.ATTRIBUTE.OLDPRIVILEGELIST.ordinal() == attrKey) {
            Object newValue = value;
            Object oldValue = this.galacticaRole.getOldPrivilegeList();
            if (!DatamodelHelperUtil.isEquals(newValue, oldValue)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldValue, newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }


        }
    }
	
	
	
	
}
