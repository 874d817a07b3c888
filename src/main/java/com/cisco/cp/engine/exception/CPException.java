/*
 * Base exception for the engine that can hold the command that failed. The failedCommand field is
 * read and written through a Hibernate FieldHandler when one is set. Subclasses override
 * getFieldHandler and setFieldHandler with their own handler field, so for their instances that
 * field is the one consulted here.
 */
package com.cisco.cp.engine.exception;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
public class CPException extends CPCommonException implements FieldHandled {
	
	public CPException(String message, Exception originalException) {
		super(message, originalException);
	}

	public CPException(String message) {
		super(message);
	}
	
	private AbstractCommand failedCommand;

	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	public AbstractCommand getFailedCommand() {
		return $javassist_read_failedCommand();
	}
	
	public void setFailedCommand(AbstractCommand failedCommand) {
		$javassist_write_failedCommand(failedCommand);
	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	// Field access goes through the Hibernate field handler when one is set
	public AbstractCommand $javassist_read_failedCommand() {
		AbstractCommand value = this.failedCommand;
		if (getFieldHandler() == null) {
			return value;
		}
		// The handler sees the current reference and may return a different one. The cast expects
		// that result to be an AbstractCommand or null.
		return (AbstractCommand) getFieldHandler().readObject(this, "failedCommand", value);
	}

	public void $javassist_write_failedCommand(AbstractCommand failedCommand) {
		if (getFieldHandler() == null) {
			this.failedCommand = failedCommand;
			return;
		}
		this.failedCommand = (AbstractCommand) getFieldHandler().writeObject(this, "failedCommand",
				this.failedCommand, failedCommand);
	}

}
