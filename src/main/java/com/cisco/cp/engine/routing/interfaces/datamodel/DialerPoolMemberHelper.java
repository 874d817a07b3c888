/*
 * Records changes to a DialerPoolMember into the changeset of a bridge around it. Number and
 * priority are recorded as old/new pairs, and the dialer config as ADD and DELETE collection
 * entries. It follows the same scheme as the dialer-interface helper, keyed by
 * DialerPoolMember.ATTRIBUTE ordinals.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class DialerPoolMemberHelper extends CounterPointObjectHelper {
    private DialerPoolMember dialerPoolMember;
    private BridgeCounterPointObject bridge;

    public DialerPoolMemberHelper(DialerPoolMember dialerPoolMember) {
        this.dialerPoolMember = dialerPoolMember;
        this.bridge = new BridgeCounterPointObject(dialerPoolMember);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Other keys are ignored; an ADD has null as the old value and the config as the new one,
        // and removal below records the reverse as a DELETE.
        if (DialerPoolMember.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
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
        if (DialerPoolMember.ATTRIBUTE.DIALERCONFIG.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        Object newNumber;
        Object oldNumber;
        Object newPriority;
        Object oldPriority;
        // Compares the incoming value with what the getter returns now, so this must run before
        // the member's field takes the new value. An equal value, as judged by
        // DatamodelHelperUtil.isEquals, records nothing, and any other key falls through both
        // branches.
        if (DialerPoolMember.ATTRIBUTE.NUMBER.ordinal() == attrKey) {
            newNumber = value;
            oldNumber = this.dialerPoolMember.getNumber();
            if (!DatamodelHelperUtil.isEquals(newNumber, oldNumber)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldNumber, newNumber);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DialerPoolMember.ATTRIBUTE.PRIORITY.ordinal() == attrKey) {
            newPriority = value;
            oldPriority = this.dialerPoolMember.getPriority();
            if (!DatamodelHelperUtil.isEquals(newPriority, oldPriority)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPriority, newPriority);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

    }
}
