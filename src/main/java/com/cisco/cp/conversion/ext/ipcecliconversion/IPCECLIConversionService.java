/*
 * Adapts a CLI conversion library to a plugin conversion interface: load hands out a cached
 * connector, init builds a ConversionHandler from the configs and creates the library service from
 * that handler's values, convert parses a filename into config values, and dispose drops the
 * service. The connector and the library service are instance state shared by every call. Convert
 * needs init to have run first on the same instance, because it uses the service that init stores.
 * A main method runs init, convert and dispose once on a fixed test file.
 */
package com.cisco.cp.conversion.ext.ipcecliconversion;

import com.cisco.cp.common.conversion.CLIConversionFunctions;
import com.cisco.cp.common.conversion.ConversionConfigs;
import com.cisco.cp.common.conversion.ConversionContent;
import com.cisco.cp.common.conversion.ConversionException;
import com.cisco.cp.common.conversion.ConversionHandler;
import com.cisco.cp.common.conversion.ConversionResult;
import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.logger.CPLogger;
import com.cisco.ipce.ui.CLIConversionService;
import com.cisco.nm.xms.cliparser.ConfigValues;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

public class IPCECLIConversionService implements CLIConversionFunctions, IExecutableExtension
{
	private static final CPLogger _cpLogger = new CPLogger(IPCECLIConversionService.class.getName());

	private CLIConversionService _cliConversionService = null;

	private CPPluginConnector _cppluginConnector = null;

	public IPCECLIConversionService()
	{
	}

	/** service interface.
	*/
	public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws ConversionException
	{
		// The connector is created once per instance; later calls return it and ignore the configs
		// passed in, until shutdown clears it.
		if (null != _cppluginConnector) {
			return _cppluginConnector;
		}

		if (null != cppluginConfigs) {
			_cppluginConnector = new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs.getAlias());
		} else {
			// Without configs, the class's simple name serves as both the connector name and its
			// alias.
			_cppluginConnector = new CPPluginConnector(IPCECLIConversionService.class.getSimpleName(), IPCECLIConversionService.class.getSimpleName());
		}

		return _cppluginConnector;
	}

	/** service interface.
	*/
	public boolean shutdown(CPPluginConnector cppluginConnector) throws ConversionException
	{
		// This is a reference comparison, so only the connector this instance handed out clears
		// the cache; passing null while nothing is loaded also returns true.
		if (_cppluginConnector == cppluginConnector) {
			_cppluginConnector = null;
			return true;
		}
		return false;
	}

	/** service interface
	 * Creates the conversion handler and the cli conversion service for it
	 * @param conversionConfigs
	 * @return the conversion handler
	 */
	public ConversionHandler init(ConversionConfigs conversionConfigs) throws ConversionException
	{
		ConversionHandler conversionHandler = new ConversionHandler(conversionConfigs.getConversionSourceType(), conversionConfigs.getConversionSourceVersion(), conversionConfigs.getConversionHelperPath(), conversionConfigs.getConversionHelperFilename());
		
		if (conversionHandler != null) {
			// The version is passed before the type here. This replaces any service from an
			// earlier init, so every handler of this instance converts with the most recently
			// created service.
			_cliConversionService = new CLIConversionService(conversionHandler.getConversionSourceVersion(), conversionHandler.getConversionSourceType(), conversionHandler.getConversionHelperPath()); 
		}
		return conversionHandler;
	}

	/** service interface
	 * performs conversion using the installed cli conversion lib.
	 * @param conversionHandler
	 * @param conversionContent
	 * @return the conversion result
	 */
	public ConversionResult convert(ConversionHandler conversionHandler, ConversionContent conversionContent)
		throws ConversionException
	{
		conversionHandler.validate();

		ConfigValues configValues = null;
		Object data = conversionContent.getData();

		try {
			// Only a String payload is read, as an input filename. Any other data leaves
			// configValues null, and the result then wraps null instead of failing.
			if (data instanceof String) {
				String inputFilename = (String)data;
				configValues = _cliConversionService.getConfigValues(inputFilename);
			}
		} catch (Exception exp) {
			// Any library failure, checked or unchecked, reaches the caller as a
			// ConversionException.
			throw new ConversionException(exp);
		}

		ConversionContent returnedConversionContent = new ConversionContent(configValues);

		// Status 0, carrying both the original input content and the parsed output.
		return new ConversionResult(0, conversionContent, returnedConversionContent);
	}

	/** service interface
	 * closes all resources with converter.
	 * @param conversionHandler
	 * @return the conversion result
	 */
	public ConversionResult dispose(ConversionHandler conversionHandler) throws ConversionException
	{
		conversionHandler.validate();

		// After this, convert needs a new init before it can parse again.
		_cliConversionService = null;

		return new ConversionResult(0);
	}

	/*
	 * IExecutableExtension interface
	 * setInitializationData is used to obtain initial data from library configuration file which is parsed
	 * at the creation time of this class
	 */
	public void setInitializationData(IConfigurationElement member, String propertyName, Object data) throws CoreException
	{
	}

	/** For test purposes...
	* Runs init, convert and dispose once on a test config file
	* @return the conversion result text, or null if the conversion failed
	*/
	public String doPerformanceTest(ConversionConfigs conversionConfigs, int executions, boolean closeFirst)
	{
		// Relative path, resolved against the process working directory.
		String inputFilename = "conf/test/config1.txt";

		ConversionResult conversionResult = null;
		ConversionContent conversionContent = null;
		ConversionHandler conversionHandler = null;

		try { 
			conversionHandler = this.init(conversionConfigs);
			conversionContent = new ConversionContent(inputFilename);
			conversionResult = this.convert(conversionHandler, conversionContent);
			_cpLogger.debug("-. " + conversionResult);
			this.dispose(conversionHandler);

		} catch (Exception exp) { 
			// Failures are logged, not rethrown. If convert threw, the result stays null; if only
			// dispose threw, the converted result is still returned.
			_cpLogger.error("IPCECLIConversionService.doPerformanceTest.Exception=" + exp);
		}

		return conversionResult == null ? null : conversionResult.toString();
	}

	public static void main(String args[]) 
	{
		_cpLogger.debug("IPCECLIConversionService.start");

		String responses = null;
		boolean showResponse = false;
		String deviceType = "";
		String iosVersion = "12.1(2)T";
		String configPath = "conf/";
		int executions = 100;
		boolean closeFirst = false;

		IPCECLIConversionService ipcecliConversionService = new IPCECLIConversionService();

		// Empty device type, a fixed IOS version, the conf directory as helper path and no helper
		// filename.
		ConversionConfigs conversionConfigs = new ConversionConfigs(deviceType, iosVersion, configPath, null);
	
		_cpLogger.debug("-. " + conversionConfigs);
		responses = ipcecliConversionService.doPerformanceTest(conversionConfigs, executions, closeFirst);
		if (showResponse && responses != null) {
			_cpLogger.debug("-. IPCECLIConversionService.doPerformanceTest.responses=" + responses);
		}

		_cpLogger.debug("IPCECLIConversionService.end");
	}
}
