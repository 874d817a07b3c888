/*
 * Drives the switching model services against one simulated switch that is discovered once for the
 * whole class and shared by every test. A typical test reads rows through items, edits a bean, and
 * runs updateItem, createItem or deleteItem between sal.startTransaction and sal.stopTransaction.
 * It then hands any returned commands to persist and checks the resulting CLI in the device's
 * running configuration through config and block. All tests change the same device and JUnit does
 * not fix their order, so the changing tests mostly keep to their own ports, channel groups, VLAN
 * roles and QoS class or policy names. A new test should likewise pick ones no other test touches.
 */
package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.model.service.PingandTraceService;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.PingAndTraceBean;
import com.cisco.cp.gui.switching.view.beans.AgingBean;
import com.cisco.cp.gui.switching.view.beans.BackboneFastBean;
import com.cisco.cp.gui.switching.view.beans.BpduGuardBean;
import com.cisco.cp.gui.switching.view.beans.BridgeParameterBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionEgressBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionTypeBean;
import com.cisco.cp.gui.switching.view.beans.CurrentRootsTableBean;
import com.cisco.cp.gui.switching.view.beans.DesktopRoleBean;
import com.cisco.cp.gui.switching.view.beans.EgressBean;
import com.cisco.cp.gui.switching.view.beans.EtherChannelBean;
import com.cisco.cp.gui.switching.view.beans.HealthTableBean;
import com.cisco.cp.gui.switching.view.beans.IPAddressBean;
import com.cisco.cp.gui.switching.view.beans.MTUConfigurationBean;
import com.cisco.cp.gui.switching.view.beans.PoeSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.PortDataBean;
import com.cisco.cp.gui.switching.view.beans.PortMonitorBean;
import com.cisco.cp.gui.switching.view.beans.PortParameterBean;
import com.cisco.cp.gui.switching.view.beans.PortQosPolicyBean;
import com.cisco.cp.gui.switching.view.beans.PortSecurity802TableBean;
import com.cisco.cp.gui.switching.view.beans.PortSecurityTableBean;
import com.cisco.cp.gui.switching.view.beans.PortStatisticsTableBean;
import com.cisco.cp.gui.switching.view.beans.PortSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.PortVlanTableBean;
import com.cisco.cp.gui.switching.view.beans.QosClassSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.QosPolicySummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.STPStatusBean;
import com.cisco.cp.gui.switching.view.beans.STPStatusTableBean;
import com.cisco.cp.gui.switching.view.beans.SecWizACLBean;
import com.cisco.cp.gui.switching.view.beans.SecureAddressBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.StaticAddressBean;
import com.cisco.cp.gui.switching.view.beans.TrafficBean;
import com.cisco.cp.gui.switching.view.beans.UplinkFastBean;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The switch configuration jobs of the switching services on the stand-in switch (c3560 profile),
 * discovered once through DeviceDiscoveryService: each job runs as the client's assembler runs it
 * (service call and persist in one transaction), then the CLI that reached the switch is checked
 * in its running configuration.
 */
public class SwitchingJobsTest {

	/**
	 * Shared simulated switch, created and discovered in setUp and stopped in tearDown; config,
	 * and through it both block helpers that take a head only, read from it.
	 */
	private static DiscoveredStandIn standIn;
	/**
	 * Transaction handle for the tests themselves; the static helpers items and persist look the
	 * singleton up on their own instead.
	 */
	private static ServiceAccessInterface sal;

	@BeforeClass
	public static void setUp() throws Exception {
		// Discovery with the named profile happens once before any test; the tests rely on its
		// starting state, such as Fa0/9 in access VLAN 1, pvst as spanning-tree mode and backbone
		// fast disabled.
		standIn = DiscoveredStandIn.discovered("c3560");
		sal = ServiceAccessInterface.getInstance();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Stops the switch after the last test; because setUp builds it only once, any change made
		// by one test is still present for every later test.
		standIn.stop();
	}

	/** getAllItems of a service in a transaction of its own (also used by IndustrialSwitchJobsTest). */
	static List items(Object service, List args) throws Exception {
		// Looked up here rather than taken from the field, so the helper does not depend on this
		// class's setUp having run when another test class calls it.
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		try {
			// Calls getAllItems(List) by reflection so one helper serves any service class. The
			// service must expose a public method with exactly that signature, or getMethod throws
			// NoSuchMethodException. An exception raised inside the service arrives wrapped in
			// InvocationTargetException. A null args is passed through unchanged.
			return (List) service.getClass().getMethod("getAllItems", List.class).invoke(service, args);
		} finally {
			// Closed in finally, so a failing read still ends its transaction.
			sal.stopTransaction();
		}
	}

	/** Persists the commands a service returned, as ControllerAssembler does. */
	static void persist(AbstractCommand[] cmds) throws Exception {
		// Runs before persist so a service that returns null fails with a readable assertion; an
		// empty array passes this check and goes on to persist.
		assertNotNull("no commands", cmds);
		// The boolean result of persist is asserted true, so a refused command set fails the test
		// at this point.
		assertTrue(ServiceAccessInterface.getInstance().persist(cmds));
	}

	private static String config() {
		// Line endings are normalized to \n because every search in this class, block included,
		// looks for lines delimited by \n; a CRLF configuration would otherwise match none of
		// them.
		return standIn.runningConfig().replace("\r\n", "\n");
	}

	/** The lines of one block of the running configuration, e.g. "interface FastEthernet0/9". */
	private static String block(String head) {
		// Reads the configuration afresh on every call, so a block fetched after a change already
		// reflects that change.
		return block(config(), head);
	}

