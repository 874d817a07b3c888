package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/** License objects define licenses.
*/
public class License implements Serializable
{
    public static enum ObtainSource
    {
        CISCO,
        PREINSTALL,
        UNKNOWN;

    }

    public static enum DeployStatus
    {
        DEPLOYED,
        UNDEPLOYED,
        PARTIALLY_DEPLOYED
    }

    private String m_license_id;
    /**
     * Feature names and versions are kept as separate arrays; nothing here keeps their lengths
     * equal.
     */
    private String[] m_feature_names;
    private String[] m_feature_versions;
    private String m_license_xml;
    private String m_file_name;
    private String m_device_id;
    private Date m_obtain_date;
    /**
     * Source, deploy status, storage type, type, state and platform all start non-null, so getters
     * return a default rather than null.
     */
    private ObtainSource m_obtain_source = ObtainSource.UNKNOWN;
    private String m_obtain_by;
    private DeployStatus m_deploy_status = DeployStatus.UNDEPLOYED;
    private String m_deployed_by_user;       /* user who deploy it */
    private Date m_deployed_date;         /* time licline deployed */
    private String[] m_lic_line_ids;
    private String m_pak_id;
    /**
     * Null unless setPIXASAFeatureInfo is called.
     */
    private PIXASAFeatureInfo m_pixasa_feature_info = null;
    private DevicePlatformInfo.LicenseStorageType m_license_storage_type = DevicePlatformInfo.LicenseStorageType.UNKNOWN;
    private LicenseLine.LLType m_type = LicenseLine.LLType.UNKNOWN;
    private LicenseLine.LLState m_state = LicenseLine.LLState.UNKNOWN;
    private Device.DevicePlatform m_platform = Device.DevicePlatform.UNKNOWN;

    /**
     * Leaves the license ID null until setLicenseID is called.
     */
    public License(){};
    public License(String id)
    {
        // Stores the ID without surrounding whitespace; a null ID throws NullPointerException.
        m_license_id = id.trim();

    }
    public String getLicenseID(){return m_license_id;}
    /**
     * The arrays are stored and returned as the same reference, so changes by a caller reach this
     * license.
     */
    public String[] getFeatureNames(){return m_feature_names;}
    public String getLicenseXML(){return m_license_xml;}
    public String getLicFileName(){return m_file_name;}
    public String getDeviceID(){return m_device_id;}
    public Date getObtainDate(){return m_obtain_date;}
    public ObtainSource getObtainSource(){return m_obtain_source;}
    public String getObtainBy(){return m_obtain_by;}
    public DeployStatus getDeployStatus(){return m_deploy_status;}
    public String[] getLicLineIDs(){return m_lic_line_ids;}
    public String getPakID() {return m_pak_id;}

    /**
     * Same trimming rule as the constructor: a null ID throws NullPointerException.
     */
    public void setLicenseID(String id) {m_license_id = id.trim();}
    public void setFeatureNames(String[] names) {m_feature_names = names;}
    public void setLicenseXML(String xml){m_license_xml=xml;}
    public void setLicFileName(String lic_file){m_file_name=lic_file;}
    /**
     * The device ID is trimmed too, so passing null throws NullPointerException.
     */
    public void setDeviceID(String dev_id) {m_device_id = dev_id.trim();}
    public void setObtainDate(Date obt_date) {m_obtain_date = obt_date;}
    public void setObtainSource(ObtainSource obt_src) {m_obtain_source = obt_src;}
    public void setObtainBy(String user) {m_obtain_by = user;}
    public void setDeployStatus(DeployStatus dep_status) {m_deploy_status = dep_status;}
    public void setLicLineIDs(String[] ids) {m_lic_line_ids = ids;}
    public void setPakID(String id) {m_pak_id = id;}

    public String[] getFeatureVersions()
    {
        return m_feature_versions;
    }
    public void setFeatureVersions(String[] vers) {m_feature_versions = vers;}

    /**
     *
     * @return extra info for PIX/ASA license like product type and product version required
     */
    public PIXASAFeatureInfo getPIXASAFeatureInfo() {
        return m_pixasa_feature_info;
    }
    /**
    *
    * @param m_pixasa_feature_info extra info for PIX/ASA license like product type and product version required
    */
    public void setPIXASAFeatureInfo(PIXASAFeatureInfo m_pixasa_feature_info) {
        this.m_pixasa_feature_info = m_pixasa_feature_info;
    }
    /**
     *
     * @return LicenseStorageType
     */
    public DevicePlatformInfo.LicenseStorageType getLicenseStorageType() {
        return m_license_storage_type;
    }
    /**
    *
    * @param license_storage_type LicenseStorageType
    */
    public void setLicenseStorageType(DevicePlatformInfo.LicenseStorageType license_storage_type) {
        this.m_license_storage_type = license_storage_type;
    }
    /**
     *
     * @return user who deployed the license
     */
    public String getDeployedBy() {
        return m_deployed_by_user;
    }
    /**
     *
     * @param deployedByUser user who deployed the license
     */
    public void setDeployedBy(String deployedByUser) {
        this.m_deployed_by_user = deployedByUser;
    }
    /**
     *
     * @return time when the license was deployed
     */
    public Date getDeployTime() {
        return m_deployed_date;
    }
    /**
     *
     * @param deployedDate time when the license was deployed
     */
    public void setDeployTime(Date deployedDate) {
        this.m_deployed_date = deployedDate;
    }

    /**
     * get License State
     * @return LLState, default is UNKNOWN
     */
    public LicenseLine.LLState getState() {
        return m_state;
    }

    /**
     * set License State
     * @param state
     */
    public void setState(LicenseLine.LLState state) {
        this.m_state = state;
    }

    /**
     * get license type
     * @return LLType
     */
    public LicenseLine.LLType getType() {
        return m_type;
    }

    /**
     * set license type
     * @param type
     */
    public void setType(LicenseLine.LLType type) {
        this.m_type = type;
    }

    /**
     * get device platform
     * @return DevicePlatform
     */
    public Device.DevicePlatform getDevicePlatform() {
        return m_platform;
    }

    /**
     * set device platform
     * @param _platform
     */
    public void setDevicePlatform(Device.DevicePlatform _platform) {
        this.m_platform = _platform;
    }
}
