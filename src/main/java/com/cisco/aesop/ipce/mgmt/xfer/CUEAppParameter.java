package com.cisco.aesop.ipce.mgmt.xfer;

/**
 * 
 * Class CUEAppParameter defines a CUE Parameter object.
 */

public class CUEAppParameter 
extends CUEBaseObject
{

    /**
     * Get the name/identifier of this parameter
     * @return String	parameter name/identifier
     */
	
	private String paramName;
	/**
	 * Both fields start null, and the setters store any string, null included. Nothing here checks
	 * whether a parameter may be modified.
	 */
	private String paramValue;
    public String
    getParamName()
    {
        return paramName;
    }

    /**
     * Set the name/identifier of this parameter.  Note not all
     * parameters are modifiable.
     * @param _paramName	parameter name/identifier
     * @see CUEAppParameter#getParamName
     */
    public void
    setParamName(
        String _paramName)
    {
        // Stored as given. The name is not checked for uniqueness or format.
        this.paramName 	= _paramName;
    }

    /**
     * Get the value of this parameter.
     * @return String	parameter value
     */
    public String
    getParamValue()
    {
        return paramValue;
    }

    /**
     * Set the value of this parameter.  Note not all parameters are
     * modifiable.
     * @param _paramValue	parameter value
     * @see CUEAppParameter#getParamValue
     */
    public void
    setParamValue(
        String _paramValue)
    {
        this.paramValue 	= _paramValue;
    }
}
