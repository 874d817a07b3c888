/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm;

/**
 * Told of the errors the engine meets on a device.
 */
public interface SDMErrorListener {
	public void processError(SDMError sdmErr);
}
