/*
 * Holds what a conference DSP farm profile can offer as a managed resource: a list of supported
 * codecs, and a flag for whether the maximum participant count is available, which is false by
 * default. Each setter hands the new value to a helper, created by reflection on first use with
 * this object as its target. The helper compares the value with the current field and adds a
 * changeset entry only when they differ, and the field is updated afterwards. Equality and hashing
 * cover both fields plus the superclass result, and they accept a null codec list.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * The Dsp Farm Profile Conference Availability is a specialized ManagedResource. Its attributes include supportedCodecs and maxParticipantsAvailable.
 * <p/>
 *
 */
public class DSPFarmProfileConferenceAvailability extends ManagedResource {

    /**
     * supported Codecs and max Participants Available Enumeration.
     */
    public enum ATTRIBUTE {
        /**
         * The ordinals serve as changeset keys: SUPPORTEDCODECS is 0 and MAXPARTICIPANTSAVAILABLE
         * is 1, so reordering the constants changes the recorded keys.
         */
        SUPPORTEDCODECS, MAXPARTICIPANTSAVAILABLE
    }

    public static final String SUPPORTEDCODECS = "supportedCodecs";
    public static final String MAXPARTICIPANTSAVAILABLE = "maxParticipantsAvailable";
	private List supportedCodecs;
    private boolean maxParticipantsAvailable;

    /**
     * Constructor method for an DspFarmProfileConferenceAvailability.
     */
    public DSPFarmProfileConferenceAvailability() {
		this.supportedCodecs = new ArrayList();
		this.maxParticipantsAvailable = false;
	}

    /**
     * Constructor method for an DspFarmProfileConferenceAvailability.
     */
	public DSPFarmProfileConferenceAvailability(List supportedCodecs) {
		this.supportedCodecs = new ArrayList();
		this.maxParticipantsAvailable = false;
		// The caller's list itself is kept, not a copy, so later edits to that list show here
		// without passing through the setter or producing a changeset. A null argument is
		// accepted, and equals and hashCode handle it.
		this.supportedCodecs = supportedCodecs;
	}

	/**
     * Get supported Codecs.

     */
    public List getSupportedCodecs() {
        // Returns the stored list itself. The helper also reads it through this getter as the old
        // value when a new list is set.
        return this.supportedCodecs;
    }

    /**
     * Set supported Codecs.

     */
    public void setSupportedCodecs(List codecs) {
        // Recording must come first because the helper reads the current list as the old value.
        // Setting a list the helper finds equal to the current one adds nothing.
        getHelper().setAttribute(ATTRIBUTE.SUPPORTEDCODECS.ordinal(), codecs);
        this.supportedCodecs = codecs;
    }

	/**
     * isMax Participants Available.
     * @return boolean.
     */
    public boolean isMaxParticipantsAvailable() {
        return this.maxParticipantsAvailable;
    }

    /**
     * Set max Participants Available.
     *
     * @param maxAvailable boolean.
     */
    public void setMaxParticipantsAvailable(boolean maxAvailable) {
        // The boolean is boxed on its way into the helper. Switching from false to true records
        // key 1 with old value false and new value true.
        getHelper().setAttribute(ATTRIBUTE.MAXPARTICIPANTSAVAILABLE.ordinal(), maxAvailable);
        this.maxParticipantsAvailable = maxAvailable;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.datamodel.ManagedResource#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        DSPFarmProfileConferenceAvailability rhs = (DSPFarmProfileConferenceAvailability) obj;

        if (this.supportedCodecs == null) {
            if (rhs.supportedCodecs != null)
                return false;
        } else if (!this.supportedCodecs.equals(rhs.supportedCodecs))
            return false;
        if (this.maxParticipantsAvailable != rhs.maxParticipantsAvailable)
			return false;
       	return super.equals(obj);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.datamodel.ManagedResource#hashCode()
     */
    @Override
    public int hashCode() {

        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((this.supportedCodecs == null) ? 0 : this.supportedCodecs.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so a true flag
        // adds 1231 to 31 times the running result.
        result = PRIME * result + (this.maxParticipantsAvailable ? 1231 : 1237);
        return result;
    }

    @Override
	protected void clearAllChangeset() {
    	@SuppressWarnings("unused")
		BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
	}



    /**
     * Create helper class
     *
     * @return Helper object.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.DSPFarmProfileConferenceAvailabilityHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConferenceAvailabilityHelper";
            Object obj = null;
            try {
                Class<?> cl = Class.forName(helperName);
                obj = cl.getConstructor(DSPFarmProfileConferenceAvailability.class).newInstance(this);
            } catch (InstantiationException e) {

            } catch (IllegalAccessException e) {

            } catch (ClassNotFoundException e) {

            } catch (IllegalArgumentException e) {

                e.printStackTrace();
            } catch (SecurityException e) {

                e.printStackTrace();
            } catch (InvocationTargetException e) {

                e.printStackTrace();
            } catch (NoSuchMethodException e) {

                e.printStackTrace();
            }
            // A failed lookup or construction leaves obj null, so it reaches this exception
            // instead of returning null.
            if (obj instanceof CounterPointObjectHelper) {
                this.DSPFarmProfileConferenceAvailabilityHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }

        }
        return this.DSPFarmProfileConferenceAvailabilityHelper;
    }

    /**
     * Reference to helper object
     */
    private transient CounterPointObjectHelper DSPFarmProfileConferenceAvailabilityHelper;
}
