package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.Set;

/**
 * Business rule that allows at most one regular extension of a user, on
 * lines other than monitor and watch lines, to have SNR configured.
 * 
 */
public class UserSNRRule extends BusinessLogicTask {
	private AbstractCommand userAccountCommand;

	/**
     * The constructor that creates the business logic task.
     * 
     * @exception BusinessLogicException
     *                Thrown when there is an error in creating a business logic
     *                task.
     */
    public UserSNRRule (AbstractCommand userCommand) throws BusinessLogicException {
    	this.userAccountCommand = userCommand;
    }
    
	/**
	 * Called to enforce the single SNR extension constraint for a user
	 * 
	 * @throws CPException
	 */
	protected void runBusinessLogic() throws CPException {
		CPUserAccount userAccount = (CPUserAccount) userAccountCommand
				.getManagedResource();
		if (logger.isDebugEnabled()) {
			logger
					.debug("runBusinessLogic: for "
							+ this.userAccountCommand.getManagedResource()
									.getClass().getCanonicalName());
		}

		if (CPSettings.getInstance().getCPMode(
				userAccount.getDevice()).equals(CPSettings.CPMODE.READING)) {
			// as it is db read mode we will not do any validations
			return;
		}
		
		try {
			ExtensionLine extensionLine = null;
			RegularExtension regularExtn = null;
			String extensionList = "";
			int extensionWithSNRCount = 0;
			Set extnLines = userAccount.getLines();
			if (extnLines == null || extnLines.size() <= 0) {
				return;
			}
			Iterator itr = extnLines.iterator();
			while (itr.hasNext()) {
				extensionLine = (ExtensionLine) itr.next();
				// Monitor and watch lines are left out of the SNR count.
				if (extensionLine.isMonitorLine() || extensionLine.isWatchLine()) continue;
				Set temp = extensionLine.getExtensions();
				// Extensions are read without a null check; a NullPointerException here is wrapped
				// into CPException by the catch below.
				if (temp.size() > 0) {
					Iterator it = temp.iterator();
					while (it.hasNext()) {
						Extension extn = (Extension) it.next();
						if (extn instanceof RegularExtension) {
							regularExtn = (RegularExtension) extn;
							if (regularExtn.getSnr() != null) {
								extensionWithSNRCount++;
								// Each number is prefixed with ", ", e.g. SNR on 100 and 200
								// builds ", 100, 200".
								extensionList += ", "
										+ regularExtn.getPrimaryExtensionNumber().getNumber();
							}
						}
					}
				}
			}
			// One SNR extension is allowed; two or more throw.
			if (extensionWithSNRCount > 1) {
				// Drops only the first character, so ", 100, 200" becomes " 100, 200".
				extensionList = extensionList.substring(1, extensionList
						.length());
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"CP_GUI_ErrorMessages",
								"cannothavemorethanoneextnwithsnr",
								new Object[] { extensionList });
				throw createBusinessLogicException(errorMessage,
						userAccountCommand, null);
			}
		} catch (BusinessLogicException blEx) {
			// Rethrown unchanged so the rule's localized message reaches the caller. Any other
			// exception becomes a CPException carrying its toString text.
			throw blEx;
		} catch (Exception ex) {
			if (logger.isDebugEnabled()) {
				logger.error("Exception - " + ex);
			}
			throw new CPException(ex.toString());
		}
	}
}
