/*
 * Checks an update to the mailbox defaults against the remaining voice mail space before accepting
 * a new maximum mailbox size. runBusinessLogic works out the free space from the managed
 * MailboxDefaults: the mailbox capacity multiplied by SECONDS_PER_MINUTE, minus the space used by
 * mailboxes and by greetings. It then scans the changesets for the MAXMAILBOXSIZE attribute. If
 * the new value is larger than the free space, it throws a business logic exception; otherwise it
 * writes the value back.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

/**
 * Business Rule to check for Change in Max Voice Mail Size.
 * Before updating max voice mail size first we should check if enough voice mail disk space available for the requested changes.
 */
public class MailboxDefaultsUsageRule extends BusinessLogicTask {


	private static final int SECONDS_PER_MINUTE = 60;

	/**
	 * Set only by the single-argument command constructor; runBusinessLogic reads it on its first
	 * line, so only that constructor yields a rule that can run.
	 */
	private AbstractCommand command = null;
	
	/**
	 * Constructor 
	 */
	public MailboxDefaultsUsageRule(AbstractCommand cmd) throws BusinessLogicException {
		super();
		command = cmd;
	}
	
	
	public MailboxDefaultsUsageRule() throws BusinessLogicException {
		super();
	}
	
	/**
	 * Constructor 
	 */
	public MailboxDefaultsUsageRule(CPLogger logger) throws BusinessLogicException {
		
		super(logger);
	}
		
	protected void runBusinessLogic() throws CPException {
		
		MailboxDefaults mBoxDef = (MailboxDefaults) command.getManagedResource();
		logger.debug("MailboxDefaultsUsageRule:runBusinessLogic: for managed resource "+command.getManagedResource().getClass().getCanonicalName());			
		// Example: capacity 100 gives 6000, and used sizes of 2000 plus 500 leave 3500; a new
		// maximum of 4000 is then rejected, while 3500 or less is accepted.
		int totalAvailableCapacity = (mBoxDef.getMailboxCapacity() * SECONDS_PER_MINUTE) - (mBoxDef.getTotalUsedMailboxSize() + mBoxDef.getTotalUsedGreetingsSize());
		// For any operation other than UPDATE the free space is computed and the method returns
		// without checking anything.
		if (command.getOperationType() == Command.OPERATION_TYPE.UPDATE) {
			
			Changeset [] mbDefaultsChanges = null;
			
			if (mBoxDef != null) {
				
				try {
					mbDefaultsChanges= ChangesetUtil.getChangeset(mBoxDef);
				} catch (ChangesetProcessException e) {					
					String errorMessage = ExceptionHandlerUtil
							.getL10NMessage(
									"DataAccess_ErrorMessages",
									"clicomgenfailed",
									new Object[] { "Updation", "MailBoxDefaults" , "ChangesetProcessException"});
					
					// A changeset failure is turned into a CommandGenerationException, with the
					// localized text, the cause's message and the cause appended.
					throw new CommandGenerationException(errorMessage + e.getMessage() + e);	
				}
				
				for (Changeset change : mbDefaultsChanges) {
				
					// The attribute is matched by the ordinal of the MailboxDefaults.ATTRIBUTE
					// enum, so the attribute IDs in the changeset must follow that enum's order.
					if (change.getAttrId() == MailboxDefaults.ATTRIBUTE.MAXMAILBOXSIZE.ordinal()) {
				
						Integer newVal = (Integer) change.getNewValue();
				
						// A new value equal to the free space passes; only a strictly larger one
						// fails.
						if (totalAvailableCapacity < newVal) {		
					
							String errorMessage = ExceptionHandlerUtil.getL10NMessage(
									"BusinessLogic_ErrorMessages",
									"businessrulemailboxspacenotavailable",
									new String[]{"Update" , "MailBoxDefaults"});
				
							throw createBusinessLogicException(errorMessage, command, null);		
						} else {
							// The accepted value is written back to the managed resource for each
							// MAXMAILBOXSIZE change found.
							mBoxDef.setMaxMailboxSize(newVal);
						}
					}				
				}			
			}		
		}
	}
}