	/** The lines of one block of a configuration (also used by SwitchModuleJobsTest). */
	static String block(String c, String head) {
		// The head must have a newline on both sides, so it matches only a whole line and never a
		// prefix: the head policy-map out-two cannot match a line policy-map out-two-x. A head on
		// the very first line of the text, with no newline before it, is not found.
		int i = c.indexOf("\n" + head + "\n");
		// On a missing block the failure message carries the whole configuration, so the test
		// output shows what the device actually holds.
		assertTrue(head + " missing in\n" + c, i >= 0);
		// i points at the newline before the head, so searching from i + 1 finds the newline that
		// ends the head line, and rest starts at the first body line. For a text holding
		// \ninterface FastEthernet0/9\n switchport access vlan 10\n!\n, rest begins at the
		// switchport line.
		String rest = c.substring(c.indexOf("\n", i + 1) + 1);
		StringBuilder sb = new StringBuilder();
		// Lines are kept while they start with a space; the first unindented line, such as ! or
		// the next top-level command, ends the block. Deeper lines, such as a two-space set line
		// under a class in a policy-map, stay in, and the policy-map assertions rely on that.
		for (String l : rest.split("\n")) {
			if (!l.startsWith(" ")) break;
			sb.append(l).append('\n');
		}
		// Each kept line ends in \n, so callers can search for a space, a command and \n to match
		// one full line; a head with no indented lines yields an empty string.
		return sb.toString();
	}

	@Test
	public void portVlanMembershipMovesAccessPort() throws Exception {
		PortVlanService service = new PortVlanService();
		PortVlanTableBean row = null;
		// The loop does not stop at a match and keeps the last row named Fa0/9; if none matches,
		// row stays null and the assertNotNull that follows reports it.
		for (Object o : items(service, null)) {
			PortVlanTableBean b = (PortVlanTableBean) o;
			if (b.getInterfaceName().equals("Fa0/9")) row = b;
		}
		assertNotNull("Fa0/9 not listed", row);
		// Also shows that no other test has moved Fa0/9 away from its starting VLAN.
		assertEquals("1", row.getAccessVlan());
		row.setAccessVlan("10");
		sal.startTransaction();
		// The result of updateItem is not handed to persist here; the assertion checks that the
		// update alone gets the new access VLAN onto the port.
		service.updateItem(row);
		sal.stopTransaction();
		// The block itself is the failure message, so a failure prints what the port really holds;
		// most checks in this class pass the searched text the same way.
		assertTrue(block("interface FastEthernet0/9"), block("interface FastEthernet0/9").contains(" switchport access vlan 10\n"));
	}

	@Test
	public void portSettingsReachPort() throws Exception {
		PortSummaryTableService service = new PortSummaryTableService();
		PortSummaryTableBean row = null;
		for (Object o : items(service, null)) {
			PortSummaryTableBean b = (PortSummaryTableBean) o;
			if (b.getInterfaceName().equals("Fa0/10")) row = b;
		}
		assertNotNull("Fa0/10 not listed", row);
		// Two changes go in one update: both the description line and the shutdown line must land
		// in the same interface block.
		row.setDescription("printer");
		row.setStatusEnabled(false);
		sal.startTransaction();
		persist(service.updateItem(row));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/10");
		assertTrue(b, b.contains(" description printer\n") && b.contains(" shutdown\n"));
	}

	@Test
	public void systemMtuIsSet() throws Exception {
		MTUConfigurationService service = new MTUConfigurationService();
		// The MTU service takes a one-element list holding a blank template bean and is expected
		// to answer with exactly one row.
		List rows = items(service, Collections.singletonList(new MTUConfigurationBean()));
		assertEquals(1, rows.size());
		MTUConfigurationBean bean = (MTUConfigurationBean) rows.get(0);
		// Standard MTU goes from 1500 to 1504 and jumbo MTU is set to 9000; each must come out as
		// its own global system mtu line.
		assertEquals(1500, bean.getMtu());
		bean.setMtu(1504);
		bean.setMtuJumbo(9000);
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String c = config();
		assertTrue(c, c.contains("\nsystem mtu 1504\n") && c.contains("\nsystem mtu jumbo 9000\n"));
	}

	@Test
	public void stpModeAndLoopguard() throws Exception {
		STPService service = new STPService();
		sal.startTransaction();
		// This service is read through getItem with an empty map rather than getAllItems, so the
		// transaction is opened here instead of through items.
		STPStatusBean bean = (STPStatusBean) service.getItem(new HashMap());
		sal.stopTransaction();
		assertEquals("pvst", bean.getMode());
		bean.setMode("rapid-pvst");
		bean.setStGlobalLoopguard(true);
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String c = config();
		assertTrue(c, c.contains("\nspanning-tree mode rapid-pvst\n") && c.contains("\nspanning-tree loopguard default\n"));
	}

	@Test
	public void bpduGuardUplinkFastAndBridgePriority() throws Exception {
		BpduGuardService bpdu = new BpduGuardService();
		sal.startTransaction();
		// For BPDU guard getItem returns a list, expected to hold a single global setting bean.
		List guards = (List) bpdu.getItem(new HashMap());
		sal.stopTransaction();
		assertEquals(1, guards.size());
		BpduGuardBean guard = (BpduGuardBean) guards.get(0);
		guard.setBpduGuard(true);
		sal.startTransaction();
		persist(bpdu.updateItem(guard));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nspanning-tree portfast bpduguard default\n"));

		UplinkFastService uplink = new UplinkFastService();
		// Only the first uplink fast row is used; status and rate are strings, and the rate must
		// appear unchanged in the max-update-rate command.
		UplinkFastBean fast = (UplinkFastBean) items(uplink, null).get(0);
		fast.setStatus("Enable");
		fast.setRate("200");
		sal.startTransaction();
		persist(uplink.updateItem(fast));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nspanning-tree uplinkfast max-update-rate 200\n"));

		BridgeParameterService bridge = new BridgeParameterService();
		BridgeParameterBean vlan10 = null;
		for (Object o : items(bridge, null)) {
			// The VLAN ID is compared as a string; calling equals on the literal means a row
			// without a VLAN ID gives false instead of a NullPointerException.
			if ("10".equals(((BridgeParameterBean) o).getVlanID())) vlan10 = (BridgeParameterBean) o;
		}
		assertNotNull("VLAN 10 bridge not listed", vlan10);
		// 32768 is the default bridge priority; 4096 is a valid lower value because bridge
		// priorities go in steps of 4096.
		assertEquals("32768", vlan10.getPriority());
		vlan10.setPriority("4096");
		sal.startTransaction();
		persist(bridge.updateItem(vlan10));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nspanning-tree vlan 10 priority 4096\n"));
	}

