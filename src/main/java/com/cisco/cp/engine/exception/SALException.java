/*
 * Base exception built on CPException and extended by ImproperOperationModeException; it also
 * meets Hibernate's FieldHandled contract by holding one FieldHandler reference.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * SAL exception.
 *
 */
public class SALException extends CPException implements FieldHandled {

    /**
     * Transient and private; ImproperOperationModeException overrides both accessors with its own
     * field, so for instances of that subclass the accessors never touch this one.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Constructor.
     *
     * @param msg Message.
     * @param ex Exception.
     *
     */
    public SALException(String msg, Exception ex)
    {
        super (msg, ex);
    }

    /**
     * Constructor.
     *
     * @param msg Message.
     *
     */
    public SALException(String msg)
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
