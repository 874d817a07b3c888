package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents the usage information from usage SKUs.  A UsageInfo is only
 * applicable to usage-type SKUs.
 *
 */

public class UsageInfo implements Serializable {
    /**
     * Both counters default to -2 whenever a constructor does not set them, including the
     * Date-based one.
     */
    private long m_totalUsage = -2;

    private long m_usageLeft  = -2;

    private Date m_expiration = null;

    /**
     * Defaults to day-based; only the Date constructor switches to DATE_BASE.
     */
    private LicenseLine.LLExpireType m_type = LicenseLine.LLExpireType.DAY_BASE;

    public UsageInfo() {
        // Repeats the field defaults, so a no-argument UsageInfo has no expiration, counters of -2
        // and day-based type.
        setExpiration(null);
        setTotalUsage(-2);
        setUsageLeft(-2);
        setType(LicenseLine.LLExpireType.DAY_BASE);
    }

    /**
     * Leaves the expiration null; usage is tracked by the two counters.
     */
    public UsageInfo(long totalTime, long timeLeft) {
        setTotalUsage(totalTime);
        setUsageLeft(timeLeft);
        setType(LicenseLine.LLExpireType.DAY_BASE);
    }

    /**
     * Shows if usage is date based with user defined expiration date
     * @param myDate user defined expiry date
     */
    public UsageInfo(Date myDate){
        // Leaves both counters at -2, since date-based usage is judged by the expiration date.
        setExpiration(myDate);
        setType(LicenseLine.LLExpireType.DATE_BASE);
    }


    /**
     * Getter method for usage information from usage time based SKUs.
     * The total amount of usage license has obtained.
     *
     * @return the total amount of usage license has obtained
     */
    public long getTotalUsage() {
        return m_totalUsage;
    }
    
    /**
     * Set total amount of usage license based on all the license lines related 
     * to this usage based SKU.
     *
     * @param usage Set amount of usage license based on all the license lines related
     * to this usage based SKU
     */
    public void setTotalUsage(long usage) {
        // Not checked against usageLeft; any value, including negatives, is stored.
        this.m_totalUsage = usage;
    }
    
    
    /**
     * Getter method for usage information from usage time based SKUs.
     * The amount of usage left based on all the license lines related to this usage based SKU.
     *
     * @return the total amount of usage left
     */
    public long getUsageLeft() {
        return m_usageLeft;
    }

    /**
     * Set the amount of usage left based on all the license lines related to this usage based SKU.
     *
     * @param left set the amount of usage left based on all the license lines related to this usage based SKU
     */
    public void setUsageLeft(long left) {
        this.m_usageLeft = left;
    }

    /**
     * Get the expiration date of a license
     * @return expiration date
     */
    public Date getExpiration(){
        return m_expiration;
    }

    /**
     * Setter to set the expiration date of a license
     * @param m_expiration the expiration date
     */
    public void setExpiration(Date m_expiration) {
        // Stored as the same Date object, so later changes by the caller show up here.
        this.m_expiration = m_expiration;
    }


    public LicenseLine.LLExpireType getType() {
        return m_type;
    }

    public void setType(LicenseLine.LLExpireType m_type) {
        this.m_type = m_type;
    }
}
