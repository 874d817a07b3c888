/*
 * Exercises the switch-module services offered for a WIC-kind module, against the card behind
 * GigabitEthernet0/0/0 of a router discovered from the "c2911wic" profile. The services cover
 * spanning tree, port security, 802.1X, QoS classes and policies, smartports, BPDU guard, alarms,
 * ModBus, REP, PoE, statistics and reports. setUp only selects the module in UIUtils, and tearDown
 * clears that selection and stops the router. A typical test reads rows with items or getItem,
 * edits a bean, and writes it inside a start/stop transaction pair. It then looks for the expected
 * CLI in the card's running configuration, and in many tests checks that the router's own
 * configuration lacks it. Several tests first create objects that later ones name, such as QoS
 * classes used by policies, and all tests share the card's configuration with no reset.
 */
package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.cisco.cp.gui.switching.model.service.SwitchingJobsTest.items;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.featureavailability.SwitchingModuleFeatureAvailability;
import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AlarmBean;
import com.cisco.cp.gui.switching.view.beans.BpduGuardBean;
import com.cisco.cp.gui.switching.view.beans.BridgeParameterBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionEgressBean;
import com.cisco.cp.gui.switching.view.beans.ClassActionTypeBean;
import com.cisco.cp.gui.switching.view.beans.CurrentRootsTableBean;
import com.cisco.cp.gui.switching.view.beans.DesktopRoleBean;
import com.cisco.cp.gui.switching.view.beans.EgressBean;
import com.cisco.cp.gui.switching.view.beans.ModBusBean;
import com.cisco.cp.gui.switching.view.beans.PoeSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.PortParameterBean;
import com.cisco.cp.gui.switching.view.beans.PortQosPolicyBean;
import com.cisco.cp.gui.switching.view.beans.PortSecurity802TableBean;
import com.cisco.cp.gui.switching.view.beans.PortSecurityTableBean;
import com.cisco.cp.gui.switching.view.beans.PortStatisticsTableBean;
import com.cisco.cp.gui.switching.view.beans.QosClassSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.REPGlobalBean;
import com.cisco.cp.gui.switching.view.beans.REPSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.RepSegmentTableBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.STPStatusBean;
import com.cisco.cp.gui.switching.view.beans.STPStatusTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleEgressBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleIngressPolicySummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleModBusBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleQosClassSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleREPSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortBean;
import com.cisco.cp.gui.switching.view.beans.SwitchModuleSmartPortIntBean;
import com.cisco.cp.gui.switching.view.beans.TrafficBean;
import com.cisco.cp.legacy.sdm.PersistSDMDM;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The switch-module variants of the switching jobs offered only for a WIC-kind switching module: the
 * stand-in router c2911wic carries an industrial switch card (GRWIC) in WIC slot 0, reached through the
 * router's service-module session behind GigabitEthernet0/0/0.
 */
public class SwitchModuleWicJobsTest {

