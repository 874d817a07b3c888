package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.logger.CPPLogger;

public class CPNEDMLocaleModule extends CPNELocaleModule {
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.frwk.locale.CPNEDMLocaleModule");

    private String _cpnedmMsgModuleName = null;

    /**
     * Constructor taking the message module name
     * 
     * @param msgModuleName the name of the message module
     */
    public CPNEDMLocaleModule(String msgModuleName) {
        // The superclass receives the same module name.
        super(msgModuleName);
        // The module name handed to every CPNEDMLocaleHelper call in this class.
        _cpnedmMsgModuleName = new String(msgModuleName);
    }

    // log failure messages
    /**
     * Logs the failure message. This method is used when there is an failure during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the failure message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String logJobExecutionFailure(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Starts as null, so it stays null if the helper throws.
        String retMessage = null;
        try {
            // None of these wrapper methods throws. Unlike the static helper, a problem with a
            // message is logged here and turned into a fallback text.
            retMessage = CPNEDMLocaleHelper.logJobExecutionFailure(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            // The exception is swallowed so that reporting a message cannot abort the caller's
            // job. The stack trace goes to this class's logger.
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        // This branch is reached when the helper threw and when it returned null. Both give the
        // locale problem message.
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs the failure message. This method is used when there is an failure during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the failure message from the properties file
     * @return the message to be logged
     */
    public String logJobExecutionFailure(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return logJobExecutionFailure(job, opType, msgKey, null);
    }

    /**
     * Logs and stores the failure message. This method is used when there is an failure during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the failure message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String addJobExecutionFailure(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Same fallback rule as the log methods: null or an exception gives the locale problem
        // message.
        String retMessage = null;
        try {
            // The helper logs before it localises and attaches. If it throws in between, the log
            // entry exists but the job holds no result, while the caller still receives the
            // fallback text.
            retMessage = CPNEDMLocaleHelper.addJobExecutionFailure(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs and stores the failure message. This method is used when there is an failure during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the failure message from the properties file
     * @return the message to be logged
     */
    public String addJobExecutionFailure(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return addJobExecutionFailure(job, opType, msgKey, null);
    }

    // log error messages
    /**
     * Logs the error message. This method is used when there is an error during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the error message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String logJobExecutionError(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Error variant of the same pattern. The helper logs it at error level.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.logJobExecutionError(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs the error message. This method is used when there is an error during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the error message from the properties file
     * @return the message to be logged
     */
    public String logJobExecutionError(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return logJobExecutionError(job, opType, msgKey, null);
    }

    /**
     * Logs and stores the error message. This method is used when there is an error during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the error message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String addJobExecutionError(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Attaches a CPExecutionError to the job through the helper. The fallback rules are the
        // same as for failures.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.addJobExecutionError(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs and stores the error message. This method is used when there is an error during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the error message from the properties file
     * @return the message to be logged
     */
    public String addJobExecutionError(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return addJobExecutionError(job, opType, msgKey, null);
    }

    // log warning messages
    /**
     * Logs the warning message. This method is used when there is an warning during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the warning message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String logJobExecutionWarning(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Warning variant. The helper logs it at warn level.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.logJobExecutionWarning(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs the warning message. This method is used when there is an warning during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the warning message from the properties file
     * @return the message to be logged
     */
    public String logJobExecutionWarning(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return logJobExecutionWarning(job, opType, msgKey, null);
    }

    /**
     * Logs and stores the warning message. This method is used when there is an warning during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the warning message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String addJobExecutionWarning(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Attaches a CPExecutionWarning to the job. The fallback rules are unchanged.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.addJobExecutionWarning(_cpnedmMsgModuleName, job, opType, msgKey,
                    msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs and stores the warning message. This method is used when there is an warning during Inventory/Information
     * setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the warning message from the properties file
     * @return the message to be logged
     */
    public String addJobExecutionWarning(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return addJobExecutionWarning(job, opType, msgKey, null);
    }

    // log information messages
    /**
     * Logs the info message. This method is used when there is an info during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the info message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String logJobExecutionInfo(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Info variant. The helper logs it at info level.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.logJobExecutionInfo(_cpnedmMsgModuleName, job, opType, msgKey, msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs the info message. This method is used when there is an info during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the info message from the properties file
     * @return the message to be logged
     */
    public String logJobExecutionInfo(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return logJobExecutionInfo(job, opType, msgKey, null);
    }

    /**
     * Logs and stores the info message. This method is used when there is an info during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the info message from the properties file
     * @param msgArguments arguments to be inserted in the message, null if no arguments
     * @return the message to be logged
     */
    public String addJobExecutionInfo(CPNEDSJob job, int opType, String msgKey, Object[] msgArguments) {
        // Attaches a CPExecutionInfo to the job. The fallback rules are unchanged.
        String retMessage = null;
        try {
            retMessage = CPNEDMLocaleHelper.addJobExecutionInfo(_cpnedmMsgModuleName, job, opType, msgKey, msgArguments);
        } catch (Exception exp) {
            _cpLogger.error("-X CPNEDMLocaleModule.exp=" + ExceptionUtil.exGetStackTrace(exp));
        }
        if (null == retMessage) {
            return getLocaleProblemMessage();
        } else {
            return retMessage;
        }
    }

    /**
     * Logs and stores the info message. This method is used when there is an info during Inventory/Information setting
     * 
     * @param job this instance of job tat describes the Inventory/Information setting process
     * @param opType a type of the Inventory/Information setting operation
     * @param msgKey a map key for access the info message from the properties file
     * @return the message to be logged
     */
    public String addJobExecutionInfo(CPNEDSJob job, int opType, String msgKey) {
        // Same as the four-argument form, with no message arguments.
        return addJobExecutionInfo(job, opType, msgKey, null);
    }

}
