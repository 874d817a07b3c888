/*
 * Starts background threads for three fixed topic names and attaches one data-change listener to
 * all three through CPJMSTopicHelper. Each name maps to a single CPJMSTopicThread kept in a static
 * map. Starting a daemon wraps that runnable in a new daemon Thread. addAllTopicListener tries
 * every topic before reporting a failure.
 */
package com.cisco.cp.jms.topic;

import com.cisco.cp.jms.message.CPJMSDataChangeListener;
import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;

public class CPJMSTopicManager {
	private static final CPPLogger  _cpLogger = new CPPLogger("com.cisco.cp.jms.topic.CPJMSTopicManager");

	public static final String		_JMS_DYNAMIC_TOPICS_PREFIX="dynamicTopics/";
	/**
	 * Resolves to "dynamicTopics/cpEngineTopic", so this name already carries the dynamic prefix
	 * when it is looked up.
	 */
	public static final String 		_JMS_CP_ENGINE_TOPIC=_JMS_DYNAMIC_TOPICS_PREFIX+"cpEngineTopic"; 
	public static final String 		_JMS_FLEX_TOPIC="FlexTopic"; 
	public static final String 		_JMS_FLEX_KEEP_ALIVE_TOPIC="FlexKeepAliveTopic";
	
	
	/**
	 * Static and never pruned; holds one runnable per topic name for the life of the class.
	 */
	private static HashMap _topicThreadMap=new HashMap();
	
	public static CPJMSTopicThread getJMSTopicDaemon(String topicName)
	{
		Object threadObj = null;
		CPJMSTopicThread cpJMSTopicThread = null;
		
		threadObj = _topicThreadMap.get(topicName);
		if (null == threadObj) { //was not created yet
			// Created only on the first request for a name; later requests get the same runnable
			// back.
			cpJMSTopicThread = new CPJMSTopicThread(topicName);
			_topicThreadMap.put(topicName, cpJMSTopicThread); //insert to map.
			_cpLogger.debug("-. CPJMSTopicManager.getJMSTopicDaemon.new="+topicName);
		} else {
			cpJMSTopicThread = (CPJMSTopicThread) threadObj;
		}
		return cpJMSTopicThread;
				
	}
	public static void startJMSTopicDaemon(String topicName)
	{
		
		_cpLogger.start("CPJMSTopicManager.startJMSTopicDaemon"+topicName);
		
		CPJMSTopicThread cpJMSTopicThread = null;
		Thread jmsTopicDaemon=null;
		
		try {
			cpJMSTopicThread = getJMSTopicDaemon(topicName);

			// Create new thread to run message delivery topicName
			jmsTopicDaemon = new Thread(cpJMSTopicThread);
			// A new Thread is made on every call, so starting one name twice runs the same
			// runnable on two threads; daemon status means these threads alone do not keep the JVM
			// alive.
			jmsTopicDaemon.setDaemon(true);
			
			
			// Lets go for topicName
			jmsTopicDaemon.start();
			// Pauses the caller 250 ms after each start, so starting all three topics takes at
			// least 750 ms.
			Thread.sleep(250);
		} catch (Exception exp) {
			_cpLogger.error("-X startJMSTopicDaemon.exp="+exp);
			_cpLogger.abort("CPJMSTopicManager.startJMSTopicDaemon"+topicName);
			return;
		}
		_cpLogger.stop("CPJMSTopicManager.startJMSTopicDaemon"+topicName);
	}

	public static void startAllJMSTopicDaemon()
	{
		_cpLogger.start("CPJMSTopicManager.startAllJMSTopicDaemon");

		startJMSTopicDaemon(_JMS_CP_ENGINE_TOPIC);
		startJMSTopicDaemon(_JMS_FLEX_TOPIC);
		startJMSTopicDaemon(_JMS_FLEX_KEEP_ALIVE_TOPIC);
		
		_cpLogger.stop("CPJMSTopicManager.startAllJMSTopicDaemon");
	}	
	
	public static void addTopicListener(CPJMSDataChangeListener dataChangeListener, String topicName) throws Exception {
		
		// The one-argument lookup requests both a publisher and a subscriber and starts the
		// connection.
		CPJMSTopicSession topicSession = CPJMSTopicHelper.getInstance().getCPJMSTopicSession(topicName);
		if (null != topicSession) {
			topicSession.addDataChangeListener(dataChangeListener);
			_cpLogger.debug("-. addTopicListener.dataChangeListener="+dataChangeListener);
		}
	}
	
	public static void addAllTopicListener(CPJMSDataChangeListener dataChangeListener) throws Exception {
		// CPEngine
		Exception expFound=null;
		try {
			addTopicListener(dataChangeListener, CPJMSTopicManager._JMS_CP_ENGINE_TOPIC);
		} catch (Exception exp) {
			// Only the last failure is kept; if the engine and keep-alive topics both fail, the
			// keep-alive exception is thrown after all three attempts.
			expFound=exp;
		}
		try {
			addTopicListener(dataChangeListener, CPJMSTopicManager._JMS_FLEX_TOPIC);
		} catch (Exception exp) {
			expFound=exp;
		}
		try {
			addTopicListener(dataChangeListener, CPJMSTopicManager._JMS_FLEX_KEEP_ALIVE_TOPIC);
		} catch (Exception exp) {
			expFound=exp;
		}
		
		if (null != expFound) {
			throw expFound;
		}
		
	}

	public static void main(String[] args) {
		_cpLogger.debug("-> CPJMSTopicManager.start");

		// Returns right after starting the daemon threads, so the JVM may exit unless other
		// non-daemon threads keep running.
		startAllJMSTopicDaemon();
		
		_cpLogger.debug("<- CPJMSTopicManager.end");
	}
}
