/*
 * Routes messages through two independent static thresholds: logLevel decides whether a message
 * reaches the CPLogger, and debugLevel decides whether it is also printed to standard output. Each
 * method compares its own Level constant against both thresholds and sends the message wherever
 * the threshold is at or above that level. The setters change the thresholds for every caller in
 * the JVM at once.
 */
package com.cisco.ipce.common.logging;

import com.cisco.cp.logger.CPLogger;

public class DCSXLogger
{
    private static final CPLogger logger = new CPLogger("com.cisco.ipce.ui.DCSXTransportService");
    /**
     * Starts at ERROR_LEVEL, so by default only errorln also echoes to standard output.
     */
    private static int debugLevel = 1;
    /**
     * Starts at DEBUG_LEVEL, so by default every method forwards its message to the logger.
     */
    private static int logLevel = Level.DEBUG_LEVEL;


    public DCSXLogger()
    {
    }

    public static String getLoggerInfo()
    {
        return logger.toString();
    }

    public static void setDebugLevel( int newDebugLevel )
    {
        debugLevel = newDebugLevel;

    }

    public static void setLogLevel( int newLogLevel )
    {
        logLevel = newLogLevel;
    }


    public static void errorln( String outStr )
    {
        if ( logLevel >= Level.ERROR_LEVEL )
        {
            logger.error( outStr );
        }
        if ( debugLevel >= Level.ERROR_LEVEL )
        {
            System.out.println( outStr );
        }
    }

    public static void warnln( String outStr )
    {
        if ( logLevel >= Level.WARN_LEVEL )
        {
            logger.warn( outStr );
        }
        if ( debugLevel >= Level.WARN_LEVEL )
        {
            System.out.println( outStr );
        }
    }

    public static void infoln( String outStr )
    {
        if ( logLevel >= Level.INFO_LEVEL)
        {
            logger.info( outStr );
        }
        if ( debugLevel >= Level.INFO_LEVEL )
        {
            System.out.println( outStr );
        }
    }

    public static void debugln( String outStr )
    {
        if ( logLevel >= Level.DEBUG_LEVEL )
        {
            logger.debug( outStr );
        }
        if ( debugLevel >= Level.DEBUG_LEVEL )
        {
            System.out.println( outStr );
        }
    }

    /**
     * Gated at INFO_LEVEL like infoln, but passed to the logger's debug method rather than info.
     */
    public static void println( String outStr )
    {
        if ( logLevel >= Level.INFO_LEVEL)
        {
            logger.debug( outStr );
        }
        if ( debugLevel >= Level.INFO_LEVEL )
        {
            System.out.println( outStr );
        }
    }

    // Define debug trace levels
    public interface Level
    {
        /**
         * Every check uses >= against levels 1 to 4, so setting a threshold to 0 silences that
         * output path entirely.
         */
        public static final int NULL_LEVEL = 0;
        public static final int ERROR_LEVEL = 1;
        public static final int WARN_LEVEL = 2;
        public static final int INFO_LEVEL = 3;
        public static final int DEBUG_LEVEL = 4;
    }

}
