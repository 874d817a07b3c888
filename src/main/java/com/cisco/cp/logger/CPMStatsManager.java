/*
 * Keeps one process-wide registry of CPMStats objects, held as a map from group name to a map from
 * stats name to CPMStats. getInstance lazily creates the single instance. The public get, add and
 * remove calls check the stats name, resolve the group map, then act on it through synchronized
 * private helpers that lock the manager. Calls that name no group use "_CP_SYSTEM_STATS";
 * getAllStats renders a group, and removeAllStats logs it before dropping the whole group.
 */
package com.cisco.cp.logger;

import java.util.HashMap;
import java.util.Map;

public class CPMStatsManager {
    
    private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.logger.CPMStatsManager");
    
    private static CPMStatsManager _SINGLETON         = null;
    
    private static String _CP_DEFAULT_GROUP       = "_CP_SYSTEM_STATS";
    
    //map group name to stats map for this group
    private HashMap _cpmGroupStatsMap = new HashMap();
    
    private CPMStatsManager() {
    }
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized CPMStatsManager getInstance() {
        
        if (null == _SINGLETON)
            _SINGLETON = new CPMStatsManager();
        
        return _SINGLETON;
    }
    
    /**
     * Get-or-create: returns the existing map for a group, or registers and returns a new empty
     * one; a null group yields null.
     */
    private synchronized Map addStatsGroup(String groupName) {
        
        if (null == groupName)
            return null;
        
        Object mapObj = _cpmGroupStatsMap.get(groupName);
        if (null != mapObj)
            return (Map)mapObj;
        
        Map statsMap = new HashMap();
        
        _cpmGroupStatsMap.put(groupName, statsMap);
        
        return statsMap;
    }
    
    private synchronized void removeStatsGroup(String groupName) {
        
        if (null == groupName)
            return;
        
        Object mapObj = _cpmGroupStatsMap.get(groupName);
        if (null != mapObj)
            _cpmGroupStatsMap.remove(groupName);
        
    }
    
    private synchronized Map getStatsGroup(String groupName) {
        
        if (null == groupName)
            return null;
        
        Object mapObj = _cpmGroupStatsMap.get(groupName);
        if (null == mapObj)
            return null;
        return (Map) mapObj;
    }
    
    private synchronized CPMStats getStats(Map groupMap, String statsName) {
        
        if (null == groupMap)
            return null;
        
        Object statsObj = groupMap.get(statsName);
        if (null == statsObj)
            return null;
        
        return (CPMStats)statsObj;
    }
    
    /**
     * Returns null when the name is null, the group does not exist or the name is not registered
     * in it; it never creates anything.
     */
    public CPMStats getStats(String groupName, String statsName) {
        
        if (null == statsName)
            return null;
        
        Map groupMap = getStatsGroup(groupName);
        
        return getStats(groupMap, statsName);
    }
    
    public CPMStats getStats(String statsName) {
        
        return getStats(_CP_DEFAULT_GROUP, statsName);
        
    }
    
    /**
     * put replaces any CPMStats already held under the same name, so adding a name twice discards
     * the earlier counters.
     */
    private synchronized CPMStats addStats(Map groupMap, String statsName) {
        
        if (null == groupMap)
            return null;
        
        CPMStats cpmStats = new CPMStats(statsName);
        
        groupMap.put(statsName, cpmStats);
        
        return cpmStats;
    }
    
    public CPMStats addStats(String groupName, String statsName) {
        
        if (null == statsName)
            return null;
        
        // Creates the group on demand, so adding into a new group name needs no prior setup.
        Map groupMap = addStatsGroup(groupName);
        
        return addStats(groupMap, statsName);
    }
    
    public CPMStats addStats(String statsName) {
        
        return addStats(_CP_DEFAULT_GROUP, statsName);
        
    }
    
    /**
     * Returns false when the group is null or missing, or the name is not in it.
     */
    private synchronized boolean removeStats(Map groupMap, String statsName) {
        
        CPMStats cpmStats = getStats(groupMap, statsName);
        if (null == cpmStats)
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
        
        // The group map is fetched under one lock and printed under another; locking here keeps
        // toString, which calls each CPMStats.toString, from running while a helper changes the
        // map.
        synchronized (this) {
            return groupMap.toString();
        }
        
    }
    
    public void removeAllStats(String groupName) {
        
        _cpLogger.debug("-. CPMStatsManager.removeAllStats.groupName=" + groupName);
        // Logs the group contents before removal, or "null" if the group does not exist.
        _cpLogger.debug("-. CPMStatsManager.removeAllStats.map=" + getAllStats(groupName));
        
        removeStatsGroup(groupName);
        
    }
    
}
