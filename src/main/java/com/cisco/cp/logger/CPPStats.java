/*
 * Times a bracketed piece of work in wall-clock milliseconds. start stores the current time; stop
 * adds the elapsed span to the ok total and tracks best and worst, while abort adds it only to the
 * failure total. A start time of 0 means no run is open, so each stop or abort needs its own start
 * and closes the run. toOneString and toString print the counters, the totals, an average and the
 * last, best and worst spans.
 */
package com.cisco.cp.logger;

public class CPPStats {
    
    private String _name         = null;
    
    /**
     * _okCount counts every stop call and _failureCount every abort call, even those that return
     * false because no run was open.
     */
    private int _okCount         = 0;
    private int _failureCount    = 0;
    private long  _last_start_time  = 0;
    
    private long _last_elapsed_time  = 0;
    private long _ok_elapsed_time  = 0;
    private long _best_elapsed_time  = 0;
    /**
     * A separate flag is used because a best of 0 ms is a real value; worst instead treats 0 as
     * unset, which a later larger span replaces anyway.
     */
    private boolean _best_set  = false;
    private long _worst_elapsed_time  = 0;
    private long _failure_elapsed_time  = 0;
    
    public CPPStats(String name) {
        
        _name = name;
    }
    
    public long getLastElapsedTime() {
        
        return _last_elapsed_time;
        
    }
    
    /**
     * Clears only the open run and the last span; counts and totals stay.
     */
    public void reset() {
        
        _last_start_time = 0;
        _last_elapsed_time = 0;
    }
    
    public void start() {
        
        // Read from the same wall clock that stop and abort use for the end of the span.
        _last_start_time = System.currentTimeMillis();
        _last_elapsed_time = 0;
        
    }
    
    private void updateStopStats() {
        
        _ok_elapsed_time += _last_elapsed_time;
        
        // The first stop fills best and worst; for worst a value of 0 or less counts as unset.
        // Example: runs of 40 and 25 ms give best 25, worst 40 and an ok total of 65.
        if (!_best_set) {
            
            _best_elapsed_time = _last_elapsed_time;
            _best_set = true;
            
        } else if (_best_elapsed_time > _last_elapsed_time) {
            
            _best_elapsed_time = _last_elapsed_time;
            
        }
        
        if (_worst_elapsed_time <= 0) {
            
            _worst_elapsed_time = _last_elapsed_time;
            
        } else if (_worst_elapsed_time < _last_elapsed_time) {
            
            _worst_elapsed_time = _last_elapsed_time;
            
        }
        
    }
    
    private void updateAbortStats() {
        
        _failure_elapsed_time += _last_elapsed_time;
        
    }
    
    public boolean stop() {
        
        _okCount++;
        
        long _stop_time = System.currentTimeMillis();
        
        // Without a start nothing is measured, but the call has already been counted and so enters
        // the divisor of the printed average.
        if (0 == _last_start_time)
            return false;
        
        _last_elapsed_time = _stop_time - _last_start_time;
        
        updateStopStats();
        
        // Closing the run means a repeated stop returns false until start is called again.
        _last_start_time = 0;
        
        return true;
    }
    
    /**
     * Abort spans do not affect best, worst or the average.
     */
    public boolean abort() {
        
        _failureCount++;
        
        long _abort_time = System.currentTimeMillis();
        
        if (0 == _last_start_time)
            return false;
        
        _last_elapsed_time = _abort_time - _last_start_time;
        
        updateAbortStats();
        
        _last_start_time = 0;
        
        return true;
    }
    
    public static String getTitles() {
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        // Columns must stay in the same order as the values appended by toOneString.
        stringBuffer.append("|*Name")
        .append("*|*stop")
        .append("*|*abort")
        .append("*|*ok(ms)")
        .append("*|*failure(ms)")
        .append("*|*avg(ms)")
        .append("*|*last(ms)")
        .append("*|*best(ms)")
        .append("*|*worst(ms)")
        .append("*|");
        
        return stringBuffer.toString();
        
    }

    public String toOneString() {
        
        long average_elapsed_time = 0;
        
        // The average is the ok total divided by all stop calls; e.g. 65 ms over 2 stops gives 32,
        // since integer division drops the remainder.
        if (_okCount > 0)
            average_elapsed_time = _ok_elapsed_time / _okCount;
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        stringBuffer.append("| !" + _name)
        .append(" | " + _okCount)
        .append(" | " + _failureCount)
        .append(" | " + _ok_elapsed_time)
        .append(" | " + _failure_elapsed_time)
        .append(" | " + average_elapsed_time)
        .append(" | " + _last_elapsed_time)
        .append(" | " + _best_elapsed_time)
        .append(" | " + _worst_elapsed_time);
        
        stringBuffer.append(" |");
        
        return stringBuffer.toString();
        
    }
    
    public String toString() {
        
        long average_elapsed_time = 0;
        
        if (_okCount > 0)
            average_elapsed_time = _ok_elapsed_time / _okCount;
        
        StringBuffer stringBuffer          = new StringBuffer();
        
        stringBuffer.append("\n -*** CPPStats | !" + _name)
        .append(" | _stopped=" + _okCount)
        .append(" | _aborted=" + _failureCount)
        .append(" | _ok=" + _ok_elapsed_time + " ms")
        .append(" | _failure=" + _failure_elapsed_time + " ms")
        .append(" | _avg=" + average_elapsed_time + " ms")
        .append(" | _last=" + _last_elapsed_time + " ms")
        .append(" | _best=" + _best_elapsed_time + " ms")
        .append(" | _worst=" + _worst_elapsed_time + " ms");
        
        stringBuffer.append(" |");
        
        return stringBuffer.toString();
        
    }
    
}
