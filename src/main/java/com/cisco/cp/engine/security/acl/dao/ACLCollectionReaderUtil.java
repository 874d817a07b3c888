/*
 * Builds a table of ACL objects, keyed by ACL number or name, from a device's parsed CLI
 * configuration. getACLCollection reads numbered "access-list" lines first and named "ip
 * access-list" blocks second. For each new ACL, buildACL picks the standard or extended type, and
 * populateACL walks its entries, attaching pending remarks and indexes. buildACE chooses an ACE
 * subclass, and populateACE dispatches on its type code to populate methods that chain: TCP calls
 * UDP, which calls extended, which calls standard. Those methods also add category 4 and mark the
 * ACL read-only when an entry uses certain options.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.DynamicACE;
import com.cisco.cp.engine.security.acl.datamodel.EvaluateACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIgmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.taggen.ExtendedACLTagGenSecondary;
import com.cisco.cp.engine.security.acl.taggen.ExtendedACLTagGenerator;
import com.cisco.cp.engine.security.acl.taggen.StandardACLTagGenSecondary;
import com.cisco.cp.engine.security.acl.taggen.StandardACLTagGenerator;
import com.cisco.cp.engine.security.acl.util.ACEProtocols;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.security.acl.util.PortMap;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

public class ACLCollectionReaderUtil {

	/**
	 * Set at the start of each getACLCollection call and read later by populateExtendedACE, so
	 * every populate step of one read sees that read's device.
	 */
	private static CPNetworkEntity device;
	
	/**
	 * Returns ACLs keyed by number or name; numbered ACLs are stored first, so a named ACL whose
	 * name equals an existing key is skipped.
	 */
	public static Hashtable<String, ACL> getACLCollection(DeviceConfig deviceConfig) throws Exception {
		Hashtable<String, ACL> aclColl = new Hashtable<String, ACL>();
		device = deviceConfig.getDevice();
		// All four tag generators are reset for this device before any ACL is built.
		StandardACLTagGenerator.resetInstance(device);
		ExtendedACLTagGenerator.resetInstance(device);
		StandardACLTagGenSecondary.resetInstance(device);
		ExtendedACLTagGenSecondary.resetInstance(device);
	
		try {
			ConfigValues config = deviceConfig.getConfigValues();
			
			// get the numbered acl collection
			ACL acl;
			CmdValues cmd;
			// Matches every numbered access-list line; since each line is a separate command, one
			// ACL number appears once per entry.
			ConfigValues aclCmds = config.getCmds("access-list", "ACLNumber",
					".*", false);
			if (aclCmds != null) {
				for (int i = 0; i < aclCmds.numCmds(); i++) {
					cmd = aclCmds.getCmdValues(i);
					String number = cmd.getValue("ACLNumber");
					// Only the first non-"no" line for a number builds the ACL; it gathers all
					// lines with that number at once, and the containsKey check skips the rest.
					if (!aclColl.containsKey(number) && !cmd.isNoCmd()) {
						acl = buildACL(cmd);
						// buildACL returns null for numbers that are neither standard nor
						// extended, and such ACLs are left out of the table.
						if (acl != null) {
							populateACL(acl, aclCmds.getCmds("access-list",
									"ACLNumber", number, false), null);

							aclColl.put(number, acl);
						}
					}
				}
			}

			
			// get the named acl collection
			aclCmds = config.getCmds("ip", "access-list", ".*", false);
			if (aclCmds != null) {
				// Narrows the "ip access-list" commands to those that carry an ACLName.
				aclCmds = aclCmds.getCmds("ip", "ACLName", ".*", false);
			}
			if (aclCmds != null) {
				for (int i = 0; i < aclCmds.numCmds(); i++) {
					cmd = aclCmds.getCmdValues(i);
					String name = cmd.getValue("ACLName");
					if (!aclColl.containsKey(name) && !cmd.isNoCmd()) {
						acl = buildACL(cmd);
						if (acl != null) {
							// A named ACL keeps its entries as mode commands under the header, so
							// the header command is passed rather than a command list.
							populateACL(acl, null, cmd);

							aclColl.put(name, acl);
						}
					}
				}
			}

			return aclColl;
		} catch (Exception e) {
			// Any exception reaches the caller unchanged.
			throw e;
		}
	}

	// ************************************************************
	// Helper methods to instantiate new ACL and ACE
	private static ACL buildACL(CmdValues cmd) {
		// Type 0 is standard and 1 is extended, matching the aclType test in buildACE; for named
		// ACLs the standard keyword is checked before extended.
		if (cmd.getCmdName().equals("access-list")) {
			String number = cmd.getValue("ACLNumber");
			if (ACLUtils.isStandardNumber(number))
				return new ACL(number, 0);
			else if (ACLUtils.isExtendedNumber(number))
				return new ACL(number, 1);
		} else if (cmd.getCmdName().equals("ip")) {
			String aclType = cmd.getValue("standard");
			String name = cmd.getValue("ACLName");
			if (aclType != null && aclType.equals("standard"))
				return new ACL(name, 0);
			else {
				aclType = cmd.getValue("extended");
				if (aclType != null && aclType.equals("extended"))
					return new ACL(name, 1);
			}
		}

		return null;
	}

	private static void populateACL(ACL acl, ConfigValues configValues,
			CmdValues cmdVal) {
		ConfigValues config;

		// Exactly one source is read: the header's mode commands when cmdVal is given, otherwise
		// the supplied list.
		if (cmdVal != null) {
			config = cmdVal.getModeCmdsValues();
		} else {
			config = configValues;
			config.getCmdValues(0);
		}
		// Category 5 is added to every ACL before its entries are read.
		acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(),
				5, ACLUtils.OPERATION_ADD));

		// Holds the latest remark not taken at ACL level; it goes onto the next ACE and is then
		// cleared, so of consecutive remarks only the last survives.
		String tempRemark = "";
		// Counts only ACEs that were built, so remarks and unmapped lines take no index. Example:
		// [permit a, remark B, permit c] gives indexes 0 and 1, and "B" on the second ACE.
		int index = 0;
		for (int i = 0; i < config.numCmds(); i++) {
			CmdValues cmd = config.getCmdValues(i);
			String tempRemark1 = cmd.getValue("Remark");
			if (tempRemark1 == null) {
				StandardACE tempACE = buildACE(acl.getAclType(), cmd);
				// Commands buildACE cannot map are dropped, and any pending remark waits for the
				// next ACE.
				if (tempACE != null) {
					tempACE.associateParent(acl);
					populateACE(tempACE, null, cmd);
					tempACE.setStrRemark(tempRemark);
					tempACE.setIndex(index++);
					acl.associateAces(tempACE);
					tempRemark = "";
				}
			} else {
				if (!parseRemark(acl, tempRemark1, i)) {
					tempRemark = tempRemark1;
				}
			}
		}
	}

	/**
	 * Returns true when the remark was taken as ACL-level data, so the caller does not attach it
	 * to the next ACE.
	 */
	private static boolean parseRemark(ACL acl, String remark, int remarkNumber) {
		if (remark.startsWith("CCP_ACL") || remark.startsWith("XDM_ACL") || remark.startsWith("SDM_ACL")) {
			if (remark.indexOf("Category") != -1) {
				// The offset 9 skips "Category" plus one separator character, and the rest of the
				// string must parse as an integer. Example: "CCP_ACL Category=2" yields 2; any
				// other text leaves the categories unchanged.
				String temp = remark.substring(remark.indexOf("Category") + 9);
				try {
					int number = Integer.parseInt(temp);
					acl.setCategories(number);
				} catch (NumberFormatException e) {
				}
			}

			if (remark.indexOf("Remark") != -1) {
				// The offset 7 skips "Remark" plus one separator character.
				acl
						.setStrRemark(remark.substring(remark.indexOf("Remark") + 7));
			}

			return true;
		} else {// For those acl created through the router CLI
			// remarkNumber is the position among all commands, so only a plain remark on the very
			// first line becomes the ACL's remark.
			if (remarkNumber == 0) {
				acl.setStrRemark(remark);
				return true;
			} else
				return false;
		}
	}

	/**
	 * The order matters: standard ACLs always get a StandardACE, and evaluate and dynamic commands
	 * are checked before the protocol. The type codes passed here are the ones populateACE
	 * dispatches on. A bare protocol number gives a plain ExtendedACE, and an unrecognised
	 * protocol name gives null.
	 */
	private static StandardACE buildACE(int aclType, CmdValues cmd) {
		if (aclType == 0)
			return new StandardACE(0);
		else if (cmd.getCmdName().equals("evaluate"))
			return new EvaluateACE(7);
		else if (cmd.getCmdName().equals("dynamic"))
			return new DynamicACE(6);
		else if (cmd.getValue("dynamic") != null)
			return new DynamicACE(6);
		else {
			String protocol = cmd.getValue("ACLProtocol");
			if (protocol == null) {
				
				protocol = cmd.getValue("ACLProtocolNum");				
				if (protocol == null)
					return null;
				
				return new ExtendedACE(1,
						protocol);
			} else if (ACEProtocols.isIpProtocolName(protocol))
				return new ExtendedACE(1,
						protocol);
			else if (protocol.equals("udp"))
				return new ExtUdpACE(2,
						protocol);
			else if (protocol.equals("tcp"))
				return new ExtTcpACE(3,
						protocol);
			else if (protocol.equals("icmp"))
				return new ExtIcmpACE(4,
						protocol);
			else if (protocol.equals("igmp"))
				return new ExtIgmpACE(5,
						protocol);
		}

		return null;
	}

	private static void populateACE(StandardACE ace, ConfigValues config,
			CmdValues cmdVal) {
		// The casts depend on buildACE pairing each code with its subclass; a code outside 0 to 7
		// leaves the ACE unpopulated.
		if (ace.getAceType() == 0) {
			populateStandardACE(ace, config, cmdVal);
		} else if (ace.getAceType() == 1) {
			populateExtendedACE((ExtendedACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 2) {
			populateExtUdpACE((ExtUdpACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 3) {
			populateExtTcpACE((ExtTcpACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 5) {
			populateExtIgmpACE((ExtIgmpACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 4) {
			populateExtIcmpACE((ExtIcmpACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 6) {
			populateDynamicACE((DynamicACE) ace, config, cmdVal);
		} else if (ace.getAceType() == 7) {
			populateEvaluateACE((EvaluateACE) ace, config, cmdVal);
		}

	}

	private static void populateStandardACE(StandardACE ace,
			ConfigValues config, CmdValues cmdVal) {
		// A numbered line takes its action from ACLAction, while a named-mode line takes it from
		// the command name; anything other than "deny" counts as permit.
		String cmdName = cmdVal.getCmdName();
		ACEIPAddress source = new ACEIPAddress();

		if (cmdName.equals("access-list")) {
			String grant = cmdVal.getValue("ACLAction");
			if (grant.equals("deny"))
				ace.setBGrant(false);
			else
				ace.setBGrant(true);
		} else if (cmdName.equals("deny"))
			ace.setBGrant(false);
		else
			ace.setBGrant(true);

		if (cmdVal.getValue("SOURCE-ANY") != null) {
			ACLDAOUtil.setAnyForACEIPAddress(source);
		} else if (cmdVal.getValue("SOURCE-HOST") != null) {
			ACLDAOUtil.setHostForACEIPAddress(source,
					cmdVal.getValue("SOURCE-HOST-ADD"));
		} else {
			// With no wildcard, a bare source address is stored as a host.
			String tempSource = cmdVal.getValue("SOURCE-ADDRESS");
			String tempWildCard = cmdVal.getValue("SOURCE-WILDCARD");
			if (tempWildCard != null)
				ACLDAOUtil.setIPForACEIPAddress(source, tempSource,
						tempWildCard);
			else
				ACLDAOUtil.setHostForACEIPAddress(source, tempSource);
		}

		ace.associateSourceAddress(source);

		if (cmdVal.getValue("log") != null)
			ace.setBLog(true);
		else 
			ace.setBLog(false);
		
	}

	private static void populateExtendedACE(ExtendedACE ace,
			ConfigValues config, CmdValues cmdVal) {
		// Fills action, source and log first, so the parent ACL is already set by populateACL when
		// getParent is called below.
		populateStandardACE(ace, config, cmdVal);
		ACL acl = ace.getParent();
		String protocol = cmdVal.getValue("ACLProtocol");

		if (device != null) {
			// The device-specific checks run only when isSurge returns a value other than 0 and 4.
			// The protocol support test looks only at the name, before the numeric fallback.
			if (SwitchingModuleUtil.isSurge(device) != 0) {
				if (SwitchingModuleUtil.isSurge(device) != 4) {
					if (protocol != null) {
						if (!ACEProtocols.isProtocolSupported(device, protocol)) {
							acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
							acl.setIsReadOnly(true);
						}
					}
				}
			}
		}

		// Lines that give the protocol as a number store that number as the protocol string.
		if (protocol == null || protocol.length() == 0)
			protocol = cmdVal.getValue("ACLProtocolNum");

		ace.setStrProtocol(protocol);

		ACEIPAddress destAddress = new ACEIPAddress();

		if (cmdVal.getValue("DEST-ANY") != null) {
			ACLDAOUtil.setAnyForACEIPAddress(destAddress);
		} else if (cmdVal.getValue("DEST-HOST") != null) {
			ACLDAOUtil.setHostForACEIPAddress(destAddress,
					cmdVal.getValue("DEST-HOST-ADD"));
		} else {
			String tempDest = cmdVal.getValue("DEST-ADDRESS");
			String tempWildCard = cmdVal.getValue("DEST-WILDCARD");
			if (tempWildCard != null)
				ACLDAOUtil.setIPForACEIPAddress(destAddress, tempDest,
						tempWildCard);
			else
				ACLDAOUtil.setHostForACEIPAddress(destAddress, tempDest);
		}

		ace.associateDestAddress(destAddress);

		if (cmdVal.getValue("log-input") != null)
			ace.setBLogInput(true);
		else
			ace.setBLogInput(false);

		ace.setStrDscp(cmdVal.getValue("DSCP-VALUE"));
		ace.setStrPrecedence(cmdVal.getValue("PRECEDENCE-VALUE"));
		ace.setStrTOS(cmdVal.getValue("TOS-VALUE"));
		
		if (cmdVal.getValue("fragments") != null)
			ace.setBFragments(true);
		else 
			ace.setBFragments(false);

		ace.setStrTimeRange(cmdVal.getValue("TIME-RANGE-VALUE"));
		ace.setStrReflectACLName(cmdVal.getValue("REFLECT-ACL-NAME"));

		if (device != null) {
			if (SwitchingModuleUtil.isSurge(device) != 0) {
				if (SwitchingModuleUtil.isSurge(device) != 4) {
					// Any one of these options marks the whole ACL read-only with category 4.
					if (ace.getStrTimeRange() != null
							|| ace.getStrReflectACLName() != null
							|| ace.isBLogInput()
							|| ace.getStrDscp() != null
							|| ace.getStrPrecedence() != null
							|| ace.getStrTOS() != null
							|| ace.isBFragments()) {
						acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
						acl.setIsReadOnly(true);
					}
				}
			}
		}

	}

	/**
	 * Shared by TCP through populateExtTcpACE, so port type 0 becomes 1 when the ACE type is 3.
	 */
	private static void populateExtUdpACE(ExtUdpACE ace, ConfigValues config,
			CmdValues cmdVal) {
		populateExtendedACE(ace, config, cmdVal);
		ACEPort sourcePort = new ACEPort();
		ACEPort destPort = new ACEPort();
		sourcePort.setPortType(0);
		destPort.setPortType(0);

		if (ace.getAceType() == 3) {
			sourcePort.setPortType(1);
			destPort.setPortType(1);
		}

		// source port
		String operator = cmdVal.getValue("SOURCE-OPERATOR");
		// With no operator the port stays empty but is still attached; "range" reads a low and a
		// high port, and any other operator applies to a single port.
		if (operator != null) {
			String tempPort = cmdVal.getValue("SOURCE-PORT");
			if (operator.equals("range")) {
				String tempUpperPort = cmdVal.getValue("SOURCE-PORT-HIGH");
				ACLDAOUtil.setRangeForACEPort(sourcePort, tempPort,
						tempUpperPort);
			} else
				ACLDAOUtil.setPortInACEPort(sourcePort, tempPort, operator);
		}

		// dest port
		operator = cmdVal.getValue("DEST-OPERATOR");
		if (operator != null) {
			String tempPort = cmdVal.getValue("DEST-PORT");
			if (operator.equals("range")) {
				String tempUpperPort = cmdVal.getValue("DEST-PORT-HIGH");
				ACLDAOUtil.setRangeForACEPort(destPort, tempPort, tempUpperPort);

			} else
				ACLDAOUtil.setPortInACEPort(destPort, tempPort, operator);
		}

		ace.associateSourcePort(sourcePort);
		ace.associateDestPort(destPort);
	}

	private static void populateExtTcpACE(ExtTcpACE ace, ConfigValues config,
			CmdValues cmdVal) {
		populateExtUdpACE(ace, config, cmdVal);

		// Flags are only ever set to true here, so an absent keyword leaves the ACE's existing
		// value.
		if (cmdVal.getValue("ack") != null)
			ace.setBACK(true);

		if (cmdVal.getValue("established") != null)
			ace.setBEstablished(true);

		if (cmdVal.getValue("fin") != null)
			ace.setBFIN(true);

		if (cmdVal.getValue("psh") != null)
			ace.setBPSH(true);

		if (cmdVal.getValue("rst") != null)
			ace.setBRST(true);

		if (cmdVal.getValue("syn") != null)
			ace.setBSYN(true);

		if (cmdVal.getValue("urg") != null)
			ace.setBURG(true);

		// Any TCP flag or "established" makes the ACL read-only.
		if (ace.isBURG() || ace.isBSYN() || ace.isBPSH() || ace.isBFIN()
				|| ace.isBRST() || ace.isBEstablished() || ace.isBACK()) {
			ACL acl = ace.getParent();
			acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
			acl.setIsReadOnly(true);
		}
	}

	private static void populateExtIcmpACE(ExtIcmpACE ace,
			ConfigValues config, CmdValues cmdVal) {
		populateExtendedACE(ace, config, cmdVal);

		// A non-numeric ICMP-TYPE throws NumberFormatException, which propagates out of
		// getACLCollection.
		String temp = cmdVal.getValue("ICMP-TYPE");
		if (temp != null) {
			ace.setIcmpType(Integer.parseInt(temp));
			ace.setBIsMessage(false);
		}

		temp = cmdVal.getValue("ICMP-CODE");
		if (temp != null)
			ace.setIcmpCode(Integer.parseInt(temp));

		ace.setStrIcmpMessage(cmdVal.getValue("ICMP-MESSAGE"));
		
		// The message is read after the type, so when both are present the ACE ends up flagged as
		// a message.
		if (ace.getStrIcmpMessage() != null)
			ace.setBIsMessage(true);

		// The ACL becomes read-only when an ICMP code other than -1 is set or when the message
		// name is not found in icmpTypeTable.
		if (ace.getIcmpCode() != -1
				|| (ace.getStrIcmpMessage() != null && PortMap.findValueByKey(
						ace.getStrIcmpMessage(), PortMap.icmpTypeTable) == -1)) {
			ACL acl = ace.getParent();
			acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
			acl.setIsReadOnly(true);
		}
	}

	private static void populateExtIgmpACE(ExtIgmpACE ace,
			ConfigValues config, CmdValues cmdVal) {
		populateExtendedACE(ace, config, cmdVal);

		// An unparseable IGMP-TYPE throws out to the caller, as with ICMP.
		String temp = cmdVal.getValue("IGMP-TYPE");
		if (temp != null)
			ace.setIgmpType(Integer.parseInt(temp));

		ace.setStrIgmpMessage(cmdVal.getValue("IGMP-MESSAGE"));

		// Either an IGMP message or a type other than -1 makes the ACL read-only.
		if (ace.getStrIgmpMessage() != null || ace.getIgmpType() != -1) {
			ACL acl = ace.getParent();
			acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
			acl.setIsReadOnly(true);
		}
	}

	private static void populateEvaluateACE(EvaluateACE ace,
			ConfigValues config, CmdValues cmdVal) {
		ace.setStrReflectACLName(cmdVal.getValue("REFLECT-ACL-NAME"));
		ACL acl = ace.getParent();

		// Gets an empty source address, and its ACL is always marked read-only.
		ace.associateSourceAddress(new ACEIPAddress());
		acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
		acl.setIsReadOnly(true);
	}

	private static void populateDynamicACE(DynamicACE ace, ConfigValues config,
			CmdValues cmdVal) {
		ace.setStrDynamicACLName(cmdVal.getValue("DYNAMIC-ACL-NAME"));
		String tempString = cmdVal.getValue("TIME-OUT");
		// An invalid timeout is ignored and the ACE keeps its previous value.
		if (tempString != null) {
			try {
				ace.setTimeout(Integer.parseInt(tempString));
			} catch (NumberFormatException e) {
			}
		}
		ace.setStrUnparsedCmd(cmdVal.getValue("UNPARSED-CLI"));
		ACL acl = ace.getParent();

		// As with evaluate entries, the source address stays empty and the ACL is always made
		// read-only.
		ace.associateSourceAddress(new ACEIPAddress());
		acl.setCategories(ACLUtils.getCategoryAsInteger(acl.getCategories(), 4, ACLUtils.OPERATION_ADD));
		acl.setIsReadOnly(true);
	}
}
