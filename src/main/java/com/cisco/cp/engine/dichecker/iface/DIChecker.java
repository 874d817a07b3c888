package com.cisco.cp.engine.dichecker.iface;

import com.cisco.cp.engine.ruleengine.iface.CPRuleEngineTask;

/**
 * This interface defines the CP integrity checker behavior. The methods of this interface are used by the CP rule engine implementation to access
 * the DI checker module.
 * 
 * This interface extends the CPRuleEngineTask interface. CPRuleEngineTask is the generic interface defining the API for CP rule package loaders.
 */
public interface DIChecker extends CPRuleEngineTask 
{


}
