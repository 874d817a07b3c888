package com.cisco.cp.common.state;

import com.cisco.cp.common.exception.CPCommonException;

/**
 * A state error whose message defaults to "Internal state problem." when none is given.
 */
public class CPCommonStateException extends CPCommonException {

	private final static String _INTERNAL_STATE_PROBLEM	= "Internal state problem.";

	/**
	* Default method; calls super
	*/
	public CPCommonStateException() {
		super(_INTERNAL_STATE_PROBLEM);
	}

	/**
	* Specifying message to super
	*/
	public CPCommonStateException(String message) {
		super(message);
	}

	/**
	* Specifying message and cause to super
	*/
	public CPCommonStateException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	* Default message with the given cause
	*/
	public CPCommonStateException(Throwable cause) {
		// The fixed default message is used here rather than one taken from the cause.
		super(_INTERNAL_STATE_PROBLEM, cause);

	}
}
