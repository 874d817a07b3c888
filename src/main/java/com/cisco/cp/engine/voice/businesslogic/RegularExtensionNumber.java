/*
 * Validates a regular extension carried by a command before it is applied. The primary and
 * secondary extension numbers must each be 1 to 15 characters drawn from digits, A–D in either
 * case, *, # and +, and the call forward busy, all and no-answer numbers may be up to 24 such
 * characters. Unless the device is in READING mode, each extension number is also looked up among
 * non-deleted extensions of the other type on the same device. Checks run primary, then secondary,
 * then call forward, and the first failure logs an error and throws a localized business logic
 * exception tied to the command, so later checks are skipped.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExtensionNumber extends BusinessLogicTask {

	/**
	 * Command whose managed resource is the RegularExtension under check; it is also handed to
	 * every exception this task raises.
	 */
	private AbstractCommand regularExtnCmd;

	public RegularExtensionNumber(AbstractCommand templateCommand) throws BusinessLogicException {
		this.regularExtnCmd = templateCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The resource is cast without a check, so the command must carry a RegularExtension.
		RegularExtension regularExtension = (RegularExtension) regularExtnCmd.getManagedResource();
		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ ((Object) regularExtnCmd.getManagedResource()).getClass()
							.getCanonicalName());
		}
		validateRegularExtensionNumber(regularExtension);

		// Validate CallForward numbers.
		CallForward callForward = regularExtension.getCallForward();
		// Call forward is optional; with none set, only the extension numbers are checked.
		if (null != callForward) {
			validateCallForwardNumbers(callForward);
		}
	}

	/**
	 * Each number is checked only when present, so an extension with neither number passes. The
	 * format check comes before the duplicate lookup, so a malformed number fails with the format
	 * message and never reaches the query.
	 */
	private void validateRegularExtensionNumber(RegularExtension regularExtension)
			throws CPException {
		// Validating Primary extension number of the regular extension
		if (regularExtension.getPrimaryExtensionNumber() != null) {
			ExtensionNumber regularExtnPriNumber = regularExtension
					.getPrimaryExtensionNumber();

			String extnNum = regularExtnPriNumber.getNumber();
			boolean validPriExtnNum = isValidNum(extnNum);

			if (!validPriExtnNum) {
				logger.error("Primary Extension Number: " + extnNum + " should be Numeric.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulepriextensioninvalidnumber",
						new Object[] { regularExtnPriNumber.getNumber() });
				throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
			}

			// The duplicate lookup is skipped when the device is in READING mode; the format check
			// above still applies.
			if (!CPSettings.getInstance().getCPMode(regularExtension.getDevice()).equals(CPSettings.CPMODE.READING)) {
				duplicatePrimaryExtensionCheck(regularExtension);
			}
		}

		// Validating Secondary extension number of the regular extension
		if (regularExtension.getSecondaryExtensionNumber() != null) {

			ExtensionNumber regularExtnSecNumber = regularExtension
					.getSecondaryExtensionNumber();

			String extnNum = regularExtnSecNumber.getNumber();
			boolean validSecExtnNum = isValidNum(extnNum);

			if (!validSecExtnNum) {
				logger.error("Secondary Extension Number: " + extnNum + " should be Numeric.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulesecextensionnvalidnumber",
						new Object[] { regularExtnSecNumber.getNumber() });
				throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
			}

			if (!CPSettings.getInstance().getCPMode(regularExtension.getDevice()).equals(CPSettings.CPMODE.READING)) {
				duplicateSecondaryExtensionCheck(regularExtension);
			}
		}
	}

	/**
	 * Looks for the primary number among non-deleted extensions on the same device but of the
	 * other type. For type 0 it searches primary numbers of type 1 extensions and reports a clash
	 * as SIP. For any other type it searches both primary and secondary numbers of type 0
	 * extensions and reports a clash as SCCP. Extensions of the same type are not matched by these
	 * queries.
	 */
	private void duplicatePrimaryExtensionCheck(RegularExtension regularExtension)
			throws CPException {
		String queryExtn = null;
		String querySecExtn = null;
		String typeHolder = "";
		if(regularExtension.getType() == 0){
			queryExtn = "from RegularExtension where isDeleted=false and "
				+ "primaryExtensionNumber.number ='" + regularExtension.getPrimaryExtensionNumber().getNumber() + "'" +
						" and device = " + regularExtension.getDevice().getOID() + " and " +
						"type = " + 1 ;
			typeHolder = "SIP";
		}else{
			queryExtn = "from RegularExtension where isDeleted=false and "
				+ "primaryExtensionNumber.number ='" + regularExtension.getPrimaryExtensionNumber().getNumber() + "'" +
						" and device = " + regularExtension.getDevice().getOID() + " and " +
						"type = " + 0 ;
			querySecExtn ="from RegularExtension where isDeleted=false and "
				+ "secondaryExtensionNumber.number ='" + regularExtension.getPrimaryExtensionNumber().getNumber() + "'" +
						" and device = " + regularExtension.getDevice().getOID() + " and " +
						"type = " + 0 ;
			typeHolder = "SCCP";
		}
		
		List<RegularExtension> extnsList = ServiceAccessInterface.getInstance().Query(queryExtn);
		List<RegularExtension> secExtnsList = null;
		// The secondary-number query runs only for type 1; for any other non-zero type it is built
		// but not run, and only the primary query decides.
		if (regularExtension.getType() == 1) {
			secExtnsList = ServiceAccessInterface.getInstance().Query(querySecExtn);
		}	
		
		// Any non-empty result is a clash: a type 0 extension with primary 2001 fails if a type 1
		// extension on the same device has primary 2001. Null or empty lists pass.
		if ((extnsList != null && extnsList.size() > 0) ||
			(secExtnsList != null && secExtnsList.size() > 0)){
			logger.error("Duplicate Extension Number. " + typeHolder + " extension with extension number" +
					regularExtension.getPrimaryExtensionNumber().getNumber()
					+ " exists.");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"duplicateextensionacrosstypes",
					new Object[] { typeHolder, regularExtension.getPrimaryExtensionNumber().getNumber() } );
			throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
		}
	}

	/**
	 * Looks for the secondary number among primary numbers of non-deleted type 1 extensions on the
	 * same device, whatever this extension's own type, and reports a clash with the label sip.
	 */
	private void duplicateSecondaryExtensionCheck(RegularExtension regularExtension)
			throws CPException {
		String queryExtn = null;
		String typeHolder = "sip";
		queryExtn = "from RegularExtension where isDeleted=false and "
			+ "primaryExtensionNumber.number ='" + regularExtension.getSecondaryExtensionNumber().getNumber() + "'" +
					" and device = " + regularExtension.getDevice().getOID() + " and " +
					"type = " + 1 ;
		
		List<RegularExtension> extnsList = ServiceAccessInterface.getInstance().Query(queryExtn);
		if (extnsList != null && extnsList.size() > 0) {
			logger.error("Duplicate Extension Number. " + typeHolder + " extension with extension number" +
					regularExtension.getSecondaryExtensionNumber().getNumber()
					+ " exists.");
			 String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"duplicateextensionacrosstypes",
					new Object[] { typeHolder, regularExtension.getSecondaryExtensionNumber().getNumber() } );
			throw createBusinessLogicException(errorMessage, regularExtnCmd, null);

		}
	}
	
	/**
	 * Checks the busy, forward-all and no-answer numbers in that order, each only when set; the
	 * first that fails throws.
	 */
	private void validateCallForwardNumbers(CallForward callForward) throws CPException {

		// validating Call Forward Busy Number.
		if (callForward.getBusyNumber() != null) {

			ExtensionNumber cfb = callForward.getBusyNumber();
			String extNumber = cfb.getNumber();
			if (!isValidCallFwdNum(extNumber)) {
				logger.error("Call Forward Busy Number: " + extNumber + " should be Numeric.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"invalidcallforwardbusynumber",
						new Object[] { cfb.getNumber() });
				throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
			}
		}

		// Validating Call Forward All Number
		if (callForward.getFwdAllNumber() != null) {
			ExtensionNumber cfa = callForward.getFwdAllNumber();
			String extNumber = cfa.getNumber();
			if (!isValidCallFwdNum(extNumber)) {
				logger.error("Call Forward All Number: " + extNumber + " should be Numeric.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"invalidcallforwardallnumber",
						new Object[] { cfa.getNumber() });
				throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
			}
		}

		// Validating Call Forward No Answer
		if (callForward.getNoAnswerNumber() != null) {
			ExtensionNumber cfna = callForward.getNoAnswerNumber();
			String extNumber = cfna.getNumber();
			if (!isValidCallFwdNum(extNumber)) {
				logger.error("Call Forward No Answer Number: " + extNumber + " should be Numeric.");
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"invalidcallforwardnoanswernumber",
						new Object[] { cfna.getNumber() });
				throw createBusinessLogicException(errorMessage, regularExtnCmd, null);
			}
		}

	}

	/**
	 * Matches 1 to 15 characters from 0-9, A-D, a-d, *, # and +. The pattern is anchored at both
	 * ends, so find() acts as a full match: 1001 and *55# pass, while an empty string, 10-01 or a
	 * 16-digit number fail.
	 */
	private boolean isValidNum(String number) {
		Pattern p = Pattern.compile("^[0-9A-Da-d*#+]{1,15}$");
		Matcher m = p.matcher(number);
		return m.find();
	}

	/**
	 * Uses the same character set as isValidNum but allows up to 24 characters, so a 20-digit
	 * forwarding target passes here though it would fail the extension check.
	 */
	private boolean isValidCallFwdNum(String number) {
		Pattern p = Pattern.compile("^[0-9A-Da-d*#+]{1,24}$");
		Matcher m = p.matcher(number);
		return m.find();
	}

}
