package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * Counts for a license. Both start at UNKNOWN_COUNT (-2).
 */
public class CountInfo implements Serializable {

    private int m_totalCount = ClmConstants.UNKNOWN_COUNT;
    private int m_usageCount = ClmConstants.UNKNOWN_COUNT;
    
    /**
     * Values are stored unchecked, so the sentinels UNCOUNTED (-1) and UNKNOWN_COUNT (-2) pass
     * straight through, and so do the setters' values.
     */
    public CountInfo(int totalCount, int usageCount) {
        m_totalCount = totalCount;
        m_usageCount = usageCount;
    }
        
    /**
     * Default constructor. The totalCount and the usageCount are set to UNKNOWN_COUNT
     */
    public CountInfo() {
        m_totalCount = ClmConstants.UNKNOWN_COUNT;
        m_usageCount = ClmConstants.UNKNOWN_COUNT;
    }

    /**
     * Get the totalCount. 
     * @return The totalCount.
     */
    public int getTotalCount() {
        return m_totalCount;
    }

    /**
     * Set the totalCount. 
     */
    public void setTotalCount(int count) {
        m_totalCount = count;
    }

    /**
     * Get the usageCount. 
     * @return The usageCount.
     */
    public int getUsageCount() {
        return m_usageCount;
    }

    /**
     * Set the usageCount. 
     */
    public void setUsageCount(int count) {
        m_usageCount = count;
    }
 
}
