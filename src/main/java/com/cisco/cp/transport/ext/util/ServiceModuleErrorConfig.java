/*
 * Holds a lazily created single list of error-message fragments that can appear in command output,
 * and rewrites a given fragment into the fuller line from that output. The constructor fills the
 * list, and two fragments come from shared constants that customizeModuleErrorMessage also checks.
 * For those two fragments, the method returns the output text from a marker up to the next
 * newline.
 */
package com.cisco.cp.transport.ext.util;

import java.util.ArrayList;

public class ServiceModuleErrorConfig extends ArrayList<String> {
	// The Singleton instance.
	private static ServiceModuleErrorConfig serviceModuleError = null;

	private ServiceModuleErrorConfig() {

		add("User is not an existing mailbox user");
		add("Mailbox create error: Max mailboxes exist");
		add("cannot set, invalid value");
		add("Similar sctp_peer & tos already configured.");
		add("% Invalid input detected at '^' marker.");
		add("% Incomplete command.");
		// These constants are compile-time constants, so using them before their declaration still
		// gives their text.
		add(alredyAssigned);
		add("couldn't connect to host");
		add("FTP access denied");
		add("File transfer timed out. Please verify connection to the server.");
		add("Can not connect to the server. please verify network connectivity.");
		add("Error encountered while downloading payload(s)");
		add("Error: Download error");
		add("Can not download");
		add("error code 0 : error type 'Connect failed'");
		add("Login incorrect");
		add("Command rejected: Conflict with REP");
		add("Command rejected: conflicts with REP");
		add(channelProtocolMismatch);
	}

	public static ServiceModuleErrorConfig getInstance() {

		if (serviceModuleError == null) {
			// Built on the first call only; later calls return this same list.
			serviceModuleError = new ServiceModuleErrorConfig();
		}
		return serviceModuleError;
	}

	private static final String alredyAssigned = "already assigned";
	private static final String channelProtocolMismatch = "Channel protocol mismatch";

	public static String customizeModuleErrorMessage(String errorPattern, String cmdOutput) {
		String returnString = errorPattern;

		if (errorPattern.contains(alredyAssigned)) {
			// Example: output "x\n% The number 5 is used\n" yields "% The number 5 is used"; with
			// no marker or newline, the pattern returns unchanged.
			int startIndex = cmdOutput.indexOf("% The number");
			if (startIndex > -1) {
				int endIndex = cmdOutput.indexOf("\n", startIndex);
				if (endIndex > -1) {
					returnString = cmdOutput.substring(startIndex, endIndex);
				}
			}
		}
		// Runs after the first check, so if a pattern contains both fragments and both markers are
		// found, this result wins.
		if (errorPattern.contains(channelProtocolMismatch)) {
			// The marker includes the opening parenthesis, so the returned line starts with "(".
			int startIndex = cmdOutput.indexOf("(" + channelProtocolMismatch);
			if (startIndex > -1) {
				int endIndex = cmdOutput.indexOf("\n", startIndex);
				if (endIndex > -1) {
					returnString = cmdOutput.substring(startIndex, endIndex);
				}
			}
		}
		return returnString;
	}

}
