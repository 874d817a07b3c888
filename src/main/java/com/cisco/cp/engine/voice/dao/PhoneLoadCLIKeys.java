/*
 * Constant strings for TFTP-server and phone-load configuration: command words, keys of parsed
 * argument values, and phone-type values used as load arguments.
 */
package com.cisco.cp.engine.voice.dao;

public interface PhoneLoadCLIKeys {

    //CLI for TFTPServer & Phone Load Configuration
    public static final String TFTP_SERVER_CMD = "tftp-server";
    public static final String FILE_PATH = "filePath";
    public static final String ALIAS = "aliasName";
    public static final String LOAD_CMD = "load";
    public static final String PHONE_TYPE = "phoneType";
    public static final String LOAD_FILE = "fileName";
    public static final String ALIAS_STR = "alias";

    //Phone Types
    public static final String TYPE_7960_7940 = "7960-7940";
    public static final String TYPE_7960 = "7960";
    public static final String TYPE_7940 = "7940";
    public static final String TYPE_7914 = "7914";
    public static final String TYPE_7915_12 = "7915-12";
    public static final String TYPE_7915_24 = "7915-24";
    public static final String TYPE_7916_12 = "7916-12";
    public static final String TYPE_7916_24 = "7916-24";
    
}
