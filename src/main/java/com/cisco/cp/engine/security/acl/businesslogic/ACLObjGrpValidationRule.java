/*
 * Checks, unless the device is in reading mode, that the host names in a network object group can
 * be resolved by the managed device. It does this by running a ping for each name on the device
 * and treating a '%' in the reply as a failure. runBusinessLogic checks the command and its
 * resource, then hands the group to resolveHostName, which walks the group's host address entries
 * and calls lookUP for each non-null host name. The first name that fails stops the walk with a
 * localized business logic exception tied to the command.
 */
package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.security.acl.datamodel.HostIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;
import java.util.Set;

public class ACLObjGrpValidationRule extends BusinessLogicTask{
	
	private static CPNELocaleModule featureLocale = new CPNELocaleModule("SecurityACLObjectGroupFeature");
	private AbstractCommand nwObjGrpCommand;
	/**
	 * The trailing space separates the command from the host name, so a lookup sends, for example,
	 * "ping host1".
	 */
	public static final String _EXEC_PING           	= "ping ";

	
	public ACLObjGrpValidationRule(AbstractCommand cmd) throws BusinessLogicException {
		this.nwObjGrpCommand = cmd;
	}

	@Override
	protected void runBusinessLogic()  throws CPException {

		// Check that the host names of the group can be resolved on the device
		
		if (nwObjGrpCommand == null || nwObjGrpCommand.getManagedResource() == null) {
			// Without this guard, getDevice below would fail on a missing resource instead of
			// raising a clear CPException.
			throw new CPException("Invalid command");
		}

		NetworkObjectGroup nwGroup = (NetworkObjectGroup)nwObjGrpCommand.getManagedResource();	
		CPNetworkEntity device = nwGroup.getDevice();

		// Skip the validation in reading mode.

		if (CPSettings.getInstance().getCPMode(device).equals(CPSettings.CPMODE.READING) ) {
			logger.debug("ACLNetworkObjGrpRule.runBusinessLogic: Skipping the rule, since in reading mode.");
			return;
		}
		
		resolveHostName(nwGroup, device);		

		logger.debug("ACLNetworkObjGrpRule:runBusinessLogic: for managed resource " 
				+ this.nwObjGrpCommand.getManagedResource().getClass().getCanonicalName());
	}

	public void resolveHostName(NetworkObjectGroup nwGroup, CPNetworkEntity device) throws CPException
	{

		// A null host set passes with nothing checked, and entries without a host name are
		// skipped.
		if (nwGroup.getHostIPAddress() != null) {

			Set hostAddressSet = nwGroup.getHostIPAddress();
			Iterator hostAddrIter = hostAddressSet.iterator();

			while (hostAddrIter.hasNext()) {

				HostIPAddress hostIPAddrObj = (HostIPAddress)hostAddrIter.next();

				if (hostIPAddrObj.getHostName() != null) {

					String strHostName = hostIPAddrObj.getHostName();
					this.lookUP(strHostName, device);
				}

			}
		}
	}
	
	/**
	 * A name with whitespace or control characters fails at once without contacting the device.
	 * Otherwise the ping reply decides, and a null reply counts as success. Transport errors are
	 * rethrown as CPException with the cause kept, not as a business logic exception.
	 */
	public void lookUP(String hostAddr, CPNetworkEntity device) throws CPException {

		String cliResponse = null;

		// A host name is a single CLI argument; whitespace or control characters cannot be looked up
		boolean lookupFailed = !isSingleCliToken(hostAddr);

		if (!lookupFailed) {
			try {
			    cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device, _EXEC_PING + hostAddr);
			}
			catch(TransportException te) {
				throw new CPException(te.getMessage(),te);
			}

			// The device reports a failed lookup with a '%' message
			lookupFailed = cliResponse != null && cliResponse.indexOf("%") >= 0;
		}

		{

			if (lookupFailed) {
				// The name is quoted for the message, so host1 is shown as 'host1'.
				String hostAddrVal = "'" + hostAddr + "'";
				
				logger.error("Unable to lookup " + hostAddr);
				String errorMessage = featureLocale.getI18NStringWithArgs("ACLOG_3_THIS_HOST_NAME", 
							featureLocale.getI18NArgs1(hostAddrVal));

				throw createBusinessLogicException(errorMessage, nwObjGrpCommand, null);
				
			}
		}   
	}

	/**
	 * Returns false at the first whitespace or ISO control character; null and empty strings
	 * return true.
	 */
	private static boolean isSingleCliToken(String value) {
		if (value == null) {
			return true;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}
}
