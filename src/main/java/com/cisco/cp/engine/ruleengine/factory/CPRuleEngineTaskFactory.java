/*
 * Builds the list of rule engine tasks in a fixed order: a CPValidatorImpl, a
 * ValidationCollectionImpl, a FrameworkDICheckerImpl and a FrameworkBusinessLogicProcessorImpl.
 */
package com.cisco.cp.engine.ruleengine.factory;

import com.cisco.cp.engine.businesslogic.impl.FrameworkBusinessLogicProcessorImpl;
import com.cisco.cp.engine.dichecker.impl.FrameworkDICheckerImpl;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;
import com.cisco.cp.engine.validationcollection.impl.ValidationCollectionImpl;
import com.cisco.cp.engine.validator.impl.CPValidatorImpl;

import java.util.ArrayList;
import java.util.List;

/* Datamodel Framework::CPRuleEngineTaskFactory
 *
 * This class acts as a factory pattern for RuleEngine Task implementation.
 */
public final class CPRuleEngineTaskFactory {
    private CPRuleEngineTaskFactory() {
    }

    /**
     * Returns the list of Rule engine implementations.
     */
    public static List<CPRuleEngineTask> getRuleEngineTasks() {
        // A new list is built on each call. The first two tasks are fresh instances, while the
        // last two come from getInstance and may be shared across callers. The order of the add
        // calls sets the list order.
        List<CPRuleEngineTask> tasks = new ArrayList<CPRuleEngineTask>();
        tasks.add(new CPValidatorImpl());
        tasks.add(new ValidationCollectionImpl());
        tasks.add(FrameworkDICheckerImpl.getInstance());
        tasks.add(FrameworkBusinessLogicProcessorImpl.getInstance());
        return tasks;
    }
}
