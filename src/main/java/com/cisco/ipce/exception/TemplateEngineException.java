package com.cisco.ipce.exception;

/**
 * DCS-X exception class that represents an exception or error from the 
 * template engine.
 */
public class TemplateEngineException extends ApplicationInternalException
{

    /**
     * There is no message-only constructor, so every instance carries a caller-supplied error
     * code.
     */
    public TemplateEngineException(String errorCode, String message)
    {
        super(errorCode, message);
    }

    
    public TemplateEngineException(String errorCode, String message, Exception e)
    {
        super(errorCode, message, e);
    }
}
