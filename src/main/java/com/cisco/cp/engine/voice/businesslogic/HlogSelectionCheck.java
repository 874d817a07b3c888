/*
 * Rejects an SCCP phone template that puts the HLog soft key in its connected, idle or seized list
 * while HLog is disabled on the device's telephony system. runBusinessLogic queries the
 * TelephonySystem records for the template's device and uses only the first one. It returns
 * without error when there are none or when HLog is enabled. It is the template-side counterpart
 * of HlogKeyCheck, which guards the telephony side.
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

public class HlogSelectionCheck extends BusinessLogicTask {
	
	private AbstractCommand phoneTemplateCmd;
	
	public HlogSelectionCheck(AbstractCommand cmd) throws BusinessLogicException {
		phoneTemplateCmd = cmd;
    }

	@Override
	protected void runBusinessLogic() throws CPException {
		
		String errorMessageLog;
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		
		SCCPPhoneTemplate template = (SCCPPhoneTemplate)phoneTemplateCmd.getManagedResource();
		
		// Only the first result is checked, so any further TelephonySystem rows for the same
		// device have no effect here.
		List telephonyList = sInterface.Query("from " + TelephonySystem.class.getName() + " where device = " + template.getDevice().getOID() );
		
		if( null == telephonyList || telephonyList.size() == 0 )
			return;
		
		TelephonySystem telephony = (TelephonySystem)telephonyList.get(0);
		
		if( telephony != null && telephony.isEnableHlog() == false )
		{					
			List connectedList = template.getConnectedList();
			List idleList = template.getIdleList();
			List seizedList = template.getSeizedList();
			
			// && binds tighter than ||, so each null test guards only its own contains call.
			// Matching is exact, on the string "HLog".
			if( null != connectedList && connectedList.contains("HLog") || 
					null != idleList && idleList.contains("HLog") ||
					null != seizedList && seizedList.contains("HLog"))
			{
		        String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "hlognotenabled", null);
		        // The logging text is fetched separately from the localized text, which goes only
		        // into the thrown exception.
		        errorMessageLog = ExceptionHandlerUtil.getLoggingMessage("BusinessLogic_ErrorMessages", "hlognotenabled", null);
		        if (logger.isDebugEnabled())
		        	logger.error(errorMessageLog);
		        throw createBusinessLogicException(errorMessage, this.phoneTemplateCmd, null);
				
			}
		}
		
	}

}
