package com.cisco.cp.gui.waas.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.waas.view.beans.WAASBean;
import com.cisco.cp.gui.waasexpress.model.service.WaasExpressRegistrationService;
import com.cisco.cp.gui.waasexpress.view.beans.WaasExpRegHttpsBean;
import com.cisco.cp.legacy.sdm.PersistSDMDM;
import com.cisco.cp.legacy.sdm.SDMDeviceLoaderUtil;
import com.cisco.stub.router.CentralManager;
import com.cisco.cp.gui.waas.view.beans.WAASSetupBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * WAAS service-module setup (gui/waas WAASService) on the discovered stand-in router whose
 * service module SM1/0 runs WAAS (profile c2911waas): the setup read from the module's session,
 * changed and written back to the module, with WCCP turned on on the router by the setup rule;
 * and the router's WAAS Express registration with a central manager (stand-in on port 8443).
 */
public class WaasModuleSetupJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911waas");
		// The client refreshes the module: its WAAS setup is read through the module session.
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), "SM1/0");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	private static WAASSetupBean setup() throws Exception {
		WAASService service = new WAASService();
		List modules = tx(() -> service.getAllItems(new ArrayList()));
		assertEquals(1, modules.size());
		WAASBean module = (WAASBean) modules.get(0);
		assertEquals("1/0", module.getModuleSlot());
		return (WAASSetupBean) tx(() -> service.getItem(Collections.singletonMap("oid", module.getOid())));
	}

	@Test
	public void setupReadChangedAndWrittenToModule() throws Exception {
		WAASSetupBean bean = setup();
		assertEquals("wae-sm1", bean.getHostName());
		assertEquals("10.10.10.53", bean.getDns());
		assertEquals(WAASModuleSetup.INTERCEPTION_METHOD_WAAS, bean.getInterceptionMethod());
		assertEquals(Arrays.asList("10.10.10.1"), bean.getWccpRouterList());
		assertEquals(WAASModuleSetup.LIC_ENTERPRISE, bean.getLicense());

		bean.setHostName("wae-branch");
		bean.setDns("10.10.10.54");
		bean.setNtp("10.10.10.123");
		bean.setCentralManager("10.10.10.50");
		bean.setLicense(WAASModuleSetup.LIC_VIDEO);
		bean.setWccpRouterList(new ArrayList<String>(Arrays.asList("10.10.10.1", "10.20.20.1")));
		assertTrue(tx(() -> new WAASService().updateItem(bean)));

		String module = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(module, module.contains("!\nhostname wae-branch\n!"));
		assertTrue(module, module.contains("\nip name-server 10.10.10.54\n") && !module.contains("10.10.10.53"));
		assertTrue(module, module.contains("\nntp server 10.10.10.123\n"));
		assertTrue(module, module.contains("\nwccp router-list 7 10.10.10.1 10.20.20.1\n"));
		assertTrue(module, module.contains("\ncentral-manager address 10.10.10.50\n!\ncms enable\n"));
		// The setup rule turns WCCP services 61 and 62 on on the router.
		String router = standIn.runningConfig().replace("\r", "");
		assertTrue(router, router.contains("\nip wccp 61\n") && router.contains("\nip wccp 62\n"));

		// Refreshed, the setup is read again from the module, its licences from "show license".
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), "SM1/0");
		WAASSetupBean read = setup();
		assertEquals("wae-branch", read.getHostName());
		assertEquals("10.10.10.50", read.getCentralManager());
		assertEquals(Arrays.asList("10.10.10.1", "10.20.20.1"), read.getWccpRouterList());
		assertEquals(WAASModuleSetup.LIC_VIDEO, read.getLicense());
	}

	@Test
	public void wccpTurnedOffAtTheRouterIsTurnedOnAgainAfterARefresh() throws Exception {
		WAASSetupBean bean = setup();
		bean.setHostName("wae-wccp");
		assertTrue(tx(() -> new WAASService().updateItem(bean)));
		assertTrue(standIn.runningConfig().replace("\r", "").contains("\nip wccp 61\n"));
		// WCCP is turned off at the router itself; the client refreshes the module, then saves its setup again.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] { "no ip wccp 61", "no ip wccp 62" });
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), "SM1/0");
		WAASSetupBean again = setup();
		again.setHostName("wae-wccp2");
		assertTrue(tx(() -> new WAASService().updateItem(again)));
		String router = standIn.runningConfig().replace("\r", "");
		assertTrue(router, router.contains("\nip wccp 61\n") && router.contains("\nip wccp 62\n"));
	}

	@Test
	public void invalidDnsRejectedBeforeTheModule() throws Exception {
		WAASSetupBean bean = setup();
		bean.setDns("10.10.10.300");
		try {
			tx(() -> new WAASService().updateItem(bean));
			fail("an invalid DNS address was accepted");
		} catch (CPException e) {
			// rejected by the setup rule
		}
		assertFalse(standIn.moduleRunningConfig("SM1/0").contains("10.10.10.300"));
	}

	@Test
	public void waasExpressRegisteredWithLicenceCertificatesAndHttpsLogin() throws Exception {
		// The client loads the legacy engine's module of the selected router, then offers the
		// central manager's certificate and the router's choices.
		for (int i = 0; i < 300 && PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP) == null; i++) {
			Thread.sleep(100);
		}
		new SDMDeviceLoaderUtil().loadSDMNMFromDB(DiscoveredStandIn.IP);
		WaasExpRegHttpsBean bean = new WaasExpRegHttpsBean();
		bean.setWcmIPAddress(DiscoveredStandIn.IP);
		try (CentralManager cm = new CentralManager(8443)) {
			WaasExpRegHttpsBean offered = bean;
			bean = tx(() -> (WaasExpRegHttpsBean) new WaasExpressRegistrationService().getItem(Collections.singletonMap("wcm", offered)));
			assertEquals("NOTINSTALLED", bean.getLicenseType());
			assertTrue(bean.getDigitalCertificates().isEmpty());

			bean.setLicenseEnabled(true);
			bean.setEnableHttps(true);
			bean.setDomainName("example.com");
			bean.setCreateCertificate(true);
			bean.setCertificateName("WAAS-self-signed");
			bean.setKeySize("1024");
			bean.setUserName("wcmadmin");
			bean.setPassword("placeholder");
			bean.setWcmIPAddress(DiscoveredStandIn.IP);
			bean.setEnableRegister(true);
			WaasExpRegHttpsBean chosen = bean;
			assertTrue(tx(() -> new WaasExpressRegistrationService().updateItem(chosen)));
			// The registration command goes out before the central manager's certificate: a router
			// registers in the background, the stand-in at once, so it trusts the manager only when
			// the registration is applied again.
			assertTrue(tx(() -> new WaasExpressRegistrationService().updateItem(chosen)));
			WaasExpRegHttpsBean registered = tx(() -> (WaasExpRegHttpsBean) new WaasExpressRegistrationService().getItem(Collections.singletonMap("status", true)));
			assertEquals("SUCCESS", registered.getLogMessage());
		}
		String router = standIn.runningConfig().replace("\r", "");
		// The central manager's certificate is imported into a trustpoint of its own, the router's
		// HTTPS server gets a self-signed certificate, and the manager logs in as a local user.
		assertTrue(router, router.contains("crypto pki trustpoint WCM-Certificate\n revocation-check none\n enrollment terminal pem\n"));
		assertTrue(router, router.matches("(?s).*\ncrypto pki certificate chain WCM-Certificate\n certificate ca [0-9A-F]+\n.*"));
		assertTrue(router, router.contains("crypto pki certificate chain WAAS-self-signed\n certificate self-signed 01\n"));
		assertTrue(router, router.contains("\nip http secure-trustpoint WAAS-self-signed\n"));
		assertTrue(router, router.contains("\nusername wcmadmin privilege 15 password 0 placeholder\n"));
		assertTrue(router, router.contains("\nip http authentication local\n"));
		// The licence agreement was accepted: the evaluation licence runs.
		WaasExpRegHttpsBean read = tx(() -> (WaasExpRegHttpsBean) new WaasExpressRegistrationService().getItem(Collections.singletonMap("oid", 0)));
		assertEquals("EVALUATION", read.getLicenseType());
		assertTrue(read.isLicenseEnabled());
	}
}
