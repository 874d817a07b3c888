/*
 * Describes a router as a device whose properties live in the inherited attribute store under
 * string keys built from one prefix. Only the CME version has a typed setter and getter; the other
 * keys are public constants that callers pass to the inherited attribute methods themselves.
 * toString prints every key in the fixed list with its value, then the inherited device text.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonIOSRouter extends CPCommonIOSDevice 
{
	/**
	 * All keys share this prefix, which keeps them distinct from keys built on other prefixes,
	 * such as the switch class's.
	 */
	private static final String _ATTRIBUTE_PREFIX = "_cpcir._ATTR";
	public static final String _ATTR_CME_VERSION = _ATTRIBUTE_PREFIX + "_CME_VERSION";
    public static final String _ATTR_SUPPORTS_SRST = _ATTRIBUTE_PREFIX + "_ATTRIBUTE_SRST";
    public static final String _ATTR_CUBE_VERSION = _ATTRIBUTE_PREFIX + "_CUBE_VERSION";
    public static final String _ATTR_SUPPORTS_GATEWAY = _ATTRIBUTE_PREFIX + "_ATTRIBUTE_GATEWAY";
    public static final String _ATTR_SUPPORTS_MEDIA_RESOURCES = _ATTRIBUTE_PREFIX + "_ATTRIBUTE_MEDIA_RESOURCE";
	public static final String _ATTR_SUPPORTS_VOICE = _ATTRIBUTE_PREFIX + "_voicefeature";
	public static final String _ATTR_SUPPORTS_SWITCH = _ATTRIBUTE_PREFIX + "_switchfeature";
	public static final String _ATTR_SUPPORTS_SECURITY = _ATTRIBUTE_PREFIX + "_securityfeature";
	public static final String _ATTR_SUPPORTS_TRANSOPT = _ATTRIBUTE_PREFIX + "_transoptfeature";
	public static final String _ATTR_SECURITY_DISCOVERY = _ATTRIBUTE_PREFIX + "_securityDiscovery";
	public static final String _ATTR_SUPPORTS_CELLULAR = _ATTRIBUTE_PREFIX + "_cellularfeature";
    public static final String _ATTR_SUPPORTS_VIDEO = _ATTRIBUTE_PREFIX + "_videofeature";
    
    /**
     * Sets which attributes toString prints and in what order; a key left out of this array can
     * still be stored but is never printed here.
     */
    private static final String[] _attributes = {
     						_ATTR_CME_VERSION,
							_ATTR_CUBE_VERSION,
                            _ATTR_SUPPORTS_SRST,
     						_ATTR_SUPPORTS_GATEWAY,
     						_ATTR_SUPPORTS_MEDIA_RESOURCES,
     						_ATTR_SUPPORTS_VOICE,
     						_ATTR_SUPPORTS_SECURITY,
							_ATTR_SECURITY_DISCOVERY,
							_ATTR_SUPPORTS_CELLULAR,
							_ATTR_SUPPORTS_TRANSOPT,
							_ATTR_SUPPORTS_SWITCH,
							_ATTR_SUPPORTS_VIDEO
    										};

    public CPCommonIOSRouter(String newDeviceType, String newHostIPAddress)
    {
        super(newDeviceType, newHostIPAddress);
    }
    
    public CPCommonIOSRouter()
    {
    }

	public void setCMEVersion(String cmeVersion) {
		addAttribute(_ATTR_CME_VERSION, cmeVersion);
	}

	/**
	 * The cast requires that only Strings, or null, be stored under this key; any other type
	 * stored there makes this throw ClassCastException.
	 */
	public String getCMEVersion() {
		return (String) getAttribute(_ATTR_CME_VERSION);
	}
    
	public String toString() 
	{
	    StringBuffer s = new StringBuffer();
	
	    for (int i=0; i<_attributes.length; i++) 
	    {
	    	String attrName = _attributes[i];
	    	s.append("\n " + attrName + "=" + getAttribute(attrName));
	    }
	    s.append(super.toString());
	    return s.toString();
	}

}
