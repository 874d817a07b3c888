/*
 * Removes the extra slot records that belong to a multi-slot call park. When the park's slot count
 * is positive, it queries all non-deleted parks with the same name on the same device. It queues a
 * DELETE command for each one except the park itself and submits them as a single batch.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CallParking;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.ArrayList;
import java.util.List;

public class ParkSlotDeletionRule extends BusinessLogicTask
{

	private AbstractCommand command = null;

	public ParkSlotDeletionRule(AbstractCommand cmd)
	throws BusinessLogicException {

		this.command = cmd;
	}

	@Override
	protected void runBusinessLogic()
	throws CPException {
		logger.debug("ParkSlotCreationRule:runBusinessLogic: for managed resource " + this.command.getManagedResource().getClass().getCanonicalName());
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		CallParking cpark = (CallParking)this.command.getManagedResource();
		if(cpark.getNoOfSlots().intValue() > 0)
		{
			// Single quotes in the name are doubled to keep the HQL literal intact. Results come
			// back in descending slot-number order, which becomes the order of the delete
			// commands.
			List list = sIface.Query("from CallParking as cpark where cpark.callparkname = '" +
					cpark.getCallparkname().replace("'", "''") +
					"' and cpark.isDeleted=false and cpark.device.OID = " + cpark.getDevice().getOID()+
					" order by cpark.parkSlotNumber.number desc");

			AbstractCommand internalCmd = null;
			List internalCmds = new ArrayList();

			for(int i=0;i < list.size(); i++)
			{
				CallParking cp = (CallParking)list.get(i);
				// Compares OIDs so that the park named in the command is not deleted by this rule.
				if(cp.getOID().intValue() != cpark.getOID().intValue())
				{

					// Setting zero slots keeps each sibling from being treated as a multi-slot
					// park if this rule runs for its delete command.
					cp.setNoOfSlots(new Integer(0));
					internalCmd = new Command();
					internalCmd.setManagedResource(cp);
					internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
					internalCmds.add(internalCmd);
				}
			}
			if(!internalCmds.isEmpty())
				assertOrModifyCommands(internalCmds,null);

		}

	}
}
