package com.cisco.cp.engine.exception;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a Control Plane database operation fails
 */
public class DatabaseException extends DataAccessException {

	public DatabaseException(String message, Exception originalException) {
		super(message, originalException);
	}

	public DatabaseException(String message) {
		super(message);
	}

}
