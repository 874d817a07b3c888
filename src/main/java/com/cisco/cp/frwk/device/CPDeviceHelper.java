/*
 * Acts as the gateway between framework code and a device's CLI transport. It keeps execution
 * results, transport settings, a cached connector and a cache of command outputs on the device
 * object, through CPNEHelper and the device's temp cache. It sends exec, raw, config, interactive
 * and file-transfer commands through the device's CLITransportFunctions, mostly on a connector
 * that getCLITransportConnector reuses or creates and caches. Static maps keyed by host switch a
 * host to demo mode, where canned replies stand in for the device, but only when both a true flag
 * and a DemoMode object are registered. Send methods catch failures and return them as a
 * TransportResult with code 1, which getCLICommandFreshOutput turns back into a
 * TransportException.
 */
package com.cisco.cp.frwk.device;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.execution.CPExecutionFailure;
import com.cisco.cp.common.execution.CPExecutionResult;
import com.cisco.cp.common.execution.CPExecutionResultList;
import com.cisco.cp.common.execution.CPExecutionUtil;
import com.cisco.cp.common.locale.CPLocaleHelper;
import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.logger.CPPLogger;

import java.io.EOFException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance is obtained through getInstance. The instance fields hold the default
 * mustClose values, while the demo-mode maps and the config timeout are static and so shared by
 * every caller in the process.
 */
public class CPDeviceHelper
{
  private static final CPPLogger _cpLogger = new CPPLogger(CPDeviceHelper.class.getName());
  /**
   * Created lazily by getInstance while holding the class lock.
   */
  private static CPDeviceHelper _SINGLETON = null;
  /**
   * Prefix for the attribute-name constants at the end of the class; for example it makes
   * _ATTR_IMAGE_TYPE equal "_cpcid._ATTR_IMAGE_TYPE".
   */
  private static final String _ATTRIBUTE_PREFIX = "_cpcid._ATTR";

  /**
   * Defaults passed as mustClose by the overloads that take none: exec and config calls keep the
   * cached connector open. The interactive default goes to sendCLIConfigCommands with
   * isInteractive true, where mustClose is read only on the non-interactive path.
   */
  private boolean _mustCloseExecConnection = false;
  private boolean _mustCloseConfigConnection = false;
  private boolean _mustCloseInteractiveConnection = true;
  /**
   * Maps a host string to the DemoMode object holding canned replies; private, so it is filled
   * only through addDemoModeObject.
   */
  private static Map _demoModeDeviceMap = new HashMap();
  /**
   * Maps a host to a Boolean flag; addDemoModeFlag stores only true values and removes the key for
   * false, and getDemoModeFlag casts values back to Boolean.
   */
  public static Map demoModeMap = new HashMap();

  public static final String PARSERHANDLE = "CmdParserHandle";

  public static final String LIC_TABLE = "LicTable";

  public static final String LINE_VTY_CONFIG = "LineVtyConfig";

  /**
   * Values cached under LINE_VTY_CONFIG in a device's temp cache; isVtyLineDisabled treats
   * anything but COMPLETE as disabled.
   */
  public enum Vty_Line_Transport_Types {
    COMPLETE, INCOMPLETE, NO_TRANSPORT_CONFIG
  }

  /**
   * Socket timeout applied before every non-interactive doConfig; it is public and static, so a
   * change affects all later config sends in the process.
   */
  public static int NON_INTERACTIVE_DEVICE_TIMEOUT = 15000;

  /**
   * Private so that instances come only from getInstance.
   */
  private CPDeviceHelper()
  {
  }

  /**
   * Synchronized so two first callers cannot create two instances; every later call returns the
   * same object.
   */
  public static synchronized CPDeviceHelper getInstance()
  {
    if (_SINGLETON == null)
    {
      _SINGLETON = new CPDeviceHelper();
    }
    return _SINGLETON;
  }

  //  _demoModeDeviceMap maintains the hostName vs DemoMode Object.
  //   A null DemoMode removes the entry for the host.
  public static void addDemoModeObject(String hostName, DemoMode dm)
  {
    // A null host is ignored, so it never becomes a map key.
    if (null == hostName)
    {
      _cpLogger.debug("-X CPDeviceHelper.addDemoModeObject.hostName=null");
      return;
    }

    if (null == dm)
    {
      _cpLogger.debug("-X CPDeviceHelper.addDemoModeObject." + hostName + "dm=null");
      // Removing on null makes getDemoModeObject return null for the host, which turns demo
      // replies off even if the flag stays true.
      _demoModeDeviceMap.remove(hostName);
      return;
    }

    _demoModeDeviceMap.put(hostName, dm);
  }

  // Returns the DemoMode object registered for the host, or null if there is none.
  public static DemoMode getDemoModeObject(String hostName)
  {
    if (null == hostName)
    {
      return null;
    }

    if (null == _demoModeDeviceMap)
    {
      return null;
    }

    // Replies are found only under the exact host string registered. The raw path looks up the
    // connector host, the fresh path the first configured host or host IP attribute, and the
    // config path getHostIPAddress, so registration must use the matching string.
    Object embeddedObj = _demoModeDeviceMap.get(hostName);
    if (null == embeddedObj)
    {
      return null;
    }

    return (DemoMode) embeddedObj;
  }

  //  demoModeMap maintains the hostName vs demo mode flag.
  //   A false flag removes the entry for the host.
  public static void addDemoModeFlag(String hostName, boolean demoModeFlag)
  {
    if (null == hostName)
    {
      _cpLogger.debug("-X CPDeviceHelper.addDemoModeFlag.hostName=null");
      return;
    }

    // False is never stored: the key is removed, and getDemoModeFlag returns false for a missing
    // key, so both states read the same.
    if (false == demoModeFlag)
    {
      _cpLogger.debug("-X CPDeviceHelper.addDemoModeFlag." + hostName + "demoModeFlag=null");
      demoModeMap.remove(hostName);
      return;
    }

    // Autoboxed to Boolean, the type getDemoModeFlag casts back to.
    demoModeMap.put(hostName, demoModeFlag);
  }

  // Returns the demo mode flag of the host; false if no flag is registered.
  public static boolean getDemoModeFlag(String hostName)
  {
    if (null == hostName)
    {
      return false;
    }

    // The containsKey check guards the unboxing below; a host never registered yields false.
    if ((null != demoModeMap) && (demoModeMap.containsKey(hostName)))
    {
      Boolean flag = (Boolean) demoModeMap.get(hostName);
      return flag.booleanValue();
    }

    return false;
  }
  /*
   * Provides access to Execution Result List information managed by the CPNetworkEntity.
   * <p>
   */
  public void resetExecutionResultList(CPCommonDevice device)
  {
    _cpLogger.start("CPDeviceHelper.resetExecutionResultList");
    // The existing list is cleared in place before CPNEHelper resets it, so any caller still
    // holding a reference to the old list also sees it empty.
    CPExecutionResultList resultList = getExecutionResultList(device);
    
    if(null != resultList)
    {
      resultList.clear();
    }
   
    CPNEHelper.resetExecutionResultList(device);
    _cpLogger.debug("-. CPDeviceHelper.resetExecutionResultList.device=" + device);
    _cpLogger.stop("CPDeviceHelper.resetExecutionResultList");
  }

