/*
 * Loads the NEDM plugins into a CPNEDMManager and logs a summary of each one. The run entry point
 * first opens an empty SWT window, and its event loop keeps the process alive until the user
 * closes it. When SWT cannot link its native library, main catches the error and loads without a
 * window. The manager and the plugin list are created lazily and kept in fields, so repeated calls
 * reuse them.
 */
package com.cisco.cp.loader.ep.cpnedm;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.nedm.CPNEDMManager;
import com.cisco.cp.frwk.nedm.CPNEDMPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * CPNEDMPluginsLoaderApp
 * 
 * Test application that loads all CPNEDMPlugins and logs them, inside an SWT
 * window when available.
 */
public class CPNEDMPluginsLoaderApp implements IPlatformRunnable {
  private static final CPLogger _cpLogger =
    new CPLogger("com.cisco.cp.loader.ep.cpnedm.CPNEDMPluginsLoaderApp");

  private CPNEDMManager _cpnedmManager = null;

  private CPPluginList _pluginsList = null;

  /**
   * Builds the whole report in one buffer and logs it once. A loading exception is appended as a
   * stack trace instead of being thrown, leaving the size line at 0, and the returned list may
   * then be null.
   */
  public CPPluginList loadAllPlugins() {
    Exception exp = null;
    StringBuffer stringBuffer = new StringBuffer();

    int listSize = 0;

    try {
      if (_cpnedmManager == null)
        _cpnedmManager = new CPNEDMManager();

      stringBuffer.append("cpnedmManager=" + _cpnedmManager.toString());

      // Loading runs only while no list is held, so a second call only re-lists. If getAllPlugins
      // returned null, the next call loads again into the same manager.
      if (_pluginsList == null) {
        CPNEDMPluginsLoader.loadAllPlugins(_cpnedmManager);
        _pluginsList = _cpnedmManager.getAllPlugins();
      }

      if (_pluginsList != null) {
        listSize = _pluginsList.size();
        for (int index = 0; index < listSize; index++) {
          CPNEDMPlugin cpnedmInstance =
            (CPNEDMPlugin) _pluginsList.get(index);

          stringBuffer.append("\n -+ cpnedmInstance[" + index + "]="
              + cpnedmInstance);
        }
      }
    } catch (Exception e) {
      exp = e;
      String stackTrece = ExceptionUtil.exGetStackTrace(exp);
      stringBuffer.append(stackTrece);
    }

    stringBuffer.append("\n -+ cpnedmInstancesList.size=" + listSize);

    _cpLogger.debug(stringBuffer.toString());

    return _pluginsList;
  }

  public void startBrowser() {
    // The thread that creates the Display becomes its UI thread and must run the event loop below.
    Display display = new Display();
    Shell shell = new Shell(display, SWT.SHELL_TRIM);
    shell.setText("CPNEDMPluginsLoaderApp");
    shell.setLayout(new FillLayout());
    Composite browser = new Composite(shell, 2);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);
    browser.setSize(800, 400);
    shell.open();

    // Plugins load after the shell is shown and before the composite is packed, so the window is
    // already open while loading runs.
    loadAllPlugins();

    browser.pack();

    // Blocks until the shell is closed, so run returns EXIT_OK only after the user closes the
    // window.
    while (!shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    display.dispose();
  }

  public Object run(Object args) throws Exception {
    _cpLogger.debug("-> CPNEDMPluginsLoaderApp.run");

    startBrowser();

    _cpLogger.debug("<- CPNEDMPluginsLoaderApp.run");

    return EXIT_OK;
  }

  public static void main(String[] args) {
    _cpLogger.debug("-> CPNEDMPluginsLoaderApp.start");

    CPNEDMPluginsLoaderApp cpnedmPluginsLoaderApp = null;

    try {
      cpnedmPluginsLoaderApp = new CPNEDMPluginsLoaderApp();

      cpnedmPluginsLoaderApp.run(args);

    } catch (java.lang.UnsatisfiedLinkError ule) {
      _cpLogger.error("-X CPNEDMPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
      _cpLogger.debug("-. Go for no GUI Testing instead...");

      // The instance was assigned before run threw, so this fallback reuses it and any manager or
      // list it had already created.
      cpnedmPluginsLoaderApp.loadAllPlugins();

    } catch (Exception e) {
      // Other exceptions are logged. Errors other than UnsatisfiedLinkError leave main without
      // reaching System.exit.
      String stackTrece = ExceptionUtil.exGetStackTrace(e);

      _cpLogger.error(stackTrece);
    }

    _cpLogger.debug("<- CPCPNEDMPluginsLoaderApp.end");

    // Exits with status 0 whatever happened above.
    System.exit(0);
  }
}
