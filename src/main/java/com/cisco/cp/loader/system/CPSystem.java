/*
 * Drives the engine's lifecycle by calling manager singletons in a fixed order. load() brings up
 * the resource, JMS, transport, conversion, framework, database, device, NEDM and FDM managers,
 * and unload() tears them down in the reverse order. start() starts the resource and framework
 * managers and one watcher thread; stop() halts the watcher, logs the performance reports and
 * stops the framework manager. The loaded flag turns a repeated load() or unload() into a no-op.
 * Each phase pushes a status string to the resource manager, and any failure is wrapped in
 * CPSystemException after engine failure is notified.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.logger.CPConsoleLogger;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

public class CPSystem
{
  private static final CPPLogger _cpLogger = new CPPLogger(CPSystem.class.getName());

  private boolean loaded = false;
  
  /**
   * Status strings sent to CPResourceManager.notifyEngineStatus: the loading ones from load(), the
   * starting ones from start().
   */
  public static final String _ENGINE_LOADING = "Engine loading...";
  public static final String _ENGINE_LOADING_ISSUES_FOUND = "Engine loading issues found.";  
  public static final String _ENGINE_LOADED = "Engine loaded.";
  public static final String _ENGINE_STARTING = "Engine starting...";
  public static final String _ENGINE_STARTING_ISSUES_FOUND = "Engine starting issues found.";  
  public static final String _ENGINE_STARTED = "Engine started.";
  
  /**
   * Set through setOKToNotifyEarlier; read only in load(), right after the JMS manager loads.
   */
  private boolean _okToNotifyEarlier = false;

  /**
   * Holds the single watcher started by start(); the null check there keeps repeated start() calls
   * from starting it again.
   */
  private CPSystemWatcherThread systemWatcherThread = null;
  
  public CPSystem()
  {    
    // Audit marker for launch start; poststart() writes the matching launch-end marker.
    CPSPerformanceMonitor.getInstance().paudit("_CP_PM_ENGINE_LOADER_LAUNCH_START." + CPSystem.class.getSimpleName());

    // Building the singleton already runs setSystemMonitor, which is guarded by a null check, so
    // the next call only registers watches if they are missing.
    CPSystemPerformance.getInstance(); // Activate CPSystemPerformance
    CPSystemPerformance.setSystemMonitor();    
  }

  /**
   * When set, engine readiness is notified as soon as the JMS manager has loaded.
   */
  public void setOKToNotifyEarlier(boolean okToNotifyEarlier)
  {
    _okToNotifyEarlier = okToNotifyEarlier;
  }

  /**
   * Passes the caller's decision whether plugins may be loaded on to each plugin-capable manager.
   */
  public void setOKToLoadPlugins(boolean okToLoadPlugins)
  {
    CPTransportManager.getInstance().setOKToLoadPlugins(okToLoadPlugins);  
    CPConversionManager.getInstance().setOKToLoadPlugins(okToLoadPlugins);
    CPSFrwkManager.getInstance().setOKToLoadPlugins(okToLoadPlugins);
    CPSNEDMManager.getInstance().setOKToLoadPlugins(okToLoadPlugins);   
    CPSFDMManager.getInstance().setOKToLoadPlugins(okToLoadPlugins);
  }

  public void load() throws CPSystemException
  {
	// Starts the CPSystem.Launching timer on every call, including calls that return early because
	// the system is already loaded; poststart() stops it.
	CPSystemPerformance.getInstance(); // Activate singleton if is not already so
  	CPSystemPerformance.markLaunchingStart();
	  
    _cpLogger.start("CPSystem.load");

    // Runs before the loaded check, so console output redirection is set up on every call.
    CPConsoleLogger.getInstance().logConsoleOutErr();

    // A repeated call still pairs its start with a stop on the CPSystem.load timer.
    if (loaded)
    {
      _cpLogger.stop("CPSystem.load");
      return;
    }

    boolean retCode = true;
    try 
    {
      CPResourceManager.getInstance().load();
      CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_LOADING);
      // The JMS result only gates the early readiness notice; the remaining managers load whatever
      // it returns.
      retCode = CPSJMSManager.getInstance().load();
      if (_okToNotifyEarlier && retCode) CPResourceManager.getInstance().notifyEngineReady();

      CPTransportManager.getInstance().load();
      CPConversionManager.getInstance().load();
      CPSFrwkManager.getInstance().load();
      CPSDBManager.getInstance().load();
      CPDeviceManager.getInstance().load();
      CPSNEDMManager.getInstance().load();
      CPSFDMManager.getInstance().load();
    } 
    catch (Exception exp)
    {
      CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_LOADING_ISSUES_FOUND);
      CPResourceManager.getInstance().notifyEngineFailure();

      _cpLogger.abort("CPSystem.load");
      throw new CPSystemException(exp);
    }
    
    // Set only after every manager has loaded without throwing.
    loaded = true;
    CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_LOADED);

    _cpLogger.stop("CPSystem.load");
  }

  public void concludePerformance()
  { 
	CPSystemPerformance.getInstance();
	CPSystemPerformance.concludePerformance();
	CPDiscoveryPerformance.getInstance().concludePerformance();
  }

  public void unload() throws CPSystemException
  {
    _cpLogger.start("CPSystem.unload");

    if (!loaded) 
    {
      _cpLogger.stop("CPSystem.unload");
      return;
    }

    try
    {
      // Reverse of the load order, so each manager is unloaded before the managers loaded ahead of
      // it; the resource manager goes last.
      CPSFDMManager.getInstance().unload();
      CPSNEDMManager.getInstance().unload();
      CPDeviceManager.getInstance().unload();
      CPSDBManager.getInstance().unload();    
      CPSFrwkManager.getInstance().unload();
      CPConversionManager.getInstance().unload();
      CPTransportManager.getInstance().unload();
      CPSJMSManager.getInstance().unload();
      CPResourceManager.getInstance().unload();
    } 
    catch (Exception exp)
    {
      _cpLogger.abort("CPSystem.unload");
      throw new CPSystemException(exp);
    }

    // Reached only if every unload succeeds; after an exception loaded stays true, so unload() can
    // be called again.
    loaded = false;
    _cpLogger.stop("CPSystem.unload");
  }

  /**
   * Does not check loaded; the resource manager starts before the framework manager, and the
   * watcher starts last.
   */
  public void start() throws CPSystemException
  {
    _cpLogger.start("CPSystem.start");

    CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_STARTING);
    try
    {
      CPResourceManager.getInstance().start();
      
      CPSFrwkManager.getInstance().start();

      if (null == systemWatcherThread) {
        systemWatcherThread = CPSystemWatcherThread.getInstance();
        systemWatcherThread.start();
      }
    }
    catch (Exception exp)
    {
      CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_STARTING_ISSUES_FOUND);
      CPResourceManager.getInstance().notifyEngineFailure();               
      _cpLogger.abort("CPSystem.start");
      throw new CPSystemException(exp);
    }
    
    CPResourceManager.getInstance().notifyEngineStatus(_ENGINE_STARTED);
    _cpLogger.stop("CPSystem.start");
  }

  /**
   * Static, so it can run without an instance; it ends the launching timer begun in load(), and
   * markLaunchingDone then logs the reports.
   */
  public static void poststart() 
  {
    _cpLogger.start("CPSystem.poststart");
    
    CPResourceManager.getInstance().poststart();
    
    _cpLogger.stop("CPSystem.poststart");
    CPSPerformanceMonitor.getInstance().paudit("_CP_PM_ENGINE_LOADER_LAUNCH_END.CPSystem.poststart");
    CPSystemPerformance.getInstance();
  	CPSystemPerformance.markLaunchingDone();
  }
  
  /**
   * Leaves systemWatcherThread set after stopping it, so a later start() on this instance won't
   * create a new watcher; the reports are logged before the framework manager stops.
   */
  public void stop() throws CPSystemException
  {
    _cpLogger.start("CPSystem.stop");
    try
    {
      if (null != systemWatcherThread)
        systemWatcherThread.stop();
      this.concludePerformance(); 
      CPSFrwkManager.getInstance().stop();
    }
    catch (Exception exp)
    {
      _cpLogger.abort("CPSystem.stop");
      throw new CPSystemException(exp);
    }
    _cpLogger.stop("CPSystem.stop");
  }
}
