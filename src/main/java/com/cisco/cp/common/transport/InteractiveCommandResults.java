/*
 * Wraps a map from each command string to its captured output and answers lookups on it. The map
 * is the caller's own object, so clearing it empties it for the caller too, and afterwards the map
 * is null: raw output, a second clear or a lookup of a non-empty command throws
 * NullPointerException.
 */
package com.cisco.cp.common.transport;

import com.cisco.cp.logger.CPPLogger;

import java.util.Map;
import java.util.Set;

public class InteractiveCommandResults {
    private static final String LS = System.getProperty("line.separator");

    private static final CPPLogger cpLogger = new CPPLogger(InteractiveCommandResults.class.getName());

    private Map<String, String> commandOutputMap = null;

    public InteractiveCommandResults( Map<String, String> map ) {
        commandOutputMap = map;
        cpLogger.debug( "Interactive Command Results created...");
    }

    /**
     * Null or "" returns null before the map is read; a command with no entry also gives null, so
     * null does not tell the two cases apart.
     */
    public String getCommandOutput( String cmd ) {
        String cmdOutput = null;

        if ( cmd == null || cmd.equals( "" ) ) {
            cpLogger.debug( "Either Command executed list is null or empty." +
                            "Returning zero size command result list" );
            return cmdOutput;
        }
        
        cmdOutput = commandOutputMap.get( cmd );
        cpLogger.debug( cmd + " output " + cmdOutput );
        
        return cmdOutput;
    }

    /**
     * Each key, then its value, is ended by the platform line separator, in the map's own
     * iteration order.
     */
    public String getRawCommandOutput() {
        StringBuffer buffer = new StringBuffer();
        Set<String> keySet = commandOutputMap.keySet();
        for ( String key : keySet ) {
            buffer.append( key + LS );
            buffer.append( commandOutputMap.get( key ) + LS );
        }
        
        return buffer.toString();
    }

    public void clearCommandOutputMap() {
        commandOutputMap.clear();
        commandOutputMap = null;
    }
    
}
