/*
 * Plugin failure exception built on CPCommonException, with a fixed default message when no text
 * is given.
 */
package com.cisco.cp.common.cpplugin;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.common.exception.ExceptionUtil;

public class CPPluginException
    extends CPCommonException
{
    private static final long serialVersionUID =  1349156826464294710L;

    private static final String _INTERNAL_PLUGIN_PROBLEM = "plugin problem ";

    public CPPluginException()
    {
        super ( _INTERNAL_PLUGIN_PROBLEM );
    }
    
    public CPPluginException(String msg)
    {
        super(msg);
    }

    public CPPluginException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    public CPPluginException(Throwable cause)
    {
        // The message is the default text followed by what ExceptionUtil.exGetMessage gives for
        // the cause, and the cause stays chained.
        super(_INTERNAL_PLUGIN_PROBLEM+ExceptionUtil.exGetMessage(cause), cause);
    }

}
