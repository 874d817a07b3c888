/*
 * Models a conference DSP farm profile with the inherited profile attributes plus a participant
 * limit that starts at 8. The setter first passes the new value to a helper, which is loaded by
 * class name on first use and bound to this object. The helper records the old and new values in a
 * changeset, and only then is the field overwritten. Equality and hashing add the limit to the
 * superclass result.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * <p/>
 * The Dsp Farm Profile Conference is a specialized Dsp Farm Profile. Its attributes include DspFarmProfile ones and maxParticipants which enabled for the conference.
 * <p/>
 *
 */
public class DSPFarmProfileConference extends DSPFarmProfile {

    /**
     * Attribute Enumeration.
     */
    public enum ATTRIBUTE {
        /**
         * The ordinals are the attribute keys given to the helper and stored in changesets, so
         * order matters: MAXCONFERENCEPARTICIPANTS is ordinal 11, and reordering or inserting
         * constants changes the keys.
         */
        TAG, TYPE, CODECTYPE, MAXSESSIONS, ENABLEDSPFARMPROFILE, ACTIVATESCCPAPPLICATION, PROFILENAME, DESCRIPTION, SECURITY, CALLMANAGERSERVERGROUP, SCCPDSPFARM, MAXCONFERENCEPARTICIPANTS
    }

    public static final String MAXCONFERENCEPARTICIPANTS = "maxConferenceParticipants";
    
	public int maxConferenceParticipants;

    /**
     * Constructor method for an DspFarmProfileConference.
     */
    public DSPFarmProfileConference() {
		super();
		// The default is assigned directly rather than through the setter, so it never produces a
		// changeset entry.
		this.maxConferenceParticipants = 8;
	}

	/**
     * Get max Participants.
     *
     * @return count int.
     */
    public int getMaxConferenceParticipants() {
        return this.maxConferenceParticipants;
    }

    /**
     * Set max Participants.
     *
     * @param count int.
     */
    public void setMaxConferenceParticipants(int count) {
        // The helper must run before the field changes, because it reads the current value through
        // the getter as the old value. On a fresh object, setting 10 records key 11 with 8
        // changing to 10, while setting 8 records nothing.
        getHelper().setAttribute(ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal(), count);
        this.maxConferenceParticipants = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means an instance of a subclass is never equal to this one, even
        // when the fields match.
        if (getClass() != obj.getClass())
            return false;

        DSPFarmProfileConference rhs = (DSPFarmProfileConference) obj;

        if (this.maxConferenceParticipants != rhs.maxConferenceParticipants)
        	return false;

        return super.equals(obj);
    }

    @Override
    public int hashCode() {

        final int PRIME = 31;
        int result = super.hashCode();
        // With a superclass hash h and the default limit 8, the result is 31 * h + 8.
        result = PRIME * result + this.maxConferenceParticipants;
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
        // The helper is built lazily. Its field is transient, so it is null again after
        // deserialization and is rebuilt here on the next set.
        if (this.DSPFarmProfileConferenceHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConferenceHelper";
            Object obj = null;
            try {
                Class<?> cl = Class.forName(helperName);
                obj = cl.getConstructor(DSPFarmProfileConference.class).newInstance(this);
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
            // Any exception caught above leaves obj null, so each failure ends in this
            // RuntimeException instead of returning null.
            if (obj instanceof CounterPointObjectHelper) {
                this.DSPFarmProfileConferenceHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }

        }
        return this.DSPFarmProfileConferenceHelper;
    }

    /**
     * Reference to helper object
     */
    private transient CounterPointObjectHelper DSPFarmProfileConferenceHelper;
}
