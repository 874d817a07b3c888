/*
 * Registers one ConversionPlugin with the given ConversionManager for each configuration element
 * of the CLI conversion extension point, read from the shared CPExtensionRegistry. Each plugin
 * wraps a CLIConversionFunctionProxy, so no plugin class is instantiated here; that happens when a
 * plugin is first used. A missing extension point raises an Exception. A plugin rejected by
 * addPlugin is skipped without logging, and only accepted plugins are counted.
 */
package com.cisco.cp.loader.ep.cliconversion;

import com.cisco.cp.common.conversion.CLIConversionFunctions;
import com.cisco.cp.common.conversion.ConversionExtensionConstants;
import com.cisco.cp.common.conversion.ConversionManager;
import com.cisco.cp.common.conversion.ConversionPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import com.cisco.cp.loader.ep.CPExtensionRegistry;

public class CLIConversionPluginsLoader
{
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.cliconversion.CLIConversionPluginsLoader");

    public static void loadAllPlugins(ConversionManager conversionManager) throws Exception
    {
        int pluginsCount = 0;
        IExtensionRegistry registry = CPExtensionRegistry.getRegistry();
        String epName = ConversionExtensionConstants.getCLIConversionEPName();
        
        IExtensionPoint extensionPoint = registry.getExtensionPoint(epName);
        if (extensionPoint == null)
        {
            throw new Exception("unable to resolve extension-point: " + epName);
        }

        IConfigurationElement[] members = extensionPoint.getConfigurationElements();
        for (int indx = 0; indx < members.length; indx++)
        {
            IConfigurationElement member = members[indx];
            IExtension extension = member.getDeclaringExtension();
            String pluginLabel = extension.getLabel();
            // A missing or empty extension label falls back to a placeholder. For example, label
            // "Foo" with name "ios" gives "Foo/ios", while no label gives "[unnamed plugin]/ios".
            if (pluginLabel == null || pluginLabel.length() == 0)
            {
                pluginLabel = "[unnamed plugin]";
            }

            String pluginName = member.getAttribute("name");
            // Unlike the label, an empty name string is kept as is; only null is replaced.
            if (pluginName == null)
            {
                pluginName = "[unnamed function]";
            }

            String label = pluginLabel + "/" + pluginName;

            // May be null; it is passed on to ConversionPlugin without a check.
            String operations = member.getAttribute("operations");

            CLIConversionFunctions callback = new CLIConversionFunctionProxy(member);
            ConversionPlugin conversionPlugin = new ConversionPlugin(callback, pluginName, label, operations);
            boolean pluginLoaded = conversionManager.addPlugin(conversionPlugin);
            if (pluginLoaded)
            {
            	// The count is logged before it is incremented, so the first accepted plugin is
            	// numbered 0.
            	_cpLogger.debug("-. loadAllPlugins." + pluginsCount + "=" + label);
            	
            	pluginsCount++;
            }
        }

        _cpLogger.debug(pluginsCount + " ConversionPlugins loaded.");
    }
}
