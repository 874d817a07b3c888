package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEList;
import com.cisco.cp.logger.CPPLogger;

import java.util.Iterator;
import java.util.List;

/**
 * The CPSystemWatcherThread is responsible for -
 * 1. Watching device and module connections.
 * 2. Cleaning up dangling connections, if any exists.
 */
public class CPSystemWatcherThread extends Thread
{
  /**
   * The logger for this class.
   */
  private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSystemWatcherThread");

  /**
   * The name of this thread.
   */
  private static final String _threadName = "CPSystemWatcherThread";

  /**
   * The CP Community helper.
   */
  private static CPCommunityHelper cpCommunityHelper = CPCommunityHelper.getInstance();

  /**
   * The CP Device Manager.
   */
  private static CPDeviceManager cpDeviceManager = CPDeviceManager.getInstance();

  /**
   * The CP Device helper.
   */
  private static CPDeviceHelper cpDeviceHelper = CPDeviceHelper.getInstance();

  /**
   * The flag that indicates if its ok to run this thread.
   */
  private static volatile boolean _okToRun = true;

  /**
   * The flag that indicates if the watching job should be paused.
   */
  private static volatile boolean _isPaused = false;

  /**
   * The default interval at which this thread will run.
   */
  private static long _DEFAULT_WATCH_INTERVAL = 60000;

  /**
   * The max idle time allowed by a module transport connection.
   * Defaulted to 3 minutes.
   */
  private static long _MAX_IDLE_TIME_ALLOWED = 180000;

  /**
   * The interval at which this thread will watch for dangling connections.
   */
  private long _watchInterval;

  /**
   * The max idle time allowed by a transport connection.
   */
  private long _maxIdleTimeAllowed;

  /**
   * The instance of this class.
   */
  private static CPSystemWatcherThread thread = null;

  /**
   * Constructor.
   */
  private CPSystemWatcherThread()
  {
    //By default, the thread runs at 1 minute intervals. Any dangling connections
    //established with the devices get cleaned up in this interval.

    this._watchInterval = _DEFAULT_WATCH_INTERVAL;
    this._maxIdleTimeAllowed = _MAX_IDLE_TIME_ALLOWED;
  }

  /**
   * The static method to retrieve the CPSystemWatcherThread instance.
   *
   * @return CPSystemWatcherThread
   */
  public static CPSystemWatcherThread getInstance()
  {
    if (thread == null)
    {
      thread = new CPSystemWatcherThread();
    }
    return thread;
  }

  /**
   * Abort this thread permanently.
   */
  public void abort()
  {
    _okToRun = false;
  }

  /**
   * Resume watcher thread.
   */
  public void resumeWatcherThread()
  {
    _isPaused = false;
  }

  /**
   * Pause watcher thread.
   */
  public void pauseWatcherThread()
  {
    _isPaused = true;
  }

  /**
   * Check to see if dangling connections are present in modules or not.
   *
   * @param ipAddress The IP address of the device.
   * @param cpCommonModule The handle to the module object.
   * @return boolean The status of cleanup attempt (true - exists/cleaned up, false - non-existent).
   */
  public synchronized boolean checkDanglingModuleConnection(String ipAddress, CPCommonModule cpCommonModule)
  {
    if (null == cpCommonModule)
    {
      return false;
    }
    boolean danglingFound = false;
    try
    {
      // The returned instance is discarded. The call is kept ahead of the static lookup, as it is
      // again before the invalidate call below.
      CPModuleHelper.getInstance(cpCommonModule);
      TransportConnector transportConnector = CPModuleHelper.getCachedCLITransportConnector(cpCommonModule);
      if (null == transportConnector)
      {
        return false;
      }
      long idleTime = transportConnector.getIdleTime();
      //Invalidate module connections that are held for an interval that is more
      //than the prescribed interval. The default value is 3 minutes.
      if (idleTime > this._maxIdleTimeAllowed)
      {
        danglingFound = true;
        _cpLogger.debug("-. checkDanglingModuleConnection."+ipAddress+".module.connect.idleTime="+idleTime);
        CPModuleHelper.getInstance(cpCommonModule);
        // Every CLI connector of this module is invalidated, not only the one checked, yet the
        // module counts as one.
        CPModuleHelper.invalidateAllCLITransportConnectors(cpCommonModule);
      }
      return danglingFound;
    }
    catch (Exception exp)
    {
      _cpLogger.debug("-X CPSystemWatcherThread.checkDanglingModuleConnection.exp="+ExceptionUtil.exGetStackTrace(exp));
      // A failure counts as "nothing dangling", so one bad module does not stop the loop over the
      // rest of the device's modules.
      return false;
    }
  }

