/*
 * Signals an error while processing a changeset. It extends DataModelException, so catching that
 * type also catches this one, and it adds no fields beyond its own handler.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a error occurs in CPChangeset
 */
public class ChangesetProcessException extends DataModelException implements FieldHandled {

	/**
	 * Transient, so it is not carried through Java serialization.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public ChangesetProcessException(String message, Exception originalException) {
		super(message, originalException);
	}

	public ChangesetProcessException(String message) {
		super(message);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

}
