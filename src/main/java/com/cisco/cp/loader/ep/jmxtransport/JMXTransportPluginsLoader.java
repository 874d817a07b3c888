/*
 * Reads every configuration element of the JMX transport extension point and registers each valid
 * one with a TransportManager. Each element is wrapped in an unloaded proxy, together with its
 * label, security flag, protocol, port and operations. Nothing is instantiated while registering;
 * the implementation is created on the first call through the proxy.
 */
package com.cisco.cp.loader.ep.jmxtransport;

import com.cisco.cp.common.transport.JMXTransportFunctions;
import com.cisco.cp.common.transport.TransportExtensionConstants;
import com.cisco.cp.common.transport.TransportManager;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

public class JMXTransportPluginsLoader {

	private static final CPLogger _cpLogger = new CPLogger(
			JMXTransportPluginsLoader.class.getName());

    public static void loadAllPlugins(TransportManager transportManager)
			throws Exception {

		int pluginsCount = 0;

		IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
		String epName = TransportExtensionConstants.getJMXTransportEPName();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);

		// A missing extension point aborts the whole load with a plain Exception, and no plugins
		// are registered.
		if (extensionPoint == null) {
			throw new Exception("unable to resolve extension-point: " + epName);
		}

		IConfigurationElement[] members = extensionPoint.getConfigurationElements();

		for (int m = 0; m < members.length; m++) {
			IConfigurationElement member = members[m];
			IExtension extension = member.getDeclaringExtension();
			String pluginLabel = extension.getLabel();
			// Fallback names keep the label readable. For example, extension label "Sample" with
			// no name attribute gives "Sample/[unnamed function]".
			if (pluginLabel == null || pluginLabel.length() == 0) {
				pluginLabel = "[unnamed plugin]";
			}
			String functionName = member.getAttribute("name");
			if (functionName == null) {
				functionName = "[unnamed function]";
			}

			String label = pluginLabel + "/" + functionName;

			String isSecureAttr = member.getAttribute("isSecure");
			boolean isSecure = false;
			// Only the exact lowercase string "true" turns this on. Values such as "TRUE" or "yes"
			// leave the plugin non-secure.
			if (isSecureAttr != null && isSecureAttr.equals("true")) {
				isSecure = true;
			}
			String protocol = member.getAttribute("protocol");
			String portAttr = member.getAttribute("port");
			String operations = member.getAttribute("operations");
			Integer portNumber = null;
			// The port is optional and stays null when absent. A non-numeric value such as "80a"
			// is logged and `continue` skips that element entirely.
			if (portAttr != null) {
				try {
					portNumber = new Integer(portAttr);
				} catch (Exception exp) {
					_cpLogger.error("JMXTransportPluginsLoader.exception" + exp);
					continue;
				}	
			}

			JMXTransportFunctions proxy = new JMXTransportFunctionProxy(member);

			TransportPlugin transportPlugin = new TransportPlugin(proxy,
					functionName, label, isSecure, protocol, portNumber, operations);
			
			// The count grows only when addPlugin returns true. A rejected plugin is neither
			// counted nor logged.
			if (transportManager.addPlugin(transportPlugin)) {
				_cpLogger.debug("-. loadAllPlugins." + pluginsCount + "="
						+ label);
				++pluginsCount;
			} 
		}		
		_cpLogger.debug(pluginsCount
				+ " TransportPlugins loaded.");
	}
}
