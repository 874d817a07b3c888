/*
 * Checked exception holding a message; constructing one prints a line when SSHIO._Debug is set.
 */
package com.cisco.nm.cmf.ssh;

public class SshPasswdException extends java.lang.Exception 
{
public SshPasswdException(String ErrStr)
	{
	 super(ErrStr);
         if(SSHIO._Debug) System.out.println("Insideeeeeeeeeeeeeeeeeeeeee Exception...");
	}
}
