package com.cisco.cp.engine.validationcollection.iface;

import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;

/**
 * application interface for the validation collection process
 *
 */
public interface ValidationCollector extends CPRuleEngineTask {
}
