package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.LinkedList;

/**   Class for the device feature information
 *    Here are the three levels of information for a feature:
 *      Level 1:  feature name, feature version, feature countinfo, feature usageinfo
 *      Level 2:  countinfo/usageinfo/type/state per licenseline
 *      Level 3:  slot information (XR devices only)
 */
public class FeatureInfo implements Serializable
{
    public static enum FeatureState
    {
        NOT_APPLICABLE,
        UNKNOWN,
        INACTIVE,
        ACTIVE_NOT_IN_USE,
        ACTIVE_IN_USE,
        ACTIVE_AFTER_RELOAD
    }

    private String feature_name = "";                   // feature name
    private String feature_version = "";                // feature version
    private CountInfo feature_countinfo = new CountInfo();  //feature count
    /**
     * The constructor replaces this null, so a new FeatureInfo always has usage info until
     * setUsageInfo is given null.
     */
    private UsageInfo usage_info = null;                // feature usage information
    /**
     * Stays null unless setSlotInfo is called, so callers get null rather than an empty array when
     * no slots were set.
     */
    private XRSlotInfo[] slot_infos = null;             //feature slot/RU information
    /**
     * Defaults to NOT_APPLICABLE, not UNKNOWN, so a feature whose state was never set reads as not
     * applicable.
     */
    private FeatureState feature_state = FeatureState.NOT_APPLICABLE; //feature state

    private LinkedList<LicenseLineInfo> ll_info_list;   //license line info list

    /**   Construct a FeatureInfo object.
     */
    public FeatureInfo()
    {
        // The list starts empty and non-null; it becomes null only if setLicenseLineInfo is passed
        // null.
        ll_info_list = new LinkedList<LicenseLineInfo>();
        usage_info = new UsageInfo();
        // The default usage info is DAY_BASE with usage left -2; this holds until the object is
        // replaced or changed.
        usage_info.setType(LicenseLine.LLExpireType.DAY_BASE);
        usage_info.setUsageLeft(-2L);
    }

    /**   Get the name of this feature product.
     * @return  Feature name.
     */
    public String getFeatureName()
    {
        return feature_name;
    }

    /**   Get the licenseline information list.
     * @return  List of LicenseLineInfo Objects
     */
    public LinkedList<LicenseLineInfo> getLicLineInfoList()
    {
        // Returns the list held by this feature, so adding to or removing from it changes this
        // feature.
        return ll_info_list;
    }

    /**   Return the version of this feature.
     * @return  Feature version.
     */
    public String getFeatureVersion()
    {
        return feature_version;
    }

    /**   Return the information about the counting of this feature.
     * @return  CountInfo object.
     */
    public CountInfo getFeatureCountInfo()
    {
        return feature_countinfo;
    }

    /**   Return the usage information of this feature.
     * @return  Usage information.
     */
    public UsageInfo getUsageInfo()
    {
        return usage_info;
    }

    /** Return slot information for Cisco XR devices.*/
    public XRSlotInfo[] getSlotInfo()
    {
        return slot_infos;
    }

    /**   Set the name of this feature product.
     * @param name  Feature name.
     */
    public void setFeatureName(String name)
    {
        feature_name = name;
    }

    /**   Set the version of this feature.
     * @param version  Feature version.
     */
    public void setFeatureVersion(String version)
    {
        feature_version = version;
    }

    /**   set the information about the counting of this feature.
     */
    public void setFeatureCountInfo(CountInfo info)
    {
        feature_countinfo = info;
    }

    /**   set the usage information of this feature.
     */
    public void setUsageInfo(UsageInfo info)
    {
        usage_info = info;
    }

    /** Set slot information for Cisco XR devices.*/
    public void setSlotInfo(XRSlotInfo[] info)
    {
         slot_infos = info;
    }

    /**   Set the LicenseLineInfo list.
     * @param   info   list of LicenseLineInfo objects.
     */
    public void setLicenseLineInfo(LinkedList<LicenseLineInfo> info)
    {
        // Keeps the given list as is; passing null makes getLicLineInfoList return null.
        ll_info_list = info;
    }

    /** Get the state for feature
     * @return feature state
     */
    public FeatureState getFeatureState()
    {
        return feature_state;
    }


    /** Set the state for feature
     */
    public void setFeatureState(FeatureState feature_state)
    {
        this.feature_state = feature_state;
    }
}
