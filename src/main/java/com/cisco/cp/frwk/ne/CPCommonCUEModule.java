package com.cisco.cp.frwk.ne;

/**
 * Class represents a CPCommonCUEModule.
 *
 */
public class CPCommonCUEModule extends CPCommonNMModule {
    
    //special prefix used as part of attribute name to avoid attribute name
    //overriding of some subclass that also has the same name
    private static final String _ATTRIBUTE_PREFIX = "_cpcncm._ATTR";
    
    /**
     * Built from this class's private prefix, so a subclass key with the same suffix stays a
     * separate attribute.
     */
    public static final String _ATTR_CUE_VERSION = _ATTRIBUTE_PREFIX + "_CUE_VERSION";
    
    public static final String _DEFAULT_CUE_VERSION = "2.3.3";
    
    private static final String[] _attributes = 
    {_ATTR_CUE_VERSION};
    
    /**
     * Stores the default version at construction, so the version reads as "2.3.3" until
     * setCUEVersion replaces it.
     */
    public CPCommonCUEModule(String newDeviceType) {
        super(newDeviceType);
        //set default cue version
        this.addAttribute(_ATTR_CUE_VERSION, _DEFAULT_CUE_VERSION);
    }
    
    /**
     * Overwrites the CUE version, including the constructor default; the value is stored as given,
     * with no check.
     */
    public void setCUEVersion(String iosVersion) {
        this.addAttribute(_ATTR_CUE_VERSION, iosVersion);
    }
    
    public String getCUEVersion() {
        return (String)this.getAttribute(_ATTR_CUE_VERSION);
    }

    /**
     * Lists only this class's keys, then appends the parent dump below them.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        //append all attribute(s) value in the list
        for (int i = 0; i < _attributes.length; i++) {
            String attributeKey = _attributes[i];
            stringBuffer.append("\n " + attributeKey + "=" + 
                                                            this.getAttribute(attributeKey)); 
        }
        
        stringBuffer.append(super.toString()) ;

        return stringBuffer.toString();
    }

}
