/*
 * Turns profile association changes on a meet-me conference into collection changesets held by a
 * bridge object built around that conference. Only the DSP farm meet-me attribute key is handled;
 * other keys are ignored, attribute sets and merges do nothing, and comparisons report inequality.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

public class MeetMeConferenceHelper extends CounterPointObjectHelper {
    private MeetMeConference meetMeConference;
    private BridgeCounterPointObject bridge;
    
    /**
     * The bridge is created once here, so every later change lands in the same changeset.
     */
    public MeetMeConferenceHelper(MeetMeConference meetMeConference) {
        this.meetMeConference = meetMeConference;
        this.bridge = new BridgeCounterPointObject(meetMeConference);
    }
    
    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        if (MeetMeConference.ATTRIBUTE.DSPFARMPROFILEMEETME.ordinal() == attrKey) {
            // An ADD carries the new value in the third position and null in the second;
            // removeFromCollection mirrors this with a DELETE.
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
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
        if (MeetMeConference.ATTRIBUTE.DSPFARMPROFILEMEETME.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } 
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
    }
}
