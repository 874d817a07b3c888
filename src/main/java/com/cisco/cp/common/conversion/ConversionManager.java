/*
 * Extends CPPluginManager for conversion plugins, and getAllPlugins only forwards to the parent.
 * main is a test driver that fetches the plugin list and logs it or its absence. It also logs any
 * exception with its stack trace, then exits.
 */
package com.cisco.cp.common.conversion;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.logger.CPLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * ConversionManager manages the available conversion plugins.
 *
 */
public class ConversionManager extends CPPluginManager
	{
		private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.common.conversio.ConversionManager");

		public CPPluginList getAllPlugins()
		{
			// Returns whatever the parent returns, including null, which main reports as an empty
			// list.
			CPPluginList _allPluginsList = super.getAllPlugins();

			return _allPluginsList;
		}
		

	/**
	 * Main method is used as a test driver
	 */
	public static void main(String[] args)
	{
		_cpLogger.debug("ConversionManager.start");

		ConversionManager conversionManager = new ConversionManager();
		int status = 0;

		try
		{
			CPPluginList pluginsList = conversionManager.getAllPlugins();

			if (pluginsList == null) _cpLogger.debug("ConversionManager.pluginsList is empty.");
			else _cpLogger.debug("ConversionManager.pluginsList " + pluginsList);

		} catch (Exception exp)
		{
			// The stack trace is written into a string so it goes through the logger instead of
			// standard error.
			StringWriter trace = new StringWriter();
			exp.printStackTrace(new PrintWriter(trace));
			_cpLogger.debug("ConversionManager.exception=" + trace.toString());
			status = 1;
		}

		_cpLogger.debug("ConversionManager.end");

		// Ends the JVM with status 0, or 1 after a caught exception.
		System.exit(status);
	}

}
