/*
 * Gathers the shared string and number constants used across the package: classpath property file
 * names, property and XML keys, type labels, template names and sentinel values for usage and
 * counts. In the shown code, ClmUtils passes several of the file names to its property loaders,
 * which look them up at the classpath root and cache some of them. ClmUtils also turns the error
 * message file name into a resource bundle name and uses USER_MODIFIABLE_COMMENT as an XML tag
 * name. CountInfo starts both of its counts at UNKNOWN_COUNT.
 */
package com.cisco.nm.clm.common;

// This is a list of constants
public class ClmConstants {
  
	public static final String CISCO_LM_HOME = "CISCO_LM_HOME";
	public static final String LOCK_TYPE = "LOCK";
	public static final String DEVICE_TYPE = "DEVICE";
	public static final String LICENSE_TYPE = "LICENSE";
	public static final String PAK_TYPE = "PAK";
	public static final String GROUP_TYPE = "GROUP";
	public static final String FOLDER_TYPE = "FOLDER";
	public static final String MY_SDK_VERSION = "002.002";
	/**
	 * Has the same value as HTTP, so comparing a provider string with either constant gives the
	 * same result.
	 */
	public static final String LICENSE_DEPLOY_PROVIDER = "HTTP";
	public static final String HTTP = "HTTP"; 
	public static final String HTTPS = "HTTPS";
	
	/**
	 * readPropertyFile caches this file's properties after the first successful load, and
	 * getProperties loads it on first use.
	 */
	public static final String CLM_PROP_FILE = "Clm.properties";
	/**
	 * readPropertyFile also caches this file; CLM_PROP_FILE, LOG_PROP_FILE, TELNET_SSH_PROP_FILE
	 * and AGENT_VERSION_FILENAME are the only four names it caches.
	 */
	public static final String LOG_PROP_FILE = "ClmLogs.properties";
	/**
	 * getErrMsg keeps only the text before the first dot, so the resource bundle it loads is
	 * "ClmErrorMessages" and the ".properties" suffix is ignored.
	 */
	public static final String CLM_ERRMSG_PROP_FILE = "ClmErrorMessages.properties";
	public static final String DEVICE_TRANSPORT = "DEVICE_TRANSPORT";
	public static final String VELOCITY_PROP_FILE = "ClmVelocity.properties";
    public static final String IOS_MSG_DICTIONARY = "IOSMsg.properties";
    public static final String TELNET_SSH_PROP_FILE = "TelnetSSHv2.properties";
    public static final String CLM_VERSION_FILE = "CLM_VERSION";
    public static final String CLM_DEVICE_OP_PROP_FILE = "ClmDeviceAllowedOperation.properties";
    public static final String CLM_DEVICE_CONNECT_PROP_FILE = "ClmDeviceConnect.properties";
    public static final String CLM_SUPPORTED_SDK_VERSIONS = "CLM_SUPPORTED_SDK_VERSIONS";
    /**
     * Also cached by readPropertyFile; any other file name passed to it is read again from the
     * classpath on each call.
     */
    public static final String AGENT_VERSION_FILENAME = "agentVersions.properties";
    public static final String INVENTORY_DB_LOCATION    = "data";
    public static final String INVENTORY_UNCATEGORIZED    = "Default";

	public static final String PAKTYPE_SINGLE = "SINGLE";
	public static final String PAKTYPE_PARTIAL = "PARTIAL";

    //String name for Licenses in the PAK file for IPS update.
    public static final String IPS_PAK_NAME = "IPS_Subscription_Contract";
    public static final String SWIFT_IPS_SKU_NAME = "IPS-Subscription-Safenet";

    public static final String IPS_SKU_NAME = "IPS-Subscription";
    public static final String IPS_FEATURE_NAME = "update";

    public static final String SWIFT_FLEXLM_IPS_SKU_NAME = "IPS-Subscription-Flexlm";
    /**
     * Holds the same string as SWIFT_FLEXLM_IPS_SKU_NAME, so the two cannot be told apart by
     * value.
     */
    public static final String FLEXLM_IPS_SKU_NAME = "IPS-Subscription-Flexlm";

    
    //keys in the DISCOVERY_CONFIG_FILENAME
    
    public static final String DISCOVERY_CONFIG_FILENAME = "conf/ClmUserConfig.xml";
    public static final String DISCOVERY_CONFIG_TEMPLATE = "ngd_user_config.vm";
    public static final String NET_IPADDR_TAG = "net_ipaddr";
    public static final String NET_MASK_TAG = "net_mask";
    
