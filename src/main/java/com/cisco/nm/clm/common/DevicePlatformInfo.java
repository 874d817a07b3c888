/*
 * Describes how one device is reached and licensed on one platform: transport method and port,
 * login credentials, connect state, supported license operations, feature lists and storage type.
 * Device keeps an array of these, finds and replaces them by their DevicePlatform, and derives its
 * own connect state and feature lists from them. Everything except method and port is filled in
 * through setters afterwards.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DevicePlatformInfo  implements Serializable {
    static public enum LicenseStorageType{
        SAFENET,
        FLEXLM,
        PIX,
        ASA,
        CSCSSM,
	URLF,
        UNKNOWN
    };    
	
	private Device.TransportMethod m_trans_method;
	private int         m_port;
	private String[]	m_device_access_info = null;
	private DeviceAuthentication m_device_auth;
	private Device.DevicePlatform  m_device_platform;
	/**
	 * Starts as not connected, so Device.getDeviceState treats a new entry as unreachable until
	 * setConnectState reports DEV_CONNECT.
	 */
	private Device.DeviceState	 m_state = Device.DeviceState.DEV_CANNOT_CONNECT;
	private Device.LicenseOperation[] m_device_lic_capabilities = null;
	private String[] m_licensable_features = null;
	private FeatureInfo[]    m_feature_info = null;
	
	/**
	 * Platform-specific detail kept apart from m_feature_info. Device.getFeatureInfo collects only
	 * m_feature_info, not these.
	 */
	private PIXASAFeatureInfo m_pixasa_feature_info = null;
	private SANOSDCOSFeatureInfo[] m_sanosdcos_feature_info = null;
	
	private LicenseStorageType m_license_storage_type = LicenseStorageType.UNKNOWN;
	
	// store the IOS XR discovered operation id
	private int iosxr_operation_id;
	
	// store the pmru domain 
	private String m_domain = "UNKNOWN";
	
	/**
	 * Only method and port are set here. The platform stays null until setDevicePlatform, and
	 * Device matches entries by platform identity, so an entry without a platform is found only by
	 * a null lookup.
	 */
	public DevicePlatformInfo( Device.TransportMethod method, int               port ){
		m_trans_method = method;
		m_port = port;
	}

	public void setTransportMethod( Device.TransportMethod method ){
		m_trans_method = method;
	} 
	
	public void setTransportPort( int port ){
		m_port = port;
	}
	
	public void setDeviceAccessInfo( String[] info ){
		m_device_access_info = info;
	}
	
	public void setDeviceAuthentication( DeviceAuthentication auth ){
		m_device_auth = auth;
	}
	
 	public void setDevicePlatform( Device.DevicePlatform platform ){
 		m_device_platform = platform;
	}
	
	public void setConnectState( Device.DeviceState state ){
		m_state = state;
	}
	
	public void setDeviceCapabilities( Device.LicenseOperation[] capability ){
		m_device_lic_capabilities = capability;
	}
	
	public void setLicensableFeatures( String[] features ){
		m_licensable_features = features;
	}
	
	public void setFeatureInfo(FeatureInfo[] feature_info) {
		m_feature_info = feature_info;
	}
	
	public Device.TransportMethod getTransportMethod(){
		return m_trans_method;
	}
	
	public int getTransportPort(){
		return m_port;
	}
	
	public String[] getDeviceAccessInfo(){
		return m_device_access_info;
	}
	
	public DeviceAuthentication getDeviceAuthentication(){
		return m_device_auth;
	}
	
 	public Device.DevicePlatform getDevicePlatform(){
 		return m_device_platform;
	}
	
	public Device.DeviceState getConnectState(){
		return m_state;
	}
	
	public Device.LicenseOperation[] getDeviceLicCapabilities(){
		return m_device_lic_capabilities;
	}
	
	public String[] getLicensableFeatures(){
		return m_licensable_features;
	}
	
	public FeatureInfo[] getFeatureInfo() {
		return m_feature_info;
	}

	public LicenseStorageType getLicenseStorageType() {
		return m_license_storage_type;
	}

	public void setLicenseStorageType(LicenseStorageType license_storage_type) {
		this.m_license_storage_type = license_storage_type;
	}

	public PIXASAFeatureInfo getPIXASAFeatureInfo() {
		return m_pixasa_feature_info;
	}

	public void setPIXASAFeatureInfo(PIXASAFeatureInfo pixasa_feature_info) {
		this.m_pixasa_feature_info = pixasa_feature_info;
	}

	public SANOSDCOSFeatureInfo[] getSANOSDCOSFeatureInfo()
	{
		return m_sanosdcos_feature_info;		
	}
	
	public void setSANOSDCOSFeatureInfo(SANOSDCOSFeatureInfo[] sanosdcos_feature_info)
	{
		this.m_sanosdcos_feature_info = sanosdcos_feature_info;  
	}
	

	public int getIOSXROperationID() {
    	return iosxr_operation_id;
    }

	public void setIOSXROperationID(int iosxr_operation_id) {    	
    	this.iosxr_operation_id = iosxr_operation_id;
    }
	
	public String getDomain() {
		return m_domain;
	}

	public void setDomain(String domain) {
		m_domain = domain;
	}
	
	
	

}
