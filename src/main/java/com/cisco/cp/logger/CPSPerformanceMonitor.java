package com.cisco.cp.logger;

import java.util.HashMap;

/**
 * <code>CPSPerformanceMonitor</code> contains all the hash maps holding
 * the <code>CPPMonitor</code> objects.  The different monitor objects
 * are instantiated, accessed, updated, removed and reported thru the
 * methods in this class.
 *
 */
public class CPSPerformanceMonitor {

    private static final CPPLogger _cpLogger = new CPPLogger(CPSPerformanceMonitor.class.getName());

    /* Performance Monitor Names */
    public static final String _SYSTEM_STARTUP_PERFORMANCE = "System Start-up Performance";
    public static final String _OVERALL_DISCOVERY_PERFORMANCE = "Overall Discovery Performance";
    public static final String _ENGINE_DISCOVERY_PERFORMANCE = "Engine Discovery Performance";
    public static final String _DEVICE_DISCOVERY_PERFORMANCE = "Device Discovery Performance";
    public static final String _HARDWARE_DISCOVERY_PERFORMANCE = "Hardware Discovery Performance";
    public static final String _FEATURE_DISCOVERY_PERFORMANCE = "Feature Discovery Performance";
    public static final String _FEATURE_CONSOLIDATION_PERFORMANCE = "Feature Consolidation (RFR) Performance";
    public static final String _FEATURE_CONFIGURATION_PERFORMANCE = "Feature Configuration Performance";
    public static final String _FEATURE_DAO_READER_PERFORMANCE = "Feature DAO Reader Performance";
    public static final String _FEATURE_DAO_WRITER_PERFORMANCE = "Feature DAO Writer Performance";
    public static final String _PREVOICE_FEATURE_DISCOVERY_PERFORMANCE = "PreVoice Feature Discovery Performance";
    public static final String _PRETRANSOPT_FEATURE_DISCOVERY_PERFORMANCE = "PreTransopt Feature Discovery Performance";
    public static final String _PREVIDEO_FEATURE_DISCOVERY_PERFORMANCE = "PreVideo Feature Discovery Performance";
    public static final String _PRESECURITY_FEATURE_DISCOVERY_PERFORMANCE = "PreSecurity Feature Discovery Performance";
    public static final String _PREPFR_FEATURE_DISCOVERY_PERFORMANCE = "PrePFR Feature Discovery Performance";
    public static final String _VOICE_FEATURE_DISCOVERY_PERFORMANCE = "Voice Feature Discovery Performance";
    public static final String _VIDEO_FEATURE_DISCOVERY_PERFORMANCE = "Video Feature Discovery Performance";
    public static final String _SECURITY_FEATURE_DISCOVERY_PERFORMANCE = "Security Feature Discovery Performance";
    public static final String _VOICE_FEATURE_CONFIGURATION_PERFORMANCE = "Voice Feature Configuration Performance";
    public static final String _VIDEO_FEATURE_CONFIGURATION_PERFORMANCE = "Video Feature Configuration Performance";
    public static final String _TRANSOPT_FEATURE_DISCOVERY_PERFORMANCE = "Transopt Feature Discovery Performance";
    /**
     * Holds the same string as _SECURITY_FEATURE_DISCOVERY_PERFORMANCE, so both constants key the
     * one monitor in the map.
     */
    public static final String _SDM_FEATURE_DISCOVERY_PERFORMANCE = "Security Feature Discovery Performance";
    public static final String _PFR_FEATURE_DISCOVERY_PERFORMANCE = "PFR Feature Discovery Performance";
    /**
     * The only security configuration name; calls with it reach the same monitor as any other key
     * equal to this string.
     */
    public static final String _SDM_FEATURE_CONFIGURATION_PERFORMANCE = "Security Feature Configuration Performance";
    public static final String _TRANSPORT_PERFORMANCE = "Transport Performance";
    public static final String _DATABASE_PERFORMANCE = "Database Performance";

    /* Performance Monitor Audit Key Prefixes */
    public static final String _CP_PM_AUDIT_TRACE_PREFIX = "_J";
    /**
     * Written as is into every audit row, ahead of the elapsed milliseconds.
     */
    public static final String _CP_PM_AUDIT_ETIME_PREFIX = "(_J1 - _C1)";

