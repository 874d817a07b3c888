/*
 * Turns each change made through a CCMAssociation into a changeset record and appends it to the
 * changeset of a bridge object wrapping that association. Collection changes for the server and
 * for groups become CollectionChangeset ADD or DELETE records, which hold the value on the new or
 * the old side respectively. A priority change becomes a SimpleChangeset holding the old and new
 * values. Keys a method does not handle are ignored.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

/**
 * The CCMAssociationHelper class is a datamodel helper class for CCMAssociation.
 * This class will override the CounterPointObjectHelper methods and create the required Changesets to be stored.
 */
public class CCMAssociationHelper extends CounterPointObjectHelper {

    private CCMAssociation cCMAssociation;
    private BridgeCounterPointObject bridge;

    /**
     * Overloaded Constructor
     * @param cCMAssociation
     */
    public CCMAssociationHelper(CCMAssociation cCMAssociation) {
        super();
        this.cCMAssociation = cCMAssociation;
        // The bridge wraps the same association, and its changeset is where every record from this
        // helper is collected.
        this.bridge = new BridgeCounterPointObject(cCMAssociation);
    }

    public void addToCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (CCMAssociation.ATTRIBUTE.CALLMANAGERSERVER.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CCMAssociation.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) {
            // Loads the group's possibly lazy ccmAssociations collection before recording; the
            // cast means a value under this key must be a CallManagerServerGroup or a
            // ClassCastException is thrown.
            Hibernate.initialize(((CallManagerServerGroup)value).getCcmAssociations());
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        Changeset change = null;
        if (CCMAssociation.ATTRIBUTE.CALLMANAGERSERVER.ordinal() == attrKey) {
            // For DELETE the value is the old element and the new side is null, mirroring the ADD
            // case.
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CCMAssociation.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) {
            Hibernate.initialize(((CallManagerServerGroup)value).getCcmAssociations());
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void setAttribute(int attrKey, Object value) {
        Changeset change = null;
        if (CCMAssociation.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
            Object newPriority = value;
            // The int priority is boxed so it can be compared with the boxed new value; this read
            // must happen before CCMAssociation updates its field.
            Object oldPriority = this.cCMAssociation.getPriority();
            // Example: changing priority 2 to 3 records SimpleChangeset(0, 2, 3), while setting 2
            // again records nothing.
            if (!DatamodelHelperUtil.isEquals(newPriority, oldPriority)) {
                change = new SimpleChangeset(attrKey, oldPriority, newPriority);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
