package com.cisco.aesop.ipce.mgmt.xfer;

import java.util.Collection;

/**
 * 
 * Class CUEApplication defines an CUE application object.
 */

public class CUEApplication 
	extends CUEBaseObject
{
    /**
     * Get the name of this CUE application.
     * @return String	Application name
     */
	
	private String appName;
	private String scriptName;
	private String description;
	/**
	 * Boxed so that null can mean "not set", which is different from zero.
	 */
	private Integer maxSessions;
	/**
	 * Boxed so that null can mean "not set", which is different from false.
	 */
	private Boolean enabled;
	/**
	 * Raw collection expected to hold CUEAppParameter objects. The class is Serializable, so its
	 * elements must be serializable too, or writing this object fails.
	 */
	private Collection parameters;
	
    public String
    getAppName()
    {
        return appName;
    }

    /**
     * Set the application name for this application.
     * @param _appName	Application name
     * @see CUEApplication#getAppName
     */
    public void
    setAppName(
        String _appName)
    {
        this.appName 		= _appName;
    }


    /**
     * Get the description for this CUE application.
     * @return String	Application description
     */
    public String
    getDescription()
    {
        return description;
    }

    /**
     * Set the description for this application.
     * @param _description	Application description
     * @see CUEApplication#getDescription
     */
    public void
    setDescription(
        String _description)
    {
        this.description 	= _description;
    }

    /**
     * Get the script associated with this application.
     * @return String	Application script name
     */
    public String
    getScriptName()
    {
        return scriptName;
    }

    /**
     * Sets the script associated with this application.  This may
     * be a URL or file within a local storage directory.
     * @param _scriptName	Script/file name or URL
     * @see CUEApplication#getScriptName
     */
    public void
    setScriptName(
        String _scriptName)
    {
        // Stored as given. Nothing here checks whether it is a URL or a local file name.
        this.scriptName 	= _scriptName;
    }

  
    /**
     * Get the maximum number of sessions for this application.
     * @return	Integer	Maximum number of session
     */
    public Integer
    getMaxSessions()
    {
        return maxSessions;
    }

    /**
     * Sets the maximum number of concurrent sessions for this
     * application.
     * @param _maxSessions	Concurrent sessions
     * @see CUEApplication#getMaxSessions
     */
    public void
    setMaxSessions(
        Integer _maxSessions)
    {
        this.maxSessions 	= _maxSessions;
    }

    /**
     * Get the enable/disable state of the application.
     * @return Boolean	enable/disable state
     */
    public Boolean
    getEnable()
    {
        return enabled;
    }

    /**
     * Set the enable/disable state of the application.
     * @param _enabled	enable state
     * @see CUEApplication#getEnable
     */
    public void
    setEnable(Boolean _enabled)
    {
        this.enabled 		= _enabled;
    }

    /**
     * Get the collection of CUE application parameters.
     * @return Collection<CUEAppParameter>	Collection of parameters
     * @see CUEAppParameter
     */
    public Collection
    getParameters()
    {
        // Returns the stored reference itself, not a copy, so changes made through it alter this
        // object.
        return parameters;
    }

    /**
     * Set the collection of CUE application parameters.  If
     * the parameters should not be updated, set _parameters
     * to null.
     * @param _parameters	Collection of CUEAppParameters
     * @see CUEAppParameter
     */
    public void
    setParameters(
        Collection _parameters)
    {
        // Keeps the caller's collection by reference, so later changes by the caller show through.
        // Null means leave the parameters unchanged.
        this.parameters 	= _parameters;
    }
}
