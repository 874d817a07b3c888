/*
 * Loads the JMS manager singleton and confirms the engine does not yet count as alive. It then
 * acts as a client that publishes the ready acknowledgement on FlexTopic, and polls until the
 * manager reports the engine alive.
 */
package com.cisco.cp.loader.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.Test;

/**
 * The engine-ready handshake: with the broker and the topic daemons loaded, a client's
 * CP_ENGINE_READY_ACK on FlexTopic makes the engine count as alive.
 */
public class CPSJMSManagerTest {

	@Test
	public void readyAckMakesEngineAlive() throws Exception {
		CPSJMSManager manager = CPSJMSManager.getInstance();
		assertTrue(manager.load());
		assertFalse(manager.isCPEngineAlive());

		// With create=false the connection fails unless load() already started a broker inside
		// this JVM, instead of creating a new, empty one.
		TopicConnection connection = new ActiveMQConnectionFactory("vm://localhost?create=false").createTopicConnection();
		try {
			TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createPublisher(session.createTopic("FlexTopic"))
					.publish(session.createTextMessage(CPSJMSManager._CP_ENGINE_READY_ACK_MSG));
		} finally {
			connection.close();
		}
		// The acknowledgement arrives asynchronously, so the test polls every 200 ms for up to 10
		// seconds and uses the summary as the failure message.
		long end = System.currentTimeMillis() + 10000;
		while (!manager.isCPEngineAlive() && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertTrue(manager.getSummary(), manager.isCPEngineAlive());
	}
}
