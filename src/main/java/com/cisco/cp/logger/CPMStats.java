/*
 * Measures heap growth across a bracketed piece of work: ustart records the used heap (total minus
 * free, in bytes), and ustop or uabort subtract that reading from the current used heap to get a
 * delta. Positive deltas feed separate running count, total, best and worst figures for completed
 * and aborted runs, while zero or negative deltas are kept only as the last value. A start value
 * of 0 marks no open run, so each ustop or uabort must follow its own ustart. toOneString and
 * toString format the figures, and getTitles gives the matching table header.
 */
package com.cisco.cp.logger;

public class CPMStats {
    
    private String _name         = null;
    
    private static long _max_memory = Runtime.getRuntime().maxMemory();
    
    /**
     * _okCount counts every ustop call and _failureCount every uabort call, even those that find
     * no open run and return false; the valid counts below count only positive deltas.
     */
    private int _okCount         = 0;
    private int _failureCount    = 0;
    /**
     * Heap in use when the current run began; 0 means no run is open, so a start reading of
     * exactly 0 bytes cannot be told apart from no start.
     */
    private long  _last_start_usage  = 0;
    
    private long _last_delta_usage = 0;
    //ok: the delta_usage > 0
    private long _total_ok_valid_count = 0;
    private long _total_ok_delta_usage = 0;
    /**
     * 0 doubles as "no value yet", so the first positive delta always becomes the best.
     */
    private long _best_ok_delta_usage = 0;
    private long _worst_ok_delta_usage = 0;
    
    //abort: the delta_usage > 0
    private long _total_ab_valid_count = 0;
    private long _total_ab_delta_usage = 0;
    private long _best_ab_delta_usage = 0;
    private long _worst_ab_delta_usage = 0;
    
    /**
     * Taken from the running JVM's totals, so it includes garbage not yet collected and can drop
     * between two readings, which gives a negative delta.
     */
    public long getUsedMemory() {
        
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        
    }
    
    public CPMStats(String name) {
        
        _name = name;
    }
    
    public long getLastDeltaUsage() {
        
        return _last_delta_usage;
        
    }
    
    /**
     * Clears only the open run and the last delta; counters, totals, best and worst are kept.
     */
    public void reset() {
        
        _last_start_usage = 0;
        _last_delta_usage = 0;
    }
    
    public void ustart(long usedMemory) {
        
        _last_start_usage = usedMemory;
        _last_delta_usage = 0;
    }
    
    public void ustart() {
        
        ustart(getUsedMemory());
    }
    
    private void updateStopStats() {
        
        // Only growth counts: with deltas of 300, -50 and 100 bytes the ok valid count becomes 2,
        // the total 400, best 100, worst 300, and the average shown by toOneString 200.
        if (_last_delta_usage <= 0)
            return;
        
        _total_ok_valid_count++;
        
        _total_ok_delta_usage += _last_delta_usage;
        
        if ((_best_ok_delta_usage > _last_delta_usage) ||
                (0 == _best_ok_delta_usage))
            _best_ok_delta_usage = _last_delta_usage;
        if (_worst_ok_delta_usage < _last_delta_usage)
            _worst_ok_delta_usage = _last_delta_usage;
    }
    
    private void updateAbortStats() {
        
        if (_last_delta_usage <= 0)
            return;
        
        _total_ab_valid_count++;
        
        _total_ab_delta_usage += _last_delta_usage;
        
        if ((_best_ab_delta_usage > _last_delta_usage) ||
                (0 == _best_ab_delta_usage))
            _best_ab_delta_usage = _last_delta_usage;
        if (_worst_ab_delta_usage < _last_delta_usage)
            _worst_ab_delta_usage = _last_delta_usage;
    }
    
    public boolean ustop(long usedMemory) {
        
        _okCount++;
        
        long _stop_usage = usedMemory;
        
        // Without an open run nothing is measured, but the call has already been counted.
        if (0 == _last_start_usage)
            return false;
        
        _last_delta_usage = _stop_usage - _last_start_usage;
        
        updateStopStats();
        
        // Closing the run means a second ustop without a new ustart returns false.
        _last_start_usage = 0;
        
        return true;
    }
    
