package com.cisco.vpnsc.util;

import java.io.Serializable;

/**
 * A simple timer class that can be started and stopped and will keep track of
 * the accumulated time for all start-stop pairs.
 */
public class Timer implements Serializable {

    private long duration;
    /**
     * Zero means not running. firstStart is also zero until the first start.
     */
    private long startTime;
    private long firstStart;
    private long lastStop;

    public Timer() {
    }

    /**************************************************************/
    public void start() {
        startTime = System.currentTimeMillis();
        if (firstStart == 0) {
            firstStart = startTime;
        }
    }

    /**************************************************************/
    public void stop() {
        // Stopping while not running does nothing, so a second stop adds no time.
        if (startTime != 0) {
            lastStop = System.currentTimeMillis();
            duration += (lastStop - startTime);
            startTime = 0;
        }
    }

    /**************************************************************/
    /**
     * Returns duration if stopped, else current accumulated time
     */
    public long getDuration() {
        return startTime == 0 ? duration : getDuration(System.currentTimeMillis());
    }


    /**************************************************************/
    /**
     * Returns duration in seconds if stopped, else current accumulated time
     */
    public double getDurationSec() {
        return getDuration() / 1000.0;
    }

    /**************************************************************/
    public long getFistStart() {
        return firstStart;
    }

    /**************************************************************/
    public long getLastStop() {
        return lastStop;
    }

    /**************************************************************/
    public long getDuration(long now) {
        // When running, the open interval is added: with duration 500, a start at 1000 and now
        // 1300, the result is 800.
        return startTime == 0 ? duration : duration + now - startTime;
    }

    /**************************************************************/
    public void reset() {
        // firstStart and lastStop are kept. A reset while running stops the timer without setting
        // lastStop.
        duration = 0;
        startTime = 0;
    }

}
