package com.cisco.cp.loader.ep.clitransport;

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

/**
 * The CLITransportPluginsLoaderApp will be used to test the loading of Plugins by
 * looping through all plugins that supports CLITransportFunctions.
 */
public class CLITransportPluginsLoaderApp implements IPlatformRunnable {

	/**
	 * CPLogger (class variable).
	 */
	private static final CPLogger _cpLogger =
		new CPLogger("com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoaderApp");

	private TransportManager _transportManager = null;	
	private CPPluginList _pluginsList = null;		
	
	public CLITransportPluginsLoaderApp() {
	}
	
	/**
	 * Loads all plugins support the Transport Extension Point.
	 *
	 * @return the list of loaded transport plugins.
	 */
	public CPPluginList loadAllPlugins() {
		
		// Collects a single report that is logged once at the end, including any stack trace.
		StringBuffer stringBuffer = new StringBuffer();
		int listSize = 0;
        
        try {			
            if(_transportManager == null) 
                _transportManager = new TransportManager();
			stringBuffer.append("transportManager=" + _transportManager.toString());            
			

			// Plugins are loaded once per instance, and later calls return the same list. If
			// loading throws, the list stays null, so the next call loads again into the same
			// manager.
			if(_pluginsList == null) {
                CLITransportPluginsLoader.loadAllPlugins(_transportManager);
                _pluginsList = _transportManager.getAllPlugins();
			}
		
			if(_pluginsList != null) {
				// listSize is set only once a list exists. After a loading failure, the reported
				// size is 0.
				listSize = _pluginsList.size();
			 	for(int index = 0; index < listSize; index++) {
			 		TransportPlugin transportInstance = (TransportPlugin)_pluginsList.get(index);
					stringBuffer.append("\n -+ transportInstance[" + index + "]=" + transportInstance);
			 	}
		  	}
		
	    } catch (Exception exp) {
			String strExceptionStack = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(strExceptionStack);
	    }

		stringBuffer.append( "\n -+ transportInstancesList.size=" + listSize);
		_cpLogger.debug(stringBuffer.toString());
	    return _pluginsList;
	}
	
	/** 
	 * Main window for testing the loading of all plugins
	 */
  public void startBrowser() { 
		Display display = new Display();
		// 1264: close, title, min, max and resize trim
		Shell shell = new Shell(display, 1264);
		shell.setText("CLITransportPluginsLoaderApp");
		shell.setLayout(new FillLayout());

		// The composite is given its size and layout before the shell is shown. Plugins are loaded
		// after the shell opens, on the UI thread.
		Composite browser = new Composite(shell, 2);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);		
		browser.setSize(800,400);

    shell.open();
    loadAllPlugins();
		
		browser.pack();
		// Event loop: get the events and dispatch them to the widget concerned.		
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
			  display.sleep();
			}
		}
		display.dispose();
	}
	
	/** 
	 * This is the code that runs in the CP application.
	 * @param args parameters.
	 * @return Object an instance PlatformRunnable.EXIT_OK.
	 */
	public Object run(Object args) throws Exception {
		_cpLogger.debug("-> CLITransportPluginsLoaderApp.run");
		startBrowser();
		_cpLogger.debug("<- CLITransportPluginsLoaderApp.run");
		// run returns only after the window has been closed.
		return EXIT_OK;
	}  
    
	/** 
	 * Application main method.
	 * @param args command line arguments.
	 */
	public static void main(String[] args) {
		_cpLogger.debug("-> CLITransportPluginsLoaderApp.start");
		CLITransportPluginsLoaderApp cliTransportPluginsLoaderApp = null;
		try { 
            cliTransportPluginsLoaderApp = new CLITransportPluginsLoaderApp();
            cliTransportPluginsLoaderApp.run(args);
         } catch (UnsatisfiedLinkError exp) {         	
         	_cpLogger.error(
         		"-X CLITransportPluginsLoaderApp.Exception=java.lang.UnsatisfiedLinkError");
         	_cpLogger.debug("-. Go for no GUI Testing instead...");
			// Falls back to loading the plugins without a window, so the loading is still
			// exercised and logged.
			cliTransportPluginsLoaderApp.loadAllPlugins();
	     } catch (Exception exp) {
	         String strExceptionStack = ExceptionUtil.exGetStackTrace(exp);
	         _cpLogger.error(strExceptionStack);	         
	      }
		 _cpLogger.debug("<- CPCLITransportPluginsLoaderApp.end");
		 // Exits with status 0 whether or not loading succeeded.
		 System.exit(0);
	}
}
