/*
 * Holds a device together with its configuration as parsed ConfigValues. The first constructor
 * parses show-run text with the default parser for the device's type. The second constructor takes
 * an already parsed value from the device's temp cache under "CmdParserHandle".
 */
package com.cisco.cp.engine.util;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.ui.CLIConversionService;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigParser;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.ByteArrayInputStream;

public class DeviceConfig {
    private static final CPPLogger _cpLogger = new CPPLogger(DeviceConfig.class.getName());
	private ConfigValues configValues; 
	private CPNetworkEntity device;
	
	/**
	 * Constructor. 
	 * 
	 * @param device - device
	 * @param deviceOutput - output of device run command
	 */
	public DeviceConfig(CPNetworkEntity device, String deviceOutput) {
		this.device = device; 
		// Any parse failure propagates as a RuntimeException from this constructor, so no instance
		// is created from unparseable output.
		this.configValues = DeviceConfig.parseConfig(device,deviceOutput);
	}
	
	/**
	 * Uses the parsed configuration cached in the device's temp cache.
	 * 
	 * @param device - device
	 */
	public DeviceConfig(CPNetworkEntity device) {
	   this.device = device;
	   // When the cache has no entry, the error is only logged and getConfigValues returns null
	   // for this instance. A cached object of another type throws ClassCastException.
	   this.configValues = (ConfigValues) device.getTempCache("CmdParserHandle");
		if(configValues == null) {
		    _cpLogger.error("DeviceConfig - Command Parser instance is null in Device temp cache.");
		}
	}
	
	public ConfigValues getConfigValues() { return configValues; }
	public CPNetworkEntity getDevice() { return device; }
	
	/**
	 * Parses device config.
	 * 
	 * @param device - device
	 * @param deviceOutput - device show run command output 
	 * @return com.cisco.nm.xms.cliparser.ConfigValues
	 */
	private static ConfigValues parseConfig(CPNetworkEntity device, String deviceOutput) {
		ConfigValues configValues = null;

		
		// The same fixed version string is passed to the conversion service for every device; only
		// the device type varies.
		final String IOS_VERSION    = "12.1(2)T";
		
		// The output is checked before the device, and both checks run before any parser is
		// created.
		if(deviceOutput==null) {
			throw new RuntimeException("DeviceConfig.parseConfig - Device output is null.");
		}
		if(device==null) {
			throw new RuntimeException("DeviceConfig.parseConfig - Device is null.");
		}

		try {
		    // The device type from this attribute selects both the conversion service and its
		    // default parser.
		    String deviceType = (String) device.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		    _cpLogger.debug("DeviceConfig:parseConfig device type : "+deviceType);		    
	            CLIConversionService cliConversionService = new CLIConversionService(IOS_VERSION,deviceType);
			_cpLogger.debug("DeviceConfig:parseConfig created CLI conversion service");
			
			ConfigParser parser = cliConversionService.getDefaultConfigParser(deviceType);
			if (parser == null) {
			    _cpLogger.debug("DeviceConfig:parseConfig Parser is null");
			    throw new RuntimeException("DeviceConfig.parseConfig - Parser is null.");
			}
			_cpLogger.debug("DeviceConfig:parseConfig created CLI Parser");
			// getBytes uses the platform default charset to turn the text into the parser's input
			// stream.
			configValues = parser.getConfigValues(new ByteArrayInputStream(deviceOutput.getBytes()));
		    if (configValues == null) {
		        throw new RuntimeException("DeviceConfig.parseConfig - configValues is null.");
		    }
		    return configValues;
		} catch(CliGPBException exception) {
			throw new RuntimeException("DeviceConfigParser.parseConfig - Parsing of device config failed.", exception); 
		}		
	}

}
