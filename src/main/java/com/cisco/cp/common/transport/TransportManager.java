/*
 * Lists the transport plugins known to the CPPluginManager base class, and doubles as a
 * command-line check of that lookup. main builds a manager, fetches all plugins and logs either
 * that none came back or the list itself. Any exception is logged with its full stack trace.
 */
package com.cisco.cp.common.transport;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.logger.CPLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TransportManager
    extends CPPluginManager
{
    private static final CPLogger _cpLogger =    new CPLogger("com.cisco.cp.common.transport.TransportManager");

    public TransportManager()
    {
    }

    /**
     * Only forwards to the base class; this override adds no filtering.
     */
    public CPPluginList getAllPlugins()
    {
        CPPluginList allPluginsList = super.getAllPlugins();

        return(allPluginsList);
    }

    public static void main(
        String[] args)
    {
        _cpLogger.debug("TransportManager.start");

        TransportManager transportManager = new TransportManager();

        int exitStatus = 0;
        CPPluginList pluginsList = null;
        try {
            pluginsList = transportManager.getAllPlugins();
            
    
            if (pluginsList == null)
            {
                _cpLogger.debug("TransportManager.pluginsList is empty.");
            }
            else
            {
                _cpLogger.debug("TransportManager.pluginsList " + pluginsList);
            }
        } catch (Exception exp) {
            // The stack trace is rendered into a string so that it reaches the logger instead of
            // standard error.
            StringWriter trace = new StringWriter();
            exp.printStackTrace(new PrintWriter(trace));
            _cpLogger.debug("TransportManager.exception="+trace);
            exitStatus = 1;
        }

        _cpLogger.debug("TransportManager.end");
        // Exits with status 0 on success and 1 if the lookup threw.
        System.exit(exitStatus);
    }

}
