/*
 * Records edits to an ACL as changesets. The ACL's current fields stay as they are until its own
 * setter stores the new value. setAttribute reads the old value through the ACL's getter, so it
 * has to run before the new value is stored. addToCollection and removeFromCollection record ACEs
 * entering or leaving the ACES collection. Each call that finds a real change appends a
 * SimpleChangeset or CollectionChangeset to the changeset of a bridge built around the same ACL.
 * Attribute keys are ordinals of ACL.ATTRIBUTE, so the order of that enum defines the keys.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class ACLHelper extends CounterPointObjectHelper {

    /**
     * Source of the old values that setAttribute compares against.
     */
    private ACL aCL;
    /**
     * Wraps the same ACL; its changeset receives every change this helper records.
     */
    private BridgeCounterPointObject bridge;

    public ACLHelper(ACL aCL) {
        this.aCL = aCL;
        bridge = new BridgeCounterPointObject(aCL);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int,
     * com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

        // Only the ACES collection is tracked and any other key is ignored. value must be a
        // StandardACE or a subclass such as DynamicACE or EvaluateACE, otherwise the cast throws
        // ClassCastException.
        if (ACL.ATTRIBUTE.ACES.ordinal() == attrKey) {
            // Load the ACE's parent before recording the change
            Hibernate.initialize(((StandardACE) value).getParent());
            // Record the ACE added to the ACES collection of the ACL
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                                                                 CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int,
     * com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // Mirrors addToCollection. The removed ACE becomes the old value with a null new value,
        // marked DELETE. Hibernate.initialize loads a lazy parent proxy before the ACE is stored
        // in the changeset.
        if (ACL.ATTRIBUTE.ACES.ordinal() == attrKey) {
            Hibernate.initialize(((StandardACE) value).getParent());
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                                                                 CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // Each branch compares the incoming value with the ACL's current value and records
        // SimpleChangeset(key, old, new) only when DatamodelHelperUtil.isEquals reports a
        // difference, so storing an unchanged value adds nothing. This test stands apart from the
        // else-if chain below, but a key can equal only one ordinal, so at most one branch
        // records.
        if (ACL.ATTRIBUTE.STRNAMEORNUMBER.ordinal() == attrKey) {

            Object newStrNameOrNumber = value;
            Object oldStrNameOrNumber = aCL.getStrNameOrNumber();
            boolean eq = DatamodelHelperUtil.isEquals(newStrNameOrNumber, oldStrNameOrNumber);
            if (!eq) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrNameOrNumber,
                                                             newStrNameOrNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        if (ACL.ATTRIBUTE.ACLTYPE.ordinal() == attrKey) {

            Object newAclType = value;
            Object oldAclType = aCL.getAclType();
            boolean eq = DatamodelHelperUtil.isEquals(newAclType, oldAclType);
            if (!eq) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAclType, newAclType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (ACL.ATTRIBUTE.STRREMARK.ordinal() == attrKey) {

            Object newStrRemark = value;
            Object oldStrRemark = aCL.getStrRemark();
            boolean eq = DatamodelHelperUtil.isEquals(newStrRemark, oldStrRemark);
            if (!eq) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStrRemark, newStrRemark);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (ACL.ATTRIBUTE.CATEGORIES.ordinal() == attrKey) {

            Object newCategories = value;
            // The whole categories value is compared and recorded as one SimpleChangeset, not as
            // per-element CollectionChangesets.
            Object oldCategories = aCL.getCategories();
            boolean eq = DatamodelHelperUtil.isEquals(newCategories, oldCategories);
            if (!eq) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldCategories, newCategories);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
