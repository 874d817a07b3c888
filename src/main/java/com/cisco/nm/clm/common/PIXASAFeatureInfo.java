/*
 * Serializable holder for a String-to-String feature status map, usage info and expiry info; each
 * setter stores the reference it is given.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.HashMap;

public class PIXASAFeatureInfo implements Serializable{
	private HashMap<String, String> featureStatusMap = null;
	private UsageInfo usage_info = null;
	private ExpiryInfo exp_info = null;
	
	/**
	 * Only usage info gets a default instance, so getUsageInfo is non-null until replaced, while
	 * the map and expiry info stay null until set.
	 */
	public PIXASAFeatureInfo(){
		usage_info = new UsageInfo();
	}
	
	public HashMap<String, String> getFeatureStatusMap(){
		return featureStatusMap;
	}
	
	public void setFeatureStatusMap(HashMap<String, String> featureStatusMap){
		this.featureStatusMap = featureStatusMap;
	}
	
	public UsageInfo getUsageInfo(){
		return usage_info;
	}
	
	public void setUsageInfo(UsageInfo usage_info){
		this.usage_info = usage_info;
	}
	
	public ExpiryInfo getExpiryInfo(){
		return exp_info;
	}

    public void setExpiryInfo(ExpiryInfo exp_info){
        this.exp_info = exp_info;
    }

}
