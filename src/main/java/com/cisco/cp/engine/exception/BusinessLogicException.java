/*
 * Signals a violated business rule and adds a flag that marks whether an internal command
 * triggered it. Reads and writes of the flag go through a Hibernate FieldHandler when one is set,
 * and touch the field directly otherwise. Both constructors reset the flag to false.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a business rule is violated.
 */
public class BusinessLogicException extends CPException implements FieldHandled {

	public BusinessLogicException(String message, Exception originalException) {
		super(message, originalException);
		// No handler is set during construction, so this write is a plain assignment.
		$javassist_write_isTriggeredByInternalCommand(false);
	}

	public BusinessLogicException(String message) {
		super(message);
		$javassist_write_isTriggeredByInternalCommand(false);
	}
	
	// default value false 
	private boolean isTriggeredByInternalCommand;

	/**
	 * Transient, so a deserialized copy has no handler and uses the field directly.
	 */
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public boolean isTriggeredByInternalCommand() {
		return $javassist_read_isTriggeredByInternalCommand();
	}
	
	public void setTriggeredByInternalCommand(boolean triggeredByInternalCommand) {
		$javassist_write_isTriggeredByInternalCommand(triggeredByInternalCommand);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the Hibernate field handler when one is set
	public boolean $javassist_read_isTriggeredByInternalCommand() {
		boolean value = this.isTriggeredByInternalCommand;
		if (getFieldHandler() == null) {
			return value;
		}
		return getFieldHandler().readBoolean(this, "isTriggeredByInternalCommand", value);
	}

	public void $javassist_write_isTriggeredByInternalCommand(boolean triggeredByInternalCommand) {
		if (getFieldHandler() == null) {
			this.isTriggeredByInternalCommand = triggeredByInternalCommand;
			return;
		}
		// The handler gets the old and new values, and its return value is what gets stored.
		this.isTriggeredByInternalCommand = getFieldHandler().writeBoolean(this, "isTriggeredByInternalCommand",
				this.isTriggeredByInternalCommand, triggeredByInternalCommand);
	}

}
