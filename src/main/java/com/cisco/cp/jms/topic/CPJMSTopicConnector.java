/*
 * Looks up a named topic and a "TopicConnectionFactory" through the JNDI context supplied by its
 * CPJMSContext parent. It caches the factory, the topic and one TopicConnection per instance.
 * connect performs the lookups and creates the connection, getTopicConnection reuses it, and start
 * creates it if needed and then starts it. close drops the connection, so the next connect makes a
 * new one.
 */
package com.cisco.cp.jms.topic;

import com.cisco.cp.jms.context.CPJMSContext;
import com.cisco.cp.logger.CPPLogger;

import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.NameNotFoundException;

public class CPJMSTopicConnector extends CPJMSContext {
	private static final CPPLogger  _cpLogger = new CPPLogger("com.cisco.cp.jms.topic.CPJMSTopicConnector");
	
	private Context							_jndiContext=null;

	private String 							_topicName=null;
	private String 							_TOPIC_CONNECTION_FACTORY="TopicConnectionFactory";

	private TopicConnectionFactory			_topicConnectionFactory=null;
	private TopicConnection					_topicConnection=null;
	private Topic							_jmsTopic=null;
	
	public CPJMSTopicConnector(String topicName, String initialContextFactory, String providerURL) {
		super(initialContextFactory, providerURL);
		// Copying a null topicName throws NullPointerException, so every instance holds a non-null
		// topic name.
		_topicName = new String(topicName);
	}
	public CPJMSTopicConnector(String topicName, String initialContextFactory, int providerPort) {
		super(initialContextFactory, providerPort);
		_topicName = new String(topicName);
	}
	public CPJMSTopicConnector(String topicName) {
		_topicName = new String(topicName);
	}

	public String getTopicName() {
		return _topicName;
	}
	
	private void getTopicConnectionFactory() throws Exception {
		if (null != _topicConnectionFactory) {
			return;
		}
		
		// Relies on _jndiContext having been set, which connect does just before calling this; the
		// factory is looked up once and kept across reconnects.
		_topicConnectionFactory = (TopicConnectionFactory) _jndiContext.lookup(_TOPIC_CONNECTION_FACTORY);
	}

	public Topic getJMSTopic(boolean mustLookup) {
		
		if ((null == _jmsTopic) //no object
			|| (mustLookup)) { //caller wants to lookup once more.
			try {
				_jndiContext = getJNDIContext();
				// A failed lookup is logged and returns null, while any topic cached earlier stays
				// in _jmsTopic for later calls made without mustLookup.
				_jmsTopic = (Topic) _jndiContext.lookup(_topicName); 
			} catch (Exception exp) {
				_cpLogger.debug(
						"CPJMSTopicConnector.getJMSTopic."+_topicName+".exp="+exp);
				return null;
			}
		}
		return _jmsTopic;
	}
	public Topic getJMSTopic() {
		return getJMSTopic(false);
	}
	
	public void close() {
        // The connection is closed and the cached reference cleared, so the next connect creates a new connection.
        if (null != _topicConnection) {
            try {
                _topicConnection.close();
            } catch (Exception exp) {
                _cpLogger.debug("CPJMSTopicConnector.close."+_topicName+".exp="+exp);
            }
        }
        _topicConnection=null;
    }
	
	
	public TopicConnection connect(boolean mustRecreate) throws Exception {
        // Get JNDI
		try {
			_jndiContext = getJNDIContext();
			getTopicConnectionFactory();

			if (null != _topicConnection) { //already existed
				// Without mustRecreate an existing connection is returned as is, and the topic is
				// not looked up again.
				if (!mustRecreate) {
					_cpLogger.debug("CPJMSTopicConnector.connect."+_topicName+" existed.");
					return _topicConnection;
				}
				//since caller wants us to re-create, we need to re-do it, so we start from scratch
				close(); 			
			}
			
			_jmsTopic = (Topic)_jndiContext.lookup(_topicName);
			_cpLogger.debug("CPJMSTopicConnector.connect."+_topicName+"._jmsTopic="+_jmsTopic);
			
		} catch (NameNotFoundException exp) {
			
			// This catch has to precede the general Exception one because NameNotFoundException is
			// a subclass of it; a missing name is rethrown at once unless the caller asked to
			// recreate.
			if (!mustRecreate) {
				_cpLogger.error("CPJMSTopicConnector.exp="+exp);
				throw exp; //we could try this once but if caller doesn't want us to do so, we stop right here.
			}
			try { 
				// retry the lookup as a dynamic topic
				String dynamicTopicName = "dynamicTopics/"+_topicName;
				// For example "FlexTopic" is retried as "dynamicTopics/FlexTopic"; if that also
				// fails, the original NameNotFoundException is thrown rather than the retry's
				// error.
				_jmsTopic = (Topic) _jndiContext.lookup(dynamicTopicName); 
				_cpLogger.debug("CPJMSTopicConnector.connect."+_topicName+"._jmsTopic="+_jmsTopic);
			} catch (Exception exp2) {
				_cpLogger.error("CPJMSTopicConnector.exp="+exp2);
				throw exp;
			}
		} catch (Exception exp) {
			_cpLogger.error("CPJMSTopicConnector.exp="+exp);
			throw exp;
		}
		try {

			// The connection is created stopped; consumers receive nothing until start() calls
			// start on it.
			_topicConnection = _topicConnectionFactory.createTopicConnection();
			_cpLogger.debug("CPJMSTopicConnector.connect."+_topicName+"._topicConnection="+_topicConnection);
			
		} catch (Exception exp) {
			_cpLogger.error("CPJMSTopicConnector.exp="+exp);
			throw exp;
		}
		return _topicConnection;
    }
	public TopicConnection connect() throws Exception {
		return connect(false);
	}
	/**
	 * @uml.property  name="_topicConnection"
	 */
	public TopicConnection getTopicConnection() throws Exception{
		// Connects without recreation only when nothing is cached, so an existing connection is
		// returned untouched.
		if (null == _topicConnection) {
			return connect(false);
		} 
		return _topicConnection;
	}
	
	public void start() throws Exception {
		getTopicConnection();
		_topicConnection.start();
		_cpLogger.debug("CPJMSTopicConnector.connect."+_topicName+".started.");
	}
}
