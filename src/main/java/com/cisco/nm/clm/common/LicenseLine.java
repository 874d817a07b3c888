/*
 * Holds one license line as a serializable record: its identifiers, feature name and version,
 * device UDI, deploy and lifecycle state, license type, expiry, usage and count details, storage
 * location and sequence number on the device. Fields are filled through setters after
 * construction, which sets only the line ID. Most setters assign as given, while the ID is
 * set-once and the UDI and license ID are trimmed. Enum-typed fields start at UNDEPLOYED or
 * UNKNOWN, and instances sort by device sequence number through compareTo.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/** LicenseLine objects define a unit of license feature
*/
public class LicenseLine implements Serializable, Comparable
{

    /**
     * Deploy status of a single line; new lines start at UNDEPLOYED rather than UNKNOWN.
     */
    public static enum LLDeployStatus
    {
        DEPLOYED,
        UNDEPLOYED,
        UNKNOWN
    }  
    
    public static enum LLType
    {
        EVALUATION,
        EXTENSION,
        PERMANENT,
        TRIAL,
        PAID_SUBSCRIPTION,
        EXTENSION_SUBSCRIPTION,
        EVALUATION_SUBSCRIPTION,
        UNKNOWN
    }

    /**
     * Kind of expiry recorded in an ExpiryInfo, which carries both day-count and start/end date
     * fields.
     */
    public static enum LLExpireType
    {
         DAY_BASE,
         DATE_BASE
    }

    public static enum LLState
    {
        ALLOCATED,     
        UNKNOWN,
        INACTIVE,
        ACTIVE_NOT_IN_USE,
        ACTIVE_IN_USE,
        AVAILABLE       

    }

    private String m_license_line_id;
    private String m_feature_name;
    private String m_feature_version;
    private String m_license_line_xml;
    private String m_udi;
    private String m_license_id;
    private String m_pak_id;
    private LLDeployStatus m_deploy_status = LLDeployStatus.UNDEPLOYED;
    private String m_annotation;
    private String m_sku_name;
    private String m_deployed_by_user;       /* user who deploy it */
    private Date m_deployed_date;         /* time licline deployed */
    /**
     * State and type start as UNKNOWN and stay so until setState or setType is called.
     */
    private LLState m_state = LLState.UNKNOWN;
    private boolean m_eula_required;
    private LLType m_type = LLType.UNKNOWN;
    /**
     * No default: getExpireInfo returns null until setExpireInfo is called.
     */
    private ExpiryInfo m_expiry_info;
    
    /**
     * Usage and count details are created up front, so their getters return a non-null object
     * unless a setter is passed null.
     */
    private UsageInfo m_usage_info = new UsageInfo();
    private long m_index;
    private String m_storage;
    private Device.DevicePlatform m_device_platform = Device.DevicePlatform.UNKNOWN;
    /**
     * Defaults to false until setIsReadOnly is called.
     */
    boolean m_is_readonly;

    private CountInfo  m_count_info = new CountInfo();
    private String m_flexlm_licline_sign;   //Flexlm based sign for this licenseline

    //Sequence number of the licenseline on the device, -1 when not set.
    private int m_iosxr_seq_num = -1;
    /**
     * Storage type starts at UNKNOWN, matching the default used in License.
     */
    private DevicePlatformInfo.LicenseStorageType m_license_storage_type = DevicePlatformInfo.LicenseStorageType.UNKNOWN;
    
    /**
     * Only the ID is set here; passing null or an empty string leaves the ID open for a later
     * setLicenseLineID call.
     */
    public LicenseLine(String id) { m_license_line_id = id; }

    public String getLicenseLineID()
    {
        return m_license_line_id; 
    }

    public String getFeatureName()
    {
        return m_feature_name; 
    }
    
    public String getUDI()
    {
        return m_udi; 
    }
    
    public String getLicenseID()
    {
        return m_license_id; 
    }
    
    public String getPakID()
    {
        return m_pak_id; 
    }
    
    public LLDeployStatus getDeployStatus()
    { 
        return m_deploy_status; 
    }

    public String getAnnotation()
    {
        return m_annotation;
    }
    public String getSKUName()
    {
        return m_sku_name;
    }
    public String getDeployedBy()
    {
        return m_deployed_by_user;
    }
    public Date getDeployTime()
    {
        return m_deployed_date;
    }
    public LLState getState()
    {
        return m_state;
    }
    public boolean getEulaRequiredFlag()
    {
        return m_eula_required;
    }
    public LLType getType()
    {
        return m_type;
    }
    public ExpiryInfo getExpireInfo()
    {
        return m_expiry_info;
    }
    
    public long getStorageIndex()
    {
        return m_index; 
    }

    public String getStorageName()
    {
        return m_storage;
    }
    
    public CountInfo getCountInfo()
    { 
        return m_count_info; 
    }

    public String getVersion()
    {
        return m_feature_version; 
    }
    
    public UsageInfo getUsageInfo()
    { 
        return m_usage_info; 
    }    
    
    public Device.DevicePlatform getDevicePlatform()
    { 
        return m_device_platform; 
    }

    public boolean getIsReadOnly()
    {
        return m_is_readonly;
    }