	@Test
	public void macAgingAndStaticAddress() throws Exception {
		AgingService aging = new AgingService();
		AgingBean bean = new AgingBean();
		// Aging is created per VLAN: VLAN 10 with 600 seconds gives the single line mac
		// address-table aging-time 600 vlan 10.
		bean.setAgingVlanId(10);
		bean.setAgingTime(600);
		bean.setEnableAging(true);
		sal.startTransaction();
		persist(aging.createItem(bean));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nmac address-table aging-time 600 vlan 10\n"));

		StaticAddressService statics = new StaticAddressService();
		StaticAddressBean mac = new StaticAddressBean();
		mac.setVlanID(10);
		mac.setStaticAddress("0011.2233.4455");
		// The static entry needs VLAN, MAC and full interface name; all three must appear in the
		// one expected mac address-table static line.
		mac.setoutputInterface("FastEthernet0/3");
		sal.startTransaction();
		persist(statics.createItem(mac));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nmac address-table static 0011.2233.4455 vlan 10 interface FastEthernet0/3\n"));
	}

	@Test
	public void portSecurityEnabledOnPort() throws Exception {
		PortSecurityTableService service = new PortSecurityTableService();
		PortSecurityTableBean row = null;
		for (Object o : items(service, null)) {
			PortSecurityTableBean b = (PortSecurityTableBean) o;
			if (b.getInterfaceName().equals("Fa0/5")) row = b;
		}
		assertNotNull("Fa0/5 not listed", row);
		// Security status 0 with a maximum of 3 must produce both the bare switchport
		// port-security line and the maximum 3 line on Fa0/5.
		row.setSecurityStatus(0);
		row.setMaximumAddressCount(3);
		sal.startTransaction();
		persist(service.updateItem(row));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/5");
		assertTrue(b, b.contains(" switchport port-security\n") && b.contains(" switchport port-security maximum 3\n"));
	}

	@Test
	public void etherChannelWithLacpPorts() throws Exception {
		EtherChannelService service = new EtherChannelService();
		List<PortDataBean> ports = new ArrayList<PortDataBean>();
		// The mode set on each port bean picks its channel mode; mode 4 must yield channel-group 1
		// mode active on the members.
		for (PortDataBean p : service.getAllAvailablePorts()) {
			if ("Fa0/23".equals(p.getPortName()) || "Fa0/24".equals(p.getPortName())) {
				p.setMode(4);
				ports.add(p);
			}
		}
		// Stops the test if the profile lacks either port; without this check a channel with fewer
		// members would still be created.
		assertEquals(2, ports.size());
		EtherChannelBean bean = new EtherChannelBean();
		bean.setGroupNo(1);
		bean.setPortDataList(ports);
		sal.startTransaction();
		persist(service.createItem(bean));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/23");
		assertTrue(b, b.contains(" channel-group 1 mode active\n"));
		// The port-channel interface is a top-level block of its own, so it is looked for in the
		// whole configuration rather than inside a member's block.
		assertTrue(config(), config().contains("\ninterface Port-channel1\n"));
	}

	@Test
	public void etherChannelDeletedWithItsMembersChannelGroups() throws Exception {
		EtherChannelService service = new EtherChannelService();
		List<PortDataBean> ports = new ArrayList<PortDataBean>();
		for (PortDataBean p : service.getAllAvailablePorts()) {
			if ("Fa0/17".equals(p.getPortName()) || "Fa0/18".equals(p.getPortName())) {
				// Mode 1 is used here; the assertion that follows checks only the channel-group 4
				// mode prefix, so any mode keyword passes.
				p.setMode(1);
				ports.add(p);
			}
		}
		EtherChannelBean bean = new EtherChannelBean();
		bean.setGroupNo(4);
		bean.setPortDataList(ports);
		sal.startTransaction();
		persist(service.createItem(bean));
		sal.stopTransaction();
		assertTrue(block("interface FastEthernet0/17"), block("interface FastEthernet0/17").contains(" channel-group 4 mode"));
		EtherChannelBean group4 = null;
		// The channel is looked up again by group number, so deleteItem receives the bean as the
		// service lists it, not the one used to create it.
		for (Object o : items(service, null)) {
			if (((EtherChannelBean) o).getGroupNo() == 4) group4 = (EtherChannelBean) o;
		}
		assertNotNull("channel 4 not listed", group4);
		sal.startTransaction();
		persist(service.deleteItem(group4));
		sal.stopTransaction();
		// The switch drops its members' channel-group lines with the port-channel.
		String c = config();
		// Both the port-channel block and every member's channel-group 4 line must be gone; the
		// trailing space keeps the search from matching a group such as 40.
		assertTrue(c, !c.contains("interface Port-channel4\n") && !c.contains("channel-group 4 "));
	}

	/** With two channels listed, neither offers as available a port that the other holds. */
	@Test
	public void etherChannelsOfferNoPortOfAnotherChannel() throws Exception {
		EtherChannelService service = new EtherChannelService();
		for (PortDataBean p : service.getAllAvailablePorts()) {
			if ("Fa0/19".equals(p.getPortName()) || "Gi0/2".equals(p.getPortName())) {
				p.setMode(4);
				EtherChannelBean bean = new EtherChannelBean();
				// Each matching port gets a channel of its own: Fa0/19 goes to group 5 and Gi0/2
				// to group 6, so each of the two channels holds a port the other must not offer.
				bean.setGroupNo("Fa0/19".equals(p.getPortName()) ? 5 : 6);
				// The singleton is copied into an ArrayList because Collections.singletonList
				// cannot be modified.
				bean.setPortDataList(new ArrayList<PortDataBean>(Collections.singletonList(p)));
				sal.startTransaction();
				persist(service.createItem(bean));
				sal.stopTransaction();
			}
		}
		List channels = items(service, null);
		List<String> inChannels = new ArrayList<String>();
		for (Object o : channels) {
			// getPortList is a comma-separated string; splitting it collects the members of every
			// listed channel, including channels made by other tests.
			inChannels.addAll(Arrays.asList(((EtherChannelBean) o).getPortList().split(",")));
		}
		assertTrue(inChannels.toString(), inChannels.contains("Fa0/19") && inChannels.contains("Gi0/2"));
		// For every listed channel, none of its offered ports may be a member of any channel, its
		// own included.
		for (Object o : channels) {
			for (PortDataBean p : ((EtherChannelBean) o).getAvailablePortList()) {
				assertFalse(p.getPortName() + " offered on channel " + ((EtherChannelBean) o).getGroupNo(),
						inChannels.contains(p.getPortName()));
			}
		}
	}

