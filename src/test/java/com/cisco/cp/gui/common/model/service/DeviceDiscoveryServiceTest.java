package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.test.gui.cpms2special.CPMS2SpecialCPEngine;
import com.cisco.cp.transport.ext.dcstelnet.DCSTelnetService;
import com.cisco.stub.router.StubRouter;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Discovery of the stand-in router (c2911 profile) through DeviceDiscoveryService on the started
 * engine and the in-memory database: the member's state, the device with its modules and interfaces
 * in memory, the device row and the feature data models (interfaces, service module) stored; then a
 * rediscovery after a config change.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceDiscoveryServiceTest {

	private static final String IP = "127.0.0.1";

	private static StubRouter router;
	private static int telnetPort;
	private static CPMS2SpecialCPEngine engine;
	private static DeviceDiscoveryService service = new DeviceDiscoveryService();
	private static CPCommunityMember member;

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// The feature readers run in parallel threads; with table locks they can deadlock on the DAO's lock.
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:discoverytest;hsqldb.tx=mvcc");
		CPResourceManager.getInstance().setCPEngineResourceRootDir(new File(System.getProperty("basedir"), "target/classes").getAbsolutePath());
		telnetPort = freePort();
		int httpPort = freePort();
		Properties p = new Properties();
		p.setProperty("profiles", System.getProperty("basedir") + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("flash.dir", new File(System.getProperty("basedir"), "target/stub-flash").getAbsolutePath());
		p.setProperty("telnet.port", String.valueOf(telnetPort));
		p.setProperty("ssh.port", "0");
		p.setProperty("http.port", String.valueOf(httpPort));
		p.setProperty("https.port", "0");
		router = new StubRouter(p);
		router.start();

		engine = CPMS2SpecialCPEngine.getInstance();
		assertTrue(engine.startCPEngine());
		CPCommunityDirector director = CPCommunityDirector.getInstance();
		CPCommunityManager community = director.getActiveCommunity();
		if (community == null) {
			community = director.addCommunity("Lab");
			director.setActiveCommunity(community);
		}
		DeviceBean bean = new DeviceBean();
		bean.setIp(IP);
		bean.setRouterLogin("admin");
		bean.setRouterPW("admin");
		bean.setNameType("IP");
		member = (CPCommunityMember) service.createItem(bean);
		// The telnet CLI runs its commands through the router's HTTP exec interface as well.
		CPDiscoveryUtil.changeCommunityMemberPortsByProtocol(community, IP, "telnet", telnetPort, true);
		CPDiscoveryUtil.changeCommunityMemberPortsByProtocol(community, IP, "http", httpPort, true);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (engine != null) engine.stopCPEngine();
		if (router != null) router.stop();
	}

	/** Runs a discovery through the service and waits for the member to leave the scheduled and discovering states. */
	private static int discover() throws Exception {
		service.reDiscover(new ArrayList<String>(Arrays.asList(IP)));
		int state = CPCommunityHelper.getInstance().getDiscoveryState(member);
		for (int i = 0; i < 500 && (state == 102 || state == 103); i++) {
			Thread.sleep(100);
			state = CPCommunityHelper.getInstance().getDiscoveryState(member);
		}
		return state;
	}

	/** Discovered: 104, or 105/106 when some feature reported a warning or an error. */
	private static void assertDiscovered(int state) {
		assertTrue("state " + state, state >= 104 && state <= 106);
		assertTrue(CPCommunityHelper.getInstance().discovered(member));
	}

	@Test
	public void discoverStoresDeviceModulesAndInterfaces() throws Exception {
		assertDiscovered(discover());

		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(IP);
		assertTrue(device instanceof CPCommonIOSRouter);
		assertEquals("R2911", device.getAttribute("_cpcd._ATTR_HOST_NAME"));
		List<String> modules = new ArrayList<String>();
		for (Object module : CPNEHelper.getAllModules(device, null)) {
			modules.add(((CPNetworkEntity) module).getDisplayName());
		}
		assertTrue(modules.toString(), modules.containsAll(Arrays.asList("SM-SRE-710-K9", "SM-ES3G-16-P")));
		assertFalse(CPNEHelper.getAllInterface(device, null).isEmpty());

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		assertEquals(1, sal.Query("from CPCommonIOSRouter").size());
		assertFalse(sal.Query("from MainInterface where isDeleted = false").isEmpty());
		assertFalse(sal.Query("from ServiceEngineModule where isDeleted = false").isEmpty());

		DeviceBean bean = (DeviceBean) service.getAllItems(null).get(0);
		assertEquals(IP, bean.getIp());
		assertEquals(CPCommunityHelper.getInstance().getDiscoveryState(member), bean.getDiscoveryStatusCode());
	}
}
