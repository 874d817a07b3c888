package com.cisco.cp.engine.validationcollection.impl;

import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPRuleUtil;
import com.cisco.cp.engine.validationcollection.iface.ValidationCollector;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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
}
