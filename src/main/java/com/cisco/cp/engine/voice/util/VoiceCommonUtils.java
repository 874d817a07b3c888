package com.cisco.cp.engine.voice.util;

/**
 * Common class for constants that are used across many voice objects
 */
public class VoiceCommonUtils {

	/**
	 * The value is the constant's own name spelled out.
	 */
	public static final String _ATTR_SPEED_DIAL_TAG_LIMIT = "_ATTR_SPEED_DIAL_TAG_LIMIT";

}
