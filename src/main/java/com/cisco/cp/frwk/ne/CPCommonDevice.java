package com.cisco.cp.frwk.ne;

/**
 * Class represents a CPCommonDevice.
 *
 */
public class CPCommonDevice extends CPNetworkEntity {
    
    //special prefix used as part of attribute name to avoid attribute name
    //overriding of some subclass that also has the same name
    private static final String _ATTRIBUTE_PREFIX = "_cpcd._ATTR";
    
    //special prefix used as part of cache name to avoid cache name 
    //overriding of some subclass that also has the same name
    private static final String _CACHE_PREFIX = "_cpcd._CACHE";    
    
    //flag attribute for checking if secured transport connection is required
    public static final String _ATTR_TRANSPORT_MUST_SECURE= _ATTRIBUTE_PREFIX + "_TRANSPORT_MUST_SECURE";
    
    //list of possible transport CPTransportConfig basing on different protocol
    public static final String _ATTR_TRANSPORT_CONFIGS_LIST = _ATTRIBUTE_PREFIX + "_TRANSPORT_CONFIGS_LIST";     
       
    //registered transport functions
    public static final String _CACHE_TRANSPORT_FUNCTIONS = _CACHE_PREFIX + "_TRANSPORT_FUNCTIONS"; 
    
    //current transport connector used for connection
    public static final String _CACHE_TRANSPORT_CONNECTOR = _CACHE_PREFIX + "_TRANSPORT_CONNECTOR";
    
    //command outputs cache
    public static final String _CACHE_COMMAND_OUTPUTS = _CACHE_PREFIX + "_COMMAND_OUTPUTS";
    
    //security command outputs cache
    public static final String _CACHE_COMMAND_OUTPUTS_SECURITY = _CACHE_PREFIX +
                                                            "_COMMAND_OUTPUTS_SECURITY";
    
    //execution result list cache
    public static final String _CACHE_EXECUTION_RESULTS_LIST = 
                               _CACHE_PREFIX + "_EXECUTION_RESULTS_LIST";
        
    public static final String _ATTR_DEVICE_TYPE = _ATTRIBUTE_PREFIX + "_DEVICE_TYPE";
    
    public static final String _ATTR_DEVICE_LABEL = _ATTRIBUTE_PREFIX + "_DEVICE_LABEL";
    
    public static final String _ATTR_DEVICE_RELATIVE_POSITION = 
                               _ATTRIBUTE_PREFIX + "_DEVICE_RELATIVE_POSITION";
    
    public static final String _ATTR_DEVICE_ABSOLUTE_POSITION = 
                               _ATTRIBUTE_PREFIX + "_DEVICE_ABSOLUTE_POSITION";
    
    /**
     * Joins the parent's absolute position and this device's relative position, e.g. "0/1" and 2
     * give "0/1/2".
     */
    public static final String _DEVICE_POSITION_SEPARATOR = "/";
    /**
     * Stands in for a missing or non-device parent position, so a child at slot 2 reads "0/2".
     */
    public static final String _DEFAULT_DEVICE_POSITION = "0";

    //attribute for host IP address
    public static final String _ATTR_HOST_IP_ADDRESS = _ATTRIBUTE_PREFIX + "_HOST_IP_ADDRESS";

    //attribute for host name
    public static final String _ATTR_HOST_NAME =    _ATTRIBUTE_PREFIX + "_HOST_NAME";
    
    /**
     * Attribute for embedded app
     */
    public static final String _ATTR_EMBEDDED_APP = _ATTRIBUTE_PREFIX + "_EMBEDDED_APP";

    //attribute for device uptime
    public static final String _ATTR_UPTIME = _ATTRIBUTE_PREFIX + "_UPTIME";
    
    //attribute for status code
    public static final String _ATTR_STATUS_CODE = _ATTRIBUTE_PREFIX + "_STATUS_CODE";
    
    //attribute for hardware config name
    public static final String _ATTR_HW_CONFIG_NAME = _ATTRIBUTE_PREFIX + "_HW_CONFIG_NAME";
    
    //attribute for alternate hardware config name
    public static final String _ATTR_HW_CONFIG_ALTR_NAME = _ATTRIBUTE_PREFIX + "_HW_CONFIG_ALTR_NAME";
    
    //flag for checking whether the device is unsupported
    public static final String _ATTR_UNSUPPORTED_DEVICE_FLAG = _ATTRIBUTE_PREFIX + "_UNSUPPORTED_DEVICE_FLAG";    

