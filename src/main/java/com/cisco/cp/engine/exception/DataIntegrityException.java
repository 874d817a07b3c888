/*
 * Signals a violated data integrity rule and adds a flag that marks whether an internal command
 * triggered it, apart from the failed command held by CPException. The flag is read and written
 * through a Hibernate FieldHandler when one is set, and directly otherwise.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
/**
 * This exception is thrown when a data integrity rule is violated.
 */
public class DataIntegrityException extends CPException implements FieldHandled {
	
	public DataIntegrityException(String message, Exception originalException) {
		super(message, originalException);
		// No handler exists yet during construction, so this simply stores false. A later
		// setTriggeredByInternalCommand call marks the exception.
		$javassist_write_isTriggeredByInternalCommand(false);
	}

	public DataIntegrityException(String message) {
		super(message);
		$javassist_write_isTriggeredByInternalCommand(false);
	}
	
	// default value false 
	private boolean isTriggeredByInternalCommand;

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
		// The handler gets the current value and its result is returned, so it can change what
		// callers see.
		return getFieldHandler().readBoolean(this, "isTriggeredByInternalCommand", value);
	}

	public void $javassist_write_isTriggeredByInternalCommand(boolean triggeredByInternalCommand) {
		if (getFieldHandler() == null) {
			this.isTriggeredByInternalCommand = triggeredByInternalCommand;
			return;
		}
		// What gets stored is the handler's result from the old and new values, not necessarily
		// the argument.
		this.isTriggeredByInternalCommand = getFieldHandler().writeBoolean(this, "isTriggeredByInternalCommand",
				this.isTriggeredByInternalCommand, triggeredByInternalCommand);
	}

}
