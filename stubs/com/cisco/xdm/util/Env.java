/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.util;

/**
 * The engine's environment.
 */
public class Env {
	/**
	 * The engine's message of the given number. Its message catalog is not here, so this is the
	 * number itself.
	 */
	public static String getString(int id) {
		return Integer.toString(id);
	}
}
