/*
 * Keeps one process-wide registry that maps a queue name to a single connector and a single
 * session. Each is created on first request and the same object is returned afterwards; entries
 * are never replaced or removed. Sessions are keyed by the connector's queue name, so a different
 * connector object with the same name still gets the first session. The three-argument session
 * method builds or reuses both objects, attaches a sender and/or receiver, then starts the shared
 * connection.
 */
package com.cisco.cp.jms.queue;

import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Queue;

/*
 * This CPJMSQueueHelper is a singleton class used as a GLOBAL MEMORY for JMS Queue connection and session references.
 * All configured Queue status saves in this Singleton GLOBAL HASHMAP .Allows Retrieve and Add. Updating not allowed
 */
public class CPJMSQueueHelper {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.jms.queue.CPJMSQueueHelper");
	private static CPJMSQueueHelper _SINGLETON = null;
	private Map _queueConnectorMap = new HashMap();
	private Map _queueSessionMap = new HashMap();

	private CPJMSQueueHelper() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls get the same instance.
	 */
	public static synchronized CPJMSQueueHelper getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new CPJMSQueueHelper();

		}
		return _SINGLETON;
	}

	/**
	 * A null name returns null without touching the map.
	 */
	public synchronized CPJMSQueueConnector getCPJMSQueueConnector(String queueName) {
		if (null == queueName) {
			return null;
		}

		Object queueConnectionObj = _queueConnectorMap.get(queueName);
		if (null != queueConnectionObj) {
			return (CPJMSQueueConnector) queueConnectionObj;
		}

		CPJMSQueueConnector cpJMSQueueConnector = new CPJMSQueueConnector(
				queueName);
		if (null != cpJMSQueueConnector) {
			_queueConnectorMap.put(queueName, cpJMSQueueConnector);
		}

		return cpJMSQueueConnector;
	}
	
	public Queue getJMSQueue(String queueName) {
		CPJMSQueueConnector cpJMSQueueConnector = getCPJMSQueueConnector(queueName);
		if (null == cpJMSQueueConnector) {
			return null;
		}
		
		return cpJMSQueueConnector.getJMSQueue();
	}

	public synchronized CPJMSQueueSession getCPJMSQueueSession(
			CPJMSQueueConnector queueConnector) {
		if (null == queueConnector) {
			return null;
		}
		String queueName = queueConnector.getQueueName();
		Object queueSessionObj = _queueSessionMap.get(queueName);
		if (null != queueSessionObj) {
			return (CPJMSQueueSession) queueSessionObj;
		}

		CPJMSQueueSession cpJMSQueueSession = new CPJMSQueueSession(queueName,
				queueConnector);
		if (null != cpJMSQueueSession) {
			_queueSessionMap.put(queueName, cpJMSQueueSession);
		}

		return cpJMSQueueSession;
	}

	/**
	 * Attaching a sender or receiver that already exists creates nothing new inside the session,
	 * so repeated calls mostly just start the connection again. Any failure is logged at error
	 * level and rethrown to the caller.
	 */
	public CPJMSQueueSession getCPJMSQueueSession(final String queueName, final boolean senderRequired, final boolean receiverRequired) throws Exception {
		CPJMSQueueSession cpJMSQueueSession = null;

		try {
			CPJMSQueueConnector queueConnector = getCPJMSQueueConnector(queueName);
			cpJMSQueueSession = getCPJMSQueueSession(queueConnector);
			
			if (senderRequired) {
				cpJMSQueueSession.addSender();
			}
			
			if (receiverRequired) {
				cpJMSQueueSession.addReceiver();
			}
			
			queueConnector.start();

		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueHelper.getCPJMSQueueSession.exp="+exp);
			throw exp;
		}

		return cpJMSQueueSession;
	}
	
	/**
	 * Shortcut that attaches both a sender and a receiver before returning the session.
	 */
	public CPJMSQueueSession getCPJMSQueueSession(final String queueName) throws Exception {
		return getCPJMSQueueSession(queueName, true, true);
	}
}
