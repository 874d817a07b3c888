package com.cisco.cp.test.gui.cpfdmgrid;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.frwk.fdm.CPFDMManager;
import com.cisco.cp.frwk.fdm.CPFDMPlugin;
import com.cisco.cp.loader.ep.cpfdm.CPFDMPluginsLoader;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

import java.util.LinkedList;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 * <p>
 * This class extends <CODE>ViewPart</CODE> on Eclipse and shows a
 * <CODE>CPFDMGrid</CODE> with one row for each loaded FDM plugin, so that
 * discovery and post discovery of the plugin's <CODE>CPFeatureDiscoveryModule</CODE>
 * can be run against a device.
 * It can also be started standalone in its own shell.
 * </p>
 */
public class CPFDMViewPart extends ViewPart implements IPlatformRunnable {
	
	private static final CPLogger _cpLogger =
		new CPLogger("com.cisco.cp.test.gui.cpfdmgrid.CPFDMViewPart");
	
	CPSystem cpSystem = null;
	
	/**
	 * Loads the CP system; a failure is only logged.
	 */
	public CPFDMViewPart() {
		// A load failure is only logged at debug level. Construction continues, and later plugin
		// loading may fail on its own.
		cpSystem = new CPSystem();
		try {
			cpSystem.load();
		} catch (Exception exp) {
			_cpLogger.debug("-X CPFDMViewPart.exception=" + exp);
		}
	}
	
	/**
	 * Loads all FDM plugins and adds a row to the grid for each of them.
	 * 
	 * @param grid grid to add the rows to, or null to only list the plugins
	 * @return response
	 */
	public String loadAllPlugins(CPFDMGrid grid) {
		LinkedList pluginsList = null;
		StringBuffer stringBuffer = new StringBuffer();
		int listSize = 0;
		
		try {
			CPFDMManager cpfdmManager = new CPFDMManager();
			CPFDMPluginsLoader.loadAllPlugins(cpfdmManager);
			stringBuffer.append("cpfdmManager=" + cpfdmManager.toString());
			
			pluginsList = cpfdmManager.getAllPlugins();
			if (null != pluginsList) {
				listSize = pluginsList.size();
				for (int index = 0; index < listSize; index++) {
					// The list is raw. An element that is not a CPFDMPlugin throws
					// ClassCastException, which the catch below turns into a stack trace, ending
					// the listing.
					CPFDMPlugin cpfdmPlugin =(CPFDMPlugin) pluginsList.get(index);
					// With a null grid the plugins are only listed. The no-GUI fallback in main
					// relies on this.
					if (null != grid) {
						grid.addFunction(
										 cpfdmPlugin.getCPFeatureDiscoveryModule(), 
										 cpfdmPlugin.getFunctionName(),
										 cpfdmPlugin.getFunctionLabel(), 
										 cpfdmPlugin.getOperationsCapable()
										);
					}
					stringBuffer.append("\n -+ cpfdmPlugin[" + index + "]=" + cpfdmPlugin);
				}
			}
		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			stringBuffer.append(stackTrace);
		}
		// listSize stays 0 when the manager returns no list or fails before the list is read.
		stringBuffer.append("\n -+ cpfdmPluginsList.size=" + listSize);
		return (stringBuffer.toString());
	}
	
	public void createPartControl(Composite parent) {
		CPFDMGrid grid = new CPFDMGrid(parent);
		String response = loadAllPlugins(grid);
		grid.setResponseTextField(response);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	public void setFocus() {
		;
	}
	
	public void startBrowser() {
		Display display = new Display();
		Shell shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText("CPFDMViewPart");
		shell.setLayout(new FillLayout());

		Composite browser = new Composite(shell, 2);
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout(gridLayout);
		browser.setSize(800, 400);

		shell.open();
		// The rows are created after the shell is open, and pack then resizes the composite to fit
		// them.
		createPartControl(browser);
		browser.pack();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		display.dispose();
	}

	/**
	 * <p>
	 * Opens the grid in its own shell and runs until the shell is closed.
	 * </p>
	 * 
	 * @param args command line arguments
	 */
	public Object run(Object args) throws Exception {
		_cpLogger.debug("-> CPFDMViewPart.run");
		startBrowser();
		_cpLogger.debug("<- CPFDMViewPart.run");
		return EXIT_OK;
	}
	
	public static void main(String[] args) {
		_cpLogger.debug("-> CPFDMViewPart.start");
	
		CPFDMViewPart cpfdmViewPart = null;
		try {
			cpfdmViewPart = new CPFDMViewPart();
			cpfdmViewPart.run(args);
		} catch (UnsatisfiedLinkError exp) {
			_cpLogger.error("-X CPFDMViewPart.Exception=java.lang.UnsatisfiedLinkError");
							
			/**
			 * Go for testing without GUI 
			 */
			_cpLogger.debug("-. Go for no GUI Testing instead...");
			String response = cpfdmViewPart.loadAllPlugins(null);
			_cpLogger.debug("-. response=" + response);
		} catch (Exception exp){
			String stackTrace = ExceptionUtil.exGetStackTrace(exp);
			System.err.println(stackTrace);
		}
		
		_cpLogger.debug("<- CPFDMViewPart.end");
		// Exits with status 0 in every case, including after errors.
		System.exit(0);
	}

}
