/*
 * Makes sure auto-reg-ephone is on in the telephony system of a CMESRST device. Nothing happens
 * when the resource is null or the device is in reading mode. Otherwise it loads the first
 * non-deleted TelephonySystem for the device and rejects the command with a localized error when
 * that system is not configured, unless the mode changed from CUCME to CUCME-as-SRST. If the flag
 * is off, it sets the flag and hands an UPDATE command for the telephony system to
 * assertOrModifyCommand.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;

/**
 * Business logic task that enables auto-reg-ephone under telephony-service
 * for a CMESRST device.
 */
public class TelephonyAutoRegPhoneEnableRule extends BusinessLogicTask {

	private AbstractCommand cmesrstCmd;

	/**
	 * Constructor.
	 * 
	 * @param cmd
	 * @throws BusinessLogicException
	 */
	public TelephonyAutoRegPhoneEnableRule(AbstractCommand cmd) throws BusinessLogicException {
		cmesrstCmd = cmd;
		
		
	}

	protected void runBusinessLogic() throws CPException {
		TelephonySystem telephony;
		AbstractCommand internalCommand = null;

		
		// The cast assumes the managed resource is a CMESRST; any other type throws
		// ClassCastException.
		CMESRST cmesrst = (CMESRST)cmesrstCmd.getManagedResource();


		if(null == cmesrst) {
			return;
		}

		//Nothing to do while the device configuration is being read
		CPSettings cpSettings = CPSettings.getInstance();
		if(cpSettings.getCPMode(cmesrst.getDevice()).equals(CPSettings.CPMODE.READING))
			return;

		ServiceAccessInterface sai = ServiceAccessInterface.getInstance();
		String query = " from " + TelephonySystem.class.getName() + " where isDeleted = "+false+" and device = "+cmesrst.getDevice().getOID();
		List list = sai.Query(query);

		// Only the first matching telephony system is used; a null or empty result makes the task
		// a no-op.
		if(null != list && list.size() > 0)
		{
			telephony = (TelephonySystem)list.get(0);
			boolean srst = false;
			UCFeaturesUtil utilInstance = UCFeaturesUtil.getInstance();
			srst = utilInstance.isModeChangedFromCUCMEtoCUCMEAsSRST(cmesrst.getDevice());
			
			// Any one of these counts as unconfigured: a null source IP address, zero max phones
			// or zero max extensions.
			if((telephony.getSourceIPAddress() == null) || (telephony.getMaxPhones() == 0) || (telephony.getMaxExtensions() == 0))
			{
				// A mode change from CUCME to CUCME as SRST lets an incomplete configuration
				// through, so the flag can still be enabled.
				if(!srst ){
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","telephonynotconfigured",null);
					throw createBusinessLogicException(errorMessage, cmesrstCmd,null);
				}
			}
			
			
			if(!telephony.isAutoRegEphone())
			{
				logger.debug("TelephonyAutoRegPhoneEnableRule.runBusinessLogic: Enabling auto-reg-ephone under telephony-service.");
				// The flag is set on the loaded object, and the UPDATE command built next carries
				// it as its managed resource.
				telephony.setAutoRegEphone(true);

				//update command for the telephony system
				internalCommand = null;
				internalCommand = new Command();
				internalCommand.setManagedResource(telephony);
				internalCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
				assertOrModifyCommand(internalCommand, null);
			}
		}

		

	}


	
}
