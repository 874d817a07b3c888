/*
 * Ties a discovery module object to a plugin entry, adds a string recording the operations the
 * module can perform, and exposes both through getters.
 */
package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.cpplugin.CPPluginInstance;

public class CPNEDMPlugin extends CPPluginInstance {
	private CPNEDiscoveryModule _cpnedm = null;
	private String _operationsCapable = null;
	
	/**
	 * The module goes to the base class as the plugin object and is also kept here with its
	 * concrete type, so getCPNEDiscoveryModule needs no cast.
	 */
	public CPNEDMPlugin(CPNEDiscoveryModule cpnedm,String functionName,String functionLabel,String operationsCapable) {
		super(cpnedm,functionName,functionLabel);
		_cpnedm = cpnedm;
		_operationsCapable = operationsCapable;
	}

	public CPNEDiscoveryModule getCPNEDiscoveryModule() {
	    return _cpnedm;
	}
    
    public String getOperationsCapable() {
        return _operationsCapable;
    }

	/**
	 * Override display string for this instance
	 */
	public String toString(){
		// Starts with the base description and appends this class's fields on new lines; there is
		// no separator before the class name.
		StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(super.toString());
		stringBuffer.append("CPNEDMPlugin");
		stringBuffer.append("\n _cpnedm=");
		stringBuffer.append(_cpnedm);
		stringBuffer.append("\n _operationsCapable=");
		stringBuffer.append(_operationsCapable);
		return stringBuffer.toString();
	}
}
