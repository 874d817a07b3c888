/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.server;

import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.Device;

/**
 * The home-page status of a device, as XML, from the module the engine holds for it.
 */
public class HomePageHandler {
	/**
	 * &lt;HomePage host=".." model=".." iosVersion=".."/&gt;; the last two only when the engine
	 * holds the device and knows them.
	 */
	public static String generateHomepageData(String hostIPAddress) {
		StringBuffer xml = new StringBuffer("<HomePage");
		attribute(xml, "host", hostIPAddress);
		Device device = SDMStealth.getInstance().getDeviceFromIp(hostIPAddress);
		if (null != device) {
			attribute(xml, "model", device.getDevInfoBase().getModel());
			attribute(xml, "iosVersion", device.getDevInfoBase().getIOSVersion());
		}
		return xml.append("/>").toString();
	}

	private static void attribute(StringBuffer xml, String name, String value) {
		if (null != value) {
			xml.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;")
					.replace("<", "&lt;").replace("\"", "&quot;")).append('"');
		}
	}
}
