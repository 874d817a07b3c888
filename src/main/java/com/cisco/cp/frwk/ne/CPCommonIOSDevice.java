package com.cisco.cp.frwk.ne;

import java.util.TreeSet;

/**
 * Class represents a CPCommonIOSDevice.
 *
 */
public class CPCommonIOSDevice extends CPCommonDevice {
    
    //special prefix used as part of attribute name to avoid attribute name
    //overriding of some subclass that also has the same name
    private static final String _ATTRIBUTE_PREFIX = "_cpcid._ATTR";

    /**
     * Attribute for storing IOS version.
     */
    public static final String _ATTR_IOS_VERSION = _ATTRIBUTE_PREFIX + "_IOS_VERSION";
    
    public static final String _DEFAULT_IOS_VERSION = "12.4(9)T";

    /**
     * Attribute for storing IOS build version.
     */
	public static final String _ATTR_IOS_BUILD_VERSION = _ATTRIBUTE_PREFIX + "_IOS_BUILD_VERSION";

	/**
	 * Attribute for storing the image type
	 */
	public static final String _ATTR_IOS_IMAGE_TYPE = _ATTRIBUTE_PREFIX + "_IOS_IMAGE_TYPE";

	/** 
     * Attribute for storing the system image string.
     */
    public static final String _ATTR_SYSTEM_IMAGE = _ATTRIBUTE_PREFIX + "_SYSTEM_IMAGE";

    /** 
     * Attribute for serial number
     */
    public static final String _ATTR_SERIAL_NUMBER = _ATTRIBUTE_PREFIX + "_SERIAL_NUMBER";
    
    /** 
     * Attribute for enterprise edition
     */
    public static final String _ATTR_ENTERPRISE_EDITION = _ATTRIBUTE_PREFIX + "_ENTERPRISE_EDITION";
    
    /**
     * Attribute for memory info
     */
    public static final String _ATTR_DRAM_SIZE = _ATTRIBUTE_PREFIX + "_DRAM_SIZE";

    /** 
     * Attribute for setting CDP Capabilities
     */    
    public static final String _ATTR_CDP_CAPABILITY = _ATTRIBUTE_PREFIX + "_CDP_CAPABILITY";
    
    /**
     * Attribute for hops count value
     */
    public static final String _ATTR_HOP_COUNT = _ATTRIBUTE_PREFIX + "_HOP_COUNT";

    /** 
     * Attribute for hops to edge
     */
    public static final String _ATTR_HOPS_TO_EDGE = _ATTRIBUTE_PREFIX + "_HOPS_TO_EDGE";

    /**
     * Constant holding the number of neighboring devices
     */
    public static final String _ATTR_UP_NUM = _ATTRIBUTE_PREFIX + "_UP_NUM";

    /**
     * Constant holding the MAC address of the device on the other end of this
     * device's uplink port.
     */
    public static final String _ATTR_UP_MAC = _ATTRIBUTE_PREFIX + "_UP_MAC";

    /**
     * Constant for setting the Console URL for the device.
     */
    public static final String _ATTR_CONSOLE_URL_STR = _ATTRIBUTE_PREFIX + "_CONSOLE_URL_STR";

    /**
     * Constant for setting the SNMP access URL for the device.
     */
    public static final String _ATTR_SNMP_URL_STR = _ATTRIBUTE_PREFIX + "_SNMP_URL_STR";
    
    /**
     * Constant for fault attribute for device.
     */
    public static final String _ATTR_FAULT = _ATTRIBUTE_PREFIX + "_FAULT";
    
    /**
     * Constant for fault reason attribute for device.
     */
    public static final String _ATTR_FAULT_REASON = _ATTRIBUTE_PREFIX + "_FAULT_REASON";

    /**
     * Constant for number of slots
     */
    public static final String _ATTR_NUM_OF_SLOTS = _ATTRIBUTE_PREFIX + "_NUM_OF_SLOTS";
    
    /**
     * Constant for the GETDRAM info
     */
    public static final String _ATTR_GET_DRAM = _ATTRIBUTE_PREFIX + "_GET_DRAM";
    
   /**
    * Constant for the set of supported items
    */
    public static final String _ATTR_SUPPORTED = _ATTRIBUTE_PREFIX + "_SUPPORTED";  
    
