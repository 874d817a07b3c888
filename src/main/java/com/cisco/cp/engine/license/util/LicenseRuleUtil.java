/*
 * Looks up LicenseRule objects by name in a public static map that starts empty. Each of the three
 * query methods answers false when no rule is registered under the name, so every feature reads as
 * unavailable until rules are put into the map.
 */
package com.cisco.cp.engine.license.util;

import com.cisco.cp.engine.license.datamodel.LicenseRule;

import java.util.HashMap;

public class LicenseRuleUtil
{
	public static HashMap<String,LicenseRule> licenseMap=new HashMap<String,LicenseRule>();
	
	public static LicenseRule getLicenseRule(String licenserulename){
		// A name that is mapped to null also yields null here, and the callers below then treat it
		// as unavailable.
		if(licenseMap.containsKey(licenserulename)){
			return licenseMap.get(licenserulename);
		}
		return null;
	}
	
	public static boolean isLicenseFeatureAvailable(String licenserulename)
	{
		LicenseRule licrule=getLicenseRule(licenserulename);
		if(licrule!=null)
			return licrule.isLicenseEnabled();
		return false;
	}
	
	public static boolean isTechPackAvailable(String licenserulename)
	{
		LicenseRule licrule=getLicenseRule(licenserulename);
		if(licrule!=null)
			return licrule.isTechpackAvailable();
		return false;
	}
	
	public static boolean isFeatureLicAvailable(String licenserulename)
	{
		LicenseRule licrule=getLicenseRule(licenserulename);
		if(licrule!=null)
			return licrule.isFeatureLicAvailable();
		return false;
		
	}
}
