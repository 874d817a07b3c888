/*
 * A service lifecycle state that accepts only listed transitions among four codes, 1001 to 1004.
 * setState asks supported, which range-checks the target and then looks up the pair (current,
 * target) in a transition table built once on first use and shared by every instance. A rejected
 * move throws CPCommonStateException. loaded, enable and disable are shorthands for moving to
 * LOADED, READY and DISABLED.
 */
package com.cisco.cp.common.state;

import com.cisco.cp.logger.CPPLogger;

public class CPServiceState extends CPCommonState {

	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.state.CPServiceState");

	////////////////////////////////////////////////////////////////////////
	// Service supported states
	////////////////////////////////////////////////////////////////////////
	private final static int _CP_SERVICE_STATE_BASE			= 1000;

	public final static int _CP_SERVICE_STATE_UNAVAILABLE 	= 1001;
	public final static int _CP_SERVICE_STATE_LOADED 		= 1002;
	public final static int _CP_SERVICE_STATE_READY 		= 1003;
	public final static int _CP_SERVICE_STATE_DISABLED 		= 1004;

	/**
	 * Exclusive upper bound, used with the base value in the range test in supported.
	 */
	private final static int _CP_SERVICE_STATE_END			= 1005;

	//
	//	Used in supported function to determine if transition is valid
	//
	private static CPCommonStateList _validStatesList = null;

	/**
	 * Starts with previous state UNAVAILABLE and the given current state, which is not checked
	 * against the table.
	 */
	public CPServiceState(String stateName, int newState) {
		super(newState, _CP_SERVICE_STATE_UNAVAILABLE);
		setName(stateName);
	}

	public CPServiceState(String stateName) {
		super(_CP_SERVICE_STATE_UNAVAILABLE, _CP_SERVICE_STATE_UNAVAILABLE);
		setName(stateName);
	}

	/**
	 * The static table is filled on the first call from any instance. Each state may stay where it
	 * is. UNAVAILABLE can go to LOADED or DISABLED, LOADED to READY or DISABLED, READY only to
	 * DISABLED, and DISABLED back to UNAVAILABLE.
	 */
	private CPCommonStateList getValidStatesList() {

		//
		//	Create List of valid state transitions if not already done!
		//
		if (null != _validStatesList)
			return _validStatesList;

		_validStatesList = new CPCommonStateList(getName());

		// Initial set of states (just begun)
		_validStatesList.add(_CP_SERVICE_STATE_UNAVAILABLE, _CP_SERVICE_STATE_UNAVAILABLE);
		_validStatesList.add(_CP_SERVICE_STATE_UNAVAILABLE, _CP_SERVICE_STATE_LOADED);
		_validStatesList.add(_CP_SERVICE_STATE_UNAVAILABLE, _CP_SERVICE_STATE_DISABLED);

		// Loaded service states
		_validStatesList.add(_CP_SERVICE_STATE_LOADED, _CP_SERVICE_STATE_LOADED);
		_validStatesList.add(_CP_SERVICE_STATE_LOADED, _CP_SERVICE_STATE_READY);
		_validStatesList.add(_CP_SERVICE_STATE_LOADED, _CP_SERVICE_STATE_DISABLED);


		// Enabled service states
		_validStatesList.add(_CP_SERVICE_STATE_READY, _CP_SERVICE_STATE_READY);
		_validStatesList.add(_CP_SERVICE_STATE_READY, _CP_SERVICE_STATE_DISABLED);

		// Disabled service states
		_validStatesList.add(_CP_SERVICE_STATE_DISABLED, _CP_SERVICE_STATE_DISABLED);
		_validStatesList.add(_CP_SERVICE_STATE_DISABLED, _CP_SERVICE_STATE_UNAVAILABLE);

		return _validStatesList;
	}


	public boolean supported(int newState) {

		boolean retValue = false;

		// Rejects codes outside 1001..1004 before the table is consulted; for example, 1000 or
		// 1005 returns false at once.
		if (((newState > _CP_SERVICE_STATE_BASE) &&
			 (newState < _CP_SERVICE_STATE_END)))
			retValue = true;
		else
			return retValue;	// Invalid service state!

		CPCommonStateList validStatesList = getValidStatesList();

		if (null == validStatesList)
			return false;

		// Example: a move from READY (1003) to LOADED (1002) passes the range test, but no such
		// pair is listed, so the result is false.
		retValue = validStatesList.contains(getState(), newState);

		return retValue;
	}

    public void setState(int newState) throws CPCommonStateException {

    	// The check runs before the base setState, so on failure both the current and previous
    	// states stay as they were.
    	if (!(supported(newState))) {

			String errMsg = new String(_INVALID_STATE_TRANSITION +
				" from state " + getState() + " to state " + newState);

      		throw new CPCommonStateException(errMsg);
        }

    	// State has been checked for valid; Set new state
    	super.setState(newState);
	}

	public void loaded()
		throws CPCommonStateException {

		setState(_CP_SERVICE_STATE_LOADED);

		// Logged only after the transition succeeds, since a rejected setState throws first.
		_cpLogger.debug("-. CPServiceState.loaded");
	}

	public void enable()
		throws CPCommonStateException {

		setState(_CP_SERVICE_STATE_READY);

		_cpLogger.debug("-. CPServiceState.enable");
	}

	public void disable()
		throws CPCommonStateException {

		setState(_CP_SERVICE_STATE_DISABLED);

		_cpLogger.debug("-. CPServiceState.disable");
	}

	/**
	 * Compares only the current state; the previous state does not matter.
	 */
	public boolean isUnavailable() {
		return equals(_CP_SERVICE_STATE_UNAVAILABLE);
	}

	public boolean isLoaded() {
		return equals(_CP_SERVICE_STATE_LOADED);
	}

	public boolean isReady() {
		return equals(_CP_SERVICE_STATE_READY);
	}

	public boolean isDisabled() {
		return equals(_CP_SERVICE_STATE_DISABLED);
	}
}
