package com.cisco.nm.clm.common;

import java.io.Serializable;
import java.util.Date;

/**
 * This class contains expiry information for a licenseline.
 * The type can be either DAY-based or DATE-based.
 */
public class ExpiryInfo implements Serializable
{
    /**
     * Zero until set, and meaningful only when the type is DAY_BASE; a DATE_BASE entry leaves it
     * at whatever was last set.
     */
    private int expire_days;                // number of days until expiration for DAY-based
    private int expire_days_from_last_poll;
    
    /**
     * Null until setStartDay is called; only meaningful when the type is DATE_BASE.
     */
    private Date start_day;                 // start day for DATE-based
    private Date end_day;                   // end day for DATE-based
    /**
     * Null until setExpireType is called, so until then nothing says which of the fields above
     * apply.
     */
    private LicenseLine.LLExpireType type;  // type of expiry info, DAY-based OR DATE-based

    public ExpiryInfo()
    {
    }

    public int getExpireDays()
    {
        return expire_days;
    }

    public int getExpireDaysFromLastPoll()
    {
        return expire_days_from_last_poll;
    }

    public Date getStartDay()
    {
        return start_day;
    }

    public Date getEndDay()
    {
        return end_day;
    }

    public LicenseLine.LLExpireType getExpireType()
    {
        return type;
    }

    public void setExpireDays(int days)
    {
        expire_days = days;
    }

    public void setExpireDaysFromLastPoll(int days)
    {
        expire_days_from_last_poll = days;
    }

    public void setStartDay(Date day)
    {
        start_day = day;
    }

    public void setEndDay(Date day)
    {
        end_day = day;
    }

    public void setExpireType(LicenseLine.LLExpireType lltype)
    {
        type = lltype;
    }
}
