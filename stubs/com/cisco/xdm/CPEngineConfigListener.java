/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm;

import java.util.HashMap;

/**
 * Told by the engine what it learns of a device: its configuration, its cached command outputs,
 * the features it offers, and the engine's text messages about it (discovery, mode change).
 */
public interface CPEngineConfigListener {
	public void receivedConfig(String ipAddress, String clis);

	public void receiveCachedResponses(String ipAddress, HashMap receivedMap);

	public void receiveFeatureAvailabityInfo(String hostName, HashMap featureMap);

	public void processTextMsgFromSDMEngine(String deviceIp, String textMsg);
}
