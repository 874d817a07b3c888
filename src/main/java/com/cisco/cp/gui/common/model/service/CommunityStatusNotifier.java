package com.cisco.cp.gui.common.model.service;

import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.HashMap;

/**
 * Pushes import/export status to clients subscribed to the "community-import-export" destination.
 */
public class CommunityStatusNotifier   {

    private static final CPLogger LOGGER = new CPLogger("com.cisco.cp.gui.common.model.service.CommunityStatusNotifier");
    private static final String MESSAGING_DESTINATION = "community-import-export";
    private static final String RECORD_TYPE_KEY = "recordType";
    private static final String RESULT_KEY = "result";
    private static final String MESSAGE_KEY ="message";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String RESULT_FAILURE = "Failure";
    private String clientID = null;
    private MessageBroker broker = null;
    
    /**
     * Requires the default message broker to exist at construction. One client id is reused for
     * every message from this instance.
     */
    public CommunityStatusNotifier(){
    	// get the message broker
        this.broker = MessageBroker.getMessageBroker(null);

        // generate a clientID
        this.clientID = UUIDUtils.createUUID(false);
    }
    
    /**
     * Sends status of the failure to the application for display
     * @param msg
     */
    public void sendFailureMessage(String msg){
    	sendMessage(msg,RESULT_FAILURE);
    }
    
    /**
     * Sends the update message with a given status of the import/export operation
     * @param msg - information to be sent
     * @param result - status of the import/export operation
     */
    private void sendMessage(String msg,String result) {

        // create the message object
        AsyncMessage message = new AsyncMessage();

        // set the message header fields
        message.setDestination(MESSAGING_DESTINATION);
        message.setClientId(this.clientID);
        // Each message gets a fresh id.
        message.setMessageId(UUIDUtils.createUUID(false));
        message.setTimestamp(System.currentTimeMillis());
        
        // build message body
        HashMap body = new HashMap();
        // With a null msg only result and recordType are sent, and the status line is not logged.
        if(msg != null){
        	LOGGER.info("Status:"+result);
        	body.put(MESSAGE_KEY,msg);
        }
        body.put(RESULT_KEY, result);
        // recordType always carries the literal "messageType".
        body.put(RECORD_TYPE_KEY,MESSAGE_TYPE);
        message.setBody(body);

        // send message
        LOGGER.info("Sending message: " + body);
        broker.routeMessageToService(message, null);
    }
}
