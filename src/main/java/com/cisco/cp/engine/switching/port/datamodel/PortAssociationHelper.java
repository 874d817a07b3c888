/*
 * Turns attribute and collection updates of a PortAssociation into changeset entries appended to a
 * bridge built over that association. Status changes become old/new entries, recorded only when
 * the value differs; port, mode and etherchannel updates become ADD or DELETE collection entries,
 * and other keys are ignored. mergeChangeset does nothing and equals always returns false.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class PortAssociationHelper extends CounterPointObjectHelper {

    private PortAssociation portAssociation;
    /**
     * Created once in the constructor; its changeset accumulates every entry this helper records.
     */
    private BridgeCounterPointObject bridge;

    public PortAssociationHelper(PortAssociation portAssociation) {
        this.portAssociation = portAssociation;
        this.bridge = new BridgeCounterPointObject(portAssociation);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Keys are matched against enum ordinals, the same ones PortAssociation passes; a key
        // other than PORT, MODE or ETHERCHANNEL records nothing.
        if (PortAssociation.ATTRIBUTE.PORT.ordinal() == attrKey) {
            CollectionChangeset change = null;
            // An ADD entry has null as the old value and the added object as the new value.
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (PortAssociation.ATTRIBUTE.MODE.ordinal() == attrKey) {
            CollectionChangeset change = null;
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (PortAssociation.ATTRIBUTE.ETHERCHANNEL.ordinal() == attrKey) {
            CollectionChangeset change = null;
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        // Merging is not supported for port associations.
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        // Always false, so this helper treats no two objects as equal.
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) { 
        if (PortAssociation.ATTRIBUTE.PORT.ordinal() == attrKey) {
            CollectionChangeset change = null;
            // DELETE mirrors ADD: the removed object is the old value and the new value is null.
            change = new CollectionChangeset(attrKey, value,null, CollectionChangeset.OPERATION.DELETE);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (PortAssociation.ATTRIBUTE.MODE.ordinal() == attrKey) {
            CollectionChangeset change = null;
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
        else if (PortAssociation.ATTRIBUTE.ETHERCHANNEL.ordinal() == attrKey) {
            CollectionChangeset change = null;
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            //Adding changeset
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Only STATUS is handled; any other key is ignored.
        if (PortAssociation.ATTRIBUTE.STATUS.ordinal() == attrKey) {
            Object newStatus = value;
            // Read before PortAssociation assigns the field, so this is the value being replaced;
            // the int is boxed to compare with the boxed new value.
            Object oldStatus = this.portAssociation.getStatus();
            // Unchanged values record nothing: with status 2, setStatus(2) adds no entry, while
            // setStatus(3) adds a SimpleChangeset from 2 to 3.
            if (!DatamodelHelperUtil.isEquals(newStatus, oldStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldStatus, newStatus);
                //Adding changeset
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }
}
