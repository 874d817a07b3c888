/*
 * Servlet that, when the container initializes it, starts a startup thread and two listeners and
 * stops them again when destroyed. init sets the default locale to US, points the resource manager
 * at the real path of WEB-INF/classes, creates each of the three objects only if its static field
 * is null, and starts them in a fixed order. The thread starts first and is followed by a 250 ms
 * pause. destroy stops the engine and the thread, then nulls all three fields so that a later init
 * creates new ones. In both methods an exception is logged as an error plus an abort and ends the
 * method early.
 */
package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.dbutil.HibernateListener;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.loader.system.CPSEngineListener;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.cp.logger.CPSPerformanceMonitor;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Servlet implementation class for Servlet: CPMS2SpecialStartupServlet
 *
 */
public class CPMS2SpecialStartupServlet extends HttpServlet {
	private static final CPPLogger				_cpLogger	=
		new CPPLogger
			( "com.cisco.cp.test.gui.cpms2special.CPMS2SpecialStartupServlet" );
	/**
	 * The three fields are static, so they are shared by every instance of this servlet in the
	 * class loader; null means they have not been created yet or destroy has cleared them.
	 */
	private static CPMS2SpecialStartupThread	cpms2SpecialStartupThread	= null;
	private static HibernateListener			hibernateListener		= null;
	private static CPSEngineListener			cpsEngineListener			= null;

	/**
	 * Constructor
	 */
	public CPMS2SpecialStartupServlet() {
		super();
	}// end of constructor CPMS2SpecialStartupServlet()

	/**
	 * @see javax.servlet.GenericServlet#init()
	 */
	@Override
	public void init() throws ServletException {
		// This changes the default locale of the whole JVM, not only of this servlet.
		Locale.setDefault( Locale.US );
		CPSPerformanceMonitor
			.getInstance()
			.paudit
				( "_CP_PM_ENGINE_SERVLET_LAUNCH_START."
						+ "CPMS2SpecialStartupServlet.init" );
		_cpLogger.start( "CPMS2SpecialStartupServlet.init" );
		try {
			String engineResourcePath;
			// getRealPath can return null when the container cannot map the path to disk, and that
			// null would then be passed to the resource manager.
			if (null != this.getServletContext()) {
				// Path to Engine's Classes i.e. WEB-INF/classes
				engineResourcePath =
					this.getServletContext().getRealPath( "WEB-INF/classes" );
				CPResourceManager
					.getInstance()
					.setCPEngineResourceRootDir( engineResourcePath );
				_cpLogger.debug( "-. CPMS2SpecialStartupServlet"
						+ ".engineResourcePath=" + engineResourcePath );
			} else {
				_cpLogger.debug
					( "-X CPMS2SpecialStartupServlet"
							+ ".getServletContext=null" );
			}
			// CPS 2 startupThread
			if (null == cpms2SpecialStartupThread) {
				cpms2SpecialStartupThread = new CPMS2SpecialStartupThread();
			}
			if (null == hibernateListener) {
				hibernateListener = new HibernateListener();
			}
			if (null == cpsEngineListener) {
				cpsEngineListener = new CPSEngineListener();
			}
			if (null != cpms2SpecialStartupThread) {
				cpms2SpecialStartupThread.start();
				// The thread starts the engine asynchronously; the listeners start after this
				// fixed pause whether or not the engine is ready yet.
				Thread.sleep( 250 );
				_cpLogger
					.debug( "-. cpms2SpecialStartupThread "
								+ "started" );
			}
			if (null != hibernateListener) {
				hibernateListener.start();
				_cpLogger.debug( "-. hibernateListener started" );
			}
			if (null != cpsEngineListener) {
				cpsEngineListener.start();
				_cpLogger.debug( "-. cpsEngineListener started" );
			}
		} catch (Exception exp) {
			// Covers InterruptedException from the sleep as well; no ServletException is thrown,
			// so the container still treats init as complete, but the end audit is skipped.
			_cpLogger.error( "CPMS2SpecialStartupServlet.init.exp=" + exp );
			_cpLogger.abort( "CPMS2SpecialStartupServlet.init" );
			return;
		}
		_cpLogger.stop( "CPMS2SpecialStartupServlet.init" );
		CPSPerformanceMonitor
			.getInstance()
			.paudit
				( "_CP_PM_ENGINE_SERVLET_LAUNCH_END."
						+ "CPMS2SpecialStartupServlet.init" );
	}// end of init()

	/**
	 * @see javax.servlet.Servlet#destroy()
	 */
	@Override
	public void destroy() {
		_cpLogger.start( "CPMS2SpecialStartupServlet.destroy" );
		try {
			if (null != cpms2SpecialStartupThread) {
				// The engine is stopped before its startup thread is stopped.
				CPMS2SpecialCPEngine.getInstance().stopCPEngine();
				cpms2SpecialStartupThread.stop();
				_cpLogger
					.debug( "-. cpms2SpecialStartupThread stopped" );
				// Clearing the static fields lets the next init create and start fresh instances.
				cpms2SpecialStartupThread = null;
				hibernateListener = null;
				cpsEngineListener = null;
			}
		} catch (Exception exp) {
			_cpLogger.error( "CPMS2SpecialStartupServlet.destroy.exp="
					+ exp );
			_cpLogger.abort( "CPMS2SpecialStartupServlet.destroy" );
			return;
		}
		_cpLogger.stop( "CPMS2SpecialStartupServlet.destroy" );
	}// end of destroy()

}// end ofpublic class CPMS2SpecialStartupServlet extends HttpServlet
