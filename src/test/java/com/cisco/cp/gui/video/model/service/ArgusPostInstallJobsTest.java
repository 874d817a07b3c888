package com.cisco.cp.gui.video.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.video.view.beans.ArgusModuleBean;
import com.cisco.cp.gui.video.view.beans.ArgusPostInstallBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The video management module's post-install wizard on the stand-in router c2911argusfirst, whose module
 * on SM1/0 (6.3) still runs its post-installation tool in its session. (A class of its own: each test class runs one
 * engine.)
 */
public class ArgusPostInstallJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911argusfirst");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** The wizard offers the 6.3 release's continent menu and answers the module's tool through its session. */
	@Test
	public void argusPostInstallAnswersModuleSetup() throws Exception {
		ArgusPostInstallService service = new ArgusPostInstallService();
		Object state = tx(() -> service.getGetBeanObject());
		assertTrue(String.valueOf(state), state instanceof ArgusPostInstallBean && ((ArgusPostInstallBean) state).isArgusOnPostInstallPrompt());
		ArgusPostInstallBean bean = tx(() -> (ArgusPostInstallBean) service.getPostInstallConfigBean());
		assertEquals(10, bean.getContinentList().size());
		bean.setDomainName("example.com");
		bean.setSystemTime("12:00:00 2026-12-15");
		bean.setSelectedContinent("7"); // Europe
		bean.setSelectedCountry("0");
		service.validatePostInstallConfigBean(bean);
		service.performPostInstall();
		String vmss = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(vmss, vmss.contains("\nclock timezone Europe/"));
		assertTrue(vmss, vmss.contains("\nip domain-name example.com\n"));
		ArgusModuleBean module = tx(() -> (ArgusModuleBean) new ArgusModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(module.isInitialized());
	}
}
