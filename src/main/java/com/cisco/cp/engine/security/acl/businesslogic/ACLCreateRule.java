/*
 * Validates a newly created ACL before it is applied, and does nothing while the device is in
 * reading mode. A numbered ACL must fall in the valid number range, and its number must not
 * already be allocated by the device's tag generator; a free number is then reserved. Every ACL
 * must have a valid name and a type that matches it. Any failure throws a localized
 * BusinessLogicException. An ACL in category 4 is also marked read-only.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.taggen.ACLTagGenCommon;
import com.cisco.cp.engine.security.acl.taggen.ACLTagGenerator;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class ACLCreateRule extends BusinessLogicTask {
	private AbstractCommand aclCmd;

	public ACLCreateRule(AbstractCommand cmd) throws BusinessLogicException {
		aclCmd = cmd;
	}

	/**
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		// Fails before the cast below, so a command without a managed resource never reaches the
		// ACL logic.
		if (aclCmd == null || aclCmd.getManagedResource() == null) {
			throw new CPException("Invalid command");
		}

		ACL newACL = (ACL) aclCmd.getManagedResource();
		/* Check for the access mode */
		CPNetworkEntity device = newACL.getDevice();
		if (CPSettings.getInstance().getCPMode(device).equals(
				CPSettings.CPMODE.READING)) {
			logger
					.debug("ACLCreateRule.runBusinessLogic: Skipping the rule, since in reading mode.");
			return;
		}
		if (ACLUtils.isNumberedACL(newACL.getStrNameOrNumber())) {
			// check whether the number is within the valid range.
			if(!ACLUtils.validateACLNumberRange(newACL))
				throwBLException("aclInvalidName", new Object[] { newACL
						.getStrNameOrNumber() });
			

			ACLTagGenerator tagGen = ACLTagGenCommon.getInstance(newACL
					.getDevice());
			if (tagGen != null) {
				int aclNum = Integer.parseInt(newACL.getStrNameOrNumber().trim());
				// A taken number is rejected before the name and type checks run, so a reused
				// number reports aclTagInUse even if its name or type is also wrong.
				if (tagGen.isNumberAllocated(aclNum)) {
					throwBLException("aclTagInUse", new Object[] { newACL
							.getStrNameOrNumber() });
				} else {
					// Reserves the number once name and type are valid. ACLDeleteRule releases it again.
					if (ACLUtils.validateACLName(newACL.getStrNameOrNumber().trim())
							&& ACLUtils.validateACLType(newACL))
						tagGen.bind(aclNum);
				}
			}
		}
		if (!ACLUtils.validateACLName(newACL.getStrNameOrNumber()
				.trim()))
			throwBLException("aclInvalidName", new Object[] { newACL
					.getStrNameOrNumber() });
		if (!ACLUtils.validateACLType(newACL))
			throwBLException("aclNameTypeMismatch", new Object[] { newACL
					.getStrNameOrNumber() });

		// 	Set the ACL to READONLY if it belongs to category 4.
		if (ACLUtils.isBelongToCategory(newACL.getCategories(),
				4)) {
			// The command is re-asserted only when the flag actually changes, which avoids a
			// needless modification for an ACL that is already read-only.
			if(!newACL.getIsReadOnly()){
				newACL.setIsReadOnly(true);
				assertOrModifyCommand(aclCmd, null);
			}
		}
		
	}

	/**
	 * Looks up the message for the key in the BusinessLogic_ErrorMessages bundle, filling in the
	 * values, and always ends by throwing.
	 */
	private void throwBLException(String exceptionKey, Object[] values)
			throws BusinessLogicException {
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"BusinessLogic_ErrorMessages", exceptionKey,
				values);
		throw createBusinessLogicException(errorMessage, aclCmd, null);
	}

}
