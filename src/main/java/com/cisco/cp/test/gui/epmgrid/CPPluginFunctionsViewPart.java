/*
 * Hosts CPPluginFunctionsGrid as an Eclipse view and can also run it standalone in its own window.
 * createPartControl loads all plugins into a new manager and adds one grid button row per plugin
 * instance. It then writes a log of the manager, each instance and the count into the grid's
 * response box. startBrowser, reached through run or main, creates the display and shell, builds
 * the same controls and runs the SWT event loop until the window closes.
 */
package com.cisco.cp.test.gui.epmgrid;

import com.cisco.cp.common.cpplugin.CPPluginInstance;
import com.cisco.cp.common.cpplugin.CPPluginManager;
import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.loader.ep.epmanager.CPPluginsLoader;

import java.util.LinkedList;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

public class CPPluginFunctionsViewPart extends ViewPart implements IPlatformRunnable{

	// Add a Grid with a button for each loaded plugin
	public void createPartControl(Composite parent) {
		CPPluginFunctionsGrid grid = new CPPluginFunctionsGrid(parent);
		LinkedList pluginsList = null;
		CPPluginInstance cppluginInstance = null;
		StringBuffer stringBuffer = new StringBuffer();
		// Stays 0 when the plugin list is null or an exception occurs before the list is sized, so
		// the log then reports a size of 0.
		int listSize = 0;
		try{
			CPPluginManager cppluginManager = new CPPluginManager();
			CPPluginsLoader.loadAllPlugins(cppluginManager);
			stringBuffer.append("cppluginManager="+cppluginManager.toString());
			pluginsList = cppluginManager.getAllPlugins();
			if(pluginsList!=null){
				listSize = pluginsList.size();
				// An exception on any instance ends the loop. Rows added before it remain in the
				// grid, and the trace is appended to the log.
				for(int i=0; i<listSize; i++){
					// Elements must be CPPluginInstance objects; anything else throws
					// ClassCastException, which the catch below handles.
					cppluginInstance = (CPPluginInstance) pluginsList.get(i);
					grid.addFunction(cppluginInstance.getCPPluginFunctions(), 
							cppluginInstance.getFunctionName(), 
							cppluginInstance.getFunctionLabel());
					stringBuffer.append(
							"\n -+ cppluginInstance["+i+"]="+cppluginInstance);
				}
			}
		} catch (Exception exp) {
			String stackTrace=ExceptionUtil.exGetStackTrace(exp);
			System.err.println(stackTrace);
			stringBuffer.append(stackTrace);
		}
		// Appended after success or failure alike, so the response box always ends with the count
		// line.
		stringBuffer.append("\n -+ cppluginInstancesList.size="+listSize);
		grid.setResponseTextField(stringBuffer.toString());
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	public void setFocus() {
	}
	public void startBrowser(){
		Display display = new Display();
	    Shell shell = new Shell(display, SWT.SHELL_TRIM);
	    shell.setText("CPPluginFunctionsViewPart");
	    shell.setLayout(new FillLayout());

	    Composite browser = new Composite(shell, 2);
	    GridLayout gridLayout = new GridLayout(1, false);
	    gridLayout.horizontalSpacing = 5;
	    gridLayout.verticalSpacing = 5;
	    browser.setLayout(gridLayout);
	    browser.setSize(800, 400);

	    // The shell is opened before the controls are built, and pack then sizes the composite to
	    // its new contents.
	    shell.open();
	    createPartControl(browser);
	    browser.pack();
	    // Standard SWT event loop: dispatch pending events and sleep when there are none, until
	    // the user closes the shell.
	    while (!shell.isDisposed()) {
	      if (!display.readAndDispatch()) display.sleep();

	    }
	    // Frees the display's OS resources once the window is gone.
	    display.dispose();
	}
	//IPlatformRunnable
	public Object run(Object args) throws Exception {
		System.out.println("-> CPPluginFunctionsViewPart.run"); 
		startBrowser();
		System.out.println("<- CPPluginFunctionsViewPart.run"); 
		return IPlatformRunnable.EXIT_OK;
	}	

	public static void main(String[] args) {
		System.out.println("-> CPPluginFunctionsViewPart.start"); 
		try {
			CPPluginFunctionsViewPart cliTransportFunctionsViewPart = new CPPluginFunctionsViewPart();
			cliTransportFunctionsViewPart.run(args);
		} catch (Exception exp) {
			String stackTrace=ExceptionUtil.exGetStackTrace(exp);
			System.err.println(stackTrace);
		}
		System.out.println("<- CPPluginFunctionsViewPart.end"); 
		// Ends the JVM with status 0 even if run threw, since that exception is caught above.
		System.exit(0);
	}	
}
