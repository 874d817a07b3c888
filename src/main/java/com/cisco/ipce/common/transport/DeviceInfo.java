package com.cisco.ipce.common.transport;

import com.cisco.cp.common.secure.CPSecureEncode;

/**
 * DeviceInfo
 * A structure for storing info transferred between the
 * UI and transport layer about devices. This class only
 * provides getters and setters to access the data.
 */
public class DeviceInfo {

	// Member Variables
	private DeviceType _deviceType;   // Device Type: IOS and so on
	/**
	 * DeviceAccessPath uses this as its lookup key and rejects null or empty values.
	 */
	private String _deviceID;         // Device ID: Device name or IP Address
	private String _username;         // Username
	private String _password;         // Password
	private String _enablePassword;   // Enable password
	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private int _port;                // Port
	
	/**
	 * Constructor
	 */
	public DeviceInfo() {}
	
	/**
	 * Constructor
	 */
	public DeviceInfo(DeviceType deviceType,
	                  String     deviceID,
	                  String     username,
	                  String     password,
	                  String     enablePassword,
	                  int        port )
	{
	   _deviceType = deviceType;
	   _deviceID = deviceID;
	   _username = username;
	   _password = password;
	   _enablePassword = enablePassword;
	   _port = port;
	}


	/**
	 * Get Device Type
	 * @return The device type
	 */
	public DeviceType getDeviceType() {
		return _deviceType;
	}

	/**
	 * Set Device Type
	 * @param deviceType The deviceType to set
	 */
	public void setDeviceType(DeviceType deviceType) {
		_deviceType = deviceType;
	}

	/**
	 * Get Device ID
	 * @return The device id
	 */
	public String getDeviceID() {
		return _deviceID;
	}

	/**
	 * Set Device ID
	 * @param deviceID The deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		_deviceID = deviceID;
	}

	/**
	 * Get Username
	 * @return The username
	 */
	public String getUsername() {
		return _username;
	}

	/**
	 * Set Username
	 * @param username The username to set
	 */
	public void setUsername( String username) {
		_username = username;
	}

	/**
	 * Get Password
	 * @return The password
	 */
	public String getPassword() {
		return _password;
	}

	/**
	 * Set Password
	 * @param password The password to set
	 */
	public void setPassword( String password) {
		_password = password;
	}

	/**
	 * Get EnablePassword
	 * @return The enable password
	 */
	public String getEnablePassword() {
		return _enablePassword;
	}

	/**
	 * Set EnablePassword
	 * @param enablePassword The password to set
	 */
	public void setEnablePassword( String enablePassword) {
		_enablePassword = enablePassword;
	}

	/**
	 * Get Port
	 * @return The port to use for communication
	 */
	public int getPort() {
		return _port;
	}

	/**
	 * Set Port
	 * @param port The port to set
	 */
	public void setPort( int port) {
		_port = port;
	}

	/**
	 * This overloads rather than overrides Object.equals, and hashCode is not overridden either.
	 * Collections and equals(Object) callers still compare by identity; this method runs only when
	 * the argument's static type is DeviceInfo.
	 */
	public boolean equals(DeviceInfo devInfo) {
		if (null == devInfo) {
			return false;
		}
		
		// Device types match by getType() value, so separately built DeviceType objects with equal
		// values match. Two nulls match; one null does not.
		DeviceType checkDeviceType = devInfo.getDeviceType();
		if (null != _deviceType) {
			if (null == checkDeviceType) {
				return false;
			} else if (_deviceType.getType() != checkDeviceType.getType()) {
				return false;
			}
		} else if (null != checkDeviceType) {
			return false;
		}

		// Each string field follows the same rule: both null match, exactly one null fails,
		// otherwise the case-sensitive String.equals decides.
		String checkDeviceID = devInfo.getDeviceID();
		if (null != _deviceID) {
			if (!_deviceID.equals(checkDeviceID)) {
				return false;
			}
		} else if (null != checkDeviceID) {
			return false;
		}

		String checkUsername = devInfo.getUsername();
		if (null != _username) {
			if (!_username.equals(checkUsername)) {
				return false;
			}
		} else if (null != checkUsername) {
			return false;
		}

		String checkPassword = devInfo.getPassword();
		if (null != _password) {
			if (!_password.equals(checkPassword)) {
				return false;
			}
		} else if (null != checkPassword) {
			return false;
		}

		String checkEnablePassword = devInfo.getEnablePassword();
		if (null != _enablePassword) {
			if (!_enablePassword.equals(checkEnablePassword)) {
				return false;
			}
		} else if (null != checkEnablePassword) {
			return false;
		}

		// All six fields must match, including both passwords.
		int checkPort = devInfo.getPort();
		if (_port != checkPort) {
			return false;
		}

		return true;
  }
	
	/**
	 * Convenience method used for debug
	 */
	public String toString() {
		StringBuffer _strbuf = new StringBuffer();
		_strbuf.append("DeviceID=").append(getDeviceID());
		// DeviceType's toString gives its number, e.g. "0" for IOS.
		_strbuf.append(", DeviceType=").append(getDeviceType());
		_strbuf.append(", Username=").append(getUsername());
		// Both passwords go through CPSecureEncode.getMustEncodedStr; the username is appended as
		// is.
		_strbuf.append(", Password=").append(
				CPSecureEncode.getMustEncodedStr(getPassword()));
		_strbuf.append(", EnablePassword=").append(
				CPSecureEncode.getMustEncodedStr(getEnablePassword()));
		_strbuf.append(", Port=").append(getPort());

		return _strbuf.toString();
	}
}
