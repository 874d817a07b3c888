package com.cisco.cp.gui.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.routing.core.protocols.datamodel.StaticRoute;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.util.InterfaceCommonUtils;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcConfig;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShow;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcShowIntf;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.CPUICommunityUtils;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.model.service.VlanConfigurationService;
import com.cisco.cp.gui.modules.view.beans.VlanListBean;
import com.cisco.cp.gui.routing.cellular.featureavailability.CellularWANFeatureAvailability;
import com.cisco.cp.gui.routing.energywise.featureavailability.EnergyWiseFeatureAvailability;
import com.cisco.cp.gui.routing.energywise.model.service.EnergyWiseService;
import com.cisco.cp.gui.routing.energywise.view.beans.EnergyWisePlatformBean;
import com.cisco.cp.gui.routing.env.featureavailability.EnvironmentFeatureAvailability;
import com.cisco.cp.gui.routing.env.model.service.EnvService;
import com.cisco.cp.gui.routing.env.view.beans.EnvConsumptionBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvMainBean;
import com.cisco.cp.gui.routing.env.view.beans.EnvTemperatureBean;
import com.cisco.cp.gui.routing.pfr.model.service.PfRUIService;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRInterfaceBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRMcShowBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRPolicyBean;
import com.cisco.cp.gui.routing.pfr.view.beans.PfRUIBean;
import com.cisco.cp.gui.routing.powermanagement.model.service.PowerManagementService;
import com.cisco.cp.gui.routing.powermanagement.view.beans.PowerManagementModuleBean;
import com.cisco.cp.gui.routing.powermanagement.view.beans.PowerManagementWeeklyScheduleBean;
import com.cisco.stub.router.DiscoveredStandIn;

import flex.messaging.io.ArrayCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Routing core jobs on the discovered stand-in router (c2911 profile): the interfaces and static
 * routes read at discovery, environment, EnergyWise, power management and PfR through their gui
 * services, and the feature-availability checks of these. (Static routes, IP SLA, track and
 * route-maps are written through the cellular backup, CellularWANServicesTest.)
 */
public class RoutingCoreServicesTest {

