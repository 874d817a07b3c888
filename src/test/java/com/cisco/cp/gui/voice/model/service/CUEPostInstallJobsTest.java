package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.voice.view.beans.CUEModuleBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The voicemail module's initial setup on the stand-in router c2911cuefirst, whose
 * freshly installed module on SM1/0 still asks for its first administrator account in its session.
 */
public class CUEPostInstallJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911cuefirst");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** Discovery finds the module at its account prompt and completes the setup with the router's login. */
	@Test
	public void administratorCreatedThroughModuleSession() throws Exception {
		String cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.contains("\nusername admin create\n"));
		assertTrue(cue, cue.contains("\ngroupname Administrators member admin\n"));
		CUEModuleBean bean = tx(() -> (CUEModuleBean) new CUEModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(bean.isInitialized());
	}
}
