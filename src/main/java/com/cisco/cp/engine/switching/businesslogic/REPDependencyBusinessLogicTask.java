/*
 * Validates a command whose managed resource is a REPPort before it runs, unless the device is in
 * READING mode. The REP port's underlying Port must have port type 1 and administrative mode 1,
 * must not belong to an EtherChannel on the device, and must not carry one specific
 * backplane-member description. runBusinessLogic gathers these checks into one message and throws
 * a localized business logic exception if any failed. getEtherChannelForPort supplies the
 * EtherChannel lookup through the service access singleton.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.switching.port.datamodel.REPPort;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class REPDependencyBusinessLogicTask extends BusinessLogicTask {
	/**
	 * Command being checked; only the single-command constructor stores it.
	 */
	private AbstractCommand repCmd = null;
	private String isDelnDevQuery = null;
	private ServiceAccessInterface sInterface = ServiceAccessInterface
			.getInstance();

	/**
	 * Constructor
	 * 
	 * @param vCmd
	 * @throws BusinessLogicException
	 */
	public REPDependencyBusinessLogicTask(AbstractCommand vCmd)
			throws BusinessLogicException {
		repCmd = vCmd;
	}

	@SuppressWarnings("unused")
	public REPDependencyBusinessLogicTask(CPLogger logger)
			throws BusinessLogicException {
		super(logger);

	}

	/**
	 * Constructor - having CPlogger , AbstractCommand List, CPRuleEngine
	 * 
	 * @param cpLog
	 * @param cmdList
	 * @param cpRuleEngine
	 */
	public REPDependencyBusinessLogicTask(CPLogger cpLog,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, cmdList, cpRuleEngine);

	}

	/**
	 * Actual implementation for REPPort
	 */
	@Override
	protected void runBusinessLogic() throws CPException {

		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ repCmd.getManagedResource().getClass().getCanonicalName());
		}

		// The cast assumes the command carries a REPPort; any other resource type fails here with
		// a ClassCastException.
		REPPort repPort = (REPPort) repCmd.getManagedResource();

		// Check business logic only when the device is not in reading mode
		if (!CPSettings
				.getInstance()
				.getCPMode(repPort.getDevice())
				.equals(com.cisco.cp.engine.util.CPSettings.CPMODE.READING)) {
			Port port = repPort.getRepPort();
			// With no underlying port, none of the checks run and the command passes.
			if (port != null) {
				// Each failing check overwrites errorMsg, so when several fail only the last one's
				// message is reported; an empty string means every check passed.
				String errorMsg = "";
				if (port.getPortType() != 1) {
					errorMsg = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulerepporttype",
							new Object[] { port.getInterfaceName() });
				}
				if (port.getAdministrativeMode() != 1) {
					errorMsg = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulerepadminmode",
							new Object[] { port.getInterfaceName() });
				}

				// Check for port being part of a etherchannel
				int etherChannelNumber = getEtherChannelForPort(repPort
						.getDevice().getOID(), port.getInterfaceName());
				if (etherChannelNumber != 0) {
					errorMsg = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulerepportinec", new Object[] {
									port.getInterfaceName(), etherChannelNumber });
				}

				// Compares against the exact description text; any other description, or none,
				// passes this check.
				if ((port.getDescription() != null)  && (port.getDescription().equals("Member of internal backplane interface Port-channel48. Use caution while changing the configuration"))) {
					String intName = port.getInterfaceName();
					errorMsg = ExceptionHandlerUtil
					.getL10NMessage("BusinessLogic_ErrorMessages",
							"businessruleportmodificationwanapum",
							new Object[] { intName });
				}

				if (!errorMsg.equals("")) {
					logger.error(errorMsg);
					throw createBusinessLogicException(errorMsg, repCmd, null);
				}

			}

		}
	}

	/**
	 * Get the etherchannel number for a particular device and port combination
	 * 
	 * @param deviceOID
	 * @param interfaceName
	 * @return etherChannelNumber (int)
	 * @throws CPException
	 */
	private int getEtherChannelForPort(Integer deviceOID, String interfaceName)
			throws CPException {
		int etherChannelNumber = 0;
		PortAssociation portAsso;

		// Stored in a field but only used to build the query on the next line.
		isDelnDevQuery = " where isDeleted=false and device=" + deviceOID;
		String hql = "from " + EtherChannel.class.getName() + isDelnDevQuery;

		@SuppressWarnings("unchecked")
		List<EtherChannel> hqlListEther = sInterface.Query(hql);
		Iterator listEther = hqlListEther.iterator();

		// Returns the group number of the first EtherChannel whose port associations include a
		// port with this interface name, and 0 when nothing matches. Calling equals on the
		// argument means a stored port with a null interface name simply does not match.
		while (listEther.hasNext()) {

			EtherChannel etherChannel = (EtherChannel) listEther.next();
			Set portAssociations = etherChannel.getPortAssociation();
			Iterator setPortAssoc = portAssociations.iterator();
			while (setPortAssoc.hasNext()) {
				portAsso = (PortAssociation) setPortAssoc.next();
				Port ethPort = portAsso.getPort();
				if (interfaceName.equals(ethPort.getInterfaceName())) {
					etherChannelNumber = etherChannel.getGroupNo();
					return etherChannelNumber;

				}

			}

		}
		return etherChannelNumber;

	}

}
