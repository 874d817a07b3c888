/*
 * Runs the switch-module versions of the VLAN, port, EtherChannel, MAC, aging, static-address,
 * health, secure-address and ACL-attach services. They act on the module behind GigabitEthernet2/0
 * of a router discovered from the "c2911" profile. setUp discovers the router, rediscovers the
 * module and only then selects it in UIUtils. tearDown clears that selection before stopping the
 * router, so the selection does not outlive this class. Each test writes or reads through a
 * service and checks the module's running configuration. Several also check that the router's own
 * configuration lacks the change, which shows the commands went to the module.
 */
package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.cisco.cp.gui.switching.model.service.SwitchingJobsTest.items;

import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.security.model.service.ACLService;
import com.cisco.cp.gui.switching.view.beans.AgingBean;
import com.cisco.cp.gui.switching.view.beans.AttachBean;
import com.cisco.cp.gui.switching.view.beans.EtherChannelBean;
import com.cisco.cp.gui.switching.view.beans.HealthTableBean;
import com.cisco.cp.gui.switching.view.beans.MacAddressBean;
import com.cisco.cp.gui.switching.view.beans.PortDataBean;
import com.cisco.cp.gui.switching.view.beans.PortSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.PortVlanTableBean;
import com.cisco.cp.gui.switching.view.beans.SecureAddressBean;
import com.cisco.cp.gui.switching.view.beans.StaticAddressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleAgingBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleAttachBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleEtherChannelBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModulePortSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleStaticAddressBean;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The switch-module variants of the switching jobs on the stand-in router (c2911), whose switch
 * module behind GigabitEthernet2/0 is reached through the router's service-module session.
 */
public class SwitchModuleJobsTest {

