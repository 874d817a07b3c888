package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

/**
 * Rejects two kinds of change. One is giving a user a userId already held by another non-deleted
 * user on the same device. The other is adding a mailbox when such a user already has one.
 */
public class UserIdUniqueRule extends BusinessLogicTask {
	private AbstractCommand userAccountCommand;

    /**
     * The constructor that creates the business logic task.
     * 
     * @exception BusinessLogicException
     *                Thrown when there is an error in creating a business logic
     *                task.
     */
    public UserIdUniqueRule (AbstractCommand userCommand) throws BusinessLogicException {
    	this.userAccountCommand = userCommand;
    }
    
    /**
     * The default constructor that creates the business logic task. This is
     * mainly used for form based validation.
     * 
     * @exception BusinessLogicException
     *                Thrown when there is an error in creating a business logic
     *                task.
     */
    public UserIdUniqueRule() throws BusinessLogicException {
    	
    }

    /**
     * The constructor that creates the business logic task with initCPLogger
     * object. This constructor is mainly used for the implementation of
     * business rule engine which will interact with our application DAL
     * 
     * @param cpLogger
     *                parameter takes the CPLogger object.
     * @throws BusinessLogicException
     */

    public UserIdUniqueRule(CPLogger cpLogger) throws BusinessLogicException {
        super(cpLogger);
    }
	

    /**
     * 
     * @param cpLogger the logger for logging
     * @param commands commands that need to be executed after the business rule check is done
     * @param cpRuleEngine runtime rule engine
     */
    public UserIdUniqueRule(CPLogger cpLogger, List<AbstractCommand> commands, CPRuleEngine cpRuleEngine) {
        // Constructors without a command leave userAccountCommand null, and runBusinessLogic reads
        // it.
        super(cpLogger, commands, cpRuleEngine);
    }
    
	protected void runBusinessLogic() throws CPException {
    	CPUserAccount user = 
    		(CPUserAccount)userAccountCommand.getManagedResource();
    	
    	if (CPSettings.getInstance().getCPMode(user.getDevice()).equals(CPSettings.CPMODE.READING)){ // Nothing to validate against
            return;
        }
    	
    	if (null != user) {
    		ServiceAccessInterface saIf =
    			ServiceAccessInterface.getInstance();
    		// quotes are doubled so the userId stays inside the string literal
    		String quotedUserId = user.getUserId() == null ? null : user.getUserId().replace("'", "''");
    		// With an OID set, the user's own row is excluded so an existing user does not match
    		// itself. A new user has no OID yet, so no exclusion is added. Doubling quotes turns
    		// a'b into a''b.
    		String query = "";
    		if(null!=user.getOID()){
    		query = "select user from CPUserAccount as user where user.userId = '" 
    		+ quotedUserId + "' and isDeleted = false and user.device.OID = " + user.getDevice().getOID()+" and user.OID not in ("+ user.getOID() + ")" ;
    		}else{
    		 query = "select user from CPUserAccount as user where user.userId = '" 
        		 + quotedUserId + "' and isDeleted = false and user.device.OID = " + user.getDevice().getOID();		
    		}
    		// The query runs at most once per call and is shared by the userId and mailbox
    		// branches.
    		List users = null;
    		Changeset[] changes = ChangesetUtil.getChangeset(user);
    		for (Changeset change : changes) {
    			if (CPUserAccount.ATTRIBUTE.USERID.ordinal() == change.getAttrId()) {
    				String oldUserId = (String)change.getOldValue();
    				String newUserId = (String)change.getNewValue();
    				// A whitespace-only old value counts as unset, e.g. "  " to "u1" is checked,
    				// but "u1" to "u2" is not.
    				if ((null == oldUserId || (null != oldUserId && oldUserId.trim().length() == 0)) 
    						&& (null != newUserId && newUserId.trim().length() > 0)) {
    					// Only checked when a userId is set which was not set before
    					if (null == users) {
    						users = saIf.Query(query);
    					}
    					if (users != null && users.size() > 0) {
    						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
    								"BusinessLogic_ErrorMessages","businessruleuseridexists",
    								new String[]{user.getUserId()});
    						throw createBusinessLogicException(errorMessage, 
    								userAccountCommand, null);
    					}
    				}
    			} else if (CPUserAccount.ATTRIBUTE.MAILBOX.ordinal() == change.getAttrId()) {
    			    // A MAILBOX change must be a CollectionChangeset or the cast throws. Only ADD
    			    // is checked, so removing a mailbox always passes.
    			    CollectionChangeset collectionChange = (CollectionChangeset)change;
                    if (collectionChange.getOperation()==CollectionChangeset.OPERATION.ADD) {
                        if (null == users) {
                            users = saIf.Query(query);
                        }
                        if (users != null && users.size() > 0) {
                            // Other users exist with the same userId;
                            // refuse the mailbox if any of them already has one
                            boolean mailboxExists = false;
                            // Stops at the first other user holding a non-null mailbox.
                            for (Object obj : users) {
                                CPUserAccount cpuserAcc = (CPUserAccount)obj;
                                if (null != cpuserAcc.getMailbox()) {
                                    mailboxExists = true;
                                    break;
                                }
                            }
                            if (mailboxExists) {
                                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                        "BusinessLogic_ErrorMessages","businessruleduplicateuseridavoidmailbox",
                                        new String[]{user.getUserId()});
                                throw createBusinessLogicException(errorMessage, 
                                        userAccountCommand, null);
                            }
                        }
                    }
                }
    		}
    	}
	}

	

}
