/*
 * Records changes to the source and destination ports of a UDP entry as collection changesets in
 * the entry's own changeset. ExtUdpACE creates it lazily by reflection through the one-argument
 * constructor, then calls addToCollection or removeFromCollection before it updates its port
 * field. Keys are ExtUdpACE.ATTRIBUTE ordinals: SOURCEPORT is 16 and DESTPORT is 17.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

/**
 * Helper class for ExtUdpACE
 */

public class ExtUdpACEHelper extends CounterPointObjectHelper
{
    private ExtUdpACE extUdpACE;
    /**
     * Wraps the entry so its changeset can be reached; it is built once here and reused by every
     * later change.
     */
    private BridgeCounterPointObject bridge;
    public ExtUdpACEHelper(ExtUdpACE extUdpACE)
    {
        super();
        this.extUdpACE = extUdpACE;
        this.bridge = new BridgeCounterPointObject(extUdpACE);

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
        // Any key other than the two port ordinals falls through with nothing recorded. An ADD
        // carries a null old value and the port as the new value.
        if (ExtUdpACE.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }
        else  if (ExtUdpACE.ATTRIBUTE.DESTPORT.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, null, value,
                    CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }


    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {

    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
        // A DELETE mirrors an ADD: the removed port is the old value and the new value is null.
        if (ExtUdpACE.ATTRIBUTE.SOURCEPORT.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }
        else  if (ExtUdpACE.ATTRIBUTE.DESTPORT.ordinal() == attrKey) {

            final CollectionChangeset change = new CollectionChangeset(attrKey, value, null,
                    CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }

    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {

    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

}
