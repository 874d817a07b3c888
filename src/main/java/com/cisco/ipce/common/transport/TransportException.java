package com.cisco.ipce.common.transport;

import com.cisco.ipce.exception.DCSXException;

/**
 * Exception class indicating that an exceptional
 * condition occurred while attempting to perform an
 * operation that was related to the transport layer.
 */
public class TransportException extends DCSXException {
	/**
	 * A fixed value keeps serialized instances readable as long as the serialized fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6020347301563495485L;

	/**
	 * Constructor that construct a new instance with just
	 * error code and message.
	 *
	 * @param errorCode The error code this exception represents
	 * @param msg The message associated w/ error code
	 */
	public TransportException(String errorCode, String msg) {
		super(errorCode, msg);
	}

	/**
	 * Constructor that takes in an existing exception
	 *
	 * @param errorCode The error code this exception represents
	 * @param ex The exception that this type is meant to represent
	 */
    public TransportException(String errorCode, Exception ex) {
        // ex must not be null. Its message, possibly null, becomes this exception's message, and
        // ex is passed on as the root cause.
        super(errorCode, ex.getMessage(), ex);
    }

	/**
	 * Constructor that builds a new instance by
	 * initializing it with the specified error code, message and root cause.
	 *
	 * @param errorCode The error code this exception represents
	 * @param msg The message associated w/ error code
	 * @param ex The root cause of this exception.
	 */
	public TransportException(String errorCode, String msg, Exception ex) {
		super(errorCode, msg, ex);
	}
}
