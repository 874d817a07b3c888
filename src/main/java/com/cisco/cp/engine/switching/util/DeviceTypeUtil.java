/*
 * Sorts a network entity into one of five integer switch families. isSurge decides by entity class
 * first: NM modules and WIC modules are classed without reading a model. Any other entity must be
 * a CPCommonDevice with a non-null device type, which is then matched exactly, ignoring case,
 * against a model list, and failing that by case-sensitive prefix. isSurgeModel is a narrower
 * yes/no test that is true for a single model and false for all modules.
 */
package com.cisco.cp.engine.switching.util;

import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class DeviceTypeUtil
{
    // The following models are considered as Surge switches.
    private static final String _SWITCH_CGS_2520_24TC = "CGS-2520-24TC";
    private static final String _SWITCH_CGS_2520_16S_8PC = "CGS-2520-16S-8PC";
    private static final String _SWITCH_IE_3100_24TC = "IE-3100-24TC";
    private static final String _SWITCH_IE_3100_16S_8PC = "IE-3100-16S-8PC";
    private static final String _SWITCH_IE_3000_4TC = "IE-3000-4TC";
    private static final String _SWITCH_IE_3000_8TC = "IE-3000-8TC";
    private static final String _SWITCH_ME_3400E_24TS_M = "ME-3400E-24TS-M";
    private static final String _SWITCH_ME_3400E_24TS_M_P3 = "ME-3400E-24TS-M-P3";

    private static final String _SWITCH_FREDO_167 = "C1861";
    private static final String _SWITCH_STEELERS_886 = "886";
    private static final String _SWITCH_STEELERS_887 = "887";
    private static final String _SWITCH_STEELERS_867 = "867";
    private static final String _SWITCH_STEELERS_890 = "890";
    private static final String _SWITCH_STEELERS_881 = "881";
    private static final String _SWITCH_STEELERS_888 = "888";

    /**
     * Return codes of isSurge; callers compare the int against these constants.
     */
    public static final int SURGE = 0;
    public static final int FREDDO = 1;
    public static final int STEELERS = 2;
    public static final int OTHERS = 3;
    public static final int ETHERSWITCH = 4;

    /**
     * 
     * @param device
     * @return Device Types (SURGE, FREDDO, STEELERS, OTHERS and ETHERSWITCH)
     */
    public static int isSurge(CPNetworkEntity device) 
    {
	int switchType = SURGE;;
	if(device instanceof CPCommonNMModule)
	{
		// NM modules are checked first and always give ETHERSWITCH.
		switchType = ETHERSWITCH;
	}
	else if(device instanceof CPCommonWICModule)
	{
		// WIC modules give SURGE without any model check.
		switchType= SURGE;
	}
	else 
	{
	    String nDeviceType = ((CPCommonDevice) device).getDeviceType();
	    // Whole-string matches only: "cgs-2520-24tc" gives SURGE, but "IE-3000-8TC-E" is not equal
	    // to any entry and falls through to the prefix tests.
	    if (nDeviceType.equalsIgnoreCase(_SWITCH_CGS_2520_24TC)||nDeviceType.equalsIgnoreCase(_SWITCH_CGS_2520_16S_8PC) || nDeviceType.equalsIgnoreCase(_SWITCH_IE_3100_24TC) || nDeviceType.equalsIgnoreCase(_SWITCH_IE_3100_16S_8PC) || nDeviceType.equalsIgnoreCase(_SWITCH_IE_3000_4TC) || nDeviceType.equalsIgnoreCase(_SWITCH_IE_3000_8TC) || nDeviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M) || nDeviceType.equalsIgnoreCase(_SWITCH_ME_3400E_24TS_M_P3)) 
	    {
		switchType = SURGE;
	    } 
	    else if (nDeviceType.startsWith(_SWITCH_FREDO_167))
	    {
    			// Check for Freddo
    			switchType = FREDDO;
	    } 
	    else if (nDeviceType.startsWith(_SWITCH_STEELERS_886)
		    || nDeviceType.startsWith(_SWITCH_STEELERS_887)
		    || nDeviceType.startsWith(_SWITCH_STEELERS_867) 
		    || nDeviceType.startsWith(_SWITCH_STEELERS_890)
		    || nDeviceType.startsWith(_SWITCH_STEELERS_881) 
		    || nDeviceType.startsWith(_SWITCH_STEELERS_888)) 
	    {
    			// Check for Steelers
    			switchType = STEELERS;
	    } 
	    else 
	    {
			// Reached when no prefix fits: "C1861W" would have given FREDDO and "8871" STEELERS,
			// since it starts with "887", while "880" ends up here as OTHERS.
			switchType = OTHERS;
	    }
	}
	return switchType;
    }

    /**
     * 
     * @param device
     */
    public static boolean isSurgeModel(CPNetworkEntity device)
    {
		// Unlike isSurge, which reports WIC modules as SURGE, both module types return false here.
		if (device instanceof CPCommonNMModule|| device instanceof CPCommonWICModule) 
		{
		    return false;
		}
		else
		{
		    String nDeviceType = ((CPCommonDevice) device).getDeviceType();
		    // Only CGS-2520-16S-8PC passes; the other SURGE models, such as CGS-2520-24TC, return
		    // false.
		    if (nDeviceType.equalsIgnoreCase(_SWITCH_CGS_2520_16S_8PC)) 
		    {
				return true;
		    }
	    	else
	    	{
	    		return false;
	    	}
		}
    }
}
