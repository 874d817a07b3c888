package com.cisco.cp.gui.srev.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.srev.view.beans.GalaticaUserBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SRE-V virtualisation host jobs (JOBS.md M4) on the stand-in router c2911srev, whose module on SM1/0 is the
 * host (profile srev), reached through the router's service-module session.
 */
public class SrevHostJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911srev");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * The host's users are read at discovery; a new user in a group reaches the host and is read back with it.
	 */
	@Test
	public void hostUserCreatedInGroup() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		List users = tx(() -> service.getUsers("SM1/0"));
		assertEquals(1, users.size());
		GalaticaUserBean admin = (GalaticaUserBean) users.get(0);
		assertEquals("admin", admin.getUsername());
		assertEquals(Arrays.asList("Administrators"), admin.getGroups());

		GalaticaUserBean bean = new GalaticaUserBean();
		bean.setModuleIntfName("SM1/0");
		bean.setUsername("operator");
		bean.setPassword("Secret123");
		bean.setFullName("Lab Operator");
		bean.setGroups(Arrays.asList("Administrators"));
		tx(() -> service.createUser(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\nuser operator\n fullname Lab Operator\n group Administrators\n"));
		assertTrue(host, !host.contains("Secret123"));
		users = tx(() -> service.getUsers("SM1/0"));
		assertEquals(2, users.size());
	}
}
