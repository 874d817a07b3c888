/*
 * This rule validates a transform set outside reading mode. Its name must not be blank, and its
 * AH, ESP authentication and ESP encryption types must form an accepted combination. A failed
 * check throws a business logic exception. Its message is looked up by key in the
 * BusinessLogic_ErrorMessages bundle, with the set name as the argument for the combination error.
 */
package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class TransformSetComboValidationRule 
	extends BusinessLogicTask {

	private AbstractCommand tsCmd = null;
	
	public TransformSetComboValidationRule(AbstractCommand cmd)
	throws BusinessLogicException {
		this.tsCmd = cmd;
	}
	
	protected void runBusinessLogic() throws CPException {
		if ((tsCmd == null) || (tsCmd.getManagedResource() == null)) {
			throw new CPException("Invalid command");
		}

		TransformSet tSet = (TransformSet)tsCmd.getManagedResource();
		CPNetworkEntity device = tSet.getDevice();
		if (CPSettings.getInstance().getCPMode(device).
			equals(CPSettings.CPMODE.READING)) {
				logger.debug("TransformSetValidationRule.runBusinessLogic: " +
					"Skipping the rule, since in reading mode.");
				return;
		}
		
		// The name is trimmed without a null check, so it must be non-null here. A name of only
		// spaces fails.
		if (tSet.getStrName().trim().length() == 0) {
			throwBLException("transformSetNameEmpty", new String[] {});
		}
		
		String ahType = tSet.getStrAHType();
		String espAuthType = tSet.getStrESPAuthType();
		String espEncrType = tSet.getStrESPEncrType();
		
		if (!validateCombo(ahType, espAuthType, espEncrType)) {
			throwBLException("transformSetAuthEncrCombinationInvalid",
							 new String[] {tSet.getStrName()});
		}
	}
	
	/**
	 * Always throws. It builds a localized message from the key and values, then a business logic
	 * exception against the transform set command.
	 */
	private void throwBLException(String exceptionKey, String[] values)
		throws BusinessLogicException {
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
			exceptionKey, values);
		throw createBusinessLogicException(errorMessage, tsCmd, null);
	}

	private boolean validateCombo(String ahType, String espAuthType, String espEncrType) {
		// Blank values are treated as absent, so empty strings count the same as null in the
		// checks below.
		if (ahType != null && ahType.trim().length() == 0)
			ahType = null;

		if (espAuthType != null && espAuthType.trim().length() == 0)
			espAuthType = null;

		if (espEncrType != null && espEncrType.trim().length() == 0)
			espEncrType = null;

		// both ah-type, esp-auth and esp-encrypt are null
		// this is incorrect configuration
		if ((ahType == null) && (espAuthType == null) && (espEncrType == null))
			return false;

		// esp-auth is configured without esp-encrypt, which is incorrect
		if ((espAuthType != null) && (espEncrType == null))
			return false;

		// esp-encrypt is esp-null
		if ("esp-null".equals(espEncrType)) {
			if (espAuthType != null)
				return true;
			else
				return false;
		}

		// esp-encrypt is esp-seal
		if ("esp-seal".equals(espEncrType)) {
			// With esp-seal, at least one of ESP auth or AH must be set, so AH alone passes.
			if ((null == espAuthType) && (null == ahType)) {
				// neither esp auth type nor ah-type is configured,
				// which is incorrect
				return false;
			}
		}

		// Any other combination reaching here passes, including AH alone with no ESP settings.
		return true;
	}
}
