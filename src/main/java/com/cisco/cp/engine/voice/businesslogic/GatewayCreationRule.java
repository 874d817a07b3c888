/*
 * Checks and prepares the creation of a gateway. If the managed gateway is present, the device's
 * unified communications features are loaded. When they list some configured features but not
 * feature 5, the request is rejected. The method then returns early when the device's mode is
 * READING. For a CREATE, it looks up a gateway already stored for the device. If the protocol type
 * moves between 1 and either 2 or 3, it queues an internal DELETE command for the stored gateway
 * through assertOrModifyCommands.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.ArrayList;
import java.util.List;

public class GatewayCreationRule extends BusinessLogicTask {
	private AbstractCommand gatewayModeCmd;

	/**
	 * This is a rule to check valid device configuration for doing gateway configuration.
	 * @param cmd,request command
	 * @throws BusinessLogicException
	 */
	public GatewayCreationRule(AbstractCommand cmd) throws BusinessLogicException { 
		gatewayModeCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException { 
		Gateway gw=(Gateway)gatewayModeCmd.getManagedResource();
		if(null != gw)
		{
			// getUCFeaturesFromDB may return null, and in that case the feature check is skipped.
			UnifiedCommunicationsFeatures ucFeatures = UCFeaturesUtil.getInstance().getUCFeaturesFromDB(gw.getDevice());
			//if features are configured in the device but feature 5 is not among them, error out
			if(null != ucFeatures && !ucFeatures.getConfiguredFeatures().contains(5) && ucFeatures.getConfiguredFeatures().size() > 0){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "invalidmodeforgateway", null);
				String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("BusinessLogic_ErrorMessages", "invalidmodeforgateway", null);
				if(logger.isDebugEnabled()){
				logger.error(errorMessageLog);
				}
				throw createBusinessLogicException(errorMessage,
						gatewayModeCmd, null);
			}
		}
		// This return comes after the feature check, so READING mode still validates but never
		// builds internal commands.
		if(CPSettings.getInstance().getCPMode(gatewayModeCmd.getManagedResource().getDevice()).equals(CPSettings.CPMODE.READING)){
			return;
		}
		// Update and delete requests stop here; only a CREATE compares protocols with the stored
		// gateway.
		if(gatewayModeCmd.getOperationType()==Command.OPERATION_TYPE.CREATE)
		{
		AbstractCommand internalCmd = null;
		List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
		Gateway gateWay = (Gateway) gatewayModeCmd.getManagedResource();
		// Only the first gateway found for the device OID is compared with the incoming one.
		List gwList = ServiceAccessInterface.getInstance().Query(
				" from Gateway as gw where gw.device =  "
				+ gateWay.getDevice().getOID());
    
		if (gwList != null && gwList.size() > 0) {//Gateway Already present  
			Gateway gwFromDB=(Gateway)gwList.get(0);
			// For example, old 2 and new 1 queue a delete, and old 1 and new 3 queue a delete. Old
			// 2 and new 3, or old and new equal, queue nothing.
			int oldProtocol=gwFromDB.getProtocolType();
			int newProtocol=gw.getProtocolType();
			/*
			 * A protocol change from 2 or 3 to 1, or from 1 to 2 or 3,
			 * issues a delete command for the gateway stored in the DB
			 */
			if(((oldProtocol==2 || oldProtocol==3) && newProtocol==1)
				||(oldProtocol==1 && (newProtocol==2 || newProtocol==3)))
			{
				internalCmd = new Command();
				// The stored gateway takes the new protocol type before it is wrapped in the
				// DELETE command, so the command carries the updated in-memory object.
				gwFromDB.setProtocolType(newProtocol);
				internalCmd.setManagedResource(gwFromDB);
				internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				internalCmds.add(internalCmd);			
				// The list always holds exactly one DELETE command when this runs; the second
				// argument is passed as null.
				assertOrModifyCommands(internalCmds, null);
			}
		}
	}
	}
}
