/*
 * Turns every configuration element of the discovery extension point into a CPFDMPlugin registered
 * with the given manager. Each element gets a CPFDMFunctionProxy, so no contributed class is
 * instantiated here; that happens on the proxy's first call. If the extension point is missing,
 * loading stops with an exception before any plugin is added.
 */
package com.cisco.cp.loader.ep.cpfdm;

import com.cisco.cp.frwk.fdm.CPFDMExtensionConstants;
import com.cisco.cp.frwk.fdm.CPFDMManager;
import com.cisco.cp.frwk.fdm.CPFDMPlugin;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

/**
 * This class detects and loads all installed CPFDMPlugin(s)s(both built-in or vendor,
 * extended) ControlPoint-Discovery-Manager(CPFDM).
 *
 */
public class CPFDMPluginsLoader {

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.cpfdm.CPFDMPluginsLoader");


	/**
     * @param cpfdmManager
     * @throws Exception
     */
    public static void loadAllPlugins(CPFDMManager cpfdmManager) throws Exception {

        int pluginsCount = 0;
        
		IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
		String epName = CPFDMExtensionConstants.getCPFDMEPName();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);
		if (extensionPoint == null) { 
			throw new Exception("unable to resolve extension-point: " + epName);
		}
		IConfigurationElement[] members = extensionPoint.getConfigurationElements();
		for (int m=0; m<members.length; m++) {
			IConfigurationElement member = members[m];
			// get declaring (plugin) extension name, or set to [unnamed]
			IExtension extension = member.getDeclaringExtension();
			String pluginLabel = extension.getLabel();
			if (pluginLabel == null || pluginLabel.length() == 0) {
				pluginLabel = "[unnamed plugin]";
			}
			// get member (function) name attribute, or set to [unnamed]
			String functionName = member.getAttribute("name");
			// Only a missing attribute gets the placeholder; an empty name is kept, whereas an
			// empty extension label above is also replaced.
			if (functionName == null) {
				functionName = "[unnamed function]";
			}
			// calculate plugin label
			String label = pluginLabel + "/" + functionName;
			// get operations
			String operations = member.getAttribute("operations");
			
			// create callback proxy ...
			CPFeatureDiscoveryModule proxy = new CPFDMFunctionProxy(member);
			// The label joins the extension label and the function name, e.g. extension "Core"
			// with name "snmp" gives "Core/snmp", and an element with neither gives "[unnamed
			// plugin]/[unnamed function]". The operations attribute is passed on even when absent,
			// as null.
			CPFDMPlugin cpfdmPlugin = new CPFDMPlugin(proxy, functionName, label, operations);
			// The count grows only when the manager reports the plugin as newly added, so the
			// total can be lower than the number of elements; the debug index is logged before
			// incrementing, so it starts at 0.
			if (cpfdmManager.addPlugin(cpfdmPlugin)) {// new plugin
				_cpLogger.debug("-. loadAllPlugins." + pluginsCount + "=" + label);
				pluginsCount++;
			}
		}
		_cpLogger.debug(pluginsCount + " CPFDMPlugins loaded.");
	}
	
}
