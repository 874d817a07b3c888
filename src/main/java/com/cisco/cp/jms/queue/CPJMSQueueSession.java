/*
 * Wraps one named queue in two non-transacted, auto-acknowledging JMS sessions, one for producing
 * and one for consuming, both on the connection owned by the shared CPJMSQueueConnector. The
 * sender and receiver are created on demand, each at most once, by addSender and addReceiver,
 * which the getters call when needed. The send and receive methods go through those getters first.
 * Received messages are handled by the inherited receiveMessages and onMessage. Helper methods
 * also build a fixed XML note, padded or cut to a set length.
 */
package com.cisco.cp.jms.queue;

import com.cisco.cp.jms.message.CPJMSMessageListener;
import com.cisco.cp.logger.CPPLogger;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

public class CPJMSQueueSession extends CPJMSMessageListener {
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.jms.queue.CPJMSQueueSession");

	private String _queueName = null;
	private CPJMSQueueConnector _queueConnector = null;
	private Queue _jmsQueue = null;
	private QueueConnection _queueConnection = null;
	private QueueSession _producerQueueSession = null;
	private QueueSession _consumerQueueSession = null;
	private QueueSender _queueSender = null;
	private QueueReceiver _queueReceiver = null;

	TextMessage message = null;

	/**
	 * Exact length in characters that createMessageText pads or truncates to.
	 */
	private int messageSize = 255;
	private long _sleepTime = 0;

	public CPJMSQueueSession(String queueName, CPJMSQueueConnector queueConnector) {
		super(queueName);
		_queueName = new String(queueName);
		_queueConnector = queueConnector;		
		// The queue is resolved once, here, through the connector's cache, and is null if that
		// JNDI lookup failed; the sender and receiver created later are bound to this value.
		_jmsQueue = queueConnector.getJMSQueue();
	}

	public void addSender() throws Exception {
		_cpLogger.start("CPJMSQueueSession.addSender");

		try {
			// connect() with no argument reuses the connector's cached connection, so the sender
			// and receiver of one queue share a single connection.
			_queueConnection = _queueConnector.connect();

			// Producer and consumer use separate sessions; a JMS session is single-threaded, and
			// this keeps sending off the session that the polling receiver uses.
			if (null == _producerQueueSession) {
				_producerQueueSession = _queueConnection.createQueueSession(
						false, Session.AUTO_ACKNOWLEDGE);
				_cpLogger.debug("CPJMSQueueSession.addSender." + _queueName
						+ "._producerQueueSession=" + _producerQueueSession);
			}

			if (null == _queueSender) {
				_queueSender = _producerQueueSession.createSender(_jmsQueue);
				_cpLogger.debug("CPJMSQueueSession.addSender." + _queueName
						+ "._queueSender=" + _queueSender);
			}
		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueSession.addSender.exp=" + exp);
			_cpLogger.abort("CPJMSQueueSession.addSender");
			throw exp;
		}

		_cpLogger.stop("CPJMSQueueSession.addSender");
	}

	public void addReceiver() throws Exception {
		_cpLogger.start("CPJMSQueueSession.addReceiver");

		try {
			// Same reuse rule as addSender; the receiver gets messages only once the connector's
			// start() has run.
			_queueConnection = _queueConnector.connect();

			if (null == _consumerQueueSession) {
				_consumerQueueSession = _queueConnection.createQueueSession(
						false, Session.AUTO_ACKNOWLEDGE);
				_cpLogger.debug("CPJMSQueueSession.addReceiver." + _queueName
						+ "._consumerQueueSession=" + _consumerQueueSession);
			}

			if (null == _queueReceiver) {
				_queueReceiver = _consumerQueueSession.createReceiver(_jmsQueue);
				_cpLogger.debug("CPJMSQueueSession.addReceiver." + _queueName
						+ "._queueReceiver=" + _queueReceiver);
			}
		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueSession.addReceiver.exp=" + exp);
			_cpLogger.abort("CPJMSQueueSession.addReceiver");
			throw exp;
		}

		_cpLogger.stop("CPJMSQueueSession.addReceiver");
	}
	
	public QueueSender getSender() throws Exception {
		if (null == _queueSender) {
			addSender();
		}
		return _queueSender;
	}

	public QueueReceiver getReceiver() throws Exception {
		if (null == _queueReceiver) {
			addReceiver();
		}
		return _queueReceiver;
	}

	/**
	 * Makes sure the receiver exists, then passes the connection, consumer session and receiver to
	 * the inherited receiveMessages.
	 */
	public void receiveMessages() throws Exception {
		getReceiver();
		receiveMessages(_queueConnection, _consumerQueueSession, _queueReceiver);
	}

	public void sendMessages(final Serializable msg) throws Exception {
		getSender();
		// The payload travels as an ObjectMessage, so the receiving side needs the same classes to
		// deserialize it.
		ObjectMessage objmsg = _producerQueueSession.createObjectMessage(msg);
		_queueSender.send(objmsg);
	}
	
	public void sendTextMessage(final String textMsg) throws Exception {
		try {
			getSender();
			TextMessage message = _producerQueueSession.createTextMessage(textMsg);
			_queueSender.send(message);
			_cpLogger.debug("CPJMSQueueSession.sendTextMessage.message="+message);
		}
		catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueSession.addSender.exp=" + exp);
			throw exp;
		}
	}

	/**
	 * Returns text of exactly messageSize characters: with 255, a 100-character note gets 155
	 * trailing spaces, and a 300-character note is cut to its first 255 characters. A null text
	 * throws from the StringBuffer constructor.
	 */
	private String createMessageText(String text) throws Exception {

		StringBuffer buffer = null;
		try {

			buffer = new StringBuffer(text);

			// memory buffer
			ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer
					.toString().getBytes("UTF-8"));
			if (buffer.length() > messageSize) {
				return buffer.substring(0, messageSize);
			}
			for (int index = buffer.length(); index < messageSize; index++) {
				buffer.append(' ');
			}

		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSQueueSession.addSender.exp=" + exp);
			throw exp;
		}

		return buffer.toString();
	}

	public void sendMessages(String fromName, String toName,
			Session producerQueueSession, QueueSender queueSender)
			throws Exception {
		String text = "<note>";
		text += "<from>From " + fromName + "</from>";
		text += "<to>To " + toName + "</to>";
		text += "<heading>sending alert message</heading>";
		text += "<body>Hi How are you</body>";
		text += "</note>";

		// Makes sure this object's own sender exists, but the message is created and sent with the
		// session and sender passed in as arguments.
		getSender();
		TextMessage message = producerQueueSession
				.createTextMessage(createMessageText(text));
		String msg = message.getText();

		_cpLogger.debug(" ");
		_cpLogger.debug("Sending message: " + msg);
		queueSender.send(message);
	}

	public void sendMessages(Session producerQueueSession, QueueSender queueSender)
			throws Exception {
		sendMessages("CP", "XXX", producerQueueSession, queueSender);
	}
}
