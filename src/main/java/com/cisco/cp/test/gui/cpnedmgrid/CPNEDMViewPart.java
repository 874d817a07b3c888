package com.cisco.cp.test.gui.cpnedmgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.nedm.CPNEDMManager;
import com.cisco.cp.frwk.nedm.CPNEDMPlugin;
import com.cisco.cp.loader.ep.cpnedm.CPNEDMPluginsLoader;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

import java.util.LinkedList;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 *  @class com.cisco.cp.test.gui.cpnedmgrid.CPNEDMViewPart - This GUI interface is to 
 * test custom NEDM plugins bound to specific device types
 *
 */
public class CPNEDMViewPart 
    extends ViewPart 
    implements IPlatformRunnable
{
    //
    // Class definitions
    //
    private static final CPLogger _cpLogger = 
    	new CPLogger("com.cisco.cp.test.gui.cpnedmgrid.CPNEDMViewPart");
    
    CPSystem cpSystem = null;
    
    //
    // constructor
    //
    public CPNEDMViewPart()
    {
    	// Load failures are only logged at debug level; construction continues, so the view still
    	// opens.
    	cpSystem = new CPSystem();
        
        try {
        	//
			// Init CP System
			//
			cpSystem.load();        
        } catch (Exception exp) {
            _cpLogger.debug("-X CPNEDMViewPart.exception=" + exp);
        }
    }
    
    /**
     * Returns a text report of the plugins. With a null grid, no rows are added and only the
     * report is built.
     */
    public String loadAllPlugins(CPNEDMGrid myGrid) 
    {
    	LinkedList myCPNEDMPluginsList = null;
    	StringBuffer buildEntry = new StringBuffer();
    	int myCPNEDMPluginsListSize = 0;
    	
    	try {
		    //
			// Test CPNEDMManager - Get list of possible NEDM Plugins
			//
			CPNEDMManager cpNEDMManager = new CPNEDMManager();
	    	
			// Each call loads the plugins into a new manager.
			CPNEDMPluginsLoader.loadAllPlugins(cpNEDMManager);

            CPNEDMPlugin cpNEDMPlugin = null;
			buildEntry.append("cpnedmManager=" + cpNEDMManager.toString());
			myCPNEDMPluginsList = cpNEDMManager.getAllPlugins();
			  	 
			if (null != myCPNEDMPluginsList)
			{
				myCPNEDMPluginsListSize = myCPNEDMPluginsList.size();
				for (int i = 0; i < myCPNEDMPluginsListSize; i++)
				{
					// The list is untyped; an element that is not a CPNEDMPlugin throws here, and
					// the report then ends with the stack trace.
					cpNEDMPlugin = (CPNEDMPlugin)myCPNEDMPluginsList.get(i);					
					
					// no grid when running without GUI
					if (null != myGrid)
					{
    					myGrid.addFunction(
    						cpNEDMPlugin.getCPNEDiscoveryModule(),
    						cpNEDMPlugin.getFunctionName(),
                    		cpNEDMPlugin.getFunctionLabel(), 
                    		cpNEDMPlugin.getOperationsCapable());
					}
					
					buildEntry.append("\n -+ cpnedmPlugin[" + 
	                		i + "]=" + 
	                		cpNEDMPlugin);
				}
			}
    	} catch (Exception exp) {
    		String stackTrace = 
    			ExceptionUtil.exGetStackTrace(exp);
    		buildEntry.append(stackTrace);
    	}
    	// Always appended, even after an exception; the size stays 0 if the list was null or never
    	// read. After 3 plugins the report ends with size=3.
    	buildEntry.append("\n -+ cpnedmPluginsList.size=" + 
		  	 myCPNEDMPluginsListSize);
    	
    	return(buildEntry.toString());
    }
    
    //
	// Startup Composite and Grid
	//
	public void createPartControl(Composite parent) 
	{
		// The grid must be built before loading, so addFunction has a buttons panel. The report
		// then replaces the "..." placeholder.
		CPNEDMGrid myGrid = new CPNEDMGrid(parent);
    	String response = loadAllPlugins(myGrid);
    	myGrid.setResponseTextField(response);    	    	
	}
	
	//
	// Dispose of this view
	//
	public void dispose()
	{
	    super.dispose();
	}

	//
	// No focus handling
	//
	public void setFocus(){}
		
	//
	// Start Browser for GUI testing of Plugins
	//
	public void startBrowser()
	{
		final Display display = new Display();

		//Create a shell window with the full trim (title, close, min, max, resize).
		final Shell shell = new Shell(display, 1264);
		shell.setText("CPNEDMViewPart");
		shell.setLayout(new FillLayout());

		//Create the Browser Composite Container
		final Composite browser = new Composite(shell, 2);
		GridLayout gridLayout = new GridLayout(1,false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);				
		browser.setSize(800,400);
		
		shell.open();

		// The contents are created after the shell opens, and pack then sizes the composite to the
		// rows that were added.
		createPartControl(browser);
		
		browser.pack();

		//After starting the event loop, as user actions occur in shell widgets
		//the widgets send events to the listeners we specified for each widget
		while (!shell.isDisposed()) 
		{
			if (!display.readAndDispatch()) 
			{
				display.sleep();
			}
		}

		// Reached only after the shell is closed; run then returns EXIT_OK.
		display.dispose();
	}

	//
	// Eclipse Platform Runnable Thread support interface
	//
	public Object run(final Object _object)
	throws Exception 
	{
	    _cpLogger.debug("-> CPNEDMViewPart.run");

	    //
	    // Start main NEDMViewPart
	    //
	    startBrowser();

	    _cpLogger.debug("<- CPNEDMViewPart.run");
	    return EXIT_OK;
	}
		
	/**
	 * @param args
	 */
	public static void main(final String[] args) 
	{
	    _cpLogger.debug("-> CPNEDMViewPart.start");

        CPNEDMViewPart myCPNEDMViewPart = null;

	    try {
	        myCPNEDMViewPart = new CPNEDMViewPart();
        	myCPNEDMViewPart.run(args);
        } catch (UnsatisfiedLinkError exp) {
            // When native code cannot be linked, the GUI is skipped and only the plugin report is
            // logged.
            _cpLogger.error("-X CPNEDMViewPart.Exception=" + "java.lang.UnsatisfiedLinkError");

            _cpLogger.debug("-. Go for no GUI Testing instead...");
            String response = myCPNEDMViewPart.loadAllPlugins(null);
            _cpLogger.debug("-. response=" + response);
        } catch (Exception exp) {
            final String stackTrace = ExceptionUtil.exGetStackTrace(exp);
            _cpLogger.error(stackTrace);
        }

	    _cpLogger.debug("<- CPNEDMViewPart.end");
		// Exits with status 0 on every path.
		System.exit(0);
	}

}
