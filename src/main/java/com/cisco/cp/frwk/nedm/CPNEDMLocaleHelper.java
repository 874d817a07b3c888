/*
 * Turns a message module name, key and optional arguments into text, and reports it at four
 * levels: failure, error, warning and info. Each log variant formats a logging message, writes it
 * to the class logger and returns it. Failures and errors go out at error level, warnings at warn
 * and info at info. Each add variant first calls the matching log variant, then builds a localized
 * message, wraps it in a result object that carries the operation type, and appends it to the job.
 * The overloads without arguments pass null, and every exception propagates to the caller.
 */
package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.execution.CPExecutionError;
import com.cisco.cp.common.execution.CPExecutionFailure;
import com.cisco.cp.common.execution.CPExecutionInfo;
import com.cisco.cp.common.execution.CPExecutionWarning;
import com.cisco.cp.frwk.locale.CPNELocaleHelper;
import com.cisco.cp.logger.CPPLogger;

public class CPNEDMLocaleHelper extends CPNELocaleHelper {
    /**
     * The logger name sits under the locale package rather than this class's own package, so log
     * configuration must target that name.
     */
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.locale.CPNEDMLocaleHelper");

    /**
     * The returned text comes from getLoggingMessage, not from the localized lookup whose text the
     * add variants return.
     */
    public static String logJobExecutionFailure(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return loggingMsg;
    }

    public static String logJobExecutionFailure(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return logJobExecutionFailure(msgModuleName, job, opType, msgKey, null);
    }

    /**
     * Logging happens before localization, so if getL10NMessage throws, the log entry is already
     * written, nothing is added to the job, and the exception reaches the caller.
     */
    public static String addJobExecutionFailure(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        logJobExecutionFailure(msgModuleName, job, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionFailure cpExecutionFailure = new CPExecutionFailure(opType, executionMsg);
        // The result is stored through the job on its cache device, so it shows up later in the
        // job's execution result list.
        job.addExecutionResult(cpExecutionFailure);
        return executionMsg;
    }

    public static String addJobExecutionFailure(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return addJobExecutionFailure(msgModuleName, job, opType, msgKey, null);
    }

    /**
     * Matches the failure variant, including the error log level; the two differ only in the
     * result type their add variants create.
     */
    public static String logJobExecutionError(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.error(loggingMsg);
        return loggingMsg;
    }

    public static String logJobExecutionError(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return logJobExecutionError(msgModuleName, job, opType, msgKey, null);
    }

    public static String addJobExecutionError(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        logJobExecutionError(msgModuleName, job, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionError cpExecutionError = new CPExecutionError(opType, executionMsg);
        job.addExecutionResult(cpExecutionError);
        return executionMsg;
    }

    public static String addJobExecutionError(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return addJobExecutionError(msgModuleName, job, opType, msgKey, null);
    }

    /**
     * Logs at warn level; otherwise it follows the same steps as the failure variant.
     */
    public static String logJobExecutionWarning(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.warn(loggingMsg);
        return loggingMsg;
    }

    public static String logJobExecutionWarning(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return logJobExecutionWarning(msgModuleName, job, opType, msgKey, null);
    }

    public static String addJobExecutionWarning(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        logJobExecutionWarning(msgModuleName, job, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        // Wrapped as a warning result, so callers reading the job's result list can tell it apart
        // from errors and failures.
        CPExecutionWarning cpExecutionWarning = new CPExecutionWarning(opType, executionMsg);
        job.addExecutionResult(cpExecutionWarning);
        return executionMsg;
    }

    public static String addJobExecutionWarning(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return addJobExecutionWarning(msgModuleName, job, opType, msgKey, null);
    }

    /**
     * Logs at info level and returns the logging text.
     */
    public static String logJobExecutionInfo(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        String loggingMsg = getLoggingMessage(msgModuleName, msgKey, msgArguments);
        _cpLogger.info(loggingMsg);
        return loggingMsg;
    }

    public static String logJobExecutionInfo(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return logJobExecutionInfo(msgModuleName, job, opType, msgKey, null);
    }

    public static String addJobExecutionInfo(String msgModuleName, CPNEDSJob job, int opType, String msgKey,
            Object[] msgArguments) throws Exception {
        logJobExecutionInfo(msgModuleName, job, opType, msgKey, msgArguments);
        String executionMsg = getL10NMessage(msgModuleName, msgKey, msgArguments);
        CPExecutionInfo cpExecutionInfo = new CPExecutionInfo(opType, executionMsg);
        job.addExecutionResult(cpExecutionInfo);
        return executionMsg;
    }

    public static String addJobExecutionInfo(String msgModuleName, CPNEDSJob job, int opType, String msgKey)
            throws Exception {
        return addJobExecutionInfo(msgModuleName, job, opType, msgKey, null);
    }

}
