/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.base;

import com.cisco.xdm.data.Device;

import java.io.Serializable;

/**
 * What the engine holds of one device: its address, its device model and the CLIs sent to it.
 * Stored whole (serialized) with the project's SDMDevice.
 */
public class SDMNetworkModule implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _ipAddress;
	private final Device _device = new Device();
	private final StringBuffer _config = new StringBuffer();

	public SDMNetworkModule(String ipAddress) {
		_ipAddress = ipAddress;
	}

	public String getIPAddress() {
		return _ipAddress;
	}

	public Device get_device() {
		return _device;
	}

	public void addConfig(String clis) {
		_config.append(clis);
	}

	public String getConfig() {
		return _config.toString();
	}
}
