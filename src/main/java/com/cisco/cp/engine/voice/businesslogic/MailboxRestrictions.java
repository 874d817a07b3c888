/*
 * Rejects a user account whose mailbox extension number is already used, on the same device, by
 * another user account that has a different mailbox. runBusinessLogic stores the command's
 * CPUserAccount in a field and returns at once if the account has no mailbox. Otherwise it calls
 * checkMailboxAssociatedToSameNumber and throws if that returns a non-empty message. The check
 * looks for other accounts whose mailbox primary extension number equals this one, then for
 * secondary-number matches if none turn up. It returns a localized message for the first match
 * whose mailbox user ID differs.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.ArrayList;
import java.util.List;

public class MailboxRestrictions extends BusinessLogicTask {

	private AbstractCommand userAccountCommand;

	/**
	 * Set in runBusinessLogic and read by checkMailboxAssociatedToSameNumber for the device OID,
	 * so the public check needs runBusinessLogic to have run first.
	 */
	private CPUserAccount userAccount;

	/**
	 * public Constructor
	 * 
	 * @param userCommand
	 * @throws BusinessLogicException
	 */
	public MailboxRestrictions(AbstractCommand userCommand)
			throws BusinessLogicException {
		super();
		userAccountCommand = userCommand;

	}

	protected void runBusinessLogic() throws CPException {

		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ userAccountCommand.getManagedResource().getClass()
							.getCanonicalName());
		}

		userAccount = (CPUserAccount) userAccountCommand.getManagedResource();

		// An account without a mailbox cannot clash with another mailbox, so no query is made.
		if (userAccount.getMailbox() == null) {
			return;
		}

		String mailboxAssociatedTosameNumber = checkMailboxAssociatedToSameNumber(userAccount);

		if (mailboxAssociatedTosameNumber != null
				&& mailboxAssociatedTosameNumber.length() > 0) {
			throw createBusinessLogicException(mailboxAssociatedTosameNumber,
					userAccountCommand, null);
		}
	}

	@SuppressWarnings("unchecked")
	public String checkMailboxAssociatedToSameNumber(
			CPUserAccount cpUserAccount) throws CPException {

		if (logger.isDebugEnabled()) {
			logger.debug("runBusinessLogic: for "
					+ userAccountCommand.getManagedResource().getClass()
							.getCanonicalName());
		}

		ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();

		String strQuery = "";

		List UserList = new ArrayList();

		String errorMessage = null;

		try {
			
			if (cpUserAccount.getMailbox() != null){
				// single quotes are doubled so the number stays inside the query string literal
				String escapedNumber = String.valueOf(cpUserAccount.getMailbox().getMbExtension()
						.getPrimaryExtensionNumber().getNumber()).replace("'", "''");

				// The query leaves out the account itself by OID and limits the search to accounts
				// on the same device.
				strQuery = "from " + UserAccount.class.getName()
						+ " as useraccount where useraccount.mailbox.mbExtension.primaryExtensionNumber.number = '"
						+ escapedNumber
						+ "' and useraccount.OID != "
						+ cpUserAccount.getOID() + " and device = "
						+ userAccount.getDevice().getOID();

				UserList = saIf.Query(strQuery);

				// The secondary-number query replaces the primary one only when the primary query
				// returned an empty list.
				if (UserList != null && UserList.size() == 0) {
					strQuery = "from " + UserAccount.class.getName()
							+ " as useraccount where useraccount.mailbox.mbExtension.secondaryExtensionNumber.number = '"
							+ escapedNumber
							+ "' and useraccount.OID != "
							+ cpUserAccount.getOID() + " and device = "
							+ userAccount.getDevice().getOID();
				}
				// Runs whatever strQuery holds now: the primary query again if it matched,
				// otherwise the secondary one.
				UserList = saIf.Query(strQuery);
			}

			if (UserList != null && UserList.size() > 0) {

				for (int i = 0; i < UserList.size(); i++) {
					UserAccount user = (UserAccount) UserList.get(i);
					// A match whose mailbox has the same user ID is not a conflict; the method
					// returns at the first match with a different user ID.
					if (!user.getMailbox().getUserId().equals(
							cpUserAccount.getMailbox().getUserId())) {
						errorMessage = ExceptionHandlerUtil
								.getL10NMessage(
										"CP_GUI_ErrorMessages",
										"numberalreadyassociatedwithmailbox",
										new Object[] { cpUserAccount
												.getMailbox().getMbExtension()
												.getPrimaryExtensionNumber()
												.getNumber() });

						return errorMessage;
					}

				}
			}

		} catch (Exception ex) {
			if (logger.isDebugEnabled()) {
				logger.error("Exception - " + ex);
			}

			// Any exception, including one raised while building the message, is rethrown as a
			// CPException that carries only the exception's toString text.
			throw new CPException(ex.toString());
		}
		// Null when no conflicting account was found, which runBusinessLogic treats as a pass.
		return errorMessage;
	}

}
