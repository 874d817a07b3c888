/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl.inspect;

import com.cisco.xdm.data.Device;

import java.util.Vector;

/**
 * The peer-to-peer protocols the current device can inspect. This engine reads no device's
 * capabilities, so there are none.
 */
public class P2PInfos {
	private static Device _currentDevice = null;
	private static final Vector _p2pProtocols = new Vector();

	public static void setCurrentDevice(Device device) {
		_currentDevice = device;
	}

	public static Vector getP2PProtocols() {
		return _p2pProtocols;
	}
}
