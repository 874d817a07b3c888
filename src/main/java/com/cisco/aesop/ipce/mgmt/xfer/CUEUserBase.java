package com.cisco.aesop.ipce.mgmt.xfer;

public class CUEUserBase 
extends CUEBaseObject
{
	private static final long 	serialVersionUID = 1L;

	/**
     * Constructor for CUEUserBase without a user id.
     */
    public
    CUEUserBase()
    {
    }
    
    /**
     * Constructor for CUEUserBase.
     * @param	name	String	User name/id
     * @param	_type	int		User type
     */
    public
    CUEUserBase(
        String name,
        int _type)
    {
        userId	= name;
        // Boxed from the int argument. getType unboxes it back.
        type			= new Integer(_type);
    }
    
    /**
     * Gets the user identifier for this account (usually the owner name).
     * @return String	user id/owner name
     */
    public String
    getId()
    {
        return userId;
    }

    /**
     * Returns the type of this user object.
     * @return int	Type of user
     */
    public int
    getType()
    {
        // Unboxes type. The field is protected, so a subclass that sets it to null makes this call
        // throw NullPointerException.
        return type.intValue();
    }

    /**
     * Sets the user id/owner name for this user account.
     * @param	id	user id/owner name
     * @see CUEUserBase#getId
     */
    public void
    setId(
        String id)
    {
        this.userId 		= id;
    }

    /**
     * Sets the type of user account.
     * @param _type	Type of user account
     */
    public void setType(
        int _type)
    {
        this.type 		= new Integer(_type);
    }

    
    /**
     * Null when built with the no-arg constructor and setId is never called.
     */
    protected String userId;
	
	/**
	 * Starts at 0 so getType does not unbox null for objects built with the no-arg constructor.
	 * CUEGroup uses 2 instead.
	 */
	protected Integer type = new Integer(0);
}
