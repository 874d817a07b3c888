/*
 * Names used to look up call-home settings in parsed configuration. The ..._COMMAND constants
 * match configuration command names, and the ..._VALUE_KEY constants name the values read from a
 * matched command. CallHomeReader uses them to find the call-home block, the service call-home
 * line, the contact email and the HTTP proxy with its port.
 */
package com.cisco.cp.engine.common.dao;

public class CallHomeCLIKeys {

    public static final String CALL_HOME_COMMAND = "call-home";
    public static final String SERVICE_CALL_HOME_COMMAND = "service";
    public static final String MAIL_ADDRESS_COMMAND = "contact-email-addr";
    public static final String PROFILE_COMMAND = "profile";
    public static final String DESTINATION_COMMAND = "destination";
    public static final String TRANSPORT_COMMAND   ="transport-method";
    public static final String HTTP_COMMAND = "http";
    public static final String ACTIVE_COMMAND = "active";
    public static final String ANONYMOUS_MODE_COMMAND = "anonymous-reporting-only";
    public static final String HTTP_PROXY_COMMAND = "http-proxy";
    public static final String PORT_NO_COMMAND = "port";
    public static final String PROXY_VALUE_KEY = "proxy";
    public static final String PORT_NO_VALUE_KEY = "portNo";
    public static final String PROFILE_VALUE_KEY = "profileName";
    public static final String EMAIL_VALUE_KEY = "email";

}
