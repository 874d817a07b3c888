/*
 * Plugin instance that pairs a framework service with a function name, label and operations
 * string. The service goes to the superclass as its plugin functions and is also kept under its
 * own type, so getCPFrwkService gives callers start and stop without a cast.
 */
package com.cisco.cp.common.frwk;

import com.cisco.cp.common.cpplugin.CPPluginInstance;

public class CPFrwkPlugin extends CPPluginInstance
{
	/**
	* Reference to the function that needs to be run when the plugin interface is invoked.
	*/
	private CPFrwkService _cpFrwkService = null;
	
	private String _operationsCapable = null;

	public CPFrwkPlugin(CPFrwkService cpFrwkService, String functionName, String functionLabel, String operationsCapable)
	{
		super(cpFrwkService, functionName, functionLabel);
		_cpFrwkService = cpFrwkService;
		_operationsCapable = operationsCapable;
	}
	
	public CPFrwkService getCPFrwkService() { return _cpFrwkService; }
	
	public String getOperationsCapable() { return _operationsCapable; }

	@Override
	public String toString()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(super.toString());
		stringBuffer.append("CPFrwkPlugin");
		stringBuffer.append("\n _cpFrwkService="+_cpFrwkService);
		// Appended straight after the superclass text, with no separator before "CPFrwkPlugin".
		stringBuffer.append("\n _operationsCapable="+_operationsCapable);
		return stringBuffer.toString();
	}
}