	/** Gives a port the desktop role with an access VLAN, as the client's smartport table does. */
	private static void desktopRole(SmartPortIntService service, String port, int vlan) throws Exception {
		// Builds the nesting the table submits: a Desktop role carrying the VLAN, inside a row for
		// the port, inside an edit bean whose multiple-beans list holds that row.
		DesktopRoleBean role = new DesktopRoleBean();
		role.setName("Desktop");
		role.setVlan(vlan);
		SmartPortIntBean row = new SmartPortIntBean();
		row.setInterfaceName(port);
		row.setRole(role);
		SmartPortIntBean edit = new SmartPortIntBean();
		edit.setMultipleBeans(Collections.singletonList(row));
		sal.startTransaction();
		// updateItem's return value is not passed to persist; callers check the effect on the
		// device's configuration.
		service.updateItem(edit);
		sal.stopTransaction();
	}

	@Test
	public void smartPortDesktopRoleOnPort() throws Exception {
		desktopRole(new SmartPortIntService(), "Fa0/12", 10);
		String b = block("interface FastEthernet0/12");
		// The desktop role must become a macro apply line with the VLAN as its access_vlan
		// parameter.
		assertTrue(b, b.contains(" macro apply cisco-desktop $access_vlan 10\n"));
	}

	@Test
	public void vlanDeleteListsSmartPortRoleOfIt() throws Exception {
		SmartPortIntService service = new SmartPortIntService();
		// No other desktop role in this class uses VLAN 20, so the delete list for VLAN 20 is
		// expected to hold exactly this port.
		desktopRole(service, "Fa0/11", 20);
		VlanSummaryTableBean vlan20 = null;
		for (Object o : items(new VlanSummaryTableService(), null)) {
			if (((VlanSummaryTableBean) o).getVlanId() == 20) vlan20 = (VlanSummaryTableBean) o;
		}
		assertNotNull("VLAN 20 not listed", vlan20);
		sal.startTransaction();
		// smartPortdeleteList takes the VLANs about to be deleted and returns the rows of ports
		// whose smartport role uses them; it runs inside a transaction like the other service
		// calls.
		List roles = service.smartPortdeleteList(new ArrayList<VlanSummaryTableBean>(Collections.singletonList(vlan20)));
		sal.stopTransaction();
		assertEquals(1, roles.size());
		assertEquals("Fa0/11", ((SmartPortIntBean) roles.get(0)).getInterfaceName());
	}

	/** Roles set on ports are read back from the switch by a rediscovery: listed with their VLAN, and found by its delete list. */
	@Test
	public void smartPortRolesReadBackAfterRediscovery() throws Exception {
		SmartPortIntService service = new SmartPortIntService();
		desktopRole(service, "Fa0/13", 10);
		desktopRole(service, "Fa0/22", 10);
		// Discovery runs again after both roles are set, so the fresh service below works on a
		// newly discovered device.
		int state = standIn.discover();
		// Any state from DISCOVERED up to DISCOVERED_WITH_ERRORS counts as success; this range
		// test relies on the numeric order of those constants.
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		service = new SmartPortIntService(); // as the assembler makes one a call, on the rediscovered device
		List<String> listed = new ArrayList<String>();
		for (Object o : items(service, Collections.singletonList(new SmartPortIntBean()))) {
			SmartPortIntBean row = (SmartPortIntBean) o;
			// Only rows with a Desktop role on VLAN 10 count. Fa0/12 may also carry that role if
			// smartPortDesktopRoleOnPort ran first, so containsAll is used instead of an exact
			// list.
			if (row.getRole() instanceof DesktopRoleBean && ((DesktopRoleBean) row.getRole()).getVlan() == 10) listed.add(row.getInterfaceName());
		}
		assertTrue(listed.toString(), listed.containsAll(Arrays.asList("Fa0/13", "Fa0/22")));
		VlanSummaryTableBean vlan10 = null;
		for (Object o : items(new VlanSummaryTableService(), null)) {
			if (((VlanSummaryTableBean) o).getVlanId() == 10) vlan10 = (VlanSummaryTableBean) o;
		}
		sal.startTransaction();
		List<String> found = new ArrayList<String>();
		for (Object o : service.smartPortdeleteList(new ArrayList<VlanSummaryTableBean>(Collections.singletonList(vlan10)))) {
			found.add(((SmartPortIntBean) o).getInterfaceName());
		}
		sal.stopTransaction();
		assertTrue(found.toString(), found.containsAll(Arrays.asList("Fa0/13", "Fa0/22")));
	}

	@Test
	public void qosReportOfPort() throws Exception {
		QosReportService service = new QosReportService();
		// DSCP is a 6-bit field with 64 values and CoS a 3-bit field with 8, and the port's
		// statistics are expected to hold one entry per value.
		assertEquals(64, service.readDSCPStatistics("Fa0/1").size());
		assertEquals(8, service.readCOSStatistics("Fa0/1").size());
	}

	@Test
	public void poeModeOfPort() throws Exception {
		POESummaryService service = new POESummaryService();
		PoeSummaryTableBean row = null;
		for (Object o : items(service, null)) {
			if ("Fa0/2".equals(((PoeSummaryTableBean) o).getInterfaceName())) row = (PoeSummaryTableBean) o;
		}
		assertNotNull("Fa0/2 not listed", row);
		// Mode 2 must give power inline never in the Fa0/2 block.
		row.setMode(2);
		sal.startTransaction();
		persist(service.updateItem(row));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/2");
		assertTrue(b, b.contains(" power inline never\n"));
	}

