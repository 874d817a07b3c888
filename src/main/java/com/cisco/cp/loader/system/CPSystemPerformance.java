/*
 * Collects start-up timings. setSystemMonitor registers the System Start-up Performance monitor
 * once, with one watch for each timer name, and these names match the strings CPSystem passes to
 * its logger start and stop calls. markLaunchingStart and markLaunchingDone bracket the
 * CPSystem.Launching timer, and Done logs the combined system and database reports. The singleton
 * only makes sure the monitor exists; every other member is static.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPPMonitor;
import com.cisco.cp.logger.CPSPerformanceMonitor;

public class CPSystemPerformance
{
  private static final CPPLogger _cpLogger = new CPPLogger(CPSystemPerformance.class.getName());
  private static CPSystemPerformance _SINGLETON = null;
  /**
   * Created once, on the first setSystemMonitor call, and never replaced.
   */
  private static CPPMonitor _systemStartUpMonitor = null;

  private static final String _CPSYSTEM_LAUNCHING = "CPSystem.Launching";
  private static final String _SEPARATOR_START_LINE = "\n***************** CP System Performance *****************\n";
  private static final String _SEPARATOR_END_LINE =   "\n----------------- CP System Performance -----------------\n";

  public static void setSystemMonitor()
  {
    // The CPSystem constructor, this class's constructor and markLaunchingStart all call this
    // method, so the guard registers the watches only once.
    if (null == _systemStartUpMonitor)
    {
      _systemStartUpMonitor = CPSPerformanceMonitor.getInstance().getMonitor("System Start-up Performance");
      _systemStartUpMonitor.addWatch(_CPSYSTEM_LAUNCHING);
      _systemStartUpMonitor.addWatch("CPSystem.load");
      _systemStartUpMonitor.addWatch("CPResourceManager.load");
      _systemStartUpMonitor.addWatch("CPTransportManager.load");
      _systemStartUpMonitor.addWatch("CPConversionManager.load");
      _systemStartUpMonitor.addWatch("CPSFrwkManager.load");
      _systemStartUpMonitor.addWatch("CPSDBManager.load");
      _systemStartUpMonitor.addWatch("CPDeviceManager.load");
      _systemStartUpMonitor.addWatch("CPSNEDMManager.load");
      _systemStartUpMonitor.addWatch("CPSFDMManager.load");
      _systemStartUpMonitor.addWatch("CPSystem.start");
      _systemStartUpMonitor.addWatch("CPSFrwkManager.start");
      _systemStartUpMonitor.addWatch("CPResourceManager.start");
      _systemStartUpMonitor.addWatch("CPResourceManager.notifyEngineStatus");
      _systemStartUpMonitor.addWatch("CPSystem.poststart");
      _systemStartUpMonitor.addWatch("CPEngineDBService.restoreAllCommunities");
      _systemStartUpMonitor.addWatch("CPEngineDBService.getAllCommunityMembersViaSAL");
      _systemStartUpMonitor.addWatch("CPEngineDBService.restoreAllDevices");
      _systemStartUpMonitor.addWatch("CPEngineDBService.removeAllDevices");
      _systemStartUpMonitor.addWatch("CPSDBManager.enable");
      _systemStartUpMonitor.addWatch("CPSDBManager.waitForReady");      
      _systemStartUpMonitor.addWatch("CPSystemWatcherThread.checkAllDanglingConnections");
    }
  }

  private CPSystemPerformance() 
  {
    setSystemMonitor();
  }

  /**
   * Lazily builds the instance, whose constructor registers the monitor; callers such as
   * CPSystem.load call it just for that effect.
   */
  public static CPSystemPerformance getInstance() 
  {
    if (null == _SINGLETON) _SINGLETON = new CPSystemPerformance();
    return _SINGLETON;
  }

  /**
   * Places the start-up report and the Database Performance report between two separator lines;
   * this class does not register the database monitor.
   */
  private static String getReports()
  {
    String systemPerformance = CPSPerformanceMonitor.getInstance().getReport("System Start-up Performance");
    String databasePerformance = CPSPerformanceMonitor.getInstance().getReport("Database Performance");

    return _SEPARATOR_START_LINE + systemPerformance + databasePerformance + _SEPARATOR_END_LINE;
  }

  public static void concludePerformance()
  {
    _cpLogger.audit(getReports());
  }
  
  public static void markLaunchingStart()
  {
    // Registers the watches first, so the launching timer has a watch even if getInstance was
    // never called.
    setSystemMonitor();
    _cpLogger.start(_CPSYSTEM_LAUNCHING);
  }
  
  /**
   * Stops the launching timer and at once logs both reports at audit level.
   */
  public static void markLaunchingDone()
  {
    _cpLogger.stop(_CPSYSTEM_LAUNCHING);
    concludePerformance();
  }
}