  /**
   * Replaces the device's list through CPNEHelper; addExecutionResult and mergeExecutionResults
   * then append to whatever list was set here.
   */
  public void setExecutionResultList(CPCommonDevice device,CPExecutionResultList cpExecutionResultList)
  {
    CPNEHelper.setExecutionResultList(device,cpExecutionResultList);
  }

  /**
   * Returns null while the device has no list; a list is created lazily only by addExecutionResult
   * and mergeExecutionResults.
   */
  public CPExecutionResultList getExecutionResultList(CPCommonDevice device)
  {
    Object listObj = CPNEHelper.getExecutionResultList(device);

    if (null == listObj)
    {
      return null;
    }

    return (CPExecutionResultList) listObj;
  }

  /**
   * Appends the result to the device's list, creating and storing an empty list on first use, so
   * later calls and getExecutionResultList see the same object.
   */
  public synchronized boolean addExecutionResult(CPCommonDevice device, CPExecutionResult cpExecutionResult)
  {
    // A null result is rejected without creating a list. Synchronized: the parallel reader groups
    // of a discovery must not each create the list.
    if (null == cpExecutionResult)
    {
      return false;
    }

    CPExecutionResultList cpExecutionResultList = getExecutionResultList(device);
    if (null == cpExecutionResultList)
    {
      cpExecutionResultList = new CPExecutionResultList();
      CPNEHelper.setExecutionResultList(device,cpExecutionResultList);
    }

    cpExecutionResultList.add(cpExecutionResult);
    return true;
  }

  /**
   * Copies each source entry into the target device's list unless contains reports it already
   * present. A null target returns false, while a null source returns true with no change.
   * Example: target [A, B] and source [B, C] give [A, B, C], and merging the same source again
   * adds nothing.
   */
  public synchronized boolean mergeExecutionResults( CPExecutionResultList fromExecutionResultList,CPCommonDevice toDevice)
  {
    _cpLogger.start("CPDeviceHelper.mergeExecutionResults");
    if (null == toDevice)
    {
      _cpLogger.abort("CPDeviceHelper.mergeExecutionResults");
      return false;
    }

    if (null == fromExecutionResultList)
    {
      _cpLogger.stop("CPDeviceHelper.mergeExecutionResults");
      return true;
    }

    CPExecutionResultList toExecutionResultList = getExecutionResultList(toDevice);
    // Created on demand so a merge into a device with no results still records the source entries.
    if (null == toExecutionResultList)
    {
      _cpLogger.debug("-. mergeExecutionResults.toExecutionResultList=null");
      toExecutionResultList = new CPExecutionResultList();
      CPNEHelper.setExecutionResultList(toDevice, toExecutionResultList);
    }

    int listSize = fromExecutionResultList.size();
    _cpLogger.debug("-. CPDeviceHelper.mergeExecutionResults.fromExecutionResultList=" + fromExecutionResultList);
    // The source size is read once. Duplicates within the source itself are also dropped, because
    // each add is seen by the later contains checks.
    for (int index = 0; index < listSize; index++)
    {

      CPExecutionResult fromResult = (CPExecutionResult) fromExecutionResultList.get(index);      
      if (!toExecutionResultList.contains(fromResult))
      {
        toExecutionResultList.add(fromResult);
      }
    }

    _cpLogger.debug("-. CPDeviceHelper.mergeExecutionResults.toDevice=" + toDevice);
    _cpLogger.stop("CPDeviceHelper.mergeExecutionResults");
    return true;
  }

  /**
   * Returns false if either device is null; otherwise delegates with the source device's list,
   * which may be null and then merges nothing but still returns true.
   */
  public boolean mergeExecutionResults( CPCommonDevice fromDevice, CPCommonDevice toDevice)
  {
    if (null == fromDevice || null == toDevice)
    {
      return false;
    }
    
    CPExecutionResultList fromExecutionResultList = getExecutionResultList(fromDevice);
    
    return mergeExecutionResults(fromExecutionResultList,toDevice);
    
    
  }

  /**
   * Null when the device has no result list; otherwise the subset chosen by
   * CPExecutionUtil.getExecutionFailuresList.
   */
  public CPExecutionResultList getFeatureFailures(CPCommonDevice device)
  {
    CPExecutionResultList cpExecutionResultList = getExecutionResultList(device);
    if (null == cpExecutionResultList)
    {
      return null;
    }

    return CPExecutionUtil.getExecutionFailuresList(cpExecutionResultList);
  }

  /**
   * A failure is stored as an ordinary execution result, so getFeatureFailures later picks it out
   * of the same list.
   */
  public boolean addFeatureFailure(CPCommonDevice device, CPExecutionFailure cpFailure)
  {
    return addExecutionResult(device, cpFailure);
  }

  /*
   * Provides access to Transport Protocol & Functions managed by the CPCommonDevice.
   * <p>
   */

  public static TransportConfigs getFirstTransportConfigs(CPCommonDevice device)
  {

    return CPNEHelper.getFirstTransportConfigs(device);
  }

  /**
   * @return TransportConfigs
   */
  public static TransportConfigs getFirstConfByProtocol(CPCommonDevice device, String protocol)
  {
    return CPNEHelper.getFirstConfByProtocol(device, protocol);
  }

  /**
   * The first configuration's isSecure picks the interactive protocol through CPModuleHelper, and
   * the first configuration of that protocol is copied field by field into a new object. Changes
   * to the returned object therefore do not touch the device's list. Returns null when no
   * configuration of that protocol exists; the device must have a first configuration, since its
   * isSecure is read unguarded.
   */
  public static TransportConfigs getNewInteractiveTransportConfigs(CPCommonDevice device)
  {
    // The returned instance is discarded; the call only makes sure the singleton exists.
    CPDeviceHelper.getInstance();

    TransportConfigs transportConfigs = getFirstTransportConfigs(device);
    boolean isSecure = transportConfigs.getIsSecure();

    String protocol = CPModuleHelper.getInteractiveProtocolByIsSecure(isSecure);

    // Get the TransportConfigs of the interactive protocol and return a copy of it.
    transportConfigs = getFirstConfByProtocol(device, protocol);
    if (null == transportConfigs)
    {
      return null;
    }

    TransportConfigs newTransportConfigs =
    new TransportConfigs(transportConfigs.getHost(), transportConfigs.getIsSecure(), transportConfigs.getProtocol(),
        transportConfigs.getPort(), transportConfigs.getUsername(), transportConfigs.getPassword(),
        transportConfigs.getEnablePassword());

    return newTransportConfigs;
  }

  public TransportConfList getTransportConfList(CPCommonDevice device)
  {

    return CPNEHelper.getTransportConfList(device);
  }

  // sets the Transport Configuration information.
  public void setTransportConfList(CPCommonDevice device, TransportConfList transportConfList)
  {
    _cpLogger.debug("-. setTransportConfList");
    CPNEHelper.setTransportConfList(device, transportConfList);
  }

  // gets the CLI Transport function object.
  public CLITransportFunctions getCliTransportFunctions(CPCommonDevice device)
  {
    // The stored transport functions object is cast, so a device holding another kind makes this
    // throw ClassCastException.
    return (CLITransportFunctions)CPNEHelper.getTransportFunctions(device);
  }

  // sets the CLI cliTransportFunctions object.
  public void setCliTransportFunctions(CPCommonDevice device, CLITransportFunctions cliTransportFunctions)
  {
    _cpLogger.debug("-. setCliTransportFunctions");
    CPNEHelper.setTransportFunctions(device,cliTransportFunctions);
  }

