/*
 * Keeps an ordered list of stats names, each at most once, and renders them as a summary table.
 * toString looks each name up in the "_CP" group of CPPStatsManager and prints one row per name
 * found there, under the CPPStats column titles, in list order.
 */
package com.cisco.cp.logger;

import java.util.LinkedList;

public class CPPMonitor extends LinkedList {
    
    public static final String _DEFAULT_CP_MONITOR_GROUP       = "_CP";
    
    private String _name = null;
    
    public CPPMonitor(String name) {
        
        _name = name;
    }
    
    public String getName() {
        
        return _name;
        
    }
    
    /**
     * Names are compared with equals, so a name is never listed twice.
     */
    public synchronized void addWatch(String watchName) {
        
        if (!super.contains(watchName)) {
            
            super.add(watchName);
            
        }
        
    }
    
    public synchronized void removeWatch(String watchName) {
        
        if (super.contains(watchName)) {
            
            super.remove(watchName);
            
        }
        
    }
    
    /**
     * Moves an existing name to the end of the list, or appends a new one.
     */
    public synchronized void updateWatch(String watchName) {
        
        removeWatch(watchName);
        addWatch(watchName);
    }
    
    public synchronized String toString() {
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        stringBuffer.append("\n---+++ CP Performance Summary for " + _name + "\n");
        
        stringBuffer.append(CPPStats.getTitles() + "\n");
        
        //get all stats
        int size = super.size();
        for (int id = 0; id < size; id++) {
            
            String statsName = (String)super.get(id);
            
            CPPStats cppStats = CPPStatsManager.getInstance().getStats(_DEFAULT_CP_MONITOR_GROUP, statsName);
            
            // Names with no stats in the group are skipped rather than printed as empty rows.
            if (null != cppStats) {
                
                stringBuffer.append(cppStats.toOneString() + "\n");
                
            }
        }
        
        return stringBuffer.toString();
        
    }
    
}
