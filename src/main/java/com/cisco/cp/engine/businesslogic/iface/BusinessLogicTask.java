/*
 * Base class for business rules that read and change the rule engine's working set of commands. A
 * subclass implements runBusinessLogic, which runs through executeBusinessLogicTask. It uses the
 * assert helpers to put commands into the engine, and these also refresh commandList from the
 * engine for the affected device. Commands are stamped with exception context (layer, parent
 * command, rule name) before the engine sees them. Lookup by managed resource always queries the
 * engine directly rather than the cached list.
 */
package com.cisco.cp.engine.businesslogic.iface;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ExceptionSupporter;
import com.cisco.cp.engine.ruleengine.factory.CPRuleEngineFactory;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public abstract class BusinessLogicTask {

	protected CPLogger logger = null;
	//contains the current list of all the commands, refreshed from the rule engine by the 
	//inbuilt modification functions
	protected List<AbstractCommand> commandList = null;
	/**
	 * Holds commands and serves every query in this class; it comes from CPRuleEngineFactory
	 * unless the three-argument constructor injects it.
	 */
	private CPRuleEngine ruleEngine = null;
	
	/**
	 * commandList stays null until an assert helper runs or a subclass fills it.
	 */
	protected BusinessLogicTask() throws BusinessLogicException {
		this.logger = new CPLogger("com.cisco.cp.engine.common.businesslogic");
		this.ruleEngine = CPRuleEngineFactory.getCPRuleEngine();
	}

	/**
	 * The supplied logger is not used; a default logger is always created.
	 */
	protected BusinessLogicTask(CPLogger logger) throws BusinessLogicException {
		this.logger = new CPLogger("com.cisco.cp.engine.common.businesslogic");
		this.ruleEngine = CPRuleEngineFactory.getCPRuleEngine();
	}

	/**
	 * Any failure from the engine, checked or not, is logged and rethrown as a
	 * BusinessLogicException whose localized message names this rule through getRuleName.
	 */
	protected List<AbstractCommand> getAllCommands(CPNetworkEntity cpne) throws CPException {
		try {
			return ruleEngine.getAllCommands(cpne);
		} catch (Exception exp) {

			logger.debug("Exception in Business Logic constructor", exp.getCause());
			String blErrorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					"erroroninstantiatingbusinesslogic", new String[] { this.getRuleName() });
			throw new BusinessLogicException(blErrorMessage, exp);
		}

	}

	/**
	 * Lets a caller inject the list and engine directly; a null logger falls back to the default
	 * category, while a null engine is stored as given.
	 */
	protected BusinessLogicTask(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {

		if (cpLogger == null) {
			logger = new CPLogger("com.cisco.cp.engine.common.businesslogic");
		} else {
			logger = cpLogger;
		}

		commandList = cmdList;
		ruleEngine = cpRuleEngine;
	}

	/**
	 * Layer 2 and the rule name let exception handling attribute a failure to this rule and to the
	 * command that led to it.
	 */
	private ExceptionSupporter createExceptionSupport(AbstractCommand parentCommand) {
		ExceptionSupporter exSupport = new ExceptionSupporter();
		exSupport.setCommandProcessingLayer(2);
		exSupport.setParentCommand(parentCommand);
		exSupport.setRuleName(getRuleName());

		return exSupport;
	}

	/**
	 * The exception context must be set before the engine receives the command. Afterwards
	 * commandList is replaced with the engine's full list for the command's device, not only the
	 * commands this rule added.
	 */
	protected void assertOrModifyCommand(AbstractCommand cmd, AbstractCommand parentCommand) throws CPException {
		cmd.setExSupport(createExceptionSupport(parentCommand));

		ruleEngine.assertOrModifyCommand(cmd);
		this.commandList = ruleEngine.getAllCommands(cmd.getManagedResource().getDevice());
	}

	/**
	 * cmdList must be non-empty, because the refresh reads the device from element 0. The
	 * refreshed list covers only that first command's device, even if later commands belong to
	 * another device.
	 */
	protected void assertOrModifyCommands(List<AbstractCommand> cmdList, AbstractCommand parentCommand)
			throws CPException {
		for (AbstractCommand cmd : cmdList) {
			cmd.setExSupport(createExceptionSupport(parentCommand));
		}

		ruleEngine.assertOrModifyCommands(cmdList);
		this.commandList = ruleEngine.getAllCommands(cmdList.get(0).getManagedResource().getDevice());
	}
	/** The method runs the business logic. */
	public final void executeBusinessLogicTask() throws CPException {
		// Because this method is final, subclasses plug in only through runBusinessLogic. If that
		// method throws, the end line is not logged and the exception reaches the caller
		// unchanged.
		logger.debug(this.getClass().getCanonicalName() + ".executeBusinessLogicTask: start");
		runBusinessLogic();
		logger.debug(this.getClass().getCanonicalName() + ".executeBusinessLogicTask: end");
	}

	/** concrete business logic implementations have to define this accordingly. */
	protected abstract void runBusinessLogic() throws CPException;

	/** concrete business logic implementations need not override this. */
	public String getRuleName() {
		// A subclass named LoopbackRule, for example, reports "LoopbackRule"; this name goes into
		// exception context and error messages.
		return this.getClass().getSimpleName();
	}

	protected BusinessLogicException createBusinessLogicException(String errorMessage, AbstractCommand command,
			Exception cause) {
		return ExceptionHandlerUtil.createBusinessLogicException(getRuleName(), errorMessage, command, cause);
	}

	/**
	 * A null command gives null without touching the engine; otherwise the lookup uses the
	 * command's managed resource.
	 */
	public AbstractCommand getCommandProcessingSameManagedResource(AbstractCommand command) throws CPException {

		if (command == null) {
			return null;
		}
		return getCommandOfManagedResourceAlreadyPresentInRuleList(command.getManagedResource());
	}

	/**
	 * 
	 * @param resource
	 * @return Returns the command for the supplied ManagedResource
	 * @throws CPException
	 */
	public AbstractCommand getCommandOfManagedResourceAlreadyPresentInRuleList(ManagedResource resource)
			throws CPException {
		if (resource == null) {
			return null;
		}
		AbstractCommand availableCommand = null;
		// Queries the engine afresh for the resource's device, so commands asserted since the last
		// refresh of commandList are also found.
		List<AbstractCommand> commands = this.ruleEngine.getAllCommands(resource.getDevice());

		for (AbstractCommand absCmd : commands) {
			Integer oid = absCmd.getManagedResource().getOID();
			// Resources match by OID within one class (each table numbers its own OIDs). When both
			// OIDs are null they match by hashCode instead, and an OID on only one side never matches.
			if (oid != null && oid.equals(resource.getOID())
					&& (resource.getClass().isInstance(absCmd.getManagedResource()) || absCmd.getManagedResource().getClass().isInstance(resource))) {
				availableCommand = absCmd;
				break;
			} else if (null == oid && null == resource.getOID()) {

				if (absCmd.getManagedResource().hashCode() == resource.hashCode()) {
					availableCommand = absCmd;
					break;
				}
			}
		}
		// The first matching command in the engine's order is returned, or null when none matches.
		return availableCommand;
	}



}
