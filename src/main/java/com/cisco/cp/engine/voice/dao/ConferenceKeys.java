/*
 * Holds CLI command names and the keys of their parsed values for conference configuration;
 * ConferenceExtensionUtil reads and builds ephone-dn sub commands with the conference, huntstop
 * and preference entries.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * This interface contains the CLI command keys for conference configuration.
 *
 */
public interface ConferenceKeys {

    String MAX_CONFERENCE_KEY = "max-conferences";
    String MAX_CONFERENCE_VALUE = "maxConference";    
   
    String GAIN_KEY = "gain";
    String GAIN_VALUE = "gainValue";
    
    String SCCP_DSPFARM_TAG = "tag";
    String SCCP_DSPFARM_TAG_VALUE = "tagValue";
    
    String MAX_UNITS = "units";
    String MAX_UNIT_VALUE = "unitValue";
    
    String PROFILE_NAME = "profileName";
    
    String SCCP_DSPFARM_KEY ="sdspfarm";
    String HARDWARE_KEY ="hardware";
    
    String CONFERENCE_TYPE ="conferenceType";
    String CONFERENCE_KEY ="conference";
    /**
     * Reading maps ad-hoc to conference type 1 and meetme to 2; an extension with neither is not
     * returned.
     */
    String CONFERENCE_TYPE_AD_HOC = "ad-hoc";
    String CONFERENCE_TYPE_MEETME = "meetme";
    /**
     * A "no huntstop" line reads as huntStop false.
     */
    String HUNTSTOP = "huntstop";
    
    String PREFERENCE_KEY ="preference";
    String PREFERENCE_VALUE ="preferenceNumber";
}
