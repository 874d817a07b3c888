package com.cisco.cpnm.frmwrk.gen.util;

/**
 * Checked exception for failures building or submitting a request to the device.
 */
public class CMSException extends Exception {

	public CMSException(String msg) {
		super(msg);
	}

	public CMSException(Throwable cause) {
		super(cause);
	}
}
