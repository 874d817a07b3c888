package com.cisco.vpnsc.common;

/**
 * A DeviceConfigurationParser accepts Cisco IOS format device configurations.
 */
public interface DeviceConfigurationParser
{
	/**
	 * Returns the preferred input XML string type.
	 *
	 * @return the preferred XML document input string type.
	 */
	public int getXmlPreference();

	/**
	 * Determines whether the input string is an appropriately formatted Cisco IOS configuration file.
	 *
	 * @param configString Input Cisco IOS formatted configuration string to be tested.
	 *
	 * @return <code>true</code> if the input string is a Cisco IOS formatted configuration.
	 * <code>false</code> otherwise.
	 */
	public boolean accept(String configString);

	/**
	 * Parses the input string.
	 * <p>
	 * @param configString An IOS formatted configuration file, as a single long string.
	 *
	 * @return Returns the parsed string with type corresponding to getXmlPreference.
	 */
	public Object parseConfigurationString(String configString);

	/**
	 * Returns the type of device this parser handles.
	 *
	 * @return the type of device this parser handles.
	 */
	public int	getDeviceType();

	/**
	 * Returned when unable to determine the type of device generating the input configuration.
	 */
	public static final int	TYPE_UNKNOWN	= 0;

	/**
	 * Cisco router device type identifier.  Referenced when parsing a Cisco router configuration
	 * returned from a device poll.
	 */
	public static final int	TYPE_CISCO_ROUTER	= 1;

	/**
	 * Cisco switch device type identifier.  Referenced when parsing a Cisco switch configuration
	 * returned from a device poll.
	 */
	public static final int	TYPE_CISCO_SWITCH	= 2;
	
	
	/**
	 * VPN3000 concentrator device type identifier.  Referenced when parsing a Cisco VPN concentrator
	 * configuration returned from a device poll.
	 */
	public static final int	TYPE_VPN3000	= 3;
	
	/**
	 * PIX firewall device type identifier.  Referenced when parsing a Cisco PIX firewall configuration
	 * returned from a device poll.
	 */
	public static final int	TYPE_PIX	= 4;

	/**
	 * Juniper device type identifier.  Referenced when parsing a Juniper router or firewall configuration
	 * returned from a device poll.
	 */
	public static final int	TYPE_JUNIPER	= 11;

	/**
	 * Unisphere device type identifier. Device type values are not contiguous: the Cisco types run
	 * 1 to 4, while this and TYPE_JUNIPER sit at 11 and 12, so callers cannot loop over a range or
	 * size an array by the highest type. The XML_STRING, XML_DOM and XML_JDOM values below reuse 1
	 * to 3, but they answer getXmlPreference, not getDeviceType, and must never be compared with
	 * these.
	 */
	public static final int	TYPE_UNISPHERE	= 12;
	/**
	 * The value to be returned by getXmlPreference to indicate that the preferred return type of parseConfigurationString() is an XML string
	 */
	public final static int	XML_STRING	= 1;

	/**
	 * The value to be returned by getXmlPreference to indicate that the preferred return type of parseConfigurationString() is a DOM Document
	 */
	public final static int	XML_DOM	= 2;

	/**
	 * The value to be returned by getXmlPreference to indicate that the preferred return type of parseConfigurationString() is a JDOM Document
	 */
	public final static int	XML_JDOM	= 3;
}