    public boolean ustop() {
        
        return ustop(getUsedMemory());
        
    }
    
    /**
     * Mirrors ustop, but counts the call as a failure and files a positive delta under the abort
     * figures.
     */
    public boolean uabort(long usedMemory) {
        
        _failureCount++;
        
        long _abort_usage = usedMemory;
        
        if (0 == _last_start_usage)
            return false;
        
        _last_delta_usage = _abort_usage - _last_start_usage;
        
        updateAbortStats();
        
        _last_start_usage = 0;
        
        return true;
    }
    
    public boolean uabort() {
        
        return uabort(getUsedMemory());
        
    }
    
    /**
     * Largest positive delta seen by either completed or aborted runs, or 0 if none was positive.
     */
    public long getWorst() {
        
        if (_worst_ok_delta_usage > _worst_ab_delta_usage)
            return _worst_ok_delta_usage;
        
        return _worst_ab_delta_usage;
        
    }
    
    /**
     * Column order here must match the values appended by toOneString.
     */
    public static String getTitles() {
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        stringBuffer.append("|*Name")
        .append("*|*stop")
        .append("*|*abort")
        .append("*|*last(bytes)")
        .append("*|*best(ok)")
        .append("*|*worst(ok)")
        .append("*|*avg(ok)")
        .append("*|*best(ab)")
        .append("*|*worst(ab)")
        .append("*|*avg(ab)")
        .append("*|");
        
        return stringBuffer.toString();
        
    }
    
    public String toOneString() {
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        // The stop and abort columns show all calls with the positive-delta count in parentheses,
        // e.g. "3(2)".
        stringBuffer.append("| !" + _name)
        .append(" | " + _okCount + "(" + _total_ok_valid_count + ")")
        .append(" | " + _failureCount + "(" + _total_ab_valid_count + ")")
        .append(" | " + _last_delta_usage)
        .append(" | " + _best_ok_delta_usage)
        .append(" | " + _worst_ok_delta_usage);
        
        long avg_ok = 0;
        // Integer division by the positive-delta count only; the guard leaves the average at 0
        // when no delta was positive.
        if (_total_ok_valid_count > 0)
            avg_ok = _total_ok_delta_usage / _total_ok_valid_count;
        stringBuffer.append(" | " + avg_ok)
        .append(" | " + _best_ab_delta_usage)
        .append(" | " + _worst_ab_delta_usage);
        
        long avg_ab = 0;
        if (_total_ab_valid_count > 0)
            avg_ab = _total_ab_delta_usage / _total_ab_valid_count;
        stringBuffer.append(" | " + avg_ab)
        .append(" |");
        
        return stringBuffer.toString();
        
    }
    
    public String toString() {
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        stringBuffer.append("\n -*** CPMStats | !" + _name)
        .append(" | _stopped=" + _okCount + "(" + _total_ok_valid_count + ")")
        .append(" | _aborted=" + _failureCount + "(" + _total_ab_valid_count + ")")
        .append(" | _last=" + _last_delta_usage + " bytes")
        .append(" | _best_ok=" + _best_ok_delta_usage + " bytes")
        .append(" | _worst_ok=" + _worst_ok_delta_usage + " bytes");
        
        long avg_ok = 0;
        if (_total_ok_valid_count > 0)
            avg_ok = _total_ok_delta_usage / _total_ok_valid_count;
        stringBuffer.append(" | _avg_ok=" + avg_ok + " bytes")
        .append(" | _best_ab=" + _best_ab_delta_usage + " bytes")
        .append(" | _worst_ab=" + _worst_ab_delta_usage + " bytes");
        
        long avg_ab = 0;
        if (_total_ab_valid_count > 0)
            avg_ab = _total_ab_delta_usage / _total_ab_valid_count;
        stringBuffer.append(" | _avg_ab=" + avg_ab + " bytes")
        .append(" |");
        
        return stringBuffer.toString();
        
    }
    
}
