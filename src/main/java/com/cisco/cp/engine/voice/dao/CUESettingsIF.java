package com.cisco.cp.engine.voice.dao;

/**
 * Constants shared by the CUE settings reader and writer. The trailing spaces in the hostname,
 * domain-name, name-server and NTP patterns matter. The reader strips each pattern from a config
 * line to leave only the value, and the writer prepends it directly to the value, as in "hostname
 * " + name. DEFAULT_LANGUAGE_PATTERN has no trailing space, so the writer adds one itself.
 */
public interface CUESettingsIF {

    /**
     * Retry count used for the interactive reply pairs.
     */
    int COMMAND_RETRY = 1;

    /**
     * This is a pattern to get the host name from the CUE config file.
     */
    String HOSTNAME_PATTEREN = "hostname ";

    /**
     * This is a pattern to get the domain name from the CUE config file.
     */
    String DOMAIN_NAME_PATTERN = "ip domain-name ";

    /**
     * Used to get the IP name server information.
     */
    String IP_NAME_SERVER = "ip name-server ";

    /*
     * This pattern is common for accessing the NTP server information through
     * cli as well as to detect NTP address in the module's device configuration.
     */
    String NTP_SERVER_PATTERN = "ntp server ";

    /*
     * some times the 'ntp server IP_ADDRESSS prefer'. This 'prefer' represents that the server is preferred.
     */
    String NTP_SERVER_PREFER_PATTERN = "prefer";
    
    /*
     * Command to set the call agent
     */
    String CALL_AGENT_PATTERN = "call-agent";

    /*
     * Command to get the call agent details
     */
    String SHOW_CALL_AGENT = "show call-agent";

    /**
     * sh software license details CLI
     */
    String SHOW_SOFTWARE_LICENSES = "show software licenses";

    /**
     * Reply patterns expected while setting the call agent.
     */
    String[] CALL_AGENT_REPLY_PAIR = new String[] {"[n]", "[no]"};

    /**
     * The reply for the call agent reload.
     */
    String CALL_AGENT_RELOAD_CONF = "yes";
    
    /**
     * Cisco Unity Express license
     */
    String VOICEMAIL_LICENSE_SUPPORTED = "CCME";

    /**
     * Language management is not supported for CUE 2.x versions.
     */
    String LANG_MANAGEMENT_UNSUPPORTED_MAX_VERSION = "2.";

    /**
     * 'system language preferred' CLI pattern.
     */
    String DEFAULT_LANGUAGE_PATTERN = "system language preferred";

    /**
     * CLI listing the languages installed on the module.
     */
    String SHOW_SYSTEM_LANGUAGE_INSALLED = "show system language installed";

    /**
     * CLI to delete the downloaded files.
     */
    String DOWNLOADED_FILES_DELETED_CLI = "software remove downloadfiles";

    /**
     * Exception text reported when the module's JVM could not bind its address.
     */
    String FTP_JVM_BIND_EXCEPTION = "java.net.BindException: Address already in use: JVM_Bind";

    /**
     * Used by parsing the translation strings. The 'show system language installed' command output contains lines as -
     * "14) Portuguese(Brazilian) - SRSV Voicemail version SRSV/X.1.2016"- For SRSV versions
     * "14) Portuguese(Brazilian) - CUE Voicemail version SRSV/X.1.2016"- For non-SRSV versions
     * So we added the two patterns to be used in an array.
     */
    String[] VM_LANG_PATTERNS = new String[] {"- CUE Voicemail ", "- SRSV Voicemail "};
}
