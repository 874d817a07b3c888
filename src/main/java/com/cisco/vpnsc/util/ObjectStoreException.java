package com.cisco.vpnsc.util;

/**
 * This is an <code>Exception</code> to be thrown by
 * <code>ObjectStore</code> objects and its implementations.
 * It's an <code>ExceptionEx</code> subclass that is bnot meant to
 * wrap or attach <code>Exception</code>'s but as well, also accepts
 * one <code>Throwable</code> and a detailed message.
 */

public class ObjectStoreException extends ExceptionEx{

    /**
     * Contructs a new <code>ObjectStoreException</code> with a detailed message
     * attached to it.
     * 
     * @param msg a detailed message
     */
    public ObjectStoreException(String msg){
        // For failures that have no underlying exception, such as a missing base directory.
        super(msg);
    }
    
    /**
     * Contructs a new <code>ObjectStoreException</code> with a detailed message.
     * The passed in <code>Throwable</code> instance is handed to the
     * <code>ExceptionEx</code> super-class.
     *
     * @param msg a detailed message to attach to the exception.
     *
     * @param th the <code>Throwable</code> to attach to the exception.
     *
     */
    public ObjectStoreException(String msg, Throwable th){
        // Wraps the I/O, serialization or process failure that caused the store operation to fail.
        // The cause is handed to ExceptionEx.
        super(msg, th);
    }
}
