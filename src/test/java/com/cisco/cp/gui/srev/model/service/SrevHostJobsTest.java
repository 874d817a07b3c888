package com.cisco.cp.gui.srev.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.model.service.ModuleConfigurationService;
import com.cisco.cp.gui.modules.view.beans.ModuleConfigurationBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaPermissionBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaPrivilegeBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaRoleBean;
import com.cisco.cp.gui.srev.view.beans.GalacticaUserGroupBean;
import com.cisco.cp.gui.srev.view.beans.GalaticaLicenseSyslogBean;
import com.cisco.cp.gui.srev.view.beans.GalaticaUserBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SRE-V virtualisation host jobs on the stand-in router c2911srev, whose module on SM1/0 is the
 * host (profile srev), reached through the router's service-module session.
 */
public class SrevHostJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911srev");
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
		assertTrue(String.valueOf(admin.getGroups()), admin.getGroups().contains("Administrators"));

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

	/** A user's full name cleared in an update leaves the user's block of the host. */
	@Test
	public void hostUserFullNameCleared() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalaticaUserBean bean = new GalaticaUserBean();
		bean.setModuleIntfName("SM1/0");
		bean.setUsername("clerk");
		bean.setPassword("Secret123");
		bean.setFullName("Front Desk");
		tx(() -> service.createUser(bean));
		assertTrue(standIn.moduleRunningConfig("SM1/0").replace("\r", "").contains("\nuser clerk\n fullname Front Desk\n"));
		bean.setFullName(null);
		tx(() -> service.updateUser(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\nuser clerk\n") && !host.contains("fullname Front Desk") && !host.contains("fullname null"));
		tx(() -> service.deleteUser(bean));
	}

	/** A user's edit previewed, as the client calls it, leaves the stored user as it was. */
	@Test
	public void hostUserEditPreviewedNotStored() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalaticaUserBean bean = new GalaticaUserBean();
		bean.setModuleIntfName("SM1/0");
		bean.setUsername("nightdesk");
		bean.setPassword("Secret123");
		bean.setFullName("Night Desk");
		service.createUser(bean);
		try {
			bean.setFullName("Day Desk");
			service.updateUser(bean, true);
			List<GalaticaUserBean> users = service.getUsers("SM1/0");
			assertEquals("Night Desk", users.stream().filter(u -> u.getUsername().equals("nightdesk")).findFirst().get().getFullName());
		} finally {
			service.deleteUser(bean);
		}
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

	/**
	 * A user in a group, both given a role and read back from the host, then the user, the role and the group are
	 * deleted from the host and from the stored users, roles and groups.
	 */
	@Test
	public void hostGroupedUserAndGroupDeleted() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalaticaUserBean user = new GalaticaUserBean();
		user.setModuleIntfName("SM1/0");
		user.setUsername("op1");
		user.setPassword("Secret123");
		tx(() -> service.createUser(user));
		GalacticaUserGroupBean group = new GalacticaUserGroupBean();
		group.setModuleIntfName("SM1/0");
		group.setGroupName("Ops");
		group.setUsers(Arrays.asList("op1"));
		tx(() -> service.createUserGroup(group));
		GalacticaRoleBean role = new GalacticaRoleBean();
		role.setModuleIntfName("SM1/0");
		role.setRoleName("Opsrole");
		tx(() -> service.createRole(role));
		List<GalacticaPermissionBean> perms = tx(() -> service.getPermissions("SM1/0"));
		for (GalacticaPermissionBean p : perms) {
			if (p.getUserOrGroup().matches("op1|Ops")) {
				p.setRolename("Opsrole");
				tx(() -> service.updatePermission(p));
			}
		}
		tx(() -> {
			ServiceAccessInterface.getInstance().refreshModuleDataModels(UIUtils.getDevice(), "SM1/0", 10);
			return null;
		});
		tx(() -> service.deleteUser(user));
		tx(() -> service.deleteRole(role));
		tx(() -> service.deleteUserGroup(group));
		String host = standIn.moduleRunningConfig("SM1/0");
		assertTrue(host, !host.contains("op1") && !host.contains("Ops"));
		List<GalaticaUserBean> users = tx(() -> service.getUsers("SM1/0"));
		assertTrue(users.stream().noneMatch(u -> u.getUsername().equals("op1")));
		List<GalacticaUserGroupBean> groups = tx(() -> service.getUserGroups("SM1/0"));
		assertTrue(groups.stream().noneMatch(g -> g.getGroupName().equals("Ops")));
		List<GalacticaRoleBean> roles = tx(() -> service.getRoles("SM1/0"));
		assertTrue(roles.stream().noneMatch(r -> r.getRoleName().equals("Opsrole")));
	}

	/**
	 * The host's privilege tree and roles are read at discovery; a new role given a privilege and a privilege group
	 * of that tree reaches the host with the group's privileges.
	 */
	@Test
	public void hostRoleCreatedWithPrivileges() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalacticaPrivilegeBean tree = (GalacticaPrivilegeBean) tx(() -> service.getAllPrivilegesAndVms("SM1/0")).get(0);
		assertEquals(Arrays.asList("vm1"), tree.getVmList());
		List<GalacticaRoleBean> roles = tx(() -> service.getRoles("SM1/0"));
		assertEquals(4, roles.stream().filter(r -> r.getRoleName().equals("admin")).findFirst().get().getNewPrivilegeList().size());

		GalacticaRoleBean bean = new GalacticaRoleBean();
		bean.setModuleIntfName("SM1/0");
		bean.setRoleName("operator");
		bean.setNewPrivilegeList(Arrays.asList(privilegeId(tree, "View"), privilegeId(tree, "Interact")));
		tx(() -> service.createRole(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\nrole operator\n privilege System.View\n privilege VirtualMachine.Interact.PowerOn\n"
				+ " privilege VirtualMachine.Interact.PowerOff\n"));
	}

	private static String privilegeId(GalacticaPrivilegeBean tree, String label) {
		Matcher m = Pattern.compile("label=\"" + label + "\" id=\"(\\d+)\"").matcher(tree.getPrivilegesAsXmlString());
		assertTrue(tree.getPrivilegesAsXmlString(), m.find());
		return m.group(1);
	}

	/** A group's permission, read at discovery, changed to another role on a VM without propagation replaces its role on the host. */
	@Test
	public void hostGroupPermissionChanged() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		List<GalacticaPermissionBean> perms = tx(() -> service.getPermissions("SM1/0"));
		GalacticaPermissionBean bean = perms.stream().filter(p -> p.getUserOrGroup().equals("Administrators")).findFirst().get();
		assertEquals("admin", bean.getRolename());
		assertEquals(1, bean.getUserType());
		bean.setRolename("readonly");
		bean.setVirtualMachine("vm1");
		bean.setPropogate(false);
		tx(() -> service.updatePermission(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\ngroup Administrators\n role readonly virtual-machine vm1 nopropagate\n") && !host.contains(" role admin\n role readonly"));
	}

	/** The host's log server is read at discovery; a new one replaces it on the host. */
	@Test
	public void hostLogServerChanged() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalaticaLicenseSyslogBean bean = (GalaticaLicenseSyslogBean) tx(() -> service.getLicenseSyslogConfig("SM1/0")).get(0);
		assertEquals("192.0.2.10", bean.getSyslogServerIP());
		bean.setSyslogServerIP("192.0.2.20");
		tx(() -> service.configureSyslogConfig(bean));
		String host = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(host, host.contains("\nlog server address 192.0.2.20\n") && !host.contains("192.0.2.10"));
	}

	/**
	 * The host's evaluation licence, its agreement not accepted, is read as not installed; its agreement is shown, and
	 * activation accepts it on the host: read from the host again, the evaluation licence is installed.
	 */
	@Test
	public void hostEvaluationLicenceActivated() throws Exception {
		GalacticaUIService service = new GalacticaUIService();
		GalaticaLicenseSyslogBean bean = (GalaticaLicenseSyslogBean) tx(() -> service.getLicenseSyslogConfig("SM1/0")).get(0);
		assertEquals("NOTINSTALLED", bean.getLiecenseStatus());
		String eula = tx(() -> service.getEulaContent("SM1/0"));
		assertTrue(eula, eula.startsWith("Evaluation licenses are for trial use"));
		tx(() -> service.activateLicense(bean));
		tx(() -> {
			ServiceAccessInterface.getInstance().refreshModuleDataModels(UIUtils.getDevice(), "SM1/0", 10);
			return null;
		});
		GalaticaLicenseSyslogBean read = (GalaticaLicenseSyslogBean) tx(() -> service.getLicenseSyslogConfig("SM1/0")).get(0);
		assertEquals("INSTALLED", read.getLiecenseStatus());
		assertTrue(read.getLicFeatureName(), read.getLicFeatureName().contains("Type:  Evaluation,Time left to expire:   8 weeks  4 days"));
	}

	/**
	 * The host's hypervisor interface (the router's MGF lines on SM1/0) is read at discovery; a new address and gateway
	 * replace them on the router, the gateway as the address of Vlan1.
	 */
	@Test
	public void hypervisorAddressChanged() throws Exception {
		ModuleConfigurationService service = new ModuleConfigurationService();
		ModuleConfigurationBean bean = service.getAllModules().stream().filter(m -> "SM1/0".equals(m.getInterfaceName())).findFirst().get();
		assertEquals("10.40.40.2", bean.getHypervisorIP());
		assertEquals("255.255.255.0", bean.getHypervisorMask());
		assertEquals("10.40.40.1", bean.getHypervisorGateway());
		bean.setHypervisorIP("10.50.50.2");
		bean.setHypervisorGateway("10.50.50.1");
		service.hypervisorConfiguration(bean);
		String config = standIn.runningConfig().replace("\r", "");
		assertTrue(config, config.contains("\ninterface SM1/0\n ip unnumbered GigabitEthernet0/0\n service-module ip address 10.10.10.2 255.255.255.0\n"
				+ " service-module ip default-gateway 10.10.10.1\n service-module mgf ip address 10.50.50.2 255.255.255.0 vlan 1\n"
				+ " service-module mgf ip default-gateway 10.50.50.1\n!") && !config.contains("10.40.40."));
		assertTrue(config, config.contains("\ninterface Vlan1\n ip address 10.50.50.1 255.255.255.0\n"));
	}
}