  /**
   * Returns the connector kept in the device's temp cache, or null when the device is null or
   * nothing is cached; it never connects, and getCLITransportConnector builds on it.
   */
  public synchronized TransportConnector getCachedCLITransportConnector(CPCommonDevice device)
  {
    Object cacheObj = null;
    if (null != device)
    {
      cacheObj = device.getTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR");
     if (null != cacheObj)
     {
	 _cpLogger.notify("-. getCLITransportConnector.cached");
	 return (TransportConnector) cacheObj;
      }
    }

    _cpLogger.notify("-. CPDeviceHelper.getCachedCLITransportConnector.device=null");     

    return null;
  }

  // sets the cached CLI TransportConnector.
  public void setCachedCLITransportConnector(CPCommonDevice device, TransportConnector transportConnector)
  {
    _cpLogger.debug("-> setCachedCLITransportConnector");
    // The old entry is removed before adding, so the key holds only the new connector.
    device.removeTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR");
    device.addTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR", transportConnector);
    _cpLogger.debug("<- setCachedCLITransportConnector");
  }

  /**
   * Drops the cached connector entry without closing it; a null device is ignored.
   */
  private void doCleanUp(CPCommonDevice device)
  {
    if (null == device)
    {
      return;
    }

    device.removeTempCache("_cpcd._CACHE_TRANSPORT_CONNECTOR");
  }

  // Closes the CLI TransportConnector.
  private synchronized boolean closeOrInvalidateCLITransportConnector(CPCommonDevice device, boolean closeOnly)
  {
    // With closeOnly true it closes just the cached connector through the transport functions, and
    // with false it calls invalidate on the transport functions instead. Either way the finally
    // block removes the cache entry, so the next getCLITransportConnector connects afresh even
    // when closing failed. Returns false only when a Throwable was caught and logged.
    _cpLogger.start("CPDeviceHelper.closeOrInvalidateCLITransportConnector");

    boolean exceptionFound = false;
    CLITransportFunctions cliTransportFunctions = null;

    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);

