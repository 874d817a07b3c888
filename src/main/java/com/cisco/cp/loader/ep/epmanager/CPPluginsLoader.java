/*
 * Turns every configuration element at the CPPlugin extension point into a CPPluginInstance and
 * hands it to the given CPPluginManager. Each instance wraps a CPPluginFunctionProxy, which
 * creates the element's "class" on the first load or shutdown call and rethrows creation failures
 * unwrapped. Registering a plugin therefore runs no plugin code, and only instances that the
 * manager's addPlugin accepts are counted.
 */
package com.cisco.cp.loader.ep.epmanager;

import com.cisco.cp.common.cpplugin.CPPluginExtensionConstants;
import com.cisco.cp.common.cpplugin.CPPluginFunctions;
import com.cisco.cp.common.cpplugin.CPPluginInstance;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

/**
 * CPPluginsLoader
 * 
 * This utility is used to load all CPPluginInstances.
 */
public class CPPluginsLoader {
  private static final CPLogger _cpLogger =
    new CPLogger("com.cisco.cp.loader.ep.epmanager.CPPluginsLoader");

  /**
   * loadAllPlugins loads all plugins.
   * 
   * Loads all CPPluginInstances declared at the CPPlugin extension point into
   * the given manager.
   * 
   * @param cppluginManager
   *          CPPluginManager
   * 
   * @throws Exception {
   *           on failure
   *         }
   */
  public static void loadAllPlugins(CPPluginManager cppluginManager)
      throws Exception {
    int pluginsCount = 0;
    IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
    String epName = CPPluginExtensionConstants.getCPPluginEPName();
    IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);

    // Loading aborts only when the extension point cannot be resolved; an extension point with no
    // members simply logs a count of zero.
    if (extensionPoint == null) {
      throw new Exception("unable to resolve extension-point: " + epName);
    }
    IConfigurationElement[] members =
      extensionPoint.getConfigurationElements();

    for (int m = 0; m < members.length; m++) {
      IConfigurationElement member = members[m];
      IExtension extension = member.getDeclaringExtension();

      String pluginLabel = extension.getLabel();
      // An empty label falls back like a null one, but an empty name is kept, so label "Core" with
      // name "" yields "Core/".
      if (pluginLabel == null || pluginLabel.length() == 0) {
        pluginLabel = "[unnamed plugin]";
      }
      String functionName = member.getAttribute("name");
      if (functionName == null) {
        functionName = "[unnamed function]";
      }
      String label = pluginLabel + "/" + functionName;

      // Unlike the NEDM loader, no operations attribute is read; the instance gets just the proxy,
      // name and label.
      CPPluginFunctions proxy = new CPPluginFunctionProxy(member);
      CPPluginInstance cppluginInstance =
        new CPPluginInstance(proxy, functionName, label);
      if (cppluginManager.addPlugin(cppluginInstance)) {
        // Rejected instances neither log nor advance pluginsCount, so the logged indices run 0, 1,
        // 2 over accepted ones only.
        _cpLogger.debug("-. loadAllPlugins." + pluginsCount + "="
            + label);
        pluginsCount++;
      }
    }

    _cpLogger.debug(pluginsCount + " CPPluginInstances loaded.");
  }
}
