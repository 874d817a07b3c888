package com.cisco.ipce.exception;

/**
 * DCS-X exception class used to indicate invalid input given by the caller.
 */
public class InvalidInputException extends ApplicationInternalException
{
    public InvalidInputException(String errorCode, String message)
    {
        super(errorCode, message);
    }
}
