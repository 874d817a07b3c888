/*
 * Queues creation of a night service code for a device when a night service of a type other than 4
 * is processed. runBusinessLogic first loads the device's commands into commandList, which
 * createNightServiceCode then searches. Outside READING mode, the code checks for any stored
 * type-4 night service on the device. If there is none, and no queued command already carries code
 * *1234 for that device, it asserts a CREATE command for a new NightServiceCode with that code.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.NightServiceCode;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class NightServiceCodeCreate extends BusinessLogicTask {
	
	private static final CPLogger cpLogger = new CPLogger(NightServiceCodeCreate.class.getName());
	private AbstractCommand nightServiceCmd;
	AbstractCommand cmd = null;
	AbstractCommand[] commands = null;
	
 	public NightServiceCodeCreate(AbstractCommand templateCommand) throws BusinessLogicException{
		this.nightServiceCmd = templateCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		NightService nightService = (NightService)nightServiceCmd.getManagedResource();
		// This must run before createNightServiceCode, because that method searches this list for
		// a matching command.
		commandList = getAllCommands(nightService.getDevice());
		createNightServiceCode(nightService);	
		
	}
	private void createNightServiceCode(NightService nightService) throws CPException{
		if(!CPSettings.getInstance().getCPMode(nightService.getDevice()).equals(CPSettings.CPMODE.READING) && nightService.getNightServiceType() != 4 ){
			try{
				ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
				CPNetworkEntity dev = nightService.getDevice();
				// Any stored night service of type 4 on this device stops creation.
				List rsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 4 and device = "+dev.getOID());
				if(rsList.size() == 0){
					NightServiceCode nsc = new NightServiceCode();
					nsc.setDevice(dev);
					nsc.setNightServiceType(4);
					nsc.setCode("*1234");
					int i;
					int length = commandList.size();
					boolean codeCmdPresent = false;
					AbstractCommand cmd = null;
					NightServiceCode nsCode = null;
					Command cmdNsc = new Command();
					cmdNsc.setManagedResource(nsc);
					cmdNsc.setOperationType(Command.OPERATION_TYPE.CREATE);
					// The CREATE command is built and kept in the commands field even when a
					// matching queued command means it is never asserted.
					commands = new Command[1]; 
					commands[0] = cmdNsc;
					// skip creation if a command for the same code on this device is already queued
					for (i = 0; i < length; i++) {
						cmd = commandList.get(i);
						if (cmd.getManagedResource() instanceof NightServiceCode) {
							nsCode = (NightServiceCode)cmd.getManagedResource();
							// Devices are compared by the int value of their OIDs, so two distinct
							// OID objects with equal numbers count as the same device.
							if(nsCode.getDevice().getOID().intValue() == dev.getOID().intValue() && nsCode.getCode().equals("*1234")) {
								codeCmdPresent = true;
								break;
							}
						}
					}
					if (!codeCmdPresent) {
						assertOrModifyCommand(cmdNsc, null);
					}
				}
				
			}catch(Exception any){
				cpLogger.error("Error creating  NightServiceCode:" + any.toString());
				any.printStackTrace();
				throw new RuntimeException("Error creating NightServiceCode");
			}
		}
	}	
}
