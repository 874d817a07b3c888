/*
 * Answers UI feature requests over JMS. startWith creates a UIFeatureReplier, which opens a
 * non-transacted, auto-acknowledge session, looks up the request and reply queues through JNDI,
 * and registers itself as the listener on the request queue. The body of each text message is
 * taken as a menu ID and passed to SingleNESelectionUIFeatureMessageGenerator, and the XML it
 * returns is sent to the reply queue. If setup throws, the session is closed and no reply is sent
 * for later requests.
 */
package com.cisco.cp.loader.ep.feature;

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

public class UIFeatureRequestMessageHandler implements RequestMessageHandler 
{
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.ep.feature.UIFeatureRequestMessageHandler");
	
	public UIFeatureRequestMessageHandler()
	{
	}

	@Override
	public void startWith(Connection connection, Context context) 
	{		
		// The replier is not stored here; its constructor starts the listening itself.
		new UIFeatureReplier(connection, context);
	}
	
	private static class UIFeatureReplier implements MessageListener
	{
		private Session msgSession = null;
		private Destination menuRequestDest;
		private Destination menuReplyDest;
		private MessageProducer replyProducer = null;
		private MessageConsumer requestConsumer = null;
		
		private final static String FEATURE_REQUEST_QUEUE = "FeatureRequestQueue";
		private final static String FEATURE_REPLY_QUEUE = "FeatureReplyQueue";
		
		/**
		 * The listener is set only after the reply producer exists, so onMessage never runs
		 * without one.
		 */
		UIFeatureReplier(Connection qConnect, Context context)
		{
			try
			{
				msgSession = qConnect.createSession(false, Session.AUTO_ACKNOWLEDGE);
				menuRequestDest = (Destination)context.lookup(FEATURE_REQUEST_QUEUE);
				menuReplyDest = (Destination)context.lookup(FEATURE_REPLY_QUEUE);
			
				replyProducer = msgSession.createProducer(menuReplyDest);
				requestConsumer = msgSession.createConsumer(menuRequestDest);
								
				requestConsumer.setMessageListener(this);				
			}
			catch(NamingException e)
			{
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
				closeSession();
			}
			catch (JMSException e) 
			{
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
				closeSession();
			}
		}
		
		/**
		 * Closing is skipped when there is no session, and the field is then set to null, so a
		 * second call does nothing; a failure to close is only logged.
		 */
		private void closeSession()
		{
			if(msgSession == null)
				return;
			try
			{
				msgSession.close();
			}
			catch (JMSException e)
			{
				_cpLogger.debug(e.getMessage());
			}
			msgSession = null;
		}
		
		public void onMessage(Message requestMsg)
		{
			// Non-text messages are dropped with no reply.
			if(!(requestMsg instanceof TextMessage))
				return;
			
			TextMessage msg = (TextMessage)requestMsg;
			// If reading the text fails, incomingID stays null and a reply is still generated and
			// sent.
			String incomingID = null;
			try
			{
				// get menu ID from message.
				incomingID = msg.getText();				
			}			
			catch (JMSException e) 
			{				
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
			}
			
			// call the feature msg generator.
			SingleNESelectionUIFeatureMessageGenerator msgGenerator = 
								new SingleNESelectionUIFeatureMessageGenerator();
			String replyMsg = msgGenerator.generateMessage(incomingID);
			
			_cpLogger.debug(">>>+++++++++++++ requestMsg:" + requestMsg);
			_cpLogger.debug("<<<+++++++++++++ replyMsg:" + replyMsg);
			
			// send reply msg.
			send(replyMsg);
		}
		
		/**
		 * A failed send is only logged and not retried, so the requester gets no reply.
		 */
		private void send(String aMessage)
		{
			try
			{
				TextMessage message = msgSession.createTextMessage();				
				message.setText(aMessage);
				// Sends persistently with JMS priority 4 and a time-to-live of 300000 ms, which is
				// five minutes, after which the provider may discard an undelivered reply.
				replyProducer.send
				(message,
						DeliveryMode.PERSISTENT,
						4,
						300000L);
			}
			catch (JMSException e) 
			{				
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
			}
		}		
	}
}
