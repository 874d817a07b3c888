/*
 * Rejects a regular extension set to line mode 3 when the device's reported CME version is below
 * 4.3. For other line modes it does nothing. If the version attribute is missing, it logs an error
 * and lets the change through.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class CMEVersionCheckBusinessLogicTask extends BusinessLogicTask {

	private AbstractCommand command;	
	/**
	 * The minimum CME version allowed for line mode 3, compared against the leading digits of the
	 * device's version string.
	 */
	private static final double CME_VERSION_4_3 = 4.3;	

	public CMEVersionCheckBusinessLogicTask(AbstractCommand templateCommand) throws BusinessLogicException {
		super();	
		this.command = templateCommand;	
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		RegularExtension regularExtension = (RegularExtension) command.getManagedResource();

		// Checked first so the class name string is only built when debug logging is on.
		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ command.getManagedResource().getClass().getCanonicalName());
		}
		
		// Line mode 3 requires CME support check
		if (regularExtension.getLineMode() == 3) {
			// Extensions in any other line mode skip the version check entirely.
			validateCMESupport(regularExtension);
		}	
	}

	private void validateCMESupport(RegularExtension regularExtension) throws CPException {		

		if (regularExtension == null) {
			logger.error("command.getManagedResource() can't be null");
			return;
		}

		// The version is read from the device attribute as a string, for example "4.2(1)".
		String cmeVersion = (String) regularExtension.getDevice()
				.getAttribute("_cpcir._ATTR_CME_VERSION");

		// With no version available, the extension is not rejected. Only an error is logged.
		if (cmeVersion == null) {
			logger.error("Error while retrieving CME Version");
			return;
		}		
		
		// Check For CME Version: at least 4.3 is required
		if (Double.parseDouble(cmeVersion.substring(0, 3)) < CME_VERSION_4_3) {
			// Only the first three characters are parsed. For example, "4.2(1)" gives 4.2 and is
			// rejected, "4.3" passes, and "10.0" gives "10." or 10.0 and passes. The full original
			// string is placed in the error message.
			String errorMessage = ExceptionHandlerUtil
			.getL10NMessage("BusinessLogic_ErrorMessages",
					"cmeversionnotvalidforoctoline",
					new Object[] { cmeVersion });
			throw createBusinessLogicException(errorMessage, this.command,
					null);
		}
	}
}
