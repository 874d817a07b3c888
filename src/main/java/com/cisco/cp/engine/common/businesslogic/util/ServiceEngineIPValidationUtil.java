/*
 * Validates IPv4 addresses that are entered for a service engine and reports each failed rule by
 * throwing a BusinessLogicException whose localized message names the offending field.
 * validateIPAddress runs its checks in a fixed order and stops at the first failure. The range
 * methods work out a network from an address and a mask with IPUtil, then reject an address that
 * matches either element of the returned range. All methods share one static IPUtil instance.
 */
package com.cisco.cp.engine.common.businesslogic.util;

import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.IPUtil;

import java.util.regex.Pattern;

public class ServiceEngineIPValidationUtil {

	/**
	 * Fetched once when the class loads and used by every method below.
	 */
	private static final IPUtil ipUtil = IPUtil.getInstance();

	/**
	 * Display labels that callers pass as ipName, addressName or name so that error messages can
	 * identify the field.
	 */
	public static final String PRIVATE_IP_ADDRESS_NAME = "Service engine interface";
	public static final String MODULE_IP_ADDRESS_NAME = "Module";
	public static final String MODULE_EXTERNAL_IP_ADDRESS_NAME = "Module external";
	public static final String DEFAULT_IP_ADDRESS_NAME = "Default gateway";
	public static final String HYPERVISOR_IP_ADDRESS_NAME = "Hypervisor IP Address";
	public static final String HYPERVISOR_DEFAULT_GATEWAY = "Hypervisor Default Gateway";

	public static void validateIPAddress(String ipAddress, String ipName) throws BusinessLogicException {

		// The format check comes first, so later checks only ever see a well-formed dotted quad.
		// The ipName argument must not be null because it is lower-cased for the message.
		if (ipAddress == null || ipAddress.trim().equals("") || !isValidIPAddress(ipAddress)) {	
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "businessruleinvalidipaddress", new Object[] {ipName.toLowerCase()});		
			throw new BusinessLogicException(errorMessage);
		}	
		// Rejects an address that is textually equal to any entry in IPUtil.subnets.
		if (!isCorectIPAddress(ipAddress)){	
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "ipequalstopredefinedsubnetmask", new Object[] {ipName});
			throw new BusinessLogicException(errorMessage);
		}	
		if (!ipUtil.isLoopBackIP(ipAddress)){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "loopbackipaddress", new Object[] {ipName});
			throw new BusinessLogicException(errorMessage);
		}
		if (ipUtil.isValidMulticastIPAddress(ipAddress)){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "multicastipaddress", new Object[] {ipName});
			throw new BusinessLogicException(errorMessage);
		}
		if (ipUtil.isValidMulticastIPAddress(ipAddress)){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "multicastipaddress", new Object[] {ipName});
			throw new BusinessLogicException(errorMessage);
		}

	}

	public static void isIPAddressEqualsToStartOrEndRange(String subnet,
			String intfAddress, String address, String addressName
			) throws BusinessLogicException {		

		// The network is taken from intfAddress rather than from address, so address is tested
		// against the interface's network range.
		String netAddress = ipUtil.getNetworkAddress(intfAddress, subnet);
		String[] range = ipUtil.getStartAndEndAddresses(netAddress, subnet);
		// Only the two range elements are compared, using exact string equality.
		if (range[0].equals(address) || range[1].equals(address)) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "ipshouldnotequalstonetaddressbroadcastaddress", new Object[] {addressName});
			
			throw new BusinessLogicException(errorMessage);
		}
	}

	public static void isExternalIPAddressEqualsToStartOrEndRange(String subnet, 
			String address) throws BusinessLogicException
	{
		// The external address supplies both the network and the value under test, and the message
		// label is always the module external name.
		String netAddress = ipUtil.getNetworkAddress(address, subnet);
		String[] range = ipUtil.getStartAndEndAddresses(netAddress, subnet);
		if (range[0].equals(address) || range[1].equals(address)) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "ipshouldnotequalstonetaddressbroadcastaddress", new Object[] {MODULE_EXTERNAL_IP_ADDRESS_NAME});		
			throw new BusinessLogicException(errorMessage);
		}
	}

	private static boolean isValidIPAddress(String ipAddress) {
	//check for valid IP address format
		String ipAddrRegEx =
	        "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\."+
	        "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
		return Pattern.matches(ipAddrRegEx, ipAddress);
	}

	private static boolean isCorectIPAddress(String ipAddress) {
		// Any match returns false at once, and an empty list lets every address pass.
		for(String subnet : IPUtil.subnets){
			 if (subnet.equals(ipAddress)) return false;
		 }
		 return true;
	}

	public static void isIPAddressEqualsToStartOrEndRange(String subnet,
			String intfAddress, String name) throws BusinessLogicException
	{
		// Unlike the four-argument overload, this one tests intfAddress itself against its own
		// network range.
		String netAddress = ipUtil.getNetworkAddress(intfAddress, subnet);
		String[] range = ipUtil.getStartAndEndAddresses(netAddress, subnet);
		if (range[0].equals(intfAddress) || range[1].equals(intfAddress)) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "ipshouldnotequalstonetaddressbroadcastaddress", new Object[] {name});	
			throw new BusinessLogicException(errorMessage);
		}	
	}

	public static void isExternalIPBelongsToSameNetworkOfModuleIPAddress(ServiceEngine seEngine) throws BusinessLogicException {
		String moduleNwAddress = ipUtil.getNetworkAddress(
				seEngine.getModuleIPAddress(),seEngine.getModuleExternalSubnetmask());
		String externalNwAddress = ipUtil.getNetworkAddress(
				seEngine.getModuleExternalIPAddress(),seEngine.getModuleExternalSubnetmask());
		// The exception is thrown only when both network addresses are non-null and equal.
		if (null != moduleNwAddress && null != externalNwAddress &&
				moduleNwAddress.equals(externalNwAddress)) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
					  "moduleipexternalipshouldnotbesamenetwork", null);			
			throw new BusinessLogicException(errorMessage);
		}	
	}
}
