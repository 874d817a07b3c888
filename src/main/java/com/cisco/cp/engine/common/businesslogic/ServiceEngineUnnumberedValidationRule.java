/*
 * Validates the module addressing of a service engine that uses an unnumbered interface. It
 * returns early in reading mode, when no watched address attribute changed, or when the unnumbered
 * fields are incomplete. It then checks the module IP and gateway against the unnumbered
 * interface's subnet and, where supported, the external IP. The command given at construction must
 * carry a ServiceEngine as its managed resource, and errors raised here are built against that
 * command.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.businesslogic.util.ServiceEngineIPValidationUtil;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class ServiceEngineUnnumberedValidationRule extends BusinessLogicTask {
	/**
	 * Set once by the constructor; runBusinessLogic reads the service engine from it and attaches
	 * every exception it raises to it.
	 */
	private AbstractCommand command = null;
	private IPUtil ipUtil = IPUtil.getInstance();

	public ServiceEngineUnnumberedValidationRule(AbstractCommand initCommand)
			throws BusinessLogicException {
		command = initCommand;
	}

	protected void runBusinessLogic() throws CPException {
		ServiceEngine seEngine = (ServiceEngine) command.getManagedResource();
		
		//If CPMode is reading, then return
		if(CPSettings.getInstance().getCPMode(seEngine.getDevice()).equals(CPSettings.CPMODE.READING)) {
			return;
		}

		// If NO changes are made for module ip address or gateway address or
		// IPSubnetMask or "module external ip address" or
		// "module external subnetmask" or "service engine unnumbered interface",
		// exit
		boolean changed = false;
		// A null or empty changeset means nothing on the engine was edited, so no validation is
		// needed.
		Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
		if (changes == null || changes.length == 0)
			return;
		// Each changeset's attribute id is compared with ServiceEngine.ATTRIBUTE ordinals. The
		// loop stops at the first watched attribute, because one match is enough to run the
		// checks.
		for (Changeset change : changes) {
			if (ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == change.getAttrId()               // unnumberedIPAddress & unnumberedIPSubnetmask
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal() == change.getAttrId()                   // will be null when unnumberedInterface gets
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal() == change.getAttrId()               // set with null.
					|| ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == change.getAttrId()) {
				changed = true;
				break;
			}
		}
		if (!changed)
			return;

		// Unnumbered feature is not configured
		if ((seEngine.getUnnumberedInterfaceName() == null)
				|| (seEngine.getUnnumberedIPAddress() == null)
				|| (seEngine.getUnnumberedIPSubnetMask() == null)) {
			return;
		}
		
		// The module IP must be non-null here because equals is called on it. A null gateway
		// simply fails the comparison.
		String moduleIPAddress = seEngine.getModuleIPAddress();
		if (moduleIPAddress.equals(seEngine.getModuleDefaultGateway())) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"cuedefaultipaddressareequal", null);
			throw createBusinessLogicException(errorMessage, command, null);
		}
		/*
		 * 1) Module ip address shouldn't equal the start or end range ip
		 */
		ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(seEngine.getUnnumberedIPSubnetMask(),
				seEngine.getUnnumberedIPAddress(), moduleIPAddress, "Module");
		/*
		 * 2) Module gateway address shouldn't equal with start or end range ip 
		 * 3) Gateway address equal to the unnumbered ip address is not checked
		 */
		if(seEngine.getModuleDefaultGateway() != null
				&& !seEngine.getUnnumberedIPAddress().equals(seEngine.getModuleDefaultGateway())) {
			ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(seEngine.getUnnumberedIPSubnetMask(),
					seEngine.getUnnumberedIPAddress(), seEngine.getModuleDefaultGateway(), "Default gateway");
		}
		
		// Derives the unnumbered interface's network address from its IP and mask, then asks
		// IPUtil whether the module IP lies in that network under the same mask.
		String nwAddress = ipUtil.getNetworkAddress(seEngine.getUnnumberedIPAddress(),
													seEngine.getUnnumberedIPSubnetMask());
		
		boolean isOnValidaNW = ipUtil.isValidIPinNetwork(moduleIPAddress,
				nwAddress, seEngine.getUnnumberedIPSubnetMask());
		if (!isOnValidaNW) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"businessrulecueipaddressnotonnw",
					new Object[] { "Module", "unnumbered interface" });
			throw createBusinessLogicException(errorMessage, command, null);
		}
		
		// External checks run only when the device supports external IP configuration and both
		// external fields are non-null. An empty string still passes this guard, unlike the blank
		// check in the private-IP rule.
		boolean isSupportExternalIPConfig = ServiceEngineUtil.isExternalIPConfigurationSupported(seEngine);
		if (isSupportExternalIPConfig) {
			if((seEngine.getModuleExternalIPAddress() != null) && (seEngine.getModuleExternalSubnetmask() != null)) {
				//Validate External IPAddress and Subnetmask
				ServiceEngineIPValidationUtil.isExternalIPAddressEqualsToStartOrEndRange(seEngine.getModuleExternalSubnetmask(),
						seEngine.getModuleExternalIPAddress());
				ServiceEngineIPValidationUtil.isExternalIPBelongsToSameNetworkOfModuleIPAddress(seEngine);
			}
		}
	}
}
