/*
 * Collects the CLI command words and parsed-value keys for hunt group configuration: ephone-hunt
 * groups with their type, pilot numbers, hops, preferences, timeouts, final and fwd-final targets,
 * present-call, description, display-logout, list, no-reg and statistics collect, plus voice
 * hunt-group definitions with their parallel type and timeout. Constants ending in _CMD name a
 * word that appears on a command line, and those ending in _TAG name the key under which a parsed
 * value is stored.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Fields in an interface are implicitly public static final, so any class can read these by name
 * or by implementing the interface.
 */
public interface HuntGroupKeys {
    /**
     * EPhone HuntGroup related keys
     */
    public final static String EPHONE_HUNT_CMD                       = "ephone-hunt";                           

    public final static String EPHONE_HUNT_TAG                       = "ephoneHuntTag";                         

    public final static String HUNT_GROUP_TYPE_TAG                   = "ephoneHuntType";                        

    /**
     * Hunt group type words as they appear on the command line, next to the sequential type below.
     */
    public final static String LONGESTIDLE_HUNTGROUP_TYPE            = "longest-idle";                          

    public final static String PEER_HUNTGROUP_TYPE                   = "peer";                                  

    public final static String SEQUENTIAL_HUNTGROUP_TYPE             = "sequential";                            

    public final static String PILOT_CMD                             = "pilot";                                 

    public final static String PILOT_NUMBER_TAG                      = "primaryPilotNumber";                             

    /**
     * Same text as SECONDARY_PREFERENCE_CMD below, so a comparison against the bare word cannot
     * tell the two apart.
     */
    public final static String SECONDARY_PILOT_CMD                   = "secondary";                             

    public final static String SECONDARY_PILOT_TAG                   = "secondaryPilotNumber";

    public final static String HUNTGROUP_HOPS_CMD                    = "hops";                                  

    /**
     * Command word and value key share the text hops, as do other pairs here such as description,
     * final and timeout.
     */
    public final static String HUNTGROUP_HOPS_TAG                    = "hops";                                  

    public final static String PREFERENCE_CMD                        = "preference";                            

    public final static String PREFERENCE_NUMBER_TAG                 = "preferenceNumber";                      

    public final static String SECONDARY_PREFERENCE_CMD              = "secondary";                             

    public final static String SECONDARY_PREFERENCE_NUMBER_TAG       = "secondaryPreferenceNumber";             

    public final static String MAX_TIMEOUT_CMD                       = "max-timeout";                           

    public final static String MAX_TIMEOUT_TAG                       = "maxTimeout";                            

    /**
     * FINAL_CMD, FINAL_TAG and FWD_FINAL_TYPE_FINAL_CMD all hold final: the first two are a
     * command and its key, the third is one of the two fwd-final types next to orig-phone.
     */
    public final static String FINAL_CMD                             = "final";                                 

    public final static String FINAL_TAG                             = "final";                                 

    public final static String FWD_FINAL_CMD                         = "fwd-final";                             

    public final static String FWD_FINAL_TYPE_ORIG_PHONE_CMD         = "orig-phone";                            

    public final static String FWD_FINAL_TYPE_FINAL_CMD              = "final";                                 

    public final static String FWD_FINAL_TYPE_TAG                    = "fwdFinalType";                          

    public final static String FROM_RING_CMD                         = "from-ring";                             

    public final static String PRESENT_CALL_CMD                      = "present-call";

    /**
     * The two present-call types, paired with the PRESENT_CALL_TAG key.
     */
    public final static String PRESENT_CALL_TYPE_IDLE_PHONE_CMD      = "idle-phone";                            

    public final static String PRESENT_CALL_TYPE_ONHOOK_PHONE_CMD    = "onhook-phone";                          

    public final static String PRESENT_CALL_TAG                      = "presentCallType";                       

    public final static String DESCRIPTION_CMD                       = "description";                           

    public final static String DESCRIPTION_TAG                       = "description";                           

    public final static String DISPLAY_LOGOUT_CMD                    = "display-logout";                        

    public final static String DISPLAY_LOGOUT_TAG                    = "displayLogout";                         

    // Timeout is a mode command in huntgroup configuration

    public final static String HUNTGROUP_LIST_TIMEOUT_CMD            = "timeout";                               

    /**
     * Same text as the voice hunt group timeout constants further down, which name the timeout for
     * the other hunt group form.
     */
    public final static String HUNTGROUP_LIST_TIMEOUT_TAG            = "timeout";                               

    // List is a mode command in huntgroup configuration

    public final static String HUNTGROUP_LIST_CMD                    = "list";                                  

    public final static String HUNTGROUP_LIST_TAG                    = "list";                                  

    public final static String HUNTGROUP_NO_REG_CMD                  = "no-reg";                                

    public final static String HUNTGROUP_NO_REG_TYPE_TAG             = "noRegType";                             

    /**
     * The no-reg types paired with HUNTGROUP_NO_REG_TYPE_TAG; the pilot word repeats the text of
     * PILOT_CMD.
     */
    public final static String HUNTGROUP_NO_REG_BOTH_CMD             = "both";                                  

    public final static String HUNTGROUP_NO_REG_PILOT_CMD            = "pilot";                                 

    /**
     * Statistics command in huntgroup
     */
    public final static String HUNTGROUP_STATISTICS_CM                      = "statistics";                            

    /**
     * Collect command in huntgroup
     */
    public final static String HUNTGROUP_COLLECT_CM                      = "collect";                            

    /**
     * Huntgroup in voice cards
     */
    public final static String VOICE_CMD                             = "voice";                                 

    /**
     * huntgroup and hunt-group differ only by the hyphen, and string comparisons treat them as
     * different words.
     */
    public final static String VOICE_HUNT_GROUP                      = "huntgroup";                             

    public final static String VOICE_HUNT_GROUP_CMD                  = "hunt-group";                            

    public final static String VOICE_HUNT_TAG                        = "voiceHuntTag";                          

    public final static String VOICE_HUNT_GROUP_TYPE_TAG             = "voiceHuntType";                         

    /**
     * Type word for voice hunt groups, alongside the ephone-hunt types defined above.
     */
    public final static String PARALLEL_HUNTGROUP_TYPE               = "parallel";                              

    public final static String VOICE_HUNT_GROUP_TIMEOUT_CMD          = "timeout";                               

    public final static String VOICE_HUNT_GROUP_TIMEOUT_TAG          = "timeout";                               

}
