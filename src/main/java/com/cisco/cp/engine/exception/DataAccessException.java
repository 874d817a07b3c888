/*
 * Signals a database access error and is the parent of CPTransportException and
 * CommandGenerationException. It adds no state beyond its own handler field.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a error occurs in Control Plane database access
 */
public class DataAccessException extends CPException implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public DataAccessException(String message, Exception originalException) {
		super(message, originalException);
	}

	public DataAccessException(String message) {
		super(message);
	}

	/**
	 * Subclasses override this again, so for their instances this class's handler field is not the
	 * one returned.
	 */
	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

}
