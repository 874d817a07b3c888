/*
 * Signals an error in the rule engine. It adds no state to CPException and only keeps its own
 * handler field.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when an error occurs in Control Plane Rule Engine.
 */
public class CPRuleEngineException extends CPException implements FieldHandled {

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public CPRuleEngineException(String message, Exception originalException) {
		super(message, originalException);
	}

	public CPRuleEngineException(String message) {
		super(message);
	}

	/**
	 * Overriding both accessors makes the inherited failedCommand read and write methods use this
	 * class's handler field.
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
