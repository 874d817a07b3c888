/*
 * Holds string constants for gateway CLI processing: MGCP and ccm-manager command words, the value
 * keys under which parsed command fields are read, application service command words, description
 * texts for placeholder dial-peers for the primary, secondary and tertiary CUCM, and the prompt
 * marker and exit commands for a CLI session. Names ending in _CMD hold command words, and many of
 * the others hold value keys.
 */
package com.cisco.cp.engine.voice.dao;

/**
 * The <code>GatewayCLIKeys</code> class contains various keys that are use in Gateway CLI Processing.
 */
public interface GatewayCLIKeys {

    /* MGCP related */
    public static final String SHOW_MGCP_CMD = "show mgcp"; 

    public static final String MGCP_CMD      = "mgcp";      

    /* CCM Manager related */
    public static final String CCM_MGR_MGCP_CMD                 = "ccm-manager mgcp"; 

    public static final String CCM_MGR_CMD                      = "ccm-manager";     

    public static final String CMD_CONFIG                       = "config";          

    public static final String CCM_MGR_CONFIG_CMD               = "ccm-manager config"; 

    public static final String SERVER_CMD                       = "server";           

    public static final String TFTP_IP_ADDR_HOSTNAME            = "tftpIpAddrORhostName";

    public static final String SEC_IP_ADDR_HOSTNAME            = "secondaryCUCMIPAddress";
    
    public static final String TERTIARY_IP_ADDR_HOSTNAME        = "tertiaryCUCMIPAddress";

    public static final String REDUNDANT_HOST_CMD               = "redundant-host"; 
    
    public static final String CALL_AGENT_CMD               = "call-agent";

    public static final String CALL_AGENT               = "callAgent";
       
    public static final String CCM_IP_ADDR_HOSTNAME          = "callAgentIpAddrORhostName";

    public static final String SERVICE_TYPE_CMD           = "service-type";

    public static final String SERVICE_TYPE                 = "serviceType";

    public static final String SERVICE_TYPE_NAME                 = "serviceTypeName";

    /**
     * Same text as VERSION below; this one is the command word and VERSION the value key.
     */
    public static final String VERSION_CMD           = "version";

    public static final String VERSION_NUMBER               = "versionNumber";

    public static final String VERSION               = "version";
    
    public static final String CCM_MGR_FALLBACK_MGCP_CMD        = "fallback-mgcp";

    public static final String CCM_MGR_SHUT_INTERFACES_CMD      = "shut-backhaul-interfaces";
    
    public static final String APPLICATION_CMD                     = "application";

    public static final String GLOBAL_CMD                         = "global";

    public static final String SERVICETYPE                        = "serviceName";

    public static final String SERVICE_ALTERNATE_CMD              = "alternate";

    /**
     * Capitalised, unlike the lowercase default in SERVICE_ALTERNATE_DEFAULT_CMD, so a
     * case-sensitive comparison treats the two as different words.
     */
    public static final String SERVICE_DEFAULT_CMD				  = "Default";

    public static final String SERVICETYPE_VALUE                   = "urlValue"; 

    public static final String  SERVICE                           = "service";                 

    public static final String   SERVICE_ALTERNATE_DEFAULT_CMD    = "service alternate default"; 

    /* descriptions for dial-peers created for primary,secondary,tertiary CUCM's */

    public static final String   DESCR_FOR_PRIMARY_CUCM         = "dummy_DialPeer_For_Primary_CUCM"; 
    
    public static final String   DESCR_FOR_SECONDARY_CUCM       = "dummy_DialPeer_For_Secondary_CUCM"; 
    
    public static final String   DESCR_FOR_TERTIARY_CUCM        = "dummy_DialPeer_For_Tertiary_CUCM"; 

    /**
     * Matches the end of a configuration-mode prompt such as (config)#.
     */
    public static final String   CONFIG_T_PROMPT                = ")#";                   

    /**
     * end leaves configuration mode entirely, while EXEC_PROMPT_EXIT_CMD is the exit command at
     * the exec prompt.
     */
    public static final String   CONFIG_T_EXIT_CMD              = "end";                    

    public static final String   EXEC_PROMPT_EXIT_CMD           = "exit";                   

}
