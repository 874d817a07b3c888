/*
 * Runs as an Eclipse application that opens an SWT window and then loads the JMX transport plugins
 * into a TransportManager. The loaded plugins are written to the debug log as a text report; the
 * window shows none of them. main calls run directly. When SWT's native code cannot be linked,
 * main falls back to loading the plugins without any window. The manager and the plugin list are
 * cached per instance, so repeated loads reuse them.
 */
package com.cisco.cp.loader.ep.jmxtransport;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.transport.TransportManager;
import com.cisco.cp.common.transport.TransportPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class JMXTransportPluginsLoaderApp implements IPlatformRunnable {

	private static final CPLogger _cpLogger = new CPLogger(
			JMXTransportPluginsLoaderApp.class.getName());

	/**
	 * Created on the first loadAllPlugins call and reused after that.
	 */
	private TransportManager _transportManager = null;
	
	private CPPluginList _pluginsList = null;

	public JMXTransportPluginsLoaderApp() {
		super();
	}

    public CPPluginList loadAllPlugins() {

		StringBuffer stringBuffer = new StringBuffer();

		int listSize = 0;

		try {
			if (_transportManager == null) {
				_transportManager = new TransportManager();
			}

			stringBuffer.append("transportManager=" + _transportManager.toString());
			
			// The registry is queried only while no list is cached. If getAllPlugins returned
			// null, the next call loads again.
			if (_pluginsList == null) {				
				JMXTransportPluginsLoader.loadAllPlugins(_transportManager);
	
				_pluginsList = _transportManager.getAllPlugins();
			}
		
			if (_pluginsList != null) {
				listSize = _pluginsList.size();

				for (int index = 0; index < listSize; index++) {
					// Each element is cast to TransportPlugin. Any other type throws
					// ClassCastException, which the handler below records in the report.
					TransportPlugin transportInstance = (TransportPlugin) _pluginsList
							.get(index);
					stringBuffer.append("\n -+ transportInstance[" + index
							+ "]=" + transportInstance);
				}
			}

		} catch (Exception exp) {
			// Failures are appended to the report rather than thrown, so the method still logs and
			// returns the cached list, which may be null.
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
		}

		// listSize stays 0 when no list was obtained, or when an exception occurred before its
		// size was read.
		stringBuffer.append("\n -+ transportInstancesList.size="
				+ listSize);

		_cpLogger.debug(stringBuffer.toString());

		return _pluginsList;
	}

	public void startBrowser() {

		Display display = new Display();

		Shell shell = new Shell(display, 1264);

		shell.setText("JMXTransportPluginsLoaderApp");

		FillLayout fillLayout = new FillLayout();

		shell.setLayout(fillLayout);

		Composite browser = new Composite(shell, 2);

		GridLayout gridLayout = new GridLayout(1, false);

		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;

		browser.setLayout(gridLayout);
		
		browser.setSize(800, 400);

		shell.open();

		// The returned list is ignored here; loading only produces the logged report.
		loadAllPlugins();

		browser.pack();
		
		// Standard SWT event loop. It blocks until the user closes the shell, and only then is the
		// display disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		display.dispose();
	}

	/**
	 * args is ignored. EXIT_OK is returned whenever startBrowser returns normally.
	 */
	public Object run(Object args) throws Exception {

		_cpLogger.debug("-> JMXTransportPluginsLoaderApp.run");

		startBrowser();

		_cpLogger.debug("<- JMXTransportPluginsLoaderApp.run");

		return IPlatformRunnable.EXIT_OK;
	}
	
	public static void main(String[] args) {

		_cpLogger.debug("-> JMXTransportPluginsLoaderApp.start");

		JMXTransportPluginsLoaderApp jmxTransportPluginsLoaderApp = null;
		
		try {
			jmxTransportPluginsLoaderApp = new JMXTransportPluginsLoaderApp();
			jmxTransportPluginsLoaderApp.run(args);
		} catch (UnsatisfiedLinkError exp) {
			_cpLogger.error("-X JMXTransportPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
			_cpLogger.debug("-. Go for no GUI Testing instead...");
			jmxTransportPluginsLoaderApp.loadAllPlugins();
		} 
		catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			_cpLogger.error(stackTrace);
		}

		_cpLogger.debug("<- CPJMXTransportPluginsLoaderApp.end");

		// Exits with status 0 whatever the outcome, including after a logged exception.
		System.exit(0);
	}
}
