/*
 * Checked exception that only forwards its message string to Exception.
 */
package com.cisco.nm.cmf.ssh;

public class SshException extends java.lang.Exception 

{
public SshException(String ErrStr)
	{
	 super(ErrStr);
	}
}
