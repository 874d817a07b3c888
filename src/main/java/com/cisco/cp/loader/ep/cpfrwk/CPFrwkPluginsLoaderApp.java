/*
 * Test driver for the framework-service loader, runnable as a platform application through run or
 * standalone through main. Both paths open an SWT shell, fill a private CPFrwkManager through
 * CPFrwkPluginsLoader and list the result in the debug log. main retries without any window when
 * SWT's native library is unavailable. The manager and the plugin list are kept in fields, so a
 * repeated loadAllPlugins reuses them.
 */
package com.cisco.cp.loader.ep.cpfrwk;

import com.cisco.cp.common.cpplugin.CPPluginList;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.common.frwk.CPFrwkManager;
import com.cisco.cp.common.frwk.CPFrwkPlugin;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Test application that loads all CPFrwk plugins, optionally inside an SWT shell.
 *
 */
public class CPFrwkPluginsLoaderApp implements IPlatformRunnable {

	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.cpfrwk.CPFrwkPluginsLoaderApp");	
	
	/**
	 * Created on the first loadAllPlugins call and reused afterwards, so a retried load adds to
	 * the same manager.
	 */
	private CPFrwkManager _cpFrwkManager = null;
	private CPPluginList _pluginsList = null;

	/**
	 * Default constructor
	 */
	public CPFrwkPluginsLoaderApp() {
		super();
	}
	
	/**
	 * Loads at most once per instance: when _pluginsList is already set, the registry is not read
	 * again and only the report is rebuilt. For two plugins, the report lists entries [0] and [1]
	 * and ends with "size=2". Any exception is folded into the report instead of being thrown, and
	 * the return value may then be null.
	 */
	public CPPluginList loadAllPlugins() {
		StringBuffer stringBuffer = new StringBuffer();
		int listSize = 0;
		try {
			if (_cpFrwkManager == null) {
				_cpFrwkManager = new CPFrwkManager(); 
			}
			stringBuffer.append("cpFrwkManager=" + _cpFrwkManager.toString());

			if (_pluginsList == null) {
				CPFrwkPluginsLoader.loadAllPlugins(_cpFrwkManager);
				_pluginsList = _cpFrwkManager.getAllPlugins();
			}
			if (_pluginsList != null) {
				listSize = _pluginsList.size();
				CPFrwkPlugin cpFrwkInstance = null;
				for (int index = 0; index < listSize; index++) {
					cpFrwkInstance = (CPFrwkPlugin)_pluginsList.get(index);
					stringBuffer.append("\n -+ cpFrwkInstance[" + index + "]=" + cpFrwkInstance);
				}
			}
		} 
		catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
		}
		stringBuffer.append("\n -+ cpFrwkInstancesList.size=" + listSize);
		_cpLogger.debug(stringBuffer.toString());
		return _pluginsList;
	}
	
	public void startBrowser() {
		Display display = new Display();
		// SHELL_TRIM gives the window the usual title bar, border and resize trim.
		Shell shell = new Shell(display, SWT.SHELL_TRIM);

		shell.setText("CPFrwkPluginsLoaderApp");
		shell.setLayout(new FillLayout());
		Composite browser = new Composite(shell, 2);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);
		browser.setSize(800, 400);
		shell.open();

		// Loading runs on the UI thread before the event loop starts, so the window does not
		// respond to events until loading finishes.
		loadAllPlugins();

		browser.pack();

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
		// Returns EXIT_OK only after the user closes the window, since startBrowser blocks in its
		// event loop.
		_cpLogger.debug("-> CPFrwkPluginsLoaderApp.run");
		startBrowser();
		_cpLogger.debug("<- CPFrwkPluginsLoaderApp.run");
		return EXIT_OK;
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {	

		_cpLogger.debug("-> CPFrwkPluginsLoaderApp.start");
		CPFrwkPluginsLoaderApp cpFrwkPluginsLoaderApp = null;
		try {
			cpFrwkPluginsLoaderApp = new CPFrwkPluginsLoaderApp();
			cpFrwkPluginsLoaderApp.run(args);
		}
		catch (java.lang.UnsatisfiedLinkError exp) {
			// Reached when SWT cannot load its native library while creating the Display; the app,
			// which is already constructed, then loads the plugins with no GUI.
			_cpLogger.error("-X CPFrwkPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
			_cpLogger.debug("-. Go for no GUI Testing instead...");
    		cpFrwkPluginsLoaderApp.loadAllPlugins();
		}
		catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			_cpLogger.error(stackTrace);
		}
		_cpLogger.debug("<- CPCPFrwkPluginsLoaderApp.end");		
		// Exits with status 0 whether or not the load reported an error.
		System.exit(0);
	}
}