    /* Milestone Traces to be audited */
    public static final String _CP_PM_PREFIX = "_CP_PM_";
    public static final String _CP_PM_CCP_LAUNCHER_THREAD_START = "_CP_PM_CCP_LAUNCHER_THREAD_START";
    public static final String _CP_PM_CCP_LAUNCHER_THREAD_END = "_CP_PM_CCP_LAUNCHER_THREAD_END";
    public static final String _CP_PM_SPLASH_THREAD_START = "_CP_PM_SPLASH_THREAD_START";
    public static final String _CP_PM_SPLASH_THREAD_END = "_CP_PM_SPLASH_THREAD_END";
    public static final String _CP_PM_TOMCAT_THREAD_START = "_CP_PM_TOMCAT_THREAD_START";
    public static final String _CP_PM_TOMCAT_THREAD_END = "_CP_PM_TOMCAT_THREAD_END";
    public static final String _CP_PM_IEC2_THREAD_START = "_CP_PM_IEC2_THREAD_START";
    public static final String _CP_PM_IEC2_THREAD_END = "_CP_PM_IEC2_THREAD_END";
    public static final String _CP_PM_CLM_SERVER_THREAD_START = "_CP_PM_CLM_SERVER_THREAD_START";
    public static final String _CP_PM_CLM_SERVER_THREAD_END = "_CP_PM_CLM_SERVER_THREAD_END";
    public static final String _CP_PM_ENGINE_SERVLET_LAUNCH_START = "_CP_PM_ENGINE_SERVLET_LAUNCH_START";
    public static final String _CP_PM_ENGINE_SERVLET_LAUNCH_END = "_CP_PM_ENGINE_SERVLET_LAUNCH_END";
    public static final String _CP_PM_ENGINE_LOADER_LAUNCH_START = "_CP_PM_ENGINE_LOADER_LAUNCH_START";
    public static final String _CP_PM_ENGINE_LOADER_LAUNCH_END = "_CP_PM_ENGINE_LOADER_LAUNCH_END";
    public static final String _CP_PM_DB_RESTORE_THREAD_START = "_CP_PM_DB_RESTORE_THREAD_START";
    public static final String _CP_PM_DB_RESTORE_THREAD_END = "_CP_PM_DB_RESTORE_THREAD_END";
    public static final String _CP_PM_RSS_SERVLET_LAUNCH_START = "_CP_PM_RSS_SERVLET_LAUNCH_START";
    public static final String _CP_PM_RSS_SERVLET_LAUNCH_END = "_CP_PM_RSS_SERVLET_LAUNCH_END";
    public static final String _CP_PM_HELP_SERVLET_LAUNCH_START = "_CP_PM_HELP_SERVLET_LAUNCH_START";
    public static final String _CP_PM_HELP_SERVLET_LAUNCH_END = "_CP_PM_HELP_SERVLET_LAUNCH_END";
    public static final String _CP_PM_FLEX_SERVLET_LAUNCH_START = "_CP_PM_FLEX_SERVLET_LAUNCH_START";
    public static final String _CP_PM_FLEX_SERVLET_LAUNCH_END = "_CP_PM_FLEX_SERVLET_LAUNCH_END";
    public static final String _CP_PM_JMS_CLIENT_LAUNCH_START = "_CP_PM_JMS_CLIENT_LAUNCH_START";
    public static final String _CP_PM_JMS_CLIENT_LAUNCH_END = "_CP_PM_JMS_CLIENT_LAUNCH_END";
    public static final String _CP_PM_GUI_FLEX_LAUNCH_START = "_CP_PM_GUI_FLEX_LAUNCH_START";
    public static final String _CP_PM_GUI_FLEX_LAUNCH_END = "_CP_PM_GUI_FLEX_LAUNCH_END";
    public static final String _CP_PM_SDM_APPLET_LAUNCH_START = "_CP_PM_SDM_APPLET_LAUNCH_START";
    public static final String _CP_PM_SDM_APPLET_LAUNCH_END = "_CP_PM_SDM_APPLET_LAUNCH_END";
    public static final String _CP_PM_CLM_SERVER_LAUNCH_START = "_CP_PM_CLM_SERVER_LAUNCH_START";
    public static final String _CP_PM_CLM_SERVER_LAUNCH_END = "_CP_PM_CLM_SERVER_LAUNCH_END";

