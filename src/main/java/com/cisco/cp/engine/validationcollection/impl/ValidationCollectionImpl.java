package com.cisco.cp.engine.validationcollection.impl;

import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.util.CPRuleUtil;
import com.cisco.cp.engine.validationcollection.iface.ValidationCollector;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of application interface.
 *
 */
public class ValidationCollectionImpl implements ValidationCollector {

    /**
     * There is no leading slash, so the path resolves relative to this class's package.
     */
    private static final String ruleFile = "rule/com.cisco.cp.engine.validationcollection.ValidationCollectionProcess.dat";

    /**
     * {@inheritDoc}
     */
    public List<org.drools.rule.Package> getRulePackages() throws CPRuleEngineException {
        List<org.drools.rule.Package> pkgs =  new ArrayList<org.drools.rule.Package>();

        try {
            InputStream ruleFileInputStream = getClass().getResourceAsStream(ruleFile);
            // A missing resource is reported as a localized CPRuleEngineException instead of
            // failing later on a null stream.
            if (ruleFileInputStream == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages","frameworkcomponentrulefileurlnotfound",new Object[]{ "framework validation collection component", "could not get input stream" });
                throw new CPRuleEngineException(errorMessage);
            } else {
                    pkgs.add(CPRuleUtil.getPackageFromCompiledRuleFileInputStream(ruleFileInputStream)); 
            }

        } catch (CPRuleEngineException e) {
            // The exception is rethrown unchanged, with its original message and stack.
            throw e;
        }
 
        return pkgs;
    } 

    /**
     * Called by the validation collection rules after the validator rules have run: the field
     * errors the validator rules put in validationExceptionMap (command to error field info, or null
     * for a command that passed) are
     * raised together as one FieldValidationException, whose failed command is one of the failing
     * commands. The map is emptied. Nothing happens when it holds no errors.
     */
    public static void raiseCollectedValidationErrors(Map validationExceptionMap) throws FieldValidationException {
        if (validationExceptionMap == null || validationExceptionMap.isEmpty()) {
            return;
        }
        HashMap errorFieldInfo = new HashMap();
        AbstractCommand failedCommand = null;
        for (Object entry : validationExceptionMap.entrySet()) {
            Map.Entry commandErrors = (Map.Entry) entry;
            if (commandErrors.getValue() == null) {
                continue;
            }
            if (failedCommand == null) {
                failedCommand = (AbstractCommand) commandErrors.getKey();
            }
            errorFieldInfo.putAll((Map) commandErrors.getValue());
        }
        validationExceptionMap.clear();
        if (errorFieldInfo.isEmpty()) {
            return;
        }
        String errorMessage = ExceptionHandlerUtil.createFieldValidationErrorMessage(new FieldValidationException(null, errorFieldInfo));
        FieldValidationException fve = new FieldValidationException(errorMessage, errorFieldInfo);
        fve.setFailedCommand(failedCommand);
        throw fve;
    }
}
