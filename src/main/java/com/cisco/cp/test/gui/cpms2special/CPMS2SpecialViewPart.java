package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 * CPMS2SpecialViewPart
 */
public class CPMS2SpecialViewPart
extends
ViewPart implements IPlatformRunnable {
	private static final CPLogger	_cpLogger					=
			new CPLogger
					( "com.cisco.cp.test.gui.cpms2special."
							+ "CPMS2SpecialViewPart" );
	/**
	 * Static engine shared by all view parts, fetched once by the first constructor.
	 */
	private static CPMS2SpecialCPEngine		cpms2SpecialEngine	= null;

	/**
	 * Constructor
	 */
	public CPMS2SpecialViewPart() {
		super();
		if (null == cpms2SpecialEngine) {
			cpms2SpecialEngine = CPMS2SpecialCPEngine.getInstance();
		}
	}// end ofpublic CPMS2SpecialViewPart()

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	public void createPartControl( Composite parent) {
		CPMS2SpecialGrid grid = new CPMS2SpecialGrid( parent );
		// The grid is handed to the engine before startCPEngine and setDefaultConfigGrid run. The
		// response pane then shows the engine's result string.
		cpms2SpecialEngine.setGrid( grid );
		cpms2SpecialEngine.startCPEngine();
		cpms2SpecialEngine.setDefaultConfigGrid();
		grid.setResponseTextField( cpms2SpecialEngine.getResultString() );
	}// end ofpublic void createPartControl( Composite parent)

	@Override
	public void dispose() {
		super.dispose();
	}// end ofpublic void dispose()

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */   
	public void setFocus() {}

	/**
	 * Debugging method for running as a Java Application outside of
	 * Eclipse.
	 */
	public void startBrowser() {
		Display display = new Display();
		Shell shell =
			new Shell( display, SWT.SHELL_TRIM | SWT.MAX | SWT.RESIZE );
		shell.setText( "CPMS2SpecialViewPart" );
		shell.setLayout( new FillLayout() );
		Composite browser = new Composite( shell, SWT.MULTI );
		GridLayout gridLayout = new GridLayout( 1, false );
		gridLayout.horizontalSpacing = 5;
		gridLayout.verticalSpacing = 5;
		browser.setLayout( gridLayout );
		browser.setSize( 800, 400 );
		// The shell opens first. Controls are then created inside it and packed to their preferred
		// size.
		shell.open();
		createPartControl( browser );
		browser.pack();
		// SWT event loop
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}// end ofpublic void startBrowser()

	/**
	 * Stand-alone mode (GUI Option)
	 */
	public Object run( Object args) throws Exception {
		_cpLogger.debug( "-> CPMS2SpecialViewPart.run" );
		startBrowser();
		_cpLogger.debug( "<- CPMS2SpecialViewPart.run" );
		return EXIT_OK;
	}// end ofpublic Object run(Object args) throws Exception

	/**
	 * Just-a-java (no GUI Option)
	 * @param args
	 */
	public static void main( String args[]) {
		_cpLogger.debug( "-> CPMS2SpecialViewPart.start" );
		CPMS2SpecialViewPart cpnedmViewPart = null;
		try {
			cpnedmViewPart = new CPMS2SpecialViewPart();
			cpnedmViewPart.run( args );
		} catch (UnsatisfiedLinkError exp) {
			_cpLogger.error
				( "-X CPMS2SpecialViewPart.Exception="
							+ "java.lang.UnsatisfiedLinkError" );
			_cpLogger.debug( "-. Go for no GUI Testing instead..." );
			cpms2SpecialEngine.startCPEngine();

		} catch (Exception exp) {
			String stackTrace = ExceptionUtil.exGetStackTrace( exp );
			_cpLogger.error( stackTrace );
		}
		_cpLogger.debug( "<- CPMS2SpecialViewPart.end" );
		// Exits with status 0 whether or not an error was caught.
		System.exit( 0 );
	}// end ofpublic static void main(String args[])
}// end ofpublic class CPMS2SpecialViewPart extends ViewPart