	@Test
	public void backboneFastEnabled() throws Exception {
		BackboneFastService service = new BackboneFastService();
		sal.startTransaction();
		BackboneFastBean bean = (BackboneFastBean) service.getItem(new HashMap());
		sal.stopTransaction();
		// Status is the string Disable or Enable rather than a boolean; the profile starts with
		// backbone fast disabled.
		assertEquals("Disable", bean.getStatus());
		bean.setStatus("Enable");
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nspanning-tree backbonefast\n"));
	}

	@Test
	public void etherChannelRefusesPortsOfDifferentAccessVlans() throws Exception {
		EtherChannelService service = new EtherChannelService();
		List<PortDataBean> ports = new ArrayList<PortDataBean>();
		for (PortDataBean p : service.getAllAvailablePorts()) {
			if ("Fa0/7".equals(p.getPortName()) || "Fa0/21".equals(p.getPortName())) {
				// Mode -1 is set on both ports; Fa0/7 and Fa0/21 sit in different access VLANs,
				// which the create must refuse.
				p.setMode(-1);
				ports.add(p);
			}
		}
		assertEquals(2, ports.size());
		EtherChannelBean bean = new EtherChannelBean();
		bean.setGroupNo(2);
		bean.setPortDataList(ports);
		sal.startTransaction();
		try {
			// sal.persist is called directly rather than through the persist helper. fail throws
			// AssertionError, which catch (Exception) does not catch, so an accepted channel ends
			// the test as failed.
			sal.persist(service.createItem(bean));
			fail("channel of VLAN 10 and VLAN 1 ports accepted");
		} catch (Exception expected) {
			// the rule refuses it before any CLI is sent
			String messages = "";
			// The refusal text may sit on a wrapped cause, so the messages of the exception and
			// all its causes are joined with | and searched together.
			for (Throwable t = expected; t != null; t = t.getCause()) {
				messages += t.getMessage() + "|";
			}
			assertTrue(messages, messages.contains("must be in the same access VLAN"));
		} finally {
			// The transaction is rolled back rather than stopped, and in finally, so it is closed
			// whether or not the create was refused.
			sal.rollbackTransaction();
		}
		// No port may carry a channel-group 2 line, which shows nothing for group 2 reached the
		// configuration.
		assertTrue(config(), !config().contains("channel-group 2"));
	}

	@Test
	public void spanningTreeMonitorShowsThisSwitchAsRoot() throws Exception {
		CurrentRootsTableBean vlan10 = null;
		for (Object o : items(new CurrentRootsService(), null)) {
			if ("10".equals(((CurrentRootsTableBean) o).getVlanId())) vlan10 = (CurrentRootsTableBean) o;
		}
		assertNotNull("VLAN 10 root not listed", vlan10);
		// 32778 is the default priority 32768 plus the VLAN number 10, the extended system ID
		// added to each VLAN's bridge priority.
		assertEquals("32778", vlan10.getPriority());
		assertTrue(vlan10.isRootBridge());

		PortParameterBean fa1 = null;
		for (Object o : items(new PortParameterService(), null)) {
			PortParameterBean b = (PortParameterBean) o;
			if ("10".equals(b.getVlanID()) && "FastEthernet0/1".equals(b.getPort())) fa1 = b;
		}
		assertNotNull("Fa0/1 in VLAN 10 not listed", fa1);
		// 19 is the standard spanning-tree path cost of a 100 Mb/s port.
		assertEquals("19", fa1.getPathCost());
		// In this table the port is matched by its full interface name, not by the short Fa0/1
		// form that most other tables use.
		assertEquals("designated forwarding", fa1.getState());

		STPStatusTableBean status10 = null;
		for (Object o : items(new STPStatusService(), null)) {
			if (((STPStatusTableBean) o).getVlanId() == 10) status10 = (STPStatusTableBean) o;
		}
		assertNotNull("VLAN 10 STP status not listed", status10);
		assertTrue("VLAN 10 runs no spanning tree", status10.isStpStatus());
	}

	@Test
	public void portStatisticsAndHealth() throws Exception {
		List stats = items(new PortStatisticsTableService(), null);
		PortStatisticsTableBean fa1 = null;
		for (Object o : stats) {
			if ("Fa0/1".equals(((PortStatisticsTableBean) o).getInterfaceName())) fa1 = (PortStatisticsTableBean) o;
		}
		assertNotNull("Fa0/1 statistics not listed: " + stats.size(), fa1);
		// Counters come back as strings; Fa0/1 is expected to show no transmitted unicast packets.
		assertEquals("0", fa1.getTransmitUnicast());

		List health = items(new HealthService(), null);
		assertEquals(1, health.size());
		// Health has a single row, and CPU use is a string.
		assertEquals("5", ((HealthTableBean) health.get(0)).getCpuUtilization());
	}

	@Test
	public void qosClassMatchingDscp() throws Exception {
		QoSClassService service = new QoSClassService();
		QosClassSummaryTableBean bean = new QosClassSummaryTableBean();
		bean.setQosClassName("voip");
		bean.setDescription("voice bearer");
		// Match type 0 with value ef must become match ip dscp ef, inside a class-map created as
		// match-any.
		bean.setMatchType("0");
		bean.setMatchValue("ef");
		sal.startTransaction();
		persist(service.createItem(bean));
		sal.stopTransaction();
		String b = block("class-map match-any voip");
		assertTrue(b, b.contains(" match ip dscp ef\n"));
	}

	@Test
	public void dot1xOnPort() throws Exception {
		PortSecurity802TableService service = new PortSecurity802TableService();
		PortSecurity802TableBean bean = new PortSecurity802TableBean();
		// setInterfaces takes a mutable list of short port names.
		bean.setInterfaces(new ArrayList(Collections.singletonList("Fa0/6")));
		bean.setDeploymentMode(1);
		bean.setAuthenticationProfile(1);
		bean.setRadiusHost("127.0.0.1");
		bean.setKey("placeholder-key");
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/6");
		assertTrue(b, b.contains(" dot1x pae authenticator\n"));
	}

