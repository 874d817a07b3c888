package com.cisco.cp.common.frwk;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.logger.CPLogger;

public class CPFrwkManager extends CPPluginManager
{
	private static final CPLogger _cpLogger =
		new CPLogger("com.cisco.cp.frwk.frwk.CPFrwkManager");

	@Override
	public CPPluginList getAllPlugins() 
	{
		CPPluginList allPluginsList = super.getAllPlugins();
		
		// If any updation needs to be done before the return of this method, do it here.
		return allPluginsList;
	}

	/**
	 * Standalone run that lists all plugins and logs them. It ends the JVM with exit code 0, or 1
	 * after an exception.
	 */
	public static void main(String[] args)
	{
		_cpLogger.debug("CPFrwkManager.start");
		
		CPFrwkManager cpFrwkManager = new CPFrwkManager();
		int status = 0;
		
		try
		{
			CPPluginList pluginsList = cpFrwkManager.getAllPlugins();
			// A null list is logged as empty rather than treated as an error.
			if(pluginsList == null) {
				_cpLogger.debug("CPFrwkManager.pluginsList is empty.");
			} else {
				_cpLogger.debug("CPFrwkManager.pluginsList "+pluginsList);
			}
		}
		catch(Exception exp)
		{
			StringWriter traceWriter = new StringWriter();
			exp.printStackTrace(new PrintWriter(traceWriter));
			_cpLogger.debug("CPFrwkManager.exception="+traceWriter);
			status = 1;
		}

		_cpLogger.debug("CPFrwkManager.end");
		//End of test code
		System.exit(status);
	}
}
