/*
 * Holds only String constants and has no behaviour. They are grouped by section: request header,
 * devices, interfaces, the firewall policy and its rule lists, URL filtering, syslog, protocols,
 * failover, authentication proxy, and layer-2, ARP and MAC rules. Several constants share one
 * value, so a value alone does not tell which constant a caller meant. Matching is case-sensitive,
 * so "NAME" and "name" are different tags.
 */
package com.cisco.vpnsc.service.firewall;

/**
 * InputXmlTag contains all the tags for elements and attributes used
 * in the input xml for the Firewall service.
 *
 */
public class InputXmlTag {
	public static final String SERVICE_NAME = "Firewall";
	public static final String SERVICE_REQUEST = "FirewallServiceRequest";
	public static final String CUSTOMER_NAME = "customerName";
	public static final String SR_DATA = "SRData";
	public static final String SR_ID = "srID";
	public static final String SR_STATE = "srState";
	public static final String SR_TYPE = "serviceRequestType";
	/**
	 * Has the same value as DEVICE_OP_TYPE, "OpType", so the request-level and device-level op
	 * types use one tag name.
	 */
	public static final String SR_OPTYPE = "OpType";
	
	/**
	 * "DEVICELIST" has no underscore, unlike most multi-word tags here, so it must be spelled
	 * exactly this way.
	 */
	public static final String DEVICE_LIST = "DEVICELIST";
	public static final String DEVICE = "DEVICE";
	public static final String CPE_ID = "cpeId";
	public static final String DEVICE_ID = "deviceId";
	public static final String HOSTNAME = "hostname";
	public static final String DEVICE_TYPE = "deviceType";
	public static final String DEVICE_OP_TYPE = "OpType";
	/**
	 * "SRState" differs in case from SR_STATE's "srState", so the two are distinct tags.
	 */
	public static final String DEVICE_SR_STATE = "SRState";
	public static final String DEVICE_TRANSPORT = "Transport";

	public static final String MANAGE_IP_ADDR = "ManageIPAddr";
	
