/*
 * Rejects a service engine whose module IP is already assigned to another non-deleted service
 * engine on the same device. It returns in READING mode. Otherwise it queries the other engines
 * and throws on the first exact string match, naming the engine that already holds the address.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class ServiceEngineModuleIPAddressOverlapRule extends
		BusinessLogicTask {
	private AbstractCommand command = null;

	public ServiceEngineModuleIPAddressOverlapRule(AbstractCommand initCommand)
			throws BusinessLogicException {
		command = initCommand;
		logger
				.debug("Service Engine IP address validation rule instance created...");
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		ServiceEngine seEngine = (ServiceEngine) command.getManagedResource();
		if (CPSettings.getInstance().getCPMode(seEngine.getDevice())
				.equals(CPSettings.CPMODE.READING)) {
			return;
		}
		List allServiceEngines = getAllServiceEngine(seEngine);

		if (allServiceEngines == null || allServiceEngines.isEmpty()) {
			return;
		}
		for (Object obj : allServiceEngines) {
			ServiceEngine se = (ServiceEngine) obj;
			// Compared as plain strings; if this engine's module IP is null, equals returns false
			// and no error is raised.
			if (se.getModuleIPAddress().equals(seEngine.getModuleIPAddress())) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"moduleipalreadyassignedtoanothermodule",
						new Object[] { se.getModuleIPAddress(),
								se.getServiceEngineName() });
				throw createBusinessLogicException(errorMessage, command, null);

			}
		}
	}

	private List getAllServiceEngine(ServiceEngine seEngine)
			throws CPException {
		// Excludes this engine's own OID and engines without a module IP, so an engine is never
		// compared with itself.
		String hql = "from " + ServiceEngine.class.getName()
				+ " where device = " + seEngine.getDevice().getOID()
				+ " and OID != " + seEngine.getOID()
				+ " and MODULEIPADDRESS != null "
				+ " and isDeleted = false";

		return ServiceAccessInterface.getInstance().Query(hql);
	}
}
