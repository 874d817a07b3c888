/*
 * Signals an error in the data model and is the parent of ChangesetProcessException. It adds no
 * state beyond its own transient handler field.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a error occurs in Control Plane data model.
 */
public class DataModelException extends CPException implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public DataModelException(String message, Exception originalException) {
		super(message, originalException);
	}

	public DataModelException(String message) {
		super(message);
	}

	/**
	 * Returns this class's handler, which the inherited failedCommand read and write methods
	 * consult for instances of this class.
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
