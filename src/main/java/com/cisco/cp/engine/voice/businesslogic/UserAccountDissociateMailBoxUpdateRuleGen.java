/*
 * For each mailbox removed from the user account's mailbox collection, deletes that mailbox and
 * updates the account directly through CounterPointDBDAO without object tracking.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class UserAccountDissociateMailBoxUpdateRuleGen extends BusinessLogicTask {

	private AbstractCommand userAccountCommand = null;

	public UserAccountDissociateMailBoxUpdateRuleGen(
			AbstractCommand userAccountCommand) throws BusinessLogicException {
		this.userAccountCommand = userAccountCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		UserAccount userAccount = (UserAccount) userAccountCommand.getManagedResource();
		Changeset[] changes = ChangesetUtil.getChangeset(userAccount);

		for (Changeset change : changes) {
			if (UserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
				// A MAILBOX change is cast to CollectionChangeset; only DELETE operations are
				// acted on, and added mailboxes are ignored.
				CollectionChangeset collectionChange = (CollectionChangeset) change;
				if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
					// The removed mailbox is the change's old value.
					MailBox mailbox = (MailBox)change.getOldValue();
					// Re-acquire - If the object is already in session then reacquire
					// will return the same else it will return null
					MailBox mailboxInSession = (MailBox) CounterPointDBDAO.reAcquire(mailbox);
					if(mailboxInSession != null) {
						mailbox = mailboxInSession;
					}
					
					// The mailbox is deleted before the account is updated, and the account is
					// written once per removed mailbox; for example, two removed mailboxes give
					// two deletes and two account updates.
					CounterPointDBDAO.deleteWithoutObjectTracking(mailbox);
					CounterPointDBDAO.updateWithoutObjectTracking(userAccount);
				}
			}			
		}

	}

}