    /**
     * Attribute for storing processor
     */
    public static final String _ATTR_PROCESSOR = _ATTRIBUTE_PREFIX + "_PROCESSOR";
    
    /** 
     * Attribute for boot location
     */
    public static final String _ATTR_BOOT_LOCATION = _ATTRIBUTE_PREFIX + "_BOOT_LOCATION";
    
    /**
     * Attribute for Total Memory
     */
    public static final String _ATTR_TOTAL_MEMORY = _ATTRIBUTE_PREFIX + "_TOTAL_MEMORY";
    
    /**
     * Attribute for Total Flash
     */    
    public static final String _ATTR_TOTAL_FLASH = _ATTRIBUTE_PREFIX + "_TOTAL_FLASH";
    
    /**
     * Attribute for Configuration Register
     */
    public static final String _ATTR_CONFIG_REGISTER = _ATTRIBUTE_PREFIX + "_CONFIG_REGISTER";
    
    /**
     * Attribute for Installed License(s)
     */
    public static final String _ATTR_INSTALLED_LICENSE = _ATTRIBUTE_PREFIX + "_INSTALLED_LICENSE";

    
    /**
     * Only the keys listed here are printed by toString; a new attribute key must be added here to
     * appear in the dump.
     */
    private static final String[] _attributes = 
        {_ATTR_IOS_VERSION, _ATTR_IOS_BUILD_VERSION, _ATTR_IOS_IMAGE_TYPE, 
         _ATTR_SYSTEM_IMAGE, _ATTR_SERIAL_NUMBER, _ATTR_ENTERPRISE_EDITION, 
         _ATTR_DRAM_SIZE, _ATTR_CDP_CAPABILITY, _ATTR_HOP_COUNT, _ATTR_HOPS_TO_EDGE,
         _ATTR_UP_NUM, _ATTR_UP_MAC, _ATTR_CONSOLE_URL_STR, 
         _ATTR_SNMP_URL_STR, _ATTR_FAULT, _ATTR_FAULT_REASON, 
         _ATTR_NUM_OF_SLOTS, _ATTR_GET_DRAM, _ATTR_SUPPORTED, _ATTR_PROCESSOR, 
         _ATTR_BOOT_LOCATION, _ATTR_TOTAL_MEMORY, _ATTR_TOTAL_FLASH, 
         _ATTR_CONFIG_REGISTER, _ATTR_INSTALLED_LICENSE};
    
    
    /**
     * Sets the IOS defaults after the parent stores the type and host IP. Later setters overwrite
     * these defaults rather than merging with them.
     */
    public CPCommonIOSDevice(String newDeviceType, String newHostIPAddress) {
        super(newDeviceType, newHostIPAddress);
        
        //set default ios version
        this.addAttribute(_ATTR_IOS_VERSION, _DEFAULT_IOS_VERSION);
		// Starts from the default image type until the real one is stored.
		this.addAttribute(_ATTR_IOS_IMAGE_TYPE, CPIOSImageType.DEFAULT);
        
        //set default for some flag
        Boolean falseBoolean = new Boolean(false);
        this.addAttribute(_ATTR_ENTERPRISE_EDITION, falseBoolean);
        this.addAttribute(_ATTR_FAULT, falseBoolean);
        this.addAttribute(_ATTR_GET_DRAM, falseBoolean);
        // Starts with an empty, sorted set. Every element added must be comparable with the
        // others, or TreeSet throws ClassCastException.
        this.addAttribute(_ATTR_SUPPORTED, new TreeSet());
    }
    
    /**
     * Applies none of the defaults: no device type, no host IP, no IOS version, no flags and no
     * supported set.
     */
    public CPCommonIOSDevice() {
        super();
    }
    
    /**
     * Replaces the version with the value as given, with no format check.
     */
    public void setIOSVersion(String iosVersion) {
        this.addAttribute(_ATTR_IOS_VERSION, iosVersion);
    }
    
    public String getIOSVersion() {
        return (String)this.getAttribute(_ATTR_IOS_VERSION);
    }

    /**
     * Prints the IOS keys first, then the device-level dump from the parent classes.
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
