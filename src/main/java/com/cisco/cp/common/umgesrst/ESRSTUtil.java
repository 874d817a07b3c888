package com.cisco.cp.common.umgesrst;

/**
 * Switches that the E-SRST mode of the engine changes. The values here are those of the normal
 * mode: device data is deleted in bulk, the voicemail module is discovered, number checks run and
 * the business rules come from the default output path.
 */
public class ESRSTUtil {

	/** Folder of the business-rule packages under the root dir; null means the default path. */
	public static String BUSINESSRULESPATH = null;

	public static boolean BULKDELETE = true;

	public static boolean DISCOVERCUE = true;

	public static boolean DISABLE_NUMBER_CHECK_LOGIC = false;
}
