/*
 * This rule blocks deletion of a transform set that IPSec profiles or crypto maps still use. It
 * throws a business logic exception with a localized message naming the set. Profile use is
 * checked first, so when both apply only the profile message is reported. Operation types other
 * than delete pass unchecked.
 */
package com.cisco.cp.engine.security.vpn.ipsec.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

public class TransformSetDeleteCheckAssociationsRule
	extends BusinessLogicTask {
	
	private AbstractCommand tsCmd = null;
	
	public TransformSetDeleteCheckAssociationsRule(AbstractCommand cmd)
	throws BusinessLogicException {
		this.tsCmd = cmd;
	}
	
	protected void runBusinessLogic() throws CPException {
		if ((tsCmd == null) || (tsCmd.getManagedResource() == null)) {
			throw new CPException("Invalid command");
		}

		// do not delete the transform set while IPSec profiles or crypto maps use it
		if (tsCmd.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			TransformSet tSet = (TransformSet)tsCmd.getManagedResource();
			// A null or empty usage collection both count as unused.
			if (tSet.getIpsecProfilesUsingThisTS() != null && tSet.getIpsecProfilesUsingThisTS().size() > 0) {
				throwBLException("transformSetUsedByIpsecProfile", new String[] {tSet.getStrName()});
			}
			if (tSet.getCmapsUsingThisTS() != null && tSet.getCmapsUsingThisTS().size() > 0) {
				throwBLException("transformSetUsedByCryptoMap", new String[] {tSet.getStrName()});
			}
		}
	}

	/**
	 * Builds the message from the BusinessLogic_ErrorMessages bundle by key and always throws
	 * against the transform set command.
	 */
	private void throwBLException(String exceptionKey, String[] values)
		throws BusinessLogicException {
		String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("BusinessLogic_ErrorMessages",
			exceptionKey, values);
		throw createBusinessLogicException(errorMessage, tsCmd, null);
	}
}