    /**
     * Only the keys listed here are printed by toString; a new attribute key must be added here to
     * appear in the dump.
     */
    private static final String[] _attributes = 
        {_ATTR_TRANSPORT_MUST_SECURE, _ATTR_TRANSPORT_CONFIGS_LIST, 
         _ATTR_DEVICE_TYPE, _ATTR_DEVICE_LABEL, 
         _ATTR_DEVICE_RELATIVE_POSITION, _ATTR_DEVICE_ABSOLUTE_POSITION,
         _ATTR_HOST_IP_ADDRESS, _ATTR_HOST_NAME, 
         _ATTR_EMBEDDED_APP, _ATTR_UPTIME,
         _ATTR_STATUS_CODE, _ATTR_HW_CONFIG_NAME, 
         _ATTR_HW_CONFIG_ALTR_NAME};

    /**
     * Service module entries go into the temp cache, not the attributes; getCache also finds them
     * on the root NE.
     */
    public static final String _CACHE_SERVICE_MODULE_TRANSPORT_FUNCTIONS = 
                               _CACHE_PREFIX + "_SERVICE_MODULE_TRANSPORT_FUNCTIONS"; 
    
    public static final String _CACHE_SERVICE_MODULE_TRANSPORT_CONNECTOR = 
                               _CACHE_PREFIX + "_SERVICE_MODULE_TRANSPORT_CONNECTOR";
    
    public static final String _CACHE_SERVICE_MODULE_SESSION_COMMAND =
                               _CACHE_PREFIX + "_SERVICE_MODULE_SESSION_COMMAND";
    
    public static final String _CACHE_SERVICE_MODULE_SESSION_CLEAR_COMMAND =
                               _CACHE_PREFIX + "_SERVICE_MODULE_SESSION_CLEAR_COMMAND"; 
    
    public static final String _CACHE_SERVICE_MODULE_INTERFACE_NAME =
                               _CACHE_PREFIX + "_SERVICE_MODULE_INTERFACE_NAME";
    
    public static final String _CACHE_SERVICE_MODULE_SLOT_NUMBER =
                               _CACHE_PREFIX + "_SERVICE_MODULE_SLOT_NUMBER";
    
    public static final String _CACHE_SERVICE_MODULE_STATUS_CLI_OP =    
                               _CACHE_PREFIX + "_SERVICE_MODULE_STATUS_CLI_OP";

    /**
     * The device type is copied with new String, so a null type throws NullPointerException here.
     */
    public CPCommonDevice(String newDeviceType) {
        //set primary key into NE
        this.addAttribute(_ATTR_DEVICE_TYPE, new String(newDeviceType));
    }
    
    /**
     * Sets no attributes at all, not even the device type that the other constructors always
     * store.
     */
    public CPCommonDevice() {
    }
    
    /**
     * Both values are copied with new String, so neither may be null.
     */
    public CPCommonDevice(String newDeviceType, String newHostIPAddress) {
        //set primary key into NE
        this.addAttribute(_ATTR_DEVICE_TYPE, new String(newDeviceType));
        this.addAttribute(_ATTR_HOST_IP_ADDRESS, new String(newHostIPAddress));
    }
    
    public CPCommonDevice(String newDeviceType, String newHostIPAddress,
                          boolean mustSecure) {
        //set primary key into NE
        this.addAttribute(_ATTR_DEVICE_TYPE, new String(newDeviceType));
        this.addAttribute(_ATTR_HOST_IP_ADDRESS, new String(newHostIPAddress));    
        // Stored as a Boolean object; getMustSecure casts it back, so any other type under this
        // key would fail there.
        this.addAttribute(_ATTR_TRANSPORT_MUST_SECURE, new Boolean(mustSecure));    
    }

    public String getDeviceType() {
        return (String)this.getAttribute(_ATTR_DEVICE_TYPE);
    }
    
    /**
     * An unset flag reads as false. Each call may return a new Boolean, so compare with
     * booleanValue or equals, not ==.
     */
    public Boolean getMustSecure() {
        Object mustSecureObj = this.getAttribute(_ATTR_TRANSPORT_MUST_SECURE);
        
        if (null == mustSecureObj) { 
            return new Boolean (false);
        } else {
            return ((Boolean)mustSecureObj);
        }
    }
    
