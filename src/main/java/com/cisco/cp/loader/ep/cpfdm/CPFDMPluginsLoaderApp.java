/*
 * Exercises the discovery-plugin loader either as a platform application or from main. run opens
 * an SWT window, loads the plugins into a private CPFDMManager and keeps the window's event loop
 * going until it is closed. main calls run directly and, if the SWT native library cannot be
 * linked, loads the plugins without a window. Results go to the debug log rather than into the
 * window.
 */
package com.cisco.cp.loader.ep.cpfdm;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.fdm.CPFDMManager;
import com.cisco.cp.frwk.fdm.CPFDMPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Test application that loads all CPFDM plugins, optionally inside an SWT shell.
 *
 */
public class CPFDMPluginsLoaderApp implements IPlatformRunnable {

	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.cpfdm.CPFDMPluginsLoaderApp");	
	
	private CPFDMManager _cpfdmManager = null;
	/**
	 * Cached result of the first successful load; while it is null, each loadAllPlugins call runs
	 * the loader again against the same manager.
	 */
	private CPPluginList _pluginsList = null;

	/**
	 * Default constructor
	 */
	public CPFDMPluginsLoaderApp() {
		super();
	}
	
	/**
	 * Collects a report on the manager and on each loaded plugin into one debug message. Errors
	 * are not thrown: their stack trace is appended to the report, and the method returns whatever
	 * list it has, possibly null. listSize stays 0 unless the list was obtained.
	 */
	public CPPluginList loadAllPlugins() {
		StringBuffer stringBuffer = new StringBuffer();
		int listSize = 0;
		try {
			if (_cpfdmManager == null) {
				_cpfdmManager = new CPFDMManager(); 
			}
			stringBuffer.append("cpfdmManager=" + _cpfdmManager.toString());

			if (_pluginsList == null) {
				CPFDMPluginsLoader.loadAllPlugins(_cpfdmManager);
				_pluginsList = _cpfdmManager.getAllPlugins();
			}
			if (_pluginsList != null) {
				listSize = _pluginsList.size();
				CPFDMPlugin cpfdmInstance = null;
				for (int index = 0; index < listSize; index++) {
					cpfdmInstance = (CPFDMPlugin)_pluginsList.get(index);
					stringBuffer.append("\n -+ cpfdmInstance[" + index + "]=" + cpfdmInstance);
				}
			}
		} 
		catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
		}
		stringBuffer.append("\n -+ cpfdmInstancesList.size=" + listSize);
		_cpLogger.debug(stringBuffer.toString());
		return _pluginsList;
	}
	
	public void startBrowser() {
		Display display = new Display();
		Shell shell = new Shell(display, SWT.SHELL_TRIM);

		shell.setText("CPFDMPluginsLoaderApp");
		shell.setLayout(new FillLayout());
		// Plugins are loaded after the shell is opened and before the composite is packed; the
		// composite gets no child widgets here.
		Composite browser = new Composite(shell, 2);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);
		browser.setSize(800, 400);
		shell.open();

		loadAllPlugins();

		browser.pack();

		// Dispatches pending events and sleeps when there are none, until the user closes the
		// shell; only then is the display released.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IPlatformRunnable#run(java.lang.Object)
	 */
	public Object run(Object args) throws Exception {
		_cpLogger.debug("-> CPFDMPluginsLoaderApp.run");
		startBrowser();
		_cpLogger.debug("<- CPFDMPluginsLoaderApp.run");
		return EXIT_OK;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {	

		_cpLogger.debug("-> CPFDMPluginsLoaderApp.start");
		CPFDMPluginsLoaderApp cpfdmPluginsLoaderApp = null;
		try {
			cpfdmPluginsLoaderApp = new CPFDMPluginsLoaderApp();
			cpfdmPluginsLoaderApp.run(args);
		}
		catch (java.lang.UnsatisfiedLinkError exp) {
			_cpLogger.error("-X CPCPFDMPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
			_cpLogger.debug("-. Go for no GUI Testing instead...");
    		cpfdmPluginsLoaderApp.loadAllPlugins();
		}
		catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			_cpLogger.error(stackTrace);
		}
		_cpLogger.debug("<- CPCPFDMPluginsLoaderApp.end");		
		// Terminates the JVM with status 0 even after a logged exception.
		System.exit(0);
	}
}