  /**
   * Check to see if all dangling module connections exist and close them.
   *
   * @param device The CPCommonDevice instance.
   * @return int Number of dangling connections that are cleared.
   */
  public int checkAllDanglingModuleConnections(CPCommonDevice device)
  {
    if (null == device)
    {
      return 0;
    }

    int danglingCount = 0;

    try
    {
      String ipAddress = device.getHostIPAddress();
      List moduleList = CPModuleHelper.getAllModules(device);
      if (null == moduleList)
      {
        return 0;
      }
      int size = moduleList.size();
      if (size <= 0)
      {
        return 0;
      }
      Iterator moduleIndx = moduleList.iterator();
      while (moduleIndx.hasNext())
      {
        CPCommonModule cpCommonModule = (CPCommonModule)moduleIndx.next();
        if (checkDanglingModuleConnection(ipAddress, cpCommonModule))
        {
          danglingCount++;
        }
      }
      return danglingCount;
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X CPSystemWatcherThread.checkAllDanglingModuleConnections.exp="+ExceptionUtil.exGetStackTrace(exp));
      return 0;
    }
  }

  /**
   * Close a dangling connection with a device.
   *
   * @param device The common device instance.
   * @return int
   */
  public synchronized int checkDanglingDeviceConnection(CPCommonDevice device)
  {
    // Both per-connection checks synchronize on the single instance, so concurrent callers take
    // turns on each connector check.
    if (null == device)
    {
      return 0;
    }

    String ipAddress = device.getHostIPAddress();
    int danglingCount = 0;
    try
    {
      TransportConnector transportConnector = cpDeviceHelper.getCachedCLITransportConnector(device);
      if (null == transportConnector)
      {
        return 0;
      }
      long idleTime = transportConnector.getIdleTime();
      if (idleTime > this._maxIdleTimeAllowed)
      {
        danglingCount++;
        _cpLogger.debug("-. checkDanglingDeviceConnections."+ipAddress+".device.connect.idleTime="+idleTime);
        cpDeviceHelper.closeCLITransportConnector(device);
      }
      return danglingCount;
    }
    catch (Exception exp)
    {
      _cpLogger.error("-X CPSystemWatcherThread.checkDanglingDeviceConnection.exp="+ExceptionUtil.exGetStackTrace(exp));
      return 0;
    }
  }

  /**
   * Check and clear all dangling connections held by a device (either agent initiated
   * or user initiated).
   *
   * @param device The device instance.
   * @return int
   */
  public int checkAllDanglingConnections(CPCommonDevice device)
  {
    // The device must not be null; the sweep over all devices filters nulls before calling here.
    String ipAddress = device.getHostIPAddress();
    //Ignore devices which have no IP address.
    if (null == ipAddress)
    {
      return 0;
    }
    //Is the device undergoing discovery.
    CPCommunityMember member = cpCommunityHelper.getActiveMemberByIPAddress(ipAddress);
    if (null != member)
    {
      // A device whose community member is discovering is skipped entirely and none of its
      // connections are touched.
      if (cpCommunityHelper.discovering(member))
      {
        return 0;
      }
    }

    // Modules are checked before the device's own connector. The total is the number of modules
    // cleared plus at most 1 for the device, e.g. two idle modules and an idle device give 3.
    int danglingCount = checkAllDanglingModuleConnections(device);
    danglingCount += checkDanglingDeviceConnection(device);
    if (danglingCount > 0)
    {
      _cpLogger.debug("-. checkAllDanglingConnections.ip"+device.getHostIPAddress()+".danglingCount="+danglingCount);

      // Conclude the discovery performance monitoring jobs
      // from the CPDiscoveryPerformance singleton for this device.
      CPDiscoveryPerformance.getInstance().concludePerformance(ipAddress);
    }
    return danglingCount;
  }

