/*
 * Marks a rule-engine task as a business logic processor.
 */
package com.cisco.cp.engine.businesslogic.iface;

import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;

public interface BusinessLogicProcessor extends CPRuleEngineTask {
}
