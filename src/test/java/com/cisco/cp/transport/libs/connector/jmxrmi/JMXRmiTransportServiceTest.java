/*
 * Starts a CUEAgent with empty properties, so it listens on the naming port the client uses
 * unchanged, then reads the whole configuration through JMXRmiTransportService. The test checks
 * that send, getCUEAllConfig and close all return result code 0, and that the returned text holds
 * the users and groups section headers.
 */
package com.cisco.cp.transport.libs.connector.jmxrmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.common.transport.TransportResult;
import com.cisco.stub.cue.CUEAgent;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The voicemail module's whole configuration read over JMX RMI through the engine's transport
 * service, from the stand-in management agent on the naming port the client uses (2099).
 */
public class JMXRmiTransportServiceTest {

	private static CUEAgent agent;

	@BeforeClass
	public static void startAgent() throws Exception {
		agent = new CUEAgent(new Properties());
		agent.start();
	}

	@AfterClass
	public static void stopAgent() throws Exception {
		agent.stop();
	}

	@Test
	public void allConfigurationRead() throws Exception {
		JMXRmiTransportService service = new JMXRmiTransportService().connect("rmi", "127.0.0.1", "127.0.0.1", "admin", "admin");
		try {
			assertEquals(0, service.send(null).getResultCode());
			TransportResult result = service.getCUEAllConfig();
			assertEquals(0, result.getResultCode());
			// The configuration text is carried in the original content's send data and is cast to
			// String.
			String config = (String) result.getOriginalTransportContent().getSendData();
			assertTrue(config, config.contains("-+ CUEUsers..."));
			assertTrue(config, config.contains("-+ CUEGroups..."));
		} finally {
			assertEquals(0, service.close().getResultCode());
		}
	}
}
