/*
 * Adds timing to a CPLogger: start, stop and abort look up a CPPStats by group and name in the
 * CPPStatsManager singleton, drive its timer and write debug lines. start creates the stats on
 * first use, while stop and abort act only on stats that already exist, so a stop must follow a
 * start of the same group and name. Calls without a group use "_CP", the group CPPMonitor reads,
 * and the m-variants also record the same name there when another group is given.
 */
package com.cisco.cp.logger;

public class CPPLogger extends CPLogger {
    
    /**
     * A logger for this class itself, separate from the logger this instance is built with; stop
     * and abort write their stats to both.
     */
    private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.logger.CPPLogger");
    
    /**
     * Differs from CPPStatsManager's own default group, so stats made through this class are not
     * found by that manager's single-argument lookups.
     */
    public static final String _DEFAULT_CP_STATS_GROUP       = "_CP";
    
    
    public CPPLogger(String callerFQCN) {
        super(callerFQCN);
    }
    
    
    public CPPLogger(Class clazz) {
        super(clazz);
    }
    
    public CPPStats getCPPStats(String statsGroup, String statsName) {
        
        return CPPStatsManager.getInstance().getStats(statsGroup, statsName);
        
    }
    
    public CPPStats getCPPStats(String statsName) {
        
        return getCPPStats(_DEFAULT_CP_STATS_GROUP, statsName);
        
    }
    
    
    public boolean start(String statsGroup, String statsName) {
        
        // For the default group only the name is logged, e.g. "==> load", otherwise "==>
        // orders.load".
        if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
            
            super.debug("==> " + statsName);
            
        } else {
            
            super.debug("==> " + statsGroup + "." + statsName);
            
        }
        
        if ((null == statsGroup) ||
                (null ==  statsName))
            return false;
        
        // A missing entry is created here, so for non-null names start always ends with a running
        // timer.
        CPPStats cppStats = getCPPStats(statsGroup, statsName);
        
        if (null == cppStats) {
            
            cppStats = CPPStatsManager.getInstance().addStats(statsGroup, statsName);
            
        }
        
        cppStats.start();
        return true;
    }
    
    public boolean start(String statsName) {
        
        return start(_DEFAULT_CP_STATS_GROUP, statsName);
        
    }
    
    /**
     * With group "orders" and name "load", both "_CP"/"load" and "orders"/"load" are started, so
     * the summary built by CPPMonitor also times the call; the return value reflects only the
     * named group.
     */
    public boolean mstart(String statsGroup, String statsName) {
        
        if (null != statsGroup)
            start(_DEFAULT_CP_STATS_GROUP, statsName);
            
        return start(statsGroup, statsName);
        
    }
    
    public boolean abort(String statsGroup, String statsName) {
        
        if ((null == statsGroup) ||
                (null == statsName))
            return false;
        
        CPPStats cppStats = getCPPStats(statsGroup, statsName);
        
        // "<=XX" marks a stop or abort for a name that was never started; no stats are created.
        if (null == cppStats) {
            
            super.debug("<=XX " + statsName);
            return false;
        }
        
        // The elapsed time is recorded only as failure time; see CPPStats.abort.
        cppStats.abort();
        
        if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
            
            super.debug("<=X " + statsName);
            
        } else {
            
            super.debug("<=X " + statsGroup + "." + statsName);
            
        }
        
        // The group name is printed directly in front of the stats' toString, which itself starts
        // with a newline.
        _cpLogger.debug(statsGroup + cppStats);
        super.debug(statsGroup + cppStats);
        
        return true;
    }
    
    public boolean abort(String statsName) {
        
        return abort(_DEFAULT_CP_STATS_GROUP, statsName);
        
    }
    
    public boolean mabort(String statsGroup, String statsName) {
        
        if (null != statsGroup)
            abort(_DEFAULT_CP_STATS_GROUP, statsName);
            
        return abort(statsGroup, statsName);
        
    }
    
    
    public boolean stop(String statsGroup, String statsName) {
        
        if ((null == statsGroup) ||
                (null == statsName))
            return false;
        
        CPPStats cppStats = getCPPStats(statsGroup, statsName);
        
        if (null == cppStats) {
            
            super.debug("<=XX " + statsName);
            return false;
        }
        
        cppStats.stop();
        
        if (_DEFAULT_CP_STATS_GROUP.equals(statsGroup)) {
            
            super.debug("<== " + statsName);
            
        } else {
            
            super.debug("<== " + statsGroup + "." + statsName);
            
        }
        
        _cpLogger.debug(statsGroup + cppStats);
        super.debug(statsGroup + cppStats);
        
        return true;
    }
    
    public boolean stop(String statsName) {
        
        return stop(_DEFAULT_CP_STATS_GROUP, statsName);
        
    }
    
    /**
     * Must pair with mstart using the same group so that both the "_CP" entry and the named one
     * are closed.
     */
    public boolean mstop(String statsGroup, String statsName) {
        
        if (null != statsGroup)
            stop(_DEFAULT_CP_STATS_GROUP, statsName);
            
        return stop(statsGroup, statsName);
        
    }
    
}
