/*
 * Keeps the device's total of used mailbox space in step with create, update and delete commands,
 * and refuses changes that would exceed system capacity. Outside READING mode it loads the
 * MailboxDefaults for the command's device, takes the first match, and branches on the command's
 * operation type. With no defaults, or a command that is not a Command, nothing happens. Capacity
 * is multiplied by 60 before it is compared with used sizes. Each accepted change is written back
 * through setTotalUsedMailboxSize on the defaults object.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.engine.voice.datamodel.UserAccount;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * MailBoxSizeRule
 * This class is the MailBox Size business logic class, developers should
 * add appropriate validation rules for MailBox Size operations to meet 
 * their plant's business needs here.
 * 
 */
public class MailBoxSizeRule extends BusinessLogicTask 
{
	/**
	 * Factor that scales the capacity figure before it is compared with mailbox sizes and the used
	 * total.
	 */
	private static final int SECONDS_PER_MINUTE = 60;
	private AbstractCommand mailBoxCommand;

	public MailBoxSizeRule(AbstractCommand mailBoxCmd) throws BusinessLogicException
	{
    	this.mailBoxCommand = mailBoxCmd;
	}

	public MailBoxSizeRule() throws BusinessLogicException
	{
	}

	public MailBoxSizeRule(CPLogger logger) throws BusinessLogicException
	{
		super(logger);
	}

	protected void runBusinessLogic() throws CPException
	{
		logger.debug("Businesslogic launched to check size of MailBox");
		int availableSize;

		ServiceAccessInterface saIf = ServiceAccessInterface.getInstance();
		CPNetworkEntity device = this.mailBoxCommand.getManagedResource().getDevice();
		CPUserAccount mailboxUser = (CPUserAccount) mailBoxCommand.getManagedResource();
		MailBox mailBox = mailboxUser.getMailbox();
		if(!CPSettings.getInstance().getCPMode(mailboxUser.getDevice()).equals(CPSettings.CPMODE.READING)){
			List mailBoxDefault = saIf.Query("from " + MailboxDefaults.class.getName() + " where device = " + 
					device.getOID());
			// Only the first defaults row is used; an empty result skips every check and leaves
			// the total unchanged.
			if(mailBoxDefault.size() > 0){
				MailboxDefaults mbDefaults = (MailboxDefaults)mailBoxDefault.get(0);
				Command cmd = null;
				if(mailBoxCommand instanceof Command){
					cmd = (Command)mailBoxCommand;
				}
				if(cmd != null){
					switch(cmd.getOperationType()){
					case CREATE:
						// A user created without a mailbox uses no space.
						if(mailBox == null){
							break;
						}
						// Free space is capacity times 60 minus the used total. For example,
						// capacity 100 and used 5000 give 1000, so a 1000 mailbox is accepted and
						// brings the total to 6000, while a 1001 mailbox is rejected.
						availableSize = ((mbDefaults.getMailboxCapacity().intValue() * SECONDS_PER_MINUTE) - 
								(mbDefaults.getTotalUsedMailboxSize().intValue()));
						if(availableSize >= mailBox.getMailBoxSize()){
							int totalusedSize = (mbDefaults.getTotalUsedMailboxSize().intValue()) + 
							(mailBox.getMailBoxSize());
							mbDefaults.setTotalUsedMailboxSize(totalusedSize);

						}else{
							String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
							"businessrulemailboxspacenotavailable", new String [] {"Creation", "MailBox"});
							throw createBusinessLogicException(errorMessage,cmd,null);
						}
						break;
					case UPDATE:
						Changeset mbChanges[] = null;
						// With no mailbox on the user, the user's own changeset is searched for a
						// removed mailbox and its size is given back to the total. For example,
						// used 6000 minus an old size of 400 leaves 5600.
						if(mailBox == null){
							try {
								mbChanges= ChangesetUtil.getChangeset(mailboxUser);
							} catch (ChangesetProcessException e) {
								logger.error("Error while generating CLI for mailbox." + e);
								String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
								"clicomgenfailed", new Object[] {"Updation", "MailBox"});
								// A changeset failure here becomes a business logic exception,
								// while the same failure in the mailbox branch below becomes a
								// CommandGenerationException.
								throw createBusinessLogicException(errorMessage,cmd,null);

							}
							for (Changeset change: mbChanges ){
								if(UserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()){
									CollectionChangeset collectionChange = (CollectionChangeset) change;
									if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE){
										mailBox = (MailBox)change.getOldValue();
										int oldValue =mailBox.getMailBoxSize();
										int totalusedSize = mbDefaults.getTotalUsedMailboxSize().intValue() - 
											oldValue ;
										mbDefaults.setTotalUsedMailboxSize(totalusedSize);
									}
								}
							}

							break;
						}
						try {
							mbChanges = ChangesetUtil.getChangeset(mailBox);
						} catch (ChangesetProcessException e) {
							String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
							"clicomgenfailed", new Object[] {"Updation", "MailBox", "ChangesetProcessException"});
							throw new CommandGenerationException(errorMessage+  e.getMessage() + e);
						}
						// Only a change to the mailbox size attribute matters. Its delta is
						// checked against free space: going from 300 to 500 needs 200 free, and a
						// shrink from 500 to 300 adds -200, lowering the total.
						for (Changeset change: mbChanges ){
							if (change.getAttrId() == MailBox.ATTRIBUTE.MAILBOXSIZE.ordinal()) {
								Integer oldValue = (Integer)change.getOldValue();
								Integer newValue = (Integer)change.getNewValue();
								int changeValue = newValue - oldValue;
								int mbavailableSize = ((mbDefaults.getMailboxCapacity().intValue() * SECONDS_PER_MINUTE) - 
										(mbDefaults.getTotalUsedMailboxSize().intValue()));
								if(mbavailableSize < changeValue){
									String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
									"businessrulemailboxspacenotavailable", new String [] {"Creation", "MailBox","Not enough Mailbox space left in system"});
									throw createBusinessLogicException(errorMessage,mailBoxCommand,null);
								}else{
									int totalusedSize = mbDefaults.getTotalUsedMailboxSize().intValue() +
									(changeValue);
									mbDefaults.setTotalUsedMailboxSize(totalusedSize);
								}
							}
						}
						break;
					case DELETE:
						// Deleting a user without a mailbox frees nothing; otherwise the mailbox
						// size is subtracted from the total.
						if (mailBox == null) {
							break;
						}
						int mailboxSize =mailBox.getMailBoxSize();
						if(mbDefaults != null){
							int totalusedSize = mbDefaults.getTotalUsedMailboxSize() - mailboxSize;
							mbDefaults.setTotalUsedMailboxSize(totalusedSize);
						}
						break;
					}
				}
			}
		}
	}
}
