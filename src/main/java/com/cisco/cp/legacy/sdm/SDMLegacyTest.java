package com.cisco.cp.legacy.sdm;

import com.cisco.cp.logger.CPPLogger;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;

/**
 * Sample Legacy ViewPart class - used to show a view within
 * the RCP application. This will be used for command line based
 * PAI test.
 */
public class SDMLegacyTest extends ViewPart implements IPlatformRunnable
{
  /**
   * Cisco Calisto plugin logging object
   */
  private static final CPPLogger _cpLogger = new CPPLogger(SDMLegacyTest.class.getName());

  /**
   * Standard Workbench overrideable method from ViewPart
   * 
   * @param parent Composite to which the view part specific UI layout
   *        is to be added
   */
  public void createPartControl(Composite parent)
  {
  }  
  
  /**
   * This releases the related resources
   */
  public void dispose()
  {
    super.dispose();
  }
  
  /**
   * Standard Workbench overrideable method from ViewPart
   */
  public void setFocus()
  {

  }
  
  /**
   * Start the SDM Engine
   */
  public void startSDM()
  {
    // Each call builds a new feature module, which starts another engine load thread. load(null)
    // itself only records timing.
    SDMLegacyFeatureDM sdmLegacyFeatureDM = new SDMLegacyFeatureDM();
    try
    {
      sdmLegacyFeatureDM.load(null);                      
    }
    catch (Exception exp)
    {
      _cpLogger.debug("-. startSDM.exception=" + exp);

      return;
    }

    _cpLogger.debug("-. startSDM.sdmLegacyFeatureDM=" + sdmLegacyFeatureDM);
  }
  
  /**
   * Start the browser
   */
  public void startBrowser()
  {
    Display display = new Display();
    Shell shell = new Shell(display, SWT.SHELL_TRIM);
    shell.setText("SDM Legacy");
    
    FillLayout fillLayout = new FillLayout();
    shell.setLayout(fillLayout);

    Composite browser = new Composite(shell, SWT.BORDER);
    GridLayout gridLayout = new GridLayout(1, false);
    gridLayout.horizontalSpacing = 5;
    gridLayout.verticalSpacing = 5;
    browser.setLayout(gridLayout);
    // The composite starts at zero size. pack below sizes it to its contents.
    browser.setSize(0, 0); // height and width

    shell.open();
    // The shell is opened and then hidden. The event loop below still runs until the shell is
    // disposed.
    shell.setVisible(false);

    createPartControl(browser);
    browser.pack();

    /* Event loop keeps the shell running until it is disposed */
    while ( !shell.isDisposed() )
    {
      if ( !display.readAndDispatch() )
        display.sleep();
    }
    
    display.dispose();    
  }

  /**
   * This implements the interface of IPlatformRunnable
   */
  public Object run(Object args) throws Exception
  {
    _cpLogger.start("SDMLegacyTest.run");

    startSDM();
    // startBrowser blocks in its event loop, so the timer stop and EXIT_OK come only after the
    // shell is disposed.
    startBrowser();             
    
    _cpLogger.stop("SDMLegacyTest.run");
    
    return EXIT_OK;
  }

  /**
   * Utility method to capture invocation
   * @param args an array of command-line arguments
   */
  public static void legacyUnitTest(String[] args)
  {
    _cpLogger.start("SDMLegacyTest.legacyUnitTest");

    SDMLegacyTest sdmLegacyTest = null;
    try
    {
      // If native code fails to link, only the SDM start is retried without the browser, and the
      // timer is then stopped as normal.
      sdmLegacyTest = new SDMLegacyTest();
      sdmLegacyTest.run(args);
    }
    catch (java.lang.UnsatisfiedLinkError linkError)
    {
      _cpLogger.debug("-X SDMLegacyTest.Exception=java.lang.UnsatisfiedLinkError");
      _cpLogger.debug("-. Let us startSDM here again...");
      sdmLegacyTest.startSDM();
    }
    catch (Exception exp)
    {
      _cpLogger.debug(exp);

      _cpLogger.abort("SDMLegacyTest.legacyUnitTest");
      
      return;
    }

    _cpLogger.stop("SDMLegacyTest.legacyUnitTest");
  }

  public static void main(String args[]) 
  { 
    _cpLogger.start("SDMLegacyTest.main");
    
    legacyUnitTest(args);  
    
    _cpLogger.stop("SDMLegacyTest.main");

    // Exits with status 0 whatever the test outcome, ending the engine's load thread as well.
    System.exit(0);
  }
}
