/*
 * Exercises the alarm, ModBus, REP and dynamic-MAC services against one industrial switch, then
 * checks the CLI they produced in that switch's running configuration. setUp discovers the switch
 * from the "ie3000" profile and tearDown stops it. Each write sits between sal.startTransaction
 * and sal.stopTransaction, as do the getItem reads, and most writes go through the shared persist
 * helper. The switch is created once per class and nothing here resets it. Every test therefore
 * sees the edits left by the tests that ran before it.
 */
package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.cisco.cp.gui.switching.model.service.SwitchingJobsTest.items;
import static com.cisco.cp.gui.switching.model.service.SwitchingJobsTest.persist;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.AlarmBean;
import com.cisco.cp.gui.switching.view.beans.MacAddressBean;
import com.cisco.cp.gui.switching.view.beans.ModBusBean;
import com.cisco.cp.gui.switching.view.beans.REPGlobalBean;
import com.cisco.cp.gui.switching.view.beans.REPSummaryTableBean;
import com.cisco.cp.gui.switching.view.beans.RepSegmentTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The industrial-switch jobs of the switching services (alarms, ModBus, REP, REP segments) and
 * the dynamic MAC table, on the stand-in industrial switch (ie3000 profile) discovered once
 * through DeviceDiscoveryService: each job runs as the client's assembler runs it, then the CLI
 * that reached the switch is checked in its running configuration.
 */
public class IndustrialSwitchJobsTest {

	/**
	 * Shared by every test in the class: set once in setUp and stopped in tearDown.
	 */
	private static DiscoveredStandIn standIn;
	private static ServiceAccessInterface sal;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("ie3000");
		sal = ServiceAccessInterface.getInstance();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * Converts CRLF to LF so that assertions can match whole lines with "\n" on both sides. For
	 * example, "\nalarm facility temperature primary high 80\n" cannot match a line that ends in
	 * 800.
	 */
	private static String config() {
		return standIn.runningConfig().replace("\r\n", "\n");
	}

	@Test
	public void alarmThresholdsAndContacts() throws Exception {
		// The IE 3000 model is one of the industrial (Surge) kinds that get these screens.
		assertEquals(DeviceTypeUtil.SURGE, UIUtils.isSurge());
		AlarmService service = new AlarmService();
		sal.startTransaction();
		// getItem takes an empty criteria map and runs in its own transaction. The values asserted
		// below are the switch's starting alarm settings.
		AlarmBean bean = (AlarmBean) service.getItem(new HashMap());
		sal.stopTransaction();
		assertNotNull("no alarm read", bean);
		assertEquals(95, bean.getPrimaryHighThreshold());
		assertEquals("cabinet door", bean.getDescription_1());
		assertEquals(1, bean.getSeverityType_1());
		assertEquals(1, bean.getTriggerType_1());
		// The client clears a contact's flag to remove it and the power-supply flag to silence that alarm.
		bean.setPrimaryHighThreshold(80);
		bean.enable_Port_1 = false;
		bean.enablePowerSupply = false;
		sal.startTransaction();
		// The update's result is persisted in a second transaction, and the configuration is read
		// only after that transaction has stopped.
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String c = config();
		// The new threshold line must exist and the old 95 line must be gone, so an added line
		// sitting beside the old one still fails.
		assertTrue(c, c.contains("\nalarm facility temperature primary high 80\n") && !c.contains("high 95\n"));
		assertTrue(c, !c.contains("alarm contact 1") && c.contains("\nalarm facility power-supply disable\n"));
	}

	@Test
	public void newAlarmContactReachesSwitch() throws Exception {
		AlarmService service = new AlarmService();
		sal.startTransaction();
		AlarmBean bean = (AlarmBean) service.getItem(new HashMap());
		sal.stopTransaction();
		// A contact the switch lacks: its pinout is new, so its changes must outlive the merge.
		bean.enable_Port_1 = bean.getContactNumber_1() == 1;
		bean.enable_Port_3 = true;
		bean.setContactNumber_3(3);
		bean.setDescription_3("pump room");
		bean.setSeverityType_3(2);
		bean.setTriggerType_3(0);
		sal.startTransaction();
		persist(service.updateItem(bean));
		sal.stopTransaction();
		String c = config();
		// Only contact 3's lines are asserted, so whatever happens to slot 1 does not affect this
		// test.
		assertTrue(c, c.contains("\nalarm contact 3 description pump room\n") && c.contains("\nalarm contact 3 severity critical\n"));
	}

	@Test
	public void modbusServerEnabled() throws Exception {
		ModBusService service = new ModBusService();
		// The server is off at start: the switch's summary says disabled, so nothing is stored.
		assertEquals(0, items(service, Collections.singletonList(new ModBusBean())).size());
		ModBusBean bean = new ModBusBean();
		bean.setModbus(true);
		bean.setPort(5020);
		bean.setConnections(1);
		sal.startTransaction();
		// updateItem's boolean result is asserted directly, with no persist step. With connections
		// set to 1 no connections line may appear, whereas SwitchModuleWicJobsTest expects one for
		// 2.
		assertTrue(service.updateItem(bean));
		sal.stopTransaction();
		String c = config();
		assertTrue(c, c.contains("\nscada modbus tcp server\n") && c.contains("\nscada modbus tcp server port 5020\n")
				&& !c.contains("connections"));
	}

