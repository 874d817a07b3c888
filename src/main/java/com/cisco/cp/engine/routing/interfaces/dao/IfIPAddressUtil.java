/*
 * Converts between parsed "ip" interface commands (CmdValues) and the IfIPAddress model.
 * populateIPAddress reads one command into the model, generateIPAddress turns a whole model into
 * commands with one action, and generateModifyIPAddress compares an old and a new model and
 * returns only the commands that take the device from one to the other. Address types are 0
 * static, 1 dhcp, 2 unnumbered, 3 negotiated, 4 pool and -1 none. Secondary static addresses are
 * kept as "address mask" strings and split again by whitespace. Action 1 adds and action 2 is the
 * removing "no" form, and removals are placed ahead of additions in the returned Vector.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.router.base.HWConfig;
import com.cisco.cp.engine.router.base.IfID;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceID;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CmdValues;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class IfIPAddressUtil {

	/**
	 * Populates a given IfIpAddress with the information in the given CmdValues
	 * 
	 * @param device
	 *            - The Network Entity that we are reading
	 * @param ipAddr
	 *            - The IfIPAddress Object we will populate
	 * @param cmdVal
	 *            - The CmdValues for the command tree
	 * @ pre: ipAddr is not null
	 */
	public static void populateIPAddress(CPNetworkEntity device, IfIPAddress ipAddr, CmdValues cmdVal) {
		// A null command leaves ipAddr unchanged.
		if (cmdVal == null) {
			return;
		}
		String cmdName = cmdVal.getCmdName();
		// Only "ip" commands are read, and any other command name leaves ipAddr unchanged.
		if (!cmdName.equals("ip"))
			return;

		// Unnumbered is checked first, so a command that carries both "unnumbered" and "address"
		// keys is read as unnumbered.
		if (cmdVal.containsKey("unnumbered")) // ip unnumbered <intf>
		{
			ipAddr.setAddressType(2); // unnumbered
			// The type is already set to 2 here, so a command without an interface value still
			// marks the model unnumbered, with no associated interface.
			if (!cmdVal.containsKey("unnumberedValue"))
				return;
			String tmp = cmdVal.getValue("unnumberedValue");
			// The interface name is parsed using the hardware config stored on the device. Type,
			// slot, module slot, port, channel and subinterface are then copied into the datamodel
			// InterfaceID.
			IfID ifID = IfID.fromString(tmp, (HWConfig) device.getAttribute("DiscoveryUtil._ATTR_HW_CONFIG"));
			InterfaceID intfId = new InterfaceID(ifID.getType(), ifID.getSlot(), ifID.getModuleSlot(), ifID.getPort(),
					ifID.getChannel(), ifID.getSubIfID());
			intfId.setUnsupported(ifID.getUnsupportIfStr());
			// InterfaceID is object in datamodel that will hold ifID
			ipAddr.associateIpUnnumberedIntf(intfId);
		} else if (cmdVal.containsKey("address")) {
			// The sub-forms are tried in the order negotiated, pool, dhcp, interfaceIP, and the
			// first key found wins. If none matches, the address type is left as it was.
			if (cmdVal.containsKey("negotiated")) // ip address negotiated
			{
				ipAddr.setAddressType(3); // negotiated
			} else if (cmdVal.containsKey("pool")) {
				ipAddr.setAddressType(4); // pool
				// A pool command without a name keeps type 4 but leaves any earlier pool name in
				// place.
				if (!cmdVal.containsKey("poolName")) {
					return;
				}

				ipAddr.setPoolName(cmdVal.getValue("poolName"));
			} else if (cmdVal.containsKey("dhcp")) // ip address dhcp [client
													// id][hostname]
			{
				ipAddr.setAddressType(1); // dhcp
				// Client id and hostname are optional, and an absent key leaves the earlier value
				// untouched.
				if (cmdVal.containsKey("clientId")) {
					ipAddr.setClientId(cmdVal.getValue("clientId"));
				}
				if (cmdVal.containsKey("hostName")) {
					ipAddr.setHostname(cmdVal.getValue("hostName"));
				}
			} else if (cmdVal.containsKey("interfaceIP")) // ip address <ip> <subnet> [secondary]
			{
				ipAddr.setAddressType(0); // static
				String tmp = cmdVal.getValue("interfaceIP");
				String tmpMask = cmdVal.getValue("interfaceSubnet");
				if (cmdVal.containsKey("secondary")) {
					List _secondaryIpAddr = ipAddr.getSecondaryIpAddr();
					if (_secondaryIpAddr == null) {
						_secondaryIpAddr = new ArrayList();
					}
					_secondaryIpAddr.add(tmp + " " + tmpMask);
					ipAddr.setSecondaryIpAddr(_secondaryIpAddr);
				} else {
					// The primary replaces any earlier primary, and the secondaries are left as
					// they are.
					ipAddr.setIpAddress(tmp);
					ipAddr.setSubnetMask(tmpMask);
				}
			}
		}
	}

	/**
	 * Each keyword is added as a key whose value is the keyword itself, next to the value keys
	 * that populateIPAddress reads. An address type outside 0–4, including -1, returns null
	 * instead of a Vector.
	 */
	public static Vector generateIPAddress(IfIPAddress address, int action) {

		Vector retVal = new Vector();
		CmdValues cmdvalret = null;
		cmdvalret = new CmdValues("ip");

		switch (address.getAddressType()) {
		case 1: // dhcp
			cmdvalret.addValue("address", "address");
			cmdvalret.addValue("dhcp", "dhcp");
			// Client id and hostname are emitted as a keyword/value pair only when they are set.
			if (address.getClientId() != null) {
				cmdvalret.addValue("client-id", "client-id");
				cmdvalret.addValue("clientId", address.getClientId());
			}
			if (address.getHostname() != null) {
				cmdvalret.addValue("hostname", "hostname");
				cmdvalret.addValue("hostName", address.getHostname());
			}
			cmdvalret.setAction(action);
			retVal.addElement(cmdvalret);
			break;
		case 2: // unnumbered
			cmdvalret.addValue("unnumbered", "unnumbered");
			// Without an associated interface, the unnumbered command is emitted with no interface
			// value.
			if (address.getIpUnnumberedIntf() != null)
				cmdvalret.addValue("unnumberedValue", address.getIpUnnumberedIntf().toString());
			cmdvalret.setAction(action);
			retVal.addElement(cmdvalret);
			break;
		case 0: // static
			cmdvalret.addValue("address", "address");
			// The primary is emitted only when both address and mask are set. Otherwise only
			// secondaries follow, and the Vector may be empty.
			if (address.getIpAddress() != null && address.getSubnetMask() != null) {
				cmdvalret.addValue("interfaceIP", address.getIpAddress());
				cmdvalret.addValue("interfaceSubnet", address.getSubnetMask());
				cmdvalret.setAction(action);
				retVal.addElement(cmdvalret);
			}
			List secIPList = address.getSecondaryIpAddr();
			if (secIPList != null && secIPList.size() > 0) {
				for (int j = 0; j < secIPList.size(); j++) {
					CmdValues tmpCmd = new CmdValues("ip");
					String secIpAddrVal = (String) secIPList.get(j);
					StringTokenizer tokenizer = new StringTokenizer(secIpAddrVal);
					// Entries that do not split into exactly two whitespace-separated tokens are
					// skipped.
					if (tokenizer.countTokens() == 2) {
						String tmpAddr = tokenizer.nextToken();
						String tmpMask = tokenizer.nextToken();
						if (tmpAddr != null && tmpMask != null) {
							tmpCmd.addValue("address", "address");
							tmpCmd.addValue("interfaceIP", tmpAddr);
							tmpCmd.addValue("interfaceSubnet", tmpMask);
							tmpCmd.addValue("secondary", "secondary");
							tmpCmd.setAction(action);
							// secondary deletions go before the primary
							if (action == 2) {
								retVal.insertElementAt(tmpCmd, 0);
							} else
								retVal.addElement(tmpCmd);
						}
					}
				}
			}
			break;
		case 3: // negotiated
			cmdvalret.addValue("address", "address");
			cmdvalret.addValue("negotiated", "negotiated");
			cmdvalret.setAction(action);
			retVal.addElement(cmdvalret);
			break;
		case 4: // pool
			cmdvalret.addValue("address", "address");
			cmdvalret.addValue("pool", "pool");
			if (address.getPoolName() != null) {
				cmdvalret.addValue("poolName", address.getPoolName());
			}
			cmdvalret.setAction(action);
			retVal.addElement(cmdvalret);
			break;
		default:
			return null;
		}
		return retVal;
	}

	/**
	 * Null, or type -1, on one side reduces the change to a full add of newIP or a full removal of
	 * oldIP. Null is returned when there is nothing to send.
	 */
	public static Vector generateModifyIPAddress(IfIPAddress newIP, IfIPAddress oldIP) { // MODIFY

		// If both sides are null, null is returned.
		if (oldIP == null) {
			if (newIP == null)
				return null;
			else
				return generateIPAddress(newIP, 1);
		}

		if (newIP == null) {
			return generateIPAddress(oldIP, 2);
		}

		int oldType = oldIP.getAddressType();
		int newType = newIP.getAddressType();

		// -1 means no valid address type
		if (oldType == -1) {
			return generateIPAddress(newIP, 1);
		}

		if (newType == -1) {
			return generateIPAddress(oldIP, 2);
		}

		// first check if changing address types
		if (oldType != newType) {
			// first add new config
			Vector cmdvalgen = generateIPAddress(newIP, 1);

			// if previous config is static, so remove secondary ip addresses
			// also
			if (isSecondaryIPExists(oldIP) && newType != 2) {
				Vector cmdvalgenSec = generateSecCommands(oldIP, 2);
				for (int j = 0; j < cmdvalgenSec.size(); j++) {
					// Inserting each element at index 0 reverses the removal order in front of the
					// new commands.
					cmdvalgen.insertElementAt((CmdValues) cmdvalgenSec.elementAt(j), 0);
				}
			}

			// finally remove configured ip unnumbered interface from old config
			// if necessary
			if (newType == 2 || oldType == 2) {
				Vector cmdvalgenBackup = generateIPAddress(oldIP, 2);
				for (int j = 0; j < cmdvalgenBackup.size(); j++) {
					cmdvalgen.insertElementAt((CmdValues) cmdvalgenBackup.elementAt(j), 0);
				}
			}

			return cmdvalgen;
		}

		// remain same address type
		Vector cmdvalgen = null;
		CmdValues cmdvalret = null;
		switch (newType) {

		case 1: // dhcp
			// Equality is decided by IfIPAddress.equals. A difference regenerates the whole new
			// dhcp command.
			if (newIP.equals(oldIP)) {
				return null;
			}
			cmdvalgen = generateIPAddress(newIP, 1);
			return cmdvalgen;

		case 2: // unnumbered
			// A new unnumbered config without an interface sends nothing.
			if (newIP.getIpUnnumberedIntf() == null)
				return null;
			if (newIP.getIpUnnumberedIntf().equals(oldIP.getIpUnnumberedIntf())) {
				return null;
			}
			cmdvalgen = generateIPAddress(newIP, 1);
			return cmdvalgen;

		case 0: // static
			cmdvalgen = new Vector();
			// A changed primary is added from newIP. If newIP has no complete primary but oldIP
			// does, the old primary is removed with action 2 instead.
			if (!isStaticIpPrimEqual(oldIP, newIP)) {
				cmdvalret = new CmdValues("ip");
				cmdvalret.addValue("address", "address");
				if (newIP.getIpAddress() != null && newIP.getSubnetMask() != null) {
					cmdvalret.addValue("interfaceIP", newIP.getIpAddress());
					cmdvalret.addValue("interfaceSubnet", newIP.getSubnetMask());
					cmdvalret.setAction(1);
					cmdvalgen.addElement(cmdvalret);
				} else if (oldIP.getIpAddress() != null && oldIP.getSubnetMask() != null) {
					cmdvalret.addValue("interfaceIP", oldIP.getIpAddress());
					cmdvalret.addValue("interfaceSubnet", oldIP.getSubnetMask());
					cmdvalret.setAction(2);
					cmdvalgen.addElement(cmdvalret);
				}
			}
			// secondary deletions go before the primary
			Vector secDel = generateSecDiffCommands(oldIP.getSecondaryIpAddr(), newIP.getSecondaryIpAddr(), 2);
			for (int j = 0; j < secDel.size(); j++) {
				cmdvalgen.insertElementAt(secDel.elementAt(j), 0);
			}
			cmdvalgen.addAll(generateSecDiffCommands(newIP.getSecondaryIpAddr(), oldIP.getSecondaryIpAddr(), 1));
			// An empty result becomes null so that the caller sees no change.
			return cmdvalgen.isEmpty() ? null : cmdvalgen;

		case 3: // negotiated
			// Negotiated has no parameters, so the same type means nothing changes.
			return null;

		case 4: // pool
			if (newIP.getPoolName() == null) {
				return null;
			}
			// Only the pool name can differ, and the same name sends nothing.
			if (newIP.getPoolName().equals(oldIP.getPoolName())) {
				return null;
			}
			cmdvalgen = generateIPAddress(newIP, 1);
			return cmdvalgen;
		}

		// Types outside 0–4 that are equal on both sides return null.
		return null;
	}

	private static boolean isSecondaryIPExists(IfIPAddress addr) {
		// This is true only for a static config with a non-empty secondary list.
		if (addr.getAddressType() != 0) {
			return false;
		}

		if (addr.getSecondaryIpAddr() != null && addr.getSecondaryIpAddr().size() > 0) {
			return true;
		}
		return false;
	}

	private static Vector generateSecCommands(IfIPAddress addr, int action) {
		Vector retVal = new Vector();
		// The list is non-null here because the only caller checks isSecondaryIPExists first. One
		// command is built per well-formed entry, in list order.
		for (int i = 0; i < addr.getSecondaryIpAddr().size(); i++) {

			String secIp = (String) addr.getSecondaryIpAddr().get(i);

			StringTokenizer tokenizer = new StringTokenizer(secIp);

			if (tokenizer.countTokens() == 2) {
				String secIpaddr = tokenizer.nextToken();
				String secIpmask = tokenizer.nextToken();

				CmdValues cmdval = new CmdValues("ip");
				cmdval.addValue("address", "address");
				cmdval.addValue("interfaceIP", secIpaddr);
				cmdval.addValue("interfaceSubnet", secIpmask);
				cmdval.addValue("secondary", "secondary");
				cmdval.setAction(action);
				retVal.addElement(cmdval);
			}
		}
		return retVal;
	}

	private static Vector generateSecDiffCommands(List secList, List otherList, int action) {
		Vector retVal = new Vector();
		// Returns the entries of secList missing from otherList. A null secList gives an empty
		// Vector, and a null otherList keeps every entry.
		if (secList == null) {
			return retVal;
		}
		for (int i = 0; i < secList.size(); i++) {
			String secIp = (String) secList.get(i);
			if (otherList != null && otherList.contains(secIp)) {
				continue;
			}
			StringTokenizer tokenizer = new StringTokenizer(secIp);
			if (tokenizer.countTokens() == 2) {
				CmdValues cmdval = new CmdValues("ip");
				cmdval.addValue("address", "address");
				cmdval.addValue("interfaceIP", tokenizer.nextToken());
				cmdval.addValue("interfaceSubnet", tokenizer.nextToken());
				cmdval.addValue("secondary", "secondary");
				cmdval.setAction(action);
				retVal.addElement(cmdval);
			}
		}
		return retVal;
	}

	private static boolean isStaticIpPrimEqual(IfIPAddress addr1, IfIPAddress addr2) {
		if (addr1.getIpAddress() == null) {
			if (addr2.getIpAddress() != null) {
				return false;
			}
		} else {
			if (addr2.getIpAddress() == null) { // param1 ip not null param2 ip null
				return false;
			} else if (!addr1.getIpAddress().equals(addr2.getIpAddress())) {
				return false;
			}
		}

		if (addr1.getSubnetMask() == null) {
			if (addr2.getSubnetMask() != null) {
				return false;
			}
		} else {
			if (addr2.getSubnetMask() == null) { // param1 subnet not null param2 subnet null
				return false;
			} else if (!addr1.getSubnetMask().equals(addr2.getSubnetMask())) {
				return false;
			}
		}
		return true;
	}
}
