/*
 * Starts a StubRouter with only telnet on a free local port, then drives DCSTelnetService through
 * connect, doExec, doConfig and close against it. The router is shared by the class: startRouter
 * starts it before any test and stopRouter stops it after all of them. The test checks that an
 * exec command returns result code _OK, and that a line applied through doConfig appears in a
 * later filtered running-config.
 */
package com.cisco.cp.transport.ext.dcstelnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.stub.router.StubRouter;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exec and config CLI over telnet through the transport plug-in, against the stand-in router.
 */
public class DCSTelnetServiceTest {

	private static StubRouter router;
	private static int port;

	@BeforeClass
	public static void startRouter() throws Exception {
		// Binding port 0 lets the OS pick a free port. The socket is closed at once so the router
		// can bind the same number, though another process could take it in between.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties p = new Properties();
		// The path is built from the basedir system property; if that property is unset, string
		// concatenation makes the path begin with "null".
		p.setProperty("profiles", System.getProperty("basedir") + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("telnet.port", String.valueOf(port));
		p.setProperty("ssh.port", "0");
		p.setProperty("http.port", "0");
		p.setProperty("https.port", "0");
		router = new StubRouter(p);
		router.start();
	}

	@AfterClass
	public static void stopRouter() throws Exception {
		router.stop();
	}

	private static TransportConfList target() {
		return new TransportConfList(new TransportConfigs("127.0.0.1", false, "telnet", port, "admin", "admin", "enable"));
	}

	private static String response(TransportResult result) {
		// The cast means a result carrying any other content type throws ClassCastException.
		// Arrays.toString joins all responses into one string so a single contains call can search
		// them.
		return Arrays.toString(((CLITransportContent) result.getReturnedTransportContent()).getResponses());
	}

	@Test
	public void configChangeIsReadBack() throws Exception {
		DCSTelnetService telnet = new DCSTelnetService();
		TransportConnector connector = telnet.connect(target());
		try {
			TransportResult shown = telnet.doExec(connector, new CLITransportContent("show version"));
			assertEquals(TransportResult._OK, shown.getResultCode());
			// The response string is also the assertion message, so a failure prints what the
			// router answered.
			assertTrue(response(shown), response(shown).contains("Cisco IOS Software"));

			telnet.doConfig(connector, new CLITransportContent(new String[] { "snmp-server location LabRack7" }));
			String run = response(telnet.doExec(connector, new CLITransportContent("show running-config | include snmp-server")));
			assertTrue(run, run.contains("snmp-server location LabRack7"));
		} finally {
			// Closing in finally releases the telnet session even when an assertion above fails.
			telnet.close(connector);
		}
	}
}
