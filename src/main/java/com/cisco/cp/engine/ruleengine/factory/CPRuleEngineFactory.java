package com.cisco.cp.engine.ruleengine.factory;

import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.ruleengine.impl.CPRuleEngineImpl;

/* Datamodel Framework::CPRuleEngineFactory
 *
 * This class acts as a factory pattern for RuleEngine implementation.
 */
public final class CPRuleEngineFactory {
    /**
     * Private constructor: the class only offers the static lookup.
     */
    private CPRuleEngineFactory() {
    }

    /**
     * Returns the implementation of the Rule Engine.
     */
    public static CPRuleEngine getCPRuleEngine() {
        return CPRuleEngineImpl.getInstance();
    }
}
