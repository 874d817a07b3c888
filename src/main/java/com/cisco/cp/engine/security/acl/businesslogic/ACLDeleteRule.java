/*
 * Frees the number of a numbered ACL on its device's tag generator when that ACL is deleted, so
 * the number can be bound again. Named ACLs, and devices with no generator, are left untouched.
 * Unlike the create rule, this does not check for reading mode.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.taggen.ACLTagGenCommon;
import com.cisco.cp.engine.security.acl.taggen.ACLTagGenerator;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class ACLDeleteRule extends BusinessLogicTask {
	private AbstractCommand aclCmd;
	
	public ACLDeleteRule(AbstractCommand cmd) throws BusinessLogicException {
		aclCmd = cmd;
	}

	/**
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		if (aclCmd == null || aclCmd.getManagedResource() == null) {
			throw new CPException("Invalid command");
		}
		ACL acl = (ACL)aclCmd.getManagedResource();
		if (ACLUtils.isNumberedACL(acl.getStrNameOrNumber())) {
			ACLTagGenerator tagGen = ACLTagGenCommon.getInstance(acl.getDevice());
			if (tagGen != null) {
				int aclNum = Integer.parseInt(acl.getStrNameOrNumber().trim());
				// Releases the same trimmed number that ACLCreateRule binds.
				tagGen.releaseTag(aclNum);
			}
		}
	}	
}
