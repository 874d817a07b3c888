package com.cisco.cpnm.frmwrk.gen.dynamic;

/**
 * Signals that a service instance cannot be found.
 * 
 *
 */
public class InstanceNotFoundException extends RuntimeException
{
	/**
     * Constructs an instance.
	 * @param interfaceName is the name of the interface that cannot be found.
	 */
	public InstanceNotFoundException(String interfaceName)
	{
		// The interface name becomes the exception message. The exception is unchecked.
		super(interfaceName);
	}
}
