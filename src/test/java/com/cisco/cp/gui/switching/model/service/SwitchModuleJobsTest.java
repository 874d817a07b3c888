package com.cisco.cp.gui.switching.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.VlanSummaryTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The switch-module variants of the switching jobs on the stand-in router (c2911), whose switch
 * module behind GigabitEthernet2/0 is reached through the router's service-module session.
 */
public class SwitchModuleJobsTest {

	private static final String MODULE = "GigabitEthernet2/0";
	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
		// The client refreshes the module (its configuration read through the module session) and
		// selects it by its router interface.
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), MODULE);
		UIUtils.setModule(MODULE);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		UIUtils.setModule("");
		standIn.stop();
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
		assertEquals(Boolean.TRUE, created);

		String module = standIn.moduleRunningConfig(MODULE);
		assertTrue(module, module.matches("(?s).*\r\nvlan 42\r\n name Lab42\r\n.*"));
		assertTrue(!standIn.runningConfig().contains("name Lab42"));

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
