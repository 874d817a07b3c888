/*
 * Turns TransferPattern changes into changeset entries on a bridge object wrapping the pattern.
 * Scalar attributes go through setAttribute, which compares against the value the target still
 * holds. The telephony link goes through addToCollection and removeFromCollection, which record
 * ADD and DELETE entries without any comparison. Keys are the ordinals of
 * TransferPattern.ATTRIBUTE, and each recording method ignores keys it does not match.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class TransferPatternHelper extends CounterPointObjectHelper {

    private TransferPattern transferPattern;

    private BridgeCounterPointObject bridge;



    public TransferPatternHelper(TransferPattern transferPattern){
        this.transferPattern = transferPattern;
        // The bridge is created once per helper, and its changeset collects every entry recorded
        // here.
        this.bridge = new BridgeCounterPointObject (transferPattern);
    }
    
    @Override
    public void setAttribute(int attrKey, Object value) {

        Object oldValue = null;
        Object newValue = null;

        if (TransferPattern.ATTRIBUTE.PATTERN.ordinal() == attrKey) {

            newValue = value;
            oldValue = transferPattern.getPattern();

            // The entry is added only when isEquals reports that old and new differ, so setting
            // the same pattern again records nothing.
            if (!((DatamodelHelperUtil.isEquals(newValue, oldValue)))) {
                SimpleChangeset change = new SimpleChangeset (attrKey, oldValue,
                                                              newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }
        } else if (TransferPattern.ATTRIBUTE.ISBLINDTRANSFER.ordinal() == attrKey) {

            newValue = value;
            // Reads the flag through the getter, boxed to Boolean, before the setter assigns it;
            // flipping false to true records an entry from false to true.
            oldValue = transferPattern.isIsBlindTransfer();

            if (!((DatamodelHelperUtil.isEquals(newValue, oldValue)))) {
                SimpleChangeset change = new SimpleChangeset (attrKey, oldValue,
                                                              newValue);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(),
                                                   change);
            }
        }
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

        // TELEPHONY is handled only here and in removeFromCollection, never in setAttribute.
        if (TransferPattern.ATTRIBUTE.TELEPHONY.ordinal() == attrKey) {
            CollectionChangeset change =
                new CollectionChangeset (attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

        if (TransferPattern.ATTRIBUTE.TELEPHONY.ordinal() == attrKey) {
            CollectionChangeset change =
                new CollectionChangeset (attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }


}