	/** The default access VLAN chosen with 802.1X reaches the port as its access VLAN. */
	@Test
	public void dot1xDefaultAccessVlanOnPort() throws Exception {
		PortSecurity802TableService service = new PortSecurity802TableService();
		PortSecurity802TableBean bean = new PortSecurity802TableBean();
		bean.setInterfaces(new ArrayList(Collections.singletonList("Fa0/8")));
		bean.setDeploymentMode(1);
		bean.setAuthenticationProfile(1);
		// Unlike dot1xOnPort, a default access VLAN of 20 is given, and the check is only that it
		// reaches Fa0/8 as its access VLAN.
		bean.setDefaultAccessVlan(20);
		bean.setRadiusHost("127.0.0.1");
		bean.setKey("placeholder-key");
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String b = block("interface FastEthernet0/8");
		assertTrue(b, b.contains(" switchport access vlan 20\n"));
	}

	@Test
	public void vlanInterfaceAddressesAndDeviceType() throws Exception {
		IPAddressBean vlan1 = null;
		for (Object o : items(new IPAddressService(), null)) {
			if (((IPAddressBean) o).getVlanId() == 1) vlan1 = (IPAddressBean) o;
		}
		assertNotNull("VLAN 1 not listed", vlan1);
		// Address and mask of the VLAN 1 interface come back as dotted strings.
		assertEquals("10.30.30.2", vlan1.getValue());
		assertEquals("255.255.255.0", vlan1.getSubnet());
		// A catalyst access switch is none of the industrial, Freddo or Steelers kinds.
		assertEquals(DeviceTypeUtil.OTHERS, UIUtils.isSurge());
	}

	@Test
	public void globalSmartPortMacro() throws Exception {
		SmartPortBean global = new SmartPortBean();
		global.setName("cisco-global");
		sal.startTransaction();
		// updateGlobalRoles returns a Boolean rather than commands, so it is compared with TRUE
		// and nothing goes to persist.
		assertEquals(Boolean.TRUE, new SmartPortGlobalService().updateGlobalRoles(new ArrayList(Collections.singletonList(global)), false));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nmacro global apply cisco-global\n"));
	}

	@Test
	public void securityWizardAclsBetweenPorts() throws Exception {
		SecWizACLBean bean = new SecWizACLBean();
		bean.setDestinationInterface("FastEthernet0/15");
		bean.setSourceInterfaceList(new ArrayList(Collections.singletonList("FastEthernet0/16")));
		// hosts that may not reach the host behind Fa0/15
		bean.setSourceIPAddressList(new ArrayList(Collections.singletonList("10.40.10.0")));
		bean.setSourceSubnetMaskList(new ArrayList(Collections.singletonList("0.0.0.255")));
		bean.setDestinationIPAddressList(new ArrayList(Collections.singletonList("10.40.10.9")));
		sal.startTransaction();
		new SecurityWizardService().updateItem(bean);
		sal.stopTransaction();
		// The ACL name is built from the destination interface plus _out_ip, yet it is applied
		// inbound on the source port Fa0/16, as the next check shows.
		String acl = block("ip access-list extended SecWiz_FastEthernet0/15_out_ip");
		assertTrue(acl, acl.contains(" deny ip 10.40.10.0 0.0.0.255 host 10.40.10.9\n") && acl.contains(" permit ip any any\n"));
		String port = block("interface FastEthernet0/16");
		assertTrue(port, port.contains(" ip access-group SecWiz_FastEthernet0/15_out_ip in\n"));
	}

	@Test
	public void ingressPolicyMarksClassAndIsAttachedToPort() throws Exception {
		QosClassSummaryTableBean cls = new QosClassSummaryTableBean();
		cls.setQosClassName("bulk");
		// Match type 1 with value 1 differs from the DSCP classes that use type 0; only the
		// marking policy that follows checks the effect of this class.
		cls.setMatchType("1");
		cls.setMatchValue("1");
		sal.startTransaction();
		persist(new QoSClassService().createItem(cls));
		sal.stopTransaction();

		TrafficBean mark = new TrafficBean();
		// The same action text goes on both the traffic bean and the class action's type.
		mark.setActionVal("Unconditional Marking");
		mark.setDscpVal("af11");
		ClassActionTypeBean action = new ClassActionTypeBean();
		action.setClassNameVal("bulk");
		action.setActionType("Unconditional Marking");
		// The traffic bean is added straight to getTrafficList, so a fresh class action bean must
		// already hold a list.
		action.getTrafficList().add(mark);
		QosPolicySummaryTableBean policy = new QosPolicySummaryTableBean();
		policy.setQosPolicyName("in-mark");
		policy.setPolicyType("Flat");
		policy.setClassAction(new ArrayList<ClassActionTypeBean>(Collections.singletonList(action)));
		sal.startTransaction();
		assertEquals(Boolean.TRUE, new QoSPolicyService().createItem(policy));
		sal.stopTransaction();
		String b = block("policy-map in-mark");
		// Policy actions sit two spaces deep under their class, so the expected text spans the
		// class line and its set line.
		assertTrue(b, b.contains(" class bulk\n  set ip dscp af11\n"));

		PortQosPolicyService ports = new PortQosPolicyService();
		PortQosPolicyBean fa14 = null;
		for (Object o : items(ports, null)) {
			if ("FastEthernet0/14".equals(((PortQosPolicyBean) o).getInterfaceName())) fa14 = (PortQosPolicyBean) o;
		}
		assertNotNull("Fa0/14 not listed", fa14);
		// The ingress policy is referenced by name, so the policy created just above must exist
		// first.
		fa14.setIngressPolicy("in-mark");
		sal.startTransaction();
		persist(ports.updateItem(fa14));
		sal.stopTransaction();
		assertTrue(block("interface FastEthernet0/14"), block("interface FastEthernet0/14").contains(" service-policy input in-mark\n"));
	}

