package com.cisco.aesop.ipce.mgmt.xfer;

/**
 * 
 * Class CUEUser defines a CUE user account.
 */

public class CUEUser 
	extends CUEUserBase
{
	private static final long serialVersionUID 	= 1L;
	private String firstName;
	private String lastName;

	/**
	 * User type value for user accounts.
	 */
	public static final int CUE_USER = 1;

	/**
	 * Constructor for CUEUser without a user name.
	 */
    public
    CUEUser()
    {
        super(null, CUE_USER);
    }

    public String
    getFirstName()
    {
        return firstName;
    }

    public void
    setFirstName(
        String name)
    {
        firstName = name;
    }

    public String
    getLastName()
    {
        return lastName;
    }

    public void
    setLastName(
        String name)
    {
        lastName = name;
    }
}
