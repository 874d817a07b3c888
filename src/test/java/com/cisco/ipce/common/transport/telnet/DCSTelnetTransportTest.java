/*
 * Starts a StubRouter on a free telnet port and checks login with only a line password. An admin
 * session, logged in with a username, first switches the VTY lines to a line password. A second
 * DCSTelnetTransport then logs in with a null username and that password and runs show version.
 */
package com.cisco.ipce.common.transport.telnet;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.ipce.common.transport.DeviceAccessPath;
import com.cisco.ipce.common.transport.DeviceInfo;
import com.cisco.ipce.common.transport.DeviceType;
import com.cisco.stub.router.StubRouter;

import java.net.ServerSocket;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Password-only VTY login ("login" with a line password, no username) over the ipce telnet
 * transport, against the stand-in router.
 */
public class DCSTelnetTransportTest {

	private static StubRouter router;
	private static int port;

	@BeforeClass
	public static void startRouter() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties p = new Properties();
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

	private static DeviceAccessPath path(String username, String password) throws Exception {
		DeviceAccessPath path = new DeviceAccessPath();
		// Only the username and password vary between paths; the enable password is fixed and the
		// port is the free one picked at start.
		path.addDeviceCredential(new DeviceInfo(DeviceType.IOS, "127.0.0.1", username, password, "enable", port));
		return path;
	}

	/**
	 * The two-minute timeout turns a call that blocks, such as a login prompt that is never
	 * answered, into a failure instead of a hang.
	 */
	@Test(timeout = 120000)
	public void passwordOnlyLogin() throws Exception {
		DCSTelnetTransport admin = new DCSTelnetTransport();
		admin.setupTransportParameters(path("admin", "admin"));
		admin.connect();
		assertNull(admin.sendConfigCommand(new String[] { "line vty 0 4", "no login local", "password vtyline", "login" }));
		admin.disconnect();

		DCSTelnetTransport telnet = new DCSTelnetTransport();
		// With a null username, the login has to succeed on the password prompt alone.
		telnet.setupTransportParameters(path(null, "vtyline"));
		telnet.connect();
		try {
			String version = telnet.sendExecCommand("show version");
			assertTrue(version, version.contains("Cisco IOS Software"));
		} finally {
			telnet.disconnect();
		}
	}
}
