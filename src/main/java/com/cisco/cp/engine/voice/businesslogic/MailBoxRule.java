/*
 * Rejects adding a mailbox to a user account that already has one stored. The command's user must
 * carry a mailbox with no OID yet. In that case the stored UserAccount with the same OID is
 * fetched. If it already has a mailbox, a business logic exception naming the new mailbox's user
 * id is thrown.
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
import com.cisco.cp.logger.CPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * MailBoxRule
 * This class is the MailBox business logic class, developers should
 * add appropriate validation rules for MailBox opertions to meet 
 * their plant's business needs here.
 * 
 */
public class MailBoxRule extends BusinessLogicTask 
{
	/**
	 * Command whose managed resource is cast to CPUserAccount; only the one-argument constructor
	 * sets it.
	 */
	private AbstractCommand mailBoxUseridCommand;

	public MailBoxRule(AbstractCommand userCommand) throws BusinessLogicException
	{
    	this.mailBoxUseridCommand = userCommand;
	}

	public MailBoxRule() throws BusinessLogicException
	{
	}

	public MailBoxRule(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	protected void runBusinessLogic() throws CPException
	{
		logger.debug("BusinessLogic Launched For MailBox Creation");

		ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
		
		CPUserAccount userToBePersisted = (CPUserAccount) mailBoxUseridCommand.getManagedResource();
		if (userToBePersisted != null) {
			// A null OID marks a mailbox not yet persisted, so only new mailboxes are checked and
			// edits of an existing one pass.
			if (userToBePersisted.getMailbox().getOID() == null) {
				List users =saIf.Query("from UserAccount as ua where ua.OID=" + userToBePersisted.getOID());
				Iterator userIter = users.iterator();
				UserAccount userInDB = null;
				// Keeps the last row of the query; an empty result leaves userInDB null and the
				// rule passes.
				while(userIter.hasNext()){
					userInDB = (UserAccount)userIter.next();
				} 
				if (userInDB != null && userInDB.getMailbox() != null) {
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
					"businessrulemailboxuseridnotpresent", new String [] {userToBePersisted.getMailbox().getUserId()});
					throw createBusinessLogicException(errorMessage,mailBoxUseridCommand,null);
				}
			}
		}
	}
}
