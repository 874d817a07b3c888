package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * VLAN creation through VlanSummaryTableService on the stand-in switch (c3560 profile) discovered
 * through DeviceDiscoveryService: the VLAN reaches the switch's running configuration and the
 * service lists it.
 */
public class VlanSummaryTableServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c3560");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void createdVlanReachesSwitchAndIsListed() throws Exception {
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		VlanSummaryTableService service = new VlanSummaryTableService();
		VlanSummaryTableBean bean = new VlanSummaryTableBean();
		bean.setVlanId(42);
		bean.setName("Lab42");
		// Each call runs in a transaction of its own, as the client's assembler runs it.
		sal.startTransaction();
		Object created = service.createItem(bean);
		sal.stopTransaction();
		assertEquals(Boolean.TRUE, created);

		String config = standIn.runningConfig();
		assertTrue(config, config.matches("(?s).*\r\nvlan 42\r\n name Lab42\r\n.*"));

		sal.startTransaction();
		List items = service.getAllItems(null);
		sal.stopTransaction();
		boolean listed = false;
		for (Object item : items) {
			VlanSummaryTableBean row = (VlanSummaryTableBean) item;
			listed |= row.getVlanId() == 42 && "Lab42".equals(row.getName());
		}
		assertTrue("VLAN 42 not listed", listed);
	}
}
