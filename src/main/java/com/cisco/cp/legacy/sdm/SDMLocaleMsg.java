/*
 * Holds the SDM message keys as string constants; the keys are identifiers rather than display
 * text.
 */
package com.cisco.cp.legacy.sdm;

public class SDMLocaleMsg {
 
    /**
     * These first three keys are public but not final, so any code can reassign them at run time.
     */
    public static String _AUTHENTICATION_COMPLETE_MSG = "CPSDM_1_AUTHENTICATION_COMPLETE_MSG";
    public static String _AUTHENTICATION_FAILURE_MSG = "CPSDM_2_AUTHENTICATION_FAILURE_MSG";
    public static String _APPLET_NOT_RESPONDING_MSG = "CPSDM_3_APPLET_NOT_RESPONDING_MSG";
    

    // Start of Strings from Localization
    public static final String _APPLET_FAILURE = "CPSDM_4_APPLET_FAILURE";
    /**
     * From here down the keys are final constants; each one carries the CPSDM prefix, a running
     * number and a name.
     */
    public static final String _SECURITY_FEATURE_PROBLEM =  "CPSDM_5_SECURITY_FEATURE_PROBLEM";
    public static final String _SECURITY_FEATURE_PROBLEM_WITH_ROOT_CAUSE =  "CPSDM_6_SECURITY_FEATURE_PROBLEM_WITH_ROOT_CAUSE";
    public static final String _SECURITY_FEATURE_DISABLED = "CPSDM_7_SECURITY_FEATURE_DISABLED";
    public static final String _SECURITY_FEATURE_READY = "CPSDM_8_SECURITY_FEATURE_READY";
    // end of localization strings
}
