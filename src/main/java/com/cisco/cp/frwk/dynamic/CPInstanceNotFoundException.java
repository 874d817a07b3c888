package com.cisco.cp.frwk.dynamic;

/**
 * exception designed to distinguish a failure to instantiate a certain class
 */
public class CPInstanceNotFoundException extends RuntimeException
{
    /**
     * The message is the name of the interface that could not be instantiated.
     */
    public CPInstanceNotFoundException(final String interfaceName)
    {
        super(interfaceName);
    }
}
