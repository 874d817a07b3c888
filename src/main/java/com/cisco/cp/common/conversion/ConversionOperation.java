/*
 * Integer codes for conversion operations, grouped into a CLI range and a JMX range, with 0
 * meaning no preference. The two static tests check which range a code falls in.
 */
package com.cisco.cp.common.conversion;

/**
 * ConversionOperation defines the available operations used during conversions.
 *
 */

public class ConversionOperation
{

	public final static int _OPERATION_DONT_CARE = 0;


	/*
	 * CLI Conversion operations
	 */
	public final static int _OPERATION_CLI_CONVERSION_START = 1000;
	public final static int _OPERATION_CLI_CONVERSION_DO_PARSE = 1001;
	public final static int _OPERATION_CLI_CONVERSION_DO_BUILD = 1002;
	public final static int _OPERATION_CLI_CONVERSION_END = 2999;


	/*
	 * JMX Conversion operations
	 */
	public final static int _OPERATION_JMX_CONVERSION_START = 3000;
	public final static int _OPERATION_JMX_CONVERSION_MBEAN_TO_MAP = 3101;
	public final static int _OPERATION_JMX_CONVERSION_MBEAN_FROM_MAP = 3102;
	public final static int _OPERATION_JMX_CONVERSION_END = 4999;


	/**
	 * isCLIOperation
	 * @param operation
	 */
	public static boolean isCLIOperation(int operation)
	{

		// Inclusive range check: 1001 and 2999 are CLI, 3000 is not, and _OPERATION_DONT_CARE (0)
		// is neither CLI nor JMX.
		if (operation >= _OPERATION_CLI_CONVERSION_START && operation <= _OPERATION_CLI_CONVERSION_END) return true;
		else return false;
	}

	
	/**
         * isJMXOperation
         * @param operation 
         */
        public static boolean isJMXOperation(int operation)
        {
                // Inclusive at both ends: 3101 and 4999 pass, 5000 fails.
                if (operation >= _OPERATION_JMX_CONVERSION_START && operation <= _OPERATION_JMX_CONVERSION_END) return true;
                else return false;
        }


}
