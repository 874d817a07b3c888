/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm;

/**
 * CLI configuration for the device at an address, handed to the engine by sendUpdate.
 */
public class ConfigVO {
	private final String _ipAddress;
	private final String _clis;

	public ConfigVO(String ipAddress, String clis) {
		_ipAddress = ipAddress;
		_clis = clis;
	}

	public String getIpAddress() {
		return _ipAddress;
	}

	public String getClis() {
		return _clis;
	}
}
