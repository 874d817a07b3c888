/*
 * Checked exception that wraps lifecycle failures; the no-argument and cause-only constructors use
 * one fixed generic message.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.CPCommonException;

public class CPSystemException extends CPCommonException 
{
	private static final String _INTERNAL_SYSTEM_PROBLEM = "Internal system problem.";

	public CPSystemException() 
	{
		super(_INTERNAL_SYSTEM_PROBLEM);
	}

	public CPSystemException(String message) 
	{
		super(message);
	}
	
	public CPSystemException(String message, Throwable cause) 
	{
		super(message, cause);
	}

	public CPSystemException(Throwable cause)
	{
		super(_INTERNAL_SYSTEM_PROBLEM, cause);
	}
}
