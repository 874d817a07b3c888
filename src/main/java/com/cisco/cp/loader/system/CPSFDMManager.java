/*
 * Keeps one shared list of feature discovery modules, filled from plugins read by
 * CPFDMPluginsLoaderApp and from addCPFDM, and runs each discovery phase over all of them for a
 * network entity. load() must run before the phases for plugin modules to be in the list. unload()
 * drops the loader and the plugin list, but modules already copied into the list stay. Each phase
 * walks the list in order, calling load(null) and then the phase method on each module, logging
 * and skipping a module that throws. discoverFeature wraps the modules with extension feature
 * loading and consolidation through CPSFeatureManager, and postDiscovery follows the modules with
 * menu loading.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.fdm.CPFDMList;
import com.cisco.cp.frwk.fdm.CPFDMPlugin;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.ep.cpfdm.CPFDMPluginsLoaderApp;
import com.cisco.cp.loader.ep.feature.FeatureExtensionHandler;
import com.cisco.cp.logger.CPPLogger;

/**
 * Reached only through getInstance because the constructor is private, so every caller shares one
 * module list.
 */
public class CPSFDMManager {
	
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSFDMManager");
    
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static CPSFDMManager _SINGLETON = null;
    /**
     * When false, load() neither creates a loader nor reads plugins, and skips its debug log; with
     * no plugin list from an earlier load it then logs abort.
     */
    private boolean _okToLoadPlugins = true;

    /**
     * Set just before plugins are read and reset to null if reading throws, so a non-null value
     * means a load succeeded; load() reads plugins only while this is null.
     */
    private CPFDMPluginsLoaderApp _cpfdmPluginsLoaderApp = null;
    /**
     * Each element is cast to CPFDMPlugin in load(); unload() clears and nulls it.
     */
    private CPPluginList _cpfdmPluginsList = null;
    
    /**
     * Modules run by every phase, in insertion order; plugin modules and addCPFDM modules share
     * it, and nothing in this class removes entries.
     */
    private CPFDMList _cpfdmList = new CPFDMList();
    /**
     * Set by the first load that reaches the add step, even for an empty plugin list. Example: a
     * first load with 3 plugins adds 3 modules; after unload() and load() the plugins are read
     * again but 0 are added.
     */
    private boolean _cpfdmPluginModulesAdded = false;

    //
    // CPSFDMManager constructor.
    //
    private CPSFDMManager() {
    	
        if (null == _cpfdmList) {
            _cpfdmList = new CPFDMList();
        }
    }
    
	//
	// Obtains the CPSFDMManager instance
	//
	public static CPSFDMManager getInstance()
	{
		if (_SINGLETON == null) {
	        _SINGLETON = new CPSFDMManager();
		}
		
		return _SINGLETON;
	}
    
    /**
     * Affects only later load() calls; a loader created earlier stays in use until unload().
     */
    public void setOKToLoadPlugins(boolean okToLoadPlugins) {
        _okToLoadPlugins = okToLoadPlugins;
    }

    //
    // Loads the feature discovery module plugins
    //
	public void load() {
        _cpLogger.start("CPSFDMManager.load");
        
        // Stays null unless plugin reading throws; it chooses between abort and stop below.
        Exception expFound = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (_okToLoadPlugins) {
                if (_cpfdmPluginsLoaderApp == null) {
                    _cpfdmPluginsLoaderApp = new CPFDMPluginsLoaderApp();
                    // Not reached once a loader exists, so plugins are read at most once between
                    // unloads.
                    _cpfdmPluginsList = _cpfdmPluginsLoaderApp.loadAllPlugins();
                }
            }
		} catch (Exception exp) {
            final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
            stringBuffer.append(stackTrace);
            expFound = exp;
            // Clearing the loader lets the next load() try reading plugins again.
            _cpfdmPluginsLoaderApp = null;
        }
		
        if (_okToLoadPlugins) {
            // The buffer holds a stack trace only after a failure; otherwise an empty message is
            // logged.
            _cpLogger.debug(stringBuffer.toString());
        }
		
