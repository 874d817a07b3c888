/*
 * Gives one shared CPLogger named "com.cisco.cp.logger.CPNotifyLogger", created on the first
 * getInstance call.
 */
package com.cisco.cp.logger;

public class CPNotifyLogger extends CPLogger {
    
    private static CPNotifyLogger _SINGLETON         = null;
    
    private CPNotifyLogger() {
        
        super("com.cisco.cp.logger.CPNotifyLogger");
        
    }
    
    public static CPNotifyLogger getInstance() {
        
        if (null == _SINGLETON)
            _SINGLETON = new CPNotifyLogger();
        
        return _SINGLETON;
    }
    
}
