package com.cisco.cp.gui.video.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.video.view.beans.PanoModuleBean;
import com.cisco.cp.gui.video.view.beans.PanoModuleListBean;
import com.cisco.cp.gui.video.view.beans.PanoPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IP video surveillance module's init and post-install wizard on the stand-in router c2911pano,
 * whose module in slot 1 (Video-Service-Engine1/0) still runs its post-installation tool in its session. (A class
 * of its own: each test class runs one engine.)
 */
public class PanoPostInstallJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911pano");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * The wizard sets the module's address on the router, finds it on its post-install prompt, then answers its
	 * tool (time zone, first administrator) through its session and sets its domain name.
	 */
	@Test
	public void panoPostInstallAnswersModuleSetup() throws Exception {
		PanoPostInstallService service = new PanoPostInstallService();
		PanoModuleListBean slots = tx(() -> service.getPanoModuleListBeans());
		String slot = (String) slots.getLocationList().get(0);
		PanoPostInstallBean se = (PanoPostInstallBean) tx(() -> service.getServiceEngineConfigBean(slot));
		InterfaceAddressBean lan = se.getIntfAddressList().stream().filter(i -> "10.10.10.1".equals(i.getInterfaceIP())).findFirst().get();
		se.setSelectedInterface(lan);
		se.setPanoIPAddress("10.10.10.3");
		se = (PanoPostInstallBean) service.updateServiceEngineConfigBean(se);
		assertEquals("1.1.0", se.getPanoVersion());
		assertTrue(standIn.runningConfig().replace("\r", "").contains("\n service-module ip address 10.10.10.3 255.255.255.0\n"));
		Object state = tx(() -> service.getGetBeanObject(slot));
		assertTrue(String.valueOf(state), state instanceof PanoPostInstallBean && ((PanoPostInstallBean) state).isPanoOnPostInstallPrompt());
		PanoPostInstallBean bean = tx(() -> (PanoPostInstallBean) service.getPostInstallConfigBean(slot));
		bean.setDomainName("example.com");
		bean.setSystemTime("12:00:00 2026-12-15");
		bean.setSelectedContinent("7"); // Europe
		bean.setSelectedCountry("0");
		bean.setAdminUserName("vsadmin");
		bean.setAdminPassword("changeme");
		service.validatePostInstallConfigBean(bean);
		service.performPostInstall(slot);
		String pano = standIn.moduleRunningConfig("Video-Service-Engine1/0").replace("\r", "");
		assertTrue(pano, pano.contains("\nclock timezone Europe/"));
		assertTrue(pano, pano.contains("\nip domain-name example.com\n"));
		assertTrue(pano, pano.contains("\nusername vsadmin create\n"));
		PanoModuleBean module = tx(() -> (PanoModuleBean) new PanoModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(module.isInitialized());
		assertEquals("10.10.10.3", module.getPanoIPAddress());
	}

	/** The router's name servers, read at discovery, are the module engine's DNS servers. */
	@Test
	public void routerNameServersReadIntoModuleEngine() throws Exception {
		standIn.configure("ip name-server 10.10.10.53 10.10.10.54");
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		List<?> engines = tx(() -> ServiceAccessInterface.getInstance().Query("from " + ServiceEngine.class.getName() + " where isDeleted = false"));
		assertFalse(engines.isEmpty());
		for (Object engine : engines)
			assertArrayEquals(new String[] { "10.10.10.53", "10.10.10.54" }, ((ServiceEngine) engine).getDnsServerIP());
	}
}
