/*
 * Collects string constants of three kinds: lowercase, often hyphenated command words and option
 * values, camelCase key names, and two capitalized interface type prefixes. The class has no
 * methods or state. Every member is a compile-time constant, so its value is inlined into the code
 * that refers to it, and that code must be recompiled after a value changes.
 */
package com.cisco.cp.engine.switching.security.dao;

public class PortSecurity802CLIKeys {

	
	/**
	 * The _CMD and _SUBCMD suffixes mark command words and _KEY marks key names, though some key
	 * values, such as interfacename here, are not camelCase.
	 */
	public static final String INTERFACE_CMD="interface";
	public static final String INTERFACE_NAME_KEY="interfacename";

	public static final String AAA_CMD="aaa";
	public static final String AUTHNTICATION_SUBCMD="authentication";
	public static final String IP_SUBCMD="ip";
	public static final String DOT1X_SUBCMD="dot1x";
	public static final String MAB_SUBCMD="mab";
	
	public static final String SWITCHPORT_SUBCMD="switchport";
	
	
	
	public static final String FALLBACK_SUBCMD="fallback";
	public static final String RADIUS_SERVER_SUBCMD="radius-server";
	public static final String LOGIN_SUBCMD="login";
	public static final String AUTHORIZATION_SUBCMD="authorization";
	public static final String DEFAULT_SUBCMD="default";
	public static final String GROUP_SUBCMD="group";
	public static final String RADIUS_SUBCMD="radius";
	public static final String LOCAL_SUBCMD="local";
	public static final String EXEC_SUBCMD="exec";
	public static final String USE_RADIUS_SUBCMD="use-radius";

	public static final String AUTO_PROXY_SUBCMD="auto-proxy";
	public static final String START_STOP_SUBCMD="start-stop";

	
	public static final String ACCOUNTING_SUBCMD="accounting";
	public static final String KEY_SUBCMD="key";
	public static final String NEW_MODEL_SUBCMD="new-model";
	public static final String HOST_SUBCMD="host";
	
	
	/**
	 * Several key values differ from their constant names, such as ACCESS_KEY holding aclname and
	 * IN_KEY holding traffictype, so lookups must go through the constants rather than strings
	 * inferred from the names.
	 */
	public static final String OPEN_KEY="openKey";
	public static final String AUTO_KEY="autoKey";
	public static final String ACCESS_KEY="aclname";
	public static final String HOST_KEY="hostKey";
	public static final String VIOLATION_KEY="violationKey";

	public static final String PAE_KEY="paeType";
	
	public static final String FALLBACK_KEY="fallbackProfile";
	
	public static final String IN_KEY="traffictype";
	public static final String ADMINISTRATIVE_KEY="administrativeMode";
	public static final String ACCESSVLAN_KEY="accessVlan";
	public static final String VOICEVLAN_KEY="voiceVlan";
	public static final String AUTHFAILVLAN_KEY="authFailVlan";
	public static final String GUESTVLAN_KEY="guestVlan";
	public static final String CRITICALVLAN_KEY="criticalVlan";
	public static final String CONTROLDIRECTION_KEY="controlDirection";
	public static final String HTTPMODE_KEY="httpMode";
	public static final String IPRULE_KEY="ruleName";
	public static final String PROFILE_KEY="profileName";

	public static final String ACCESS_GROUP_KEY="accessGroupKey";
	public static final String RADIUS_HOST_KEY="radiusHost";
	public static final String AUTHEN_MODE_KEY="authenMode";
	public static final String AUTHEN_WORD_KEY="authenWord";
	public static final String METHOD_KEY="method";
	public static final String KEY_VALUE_KEY="keyValue";

	
	/**
	 * Each value is the literal token with its hyphen, so a String.equals comparison against
	 * parsed text must match it exactly, case included.
	 */
	public static final String HOST_SINGLEHOST = "single-host";
	public static final String HOST_MULTIAUTH = "multi-auth";
	public static final String HOST_MULTIHOST = "multi-host";

	
	public static final String VIOLATION_SHUTDOWN = "shutdown";
	public static final String VIOLATION_RESTRICT = "restrict";
	public static final String VIOLATION_PROTECT = "protect";
	
