package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Exception indicating that an operation was attempted in an improper
 * operation mode.
 *
 * @see SALException
 */
public class ImproperOperationModeException extends SALException implements FieldHandled {

    /**
     * Transient, so serialization drops the handler. It shadows SALException's field, and because
     * both accessors are overridden here, the handler is only ever held in this field.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    /**
     * Standard constructor.
     *
     */
    public ImproperOperationModeException(String msg, Exception ex) {
        super (msg, ex);
    }

    /**
     * Standard constructor.
     *
     */
    public ImproperOperationModeException(String msg) {
        super (msg);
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
