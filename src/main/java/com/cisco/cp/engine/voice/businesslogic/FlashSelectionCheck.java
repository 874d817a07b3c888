/*
 * Rejects an SCCP phone template that puts "Flash" among its connected keys while flash is
 * disabled on the device's telephony system. runBusinessLogic looks up the telephony system by the
 * template's device OID and uses only the first row. If there is no row, a null entry, or flash is
 * enabled, the template passes. Otherwise the error text is loaded in two forms, a localized
 * message for the exception and a logging message for the log.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class FlashSelectionCheck extends BusinessLogicTask {
	private AbstractCommand phoneTemplateCmd;

	/**
	 * This is a rule to check flashkey enabling in a template while flash is disabled in telephony 
	 * @param cmd,request command
	 * @throws BusinessLogicException
	 */
	public FlashSelectionCheck(AbstractCommand cmd) throws BusinessLogicException { 
		phoneTemplateCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException { 
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		SCCPPhoneTemplate template = (SCCPPhoneTemplate) phoneTemplateCmd.getManagedResource();
		// This query has no isDeleted filter, unlike the template queries, so the first row
		// returned is used whatever its state.
		List telephonyList = sInterface.Query("from " + TelephonySystem.class.getName()+" where device = "+template.getDevice().getOID());
		if(null != telephonyList && telephonyList.size() > 0){
			TelephonySystem telephony = (TelephonySystem)telephonyList.get(0);
			// isEnableFlash being true lets any key list through; the key list is checked only
			// when flash is off.
			if(telephony != null && !telephony.isEnableFlash()){
				List connectedList = template.getConnectedList();
				/*If connectedList contains flash key and if telephony does not have flash enabled*/
				if (null != connectedList && connectedList.contains("Flash")) { 
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"flashnotenabled", null); 
					// The same flashnotenabled key is read twice, once localized for the user and
					// once as the logging form.
					String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
							"BusinessLogic_ErrorMessages",
							"flashnotenabled", null);
					if(logger.isDebugEnabled()) {
						logger.error(errorMessageLog);
					}
					throw createBusinessLogicException(errorMessage,
							phoneTemplateCmd, null);
				}
			}
		}
	}
}
