package com.cisco.cp.engine.voice.util;

import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.logger.CPLogger;

/**
* This class acts as a front end to retrieve
* license information about the various licenses the 
* CallManager and VoiceMail Manager solutions can run against.
*/

public class LicenseInformation {

   
	
	//Static members for the identifying the system.
    public final static int CALL_MANAGER_SYSTEM = 1;
    public final static int VOICE_MAIL_SYSTEM = 2;
    public final static int SRST_CALL_MANAGER_SYSTEM = 3;
    public final static int SRST_VOICE_MAIL_SYSTEM = 4;

    /**
     * Gets the supported licenses a router model can run.
     * @param componentId component type, e.g. CallManager = 1, VoiceMail = 2
     * @param router router to look up
     * @return array of <code>License</code> objects supported by the platform.
     */
    
    public static License[] getAllSupportedLicenses(int componentId, CPCommonIOSRouter router) {
    	return (LicenseInformationReader._INSTANCE).getAllSupportedLicenses(componentId, router);
    }
    
    /**
    * Get a DN Limit for the license type and router.
    * @param licenseId identifier of the license type, e.g. System1
    * @param componentId component type
    * @param router router to look up
    * @return int DN limit e.g. 48
    */
    public static int getLimit(String licenseId, int componentId, CPCommonIOSRouter router) {
        return (LicenseInformationReader._INSTANCE).getLimit(licenseId, componentId, router);
    }
   
    
    /**
     * Finds the MaxDnLimit for a given 
     * (1) component --> Call Manager System, Voice Mail System, SRST Call Manager System, SRST Voice Mail System
     * (2) particular license: System1, System2...
     * (3) particular router. 
     * 
     * @param componentId --> identifies type of router Platform we are adding for.
     * @return MaxDnLimit retrieved for the given component, license type and router.
     */
    public static String getMaxEphoneDnLimit(String licenseId, int componentId, CPCommonIOSRouter router) {
        return (LicenseInformationReader._INSTANCE).getMaxDnLimit(licenseId, componentId, router);
    }
    
    /**
     * Checks whether componentId is a constant defined in this class. 
     * @param componentId id of the component to be verified.
     */
    public static boolean isValidComponentId(int componentId) {
        // Valid ids are exactly the four constants, 1 to 4.
        if (componentId == CALL_MANAGER_SYSTEM || componentId == VOICE_MAIL_SYSTEM ||
            componentId == SRST_CALL_MANAGER_SYSTEM || componentId == SRST_VOICE_MAIL_SYSTEM)
            return true;
        return false;
    }

    /**
     * Retrieve the highest max-ephone limit of the supported licenses of a given platform
     * @param componentId --> Component Id for the platform
     * @param router --> CPCommonIOSRouter Object of the platform 
     * @return string --> Number of Max Ephones, or an empty string if none was found.
     */
    public static String getMaxEphoneLimit(int componentId, CPCommonIOSRouter router) {

        // An empty string, not null, signals that no limit was found, so callers must test for it.
        String maxEphoneStr = "";
        int maxLimit=0;
        
        // Keeps the highest positive limit; licenses with 0 or less are ignored, so all zeros
        // count as not found. No array element may be null.
        License[] license = getAllSupportedLicenses(componentId, router);
        if (null!=license ) {
 	        for (int i = 0; i < license.length; i++) {
 	            if (license[i].getMaxEphoneLimit() > maxLimit) {
 	                maxLimit = license[i].getMaxEphoneLimit(); 
 	            }
 	        }
        }
        
        // The message is written only when debug logging is on; router must not be null.
        if (maxLimit == 0) {
               if (cpLogger.isDebugEnabled()) {
                   cpLogger.error("Unable to find max-ephones limit for device: " + router.getDeviceType());
              }
           return maxEphoneStr;
        }
        maxEphoneStr = String.valueOf(maxLimit);
        return maxEphoneStr;
     }

	
    
    /**
     * Declared after its use, which is harmless: static initializers run before any static method
     * here can be called.
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.util.LicenseInformation");
    
}
