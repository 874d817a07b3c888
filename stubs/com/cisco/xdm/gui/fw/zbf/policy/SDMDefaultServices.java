/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.gui.fw.zbf.policy;

import java.util.Properties;

/**
 * The engine's default firewall services: service name to protocol.
 */
public class SDMDefaultServices {
	private static SDMDefaultServices _instance = null;

	private final Properties _serviceKeyMappings = new Properties();

	public static synchronized SDMDefaultServices getInstance() {
		if (null == _instance) {
			_instance = new SDMDefaultServices();
		}
		return _instance;
	}

	public Properties getServiceKeyMappings() {
		return _serviceKeyMappings;
	}
}
