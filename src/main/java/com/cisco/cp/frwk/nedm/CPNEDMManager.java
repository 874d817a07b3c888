package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

/**
 * Plugin manager for the discovery-module plugins.
 */
public class CPNEDMManager extends CPPluginManager {
    
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.nedm.CPNEDMManager");
    
    /**
     * Gets the plugin instances of all the enumerated plugins.
     * 
     * @return CPPluginList of the plugin instances for all the enumerated plugins.
     */
    public CPPluginList getAllPlugins() {
        // Returns the superclass list unchanged.
        CPPluginList allPluginsList = super.getAllPlugins();
        return allPluginsList;
    }

    /**
     * Standalone entry point. It lists the enumerated plugins to the debug log and then ends the
     * JVM.
     */
    public static void main(String[] args) {
        _cpLogger.debug("CPNEDMManager.start");
        CPNEDMManager cpnedmManager = new CPNEDMManager();
        int status = 0;
        try {
        	CPPluginList pluginsList = cpnedmManager.getAllPlugins();
        	// A null list is reported as empty.
        	if (pluginsList == null) {
        		_cpLogger.debug("CPNEDMManager.pluginsList is empty.");
        	}else {
              _cpLogger.debug("CPNEDMManager.pluginsList "+pluginsList);
        	}
        } catch (Exception exp) {
          _cpLogger.debug("CPNEDMManager.exception="+ExceptionUtil.exGetStackTrace(exp));
          status = 1;
        }
        _cpLogger.debug("CPNEDMManager.end");
        // Exits with status 0, or 1 when enumeration threw.
        System.exit(status);
    }

}
