package com.cisco.cp.gui.video.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.gui.video.view.beans.ArgusModuleBean;
import com.cisco.cp.gui.video.view.beans.ArgusSNMPBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The video management module's SNMP settings on the stand-in router c2911argus, whose module on SM1/0
 * is a video management and storage system, online. (A class of its own: each test class runs one engine.)
 */
public class ArgusSNMPJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911argus");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** The module found online at discovery, its SNMP settings read; a new contact and community reach its configuration. */
	@Test
	public void snmpContactAndCommunityUpdatedOnModule() throws Exception {
		ArgusModuleBean module = tx(() -> (ArgusModuleBean) new ArgusModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertTrue(module.isInitialized());
		ArgusSNMPService service = new ArgusSNMPService();
		ArgusSNMPBean bean = tx(() -> (ArgusSNMPBean) service.getItem(Collections.singletonMap("oid", 0)));
		assertTrue(bean.getErrorMessage(), bean.getConfigReadSuccess());
		assertEquals("Lab Admin", bean.getAdminContact());
		assertEquals(Arrays.asList("public"), bean.getCommunityStringROList());
		bean.setAdminContact("Video Desk");
		bean.setCommunityStringROList(new ArrayList<>(Arrays.asList("public", "cameras")));
		tx(() -> {
			AbstractCommand[] cmds = service.updateItem(bean);
			assertTrue(ServiceAccessInterface.getInstance().persist(cmds));
			return cmds;
		});
		String vmss = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(vmss, vmss.contains("\nsnmp-server contact \"Video Desk\"\n"));
		assertTrue(vmss, vmss.contains("\nsnmp-server community cameras ro\n"));
	}

	/** CPU monitoring, off on the module, turned on with its threshold left as it was, reaches its configuration. */
	@Test
	public void cpuTrapTurnedOnWithUnchangedThresholdReachesModule() throws Exception {
		ArgusSNMPService service = new ArgusSNMPService();
		ArgusSNMPBean bean = tx(() -> (ArgusSNMPBean) service.getItem(Collections.singletonMap("oid", 0)));
		assertTrue(bean.getErrorMessage(), bean.getConfigReadSuccess());
		assertTrue(!bean.getCpuTrapEnabled());
		bean.setCpuTrapEnabled(true);
		tx(() -> {
			AbstractCommand[] cmds = service.updateItem(bean);
			assertTrue(ServiceAccessInterface.getInstance().persist(cmds));
			return cmds;
		});
		String vmss = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(vmss, vmss.contains("\nsnmp-server monitor cpu "));
	}
}
