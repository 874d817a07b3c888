/*
 * Signals an error in the RPC module as a kind of DataAccessException, so code that catches
 * DataAccessException also catches it. It adds no state.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a error occurs in Control Plane RPC module.
 */
public class CPTransportException extends DataAccessException implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public CPTransportException(String message, Exception originalException) {
		super(message, originalException);
	}

	public CPTransportException(String message) {
		super(message);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Together with the override above, this makes inherited field access use this class's
	 * handler.
	 */
	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

}
