package com.cisco.cp.engine.util;

import java.util.regex.Pattern;

/**
 * IPv4 helpers for the business rules: dotted-quad checks, network and broadcast addresses.
 */
public class IPUtil {

	/**
	 * The dotted forms of the subnet masks /1 to /32.
	 */
	public static final String[] subnets = new String[32];

	static {
		for (int bits = 1; bits <= 32; bits++) {
			subnets[bits - 1] = toDotted(0xFFFFFFFF << (32 - bits));
		}
	}

	private static final Pattern IP_PATTERN = Pattern.compile(
			"^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."
			+ "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");

	private static final IPUtil instance = new IPUtil();

	private IPUtil() {
	}

	public static IPUtil getInstance() {
		return instance;
	}

	public boolean isValidIPAddress(String ipAddress) {
		return ipAddress != null && IP_PATTERN.matcher(ipAddress.trim()).matches();
	}

	/**
	 * Returns false when ipAddress is in the loopback network 127.0.0.0/8 and true otherwise;
	 * the callers refuse the address on false.
	 */
	public boolean isLoopBackIP(String ipAddress) {
		return !isValidIPAddress(ipAddress) || (toInt(ipAddress) >>> 24) != 127;
	}

	/**
	 * True for an address of 224.0.0.0 to 239.255.255.255.
	 */
	public boolean isValidMulticastIPAddress(String ipAddress) {
		if (!isValidIPAddress(ipAddress)) {
			return false;
		}
		int first = toInt(ipAddress) >>> 24;
		return first >= 224 && first <= 239;
	}

	/**
	 * True when subnetMask is one of subnets.
	 */
	public boolean isValidSubnetmask(String subnetMask) {
		if (subnetMask == null) {
			return false;
		}
		for (String subnet : subnets) {
			if (subnet.equals(subnetMask.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns ipAddress AND subnetMask in dotted form, or null when either is malformed.
	 */
	public String getNetworkAddress(String ipAddress, String subnetMask) {
		if (!isValidIPAddress(ipAddress) || !isValidIPAddress(subnetMask)) {
			return null;
		}
		return toDotted(toInt(ipAddress) & toInt(subnetMask));
	}

	/**
	 * True when ipAddress lies in the network networkAddress/subnetMask.
	 */
	public boolean isValidIPinNetwork(String ipAddress, String networkAddress, String subnetMask) {
		String network = getNetworkAddress(ipAddress, subnetMask);
		return network != null && isValidIPAddress(networkAddress)
				&& network.equals(getNetworkAddress(networkAddress, subnetMask));
	}

	/**
	 * Returns {network address, broadcast address} of networkAddress/subnetMask, or null when
	 * either is malformed.
	 */
	public String[] getStartAndEndAddresses(String networkAddress, String subnetMask) {
		if (!isValidIPAddress(networkAddress) || !isValidIPAddress(subnetMask)) {
			return null;
		}
		int mask = toInt(subnetMask);
		int network = toInt(networkAddress) & mask;
		return new String[] { toDotted(network), toDotted(network | ~mask) };
	}

	private static int toInt(String ipAddress) {
		String[] octets = ipAddress.trim().split("\\.");
		int value = 0;
		for (String octet : octets) {
			value = (value << 8) | Integer.parseInt(octet);
		}
		return value;
	}

	private static String toDotted(int value) {
		return (value >>> 24) + "." + ((value >>> 16) & 0xFF) + "." + ((value >>> 8) & 0xFF) + "." + (value & 0xFF);
	}
}
