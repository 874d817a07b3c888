/*
 * Collects the string constants used by the BACD application service CLI code: two DAO names,
 * lowercase CLI keywords, camelCase value names, the enable-mode prompt and one command prefix.
 * Interface fields are implicitly public, static and final, so any class can read them qualified
 * or implement the interface to use them unqualified.
 */
package com.cisco.cp.engine.voice.dao;

public interface BACDApplicationServiceCLIKeys {

	/************************************************************************
	 * DAO names
	 ************************************************************************/
    
    static final String BACD_QUEUE_SERVICE_DAO_NAME         = "BACDQueueServiceDeviceDAO";
    /**
     * One DAO name per service type, queue and auto attendant; neither string equals either of the
     * service keywords further down.
     */
    static final String BACD_AA_SERVICE_DAO_NAME            = "BACDAutoAttendantServiceDeviceDAO";

	/************************************************************************
	 * CLI keywords and value names
	 ************************************************************************/

    static final String APPLICATION_KEY                     = "application";
    static final String SERVICE_KEY                         = "service";
    /**
     * SERVICE_NAME_VALUE and URL_VALUE have no key constant of the same stem.
     */
    static final String SERVICE_NAME_VALUE                  = "serviceName";
    static final String URL_VALUE                           = "urlValue";
        
    /**
     * BACD_QUEUE_SERVICE is a prefix of BACD_AUTO_ATTENDANT, so a startsWith test against
     * "app-b-acd" is true for both; an exact comparison, or checking the auto attendant string
     * first, keeps the two apart.
     */
    static final String BACD_QUEUE_SERVICE                  = "app-b-acd";
    static final String BACD_AUTO_ATTENDANT                 = "app-b-acd-aa";
    static final String PARAM_SUBCOMMAND                    = "param";
    static final String PARAMSPACE_SUBCOMMAND               = "paramspace";

    static final String SERVICE_NAME_KEY                    = "service-name";
    static final String HANDOFF_STRING_KEY                  = "handoff-string";
    static final String QUEUE_SERVICE_NAME_VALUE            = "queueServiceName";

    static final String PILOT_NUMBER_KEY                    = "aa-pilot";
    static final String PILOT_NUMBER_VALUE                  = "pilotNumber";
    static final String WELCOME_PROMPT_KEY                  = "welcome-prompt";
    static final String WELCOME_PROMPT_VALUE                = "welcomePromptValue";
    static final String VOICE_MAIL_NUMBER_KEY               = "voice-mail";
    static final String VOICE_MAIL_NUMBER_VALUE             = "voiceMailNumber";
    static final String MAX_TIME_VM_RETRY_KEY               = "max-time-vm-retry";
    static final String MAX_TIME_VM_RETRY_VALUE             = "maxTimeVmRetry";
    static final String MAX_TIME_CALL_RETRY_KEY             = "max-time-call-retry";
    static final String MAX_TIME_CALL_RETRY_VALUE           = "maxTimeCallRetry";
    static final String CALL_RETRY_TIMER_KEY                = "call-retry-timer";
    static final String CALL_RETRY_TIMER_VALUE              = "callRetryTimer";
    static final String NUMBER_OF_HUNT_GROUPS_KEY           = "number-of-hunt-grps";
    static final String NUMBER_OF_HUNT_GROUPS_VALUE         = "numberOfHuntGroups";
    static final String DIAL_BY_EXTENSION_OPTION_MENU_NUMBER_KEY  = "dial-by-extension-option";
    static final String DIAL_BY_EXTENSION_OPTION_MENU_NUMBER_VALUE = "dialByExtensionOption";
    static final String DROP_THRU_PROMPT_FILENAME_KEY       = "drop-through-prompt";
    static final String DROP_THRU_PROMPT_FILENAME_VALUE     = "dropThruPromptFilenameValue";
    static final String DROP_THRU_OPTION_MENU_NUMBER_KEY    = "drop-through-option";
    static final String DROP_THRU_OPTION_MENU_NUMBER_VALUE  = "dropThruOptionMenuNumber";
    /**
     * LANGUAGE_PACK_VALUE has no key partner, while location, index and language each pair a plain
     * keyword with a camelCase value name.
     */
    static final String LANGUAGE_PACK_VALUE                 = "languagePackage";
    static final String LANGUAGE_PACK_LOCATION_KEY          = "location";
    static final String LANGUAGE_PACK_LOCATION_VALUE        = "languagePackLocationUrl";
    static final String LANGUAGE_PACK_INDEX_KEY             = "index";
    static final String LANGUAGE_PACK_INDEX_VALUE           = "languagePackIndexNum";
    static final String LANGUAGE_PACK_LANGUAGE_KEY          = "language";
    static final String LANGUAGE_PACK_LANGUAGE_VALUE        = "languagePackLanguageCode";
    static final String ENGLISH_LANGUAGE_PACKAGE            = "english";

    static final String AA_HUNT                             = "aa-hunt";
    /**
     * Each menu name is AA_HUNT followed by a number from 1 to 10, so AA_HUNT + n equals the
     * matching constant; for n = 3 that gives "aa-hunt3", and n = 11 matches none.
     */
    static final String AA_HUNT_MENU_NUMBER_1               = "aa-hunt1";
    static final String AA_HUNT_MENU_NUMBER_2               = "aa-hunt2";
    static final String AA_HUNT_MENU_NUMBER_3               = "aa-hunt3";
    static final String AA_HUNT_MENU_NUMBER_4               = "aa-hunt4";
    static final String AA_HUNT_MENU_NUMBER_5               = "aa-hunt5";
    static final String AA_HUNT_MENU_NUMBER_6               = "aa-hunt6";
    static final String AA_HUNT_MENU_NUMBER_7               = "aa-hunt7";
    static final String AA_HUNT_MENU_NUMBER_8               = "aa-hunt8";
    static final String AA_HUNT_MENU_NUMBER_9               = "aa-hunt9";
    static final String AA_HUNT_MENU_NUMBER_10              = "aa-hunt10";

    static final String HUNT_GROUP_SUBCOMMAND               = "hunt-group";
    
    /**
     * Of report, url, every, hours and to, only hours has a value name, HOURS_VALUE.
     */
    static final String REPORT_KEYWORD                      = "report";
    static final String URL_KEYWORD                         = "url";
    static final String EVERY_KEYWORD                       = "every";
    static final String HOURS_KEYWORD                       = "hours";
    static final String HOURS_VALUE                         = "hoursVal";
    static final String TO_KEYWORD                          = "to";

    static final String PREFIX_KEYWORD                      = "prefix";
    static final String SUFFIX_KEYWORD                      = "suffix";

    /**
     * Three value names stand beside the two keywords above: one for a URL prefix and a minimum
     * and a maximum suffix.
     */
    static final String URL_PREFIX_VALUE                    = "urlPrefix";
    static final String MIN_SUFFIX_VALUE                    = "minSuffix";
    static final String MAX_SUFFIX_VALUE                    = "maxSuffix";

    // CLI prompt character in enable mode
    static final String ENABLE_PROMPT                       = "#";
    
    /**
     * The string ends with a space, so text appended straight after it stays a separate token;
     * trimming the constant would fuse "write-all" with that text.
     */
    static final String WRITE_AGENT_STATISTICS_CMD  		= "ephone-hunt statistics write-all "; 
    
}
