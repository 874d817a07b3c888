package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterface;
import com.cisco.nm.xms.cliparser.CmdValues;

public class InterfaceCmdUtil {

	public static CmdValues generateShutCmd(boolean shutdown) {
		CmdValues subcmd = new CmdValues("shutdown");
		if (!shutdown) {
			subcmd.setAction(2); // "no shutdown"
		}
		return subcmd;
	}

	/**
	 * This function clears the configurable attributes of the cellular
	 * interface. It returns true if anything got unset.
	 * 
	 * @param intf
	 *            - The cellular interface to unconfigure
	 * @return true if any attribute was set before
	 */
	public static boolean prepareUnconfigure(CellularInterface intf) {
		if (intf.getIpcpDnsOption() == null && intf.getPppChapHostname() == null && intf.getPppChapPassword() == null
				&& intf.getPapUserName() == null && intf.getAsyncMode() == null && intf.getNat() == 0
				&& intf.getIpAddress() == null && intf.getDialerConfig() == null) {
			return false;
		}
		intf.setEncapsulationType(null);
		intf.setIpcpDnsOption(null);
		intf.setPppChapHostname(null);
		intf.setPppChapPassword(null);
		intf.setPapUserName(null);
		intf.setAsyncMode(null);
		intf.setNat(0);
		intf.dissociateIpAddress();
		intf.dissociateDialerConfig();
		return true;
	}

}