	public static final String PAE_AUTHENTICATOR = "authenticator";
	
	public static final String OPEN="open";
	public static final String PORT_CONTROL="port-control";
	public static final String AUTO="auto";
	public static final String PAE="pae";
	public static final String ACCESS_GROUP="access-group";

	public static final String IN="in";
	public static final String HOST_MODE="host-mode";
	public static final String VIOLATION="violation";
	public static final String MODE="mode";
	public static final String ACCESS="access";
	public static final String VLAN="vlan";
	public static final String VOICE="voice";
	public static final String AUTH_FAIL="auth-fail";
	public static final String GUEST_VLAN="guest-vlan";
	public static final String CRITICAL="critical";
	public static final String CONTROL_DIRECTION="control-direction";
	public static final String BOTH="both";
	
	public static final String HTTP="http";
	public static final String SERVER="server";
	public static final String DEVICE="device";
	
	public static final String TRACKING="tracking";
	public static final String ADMISSION="admission";
	public static final String NAME="name";
	public static final String PROXY="proxy";
	public static final String PROFILE="profile";
	public static final String ORDER="order";
	public static final String WEBAUTH="webauth";
	/**
	 * Unlike the other values this one holds two words separated by a space, so it can never equal
	 * a single whitespace-separated token.
	 */
	public static final String FALLBACK_PROFILE="fallback profile";
	public static final String EVENT="event";
	public static final String FAIL="fail";
	
	public static final String ACTION = "action";
	public static final String AUTHORIZE = "authorize";
	public static final String NO_RESPONSE = "no-response";
	public static final String DEAD = "dead";
	public static final String VSA = "vsa";
	/**
	 * Named in lowercase, unlike every other constant here, so references must spell it send
	 * exactly.
	 */
	public static final String send = "send";

	public static final String SYSTEM_AUTH_CONTROL = "system-auth-control";
	/**
	 * From here through AGING_TYPE the values are camelCase key names; the entries after them
	 * return to interface prefixes and lowercase command words and values.
	 */
	public static final String SECURITY_STATUS = "securityStatus";


	public static final String STICKY_BEHAVIOR                 	= "stickyBehavior";
	public static final String VIOLATION_ACTION = "violationAction";
	public static final String AGING_TIME = "agingTime";
	public static final String MAXIMUM_ADDRESS_COUNT = "maximumAddressCount";
	public static final String AGING_TYPE = "agingType";
	/**
	 * Capitalized as written, unlike the lowercase values around them, so comparisons with
	 * String.equals are case-sensitive against these prefixes.
	 */
	public static final String FAST_ETHERNET_INTERFACE_TYPE                     = "FastEthernet";
	public static final String GIGABIT_ETHERNET_INTERFACE_TYPE                  = "GigabitEthernet";
	/**
	 * SECURITY_ENABLED and PORT_SECURITY hold the same string, so either constant compares equal
	 * to the other, even with ==, because compile-time constant strings are interned.
	 */
	public static final String SECURITY_ENABLED         		                ="port-security";
	public static final String STICKY_ENABLED                                   ="sticky";
	/**
	 * The two values stored under the key named by AGING_TYPE are separate from the aging and time
	 * command words below.
	 */
	public static final String AGING_TYPE_ABSOLUTE                				= "absolute";
	public static final String AGING_TYPE_INACTIVITY                            = "inactivity";
	public static final String PORT_SECURITY                                    = "port-security";
	public static final String AGING                                            = "aging";
	public static final String TIME                                             = "time";
	public static final String MAC_ADDRESS                                      = "mac-address";
	public static final String MAXIMUM                                          = "maximum";
	public static final String TYPE                                             = "type";
	/**
	 * ADMINMODE_ACCESS holds the same string as ACCESS above, so a test against either constant
	 * gives the same result.
	 */
	public static final String ADMINMODE_ACCESS                                     = "access";
	public static final String ADMINMODE_TRUNK                                    = "trunk";
	

}
