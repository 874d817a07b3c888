package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.HashMap;
import java.util.List;

public class DialPlanWizardProgressNotifier {

	// logger
	private static final CPLogger LOGGER = new CPLogger( DialPlanWizardProgressNotifier.class.getName() ) ;

	// messaging destination
	private static final String MESSAGING_DESTINATION = "dial-plan-wizard-feed" ;

	// record key
	private static final String RECORD_KEY = "record" ;

	// record type key
	private static final String RECORD_TYPE_KEY = "recordType" ;

	// record type: record list
	private static final String RECORD_LIST_TYPE = "recordListType" ;

	// record type: record bean
	private static final String RECORD_BEAN_TYPE = "recordBeanType" ;

	// result key
	private static final String RESULT_KEY = "result" ;

	// message key
	private static final String MESSAGE_KEY = "message" ;

	// record type: message
	private static final String MESSAGE_TYPE = "messageType" ;

	// message type: configure outgoing dial plan
	public static final String MESSAGE_CONFIGURE_OUTGOING_DIAL_PLAN = "messageConfigureOutgoingDialPlan" ;

	// message type: configure incoming dial plan
	public static final String MESSAGE_CONFIGURE_INCOMING_DIAL_PLAN = "messageConfigureIncomingDialPlan" ;

	// result success
	private static final String RESULT_SUCCESS = "Success" ;

	// result failed
	private static final String RESULT_FAILURE = "Failure" ;

	// client id
	private String clientID = null ;

	// message broker
	private MessageBroker broker = null ;

	// constructor
	public DialPlanWizardProgressNotifier() {

		// get the message broker for the current thread
		broker = MessageBroker.getMessageBroker( null ) ;

		this.clientID = UUIDUtils.createUUID(false) ;
	}

	// send partial records on success
	public void sendRecords (List records) {
		sendMessage (records, RESULT_SUCCESS) ;
	}

	// send UI Bean
	public void sendUIBean (CPUIBean uiBean) {
		sendMessage (uiBean, RESULT_SUCCESS) ;
	}

	// send message on success
	public void sendSuccessMessage (String msg) {
		sendMessage (msg, RESULT_SUCCESS) ;
	}

	// send message on failure
	public void sendFailureMessage (String msg) {
		sendMessage (msg, RESULT_FAILURE) ;
	}

	// common method to send the records
	private void sendMessage (List records, String result) {

		// create a new AsyncMessage
		AsyncMessage message = new AsyncMessage() ;

		// set the destination
		message.setDestination(MESSAGING_DESTINATION) ;

		// set the client id, message id and timestamp headers
		message.setClientId(clientID) ;
		message.setMessageId(UUIDUtils.createUUID(false)) ;
		message.setTimestamp(System.currentTimeMillis()) ;

		// create the message body using a map
		HashMap body = new HashMap() ;

		// set records and result
		if (records != null) {
			LOGGER.info( "Result:" + result + ", Total success:" + records.size() ) ;
			body.put(RECORD_KEY, records) ;
		}
		
		body.put(RESULT_KEY, result) ;
		body.put (RECORD_TYPE_KEY, RECORD_LIST_TYPE) ;

		// set the body
		message.setBody(body) ;

		// send to the broker
		LOGGER.info("Sending message: " + body) ;
		broker.routeMessageToService(message, null) ;
	}
	
	// common method to send the UIBean
	private void sendMessage (CPUIBean uiBean, String result) {

		// create a new AsyncMessage
		AsyncMessage message = new AsyncMessage() ;

		// set the destination
		message.setDestination(MESSAGING_DESTINATION) ;

		// set the client id, message id and timestamp headers
		message.setClientId(clientID) ;
		message.setMessageId(UUIDUtils.createUUID(false)) ;
		message.setTimestamp(System.currentTimeMillis()) ;

		// create the message body using a map
		HashMap body = new HashMap() ;

		// set UI Bean and result
		if (uiBean != null) {
			body.put(RECORD_KEY, uiBean) ;
		}
		
		body.put(RESULT_KEY, result) ;
		body.put (RECORD_TYPE_KEY, RECORD_BEAN_TYPE) ;

		// set the body
		message.setBody(body) ;

		// send to the broker
		LOGGER.info("Sending message: " + body) ;
		broker.routeMessageToService(message, null) ;
	}

	// common method to send the messages
	private void sendMessage (String msg, String result) {

		// create a new AsyncMessage
		AsyncMessage message = new AsyncMessage() ;

		// set the destination
		message.setDestination(MESSAGING_DESTINATION) ;

		// set the client id, message id and timestamp headers
		message.setClientId(clientID) ;
		message.setMessageId(UUIDUtils.createUUID(false)) ;
		message.setTimestamp(System.currentTimeMillis()) ;

		// create the message body using a map
		HashMap body = new HashMap() ;

		// set message and result
		if (msg != null) {
			LOGGER.info( "Status:" + result ) ;
			body.put(MESSAGE_KEY, msg) ;
		}
		body.put(RESULT_KEY, result) ;
		body.put(RECORD_TYPE_KEY, MESSAGE_TYPE) ;

		// set the body
		message.setBody(body) ;

		// send to the broker
		LOGGER.info("Sending message: " + body) ;
		broker.routeMessageToService(message, null) ;
	}
}
