package com.cisco.nm.xms.cliparser;

/**
 * Logging for the parser package. Levels: 1 debug, 2 info (grammar print-out), 4 error, 5 fatal.
 * A message is printed when its level is at or above the current log level (FATAL unless set, as
 * parse mismatches are logged as errors while alternative trees are tried); levels 4 and up go to
 * System.err, the others to System.out.
 */
public class Debug
{
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int ERROR = 4;
    public static final int FATAL = 5;

    private static int _logLevel = FATAL;

    public static void setLogLevel(int level)
    {
        _logLevel = level;
    }

    /**
     * source names the caller (an object or a class name); the message is printed as given, so
     * column-aligned output such as a syntax error caret stays aligned.
     */
    public static void log(Object source, String message, int level)
    {
        if (level < _logLevel)
            return;
        if (level >= ERROR)
            System.err.println(message);
        else
            System.out.println(message);
    }

    public static void debug(String message)
    {
        log(null, message, DEBUG);
    }

    public static void error(String message)
    {
        log(null, message, ERROR);
    }

    public static void fatal(String message)
    {
        log(null, message, FATAL);
    }
}
