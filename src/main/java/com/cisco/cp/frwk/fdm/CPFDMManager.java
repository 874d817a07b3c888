package com.cisco.cp.frwk.fdm;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

/**
 * <p>Title: CPFDMManager.java</p>
 * <p>Description: provides feature discovery module plugin access</p>
 * 
 */

public class CPFDMManager extends CPPluginManager {
	/**
     * Logger
     */
	private static final CPLogger _cpLogger 
				= new CPLogger("com.cisco.cp.frwk.fdm.CPFDMManager");


	/**
	 * Returns all available plugins
	 * 
	 */
	public CPPluginList getAllPlugins() {

		// returned
		CPPluginList allPluginsList;

		// call super to get initial plugin list .
		allPluginsList = super.getAllPlugins();

		// Adds nothing to the superclass result. The list may be null, as main checks.
		return allPluginsList;
	}

	/** 
	 * main() method used for testing
	 **/
	public static void main (String args[]){

		// enter
		_cpLogger.debug("CPFDMManager.start");

		// Test entry: fetches the plugin list and writes it to the debug log.
		CPFDMManager cpfdmManager = new CPFDMManager();
		int status = 0;
		try{
			CPPluginList pluginsList = cpfdmManager.getAllPlugins();
			if (pluginsList==null){
				_cpLogger.debug("CPFDMManager.pluginsList is empty.");
			}else{
				_cpLogger.debug("CPFDMManager.pluginsList "+pluginsList);
			}
		}catch (Exception exp){
			// debug
			_cpLogger.debug("CPFDMManager.exception="+ExceptionUtil.exGetStackTrace(exp));
			status = 1;
		}		
		// exit
		_cpLogger.debug("CPFDMManager.end");

		// Exits with status 0, or 1 after an exception.
		System.exit(status);
	}
}
