/*
 * Turns a message module name, key and optional arguments into text, logs it, and for the add
 * variants records it as an execution result. Each log method builds a logging message and writes
 * it at error level for failure and error, warn for warning, and info for info. Each add method
 * first calls the matching log method. It then builds a separate localized message, wraps it with
 * the operation type and attaches it to a device through CPDeviceHelper or to a host address
 * through CPCommunityHelper. Every method is static and passes any exception straight to the
 * caller.
 */
package com.cisco.cp.frwk.locale;

import com.cisco.cp.common.execution.CPExecutionError;
import com.cisco.cp.common.execution.CPExecutionFailure;
import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPExecutionWarning;
import com.cisco.cp.common.locale.CPLocaleHelper;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.logger.CPPLogger;

/**
 * Stateless set of static methods; the message lookups getLoggingMessage and getL10NMessage come
 * from the CPLocaleHelper base class.
 */
public class CPNELocaleHelper extends CPLocaleHelper
{
    /**
     * Single class-wide logger shared by every method here, so all entries appear under this
     * class's category whatever module name the caller passes.
     */
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.locale.CPNELocaleHelper");


    /**
     * Builds the logging form of the message from module, key and arguments, writes it at error
     * level and returns that same text. Any exception from the lookup reaches the caller before
     * anything is logged.
     */
    public static String logDeviceExecutionFailure(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return (loggingMsg);
    }


