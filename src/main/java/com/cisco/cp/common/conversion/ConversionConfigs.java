/*
 * Holds the settings passed to a conversion: source type and version, plus either a helper File or
 * a helper path and filename. Each constructor fills only its own fields and leaves the rest null,
 * and null string arguments also leave their field null. Getters expose the fields, toString dumps
 * all five, and validate is the hook that ConversionHandler overrides.
 */
package com.cisco.cp.common.conversion;

import java.io.File;

/**
 * ConversionConfigs stores related information to conversion.
 *
 */
public class ConversionConfigs
{

	/*
	 * Configuration parameters data members
	 */
	private File _conversionHelperFileHandle = null;
        private String _conversionSourceType = null;
        private String _conversionSourceVersion = null;
        private String _conversionHelperPath = null;
        private String _conversionHelperFilename = null;

	
	/*
	 * ConversionConfigs
	 */
	public ConversionConfigs(String conversionSourceType, String conversionSourceVersion)
	{
		// Non-null strings are copied with new String, so the field never shares the caller's
		// instance; a null argument keeps the field null.
		if (conversionSourceType != null)
			_conversionSourceType = new String(conversionSourceType);

		if (conversionSourceVersion != null)
			_conversionSourceVersion = new String(conversionSourceVersion);
	}
 
        public ConversionConfigs(String conversionSourceType, String conversionSourceVersion, File conversionHelperFileHandle)
        {
                if (conversionSourceType != null)
                        _conversionSourceType = new String(conversionSourceType);
 
                if (conversionSourceVersion != null)
                        _conversionSourceVersion = new String(conversionSourceVersion);

		// The File is stored as given, unlike the strings, which are copied.
		_conversionHelperFileHandle = conversionHelperFileHandle;
        }

	
	/**
	 * Path-and-filename form; _conversionHelperFileHandle stays null here, so callers must check
	 * which helper form was set.
	 */
	public ConversionConfigs(String conversionSourceType, String conversionSourceVersion, String conversionHelperPath, String conversionHelperFilename)
	{

		if (conversionSourceType != null)
			_conversionSourceType = new String(conversionSourceType);

		if (conversionSourceVersion != null)
			_conversionSourceVersion = new String(conversionSourceVersion);

		if (conversionHelperPath != null)
			_conversionHelperPath = new String(conversionHelperPath);

		if (conversionHelperFilename != null)
			_conversionHelperFilename = new String(conversionHelperFilename);
	}

	/*
	 * getConversionSourceType
	 */
	public String getConversionSourceType()
	{
		return _conversionSourceType;
	}

	/*
	 * getConversionSourceVersion
	 */
	public String getConversionSourceVersion()
	{
		return _conversionSourceVersion;
	}


	/*
	 * getConversionHelperFileHandle
	 */
	public File getConversionHelperFileHandle()
	{
		return _conversionHelperFileHandle;
	}

	/*
	 * getConversionHelperPath
	 */
	public String getConversionHelperPath()
	{
		return _conversionHelperPath;
	}

	
	/*
	 * getConversionHelperFilename
	 */
	public String getConversionHelperFilename()
	{
		return _conversionHelperFilename;
	}

	
	/*
	 * toString
	 */
	public String toString()
	{
		// Each field goes on its own line, prefixed with a newline and its name; unset fields
		// print as null.
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ConversionConfigs");
		stringBuffer.append("\n _conversionSourceType=" + _conversionSourceType);
		stringBuffer.append("\n _conversionSourceVersion=" + _conversionSourceVersion);
		stringBuffer.append("\n _conversionHelperFileHandle=" + _conversionHelperFileHandle);
		stringBuffer.append("\n _conversionHelperPath=" + _conversionHelperPath);
		stringBuffer.append("\n _conversionHelperFilename=" + _conversionHelperFilename);

		return stringBuffer.toString();
	}

	
	/*
	 * validate
	 */
	public boolean validate() throws ConversionException
	{

		// Returns true without checks at this level; ConversionHandler calls this after its own
		// enabled check.
		return true;	
	}

}
