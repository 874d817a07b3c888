package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

/**
 * Action is the interface definition of all policy actions.
 *
 */
public interface Action {

	/**
	 * Runs against the current state. Failures are reported by throwing DCSException.
	 */
	public void exec(State state) throws DCSException;
}
