/*
 * Records edits to a TrackObject as changesets rather than applying them. setAttribute reads the
 * current track object number, IP SLA entry number or track type from the wrapped object and
 * compares it with the incoming value. When they differ, it appends an old/new SimpleChangeset to
 * the changeset of a BridgeCounterPointObject built around the same object. The constructor pairs
 * the object with its bridge, so every recorded change lands in that one bridge's changeset.
 */
package com.cisco.cp.engine.routing.core.ipsla.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class TrackObjectHelper extends CounterPointObjectHelper {
	
    /**
     * Source of the "old" side of each recorded change; setAttribute only reads it through its
     * getters.
     */
    private TrackObject trackObject = null;
    
    /**
     * Created once per helper from the same TrackObject; its changeset collects every change
     * setAttribute records over the helper's lifetime.
     */
    private BridgeCounterPointObject bridge = null;

    public TrackObjectHelper(TrackObject trackObject) {
        this.trackObject = trackObject;
        this.bridge = new BridgeCounterPointObject(trackObject);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {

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
       
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // attrKey is matched against the ordinal of TrackObject.ATTRIBUTE constants, so callers
        // must pass keys in enum order; a key matching none of the three branches records nothing.
        if (TrackObject.ATTRIBUTE.TRACKOBJECTNO.ordinal() == attrKey) {
            Object newTrackObjectNo = value;
            Object oldTrackObjectNo = this.trackObject.getTrackObjectNo();
            // Equal values per DatamodelHelperUtil.isEquals add no entry. For example, old 5 and
            // new 5 leave the changeset unchanged, while old 5 and new 7 add a change of (attrKey,
            // 5, 7).
            if (!DatamodelHelperUtil.isEquals(newTrackObjectNo, oldTrackObjectNo)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldTrackObjectNo, newTrackObjectNo);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (TrackObject.ATTRIBUTE.IPSLAENTRYNO.ordinal() == attrKey) {
            Object newIpslaEntryNo = value;
            Object oldIpslaEntryNo = this.trackObject.getIpslaEntryNo();
            if (!DatamodelHelperUtil.isEquals(newIpslaEntryNo, oldIpslaEntryNo)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldIpslaEntryNo, newIpslaEntryNo);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (TrackObject.ATTRIBUTE.TRACKTYPE.ordinal() == attrKey) {
            Object newTrackType = value;
            Object oldTrackType = this.trackObject.getTrackType();
            if (!DatamodelHelperUtil.isEquals(newTrackType, oldTrackType)) {
                SimpleChangeset change =
                    new SimpleChangeset(attrKey, oldTrackType, newTrackType);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }
}