      if (closeOnly)
      {
        TransportConnector transportConnector = getCachedCLITransportConnector(device);

        // Nothing cached means nothing to close, so it returns true; the finally block below still
        // runs doCleanUp a second time.
        if (null == transportConnector)
        {
          doCleanUp(device);
          _cpLogger.stop("CPDeviceHelper.closeOrInvalidateCLITransportConnector");
          return true;
        }

        // Without transport functions the connector is not closed, but its cache entry is still
        // dropped in the finally block.
        if (null != cliTransportFunctions)
        {
          cliTransportFunctions.close(transportConnector);
        }
      }
      else
      {
        if (null != cliTransportFunctions)
        {
          cliTransportFunctions.invalidate();
        }
      }
    }
    catch (Throwable exp)
    {
      exceptionFound = true;
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper.closeOrInvalidateCLITransportConnector");
      _cpLogger.error(expStr);
    }
    finally
    {
      doCleanUp(device);
    }

    if (exceptionFound)
    {
      _cpLogger.abort("CPDeviceHelper.closeOrInvalidateCLITransportConnector");
      return false;
    }
    else
    {
      _cpLogger.stop("CPDeviceHelper.closeOrInvalidateCLITransportConnector");
      return true;
    }
  }

  // Closes the CLI TransportConnector.
  public boolean closeCLITransportConnector(CPCommonDevice device)
  {
    // Returns true when nothing is cached, and false only when closing threw.
    return closeOrInvalidateCLITransportConnector(device, true);
  }

  public void closeAllCLITransportConnectors(CPCommonDevice device)
  {
    _cpLogger.start("CPDeviceHelper.closeAllCLITransportConnectors");

    // Module-level connectors are closed through CPModuleHelper first, then this device's cached
    // connector; the boolean from the latter is discarded.
    CPModuleHelper.closeAllCLITransportConnectors(device);
    closeCLITransportConnector(device);

    _cpLogger.stop("CPDeviceHelper.closeAllCLITransportConnectors");
  }

  public void invalidateAllCLITransportConnectors(CPCommonDevice device)
  {
    _cpLogger.start("CPDeviceHelper.invalidateAllCLITransportConnectors");

    // Module connectors are invalidated first; then the device's transport functions are
    // invalidated and the cached entry dropped.
    CPModuleHelper.invalidateAllCLITransportConnectors(device);
    closeOrInvalidateCLITransportConnector(device, false);

    _cpLogger.stop("CPDeviceHelper.invalidateAllCLITransportConnectors");
  }

  // gets the CLI TransportConnector.
  public synchronized TransportConnector getCLITransportConnector(CPCommonDevice device)
      throws Exception
  {
    _cpLogger.start("CPDeviceHelper.getCLITransportConnector");

    // A cached connector is returned as is, without checking that it is still open; only the close
    // and invalidate methods remove it.
    TransportConnector transportConnector = getCachedCLITransportConnector(device);

    if (null != transportConnector)
    { 
      return transportConnector;
    }

    TransportConfList transportConfList = null;
    CLITransportFunctions cliTransportFunctions = null;

    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);

      transportConfList = getTransportConfList(device);

      // Connects using the whole configuration list. A null transport functions object raises
      // NullPointerException here, which is logged and rethrown like any connect failure.
      transportConnector = cliTransportFunctions.connect(transportConfList); 

    }
    catch (Exception exp)
    {
      _cpLogger.debug("-. getCLITransportConnector.cliTransportFunctions=" + cliTransportFunctions);
      _cpLogger.debug("-. getCLITransportConnector.transportConfList=" + transportConfList);
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper.getCLITransportConnector");
      _cpLogger.error(expStr);
      _cpLogger.abort("CPDeviceHelper.getCLITransportConnector");
      throw exp;
    }
    finally
    {
      // Caching runs in finally but only for a non-null connector, so a failed connect leaves the
      // cache empty and the next call tries again.
      if (null != transportConnector)
      {          
        setCachedCLITransportConnector(device, transportConnector);
      }

    }

    _cpLogger.stop("CPDeviceHelper.getCLITransportConnector");
    return transportConnector;
  }

  /**
   * Stores the map by reference; later puts by the setters and by raw results go straight into it.
   */
  public void setCLICommandCache(CPCommonDevice device, Map cacheCommandOutputsMap)
  {
    device.addTempCache("_cpcd._CACHE_COMMAND_OUTPUTS", cacheCommandOutputsMap);
  }

  // gets the CLI output map.
  public Map getCLICommandCache(CPCommonDevice device)
  {
    Object cacheObj = device.getTempCache("_cpcd._CACHE_COMMAND_OUTPUTS");
    if (null != cacheObj)
    {
      return (Map) cacheObj;
    }

    // First use creates an empty map and stores it in the device, so every later call returns the
    // same shared map.
    HashMap cacheCommandOutputsMap = new HashMap();
    setCLICommandCache(device, cacheCommandOutputsMap);

    return cacheCommandOutputsMap;
  }

  public String getCachedCLICommandOutput(CPCommonDevice device, String execCommand)
  {
    Map cacheCommandOutputsMap = getCLICommandCache(device);
    Object cacheObj = cacheCommandOutputsMap.get(execCommand);
    if (null != cacheObj)
    {
      String retStr = (String) cacheObj;
      int len = retStr.length();
      // An empty string counts as a miss, like a missing or invalidated entry, so callers get null
      // in all three cases.
      if (len > 0)
      {
        _cpLogger.debug("<- getCLICommandOutput.length=" + len);
        return retStr;
      }
    }

    return null;
  }

  public void setCachedCLICommandOutput(CPCommonDevice device, String execCommand, String commandOutput)
  {
    _cpLogger.debug("-> setCachedCLICommandOutput");

    Map cacheCommandOutputsMap = getCLICommandCache(device);
    // Overwrites any earlier output for the same command; a null output stores null, which lookups
    // treat as a miss.
    cacheCommandOutputsMap.put(execCommand, commandOutput);

    _cpLogger.debug("<- setCachedCLICommandOutput");
  }

  public void invalidateCachedCLICommandOutput(CPCommonDevice device, String execCommand)
  {
    _cpLogger.debug("-> invalidateCachedCLICommandOutput.execCommand=" + CPSecureEncode.getFilterEncodedStr(execCommand));

    Map cacheCommandOutputsMap = getCLICommandCache(device);
    Object cacheObj = cacheCommandOutputsMap.get(execCommand);
    if (null == cacheObj)
    {
      _cpLogger.debug("<- invalidateCachedCLICommandOutput");
      return;
    }

    // The key is kept with a null value rather than removed; lookups read null and fall through to
    // a fresh fetch.
    cacheCommandOutputsMap.put(execCommand, null);
    _cpLogger.debug("<- invalidateCachedCLICommandOutput");
  }

  // Internal helper method to get a raw CLI command's result
  private TransportResult _getCLICommandRawResult(CPCommonDevice device, Object rawCommandObj, boolean isExec,
                                                  boolean mustClose)
  {
    // Shared body of the getCLICommandRawResult overloads. It takes a String or String[] command
    // and gets a connector, then either answers from DemoMode or calls getRawResponses, merging a
    // returned Map into the command-output cache. Any Throwable becomes a code 1 result holding
    // the exception and the sent content. The connector is closed on failure or when mustClose is
    // set.
    _cpLogger.start("CPDeviceHelper._getCLICommandRawResult");

    Map rawCommandOutput = null;
    CLITransportFunctions cliTransportFunctions = null;
    TransportConnector transportConnector = null;
    CLITransportContent transportContent = null;
    TransportContent transportReceivedContent = null;
    TransportResult transportResult = null;
    boolean exceptionFound = false;

    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);
      // The connector is obtained before the demo-mode check because the demo lookup is keyed by
      // the connector's host, so a host in demo mode still needs a connector here.
      transportConnector = getCLITransportConnector(device);
      if (null == transportConnector)
      {
        _cpLogger.abort("CPDeviceHelper._getCLICommandRawResult");
        return null;
      }

      // Any other command type returns null with no transport call; the finally block still closes
      // the connector when mustClose is set.
      if (rawCommandObj instanceof String)
      {
        transportContent = new CLITransportContent((String) rawCommandObj);
      }
      else if (rawCommandObj instanceof String[])
      {
        transportContent = new CLITransportContent((String[]) rawCommandObj);
      }
      else
      {
        _cpLogger.abort("CPDeviceHelper._getCLICommandRawResult");
        return null;
      }

        boolean flag = getDemoModeFlag(transportConnector.getHost());
        DemoMode demoMode = getDemoModeObject(transportConnector.getHost());
	  // Demo replies need both the true flag and a DemoMode object for the host; with only one of
	  // them the real device is queried.
	  if ((flag == true) && (null != demoMode))
        {
	     if (rawCommandObj instanceof String)
           {
             transportContent = new CLITransportContent((String) rawCommandObj);
             String[] command = {(String)rawCommandObj};
	       // The canned reply is the DemoMode temp-cache attribute for the command text, and it is
	       // not written to the command-output cache.
	       transportReceivedContent = new CLITransportContent(command,(String)demoMode.getAttributeFromTempCache((String) rawCommandObj));
           }
           else
           {
             transportContent = new CLITransportContent((String[]) rawCommandObj);
	       // For several commands only the first command's text is the lookup key, so one canned
	       // string stands for the whole array.
	       transportReceivedContent = new CLITransportContent((String[]) rawCommandObj,(String)demoMode.getAttributeFromTempCache(((String[]) rawCommandObj)[0]));
           }
	
	     // Code 0 with the label DemoMode marks a success without touching the device.
	     transportResult = new TransportResult(0, "DemoMode", transportContent,
					                                                                       transportReceivedContent);
        }
        else
        {

           transportResult =
           cliTransportFunctions.getRawResponses(transportConnector, transportContent, isExec);

           CLITransportContent returnedTransportContent = (CLITransportContent) transportResult.getReturnedTransportContent();
           if (returnedTransportContent != null)
           {
             Object recvData = returnedTransportContent.getRecvData();
             if ((null != recvData) && (recvData instanceof Map))
             {
               // Only a Map reply is merged into the output cache with putAll, so later cached
               // lookups can be served from it for keys that match a command string.
               rawCommandOutput = (Map) recvData;

               getCLICommandCache(device).putAll(rawCommandOutput);
             }
          }
        }
    }
    catch (Throwable exp)
    {
      exceptionFound = true;
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper._getCLICommandRawResult");
      _cpLogger.error(expStr);

      // A result set before the failure is kept, so the caller sees that result rather than the
      // exception.
      if (null == transportResult)
      {
        transportResult = new TransportResult(1, exp, transportContent);
      }
    }
    finally
    {
      // Closing on any failure drops the connector from the cache, so the next command reconnects
      // instead of reusing the same session.
      if (exceptionFound || mustClose)
      {
        closeCLITransportConnector(device);
      }
    }

    if (exceptionFound)
    {
      _cpLogger.abort("CPDeviceHelper._getCLICommandRawResult");
    }
    else
    {
      _cpLogger.stop("CPDeviceHelper._getCLICommandRawResult");
    }

    return transportResult;
  }

  // Gets a raw CLI command's result
  public TransportResult getCLICommandRawResult(CPCommonDevice device, String rawCommand, boolean isExec,
                                                boolean mustClose)
  {
    _cpLogger.debug("-. getCLICommandRawResult.rawCommand=" + CPSecureEncode.getFilterEncodedStr(rawCommand));
    return _getCLICommandRawResult(device, rawCommand, isExec, mustClose);
  }

  // Gets a raw CLI command's result
  public TransportResult getCLICommandRawResult(CPCommonDevice device, String[] rawCommand, boolean isExec,
                                                boolean mustClose)
  {
    // Calling toString on the array logs its identity string, not its elements.
    _cpLogger.debug("-. getCLICommandRawResult.rawCommand[]=" + CPSecureEncode.getFilterEncodedStr(rawCommand.toString()));
    return _getCLICommandRawResult(device, rawCommand, isExec, mustClose);
  }

  // Gets a raw CLI command's result
  public TransportResult getCLICommandRawResult(CPCommonDevice device, String rawCommand, boolean isExec)
  {
    // Uses the exec default, which keeps the connector open for the next command.
    return getCLICommandRawResult(device, rawCommand, isExec, _mustCloseExecConnection);
  }

  // Gets a raw CLI command's output.
  public Map getCLICommandRawOutput(CPCommonDevice device, String[] rawCommands,
                                    boolean isExec, boolean mustClose)
  {
    Map rawCommandOutput = null;

    TransportResult transportResult = getCLICommandRawResult(device, rawCommands, isExec, mustClose);

    // Returns the received data cast to a Map, or null when there is no returned content or no
    // data.
    CLITransportContent returnedTransportContent = (CLITransportContent) transportResult.getReturnedTransportContent();
    if (returnedTransportContent != null)
    {
      Object recvData = returnedTransportContent.getRecvData();
      if (null != recvData)
      {
        rawCommandOutput = (Map) recvData;
      }
    }

    return rawCommandOutput;
  }

  // Gets a raw CLI command's output.
  public Map getCLICommandRawOutput(CPCommonDevice device, String[] rawCommands,
                                    boolean isExec)
  {
    return getCLICommandRawOutput(device, rawCommands, isExec, _mustCloseExecConnection);
  }

  // gets a fresh CLI command result, instead of cached data.
  private synchronized TransportResult _getCLICommandFreshResult(CPCommonDevice device, Object execCommandObj,
                                                                 boolean mustClose)
  {
    // Runs a command on the device with doExec, bypassing the cache, and stores the output in the
    // command-output cache. Demo mode is checked first, keyed by the host of the first transport
    // configuration, and returns before any connector is fetched. Failures are logged and returned
    // with code 1.
    _cpLogger.start("CPDeviceHelper._getCLICommandFreshResult");

    String execCommandOutput = null;
    CLITransportFunctions cliTransportFunctions = null;
    TransportConnector transportConnector = null;
    CLITransportContent transportContent = null;
    TransportContent transportReceivedContent = null;
    TransportConfList transportConfList = null;
    TransportConfigs configs = null;
    TransportResult transportResult = null;
    boolean exceptionFound = false;
    String hostIp = null;
    
    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);
      transportConfList = (TransportConfList) device.getAttribute("_cpcd._ATTR_TRANSPORT_CONFIGS_LIST");
      
      // The first configuration's host is preferred; the host IP attribute is the fallback for a
      // missing list, a missing first entry, or a null or empty host.
      if(null != transportConfList && null != transportConfList.getFirstTransportConfigs())
      {
        configs=transportConfList.getFirstTransportConfigs();
        hostIp = configs.getHost();
      }
      if(null == hostIp || "".equals(hostIp))
      {
        hostIp = (String)device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
      }
      boolean flag = getDemoModeFlag(hostIp);
      DemoMode demoMode = getDemoModeObject(hostIp);
      String retStr = null;

      if ((flag == true) && (null != demoMode))
      {
        if (execCommandObj instanceof String)
        {
          transportContent = new CLITransportContent((String) execCommandObj);
          String[] command = {(String)execCommandObj};
          transportReceivedContent = new CLITransportContent(command,(String)demoMode.getAttributeFromTempCache((String) execCommandObj));
        }
        else
        {
          String retStrCommand[] = (String[])execCommandObj;
          retStr = retStrCommand[0];
          transportContent = new CLITransportContent((String[]) execCommandObj);
          transportReceivedContent = new CLITransportContent((String[]) execCommandObj,(String)demoMode.getAttributeFromTempCache(retStr));
        }
      
        transportResult = new TransportResult(0, "DemoMode", transportContent, transportReceivedContent);
        // Returning here still runs the finally block, which closes the cached connector when
        // mustClose is set, although none was fetched on this path.
        return transportResult;
      }
      else
      {

        transportConnector = getCLITransportConnector(device);
        if (null == transportConnector)
        {
          _cpLogger.abort("CPDeviceHelper._getCLICommandFreshResult");
          return null;
        }

        if (execCommandObj instanceof String)
        {
          transportContent = new CLITransportContent((String) execCommandObj);
        }
        else if (execCommandObj instanceof String[])
        {
          transportContent = new CLITransportContent((String[]) execCommandObj);
        }
        else
        {
          _cpLogger.abort("CPDeviceHelper._getCLICommandFreshResult");
          return null;
        }

        // The reply's received data is cast to String below, so doExec must return text rather
        // than the Map that getRawResponses can give.
        transportResult = cliTransportFunctions.doExec(transportConnector, transportContent);

        if (execCommandObj instanceof String)
        {
          CLITransportContent returnedTransportContent =
          (CLITransportContent) transportResult.getReturnedTransportContent();
          if (returnedTransportContent != null)
          {
            Object recvData = returnedTransportContent.getRecvData();
            if (null != recvData)
            {
              execCommandOutput = (String) recvData;

              // The fresh output replaces any cached value, so a later getCLICommandOutput for the
              // same command is served from the cache when the output is non-empty.
              setCachedCLICommandOutput(device, (String) execCommandObj, execCommandOutput);
            }
          }
        }
        else
        {
          if(execCommandObj instanceof String[])
          {
            CLITransportContent returnedTransportContent =
            (CLITransportContent) transportResult.getReturnedTransportContent();
            String retStrCommand[] = (String[])execCommandObj;
            // For an array the output is cached under the first command only; for example, with
            // {"show version", "show diag"} the key is "show version".
            retStr = retStrCommand[0];
            if (returnedTransportContent != null)
            {
              Object recvData = returnedTransportContent.getRecvData();
              if (null != recvData)
              {
                execCommandOutput = (String) recvData;
  
                setCachedCLICommandOutput(device, retStr, execCommandOutput);
              }
            }
          }
        }
      }
    }
    catch (Throwable exp)
    {
      exceptionFound = true;
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper._getCLICommandFreshResult");
      _cpLogger.error(expStr);

      if (null == transportResult)
      {
        transportResult = new TransportResult(1, exp, transportContent);
      }
    }
    finally
    {
      if (exceptionFound || mustClose)
      {
        closeCLITransportConnector(device);
      }
    }

    if (exceptionFound)
    {
      _cpLogger.abort("CPDeviceHelper._getCLICommandFreshResult");
    }
    else
    {
      _cpLogger.stop("CPDeviceHelper._getCLICommandFreshResult");
    }

    return transportResult;
  }

  // gets a fresh CLI command result, instead of cached data.
  public synchronized TransportResult getCLICommandFreshResult(CPCommonDevice device, String execCommand,
                                                boolean mustClose)
  {
    _cpLogger.debug("-. getCLICommandFreshResult.execCommand=" + CPSecureEncode.getFilterEncodedStr(execCommand));
    return _getCLICommandFreshResult(device, execCommand, mustClose);
  }

  public TransportResult getCLICommandFreshResult(CPCommonDevice device, String[] execCommand,
                                                boolean mustClose)
  {
    _cpLogger.debug("-. getCLICommandFreshResult.execCommand[]=" + CPSecureEncode.getFilterEncodedStr(execCommand.toString()));
    return _getCLICommandFreshResult(device, execCommand, mustClose);
  }

  // gets a fresh CLI command result, instead of cached data.
  public TransportResult getCLICommandFreshResult(CPCommonDevice device, String execCommand)
  {
    return getCLICommandFreshResult(device, execCommand, _mustCloseExecConnection);
  }

  // gets a fresh CLI command output, instead of a cached data.
  public synchronized String getCLICommandFreshOutput(CPCommonDevice device, String execCommand, boolean mustClose)
      throws TransportException
  {
    String execCommandOutput = null;

    TransportResult transportResult = getCLICommandFreshResult(device, execCommand, mustClose);
    // Code 1 marks a caught failure. Its Throwable is wrapped in a TransportException, so this
    // method reports failure by throwing; demo results carry code 0 and pass through.
    if (transportResult.getResultCode() == 1)
    {
      throw new TransportException(transportResult.getThrowable());
    }

    CLITransportContent returnedTransportContent = (CLITransportContent) transportResult.getReturnedTransportContent();
    if (returnedTransportContent != null)
    {
      Object recvData = returnedTransportContent.getRecvData();
      if (null != recvData)
      {
        // The received data is cast to String; null comes back when the reply had no content or
        // data.
        execCommandOutput = (String) recvData;
      }
    }

    return execCommandOutput;
  }

  // gets a fresh CLI command output, instead of a cached data.
  public synchronized String getCLICommandFreshOutput(CPCommonDevice device, String execCommand)
      throws TransportException
  {
    return getCLICommandFreshOutput(device, execCommand, _mustCloseExecConnection);
  }

  // Gets a specified CLI command's output.
  // Upon success, the output is cached.
  public String getCLICommandOutput(CPCommonDevice device, String execCommand,
                                    boolean mustClose)
      throws TransportException
  {
    _cpLogger.debug("-> getCLICommandOutput.execCommand=" + CPSecureEncode.getFilterEncodedStr(execCommand));

    // Cache first: a non-empty cached String is returned without contacting the device. A missing,
    // null or empty entry falls through to a fresh fetch, for example after
    // invalidateCachedCLICommandOutput has set the key to null.
    Map cacheCommandOutputsMap = getCLICommandCache(device);
    Object cacheObj = cacheCommandOutputsMap.get(execCommand);
    if (null != cacheObj)
    {
      String retStr = (String) cacheObj;
      int len = retStr.length();
      if (len > 0)
      {
        _cpLogger.debug("<- getCLICommandOutput.length=" + len);
        return retStr;
      }
    }

    String response = getCLICommandFreshOutput(device, execCommand, mustClose);

    _cpLogger.debug("<- getCLICommandOutput");
    return response;
  }

  // Gets a specified CLI command's output.
  // Upon success, the output is cached.
  public String getCLICommandOutput(CPCommonDevice device, String execCommand)
  throws TransportException
  {

    return getCLICommandOutput(device, execCommand, _mustCloseExecConnection);
  }

  // Gets one or more CLI command outputs.
  // Upon success, each output is cached.
  public String[] getCLICommandOutputs(CPCommonDevice device, String[] execCommands,
                                       boolean mustClose)
      throws TransportException
  {
    // execCommands must hold at least one command; with length 0 the last step indexes -1 and
    // throws ArrayIndexOutOfBoundsException. Example: with three commands, indexes 0 and 1 run
    // with mustClose false and index 2 with the caller's value. A TransportException stops the
    // batch and discards the returned array, though earlier fresh outputs stay cached.
    int size = execCommands.length;
    String[] retStrings = new String[size];

    // keep the connection open for all but the last command
    for (int index = 0; index <= (size - 2); index++)
    {
      retStrings[index] = getCLICommandOutput(device, execCommands[index], false);
    }
    // the last command uses the caller's mustClose
    retStrings[size - 1] = getCLICommandOutput(device, execCommands[size - 1], mustClose);

    return retStrings;
  }

  // Gets one or more CLI command outputs.
  // Upon success, each output is cached.
  public String[] getCLICommandOutputs(CPCommonDevice device, String[] execCommands)
      throws TransportException
  {
    return getCLICommandOutputs(device, execCommands, _mustCloseExecConnection);
  }

  /**
   * Sends configuration commands, either interactively through doIOSInteractive
   * or non-interactively through doConfig.
   */
  public TransportResult sendCLIConfigCommands(CPCommonDevice device, Object[] configCommands, boolean mustClose, boolean isInteractive)
{
	// configCommands[0] is read before the try, so an empty array throws
	// ArrayIndexOutOfBoundsException to the caller instead of becoming a code 1 result.
	_cpLogger.start("CPDeviceHelper.sendCLIConfigCommands");
	_cpLogger.debug("-. sendCLIConfigCommands.configCommands[0]=" + CPSecureEncode.getFilterEncodedStr(configCommands[0].toString()));

	CLITransportFunctions cliTransportFunctions = null;
	TransportConnector transportConnector = null;
	CLITransportContent transportContent = null;
	TransportResult transportResult = null;
	boolean exceptionFound = false;

	try
	{
		// Demo mode here is keyed by device.getHostIPAddress(), unlike the exec paths.
		boolean flag = getDemoModeFlag(device.getHostIPAddress());
		DemoMode demoMode = getDemoModeObject(device.getHostIPAddress());

		if ((flag == true) && (null != demoMode))
		{
			// Demo mode echoes the commands back as the received content and uses no connector.
			// Interactive sends are read as InteractiveCommandValues[], others as String[].
			if (isInteractive)
			{
				transportContent = new CLITransportContent((InteractiveCommandValues[]) configCommands);
			}
			else
			{
				transportContent = new CLITransportContent((String[]) configCommands);
			}
			transportResult = new TransportResult(0, "DemoMode", transportContent,
			    transportContent);
			// Returning here still runs the finally block. Interactive sends pass through
			// checkForInteractiveCommandFailure, which changes only results whose throwable has a
			// ConnectException or EOFException cause, and non-interactive sends close only if
			// mustClose is set.
			return transportResult;
		}

		cliTransportFunctions = getCliTransportFunctions(device);
		// The cached connector is fetched, or a connection made, on both paths; the interactive
		// path uses it only to read getIsSecure.
		transportConnector = getCLITransportConnector(device);
		if (null == transportConnector)
		{
			_cpLogger.error("-X sendCLIConfigCommands.transportConnector=null");
			return null;
		}
		
		if(isInteractive)
		{
			TransportConfList tConfigList = getTransportConfList(device);
			/* 
			 * Interactive commands use a new connector built from the first ssh or
			 * telnet configuration, depending on whether the current connector is secure.
			 */
			if(transportConnector.getIsSecure())
			{
				// An ssh entry must exist in the list; a null here raises NullPointerException,
				// which is caught and returned as code 1.
				TransportConfigs transportConfigs = tConfigList.getFirstConfByProtocol("ssh");
				// This connector is built locally and never stored in the temp cache, so
				// closeCLITransportConnector does not reach it.
				transportConnector = new TransportConnector(transportConfigs.getHost(),
					true, "ssh", transportConfigs.getPort(), 
					transportConfigs.getUsername(), 
					transportConfigs.getPassword(),
					transportConfigs.getEnablePassword());
			}
			else
			{
				TransportConfigs transportConfigs = tConfigList.getFirstConfByProtocol("telnet");
				transportConnector = new TransportConnector(transportConfigs.getHost(),
					false, "telnet", transportConfigs.getPort(), 
					transportConfigs.getUsername(), 
					transportConfigs.getPassword(),
					transportConfigs.getEnablePassword());
			}
					
	
			transportContent = new CLITransportContent((InteractiveCommandValues[]) configCommands);
			transportContent.setModuleInteractive(false); //since we going to use doIOSInteractive, setting it to false.
			transportResult = cliTransportFunctions.doIOSInteractive(transportConnector, transportContent);			
		}		
		else
		{		    
			// doConfig uses the configurable non-interactive device timeout
		    cliTransportFunctions.setSocketTimeout(getNonInteractiveDeviceTimeout());
			transportContent = new CLITransportContent((String[])configCommands);
			transportResult = cliTransportFunctions.doConfig(transportConnector, transportContent);	
		}
		
	}
	catch (Throwable exp)
	{
		_cpLogger.fatal("Exception occured while init", exp);
		exceptionFound = true;
		String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper.sendCLIConfigCommands");
		_cpLogger.error(expStr);

		if (null == transportResult)
		{
			transportResult = new TransportResult(1, exp, transportContent);
		}
	}
	finally
	{
	    if(isInteractive)
	    {
	    	// On the interactive path connection failures are rewritten into the
	    	// VTY-lines-disabled message when applicable, and the cached connector is never
	    	// closed, whatever mustClose says.
	    	transportResult = checkForInteractiveCommandFailure(transportResult,device);
		}
	    
	    if(isInteractive == false)
	    {
            try
            {
                // The socket timeout was changed for doConfig, so set it back.
                if(cliTransportFunctions != null)
                {
                    // The literal 15000 is restored here, independent of any value set through
                    // setNonInteractiveDeviceTimeout.
                    cliTransportFunctions.setSocketTimeout(15000);
                }
            }    	    
	    	catch (TransportException te)
	    	{
	    	    // A failed reset is only logged; it changes neither the returned result nor
	    	    // exceptionFound.
	    	    _cpLogger.error("Error while resetting timeout", te);
	    	}

		    if (exceptionFound || mustClose)
		    {
		    	closeCLITransportConnector(device);
		    }
	    }    	    
	}

	if (exceptionFound)
	{
		_cpLogger.abort("CPDeviceHelper.sendCLIConfigCommands");
	}
	else
	{
		_cpLogger.stop("CPDeviceHelper.sendCLIConfigCommands");
	}

	return transportResult;
}

