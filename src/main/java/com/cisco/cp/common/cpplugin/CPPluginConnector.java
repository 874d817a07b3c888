/*
 * Adds an enabled flag, true by default, so validate can reject a switched-off connector before
 * the inherited name check runs.
 */
package com.cisco.cp.common.cpplugin;

import com.cisco.cp.common.exception.CPCommonException;

public class CPPluginConnector
    extends CPPluginConfigs
{
    private boolean _enabled = true;

    /**
     * - constructor
     */
    public CPPluginConnector(String name, String alias)
    {
        super(name, alias);
    }    
    
    public void enable()
    {
        _enabled = true;
    }

    public void disable()
    {
        _enabled = false;
    }

    public boolean validate() throws Exception
    {
        // A disabled connector throws rather than returning false, even when its name is set.
        if ( _enabled == false )
        {
            throw new CPCommonException("Invalid CPPluginConnector");
        }

        return super.validate();
    }
}
