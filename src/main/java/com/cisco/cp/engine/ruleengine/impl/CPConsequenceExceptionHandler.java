package com.cisco.cp.engine.ruleengine.impl;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;

import org.drools.WorkingMemory;
import org.drools.spi.Activation;
import org.drools.spi.ConsequenceException;
import org.drools.spi.ConsequenceExceptionHandler;

/**
 * Consequence exception handler of the rule base (named in META-INF/drools.rulebase.conf). Rule
 * consequences call the rule tasks through MVEL, which wraps what a task throws; this handler
 * finds the CPException in the cause chain and throws it as the cause of a ConsequenceException,
 * the form CPRuleEngineImpl unwraps. Any other failure becomes a CPRuleEngineException.
 */
public class CPConsequenceExceptionHandler implements ConsequenceExceptionHandler {

    public void handleException(Activation activation, WorkingMemory workingMemory, Exception exception) {
        Throwable cause = exception;
        while (cause != null && !(cause instanceof CPException)) {
            cause = cause.getCause();
        }
        if (cause == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages", "ruleenginefailed", null);
            cause = new CPRuleEngineException(errorMessage, exception);
        }
        throw new ConsequenceException(cause, activation.getRule());
    }
}