    public static final String DISCOVERY_SYSTEM_CONFIG_FILENAME = "conf/ClmSysConfig.xml";
    public static final String DISCOVERY_SYSTEM_CONFIG_TEMPLATE = "ngd_sys_config.vm";
    public static final String DISCOVERY_SYSTEM_CONFIG_TAG = "system_config";
    public static final String NGD_DIR = "tool/ngd";
    public static final String NGD_DIR_TAG = "ngd_root";
    
	// xml tags 
	public static final String MAIN_THREAD_POOL_SIZE = "MAIN_THREAD_POOL_SIZE";
	public static final String THREAD_POOL_SIZE = "THREAD_POOL_SIZE";
	public static final String RETRY_COUNT	= "RETRY_COUNT";
	public static final String HTTP_TIMEOUT = "HTTP_TIMEOUT";
	public static final String NOTIFY_URL = "NOTIFY_URL";
	public static final String RETRY_INTERVAL = "RETRY_INTERVAL";
	public static final String PREINSTALL = "PREINSTALL";

	public static final String UNKNOWN = "UNKNOWN";
	public static final String SUPPORTED_TRANSPORTS_ENV = "SUPPORTED_TRANSPORTS";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String EVENT_LISTENER_PORT = "EVENT_LISTENER_PORT";
	/**
	 * ClmUtils.writeComment and readComment build the opening tag as "<" plus this value and edit
	 * the text between that tag and the next "</".
	 */
	public static final String USER_MODIFIABLE_COMMENT = "USER_MODIFIABLE_COMMENT";
	public static final String LICENSE_LINE = "LICENSE_LINE";

    public static final String EXPORT_TEMPLATE = "export.vm";
    public static final String UTIL_EXPORT_ATTRS_TEMPLATE = "UtilExportAttrs.vm";

	public static final String DISCOVERY_THREAD_POOL_SIZE = "DISCOVERY_THREAD_POOL_SIZE";
	
	//Device Credentials such as username and password are retrieved from the Env by default. 
	public static final String USERNAME_ENV = "USERNAME";
	public static final String PASSWORD_ENV = "PASSWORD";

	public static final String LIC_AGENT_PORT = "LIC_AGENT_PORT";
	public static final String LICENSE_AGENT_STR = "LIC_AGENT_STR";
	public static final String DEVICE_KEYSTORE = "DEVICE_KEYSTORE";
	public static final String DEVICE_AUTHENTICATION_FILE = "DEVICE_AUTHENTICATION_FILE";
	public static final String SERVER_HOST = "SERVER_HOST";

    public static final String HTTP_FILE_SERVER_PORT = "HTTP_FILE_SERVER_PORT";

	public static final String ASYNC_POOL_SIZE = "ASYNC_POOL_SIZE";
	public static final String SWIFT_POOL_SIZE = "SWIFT_POOL_SIZE";

	public static final int DEV_CONNECTED_SEVERITY = 6;
	public static final int DEV_DISCONNECTED_SEVERITY = 3;

	public static final String SERVER_ADDR_TYPE = "SERVER_ADDR_TYPE";
	public static final String SERVER_ADDR_TYPE_IP_ADDR = "IP_ADDRESS_TYPE"; 
	public static final String SERVER_ADDR_TYPE_HOSTNAME = "HOSTNAME_TYPE";

    public static final String CLM_SUPPORTED_DEVICE_FILE = "CLM_SUPPORTED_DEVICE_PID_FILE";
    public static final String CLM_TFTPBOOT_ADDRESS = "CLM_TFTPBOOT_ADDRESS";

    public static final String URLF_LICENSE_FEATURE = "Cisco IOS Content Filtering";

    // special usage and count values
    public static final long PERMANENT_USAGE = -1;
    /**
     * The two usage sentinels are negative so that they cannot be confused with a real usage value
     * of zero or more.
     */
    public static final long UNKNOWN_USAGE = -2;
    public static final int UNCOUNTED = -1;
    /**
     * CountInfo uses this value for both counts when it is built with its no-argument constructor.
     */
    public static final int UNKNOWN_COUNT = -2;

    /**
     * readLocalPropertyFile checks for this name before it reads the classpath, so a cached copy
     * of these properties is returned when one is present.
     */
    public static final String CLM_DEVICE_TYPE_PROP_FILE = "ClmDeviceType.properties";
    
    /**
     * Being negative, this value sits outside the range of ordinary non-negative ids.
     */
    public static final int INVALID_OPERATION_ID = -1;
}
