package com.cisco.cp.loader.ep.cpfrwk;

import com.cisco.cp.common.frwk.CPFrwkExtensionConstants;
import com.cisco.cp.common.frwk.CPFrwkManager;
import com.cisco.cp.common.frwk.CPFrwkPlugin;
import com.cisco.cp.common.frwk.CPFrwkService;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

/**
 * This class detects and loads all installed CPFrwkPlugin(s)s(both built-in or vendor,
 * extended) ControlPoint Framework services(CPFrwk).
 *
 */
public class CPFrwkPluginsLoader {

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.cpfrwk.CPFrwkPluginsLoader");


	/**
     * @param cpFrwkManager
     * @throws Exception
     */
    public static void loadAllPlugins(CPFrwkManager cpFrwkManager) throws Exception {

        int pluginsCount = 0;
        
		// A missing extension point aborts the whole load before any plugin is added.
		IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
		String epName = CPFrwkExtensionConstants.getCPFrwkEPName();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);
		if (extensionPoint == null) { 
			throw new Exception("unable to resolve extension-point: " + epName);
		}
		IConfigurationElement[] members = extensionPoint.getConfigurationElements();
		// Each configuration element becomes one plugin, labelled plugin/function. For example, an
		// unlabelled extension with name "scan" gives "[unnamed plugin]/scan".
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
			if (functionName == null) {
				functionName = "[unnamed function]";
			}
			// calculate plugin label
			String label = pluginLabel + "/" + functionName;
			// get operations
			String operations = member.getAttribute("operations");
			
			// create callback proxy ...
			CPFrwkService proxy = new CPFrwkFunctionProxy(member);
			// The proxy only holds the element here, so no service class is created in this loop.
			// The operations value is null when the attribute is absent.
			CPFrwkPlugin cpFrwkPlugin = new CPFrwkPlugin(proxy, functionName, label, operations);
			// Only plugins the manager accepts are counted and logged.
			if (cpFrwkManager.addPlugin(cpFrwkPlugin)) {// new plugin
				_cpLogger.debug("-. loadAllPlugins." + pluginsCount + "=" + label);
				pluginsCount++;
			}
		}
		_cpLogger.debug(pluginsCount + " CPFrwkPlugins loaded.");
	}
	
}
