/*
 * Classifies device CLI output: a response counts as OK unless it is null, blank, or contains an
 * invalid-input or unrecognized-command message, matched case-insensitively.
 */
package com.cisco.cp.engine.routing.core.util;

public class RoutingDiscoveryUtil {

	private static final String INVALID_STR_PATTERN = "INVALID INPUT DETECTED AT";

	public static boolean isOKResponse(String response) {
		if (null == response || response.length() < 1) {
			return false;
		}
		String cliResponse = response;
		cliResponse = cliResponse.toUpperCase().trim();
		if (cliResponse.indexOf(INVALID_STR_PATTERN) != -1) {
			return false;
		} else if (cliResponse.indexOf("INVALID INPUT") != -1
				|| cliResponse.indexOf("UNRECOGNIZED COMMAND") != -1) {
			return false;
		}
		// Whitespace-only input passes the length check but becomes empty after trim, and is
		// rejected here.
		if (cliResponse.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * For example, option "ip sla" matches a response containing "IP SLA", because both sides are
	 * upper-cased.
	 */
	public static boolean getOptionSupportedOnCmd(String resp, String option) {
		if (!isOKResponse(resp) || (null == option) || option.length() == 0) {
			return false;
		}
		String str = option.toUpperCase();
		return (resp.toUpperCase().indexOf(str) >= 0);
	}

}
