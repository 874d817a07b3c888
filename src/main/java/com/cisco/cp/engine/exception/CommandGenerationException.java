/*
 * Signals a failure in command generation and is typed as a DataAccessException, so code that
 * catches that type or CPException also receives it. It adds no state.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a error occurs in Control Plane Command generation
 */
public class CommandGenerationException extends DataAccessException implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public CommandGenerationException(String message, Exception originalException) {
		super(message, originalException);
	}

	public CommandGenerationException(String message) {
		super(message);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	/**
	 * Inherited failedCommand access reads the handler through the override above, so the handler
	 * set here is the one used.
	 */
	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

}
