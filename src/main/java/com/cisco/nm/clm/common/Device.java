/*
 * Holds one managed device's identity, polling record, user access list and per-platform
 * connection data, and is Serializable so it can be passed or stored as a whole. The id given to
 * the constructor or to setUDI becomes both the device id and the UDI, and convertUDI splits it on
 * colons into PID, VID and serial number. Transport and platform details live in an array of
 * DevicePlatformInfo. The add, delete and lookup methods rebuild or search that array by
 * DevicePlatform, and the feature and connect-state getters combine all of its entries.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

public class Device implements Serializable{
	//hold the pid vid and sn of a device
	static public enum DevicePlatform{
		CSL,
		WNBU,
		URLF,
		CISCO12K,
		IPS,
		SANOSDCOS,
		PIXASA,
		CSCSSM,
		MSE,
		UNKNOWN
	};
	
	static public enum PollStatus{
		FAILURE,
		SUCCESS
	};
	
	static public enum TransportMethod{
		HTTP,
		HTTPS,
		TELNET,
		SSH                  
	};
	
	static public enum LicenseOperation{
		INSTALL, 
		CLEAR,
		ANNOTATE,
		REVOKE,
		RESEND,		
		DEPLOY_BY_LICENSE_SET_ONLY,
		ONE_STEP_DEPLOYMENT
	};
	
	static public enum DeviceState{
		DEV_CONNECT,
		DEV_CANNOT_PING,
		DEV_CANNOT_AUTHENTICATE,
		DEV_CANNOT_CONNECT
	};
	
	/**
	 * Fallback stored by setDeviceModel and setDeviceType for null or empty input, and the
	 * starting value of the model, type and software version fields.
	 */
	static final private String UNKNOWN = "UNKNOWN";
	private String  m_pid;
	private String 	m_vid;
	private String	m_sn;
	private String	m_device_id;
	private String	m_ipaddr;
	private String  m_udi;
	private String  m_hostname;
	private String  m_display_name;
	private Date    m_last_polling_date;
	private PollStatus m_last_polling_status;
	private String  m_polled_by;
	// ids of the member devices
	private String[] m_member_device_ids = null;
	private String	m_parent_device_id;
	
	//login credential for the device.
    private String   m_credential;
	
	private String	m_device_model = UNKNOWN;
	private String	m_device_type = UNKNOWN;	
	//this set contains usernames as strings
	private HashSet<String> m_device_access_list = null;
	private String	m_sw_version = UNKNOWN;
	private boolean m_dirty;
	
	private int    m_slot;

	
	//one entry per device platform / transport method
	private DevicePlatformInfo[] m_trans_info_array = null;
	private boolean              m_check_connection = true;
	// RMA	
	private RMAJob m_rma_job = new RMAJob();
	
    
	public Device(){
    }
    
    /**
     * The trimmed id is stored as both device id and UDI. convertUDI runs only when the trimmed id
     * is non-null, so with a null id the PID, VID and serial stay null and setUDI can still set
     * the UDI later.
     */
    public Device( String dev_id )
    {
    	dev_id = ClmUtils.trimString( dev_id );
    	m_device_id = dev_id;
    	m_udi = dev_id;
    	if( dev_id != null )
    	{
    		this.convertUDI( dev_id );
    	}
    }
	    
	public String getDeviceID(){
		return m_device_id;
	}
	
	public int getSlot(){		
		return m_slot;
	}
	
	public String getDevicePID(){
		return m_pid;
	}
	
	public String getDeviceVID(){
		return m_vid;
	}
	
	public String getDeviceSN(){
		return m_sn;
	}
	
	public String getIpAddr(){
		return m_ipaddr;
	}
	     
	public String getUDI(){
		return m_udi;
	}
	
	public String getHostName(){
		return m_hostname;
	}
	
	public String getDisplayName(){
		return m_display_name;
	}
	
	/**
	 * Returns null when no platform info is set. Otherwise it joins every entry's feature names in
	 * array order, skipping entries that return null and keeping duplicates, so with entries but
	 * no features the result is an empty array.
	 */
	public String[] getLicensableFeatures(){
		if( m_trans_info_array == null )
			return null;
		Vector<String> vec = new Vector<String>();
		for(int i = 0; i < m_trans_info_array.length; i++ )
		{
			String[] strings = m_trans_info_array[i].getLicensableFeatures();
			if( strings != null )
			{
				for( int j = 0; j < strings.length; j++ )
				{
					vec.add( strings[j] );
				}
			}
		}
		
		String[] ret = new String[ vec.size() ];
		return (String[])vec.toArray( ret );	
	}
	
	public Date getLastPollDate(){
		return m_last_polling_date;
	}
	
	public PollStatus getLastPollStatus(){
		return m_last_polling_status;
	}
	
	public String getPollByUser(){
		return m_polled_by;
	}
	
	public String[] getMemberDevIDs(){
		return m_member_device_ids;
	}
	
	public String getParentDevID(){
		return m_parent_device_id;
	}
	
	public String getCredential(){
		return m_credential;
	}
	
	public String getDeviceModel(){
		return m_device_model;
	}
	
	public String getDeviceType(){
		return m_device_type;
	}
	
	public String getDeviceSWVersion(){
		return m_sw_version;
	}
	
	//username sets
	
	public HashSet<String>  getDeviceAccessList(){
		return m_device_access_list;
	}
	
	/**
	 * DEV_CONNECT only when there is at least one entry and every entry reports DEV_CONNECT. Any
	 * other state, including DEV_CANNOT_PING or DEV_CANNOT_AUTHENTICATE, and an empty or null
	 * array all collapse to DEV_CANNOT_CONNECT.
	 */
	public DeviceState getDeviceState(){
		if(m_trans_info_array == null || m_trans_info_array.length == 0) 
			return DeviceState.DEV_CANNOT_CONNECT;
		for(int i = 0; i < m_trans_info_array.length; i++){
			if(m_trans_info_array[i].getConnectState() != DeviceState.DEV_CONNECT)
				return DeviceState.DEV_CANNOT_CONNECT;
		}
		return DeviceState.DEV_CONNECT;
	}
	
	/**
	 * Works like getLicensableFeatures: null without platform info, otherwise every entry's
	 * FeatureInfo in array order, with null lists skipped.
	 */
	public FeatureInfo[] getFeatureInfo()
	{
		if( m_trans_info_array == null )
			return null;
		Vector<FeatureInfo> vec = new Vector<FeatureInfo>();
		for(int i = 0; i < m_trans_info_array.length; i++ )
		{
			FeatureInfo[] features = m_trans_info_array[i].getFeatureInfo();
			if( features != null )
			{
				for( int j = 0; j < features.length; j++ )
				{
					vec.add( features[j] );
				}
			}
		}
		
		FeatureInfo[] ret = new FeatureInfo[ vec.size() ];
		return (FeatureInfo[])vec.toArray( ret );	}
	
	public boolean getDirtyFlag(){
		return m_dirty;
	}
	
	public boolean getCheckConnectionFlag(){
		return m_check_connection;
	}	

	public DevicePlatformInfo[] getDevicePlatformInfo(){
		return m_trans_info_array;
	}
	
	public void setIpAddr(String ip){
		m_ipaddr = ip;
	}
	     
	/**
	 * Accepts a UDI only if none is set yet, so a UDI given to the constructor or an earlier call
	 * can't be replaced, and the result is false then or for null input. The value is trimmed with
	 * String.trim, and the device id follows the UDI.
	 */
	public boolean setUDI( String udi)
	{
		if( udi == null )
			return false;
		
		if( m_udi != null )
			return false;
		
		udi = udi.trim();
		m_udi = udi;
		m_device_id = udi;
		this.convertUDI( udi );
		return true;
	}
	
	/**
	 * For "P:V:S" there are two separators (n=2), giving PID P, VID V and serial S. For "P:S",
	 * n=1, giving PID P and serial S. For "S" with no colon the whole string becomes the serial.
	 * For "P:V:S:X" the serial is "S:X", because only the first two colons split the string.
	 */
	private void convertUDI( String udi )
	{
        if( udi == null )
        	return;
        String newStr = udi;    		            
        // count the ':' separators
        int n = 0;
        int idx;
        // Counts colons only while each next one sits past position 0, so a colon at the very
        // start of the remaining text ends the count.
        while( true )
        {
        	idx = newStr.indexOf(":");
        	if( idx > 0 )
        	{
        		newStr = newStr.substring( idx+1 );
        		++n;
        	}
        	else
        	{
        		break;
        	}
        }
        
        String subStr;
        newStr = udi;
        idx = newStr.indexOf(":");
        // A first colon at position 0 counts as no separator, so the whole UDI is kept as the
        // serial number.
        if( idx > 0 )
        {
       	   subStr = newStr.substring( 0, idx );       	            	   
       	   newStr = newStr.substring( idx+1 );
       	   m_pid = subStr;
       }
       else
       {
       	m_sn = udi;
       }
        	
        if( n == 1 ) 
        {
        	m_sn = newStr;
        }
        else
        {
            idx = newStr.indexOf(":");
            if( idx > 0 )
            {
           	   subStr = newStr.substring( 0, idx );        	            	   
           	   newStr = newStr.substring( idx+1 );
           	   m_vid = subStr;
           	   m_sn = newStr;
            } 
        }    		
	}
	
	public void setHostName( String hostname )
	{
		m_hostname = hostname;
	}
	
	public void setDisplayName( String disp_name )
	{
		m_display_name = disp_name;
	}
	
	public void setLastPollDate( Date lastpolldate )
	{
		m_last_polling_date = lastpolldate;
	}
	
	public void setLastPollStatus( PollStatus laststatus )
	{
		m_last_polling_status = laststatus;
	}
	
	public void setPollByUser( String polledbyuser )
	{
		m_polled_by = polledbyuser;
	}
	
	// don't forget to trim the strings of devids in the array.
	public void setMemberDevIDs( String[] devids )
	{
		// Copies each id, trimmed, into a new array, so later changes to the caller's array aren't
		// seen here. A null argument clears the members back to null.
		int size = 0;
		if( devids != null )
		{
			size = devids.length;
			String[] members = new String[ devids.length ];
			for( int i = 0; i < size; i++ )
			{
				String dev = ClmUtils.trimString( devids[i] );
				members[i] = dev;
			}
			m_member_device_ids = members;
		}
		else
		{
			m_member_device_ids = null;
		}
	}
	
	// don't forget to trim the parent id.
	public void setParentDevID( String devid )
	{
		m_parent_device_id = ClmUtils.trimString( devid );
	}
	
	public void setCredential( String credential )
	{
		m_credential = credential;
	}
	
	/**
	 * A null or empty model is stored as UNKNOWN, so this getter does not return null after a
	 * call.
	 */
	public void setDeviceModel( String		str )
	{
		if( str == null || str.length() == 0 )
		{
			m_device_model = UNKNOWN;
		}
		else
		{
			m_device_model = str;
		}
	}
	
	public void setDeviceType( String	   str )
	{
		if( str == null || str.length() == 0 )
		{
			m_device_type = UNKNOWN;
		}
		else
		{
			m_device_type = str;
		}
	}
	
	public void setSlot(int slotValue){
		m_slot = slotValue;
	}
	
	/**
	 * Unlike model and type, the value is stored as given, so null or empty replaces the UNKNOWN
	 * default.
	 */
	public void setDeviceSWVersion( String str )
	{
		m_sw_version = str;
	}
	
	//username sets
	public void setDeviceAccessList( HashSet<String> usernameset )
	{
		m_device_access_list = usernameset;
	}
	
	/**
	 * Creates the set on first use. The result is the HashSet add result, so it is false when the
	 * user is already listed.
	 */
	public boolean addUserToDeviceAccessList( String username )
	{
		if( m_device_access_list == null )
		{
			m_device_access_list = new HashSet<String>();
		}
		return m_device_access_list.add( username );
	}
	
	/**
	 * False when the set was never created or the user is not in it.
	 */
	public boolean rmUserFromDeviceAccesslist( String username )
	{
		if( m_device_access_list == null )
		{
			return false;
		}
		return m_device_access_list.remove( username );
	}
	
	/**
	 * Drops the whole set, so getDeviceAccessList returns null until a user is added or a set is
	 * assigned again.
	 */
	public void removeDeviceAccessList()
	{
		m_device_access_list = null;
	}
	
	public void setDirtyFlag(boolean flag){
		m_dirty = flag;
	}
	
	public void setCheckConnectionFlag( boolean flag )
	{
		m_check_connection = flag;
	}
	
	public void setDevicePlatformInfo( DevicePlatformInfo[] infos)
	{
		m_trans_info_array = infos;
	}
	
    /**
     * Returns the first entry whose platform matches by identity, or null when none matches or no
     * array is set.
     */
    public DevicePlatformInfo getDevicePlatformInfoByPlatform( DevicePlatform device_platform ) 
    {
        DevicePlatformInfo[] infos = this.getDevicePlatformInfo();
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getDevicePlatform() == device_platform)
                    return infos[i];
            }
        }
        return null;
    }
    
    /**
     * Builds a new array. Each entry with the same platform as info is replaced in place, keeping
     * its position, and info is appended at the end only when no entry matched.
     */
    public void addDevicePlatformInfo(DevicePlatformInfo info) {
        DevicePlatformInfo[] infos = this.getDevicePlatformInfo();
        Vector<DevicePlatformInfo> info_vec = new Vector<DevicePlatformInfo>();
        int index = -1;
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getDevicePlatform() == info.getDevicePlatform()) {
                    index = i;
                    info_vec.add(info);
                } else {
                    info_vec.add(infos[i]);
                }
            }
        }
        if (index == -1)
            info_vec.add(info);
        DevicePlatformInfo[] infos_new = new DevicePlatformInfo[info_vec
                .size()];
        infos_new = (DevicePlatformInfo[]) info_vec.toArray(infos_new);
        this.setDevicePlatformInfo(infos_new);
    }
    
    /**
     * Removes every entry for the platform. An empty result is stored as null rather than an empty
     * array, which getLicensableFeatures and getFeatureInfo then report as null. A null or empty
     * array is left untouched.
     */
    public void deleteDevicePlatformInfoByPlatform(
            DevicePlatform device_platform) {
        DevicePlatformInfo[] infos = this.getDevicePlatformInfo();
        Vector<DevicePlatformInfo> info_vec = new Vector<DevicePlatformInfo>();
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getDevicePlatform() == device_platform) {
                    continue;
                } else {
                    info_vec.add(infos[i]);
                }
            }
            if (info_vec.size() > 0) {
                DevicePlatformInfo[] infos_new = new DevicePlatformInfo[info_vec.size()];
                infos_new = (DevicePlatformInfo[]) info_vec.toArray(infos_new);
                this.setDevicePlatformInfo(infos_new);
            } else
                this.setDevicePlatformInfo(null);
        }
    }

	public RMAJob getRMAJob() {
		return m_rma_job;
	}

	/**
	 * A null argument is replaced by a new RMAJob, so through this setter getRMAJob keeps
	 * returning an object.
	 */
	public void setRMAJob(RMAJob rma_job) {
		if(rma_job == null)
			m_rma_job = new RMAJob();
		else
			m_rma_job = rma_job;
	}	

}
