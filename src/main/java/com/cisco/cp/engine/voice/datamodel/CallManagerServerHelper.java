/*
 * Records pending edits to a CallManagerServer as changesets instead of applying them to the
 * object. setAttribute compares the incoming tag or IP address with the server's current value and
 * queues a SimpleChangeset only when they differ. addToCollection and removeFromCollection queue
 * ADD or DELETE CollectionChangesets for CCM associations. Every change goes into the changeset of
 * one BridgeCounterPointObject built around the server in the constructor, so all calls on a
 * helper feed the same changeset.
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

public class CallManagerServerHelper extends CounterPointObjectHelper {
    private CallManagerServer callManagerServer;
    /**
     * Built once per helper around the same server; its changeset collects every change this
     * helper records.
     */
    private BridgeCounterPointObject bridge;

    public CallManagerServerHelper(CallManagerServer callManagerServer) {
        this.callManagerServer = callManagerServer;
        this.bridge = new BridgeCounterPointObject(callManagerServer);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Keys are compared with enum ordinals, so reordering ATTRIBUTE constants changes which
        // keys match, and any other key is silently ignored; value must be a CCMAssociation or the
        // cast throws ClassCastException.
        if (CallManagerServer.ATTRIBUTE.CCMASSOCIATION.ordinal() == attrKey) {
            // Forces Hibernate to load the association's server and server group now, so the
            // queued change holds loaded objects rather than lazy proxies that may fail once no
            // session is open.
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServer());
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServerGroup());
            CollectionChangeset change =
                    new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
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
        if (CallManagerServer.ATTRIBUTE.CCMASSOCIATION.ordinal() == attrKey) {
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServer());
            Hibernate.initialize(((CCMAssociation)value).getCallManagerServerGroup());
            CollectionChangeset change =
                    new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        if (CallManagerServer.ATTRIBUTE.TAG.ordinal() == attrKey) {
            Object newTag = value;
            Object oldTag = callManagerServer.getTag();
            // Example: current tag "A" and new tag "A" queue nothing, while new tag "B" queues
            // (TAG ordinal, "A", "B"); the server's own tag is left unchanged here.
            if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (CallManagerServer.ATTRIBUTE.IPADDRESS.ordinal() == attrKey) {
            Object newIpAddress = value;
            Object oldIpAddress = callManagerServer.getIpAddress();
            if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIpAddress, newIpAddress);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
