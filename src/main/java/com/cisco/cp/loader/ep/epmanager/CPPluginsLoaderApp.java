/*
 * Loads all CPPluginInstances into a CPPluginManager and logs a summary of each. The run entry
 * point first opens an empty SWT window whose event loop waits until the user closes it. If SWT
 * cannot link its native library, main falls back to loading without a window. The manager and the
 * plugin list are cached in fields, so later calls report the same list without loading again.
 */
package com.cisco.cp.loader.ep.epmanager;

import com.cisco.cp.common.cpplugin.CPPluginInstance;
import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * CPPluginsLoaderApp
 * 
 * Test application that loads all CPPluginInstances and logs them, inside an
 * SWT window when available.
 */
public class CPPluginsLoaderApp implements IPlatformRunnable {
  private static final CPLogger _cpLogger =
    new CPLogger(
      "com.cisco.cp.loader.ep.epmanager.CPPluginsLoaderApp");

  private CPPluginManager _cppluginManager = null;

  private CPPluginList _pluginsList = null;

  /**
   * Collects the manager name, one line per instance and a final size into a single debug message.
   * A failure during loading is appended as a stack trace rather than thrown, the size then stays
   * 0, and the list returned may be null.
   */
  public CPPluginList loadAllPlugins() {
    Exception exp = null;
    StringBuffer stringBuffer = new StringBuffer();

    int listSize = 0;

    try {
      if (_cppluginManager == null)
        _cppluginManager = new CPPluginManager();

      stringBuffer.append("cppluginManager=" + _cppluginManager.toString());

      // Loading happens only while no list is held. A null result from getAllPlugins causes a
      // reload into the same manager on the next call.
      if (_pluginsList == null) {
        CPPluginsLoader.loadAllPlugins(_cppluginManager);
        _pluginsList = _cppluginManager.getAllPlugins();
      }

      if (_pluginsList != null) {
        listSize = _pluginsList.size();
        for (int index = 0; index < listSize; index++) {
          CPPluginInstance cppluginInstance =
            (CPPluginInstance) _pluginsList.get(index);

          stringBuffer.append("\n -+ cppluginInstance[" + index + "]="
              + cppluginInstance);
        }
      }
    } catch (Exception e) {
      exp = e;
      String stackTrece = ExceptionUtil.exGetStackTrace(exp);
      stringBuffer.append(stackTrece);
    }

    stringBuffer.append("\n -+ cppluginInstancesList.size=" + listSize);

    _cpLogger.debug(stringBuffer.toString());

    return _pluginsList;
  }

  public void startBrowser() {
    // The Display binds to the calling thread, which must also run the dispatch loop below.
    Display display = new Display();
    Shell shell = new Shell(display, SWT.SHELL_TRIM);
    shell.setText("CPPluginsLoaderApp");
    shell.setLayout(new FillLayout());
    Composite browser = new Composite(shell, 2);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);
    browser.setSize(800, 400);
    shell.open();

    // Loading runs once the shell is open and before the composite is packed, so a slow plugin
    // scan happens with the window already visible.
    loadAllPlugins();

    browser.pack();

    // Sleeps between events until the shell is disposed, so run returns EXIT_OK only after the
    // window closes.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }

  public Object run(Object args) throws Exception {
    _cpLogger.debug("-> CPPluginsLoaderApp.run");

    startBrowser();

    _cpLogger.debug("<- CPPluginsLoaderApp.run");

    return EXIT_OK;
  }

  public static void main(String[] args) {
    _cpLogger.debug("-> CPPluginsLoaderApp.start");

    CPPluginsLoaderApp cppluginsLoaderApp = null;

    try {
      cppluginsLoaderApp = new CPPluginsLoaderApp();

      cppluginsLoaderApp.run(args);

    } catch (java.lang.UnsatisfiedLinkError ule) {
      _cpLogger.error("-X CPPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
      _cpLogger.debug("-. Go for no GUI Testing instead...");

      // The instance already exists when run fails this way, so the fallback keeps any manager it
      // had built.
      cppluginsLoaderApp.loadAllPlugins();

    } catch (Exception e) {
      String stackTrece = ExceptionUtil.exGetStackTrace(e);

      // Unlike the NEDM app, this stack trace goes to standard error, not the logger. Errors other
      // than UnsatisfiedLinkError escape main before the exit below.
      System.err.println(stackTrece);
    }

    _cpLogger.debug("<- CPPluginsLoaderApp.end");

    // The process always ends with status 0 when this line is reached.
    System.exit(0);
  }
}
