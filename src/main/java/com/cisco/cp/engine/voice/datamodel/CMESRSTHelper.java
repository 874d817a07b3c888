/*
 * Records attribute and collection edits of a CMESRST object as changesets on a
 * BridgeCounterPointObject that wraps it. setAttribute compares each incoming value with the
 * object's current getter result. It records a SimpleChangeset holding the old and new values only
 * when they differ, so it has to run before the object's field is overwritten. addToCollection and
 * removeFromCollection record CollectionChangeset entries with ADD or DELETE for the three
 * collection attributes. Attribute keys are ordinals of CMESRST.ATTRIBUTE, and a key matching no
 * branch records nothing.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper for <code>CMESRST</code> class
 */
public class CMESRSTHelper extends CounterPointObjectHelper {

    /**
     * Instance the data model object
     */
    private CMESRST cMESRST;

    /**
     * Store the operation that happened for <code>CMESRST</code>
     */
    private BridgeCounterPointObject bridge;

    /**
     * Constuctor
     *
     * @param cMESRST <code>CMESRST</code> value that need to be initilized
     */
    public CMESRSTHelper(CMESRST cMESRST) {
        this.cMESRST = cMESRST;
        // Every change this helper records goes into this one bridge's changeset, which is built
        // around the same object whose getters supply the old values in setAttribute.
        bridge = new BridgeCounterPointObject(cMESRST);
    }

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void mergeChangeset(CounterPointObject cpObj1, Changeset[] changeset) {
    }

    public void addToCollection(int attrKey, CounterPointObject value) {
        // Keys are matched against enum ordinals, so reordering the CMESRST.ATTRIBUTE constants
        // changes which integer key reaches which branch for every caller passing ordinals.
        if (CMESRST.ATTRIBUTE.PHONETEMPLATE.ordinal() == attrKey) {
            // An add carries null as the old value and the added object as the new value. This
            // method does not check whether value is already in the collection, so adding the same
            // object twice records two ADD entries.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CMESRST.ATTRIBUTE.EXTENSIONTEMPLATE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CMESRST.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (CMESRST.ATTRIBUTE.PHONETEMPLATE.ordinal() == attrKey) {
            // A delete mirrors the add: the removed object is the old value and the new value is
            // null.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CMESRST.ATTRIBUTE.EXTENSIONTEMPLATE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (CMESRST.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void setAttribute(int attrKey, Object newValue) {
        // Only the five scalar attributes below are tracked; any other key, including the three
        // collection keys handled above, records nothing.
        if (CMESRST.ATTRIBUTE.SRSTMODE.ordinal() == attrKey) {
            Object newSrstMode = newValue;
            // The old value is read from the live object, so the comparison works only if the
            // caller has not yet stored newValue. For example, with getSrstMode() returning "A",
            // passing "A" records nothing, while passing "B" records old "A" and new "B".
            Object oldSrstMode = cMESRST.getSrstMode();
            // Equality, including how null values compare, is decided by
            // DatamodelHelperUtil.isEquals, and each branch below follows this same
            // compare-then-record pattern.
            if (!DatamodelHelperUtil.isEquals(newSrstMode, oldSrstMode)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSrstMode, newSrstMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CMESRST.ATTRIBUTE.SRSTLINEMODE.ordinal() == attrKey) {
            Object newSrstLineMode = newValue;
            Object oldSrstLineMode = cMESRST.getSrstLineMode();
            if (!DatamodelHelperUtil.isEquals(newSrstLineMode, oldSrstLineMode)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSrstLineMode, newSrstLineMode);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CMESRST.ATTRIBUTE.SRSTPHONEDESCRIPTION.ordinal() == attrKey) {
            Object newSrstPhoneDescription = newValue;
            Object oldSrstPhoneDescription = cMESRST.getSrstPhoneDescription();
            if (!DatamodelHelperUtil.isEquals(newSrstPhoneDescription, oldSrstPhoneDescription)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSrstPhoneDescription, newSrstPhoneDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CMESRST.ATTRIBUTE.EXTENSIONTEMPLATEID.ordinal() == attrKey) {
            Object newExtensionTemplateID = newValue;
            Object oldExtensionTemplateID = cMESRST.getExtensionTemplateID();
            if (!DatamodelHelperUtil.isEquals(newExtensionTemplateID, oldExtensionTemplateID)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldExtensionTemplateID, newExtensionTemplateID);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (CMESRST.ATTRIBUTE.PHONETEMPLATEID.ordinal() == attrKey) {
            Object newPhoneTemplateID = newValue;
            Object oldPhoneTemplateID = cMESRST.getPhoneTemplateID();
            if (!DatamodelHelperUtil.isEquals(newPhoneTemplateID, oldPhoneTemplateID)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPhoneTemplateID, newPhoneTemplateID);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }

}
