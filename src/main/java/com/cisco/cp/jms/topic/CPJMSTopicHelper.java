/*
 * Keeps one CPJMSTopicConnector and one CPJMSTopicSession per topic name in two maps on a single
 * shared instance, so every caller asking for a name gets the same objects. The three-argument
 * getCPJMSTopicSession ties them together. It fetches or creates the connector, then the session
 * over it, adds the requested publisher and subscriber, and starts the connector's connection
 * last. The map methods are synchronized on the instance, so concurrent first requests for a name
 * create one entry.
 */
package com.cisco.cp.jms.topic;

import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;
import java.util.Map;

import javax.jms.Topic;

public class CPJMSTopicHelper {
	private static final CPPLogger			_cpLogger = new CPPLogger("com.cisco.cp.jms.topic.CPJMSTopicHelper");

	private static CPJMSTopicHelper			_SINGLETON=null;
	/**
	 * Raw maps keyed by topic name; entries are never removed, so connectors and sessions live as
	 * long as the helper.
	 */
	private Map								_topicConnectorMap=new HashMap();
	private Map								_topicSessionMap=new HashMap();

	private CPJMSTopicHelper() {
		;
	}
	public static synchronized CPJMSTopicHelper getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new CPJMSTopicHelper();
		}
		return _SINGLETON;
	}		
	
	public synchronized CPJMSTopicConnector getCPJMSTopicConnector(String topicName)
	{
		Object topicConnectionObj = null;
		CPJMSTopicConnector cpJMSTopicConnector = null;
		
		if (null == topicName) {
			return null;
		}
		
		//check map
		topicConnectionObj = _topicConnectorMap.get(topicName);
		if (null != topicConnectionObj) { //already exists
			return (CPJMSTopicConnector) topicConnectionObj;
		}
		
		//no object found
		cpJMSTopicConnector = new CPJMSTopicConnector(topicName);		
		if (null != cpJMSTopicConnector)
		{
			_topicConnectorMap.put(topicName, cpJMSTopicConnector);
		}
		return cpJMSTopicConnector;
	}
	
	public Topic getJMSTopic(String topicName) {
		CPJMSTopicConnector cpJMSTopicConnector = getCPJMSTopicConnector(topicName);
		if (null == cpJMSTopicConnector) {
			return null;
		}
		return cpJMSTopicConnector.getJMSTopic();
	}
	
	public synchronized CPJMSTopicSession getCPJMSTopicSession(CPJMSTopicConnector topicConnector) {
		Object topicSessionObj = null;
		CPJMSTopicSession cpJMSTopicSession = null;
		String topicName = null;
		
		if (null == topicConnector) {
			return null;
		}
		
		topicName = topicConnector.getTopicName();
		
		//check map
		topicSessionObj = _topicSessionMap.get(topicName);
		// Keyed by the connector's topic name, not the connector object, so any connector with
		// that name gets the session already stored.
		if (null != topicSessionObj) { //already exists
			return (CPJMSTopicSession) topicSessionObj;
		}
		
		//no object found
		cpJMSTopicSession = new CPJMSTopicSession(topicName, topicConnector);		
		if (null != cpJMSTopicSession) {
			_topicSessionMap.put(topicName, cpJMSTopicSession);
		}
		return cpJMSTopicSession;
	}
	
	public CPJMSTopicSession getCPJMSTopicSession(String topicName, boolean publisherRequired, boolean subscriberRequired) throws Exception 			
	{
		CPJMSTopicSession cpJMSTopicSession = null;
		CPJMSTopicConnector topicConnector = null;

		try {
			topicConnector = getCPJMSTopicConnector(topicName);
			cpJMSTopicSession = getCPJMSTopicSession(topicConnector);
			
			if (publisherRequired)
			{
				cpJMSTopicSession.addPublisher();
			}
			if (subscriberRequired)
			{
				cpJMSTopicSession.addSubscriber();
			}
			// Runs after the publisher and subscriber are added, so delivery starts once they
			// exist; it also runs on every call, including when the session came from the map.
			topicConnector.start();
		} catch (Exception exp) {
			_cpLogger.error("-X CPJMSTopicHelper.getCPJMSTopicSession.exp="+exp);
			throw exp;
		}
		return cpJMSTopicSession;
	}
	
	public CPJMSTopicSession getCPJMSTopicSession(String topicName) throws Exception {
		// The short form asks for both a publisher and a subscriber.
		return getCPJMSTopicSession(topicName, true, true);
	}
}
