/*
 * Data-access exception that also meets Hibernate's FieldHandled contract: it keeps the
 * FieldHandler last passed to setFieldHandler and hands it back from getFieldHandler.
 */
package com.cisco.cp.engine.exception;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class InvalidTagException extends DataAccessException implements FieldHandled {

    /**
     * Transient, so Java serialization drops the handler; it stays null until setFieldHandler is
     * called.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    
    /**
     * Standard constructor.
     *
     */    
    public InvalidTagException(String msg, Exception ex) {
        super (msg, ex );
    }

    /**
     * Standard constructor.
     *
     */
    public InvalidTagException(String msg) {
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
