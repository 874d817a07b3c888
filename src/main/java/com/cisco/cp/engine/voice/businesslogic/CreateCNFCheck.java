/*
 * Rejects a command when the device's telephony service is set up incompletely. It looks up the
 * non-deleted TelephonySystem records for the command's device and inspects the first one. If that
 * record has no source IP address, or zero max extensions or zero max phones, it throws a
 * localized business logic exception. READING mode skips the check.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.List;

public class CreateCNFCheck extends BusinessLogicTask {
	private AbstractCommand abstractCmd;

	public CreateCNFCheck(AbstractCommand cmd)
			throws BusinessLogicException {
		this.abstractCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		ManagedResource mr = abstractCmd.getManagedResource();
		
		if (CPSettings.getInstance().getCPMode(mr.getDevice()).
				equals(CPSettings.CPMODE.READING))
			return;
		
		ServiceAccessInterface sInterface = ServiceAccessInterface
				.getInstance();
		// The device OID is concatenated straight into the HQL, so this query filters by device
		// and excludes soft-deleted rows.
		String hqlQuery = "from " + TelephonySystem.class.getName()
				+ " where isDeleted = false and device="
				+ mr.getDevice().getOID();
		List list = sInterface.Query( hqlQuery);
		TelephonySystem telephony;
		// Only the first row is checked; if there is no row, or it is null, the check passes
		// without error.
		if (list != null && list.size() != 0 && list.get(0) != null) {
			telephony = (TelephonySystem) list.get(0);
			// Any one condition is enough to reject, e.g. a set address with 10 extensions but 0
			// phones still fails.
			if ((telephony.getSourceIPAddress() == null)
					|| ((telephony.getMaxExtensions() == 0 ) || (telephony.getMaxPhones() == 0))) {
				if (logger.isDebugEnabled()) {
					logger
							.error("Phone firmware is not configured as Telephony Service is not configured properly on the router.");
				}
				// The thrown message comes from the BusinessLogic_ErrorMessages bundle key, not
				// from the logged text above.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"telephonynotconfigured", null);
				throw createBusinessLogicException(errorMessage, abstractCmd, null);
			}
		}
	}
}
