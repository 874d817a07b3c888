package com.cisco.nm.clm.common;

import java.io.Serializable;

/**This class contains license line information of the feature related to usage(used/available), type and count.
 */
public class LicenseLineInfo implements Serializable
{
    /**
     * The ID, usage info, type and count info start null and stay null until their setters run.
     * Unlike LicenseLine, no UsageInfo or CountInfo is created up front.
     */
    private String m_licline_id;
    //UsageInfo (used/available) for each license line
    private UsageInfo m_usage_info;
    //type(permanent/extension/evaluation...)
    private LicenseLine.LLType m_type;
    //countinfo for each license line if this feature has count.
    private CountInfo m_count_info;
    /**
     * Deploy status defaults to UNDEPLOYED even though UNKNOWN exists, while state defaults to
     * UNKNOWN.
     */
    private LicenseLine.LLDeployStatus m_deploy_status = LicenseLine.LLDeployStatus.UNDEPLOYED;
    private LicenseLine.LLState m_state = LicenseLine.LLState.UNKNOWN;
    public LicenseLineInfo()
    {
    }

    /**
     *Get licline_id of this license line instance.
     * @return licline_id string
     */
    public String getLicLineId()
    {
        return m_licline_id;
    }

    /**Get usageinfo of this license line instance
    *
    * @return UsageInfo object
    */
    public UsageInfo getUsageInfo()
    {
        // May return null if setUsageInfo was never called.
        return m_usage_info; 
    }

    /** Get type of this license line instance.
    *
    * @return LLType value
    */
    public LicenseLine.LLType getLicenseType()
    {
        return m_type;
    }
    /**
     * Return the information about the counting of this license line
     * @return  CountInfo object.
     */
    public CountInfo getCountInfo()
    {
        // Null unless setCountInfo was called, for example for a line of a feature without counts.
        return m_count_info;
    }
    /**
     * Return deploy status.
     * @return deploy status.
     */
    public LicenseLine.LLDeployStatus getDeployStatus()
    {
        return m_deploy_status;
    }

    /**
     * get state of this license line instance
     * @return LLState
     */
    public LicenseLine.LLState getState()
    {
        return m_state;
    }

    /**
     *set licline_id of this license line instance.
     * @param id licline_id string
     */
    public void setLicLineId(String id)
    {
        m_licline_id = id;
    }

     /**
     *set UsageInfo of this license line, containing used/available info
     * @param info UsageInfo object
     */
    public void setUsageInfo(UsageInfo info)
    {
        // Keeps the given object itself, so later changes to it show up here.
        m_usage_info = info;
    }

    /**
     *set the type of this instance of license line
     * @param type LLType value
     */
    public void setType(LicenseLine.LLType type)
    {
        m_type = type;
    }

    /**
     *set count info for this license line if it supports count.
     * @param info CountInfo object
     */
    public void setCountInfo(CountInfo info)
    {
        m_count_info = info;
    }

    /**
     * Set deploy status.
     * @param status deploy status.
     */
    public void setDeployStatus(LicenseLine.LLDeployStatus status)
    {
        m_deploy_status = status;
    }

    /**
     * set the current state of this license line
     * @param state LLState value
     */
    public void setState(LicenseLine.LLState state)
    {
        m_state = state;
    }
    
}
