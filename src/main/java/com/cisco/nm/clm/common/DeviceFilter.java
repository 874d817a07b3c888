/*
 * Holds optional criteria for choosing devices: type, model, group, an IP range, license line
 * type, software version, required license operation, days to expiry, feature name and PAK name.
 * Every criterion starts unset, as null or -1 for days to expiry. The setters store values exactly
 * as given, with no checks or normalizing, so an unset criterion stays distinguishable from a set
 * one.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DeviceFilter implements Serializable {

	private String       m_type = null;
	private String       m_model = null;
	private String       m_group = null;
	/**
	 * Both IP range bounds are kept as strings in whatever form the caller supplies, and either
	 * may be left null on its own.
	 */
	private String       m_ip_lower_limit = null;
	private String       m_ip_upper_limit = null;
	private LicenseLine.LLType m_license_Line_type = null;
	private String       m_sw_version = null;

	// include devices that support the following capability in the obtained devices.
	private Device.LicenseOperation m_device_capability = null;

	/**
	 * -1 marks the expiry-days criterion as unset, since 0 is a real value for an int.
	 */
	private int 		m_days_to_expire = -1;	

	// include devices that contains the following feature in the obtained devices.
	private String 		m_feature_name = null;
	
	private String		m_pak_name = null;
	
	public String getGroup(){
		return m_group;
	}
	
	public void setGroup( String group ){
		m_group = group;
	}
	
	public String getIPLowerLimit(){
		return m_ip_lower_limit;
	}
	
	public void setIPLowerLimit( String ip_lower_limit ){
		m_ip_lower_limit = ip_lower_limit;
	}
	
	public String getIPUpperLimit(){
		return m_ip_upper_limit;
	}
	
	public void setIPUpperLimit( String ip_upper_limit ){
		m_ip_upper_limit = ip_upper_limit;
	}

	//search criteria
	public String getModel() {
		return m_model;
	}
	
	public void setModel( String model){
		m_model = model;
	}
	
	public String getType() {
		return m_type;
	}
	/**
	 * The parameter hides the field of the same name, so this. is required for the assignment to
	 * reach the field.
	 */
	public void setType(String m_type) {
		this.m_type = m_type;
	}
	
	public int getDaysToExpire()
	{
		return m_days_to_expire;
	}
	
	public void setDaysToExpire( int days_to_expire )
	{
		this.m_days_to_expire = days_to_expire;
	}
	
	public Device.LicenseOperation getDeviceCapability()
	{
		return m_device_capability; 
	}
	
	public void setDeviceCapability( Device.LicenseOperation device_capability )
	{
		m_device_capability = device_capability;
	}
	
	public String getFeatureName()
	{
		return m_feature_name;
	}
	
	public void setFeatureName( String feature_name )
	{
		m_feature_name = feature_name;
	}

	
	public LicenseLine.LLType getLicenseLineType(){
		return m_license_Line_type;
	}

	
	public void setLicenseLineType( LicenseLine.LLType line_type ){
		this.m_license_Line_type = line_type;
	}
	
	public String getPAKName(){
		return m_pak_name;
	}
	public void setPAKName( String pak_name ){
		this.m_pak_name = pak_name;
	}
	
	public String getSWVersion(){
		return m_sw_version;
	}
	
	public void setSWVersion( String sw_version ){
		this.m_sw_version = sw_version;
	}
}
