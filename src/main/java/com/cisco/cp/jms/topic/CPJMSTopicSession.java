/*
 * Wraps a topic with a publishing and a subscribing TopicSession that share the connection owned
 * by a CPJMSTopicConnector. The publisher and subscriber are each created lazily, once. Every send
 * goes through getPublisher, so the publisher exists before use. Outgoing text can carry an "
 * _ip=" suffix or a " _seq=N;time=T;" suffix, and getSeqNumber reads the sequence number back out
 * of received text.
 */
package com.cisco.cp.jms.topic;

import com.cisco.cp.jms.message.CPJMSMessageListener;
import com.cisco.cp.logger.CPPLogger;

import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class CPJMSTopicSession extends CPJMSMessageListener{
	private static final CPPLogger  _cpLogger = new CPPLogger("com.cisco.cp.jms.topic.CPJMSTopicSession");
	
	private String 							_topicName=null;
	private CPJMSTopicConnector				_topicConnector=null;
	private Topic							_jmsTopic=null;
	private TopicConnection					_topicConnection=null;
	private TopicSession 					_publisherTopicSession=null;
	private TopicSession 					_subscriberTopicSession=null;
	private TopicPublisher 					_topicPublisher=null;
	private TopicSubscriber					_topicSubscriber=null;
	/**
	 * Incremented only after publish returns; both sendTextMessage overloads share it and it is
	 * never reset.
	 */
	private int 							_messagesSent=0;

	public static final String				_IP_PREFIX=" _ip=";
	public static final String				_SEQ_PREFIX=" _seq=";
	/**
	 * Not final, and also the starting value of the index locals in getSeqNumber, so assigning it
	 * changes what that method returns on failure.
	 */
	public static int						_INVALID_SEQUENCE_NUMBER=-1;
	public static final String				_TIME_PREFIX="time=";
	public static final String              _FIELD_SEPARATOR=";";


	
	
	public CPJMSTopicSession(String topicName, CPJMSTopicConnector topicConnector) {
		super(topicName);
		_topicName = new String(topicName);
		_topicConnector=topicConnector;
		// The topic is taken once here from the connector; a failed lookup leaves it null, and
		// this class does not look it up again.
		_jmsTopic = topicConnector.getJMSTopic();
	}
	
	public void addPublisher() throws Exception {
		_cpLogger.start("CPJMSTopicSession.addPublisher");
		try {
			// connect() without recreation returns the connector's cached connection, so the
			// publisher and subscriber sessions share one connection.
			_topicConnection = _topicConnector.connect();
			if (null == _publisherTopicSession) {
				// Non-transacted with automatic acknowledgement, so each publish is sent without a
				// commit.
				_publisherTopicSession = 
	                _topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
	            _cpLogger.debug("CPJMSTopicSession.addPublisher."+_topicName+"._publisherTopicSession="+_publisherTopicSession);
			}
			// Guarded apart from the session, so a retry after a failed publisher creation reuses
			// the session already made.
			if (null == _topicPublisher) {
				_topicPublisher = 
	            	_publisherTopicSession.createPublisher(_jmsTopic);
	        	_cpLogger.debug("CPJMSTopicSession.addPublisher."+_topicName+"._topicPublisher="+_topicPublisher);
			}
	   } catch (Exception exp) {
			_cpLogger.error("-X CPJMSTopicSession.addPublisher.exp="+exp);
			_cpLogger.abort("CPJMSTopicSession.addPublisher");
			throw exp;
		}
		_cpLogger.stop("CPJMSTopicSession.addPublisher");
	}
	public void addSubscriber() throws Exception {

		_cpLogger.start("CPJMSTopicSession.addSubscriber");
		try {
			// The subscriber gets its own session on the shared connection rather than using the
			// publisher's session.
			_topicConnection = _topicConnector.connect();
			if (null == _subscriberTopicSession) {
				_subscriberTopicSession = 
	                _topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
	            _cpLogger.debug("CPJMSTopicSession.addSubscriber."+_topicName+"._subscriberTopicSession="+_subscriberTopicSession);
			}
			if (null == _topicSubscriber) {
				_topicSubscriber = 
	            	_subscriberTopicSession.createSubscriber(_jmsTopic);
	        	_cpLogger.debug("CPJMSTopicSession.addSubscriber."+_topicName+"._topicSubscriber="+_topicSubscriber);
			}
	   } catch (Exception exp) {
			_cpLogger.error("-X CPJMSTopicSession.addSubscriber.exp="+exp);
			_cpLogger.abort("CPJMSTopicSession.addSubscriber");
			throw exp;
		}
		_cpLogger.stop("CPJMSTopicSession.addSubscriber");

	}
	/**
	 * @uml.property  name="_topicPublisher"
	 */
	public TopicPublisher getPublisher()  throws Exception {
		if (null == _topicPublisher) {
			// After this returns normally both _publisherTopicSession and _topicPublisher are set,
			// which the send methods rely on.
			addPublisher();
		}
		return _topicPublisher;
		
	}
	/**
	 * @uml.property  name="_topicSubscriber"
	 */
	public TopicSubscriber getSubscriber()  throws Exception {
		if (null == _topicSubscriber) {
			addSubscriber();
		}
		return _topicSubscriber;
		
	}
	
	/**
	 * Reads N from " _seq=N;". Example: "update _seq=42;time=9;" finds the prefix at index 6,
	 * leaving "42;time=9;", and returns 42. It returns -1 when text is null, the prefix is absent,
	 * no ';' follows (seqStr stays null and valueOf throws), or N is not an int.
	 */
	public int getSeqNumber(String text){
		int seqNumber=_INVALID_SEQUENCE_NUMBER;
		int seqIndex=_INVALID_SEQUENCE_NUMBER;
		int separatorIndex=_INVALID_SEQUENCE_NUMBER;
		String seqStr=null;
		String subStr=null;
		
		if (null == text) {
			return seqNumber;
		}
		
		// Only the first occurrence counts, and the leading space in the prefix means "x_seq=5;"
		// does not match.
		seqIndex=text.indexOf(_SEQ_PREFIX);
		if (seqIndex<0) {
			return seqNumber;
		}
		// Trimming removes spaces before the number only; for " _seq= 42 ;" the rest is "42 ;",
		// seqStr becomes "42 ", and the parse fails, giving -1.
		subStr=new String(text.substring(seqIndex+_SEQ_PREFIX.length())).trim();
		
		separatorIndex=subStr.indexOf(_FIELD_SEPARATOR);
		if (0 <= separatorIndex) {
			seqStr=new String(subStr.substring(0,separatorIndex));
		}
		_cpLogger.debug("-. CPJMSTopicSession.getSeqNumber.seqStr="+seqStr);
		
		try {
			// A failed parse leaves seqNumber at its invalid starting value, so errors come back
			// as -1 rather than as an exception.
			seqNumber = Integer.valueOf(seqStr);
		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSTopicSession.getSeqNumber.exp="+exp);
		}
		
		return seqNumber;
		
	}
	
	public void sendTextMessage(String textMsg, String ipAddress) throws Exception {
        try {
        	getPublisher();
            
            //Create a message 
        	String outMsg=null;
            if (null != ipAddress) {
            	// For example "hello" with "host1" becomes "hello _ip=host1"; no separator or "
            	// _seq=" is added, so getSeqNumber finds nothing in this form.
            	outMsg = new String(textMsg+_IP_PREFIX+ipAddress);
            } else {
            	outMsg = new String(textMsg);
            }
            // getPublisher has already made the session and publisher, so neither field is null
            // here.
            TextMessage message = _publisherTopicSession.createTextMessage(outMsg);
            _topicPublisher.publish(message); 
                        
            _messagesSent++;
            
            _cpLogger.debug("-. CPJMSTopicSession."+getName()+".sendTextMessage."+_messagesSent+".message="+message);
        } catch (Exception exp) {
        	// Failures are logged with the count of messages sent so far and rethrown unchanged.
        	_cpLogger.error("-X CPJMSTopicSession."+getName()+".sendTextMessage."+_messagesSent+".exp="+exp);
            throw exp;
		}
	}			
	
	public void sendTextMessage(String textMsg, int seqNumber) throws Exception {
        try {
        	getPublisher();
            
            //Create a message 
        	String outMsg=null;
        	// Builds text + " _seq=N;time=<epoch ms>;". For example, "update" with 42 becomes
        	// "update _seq=42;time=…;", which getSeqNumber reads back as 42. An empty textMsg puts
        	// the prefix at index 0, which still reads back as the sequence number.
        	outMsg = new String(
        			textMsg+
        			_SEQ_PREFIX+seqNumber+_FIELD_SEPARATOR+
        			_TIME_PREFIX+System.currentTimeMillis()+_FIELD_SEPARATOR);
            TextMessage message = _publisherTopicSession.createTextMessage(outMsg);
            _topicPublisher.publish(message); 
                        
            _messagesSent++;
            
            _cpLogger.debug("-. CPJMSTopicSession."+getName()+".sendTextMessage."+_messagesSent+".message="+message);
        } catch (Exception exp) {
        	_cpLogger.error("-X CPJMSTopicSession."+getName()+".sendTextMessage."+_messagesSent+".exp="+exp);
            throw exp;
		}
	}			
	
	public void sendTextMessage(String textMsg) throws Exception 
	{
		// A null address leaves the text as given, with no " _ip=" suffix.
		sendTextMessage(textMsg, null);		
	}
}
