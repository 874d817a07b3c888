/*
 * Holds the extension point identifiers for CLI and JMX conversion plugins, reached through static
 * getters, plus public attribute name constants.
 */
package com.cisco.cp.common.conversion;

/**
 * ConversionExtensionConstants stores constants that define the extension points and extensions.
 *
 */
public class ConversionExtensionConstants
{

	/*
	 * Constants
	 */
	private static final String _EXTENSION_POINT_CLI_CONVERSION = "com.cisco.cpp.loader.ep.cliconversion.cliconversionfunctions";
	private static final String _EXTENSION_POINT_JMX_CONVERSION = "com.cisco.cpp.loader.ep.jmxconversion.jmxconversionfunctions";
       
	/**
	 * Public attribute name constants, unlike the private extension point ids, which are only
	 * reachable through the getters below.
	 */
	public static final String FUNCTION_NAME_ATTRIBUTE = "name";
	public static final String CLASS_ATTRIBUTE = "class";
	public static final String OPERATIONS_ATTRIBUTE = "operations";


	/*
	 * getCLIConversionEPName
	 */
	public static String getCLIConversionEPName()
	{
		return _EXTENSION_POINT_CLI_CONVERSION;
	}

	/*
         * getJMXConversionEPName
         */
        public static String getJMXConversionEPName()
        {
                return _EXTENSION_POINT_JMX_CONVERSION;
        }
	
}
