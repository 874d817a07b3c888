/*
 * Produces a combined performance report for discovery. It joins the reports of six named
 * monitors, which cover engine and device discovery, feature reading and writing, the database and
 * transport, between start and end separator lines, and writes the result to the audit log. The
 * recorded device access speed is only logged at debug level. A lazily created singleton holds
 * this behaviour.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

public class CPDiscoveryPerformance 
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPDiscoveryPerformance");

    private static CPDiscoveryPerformance _SINGLETON = null;

    private static final String _SEPARATOR_START_LINE = "\n***************** CP Performance *****************\n";

    private static final String _SEPARATOR_END_LINE = "\n----------------- CP Performance -----------------\n";

    private CPDiscoveryPerformance()
    {
        super();
    }

    public static CPDiscoveryPerformance getInstance()
    {
        if (null == _SINGLETON)
        {
            _SINGLETON = new CPDiscoveryPerformance();
        }

        return _SINGLETON;
    }

    /**
     * getReports
     */
    private String getReports()
    {
        // A report is fetched for each monitor name every time, so every audit reflects the
        // current state of all six monitors.
        String enginePerformance    = CPSPerformanceMonitor.getInstance().getReport("Engine Discovery Performance");
        String devicePerformance    = CPSPerformanceMonitor.getInstance().getReport("Device Discovery Performance");
        String featureReaderPerformance = CPSPerformanceMonitor.getInstance().getReport("Feature DAO Reader Performance");
        String featureWriterPerformance = CPSPerformanceMonitor.getInstance().getReport("Feature DAO Writer Performance");
        String databasePerformance  = CPSPerformanceMonitor.getInstance().getReport("Database Performance");
        String transportPerformance = CPSPerformanceMonitor.getInstance().getReport("Transport Performance");

        String retCode = _SEPARATOR_START_LINE + enginePerformance + devicePerformance
                         + featureReaderPerformance + featureWriterPerformance
                         + databasePerformance + transportPerformance + _SEPARATOR_END_LINE;
        return retCode;
    }

    /**
     * The speed is logged with its IP address and is not stored.
     */
    public void recordDeviceAccessSpeed(String ipAddress, long speed)
    {
        _cpLogger.debug("-. " + ipAddress + ".DAS=" + speed + " Bps (bytes per second)");
    }

    /**
     * The address is not used here; the audit contains the combined report for all devices.
     */
    public void concludePerformance(String ipAddress)
    {
        // audit
        _cpLogger.audit(getReports());
    }

    public void concludePerformance()
    {
        // audit
        _cpLogger.audit(getReports());
    }
}
