package com.cisco.ipce.exception;

/**
 * DCS-X exception class that holds a reference to an error/exception code 
 * and provides a mechanism to chain exceptions of the same or different 
 * type together.
 */
public class ApplicationInternalException extends DCSXException
{
    /**
     * The error code becomes ExceptionConstants.UNDEFINED_ERROR_CODE, set by DCSXException.
     */
    public ApplicationInternalException(String message)
    {
        super(message);
    }

    
    public ApplicationInternalException(String errorCode, String message)
    {
        super(errorCode, message);
    }

    
    /**
     * The given exception is kept as the cause and can be reached through getCause().
     */
    public ApplicationInternalException(String errorCode, String message, Exception e)
    {
        super(errorCode, message, e);
    }
}
