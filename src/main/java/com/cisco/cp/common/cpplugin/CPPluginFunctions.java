package com.cisco.cp.common.cpplugin;

/**
 * Implemented by each plugin. load turns configs into a connector, and shutdown takes that
 * connector back.
 */
public interface CPPluginFunctions
{
    /**
     * - it is synchronous
     */
    public CPPluginConnector load(CPPluginConfigs cpPluginConfigs) throws Exception;

    /**
     * - it is synchronous
     */
    public boolean shutdown(CPPluginConnector cpPluginConnector) throws Exception;
}
