package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * DSPFarmProfileConferenceAvailability helper.
 */
public class DSPFarmProfileConferenceAvailabilityHelper extends CounterPointObjectHelper {
    /**
     * This helper is created by reflection from DSPFarmProfileConferenceAvailability, so the
     * public constructor taking that class must keep its signature.
     */
    private DSPFarmProfileConferenceAvailability dSPFarmProfileConferenceAvailability;
    private BridgeCounterPointObject bridge;

    /**
     * Constructor
     *
     * @param dSPFarmProfileConferenceAvailability
     *            Object's Conference Availability.
     */
    public DSPFarmProfileConferenceAvailabilityHelper(DSPFarmProfileConferenceAvailability dSPFarmProfileConferenceAvailability) {
        this.dSPFarmProfileConferenceAvailability = dSPFarmProfileConferenceAvailability;
        // There is one bridge per helper, and every recorded change goes into its changeset.
        this.bridge = new BridgeCounterPointObject(this.dSPFarmProfileConferenceAvailability);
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

        // Keys other than the two ordinals are ignored. The owner calls this before assigning its
        // field, so its getter here still returns the old value.
        if (DSPFarmProfileConferenceAvailability.ATTRIBUTE.SUPPORTEDCODECS.ordinal() == attrKey) {
            Object newSupportedCodecs = value;
            Object oldSupportedCodecs = this.dSPFarmProfileConferenceAvailability.getSupportedCodecs();
            // Only a real change is recorded; setting the current value again adds nothing.
            if (!DatamodelHelperUtil.isEquals(newSupportedCodecs, oldSupportedCodecs)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldSupportedCodecs, newSupportedCodecs);

                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (DSPFarmProfileConferenceAvailability.ATTRIBUTE.MAXPARTICIPANTSAVAILABLE.ordinal() == attrKey) {
            Object newMaxParticipantsAvailable = value;
            // The boolean is boxed to Boolean so that both values are compared and stored as
            // objects.
            Object oldMaxParticipantsAvailable = this.dSPFarmProfileConferenceAvailability.isMaxParticipantsAvailable();
            if (!DatamodelHelperUtil.isEquals(newMaxParticipantsAvailable, oldMaxParticipantsAvailable)) {

                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxParticipantsAvailable, newMaxParticipantsAvailable);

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
