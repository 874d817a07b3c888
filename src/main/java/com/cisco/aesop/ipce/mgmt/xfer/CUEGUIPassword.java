/*
 * Serializable holder for a password string and a first-time flag, each set through its own plain
 * setter.
 */
package com.cisco.aesop.ipce.mgmt.xfer;

public class CUEGUIPassword 
extends CUEBaseObject
{
    private static final long 	serialVersionUID = 1L;
	 
	private String password;
	
	/**
	 * Stays false until setFirstTime is called.
	 */
	private boolean firstTime = false;

 
    public void
    setFirstTime(boolean bool)
    {
        firstTime = bool;
    }

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

}
