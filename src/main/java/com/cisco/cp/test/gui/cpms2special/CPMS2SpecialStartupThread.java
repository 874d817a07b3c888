/*
 * Worker thread that starts the engine singleton under a fixed thread name and sends the
 * engine-ready message only after startCPEngine returns normally; if the start throws, it logs an
 * abort and no ready message is sent.
 */
package com.cisco.cp.test.gui.cpms2special;

import com.cisco.cp.loader.system.CPSJMSManager;
import com.cisco.cp.logger.CPPLogger;

public class CPMS2SpecialStartupThread extends Thread {
	private static final CPPLogger	_cpLogger	=
			new CPPLogger
					( "com.cisco.cp.test.gui.cpms2special."
							+ "CPMS2SpecialStartupThread" );
	private static final String	_threadName	= "CPMS2SpecialStartupThread";

	/**
	 * <code>run</code>
	 */
	@Override
	public void run() {
		Thread.currentThread().setName( _threadName );
		_cpLogger.start( "CPMS2SpecialStartupThread.run" );
		try {
			CPMS2SpecialCPEngine.getInstance().startCPEngine();
		} catch (Exception exp) {
			_cpLogger.error( "CPMS2SpecialStartupThread.run.exp=" + exp );
			_cpLogger.abort( "CPMS2SpecialStartupThread.run" );
			return;
		}
		CPSJMSManager.getInstance().sendEngineReadyMsg();
		_cpLogger.stop( "CPMS2SpecialStartupThread.run" );
	}// end ofpublic void run()
}// end ofpublic class CPMS2SpecialStartupThread extends Thread
