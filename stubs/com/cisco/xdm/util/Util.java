/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.util;

/**
 * Small helpers of the engine.
 */
public class Util {
	/**
	 * The text shown for an ACL's usage: the usage as recorded.
	 */
	public static String getACLUsageText(String usage) {
		return usage;
	}
}
