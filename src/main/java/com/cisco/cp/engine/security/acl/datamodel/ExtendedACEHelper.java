/*
 * Turns changes to an extended entry's fields into changesets and adds them to that entry's
 * changeset through a bridge object. ExtendedACE builds it lazily by reflection and calls it from
 * each setter and associate/dissociate method before assigning the field, so a getter read here
 * still returns the old value. Keys are ExtendedACE.ATTRIBUTE ordinals. Scalar fields become
 * simple changesets that carry the old and new values, while the destination address becomes a
 * collection changeset.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class for ExtendedACE
 */

public class ExtendedACEHelper extends CounterPointObjectHelper {
    private ExtendedACE extendedACE;
    /**
     * Created once per helper around the same entry; every recorded change goes to
     * bridge.getChangeset().
     */
    private BridgeCounterPointObject bridge;
    public ExtendedACEHelper(ExtendedACE extendedACE) {
        super();
        this.extendedACE = extendedACE;
        this.bridge = new BridgeCounterPointObject(extendedACE);

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only DESTADDRESS, ordinal 15, is recorded here and other keys are ignored. The new
        // address is the changeset's new value and the old value is null.
        if (ExtendedACE.ATTRIBUTE.DESTADDRESS.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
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

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        // Removing the destination address records a DELETE with the address as the old value and
        // null as the new value, matching the ADD above.
        if (ExtendedACE.ATTRIBUTE.DESTADDRESS.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Each branch compares the incoming value with the current field value and records a
        // changeset only when they differ, so setting a field to the value it already holds leaves
        // the changeset untouched. Keys with no branch here, such as BGRANT or DESTADDRESS, record
        // nothing.
        if (ExtendedACE.ATTRIBUTE.STRPROTOCOL.ordinal() == attrKey) {

            final Object newStrProtocol = value;
            // This getter must run before ExtendedACE assigns the field. If the assignment came
            // first, old and new would match and no change would be recorded.
            final Object oldStrProtocol = extendedACE.getStrProtocol();

            if (!DatamodelHelperUtil.isEquals(newStrProtocol, oldStrProtocol)) {
                // Example: setStrProtocol("udp") on an entry whose protocol is "tcp" adds a
                // changeset with key 7, old value "tcp" and new value "udp".
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrProtocol, newStrProtocol);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.STRDSCP.ordinal() == attrKey) {

            final Object newStrDscp = value;
            final Object oldStrDscp = extendedACE.getStrDscp();

            if (!DatamodelHelperUtil.isEquals(newStrDscp, oldStrDscp)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrDscp, newStrDscp);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.STRPRECEDENCE.ordinal() == attrKey) {

            final Object newStrPrecedence = value;
            final Object oldStrPrecedence = extendedACE.getStrPrecedence();

            if (!DatamodelHelperUtil.isEquals(newStrPrecedence, oldStrPrecedence)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrPrecedence, newStrPrecedence);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.STRTOS.ordinal() == attrKey) {

            final Object newStrTOS = value;
            final Object oldStrTOS = extendedACE.getStrTOS();

            if (!DatamodelHelperUtil.isEquals(newStrTOS, oldStrTOS)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrTOS, newStrTOS);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.BFRAGMENTS.ordinal() == attrKey) {

            final Object newBFragments = value;
            // The primitive getter result is autoboxed to Boolean so it can be compared with the
            // Boolean that setBFragments passes in. Setting true when the field is false records
            // key 11 with old value false and new value true.
            final Object oldBFragments = extendedACE.isBFragments();

            if (!DatamodelHelperUtil.isEquals(newBFragments, oldBFragments)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldBFragments, newBFragments);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.BLOGINPUT.ordinal() == attrKey) {

            final Object newBLogInput = value;
            // Key 12 uses the same boxed comparison, so setBLogInput(false) on a false field
            // records nothing.
            final Object oldBLogInput = extendedACE.isBLogInput();

            if (!DatamodelHelperUtil.isEquals(newBLogInput, oldBLogInput)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldBLogInput, newBLogInput);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.STRTIMERANGE.ordinal() == attrKey) {

            final Object newStrTimeRange = value;
            final Object oldStrTimeRange = extendedACE.getStrTimeRange();

            if (!DatamodelHelperUtil.isEquals(newStrTimeRange, oldStrTimeRange)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrTimeRange, newStrTimeRange);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

        else  if (ExtendedACE.ATTRIBUTE.STRREFLECTACLNAME.ordinal() == attrKey) {

            final Object newStrReflectACLName = value;
            final Object oldStrReflectACLName = extendedACE.getStrReflectACLName();

            if (!DatamodelHelperUtil.isEquals(newStrReflectACLName, oldStrReflectACLName)) {
                final SimpleChangeset change = new SimpleChangeset(attrKey, oldStrReflectACLName, newStrReflectACLName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

    }

}
