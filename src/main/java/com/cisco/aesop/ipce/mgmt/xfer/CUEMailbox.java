package com.cisco.aesop.ipce.mgmt.xfer;

import com.cisco.aesop.ipce.mgmt.exceptions.IpceCUEInvalidInputException;

/**
 * 
 * Class CUEMailbox defines a mailbox object associated with
 * a subscriber account.
 */

public class CUEMailbox 
extends CUEBaseObject
{
	private static final long 	serialVersionUID = 1L;

    /**
     * Retrieve internal unique mailbox id.
     * @return String id	Unique internal id
     */
    public String 
    getMbxInternalId()
	{
		// Null until setMbxInternalId is called. This id is kept separate from ownerId.
		return mbInternalId;
	}
   
    public void 
    setMbxInternalId(String mailboxId) 
	{
		this.mbInternalId = mailboxId;
	}
    
    /**
     * Creates a mailbox without an owner.
     */
    public
    CUEMailbox()
    {
    }


    /**
     * Creates a mailbox for the given owner.
     * @param	_ownerId	Subscriber id
     */
    public
    CUEMailbox(
        String _ownerId)
    {
        // Every other field stays null until its setter is called.
        ownerId 	= _ownerId;
    }


    /**
     * Get the maximum number of messages to permit to be received in 
     * this mailbox by system users.
     * @return Integer	Maximum number of messages
     */
    public Integer
    getMaxCallerMessageSize()
    {
        return maxCallerMessageSize;
    }

    /**
     * Set the maximum number of messages to permit to be received in
     * this mailbox by system users.
     * @param _maxCallerMessageSize	Maxiumum number of messages
     * @see CUEMailbox#getMaxCallerMessageSize
     */
    public void
    setMaxCallerMessageSize(
        Integer _maxCallerMessageSize)
    {
        maxCallerMessageSize 	= _maxCallerMessageSize;
    }

    /**
     * Get the expire time (how long a message will stay in the mailbox) for
     * any messages in this mailbox.
     * @return Integer	Expire time for a message
     */
    public Integer
    getMessageExpiryTime()
    {
        return messageExpiryTime;
    }

    /**
     * Sets the expire time for any future recorded message in this mailbox
     * @param _messageExpiryTime	Expire time for messages
     * @see CUEMailbox#getMessageExpiryTime
     */
    public void
    setMessageExpiryTime(
        Integer _messageExpiryTime)
    {
        messageExpiryTime 	= _messageExpiryTime;
    }
    
    /**
     * Null until a valid type is set, then only 1 (standard) or 2 (alternate).
     */
    public Integer getGreetingType() {
		
		return greetingType;
	}

    /**
     * Sets the greeting type for this mailbox.
     * 
     * @param _greetingType - CUEMailbox.GREETINGTYPE_STD or CUEMailbox.GREETINGTYPE_ALT
     * @throws IpceCUEInvalidInputException if the type is neither of these
     */
    public void 
    setGreetingType(Integer _greetingType) throws IpceCUEInvalidInputException
    {
    	// The Integer is unboxed for this comparison, so a null argument throws
    	// NullPointerException instead of IpceCUEInvalidInputException. Any value other than 1 or
    	// 2 throws and leaves the current type unchanged.
    	if (_greetingType == GREETINGTYPE_STD
			|| _greetingType == GREETINGTYPE_ALT) {
    		greetingType = _greetingType;
    	} else {
    		throw new IpceCUEInvalidInputException("Invalid greeting type");
    	}
    }
    
    public static final int GREETINGTYPE_STD		= 1;
    public static final int GREETINGTYPE_ALT		= 2;
    
    /**
     * gets the zero out number configured for this mailbox.
     */
    public String 
    getZeroOutNumber() 
    {
		return zeroOutNumber;
	}
    
    /**
     * when a caller decides to zero out while he may be in a task other than composing a message.
     * CUE system would put him through to the zero out number.
     * @param _zeroOutNumber - a string with numbers [0-9*#]
     */
    public void 
    setZeroOutNumber(String _zeroOutNumber) 
    {
		// Stored as given. The [0-9*#] character set is not checked here.
		this.zeroOutNumber = _zeroOutNumber;
	}

	public String 
	getDescription() 
	{
		return description;
	}

	public void 
	setDescription(String _description) 
	{
		this.description = _description;
	}

	public Boolean 
	getTutorialEnable() 
	{
		return tutorialEnable;
	}

	public void 
	setTutorialEnable(Boolean _tutorialEnable) 
	{
		this.tutorialEnable = _tutorialEnable;
	}

	public Boolean 
	getMailBoxEnable() 
	{
		return mailBoxEnable;
	}

	public void 
	setMailBoxEnable(Boolean _mailBoxEnable) 
	{
		this.mailBoxEnable = _mailBoxEnable;
	}

	public Integer 
	getMailBoxSize() 
	{
		return mailBoxSize;
	}

	public void 
	setMailBoxSize(Integer _mailBoxSize) 
	{
		this.mailBoxSize = _mailBoxSize;
	}

	/**
	 * @return the ownerId
	 */
	public String getOwnerId() {
		return ownerId;
	}

	/**
	 * @param id the ownerId to set
	 */
	public void setOwnerId(String id) {
		this.ownerId = id;
	}
	
    /**
     * Null when the no-arg constructor is used and setOwnerId is never called.
     */
    private String ownerId; 
    
    /**
     * All boxed fields use null to mean "not set", which is different from zero or false.
     */
    private Integer maxCallerMessageSize;
    
    private Integer greetingType;
    
    private String zeroOutNumber;
    
    private String  description;
    
    private Boolean tutorialEnable;
    
    private Boolean mailBoxEnable;
    
    private Integer mailBoxSize;
    
    private Integer messageExpiryTime;
    
    private String mbInternalId;
}