    /**
     * Set-once: the name is taken only while the current ID is null or empty. For example, a line
     * built with "LL1" keeps "LL1" after setLicenseLineID("LL2"), while one built with "" takes
     * "LL2".
     */
    public void setLicenseLineID(String name)
    {
        if( m_license_line_id == null || m_license_line_id.length() == 0 )
        {
            m_license_line_id = name; 
        }
    }

    public void setFeatureName(String name)
    {
        m_feature_name = name; 
    }

    public void setLicenseLineXml(String xml)
    {
        m_license_line_xml = xml; 
    }
    
    public void setUDI(String udi)
    {
        // Trims surrounding whitespace, so a null udi throws NullPointerException.
        m_udi = udi.trim(); 
    }
    
    public void setLicenseID(String lic_id)
    {
        // Trimming goes through ClmUtils.trimString here, unlike the direct trim call in setUDI.
        m_license_id = ClmUtils.trimString(lic_id); 
    }
    
    public void setPakID(String pak_id)
    {
        m_pak_id = pak_id; 
    }
    
    public void setDeployStatus(LLDeployStatus dep_status)
    { 
        m_deploy_status = dep_status; 
    }
    public void setAnnotations(String annotation)
    {
        m_annotation = annotation; 
    }
    public void setSKUName(String name)
    {
        m_sku_name = name;
    }
    public void setDeployedBy(String name)
    {
        m_deployed_by_user = name;
    }
    public void setDeployTime(Date t)
    {
        m_deployed_date = t;
    }
    public void setState(LLState state)
    {
        m_state = state;         
    }
    public void setEulaRequiredFlag(boolean flag)
    {
        m_eula_required = flag; 
    }
    public void setType(LLType type)
    {
        m_type = type; 
    }
    public void setExpireInfo(ExpiryInfo info)
    {
        m_expiry_info = info; 
    }
    
    public void setStorageIndex(long idx)
    {
        m_index = idx; 
    }

    public void setStorageName(String name)
    {
        m_storage = name; 
    }
    
    public void setCountInfo(CountInfo count)
    { 
        m_count_info = count; 
    }

    public void setVersion(String version)
    {
        m_feature_version = version; 
    }
    
    public void setUsageInfo(UsageInfo usage)
    { 
        m_usage_info = usage; 
    }    
    
    public void setDevicePlatform(Device.DevicePlatform platform)
    { 
        m_device_platform = platform; 
    }

    public void setIsReadOnly(boolean readonly)
    {
        m_is_readonly = readonly;
    }

    /**
     * Get licenseline xml
     * @return licenseline xml
     */
    public String getLicenseLineXml()
    {
        return m_license_line_xml;
    }

    /**
     * Get the flexlm generated string of signature for this particular licenseline
     * 
     */
    public String getFlexLmLicLineSign()
    {
        return m_flexlm_licline_sign;
    }
    
    /**
     * Set and save a flexlm generated string of signature for this particular licenseline
     * 
     * @param flexlm_licline_sign
     */
    public void setFlexLmLicLineSign(String flexlm_licline_sign)
    {
        // Stored as given; nothing here checks or derives the signature.
        m_flexlm_licline_sign = flexlm_licline_sign;
    }
    
    /**
     * Set the sequence number of the licenseline
     * @param iosxr_seq_num
     */
    public void setIOSXRSeqNumber(int iosxr_seq_num)
    {
        // Any int is stored; -1 marks the number as not set, and such lines sort first.
        m_iosxr_seq_num = iosxr_seq_num;
    }

    /**
     * Get the sequence number of the licenseline
     * @return iosxr_seq_num
     */
    public int getIOSXRSeqNumber()
    {
        return m_iosxr_seq_num;
    }

    /**
     *     Compare this licenseline with other licenseline
     *     based on their m_iosxr_seq_num
     * @param   obt
     * @return m_iosxr_seq_num compare value
       *         - negative:   self <   other
       *         - zero:       self ==  other
       *         - positive:   self >   other
     */
    public int compareTo(LicenseLine obt)
    {
        
        // Orders ascending by sequence number using explicit comparisons rather than subtraction,
        // so it returns only -1, 0 or 1 and cannot overflow. For example, 3 against 7 gives -1,
        // and an unset line (-1) against 0 gives -1. obt must not be null.
        int ret = 0;
        // Lines with equal sequence numbers compare as 0 regardless of ID, so a sorted set keeps
        // only one of them.
        if ( m_iosxr_seq_num == obt.getIOSXRSeqNumber() )
        {
            ret = 0;
        }
        else if (m_iosxr_seq_num < obt.getIOSXRSeqNumber())
        {
            ret = -1;
        }
        else
        {
            ret = 1;
        }
     
        return ret;
    }
    /**
     * Bridge for the raw Comparable interface: the cast throws ClassCastException for a
     * non-LicenseLine argument. Because obt has static type LicenseLine, the call below picks the
     * typed overload instead of recursing.
     */
    public int compareTo(Object other) {
    
        LicenseLine obt = (LicenseLine) other;
        
        return compareTo( obt );
    }

    /**
     * Get license storage type
     * @return LicenseStorageType
     */
    public DevicePlatformInfo.LicenseStorageType getLicenseStorageType()
    {
        return m_license_storage_type;
    }
    /**
     * set license storage type
     * @param license_storage_type
     */
    public void setLicenseStorageType(DevicePlatformInfo.LicenseStorageType license_storage_type)
    {
        this.m_license_storage_type = license_storage_type;
    }
}
