/*
 * Caps the number of CorCustom entries a device may have at 64 when a create command is checked.
 * It counts the device's stored CorCustom rows with an HQL count query. It then adjusts that count
 * for the device's pending CorCustom commands, adding one for each create and subtracting one for
 * each delete. If the total passes 64, it throws a business logic exception. Devices in READING
 * mode are skipped.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CorCustom;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

public class CorCustomRule extends BusinessLogicTask {

	/**
	 * The command under validation, whose managed resource is cast to CorCustom without a check,
	 * so it must be one.
	 */
	private AbstractCommand command = null;

	public CorCustomRule(AbstractCommand cmd)
			throws BusinessLogicException {
		this.command = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		logger.debug("CorCustomRule.runBusinessLogic:->");

		CorCustom corCustom = (CorCustom) this.command.getManagedResource();
		CPNetworkEntity device = corCustom.getDevice();
		
		// In READING mode the method returns at once, so no limit is enforced and the pending
		// commands are not loaded.
		if (CPSettings.getInstance().getCPMode(device).
				equals(CPSettings.CPMODE.READING))
			return;
		
		//Get all the pending commands for this device
		commandList = getAllCommands(device);

		// Only creations are limited; a delete or any other operation passes without counting.
		if (this.command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			int numOfCorCustom = 0;
			// Get number of all the cor customs for this device
			String hql = "SELECT count(*) FROM CorCustom WHERE DEVICEID="
					+ device.getOID();
			List query = CounterPointDBDAO.executeQueryInCurrentSession(hql);
			if((query != null) && query.size()>0){
				// HQL count(*) comes back as a Long; if the query returns nothing, the stored
				// count stays 0.
				numOfCorCustom = ((Long)query.get(0)).intValue();
			}

			if (commandList != null) {

				ManagedResource managedResource = null;
				// This local shadows the field, which is why the exception below must use
				// this.command.
				AbstractCommand command = null;
				for (int i = 0; i < commandList.size(); i++) {
					command = commandList.get(i);
					managedResource = command.getManagedResource();
					if (managedResource instanceof CorCustom) {
						if (command.getOperationType() == Command.OPERATION_TYPE.CREATE)
							numOfCorCustom++;
						else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE)
							numOfCorCustom--;
					}
				}
			}
			// Example: 60 stored rows, 5 pending creates and 1 pending delete give 64, which
			// passes; one more pending create makes 65 and throws.
			if (numOfCorCustom > 64) {
				throw createBusinessLogicException("Only 64 cor customs are allowed on device.",
							this.command, null);
			}
		}
		logger.debug("CorCustomRule.runBusinessLogic:<-");
	}
}
