/*
 * Hosts JMXTransportFunctionsGrid either as an Eclipse view or in a standalone SWT window.
 * createPartControl builds the grid, loads JMX transport plugins into a TransportManager and adds
 * one grid row per plugin, then writes a summary of the manager, each plugin and the count into
 * the response area. run and main open a window of their own and run the SWT event loop until it
 * is closed.
 */
package com.cisco.cp.test.gui.jmxtransportgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.JMXTransportFunctions;
import com.cisco.cp.common.transport.TransportManager;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.loader.ep.jmxtransport.JMXTransportPluginsLoader;

import java.util.LinkedList;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

public class JMXTransportFunctionsViewPart extends ViewPart implements
		IPlatformRunnable {

	public JMXTransportFunctionsViewPart() {

	}

	/**
	 * Failures while loading are caught and their stack trace is appended to the summary, so the
	 * view still opens with whatever rows were added before the failure.
	 */
	public void createPartControl(Composite parent) {

		JMXTransportFunctionsGrid grid = new JMXTransportFunctionsGrid(parent);
		LinkedList pluginsList = null;

		StringBuffer stringBuffer = new StringBuffer();
		int listSize = 0;
		try {
			TransportManager transportManager = new TransportManager();
			JMXTransportPluginsLoader.loadAllPlugins(transportManager);

			stringBuffer.append("transportManager=" + transportManager.toString());

			pluginsList = transportManager.getAllPlugins();

			// A null plugin list adds no rows and leaves listSize at 0.
			if (pluginsList != null) {

				listSize = pluginsList.size();

				for (int index = 0; index < listSize; index++) {
					TransportPlugin transportPlugin = (TransportPlugin) pluginsList.get(index);
					// Each plugin's functions object is cast to JMXTransportFunctions, so a plugin
					// of another kind throws here and stops the loop.
					grid.addFunction((JMXTransportFunctions)transportPlugin.getTransportFunctions(),
							transportPlugin.getFunctionName(),
							transportPlugin.getFunctionLabel(),
							transportPlugin.getIsSecure(),
							transportPlugin.getProtocol(),
							transportPlugin.getPortNumber(),
							transportPlugin.getOperationsCapable());

					stringBuffer.append("\n -+ transportPlugin["+index+"]=" + transportPlugin);
				}// End for
			}

		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			System.err.println(stackTrace);
			stringBuffer.append(stackTrace);
		}

		// Written after the try block so the count line appears even on failure, showing 0 if the
		// error came before the size was read.
		stringBuffer.append("\n -+ transportPluginsList.size="+listSize);
		grid.setResponseTextField(stringBuffer.toString());
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void setFocus() {
	}

	/**
	 * Creates its own Display and shell, places the grid in a composite, and blocks in the event
	 * loop until the shell is closed, then disposes the display.
	 */
	public void startBrowser() {
		Display display = new Display();
		Shell shell = new Shell(display, SWT.SHELL_TRIM);

		shell.setText("JMXTransportFunctionsViewPart");
		shell.setLayout(new FillLayout());

		Composite browser = new Composite(shell, SWT.MULTI);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);
		browser.setSize(800, 400);

		shell.open();

		// Called after shell.open; pack then resizes the composite to the grid's preferred size.
		createPartControl(browser);
		browser.pack();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * The context argument is ignored; always returns EXIT_OK once the window has closed.
	 */
	public Object run(Object context) throws Exception {
		System.out.println("-> JMXTransportFunctionsViewPart.run");
		startBrowser();
		System.out.println("<- JMXTransportFunctionsViewPart.run");
		return EXIT_OK;
	}

	/**
	 * Passes args as the run context; exceptions are printed to stderr, and System.exit(0) ends
	 * the JVM either way.
	 */
	public static void main(String[] args) {

		System.out.println("-> JMXTransportFunctionsViewPart.start");
		try {
			JMXTransportFunctionsViewPart jmxTransportFunctionsViewPart = new JMXTransportFunctionsViewPart();
			jmxTransportFunctionsViewPart.run(args);
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			System.err.println(stackTrace);
		}
		System.out.println("<- JMXTransportFunctionsViewPart.end");
		System.exit (0);
	}
}
