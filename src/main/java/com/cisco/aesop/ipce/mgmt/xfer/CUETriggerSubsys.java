package com.cisco.aesop.ipce.mgmt.xfer;

/**
 * 
 * Class CUETriggerSubsys defines a CUE trigger that starts a CUE application.
 */

public class CUETriggerSubsys 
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
     * @see CUETriggerSubsys#getType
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
     * Get the subsytem hostname associated with this trigger.
     * @return String	subsystem hostname associated with this trigger
     */
    public String
    getHostname()
    {
        return hostname;
    }

    /**
     * Set the subsystem hostname associated with this trigger.
     * @param _hostname	Subsytem hostname
     * @see CUETriggerSubsys#getHostname
     */
    public void
    setHostname(
        String _hostname)
    {
        // Stored as given. It is not resolved or checked here.
        this.hostname = _hostname;
    }

    /**
     * Get the portnumber associated with this trigger.
     * @return Integer	portnumber associated with this trigger
     */
    public Integer
    getPortNumber()
    {
        return portNumber;
    }

    /**
     * Set the portnumber  associated with this trigger.
     * @param _portNumber	portnumber
     * @see CUETriggerSubsys#getPortNumber
     */
    public void
    setPortNumber(
        Integer _portNumber)
    {
        // Boxed so that null means "not set". The 0 to 65535 port range is not checked.
        this.portNumber 	= _portNumber;
    }

    /**
     * Get the SIP transfer type associated with this trigger.
     * @return String	SIP transfer type associated with this trigger
     */
    public String
    getSipTransfer()
    {
        return sipTransfer;
    }

    /**
     * Set the SIP transfer type  associated with this trigger.
     * @param _sipTransfer	SIP transfer type
     * @see CUETriggerSubsys#getSipTransfer
     */
    public void
    setSipTransfer(
        String _sipTransfer)
    {
        this.sipTransfer 	= _sipTransfer;
    }

    /**
     * Get the SIP DTMF relay method associated with this trigger.
     * @return String	SIP DTMF relay method associated with this trigger
     */
    public String
    getSipDtmfRelay()
    {
        return sipDtmfRelay;
    }

    /**
     * Set the SIP DTMF relay method  associated with this trigger.
     * @param _sipDtmfRelay	SIP DTMF relay method associated with this trigger.
     * @see CUETriggerSubsys#getSipDtmfRelay
     */
    public void
    setSipDtmfRelay(
        String _sipDtmfRelay)
    {
        this.sipDtmfRelay 	= _sipDtmfRelay;
    }

    /**
     * Get the SIP MWI type associated with this trigger.
     * @return String	SIP MWI type associated with this trigger
     */
    public String
    getSipMwi()
    {
        return sipMwi;
    }

    /**
     * Set the SIP MWI type  associated with this trigger.
     * @param _sipMwi	SIP MWI type
     * @see CUETriggerSubsys#getSipMwi
     */
    public void
    setSipMwi(
        String _sipMwi)
    {
        // The SIP fields are plain strings, and nothing here checks which values are allowed.
        this.sipMwi 		= _sipMwi;
    }
    
    /**
     * Get the jtapi username associated with this trigger.
     * @return String	jtapi username associated with this trigger
     */
    public String
    getUsername()
    {
        return username;
    }

    /**
     * Set the jtapi username  associated with this trigger.
     * @param _username	username associated with this trigger.
     * @see CUETriggerSubsys#getUsername
     */
    public void
    setUsername(
        String _username)
    {
        this.username 	= _username;
    }

    /**
     * Get the jtapi Password associated with this trigger.
     * @return String	jtapi Password associated with this trigger
     */
    public String
    getPassword()
    {
        return password;
    }

    /**
     * Set the jtapi Password  associated with this trigger.
     * @param _password	Password associated with this trigger
     * @see CUETriggerSubsys#getPassword
     */
    public void
    setPassword(
        String _password)
    {
        // Stored as a plain String and serialized together with the object.
        this.password 		= _password;
    }
   

	  /**
	    * Get/Set type
	    * 
	    * CUETriggerSubsys.TYPE_SIP or CUETriggerSubsys.TYPE_JTAPI
	    */
	   public static final int TYPE_SIP =  1; 
	   public static final int TYPE_JTAPI = 2; 
	   
	    /**
	     * Defaults to 0, which matches neither TYPE_SIP (1) nor TYPE_JTAPI (2) until setType is
	     * called.
	     */
	    private int type;
	    
	    private String hostname;
	    
	    private Integer portNumber;
	    
	    /**
	     * The SIP fields and the JTAPI username and password all exist on every object whatever
	     * the type. Nothing here clears the set that does not match the type.
	     */
	    private String sipTransfer;
	    
	    private String sipDtmfRelay;
	    
	    private String sipMwi;
	    
	    private String username;
	    
	    private String password;
}
