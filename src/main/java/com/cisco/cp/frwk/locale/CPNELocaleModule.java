/*
 * Binds a message module name to an object and exposes the same log and add operations as
 * CPNELocaleHelper without the module-name parameter and without checked exceptions. Each
 * four-argument method forwards to the static helper with the stored name inside a try block. It
 * logs any exception with its stack trace, and returns the text from getLocaleProblemMessage when
 * no message was produced. Callers therefore always get a non-null message only as far as
 * getLocaleProblemMessage supplies one, and never see the helper's exceptions. Each three-argument
 * overload forwards with null message arguments.
 */
package com.cisco.cp.frwk.locale;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.locale.CPLocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

/**
 * One instance per message module; callers keep an instance and call it for every device or host
 * message of that module.
 */
public class CPNELocaleModule extends CPLocaleModule
{
    /**
     * Logger for exceptions caught while delegating, separate from the helper's logger that writes
     * the messages themselves.
     */
    private final static CPPLogger _cpLogger =
        new CPPLogger("com.cisco.cp.frwk.locale.CPNELocaleModule");

    /**
     * Module name passed on every helper call; set once in the constructor and not changed
     * afterwards.
     */
    private String _cpneMsgModuleName = null;

    /**
     * msgModuleName must not be null: new String(msgModuleName) dereferences it and would throw
     * NullPointerException after the superclass constructor has run.
     */
    public CPNELocaleModule(String msgModuleName)
    {
        super(msgModuleName);
        _cpneMsgModuleName = new String(msgModuleName);
    }


