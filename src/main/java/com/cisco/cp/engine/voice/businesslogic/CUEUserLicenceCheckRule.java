/*
 * Enforces user and mailbox licence limits on a CUE device when a user account with a mailbox is
 * created, deleted or has its mailbox changed. It loads the device's UserMailboxCheck and
 * MailboxDefaults records (first row of each), preferring a UserMailboxCheck copy already carried
 * by a command in the current rule list. From them it derives how many users are allowed and how
 * many mailboxes are still free. It then either throws a localized business logic exception or
 * adds or removes the user id in the has-mailbox list and submits that record as an UPDATE command
 * through assertOrModifyCommand.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.engine.voice.datamodel.UserMailboxCheck;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class CUEUserLicenceCheckRule extends BusinessLogicTask{
    
    /**
     * Ceiling on allowed users, applied once the personal mailbox default reaches
     * PERSONAL_MAILBOXES_VALUE; below that the limit is twice the default.
     */
    private static final int MAX_USERS_ALLOWED_ON_CUE = 300;
    private static final int PERSONAL_MAILBOXES_VALUE = 150;
    boolean isDelete = false;
    ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    /**
     * Only the AbstractCommand constructor sets this, and runBusinessLogic reads it on its first
     * line, so the rule must be built with that constructor.
     */
    private AbstractCommand command = null;

    public CUEUserLicenceCheckRule(AbstractCommand cmd)
    throws BusinessLogicException {
        this.command = cmd;
    }
    
    public CUEUserLicenceCheckRule(CPLogger logger)
    throws BusinessLogicException {
        super(logger);
    }

    /**
     * Checks the user and mailbox licence limits of the CUE server when a
     * user with a mailbox is created, deleted or updated.
     *
     * The number of allowed users is twice the default number of personal
     * mailboxes, capped at the maximum number of users allowed on CUE.
     * A business logic exception is thrown if the number of users exceeds
     * that limit or no configurable mailbox is available; otherwise the
     * list of users with mailboxes is updated accordingly.
     */
    @Override
    protected void runBusinessLogic() throws CPException {
    	// get the user the from command
    	CPUserAccount mboxUser = (CPUserAccount)command.getManagedResource();
    	CPNetworkEntity device = mboxUser.getDevice();
    	logger.debug("CUEUserLicenceCheckRule:runBusinessLogic: for managed resource "
    	        + ((Object) command.getManagedResource()).getClass().getCanonicalName());
    	// In READING mode the rule returns before any query, so no capacity check or has-mailbox
    	// bookkeeping happens.
    	if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING)) {
    	    return;
    	}
    	int totalAllowedUsersOnCUE = 0;
        String userId = mboxUser.getUserId();
        MailBox mailBox = mboxUser.getMailbox();
        UserMailboxCheck userMboxChk;
        MailboxDefaults mBoxDefault;
        
        
        // A create or delete of a user without a mailbox does not touch mailbox capacity, so it
        // passes. An update goes on even with a null mailbox, because the update may be removing a
        // mailbox.
        if(command.getOperationType() == Command.OPERATION_TYPE.CREATE || command.getOperationType() == Command.OPERATION_TYPE.DELETE){
        	if(mailBox == null){
        		logger.debug("Mailbox is null");
            	return;
            }           
        }
        
        // Looks up the device's UserMailboxCheck by device OID; only the first row is used.
        List userMboxChkList = sIface.Query("from " + UserMailboxCheck.class.getName()
                + " where device= " + command.getManagedResource().getDevice().getOID());
        
        // With no stored record there is nothing to count against, so the rule passes silently.
        if(userMboxChkList == null || userMboxChkList.isEmpty() || userMboxChkList.get(0) == null ){
            return;
        }
       
        userMboxChk = (UserMailboxCheck) userMboxChkList.get(0);
        
        // If an earlier command in this batch already carries this record, its in-memory copy is
        // used so the list edits made here build on its pending changes instead of on the stored
        // copy.
        AbstractCommand absCommand = getCommandOfManagedResourceAlreadyPresentInRuleList(userMboxChk);
        if(absCommand != null && absCommand.getManagedResource() != null){
            userMboxChk = (UserMailboxCheck) absCommand.getManagedResource();
        }
        
        // This list is changed in place on create and on mailbox association, then set back on the
        // record.
        List userHasMB = userMboxChk.getUserIdHasMb();
        
        List mBoxDefList = sIface.Query("from " + MailboxDefaults.class.getName()
                + " where device= " + command.getManagedResource().getDevice().getOID());
        
        if(mBoxDefList == null || mBoxDefList.isEmpty() || mBoxDefList.get(0) == null ){
            return;
        }
        
        mBoxDefault = (MailboxDefaults) mBoxDefList.get(0);
        
        // Example: 120 users with a mailbox and 30 without give 150 users in total.
        int totalUsersOnCUE = totalUsersPresentOnCUE(userMboxChk);
        int totalOrphanedMailboxes = getOrphanMailboxesValue(mBoxDefault);
        int numOfConfigurableMBoxes = getDefNumOfConfigMboxes(mBoxDefault);
        int defNumOfPersonalMboxes = getDefNumOfPersonalMboxes(mBoxDefault);
        int usersWthMboxOnCUE = getUsersWithMailboxesOnCUE(userMboxChk);
        // Example: 100 configurable mailboxes, 10 orphaned and 80 users with mailboxes leave 100 -
        // (10 + 80) = 10 free; zero or less means no mailbox can be handed out.
        int totalAvailMboxesOnCUE = numOfConfigurableMBoxes - (totalOrphanedMailboxes + usersWthMboxOnCUE);
        
        logger.debug("Total Users on CUE:" +totalUsersOnCUE);
        logger.debug("Total Orphaned Mailboxes:" +totalOrphanedMailboxes);
        logger.debug("Default number of personal Mailboxes allowed:" +defNumOfPersonalMboxes);
        logger.debug("Default number of Configurable Mailboxes allowed:" +numOfConfigurableMBoxes);
        logger.debug("Users with mailboxes on CUE:" +usersWthMboxOnCUE);
        logger.debug("Total number of configurable mailboxes available on CUE:" +totalAvailMboxesOnCUE);
        // Example: a default of 100 personal mailboxes allows 200 users; 149 allows 298; a default
        // of 150 or more gives the fixed 300.
        if(defNumOfPersonalMboxes < PERSONAL_MAILBOXES_VALUE){
        	totalAllowedUsersOnCUE = 2 * defNumOfPersonalMboxes;            
        } else {
        	totalAllowedUsersOnCUE = MAX_USERS_ALLOWED_ON_CUE;
        }
        
        logger.debug("Total number of Users allowed on CUE:" +totalAllowedUsersOnCUE);
        
        //Check if this user is going to be added/deleted on this CUE server
        if(command.getOperationType() == Command.OPERATION_TYPE.CREATE){

	        // The count used here excludes the user being created, and only a strictly greater
	        // count fails: with 200 allowed, 200 users passes and 201 throws.
	        if (totalUsersOnCUE > totalAllowedUsersOnCUE) {
	            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	            		"BusinessLogic_ErrorMessages",
	            		"businessruleusersexceedslicencecapacity",
	            		new Object[] {
	            			totalUsersOnCUE,
	            			totalAllowedUsersOnCUE
	            		});

	            throw createBusinessLogicException(errorMessage, command, null);
	        }
	        else if(totalAvailMboxesOnCUE > 0){
	            
	            // The user id is recorded as having a mailbox only when at least one configurable
	            // mailbox is free.
	            userHasMB.add(userId);
	            userMboxChk.setUserIdHasMb(userHasMB);
	            // The changed UserMailboxCheck is sent as a separate UPDATE command tied to the
	            // current command, so it is saved along with the user.
	            AbstractCommand modifiedUserModel = new Command();
	            
	            modifiedUserModel.setManagedResource(userMboxChk);
	            modifiedUserModel.setOperationType(Command.OPERATION_TYPE.UPDATE);
	            assertOrModifyCommand(modifiedUserModel, command);
	            logger.debug("CREATE successful, New user added to the database" + userId);
	            return;
	        } else{
	            
	            // Reached when the user limit holds but no mailbox is free; the message reports
	            // users with mailboxes against the configurable mailbox count.
	            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	            		"BusinessLogic_ErrorMessages",
	            		"businessrulemailboxesexceedslicencecapacity",
	            		new Object[] {
	            			usersWthMboxOnCUE,
	            			numOfConfigurableMBoxes
	            		});

	            throw createBusinessLogicException(errorMessage, command, null);
	        }
    	} else if (command.getOperationType() == Command.OPERATION_TYPE.DELETE) {
    		// A delete frees the user's entry with no capacity check, since removing a user cannot
    		// exceed a limit.
    		List mailBoxList = userMboxChk.getUserIdHasMb();
            mailBoxList.remove(userId);
            userMboxChk.setUserIdHasMb(mailBoxList);
            AbstractCommand modifiedUserModel = new Command();
            modifiedUserModel.setManagedResource(userMboxChk);
            modifiedUserModel.setOperationType(Command.OPERATION_TYPE.UPDATE);
            assertOrModifyCommand(modifiedUserModel, command);
            logger.debug("DELETE successful, New user deleted from the database" + userId);
            return;
    	} else {
    		// For any other operation, the user account's changeset shows whether the mailbox
    		// attribute was added or removed by this update.
    		Changeset[] userMbChanges = null;
    		try{
       		 	userMbChanges = ChangesetUtil.getChangeset(mboxUser);
    		} catch ( ChangesetProcessException e) {
   	    		// A changeset failure is reported as a localized database operation failure for
   	    		// the user update.
   	    		logger.error("Error while generating changeset for User MailBox Changes" +e);
   	    		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
   	      	               "DataAccess_ErrorMessages", "dboperationfailed",
   	      	               new Object[] { "Updation", "User" });

   	      	      throw createBusinessLogicException(errorMessage, command, null);
   	        }	 
	        
           boolean isMailBoxModelChanged = false;
	        for (Changeset change : userMbChanges) {
	            // Only changes to the mailbox attribute affect licensing; other attribute changes
	            // leave the list unchanged.
	            if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId() ) {
	            	// The mailbox was set before and is now null, so the user is taken off the
	            	// has-mailbox list.
	            	if(mailBox == null && change.getOldValue() != null){
	            		List mailBoxList = userMboxChk.getUserIdHasMb();
	                    mailBoxList.remove(userId);
	                    userMboxChk.setUserIdHasMb(mailBoxList);
	                    AbstractCommand modifiedUserModel = new Command();
	                    modifiedUserModel.setManagedResource(userMboxChk);
	                    modifiedUserModel.setOperationType(Command.OPERATION_TYPE.UPDATE);
	                    assertOrModifyCommand(modifiedUserModel, command);
	                    logger.debug("Update successful, mailbox dissociated from the User:" + userId);
	                    // The loop stops after the first mailbox change it acts on.
	                    break;
	            	} else if(mailBox != null && change.getOldValue() == null){
	            		if (totalUsersOnCUE > totalAllowedUsersOnCUE) {
	        	            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	        	            		"BusinessLogic_ErrorMessages",
	        	            		"businessruleusersexceedslicencecapacity",
	        	            		new Object[] {
	        	            			totalUsersOnCUE,
	        	            			totalAllowedUsersOnCUE
	        	            		});

	        	            throw createBusinessLogicException(errorMessage, command, null);
	        	        }
	        	        else if(totalAvailMboxesOnCUE > 0){	        	            
	        	            userHasMB.add(userId);
	        	            userMboxChk.setUserIdHasMb(userHasMB);
	        	            AbstractCommand modifiedUserModel = new Command();	        	            
	        	            modifiedUserModel.setManagedResource(userMboxChk);
	        	            modifiedUserModel.setOperationType(Command.OPERATION_TYPE.UPDATE);
	        	            assertOrModifyCommand(modifiedUserModel, command);
	        	            logger.debug("CREATE successful, New user added" + userId);
	        	            break;
	        	        } else{	        	            
	        	            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
	        	            		"BusinessLogic_ErrorMessages",
	        	            		"businessrulemailboxesexceedslicencecapacity",
	        	            		new Object[] {
	        	            			usersWthMboxOnCUE,
	        	            			numOfConfigurableMBoxes
	        	            		});

	        	            throw createBusinessLogicException(errorMessage, command, null);
	        	        }
	            		
	            	}
	                isMailBoxModelChanged = true;
	            }
	        }
    	}	       
    }
    
    private int getDefNumOfPersonalMboxes(MailboxDefaults mboxDef){
         int defPerosnalMailboxes =  mboxDef.getDefNumPersonalMbox();
         return defPerosnalMailboxes;
    }
    
    private int getUsersWithMailboxesOnCUE(UserMailboxCheck usrMboxChk) throws DatabaseException{
        int usrsWthMbox = usrMboxChk.getUserIdHasMb().size();
        return usrsWthMbox;
    }
    
    private int getDefNumOfConfigMboxes(MailboxDefaults mboxDef) throws DatabaseException{
         int defMailboxes =  mboxDef.getDefNumConfigurableMbox();
         return defMailboxes;
    }
    
    /**
     * Users with and without mailboxes are summed to give every user on the device that counts
     * toward the user limit.
     */
    private int totalUsersPresentOnCUE(UserMailboxCheck usrMboxChk) throws DatabaseException{
        int usrsWthMbox = usrMboxChk.getUserIdHasMb().size();
        int usrsWoutMbox = usrMboxChk.getUserIdNoMb().size();
        int totalUsers = usrsWthMbox + usrsWoutMbox;
        return totalUsers;
    }
    
    private int getOrphanMailboxesValue(MailboxDefaults orphMbox) throws DatabaseException{
    	int totalOrphanedMailboxes = orphMbox.getOrphanMailboxes();
    	return totalOrphanedMailboxes;
    }
}
