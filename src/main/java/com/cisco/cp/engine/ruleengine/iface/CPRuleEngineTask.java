package com.cisco.cp.engine.ruleengine.iface;

import com.cisco.cp.engine.exception.CPRuleEngineException;

import java.util.List;

/**
 * Interface used to access rule packages.
 * 
 */

public interface CPRuleEngineTask {
    /**
     * Getter for a list of rule packages.
     */
    public abstract List<org.drools.rule.Package> getRulePackages() throws CPRuleEngineException;
}
