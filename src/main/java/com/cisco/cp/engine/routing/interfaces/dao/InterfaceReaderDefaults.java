/*
 * Before interfaces are read, sends "interface dialer ?" to the device and reads the dialer
 * interface number range from the help text that comes back as an error. It stores the upper bound
 * as a device attribute. Neither hook returns configlets, and the after-read hook does nothing.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class InterfaceReaderDefaults implements DeviceDefaults {

	public static final CPLogger cpLogger = new CPLogger(InterfaceReaderDefaults.class.getName());

	@Override
	public DeviceConfiglet[] downloadAfterReadingManagedResource(CPNetworkEntity device, DeviceConfig deviceConfig)
			throws DataAccessException {
		return null;
	}

	@Override
	public DeviceConfiglet[] downloadBeforeReadingManagedResource(CPNetworkEntity device, DeviceConfig deviceConfig)
			throws DataAccessException {

		String[] commands = new String[1];
		commands[0] = "interface dialer ?";
		DeviceConfiglet[] configlet = { new CLIDeviceConfiglet(device, commands) };
		try {
			CPTransportUtil.pushConfigToDevice((CPCommonDevice) device, configlet, false, true);
		} catch (CPException ex) {
			// the help output of "interface dialer ?" comes back as an error
			// and carries the allowed tag range
			String res = ex.getCause().getMessage();
			// The help text is taken from the cause of the transport exception.
			if (res != null) {
				// The text between "<0-" and the label is taken. For example, "<0-99>   Dialer
				// interface number" yields "99>" after trimming, and "99" is stored.
				int startIndex = res.indexOf("<0-");
				int endIndex = res.indexOf("Dialer interface number");
				if (startIndex != -1 && endIndex != -1) {
					String str = res.substring(startIndex + 3, endIndex).trim();
					cpLogger.debug("interface dialer tag range string:" + res);
					if (str.contains(">")) {
						// The last character is dropped on the expectation that it is the closing
						// '>'.
						String tagString = str.substring(0, str.length() - 1);
						device.addAttribute("_ATTR_DIALER_INTF_TAG_LIMIT", tagString);
					}
				} else {
					// If either marker is missing, nothing is stored. If the push does not throw,
					// the attribute is not set at all.
					cpLogger.debug("Error occurred while trying to retrieve dialer interface tag limit: " + ex);
				}
			}
		}
		return null;
	}
}
