package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleDialPlanBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.HashMap;
import java.util.List;

/**
 * This class is used to send out notifications (acknowledgement)
 * information back to the client application through the
 * messaging destination.
 * 
 *
 */
public class OutgoingCallsLocaleProgressNotifier 
{
	private static final CPLogger LOGGER = new CPLogger(
		"com.cisco.cp.gui.voice.model.service.OutgoingCallsLocaleProgressNotifier");
	
	/**
	 * All three sendMessage overloads post here; the client reads recordType to know whether the
	 * payload is under "record" (recordListType, recordBeanType) or "message" (messageType).
	 */
	private static final String MESSAGING_DESTINATION = "outgoing-calls-locale-wizard-feed";
	private static final String RECORD_KEY = "record";
	private static final String RECORD_TYPE_KEY = "recordType";	
	private static final String RECORD_LIST_TYPE = "recordListType";
	private static final String RECORD_BEAN_TYPE = "recordBeanType";
	private static final String RESULT_KEY = "result";
	private static final String MESSAGE_KEY = "message";	
	private static final String MESSAGE_TYPE = "messageType";
	public static final String MESSAGE_DELETE_OUTGOING_DIAL_PLAN = "messageDeleteOutgoingDialPlan";
	public static final String MESSAGE_DELETE_PERMISSION = "messageDeletePermission";
	public static final String MESSAGE_DELETE_CALL_TYPE = "messageDeleteCallType";	
	public static final String MESSAGE_CONFIGURE_PSTN_ACCESS_DIGIT = "messageConfigurePSTNAccessDigit";	
	public static final String MESSAGE_CONFIGURE_CALL_TYPE = "messageConfigureCallType";	
	public static final String MESSAGE_CONFIGURE_OUTGOING_DIAL_PLAN = "messageConfigureOutgoingDialPlan";	
	
	private static final String RESULT_SUCCESS = "Success";
	private static final String RESULT_FAILURE = "Failure";	
	
	private String clientID = null;
	private MessageBroker broker = null;
	
	/**
	 * Constructor.
	 */
	public OutgoingCallsLocaleProgressNotifier()
	{
		super();
		// A null id asks for the default broker. The client id is made once, so all messages from
		// one notifier share it while each message gets its own id.
		broker = MessageBroker.getMessageBroker(null);
		clientID = UUIDUtils.createUUID(false);
	}	
	
	/**
	 * Sends the records to the client.
	 * 
	 * @param records the list of records to be sent to the client.
	 */
	public void sendRecords(List records)
	{
		// Records are always sent as a success; per-record failures travel in each bean's record
		// result.
		sendMessage(records, RESULT_SUCCESS);		
	}

	/**
	 * Sends the CPUIBean to the client.
	 * 
	 * @param uiBean the UIBean to be sent to the client.
	 */
	public void sendUIBean(CPUIBean uiBean)
	{
		sendMessage(uiBean, RESULT_SUCCESS);
	}
	
	/**
	 * Sends the string message to the client indicating success.
	 * 
	 * @param msg the string message to be sent to the client.
	 */
	public void sendSuccessMessage(String msg)
	{
		sendMessage(msg, RESULT_SUCCESS);		
	}
	
	/**
	 * Sends the string message to the client indicating a failure.
	 * 
	 * @param msg the string message to be sent to the client.
	 */
	public void sendFailureMessage(String msg)
	{
		sendMessage(msg, RESULT_FAILURE);		
	}		
	
	/**
	 * Returns whether the record was parsed successfully.
	 * 
	 * @param outgoingDialPlanBean the OutgoingCallsLocaleDialPlanBean instance
	 * of the record.
	 * @return true if the record result is a success, false otherwise.
	 */
	public boolean isRecordSuccess(OutgoingCallsLocaleDialPlanBean outgoingDialPlanBean)
	{
		if (outgoingDialPlanBean == null)
		{
			return false;
		}
		
		String result = outgoingDialPlanBean.getRecordResult();
		
		// Exact match: failure results start with "Failure", and any appended text also fails the
		// comparison.
		return (result != null && result.equals(RESULT_SUCCESS));		
	}
	
	/**
	 * Sends a notification with the records to the client.
	 * 
	 * @param records the records being notified.
	 * @param result the result of the operation being notified.
	 */
	private void sendMessage(List records, String result)
	{
		AsyncMessage message = new AsyncMessage();
		message.setDestination(MESSAGING_DESTINATION);
		message.setClientId(clientID);
		message.setMessageId(UUIDUtils.createUUID(false));
		message.setTimestamp(System.currentTimeMillis());					
		
		HashMap body = new HashMap();		
		
		// With null records the message still carries result and recordType, only without the
		// record key.
		if (records != null)
		{						
			LOGGER.info("Result:" + result + ", Total success:" + 						
				records.size());			
			body.put(RECORD_KEY, records);
		}				
	
		body.put(RESULT_KEY, result);
		body.put(RECORD_TYPE_KEY, RECORD_LIST_TYPE);		
		message.setBody(body);					
		
		LOGGER.info("Sending message: " + body);
		
		// Each call builds a new message and routes it to subscribers of MESSAGING_DESTINATION.
		broker.routeMessageToService(message, null);	
	}
	
	/**
	 * Sends a notification with the UI bean to the client.
	 * 
	 * @param uiBean the UIBean being notified.
	 * @param result the result of the operation being notified.
	 */
	private void sendMessage(CPUIBean uiBean, String result)
	{
		AsyncMessage message = new AsyncMessage();
		message.setDestination(MESSAGING_DESTINATION);
		message.setClientId(clientID);
		message.setMessageId(UUIDUtils.createUUID(false));
		message.setTimestamp(System.currentTimeMillis());					
		
		HashMap body = new HashMap();		
		
		if (uiBean != null)
		{						
			body.put(RECORD_KEY, uiBean);
		}				
	
		body.put(RESULT_KEY, result);
		body.put(RECORD_TYPE_KEY, RECORD_BEAN_TYPE);		
		message.setBody(body);					
		
		LOGGER.info("Sending message: " + body);
		
		broker.routeMessageToService(message, null);	
	}	
	
	/**
	 * Sends a notification with a string message to the client.
	 * 
	 * @param msg the string message being notified.
	 * @param result the result of the operation being notified.
	 */
	private void sendMessage(String msg, String result)
	{
		AsyncMessage message = new AsyncMessage();
		message.setDestination(MESSAGING_DESTINATION);
		message.setClientId(clientID);
		message.setMessageId(UUIDUtils.createUUID(false));
		message.setTimestamp(System.currentTimeMillis());					
		
		HashMap body = new HashMap();		
		
		if (msg != null)
		{						
			LOGGER.info("Status:" + result);			
			body.put(MESSAGE_KEY, msg);
		}				
	
		body.put(RESULT_KEY, result);
		body.put(RECORD_TYPE_KEY, MESSAGE_TYPE);		
		message.setBody(body);					
		
		LOGGER.info("Sending message: " + body);
		
		broker.routeMessageToService(message, null);	
	}	
}
