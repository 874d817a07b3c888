/*
 * Checked exception whose message is passed unchanged to Exception.
 */
package com.cisco.nm.cmf.ssh;

public class SshCRCException extends java.lang.Exception 

{
public SshCRCException(String ErrMsg)
	{
	 super(ErrMsg);
	}
}