	public static final String INTERFACE = "INTERFACE";
	/**
	 * INTF_NAME, POLICY_NAME and PROTOCOL_NAME all use "NAME", while DMZ_ROLE uses lowercase
	 * "name".
	 */
	public static final String INTF_NAME = "NAME";
	/**
	 * INTF_TYPE and ADDR_TYPE are both "type".
	 */
	public static final String INTF_TYPE = "type";
    public static final String FWPOLICY = "FWPOLICY";
    public static final String POLICY_ATTRIBUTES = "POLICY_ATTRIBUTES";
    public static final String POLICY_NAME = "NAME";
    public static final String DO_SYSOPT = "DO_SYSOPT";
    public static final String CBAC = "CBAC";
    public static final String INSPECT_RULES = "INSPECT_RULES";
    /**
     * The constant is called ACCESS_RULES, but its tag value is "FILTER_RULES".
     */
    public static final String ACCESS_RULES = "FILTER_RULES";
    public static final String INSIDE_RULES = "INSIDE_RULES";
    public static final String OUTSIDE_RULES = "OUTSIDE_RULES";
    public static final String DMZ_RULES = "DMZ_RULES";
    public static final String DMZ_RULE = "DMZ_RULE";
    /**
     * The value is "name", not "role"; match on the value, not the constant's name.
     */
    public static final String DMZ_ROLE = "name";
    public static final String L2_FILTER_RULES = "L2_FILTER_RULES";
    public static final String ARP_INSPECT_RULES = "ARP_INSPECT_RULES";
    public static final String MAC_LEARNING_RULES = "MAC_LEARNING_RULES";
    public static final String FILTER = "FILTER";
    public static final String INDEX = "INDEX";
    public static final String ACTION = "ACTION";
    public static final String SOURCE = "SOURCE";
    public static final String ADDR_TYPE = "type";
    public static final String DESTINATION = "DESTINATION";
    public static final String COMMENT = "COMMENT";
    public static final String INSPECT_RULE = "INSPECT_RULE";
    public static final String APPLICATION = "APPLICATION";
    public static final String PORT = "PORT";
    public static final String PORT_END = "PORT_END";
    public static final String URL_FILTER = "URL_FILTER";
    public static final String URL_EXCLUSIVE_DOMAIN = "URL_EXCLUSIVE_DOMAIN";
    public static final String URL = "url";
    public static final String URL_COMMENT = "comment";
    public static final String URL_SERVER = "URL_SERVER";
    public static final String URL_SERVER_VENDOR = "vendor";
    /**
     * URL_SERVER_ADDRESS and SYSLOG_SERVER_ADDRESS share "address", and URL_INTERFACE and
     * SYSLOG_SERVER_INTERFACE share "interface".
     */
    public static final String URL_SERVER_ADDRESS = "address";
    public static final String URL_INTERFACE = "interface";
    public static final String URL_PORT = "port";
    /**
     * Has the same value as ATT_PROTOCOL, "protocol", while PROTOCOL is the uppercase "PROTOCOL".
     */
    public static final String URL_PROTOCOL = "protocol";
    public static final String URL_TIMEOUT = "timeout";
    public static final String SYSLOG = "SYSLOG";
    public static final String SYSLOG_IS_ON = "on";
    public static final String SYSLOG_FACILITY = "facility";
    public static final String SYSLOG_LEVEL = "level";
    public static final String SYSLOG_TIMESTAMP = "timestamp";
    public static final String SYSLOG_SERVER = "SYSLOG_SERVER";
    public static final String SYSLOG_SERVER_ADDRESS = "address";
    public static final String SYSLOG_SERVER_INTERFACE = "interface";
    public static final String PROTOCOL = "PROTOCOL";
    public static final String PROTOCOL_NAME = "NAME";
    public static final String TRANSPORT = "TRANSPORT";
    public static final String NETWORK = "NETWORK";
    public static final String PROTOCOLNUM = "PROTOCOLNUM";
    public static final String DESTPORTSTART = "DESTPORTSTART";
    public static final String DESTPORTEND = "DESTPORTEND";
    public static final String DEST_OPERATION = "DEST_OPERATION";
    public static final String SRCPORTSTART = "SRCPORTSTART";
    public static final String SRCPORTEND = "SRCPORTEND";
    public static final String SRC_OPERATION = "SRC_OPERATION";
    public static final String FAILOVER = "FAILOVER";
    public static final String DEV_INTERFACE = "DEV_INTERFACE";
    /**
     * Failover and auth-proxy values are lowercase with underscores, such as "failover_lan_key",
     * unlike the uppercase tags above.
     */
    public static final String FAILOVER_FLAG = "failover_flag";
    public static final String FAILOVER_IP = "failover_ip";
    public static final String FAILOVER_LINK = "failover_link";
    public static final String FAILOVER_LAN = "failover_lan";
    public static final String FAILOVER_LAN_KEY = "failover_lan_key";
    public static final String AUTH_PROXY = "AUTH_PROXY";
    public static final String AUTH_INTERFACE = "auth_interface";
    public static final String AUTH_LOCAL_ORDER = "local_order";
    public static final String AUTH_METHOD = "AUTH_METHOD";
    /**
     * AUTH_METHOD is uppercase, while AUTH_METHOD_NAME is the lowercase "method_name".
     */
    public static final String AUTH_METHOD_NAME = "method_name";

    public static final String L2_FILTER_RULE = "L2_FILTER_RULE";
    public static final String L2_FILTER = "L2_FILTER";
    
    /**
     * The ATT_ constants use camelCase values such as "interfaceName" and "macAddress", a third
     * naming style next to the uppercase and underscored values.
     */
    public static final String ATT_INTERFACE_NAME = "interfaceName"; 
    public static final String ATT_DIRECTION = "direction"; 
    public static final String ATT_ACTION = "action"; 
    public static final String ATT_PROTOCOL = "protocol";

    public static final String ARP_INSPECT_RULE = "ARP_INSPECT_RULE";
    public static final String MAC_LEARNING_RULE = "MAC_LEARNING_RULE";
    
    public static final String ATT_ENABLE = "enable";
    public static final String ATT_FLOOD = "flood";
    
    public static final String ARP_TABLE = "ARP_TABLE";
    public static final String MAC_TABLE = "MAC_TABLE";
    public static final String ARP_ENTRY = "ARP_ENTRY";
    public static final String MAC_ENTRY = "MAC_ENTRY";
    
    public static final String ATT_IP_ADDRESS = "ipAddress";
    public static final String ATT_MAC_ADDRESS = "macAddress";
}