    /* Singleton Instance */
    private static CPSPerformanceMonitor _SINGLETON = null;

    /* Performance Monitor Objects Collection */
    private static HashMap _cppMonitorsMap = null;

    /* Audit Tracing Variables */
    private int _pauditCount = 0;
    /**
     * Set by the first paudit call only; every later row's elapsed time is measured from it.
     */
    private long _pauditBaseTime = 0L;

    /**
     * Private constructor
     * Create a hashmap for storing the monitor objects.
     *
     */
    private CPSPerformanceMonitor() {
        // The map is static and built only when null, so it is shared by the class, not held per
        // instance.
        if (null == _cppMonitorsMap) {
            _cppMonitorsMap = new HashMap();
        }
    }

    /**
     * Method return the singleton instance
     *
     * @return The singleton instance of <code>CPSPerformanceMonitor</code>
     */
    public static synchronized CPSPerformanceMonitor getInstance() {
        // Created on the first call; later callers get this same instance and its map.
        if (null == _SINGLETON) {
            _SINGLETON = new CPSPerformanceMonitor();
        }
        return _SINGLETON;
    }

    /**
     * Method that defines the comman method for milestone tracing
     *
     * @param trace The milestone description string
     */
    public synchronized void paudit(String trace) {
        // Incremented before the check, so the first trace gets ID 1 and the count keeps rising
        // with each call.
        _pauditCount++;
        long elapsedTime = 0L;

        // The first call writes the header row, fixes the base time and reports 0 ms elapsed.
        if ( _pauditCount == 1 ) {
            _pauditBaseTime  = System.currentTimeMillis();
            _cpLogger.audit("| *ID* | *Trace Key* | *Time Reference* |");
        }
        else {
            elapsedTime = (System.currentTimeMillis() - _pauditBaseTime);
        }
        // A trace made 250 ms after the first, as the third call, logs "| _J3 | key | (_J1 - _C1)
        // + 250 ms |".
        _cpLogger.audit("| " + _CP_PM_AUDIT_TRACE_PREFIX + _pauditCount + " | " + trace + " | " + _CP_PM_AUDIT_ETIME_PREFIX + " + " + elapsedTime + " ms |");
    }

    /**
     * Method to add a <code>CPPMonitor</code> object to the hashmap collection
     *
     * @param cppMonitor The <code>CPPMonitor</code> object to be added.
     *
     * @return <code>true if monitor object added successfully to the collection</code>
     *         <code>false if monitor object not added correctly to the collection</code>
     */
    public synchronized boolean addMonitor(CPPMonitor cppMonitor) {
        // A null monitor leaves the map untouched and reports false.
        if (null == cppMonitor) {
            return false;
        }
        String monitorName = cppMonitor.getName();
        // Keyed by the monitor's own name; a monitor already stored under that name is replaced.
        _cppMonitorsMap.put(monitorName, cppMonitor);
        return true;
    }

    /**
     * Method to add a <code>CPPMonitor</code> object to the hashmap by name
     *
     * @param monitorName The <code>CPPMonitor</code> object's name to be added.
     *
     * @return <code>CPPMonitor</code> object if monitor added successfully to the collection
     *         <code>null</code> object if monitor not added successfully to the collection
     */
    public synchronized CPPMonitor addMonitor(String monitorName) {
        if (null == monitorName) {
            return null;
        }
        CPPMonitor cppMonitor = new CPPMonitor(monitorName);
        // Always builds a fresh monitor and replaces any existing entry of this name; getMonitor
        // is the path that reuses one.
        _cppMonitorsMap.put(monitorName, cppMonitor);
        return cppMonitor;
    }

    /**
     * Method to retrieve a <code>CPPMonitor</code> object from a collection
     *
     * @param monitorName The name of the <code>CPPMonitor</code> object to be retrieved.
     *
     * @return The <code>CPPMonitor</code> object found.
     *         <code>null</code> if the monitor object is not found.
     */
    private synchronized CPPMonitor getMonitorFromMap(String monitorName) {
        // A null name returns null here, so the map is never looked up with a null key.
        if (null == monitorName) {
            return null;
        }
        Object monitorObj = _cppMonitorsMap.get(monitorName);
        if (null != monitorObj ) {
            return (CPPMonitor)monitorObj;
        }
        return null;
    }

