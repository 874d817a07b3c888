package com.cisco.cp.dbutil;

import com.cisco.cp.logger.CPPLogger;

/**
 * Started by the startup servlet beside the engine thread: builds the Hibernate
 * SessionFactory (and with it the database schema) so the first query does not wait for it.
 */
public class HibernateListener extends Thread {

	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.dbutil.HibernateListener");

	private static final String _threadName = "HibernateListener";

	@Override
	public void run() {
		Thread.currentThread().setName(_threadName);
		_cpLogger.start("HibernateListener.run");
		try {
			HibernateUtil.getSessionFactory();
		} catch (RuntimeException exp) {
			_cpLogger.error("HibernateListener.run: building the SessionFactory failed", exp);
			_cpLogger.abort("HibernateListener.run");
			return;
		}
		_cpLogger.stop("HibernateListener.run");
	}
}
