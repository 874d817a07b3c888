/*
 * Starts a CUEAgent whose naming port is a free local port, then reaches it through an anonymous
 * CUEMgmtClient subclass that rewrites the client's JMX RMI service URL to point at that port. One
 * test creates a user through a proxy of the user manager MBean, reads it back with getCUEUsers,
 * updates it with setCUEUsers and checks both names. The other test expects connect to throw
 * SecurityException for a wrong password. Both tests share the agent, which is stopped after them.
 */
package com.cisco.cp.transport.libs.connector.cuemgmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.aesop.ipce.mgmt.impl.CUEUserMgrMBean;
import com.cisco.aesop.ipce.mgmt.xfer.CUEUser;
import com.cisco.stub.cue.CUEAgent;

import java.net.ServerSocket;
import java.util.Properties;

import javax.management.JMX;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A voicemail-module user created and read back over JMX RMI through CUEMgmtClient, against the
 * stand-in management agent on a free naming port.
 */
public class CUEMgmtClientTest {

	private static CUEAgent agent;
	private static int port;

	@BeforeClass
	public static void startAgent() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties p = new Properties();
		p.setProperty("naming.port", String.valueOf(port));
		agent = new CUEAgent(p);
		agent.start();
	}

	@AfterClass
	public static void stopAgent() throws Exception {
		agent.stop();
	}

	/** The client's own address, on the free naming port instead of 2099. */
	private static CUEMgmtClient client() {
		return new CUEMgmtClient() {
			public JMXServiceURL getJMXRmiServiceURL(String serverHost, String namingHost) throws Exception {
				// String.replace swaps every ":2099/" in the URL text for the free port. A URL
				// without that text comes back unchanged, and the client would then dial the
				// default port.
				return new JMXServiceURL(super.getJMXRmiServiceURL(serverHost, namingHost).toString().replace(":2099/", ":" + port + "/"));
			}
		};
	}

	/**
	 * Linear search by id that returns null when nothing matches, so a missing user makes the
	 * caller's getFirstName throw NullPointerException rather than fail an assertion.
	 */
	private static CUEUser find(CUEUser[] users, String id) {
		for (CUEUser u : users)
			if (id.equals(u.getId()))
				return u;
		return null;
	}

	@Test
	public void userCreatedIsReadBack() throws Exception {
		CUEMgmtClient client = client();
		JMXConnector connector = client.connect(CUEMgmtClient.RMI_PROTOCOL, "127.0.0.1", "127.0.0.1", "admin", "admin");
		try {
			CUEUser user = new CUEUser();
			user.setId("jdoe");
			user.setFirstName("John");
			// The client has no create call: the user manager is reached over the client's connection.
			JMX.newMBeanProxy(connector.getMBeanServerConnection(), new ObjectName("Ipce:name=CUEUserMgr"), CUEUserMgrMBean.class)
					.createUser(user);
			assertEquals("John", find(client.getCUEUsers(), "jdoe").getFirstName());

			// The same object, still holding the first name, is sent again with a last name added;
			// both names are then expected on the read-back copy.
			user.setLastName("Doe");
			assertTrue(client.setCUEUsers(user));
			CUEUser read = find(client.getCUEUsers(), "jdoe");
			assertEquals("John", read.getFirstName());
			assertEquals("Doe", read.getLastName());
		} finally {
			client.close();
		}
	}

	@Test(expected = SecurityException.class)
	public void wrongPasswordIsRefused() throws Exception {
		// The test passes only if connect throws SecurityException; a normal return or any other
		// exception fails it.
		client().connect(CUEMgmtClient.RMI_PROTOCOL, "127.0.0.1", "127.0.0.1", "admin", "wrong");
	}
}