  /**
   * Check to see if dangling connections are present in network elements and
   * modules attached to them or not.
   *
   * @return int Total number of dangling or stale connections cleared.
   */
  public int checkAllDanglingConnections()
  {
    _cpLogger.start("CPSystemWatcherThread.checkAllDanglingConnections");
    CPNEList deviceList = cpDeviceManager.getAllNEs();
    if (null == deviceList)
    {
      _cpLogger.abort("CPSystemWatcherThread.checkAllDanglingConnections");
      return 0;
    }
    int size = deviceList.size();
    if (size <= 0)
    {
      _cpLogger.abort("CPSystemWatcherThread.checkAllDanglingConnections");
      return 0;
    }
    _cpLogger.debug("-. CPSystemWatcherThread.checkDanglingDeviceConnections.size="+size);
    int danglingCount = 0;
    for (int index = 0; index < size; index++)
    {
      CPCommonDevice device = (CPCommonDevice)deviceList.get(index);
      if (null != device)
      {
        danglingCount += checkAllDanglingConnections(device);
      }
    }
    _cpLogger.debug("-. CPSystemWatcherThread.checkAllDanglingConnections.danglingCount="+danglingCount);
    _cpLogger.stop("CPSystemWatcherThread.checkAllDanglingConnections");
    return danglingCount;
  }

  /**
   * Invalidate all devices held connections.
   *
   * @return int
   */
  public int invalidateAllDeviceConnections()
  {
    CPNEList deviceList = cpDeviceManager.getAllNEs();
    if (null == deviceList)
    {
      // With no devices the method returns before concluding any performance jobs.
      return 0;
    }

    int size = deviceList.size();
    if (size <= 0)
    {
      return 0;
    }
    _cpLogger.debug("-. CPSystemWatcherThread.invalidateAllDeviceConnections.size="+size);
    int invalidateCount = 0;
    for (int index = 0; index < size; index++)
    {
      CPCommonDevice device = (CPCommonDevice)deviceList.get(index);
      if (null != device)
      {

        // Invalidate connections held by this device.
        cpDeviceHelper.invalidateAllCLITransportConnectors(device);
        // Every non-null device is counted whether or not it held a connector. Idle time and
        // discovery state are not consulted here.
        invalidateCount++;
      }

    }
    _cpLogger.debug("-. invalidateAllDeviceConnections.invalidateCount="+invalidateCount);
    // Conclude the discovery performance monitoring jobs
    // from the CPDiscoveryPerformance singleton.
    CPDiscoveryPerformance.getInstance().concludePerformance();

    return invalidateCount;
  }

  /**
   * The run method of the thread.
   */
  @Override
  public void run()
  {
    // The name is set inside run, so it applies only once the thread has started.
    Thread.currentThread().setName(_threadName);
    _cpLogger.start("CPSystemWatcherThread.run");
    boolean exceptionFound = false;
    // The flag is read once per pass. After abort() the thread may still finish its current sleep
    // and one more sweep before it exits.
    while (_okToRun)
    {
      try
      {
        // Sleep comes before the first check, so the first sweep runs one full interval (60000 ms
        // by default) after start. An InterruptedException here goes to the catch below, which
        // stops the thread for good.
        Thread.sleep(this._watchInterval);
        // While paused the thread keeps waking every interval and only skips the sweep. After
        // resumeWatcherThread the next wake-up sweeps again.
        if (!_isPaused)
        {
          checkAllDanglingConnections();
        }
      }
      catch (Exception exp)
      {
        _cpLogger.error("-X CPSystemWatcherThread.run.exp="+ExceptionUtil.exGetStackTrace(exp));
        exceptionFound = true;
        break;
      }
    }
    // An exception ends the loop and is logged as an abort. Leaving through abort() is logged as a
    // normal stop.
    if (exceptionFound)
    {
      _cpLogger.abort("CPSystemWatcherThread.run");
    }
    else
    {
      _cpLogger.stop("CPSystemWatcherThread.run");
    }
  }
}
