/*
 * Tracks edits to a GigEthernetPort's media type as changeset entries. The constructor binds the
 * helper to one port and wraps that port in a BridgeCounterPointObject, whose changeset receives
 * the entries. Only setAttribute does work: given the MEDIATYPE ordinal as key, it compares the
 * incoming value with the port's current media type and, when they differ, appends a
 * SimpleChangeset holding the key, the old value and the new value. Keys for other attributes are
 * ignored.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper class for {@link GigEthernetPort}
 */
public class GigEthernetPortHelper extends CounterPointObjectHelper {
    /**
     * The port whose current media type is read as the old value.
     */
    private GigEthernetPort gigEthernetPort;
    private BridgeCounterPointObject bridge;

    public GigEthernetPortHelper(GigEthernetPort gigEthernetPort) {
        this.gigEthernetPort = gigEthernetPort;
        // Built once per helper around the same port; its changeset is where setAttribute appends
        // entries.
        this.bridge = new BridgeCounterPointObject(gigEthernetPort);
    }

    /*
     * (non-Javadoc)
     *
     * @seecom.cisco.cp.engine.datamodel.CounterPointObjectHelper#
     * addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com
     * .cisco.cp.engine.datamodel.CounterPointObject,
     * com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco
     * .cp.engine.datamodel.CounterPointObject,
     * com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection
     * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int,
     * java.lang.Object)
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        // attrKey is compared with the enum constant's ordinal, so a caller must pass that ordinal
        // as the key; any other key falls through with no entry recorded.
        if (GigEthernetPort.ATTRIBUTE.MEDIATYPE.ordinal() == attrKey) {
            Object newMediaType = value;
            Object oldMediaType = gigEthernetPort.getMediaType();
            // Values that DatamodelHelperUtil.isEquals judges equal produce no entry, so setting
            // the same media type twice adds nothing.
            if (!DatamodelHelperUtil.isEquals(newMediaType, oldMediaType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMediaType, newMediaType);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }

    }
}
