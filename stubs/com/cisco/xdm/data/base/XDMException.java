/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.base;

/**
 * An error in the device model.
 */
public class XDMException extends Exception {
	private static final long serialVersionUID = 1L;

	public XDMException(String message) {
		super(message);
	}
}
