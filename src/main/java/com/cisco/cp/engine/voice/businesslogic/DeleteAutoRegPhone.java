/*
 * When a phone command is run outside READING mode, turns off ephone auto-registration for the
 * phone's device. It loads the device's TelephonySystem; if auto-registration is on, it clears
 * both that flag and conference creation. It then hands an UPDATE command for the system to
 * assertOrModifyCommand together with the phone command. The phone command's operation type is not
 * checked.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;

public class DeleteAutoRegPhone  extends BusinessLogicTask {

	private AbstractCommand phoneCmd;

	public DeleteAutoRegPhone(AbstractCommand cmd)
	throws BusinessLogicException {
		this.phoneCmd = cmd;
	}

	protected void runBusinessLogic() throws CPException {

		Phone phone = (Phone) phoneCmd.getManagedResource();

		if(!(CPSettings.getInstance().getCPMode(phone.getDevice()).equals(CPSettings.CPMODE.READING))){
			ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance() ;
			// Looks the system up by the device OID; only the first result is used.
			List telephonyList = sInterface.Query("from "
					+ TelephonySystem.class.getName()
					+ " where device = "+ phone.getDevice().getOID());
			// A device with no telephony system has nothing to switch off, so the rule ends
			// quietly.
			if (null == telephonyList || telephonyList.size() <= 0)
				return;
			TelephonySystem telephony = (TelephonySystem) telephonyList.get(0);

			if (telephony != null && telephony.isAutoRegEphone()) {
				telephony.setAutoRegEphone(false);
				telephony.setCnfCreation(false);
				// The flag changes above reach the batch only through this UPDATE command.
				AbstractCommand command = new Command();
				command.setManagedResource(telephony);
				command.setOperationType(Command.OPERATION_TYPE.UPDATE);
				assertOrModifyCommand(command,phoneCmd);
			}
		}
	}
}
