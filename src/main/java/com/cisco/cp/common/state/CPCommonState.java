/*
 * Holds a current and a previous integer state plus a display name. setState moves the current
 * value into previous before storing the new one, and the equals overloads compare against the
 * current state alone or against both. CPServiceState overrides setState to check a transition
 * before calling this one.
 */
package com.cisco.cp.common.state;

import com.cisco.cp.logger.CPPLogger;

import java.io.Serializable;

public class CPCommonState implements Serializable {

	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.state.CPCommonState");

	public final static String _INVALID_STATE_TRANSITION = "invalid state transition";

	public final static int _CP_BASE_STATE_INIT = 0;

    /**
     * This field is static, so setName on any instance changes the name that every instance
     * reports in getName and toString.
     */
    private static String _name = "unknown";

    private int _curState = _CP_BASE_STATE_INIT;
	private int _prevState = _CP_BASE_STATE_INIT;

	public CPCommonState() {
	}

	public CPCommonState(int newState) {
    	_curState = newState;
	}

	/**
	 * The new state comes first, then the previous one.
	 */
	public CPCommonState(int newState, int oldState) {
    	_prevState = oldState;
	    _curState = newState;
	}

   	public void setName(String name) {
		if (null != name)
    		_name = new String(name);
	}

    public String getName() {
		return _name;
	}

	public boolean equals(int curState) {
    	if (_curState == curState)
			return true;

		return false;	// Not equal state
	}

    public boolean equals(int curState, int prevState) {
    	if (_curState == curState  &&  _prevState == prevState)
			return true;

		return false;	// Not equal state
	}

   	/**
   	 * Returns true only when both the current and previous states match; it does this by passing
   	 * this object's pair to the other object's two-argument equals.
   	 */
   	public boolean equals(CPCommonState checkState) {
        if (null == checkState)
        	return false;

		return checkState.equals(_curState, _prevState);
	}

	public void setState(int newState) throws CPCommonStateException {

    	// Set new state, keeping the current one as previous
		_prevState = _curState;
    	_curState = newState;

		_cpLogger.debug("-. CPCommonState.setState: " + this.toString());
	}

	public int getState() {
		return _curState;
	}

	public int getPrevState() {
		return _prevState;
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append(_name + " state: current=" + _curState +
							", prev=" + _prevState + "\n");

		return stringBuffer.toString();
	}
}
