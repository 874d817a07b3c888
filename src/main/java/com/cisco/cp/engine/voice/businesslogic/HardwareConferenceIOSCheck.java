/*
 * Rejects ad hoc conference commands on this device. When the command's managed resource is a
 * non-null AdHocConference, runBusinessLogic always throws a BusinessLogicException whose
 * localized message carries the device's IOS version. A null resource passes without error.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;

public class HardwareConferenceIOSCheck extends BusinessLogicTask {

	private AbstractCommand adhocConfCmd = null;
	
	public HardwareConferenceIOSCheck(AbstractCommand cmd) throws BusinessLogicException {
		super();
		adhocConfCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		 // The null test keeps this log line from failing when the command has no managed
		 // resource.
		 logger.debug("HardwareConferenceIOSCheck:runBusinessLogic: " + "for managed resource " +
				 (adhocConfCmd.getManagedResource() == null ? null : adhocConfCmd.getManagedResource().getClass().getCanonicalName()));
		 AdHocConference adhocConf = (AdHocConference)adhocConfCmd.getManagedResource();
		 if (adhocConf != null) {
			 if (logger.isDebugEnabled()) 
				 logger.error("Hardware conferencing not supported in this version of IOS/CME. ");
			 
			 String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "hardwareconferencenotsupportediosvesion",
		                new Object[]{ ((CPCommonIOSDevice)adhocConfCmd.getManagedResource().getDevice()).getIOSVersion()  });
	        throw createBusinessLogicException(errorMessage, adhocConfCmd, null);
			 
		 }
		
	}

}
