package com.cisco.cp.legacy.sdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDMException;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

/**
 * This class is used as wrapper plug-in to enable use of SDM engine for NE discovery
 */
public class SDMLegacyNEDM implements CPNEDiscoveryModule
{
  /**
   * Cisco Calisto plugin logging object
   */
  private static final CPPLogger _cpLogger = new CPPLogger(SDMLegacyNEDM.class.getName());

  /**
   * Variable to hold plug-in connector instance for this class 
   */
  private CPPluginConnector _cpPluginConnector = null;

  /**
   * Variable to hold CPP monitor instance - initialized in constructor
   */
  private CPPMonitor _hardwareDiscoveryCPPMonitor = null;

  /**
   * Default PAI Protocol
   */
  private static final String _DEFAULT_PAI_PROTOCOL = "http";
  
  /**
   *  Secured protocol
   */
  private static final String _SECURE_PROTOCOL = "https";
  /**
   * Constructs a SDM Legacy NEDM and initializes a CPP monitor object
   * here
   */
  public SDMLegacyNEDM()
  {
    // The field is always null here. The monitor name must match the one getReports reads.
    if ( null == _hardwareDiscoveryCPPMonitor )
    {
      _hardwareDiscoveryCPPMonitor = CPSPerformanceMonitor.getInstance().getMonitor("Hardware Discovery Performance");
      _hardwareDiscoveryCPPMonitor.addWatch("SDMLegacyNEDM.load");
      _hardwareDiscoveryCPPMonitor.addWatch("SDMLegacyNEDM.shutdown");
      _hardwareDiscoveryCPPMonitor.addWatch("SDMLegacyNEDM.authenticateNE");
      _hardwareDiscoveryCPPMonitor.addWatch("SDMLegacyNEDM.discoverNE");
      _hardwareDiscoveryCPPMonitor.addWatch("SDMLegacyNEDM.discoverEmbedded");
    }
  }
  
  /**
   * This method is to fetch report on important events and their elapsed time
   * @return String performance report of important events and their elapsed time
   */
  private String getReports()
  {
    String hardwareDiscoveryPerformance =
      CPSPerformanceMonitor.getInstance().getReport("Hardware Discovery Performance");
    
    return hardwareDiscoveryPerformance;
  }
  
  /**
   * @see com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#load(com.cisco.cp.common.cpplugin.CPPluginConfigs)
   * Returns the connector object, creating it on the first call.
   */
  public final CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws CPNEDMException
  {
    // The first call's configuration decides the connector. Later calls return the cached one and
    // ignore their argument.
    if ( null != _cpPluginConnector )
    return _cpPluginConnector;
    
    _cpLogger.start("SDMLegacyNEDM.load");
        
    if ( null == cppluginConfigs )
    {
      // no configuration given: use a fixed name and alias
      _cpPluginConnector = new CPPluginConnector("SDMLegacyNEDM", "SDMLegacyNEDM");
    }
    else
      _cpPluginConnector = new CPPluginConnector(cppluginConfigs.getName(), cppluginConfigs.getAlias());
        
    _cpLogger.stop("SDMLegacyNEDM.load");
        
    return _cpPluginConnector;      
  }
    
  /**
   * @see com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#shutdown(com.cisco.cp.common.cpplugin.CPPluginConnector)
   * This currently returns only true.
   */
  public final boolean shutdown(CPPluginConnector cppluginConnector) throws CPNEDMException
  {
    _cpLogger.start("SDMLegacyNEDM.shutdown");
  
    _cpLogger.stop("SDMLegacyNEDM.shutdown");
    
    // The cached connector is kept, so a later load returns the same one.
    return true;
  }
  
  /**
   * Checking if the hardware is supported; always returns false
   * @param hwName
   * @return boolean false
   * @throws CPNEDMException
   */
  public boolean supported(String hwName) throws CPNEDMException
  {
    // Both overloads report every hardware name as unsupported.
    return false;
  }
  
  /**
   * Checking if the hardware is supported; always returns false
   * @param hwName
   * @param hwType
   * @return boolean false
   * @throws CPNEDMException
   */
  public boolean supported(String hwName, String hwType) throws CPNEDMException
  {
    return false;
  }

