/*
 * Describes a switch as a device whose properties sit in the inherited attribute store under keys
 * sharing one prefix. The three-argument constructor seeds defaults, so slots, links and port
 * groups start as empty collections and the cluster flag starts false. toString prints each listed
 * key and its value in array order, then the inherited device text.
 */
package com.cisco.cp.frwk.ne;

import java.util.ArrayList;
import java.util.TreeSet;

public class CPCommonIOSSwitch extends CPCommonIOSDevice 
{
	private final static String _ATTRIBUTE_PREFIX = "_cpcis._ATTR";
    public final static String _ATTR_CLUSTER_CAPABLE = _ATTRIBUTE_PREFIX + "_CLUSTER_CAPABLE";
    public final static String _ATTR_SWITCH_NAME = _ATTRIBUTE_PREFIX + "_SWITCH_NAME";
    public final static String _ATTR_ESN = _ATTRIBUTE_PREFIX + "_ESN";
    public final static String _ATTR_VBN = _ATTRIBUTE_PREFIX + "_VBN";
    public final static String _ATTR_VBN_LABEL = _ATTRIBUTE_PREFIX + "_VBN_LABEL";
    public final static String _ATTR_COMMANDER_VBN_LABEL = _ATTRIBUTE_PREFIX + "_COMMANDER_VBN_LABEL";
    public final static String _ATTR_ENV_CODE = _ATTRIBUTE_PREFIX + "_ENV_CODE";
    public final static String _ATTR_SWITCH_BOX_NAME = _ATTRIBUTE_PREFIX + "_SWITCH_BOX_NAME";
    public final static String _ATTR_DEFAULT_MEMBER_NUMBER = _ATTRIBUTE_PREFIX + "_DEFAULT_MEMBER_NUMBER";
    public final static String _ATTR_MAC_ADDRESS = _ATTRIBUTE_PREFIX + "_MAC_ADDRESS";
    public final static String _ATTR_COMMAND_IP_ADDRESS = _ATTRIBUTE_PREFIX + "_COMMAND_IP_ADDRESS";
    public final static String _ATTR_CODE_BASE = _ATTRIBUTE_PREFIX + "_CODE_BASE";
    public final static String _ATTR_MEMBER_TYPE = _ATTRIBUTE_PREFIX + "_MEMBER_TYPE";
    public final static String _ATTR_HSRP_PRIORITY = _ATTRIBUTE_PREFIX + "_HSRP_PRIORITY";
    public final static String _ATTR_DISQUALIFICATION = _ATTRIBUTE_PREFIX + "_DISQUALIFICATION";
    public final static String _ATTR_SLOTS = _ATTRIBUTE_PREFIX + "_SLOTS";
    public final static String _ATTR_LINKS = _ATTRIBUTE_PREFIX + "_LINKS";
    public final static String _ATTR_PORT_GROUPS = _ATTRIBUTE_PREFIX + "_PORT_GROUPS";
    
    /**
     * Keys toString prints, in this order; being non-static, the array is built anew for each
     * switch object.
     */
    private final String[] _attributes = {
				_ATTR_CLUSTER_CAPABLE,
				_ATTR_SWITCH_NAME,
				_ATTR_ESN,
				_ATTR_VBN,
				_ATTR_VBN_LABEL,
				_ATTR_COMMANDER_VBN_LABEL,
				_ATTR_ENV_CODE,
				_ATTR_SWITCH_BOX_NAME,
				_ATTR_DEFAULT_MEMBER_NUMBER,
				_ATTR_MAC_ADDRESS,
				_ATTR_COMMAND_IP_ADDRESS,
				_ATTR_CODE_BASE,
				_ATTR_MEMBER_TYPE,
				_ATTR_HSRP_PRIORITY,
				_ATTR_DISQUALIFICATION,
				_ATTR_SLOTS,
				_ATTR_LINKS,
				_ATTR_PORT_GROUPS
    										};

    public CPCommonIOSSwitch(String newDeviceType, String newHostIPAddress, String newCommandIPAddress)
    {
        super(newDeviceType, newHostIPAddress);
        
        // Seeding runs after super so these keys hold values from the start; both lists begin with
        // capacity 0 and grow on their first add.
        addAttribute(_ATTR_CLUSTER_CAPABLE, new Boolean(false));
        addAttribute(_ATTR_COMMAND_IP_ADDRESS, newCommandIPAddress);
        addAttribute(_ATTR_SLOTS, new ArrayList(0));
        addAttribute(_ATTR_LINKS, new ArrayList(0));
        // TreeSet keeps port groups sorted and free of duplicates, so anything added must be
        // mutually comparable by natural ordering.
        addAttribute(_ATTR_PORT_GROUPS, new TreeSet());
    }
    
    /**
     * Seeds none of the defaults that the three-argument constructor adds.
     */
    public CPCommonIOSSwitch()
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
