/*
 * Collects the string constants used for SIP trunk settings. They include service provider names,
 * the lowercase command words of the ip, sip-ua and voice service voip configuration, and
 * camelCase keys naming the values inside those commands. There are also public keys that name
 * parameter groups and CLI mode lines. Every member is a static final String, so the class holds
 * no state. Changing a command word or a value key changes which configuration text it matches.
 */
package com.cisco.cp.engine.voice.dao;

public class SIPTrunkCLIKeys {

    /**
     * Provider names, in upper case; AT&T is given both with and without the ampersand.
     */
    protected static final String ATT_CONST = "ATT";
    
	protected static final String ATT_1_CONST = "AT&T";
	
	protected static final String VERIZON_CONST = "VERIZON";
	
	protected static final String GENERIC_CONST = "GENERIC";
	
	protected static final String FLEX_REACH_CONST = "FLEX REACH";
	
	protected static final String TOLL_FREE_CONST = "TOLL FREE";
	
	/**
	 * Display label for the generic provider, distinct from GENERIC_CONST.
	 */
	public static final String GENERIC_SERVICE_PROVIDER = "-- Generic --";
		
    /**
     * The words ip, domain, name and name-server make up the ip domain name and ip name-server
     * commands. The two camelCase strings below them are the keys for those commands' values.
     */
    protected static final String _IP_CMD_KEY = "ip";

    protected static final String _DOMAIN_KEY = "domain";

    protected static final String _NAME_KEY = "name";

    protected static final String _IP_DOMAIN_VALUE = "ipDomainName";

    protected static final String _NAMESERVER_KEY = "name-server";

    protected static final String _IP_NAME_SERVER_VALUE = "nameServerIP";

    /**
     * Mode command whose sub-commands include registrar, authentication, credentials, sip-server,
     * retry and timers.
     */
    protected static final String SIP_UA_CLI = "sip-ua";

     protected static final String REMOTE_PARTY_ID_CMD = "remote-party-id";
     
     protected static final String HOST_REGISTRAR_CMD = "host-registrar";

    /**
     * The registrar command carries its server text and its expiry value under separate keys.
     */
    protected static final String REGISTRAR_CMD = "registrar";

    protected static final String REGISTRAR_VALUE = "registrarStr";

    protected static final String REGISTRAR_EXP_CMD = "regExpTag";
    
    protected static final String REGISTRAR_EXP_VALUE = "expValue";
    
    protected static final String USERNAME_KEY = "username";

    protected static final String PASSWORD_KEY = "password";

    /**
     * Authentication and credentials each keep username, password, hidden-password and realm under
     * their own keys. Each key must match the parsed key character for character.
     */
    protected static final String AUTHENTICATION_CMD = "authentication";

    protected static final String AUTHENTICATION_USERNAME_VALUE = "authUsernameTag";

    protected static final String AUTHENTICATION_PASSWORD_VALUE = "authPasswordTag";

    protected static final String AUTHENTICATION_REALM_VALUE = "authRealmTag";

     protected static final String AUTHENTICATION_HIDDEN_PASSWORD = "authHiddenPass";

    protected static final String CREDENTIALS_CMD = "credentials";

    protected static final String CREDENTIALS_USERNAME = "credetialsUsernameTag";

    protected static final String CREDENTIALS_PASSWORD = "credentialsPasswordTag";

    protected static final String CREDENTIALS_HIDDEN_PASS = "credHiddenPass";

    protected static final String CREDENTIALS_REALM = "credentialsRealmTag";
    
    protected static final String SIP_SERVER_CLI_CMD = "sip-server";

    protected static final String SIP_SERVER_CMD_VALUE = "sipServerStr";

    /**
     * retryType selects one of the message-type words below, and retryValue holds the count for
     * that type.
     */
    protected static final String RETRY_CMD = "retry";

    protected static final String RETRY_TYPE_CMD = "retryType";

    protected static final String RETRY_TYPE_INVITE = "invite";

    protected static final String RETRY_TYPE_OPTIONS = "options";

    protected static final String RETRY_TYPE_BYE = "bye";

    protected static final String RETRY_TYPE_NOTIFY = "notify";

    protected static final String RETRY_TYPE_CANCEL = "cancel";

    protected static final String RETRY_TYPE_REFER = "refer";

    protected static final String RETRY_TYPE_INFO = "info";

    protected static final String RETRY_TYPE_KEEPALIVE = "keepalive";

    protected static final String RETRY_TYPE_PRACK = "prack";

    protected static final String RETRY_TYPE_SUBSCRIBE = "subscribe";

    protected static final String RETRY_TYPE_UPDATE = "update";

    /**
     * The command word for reliable provisional responses is the short form rel1xx.
     */
    protected static final String RETRY_TYPE_RELIABLE1XX = "rel1xx";

    protected static final String RETRY_TYPE_REGISTER = "register";

    protected static final String RETRY_CMD_VALUE = "retryValue";
    
    /**
     * Only the connect timer type has a constant here.
     */
    protected static final String TIMERS_CMD = "timers"; 
    
    protected static final String TIMERS_CMD_TYPE = "timersType";
    
    protected static final String TIMERS_CMD_TYPE_CONNECT = "connect";
    
    protected static final String TIMERS_CMD_VALUE = "timersValue";

     /**
      * The call command is read with a threshold type key. Its low and high limits are kept under
      * separate keys.
      */
     protected static final String CALL_THRESHOLD_CMD = "call";

     protected static final String CALL_THRESHOLD_TYPE = "callThreshold";

     protected static final String CALL_THRESHOLD_LOW_VALUE = "lowCallThresholdTag";

     /**
      * Threshold types: total-calls, cpu-avg, total-mem and global.
      */
     protected static final String CALL_THRESHOLD_GLOBAL_TYPE = "total-calls";

     protected static final String CALL_THRESHOLD_CPU_AVG_TYPE = "cpu-avg";

     protected static final String CALL_THRESHOLD_TOTAL_MEMORY_TYPE = "total-mem";

     protected static final String GLOBAL_TYPE = "global";

     protected static final String CALL_THRESHOLD_HIGH_VALUE = "highCallThresholdTag";
    
    /**
     * Public keys naming the groups of VoIP, sip-ua, dial-peer and VoIP SIP parameters.
     */
    public static final String _VOIP_PARAMETER_KEY = "VOIP_PARAMETERS";

    public static final String _SIP_UA_PARAMETER_KEY = "SIP_UA_PARAMETERS";

    public static final String _DIAL_PEER_PARAMETER_KEY = "DIAL_PEER_PARAMETERS";

    public static final String _VOIP_SIP_PARAMETER_KEY = "VOIP_SIP_PARAMETERS";

    /**
     * Mode line and its sip sub-mode, followed by the word that leaves a mode.
     */
    public static final String _VOICE_SERVICE_VOIP_CLI = "voice service voip";

    public static final String _VOICE_SERVICE_VOIP_SIP_CLI = "sip";
    
    public static final String _EXIT_KEY = "exit";

    /**
     * Keys for the SIP domain name and name server, separate from the ip command value keys above.
     */
    public static final String SIP_DOMAIN_KEY = "SIP-DOMAIN-NAME";

    public static final String SIP_NAME_SERVER_KEY = "SIP-NAME-SERVER";

}