	/**
	 * The router interface through which the card's configuration is read and written. setUp
	 * selects it and tearDown clears it.
	 */
	private static final String MODULE = "GigabitEthernet0/0/0";
	/**
	 * Created once in setUp. Every test edits the same card, so edits persist from test to test.
	 */
	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911wic");
		// Discovery has read the card's configuration through its session; the client selects it by its
		// router interface.
		UIUtils.setModule(MODULE);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Cleared before stop, so the static selection is empty even if stopping fails.
		UIUtils.setModule("");
		standIn.stop();
	}

	/**
	 * Works like SwitchModuleJobsTest.moduleBlock but for this card. Line endings become LF before
	 * the text and head go to SwitchingJobsTest.block.
	 */
	private static String moduleBlock(String head) {
		return SwitchingJobsTest.block(standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n"), head);
	}

	@Test
	public void wicModuleGetsTheFullFeatureSet() throws Exception {
		// The selected module must be a CPCommonWICModule, and its string form serves as the
		// failure message.
		assertTrue(String.valueOf(UIUtils.getSelectedModuleCPNE()), UIUtils.getSelectedModuleCPNE() instanceof CPCommonWICModule);
		FeatureAvailabilityInfo[] infos = DiscoveredStandIn.tx(() -> new SwitchingModuleFeatureAvailability()
				.checkFeatureAvailability(new DeviceConfig(UIUtils.getDevice())));
		Map<Integer, NODESTATE> nodes = new HashMap<Integer, NODESTATE>();
		// Results are keyed by feature id. A repeated id keeps the last value, and an id never
		// reported reads back as null, failing with its node number.
		for (FeatureAvailabilityInfo i : infos) nodes.put(i.getFeatureId(), i.getNodevalue());
		// spanning tree, QoS classes, 802.1X and smartports: offered only for the WIC kind
		for (int node : new int[] {523, 537, 536, 530}) assertEquals("node " + node, NODESTATE.ENABLE, nodes.get(node));
	}

	@Test
	public void stpModeOfModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleSTPService service = new SwitchModuleSTPService();
		sal.startTransaction();
		STPStatusBean bean = (STPStatusBean) service.getItem(new HashMap());
		sal.stopTransaction();
		// The card starts in rapid-pvst. A single update then switches it to pvst and turns on
		// global loop guard.
		assertEquals("rapid-pvst", bean.getMode());
		bean.setMode("pvst");
		bean.setStGlobalLoopguard(true);
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(bean)));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		assertTrue(c, c.contains("\nspanning-tree mode pvst\n") && c.contains("\nspanning-tree loopguard default\n"));
		// Loop guard must reach only the card, not the router's configuration.
		assertTrue(!standIn.runningConfig().contains("spanning-tree loopguard"));
	}

	@Test
	public void portSecurityOnModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModulePortSecurityTableService service = new SwitchModulePortSecurityTableService();
		PortSecurityTableBean row = null;
		// If Fa1/5 appears in more than one row, the last such row is kept. If it appears in none,
		// the row stays null and the check below fails.
		for (Object o : items(service, null)) {
			if (((PortSecurityTableBean) o).getInterfaceName().equals("Fa1/5")) row = (PortSecurityTableBean) o;
		}
		assertNotNull("Fa1/5 not listed", row);
		row.setSecurityStatus(0);
		// Status 0 with a maximum of 3 is expected to produce both the port-security line and its
		// maximum line in the port's block.
		row.setMaximumAddressCount(3);
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(row)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/5");
		assertTrue(b, b.contains(" switchport port-security\n") && b.contains(" switchport port-security maximum 3\n"));
	}

	@Test
	public void dot1xOnModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModulePortSecurity802TableService service = new SwitchModulePortSecurity802TableService();
		// A new bean names its port in the interfaces list rather than being read from a listing.
		// The deployment mode, profile, RADIUS host and key all travel in the same update.
		PortSecurity802TableBean bean = new PortSecurity802TableBean();
		// Passed as a modifiable ArrayList copy, since Collections.singletonList cannot be
		// changed.
		bean.setInterfaces(new ArrayList(Collections.singletonList("Fa1/6")));
		bean.setDeploymentMode(1);
		bean.setAuthenticationProfile(1);
		bean.setRadiusHost("127.0.0.1");
		bean.setKey("placeholder-key");
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(bean)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/6");
		// Only the authenticator line in Fa1/6's block is checked.
		assertTrue(b, b.contains(" dot1x pae authenticator\n"));
	}

	@Test
	public void qosClassOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleQoSClassService service = new SwitchModuleQoSClassService();
		// The bean is the module subtype, and the createItem result goes through sal.persist.
		QosClassSummaryTableBean bean = new SwitchModuleQosClassSummaryTableBean();
		bean.setQosClassName("voip");
		bean.setMatchType("0");
		bean.setMatchValue("ef");
		sal.startTransaction();
		assertTrue(sal.persist(service.createItem(bean)));
		sal.stopTransaction();
		String b = moduleBlock("class-map match-any voip");
		// Match type "0" with value "ef" must give a DSCP match line inside the class-map block,
		// and the class-map must not reach the router.
		assertTrue(b, b.contains(" match ip dscp ef\n"));
		assertTrue(!standIn.runningConfig().contains("class-map match-any voip"));
	}

	@Test
	public void smartPortRoleOnModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleSmartPortIntService service = new SwitchModuleSmartPortIntService();
		DesktopRoleBean role = new DesktopRoleBean();
		role.setName("Desktop");
		role.setVlan(10);
		SmartPortIntBean port = new SwitchModuleSmartPortIntBean();
		port.setInterfaceName("Fa1/2");
		port.setRole(role);
		SmartPortIntBean edit = new SwitchModuleSmartPortIntBean();
		// The per-port bean carries the role and is wrapped in the outer bean's list of multiple
		// beans. updateItem receives only the outer bean.
		edit.setMultipleBeans(Collections.singletonList(port));
		sal.startTransaction();
		service.updateItem(edit);
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/2");
		// The role's VLAN 10 is expected as the $access_vlan argument of the desktop macro.
		assertTrue(b, b.contains(" macro apply cisco-desktop $access_vlan 10\n"));
	}

	@Test
	public void bpduGuardOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleBpduGuardService service = new SwitchModuleBpduGuardService();
		sal.startTransaction();
		// getItem returns a List here, not a single bean, and exactly one BPDU-guard bean is
		// expected.
		List guards = (List) service.getItem(new HashMap());
		sal.stopTransaction();
		assertEquals(1, guards.size());
		BpduGuardBean guard = (BpduGuardBean) guards.get(0);
		guard.setBpduGuard(true);
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(guard)));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		// Enabling the guard is expected as the global portfast bpduguard default line, on the
		// card only.
		assertTrue(c, c.contains("\nspanning-tree portfast bpduguard default\n"));
		assertTrue(!standIn.runningConfig().contains("bpduguard"));
	}

	@Test
	public void alarmThresholdOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleAlarmService service = new SwitchModuleAlarmService();
		sal.startTransaction();
		AlarmBean bean = (AlarmBean) service.getItem(new HashMap());
		sal.stopTransaction();
		assertNotNull("no alarm read", bean);
		// The same threshold edit as in IndustrialSwitchJobsTest.alarmThresholdsAndContacts, made
		// on the card through the module alarm service. The card also starts at 95.
		assertEquals(95, bean.getPrimaryHighThreshold());
		bean.setPrimaryHighThreshold(80);
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(bean)));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		assertTrue(c, c.contains("\nalarm facility temperature primary high 80\n") && !c.contains("high 95\n"));
	}

	@Test
	public void ingressPolicyOnModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// Class bulk is created first because the policy below names it. The policy in turn is
		// created before the port refers to it.
		QosClassSummaryTableBean cls = new SwitchModuleQosClassSummaryTableBean();
		cls.setQosClassName("bulk");
		cls.setMatchType("1");
		cls.setMatchValue("1");
		sal.startTransaction();
		assertTrue(sal.persist(new SwitchModuleQoSClassService().createItem(cls)));
		sal.stopTransaction();
		TrafficBean mark = new TrafficBean();
		mark.setActionVal("Unconditional Marking");
		mark.setDscpVal("af11");
		ClassActionTypeBean action = new ClassActionTypeBean();
		action.setClassNameVal("bulk");
		action.setActionType("Unconditional Marking");
		// getTrafficList is used directly with add, so a new ClassActionTypeBean must already hold
		// a list. The marking value af11 rides in that list.
		action.getTrafficList().add(mark);
		SwitchModuleIngressPolicySummaryTableBean policy = new SwitchModuleIngressPolicySummaryTableBean();
		policy.setQosPolicyName("in-mark");
		policy.setPolicyType("Flat");
		policy.setClassAction(new ArrayList<ClassActionTypeBean>(Collections.singletonList(action)));
		sal.startTransaction();
		// Policy creation returns Boolean.TRUE itself, with no persist step.
		assertEquals(Boolean.TRUE, new SwitchModuleIngressPolicyService().createItem(policy));
		sal.stopTransaction();
		// The marking must sit under class bulk, indented two spaces inside the policy-map block.
		assertTrue(moduleBlock("policy-map in-mark"), moduleBlock("policy-map in-mark").contains(" class bulk\n  set ip dscp af11\n"));

		SwitchModulePortQosPolicyService ports = new SwitchModulePortQosPolicyService();
		PortQosPolicyBean fa13 = null;
		for (Object o : items(ports, null)) {
			// This listing names ports in full form, FastEthernet1/3, unlike the Fa1/x names used
			// by the other listings.
			if ("FastEthernet1/3".equals(((PortQosPolicyBean) o).getInterfaceName())) fa13 = (PortQosPolicyBean) o;
		}
		assertNotNull("Fa1/3 not listed", fa13);
		fa13.setIngressPolicy("in-mark");
		sal.startTransaction();
		assertTrue(sal.persist(ports.updateItem(fa13)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/3");
		assertTrue(b, b.contains(" service-policy input in-mark\n"));
		// Neither the policy nor its port binding may reach the router.
		assertTrue(!standIn.runningConfig().contains("policy-map in-mark"));
	}

	/** A flat ingress policy edited into a hierarchical one of the same name is on the card afterwards. */
	@Test
	public void ingressPolicyTypeChangedToHierarchicalOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// Each row holds a name, match type and match value. Both classes exist before any policy
		// names them.
		for (String[] c : new String[][] { { "vlan30", "6", "30" }, { "prec3", "1", "3" } }) {
			QosClassSummaryTableBean cls = new SwitchModuleQosClassSummaryTableBean();
			cls.setQosClassName(c[0]);
			cls.setMatchType(c[1]);
			cls.setMatchValue(c[2]);
			sal.startTransaction();
			assertTrue(sal.persist(new SwitchModuleQoSClassService().createItem(cls)));
			sal.stopTransaction();
		}
		SwitchModuleIngressPolicyService service = new SwitchModuleIngressPolicyService();
		// in-child and in-swap are built alike, as flat policies marking class prec3 with af21.
		// in-child later serves as the child policy, and in-swap is the one edited.
		for (String name : new String[] { "in-child", "in-swap" }) {
			TrafficBean mark = new TrafficBean();
			mark.setActionVal("Unconditional Marking");
			mark.setDscpVal("af21");
			ClassActionTypeBean action = new ClassActionTypeBean();
			action.setClassNameVal("prec3");
			action.setActionType("Unconditional Marking");
			action.getTrafficList().add(mark);
			SwitchModuleIngressPolicySummaryTableBean flat = new SwitchModuleIngressPolicySummaryTableBean();
			flat.setQosPolicyName(name);
			flat.setPolicyType("Flat");
			flat.setClassAction(new ArrayList<ClassActionTypeBean>(Collections.singletonList(action)));
			sal.startTransaction();
			assertEquals(Boolean.TRUE, service.createItem(flat));
			sal.stopTransaction();
		}
		SwitchModuleIngressPolicySummaryTableBean listed = null;
		for (Object o : items(service, null)) {
			// in-swap is edited as read back from the listing, not as built above.
			if ("in-swap".equals(((SwitchModuleIngressPolicySummaryTableBean) o).getQosPolicyName())) listed = (SwitchModuleIngressPolicySummaryTableBean) o;
		}
		assertNotNull("in-swap not listed", listed);
		ClassActionTypeBean vlanClass = new ClassActionTypeBean();
		vlanClass.setClassNameVal("vlan30");
		vlanClass.setChildPolicy("in-child");
		listed.setPolicyType("Hierarchical");
		// The edit replaces the class list wholesale with one class, vlan30, that carries in-child
		// as its child policy and no marking.
		listed.setClassAction(new ArrayList<ClassActionTypeBean>(Collections.singletonList(vlanClass)));
		sal.startTransaction();
		assertTrue(service.updateItem(listed));
		sal.stopTransaction();
		String b = moduleBlock("policy-map in-swap");
		// prec3 must be gone from in-swap's block, so the type change replaces the old classes
		// rather than adding to them.
		assertTrue(b, b.contains(" class vlan30\n  service-policy in-child\n") && !b.contains("prec3"));
	}

	@Test
	public void egressPoliciesOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		QosClassSummaryTableBean cls = new SwitchModuleQosClassSummaryTableBean();
		cls.setQosClassName("scada");
		cls.setMatchType("0");
		cls.setMatchValue("cs5");
		sal.startTransaction();
		assertTrue(sal.persist(new SwitchModuleQoSClassService().createItem(cls)));
		sal.stopTransaction();
		ClassActionEgressBean action = new ClassActionEgressBean();
		action.setClassNameString("scada");
		action.setActionClassType("Class Based Weighted Queuing");
		action.setPercentageRate("30");
		// The action for class scada is weighted queuing at 30 percent, with class type None.
		action.setClassType("None");
		EgressBean flat = new SwitchModuleEgressBean();
		flat.setQosPolicyName("out-scada");
		flat.setPolicyType("Flat");
		flat.setClassAction(new ArrayList<ClassActionEgressBean>(Collections.singletonList(action)));
		SwitchModuleEgressPolicyService service = new SwitchModuleEgressPolicyService();
		sal.startTransaction();
		assertEquals(Boolean.TRUE, service.createItem(flat));
		sal.stopTransaction();
		// the hierarchical policy shapes class-default and nests the flat one
		EgressBean parent = new SwitchModuleEgressBean();
		parent.setQosPolicyName("out-shape");
		parent.setPolicyType("Hierarchical");
		// The child policy is named by string, so out-scada must exist before this parent is
		// created.
		parent.setChildPolicy("out-scada");
		parent.setShapeRate("50000000");
		sal.startTransaction();
		assertEquals(Boolean.TRUE, service.createItem(parent));
		sal.stopTransaction();
		assertTrue(moduleBlock("policy-map out-scada"), moduleBlock("policy-map out-scada").contains(" class scada\n  bandwidth percent 30\n"));
		String h = moduleBlock("policy-map out-shape");
		assertTrue(h, h.contains(" class class-default\n  shape average 50000000\n  service-policy out-scada\n"));
		assertTrue(!standIn.runningConfig().contains("policy-map out-"));
		// edited as read back: the new shape rate reaches the card
		for (Object o : items(service, null)) {
			if ("out-shape".equals(((EgressBean) o).getQosPolicyName())) parent = (EgressBean) o;
		}
		// The read-back bean must carry the child name, so that the update below keeps the
		// nesting.
		assertEquals("out-scada", parent.getChildPolicy());
		parent.setShapeRate("40000000");
		sal.startTransaction();
		assertTrue(service.updateItem(parent));
		sal.stopTransaction();
		h = moduleBlock("policy-map out-shape");
		// The old rate must be gone, and the child line must still follow the new shape line.
		assertTrue(h, h.contains("  shape average 40000000\n  service-policy out-scada\n") && !h.contains("50000000"));
	}

	@Test
	public void stpParametersOfModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		CurrentRootsTableBean root10 = null;
		for (Object o : items(new SwitchModuleCurrentRootsService(), null)) {
			if ("10".equals(((CurrentRootsTableBean) o).getVlanId())) root10 = (CurrentRootsTableBean) o;
		}
		assertNotNull("VLAN 10 root not listed", root10);
		// VLAN 10 is read from current roots, with this card expected as root, and then from STP
		// status, where spanning tree must be on.
		assertTrue(root10.isRootBridge());
		STPStatusTableBean status10 = null;
		for (Object o : items(new SwitchModuleSTPStatusService(), null)) {
			if (((STPStatusTableBean) o).getVlanId() == 10) status10 = (STPStatusTableBean) o;
		}
		assertNotNull("VLAN 10 STP status not listed", status10);
		assertTrue(status10.isStpStatus());

		SwitchModuleBridgeParameterService bridge = new SwitchModuleBridgeParameterService();
		BridgeParameterBean vlan10 = null;
		for (Object o : items(bridge, null)) {
			if ("10".equals(((BridgeParameterBean) o).getVlanID())) vlan10 = (BridgeParameterBean) o;
		}
		assertNotNull("VLAN 10 bridge not listed", vlan10);
		// Priority and path cost are strings. The bridge priority goes to a global line, while the
		// port cost goes into Fa1/1's block.
		vlan10.setPriority("8192");
		sal.startTransaction();
		assertTrue(sal.persist(bridge.updateItem(vlan10)));
		sal.stopTransaction();

		SwitchModulePortParameterService ports = new SwitchModulePortParameterService();
		PortParameterBean fa11 = null;
		for (Object o : items(ports, null)) {
			PortParameterBean b = (PortParameterBean) o;
			// Rows are matched on both VLAN and port, and the port is compared in full form.
			if ("10".equals(b.getVlanID()) && "FastEthernet1/1".equals(b.getPort())) fa11 = b;
		}
		assertNotNull("Fa1/1 in VLAN 10 not listed", fa11);
		fa11.setPathCost("100");
		sal.startTransaction();
		assertTrue(sal.persist(ports.updateItem(fa11)));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		assertTrue(c, c.contains("\nspanning-tree vlan 10 priority 8192\n"));
		String b = moduleBlock("interface FastEthernet1/1");
		assertTrue(b, b.contains(" spanning-tree vlan 10 cost 100\n"));
		// No spanning-tree vlan 10 line may reach the router.
		assertTrue(!standIn.runningConfig().contains("spanning-tree vlan 10"));
	}

	@Test
	public void currentRootsOfModuleRefreshed() throws Exception {
		SwitchModuleBridgeParameterService bridge = new SwitchModuleBridgeParameterService();
		BridgeParameterBean vlan10 = null;
		for (Object o : items(bridge, null)) {
			if ("10".equals(((BridgeParameterBean) o).getVlanID())) vlan10 = (BridgeParameterBean) o;
		}
		// vlan10 is not null-checked here, so a missing row ends in a NullPointerException at
		// setPriority.
		vlan10.setPriority("4096");
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		assertTrue(sal.persist(bridge.updateItem(vlan10)));
		sal.stopTransaction();
		// The module's roots table is refreshed after the priority write and before the roots are
		// listed, so the listing reflects 4096.
		DiscoveredStandIn.tx(() -> { new SwitchModuleCurrentRootsService().refreshTableForModule(); return null; });
		CurrentRootsTableBean root10 = null;
		for (Object o : items(new SwitchModuleCurrentRootsService(), null)) {
			if ("10".equals(((CurrentRootsTableBean) o).getVlanId())) root10 = (CurrentRootsTableBean) o;
		}
		// the module's own tree: its VLAN 10 priority plus the VLAN number, this card the root
		assertTrue(standIn.moduleRunningConfig(MODULE).contains("\r\nspanning-tree vlan 10 priority 4096\r\n"));
		// 4096 written above plus VLAN 10 gives 4106, and the card is still the root.
		assertEquals("4106", root10.getPriority());
		assertTrue(root10.isRootBridge());
	}

	@Test
	public void qosReportOfModulePort() throws Exception {
		// readCOSStatisticsForModule is called on the plain QosReportService with the short port
		// name. Eight rows are expected for Fa1/1.
		assertEquals(8, new QosReportService().readCOSStatisticsForModule("Fa1/1").size());
	}

	@Test
	public void dot1xAaaChecksOfModulePage() throws Exception {
		// once the bridge has stored the router's legacy module
		for (int i = 0; i < 300 && PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP) == null; i++) Thread.sleep(100);
		// The wait above tries at most 300 times at 100 ms, about 30 seconds. It then carries on
		// whether or not the row appeared, so a slow store shows up as a failed assertion below.
		SwitchModulePortSecurity802TableService service = new SwitchModulePortSecurity802TableService();
		// All three checks share one assertion, so a failure does not say which of them was false.
		assertTrue(service.dot1xAuthentication() && service.dot1xAccounting() && service.webAuthentication());
	}

	@Test
	public void modbusServerOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleModBusService service = new SwitchModuleModBusService();
		// Starts with no rows, as in IndustrialSwitchJobsTest.modbusServerEnabled, but seeded with
		// the module bean.
		assertEquals(0, items(service, Collections.singletonList(new SwitchModuleModBusBean())).size());
		ModBusBean bean = new SwitchModuleModBusBean();
		bean.setModbus(true);
		bean.setPort(5020);
		bean.setConnections(2);
		sal.startTransaction();
		assertTrue(service.updateItem(bean));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		// With two connections a connections line is expected, unlike the one-connection case on
		// the industrial switch, where none may appear.
		assertTrue(c, c.contains("\nscada modbus tcp server\n") && c.contains("\nscada modbus tcp server port 5020\n")
				&& c.contains("\nscada modbus tcp server connections 2\n"));
		assertTrue(!standIn.runningConfig().contains("scada modbus"));
	}

	@Test
	public void statisticsAndRepSegmentsOfModuleRead() throws Exception {
		PortStatisticsTableBean fa11 = null;
		for (Object o : items(new SwitchModulePortStatisticsTableService(), null)) {
			if ("Fa1/1".equals(((PortStatisticsTableBean) o).getInterfaceName())) fa11 = (PortStatisticsTableBean) o;
		}
		assertNotNull("Fa1/1 statistics not listed", fa11);
		// Fa1/1 must be listed with a transmit-unicast count of "0".
		assertEquals("0", fa11.getTransmitUnicast());
		List segs = items(new SwitchModuleRepSegmentTableService(), null);
		assertEquals(2, segs.size());
		for (Object o : segs) {
			RepSegmentTableBean b = (RepSegmentTableBean) o;
			assertEquals("IE3000", b.getBridgeName());
			// Gi1/1 must be edge 1 and every other port edge 2. Segment id and role are not
			// checked here.
			assertEquals(b.getPortName().equals("Gi1/1") ? 1 : 2, b.getEdge());
		}
	}

	@Test
	public void repSegmentCreatedOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleREPSummaryTableService service = new SwitchModuleREPSummaryTableService();
		List reps = items(service, null);
		assertEquals(1, reps.size());
		REPSummaryTableBean seg1 = (REPSummaryTableBean) reps.get(0);
		// The same starting segment as on the industrial switch: segment 1 only, with the same
		// edge and alternate roles.
		assertTrue(seg1.getSegmentID() == 1 && seg1.isFirstPrimaryEdgePort() && seg1.isSecondPreferredAlternatePort());
		sal.startTransaction();
		List<String> ports = new ArrayList<String>(((REPGlobalBean) service.getItem(new HashMap())).getInterfaceList());
		sal.stopTransaction();
		REPSummaryTableBean seg2 = new SwitchModuleREPSummaryTableBean();
		seg2.setSegmentID(2);
		// Ports and STCN fields are list positions, as in IndustrialSwitchJobsTest. A name not in
		// the list gives -1.
		seg2.setFirstPortName(ports.indexOf("Fa1/7"));
		seg2.setSecondPortName(ports.indexOf("Fa1/8"));
		seg2.setFirstStcnInterface(ports.size());
		seg2.setSecondStcnInterface(ports.size());
		sal.startTransaction();
		assertTrue(sal.persist(service.createItem(seg2)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/8");
		// Only Fa1/8's block is checked, and no rep segment line at all may reach the router.
		assertTrue(b, b.contains(" rep segment 2\n"));
		assertTrue(!standIn.runningConfig().contains("rep segment"));
	}

	@Test
	public void poeModeOfModulePort() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModulePOESummaryService service = new SwitchModulePOESummaryService();
		PoeSummaryTableBean row = null;
		for (Object o : items(service, null)) {
			if ("Fa1/2".equals(((PoeSummaryTableBean) o).getInterfaceName())) row = (PoeSummaryTableBean) o;
		}
		assertNotNull("Fa1/2 not listed", row);
		// Mode 2 is expected to come out as power inline never in Fa1/2's block.
		row.setMode(2);
		sal.startTransaction();
		assertTrue(sal.persist(service.updateItem(row)));
		sal.stopTransaction();
		String b = moduleBlock("interface FastEthernet1/2");
		assertTrue(b, b.contains(" power inline never\n"));
	}

	@Test
	public void globalSmartPortMacroOnModule() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		SwitchModuleSmartPortGlobalService service = new SwitchModuleSmartPortGlobalService();
		SmartPortBean global = new SwitchModuleSmartPortBean();
		global.setName("cisco-global");
		sal.startTransaction();
		// The role list is a modifiable ArrayList copy and the second argument is false. The
		// call's own result must be Boolean.TRUE, with no persist step.
		assertEquals(Boolean.TRUE, service.updateGlobalRolesForModule(new ArrayList(Collections.singletonList(global)), false));
		sal.stopTransaction();
		String c = standIn.moduleRunningConfig(MODULE).replace("\r\n", "\n");
		assertTrue(c, c.contains("\nmacro global apply cisco-global\n"));
		assertTrue(!standIn.runningConfig().contains("macro global"));
		// Listed afterwards and seeded with one empty module bean, exactly one global macro row is
		// expected.
		assertEquals(1, items(service, Collections.singletonList(new SwitchModuleSmartPortBean())).size());
	}
}
