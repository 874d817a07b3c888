package com.cisco.aesop.ipce.mgmt.xfer;

public class CUENTPServer 
extends CUEBaseObject
{
	private static final long 	serialVersionUID 	= 1L;
	/**
	 * A primitive, so it is never null. A new server is not preferred until setPreference(true) is
	 * called.
	 */
	private boolean preference = false;
	private String serverAddress;

    /**
     * Get whether this NTP server is the preferred one.
     * @return boolean	Preference flag
     */
    public boolean
    getPreference()
    {
        return preference;
    }

    /**
     * Set whether this NTP server is the preferred one.
     * @param pref	Preference flag
     * @see CUENTPServer#getPreference
     */
    public void
    setPreference(boolean pref)
    {
        preference 	= pref;
    }

    /**
     * Get the NTP server address.  
     * @return String	NTP server Address in x.x.x.x format
     */
    public String
    getServerAddress()
    {
        return serverAddress;
    }

    /**
     * Set the NTP server address. 
     * @param address	NTP server address
     * @see CUENTPServer#getServerAddress
     */
    public void
    setServerAddress(
        String address)
    {
    	// Stored as given. The x.x.x.x form is not checked here.
    	serverAddress 	= address;
    }

}