    /**
     * Method to retrieve a <code>CPPMonitor</code> object from a collection
     * by its name and instantiate if it does not exist.
     *
     * @param monitorName The name of the <code>CPPMonitor</code> object to be retrieved.
     *
     * @return The <code>CPPMonitor</code> object found or created.
     *         <code>null</code> if the monitor object is not found or created.
     */
    public synchronized CPPMonitor getMonitor(String monitorName) {
        CPPMonitor cppMonitor = getMonitorFromMap(monitorName);
        if (null != cppMonitor) {
            return cppMonitor;
        }
        // An unknown name is created and registered on the spot; a null name still yields null.
        return addMonitor(monitorName);
    }

    /**
     * Method to remove a <code>CPPMonitor</code> object from a collection
     *
     * @param monitorName The name of the <code>CPPMonitor</code> object to be removed.
     */
    public synchronized void removeMonitor(String monitorName) {
        // Nothing happens if no monitor has this name.
        _cppMonitorsMap.remove(monitorName);
    }

    /**
     * Method to dump the contents of a <code>CPPMonitor</code>
     * object as a formatted string in the log file.
     *
     * @param monitorName The name of the <code>CPPMonitor</code> object to be reported
     */
    public String getReport(String monitorName) {
        // Uses the plain lookup rather than getMonitor, so reporting never creates a monitor and
        // an unknown name returns null.
        CPPMonitor cppMonitor = getMonitorFromMap(monitorName);
        if (null == cppMonitor) {
            return null;
        }
        String report = cppMonitor.toString();
    	// Every report is also written to the log at debug level, whether or not the caller uses
    	// the returned string.
    	_cpLogger.debug(report);
        return report;
    }

    /**
     * Method to get performance monitors of the transport layer.
     *
     * @param none
     */
    public String getTransportReports() {
        // Transport Performance
        String transportPerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._TRANSPORT_PERFORMANCE);
        // Null when no transport monitor has been added.
        return transportPerformance;
    }

    /**
     * Method to get performance monitors of the database layer.
     *
     * @param none
     */
    public String getDatabaseReports() {
        // Database Performance
        String databasePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._DATABASE_PERFORMANCE);
        // Null when no database monitor has been added.
        return databasePerformance;
    }

    /**
     * Method to dump the contents of all <code>CPPMonitor</code>
     * objects as a formatted string in the log file.
     *
     * @param none
     */
    public String getDiscoveryReports() {
        // Each getReport call also logs its report. A monitor never added gives null, which the
        // concatenation below writes as the text "null".
        String overallPerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._OVERALL_DISCOVERY_PERFORMANCE);
        String enginePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._ENGINE_DISCOVERY_PERFORMANCE);
        String devicePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._DEVICE_DISCOVERY_PERFORMANCE);
        String hardwarePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._HARDWARE_DISCOVERY_PERFORMANCE);
        String featureConsolidationPerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._FEATURE_CONSOLIDATION_PERFORMANCE);
        String prevoiceFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._PREVOICE_FEATURE_DISCOVERY_PERFORMANCE);
        // Video reports are only logged, not included in the result
        CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._PREVIDEO_FEATURE_DISCOVERY_PERFORMANCE);
        String voiceFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._VOICE_FEATURE_DISCOVERY_PERFORMANCE);
        CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._VIDEO_FEATURE_DISCOVERY_PERFORMANCE);
        String transoptFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._TRANSOPT_FEATURE_DISCOVERY_PERFORMANCE);
        // The SDM key equals the security key, so this reports the security discovery monitor.
        String sdmFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport(CPSPerformanceMonitor._SDM_FEATURE_DISCOVERY_PERFORMANCE);
        return overallPerformance + 
               enginePerformance + 
               devicePerformance + 
               hardwarePerformance + 
               featureConsolidationPerformance + 
               prevoiceFeaturePerformance + 
               voiceFeaturePerformance + 
               transoptFeaturePerformance + 
               sdmFeaturePerformance;
    }
}
