package com.cisco.cp.frwk.ne;

/**
 * This object represents a generic IP Phone.
 */
public class CPCommonPhone extends CPCommonDevice 
{
	/**
	 * Only sets the device type through the superclass; phones add no attributes or printout of
	 * their own.
	 */
	public CPCommonPhone(String newDeviceType) 
	{
		super(newDeviceType);
	}

}
