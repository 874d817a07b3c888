package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects a mailbox whose zero out number is set but is not 1 to 15 digits.
 */
public class MailBoxValidateZeroOutNumRule extends BusinessLogicTask {

	private AbstractCommand mailBoxCmd = null;

	/**
	 * This is the only constructor, so the command is always supplied here. The logger comes from
	 * the superclass.
	 */
	public MailBoxValidateZeroOutNumRule(AbstractCommand cmd) throws BusinessLogicException{
		this.mailBoxCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The managed resource must be a CPUserAccount that carries a mailbox.
		CPUserAccount mailboxUser = (CPUserAccount) mailBoxCmd.getManagedResource();
		MailBox mailBox = mailboxUser.getMailbox();

		if(logger.isDebugEnabled()){
			logger.debug("MailBoxValidateZeroOutNumRule:runBusinessLogic: for managed resource " +
				mailBoxCmd.getManagedResource().getClass().getCanonicalName());
		}

		// An absent or empty zero out number is not validated.
		if ( mailBox.getZeroOutNumber() != null && !mailBox.getZeroOutNumber().getNumber().equals("") ) {
		 	validateZeroOutNumber(mailBox);
		}
	}


	/**
	 * checks whether the zero out number of the mailbox is a valid one or not.
	 * @param mailbox mailbox whose zero out number is checked
	 * @throws CPException if the zero out number is not numeric
	 */
	private void validateZeroOutNumber(MailBox mailbox) throws CPException {
		String zeroOutNum = mailbox.getZeroOutNumber().getNumber();
		boolean validateZeroOutNum = isValidNum(zeroOutNum);
		if (!validateZeroOutNum){
			if (logger.isDebugEnabled()){
				logger.error("Zero Out Number: " + zeroOutNum + " should be Numeric.");
			}

			//	Fetch this error message from LocaleMessage file
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"BusinessLogic_ErrorMessages", "businessrulemailboxinvalidzerooutnumber", 
				new Object[] { zeroOutNum } );

			throw createBusinessLogicException(errorMessage, mailBoxCmd, null);
		}
	}


	/**
	 * checks whether its a valid number or not
	 * @param number number to check
	 * @return true if the number has 1 to 15 digits only
	 */
	private boolean isValidNum(String number) {
		// The pattern is anchored at both ends, so find() must match the whole string. "123-4"
		// fails, and so does a 16-digit number.
		Pattern p = Pattern.compile("^[0-9]{1,15}$");
		Matcher m = p.matcher(number);
		return m.find();
	}

}
