package com.cisco.cp.legacy.sdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.feature.CPFeatureHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.frwk.ne.SerializationHelper;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPPStats;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class is used as a place holder to enable feature discovery using
 * SDM engine
 */
public class SDMLegacyFeatureDM implements CPFeatureDiscoveryModule
{
  /**
   * Cisco Calisto plugin logging object
   */
  private static final CPPLogger _cpLogger = new CPPLogger(SDMLegacyFeatureDM.class.getName());

  /**
   * Variable to hold CPP monitor instance - initialized in constructor
   */
  private CPPMonitor _sdmFeatureCPPMonitor = null;


  /**
   * Default PAI Protocol
   */
  private static final String _DEFAULT_PAI_PROTOCOL = "http";
  
  /**
   *  Secured protocol
   */
  private static final String _SECURE_PROTOCOL = "https";
  
  /**
   * constructor also does the following:
   * 1) calls Engine initialization process to perform discovery of security features
   * 2) TODO Calls Precondition initialization
   */
  public SDMLegacyFeatureDM()
  {
    /**
     * TODO: Move this authentication process (hard-coded host, default username and password)
     * within the addDevice process.
     */
    final SDMEngineManager sdmEngineManager = SDMEngineManager.getInstance();

    /**
     * The SDM engine is loaded and authenticated in a separate thread
     */
    Thread _urlmapsThread = new Thread()
    {
      // Runs on its own thread, so the constructor returns before the engine has loaded. Other
      // calls on SDMEngineManager may therefore run before load and authentication finish.
      public void run()
      {
        try
        {
          sdmEngineManager.load();          
          // Authentication relies on the engine already being loaded, so load must stay before
          // this call.
          sdmEngineManager.authenticateDevice("localhost", "dummy", "dummy", "pai_https", "443");
        }
        catch (Exception e)
        {
          _cpLogger.error("SDMLegacyFeatureDM: exception in SDM Engine initialization", e);
          // A failure is only logged and reported, with no device attached. The constructor still
          // completes and registers the monitor watches.
          SDMLocaleHelper.getLocaleModule().addDeviceExecutionError(null, 103,
              "CPSDM_5_SECURITY_FEATURE_PROBLEM");
        }
      }
    };
    _urlmapsThread.start();

    /**
     * TODO: When all of the above works, then we can consider spanning through each of the SSH protocols and then initilize precondition for each kind of SSH protocols
     */

    if ( null == _sdmFeatureCPPMonitor )
    {
      // The field is always null at this point, so every new instance looks up the monitor by this
      // name. getReports reads a report under the same name, so the two strings must stay equal.
      _sdmFeatureCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Security Feature Discovery Performance");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.load");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.shutdown");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.preDiscovery");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.discoverFeature");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.postDiscovery");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.invalidateDiscovery");
      _sdmFeatureCPPMonitor.addWatch("SDMLegacyFeatureDM.discoverSDMDevice");

      // This key is watched as well so that concludeSDMFeatureDiscovery can look up its stats
      // before falling back to discoverSDMDevice.
      _sdmFeatureCPPMonitor.addWatch(com.cisco.cp.legacy.sdm.SDMJMSDataChangeListener._SDM_APPLET_DO_DISCOVERY);
    }
  }

  /**
   * This method is to fetch report on important events and their elapsed time
   * @return String performance report of important events and their elapsed time
   */
  static public String getReports()
  {
    String sdmFeaturePerformance = CPSPerformanceMonitor.getInstance().getReport("Security Feature Discovery Performance");

    return sdmFeaturePerformance;
  }
  
  /**
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#load(com.cisco.cp.common.cpplugin.CPPluginConfigs)
   * This should return connector object - null value for now.
   */
  public CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws Exception
  {
    // Nothing is loaded here. The start/stop pair only records timing, and the null return means
    // no connector is provided.
    _cpLogger.start("SDMLegacyFeatureDM.load");

    _cpLogger.stop("SDMLegacyFeatureDM.load");

    return null;
  }

  /**
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#shutdown(com.cisco.cp.common.cpplugin.CPPluginConnector)
   * This method shuts down the SDM engine and always returns false.
   */
  public boolean shutdown(CPPluginConnector cppluginConnector) throws Exception
  {
    _cpLogger.start("SDMLegacyFeatureDM.shutdown");

    // Returns false even after the engine has shut down.
    SDMEngineManager.getInstance().shutdown();    

    _cpLogger.stop("SDMLegacyFeatureDM.shutdown");

    return false;
  }

  /**
   * Method to check for any feature discovery related error found in
   * community helper
   * @param hostIPAddress
   * @return boolean to indicate if discovery should be aborted
   */
  private boolean mustAbortASAP(String hostIPAddress)
  {
    // Discovery for a host stops as soon as the community helper holds any active feature failure
    // for that host.
    if ( CPCommunityHelper.getInstance().hasActiveFeatureFailures(hostIPAddress) )
    {
      _cpLogger.debug("-X SDMLegacyFeatureDM.mustAbortASAP.failures=" + CPCommunityHelper.getInstance().getActiveFeatureFailures(hostIPAddress));

      return true;
    }

    return false;
  }

  /**
   * If SDM is not enabled, then can add code to enable SDM for the device.
   * Currently, the implementation is to add the device to be authenticated
   * in a hash-map
   * TODO: Also, discovery of SDM state is to be implemented
   *
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#preDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
   */
  public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException
  {
    try
    {
      // The state is set before the type check, so routers and non-routers alike get it. A failure
      // is rethrown as CPFDMException.
      CPFeatureHelper.setSecurityFeatureState(cpNetworkEntity, 301);
    }
    catch (Exception exp)
    {
      throw new CPFDMException(exp);
    }

    // For a non-router, the discoverSDMDevice timer is started here but not stopped. Only
    // postDiscovery's non-router branch aborts it.
    if ( ! (cpNetworkEntity instanceof CPCommonIOSRouter) )
    {
      _cpLogger.start("SDMLegacyFeatureDM.discoverSDMDevice");
      _cpLogger.start("SDMLegacyFeatureDM.preDiscovery");

      _cpLogger.abort("SDMLegacyFeatureDM.preDiscovery");

      return null;
    }
    
    CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
    String hostIPAddress = cpRouter.getHostIPAddress();
    boolean isDummyDevice = false;
    boolean isOfflineMode = false;
    
    /*
     * For Offline Data-set mode, we have to get the TempMap and pass it on to the addDevice method 
     */    
    HashMap cachedMap = null;
    // A demo mode object for this address means saved offline data is used. Null means a live
    // session and online discovery.
    DemoMode demoModeDevice = CPDeviceHelper.getInstance().getDemoModeObject(hostIPAddress);
    
    /**
     * Reading from either the Synthetic or online training file
     * If no demo mode device was found for the IP Address, then it indicates that 
     * a live CP session is running and online SDM is possible
     */
    if(null != demoModeDevice)
    {
      //If we are in demo mode then we don't have to perform an online discovery 
      isDummyDevice = false;
      isOfflineMode = true;
      
      String hostName = demoModeDevice.getHostName();
      boolean isDemoDevice = demoModeDevice.isDemoDevice();
      CPNetworkEntity cpne = null;
      
      try
      {
        // The saved entity is read by host name. A read failure aborts preDiscovery before any
        // per-host timer has started.
        cpne = SerializationHelper.readFomXML(hostName,isDemoDevice);          
      }
      catch (Exception exp)
      {
        throw new CPFDMException(exp);
      }
      
      // Only the security command-output cache is passed on. If the demo cache or that key is
      // missing, cachedMap stays null.
      HashMap demoCache = (HashMap)cpne.getDemoModeTempCacheMap();
      if(demoCache != null)
        cachedMap = (HashMap)demoCache.get("_cpcd._CACHE_COMMAND_OUTPUTS_SECURITY");
    }         
    
    _cpLogger.mstart(hostIPAddress, "SDMLegacyFeatureDM.preDiscovery");

    if ( mustAbortASAP(hostIPAddress) )
    {
      // On this path the discoverSDMDevice timer has not been started yet.
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.preDiscovery");
      return null;
    }

    // This per-host timer keeps running after preDiscovery returns. concludeSDMFeatureDiscovery
    // stops it.
    _cpLogger.mstart(hostIPAddress, "SDMLegacyFeatureDM.discoverSDMDevice");

    /**
     * First, check if there is pai configuration else, check
     * if there are any secure pai configuration
     */
    TransportConfList transportConfList = CPNEHelper.getTransportConfList(cpRouter);
    TransportConfigs transportConfigs = null;
    // http is preferred over https. The router must offer one of them, because the result is read
    // at its next use.
    transportConfigs = transportConfList.getFirstConfByProtocol(_DEFAULT_PAI_PROTOCOL);
    if ( transportConfigs == null )
    {
      transportConfigs = transportConfList.getFirstConfByProtocol(_SECURE_PROTOCOL);
    }
    
    /**
     * Constructing port info for the interactive protocols supported
     */    
    java.util.Hashtable portInfo = new java.util.Hashtable();
    // portInfo maps protocol name to port. For example, an http entry plus an ssh entry with no
    // telnet gives two keys, "http" and "ssh".
    portInfo.put(transportConfigs.getProtocol(), transportConfigs.getPort());
    
    TransportConfigs interactiveTransportConfigs = null;
    // telnet is preferred over ssh. The router must offer one of them as well.
    interactiveTransportConfigs = transportConfList.getFirstConfByProtocol("telnet");
    if ( interactiveTransportConfigs == null )
      interactiveTransportConfigs = transportConfList.getFirstConfByProtocol("ssh");
    portInfo.put(interactiveTransportConfigs.getProtocol(), interactiveTransportConfigs.getPort());
    
    _cpLogger.debug("Protocol used (From CP engine): " + transportConfigs.getProtocol());

    try
    {
      // The engine receives the http/https credentials, the offline cache (null when online) and
      // both ports. isDummyDevice is always false here.
      SDMEngineManager.getInstance().addDevice(cpRouter.getHostIPAddress(),
          transportConfigs.getUsername(),
          transportConfigs.getPassword(),
          cachedMap,
          transportConfigs.getProtocol(),
          portInfo,
          isDummyDevice,
          isOfflineMode);
    }
    catch (Exception exp)
    {
      // The device error is recorded and the preDiscovery timer aborted before rethrowing. The
      // discoverSDMDevice timer is left running.
      SDMLocaleHelper.getLocaleModule().addDeviceExecutionError(cpRouter, 103,
          "CPSDM_5_SECURITY_FEATURE_PROBLEM");
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.preDiscovery");
      throw new CPFDMException(exp);
    }

    _cpLogger.mstop(hostIPAddress, "SDMLegacyFeatureDM.preDiscovery");

    /**
     * Returning null, the discovery process will expect that SDM
     * not yet enabled, so will invoke discoverFeature, which does
     * the pre-condition check during onward execution
     */
    return null;

  }

  /**
   * Stops the SDM device discovery timer for the device and reports the
   * elapsed time as feature ready or disabled
   * 
   * @param cpDevice
   * @param hostIPAddress
   * @param featureReady
   */
  static public void concludeSDMFeatureDiscovery(CPCommonDevice cpDevice, String hostIPAddress, boolean featureReady)
  {
    _cpLogger.mstop(hostIPAddress, "SDMLegacyFeatureDM.discoverSDMDevice");

    long elapsedTime = 0;
    // Elapsed time comes from the applet discovery stats when present, otherwise from the
    // discoverSDMDevice stats. With neither, 0 is reported.
    CPPStats cppStats = _cpLogger.getCPPStats(hostIPAddress, SDMJMSDataChangeListener._SDM_APPLET_DO_DISCOVERY);
    if ( null == cppStats )
      cppStats = _cpLogger.getCPPStats(hostIPAddress, "SDMLegacyFeatureDM.discoverSDMDevice");

    if ( null != cppStats )
      elapsedTime = cppStats.getLastElapsedTime();

    Object[] msgArguments = new Object[1];
    msgArguments[0] = new Long(elapsedTime).toString();

    // The ready or disabled message is added only when debug logging is on. Otherwise this method
    // just stops the timer.
    if ( _cpLogger.isDebugEnabled() )
    {
      if ( featureReady )
        SDMLocaleHelper.getLocaleModule().addDeviceExecutionInfo(cpDevice, 103,
            "CPSDM_8_SECURITY_FEATURE_READY", msgArguments);
      else
        SDMLocaleHelper.getLocaleModule().addDeviceExecutionError(cpDevice, 103,
            "CPSDM_7_SECURITY_FEATURE_DISABLED", msgArguments);
    }
  }

  /**
   * 1) performs the feature discovery using SDM filter
   * 2) stores the data to feature layer if any data get retrieved post filter execution
   *
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#discoverFeature(com.cisco.cp.frwk.ne.CPNetworkEntity)
   */
  public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) throws CPFDMException
  {
    // Non-routers are not discovered here. The timer is started only so it can be aborted, and
    // null is returned.
    if ( ! (cpNetworkEntity instanceof CPCommonIOSRouter) )
    {
      _cpLogger.start("SDMLegacyFeatureDM.discoverFeature");

      _cpLogger.abort("SDMLegacyFeatureDM.discoverFeature");

      return null;
    }

    CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
    String hostIPAddress = cpRouter.getHostIPAddress();

    _cpLogger.mstart(hostIPAddress, "SDMLegacyFeatureDM.discoverFeature");

    if ( mustAbortASAP(hostIPAddress) )
    {
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.discoverFeature");
      return null;
    }

    try
    {
      // checkState is called with false here and with true in postDiscovery. A failure here is
      // reported and propagates as CPFDMException.
      SDMFeatureState.checkState(cpRouter, hostIPAddress, false);
    }
    catch (Exception exp)
    {
      SDMLocaleHelper.getLocaleModule().addDeviceExecutionError(cpRouter, 103,
          "CPSDM_5_SECURITY_FEATURE_PROBLEM");
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.discoverFeature");
      throw new CPFDMException(exp);
    }

    _cpLogger.mstop(hostIPAddress, "SDMLegacyFeatureDM.discoverFeature");

    return null;
  }

  /**
   * 1) performs the feature discovery using SDM filter
   * 2) stores the data to feature layer if any data get retrieved post filter execution
   *
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#postDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
   */
  public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException
  {
    if ( ! (cpNetworkEntity instanceof CPCommonIOSRouter) )
    {
      _cpLogger.start("SDMLegacyFeatureDM.postDiscovery");

      _cpLogger.abort("SDMLegacyFeatureDM.postDiscovery");
      _cpLogger.abort("SDMLegacyFeatureDM.discoverSDMDevice");

      return null;
    }

    CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
    String hostIPAddress = cpRouter.getHostIPAddress();

    _cpLogger.mstart(hostIPAddress, "SDMLegacyFeatureDM.postDiscovery");

    if ( mustAbortASAP(hostIPAddress) )
    {
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.postDiscovery");
      return null;
    }

    // Unlike discoverFeature, a checkState failure here is reported and swallowed. This method
    // never throws for it.
    boolean exceptionFound = false;

    /**
     * Check for feature state changes like whether feature was disabled
     * as part of feature insertion, etc...
     */
    try
    {
      SDMFeatureState.checkState(cpRouter, hostIPAddress, true);
    }
    catch (Exception exp)
    {
      SDMLocaleHelper.getLocaleModule().addDeviceExecutionError(cpRouter, 103,
          "CPSDM_5_SECURITY_FEATURE_PROBLEM");
      exceptionFound = true;
    }

    if ( exceptionFound )
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.postDiscovery");
    else
      _cpLogger.mstop(hostIPAddress, "SDMLegacyFeatureDM.postDiscovery");
    
    // The report is logged whether the state check succeeded or not.
    _cpLogger.debug(SDMLegacyFeatureDM.getReports());

    return null;
  }

  /**
   * 1) Remove the device from Engine's authentication set...
   *
   * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#invalidateDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
   */
  public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException
  {
    if ( ! (cpNetworkEntity instanceof CPCommonIOSRouter) )
    {
      // Non-routers have nothing to remove, so false is returned after the timer is aborted.
      _cpLogger.start("SDMLegacyFeatureDM.invalidateDiscovery");

      _cpLogger.abort("SDMLegacyFeatureDM.invalidateDiscovery");

      return false;
    }
    
    CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)cpNetworkEntity;
    String hostIPAddress = cpRouter.getHostIPAddress();

    _cpLogger.mstart(hostIPAddress, "SDMLegacyFeatureDM.invalidateDiscovery");

    try
    {
      // Removal is keyed by host IP, the same key addDevice was given in preDiscovery.
      SDMEngineManager.getInstance().removeDevice(cpRouter.getHostIPAddress());
    }
    catch (Exception exp)
    {
      _cpLogger.mabort(hostIPAddress, "SDMLegacyFeatureDM.invalidateDiscovery");
      throw new CPFDMException(exp);
    }

    _cpLogger.mstop(hostIPAddress, "SDMLegacyFeatureDM.invalidateDiscovery");

    return true;
  }
}
