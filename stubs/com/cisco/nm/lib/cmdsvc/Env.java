package com.cisco.nm.lib.cmdsvc;

/**
 * Stand-in for the command-service library (com.cisco.nm.lib.cmdsvc; its core is not in the
 * repository): logging switches (debug, trace, error, verbose, record/playback trace) and display
 * names.
 */
public class Env {
    public static boolean _dbg = false;
    public static boolean _trace = false;
    public static boolean _err = true;
    public static boolean _ver = false;
    public static boolean _TraceRecPlay = false;

    public static String _CatOSPlatform_Desc = "CatOS";
}
