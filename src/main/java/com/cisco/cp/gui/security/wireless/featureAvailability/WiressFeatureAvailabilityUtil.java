/*
 * Decides whether a device is a wireless router by running "show ip interface brief" on it. The
 * output is then searched for the interface names "wlan-ap" or "Dot11Radio". isWiressRouter is
 * static and needs no instance.
 */
package com.cisco.cp.gui.security.wireless.featureAvailability;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class WiressFeatureAvailabilityUtil {
	/*
	 * Interface names in "show ip interface brief" output that mark a
	 * wireless router.
	 */
	public static final String WLAN_AP_EXPECTKEY = "wlan-ap";
	public static final String DOT11RADIO_EXPECTKEY = "Dot11Radio";
	public static final String SHOW_IP_INT_BRIEF = "show ip interface brief";
	private static final String DOT11_COMMAND = "dot11 ?";
	private static final String EXPECT_KEYS = "ssid";

	/**
	 * Instance method that returns false for every call; the device check is done by the static
	 * isWiressRouter.
	 */
	public boolean isWirelessRouter(){
		return false;
	}
	public static final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.engine.routing.core.env.dao.EnvReader");
	/*
	 * Method determines if this device is WiressRouters or not
	 */
	public static boolean isWiressRouter(CPNetworkEntity device) throws CPException {
		String response = null;
		try {
			// The device is cast to CPCommonDevice, so any other CPNetworkEntity type fails here
			// with a ClassCastException that is not caught.
			response = CPDeviceHelper.getInstance().getCLICommandOutput(
					(CPCommonDevice) device, SHOW_IP_INT_BRIEF);
		} catch (TransportException te) {
			// A transport failure is rethrown as CPTransportException, keeping the original as the
			// cause.
			throw new CPTransportException(te.getMessage(), te);
		}
		// Matching is case-sensitive substring search. Output listing "Dot11Radio0" or "wlan-ap0"
		// gives true, while output listing only "FastEthernet0" or a null response gives false.
		if ((response == null) || (!((response.contains(WLAN_AP_EXPECTKEY)) || (response.contains(DOT11RADIO_EXPECTKEY))))) {
			return false;
		}

		return true;

	}

	/**
	 * Wraps one CLI string in a single-element command array for a CLIDeviceConfiglet bound to the
	 * device.
	 */
	private static DeviceConfiglet generateCli(CPNetworkEntity device,
			String cli) {
		String[] commands = new String[1];
		commands[0] = cli;
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);
		return deviceConf;
	}

}
