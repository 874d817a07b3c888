package com.cisco.cp.loader.system;

import com.cisco.cp.common.conversion.CLIConversionFunctions;
import com.cisco.cp.common.conversion.ConversionConfigs;
import com.cisco.cp.common.conversion.ConversionException;
import com.cisco.cp.common.conversion.ConversionFuncList;
import com.cisco.cp.common.conversion.ConversionPlugin;
import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.conversion.ext.ipcecliconversion.IPCECLIConversionService;
import com.cisco.cp.loader.ep.cliconversion.CLIConversionPluginsLoaderApp;
import com.cisco.cp.logger.CPPLogger;

/**
 * Represents the module that manages system runtime conversion services
 */
public class CPConversionManager {
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPConversionManager");

	private static CPConversionManager _SINGLETON = null;

	private boolean _okToLoadPlugins = true;
	private CLIConversionPluginsLoaderApp _cliConversionPluginsLoaderApp = null;
	private CPPluginList _cliConversionPluginsList = null;
	
	private CPConversionManager() {
		
	}

	/**
	 * @return Returns the instance of the CPConversionManager.
	 */
	public static CPConversionManager getInstance() {
		if (_SINGLETON == null) {
			_SINGLETON = new CPConversionManager();
		}

		return _SINGLETON;
	}

	/**
	 * Sets whether the conversion plugins may be loaded
	 */
	public void setOKToLoadPlugins(boolean okToLoadPlugins) {
		_okToLoadPlugins = okToLoadPlugins;
	}

	/**
	 * Load the plugins
	 */
	public void load() {
		_cpLogger.start("CPConversionManager.load");
		
		Exception expFound = null;
		StringBuffer stringBuffer = new StringBuffer();

		// Load all conversion plugins
		try {
			// Plugins load at most once. A non-null loader marks them as loaded, and load skips
			// this step until unload clears the loader.
			if((true == _okToLoadPlugins)
					&& (null == _cliConversionPluginsLoaderApp)) {
				// The loader is assigned before loadAllPlugins runs. If loading throws, it is
				// cleared again, so the next load call retries; until then
				// getCLIConversionFuncList takes its fallback path.
				_cliConversionPluginsLoaderApp = new CLIConversionPluginsLoaderApp();
				_cliConversionPluginsList = _cliConversionPluginsLoaderApp.loadAllPlugins();
			}		
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
			expFound = exp;
			_cliConversionPluginsLoaderApp = null;
		}

		// Report conversion plugins loading report
		if(true == _okToLoadPlugins) {
			_cpLogger.debug(stringBuffer.toString());
		}

		// If loading threw, the timed section is marked aborted instead of stopped; the exception
		// is not rethrown.
		if (null != expFound) {
			_cpLogger.abort("CPConversionManager.load");
		}
		else {
			_cpLogger.stop("CPConversionManager.load");
		}
	}

	/**
	 * Unload the plugins
	 */
	public void unload() {
		_cpLogger.start("CPConversionManager.unload");

		Exception expFound = null;
		StringBuffer stringBuffer = new StringBuffer();

		// Unload all conversion plugins
		try {
			if(null != _cliConversionPluginsLoaderApp) {
				// Only the loader is cleared. The plugin list is kept, but
				// getCLIConversionFuncList ignores it until a loader is set again.
				_cliConversionPluginsLoaderApp = null;
			}
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
			expFound = exp;
		}

		// Report conversion plugins unloading report
		_cpLogger.debug(stringBuffer.toString());

		if (null != expFound) {
			_cpLogger.abort("CPConversionManager.unload");
		}
		else {
			_cpLogger.stop("CPConversionManager.unload");
		}
	}

	/**
	 * Resolve and return the CLI conversion functions list
	 */
	public ConversionFuncList getCLIConversionFuncList(ConversionConfigs conversionConfigs) throws ConversionException {
		CLIConversionFunctions defaultCLIConversionFunctions = null;
		ConversionFuncList conversionFuncList = new ConversionFuncList();

		String configSourceType = conversionConfigs.getConversionSourceType();

		// Check if we have any plugins already loaded
		if((null != _cliConversionPluginsLoaderApp) && (null != _cliConversionPluginsList))
		{
			ConversionPlugin conversionPlugin = null;
			String operationCapable = null;
			int size = _cliConversionPluginsList.size();
			for(int index=0; index<size; index++) {
				conversionPlugin = (ConversionPlugin) _cliConversionPluginsList.get(index);
				operationCapable = conversionPlugin.getOperationsCapable();
				// This is a substring match, so a capability string "cli,xml" matches source type
				// "cli" as well as "xml".
				if(operationCapable.indexOf(configSourceType)>=0) {
					conversionFuncList.add(conversionPlugin.getConversionFunctions());
				}
			} // for end
			return conversionFuncList;
		}

		// If the source is "cli" then conversion will not happen
		if("cli".equals(configSourceType)) {
			return null;
		}
		
		// Use IPCE plugin as fall back option
		_cpLogger.debug("getCLIConversionFunctions.default=IPCECLIConversionService");
		// Any other source type falls back to a list holding only the IPCE conversion service.
		defaultCLIConversionFunctions = new IPCECLIConversionService();
		conversionFuncList.add(defaultCLIConversionFunctions);
		return conversionFuncList;
	}
}
