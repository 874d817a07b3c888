/*
 * Static entry points over four fixed JNDI queue names, plus integer IDs that select among them.
 * startAllJMSQueueDaemon launches one polling daemon thread per queue. addAllQueueListener
 * registers one listener on each queue's shared session. The instance send and receive methods
 * route through CPJMSQueueHelper, so every call for the same name reuses one session and one
 * connection. Object messages go only to the front-end and back-end queues, and text messages only
 * to the flex and launcher queues.
 */
package com.cisco.cp.jms.queue;

import com.cisco.cp.jms.message.CPJMSDataChangeListener;
import com.cisco.cp.logger.CPPLogger;

import java.io.Serializable;

public class CPJMSQueueManager {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.jms.queue.CPJMSQueueManager");

	/**
	 * Queue IDs that the instance methods accept; any other value makes those methods return
	 * without doing anything.
	 */
	public final static int FRONTENDQUEUE = 1;
	public final static int BACKENDQUEUE = 2;
	public final static int FLEXQUEUE = 3;
	public final static int CCPLAUNCHERQUEUE = 4;
	
	public final static String _JMS_FRONTEND_QUEUE	= "dynamicQueues/FrontEndQueue";
	public final static String _JMS_BACKEND_QUEUE	= "dynamicQueues/BackEndQueue";
	public final static String _JMS_FLEX_QUEUE		= "dynamicQueues/FlexQueue";
	public final static String _JMS_CCP_LAUNCHER_QUEUE = "dynamicQueues/CCPLauncherQueue";
	
	public static final String _JMS_MSG_CP_ENGINE_LOADING_DONE = "CP_ENGINE_LOADING_DONE";
	
	
	public static void startJMSQueueDaemon(final String queueName ) {
		Thread jmsQueueDaemon = null;
		
		try {
			CPJMSQueueThread cpJMSQueueThread = new CPJMSQueueThread(queueName);
			// The CPJMSQueueThread object runs as the Runnable of a new daemon thread, and daemon
			// threads do not keep the JVM alive on their own.
			jmsQueueDaemon = new Thread(cpJMSQueueThread);
			jmsQueueDaemon.setDaemon(true);
			jmsQueueDaemon.start();
			
			// Pauses 250 ms after each start, so starting all four queues takes at least one
			// second.
			Thread.sleep(250);
		}
		catch (Exception exp) {
			// Failures are logged, not rethrown, and the debug line below is written in either
			// case.
			_cpLogger.error("-X startJMSQueueDaemon.exp="+exp);
		}
		
		_cpLogger.debug("-. startJMSQueueDaemon.queueName="+queueName);
	}
	
	public static void startAllJMSQueueDaemon() {
		startJMSQueueDaemon(_JMS_FRONTEND_QUEUE);
		startJMSQueueDaemon(_JMS_BACKEND_QUEUE);
		startJMSQueueDaemon(_JMS_FLEX_QUEUE);
		startJMSQueueDaemon(_JMS_CCP_LAUNCHER_QUEUE);
	}	
	
	public static void addQueueListener(final CPJMSDataChangeListener dataChangeListener, final String queueName) throws Exception {
		// Getting the session this way also attaches a sender and a receiver and starts the
		// connection, so the listener is added to a started queue.
		CPJMSQueueSession queueSession = CPJMSQueueHelper.getInstance().getCPJMSQueueSession(queueName);
		if (null != queueSession) {
			queueSession.addDataChangeListener(dataChangeListener);
			_cpLogger.debug("-. addQueueListener.dataChangeListener="+dataChangeListener);
		}
	}
	
	public static void addAllQueueListener(final CPJMSDataChangeListener dataChangeListener) throws Exception {
		addQueueListener(dataChangeListener,_JMS_FRONTEND_QUEUE);
		addQueueListener(dataChangeListener,_JMS_BACKEND_QUEUE);
		addQueueListener(dataChangeListener,_JMS_FLEX_QUEUE);
		addQueueListener(dataChangeListener,_JMS_CCP_LAUNCHER_QUEUE);	
	}

	
	/**
	 * Only FRONTENDQUEUE and BACKENDQUEUE are handled; for example, ID 3 (FLEXQUEUE) returns
	 * without receiving anything.
	 */
	public void receiveMessages(final int queueID) throws Exception {
		if (queueID == FRONTENDQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_FRONTEND_QUEUE).receiveMessages();
		}
		else if (queueID == BACKENDQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_BACKEND_QUEUE).receiveMessages();
		}
	}
	
	public void sendMessages(final Serializable msg, final int queueID)  throws Exception {
		if (queueID == FRONTENDQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_FRONTEND_QUEUE).sendMessages(msg);
		}
		else if (queueID == BACKENDQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_BACKEND_QUEUE).sendMessages(msg);
		}
	}
	
	/**
	 * Covers the other pair of queues from sendMessages: only FLEXQUEUE and CCPLAUNCHERQUEUE send
	 * text, so ID 1 does nothing.
	 */
	public void sendTextMessage(String textMsg, int queueID) throws Exception {
		if (queueID == FLEXQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_FLEX_QUEUE).sendTextMessage(textMsg);
		}
		else if (queueID == CCPLAUNCHERQUEUE) {
			CPJMSQueueHelper.getInstance().getCPJMSQueueSession(_JMS_CCP_LAUNCHER_QUEUE).sendTextMessage(textMsg);
		}
		
	}
	
	public static void main(String args[]) {
		_cpLogger.debug("-> CPJMSQueueManager.start");
		// main returns right after the daemon threads are started.
		startAllJMSQueueDaemon();
		
		_cpLogger.debug("<- CPJMSQueueManager.end");
	}


}
