package com.cisco.stub.router;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.community.CPCommunityDirector;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityManager;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.model.service.CommunityService;
import com.cisco.cp.gui.common.model.service.DeviceDiscoveryService;
import com.cisco.cp.gui.common.view.beans.CommunityBean;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.test.gui.cpms2special.CPMS2SpecialCPEngine;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.junit.Assert;

/**
 * Test support: the stand-in router on free ports, the engine started as the startup servlet
 * starts it on an in-memory database, and the router added as a community member through
 * DeviceDiscoveryService, in a community made through CommunityService, ready to be discovered.
 */
public class DiscoveredStandIn {

	public static final String IP = "127.0.0.1";

	public final StubRouter router;
	public final int telnetPort;
	public final int httpPort;
	public final DeviceDiscoveryService service = new DeviceDiscoveryService();
	public final CPCommunityMember member;
	private final CPMS2SpecialCPEngine engine;

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** @param profile the stand-in's profile, c2911 (router) or c3560 (switch) */
	public DiscoveredStandIn(String profile) throws Exception {
		// The feature readers run in parallel threads; with table locks they can deadlock on the DAO's lock.
		if (System.getProperty("hibernate.connection.url") == null) {
			System.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:standin;hsqldb.tx=mvcc");
		}
		String basedir = System.getProperty("basedir");
		CPResourceManager.getInstance().setCPEngineResourceRootDir(new File(basedir, "target/classes").getAbsolutePath());
		telnetPort = freePort();
		httpPort = freePort();
		Properties p = new Properties();
		p.setProperty("profiles", basedir + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("profile", profile);
		p.setProperty("flash.dir", new File(basedir, "target/stub-flash").getAbsolutePath());
		p.setProperty("telnet.port", String.valueOf(telnetPort));
		p.setProperty("ssh.port", "0");
		p.setProperty("http.port", String.valueOf(httpPort));
		p.setProperty("https.port", "0");
		router = new StubRouter(p);
		router.start();

		engine = CPMS2SpecialCPEngine.getInstance();
		if (!engine.startCPEngine()) {
			throw new IllegalStateException("engine did not start");
		}
		CPCommunityDirector director = CPCommunityDirector.getInstance();
		if (director.getActiveCommunity() == null) {
			CommunityBean lab = new CommunityBean();
			lab.setName("Lab");
			tx(() -> new CommunityService().createItem(lab));
		}
		CPCommunityManager community = director.getActiveCommunity();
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

	/** Runs a discovery through the service and waits, up to 150 s (smaller machines), for the member to leave the scheduled and discovering states. */
	public int discover() throws Exception {
		service.reDiscover(new ArrayList<String>(Arrays.asList(IP)));
		int state = CPCommunityHelper.getInstance().getDiscoveryState(member);
		for (int i = 0; i < 1500 && (state == CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERY_SCHEDULED || state == CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERING); i++) {
			Thread.sleep(100);
			state = CPCommunityHelper.getInstance().getDiscoveryState(member);
		}
		return state;
	}

	/** A stand-in with the given profile, discovered through the service; the discovery ended in a discovered state. */
	public static DiscoveredStandIn discovered(String profile) throws Exception {
		DiscoveredStandIn standIn = new DiscoveredStandIn(profile);
		int state = standIn.discover();
		Assert.assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		return standIn;
	}

	/** Runs a service call in a transaction, as ControllerAssembler does: rolled back when it fails. */
	public static <T> T tx(Callable<T> job) throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		try {
			T result = job.call();
			sal.stopTransaction();
			return result;
		} catch (Exception e) {
			sal.rollbackTransaction();
			throw e;
		}
	}

	/** The stand-in's running configuration, as "show running-config" prints it. */
	public String runningConfig() {
		return router.device.showRunning();
	}

	/** A block configured at the router itself (not through the program): its opening line, then its lines. */
	public void configure(String block, String... lines) {
		synchronized (router.device) {
			Device.Node n = Device.add(router.device.running, block);
			for (String line : lines) Device.add(n, line);
		}
	}

	/** The running configuration of the module on the router's interface intf (e.g. SM1/0). */
	public String moduleRunningConfig(String intf) {
		return router.device.modules.get(intf).showRunning();
	}

	public void stop() throws Exception {
		engine.stopCPEngine();
		router.stop();
	}
}
