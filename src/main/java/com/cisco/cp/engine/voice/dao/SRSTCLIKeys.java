/*
 * Holds the string constants used to read call-manager-fallback configuration. Names ending in
 * _CMD hold CLI keywords such as max-dn, and the others hold camel-case tag names such as maxDn.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * Interface fields are implicitly public static final, so these values are shared constants.
 */
public interface SRSTCLIKeys {
    String CALL_MANAGER_FALLBACK_CMD = "call-manager-fallback";
    
    String MAX_DN_CMD = "max-dn";
    String MAX_DN = "maxDn";
    String MAX_EPHONE_CMD = "max-ephones";
    String MAX_EPHONE = "maxEphones";
    
    String DATE_FORMAT_CMD = "date-format";
    String DATE_FORMAT = "dateFormat";
    String TIME_FORMAT_CMD = "time-format";
    String TIME_FORMAT = "timeFormat";
    
    String IP_CMD = "ip";
    String SRC_ADDR_STR = "source-address";
    String IP_ADDR = "sourceIP";
    
    String SYSTEM_MESSAGE_CMD = "system";
    String SYSTEM_MESSAGE_PRIMARY_CMD = "primary";
    String SYSTEM_MESSAGE_TYPE_CMD = "messageType";    
    String SYSTEM_MESSAGE_TAG = "message";
    String SYSTEM_MESSAGE_PRIMARY_MESSAGE = "msg";
    
    String MAX_DN_DUAL_LINE_TAG = "dualLine";
    String MAX_DN_DUAL_LINE_CMD = "dual-line";
    
}
