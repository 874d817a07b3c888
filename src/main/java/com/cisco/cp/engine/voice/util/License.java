package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents one license specifying which router models are capable of running the
 * license and the number of DNs which the license will support.
 */

public class License {

    public static final CPLogger logger = new CPLogger(
            "com.cisco.cp.engine.voice.util.License");
    
    
    /**
     * LicenseID attribute value e.g. System1, System2.
     */
    private String id;
    
    /**
     * Limit attribute value of DN, (e.g. 24, 32)
     */
    private int limit;
    
    /**
     * Stays 0 until setMaxEphoneLimit is called.
     */
    private int maxEphoneLimit;
    
    //Hardware Map
    private Map hwMap = new HashMap();

    /**
     * Get ID
     * @return String ID
     */
    public String getId() {
        return id;
    }

    /**
     * Set the ID
     * @param licenseId ID
     */
    public void setId(String licenseId) {
        id = licenseId;
    }

    /**
     * Get the DN limit
     * @return int DN limit (e.g. 36,96)
     */
    public int getLimit() {
        return limit;
    }
    
    /**
     * Set Max number of non-shared Ephone Dns
     * @param maxephoneLimit max number of ephones
     */
    public void setMaxEphoneLimit(String maxephoneLimit) {
    		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
    		// leaving the old value.
    		this.maxEphoneLimit = Integer.parseInt (maxephoneLimit);
	}
    
    /**
     * Get Max number of non-shared Ephone Dns
     * @return max number of ephones
     */    
    public int getMaxEphoneLimit() {
    		return maxEphoneLimit;
	}
       
    /**
     * Set the DN limit
     * @param dnLimit DN limit e.g. 36
     */
    public void setLimit(String dnLimit) {
        // Same parsing rule as setMaxEphoneLimit.
        limit = Integer.parseInt(dnLimit);
    }

    /**
     * Maps a router model to its max DN text. A null model is ignored, a repeated model replaces
     * the earlier value, and maxdn is stored unparsed.
     */
    public void addToHwList(String hw, String maxdn) {
    	if(hw == null) 
    		return;
    	hwMap.put(hw, maxdn);
    }
    
    /**
     * Get a String array of strings representing router models which can run
     * this license. Returns an empty array if no supported hardware was
     * found
     * @return String array of supported hardware router models
     */
    public String[] getHardwareList() {
        // Order follows HashMap iteration, so it is neither sorted nor stable.
        return (String[])hwMap.keySet().toArray(new String[hwMap.size()]);
    }

    
    /**
     * Returns the Hardware Map instance
     * @return map of router model to max DN value
     */
    public Map getHardwareMap() {
    		// The live map is returned; changes made through it also show in getHardwareList.
    		return hwMap;
    }
  
  
}
