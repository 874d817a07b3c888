/*
 * Validates the hypervisor (MGF) network settings of a service engine, and does so only when MGF
 * data has changed. runBusinessLogic returns at once in READING mode. It then looks for a change,
 * either on the engine's MGFINFO attribute or in any MGF entry's own changeset. For each changed
 * entry it checks the IP, subnet and gateway formats, and that the gateway differs from the IP and
 * does not fall into the network of another device interface. It also checks that the IP is not
 * the start or end of its range and that IP and gateway share a network. Every failed check throws
 * a BusinessLogicException built from a localized message.
 */
package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.businesslogic.util.ServiceEngineIPValidationUtil;
import com.cisco.cp.engine.common.datamodel.MGF;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class HypervisorIPAddressValidationRule extends
		BusinessLogicTask {
	/**
	 * Command whose managed resource is validated; it is also passed to every exception this rule
	 * creates.
	 */
	private AbstractCommand command = null;
	
	/**
	 * Shared IPUtil instance used for network-address arithmetic in the helper checks.
	 */
	private final IPUtil ipUtil;
	
	public HypervisorIPAddressValidationRule(AbstractCommand initCommand) throws BusinessLogicException {
		command = initCommand;
		ipUtil = IPUtil.getInstance();
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		// The managed resource is cast to ServiceEngine, so this rule must only be attached to
		// commands on service engines.
		ServiceEngine seEngine = (ServiceEngine) command.getManagedResource();
		if (CPSettings.getInstance().getCPMode(seEngine.getDevice()).equals(CPSettings.CPMODE.READING))
			return;
		// First pass checks whether the engine-level MGFINFO attribute itself changed.
		boolean mgfChanged = false;
			Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
			if(changes != null){
			for (Changeset change: changes){
				if(change.getAttrId() == ServiceEngine.ATTRIBUTE.MGFINFO.ordinal()){
					mgfChanged = true;
					break;
				}
			}
		}
		// An edit inside an existing MGF entry leaves MGFINFO untouched, so each entry's own
		// changeset is also inspected.
		if(!mgfChanged && seEngine.getMgfInfo() != null && seEngine.getMgfInfo().size() > 0){
			for(Object obj : seEngine.getMgfInfo()){
				MGF mgf = (MGF)obj;
				changes = ChangesetUtil.getChangeset(mgf);
				if(changes != null && changes.length > 0){
					mgfChanged = true;
					break;
				}
			}
		}
		if(!mgfChanged){
			return;
		}
		// Without an MGF interface name nothing is validated, even when MGF data changed.
		if (seEngine.getMgfInterfaceName() != null){
			if ((seEngine.getMgfInfo() != null) && (seEngine.getMgfInfo().size() > 0)) {
				Iterator it = seEngine.getMgfInfo().iterator();
				while (it.hasNext()) {
					MGF hypervisor = (MGF) it.next();
					Changeset[] mgfChanges = ChangesetUtil.getChangeset(hypervisor);
					// Only entries that carry their own changes are validated; if only MGFINFO
					// changed and no entry has a changeset, the loop checks nothing.
					if (mgfChanges != null && mgfChanges.length > 0) {
						String seIPAddress = hypervisor.getIPAddress();
						String seSubnet = hypervisor.getSubnetMask();
						String seDefaultGateway = hypervisor.getDefaultGatewayIP();
						String vlanId = hypervisor.getAssociatedVlanId();
						// A missing VLAN defaults to 1, so the interface skipped in the overlap
						// check becomes Vlan1.
						if(vlanId == null || vlanId.length() == 0){
							vlanId = "1";
						}	
						ServiceEngineIPValidationUtil.validateIPAddress(seIPAddress, "Hypervisor IP");
						// The mask is checked with the local regex, so a null or malformed mask
						// yields the generic invalidIPAddress message.
						if (seSubnet == null || !isValidIPAddress(seSubnet)) {
							String errorMessage = ExceptionHandlerUtil
									.getL10NMessage(
											"BusinessLogic_ErrorMessages",
											"invalidIPAddress", new Object[0]);
							throw createBusinessLogicException(errorMessage, command, null);
						}
						ServiceEngineIPValidationUtil.validateIPAddress(seDefaultGateway, "Hypervisor Gateway");
						// A gateway identical to the hypervisor address is rejected before the
						// network checks run.
						if(seIPAddress.equals(seDefaultGateway)) {
							String errorMessage = ExceptionHandlerUtil
									.getL10NMessage(
											"BusinessLogic_ErrorMessages",
											"businessrulehypipdefgatewayaddressnotsame", null);
							throw createBusinessLogicException(errorMessage, command, null);
						}
						//Check if the hypervisor gateway is overlapping with the network of an existing interface
						String ignoreVlan = "Vlan" + vlanId.trim();
						// Example: vlanId " 10 " is trimmed to "Vlan10", so an interface whose
						// type is "vlan10" is skipped, since the comparison ignores case.
						isIPAddressOverlapsWithExistingInterface(seEngine, seDefaultGateway, seSubnet, ignoreVlan);
						//Check that the hypervisor IP address is not the start or end of its subnet range
						ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(seSubnet, seIPAddress, "Hypervisor IP Address");
						//Check if both the hypervisor ip address and default gateway belongs to the same network
						isIPsBelongsToSameNetwork(seIPAddress, seSubnet, seDefaultGateway);

					}
				}
			}
		}

	}

	private void isIPsBelongsToSameNetwork(String seIPAddress, String seSubnet, String address) throws BusinessLogicException {
		String nwAddress = ipUtil.getNetworkAddress(seIPAddress, seSubnet);
		boolean isOnValidaNW = ipUtil.isValidIPinNetwork(address, nwAddress, seSubnet);
		if (!isOnValidaNW) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "businessrulecueipaddressnotonnw", new Object[]{"Hypervisor IP", "Hypervisor Gateway"});
			throw createBusinessLogicException(errorMessage, command, null);
		}
	}
	
	/**
	 * Loads every InterfaceAddress of the engine's device through the SAL, using a template with
	 * only the device set. It skips the ignored interface, rejects an exact address match with the
	 * gateway, and otherwise compares networks.
	 */
	private void isIPAddressOverlapsWithExistingInterface(ServiceEngine seEngine, String seDefautlGateway, String seSubnet, String ignoreIntf) throws CPException {
		InterfaceAddress intfAddress = new InterfaceAddress();
		intfAddress.setDevice(seEngine.getDevice());
		List intfAddressList = ServiceAccessInterface.getInstance().getAllObjects(intfAddress);
		for (Object intfObject: intfAddressList) {
			intfAddress = (InterfaceAddress) intfObject;
			if(intfAddress.getInterfaceType().equalsIgnoreCase(ignoreIntf)){
				continue;
			}
			if (intfAddress.getIPAddress().equals(seDefautlGateway)) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages","businessrulehypdefaultgatewayipaddressoverlaps", new Object[]{seDefautlGateway, intfAddress.getInterfaceType()});
				throw createBusinessLogicException(errorMessage, command, null);
			}
			else {
				String intfIPAddress = intfAddress.getIPAddress();
				String intfSubnet = intfAddress.getSubnetMask();
				validateNetwork(intfAddress.getInterfaceType(), intfIPAddress, seDefautlGateway, intfSubnet);
			}
		}
	}

	private void validateNetwork(String interfaceName, String intfIPAddress, String seIPAddress, String subnet) throws BusinessLogicException {
		String intfNwAddress = ipUtil.getNetworkAddress(intfIPAddress, subnet);
		String seNwAddress = ipUtil.getNetworkAddress(seIPAddress, subnet);
		
		if (intfNwAddress != null && seNwAddress != null) {
			if (intfNwAddress.equals(seNwAddress)) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", "seinterfaceipoverlapswithinterface", new Object[]{seIPAddress, interfaceName});
				throw createBusinessLogicException(errorMessage, command, null);
			}
		}
	}

	/**
	 * Checks format only: four dot-separated decimal octets, each 0 to 255, such as 255.255.255.0.
	 * Null never reaches here because the caller tests for it first.
	 */
	private boolean isValidIPAddress(String ipAddress) {
        return Pattern.matches("^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$", ipAddress);
    }

}
