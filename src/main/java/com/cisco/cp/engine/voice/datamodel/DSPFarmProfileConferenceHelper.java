package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * DSPFarmProfileConference helper.
 */
public class DSPFarmProfileConferenceHelper extends CounterPointObjectHelper {
    /**
     * This helper is created by reflection from DSPFarmProfileConference, which looks up this
     * class by name and calls the public constructor taking DSPFarmProfileConference.
     */
    private DSPFarmProfileConference dSPFarmProfileConference;
    private BridgeCounterPointObject bridge;

    /**
     * Constructor
     *
     * @param dSPFarmProfileConference
     *            Object's Conference.
     */
    public DSPFarmProfileConferenceHelper(DSPFarmProfileConference dSPFarmProfileConference) {
        this.dSPFarmProfileConference = dSPFarmProfileConference;
        // The bridge holds the changeset that every recorded change is added to.
        this.bridge = new BridgeCounterPointObject(this.dSPFarmProfileConference);
    }

    /**
     * Set an attribute on an object.
     *
     * @param attrKey
     *            Attribute's key
     * @param value
     *            Attribute's value
     */

    public void setAttribute(int attrKey, Object value) {

        // Only the MAXCONFERENCEPARTICIPANTS ordinal (11) is handled, and any other key is
        // ignored. The owner calls this before assigning its field, so the getter still returns
        // the old count.
        if (DSPFarmProfileConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal() == attrKey) {
            Object newMaxConferenceParticipants = value;
            // The int is boxed to Integer, as the new value was when passed in, so the two compare
            // as objects.
            Object oldMaxConferenceParticipants = this.dSPFarmProfileConference.getMaxConferenceParticipants();
            // Setting the current count again records nothing.
            if (!DatamodelHelperUtil.isEquals(newMaxConferenceParticipants, oldMaxConferenceParticipants)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxConferenceParticipants, newMaxConferenceParticipants);

                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }

    /**
     * Add operation on Collections; not used by this object, does nothing.
     *
     * @param attrKey
     *            attrubute key
     * @param value
     *            attribute value
     */

    public void addToCollection(int attrKey, CounterPointObject value) {

    }

    /**
     * Remove operation on Collections; not used by this object, does nothing.
     *
     * @param attrKey
     *            attrubute key
     * @param value
     *            attribute value
     */

    public void removeFromCollection(int attrKey, CounterPointObject value) {

    }

    /**
     * Applying changesets is not supported; does nothing.
     *
     * @param cpObject
     *            on which changeset should be applied
     * @param changes
     *            changesets
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    /**
     * Method to Compare 2 CounterPointObject; always returns false.
     *
     * @param cpObj1
     *            CounterPointObject 1.
     * @param cpObj2
     *            CounterPointObject 2.
     * @return boolean false.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

        return false;
    }
}
