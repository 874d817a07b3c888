package com.cisco.cp.gui.srev.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.srev.view.beans.GalacticaUserGroupBean;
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

	/** A new group with a stored user as member reaches the host, the member's block names it, and it is read back. */
	@Test
	public void hostGroupCreatedWithMember() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalacticaUserGroupBean bean = new GalacticaUserGroupBean();
		bean.setModuleIntfName("SM1/0");
		bean.setGroupName("Operators");
		bean.setUsers(Arrays.asList("admin"));
		tx(() -> service.createUserGroup(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\ngroup Operators\n"));
		assertTrue(host, host.contains("\nuser admin\n fullname Administrator\n group Administrators\n group Operators\n"));
		List<GalacticaUserGroupBean> groups = tx(() -> service.getUserGroups("SM1/0"));
		assertEquals(2, groups.size());
		assertEquals(Arrays.asList("admin"), groups.stream().filter(g -> g.getGroupName().equals("Operators")).findFirst().get().getUsers());
	}

	/** A deleted group leaves the host's config and the stored groups. */
	@Test
	public void hostGroupDeleted() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalacticaUserGroupBean bean = new GalacticaUserGroupBean();
		bean.setModuleIntfName("SM1/0");
		bean.setGroupName("Auditors");
		tx(() -> service.createUserGroup(bean));
		assertTrue(standIn.moduleRunningConfig("SM1/0").replace("\r", "").contains("\ngroup Auditors\n"));
		tx(() -> service.deleteUserGroup(bean));
		assertTrue(!standIn.moduleRunningConfig("SM1/0").contains("group Auditors"));
		List<GalacticaUserGroupBean> groups = tx(() -> service.getUserGroups("SM1/0"));
		assertTrue(groups.stream().noneMatch(g -> g.getGroupName().equals("Auditors")));
	}
}
