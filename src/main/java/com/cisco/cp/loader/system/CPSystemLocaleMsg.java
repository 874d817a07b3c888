/*
 * Holds string constants that name the system loader's discovery, connection and feature messages.
 * Each value is an identifier string, not display text. The fields are public static and not
 * final, so any code can reassign them.
 */
package com.cisco.cp.loader.system;

public class CPSystemLocaleMsg 
{
	/**
	 * Reachability and credential outcomes for a device being discovered.
	 */
	public static String _DISCOVERING_DEVICE = "CPSL_1_DISCOVERING_DEVICE";
	public static String _PING_FAILED = "CPSL_4_PING_FAILED";
	public static String _AUTHENTICATION_FAILED = "CPSL_6_AUTHENTICATION_FAILED";
	public static String _AUTHENTICATION_DENIED = "CPSL_7_AUTHENTICATION_DENIED";
	
	/**
	 * Hardware discovery results and support checks, then connection and transport configuration
	 * failures.
	 */
	public static String _HARDWARE_DISCOVERY_COMPLETED = "CPSL_11_HARDWARE_DISCOVERY_COMPLETED";
	public static String _HARDWARE_DISCOVERY_FAILED = "CPSL_12_HARDWARE_DISCOVERY_FAILED";
	public static String _HARDWARE_PLATFORM_NOT_SUPPORTED = "CPSL_13_HARDWARE_PLATFORM_NOT_SUPPORTED";
    public static String _HARDWARE_PLATFORM_DIFFERENT_LOCALE = "CPSL_38_HARDWARE_PLATFORM_DIFFERENT_LOCALE";
	public static String _CONNECTION_FAILURE = "CPSL_16_CONNECTION_FAILURE";
    public static String _TRANSPORT_CONFIG_ISSUE = "CPSL_18_TRANSPORT_CONFIG_ISSUE";
	public static String _DEVICE_CANT_BE_DISCOVERED = "CPSL_25_DEVICE_CANT_BE_DISCOVERED";
	public static String _DEVICE_HARDWARE_NOT_SUPPORTED = "CPSL_26_DEVICE_HARDWARE_NOT_SUPPORTED";

    /**
     * Feature status, followed by specific discovery failure causes such as offline mode, HTTP,
     * certificate, Telnet and unknown host.
     */
    public static String _FEATURE_READY = "CPSL_28_FEATURE_READY";
    public static String _FEATURE_ERROR = "CPSL_29_FEATURE_ERROR";
    public static String _DEFAULT_CREDENTIAL_EXISTS = "CPSL_31_DEFAULT_CREDENTIAL_EXISTS";
    public static String _FEATURE_ERROR_COLLECT_LOGS = "CPSL_32_FEATURE_ERROR_COLLECT_LOGS";
    public static String _CANNOT_DISCOVER_IN_OFFLINE_MODE = "CPSL_33_CANNOT_DISCOVER_IN_OFFLINE_MODE";
    public static String _DISCOVERY_GENERIC_FAILURE = "CPSL_34_DISCOVERY_GENERIC_FAILURE";
    public static String _HTTP_CONNECTION_FAILURE = "CPSL_35_HTTP_CONNECTION_FAILURE";
    public static String _SECURITY_CERTIFICATE_REJECT = "CPSL_36_SECURITY_CERTIFICATE_REJECT";
    public static String _TELNET_CONNECTION_FAILURE = "CPSL_37_TELNET_CONNECTION_FAILURE";
    /**
     * The field name and its value differ: _HOSTNAME_UNKNOWN_FAILURE holds an identifier that ends
     * in UNKNOWN.
     */
    public static String _HOSTNAME_UNKNOWN_FAILURE = "CPSL_39_HOSTNAME_UNKNOWN";
}
