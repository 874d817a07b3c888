/*
 * Runs the engine standalone: runSystem() loads and starts the system and runs the transport and
 * NEDM unit tests, then run() opens an SWT window and pumps events until it is closed. run() is
 * the Eclipse IPlatformRunnable entry point; main() calls it directly and always ends the process
 * with System.exit(0).
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CPSystemApp extends CPSystem implements IPlatformRunnable
{
  private static final CPLogger _cpLogger = new CPLogger(CPSystemApp.class.getName());

  /**
   * Set at the end of runSystem() even when it caught an exception, so main() knows whether the
   * fallback run is still needed.
   */
  private boolean _systemRan = false;

  public void startBrowser()
  {
    Display display = new Display();
    final Shell shell = new Shell(display, SWT.SHELL_TRIM);
    shell.setText("CPSystemApp");
    shell.setLayout(new FillLayout());

    Composite browser = new Composite(shell, SWT.MULTI);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);    
    browser.setSize(800, 400);
    shell.open();
    browser.pack();
    
    // readAndDispatch returns false when no events are pending, and the thread then sleeps until
    // the next one arrives.
    while (!shell.isDisposed())
    {
      if (!display.readAndDispatch()) display.sleep();
    }    
    display.dispose();
  }

  /*
   * This is an example of a typical sequence of operations happen to a Control Plane engine
   *
   */
  public void runSystem()
  {
    _cpLogger.debug( "-> CPSystemApp.runSystem");    
    try
    {
      // Load the control plane into memory
      this.load();
      
      // Start all services and listeners for external operation
      this.start(); 
     
      // Transport testing 
      CPTransportManager.getInstance().unitTest();
      // Called only if load() and start() did not throw, because their exceptions skip straight to
      // the catch below.
      CPSNEDMManager.getInstance().unitTest();
    }
    catch (Exception exp)
    {
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      _cpLogger.error(stackTrace);
    }   
    
    _systemRan = true;
    _cpLogger.debug("<- CPSystemApp.runSystem");
  }

  public Object run(Object args) throws Exception
  {
    _cpLogger.debug("-> CPSystemApp.run");
    runSystem();    
    startBrowser();
    
    _cpLogger.debug("<- CPSystemApp.run");
    return IPlatformRunnable.EXIT_OK;
  }
  
  public static void main(String args[]) 
  { 
    _cpLogger.debug("-> CPSystemApp.start");
    CPSystemApp cpSystemApp = new CPSystemApp();
    try
    {
      cpSystemApp.run(args);
    }
    catch (UnsatisfiedLinkError exp)
    {
      _cpLogger.error("-X CPSystemApp.Exception=java.lang.UnsatisfiedLinkError");
      _cpLogger.debug("-. Go for no GUI Testing instead...");
      if (!cpSystemApp._systemRan) cpSystemApp.runSystem();
    }
    catch (Exception exp)
    {
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      _cpLogger.error(stackTrace);
    }   
    
    _cpLogger.debug("<- CPCPSystemApp.end");
    // Forces the process to end, including the watcher thread started by start().
    System.exit(0);
  } 
}
