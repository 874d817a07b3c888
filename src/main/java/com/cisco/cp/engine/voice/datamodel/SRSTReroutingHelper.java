/*
 * Turns SRSTRerouting mutations into change entries. setAttribute records a SimpleChangeset for
 * TAGS only when the new list differs from getTags(). addToCollection and removeFromCollection
 * record ADD or DELETE CollectionChangesets for the MATCHINGNUMBER and DESTINATIONNUMBER ranges.
 * All entries go to the changeset of a BridgeCounterPointObject built around the tracked object,
 * and keys outside these branches produce nothing.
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
 * The helper class for SRSTRerouting Counterpoint object change tracking.
 * An object of {@link CollectionChangeset} is created for each add/Remove of
 * objects in to the collections and added to the DM objects changeset. An object
 * of {@link SimpleChangeset} is created for each individual attribute value change
 * and added to the DM objects changeset.
 *
 */
public class SRSTReroutingHelper extends CounterPointObjectHelper {

    private SRSTRerouting sRSTRerouting;
    /**
     * Built once in the constructor; every entry from this helper is added to
     * bridge.getChangeset().
     */
    private BridgeCounterPointObject bridge;

    public SRSTReroutingHelper(SRSTRerouting sRSTRerouting) {
        this.sRSTRerouting = sRSTRerouting;
        this.bridge = new BridgeCounterPointObject(sRSTRerouting);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        CollectionChangeset change;
        // Both range keys record the same kind of entry, null as the old value and the range as
        // the new value; the key stored in the entry tells them apart.
        if (SRSTRerouting.ATTRIBUTE.MATCHINGNUMBER.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        } else if (SRSTRerouting.ATTRIBUTE.DESTINATIONNUMBER.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        SimpleChangeset change;
        // Only TAGS is tracked as a plain attribute. The old value comes from the live getter, so
        // this call must precede the assignment in setTags.
        if (SRSTRerouting.ATTRIBUTE.TAGS.ordinal() == attrKey) {
            Object newTags = value;
            Object oldTags = sRSTRerouting.getTags();
            if (!DatamodelHelperUtil.isEquals(newTags, oldTags)) {
                change = new SimpleChangeset(attrKey, oldTags, newTags);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        CollectionChangeset change;
        // DELETE entries keep the removed range as the old value and null as the new value, the
        // reverse of the ADD entries above.
        if (SRSTRerouting.ATTRIBUTE.MATCHINGNUMBER.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        } else if (SRSTRerouting.ATTRIBUTE.DESTINATIONNUMBER.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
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
