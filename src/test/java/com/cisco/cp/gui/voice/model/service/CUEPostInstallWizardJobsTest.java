package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.gui.voice.view.beans.CUEModuleBean;
import com.cisco.cp.gui.voice.view.beans.CUEPostInstallBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The post-install wizard of a voicemail module below release 8 on the stand-in router
 * c2911cue7first, whose module on SM1/0 (7.0) still runs its post-installation tool in its session.
 */
public class CUEPostInstallWizardJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911cue7first");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** A wizard page sent without a continent fails its validation and leaves the stored settings and no transaction behind. */
	@Test
	public void validationWithoutContinentKeepsStoredSettings() throws Exception {
		CUEPostInstallService service = new CUEPostInstallService();
		CUEPostInstallBean bean = tx(() -> (CUEPostInstallBean) service.getPostInstallConfigBean());
		String domain = storedDomainName();
		bean.setDomainName("unsaved.example.com");
		bean.setSelectedContinent("");
		try {
			service.validatePostInstallConfigBean(bean);
			fail("no continent was accepted");
		} catch (NumberFormatException expected) {
		}
		assertFalse(ServiceAccessInterface.getInstance().isConfigurationInProgress());
		assertEquals(domain, storedDomainName());
	}

	private static String storedDomainName() throws Exception {
		return tx(() -> ((CUEPostInstall) ServiceAccessInterface.getInstance().Query("from CUEPostInstall where isDeleted = false").get(0)).getDomainName());
	}

	/** The client's wizard: the module's tool answered through its session, then the settings in its config. */
	@Test
	public void wizardAnswersModuleSetupDialogue() throws Exception {
		CUEPostInstallService service = new CUEPostInstallService();
		Object state = tx(() -> service.getGetBeanObject());
		assertTrue(String.valueOf(state), state instanceof CUEPostInstallBean && ((CUEPostInstallBean) state).isCueOnPostInstallPrompt());
		CUEPostInstallBean bean = tx(() -> (CUEPostInstallBean) service.getPostInstallConfigBean());
		bean.setDomainName("example.com");
		bean.setSystemTime("12:00:00 2026-12-15");
		bean.setSelectedContinent("7"); // Europe
		bean.setSelectedCountry("0");
		service.validatePostInstallConfigBean(bean);
		service.performPostInstall();
		String cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.contains("\nclock timezone Europe/"));
		assertTrue(cue, cue.contains("\nip domain-name example.com\n"));
		assertTrue(cue, cue.contains("\ngroupname Administrators member admin\n"));
		CUEModuleBean module = tx(() -> (CUEModuleBean) new CUEModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(module.isInitialized());
	}
}
