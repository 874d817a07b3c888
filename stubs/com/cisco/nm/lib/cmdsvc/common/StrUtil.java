package com.cisco.nm.lib.cmdsvc.common;

/**
 * Stand-in for the command-service library (its core is not in the repository): string helpers.
 */
public class StrUtil {
    /** removes the line breaks ("\n", "\r") at the end */
    public static String trimEndNL(String s) {
        int end = s.length();
        while (end > 0 && (s.charAt(end - 1) == '\n' || s.charAt(end - 1) == '\r'))
            end--;
        return s.substring(0, end);
    }

    /** removes every line break character */
    public static String trimAllNL(String s) {
        return s.replace("\r", "").replace("\n", "");
    }
}
