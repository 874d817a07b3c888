/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm;

/**
 * An error the engine met on a device.
 */
public class SDMError {
	private final int _errorNumber;
	private final String _deviceIPAddress;
	private final String _detailedDescription;

	public SDMError(int errorNumber, String deviceIPAddress, String detailedDescription) {
		_errorNumber = errorNumber;
		_deviceIPAddress = deviceIPAddress;
		_detailedDescription = detailedDescription;
	}

	public int getErrorNumber() {
		return _errorNumber;
	}

	public String getDeviceIPAddress() {
		return _deviceIPAddress;
	}

	public String getDetailedDescription() {
		return _detailedDescription;
	}

	public String toString() {
		return _errorNumber + " " + _deviceIPAddress + ": " + _detailedDescription;
	}
}
