/*
 * Shared constants for DSP farm profile handling. They include the keys used to look up parsed CLI
 * values and the CLI keywords, prompts and replies. They also include the profile type words, a
 * shutdown wait in milliseconds and groups of codec names. DSPFarmProfileReader matches the type
 * words against the parsed profile type with substring checks, and
 * DSPFarmProfileAvailabilityUpdater appends them to the commands it builds.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Constants relating to configuring DSP farm profiles.
 */
public interface DSPFarmProfileKeys {
    
    // HashMap Keys used by CliParser
    public static final String DSPFARM_PROFILE_TAG       = "dspfarmProfileTag";
    /**
     * Key holding the type text of a parsed dspfarm profile command, such as a string that
     * contains "transcode".
     */
    public static final String DSPFARM_PROFILE_TYPE      = "dspfarmProfileType";
    /**
     * A parsed command is treated as a profile only when this key is present.
     */
    public static final String DSPFARM_PROFILE_TAG_KEY   = "tag";
    public static final String DSPFARM_CMD               = "dspfarm";
	public static final String PROFILE_KEY               = "profile";
	public static final String DESCRIPTION_CMD           = "description";
	public static final String DESCRIPTION_KEY           = "description";
    /**
     * This serves two roles: it is a value of the sessions key in "maximum conference-participants
     * N", and it is the text searched for in the "maximum ?" help output.
     */
    public static final String CONFERENCE_PARTICITPANTS_KEY = "conference-participants";
    public static final String APPLICATION_KEY           = "application";
    public static final String SCCP_KEY                  = "sccp";
    /**
     * These type words are matched with contains, so a type string that holds several of them is
     * classified by the order of the checks in the reader.
     */
    public static final String CONFERENCE_TYPE           = "conference";
	public static final String TRANSCODE_TYPE            = "transcode";
	public static final String MTP_TYPE                  = "mtp";
	public static final String SECURITY_TYPE             = "security";
	public static final String UNIVERSAL_TYPE            = "universal";
	public static final String ASSOCIATE_KEY             = "associate";
	public static final String MAX_SESSIONS_KEY          = "maximum-sessions";
	/**
	 * Command name under which the sessions and maxValue keys are read.
	 */
	public static final String MAX_KEY                   = "maximum";
	public static final String NO_MAX_SESSIONS_CMD       = "no maximum sessions";
	/**
	 * This is both a key and a value: the reader compares the value stored under "sessions" with
	 * "sessions".
	 */
	public static final String SESSIONS_KEY              = "sessions";
	public static final String CODEC                     = "codec";
	public static final String MAX_SESSIONS              = "maxSessions";
	/**
	 * Key whose value is parsed as an integer for the session or participant limits.
	 */
	public static final String MAX_VALUE                 = "maxValue";
	public static final String ENABLE_SCCP_APP			 = "enableSCCPApplication";
	
	public static final String SHUTDOWN                                = "shutdown";
	public static final String NO_SHUTDOWN                             = "no shutdown";
	/**
	 * Key holding the codec name of each codec sub-command.
	 */
	public static final String CODEC_TYPE                              = "codecType";
	public static final String ENABLE_DSPFARM_PROFILE                  = "enableDSPfarmProfile";
	public static final String ACTIVATE_SCCP_APPLICATION               = "activateSCCPApplication";
	public static final String PROFILE_NAME                            = "profileName";
	public static final String CALL_CONFERENCE                         = "callConference";
    public static final String CALL_MANAGER_SERVERGROUP                = "callManagerServerGroup";
    public static final String CALL_CONFERENCE_EXTENSIONS              = "callConferenceExtensions";
    public static final String VOICE_CARD_CMD                          = "voice-card";
    public static final String VOICE_CARD_SLOT_NO                      = "slotNo";
    public static final String DSP_CMD                                 = "dsp";
    public static final String DSP_SERVICES_CMD                        = "services";
    public static final String CONTINUE_SHUTDOWN                       = "continue ? [yes/no]";
    public static final String YES_CMD                                 = "yes";
    /**
     * The exec prompt "#" is a suffix of the config prompt ")#", so a check for "#" alone also
     * matches configuration mode.
     */
    public static final String CONFIG_T_PROMPT                         = ")#";
    public static final String EXEC_PROMPT                             = "#";
    public static final String CONFIG_T_EXIT_CMD                       = "end";
    public static final String EXEC_PROMPT_EXIT_CMD                    = "exit";
    
	// DSP farm shutdown time in ms
	public static final int DSPFARM_PROFILE_SHUTDOWN_TIME = 5000;
	
	// DSP Farm codec types
	public static final String[] G729_CODEC_TYPES  = new String[]{"g729abr8","g729ar8","g729br8","g729r8"};
	/**
	 * Each array groups the CLI codec names of one family; G.729 has four variants and the others
	 * have one or two.
	 */
	public static final String[] G711_CODEC_TYPES  = new String[]{"g711ulaw","g711alaw"};
	public static final String[] G722_CODEC_TYPES  = new String[]{"g722-64"};
	public static final String[] ILBC_CODEC_TYPES  = new String[]{"iLBC"};
}
