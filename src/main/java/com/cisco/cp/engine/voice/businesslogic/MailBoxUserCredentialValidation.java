/*
 * Validates a mailbox password and PIN before a user account change is applied, outside READING
 * mode. The password is checked whenever it is non-empty. A failure is split by length: 3 to 32
 * characters means a bad character, and any other length means a bad length. The PIN is checked
 * only when the user's changeset shows the mailbox being added or updated and the mailbox's own
 * changeset contains a PIN change. Every failure throws a business logic exception tied to the
 * command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

/**
 * MailBoxUserCredentialValidation
 * This class is the MailBox business logic class per user account, developers should
 * add appropriate validation rules for MailBox opertions to meet 
 * their plant's business needs here.
 * 
 */
public class MailBoxUserCredentialValidation extends BusinessLogicTask 
{
	/**
	 * Command whose managed resource is cast to CPUserAccount; only the one-argument constructor
	 * sets it.
	 */
	private AbstractCommand cpUser;

	public MailBoxUserCredentialValidation(AbstractCommand userCommand) throws BusinessLogicException
	{
    	this.cpUser = userCommand;
	}

	public MailBoxUserCredentialValidation() throws BusinessLogicException
	{
	}

	public MailBoxUserCredentialValidation(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	protected void runBusinessLogic() throws CPException 
	{
		logger.debug("BusinessLogic for blank Password");
		// String.matches needs the whole password to match, so it must be 3 to 32 characters, each
		// from the listed letters, digits and symbols; a space, for example, fails it.
		String passwdRule = "[a-zA-Z0-9,.+=_!@#$^*()?/~<>&%-]{3,32}";
		// A PIN must consist of 3 to 16 digits only.
		String pinRule = "^[0-9]{3,16}$";
		CPUserAccount userToBePersisted = (CPUserAccount)cpUser.getManagedResource();
		if(!CPSettings.getInstance().getCPMode(userToBePersisted.getDevice()).equals(CPSettings.CPMODE.READING)){
			String pin = userToBePersisted.getMailbox().getPin();
			if(userToBePersisted != null){
				// A null or empty password skips this check. Of failing ones, "ab" gets the length
				// message, while "abc def", seven characters with a space, gets the character
				// message.
				if((userToBePersisted.getMailbox().getPassword() != null) && 
					(!userToBePersisted.getMailbox().getPassword().equals("")) && 
					(!userToBePersisted.getMailbox().getPassword().matches(passwdRule))){
					if((userToBePersisted.getMailbox().getPassword().length() >=3  ) &&
							(userToBePersisted.getMailbox().getPassword().length() <= 32 )){
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
						"businessrulemailboxpasswdvalidation", null);
						throw createBusinessLogicException(errorMessage,cpUser,null);
					}else {
						String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
						"businessrulemailboxpasswdvalidationlenght", null);
						throw createBusinessLogicException(errorMessage,cpUser,null);
					}
				}
			Changeset changes[] = ChangesetUtil.getChangeset(userToBePersisted);
				for(Changeset change:changes){
					// Only the user's mailbox collection change is of interest; other attribute
					// changes are skipped.
					if (UserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
						CollectionChangeset collectionChange = (CollectionChangeset) change;
						if (collectionChange.getOperation() == CollectionChangeset.OPERATION.UPDATE
							|| collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
							Changeset mailboxChanges[] = ChangesetUtil.getChangeset(userToBePersisted.getMailbox());
							for(Changeset mailboxChange:mailboxChanges){
								// The PIN is a plain attribute of the mailbox, so its change is a simple one.
								if (MailBox.ATTRIBUTE.PIN.ordinal() == mailboxChange.getAttrId()) {
									// A null or empty PIN is allowed. Values such as "12" or "12a" are
									// rejected.
									if(pin != null && !pin.matches(pinRule) && pin.length() != 0){
									String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
									"businessrulemailboxpinvalidation", null);
									throw createBusinessLogicException(errorMessage,cpUser,null);
									}
								}
							}
					}
					} 
					
				}
		}
			
		}
}
}
