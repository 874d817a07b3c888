package com.cisco.cp.legacy.sdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.model.service.SDMServiceServlet;
import com.cisco.stub.router.DiscoveredStandIn;
import com.cisco.xdm.SDMStealth;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The legacy device-manager bridge: a discovery of the stand-in router runs the legacy NEDM and
 * FDM the engine registers, which add the device to the legacy engine (stand-in) and store its
 * module; the home-page servlet then answers for it from the database. The legacy JMS queue
 * client, started with the legacy engine, gets and parses what is sent on its queue.
 */
public class SDMLegacyBridgeTest {
	private static DiscoveredStandIn standIn;
	private static int state;

	@BeforeClass
	public static void discover() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		state = standIn.discover();
	}

	@AfterClass
	public static void stop() throws Exception {
		if (standIn != null) {
			standIn.stop();
		}
	}

	@Test
	public void discoveredDeviceIsStoredAndServedByTheHomePageServlet() throws Exception {
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		assertTrue(SDMEngineManager.getInstance().inDiscoveredState(DiscoveredStandIn.IP));
		// The module is stored by a thread of its own once the legacy engine ends its discovery.
		for (int i = 0; i < 300 && PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP) == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP));
		SDMStealth.getInstance().removeSDMMemoryInstance(DiscoveredStandIn.IP);

		final StringWriter body = new StringWriter();
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getMethod") ? "GET"
						: m.getName().equals("getParameter") && "HOST".equals(a[0]) ? DiscoveredStandIn.IP : null);
		HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class },
				(p, m, a) -> m.getName().equals("getWriter") ? new PrintWriter(body) : null);
		new SDMServiceServlet().service((javax.servlet.ServletRequest) req, (javax.servlet.ServletResponse) res);

		assertEquals("<HomePage host=\"127.0.0.1\" model=\"CISCO2951\" iosVersion=\"15.2(4)M3\"/>", body.toString());
		// The module read back from the database served the page and was then let go.
		assertFalse(SDMStealth.getInstance().get_nw_entiries().containsKey(DiscoveredStandIn.IP));
	}

	@Test
	public void queueClientReceivesAndParsesTheNoteSentOnTheLegacyQueue() throws Exception {
		// The legacy engine's loader thread starts the queue client; what it sends comes back on the
		// same queue, and the processor logs the joined text of a note's elements.
		SDMEngineManager manager = SDMEngineManager.getInstance();
		for (int i = 0; i < 100 && (manager.jmsClient == null || manager.jmsClient.queueReceiver == null); i++) {
			Thread.sleep(100);
		}
		final List<String> logged = new CopyOnWriteArrayList<String>();
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logged.add(String.valueOf(event.getMessage()));
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger log = Logger.getLogger(JMSMessageProcessor.class.getName());
		log.addAppender(appender);
		try {
			CPQueueMessageClient client = manager.jmsClient;
			// A text that is no XML is logged as a parse error and does not stop the listener.
			client.queueSender.send(client.producerQueueSession.createTextMessage("no note"));
			client.sendMessages(client.producerQueueSession, client.queueSender);
			String parsed = "From SDMTo CPsending alert messageHi How are you";
			for (int i = 0; i < 100 && !logged.contains(parsed); i++) {
				Thread.sleep(100);
			}
			assertTrue(logged.toString(), logged.contains(parsed));
			assertTrue(logged.toString(), logged.contains("Exception in ParseMessage"));
		} finally {
			log.removeAppender(appender);
		}
	}
}
