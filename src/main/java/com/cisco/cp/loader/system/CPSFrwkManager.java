/*
 * Keeps one shared list of framework services, filled once from plugins read by
 * CPFrwkPluginsLoaderApp and from addCPFrwkService, and starts or stops them all in list order.
 * load() reads plugins and copies each plugin's service into the list. unload() drops the loader
 * and plugin list but leaves copied services in place. start() and stop() call load(null) and then
 * start() or stop() on each service, log each outcome, and report whether every service succeeded.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.frwk.CPFrwkList;
import com.cisco.cp.common.frwk.CPFrwkPlugin;
import com.cisco.cp.common.frwk.CPFrwkService;
import com.cisco.cp.loader.ep.cpfrwk.CPFrwkPluginsLoaderApp;
import com.cisco.cp.logger.CPPLogger;

public class CPSFrwkManager {
	
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSFrwkManager");
    
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static CPSFrwkManager _SINGLETON = null;
    /**
     * When false, load() reads no plugins and skips its debug log; without a plugin list from an
     * earlier load it then logs abort.
     */
    private boolean _okToLoadPlugins = true;

    /**
     * Set just before plugins are read and reset to null if reading throws; load() reads plugins
     * only while this is null.
     */
    private CPFrwkPluginsLoaderApp _cpFrwkPluginsLoaderApp = null;
    private CPPluginList _cpFrwkPluginsList = null;
    
    /**
     * Created in the constructor, so it is non-null for the instance's whole life; nothing in this
     * class removes services.
     */
    private CPFrwkList _cpFrwkList = null;
    /**
     * Set by the first load that reaches the add step. Example: a first load with 2 plugins adds 2
     * services; after unload() and load() the plugins are read again but 0 are added.
     */
    private boolean _cpFrwkPluginServicesAdded = false;

    //
    // CPSFrwkManager constructor.
    //
    private CPSFrwkManager() {
    	
        // Always true here, since the field starts null; this guarantees addCPFrwkService and
        // getCPFrwkList never see a null list.
        if (null == _cpFrwkList) {
            _cpFrwkList = new CPFrwkList();
        }
    }
    
	//
	// Obtains the CPSFrwkManager instance
	//
	public static CPSFrwkManager getInstance() {
		
		if (_SINGLETON == null) {
	        _SINGLETON = new CPSFrwkManager();
		}
		
		return _SINGLETON;
	}
    
    public void setOKToLoadPlugins(boolean okToLoadPlugins) {
        _okToLoadPlugins = okToLoadPlugins;
    }

    //
    // Loads the system framework manager plugins
    //
	public void load() {
        _cpLogger.start("CPSFrwkManager.load");
        
        Exception expFound = null;
        StringBuffer stringBuffer = new StringBuffer();
        
        try {
            if (_okToLoadPlugins) {
                if (_cpFrwkPluginsLoaderApp == null) {
                    _cpFrwkPluginsLoaderApp = new CPFrwkPluginsLoaderApp();
                    _cpFrwkPluginsList = _cpFrwkPluginsLoaderApp.loadAllPlugins();
                }
            }
            
		} catch (Exception exp) {
            final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
            stringBuffer.append(stackTrace);
            expFound = exp;
            // Clearing the loader lets the next load() try reading plugins again.
            _cpFrwkPluginsLoaderApp = null;
        }
		
        if (_okToLoadPlugins) {
            _cpLogger.debug(stringBuffer.toString());
        }
		
        // Services are added only when loading threw nothing and a plugin list exists, and only
        // once: they stay through unload() and a later load(). Otherwise abort is logged.
        if ((null == expFound) && (null != _cpFrwkPluginsList)) {
            final int size = _cpFrwkPluginServicesAdded ? 0 : _cpFrwkPluginsList.size();
            _cpFrwkPluginServicesAdded = true;
            
            for (int index = 0; index < size; index++) {
                final CPFrwkPlugin cpFrwkPlugin = (CPFrwkPlugin)_cpFrwkPluginsList.get(index);
                // Every element must be a CPFrwkPlugin; another type throws ClassCastException,
                // which is not caught and leaves load().
                _cpFrwkList.add(cpFrwkPlugin.getCPFrwkService());
            }
            _cpLogger.stop("CPSFrwkManager.load");
        } else {
            _cpLogger.abort("CPSFrwkManager.load");
        }
	}
	
    //
    // Unloads system framework manager plugins
    //
    public void unload() {
    	
        _cpLogger.start("CPSFrwkManager.unload");
        
        Exception expFound = null;
        StringBuffer stringBuffer = new StringBuffer();
        
        try {
            if (_cpFrwkPluginsLoaderApp != null) {
                // With the loader gone, the next load() creates a new one and reads plugins again.
                _cpFrwkPluginsLoaderApp = null;
            }
        } catch (Exception exp) {
            final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
            stringBuffer.append(stackTrace);
            expFound = exp;
        }
        _cpLogger.debug(stringBuffer.toString());
     
        // Clearing the plugin list does not touch _cpFrwkList, so start() and stop() still reach
        // the copied services.
        if (null != _cpFrwkPluginsList) {
            _cpFrwkPluginsList.clear();
            _cpFrwkPluginsList = null;
        }
        
        if (null != expFound) {
            _cpLogger.abort("CPSFrwkManager.unload");
        } else {
            _cpLogger.stop("CPSFrwkManager.unload");
        }
    }

    //
    // Adds the CPFrwkService to this CPFrwkList.
    //
    public void addCPFrwkService(CPFrwkService cpFrwkService) {
        // Null is ignored, so the start and stop loops never get a null service from this path.
        if (null != cpFrwkService) {
            _cpFrwkList.add(cpFrwkService);
        }
    }

    //
    // Returns the CPFrwkList that corresponds to this CPList
    //
    public CPFrwkList getCPFrwkList() {
        return _cpFrwkList;
    }
 
    //
    //  Starts the framework services
    //
    public boolean start() {
    	
        _cpLogger.start("CPSFrwkManager.start");
        
        // Starts true and only ever turns false; an empty list gives true. Example: services
        // returning true, false, true give false, yet the third is still started.
        boolean retCode = true;
        
        try {
        	
        	final CPFrwkList cpFrwkList = getCPFrwkList();
        	
            // Size is read once, so services added during the loop are not started in this call.
            final int funcListSize = cpFrwkList.size();
            
            _cpLogger.debug("-. start.funcListSize=" + funcListSize);

            for (int index = 0; index < funcListSize; index++) {
                
                final CPFrwkService cpFrwk = (CPFrwkService)cpFrwkList.get(index);

                try {
                    // Each service gets load(null) before its start() call.
                    cpFrwk.load(null);
                    
                    final boolean tmpRetCode = cpFrwk.start();
                    
                    if (!tmpRetCode) {
                        retCode = false;
                    }
                    
                    _cpLogger.debug("-. cpFrwk." + index + ".start=" + tmpRetCode);

                } catch (Exception exp) {
                	_cpLogger.debug("-X start." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                    // A thrown exception counts as a failure, the same as start() returning false.
                    retCode = false;
                }
            }
        } catch (Exception exp) {
        	_cpLogger.debug("-X start.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }
        
        // Abort is logged when any service failed or threw.
        if (retCode) {
            _cpLogger.stop("CPSFrwkManager.start");
        } else {
            _cpLogger.abort("CPSFrwkManager.start");
        }

        return retCode;
    }

    //
    //  Stops the framework services
    //
    public boolean stop() {
    	
        _cpLogger.start("CPSFrwkManager.stop");

        // Same rule as start(): true only when every service stopped without failing or throwing.
        boolean retCode = true;
        
        try {
        	final CPFrwkList cpFrwkList = getCPFrwkList();
        	
        	final int funcListSize = cpFrwkList.size();
        	
            _cpLogger.debug("-. stop.funcListSize=" + funcListSize);

            // Services are stopped in the same order they were started, first added first.
            for (int index = 0; index < funcListSize; index++) {
                
                final CPFrwkService cpFrwk = (CPFrwkService)cpFrwkList.get(index);

                try {
                    cpFrwk.load(null);
                    
                    final boolean tmpRetCode = cpFrwk.stop();
                    
                    if (!tmpRetCode) {
                        retCode = false;
                    }
                    
                    _cpLogger.debug("-. cpFrwk." + index + ".stop=" + tmpRetCode);

                } catch (Exception exp) {
                    _cpLogger.debug("-X stop." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                    retCode = false;
                }
            }
        } catch (Exception exp) {
        	_cpLogger.debug("-X stop.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        if (retCode) {
            _cpLogger.stop("CPSFrwkManager.stop");
        } else {
            _cpLogger.abort("CPSFrwkManager.stop");
        }
        
        return retCode;
    }
	
    //
    // Unit tests for the CPFrwkService API
    //
	public void unitTest() {
		
        _cpLogger.debug("-> CPSFrwkManager.unitTest");

		try {
    		
			// Calls start() and then stop() on this instance, so every service in the list is
			// started and then stopped; the results are only logged.
			boolean started = start();
            _cpLogger.debug("-. unitTest.started=" + started);
			
            boolean stopped = stop();
            _cpLogger.debug("-. unitTest.stopped=" + stopped);
            
		} catch (Exception exp) {
        	_cpLogger.debug("-X unitTest.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        _cpLogger.debug("<- CPSFrwkManager.unitTest");
	}
}
