/*
 * Base for plug-in modules: a device with one extra attribute key, FRU, and a toString that prints
 * that key's value before the inherited device text.
 */
package com.cisco.cp.frwk.ne;

public class CPCommonModule extends CPCommonDevice 
{
	private static final String _ATTRIBUTE_PREFIX = "_cpcm._ATTR";
	public static final String _ATTR_FRU = _ATTRIBUTE_PREFIX + "_FRU";
	
    /**
     * Only this key is printed by toString here; the subclasses shown add label lines but no keys.
     */
    private static final String[] _attributes = {
    									_ATTR_FRU
    										};
    										
    public CPCommonModule(String newDeviceType)
    {
        super(newDeviceType);
    }
    
    public CPCommonModule()
    {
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
