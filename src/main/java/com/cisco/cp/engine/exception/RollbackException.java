/*
 * Exception built on CPException, with a message and an optional cause, that also meets
 * Hibernate's FieldHandled contract by storing a single FieldHandler and returning it on request.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 *
 * Exception signalling an error during a rollback.
 *
 */
public class RollbackException extends CPException implements FieldHandled {

    /**
     * Transient, so it is not serialized with the exception; it stays null until setFieldHandler
     * is called.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

	/**
	 * Constructor
	 *
	 */
    public RollbackException(String msg, Exception ex)
    {
        super (msg, ex);
    }

	/**
	 * Constructor
	 *
	 */
    public RollbackException(String msg)
    {
        super (msg);
    }

    @Override
    public FieldHandler getFieldHandler()
    {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler)
    {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }
}
