/*
 * Models a meet-me conference that can be tied to one DSP farm conference profile, on top of the
 * hardware conference it extends. Associating or dissociating the profile first records an ADD or
 * DELETE collection change through a helper, then updates the stored field. The helper is built by
 * reflection once per instance and kept in a transient field, so after deserialization it is
 * rebuilt on the next change.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class MeetMeConference extends HardwareConference {

    public enum ATTRIBUTE {
        MAXCONFERENCEPARTICIPANTS, MAXIMUMSESSIONS, CALLCONFERENCEEXTENSIONS, DSPFARMPROFILEMEETME
    }
	
	public static final String DSPFARMPROFILEMEETME = "dspFarmProfileMeetme";

    private DSPFarmProfileConference dspFarmProfileMeetme;

    /**
     * Returns null until a profile is associated, and again after dissociation.
     */
    public DSPFarmProfileConference getDspFarmProfileMeetme() {
        return dspFarmProfileMeetme;
    }
    
    /**
     * A null argument is ignored; otherwise the change goes to the helper before the field is
     * overwritten.
     */
    public void associateDspFarmProfileMeetme(DSPFarmProfileConference dspFarmProfileMeetme) {
        if(null != dspFarmProfileMeetme){
            getHelper().addToCollection(ATTRIBUTE.DSPFARMPROFILEMEETME.ordinal(), dspFarmProfileMeetme);
            this.dspFarmProfileMeetme = dspFarmProfileMeetme;
        }
    }
	
	/**
	 * Does nothing when no profile is held; the current profile is passed to the helper before the
	 * field is cleared, because the DELETE change needs it.
	 */
	public void dissociateDspFarmProfileMeetme() {
		if (null != this.dspFarmProfileMeetme) {
			   getHelper().removeFromCollection(
					MeetMeConference.ATTRIBUTE.DSPFARMPROFILEMEETME.ordinal(),
					this.dspFarmProfileMeetme);
			   this.dspFarmProfileMeetme = null;
		  }
	}

    /**
     * Equality rests only on the class and the superclass; the associated profile is not compared,
     * which keeps equals in line with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) return true;
        if ( obj == null ) return false;
        if ( getClass() != obj.getClass() ) return false;

        final MeetMeConference rhs = (MeetMeConference) obj;
        if ( !super.equals(obj) )
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
        
    }
    




    private transient CounterPointObjectHelper MeetMeConferenceHelper;
    
    // The helper is loaded by name and created on first use.
    private CounterPointObjectHelper getHelper() {
        if (MeetMeConferenceHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.MeetMeConferenceHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        MeetMeConference.class).newInstance(this);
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
            // Any failure above leaves obj null, so this check turns every construction error into
            // a RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            MeetMeConferenceHelper = (CounterPointObjectHelper)obj;
        }
        return MeetMeConferenceHelper;
    }
}
