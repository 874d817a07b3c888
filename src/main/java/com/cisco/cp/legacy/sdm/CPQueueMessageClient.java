/*
 * Connects to a local JMS broker through the ActiveMQ JNDI context factory, sends fixed-width text
 * messages to one queue and receives text messages from that same queue asynchronously. The
 * constructor must run first, because it builds the provider URL that init() uses. init() then
 * creates the connection, two sessions, a sender and a receiver, and registers this object as the
 * message listener. Each received text is handed to a new JMSMessageProcessor.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class CPQueueMessageClient implements MessageListener {
	private static final CPLogger _cpLogger = new CPLogger(
			CPQueueMessageClient.class.getName());

	Context jndiContext = null;
	QueueConnectionFactory queueConnectionFactory = null;
	QueueConnection queueConnection = null;
	QueueSession producerQueueSession = null;
	QueueSession consumerQueueSession = null;
	Queue queue = null;
	QueueSender queueSender = null;
	QueueReceiver queueReceiver = null;

	/**
	 * Every outgoing text is cut or space-padded to exactly this many characters by
	 * createMessageText.
	 */
	private static final int MESSAGESIZE = 255;
	private static final long sleepTime = 0;

	// URL of the local JMS server, built from the configured port
	private  static String _providerurl = null;
	private static final String _initialContxtFactory = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
	private JMSMessageProcessor msgProcessor;

	/**
	 * Resolves the broker port from CPResourceManager; failures are logged, not thrown, so init()
	 * may later run with a null URL.
	 */
	public CPQueueMessageClient() {
		try {
			_providerurl = "tcp://"+"localhost"+":"+CPResourceManager.
			getInstance().getCPJMSServerPort();
		}catch(Exception e) {
			_cpLogger.error("CPQueueMessageClient:CPQueueMessageClient - " +
					"Error fetching JMS server port",e);
		}	
	}
	/** 
	 *  Connects to the JMS server through JNDI, creates the producer and
	 *  consumer sessions for the queue and registers this object as listener.
	 */
	public void init() {
		try {
			Properties p = new Properties();
			// start JNDI
			p.put(Context.PROVIDER_URL,_providerurl); 
			p.put(Context.INITIAL_CONTEXT_FACTORY,_initialContxtFactory);
			p.put(Context.SECURITY_PRINCIPAL,"admin");
			p.put(Context.SECURITY_CREDENTIALS,"<JMS_PASSWORD>");
			// Create a Connection
			jndiContext = new InitialContext(p);
			queueConnectionFactory = (QueueConnectionFactory) jndiContext
					.lookup("QueueConnectionFactory");
			queueConnection = queueConnectionFactory.createQueueConnection();
			// The connection is started before the listener is registered, so delivery can begin
			// as soon as setMessageListener returns.
			queueConnection.start();

			// Create a Session, once of producer and one for consumer
			queue = (Queue) jndiContext.lookup("MyQueue");
			_cpLogger.debug("Queue name is:" + queue.getQueueName());

			// Separate sessions are used because a JMS session is single-threaded, and the
			// consumer session's listener runs on the provider's delivery thread while sends
			// happen on the caller's thread.
			producerQueueSession = queueConnection.createQueueSession(false, 
					Session.AUTO_ACKNOWLEDGE);
			consumerQueueSession = queueConnection.createQueueSession(false, 
					Session.AUTO_ACKNOWLEDGE);


			// Create a Sender
			queueSender = producerQueueSession.createSender(queue);

			// Create a Receiver
			queueReceiver = consumerQueueSession.createReceiver(queue);
			// From here on, onMessage is called on the provider's thread for each message on the
			// queue, including ones this object sent.
			receiveMessages(queueReceiver);

		} catch (NamingException e) {
			_cpLogger.error("Exception", e);
			// Closing the connection also closes its sessions, sender and receiver, so any failure
			// leaves no half-built JMS objects open.
			closeConnection();
		} catch (JMSException e) {
			_cpLogger.error("Exception", e);
			closeConnection();
		}catch (Exception e) {
			_cpLogger.error("Exception", e);
			closeConnection();
		}

	}

	/**
	 * The null check and reset make repeated calls harmless.
	 */
	private void closeConnection() {
		if (queueConnection != null) {
			try {
				queueConnection.close();
			} catch (JMSException e) {
				_cpLogger.error("Exception", e);
			}
			queueConnection = null;
		}
	}

	/**
	 * The fixed note is 115 characters, so createMessageText pads it with 140 spaces to 255. The
	 * caller supplies the session and sender, normally producerQueueSession and queueSender after
	 * init().
	 */
	public void sendMessages(Session pQueueSession, QueueSender qSender) throws Exception {

		String text = "<note>";
		text+= "<from>From SDM</from>"; 
		text+= "<to>To CP</to>"; 
		text+= "<heading>sending alert message</heading>"; 
		text+= "<body>Hi How are you</body>"; 
		text+= "</note>";
		TextMessage message = 
			pQueueSession.createTextMessage(createMessageText(text));
		String msg = message.getText();
		_cpLogger.debug(" ");
		_cpLogger.debug("Sending message: " + msg);
		qSender.send(message);

	}

	/**
	 * Texts longer than MESSAGESIZE keep their first 255 characters, shorter ones are padded with
	 * spaces, and a text of exactly 255 is returned unchanged.
	 */
	private String createMessageText(String text) {
		StringBuffer buffer = null;
		try {
			buffer = new StringBuffer(text);

			if (buffer.length() > MESSAGESIZE) {
				return buffer.substring(0, MESSAGESIZE);
			}

			for (int i = buffer.length(); i < MESSAGESIZE; i++) {
				buffer.append(' ');
			}
		}catch(Exception e) {
			_cpLogger.error("Exception", e);
		}
		return buffer.toString();
	}

	public void receiveMessages(MessageConsumer consumer)
	throws JMSException, IOException {

		consumer.setMessageListener(this);
	}

	/**
	 * For a non-text message msg stays null, so processMessage passes null on and the parser only
	 * logs it and returns.
	 */
	public void onMessage(Message message) {
		try {
			String msg = null;
			if (message instanceof TextMessage) {
				TextMessage txtMsg = (TextMessage) message;
				msg = txtMsg.getText();
				_cpLogger.debug("Received: " + msg);
			} else {
				_cpLogger.debug("Received: " + message);
			}
			processMessage(msg);

		} catch (JMSException e) {
			_cpLogger.error("Exception", e);
		}
	}

	public void processMessage(String xmlmsg)
	{
		// A new processor is created per message and replaces the previous one in the field.
		msgProcessor = new JMSMessageProcessor();
		msgProcessor.parseMessage(xmlmsg);
	}
}
