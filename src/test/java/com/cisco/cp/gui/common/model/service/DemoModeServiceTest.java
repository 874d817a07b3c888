package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.gui.common.view.beans.OfflineModeBean;
import com.cisco.stub.router.DiscoveredStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Offline mode on the discovered stand-in router (D7): the device saved for offline use through
 * DemoModeService (an encrypted XStream snapshot and its DemoMode row; XStream needs
 * "--add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED" on Java 17),
 * then the device taken offline and back online through the service access layer.
 */
public class DemoModeServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 107);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void offlineSnapshotThenOfflineAndBackOnline() throws Exception {
		OfflineModeBean bean = new OfflineModeBean();
		bean.setHostName(DiscoveredStandIn.IP);
		bean.setConnectionType("telnet");
		bean.setDemoDevice(false);
		assertNotNull(new DemoModeService().createItem(bean));
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		assertEquals(1, sal.Query("from " + DemoMode.class.getName() + " where hostname='" + DiscoveredStandIn.IP + "'").size());
		// rediscovered, the saved device is read back from its snapshot, which answers its show commands
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(DiscoveredStandIn.IP);

		sal.transitionOffline(device);
		assertEquals(CPSettings.CPMODE.OFFLINE, CPSettings.getInstance().getCPMode(device));
		sal.transitionOnline(device);
		assertEquals(CPSettings.CPMODE.ONLINE, CPSettings.getInstance().getCPMode(device));
	}
}