	@Test
	public void repSegmentCreatedAndAdminVlanSet() throws Exception {
		REPSummaryTableService service = new REPSummaryTableService();
		List rows = items(service, null);
		// Exactly one segment exists at start: segment 1, whose first port is the primary edge and
		// whose second is the preferred alternate.
		assertEquals(1, rows.size());
		REPSummaryTableBean seg1 = (REPSummaryTableBean) rows.get(0);
		assertEquals(1, seg1.getSegmentID());
		assertTrue(seg1.isFirstPrimaryEdgePort() && seg1.isSecondPreferredAlternatePort());
		sal.startTransaction();
		REPGlobalBean global = (REPGlobalBean) service.getItem(new HashMap());
		sal.stopTransaction();
		// The REP bean takes ports as positions in this interface list. indexOf yields -1 for a
		// name that is not in the list, so a renamed port reaches createItem as -1 instead of
		// failing here.
		List<String> ports = new ArrayList<String>(global.getInterfaceList());
		REPSummaryTableBean seg2 = new REPSummaryTableBean();
		seg2.setSegmentID(2);
		seg2.setFirstPortName(ports.indexOf("Fa1/7"));
		seg2.setSecondPortName(ports.indexOf("Fa1/8"));
		// Both STCN fields are set to the list size, an index one past the last port name.
		seg2.setFirstStcnInterface(ports.size());
		seg2.setSecondStcnInterface(ports.size());
		sal.startTransaction();
		persist(service.createItem(seg2));
		sal.stopTransaction();
		String c = config();
		// Each interface block is matched as one run of lines, so the port must be a trunk with
		// port-type nni directly before rep segment 2.
		assertTrue(c, c.contains("\ninterface FastEthernet1/7\n switchport mode trunk\n port-type nni\n rep segment 2\n")
				&& c.contains("\ninterface FastEthernet1/8\n switchport mode trunk\n port-type nni\n rep segment 2\n"));

		List<String> vlans = new ArrayList<String>(global.getVlanList());
		// The admin VLAN is also chosen by its position, here in the VLAN list read with the same
		// global bean, which is then written back through updateItem.
		global.setAdminVlanIndex(vlans.indexOf("10"));
		sal.startTransaction();
		persist(service.updateItem(global));
		sal.stopTransaction();
		assertTrue(config(), config().contains("\nrep admin vlan 10\n"));
	}

	@Test
	public void repRefusedOnAccessPorts() throws Exception {
		REPSummaryTableService service = new REPSummaryTableService();
		sal.startTransaction();
		List<String> ports = new ArrayList<String>(((REPGlobalBean) service.getItem(new HashMap())).getInterfaceList());
		sal.stopTransaction();
		REPSummaryTableBean seg = new REPSummaryTableBean();
		seg.setSegmentID(3);
		seg.setFirstPortName(ports.indexOf("Fa1/5"));
		seg.setSecondPortName(ports.indexOf("Fa1/6"));
		seg.setFirstStcnInterface(ports.size());
		seg.setSecondStcnInterface(ports.size());
		sal.startTransaction();
		try {
			// sal.persist is called directly so that its exception reaches the catch. fail throws
			// an AssertionError, which is not an Exception, so the catch below does not swallow
			// it.
			sal.persist(service.createItem(seg));
			fail("REP accepted on access ports");
		} catch (Exception e) {
			// String.valueOf turns a null message into "null", so an exception without a message
			// fails this assertion instead of throwing a NullPointerException.
			assertTrue(e.toString(), String.valueOf(e.getMessage()).contains("must be in trunk mode"));
		} finally {
			// The transaction is stopped on both paths before the configuration is read.
			sal.stopTransaction();
		}
		assertTrue(config(), !config().contains("rep segment 3"));
	}

	@Test
	public void repSegmentTopology() throws Exception {
		List rows = items(new RepSegmentTableService(), null);
		// Two rows are expected, one per port of segment 1. Any row not named Gi1/1 must be Gi1/2,
		// with edge and role 2.
		assertEquals(2, rows.size());
		for (Object o : rows) {
			RepSegmentTableBean b = (RepSegmentTableBean) o;
			assertEquals("IE3000", b.getBridgeName());
			assertEquals(1, b.getSegmentId());
			if (b.getPortName().equals("Gi1/1")) {
				assertEquals(1, b.getEdge());
				assertEquals(1, b.getRole());
			} else {
				assertEquals("Gi1/2", b.getPortName());
				assertEquals(2, b.getEdge());
				assertEquals(2, b.getRole());
			}
		}
	}

	@Test
	public void dynamicMacsListedAndCleared() throws Exception {
		MacAddressService service = new MacAddressService();
		// readDynamicMacAddress reads the switch's current table. It gives 3 here, before any
		// clear, and is expected to give 0 at the end.
		List<MacAddressBean> macs = service.readDynamicMacAddress();
		assertEquals(3, macs.size());
		List rows = items(service, null);
		// MACs selected together each get their delete (built only: a clear empties the switch's table)
		sal.startTransaction();
		// deleteItems returns one result per selected row: 3 rows in, 3 results out.
		assertEquals(3, service.deleteItems(rows.toArray()).length);
		sal.stopTransaction();
		MacAddressBean first = null;
		for (Object o : rows) {
			// If the MAC appears in more than one row, the last such row wins. If it appears in
			// none, first stays null and the check below fails.
			if (((MacAddressBean) o).getMacAddress().equals("0011.2233.4455")) first = (MacAddressBean) o;
		}
		assertNotNull("learned MAC not stored", first);
		assertEquals(10, first.getVlanID());
		assertEquals("Fa1/3", first.getoutputInterface());
		sal.startTransaction();
		persist(service.deleteItem(first));
		sal.stopTransaction();
		assertEquals(0, service.readDynamicMacAddress().size());
	}
}