    /**
     * Convenience overload for messages without placeholders: forwards with null as the argument
     * array.
     */
    public static String logDeviceExecutionFailure(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (logDeviceExecutionFailure(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Logs first, then looks up the localized message and records it on the device as a
     * CPExecutionFailure tagged with opType. Because the log step runs first, a failure in the
     * localized lookup or in recording still leaves the log entry written but adds no result. The
     * return value is the localized text, not the logging text.
     */
    public static String addDeviceExecutionFailure(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logDeviceExecutionFailure(msgModuleName, device, opType, msgKey, msgArguments);
        // Looked up separately from the logging message because the recorded result uses the
        // localized form while the log uses the logging form.
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionFailure cpExecutionFailure = new CPExecutionFailure(opType, executionMsg);
        // The result is stored through the shared CPDeviceHelper instance, so it goes wherever
        // that helper keeps results for this device.
        CPDeviceHelper.getInstance().addExecutionResult(device, cpExecutionFailure);
        return (executionMsg);
    }


    public static String addDeviceExecutionFailure(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        // Same as the five-argument form with null message arguments.
        return (addDeviceExecutionFailure(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Written at error level just like a failure; the two differ only in the result type that the
     * add variant records.
     */
    public static String logDeviceExecutionError(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return (loggingMsg);
    }


    public static String logDeviceExecutionError(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (logDeviceExecutionError(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Same log, localize and record order as the failure variant, but records a CPExecutionError
     * on the device.
     */
    public static String addDeviceExecutionError(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logDeviceExecutionError(msgModuleName, device, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionError cpExecutionError = new CPExecutionError(opType, executionMsg);
        CPDeviceHelper.getInstance().addExecutionResult(device, cpExecutionError);
        return (executionMsg);
    }


    public static String addDeviceExecutionError(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (addDeviceExecutionError(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Warnings go to the logger at warn level; the returned string is the logging message.
     */
    public static String logDeviceExecutionWarning(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.warn(loggingMsg);
        return (loggingMsg);
    }


    public static String logDeviceExecutionWarning(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (logDeviceExecutionWarning(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Logs at warn level, then records a CPExecutionWarning carrying opType and the localized text
     * on the device.
     */
    public static String addDeviceExecutionWarning(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logDeviceExecutionWarning(msgModuleName, device, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionWarning cpExecutionWarning = new CPExecutionWarning(opType, executionMsg);
        CPDeviceHelper.getInstance().addExecutionResult(device, cpExecutionWarning);
        return (executionMsg);
    }


    public static String addDeviceExecutionWarning(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (addDeviceExecutionWarning(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Written at info level, the lowest of the four levels used here.
     */
    public static String logDeviceExecutionInfo(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.info(loggingMsg);
        return (loggingMsg);
    }


    public static String logDeviceExecutionInfo(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (logDeviceExecutionInfo(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Logs at info level, then attaches a CPExecutionInfo with the localized text to the device
     * and returns that text.
     */
    public static String addDeviceExecutionInfo(String msgModuleName, CPCommonDevice device, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logDeviceExecutionInfo(msgModuleName, device, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionInfo cpExecutionInfo = new CPExecutionInfo(opType, executionMsg);
        CPDeviceHelper.getInstance().addExecutionResult(device, cpExecutionInfo);
        return (executionMsg);
    }


    public static String addDeviceExecutionInfo(String msgModuleName, CPCommonDevice device, int opType, String msgKey) throws Exception
    {
        return (addDeviceExecutionInfo(msgModuleName, device, opType, msgKey, null));
    }


    /**
     * Host-address counterpart of the device log methods. The text is built and logged at error
     * level exactly as for devices.
     */
    public static String logActiveExecutionFailure(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return (loggingMsg);
    }


    public static String logActiveExecutionFailure(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (logActiveExecutionFailure(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Logs, localizes, then hands host address, opType and localized text to the shared
     * CPCommunityHelper. That helper builds and stores the failure record itself, whereas the
     * device variants construct the result object here.
     */
    public static String addActiveExecutionFailure(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logActiveExecutionFailure(msgModuleName, hostIPAddress, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPCommunityHelper.getInstance().addActiveExecutionFailure(hostIPAddress, opType, executionMsg);
        return (executionMsg);
    }


    public static String addActiveExecutionFailure(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (addActiveExecutionFailure(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Error-level logging for a host address, identical in effect to the failure log method.
     */
    public static String logActiveExecutionError(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return (loggingMsg);
    }


    public static String logActiveExecutionError(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (logActiveExecutionError(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Records through CPCommunityHelper.addActiveExecutionError after logging; returns the
     * localized message.
     */
    public static String addActiveExecutionError(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logActiveExecutionError(msgModuleName, hostIPAddress, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPCommunityHelper.getInstance().addActiveExecutionError(hostIPAddress, opType, executionMsg);
        return (executionMsg);
    }


    public static String addActiveExecutionError(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (addActiveExecutionError(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Warn-level logging keyed to a host address; returns the logging message.
     */
    public static String logActiveExecutionWarning(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.warn(loggingMsg);
        return (loggingMsg);
    }


    public static String logActiveExecutionWarning(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (logActiveExecutionWarning(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Logs at warn level, then passes the localized warning to CPCommunityHelper for the given
     * host and operation type.
     */
    public static String addActiveExecutionWarning(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logActiveExecutionWarning(msgModuleName, hostIPAddress, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPCommunityHelper.getInstance().addActiveExecutionWarning(hostIPAddress, opType, executionMsg);
        return (executionMsg);
    }


    public static String addActiveExecutionWarning(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (addActiveExecutionWarning(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Info-level logging for a host address.
     */
    public static String logActiveExecutionInfo(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.info(loggingMsg);
        return (loggingMsg);
    }


    public static String logActiveExecutionInfo(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (logActiveExecutionInfo(msgModuleName, hostIPAddress, opType, msgKey, null));
    }


    /**
     * Logs at info level, then records the localized info message for the host through
     * CPCommunityHelper.
     */
    public static String addActiveExecutionInfo(String msgModuleName, String hostIPAddress, int opType, String msgKey, Object[] msgArguments) throws Exception
    {
        logActiveExecutionInfo(msgModuleName, hostIPAddress, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPCommunityHelper.getInstance().addActiveExecutionInfo(hostIPAddress, opType, executionMsg);
        return (executionMsg);
    }


    /**
     * No-argument form of the host info recorder; message arguments are passed as null.
     */
    public static String addActiveExecutionInfo(String msgModuleName, String hostIPAddress, int opType, String msgKey) throws Exception
    {
        return (addActiveExecutionInfo(msgModuleName, hostIPAddress, opType, msgKey, null));
    }
}
