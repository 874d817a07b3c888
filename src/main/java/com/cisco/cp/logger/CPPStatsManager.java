/*
 * Same registry as CPMStatsManager but for CPPStats timers: a singleton, created lazily by
 * getInstance, maps group names to maps of stats name to CPPStats. Public methods check the stats
 * name, resolve the group and delegate to synchronized private helpers that lock the manager. Only
 * addStats creates groups; lookups and removals never do.
 */
package com.cisco.cp.logger;

import java.util.HashMap;
import java.util.Map;

public class CPPStatsManager {

    private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.logger.CPPStatsManager");

    private static CPPStatsManager _SINGLETON         = null;

    /**
     * Default for single-argument calls only; CPPLogger and CPPMonitor pass "_CP" explicitly, so
     * their stats are not reached through these overloads.
     */
    private static String _CP_DEFAULT_GROUP       = "_CP_SYSTEM_STATS";

    //map group name to stats map for this group
    private HashMap _cppGroupStatsMap = new HashMap();

    private CPPStatsManager() {
    }

    public static synchronized CPPStatsManager getInstance() {

        if (null == _SINGLETON)
            _SINGLETON = new CPPStatsManager();

        return _SINGLETON;
    }

    /**
     * Returns the existing group map if present, so adding a second name keeps the first.
     */
    private synchronized Map addStatsGroup(String groupName) {

        if (null == groupName)
            return null;

        Object mapObj = _cppGroupStatsMap.get(groupName);
        if (null != mapObj)
            return (Map)mapObj;

        Map statsMap = new HashMap();

        _cppGroupStatsMap.put(groupName, statsMap);

        return statsMap;
    }

    private synchronized void removeStatsGroup(String groupName) {

        if (null == groupName)
            return;

        Object mapObj = _cppGroupStatsMap.get(groupName);
        if (null != mapObj)
            _cppGroupStatsMap.remove(groupName);

    }

    private synchronized Map getStatsGroup(String groupName) {

        if (null == groupName)
            return null;

        Object mapObj = _cppGroupStatsMap.get(groupName);
        if (null == mapObj)
            return null;
        return (Map) mapObj;
    }

    private synchronized CPPStats getStats(Map groupMap, String statsName) {

        if (null == groupMap)
            return null;

        Object statsObj = groupMap.get(statsName);
        if (null == statsObj)
            return null;

        return (CPPStats)statsObj;
    }

    /**
     * Read-only: a missing group or name gives null, and CPPLogger.start uses that null to decide
     * to create the stats.
     */
    public CPPStats getStats(String groupName, String statsName) {

        if (null == statsName)
            return null;

        Map groupMap = getStatsGroup(groupName);

        return getStats(groupMap, statsName);
    }

    public CPPStats getStats(String statsName) {

        return getStats(_CP_DEFAULT_GROUP, statsName);

    }

    /**
     * Overwrites any existing entry of the same name, which resets its counters and times.
     */
    private synchronized CPPStats addStats(Map groupMap, String statsName) {

        if (null == groupMap)
            return null;

        CPPStats cppStats = new CPPStats(statsName);

        groupMap.put(statsName, cppStats);

        return cppStats;
    }

    public CPPStats addStats(String groupName, String statsName) {

        if (null == statsName)
            return null;

        Map groupMap = addStatsGroup(groupName);

        return addStats(groupMap, statsName);
    }

    public CPPStats addStats(String statsName) {

        return addStats(_CP_DEFAULT_GROUP, statsName);

    }

    /**
     * False when the group is missing (groupMap null) or the name is absent, so callers can tell
     * whether anything was removed.
     */
    private synchronized boolean removeStats(Map groupMap, String statsName) {

        CPPStats cppStats = getStats(groupMap, statsName);
        if (null == cppStats)
            return false;

        groupMap.remove(statsName);

        return true;
    }

    public boolean removeStats(String groupName, String statsName) {

        if (null == statsName)
            return false;

        Map groupMap = getStatsGroup(groupName);

        return removeStats(groupMap, statsName);
    }

    public boolean removeStats(String statsName) {

        return removeStats(_CP_DEFAULT_GROUP, statsName);

    }

    public String getAllStats(String groupName) {

        Map groupMap = getStatsGroup(groupName);

        if (null == groupMap)
            return null;

        // Locking keeps the group from changing while its toString walks the entries.
        synchronized (this) {
            return groupMap.toString();
        }

    }

    public void removeAllStats(String groupName) {

        _cpLogger.debug("-. CPPStatsManager.removeAllStats.groupName=" + groupName);
        // The dump happens before removal; after removeStatsGroup a lookup in this group returns
        // null until addStats recreates it.
        _cpLogger.debug("-. CPPStatsManager.removeAllStats.map=" + getAllStats(groupName));

        removeStatsGroup(groupName);

    }

}
