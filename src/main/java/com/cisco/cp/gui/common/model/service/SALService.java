package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class SALService {

	AbstractCommand cmd = null;

	AbstractCommand[] commands = null;

	// Types of transition.
	public final String ONLINE = "ONLINE";
	public final String OFFLINE = "OFFLINE";

	/**
	 * Issue a transition. Can be one of ONLINE or OFFLINE.
	 */
	public void transitionOnline(String mode) throws RuntimeException {
		try {
			// A null mode throws, and any other value does nothing. The CPSettings mode is
			// updated only after the transition call returns. Failures are printed and rethrown
			// as RuntimeException.
			if (mode.equals(ONLINE)) {
				System.out.println(">>>>>Starting ONLINE...");
				ServiceAccessInterface.getInstance()
						.transitionOnline();
				CPSettings.getInstance().setCPMode(
						CPSettings.CPMODE.ONLINE);
			} else if (mode.equals(OFFLINE)) {
				System.out.println(">>>>>Starting OFFLINE...");
				ServiceAccessInterface.getInstance()
						.transitionOffline();
				CPSettings.getInstance().setCPMode(
						CPSettings.CPMODE.OFFLINE);
			}
		} catch (Exception any) {
			System.out.println(">>> Error during transition!");
			any.printStackTrace();
			throw new RuntimeException(any);
		}
	}

}
