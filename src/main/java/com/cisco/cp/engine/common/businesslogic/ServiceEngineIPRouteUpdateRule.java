/*
 * Keeps the static host route to a service engine's module IP in step when the engine is flagged
 * for automatic route update. It first queues an UPDATE that clears the flag. If the module IP
 * changed, it scans the device's static routes whose next-hop interface is the engine's interface.
 * A route to the new IP is kept and a route to the old IP gets a DELETE. If no route reaches the
 * new IP and neither private IP nor private mask is set, a CREATE for a /32 route is queued. All
 * changes go through assertOrModifyCommand alongside the triggering command.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;

public class ServiceEngineIPRouteUpdateRule extends BusinessLogicTask {
	private AbstractCommand command = null;

	public ServiceEngineIPRouteUpdateRule(AbstractCommand initCommand)
			throws BusinessLogicException {
		command = initCommand;
		logger
				.debug("Service Engine IP route validation rule instance created...");
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		ServiceEngine seEngine = (ServiceEngine) command.getManagedResource();
		if (CPSettings.getInstance().getCPMode(seEngine.getDevice())
				.equals(CPSettings.CPMODE.READING)) {
			return;
		}

		if (!seEngine.isAutoRouteUpdate()) {
			return;
		}

		// Reset the auto route update flag

		AbstractCommand cmd = new Command();
		// The flag is cleared on the entity itself and submitted as an UPDATE before the changeset
		// is read.
		seEngine.setAutoRouteUpdate(false);
		cmd.setManagedResource(seEngine);
		cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		assertOrModifyCommand(cmd, command);

		Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
		boolean isDatahanged = false;
		// Stays empty unless MODULEIPADDRESS is among the changes, in which case it takes that
		// change's old value.
		String oldIp = "";
		for (Changeset change : changes) {
			if ((ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId())) {
				isDatahanged = true;
				oldIp = (String) change.getOldValue();
				break;
			}

		}
		if (isDatahanged) {

			List routeList = getAllStaticRoutes(seEngine);

			boolean hasCorrectRoute = false;
			if (routeList != null && !routeList.isEmpty()) {
				for (Object obj : routeList) {
					StaticRoute sRoute = (StaticRoute) obj;
					// keep the route to the new module IP, remove the one to the old IP
					if (sRoute.getDestPrefix()
							.equals(seEngine.getModuleIPAddress())) {
						hasCorrectRoute = true;
						// A route to the current module IP already exists, so no new route will be
						// created.
						continue;
					} else if (sRoute.getDestPrefix().equals(oldIp)) {

						// The stale route to the previous module IP is queued for deletion.
						AbstractCommand cmd1 = new Command();
						cmd1.setManagedResource(sRoute);
						cmd1.setOperationType(Command.OPERATION_TYPE.DELETE);
						assertOrModifyCommand(cmd1, command);
					}
				}
			}
			if (!hasCorrectRoute) {

				// we need static route as there is no private IP
				if (seEngine.getPrivateIPAddress() == null
						&& seEngine.getPrivateIPSubnetMask() == null) {
					StaticRoute route = new StaticRoute();
					route.setDevice(seEngine.getDevice());
					route.setDestPrefix(seEngine.getModuleIPAddress());
					route.setDestMask("255.255.255.255");
					route.setNextHopIntf(seEngine.getInterfaceName());

					AbstractCommand cmd1 = new Command();
					cmd1.setManagedResource(route);
					cmd1.setOperationType(Command.OPERATION_TYPE.CREATE);
					assertOrModifyCommand(cmd1, command);
				}
			}

		}

	}

	private List getAllStaticRoutes(ServiceEngine seEngine) throws CPException {
		// HQL built by concatenation: the device OID is numeric, and the interface name is escaped
		// by toHqlLiteral before being quoted.
		String hql = "from " + StaticRoute.class.getName()
				+ " where device = " + seEngine.getDevice().getOID()
				+ " and NEXTHOPINTF = '" + toHqlLiteral(seEngine.getInterfaceName())
				+ "' and isDeleted = false";

		return ServiceAccessInterface.getInstance().Query(hql);
	}

	/**
	 * Doubles single quotes for an HQL string literal, e.g. a'b becomes a''b. Null stays null,
	 * which concatenation then renders as the text null.
	 */
	private static String toHqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