	private static DiscoveredStandIn standIn;
	private static ServiceAccessInterface sal;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		// DISCOVERED_FAILED: discovered, with a failure recorded by some feature reader (listed in the message)
		assertTrue("state " + state + " " + CPCommunityHelper.getInstance().getExecutionResultList(standIn.member),
				state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
		sal = ServiceAccessInterface.getInstance();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	private static List query(String hql) throws Exception {
		sal.startTransaction();
		try {
			return sal.Query(hql);
		} finally {
			sal.stopTransaction();
		}
	}

	/** The interfaces named from show diag / show run, with their addresses. */
	@Test
	public void interfacesReadWithNamesAndAddresses() throws Exception {
		String found = "";
		for (Object o : query("from " + InterfaceBase.class.getName() + " where isDeleted=false")) {
			InterfaceBase i = (InterfaceBase) o;
			String name = InterfaceCommonUtils.getInterfaceNameForCmd(i.getIfID());
			found += name + (i.getIpAddress() == null ? "" : "=" + i.getIpAddress().getIpAddress() + "/" + i.getIpAddress().getSubnetMask()) + " ";
		}
		assertTrue(found, found.contains("GigabitEthernet0/1=10.20.20.1/255.255.255.0 "));
		assertTrue(found, found.contains("GigabitEthernet0/0=10.10.10.1/255.255.255.0 "));
	}

	/**
	 * A VLAN interface with its address created for the switch module, then readdressed, through
	 * the module's VLAN service, the one gui service that creates and edits a plain interface.
	 */
	@Test
	public void vlanInterfaceCreatedAndReaddressed() throws Exception {
		VlanListBean vlan = new VlanListBean(30, "10.60.60.1", "255.255.255.0");
		vlan.setModuleIntfName("GigabitEthernet2/0");
		sal.startTransaction();
		new VlanConfigurationService().createItem(vlan, false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\ninterface Vlan30\r\n ip address 10.60.60.1 255.255.255.0\r\n"));
		vlan.setIpAddress("10.60.61.1");
		sal.startTransaction();
		new VlanConfigurationService().updateItem(vlan, false);
		sal.stopTransaction();
		config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\ninterface Vlan30\r\n ip address 10.60.61.1 255.255.255.0\r\n"));
	}

	/** The address rule refuses an interface address in the network of another interface; nothing is sent. */
	@Test
	public void interfaceAddressOverlapRefused() throws Exception {
		VlanListBean vlan = new VlanListBean(31, "10.20.20.9", "255.255.255.0");
		vlan.setModuleIntfName("GigabitEthernet2/0");
		sal.startTransaction();
		try {
			new VlanConfigurationService().createItem(vlan, false);
			fail("overlapping address accepted");
		} catch (BusinessLogicException e) {
			assertEquals("The IP address overlaps with the network of interface GigabitEthernet0/1.", e.getMessage());
		} finally {
			sal.rollbackTransaction();
		}
		assertFalse(standIn.runningConfig().contains("interface Vlan31"));
	}

	/** The static routes and the default route of the running config. */
	@Test
	public void staticRoutesRead() throws Exception {
		String routes = "";
		for (Object o : query("from " + StaticRoute.class.getName() + " where isDeleted=false")) {
			StaticRoute r = (StaticRoute) o;
			routes += r.getDestPrefix() + "/" + r.getDestMask() + ">" + r.getNextHopIpAddress() + "," + r.getNextHopIntf() + " ";
		}
		assertTrue(routes, routes.contains("10.10.10.2/255.255.255.255>"));
		assertTrue(routes, routes.contains("0.0.0.0/0.0.0.0>10.20.20.254"));
	}

	/** Show environment parsed into fans, power supply, temperatures and consumption. */
	@Test
	public void environmentRead() throws Exception {
		sal.startTransaction();
		EnvMainBean env = (EnvMainBean) new EnvService().getItem(null);
		sal.stopTransaction();
		assertEquals(3, env.getEnvFanBeanList().size());
		assertEquals("OK", env.getEnvFanBeanList().get(0).getStatus().trim());
		assertEquals("AC", env.getEnvPowerSupplyBeanList().get(0).getType());
		EnvTemperatureBean intake = env.getEnvTemperatureBeanList().get(0);
		assertEquals("Intake", intake.getName());
		assertEquals("24", intake.getTemp());
		assertEquals("Normal", intake.getStatus());
		assertEquals("55", intake.getLimit());
		String consumption = "";
		for (EnvConsumptionBean c : env.getEnvConsumptionBeanList()) consumption += c.getName().trim() + "=" + c.getConsumption() + " ";
		assertTrue(consumption, consumption.contains("NM/SM slot 1=45 "));
	}

	/** The service-module slots with their level and consumption; a level change reaches the router. */
	@Test
	public void powerManagementLevelChange() throws Exception {
		PowerManagementService service = new PowerManagementService();
		sal.startTransaction();
		List items = service.getAllItems(null);
		sal.stopTransaction();
		PowerManagementModuleBean slot2 = null;
		String slots = "";
		for (Object o : items) {
			PowerManagementModuleBean b = (PowerManagementModuleBean) o;
			slots += b.getLocation() + ":" + b.getStatus() + ":" + b.getConsumption() + " ";
			if ("2".equals(b.getLocation())) slot2 = b;
		}
		assertTrue(slots, slots.contains("1:10:45 "));
		assertNotNull(slots, slot2);
		slot2.setStatus(0);
		sal.startTransaction();
		AbstractCommand[] cmds = service.updateItem(slot2);
		if (cmds != null) sal.persist(cmds);
		sal.stopTransaction();
		String levels = com.cisco.cp.frwk.device.CPDeviceHelper.getInstance().getCLICommandFreshOutput(
				com.cisco.cp.gui.common.util.UIUtils.getDevice(), "show platform hw-module-power");
		assertTrue(levels, levels.matches("(?s).*Slot 2\\s+CURRENT level  : 0 \\(.*"));
	}

	/** The EnergyWise platform read from show energywise; enabling it with a domain sends the CLI. */
	@Test
	public void energyWiseEnable() throws Exception {
		EnergyWiseService service = new EnergyWiseService();
		sal.startTransaction();
		EnergyWisePlatformBean bean = (EnergyWisePlatformBean) service.getAllItems(null).get(0);
		sal.stopTransaction();
		assertTrue(bean.isIosSupported());
		assertFalse(bean.getEnabled());
		bean.setEnabled(true);
		bean.setNeighborAddress(new ArrayCollection());
		bean.setNeighborPort(new ArrayCollection());
		bean.setDomain("lab");
		bean.setSharedpw("secret1");
		sal.startTransaction();
		AbstractCommand[] cmds = service.updateItem(bean);
		assertNotNull(cmds);
		sal.persist(cmds);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("energywise domain lab security shared-secret 0 secret1"));
	}

	private static boolean masterCreated;

	/** Creates the PfR master controller (borders Gi0/1, Gi0/2 external, Gi0/0 internal) with a load-balancing policy, once. */
	private static void createMaster() throws Exception {
		if (masterCreated) return;
		masterCreated = true;
		PfRInterfaceBean ext1 = new PfRInterfaceBean();
		ext1.setName("GigabitEthernet0/1");
		ext1.setIfType(1);
		PfRInterfaceBean ext2 = new PfRInterfaceBean();
		ext2.setName("GigabitEthernet0/2");
		ext2.setIfType(1);
		PfRInterfaceBean in = new PfRInterfaceBean();
		in.setName("GigabitEthernet0/0");
		in.setIfType(2);
		PfRPolicyBean pol = new PfRPolicyBean(200);
		PfRUIBean bean = new PfRUIBean();
		bean.setIntfList(new ArrayList(Arrays.asList(ext1, ext2, in)));
		bean.setPolList(new ArrayList(Arrays.asList(pol)));
		sal.startTransaction();
		new PfRUIService().createItem(bean, false);
		sal.stopTransaction();
	}

	/** A PfR master controller with a load-balancing policy created through PfRUIService, and its CLI view. */
	@Test
	public void pfrMasterControllerCreated() throws Exception {
		createMaster();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\noer master\r\n"));
		assertTrue(config, config.contains("\r\noer border\r\n"));
		assertTrue(config, config.contains(" interface GigabitEthernet0/1 external\r\n"));
		// the key chain's key is none written in the source
		assertTrue(config, config.contains("\r\nkey chain PfR_DM\r\n key 1\r\n  key-string "));
		assertFalse(config, config.contains("key-string PfR_DM"));

		// the PfR view of the configuration, read back from the router
		PfRUIBean show = new PfRUIBean();
		show.setGetCLI(true);
		sal.startTransaction();
		PfRUIBean read = (PfRUIBean) new PfRUIService().getAllItems(new ArrayList(Arrays.asList(show))).get(0);
		sal.stopTransaction();
		assertTrue(read.getCliList().toString(), read.getCliList().toString().matches("(?s).*\\d+:oer master\\b.*"));
		for (Object line : read.getCliList()) {
			assertFalse(String.valueOf(line), line.toString().contains("\r") || line.toString().matches("\\d+:\\s*"));
		}
	}

	/** The border interfaces changed: an internal interface added to the master controller's border. */
	@Test
	public void pfrBorderInterfacesChanged() throws Exception {
		createMaster();
		PfRMcBean mc = new PfRMcBean();
		mc.setOid(((PfRMcConfig) query("from " + PfRMcConfig.class.getName() + " where isDeleted=false").get(0)).getOID());
		PfRUIBean bean = new PfRUIBean();
		bean.setMcList(new ArrayList(Arrays.asList(mc)));
		String[][] intfs = { { "GigabitEthernet0/1", "1" }, { "GigabitEthernet0/2", "1" }, { "GigabitEthernet0/0", "2" }, { "GigabitEthernet2/0", "2" } };
		ArrayList list = new ArrayList();
		for (String[] i : intfs) {
			PfRInterfaceBean intf = new PfRInterfaceBean();
			intf.setName(i[0]);
			intf.setIfType(Integer.parseInt(i[1]));
			list.add(intf);
		}
		bean.setIntfList(list);
		DiscoveredStandIn.tx(() -> new PfRUIService().updateItem(bean, false));
		String config = standIn.runningConfig();
		assertTrue(config, config.contains(" interface GigabitEthernet2/0 internal\r\n"));
		assertTrue(config, config.contains(" interface GigabitEthernet0/2 external\r\n"));
	}

	/**
	 * The PfR monitor of the master controller (show oer master, its border detail and
	 * statistics): its state, the traffic classes in policy (one prefix the policy matches) and each
	 * exit's load and maximum utilization.
	 */
	@Test
	public void pfrMonitorRead() throws Exception {
		createMaster();
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] {
				"ip prefix-list PFR_LAB seq 5 permit 10.50.0.0/16", "oer-map PfR_DM_MAP 10", " match ip address prefix-list PFR_LAB" });
		PfRUIBean monitor = new PfRUIBean();
		monitor.setGetMonitor(true);
		sal.startTransaction();
		PfRUIBean read = (PfRUIBean) new PfRUIService().getAllItems(new ArrayList(Arrays.asList(monitor))).get(0);
		sal.stopTransaction();
		PfRMcShowBean mc = (PfRMcShowBean) read.getMonList().get(0);
		assertEquals("ENABLED and ACTIVE", mc.getStatus());
		assertEquals(1, mc.getTcInpolicy());
		assertEquals(0, mc.getTcOther());
		assertEquals(20, mc.getRange());

