package com.cisco.cpnm.legacy.util.cmdrecorder;

/**
 * Checked exception for a bad command recorder request.
 */
public class CommandRecorderException extends Exception {

	public CommandRecorderException(String msg) {
		super(msg);
	}
}
