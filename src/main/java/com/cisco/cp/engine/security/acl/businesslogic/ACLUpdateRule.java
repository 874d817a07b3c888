/*
 * Runs the ACE update rule for an ACL command. Then, for an ACL in category 4 that is not yet
 * read-only, it marks the ACL read-only and passes the command to assertOrModifyCommand.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class ACLUpdateRule extends BusinessLogicTask{
	
	private AbstractCommand aclCmd;
	
	public ACLUpdateRule(AbstractCommand cmd) throws BusinessLogicException { 
		this.aclCmd = cmd;
	}	

	@Override
	protected void runBusinessLogic()  throws CPException {
		
		ACL newACL = (ACL) aclCmd.getManagedResource();

		ACEUpdateRule newRule = new ACEUpdateRule(aclCmd);
		newRule.executeBusinessLogicTask();

		// If the ACE rule above throws, this step is not reached. An ACL that is already read-only
		// is not changed again.
		if (ACLUtils.isBelongToCategory(newACL.getCategories(), 4) && newACL.getIsReadOnly() == false){
			newACL.setIsReadOnly(true);
			assertOrModifyCommand(aclCmd, null);
		}
	}

}
