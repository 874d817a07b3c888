package com.cisco.cp.engine.exception;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a value fails a validation rule
 */
public class ValidationException extends CPException {

	public ValidationException(String message, Exception originalException) {
		super(message, originalException);
	}

	public ValidationException(String message) {
		super(message);
	}

}