    public void setMustSecure(boolean mustSecure) {
        this.addAttribute(_ATTR_TRANSPORT_MUST_SECURE, 
                          new Boolean(mustSecure));     
    }    
    
    
    public Integer getDeviceRelativePosition() {
        return (Integer)this.getAttribute(_ATTR_DEVICE_RELATIVE_POSITION);
    }
    
    public String getDeviceAbsolutePosition() {
        return (String)this.getAttribute(_ATTR_DEVICE_ABSOLUTE_POSITION);
    }    
             
    /**
     * Stores the relative position and derives the absolute one from the parent. The parent's
     * position must be set first, otherwise "0" is used in its place. The result is not refreshed
     * if the parent's position changes later.
     */
    public String setDevicePosition(int relativePosition) {
        
        //set relative position
        Integer attrRelativePosition = new Integer(relativePosition);
        this.addAttribute(_ATTR_DEVICE_RELATIVE_POSITION, attrRelativePosition);        
        
        //calculate absolute position and set this attribute               
        String attrAbsolutePosition = null;
        String parentAbsolutePosition = null;
        //get parent, and expect it to be a managed device
        CPNetworkEntity parentNE = this.getParentNE();
                
        // A root device gets the bare number, e.g. "0", with no separator; at relative 0 this
        // equals the default prefix, so its children read "0/2" either way.
        if (null == parentNE) {
            //I am the top NE; return only the relative position
            attrAbsolutePosition = attrRelativePosition.toString();
        } else if (parentNE instanceof CPCommonDevice) {
            CPCommonDevice parentDevice = (CPCommonDevice)parentNE;            
            parentAbsolutePosition = parentDevice.getDeviceAbsolutePosition();            
            
            // The parent device has no position yet, so the default "0" stands in for it.
            if (null == parentAbsolutePosition) {
                parentAbsolutePosition = _DEFAULT_DEVICE_POSITION; 
            }
                
            // for slot 2, this should be 0/2 
            attrAbsolutePosition = parentAbsolutePosition +
                                   _DEVICE_POSITION_SEPARATOR + attrRelativePosition;            
        } else { //I suppose to be a non device NE
            // A parent that is not a device has no device position, so it always counts as "0".
            parentAbsolutePosition = _DEFAULT_DEVICE_POSITION;
            //for slot 2, this should be 0/2               
            attrAbsolutePosition = parentAbsolutePosition +
                                   _DEVICE_POSITION_SEPARATOR + attrRelativePosition;
        }        
        
        // Stored as a String, so getDeviceAbsolutePosition can cast it back.
        this.addAttribute(_ATTR_DEVICE_ABSOLUTE_POSITION, attrAbsolutePosition);        

        //return the absolute position
        return attrAbsolutePosition; 
    }    
    
    public String getHostIPAddress() {
        return (String)this.getAttribute(_ATTR_HOST_IP_ADDRESS);
    }   
    
    public String getHostname() {
        return (String)this.getAttribute(_ATTR_HOST_NAME);
    }   
    
    /**
     * Writes only to this NE's own temp cache; the root's cache is left untouched.
     */
    public final void setCache(String tempCacheKey, Object tempCacheObj) {    
        this.addTempCache(tempCacheKey, tempCacheObj);
    }

    /**
     * Checks this NE first, then the root NE. A value stored here hides the root's value under the
     * same key. A null stored value looks the same as a missing one.
     */
    public final Object getCache(String tempCacheKey) {    
        //first check own cache; if object not there then try from root NE
        Object cacheObj = this.getTempCache(tempCacheKey);
        
        if (null == cacheObj) {
            cacheObj = this.getRootNE().getTempCache(tempCacheKey);
        }
        
        return cacheObj;
    }

    /**
     * Prints this class's keys first, then the inherited dump, then the execution result list.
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
        
        Object executionResultList = CPNEHelper.getExecutionResultList(this);
        stringBuffer.append("\n executionResultList=" + executionResultList);
        return stringBuffer.toString();
        
    }
    
    /**
     * Marks this device as unsupported.
     */
    public void setUnsupportedDevice() {
    	 // The flag goes into the temp cache, not the attributes, so getAttribute and toString
    	 // never show it. It is stored as the String "true", not as a Boolean.
    	 this.addTempCache(_ATTR_UNSUPPORTED_DEVICE_FLAG, "true");
    }
}
