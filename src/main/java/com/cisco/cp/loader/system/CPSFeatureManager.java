package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.feature.CPFeatureManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.loader.ep.feature.FeatureExtensionHandler;
import com.cisco.cp.logger.CPPLogger;

//
// CPSFeatureManager is the system level Feature Manager
//
public class CPSFeatureManager {
	
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSFeatureManager");
    private static CPSFeatureManager _SINGLETON = null;

    //
    // CPSFeatureManager constructor
    //
    private CPSFeatureManager() {
    }
    
	//
	// Obtains the CPSFeatureManager singleton instance
	//
	public static CPSFeatureManager getInstance()
	{
		// Created on first use. Every later call returns the same instance.
		if (_SINGLETON == null) {
	        _SINGLETON = new CPSFeatureManager();
		}
		
		return _SINGLETON;
	}
    
	//
	// Load step of the CPSFeatureManager; nothing is loaded, always returns false
	//
	public boolean load()
	{
        _cpLogger.start("CPSFeatureManager.load");

        boolean retCode = false;

        _cpLogger.stop("CPSFeatureManager.load");
		
        return retCode;
	}
	
	//
	// Unload step of the CPSFeatureManager; nothing is unloaded, always returns false
	//
	public boolean unload()
	{
        _cpLogger.start("CPSFeatureManager.unload");

        boolean retCode = false;

        _cpLogger.stop("CPSFeatureManager.unload");
		
        return retCode;
	}
	
    //
    // Loads the features from extensions for the specified device
    //
	public boolean loadFeaturesForDevice(CPCommonDevice device)
	{
        _cpLogger.start("CPSFeatureManager.loadFeaturesForDevice");

        boolean retCode = false;
        
        try {
        	FeatureExtensionHandler.loadFeaturesForDevice(device);
        	retCode = true;
        } catch (Exception exp) {
        	final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
        	_cpLogger.debug(stackTrace);
        	retCode = false;
        }
        
        _cpLogger.stop("CPSFeatureManager.loadFeaturesForDevice");
        
        return retCode;
	}
	
    //
    // Consolidates the features for the specified device
    //
	public void consolidateFeaturesForDevice(CPCommonDevice device)
	{
        _cpLogger.start("CPSFeatureManager.consolidateFeaturesForDevice");

        boolean retCode = false;
        
        try {
        	// Consolidation errors are logged and swallowed, so the caller's discovery still
        	// completes.
        	CPFeatureManager.getInstance().consolidateFeatures(device);
        } catch (Exception exp) {
        	final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
        	_cpLogger.debug(stackTrace);
        	retCode = false;
        }
        
        _cpLogger.stop("CPSFeatureManager.consolidateFeaturesForDevice");
	}
	
    //
    // Menu loading step for the specified device; no menus are loaded, always returns false
    //
	public boolean loadMenusForDevice(CPCommonDevice device)
	{
        _cpLogger.start("CPSFeatureManager.loadMenusForDevice");

        boolean retCode = false;
        
        _cpLogger.stop("CPSFeatureManager.loadMenusForDevice");
        
        return retCode;
	}	
}
