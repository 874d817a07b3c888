/*
 * Names shared by plugin loading code: the extension point identifier, exposed only through
 * getCPPluginEPName, and attribute keys for the implementing class and the function name.
 */
package com.cisco.cp.common.cpplugin;

public class CPPluginExtensionConstants
{
    private static final String _EXTENSION_POINT_CP_PLUGIN = "com.cisco.cpp.loader.ep.epmanager.cppluginfunctions";
    
    public static final String  _EXTENSION_ATTRIBUTES_MAP  = "_EXTENSION_ATTRIBUTES_MAP";

    public static final String  CLASS_ATTRIBUTE            = "class";

    public static final String  FUNCTION_NAME_ATTRIBUTE    = "name";

    /**
     * Returns the name used to identify Common Plugin extension points
     *
     */
    public static String getCPPluginEPName()
    {
        return _EXTENSION_POINT_CP_PLUGIN;
    }
}
