/*
 * Reads each configuration element declared at the NEDM extension point, from the registry that
 * CPExtensionRegistry supplies, and hands it to the given CPNEDMManager as a CPNEDMPlugin built
 * around a CPNEDMFunctionProxy. The proxy only creates the element's "class" on its first
 * discovery call, so this loop registers names and labels without running any plugin code. Only
 * plugins whose addPlugin call returns true are counted and logged.
 */
package com.cisco.cp.loader.ep.cpnedm;

import com.cisco.cp.frwk.nedm.CPNEDMExtensionConstants;
import com.cisco.cp.frwk.nedm.CPNEDMManager;
import com.cisco.cp.frwk.nedm.CPNEDMPlugin;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

/**
 * CPNEDMPluginsLoader
 * 
 * This utility is used to load all CPNEDMPlugins.
 */
public class CPNEDMPluginsLoader {
  private static final CPLogger _cpLogger =
    new CPLogger("com.cisco.cp.loader.ep.cpnedm.CPNEDMPluginsLoader");

  /**
   * loadAllPlugins loads all plugins.
   * 
   * Loads all CPNEDMPlugins declared at the CPNEDM extension point into the
   * given manager.
   * 
   * @param cpnedmManager
   *          CPNEDMManager
   * 
   * @throws Exception {
   *           on failure
   *         }
   */
  public static void loadAllPlugins(CPNEDMManager cpnedmManager)
      throws Exception {
    int pluginsCount = 0;
    IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
    String epName = CPNEDMExtensionConstants.getCPNEDMEPName();
    IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);

    // A missing extension point is the only case that stops loading here; one with no members just
    // logs "0 CPNEDMPlugins loaded."
    if (extensionPoint == null) {
      throw new Exception("unable to resolve extension-point: " + epName);
    }
    IConfigurationElement[] members =
      extensionPoint.getConfigurationElements();

    for (int m = 0; m < members.length; m++) {
      IConfigurationElement member = members[m];
      IExtension extension = member.getDeclaringExtension();

      String pluginLabel = extension.getLabel();
      // Null and empty labels both fall back, but the name below falls back only on null, so label
      // "Net" with name "" gives "Net/".
      if (pluginLabel == null || pluginLabel.length() == 0) {
        pluginLabel = "[unnamed plugin]";
      }
      String functionName = member.getAttribute("name");
      if (functionName == null) {
        functionName = "[unnamed function]";
      }
      String label = pluginLabel + "/" + functionName;
      // The operations attribute is passed on as read, and is null when the element does not
      // declare it.
      String operations = member.getAttribute("operations");
      CPNEDiscoveryModule proxy = new CPNEDMFunctionProxy(member);
      CPNEDMPlugin cpnedmPlugin =
        new CPNEDMPlugin(proxy, functionName, label, operations);
      if (cpnedmManager.addPlugin(cpnedmPlugin)) {
        // The count is logged before it is incremented, so the first accepted plugin shows as
        // index 0 and rejected ones leave no gap.
        _cpLogger.debug("-. loadAllPlugins." + pluginsCount + "=" + label);
        pluginsCount++;
      }
    }

    _cpLogger.debug(pluginsCount + " CPNEDMPlugins loaded.");
  }
}
