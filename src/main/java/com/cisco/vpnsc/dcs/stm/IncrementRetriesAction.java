/*
 * Adds one to the Long stored under "numRetries" in the state machine's data, replacing it with a
 * new Long; the key must already hold a Long.
 */
package com.cisco.vpnsc.dcs.stm;

import com.cisco.vpnsc.dcs.DCSException;

/**
 * IncrementRetriesAction adds one to the number of retries
 */
public class IncrementRetriesAction extends BaseAction {

	public IncrementRetriesAction() {
		_name = "IncrementRetries";
	}

	public void exec(State state) throws DCSException {
		super.setup();

		StateMachine sm = state.getStateMachine();

        long retries = ((Long) sm.getData().get("numRetries")).longValue();
        retries++;

        sm.getData().put("numRetries", new Long(retries));

		return;
	}

}
