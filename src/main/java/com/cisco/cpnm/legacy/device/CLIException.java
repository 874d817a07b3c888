/*
 * Checked exception carrying only a message, for commands that fail to run or be read.
 */
package com.cisco.cpnm.legacy.device;

public class CLIException extends Exception {

	public CLIException(String msg) {
		super(msg);
	}
}