/*
 * Sends exec or config commands using the same session.
 * The connection is closed only when an exception occurs.
 */
public TransportResult sendCLIExecORConfigCommands(CPCommonDevice device, Object[] configCommands, boolean isExec)
  {
    // Unlike sendCLIConfigCommands there is no demo-mode branch, so a host in demo mode still
    // needs a real connector here; an empty array fails on the log line below before the try.
    _cpLogger.start("CPDeviceHelper.sendCLIExecORConfigCommands");
    _cpLogger.debug("-> sendCLIExecORConfigCommands.configCommands[0]=" + CPSecureEncode.getFilterEncodedStr(configCommands[0].toString()));

    CLITransportFunctions cliTransportFunctions = null;
    TransportConnector transportConnector = null;
    CLITransportContent transportContent = null;
    TransportResult transportResult = null;
    boolean exceptionFound = false;

    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);
      transportConnector = getCLITransportConnector(device);

      if (null == transportConnector)
      {
        _cpLogger.error("-X sendCLIExecORConfigCommands.transportConnector=null");
        return null;
      }

      // The commands must be Strings: another array type throws ClassCastException, which is
      // caught, returned as code 1, and closes the connector.
      transportContent = new CLITransportContent((String[]) configCommands);
      transportResult = cliTransportFunctions.doExecAndConfigUsingSameSession(transportConnector, transportContent, isExec);
    }
    catch (Throwable exp)
    {
      exceptionFound = true;
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper.sendCLIExecORConfigCommands");
      _cpLogger.error(expStr);

      if (null == transportResult)
      {
        transportResult = new TransportResult(1, exp, transportContent);
      }
    }
    finally
    {
      if (exceptionFound)
      {
        closeCLITransportConnector(device);
      }
    }

    if (exceptionFound)
    {
      _cpLogger.abort("CPDeviceHelper.sendCLIExecORConfigCommands");
    }
    else
    {
      _cpLogger.stop("CPDeviceHelper.sendCLIExecORConfigCommands");
    }

    return transportResult;
  }
	  
  public TransportResult sendCLIInteractiveConfigCommands(CPCommonDevice device, InteractiveCommandValues[] configCommands, boolean mustClose)
  {
	  return sendCLIConfigCommands(device, configCommands, mustClose, true);
  }
  
  /**
   * Sends interactive configuration commands using the default interactive close setting.
   */
  public TransportResult sendCLIInteractiveConfigCommands(CPCommonDevice device, InteractiveCommandValues[] configCommands)
  {
	  return sendCLIConfigCommands(device, configCommands, _mustCloseInteractiveConnection, true);
  }
  
  
  // Sends one or more CLI configuration commands.
  public TransportResult sendCLIConfigCommands(CPCommonDevice device, String[] configCommands,
                                               boolean mustClose)
  {
    // String commands always take the non-interactive doConfig path.
    return sendCLIConfigCommands(device, configCommands, mustClose, false);	  
  }

  // Sends one or more CLI configuration commands.
  public TransportResult sendCLIConfigCommands(CPCommonDevice device, String[] configCommands)
  {
    // Uses the config default, which leaves the cached connector open.
    return sendCLIConfigCommands(device, configCommands, _mustCloseConfigConnection);
  }

  /**
   * Sends a FileTransferCommand through doFTP on the cached connector. The finally block passes
   * every result through checkForInteractiveCommandFailure, including a null one from a missing
   * connector, which comes back null. It closes the connector on failure or when mustClose is set.
   */
  public TransportResult sendFTPCLICommands(CPCommonDevice device, FileTransferCommand fileTransferCommands,     
                                            boolean mustClose)
  {
    _cpLogger.start("CPDeviceHelper.sendFTPCLICommands");

    CLITransportFunctions cliTransportFunctions = null;
    TransportConnector transportConnector = null;
    CLITransportContent transportContent = null;
    TransportResult transportResult = null;
    boolean exceptionFound = false;

    try
    {
      cliTransportFunctions = getCliTransportFunctions(device);
      transportConnector = getCLITransportConnector(device);

      if (null == transportConnector)
      {
        _cpLogger.error("-X sendFTPCLICommands.transportConnector=null");
        return null;
      }

      transportContent = new CLITransportContent(fileTransferCommands);

      transportResult = cliTransportFunctions.doFTP(transportConnector,transportContent);
    }
    catch (Throwable exp)
    {
      exceptionFound = true;
      String expStr = ExceptionUtil.exGetStackTrace(exp, "CPDeviceHelper.sendFTPCLICommands");
      _cpLogger.error(expStr);

      if (null == transportResult)
      {
        transportResult = new TransportResult(1, exp, transportContent);
      }
    }
    finally
    {
       transportResult = checkForInteractiveCommandFailure(transportResult,device);
       if (exceptionFound || mustClose)
       {
          closeCLITransportConnector(device);
       }
    }

    if (exceptionFound)
    {
      _cpLogger.abort("CPDeviceHelper.sendFTPCLICommands");
    }
    else
    {
      _cpLogger.stop("CPDeviceHelper.sendFTPCLICommands");
    }

    return transportResult;
  }

  public void setBatchingExecMode(CPCommonDevice device, boolean batchingExecMode)
  {
    // Applies the flag both to the stored configuration list and, when one is cached, to the live
    // connector.
    TransportConfList transportConfList = getTransportConfList(device);
    if (null != device)
    {
      transportConfList.setBatchingExecMode(batchingExecMode);
    }

    TransportConnector cachedConnector = getCachedCLITransportConnector(device);
    if (null != cachedConnector)
    {
      cachedConnector.setBatchingExecMode(batchingExecMode);
    }
  }

  public void setBatchingConfigMode(CPCommonDevice device, boolean batchingConfigMode)
  {
    // Same pattern as setBatchingExecMode, for the config batching flag.
    TransportConfList transportConfList = getTransportConfList(device);
    if (null != device)
    {
      transportConfList.setBatchingConfigMode(batchingConfigMode);
    }

    TransportConnector cachedConnector = getCachedCLITransportConnector(device);
    if (null != cachedConnector)
    {
      cachedConnector.setBatchingConfigMode(batchingConfigMode);
    }
  }

  public static final String _EXEC_SHOW_VERSION = "show version";
  public static final String _EXEC_SHOW_DIAG = "show diag";
  public static final String _EXEC_SHOW_PARSER_VIEW = "show parser view";
  public static final String _EXEC_SHOW_RUN = "show run";
  public static final String _EXEC_SHOW_RUN_VIEW_FULL = "show running-config view full";

  /**
   * Returns the full-view show-run command only when a CLI view is active and supported; any
   * exception falls back to plain show run. Each call sends show parser view to the device through
   * isRunningCLIView.
   */
  public static String getShowRunCmd(CPCommonDevice device)
  {
    try {
      if (!isRunningCLIView(device))
      {
        return _EXEC_SHOW_RUN;
      }
      else
        return _EXEC_SHOW_RUN_VIEW_FULL;
    } catch (Exception e) {
      _cpLogger.error(e);
    }
    return _EXEC_SHOW_RUN;
  }

  public static boolean isCLIViewSupported(CPCommonDevice device)
  {
    try {
      // Returns false only when the getIOSVersion string contains the "12.3(8)YA" marker and the
      // lower-cased device type starts with "c8"; for example, type "C8xx" becomes "c8xx" and
      // matches. A device that is not a CPCommonIOSDevice, or a null version, raises an exception
      // that is logged, and the method then returns true.
      String iosversion = ((CPCommonIOSDevice)device).getIOSVersion();
      String model = device.getDeviceType();

      if ( (iosversion.indexOf("12.3(8)YA") != -1) && (model != null) && (model.toLowerCase().indexOf("c8") == 0) )
        return false;
      else
        return true;
    }
    catch (Exception e) {
      _cpLogger.error(e);
    }
    return true;
  }

  public static boolean isRunningCLIView(CPCommonDevice device)
  {
    // A non-empty view name from the device is required first, and the support check runs only
    // after it, so every device still receives the show parser view command.
    String cliview = getCurrentUserCLIView(device);
    return ( (null != cliview) && (cliview.length() > 0) && isCLIViewSupported(device) );
  }

  public static String getCurrentUserCLIView(CPCommonDevice device)
  {
    String strViewName = "";
    try
    {
      // Always asks the device afresh, bypassing the output cache. The name is the text between
      // "Current view is '" and the next single quote: "Current view is 'admin'" gives firstIndex
      // 0, start 17 and returns "admin". A missing marker, a missing closing quote or any
      // exception, including a null response, gives the empty string.
      String cliViewResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(device, _EXEC_SHOW_PARSER_VIEW);
      String strSearchString = "Current view is '";
      int firstIndex = cliViewResponse.indexOf(strSearchString);
      if (firstIndex == -1)
      {
        return strViewName;
      }
      else
      {
        int secIndex = cliViewResponse.indexOf("'", firstIndex + strSearchString.length());
        if (secIndex == -1)
        {
          return strViewName;
        }
        else
        {
          strViewName = cliViewResponse.substring(firstIndex + strSearchString.length(),secIndex);
        }
      }
    }
    catch (Exception e)
    {
      _cpLogger.error(e);
    }

    return strViewName;
  }
  
  /**
   * Returns true if VTY lines of the device had disabled.
   * @return true - if the cached VTY line transport type is set and not COMPLETE. Otherwise returns false.
   */
  public static boolean isVtyLineDisabled(CPNetworkEntity device)
  {
      boolean isVtyLineDisabled = false;
      // The cast requires the temp-cache value to be a Vty_Line_Transport_Types; a missing entry
      // means not disabled.
      Vty_Line_Transport_Types transportType = (Vty_Line_Transport_Types)device.getTempCache(LINE_VTY_CONFIG);
      
      if(transportType != null)
      {
          if(!transportType.equals(Vty_Line_Transport_Types.COMPLETE))
          {
              isVtyLineDisabled = true;
          }
      }
      
      return isVtyLineDisabled;
  }
  
  public static final String TRANSPORT_LAYER_ERROR_MSGS = "Transport_ErrorMessages";

  public static final String VTY_LINES_DISABLED_FAILURE_MSG = "vtylinesdisabled";

  /**
   * Returns the localized error message for the given message name and dynamic values of the module.
   * <P>
   * 
   * @param errorModule
   *            The module for which the error message has to fetched.
   * @param errorName
   *            Name of the error message.
   * @param dynamicValues
   *            Dynamic values to be set in the localized message.
   * @return The localized failure message.
   */
  public static String getLocalizedErrorMessage(String errorModule, String errorName, Object[] dynamicValues)
  {
      String retStr = null;
      
      try
      {
         // The lookup result is returned as is; only an exception leads to the fixed fallback
         // text.
         retStr = CPLocaleHelper.getL10NMessage(errorModule, errorName, dynamicValues);
      }      
      catch (Exception exp)
      {
          //ignore. A fixed fallback message is returned.
          return "locale problem";
      }
            
      return retStr;
  }
  
  /**
   * Checks the throwable of a transport result for a connection failure. If its cause is a
   * ConnectException or EOFException and the VTY lines of the device are disabled, the
   * throwable is replaced by a TransportException carrying the localized VTY-lines-disabled message.
   * 
   * @param transportResult source transport result of which exceptions is checked for the failure.
   * @param device Inst of CPCommonDevice where it looking for LINE_VTY_CONFIG property
   *      
   * @return transportResult which has the ExceptionResult with updated exception.
   */
  public static TransportResult checkForInteractiveCommandFailure(TransportResult transportResult, CPCommonDevice device)
  {
      if(transportResult != null)
      {
          // Only the throwable's cause is tested, not the throwable itself; a result without a
          // throwable is returned unchanged.
          if(transportResult.getThrowable() != null && 
                  (transportResult.getThrowable().getCause() instanceof ConnectException 
                          || transportResult.getThrowable().getCause() instanceof EOFException))
          {
              if(isVtyLineDisabled(device))
              {
                  String failureMessage = getLocalizedErrorMessage(TRANSPORT_LAYER_ERROR_MSGS, VTY_LINES_DISABLED_FAILURE_MSG, null);
                  // The original throwable becomes the cause of the new TransportException, so its
                  // stack trace is kept, and the same result object is changed and returned.
                  Throwable transportExp = new TransportException(failureMessage,transportResult.getThrowable());
                  transportResult.setThrowable(transportExp);
              }
          }
      }
      
      return transportResult;
  }
  
  
  public static void setNonInteractiveDeviceTimeout(int timeout){
	  // The value is passed unchanged to setSocketTimeout on each later non-interactive config
	  // send.
	  NON_INTERACTIVE_DEVICE_TIMEOUT = timeout;
  }
  
  public static int getNonInteractiveDeviceTimeout()
  {
      return NON_INTERACTIVE_DEVICE_TIMEOUT;
  }
  
  public static final String _ATTR_IMAGE_TYPE = _ATTRIBUTE_PREFIX + "_IMAGE_TYPE";  
  /**
   * Evaluates to "_cpcid._ATTR_pfrfeature".
   */
  public static final String _ATTR_SUPPORTS_PFR = _ATTRIBUTE_PREFIX + "_pfrfeature";

}
