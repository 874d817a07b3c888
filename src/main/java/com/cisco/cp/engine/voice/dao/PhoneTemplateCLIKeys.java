/*
 * Collects the command names, parameter keys and keyword strings used when reading ephone-template
 * and SIP template configuration, as shared compile-time constants. Constants holding hyphenated
 * or multi-word text match CLI words, while camel-case values such as templateNumber and the
 * various *List names are key strings.
 */
package com.cisco.cp.engine.voice.dao;

/**
 *Class to hold all CLIs related to ephone-template 
 */

public interface PhoneTemplateCLIKeys {

    public static final String EPHONE_TEMPLATE_CMD = "ephone-template";
    /**
     * This is the template number key, as distinct from the ephone-template command text above it.
     */
    public static final String EPHONE_TEMPLATE_NUMBER = "templateNumber";

    //IP softkeys cmd
    public static final String SOFTKEYS_CMD = "softkeys";

    //softkey types
    public static final String SOFTKEYS_ALERTING_STATE = "alerting";
    /**
     * The state constants hold lower-case softkey state words; each is paired with a *List key
     * below.
     */
    public static final String SOFTKEYS_CONNECTED_STATE = "connected";
    public static final String SOFTKEYS_HOLD_STATE = "hold";
    public static final String SOFTKEYS_IDLE_STATE = "idle";
    public static final String SOFTKEYS_SEIZED_STATE = "seized";

    //softkey lists
    public static final String SOFTKEYS_ALERTING_LIST = "alertList";
    public static final String SOFTKEYS_CONNECTED_LIST = "connectedList";
    public static final String SOFTKEYS_HOLD_LIST = "holdList";
    public static final String SOFTKEYS_IDLE_LIST = "idleList";
    public static final String SOFTKEYS_SEIZED_LIST = "seizedList";

    //TRANSFER CLI
    public static final String TRANSFER_CMD = "transfer";
    /**
     * Three related values: maxLength and maxLengthVal are key strings, while max-length is the
     * literal CLI token.
     */
    public static final String TRANSFER_MAX_LENGTH_KYD = "maxLength";
    public static final String TRANSFER_MAX_LENGTH_STR = "max-length";
    public static final String TRANSFER_MAX_LENGTH_VAL = "maxLengthVal";

    /**
     * The SIP template command text is a multi-word string, unlike the single-word ephone-template
     * command.
     */
    public static final String SIP_TEMPLATE_CMD = "voice register template";

    //FEATURES CLI
    public static final String FEATURES_CMD = "features";
    public static final String BLOCKED_FEATURE = "blocked";

    //key for the blocked features list
    public static final String BLOCKED_LIST = "blockedList";

    //KEEP CONFERENCE CLI
    public static final String CONFERENCE_CMD = "keep-conference";
    public static final String CONFERENCE_LIST = "conferenceList";

    //Codec CLI
    public static final String CODEC_CMD = "codec";
    public static final String CODEC_LIST = "codecList";
    public static final String MTP_CMD = "mtp";

    //Keywords
    public static final String AFTER_HOURS = "after-hours";
    /**
     * The constant named EXEPT holds the word "exempt".
     */
    public static final String EXEPT = "exempt";
    public static final String TRFR_PATTERN_KEYWD = "transfer-pattern";
    public static final String BLOCKED_KEYWD = "blocked";
    public static final String NIGHT_SERVICE_CMD = "night-service";
    public static final String BELL_KEYWD = "bell";
    public static final String MULTICAST_CMD = "multicast-moh";
    public static final String NO_CMD = "no";

    /**
     * Two spellings of the same codec are kept: an upper-case form ending in "K" and a lower-case
     * form without it.
     */
    public static final String CODEC_G72264K = "G722-64K";
    public static final String CODEC_G72264 = "g722-64";
    public static final String CODEC_G711ULAW = "g711ulaw";

    public static final int ACTION_NO = 2;

}
