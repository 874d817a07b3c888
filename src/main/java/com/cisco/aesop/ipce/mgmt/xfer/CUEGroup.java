package com.cisco.aesop.ipce.mgmt.xfer;

import java.util.Collection;

/**
 * 
 * Class CUEGroup defines a CUE group account.
 */

public class CUEGroup 
	extends CUEUserBase
{
	/**
	 * Kept at -1. Changing it makes groups serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID 	= -1;
	private String description;
	private String fullName;
	/**
	 * The plain extension and its E.164 form are stored separately and never checked against each
	 * other.
	 */
	private String extensionNumber;
	private String E164extensionNumber;
	/**
	 * Raw collections. Per the setters, members and owners hold subscriber id strings. Null
	 * privileges means leave them unchanged.
	 */
	private Collection privileges;
	private Collection members;
	private Collection owners;

	/**
	 * User type value for group accounts.
	 */
	public static final int CUE_USER_GROUP = 2;

	/**
	 * Constructor for CUEGroup without a group name.
	 */
    public
    CUEGroup()
    {
        // Uses type 2 so getType tells a group apart from other CUEUserBase objects. The id stays
        // null until setId is called.
        super(null, CUE_USER_GROUP);
    }

    /**
     * Constructor for CUEGroup.
     *
     * @param	name	String	User name/id for this account
     */
    public
    CUEGroup(
        String name)
    {
        // Same fixed type 2. Only the id comes from the caller.
        super(name, CUE_USER_GROUP);
    }

    
 
    /**
     * Retrieve a collection of privilege objects associated with
     * this user.
     * @return Collection	Collection of privileges
     */
    public Collection
    getPrivileges()
    {
        return privileges;
    }
    
    /**
     * Set the collection of privileges for this user.  Set to null to
     * not modify privileges.
     * @param _privileges	Collection of privileges
     */
    public void 
    setPrivileges(
    	Collection _privileges)
    {
        // Keeps the caller's collection by reference without copying it.
        this.privileges = _privileges;
    }
    
	/*
	 * Get the group description
	 * 
	 * @return String Group description
	 */
	
    public String
    getDescription()
    {
        return description;
    }

    /**
     * Set a description for the group (no requirement to be unique).
     * @param _description		Group description
     * @see CUEGroup#getDescription
     */
    public void
    setDescription(
        String _description)
    {
        this.description 	= _description;
    }

    /*
     * Get the full or display name for this group.
     * @return String Group name
     */
    
    public String 
    getFullName()
    {
		return fullName;
	}

    /**
     * Set the group full or display name.
     * @param _fullName	Group full name/display name
     * @see CUEGroup#getFullName
     */
	public void 
	setFullName(String _fullName) 
	{
		this.fullName 		= _fullName;
	}
	
	/**
	 * Get the telephone extension number associated with this group.
	 * @return String		Telephone extension number
	 */
	public String getExtension() 
	{
		return extensionNumber;
	}

	/**
	 * Set the telephone extension number for this group.
	 * @param number	Telephone extension number
	 * @see CUEGroup#getExtension
	 */
	public void setExtension(String number) 
	{
		this.extensionNumber 	= number;
	}

	/**
	 * Get the E.164 telephone extension number associated with
	 * this group.
	 * @return String		E.164 formatted telephone extension number
	 */
	public String getE164Extension() 
	{
		return E164extensionNumber;
	}

	/**
	 * Set the E.164 formatted telephone extension number for
	 * this group.
	 * @param number	E.164 formatted extension number
	 * @see CUEGroup#getE164Extension
	 */
	public void setE164Extension(String number) 
	{
		this.E164extensionNumber 	= number;
	}
	
	/**
	 * Returns the stored collection itself, not a copy.
	 */
	public Collection getMembers() 
	{
		return members;
	}

	/**
	 * Sets a list of members (subscribers).  This is a String
	 * collection of subscriber ids.
	 * @param members		Collection of subscriber ids
	 * @see CUEGroup#getMembers
	 */
	public void setMembers(Collection members) 
	{
		// Keeps the caller's collection by reference, so later changes to it show in this group.
		this.members 		= members;
	}

	public Collection getOwners() 
	{
		return owners;
	}

	/**
	 * Sets a list of owners (subscribers).  This is a String
	 * collection of subscriber ids.
	 * @param owners	Collection of subscriber ids
	 * @see CUEGroup#getOwners
	 */
	public void setOwners(Collection owners) 
	{
		// Keeps the caller's collection by reference. Ids are not checked against members.
		this.owners 		= owners;
	}
	

}
