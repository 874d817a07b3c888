package com.cisco.cp.engine.businesslogic.impl;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicProcessor;
import com.cisco.cp.engine.exception.CPRuleEngineException;

import java.util.ArrayList;
import java.util.List;

/**
 * The class creates BusinessLogicProcessor with no rule packages. It is meant to serve purpose of "De facto"
 * BusinessLogicProcessor for the cases where we are sure no business rules have to be added.
 */
public final class FrameworkBusinessLogicProcessorImpl implements BusinessLogicProcessor {

    private static FrameworkBusinessLogicProcessorImpl instance = null;

    /**
     * Empty private constructor.
     */
    private FrameworkBusinessLogicProcessorImpl() {

    }

    /**
     * Returns same instance for every call.
     * 
     * @return Instance of this class.
     */
    public static FrameworkBusinessLogicProcessorImpl getInstance() {
        // Unsynchronized fast path; only calls made before the instance exists enter the
        // synchronized method.
        if (instance == null) {
            return getInstanceSync();
        }

        return instance;
    }

    private static synchronized FrameworkBusinessLogicProcessorImpl getInstanceSync() {
        // Checked again under the lock so that concurrent first callers still get a single
        // instance.
        if (instance == null) {
            instance = new FrameworkBusinessLogicProcessorImpl();
        }

        return instance;
    }

    @Override
    public List<org.drools.rule.Package> getRulePackages() throws CPRuleEngineException {
        // A new empty list on every call, so no rule packages are ever contributed.
        return new ArrayList<org.drools.rule.Package>(0);
    }

}