	/** Each policing class action of an ingress policy is listed with its own traffic actions only. */
	@Test
	public void ingressPolicyActionsListedPerClassAction() throws Exception {
		List<ClassActionTypeBean> actions = new ArrayList<ClassActionTypeBean>();
		// Each row holds class name, match value and traffic action: pol4 with Green Traffic is
		// set to transmit, pol5 with Red Traffic to drop.
		for (String[] c : new String[][] { { "pol4", "4", "Green Traffic" }, { "pol5", "5", "Red Traffic" } }) {
			QosClassSummaryTableBean cls = new QosClassSummaryTableBean();
			cls.setQosClassName(c[0]);
			cls.setMatchType("1");
			cls.setMatchValue(c[1]);
			sal.startTransaction();
			persist(new QoSClassService().createItem(cls));
			sal.stopTransaction();
			TrafficBean traffic = new TrafficBean();
			traffic.setActionVal(c[2]);
			traffic.setTransmit(c[0].equals("pol4"));
			traffic.setDrop(c[0].equals("pol5"));
			ClassActionTypeBean action = new ClassActionTypeBean();
			action.setClassNameVal(c[0]);
			action.setActionType("Policing");
			// Both class actions police at the same CIR string.
			action.setCir("8000000");
			action.getTrafficList().add(traffic);
			actions.add(action);
		}
		QosPolicySummaryTableBean policy = new QosPolicySummaryTableBean();
		policy.setQosPolicyName("in-police");
		policy.setPolicyType("Flat");
		policy.setClassAction(actions);
		QoSPolicyService service = new QoSPolicyService();
		sal.startTransaction();
		assertEquals(Boolean.TRUE, service.createItem(policy));
		sal.stopTransaction();
		QosPolicySummaryTableBean listed = null;
		for (Object o : items(service, null)) {
			if ("in-police".equals(((QosPolicySummaryTableBean) o).getQosPolicyName())) listed = (QosPolicySummaryTableBean) o;
		}
		assertNotNull("in-police not listed", listed);
		assertEquals(2, listed.getClassAction().size());
		for (ClassActionTypeBean a : listed.getClassAction()) {
			// The class name is the failure message; the transmitting green action of pol4 must
			// list as Conform and the dropping red action of pol5 as Violate, each with no action
			// taken from the other class.
			assertEquals(a.getClassNameVal(), a.getClassNameVal().equals("pol4") ? "Conform" : "Violate", a.getAction());
		}
	}

	@Test
	public void secureMacOfPortSecurityIsListed() throws Exception {
		List rows = items(new SecureAddressService(), null);
		// The whole table is expected to hold exactly one secure address, learnt on Fa0/20 in VLAN
		// 1.
		assertEquals(1, rows.size());
		SecureAddressBean mac = (SecureAddressBean) rows.get(0);
		assertEquals("0011.2233.4466", mac.getSecureAddress());
		assertEquals(1, mac.getVlanID());
		assertEquals("Fa0/20", mac.getoutputInterface());
	}

	@Test
	public void portMonitorRefreshReadsOperationalStatus() throws Exception {
		sal.startTransaction();
		// refreshTable returns a typed list directly, so it runs in a transaction opened here
		// instead of through items.
		List<PortMonitorBean> rows = new PortMonitorService().refreshTable();
		sal.stopTransaction();
		PortMonitorBean fa1 = null;
		for (PortMonitorBean b : rows) {
			if ("Fa0/1".equals(b.getInterfaceName())) fa1 = b;
		}
		assertNotNull("Fa0/1 not listed: " + rows.size(), fa1);
		assertEquals("connected", fa1.getOperStatus());
	}

	@Test
	public void egressPolicyWithClassBasedQueuing() throws Exception {
		QosClassSummaryTableBean cls = new QosClassSummaryTableBean();
		cls.setQosClassName("critical");
		cls.setMatchType("0");
		cls.setMatchValue("cs6");
		sal.startTransaction();
		persist(new QoSClassService().createItem(cls));
		sal.stopTransaction();

		ClassActionEgressBean action = new ClassActionEgressBean();
		action.setClassNameString("critical");
		action.setActionClassType("Class Based Weighted Queuing");
		action.setPercentageRate("20");
		// Weighted queuing at 20 percent with class type None must give bandwidth percent 20 under
		// the class.
		action.setClassType("None");
		EgressBean policy = new EgressBean();
		policy.setQosPolicyName("out-q");
		policy.setPolicyType("Flat");
		policy.setClassAction(new ArrayList<ClassActionEgressBean>(Collections.singletonList(action)));
		sal.startTransaction();
		assertEquals(Boolean.TRUE, new EgressPolicyService().createItem(policy));
		sal.stopTransaction();
		String b = block("policy-map out-q");
		assertTrue(b, b.contains(" class critical\n  bandwidth percent 20\n"));
	}

	/** A class dropped from an egress policy is removed from the policy-map on the switch. */
	@Test
	public void egressPolicyClassRemovedFromPolicy() throws Exception {
		for (String name : new String[] { "gold", "silver" }) {
			QosClassSummaryTableBean cls = new QosClassSummaryTableBean();
			cls.setQosClassName(name);
			cls.setMatchType("0");
			cls.setMatchValue(name.equals("gold") ? "af31" : "af21");
			sal.startTransaction();
			persist(new QoSClassService().createItem(cls));
			sal.stopTransaction();
		}
		EgressPolicyService service = new EgressPolicyService();
		EgressBean policy = new EgressBean();
		policy.setQosPolicyName("out-two");
		policy.setPolicyType("Flat");
		// queuing builds identical 20 percent actions, so the two class actions differ only in
		// class name.
		policy.setClassAction(new ArrayList<ClassActionEgressBean>(Arrays.asList(queuing("gold"), queuing("silver"))));
		sal.startTransaction();
		assertEquals(Boolean.TRUE, service.createItem(policy));
		sal.stopTransaction();
		assertTrue(block("policy-map out-two"), block("policy-map out-two").contains(" class silver\n"));

		EgressBean listed = null;
		for (Object o : items(service, null)) {
			if ("out-two".equals(((EgressBean) o).getQosPolicyName())) listed = (EgressBean) o;
		}
		assertNotNull("out-two not listed", listed);
		EgressBean edit = new EgressBean();
		// The edit carries the listed policy's oid, so updateItem acts on the existing out-two,
		// whose class list now holds gold only.
		edit.setOid(listed.getOid());
		edit.setQosPolicyName("out-two");
		edit.setPolicyType("Flat");
		edit.setClassAction(new ArrayList<ClassActionEgressBean>(Collections.singletonList(queuing("gold"))));
		sal.startTransaction();
		// The egress updateItem returns a boolean, asserted true, rather than commands for
		// persist.
		assertTrue(service.updateItem(edit));
		sal.stopTransaction();
		String b = block("policy-map out-two");
		// silver must vanish from the policy-map while gold stays.
		assertTrue(b, b.contains(" class gold\n") && !b.contains(" class silver"));
	}

