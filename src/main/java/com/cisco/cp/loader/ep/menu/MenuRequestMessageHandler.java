package com.cisco.cp.loader.ep.menu;

import com.cisco.cp.loader.service.jms.RequestMessageHandler;
import com.cisco.cp.logger.CPLogger;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.NamingException;

/**
 * Represents a run time handler for a menu request handler extension installed in the registry.
 * The other handlers on the request side of the distributed queue service with the similar
 * capability can be added to the registry from other plug-ins.
 */
public class MenuRequestMessageHandler implements RequestMessageHandler {
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.menu.MenuRequestMessageHandler");

	/**
	 * No local state other than what's required to delegate to the real message handler
	 * The message listener design pattern in the JMS client API delegates all incoming messages to
	 * a generic receiver.
	 */
	public void startWith(Connection connection, Context context) {
		// Nothing here keeps a reference to the replier; it answers requests through the listener
		// it registers in its own constructor.
		new MenuReplier(connection, context); // constructor will bind to receiver and keep waiting for requests
	}

	/**
	 * Listener bound to the menu request queue; replies on the menu reply queue.
	 * This module knows the names of the queues so no external
	 * mechanism is needed to dispatch traffic from the queue to a listening object.
	 */
	private static class MenuReplier implements MessageListener {
		private Session msgSession = null;
		private Destination menuRequestDest;
		private Destination menuReplyDest;
		private MessageProducer replyProducer = null;
		private MessageConsumer requestConsumer = null;
		private static final String MENU_REQUEST_QUEUE = "MenuRequestQueue";
		private static final String MENU_REPLY_QUEUE = "MenuReplyQueue";
		
		MenuReplier(Connection qConnect, Context context) {
			try {
				// One non-transacted, auto-acknowledge session serves both the request consumer
				// and the reply producer, so replies are sent from the listener's thread.
				msgSession = qConnect.createSession(false, Session.AUTO_ACKNOWLEDGE);
				menuRequestDest = (Destination)context.lookup(MENU_REQUEST_QUEUE);
				menuReplyDest = (Destination)context.lookup(MENU_REPLY_QUEUE);
				replyProducer = msgSession.createProducer (menuReplyDest);
				requestConsumer = msgSession.createConsumer (menuRequestDest);
				// Registering the listener must come last: requests can arrive as soon as it is
				// set, and onMessage needs the session and replyProducer to exist already.
				requestConsumer.setMessageListener (this);  // this guy will wander off and do its own thing from now on
			} catch (NamingException e) {
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
				closeSession();
			} catch (JMSException e) {
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
				closeSession();
			}
			
		}

		private void closeSession() {
			if (msgSession != null) {
				try {
					msgSession.close();
				} catch (JMSException e) {
					_cpLogger.debug(e.getMessage());
				}
			}
		}

		/**
		 * Upon receipt of a message, construct a reply.
		 */
		public void onMessage (Message requestMsg) {			
			/*
			 *  send a reply, which is filled in
			 *  by the extension implementation.
			 */
			
			MenuExtensionHandler menuExtensionHandler = new MenuExtensionHandler();
			// The request's contents are never read. Every request gets a freshly generated menu
			// message from a new extension handler.
			String msg = menuExtensionHandler.generateMessage();
			send(msg);
		}

		/**
		 * Place message in the reply queue.
		 */
		private void send (String aMessage) {
			try {
				TextMessage message = msgSession.createTextMessage();
				message.setText (aMessage);
				// expire after 5 minutes so unread replies do not pile up
				replyProducer.send (message, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, 300000);
			} catch (JMSException e1) {
				_cpLogger.debug(e1.getMessage());
				e1.printStackTrace();
			}
		}
	}

}
