/*
 * Records an expired license on one device in one of two forms: a single feature name with its
 * version, or a map of features. The form not used by the chosen constructor stays null, so
 * callers must check which getter returned a value.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.HashMap;

public class ExpiredLicense implements Serializable {
	private String   m_device_id;
	private String   m_device_name;
	private String   m_feature_name = null;
	private String   m_feature_version;
	private String[] m_licline_ids = null;
	private HashMap<String,String> m_feature_map = null;
	
	/**
	 * Single-feature form: the feature map stays null.
	 */
	public ExpiredLicense( String devid, String dev_name, String feature_name, String ver, String[] ids )
	{
		m_licline_ids = ids;
		m_device_id = devid;
		m_device_name = dev_name;
		m_feature_name = feature_name;
		m_feature_version = ver;
	}

	/**
	 * Map form: the feature name and version stay null, so getFeatureName and getFeatureVersion
	 * return null.
	 */
	public ExpiredLicense( String devid, String dev_name, HashMap<String, String> feature_map, 
			String[] ids )
	{
		m_licline_ids = ids;
		m_device_id = devid;
		m_device_name = dev_name;
		m_feature_map  = feature_map;
	}

	public String[] getLiclineIDs(){
		return m_licline_ids;
	}
	
	public String getDeviceID(){
		return m_device_id;
	}
	
	public String getDeviceName(){
		return m_device_name;
	}
	
	public String getFeatureName(){
		return m_feature_name;
	}
	
	public String getFeatureVersion(){
		return m_feature_version;
	}
	
	public HashMap<String, String> getFeatureMap(){
		return m_feature_map;
	}
}
