/*
 * A CPPluginInstance that also keeps the ConversionFunctions object with its concrete type, plus
 * the operations string, so callers get the conversion methods without a cast.
 */
package com.cisco.cp.common.conversion;

import com.cisco.cp.common.cpplugin.CPPluginInstance;

/**
 * ConversionPlugin stores conversion plugin information.
 *
 */
public class ConversionPlugin extends CPPluginInstance
{

	/*
 	* Data members
 	*/
	private ConversionFunctions _conversionFunctions = null; 
	private String _operationsCapable = null;


	/*
 	* ConversionPlugin
 	*/
	public ConversionPlugin(ConversionFunctions conversionFunctions, String functionName, String functionLabel, String operationsCapable) 
	{
		super(conversionFunctions, functionName, functionLabel); 

		// The same object passed to super, kept here typed as ConversionFunctions.
		_conversionFunctions = conversionFunctions;
		_operationsCapable = operationsCapable;
	}


	/*
	 * getConversionFunctions
	 */
	public ConversionFunctions getConversionFunctions()
	{
		return _conversionFunctions;
	}

		
	/*
	 * getOperationsCapable
	 */
	public String getOperationsCapable()
	{
		return _operationsCapable;
	}

	
	/*
 	 * toString
 	 */
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();

		// The parent's text comes first, then this class's fields, appended directly with no
		// separator before "ConversionPlugin".
		stringBuffer.append(super.toString());	
		stringBuffer.append("ConversionPlugin");
		stringBuffer.append("\n _conversionFunctions=" + _conversionFunctions);
		stringBuffer.append("\n _operationsCapable=" + _operationsCapable);

		return stringBuffer.toString();
	}
	
}
