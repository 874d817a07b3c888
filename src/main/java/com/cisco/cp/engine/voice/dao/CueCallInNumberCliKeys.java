package com.cisco.cp.engine.voice.dao;

/**
 * This interface contains the keywords specific to CUE Call-in Number as well as
 * some general keywords used to build commands and parse the output of "show ccn trigger" 
 * from the CUE.
 */
public interface CueCallInNumberCliKeys
{
    /* common value */
    String DAO_NAME = "CUE Call-in Number";
    
    /**
     * The trailing space lets the phone number be appended directly. Prefixed with
     * CCN_TRIGGER_DELETE it becomes "no ccn trigger sip phonenumber 5000".
     */
    String CCN_TRIGGER_SUB_MODE = "ccn trigger sip phonenumber ";
    String CCN_TRIGGER_SUB_MODE_EXIT = "exit";   
    String CCN_TRIGGER_APPLICATION = "application ";
    String CCN_TRIGGER_MAXSESSIONS = "maxsessions ";
    String CCN_TRIGGER_LOCALE = "locale ";
    String CCN_TRIGGER_DELETE = "no ";
    /**
     * This locale value is never sent as a locale command on create or update, so the trigger
     * keeps the device's default.
     */
    String CUE_LOCALE_SYSTEM_DEFAULT = "systemDefault";
    
    /* READ */
    /* 
     * show ccn trigger
     */ 
    String SHOW_CCN_TRIGGERS_CMD = "show ccn trigger";

    /* command display keywords */
    String READ_CCN_TRIGGER_NAME = "Name:";
    /**
     * The reader splits output on whitespace, so each of these labels must appear as a single
     * standalone token.
     */
    String READ_CCN_TRIGGER_APPLICATION = "Application:";
    String READ_CCN_TRIGGER_LOCALE = "Locale:";
    /**
     * Only the last word of the sessions label is matched, because it is the token directly before
     * the number.
     */
    String READ_CCN_TRIGGER_MAX_SESSIONS = "sessions:";
    String READ_CCN_TRIGGER_ENABLED = "Enabled:";
    String READ_CCN_TRIGGER_ENABLED_YES = "yes";
    String READ_CCN_TRIGGER_ENABLED_NO = "no";
    String READ_CCN_TRIGGER_TYPE = "Type:";
    String READ_CCN_TRIGGER_TYPE_SIP = "SIP";
    String READ_CCN_TRIGGER_TYPE_HTTP = "HTTP";
    String READ_CCN_TRIGGER_TYPE_JTAPI = "JTAPI";
    String READ_CCN_TRIGGER_KEYWORD_CISCO = "Cisco";
    String READ_CCN_TRIGGER_KEYWORD_TRIGGER = "Trigger";   
}