	/**
	 * The router interface that names the module. performModuleRediscovery, setModule and
	 * moduleRunningConfig all take it.
	 */
	private static final String MODULE = "GigabitEthernet2/0";
	/**
	 * Created once in setUp and shared by every test without a reset.
	 */
	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
		// The client refreshes the module (its configuration read through the module session) and
		// selects it by its router interface.
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), MODULE);
		// Selection follows rediscovery, so the services below act on the refreshed module.
		UIUtils.setModule(MODULE);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Cleared first, so the static selection in UIUtils is empty even if stop throws.
		UIUtils.setModule("");
		standIn.stop();
	}

	/** The lines of one block of the module's running configuration, e.g. "interface FastEthernet0/9". */
	private static String moduleBlock(String head) {
		// Line endings are made LF before the block is taken, matching the "\n" markers that
		// callers assert on.
		return SwitchingJobsTest.block(standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n"), head);
	}

	@Test
	public void vlanCreatedOnSwitchModuleAndListed() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleVlanSummaryTableService service = new SwitchModuleVlanSummaryTableService();
		VlanSummaryTableBean bean = new VlanSummaryTableBean();
		bean.setVlanId(42);
		bean.setName("Lab42");
		sal.startTransaction();
		Object created = service.createItem(bean);
		sal.stopTransaction();
		// The createItem result itself is compared with Boolean.TRUE. No persist call follows for
		// this job.
		assertEquals(Boolean.TRUE, created);

		String module = standIn.moduleRunningConfig(MODULE);
		// This text is not normalized, so the pattern spells out \r\n. (?s) lets .* cross line
		// breaks, so the VLAN lines may sit anywhere in the configuration.
		assertTrue(module, module.matches("(?s).*\r\nvlan 42\r\n name Lab42\r\n.*"));
		// The router's own configuration must not gain the name, which shows the VLAN was made on
		// the module only.
		assertTrue(!standIn.runningConfig().contains("name Lab42"));

		sal.startTransaction();
		// getAllItems runs with null criteria inside a transaction. The flag is set if any row has
		// both the id and the name.
		List items = service.getAllItems(null);
		sal.stopTransaction();
		boolean listed = false;
		for (Object item : items) {
			VlanSummaryTableBean row = (VlanSummaryTableBean) item;
			listed |= row.getVlanId() == 42 && "Lab42".equals(row.getName());
		}
		assertTrue("VLAN 42 not listed", listed);
	}

	@Test
	public void portSettingsReachModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModulePortSummaryTableService service = new SwitchModulePortSummaryTableService();
		SwitchModulePortSummaryTableBean row = null;
		for (Object o : items(service, null)) {
			// The module's rows are its own beans, which the client's assembler hands back to this service.
			if (((PortSummaryTableBean) o).getInterfaceName().equals("Fa0/10")) row = (SwitchModulePortSummaryTableBean) o;
		}
		assertNotNull("Fa0/10 not listed", row);
		row.setDescription("printer");
		// Clearing statusEnabled is expected to show up as a shutdown line in the port's block.
		row.setStatusEnabled(false);
		sal.startTransaction();
		// The sal.persist result is asserted, so a failed write stops the test before the
		// configuration is read.
		assertTrue(sal.persist(service.updateItem(row)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet0/10");
		assertTrue(b, b.contains(" description printer\n") && b.contains(" shutdown\n"));
		assertTrue(!standIn.runningConfig().contains("description printer"));
	}

	@Test
	public void accessVlanOfModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModulePortVlanService service = new SwitchModulePortVlanService();
		PortVlanTableBean row = null;
		for (Object o : items(service, null)) {
			if (((PortVlanTableBean) o).getInterfaceName().equals("Fa0/9")) row = (PortVlanTableBean) o;
		}
		assertNotNull("Fa0/9 not listed", row);
		row.setAccessVlan("10");
		sal.startTransaction();
		// Here updateItem's result is neither persisted nor checked. Only the port block shows
		// whether the access VLAN arrived.
		service.updateItem(row);
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet0/9");
		assertTrue(b, b.contains(" switchport access vlan 10\n"));
	}

	@Test
	public void etherChannelOfModulePorts() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleEtherChannelService service = new SwitchModuleEtherChannelService();
		List<PortDataBean> ports = new ArrayList<PortDataBean>();
		// Only Fa0/23 and Fa0/24 are kept, each given mode 4. The size check fails the test if
		// either is missing, before a channel could be built from one port.
		for (PortDataBean p : service.getAllAvailablePortsForModule()) {
			if ("Fa0/23".equals(p.getPortName()) || "Fa0/24".equals(p.getPortName())) {
				p.setMode(4);
				ports.add(p);
			}
		}
		assertEquals(2, ports.size());
		EtherChannelBean bean = new SwitchModuleEtherChannelBean();
		bean.setGroupNo(1);
		bean.setPortDataList(ports);
		sal.startTransaction();
		assertTrue(sal.persist(service.createItem(bean)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet0/24");
		// Only Fa0/24's block is checked for membership in group 1.
		assertTrue(b, b.contains(" channel-group 1 mode active\n"));
	}

	@Test
	public void learnedMacsOfModuleListedAndCleared() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleMacAddressService service = new SwitchModuleMacAddressService();
		// Two learned entries are read from the module before the clear. The count is read again
		// after it.
		assertEquals(2, service.readDynamicMacAddressForModule().size());
		MacAddressBean learned = null;
		for (Object o : items(service, null)) {
			// If the MAC appears in more than one row, the last such row is kept.
			if (((MacAddressBean) o).getMacAddress().equals("0050.56aa.0002")) learned = (MacAddressBean) o;
		}
		assertNotNull("learned MAC not stored", learned);
		assertEquals("Fa0/3", learned.getoutputInterface());
		// The clear is an exec command, sent through the router's session to the module.
		sal.startTransaction();
		assertTrue(sal.persist(service.deleteItem(learned)));
		sal.stopTransaction();
		// Zero after deleting one of two entries shows that the single delete emptied the whole
		// learned table.
		assertEquals(0, service.readDynamicMacAddressForModule().size());
	}

	@Test
	public void macAgingAndStaticAddressOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		AgingBean aging = new SwitchModuleAgingBean();
		aging.setAgingVlanId(10);
		aging.setAgingTime(600);
		aging.setEnableAging(true);
		sal.startTransaction();
		// Aging for VLAN 10 at 600 is created through its own service, in its own transaction,
		// before the static entry.
		assertTrue(sal.persist(new SwitchModuleAgingService().createItem(aging)));
		sal.stopTransaction();
		StaticAddressBean mac = new SwitchModuleStaticAddressBean();
		mac.setVlanID(10);
		mac.setStaticAddress("0011.2233.4455");
		// The interface is given in full form here, and the assertion expects the same spelling in
		// the static line.
		mac.setoutputInterface("FastEthernet0/3");
		sal.startTransaction();
		assertTrue(sal.persist(new SwitchModuleStaticAddressService().createItem(mac)));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		assertTrue(c, c.contains("\nmac address-table aging-time 600 vlan 10\n")
				&& c.contains("\nmac address-table static 0011.2233.4455 vlan 10 interface FastEthernet0/3\n"));
		// The static MAC must not appear in the router's configuration either.
		assertTrue(!standIn.runningConfig().contains("0011.2233.4455"));
	}

	@Test
	public void healthSecureMacsAndAclPortsOfModuleRead() throws Exception {
		List health = items(new SwitchModuleHealthService(), null);
		assertEquals(1, health.size());
		// CPU utilization is compared as the string "5", not as a number.
		assertEquals("5", ((HealthTableBean) health.get(0)).getCpuUtilization());
		// The module's secure MACs are read when the page refreshes them through the module session.
		SwitchModuleSecureAddressService secureService = new SwitchModuleSecureAddressService();
		// Called before items so that the listing below holds the entry read through the session.
		// Both calls expect exactly one entry.
		assertEquals(1, secureService.readSecureAddressForModule().size());
		List secure = items(secureService, null);
		assertEquals(1, secure.size());
		assertEquals("0011.2233.4466", ((SecureAddressBean) secure.get(0)).getSecureAddress());
		assertEquals("Fa0/20", ((SecureAddressBean) secure.get(0)).getoutputInterface());
		SwitchModuleAttachService attach = new SwitchModuleAttachService();
		AttachBean fa1 = null;
		// The listing is seeded with one empty SwitchModuleAttachBean. Fa0/1 is expected to start
		// with no inbound ACL and as a SwitchPort.
		for (Object o : items(attach, Collections.singletonList(new SwitchModuleAttachBean()))) {
			if ("Fa0/1".equals(((AttachBean) o).getInterfaceName())) fa1 = (AttachBean) o;
		}
		assertNotNull("Fa0/1 not listed", fa1);
		assertEquals("none", fa1.getInboundAcl());
		assertEquals("SwitchPort", fa1.getPortType());
		// The client offers the module's own ACLs for its ports and attaches one through this service.
		assertEquals(Collections.singletonList("mgmt"), new ACLService().getAllAclForModule());
		fa1.setInboundAcl("mgmt");
		ServiceAccessInterface.getInstance().startTransaction();
		// updateItem's result is neither persisted nor checked. The port block must then carry an
		// inbound access-group for mgmt, and the router's configuration must not.
		attach.updateItem(fa1);
		ServiceAccessInterface.getInstance().stopTransaction();
		assertTrue(moduleBlock("interface FastEthernet0/1"), moduleBlock("interface FastEthernet0/1").contains(" ip access-group mgmt in\n"));
		assertTrue(!standIn.runningConfig().contains("access-group mgmt"));
	}
}
