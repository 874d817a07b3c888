package com.cisco.cp.gui.video.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.video.view.beans.ISSModuleBean;
import com.cisco.cp.gui.video.view.beans.ISSModuleListBean;
import com.cisco.cp.gui.video.view.beans.ISSPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The video module jobs on the stand-in router c2911iss, whose module on SM1/0 is an integrated
 * storage system still running its post-installation tool in its session.
 */
public class VideoModuleJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911iss");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * The module found at discovery on its post-install prompt: the wizard sets its address on the router, then
	 * answers its tool through its session (time zone from the continent menu) and sets its domain name.
	 */
	@Test
	public void issPostInstallAnswersModuleSetup() throws Exception {
		ISSPostInstallService service = new ISSPostInstallService();
		ISSModuleListBean slots = tx(() -> service.getISSModuleListBeans());
		String slot = (String) slots.getLocationList().get(0);
		// First step: the module's address behind the router's LAN interface (ip unnumbered).
		ISSPostInstallBean se = (ISSPostInstallBean) tx(() -> service.getServiceEngineConfigBean(slot));
		InterfaceAddressBean lan = se.getIntfAddressList().stream().filter(i -> "10.10.10.1".equals(i.getInterfaceIP())).findFirst().get();
		se.setSelectedInterface(lan);
		se.setISSIPAddress("10.10.10.3");
		se = (ISSPostInstallBean) service.updateServiceEngineConfigBean(se);
		assertEquals("1.0.1", se.getISSVersion());
		assertTrue(standIn.runningConfig().replace("\r", "").contains("\n service-module ip address 10.10.10.3 255.255.255.0\n"));
		Object state = tx(() -> service.getGetBeanObject(slot));
		assertTrue(String.valueOf(state), state instanceof ISSPostInstallBean && ((ISSPostInstallBean) state).isISSOnPostInstallPrompt());
		ISSPostInstallBean bean = tx(() -> (ISSPostInstallBean) service.getPostInstallConfigBean(slot));
		bean.setDomainName("example.com");
		bean.setSystemTime("12:00:00 2026-12-15");
		bean.setSelectedContinent("7"); // Europe
		bean.setSelectedCountry("0");
		service.validatePostInstallConfigBean(bean);
		service.performPostInstall(slot);
		String iss = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(iss, iss.contains("\nclock timezone Europe/"));
		assertTrue(iss, iss.contains("\nip domain-name example.com\n"));
		ISSModuleBean module = tx(() -> (ISSModuleBean) new ISSModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(module.isInitialized());
		assertEquals("10.10.10.3", module.getISSIPAddress());
	}
}