	/** Two priority-queuing classes of one egress policy both reach the policy-map, ahead of the queued class. */
	@Test
	public void egressPolicyWithTwoPriorityClasses() throws Exception {
		List<ClassActionEgressBean> actions = new ArrayList<ClassActionEgressBean>();
		for (String name : new String[] { "voice", "signal", "bulk" }) {
			QosClassSummaryTableBean cls = new QosClassSummaryTableBean();
			cls.setQosClassName(name);
			cls.setMatchType("0");
			cls.setMatchValue(name.equals("voice") ? "ef" : name.equals("signal") ? "cs3" : "af11");
			sal.startTransaction();
			persist(new QoSClassService().createItem(cls));
			sal.stopTransaction();
			ClassActionEgressBean action = queuing(name);
			// voice and signal switch to priority queuing; bulk keeps the weighted queuing that
			// queuing set.
			if (!name.equals("bulk")) action.setActionClassType("Priority Queuing");
			actions.add(action);
		}
		EgressBean policy = new EgressBean();
		policy.setQosPolicyName("out-pq");
		policy.setPolicyType("Flat");
		policy.setClassAction(actions);
		sal.startTransaction();
		assertEquals(Boolean.TRUE, new EgressPolicyService().createItem(policy));
		sal.stopTransaction();
		String b = block("policy-map out-pq");
		// Each priority class must be followed directly by its priority line; the order between
		// the classes is not checked.
		assertTrue(b, b.contains(" class voice\n  priority\n") && b.contains(" class signal\n  priority\n") && b.contains(" class bulk\n"));
	}

	/**
	 * Common egress class action used by the egress tests: weighted queuing at 20 percent with
	 * class type None for the given class.
	 */
	private static ClassActionEgressBean queuing(String className) {
		ClassActionEgressBean action = new ClassActionEgressBean();
		action.setClassNameString(className);
		action.setActionClassType("Class Based Weighted Queuing");
		action.setPercentageRate("20");
		action.setClassType("None");
		return action;
	}

	/** A class description cleared in the QoS class table is removed from the class-map. */
	@Test
	public void qosClassDescriptionCleared() throws Exception {
		QoSClassService service = new QoSClassService();
		QosClassSummaryTableBean bean = new QosClassSummaryTableBean();
		bean.setQosClassName("video");
		bean.setDescription("video bearer");
		bean.setMatchType("0");
		bean.setMatchValue("af41");
		sal.startTransaction();
		persist(service.createItem(bean));
		sal.stopTransaction();
		assertTrue(block("class-map match-any video"), block("class-map match-any video").contains(" description video bearer\n"));

		QosClassSummaryTableBean listed = null;
		for (Object o : items(service, null)) {
			if ("video".equals(((QosClassSummaryTableBean) o).getQosClassName())) listed = (QosClassSummaryTableBean) o;
		}
		assertNotNull("video not listed", listed);
		QosClassSummaryTableBean edit = new QosClassSummaryTableBean();
		// A fresh bean with the listed oid is sent instead of the listed bean, with every field
		// restated and the description empty.
		edit.setOid(listed.getOid());
		edit.setQosClassName("video");
		edit.setDescription("");
		edit.setMatchType("0");
		edit.setMatchValue("af41");
		sal.startTransaction();
		persist(service.updateItem(edit));
		sal.stopTransaction();
		String b = block("class-map match-any video");
		// After the update the match line stays and no description line of any text remains.
		assertTrue(b, b.contains(" match ip dscp af41\n") && !b.contains("description"));
	}

	/** A layer 2 traceroute on the switch between two addresses of its ARP table: the ports of their MACs. */
	@Test
	public void layer2Traceroute() throws Exception {
		PingAndTraceBean bean = new PingAndTraceBean();
		bean.setType("Layer2");
		bean.setSourceIp("10.40.10.11");
		bean.setDestIP("10.40.10.13");
		// outputItem runs outside any transaction and returns the trace output as one string,
		// which must show both the hop and the completion line.
		String output = new PingandTraceService().outputItem(bean);
		assertTrue(output, output.contains("Fa0/1 => Fa0/3") && output.contains("Layer 2 trace completed"));
	}

	/** VLAN 5000 is outside 1-4094: the switch refuses it, the create fails with its answer, and it is neither written nor listed. */
	@Test
	public void vlanOutsideRangeRefused() throws Exception {
		VlanSummaryTableBean bean = new VlanSummaryTableBean();
		bean.setVlanId(5000);
		bean.setName("Big");
		try {
			DiscoveredStandIn.tx(() -> new VlanSummaryTableService().createItem(bean));
			fail("VLAN 5000 created");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid input detected"));
		}
		// Both the configuration and a fresh VLAN listing are checked, so neither the device nor
		// the service's table may keep VLAN 5000.
		assertFalse(config(), config().contains("\nvlan 5000\n"));
		for (Object o : items(new VlanSummaryTableService(), null)) {
			assertTrue("VLAN 5000 listed", ((VlanSummaryTableBean) o).getVlanId() != 5000);
		}
	}

	/** The switch gives its memory without a '/' ("131072K") and has no CME: once discovered, its voice feature is disabled. */
	@Test
	public void voiceDisabledOnDiscoveredSwitch() throws Exception {
		// The service is made after discovery and asked for the device's feature details; their
		// flag must report voice as disabled.
		assertTrue(new com.cisco.cp.gui.voice.model.service.DeviceFeatureDetailsService().getDeviceFeatureDetails().isVoiceFeatureDisabled());
	}
}
