package com.cisco.aesop.ipce.mgmt.xfer;

/**
 * 
 * Class CUETrigger defines a CUE trigger that starts a CUE application.
 */

public class CUETrigger 
extends CUEBaseObject
{
    /**
     * Get the type of this trigger.
     * @return int	Trigger type
     */
    public int
    getType()
    {
        return type;
    }

    /**
     * Set the type of trigger (e.g. SIP or JTAPI).
     * @param _type	Trigger type
     * @see CUETrigger#getType
     */
    public void
    setType(
        int _type)
    {
        // Any int is stored. Values other than TYPE_SIP (1) or TYPE_JTAPI (2) are not rejected
        // here.
        this.type 		= _type;
    }

    /**
     * Get the phone number associated with this trigger.
     * @return String	phone number associated with this trigger
     */
    public String
    getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * Set the phone number associated with this trigger.
     * @param _phoneNumber	Phone number
     * @see CUETrigger#getPhoneNumber
     */
    public void
    setPhoneNumber(
        String _phoneNumber)
    {
        // Stored as given, with no check on digits or format.
        phoneNumber 	= _phoneNumber;
    }

    /**
     * Get the maximum concurrent application sessions for this
     * application.
     * @return Integer	Maximum concurrent sessions
     */
    public Integer 
    getMaxSessions()
    {
        return maxSessions;
    }

    /**
     * Set the maximum concurrent application sessions for this
     * application.
     * @param _maxSessions	Maximum concurrent sessions
     * @see CUETrigger#getMaxSessions
     */
    public void
    setMaxSessions(
        Integer _maxSessions)
    {
        // Not checked against the application's own maxSessions.
        maxSessions 	= _maxSessions;
    }

    /**
     * Get the trigger enable/disable status.
     * @return Boolean	Enable/disable status
     */
    public Boolean
    getEnable()
    {
        return enable;
    }

    /**
     * Set the trigger enable/disable status.
     * @param _enable	Enable/disable status
     * @see CUETrigger#getEnable
     */
    public void
    setEnable(
        Boolean _enable)
    {
        enable 		= _enable;
    }
    
	  /**
	    * Get/Set type
	    * 
	    * CUETrigger.TYPE_SIP or CUETrigger.TYPE_JTAPI
	    */
	   public static final int TYPE_SIP =  1; 
	   public static final int TYPE_JTAPI = 2; 
	   
	    
	    /**
	     * A primitive int defaults to 0, which matches neither TYPE_SIP (1) nor TYPE_JTAPI (2)
	     * until setType is called.
	     */
	    private int type;
	    
	    private String phoneNumber;
	    
	    /**
	     * Boxed so that null means "not set". Zero and negative values are not rejected.
	     */
	    private Integer maxSessions;
	    
	    /**
	     * Null means "not set", which is different from false.
	     */
	    private Boolean enable;
}