        // Modules are added only when loading threw nothing and a plugin list exists. With loading
        // switched off and no earlier load, the list is null, so abort is logged. Modules added
        // through addCPFDM stay in place. Plugin modules are added to the module list only once.
        if ((null == expFound) && (null != _cpfdmPluginsList)) {
            final int size = _cpfdmPluginModulesAdded ? 0 : _cpfdmPluginsList.size();
            _cpfdmPluginModulesAdded = true;
            for (int index = 0; index < size; index++) {
                // Every element must be a CPFDMPlugin; another type throws ClassCastException,
                // which is not caught here and leaves load().
                final CPFDMPlugin cpfdmPlugin = (CPFDMPlugin)_cpfdmPluginsList.get(index);
                _cpfdmList.add(cpfdmPlugin.getCPFeatureDiscoveryModule());
            }
            _cpLogger.stop("CPSFDMManager.load");
        } else {
            _cpLogger.abort("CPSFDMManager.load");
        }
	}
	
	
    //
    // Unloads the system function discovery manager
    //
    public void unload() {
        _cpLogger.start("CPSFDMManager.unload");
        
        Exception expFound = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (_cpfdmPluginsLoaderApp != null) {
                // With the loader gone, the next load() creates a new one and reads plugins again.
                _cpfdmPluginsLoaderApp = null;
            }
        } catch (Exception exp) {
            final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
            stringBuffer.append(stackTrace);
            expFound = exp;
        }
        _cpLogger.debug(stringBuffer.toString());
     
        // Clearing the plugin list does not touch _cpfdmList, so modules copied there keep running
        // in the phases.
        if (null != _cpfdmPluginsList) {
            _cpfdmPluginsList.clear();
            _cpfdmPluginsList = null;
        }
        
        // Abort is logged only when the try block caught an exception.
        if (null != expFound) {
            _cpLogger.abort("CPSFDMManager.unload");
        } else {
            _cpLogger.stop("CPSFDMManager.unload");
        }
    }

    //
    // Adds the CPFeatureDiscoveryModule to this CPList.
    //
    public void addCPFDM(CPFeatureDiscoveryModule cpfdm) {
        // Null is ignored, so this path never puts a null module into the phase loops.
        if (null != cpfdm) {
            _cpfdmList.add(cpfdm);
        }
    }

    //
    // Returns the CPFDMList that corresponds to this CPList
    //
    public CPFDMList getCPFDMList() {
        // Returns the live list rather than a copy; additions made through it are seen by every
        // phase.
        return _cpfdmList;
    }
 
    //
    //  Runs the pre discovery phase of every feature discovery module for the
    //  given network entity. Returns the last non-null feature reported.
    //
    public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) {
    	
        _cpLogger.start("CPSFDMManager.preDiscovery");
        
        // Holds the newest non-null result; stays null when the list is empty or every module
        // returns null or throws.
        CPNEFeature cpneFeature = null;
        
        try {
        	
        	final CPFDMList cpfdmList = getCPFDMList();
        	
            // Size is read once, so modules added during the loop are not run in this call.
            final int funcListSize = cpfdmList.size();

            _cpLogger.debug("-. preDiscovery.funcListSize=" + funcListSize);

            for (int index = 0; index < funcListSize; index++) {
                
                final CPFeatureDiscoveryModule cpfdm = (CPFeatureDiscoveryModule)cpfdmList.get(index);

                try {
                    // Each module gets load(null) before every phase call, not once per session.
                    cpfdm.load(null);
                    
                    final CPNEFeature tmpCpneFeature = cpfdm.preDiscovery(cpNetworkEntity);
                    
                    // Example: modules returning A, null, B give B; returning A, null give A.
                    if (null != tmpCpneFeature) {
                        cpneFeature = tmpCpneFeature;
                        _cpLogger.debug("-. cpfdm." + index + "=" + tmpCpneFeature);
                    }

                } catch (Exception exp) {
                	// A failing module is only logged; the loop moves on to the next index.
                	_cpLogger.debug("-X preDiscovery." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                }
            }
        } catch (Exception exp) {
        	// Catches failures around the loop, such as reading the list; the result found so far
        	// is still returned.
        	_cpLogger.debug("-X preDiscovery.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        _cpLogger.stop("CPSFDMManager.preDiscovery");
        
        return cpneFeature;
    }
    
    //
    //  Runs the discover feature phase of every feature discovery module for the
    //  given network entity, loading extension features before and consolidating
    //  the device features after. Returns the last non-null feature reported.
    //  
    public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) {
    	
        _cpLogger.start("CPSFDMManager.discoverFeature");
        
        CPNEFeature cpneFeature = null;
        
        try {
            final CPFDMList cpfdmList = getCPFDMList();
            final int funcListSize = cpfdmList.size();

            _cpLogger.debug("-. discoverFeature.funcListSize=" + funcListSize);

            // Loads extension features before any module runs. The cast needs a CPCommonDevice;
            // any other entity throws ClassCastException, caught by the outer catch, so no module
            // runs and null is returned.
            CPSFeatureManager.getInstance().loadFeaturesForDevice((CPCommonDevice)cpNetworkEntity);

            for (int index = 0; index < funcListSize; index++) {
                
                final CPFeatureDiscoveryModule cpfdm = (CPFeatureDiscoveryModule)cpfdmList.get(index);

                try {
                    cpfdm.load(null);
                    
                    final CPNEFeature tmpCpneFeature = cpfdm.discoverFeature(cpNetworkEntity);
                    if (null != tmpCpneFeature) {
                        cpneFeature = tmpCpneFeature;
                        _cpLogger.debug("-. cpfdm." + index + "=" + tmpCpneFeature);
                    }

                } catch (Exception exp) {
                	_cpLogger.debug("-X discoverFeature." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                }
            }

            // Calls the extension handler again, now after the modules ran; unlike the call
            // through CPSFeatureManager, an exception here reaches the outer catch and skips
            // consolidation.
            FeatureExtensionHandler.loadFeaturesForDevice(cpNetworkEntity);

            // Runs last so consolidation sees features from both the modules and the extensions;
            // CPSFeatureManager logs and swallows its own errors.
            CPSFeatureManager.getInstance().consolidateFeaturesForDevice((CPCommonDevice)cpNetworkEntity);

        } catch (Exception exp) {
        	_cpLogger.debug("-X discoverFeature.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        _cpLogger.stop("CPSFDMManager.discoverFeature");
        
        return cpneFeature;
    }
    
    //
    //  Runs the post discovery phase of every feature discovery module for the
    //  given network entity, then loads the device menus.
    //
    public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) {
    	
        _cpLogger.start("CPSFDMManager.postDiscovery");
        
        CPNEFeature cpneFeature = null;
        
        try {
        	
        	final CPFDMList cpfdmList = getCPFDMList();
        	
            final int funcListSize = cpfdmList.size();
            
            _cpLogger.debug("-. postDiscovery.funcListSize=" + funcListSize);

            for (int index = 0; index < funcListSize; index++) {
                
                final CPFeatureDiscoveryModule cpfdm = (CPFeatureDiscoveryModule)cpfdmList.get(index);

                try {
                    cpfdm.load(null);
                    
                    final CPNEFeature tmpCpneFeature = cpfdm.postDiscovery(cpNetworkEntity);
                    
                    if (null != tmpCpneFeature) {
                        cpneFeature = tmpCpneFeature;
                        _cpLogger.debug("-. cpfdm." + index + "=" + tmpCpneFeature);
                    }

                } catch (Exception exp) {
                	_cpLogger.debug("-X postDiscovery." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                }
            }

            // Runs after every module. A non-CPCommonDevice entity fails this cast, which the
            // outer catch logs, while the feature already found is still returned.
            CPSFeatureManager.getInstance().loadMenusForDevice((CPCommonDevice)cpNetworkEntity);
            
        } catch (Exception exp) {
        	_cpLogger.debug("-X postDiscovery.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        _cpLogger.stop("CPSFDMManager.postDiscovery");
        
        return cpneFeature;
    }
    
    
    //
    //  Asks every feature discovery module to invalidate the discovery of the
    //  given network entity. Returns true if any module reported success.
    //
    public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) {
        
    	_cpLogger.start("CPSFDMManager.invalidateDiscovery");

        CPNEFeature cpneFeature = null;
        // Starts false; one module reporting true makes it true, and later false results do not
        // reset it. Example: false, true, false gives true.
        boolean retCode = false;
        
        try {
            
        	final CPFDMList cpfdmList = getCPFDMList();
            final int funcListSize = cpfdmList.size();
            
            _cpLogger.debug("-. invalidateDiscovery.funcListSize=" + funcListSize);

            for (int index = 0; index < funcListSize; index++) {
                
                final CPFeatureDiscoveryModule cpfdm = (CPFeatureDiscoveryModule)cpfdmList.get(index);

                try {
                    cpfdm.load(null);
                    
                    final boolean tmpRetCode = cpfdm.invalidateDiscovery(cpNetworkEntity);
                    
                    if (tmpRetCode) {
                        retCode = tmpRetCode;
                        _cpLogger.debug("-. cpfdm." + index + "=" + tmpRetCode);
                    }

                } catch (Exception exp) {
                    _cpLogger.debug("-X invalidateDiscovery." + index + ".exception=" + ExceptionUtil.exGetStackTrace(exp));
                }
            }
            
        } catch (Exception exp) {
        	_cpLogger.debug("-X invalidateDiscovery.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        // Abort is logged when no module returned true, including when the list is empty.
        if (retCode) {
            _cpLogger.stop("CPSFDMManager.invalidateDiscovery");
        } else {
            _cpLogger.abort("CPSFDMManager.invalidateDiscovery");
        }
        
        return retCode;
    }
    
    //
    // Runs feature discovery and post discovery against a sample router
    //
	public void unitTest() {
		
        _cpLogger.start("CPSFDMManager.unitTest");

		// Registers the sample router with a fresh CPNEManager before discovery runs.
		CPNEManager cpNEManager = new CPNEManager();
		
        String newHostIPAddress = System.getProperty("cp.device.host", "127.0.0.1");
        String newDeviceType = "2821";
        CPCommonIOSRouter commonIOSRouter = new CPCommonIOSRouter(newDeviceType, newHostIPAddress);        
        commonIOSRouter.setDisplayName(newDeviceType);
        commonIOSRouter.addAttribute("_cpcd._ATTR_DEVICE_LABEL", "Cisco 2821");
        commonIOSRouter.setDevicePosition(0);
        cpNEManager.addNE(commonIOSRouter);
        
		try {
    		
			// getInstance returns this same object; preDiscovery is not called, and modules exist
			// only if load() or addCPFDM ran earlier.
			CPNEFeature cpneFeature = CPSFDMManager.getInstance().discoverFeature(commonIOSRouter);
            _cpLogger.debug("-. CPSFDMManager.cpneFeature=" + cpneFeature);
			
            CPSFDMManager.getInstance().postDiscovery(commonIOSRouter);
            
		} catch (Exception exp) {
        	_cpLogger.debug("-X unitTest.exception=" + ExceptionUtil.exGetStackTrace(exp));
        }

        _cpLogger.stop("CPSFDMManager.unitTest");
	}
}
