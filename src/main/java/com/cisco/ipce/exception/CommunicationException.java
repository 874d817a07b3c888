package com.cisco.ipce.exception;

/**
 * DCS-X exception class used to indicate an device communication failure.
 */
public class CommunicationException extends ApplicationInternalException
{
    /**
     * Without an error code, this gets UNDEFINED_ERROR_CODE from the base class.
     */
    public CommunicationException(String message)
    {
        super(message);
    }

    
    public CommunicationException(String errorCode, String message)
    {
        super(errorCode, message);
    }

    
    /**
     * Keeps the underlying failure as the cause along with the given code.
     */
    public CommunicationException(String errorCode, String message, Exception e)
    {
        super(errorCode, message, e);
    }
}
