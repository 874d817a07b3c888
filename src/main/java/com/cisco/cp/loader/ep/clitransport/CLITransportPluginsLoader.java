/*
 * Reads every configuration element registered under the CLI transport extension point and
 * registers one TransportPlugin per element with the given TransportManager. Each element's
 * attributes (name, isSecure, protocol, port, operations) are read and defaulted here. The plugin
 * wraps a CLITransportFunctionProxy, so the implementation class is not created during loading.
 */
package com.cisco.cp.loader.ep.clitransport;

import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportExtensionConstants;
import com.cisco.cp.common.transport.TransportManager;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

/**
 * Loads all plugins that support the CLI transport extension point.
 */
public class CLITransportPluginsLoader {
	/**
	 * CPLogger (class variable).
	 */
	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoader");

	public static void loadAllPlugins(TransportManager transportManager) 
			throws Exception {
		int pluginsCount = 0; 

		//get the extenssion point registry instance
		IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
		String ePName = TransportExtensionConstants.getCLITransportEPName(); 
		//get the extension point instance
		IExtensionPoint extensionPoint = registry.getExtensionPoint(ePName);

		//Check for resolving the extension point
		if (extensionPoint == null) {
			// A missing extension point aborts the whole load with an exception, rather than
			// returning with zero plugins loaded.
			throw new Exception("unable to resolve extension-point: " + ePName);
		}

		//list of the members of the extenstion point (IConfigurationElement)
		IConfigurationElement[] members =
			extensionPoint.getConfigurationElements();

		//loaded the avilable implemntation of the EP
		for (int m = 0; m < members.length; m++) {
			IConfigurationElement member = members[m];
			IExtension extension = member.getDeclaringExtension();
			String pluginLabel = extension.getLabel();
			if (pluginLabel == null || pluginLabel.length() == 0)
				pluginLabel = "[unnamed plugin]";

			// get the function name
			String functionName = member.getAttribute("name");
			if (functionName == null)
				functionName = "[unnamed function]";
			String label = pluginLabel + "/" + functionName;

			String isSecureAttr = member.getAttribute("isSecure");
			boolean isSecure = false;
			// Only the exact string "true" marks the plugin secure; "TRUE" or an absent attribute
			// leaves it false.
			if ((isSecureAttr !=null) && isSecureAttr.equals("true")) {
				isSecure = true;
			}

			String protocol = member.getAttribute("protocol");

			String portAttr = member.getAttribute("port");
			String operations = member.getAttribute("operations");
			Integer portNumber = null;
			if (portAttr != null) {
				try {
					// A port of "22" becomes 22; a value such as "abc" throws, is logged, and
					// continue skips this element, so no plugin is registered for it. An absent
					// port stays null.
					portNumber = new Integer(portAttr);				
				} catch (Exception exp) {
					_cpLogger.error("JMXTransportPluginsLoader.exception" + exp);
					continue;
				}		
			}		

			// The proxy keeps the configuration element and creates the implementation through it
			// on the first forwarded call.
			CLITransportFunctions proxy =
				new CLITransportFunctionProxy(member);
			TransportPlugin transportPlugin = new TransportPlugin(proxy, functionName,
				label, isSecure, protocol, portNumber, operations);
			//Add the transportPlugin
			if (transportManager.addPlugin(transportPlugin)) {
				// Only plugins the manager accepts are logged and counted; the logged index is the
				// count before incrementing, so the first accepted plugin is 0.
				_cpLogger.debug( "-. loadAllPlugins." + pluginsCount + "=" + label);
				pluginsCount++;			
			}
		}
		_cpLogger.debug(pluginsCount + " TransportPlugins loaded.");
		return;
	}

}
