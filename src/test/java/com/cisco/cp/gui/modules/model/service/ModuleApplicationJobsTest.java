package com.cisco.cp.gui.modules.model.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.view.beans.ModuleApplicationActionBean;
import com.cisco.stub.router.DiscoveredStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Application jobs of the service modules (JOBS.md M1) on the discovered stand-in router (c2911),
 * whose SM1/0 module runs the voicemail application.
 */
public class ModuleApplicationJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void applicationUninstalledFromServiceModule() throws Exception {
		CPCommonDevice router = (CPCommonDevice) UIUtils.getDevice();
		String before = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "service-module SM1/0 status");
		assertTrue(before, before.contains("Cisco Unity Express"));

		ModuleApplicationActionBean bean = new ModuleApplicationActionBean();
		bean.setSeName("SM-SRE-700-K9");
		bean.setInterfaceName("SM1/0");
		bean.setApplicationName("Cisco Unity Express");
		bean.setApplicationVersion("8.6.1");
		bean.setUninstall(true);
		new ModuleApplicationActionService().performApplicationUninstall(bean);

		String after = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "service-module SM1/0 status");
		assertFalse(after, after.contains("Cisco Unity Express"));
	}
}
