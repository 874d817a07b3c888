package com.cisco.cp.engine.ruleengine.iface;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPRuleEngineException;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * CPRuleEngine is the interface for management engine rule engine.
 * 
 */

public interface CPRuleEngine {
    /**
     * Causes a rete network to be built for the passed device.
     */
    public abstract void prepare(CPNetworkEntity device) throws CPRuleEngineException;

    /**
     * removes rete network for the passed device
     */
    public abstract void reset(CPNetworkEntity device) throws CPRuleEngineException;

    /**
     * Fires all the loaded rules in the rule base for the passed command.
     */
    public abstract void assertOrModifyCommand(AbstractCommand command) throws CPException;

    /**
     * Fires all the loaded rules in the rule base for each passed command.
     */
    public abstract void assertOrModifyCommands(AbstractCommand[] commands) throws CPException;

    /**
     * Fires all the loaded rules in the rule base for each passed command.
     */
    public abstract void assertOrModifyCommands(List<AbstractCommand> commandList) throws CPException;

    /**
     * Gets all the commands stored in working memory
     */
    public abstract List<AbstractCommand> getAllCommands(CPNetworkEntity device) throws CPException;
}
