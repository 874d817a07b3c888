/*
 * Shows the CLI transport grid either as an Eclipse view or in a standalone SWT window.
 * createPartControl builds the grid, loads all CLI transport plugins into a TransportManager, adds
 * one grid row per plugin and writes a loading report into the grid's response area. run and main
 * reach the same code through startBrowser, which creates its own Display and Shell, calls
 * createPartControl on a composite inside it and runs the event loop until the window closes.
 */
package com.cisco.cp.test.gui.clitransportgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportManager;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoader;

import java.util.LinkedList;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

public class CLITransportFunctionsViewPart extends ViewPart implements
    IPlatformRunnable
{
  /**
   * The report lists the manager, each plugin with its index and the final count. If loading
   * throws, rows already added stay, the stack trace is appended, and listSize stays 0 unless the
   * plugin list had already been read.
   */
  public void createPartControl(final Composite parent)
  {
    final CLITransportFunctionsGrid grid = new CLITransportFunctionsGrid(
        parent);
    LinkedList pluginsList = null;
    StringBuffer stringBuffer = new StringBuffer();
    int listSize = 0;

    try
    {
      TransportManager transportManager = new TransportManager();
      CLITransportPluginsLoader.loadAllPlugins(transportManager);
      stringBuffer.append("transportManager=" + transportManager.toString());

      pluginsList = transportManager.getAllPlugins();

      // A null list adds no rows and the report ends with a size of 0.
      if (pluginsList != null)
      {
        listSize = pluginsList.size();
        for (int index = 0; index < listSize; ++index)
        {
          TransportPlugin transportPlugin = (TransportPlugin) pluginsList
              .get(index);
          grid.addFunction((CLITransportFunctions) transportPlugin
              .getTransportFunctions(), transportPlugin.getFunctionName(),
              transportPlugin.getFunctionLabel(), transportPlugin
                  .getIsSecure(), transportPlugin.getProtocol(), transportPlugin
                  .getPortNumber(), transportPlugin.getOperationsCapable());
          stringBuffer.append("\n -+ transportPlugin[" + index + "]="
              + transportPlugin);
        }
      }
    } catch (Exception exp)
    {
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      System.err.println(stackTrace);
      stringBuffer.append(stackTrace);
    }

    stringBuffer.append("\n -+ transportPluginsList.size=" + listSize);

    grid.setResponseTextField(stringBuffer.toString());
  }

  public void dispose()
  {
    super.dispose();
  }

  public void setFocus()
  {
  }

  /**
   * start browser
   * 
   */
  public void startBrowser()
  {
    // A new Display is created here, so this path is for running outside a running workbench; the
    // loop below blocks until the shell is closed, and then the display is disposed.
    Display display = new Display();

    // create the internal "bottom level" shell (a window really)
    Shell shell = new Shell(display, SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX
        | SWT.RESIZE);
    shell.setText("CLITransportFunctionsViewPart");
    shell.setLayout(new FillLayout());
    Composite browser = new Composite(shell, SWT.MULTI);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);
    browser.setSize(800, 400);

    shell.open();

    createPartControl(browser);

    // pack sizes the composite to the preferred size of the grid it now holds, replacing the 800
    // by 400 pixel size set above.
    browser.pack();

    while (!shell.isDisposed())
    {
      if (!display.readAndDispatch())
      {
        display.sleep();
      }
    }

    display.dispose();
  }

  /*****************************************************************************
   * Specified by IPlatformRunnable. Entry point into this workbench-based
   * application.
   ****************************************************************************/
  public Object run(Object args) throws Exception
  {
    System.out.println("-> CLITransportFunctionsViewPart.run");
    // Blocks until the standalone window is closed, then reports a normal exit.
    startBrowser();

    System.out.println("<- CLITransportFunctionsViewPart.run");
    return EXIT_OK;
  }

  /**
   * Standalone entry point; opens the view in its own window.
   * 
   * @param args
   *          arguments to start
   */
  public static void main(final String[] args)
  {
    System.out.println("-> CLITransportFunctionsViewPart.start");

    try
    {
      CLITransportFunctionsViewPart cliTransportFunctionsViewPart = new CLITransportFunctionsViewPart();
      cliTransportFunctionsViewPart.run(args);
    } catch (Exception exp)
    {
      String stackTrace = ExceptionUtil.exGetStackTrace(exp);
      System.err.println(stackTrace);
    }

    System.out.println("<- CLITransportFunctionsViewPart.end");
    // Exits the process explicitly once the window is closed or after a failure has been printed.
    System.exit(0);
  }

}