    /**
     * Delegates to the static helper and turns any outcome without a message into the locale
     * problem message. For example, if the key lookup throws, the stack trace is logged here and
     * the caller receives getLocaleProblemMessage() instead of an exception.
     */
    public String logDeviceExecutionFailure(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logDeviceExecutionFailure(_cpneMsgModuleName, device, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            // Exceptions are swallowed after logging so that reporting a device problem cannot
            // itself abort the caller's operation.
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        // Null here covers both a caught exception and a helper that returned null; either way the
        // caller gets the fallback text.
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logDeviceExecutionFailure(CPCommonDevice device, int opType, String msgKey)
    {
        // Three-argument form for keys without placeholders.
        return (logDeviceExecutionFailure(device, opType, msgKey, null));
    }


    /**
     * Records a failure result on the device through the helper. If the exception comes after the
     * helper's log step, the log entry already exists even though the caller receives the locale
     * problem message and no result may have been stored.
     */
    public String addDeviceExecutionFailure(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addDeviceExecutionFailure(_cpneMsgModuleName, device, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            // Fallback text is returned in place of the localized message, so callers cannot tell
            // from the return type alone whether the result was recorded.
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addDeviceExecutionFailure(CPCommonDevice device, int opType, String msgKey)
    {
        // Same as the four-argument form with null message arguments.
        return (addDeviceExecutionFailure(device, opType, msgKey, null));
    }


    /**
     * Logs a device error at error level through the helper and returns the logging text, or the
     * fallback text on exception or null.
     */
    public String logDeviceExecutionError(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logDeviceExecutionError(_cpneMsgModuleName, device, opType,
                                                                    msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logDeviceExecutionError(CPCommonDevice device, int opType, String msgKey)
    {
        return (logDeviceExecutionError(device, opType, msgKey, null));
    }


    /**
     * Records an error result on the device; exception handling and fallback match the other add
     * methods.
     */
    public String addDeviceExecutionError(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addDeviceExecutionError(_cpneMsgModuleName, device, opType,
                                                                    msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addDeviceExecutionError(CPCommonDevice device, int opType, String msgKey)
    {
        return (addDeviceExecutionError(device, opType, msgKey, null));
    }


    /**
     * Warn-level device log through the helper, with the same catch and fallback pattern.
     */
    public String logDeviceExecutionWarning(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logDeviceExecutionWarning(_cpneMsgModuleName, device, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logDeviceExecutionWarning(CPCommonDevice device, int opType, String msgKey)
    {
        return (logDeviceExecutionWarning(device, opType, msgKey, null));
    }


    /**
     * Records a warning result on the device and returns the localized warning, or the locale
     * problem message.
     */
    public String addDeviceExecutionWarning(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addDeviceExecutionWarning(_cpneMsgModuleName, device, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addDeviceExecutionWarning(CPCommonDevice device, int opType, String msgKey)
    {
        return (addDeviceExecutionWarning(device, opType, msgKey, null));
    }


    /**
     * Info-level device log; any exception is logged with its stack trace and replaced by the
     * fallback text.
     */
    public String logDeviceExecutionInfo(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logDeviceExecutionInfo(_cpneMsgModuleName, device, opType,
                                                                   msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logDeviceExecutionInfo(CPCommonDevice device, int opType, String msgKey)
    {
        return (logDeviceExecutionInfo(device, opType, msgKey, null));
    }


    /**
     * Records an info result on the device; returns the localized text or, when none was produced,
     * the locale problem message.
     */
    public String addDeviceExecutionInfo(CPCommonDevice device, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addDeviceExecutionInfo(_cpneMsgModuleName, device, opType,
                                                                   msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addDeviceExecutionInfo(CPCommonDevice device, int opType, String msgKey)
    {
        return (addDeviceExecutionInfo(device, opType, msgKey, null));
    }


    /**
     * Host-address form: logs a failure for the host through the helper, with the same
     * catch-and-fallback handling as the device forms.
     */
    public String logActiveExecutionFailure(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logActiveExecutionFailure(_cpneMsgModuleName, hostIPAddress, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logActiveExecutionFailure(String hostIPAddress, int opType, String msgKey)
    {
        return (logActiveExecutionFailure(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Records a failure for the host address through the helper, which forwards it to
     * CPCommunityHelper. Errors from either step are caught here.
     */
    public String addActiveExecutionFailure(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addActiveExecutionFailure(_cpneMsgModuleName, hostIPAddress, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addActiveExecutionFailure(String hostIPAddress, int opType, String msgKey)
    {
        return (addActiveExecutionFailure(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Error-level log for a host address; returns the logging text or the fallback.
     */
    public String logActiveExecutionError(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logActiveExecutionError(_cpneMsgModuleName, hostIPAddress, opType,
                                                                    msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logActiveExecutionError(String hostIPAddress, int opType, String msgKey)
    {
        return (logActiveExecutionError(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Records an error for the host address; a thrown exception yields the locale problem message
     * rather than propagating.
     */
    public String addActiveExecutionError(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addActiveExecutionError(_cpneMsgModuleName, hostIPAddress, opType,
                                                                    msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addActiveExecutionError(String hostIPAddress, int opType, String msgKey)
    {
        return (addActiveExecutionError(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Warn-level log for a host address through the helper.
     */
    public String logActiveExecutionWarning(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logActiveExecutionWarning(_cpneMsgModuleName, hostIPAddress, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logActiveExecutionWarning(String hostIPAddress, int opType, String msgKey)
    {
        return (logActiveExecutionWarning(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Records a warning for the host address and returns the localized text or the fallback.
     */
    public String addActiveExecutionWarning(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addActiveExecutionWarning(_cpneMsgModuleName, hostIPAddress, opType,
                                                                      msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addActiveExecutionWarning(String hostIPAddress, int opType, String msgKey)
    {
        return (addActiveExecutionWarning(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Info-level log for a host address, with the shared catch and null fallback.
     */
    public String logActiveExecutionInfo(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.logActiveExecutionInfo(_cpneMsgModuleName, hostIPAddress, opType,
                                                                   msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String logActiveExecutionInfo(String hostIPAddress, int opType, String msgKey)
    {
        return (logActiveExecutionInfo(hostIPAddress, opType, msgKey, null));
    }


    /**
     * Records an info message for the host address; as in every method here, exceptions are logged
     * and replaced by getLocaleProblemMessage().
     */
    public String addActiveExecutionInfo(String hostIPAddress, int opType, String msgKey, Object[] msgArguments)
    {
        String retMessage = null;
        try
        {
            retMessage = CPNELocaleHelper.addActiveExecutionInfo(_cpneMsgModuleName, hostIPAddress, opType,
                                                                   msgKey, msgArguments);
        }
        catch (Exception exp)
        {
            _cpLogger.error("-X CPNELocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage)
        {
            return (getLocaleProblemMessage());
        }
        return (retMessage);
    }


    public String addActiveExecutionInfo(String hostIPAddress, int opType, String msgKey)
    {
        // Forwards with null message arguments, so the key's text is used without substitutions.
        return (addActiveExecutionInfo(hostIPAddress, opType, msgKey, null));
    }
}