		// the exits' utilization as the monitor's reader gives it
		PfRMcShow show = new PfRMcShow();
		show.setDevice(UIUtils.getDevice());
		sal.startTransaction();
		sal.refreshManagedResource(show);
		sal.stopTransaction();
		String exits = "";
		for (Object o : show.getIfStats()) {
			PfRMcShowIntf i = (PfRMcShowIntf) o;
			exits += i.getIfName() + ":" + i.getTxUtil() + ":" + i.getTxMaxUtil() + " ";
		}
		assertTrue(exits, exits.contains("Gi0/1:0:75 "));
		assertTrue(exits, exits.contains("Gi0/2:0:75 "));
	}

	/**
	 * Environment, EnergyWise and cellular WAN stay visible on this router; power management is
	 * hidden because the platform supports EnergyWise, which takes its place.
	 */
	@Test
	public void featureAvailability() throws Exception {
		CPUICommunityUtils.processFeatureAvailability(DiscoveredStandIn.IP);
		Map map = CPUICommunityUtils.getFeatureIdMap(DiscoveredStandIn.IP);
		assertFalse(map.toString(), map.containsKey(EnvironmentFeatureAvailability.ENVIRONMENT_MON));
		assertFalse(map.toString(), map.containsKey(EnergyWiseFeatureAvailability.ENERGYWISE));
		assertFalse(map.toString(), map.containsKey(CellularWANFeatureAvailability.CELLULAR_WAN_CONFIG));
		assertTrue(map.toString(), map.containsKey(EnergyWiseFeatureAvailability.POWER_MANAGEMENT));
	}

	/** A weekly power schedule is refused while the router's clock is not set ("show clock" starts with '*'). */
	@Test
	public void powerScheduleRefusedWhileClockUnset() throws Exception {
		PowerManagementService service = new PowerManagementService();
		sal.startTransaction();
		PowerManagementModuleBean slot1 = null;
		for (Object o : service.getAllItems(null)) {
			if ("1".equals(((PowerManagementModuleBean) o).getLocation())) slot1 = (PowerManagementModuleBean) o;
		}
		PowerManagementWeeklyScheduleBean night = new PowerManagementWeeklyScheduleBean();
		night.setDayIndex(1);
		night.setTime("22:00");
		night.setPowerLevel(0);
		List<PowerManagementWeeklyScheduleBean> schedules = new ArrayList<PowerManagementWeeklyScheduleBean>();
		schedules.add(night);
		slot1.setWeeklyScheduleBeanList(schedules);
		try {
			service.updateItem(slot1);
			fail("schedule accepted with the clock unset");
		} catch (CPException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Clock is not properly configured"));
		} finally {
			sal.rollbackTransaction();
		}
		assertFalse(standIn.runningConfig().contains("kron "));
	}
}
