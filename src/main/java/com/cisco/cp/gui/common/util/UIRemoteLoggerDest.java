package com.cisco.cp.gui.common.util;

import com.cisco.cp.featuretrack.UsageActivityTracker;
import com.cisco.cp.featuretrack.UsageActivityTrackerService;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

public class UIRemoteLoggerDest {
	
	private CPPLogger cpLogger = new CPPLogger
	   ("com.cisco.cp.gui.common.util.UIRemoteLoggerDest");

	private static boolean _allowPerformanceChecking = true;
	
	// Set the performance checking flag.  The default is true
	// (check performance).
	public static void setAllowPerformanceChecking(boolean allowPerformanceChecking) {
		_allowPerformanceChecking = allowPerformanceChecking;		
	}
	
	// Log the performance starting time if allowPerformanceChecking is true
	public void start(String message) {
		if (_allowPerformanceChecking) {
			CPUIPerformanceLogger.getInstance().start(message);
		}
	}
	
	// Log the performance stopping time if allowPerformanceChecking is true
	public void stop(String message) {
		if (_allowPerformanceChecking) {
			CPUIPerformanceLogger.getInstance().stop(message);
		}
	}
	
	// Log the performance abortion time if allowPerformanceChecking is true
	public void abort(String message) {
		if (_allowPerformanceChecking) {
			CPUIPerformanceLogger.getInstance().abort(message);
		}
	}

	// Log the notify message
	public void notify(String message) {
		CPUINotifyLogger.getInstance().debug(message);							
	}
	
	public void audit(String message) {
	    
	    cpLogger.audit(message);
	} 
	
	//Log the performance message
	public void paudit(String message){
	    
	    CPSPerformanceMonitor.getInstance().paudit(message);
	}
	
	public void debug(String message) {
	    System.out.println("DEBUG MSG : "+message);
	    cpLogger.debug(message);
	}
	
	public void info(String message) {
	    
	    cpLogger.info(message);
	}
	
	public void warn(String message) {
	    
	    cpLogger.warn(message);
	}
	
	public void error(String message) {
	    
	    cpLogger.error(message);
	}
	
	public void fatal(String message) {
	    
	    cpLogger.fatal(message);
	}
	
	public void uat(String source, String feature, String desc){
	    
	    UsageActivityTrackerService uat = new UsageActivityTrackerService(source,feature,desc);

	    InventoryRecordEntryHolder entryHolder = new InventoryRecordEntryHolder();

	    if(feature.trim().equalsIgnoreCase("Exit")){
		UsageActivityTracker tracker = UsageActivityTracker.getInstance();
		entryHolder.writeToUAT(tracker);
		uat.stop();		
	    }	
	}

}
