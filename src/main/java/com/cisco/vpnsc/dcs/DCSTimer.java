/*
 * Wall-clock timer: startTimer records the start and limit, isTimeout reports strictly exceeding
 * it; unstarted, both measure from epoch zero.
 */
package com.cisco.vpnsc.dcs;

public class DCSTimer 
{
    private long beginTime = 0;
    private long timeout = 0;
 
    public void startTimer(long timeLength)
    {
        beginTime = System.currentTimeMillis();
        timeout = timeLength;
    }

    public boolean isTimeout()
    {
        long endTime = System.currentTimeMillis();
        return (endTime - beginTime) > timeout;
    }
    
    public long getElapsedTime()
    {
        return System.currentTimeMillis() - beginTime;
    }
}
