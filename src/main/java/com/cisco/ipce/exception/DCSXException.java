package com.cisco.ipce.exception;

/**
 * DCSX exception base class that holds an error code and provides a 
 * mechanism to keep the original thrown exception in the new one.
 */
public class DCSXException extends Exception 
{
    private String errorCode;
    
    public DCSXException(String errorCode, String message, Exception e)
    {
        super(message, e);
        this.errorCode = errorCode;
    }
    
    public DCSXException(String errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }
    
    /**
     * Message-only construction never leaves the code null, because it gets
     * ExceptionConstants.UNDEFINED_ERROR_CODE.
     */
    public DCSXException(String message)
    {
        super(message);
        this.errorCode = ExceptionConstants.UNDEFINED_ERROR_CODE;
    }
    
    /**
     * Returns the code exactly as given, so it is null only if a caller passed null.
     */
    public String getErrorCode()
    {
        return errorCode;
    }

}
