/*
 * Test driver that loads CLI conversion plugins into a ConversionManager and logs a listing of
 * them. It does this either after opening an SWT window or, from main, without a window when SWT's
 * native libraries cannot be linked. loadAllPlugins creates the manager and runs the loader until
 * a pass succeeds, then caches the resulting list in fields. Repeated calls after that only log
 * the cached list again.
 */
package com.cisco.cp.loader.ep.cliconversion;

import com.cisco.cp.common.conversion.ConversionManager;
import com.cisco.cp.common.conversion.ConversionPlugin;
import com.cisco.cp.common.cpplugin.CPPluginList;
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
 * CLIConversionPluginsLoaderApp is Test driver for Plugins Loader.
 * 
 * When the SWT native libraries are not available, it falls back to
 * loading the plugins without GUI.
 */
public class CLIConversionPluginsLoaderApp implements IPlatformRunnable
{

  private static final CPLogger _cpLogger =
      new CPLogger("com.cisco.cp.loader.ep.cliconversion.CLIConversionPluginsLoaderApp");

  /**
   * Both fields are filled lazily by loadAllPlugins and reused on later calls.
   */
  private ConversionManager _conversionManager = null;
  private CPPluginList _pluginsList = null;

  public CPPluginList loadAllPlugins()
  {
    StringBuffer stringBuffer = new StringBuffer();

    ConversionPlugin conversionInstance = null;

    int listSize = 0;
    try
    {
      if (_conversionManager == null)
      {
        _conversionManager = new ConversionManager();
      }

      stringBuffer
          .append("conversionManager=" + _conversionManager.toString());

      // If the loader threw on an earlier call, the list is still null. The loader then runs again
      // against the same manager, which may already hold the plugins added before the failure.
      if (_pluginsList == null)
      {
        //Call this ONCE in the start of your app to get the plugin(s) loaded...
        CLIConversionPluginsLoader
            .loadAllPlugins(_conversionManager);

        _pluginsList = _conversionManager.getAllPlugins();
      }

      if (_pluginsList != null)
      {
        listSize = _pluginsList.size();
        for (int indx = 0; indx < listSize; indx++)
        {
          conversionInstance = (ConversionPlugin) _pluginsList.get(indx);
          stringBuffer.append("\n -+ conversionInstance[" + indx + "]="
              + conversionInstance);
        }
      }
    } catch (Exception exp)
    {
      // Errors are not rethrown: the stack trace is appended to the logged text, and the method
      // returns whatever list it has, possibly null.
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      stringBuffer.append(stackTrace);
    }

    // listSize stays 0 when the list is null or when loading failed before the list was read.
    stringBuffer.append("\n -+ conversionInstancesList.size=" + listSize);

    _cpLogger.debug(stringBuffer.toString());

    return _pluginsList;
  }

  public void startBrowser()
  {
    Display display = new Display();
    Shell shell = new Shell(display, SWT.SHELL_TRIM);
    shell.setText("CLIConversionPluginsLoaderApp");
    shell.setLayout(new FillLayout());

    // The composite is given no children. The window stays open until the user closes it, with
    // plugin loading done once it is shown.
    Composite browser = new Composite(shell, 2);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);
    browser.setSize(800, 400);

    shell.open();
    loadAllPlugins();
    browser.pack();

    // Standard SWT event loop: run blocks here until the shell is disposed, and the display is
    // released afterwards.
    while (!shell.isDisposed())
    {
      if (!display.readAndDispatch())
      {
        display.sleep();
      }
    }
    display.dispose();
  }

  /**
   * Opens the test window and loads all the Plugins.
   * 
   */
  public Object run(Object args) throws Exception
  {
    _cpLogger.debug("-> CLIConversionPluginsLoaderApp.run");

    startBrowser();

    _cpLogger.debug("<- CLIConversionPluginsLoaderApp.run");

    // EXIT_OK is the success code defined by IPlatformRunnable.
    return EXIT_OK;
  }

  /**
   * main function is only useful for running this code from the command-line!
   */
  public static void main(String[] args)
  {
    _cpLogger.debug("-> CLIConversionPluginsLoaderApp.start");

    CLIConversionPluginsLoaderApp cliConversionPluginsLoaderApp = null;

    try
    {
      cliConversionPluginsLoaderApp = new CLIConversionPluginsLoaderApp();

      cliConversionPluginsLoaderApp.run(args);
    } catch (UnsatisfiedLinkError exp)
    {
      _cpLogger
          .error("-X CPCLIConversionPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");

      _cpLogger.debug("-. Go for no GUI Testing instead...");

      cliConversionPluginsLoaderApp.loadAllPlugins();
    } catch (Exception exp)
    {
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      _cpLogger.error(stackTrace);
    }

    _cpLogger.debug("<- CPCLIConversionPluginsLoaderApp.end");

    // Exits with status 0 whether loading worked or not.
    System.exit(0);
  }
}
