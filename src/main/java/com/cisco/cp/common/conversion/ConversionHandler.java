/*
 * A ConversionConfigs that adds an enabled flag, starting true. enable and disable toggle the
 * flag, and validate throws ConversionException while it is false; otherwise validate defers to
 * the parent's check.
 */
package com.cisco.cp.common.conversion;

import java.io.File;

/**
* ConversionHandler stores the operal handle that is needed by convert() function during the conversion.
*
*/
public class ConversionHandler extends ConversionConfigs
{

	/*
	 * Variable data members
	 */
	private boolean _enabled = true;


	/*
	 * ConversionHandler
	 */
	public ConversionHandler(String conversionSourceType, String conversionSourceVersion, File conversionHelperFileHandle)
	{
		super(conversionSourceType, conversionSourceVersion, conversionHelperFileHandle);
	}

	
	/*
         * ConversionHandler
         */
        public ConversionHandler(String conversionSourceType, String conversionSourceVersion, String conversionHelperPath, String conversionHelperFilename)
        {
		// Helper path and filename form, so the inherited File handle stays null.
		super(conversionSourceType, conversionSourceVersion, conversionHelperPath, conversionHelperFilename);
        }


	/*
	 * enable
	 */
	public void enable()
	{
		_enabled = true;
	}

	
	/*
	 * disable
	 */
	public void disable()
	{
		_enabled = false;
	}


	/**
	 * validate
	 */
	public boolean validate() throws ConversionException
	{
		// A disabled handler fails validation before the parent check runs; after enable() it
		// passes again.
		if (!_enabled)
		{
			ConversionException ce = new ConversionException("Invalid TransportConnector");
			throw ce;
		}

		return super.validate();
	}
}
