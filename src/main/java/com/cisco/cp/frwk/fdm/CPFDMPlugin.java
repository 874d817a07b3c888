package com.cisco.cp.frwk.fdm;

import com.cisco.cp.common.cpplugin.CPPluginInstance;

/**
 * <p>Title: CPFDMPlugin.java</p>
 * <p>Description: Describes an feature discovery module plugin</p>
 * 
 */
public class CPFDMPlugin extends CPPluginInstance {

	/**
	 * feature discovery module instance
	 */
	private CPFeatureDiscoveryModule _cpfdm = null;
	/**
	 * Operation capabilities kept as one string exactly as given; may be null.
	 */
	private String                   _operationsCapable = null;

	/**
	 * Plugin Constructor
	 * 
	 * @param cpfdm
	 *            The feature discovery module instance
	 * @param functionName
	 *            operation supported.
	 * @param functionLabel
	 *            Function name for the plugin.
	 * @param operationsCapable
	 *            operations capabilities of the plugin.
	 */
	public CPFDMPlugin(CPFeatureDiscoveryModule cpfdm, String functionName,
			              String functionLabel, String operationsCapable) {

		// call super.
		super(cpfdm, functionName, functionLabel);

		// The module goes to super and is also kept here with its own type, which is what
		// getCPFeatureDiscoveryModule returns.
		_cpfdm = cpfdm;
		_operationsCapable = operationsCapable;
	}

	/**
	 * Returns the feature discovery module instance
	 * 
	 * @return CPFeatureDiscoveryModule
	 */
	public CPFeatureDiscoveryModule getCPFeatureDiscoveryModule() {
		return _cpfdm;
	}
	
	/**
	 * Returns the list of operations capabilities for this plug-in
	 * 
	 * @return String
	 */
	public String getOperationsCapable() {
		return _operationsCapable;
	}

	/**
	 * Based off the data within this CPFDMPlugin instance, create and return a
	 * human meaningful String
	 * 
	 * @return human meaningful String of the CPFDMPlugin
	 */
	public String toString() {

		// Starts with the base description, then each field on its own line; a null field prints
		// as "null".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(super.toString());
		stringBuffer.append("CPFDMPlugin");
		stringBuffer.append("\n _cpfdm="+_cpfdm);
		stringBuffer.append("\n _operationsCapable="+_operationsCapable);

		return stringBuffer.toString();
	}
	
}
