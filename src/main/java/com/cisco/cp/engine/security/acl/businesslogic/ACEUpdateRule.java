package com.cisco.cp.engine.security.acl.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIgmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.engine.security.util.IPAddress;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.Iterator;

/**
 * Auto-corrects every ACE of the command's ACL before it is applied: it normalizes addresses,
 * protocol, DSCP, precedence, TOS, ports, TCP flags and ICMP/IGMP fields, and rejects values it
 * can't correct. All changes are written back with one assertOrModifyCommand call at the end.
 */
public class ACEUpdateRule extends BusinessLogicTask {
	private AbstractCommand aclCmd;
	
	/**
	 * This rule class is used to perform auto correction for an ACE if necessary.
	 * @param cmd the command of ACL based which this ACE is being updated.
	 * @throws BusinessLogicException if error occurs.
	 */
	public ACEUpdateRule(AbstractCommand cmd) throws BusinessLogicException {
		aclCmd = cmd;
	}

	/**
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		// The managed resource of the command must be an ACL.
		ACL acl = (ACL) aclCmd.getManagedResource();
		CPNetworkEntity device = acl.getDevice();
		// In reading mode nothing is validated or changed and the command is left as it is.
		if (CPSettings.getInstance().getCPMode(device)
				.equals(CPSettings.CPMODE.READING)) {
			logger
					.debug("ACLUpdateRule.runBusinessLogic: Skipping the rule, since in reading mode.");
			return;
		}
		StandardACE newACE;
		// Collects changes across all ACEs, so the command is reasserted once and only when
		// something changed.
		boolean modified = false;
		Iterator it = acl.getAces().iterator();
		while (it.hasNext()) {
			Object aceObj = it.next();
			if (aceObj instanceof StandardACE) {
				newACE = (StandardACE) aceObj;
				// check the source.
				if (validateAndChangeACEIPAddress(newACE.getSourceAddress()))
					modified = true;

			} else
				return;

			if (aceObj instanceof ExtendedACE) {
				
				// Protocol Autocorrection - the protocol has been set, now validate the
				// value in the ACE
				String protocol = ACLUtils.getValidProtocol(newACE, ((ExtendedACE) newACE).getStrProtocol());
				
				// Get device type
				int switchType = DeviceTypeUtil.isSurge(device);
				
				// For invalid protocol values, throw a BusinessLogicException
				if (protocol == null)
					throwBLException("aclInvalidProtocol",
							new Object[] { ((ExtendedACE) newACE).getStrProtocol(), acl.getStrNameOrNumber() });
				
				// If the changed protocol value is different from what has been entered
				// update the value and make modified = true.
				if(!protocol.equals(((ExtendedACE) newACE).getStrProtocol())){
					((ExtendedACE) newACE).setStrProtocol(protocol);
					modified = true;
				}
				
				// DSCP value - First check if value is valid; if none, throw exception
				// if a valid value, check if it is the same as the value entered
				// and update if different. Also, unless the switch type is 0 or 4,
				// set the ACL to READONLY.
				String configuredValue = ((ExtendedACE) newACE).getStrDscp();
				// A null or empty DSCP means the field is not set, and it is neither validated nor
				// corrected.
				if(configuredValue != null && configuredValue.length() > 0) {
					String dscp = ACLUtils.getValidDscp(newACE, configuredValue);
					if(dscp == null)
						throwBLException("aclInvalidDscpValue",
							new Object[] { ((ExtendedACE) newACE).getStrDscp(), acl.getStrNameOrNumber() });
					
					// Unless the switch type is 0 or 4, set the ACL to READONLY
					if (device != null && switchType != 0 && switchType != 4) {
						if(!acl.getIsReadOnly()) {
							acl.setIsReadOnly(true);
							modified = true;
						}
					}
					
					// If autocorrection has changed the value of the DSCP entered, update the
					// ACE value and set modified boolean to true for updating the command.
					if (!dscp .equals(configuredValue)) {
						((ExtendedACE) newACE).setStrDscp(dscp);
				    	modified = true;		
					}
				}
				
				// Precedence Value autocorrection - First check if value is valid; if none, throw exception
				// if a valid value, check if it is the same as the value entered
				// and update if different. Also, unless the switch type is 0 or 4,
				// set the ACL to READONLY.
				configuredValue = ((ExtendedACE) newACE).getStrPrecedence();
				if(configuredValue != null && configuredValue.length() > 0) {
					String precedence = ACLUtils.getValidPrecedence(newACE, configuredValue);
					if(precedence == null)
						throwBLException("aclInvalidPrecedenceValue",
							new Object[] { ((ExtendedACE) newACE).getStrPrecedence(), acl.getStrNameOrNumber() });
					
					// Unless the switch type is 0 or 4, set the ACL to READONLY
					if (device != null && switchType != 0 && switchType != 4) {
						if(!acl.getIsReadOnly()) {
							acl.setIsReadOnly(true);
				    		modified = true;
						}
					}
					
					// If autocorrection has changed the value of the Precedence entered, update the
					// ACE value and set modified boolean to true for updating the command.
					if (!precedence .equals(configuredValue)) {
						((ExtendedACE) newACE).setStrPrecedence(precedence);
				    	modified = true;
					}
				}
				
				// TOS Value autocorrection - First check if value is valid; if none, throw exception
				// if a valid value, check if it is the same as the value entered
				// and update if different. Also, unless the switch type is 0 or 4,
				// set the ACL to READONLY.
				configuredValue = ((ExtendedACE) newACE).getStrTOS();
				if(configuredValue != null && configuredValue.length() > 0) {
					String tos = ACLUtils.getValidTOS(newACE, ((ExtendedACE) newACE).getStrTOS());
					if(tos == null)
						throwBLException("aclInvalidTOSValue",
							new Object[] { ((ExtendedACE) newACE).getStrTOS(), acl.getStrNameOrNumber() });
					
					// Unless the switch type is 0 or 4, set the ACL to READONLY
					if (device != null && switchType != 0 && switchType != 4) {
						if(!acl.getIsReadOnly()) {
							acl.setIsReadOnly(true);
				    		modified = true;
						}
					}
					
					// If autocorrection has changed the value of the TOS entered, update the
					// ACE value and set modified boolean to true for updating the command.
					if (!tos .equals(((ExtendedACE) newACE).getStrTOS())) {
						((ExtendedACE) newACE).setStrTOS(tos);
				    	modified = true;
					}
				}
				
				// Setting both the log and log-input flags is rejected rather than corrected.
				ExtendedACE extACE = (ExtendedACE) newACE;
				if (extACE.isBLog() && extACE.isBLogInput()) {
					throwBLException("aclLogLogInputValidation", null);
				}
				// The destination is normalized the same way as the source.
				if (validateAndChangeACEIPAddress(extACE.getDestAddress()))
					modified = true;

			} else
				continue;
			if (aceObj instanceof ExtUdpACE) {
				// Both ports of a UDP ACE are checked, and a change to either one sets modified.
				if (validatePort(((ExtUdpACE) newACE).getSourcePort()))
					modified = true;
				if (validatePort(((ExtUdpACE) newACE).getDestPort()))
					modified = true;
			}

			if (aceObj instanceof ExtTcpACE) {
				ExtTcpACE extTcpace = (ExtTcpACE) newACE;
				// RST together with ACK is rewritten to the single established flag. Other flag
				// combinations are kept.
				if (extTcpace.isBRST() && extTcpace.isBACK()) {
					extTcpace.setBRST(false);
					extTcpace.setBACK(false);
					extTcpace.setBEstablished(true);
					modified = true;
				}
			}
			
			if (aceObj instanceof ExtIcmpACE) {
				ExtIcmpACE extIcmpAce = (ExtIcmpACE) newACE;
				// A type or code above 255 is accepted only when the message name is in the ICMP
				// table. In that case the name decides.
				if ((extIcmpAce.getIcmpCode() > 255 || extIcmpAce.getIcmpType() > 255)
						&& (PortMap.findValueByKey(extIcmpAce.getStrIcmpMessage(),
								PortMap.icmpTypeTable) == -1)) {
					throwBLException("aclIcmpParametersInvalid",
							new Object[] { acl.getStrNameOrNumber() });
				} else {
					// if message.
					int icmptype = extIcmpAce.getIcmpType();
					int icmpcode = extIcmpAce.getIcmpCode();
					// Reverse lookup: a type/code pair that has a name is turned into the named
					// message form.
					String icmpMessage = PortMap.getIcmpTypeName(icmptype, icmpcode);
					// In message form the numeric type and code are cleared to -1 and the message
					// flag is set. A name derived from the numbers overwrites the entered text.
					if (PortMap.findValueByKey(extIcmpAce.getStrIcmpMessage(),
							PortMap.icmpTypeTable) != -1 || icmpMessage != null) {
						if (extIcmpAce.getIcmpCode() != -1 ) {
							extIcmpAce.setIcmpCode(-1);
							modified = true;
						}
						if (extIcmpAce.getIcmpType() != -1) {
							extIcmpAce.setIcmpType(-1);
							modified = true;
						}
						if (!extIcmpAce.isBIsMessage()) {
							extIcmpAce.setBIsMessage(true);
							modified = true;
						}
						if (icmpMessage != null
								&& !icmpMessage.equals(extIcmpAce.getStrIcmpMessage())){
							extIcmpAce.setStrIcmpMessage(icmpMessage);
							modified = true;
						}
							
					} else {
						// With no known name the ACE stays in numeric form, and any leftover
						// message text is dropped.
						if (extIcmpAce.getStrIcmpMessage() != null) {
							extIcmpAce.setStrIcmpMessage(null);
							modified = true;
						}
						if (extIcmpAce.isBIsMessage()) {
							extIcmpAce.setBIsMessage(false);
							modified = true;
						}
					}

				}
			}
			
			if (aceObj instanceof ExtIgmpACE) {
				ExtIgmpACE extIgmpAce = (ExtIgmpACE) newACE;
				// -1 means the message name is not in the IGMP table.
				int mapValue = PortMap.findValueByKey(extIgmpAce.getStrIgmpMessage(),
						PortMap.igmpTypeTable);
				// Types above 15 need a known message name. A known name always overrides the
				// numeric type.
				if (extIgmpAce.getIgmpType() > 15
						&& mapValue == -1) {
					throwBLException("aclIgmpParametersInvalid",
							new Object[] { acl.getStrNameOrNumber() });
				} else {
					// if message
					if (mapValue != -1 && mapValue != extIgmpAce.getIgmpType()){
						extIgmpAce.setIgmpType(mapValue);
						modified = true;
					}
				}
			}

		}
		
		// Single write-back for every change made to any ACE in this run.
		if(modified)
			assertOrModifyCommand(aclCmd, null);

	}

	/**
	 * Always throws, so callers don't return after it. The message is the localized text for
	 * exceptionKey, with values as its arguments.
	 */
	private void throwBLException(String exceptionKey, Object[] values)
			throws BusinessLogicException {
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"BusinessLogic_ErrorMessages", exceptionKey,
				values);
		throw createBusinessLogicException(errorMessage, aclCmd, null);
	}

	/**
	 * Normalizes one address and returns true if it changed anything. addr must be non-null. There
	 * are three cases: "any", a host, or an address with a wildcard mask.
	 */
	private boolean validateAndChangeACEIPAddress(ACEIPAddress addr)
			throws BusinessLogicException {
		boolean modified = false;
		String hostAddr = addr.getHost();
		if ((hostAddr != null && !hostAddr.trim().equals(""))
				|| addr.isBAny()) {
			//	the current rule has host.
			if (addr.isBAny() || hostAddr.trim().equals("any")) {
				// it is any. make sure bAny is true
				if (addr.isBHost()){
					addr.setBHost(false);
					modified = true;
				}
				if (!addr.isBAny()) {
					addr.setBAny(true);
					modified = true;
				}
				if(addr.getStrAddress() == null || !addr.getStrAddress().trim().equals("0.0.0.0")) {
					addr.setStrAddress("0.0.0.0");
					modified = true;
				}
				if(addr.getStrWildCardMask() == null || !addr.getStrWildCardMask().trim().equals("255.255.255.255")){
					addr.setStrWildCardMask("255.255.255.255");
					modified = true;
				}
			} else {
				// it is host.
				if (!addr.isBHost()) {
					addr.setBHost(true);
					modified = true;
				}
				
				if (IPAddress.isLegalIPAddress(hostAddr)) {
					if(addr.getStrAddress() == null || !addr.getStrAddress().equals(hostAddr.trim())) {
						addr.setStrAddress(hostAddr.trim());
						modified = true;
					}
					if(addr.getStrWildCardMask() == null || !addr.getStrWildCardMask().equals("0.0.0.0")){
						addr.setStrWildCardMask("0.0.0.0");
						modified = true;
					}
				}
			}
		} else {
			
			// Without a host or "any", the address and mask are only validated, never changed.
			if (!IPAddress.isLegalIPAddress(addr.getStrAddress())) {
				throwBLException("invalidIPAddress", new Object[] { addr
						.getStrAddress() });
			}
			if (!IPAddress.isLegalIPAddress(addr.getStrWildCardMask())) {
				throwBLException("invalidIpMask",
						new Object[] { addr.getStrWildCardMask() });
			}
		}
		return modified;
	}

	private boolean validatePort(ACEPort port)
			throws BusinessLogicException {
		ACL acl = (ACL) aclCmd.getManagedResource();
		CPNetworkEntity device = acl.getDevice();
		int portNum = port.getPort();
		// The allowed range is -1 to 65535. Anything outside it throws.
		if (portNum < -1 || portNum > 65535) {
			throwBLException("aclInvalidPort", new Object[] {
					String.valueOf(portNum),
					((ACL) aclCmd.getManagedResource())
							.getStrNameOrNumber() });
		}
		int upperPortNum = port.getUpperPort();
		// An unset upper port (-1) means a single port. For example, port 80 with upper -1 is
		// treated as 80..80.
		if (upperPortNum==-1)
			upperPortNum = portNum;
		if (upperPortNum >65535 || upperPortNum < -1) {
			throwBLException("aclInvalidUpperPort", new Object[] {
					String.valueOf(upperPortNum),
					((ACL) aclCmd.getManagedResource())
							.getStrNameOrNumber() });
		}
		// A single port becomes "eq" only on a known device whose switch type is not 0 or 4.
		// Unequal bounds always become "range". Returns true only when the operator was rewritten,
		// and getStrOperator must be non-null. An unset port (-1 with upper -1) is left as it is.
		if (portNum == -1 && upperPortNum == -1)
			return false;
		if (portNum == upperPortNum) {
			// check the switch type.
			int switchType = DeviceTypeUtil.isSurge(device);
			
			if(device != null && switchType != 0 && switchType != 4) {
				if (!port.getStrOperator().equals("eq")) {
					port.setStrOperator("eq");
					return true;
				}
			}
		} else {
			if (!port.getStrOperator().equals("range")) {
				port.setStrOperator("range");
				return true;
			}
		}
		return false;
	}

}
