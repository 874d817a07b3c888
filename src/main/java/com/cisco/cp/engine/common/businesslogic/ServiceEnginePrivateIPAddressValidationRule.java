package com.cisco.cp.engine.common.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.businesslogic.util.ServiceEngineIPValidationUtil;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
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

import java.util.List;

/**
 * Validates a service engine's private IP against the device's interfaces, the other service
 * engines on the device, the module IP and the module gateway.
 */
public class ServiceEnginePrivateIPAddressValidationRule extends
		BusinessLogicTask {
	private AbstractCommand command = null;
	private final IPUtil ipUtil = IPUtil.getInstance();

	public ServiceEnginePrivateIPAddressValidationRule(AbstractCommand initCommand)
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
		Changeset[] changes = ChangesetUtil.getChangeset(seEngine);
		// With no recorded changes there is nothing to revalidate.
		if (changes == null || changes.length == 0)
			return;
		for (Changeset change : changes) {
			if (ServiceEngine.ATTRIBUTE.MODULEIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEDEFAULTGATEWAY.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULESUBNETMASK.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEEXTERNALIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.MODULEEXTERNALSUBNETMASK.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDINTERFACENAME.ordinal() == change.getAttrId()         // unnumberedIPAddress & unnumberedIPSubnetmask
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDIPADDRESS.ordinal() == change.getAttrId()                // will be null when unnumberedInterface gets
					|| ServiceEngine.ATTRIBUTE.UNNUMBEREDIPSUBNETMASK.ordinal() == change.getAttrId()            // set with null.
					|| ServiceEngine.ATTRIBUTE.PRIVATEIPADDRESS.ordinal() == change.getAttrId()
					|| ServiceEngine.ATTRIBUTE.PRIVATEIPSUBNETMASK.ordinal() == change.getAttrId()) {
				changed = true;
				break;
			}
		}
		if (!changed)
			return;

		// When "unnumbered interface" feature is configured, exit. As the
		// privateIP need not necessarily belong to the same network
		if ((seEngine.getPrivateIPAddress() == null)
				|| (seEngine.getPrivateIPSubnetMask() == null)
				|| (seEngine.getUnnumberedInterfaceName() != null)
				|| (seEngine.getUnnumberedIPAddress() != null)
				|| (seEngine.getUnnumberedIPSubnetMask() != null)) {
			return;
		}

		boolean isSupportExternalIPConfig = ServiceEngineUtil.isExternalIPConfigurationSupported(seEngine);

		// Only moduleExternalIPAddress starts as null; it stays null unless external IP
		// configuration is supported.
		String seSubnet, seIPAddress, moduleIPAddress, moduleGatewayAddress, moduleExternalIPAddress = null;

		seSubnet = seEngine.getPrivateIPSubnetMask();
		seIPAddress = seEngine.getPrivateIPAddress();
		moduleIPAddress = seEngine.getModuleIPAddress();
		moduleGatewayAddress = seEngine.getModuleDefaultGateway();

		if (isSupportExternalIPConfig) {
			moduleExternalIPAddress = seEngine.getModuleExternalIPAddress();
		}
		
		// These checks return nothing and report a conflict by throwing, so the first violation
		// found stops the whole rule.
		isPrivateIPAddressOverlapsWithExistingInterface(seEngine, seIPAddress,
				seSubnet);
		
		isPrivateIPAddressOverlapsWithExistingServiceEnginInterface(seEngine,
				seIPAddress, seSubnet);
		/*
         * 1) Validate subnet with blank interface ip or range ip
         * interface ip address must be at host bit
         */
		ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(
				seSubnet, seIPAddress, "Service engine interface");
		
		
		// If ModuleIPaddress and seIPAddress or seDefaultAddress and seIPAddress should not be same.
   		// If module ipaddress and seIPAddress or seDefaultAddress and seIPAddress
		// are not on same subnet, throw exception
		if (seIPAddress.equals(moduleIPAddress)) {

			// Error: Management IP address cannot be same as Service engine IP
			// address
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"cueipequalstoprivateipaddress",
							null);
			throw createBusinessLogicException(errorMessage, command, null);
		}
		
		/*
		 * 
		 * 
 		 * 2) If private IP Address overlaps with  Module  Gateway IP Address or Module IP Address
 		 * 
 		 */
		ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(seSubnet,
				seIPAddress, moduleIPAddress, "Module");
		isIPsBelongsToSameNetwork(seIPAddress, seSubnet, moduleIPAddress, "Module");

		if (isSupportExternalIPConfig) {
			//Validate External IPAddress and Subnetmask
			if( !(moduleExternalIPAddress == null || moduleExternalIPAddress.trim().equals(""))) {
				ServiceEngineIPValidationUtil.isExternalIPAddressEqualsToStartOrEndRange(seEngine.getModuleExternalSubnetmask(),
						seEngine.getModuleExternalIPAddress());
				ServiceEngineIPValidationUtil.isExternalIPBelongsToSameNetworkOfModuleIPAddress(seEngine);
			}
		}

		/*
		 * If IP address and gateway address should not be same. If module
		 * gateway ipaddress and SEIPAddress are not on same subnet, throw
		 * exception
		 */

		if(!seIPAddress.equals(moduleGatewayAddress)) {
			if (moduleIPAddress.equals(moduleGatewayAddress)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "cuedefaultipaddressareequal", null);
                throw createBusinessLogicException(errorMessage, command, null);
            }

			// 3) Validate subnet with gateway
			ServiceEngineIPValidationUtil.isIPAddressEqualsToStartOrEndRange(seSubnet,
					seIPAddress, moduleGatewayAddress, "Default gateway");
			isIPsBelongsToSameNetwork(seIPAddress, seSubnet, moduleGatewayAddress, "Default gateway");
		}
	}

	/**
	 * Throws unless address lies in the network of seIPAddress and seSubnet. ipName fills the
	 * first placeholder of the message.
	 */
	private void isIPsBelongsToSameNetwork(String seIPAddress, String seSubnet,
			String address, String ipName) throws BusinessLogicException {
		String nwAddress = ipUtil.getNetworkAddress(seIPAddress,
				seSubnet);
		
		boolean isOnValidaNW = ipUtil.isValidIPinNetwork(address,
				nwAddress, seSubnet);
		if (!isOnValidaNW) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulecueipaddressnotonnw",
							new Object[] {
									ipName,
									"service engine" });
			throw createBusinessLogicException(errorMessage, command, null);
		}
	}
	/**
	 * VALIDATION RULES
	 * @param seEngine
	 * @param seIPAddress
	 * @param seSubnet
	 * @throws CPException
	 */

	private void isPrivateIPAddressOverlapsWithExistingInterface(ServiceEngine seEngine,
			String seIPAddress, String seSubnet) throws CPException {
		
		List seEngineList;

		// Used as a query template limited to the device, then reused as the loop variable.
		InterfaceAddress intfAddress = new InterfaceAddress();
		intfAddress.setDevice(seEngine.getDevice());

		//Validate interface addresses of the device
		seEngineList = ServiceAccessInterface.getInstance().getAllObjects(intfAddress);
		for (Object intfObject : seEngineList) {
			intfAddress = (InterfaceAddress) intfObject;

			//PrivateIPAddress in same interface
			if (intfAddress.getIPAddress().equals(seEngine.getPrivateIPAddress())) {
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"seinterfaceipoverlapswithinterface",
								new Object[] {
										seEngine.getPrivateIPAddress(),
										intfAddress.getInterfaceType() });
				throw createBusinessLogicException(errorMessage, command, null);
			}

			String intfIPAddress = intfAddress.getIPAddress();
			String intfSubnet = intfAddress.getSubnetMask();

			//PrivateIPAddress in same network of interface with SE subnet
			validateNetwork(intfAddress.getInterfaceType(), intfIPAddress,
					seIPAddress, seSubnet);

			//PrivateIPAddress in same network of interface with interface subnet
			validateNetwork(intfAddress.getInterfaceType(), intfIPAddress,
					seIPAddress, intfSubnet);
		}
	}

	private void isPrivateIPAddressOverlapsWithExistingServiceEnginInterface(
			ServiceEngine seEngine, String seIPAddress, String seSubnet)
			throws CPException {
		
		List seEngineList;

		ServiceEngine se = new ServiceEngine();
		se.setDevice(seEngine.getDevice());

		//Validate other service engines of the device
		seEngineList = ServiceAccessInterface.getInstance().getAllObjects(se);
		for (Object seObject : seEngineList) {
			se = (ServiceEngine) seObject;

			// No need to check against same seengine
			if(se.getOID().intValue() == seEngine.getOID().intValue()) {
				continue;
			}
			
			// Other engines without both a private IP and mask take no part in the overlap checks.
			if(se.getPrivateIPAddress() == null || se.getPrivateIPSubnetMask() == null) {
				continue;
			}
			
			//PrivateIPAddress in same interface
			if (se.getPrivateIPAddress().equals(seEngine.getPrivateIPAddress())) {
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"seinterfaceipoverlapswithinterface",
								new Object[] {
										seEngine.getPrivateIPAddress(),
										se.getInterfaceName() });
				throw createBusinessLogicException(errorMessage, command, null);
			}

			String intfIPAddress = se.getPrivateIPAddress();
			String intfSubnet = se.getPrivateIPSubnetMask();

			//PrivateIPAddress in same network of interface with SE subnet
			validateNetwork(se.getInterfaceName(), intfIPAddress,
					seIPAddress, seSubnet);

			//PrivateIPAddress in same network of interface with interface subnet
			validateNetwork(se.getInterfaceName(), intfIPAddress,
					seIPAddress, intfSubnet);
		}
	}

	/**
	 * Throws when both addresses fall in one network under the given mask. If either network
	 * address comes back null, no overlap is reported. The message names the existing interface
	 * IP, not the private IP.
	 */
	private void validateNetwork(String interfaceName, String intfIPAddress, 
			String seIPAddress, String subnet) throws BusinessLogicException {

		String intfNwAddress = ipUtil.getNetworkAddress(intfIPAddress, subnet);
		String seNwAddress = ipUtil.getNetworkAddress(seIPAddress, subnet);

		if (intfNwAddress != null && seNwAddress != null && intfNwAddress.equals(seNwAddress)) {
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"seinterfaceipoverlapswithinterface",
							new Object[] {
									intfIPAddress,
									interfaceName });
			throw createBusinessLogicException(errorMessage, command, null);
		}
	}

}
