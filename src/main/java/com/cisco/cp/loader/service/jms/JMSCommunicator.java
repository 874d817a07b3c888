package com.cisco.cp.loader.service.jms;

import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Raises channels of communication between CP client and any
 * listener/transform unit that will deal with this data.
 * Implementation details are hidden from clients.
 */
public class JMSCommunicator {
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.service.jms.JMSCommunicator");
	/**
	 * Static and shared by all instances: the first construction that succeeds sets up the one
	 * connection, context and set of request handlers, and later constructions reuse them.
	 */
	private static boolean isInitialized = false;
	private static Connection connection = null;
	private static Context context = null;
	private static Map<String, MessageRequestor> requestorMap = new HashMap<String, MessageRequestor>();
	private String ctxtFactory = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";


	/**
	 * Initializes the shared connection and context on first construction.
	 */
	public JMSCommunicator() {
		// The flag is set only after every step has succeeded, so a failed initialization runs
		// again on the next construction.
		if (!isInitialized) {
			initialize();
		}
	}

	private void initialize() {
		_cpLogger.debug("-> Construct JMSCommunicator");
		try {
			Properties p = new Properties();
			p.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, ctxtFactory);
			p.put(javax.naming.Context.SECURITY_PRINCIPAL, "admin");
			p.put(javax.naming.Context.SECURITY_CREDENTIALS, "<JMS_PASSWORD>");
			context = new InitialContext(p);
			QueueConnectionFactory factory =
				(QueueConnectionFactory) context.lookup("JmsConnectionFactory");
			connection = factory.createQueueConnection();
			// start receipt of messages at the server side
			connection.start();
			// Request-side handlers from the extension registry share this connection and context,
			// and they start before the flag is set.
			RequestHandlerProcessor processor = new RequestHandlerProcessor(connection, context);
			processor.process();
			isInitialized = true;
		} catch (NamingException e) {
			_cpLogger.debug(e.getMessage());
			e.printStackTrace();
			closeShared();
		} catch (JMSException e) {
			_cpLogger.debug(e.getMessage());
			e.printStackTrace();
			closeShared();
		}
	}

	private static void closeShared() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (JMSException e) {
			_cpLogger.debug(e.getMessage());
		}
		try {
			if (context != null) {
				context.close();
			}
		} catch (NamingException e) {
			_cpLogger.debug(e.getMessage());
		}
		connection = null;
		context = null;
	}

	/**
	 * Sends the request message to the named destination, creating and caching
	 * a requestor for that destination on first use.
	 */
	public static void sendRequest(String destinationName, String requestMessage) {
		// Uses the static connection and context set up by the constructor. One requestor, with
		// its own session and producer, is created per destination name and then reused.
		MessageRequestor requestor = requestorMap.get(destinationName);
		if (requestor == null) {
		  requestor = new MessageRequestor(connection,  context, destinationName);
		  if (requestor.requestProducer == null) {
		    _cpLogger.debug("No requestor available for destination " + destinationName);
		    return;
		  }
		  requestorMap.put(destinationName, requestor);
		}
		requestor.sendRequest(requestMessage);
	}


	/**
	 * When you as a client are done with communicator it should be cleaned up.
	 */
	public  void cleanup() {
		try {
			// Every instance and every cached requestor uses this one shared connection.
			connection.close();
		} catch (JMSException e) {
			_cpLogger.debug(e.getMessage());
			e.printStackTrace();
		}
		isInitialized = false;
		requestorMap.clear();
	}

	/* ---------------------Inner classes  -----------------------------------*/

	/**
	 * Sends requests to a single request destination.
	 */
	private static class MessageRequestor {
		private Session msgSession = null;
		private Destination requestDest;
		private MessageProducer requestProducer = null;

		MessageRequestor(Connection qConnect,  Context context, String destinationName) {
			try {
				// Each requestor owns its own session, and its producer sends only on that
				// session.
				msgSession = qConnect.createSession(false, Session.AUTO_ACKNOWLEDGE);
				requestDest = (Destination)context.lookup(destinationName);
				requestProducer = msgSession.createProducer (requestDest);
			} catch (NamingException e) {
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
			} catch (JMSException e) {
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
			}
			if (requestProducer == null && msgSession != null) {
				try {
					msgSession.close();
				} catch (JMSException e) {
					_cpLogger.debug(e.getMessage());
				}
			}
		}

		/**
		 * Place message in the request queue.
		 */
		public void sendRequest (String aMessage) {
			try {
				TextMessage message = msgSession.createTextMessage();
				message.setText (aMessage);
				// expire after 5 minutes so unread requests do not pile up
				requestProducer.send (message, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, 300000);
			} catch (JMSException e1) {
				_cpLogger.debug(e1.getMessage());
				e1.printStackTrace();
			}
		}
	}
}
