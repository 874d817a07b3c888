/*
 * A validation exception for improper input whose constructors pass the message and cause
 * unchanged to ValidationException.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class ImproperInputException extends ValidationException implements FieldHandled {
	
	/**
	 * Only stored and returned for FieldHandled; this class has no fields that are read or written
	 * through it.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	public ImproperInputException( String message ) { 
		super( message );
	}
	
	public ImproperInputException( String message , Exception ie ){
		super( message , ie );
	}
	
	public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.$JAVASSIST_READ_WRITE_HANDLER = handler;
    }
}
