/*
 * Holds, for one named queue, a JNDI context, a queue connection factory, the queue and one
 * connection, creating each on demand and caching it. getJMSQueue resolves the queue through JNDI.
 * connect refreshes the context, reuses or replaces the cached connection and looks the queue up
 * again. start builds a connection when none is cached and then starts delivery. close drops the
 * connection so the next connect builds a new one.
 */
package com.cisco.cp.jms.queue;

import com.cisco.cp.jms.context.CPJMSContext;
import com.cisco.cp.logger.CPPLogger;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.naming.Context;

public class CPJMSQueueConnector extends CPJMSContext {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.jms.queue.CPJMSQueueConnector");
	private Context _jndiContext = null;
	/**
	 * JNDI name under which the factory is looked up; it is the same for every instance.
	 */
	private String _QUEUE_CONNECTION_FACTORY = "QueueConnectionFactory";
	private QueueConnectionFactory _queueConnectionFactory = null;
	private QueueConnection _queueConnection = null;
	private Queue _jmsQueue = null;
	private String _queueName =  null;

	public CPJMSQueueConnector(String queueName, String initialContextFactory, String providerURL) {
		super(initialContextFactory,providerURL);
		_queueName = new String(queueName);
	}

	public CPJMSQueueConnector(String queueName, String initialContextFactory, int providerPort) {
		super(initialContextFactory,providerPort);
		_queueName = new String(queueName);
	}

	/**
	 * Leaves the JNDI settings to CPJMSContext's no-argument constructor; a null name throws
	 * NullPointerException from new String.
	 */
	public CPJMSQueueConnector(String queueName) {
		this._queueName = new String(queueName);
	}

	public String getQueueName() {
		return _queueName;
	}

	/**
	 * Looks the factory up once only; later calls keep the cached factory even when the JNDI
	 * context is fetched again. _jndiContext must already be set, as connect does before calling
	 * this.
	 */
	private void getQueueConnectionFactory() throws Exception {
		if (null != _queueConnectionFactory) {
			return;
		}
		_queueConnectionFactory = (QueueConnectionFactory) _jndiContext
				.lookup(_QUEUE_CONNECTION_FACTORY);
	}

	/**
	 * Returns the cached queue unless mustLookup is true. A failed lookup is logged and yields
	 * null rather than an exception, unlike connect.
	 */
	public Queue getJMSQueue(boolean mustLookup) {
		if ((null != _jmsQueue) && (!mustLookup)){
			return _jmsQueue;
		}
		
		try {
			_jndiContext = getJNDIContext();
			_jmsQueue = (Queue) _jndiContext.lookup(_queueName);
		} catch (Exception exp) {
			_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName
					+ ".exp=" + exp);
			return null;
		}

		return _jmsQueue;
	}

	public Queue getJMSQueue() {
		return getJMSQueue(false);
	}

	/**
	 * Closes the cached connection and clears the reference, so the next connect creates a new connection.
	 */
	public void close() {
		if (null != _queueConnection) {
			try {
				_queueConnection.close();
			} catch (Exception exp) {
				_cpLogger.debug("CPJMSQueueConnector.close." + _queueName
						+ ".exp=" + exp);
			}
		}
		_queueConnection = null;
	}

	public QueueConnection connect(boolean mustRecreate) throws Exception {
		try {
			_jndiContext = getJNDIContext();
			getQueueConnectionFactory();

			// With mustRecreate false, an existing connection is returned as is and the queue
			// lookup below is skipped. With true, the old connection is closed and replaced.
			if (null != _queueConnection) {
				if (mustRecreate == false) {
					_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName
							+ " existed.");
					return _queueConnection;
				} else {
					this.close();
				}
			}

			_jmsQueue = (Queue) _jndiContext.lookup(_queueName);
			_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName
					+ "._jmsQueue=" + _jmsQueue);

			// The new connection is not started here; receivers get messages only after start() is
			// called.
			_queueConnection = _queueConnectionFactory
			.createQueueConnection();
			_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName
					+ "._queueConnection=" + _queueConnection);
			
		} catch (Exception exp) {
			_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName
					+ ".exp=" + exp);
			throw exp;
		}

		return _queueConnection;
	}

	public QueueConnection connect() throws Exception {
		return connect(false);
	}

	public QueueConnection getQueueConnection() throws Exception {
		if (null == _queueConnection) {
			return connect(false);
		}
		
		return _queueConnection;
	}

	/**
	 * Connects first when no connection is cached, so calling start alone both connects and
	 * starts.
	 */
	public void start() throws Exception {
		QueueConnection queueConnection = getQueueConnection();
		queueConnection.start();
		_cpLogger.debug("CPJMSQueueConnector.connect." + _queueName + ".started." );
	}	
}
