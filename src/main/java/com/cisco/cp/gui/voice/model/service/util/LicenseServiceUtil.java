/*
 * Converts between license ids and phone limits for a router, using LicenseInformation to get the
 * licenses supported for a system or component id. A phone limit becomes a license id by exact
 * match against the supported licenses, with the custom "Other" entry as fallback. A license id
 * becomes a limit again, except that "Other" takes its limit from the configured text.
 * getInstalledLicense runs the device's installed-license attribute through that lookup, and
 * getMaxDn uses the platform's supported DN count when LicenseInformation gives no DN limit.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.voice.util.HardwareFeatureMap;
import com.cisco.cp.engine.voice.util.License;
import com.cisco.cp.engine.voice.util.LicenseInformation;
import com.cisco.cp.engine.voice.util.PlatformModel;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class LicenseServiceUtil {

	public static final CPLogger cpLogger = new CPLogger(LicenseServiceUtil.class.getName());
	public static final String CUSTOM_LICENSE_STR = "Other";
	
	public static List getAllLicenses(CPCommonIOSRouter dev, int componentId){
		License[] licenses = LicenseInformation.getAllSupportedLicenses(componentId, dev);
		List licenseList = new ArrayList();
		
		if (null != licenses){
			for (int i=0;i<licenses.length;i++){
			    licenseList.add(licenses[i].getId());
			}
		}
			
		// "Other" is always appended last, so the list is never empty, even when no licenses are
		// supported.
		licenseList.add(CUSTOM_LICENSE_STR);
		return licenseList;
		
	}
	
	public static String getSelecetdLicense(int systemId,int maxPhones,  CPCommonIOSRouter dev){
		String selectedLicense ="";        
		
		// A zero limit returns the empty string rather than "Other", which getInstalledLicense
		// then reports as null.
		if (maxPhones == 0)
			return selectedLicense;

		License[] licenses = LicenseInformation.getAllSupportedLicenses(systemId,dev);
		
		if (null != licenses){
			for (int i=0;i<licenses.length;i++){
				// The first license whose limit equals maxPhones wins; for example, maxPhones 24
				// with no license of limit 24 falls through to "Other".
				if (licenses[i].getLimit() == maxPhones){
					selectedLicense = licenses[i].getId();
					break;
				}
			}
		}
		
		// Selected license is not there in all supported licenses list so return custom i.e. "Other" as selected license		
			if (selectedLicense.equals("")){
				selectedLicense = "Other";
		}
		return selectedLicense;	
	}

	public static String getMaxEphoneLimit(int systemId, CPCommonIOSRouter dev){
		return LicenseInformation.getMaxEphoneLimit(systemId,dev );
	}
	
	public static int getMaxPhones(String licenseName, String maxEphoneConfig,int componentId, CPCommonIOSRouter dev){
	    
		// For the custom license the limit is parsed from the configured text, so non-numeric text
		// throws NumberFormatException.
		if (null != licenseName && CUSTOM_LICENSE_STR.equalsIgnoreCase(licenseName))
			return Integer.parseInt(maxEphoneConfig);
		
		// A result of zero or less is still returned unchanged; the check below only logs it.
		int maxPhones=LicenseInformation.getLimit(licenseName,componentId, dev);
		if (maxPhones <= 0){
			if(cpLogger.isDebugEnabled())
				cpLogger.error("Unable to find max-ephones limit");
		}
		return maxPhones;
	}
	
	public static int getMaxDn(int licComponentId, String systemId,  CPCommonDevice dev, String licenseName){
	    
	    // dev is cast to a router here, so any other device type throws ClassCastException.
	    String maxDn = LicenseInformation.getMaxEphoneDnLimit(licenseName,licComponentId, (CPCommonIOSRouter)dev);
	    if( maxDn != null && !maxDn.equals("")){
	        return Integer.parseInt(maxDn);
	    }
	  else {
	        HardwareFeatureMap featureMap = HardwareFeatureMap.getInstance();
		    String devType = dev.getDeviceType();
		    int maxExtensions=0;
	    
		    // The fallback is the supported DN count of the platform model for this system id and
		    // device type.
		    PlatformModel model = featureMap.getPlatformData(systemId,devType);
		    maxExtensions= model.getNumberOfSupportedDNs();
		
		    if (maxExtensions <= 0){
			    if(cpLogger.isDebugEnabled())
				    cpLogger.error("Unable to find max-dn limit");
		    }
		    return maxExtensions;
        }
	}
	
	public static String getInstalledLicense(int systemId,CPCommonDevice dev) {
		String licenseName = null;
		int licenseMaxEphone=0;
		String licMaxEphoneStr = (String)dev.getAttribute("_cpcid._ATTR_INSTALLED_LICENSE");
		if (null == licMaxEphoneStr ||  (licMaxEphoneStr.length() == 0)){
			if(cpLogger.isDebugEnabled())
				cpLogger.debug("Unable to find installed license");
			return licenseName;
		}
		
		// The attribute holds the installed phone count as text; for example, "48" becomes 48 and
		// is then matched to a license id.
		licenseMaxEphone = Integer.parseInt(licMaxEphoneStr);
		
		licenseName = getSelecetdLicense(systemId, licenseMaxEphone, (CPCommonIOSRouter) dev);
		// Both no match ("Other") and an empty result map to null, so callers only ever get a real
		// supported license id.
		if (licenseName.length() == 0 || CUSTOM_LICENSE_STR.equalsIgnoreCase(licenseName))
			licenseName = null;
		return licenseName;
	}
}