  /**
   * Authenticates the NE through the SDM engine in non-secure mode, or
   * by connecting to the device in secure mode
   * @param job
   * @return boolean true/false
   * @throws CPNEDMException
   */
  public boolean authenticateNE(CPNEDSJob job) throws CPNEDMException
  {
    _cpLogger.start("SDMLegacyNEDM.authenticateNE");

    TransportConfList transportConfList = job.getTransportConfList();
    TransportConfigs transportConfigs = null;
    // http is preferred over https.
    transportConfigs = transportConfList.getFirstConfByProtocol(_DEFAULT_PAI_PROTOCOL);
    if ( transportConfigs == null )
    {
      transportConfigs = transportConfList.getFirstConfByProtocol(_SECURE_PROTOCOL);
    }    
    
    String ipAddress = job.getCommAddress();
    // A missing communication address, or a job offering neither http nor https, aborts the timer
    // and returns false before any connection attempt.
    if ( null == ipAddress || null == transportConfigs )
    {
      _cpLogger.abort("SDMLegacyNEDM.authenticateNE");

      return false;
    }
    
    boolean authenticationOK = true;
    
    // Non-secure configurations authenticate through the engine, with the port turned into a
    // decimal string (80 becomes "80"). Secure ones connect through the transport module.
    if ( ! transportConfigs.getIsSecure() )
    {
      authenticationOK = SDMEngineManager.getInstance().authenticateDevice(ipAddress,
            transportConfigs.getUsername(),
            transportConfigs.getPassword(),
            transportConfigs.getProtocol(),
            transportConfigs.getPort() + "");
    }
    else
    {
      authenticationOK = authenticateNEInSecureMode(job);
    }
    
    _cpLogger.stop("SDMLegacyNEDM.authenticateNE");

    return authenticationOK;
  }

  /**
   * Simple ping on the IP address is done to check if the device is reachable
   * @param job
   * @return boolean true/false
   * @throws CPNEDMException
   */
  private boolean authenticateNEInNonSecureMode(CPNEDSJob job) throws CPNEDMException
  {
    _cpLogger.debug("SDMLegacyNEDM.authenticateNEInNonSecureMode:->");
    
    boolean authenticationOK = true;
    String cmdOutput = "";
    
    try
    {
      // Any ping output counts as success, since it is only logged. Only an exception gives false,
      // after being recorded as an active failure for the address.
      cmdOutput = CPSNEDMHelper.getInstance().getCLICommandOutput(job, "ping " + job.getCommAddress());
      _cpLogger.debug("ping command output = " + cmdOutput);
    }
    catch (Exception exp)
    {
      CPSNEDMHelper.getInstance().addActiveExecutionFailure(job.getCommAddress(), exp);      

      authenticationOK = false;  
    }
    
    _cpLogger.debug("SDMLegacyNEDM.authenticateNEInNonSecureMode:<-");
    return authenticationOK;
  }
  
  /**
   * Uses the transport module to connect to the device in secure mode depending upon
   * the configuration
   * @param job
   * @return boolean true/false
   * @throws CPNEDMException
   */
  private boolean authenticateNEInSecureMode(CPNEDSJob job) throws CPNEDMException
  {
    _cpLogger.debug("SDMLegacyNEDM.authenticateNEInSecureMode:->");
    
    boolean authenticationOK = true;
    
    try
    {
      // Exceptions are recorded as active execution failures for the address and turned into false
      // instead of propagating.
      authenticationOK = CPSNEDMHelper.getInstance().connectToDevice(job);
    }
    catch (Exception exp)
    {
      CPSNEDMHelper.getInstance().addActiveExecutionFailure(job.getCommAddress(), exp);      

      authenticationOK = false;  
    }
    
    _cpLogger.debug("SDMLegacyNEDM.authenticateNEInSecureMode:<-");
    return authenticationOK;
  }

  /**
   * TODO: Dummy code, plugin SDM equivalent code later to discover the NE
   * @return CPNetworkEntity
   * @throws CPNEDMException
   */
  public CPNetworkEntity discoverNE(CPNEDSJob job) throws CPNEDMException
  {
    // The start/stop pair only records timing. No NE is discovered and null is returned.
    _cpLogger.start("SDMLegacyNEDM.discoverNE");
    
    _cpLogger.stop("SDMLegacyNEDM.discoverNE");
    return null;
  }

  /**
   * TODO: Dummy code, plugin SDM equivalent code later to discover the embedded NE
   * @return CPNetworkEntity
   * @throws CPNEDMException
   */
  public CPNetworkEntity discoverEmbedded(CPNetworkEntity currentNE, int embeddedNumber, CPNEDSJob job) throws CPNEDMException
  {
    _cpLogger.start("SDMLegacyNEDM.discoverEmbedded");
    
    _cpLogger.stop("SDMLegacyNEDM.discoverEmbedded");
    return null;
  }
}
