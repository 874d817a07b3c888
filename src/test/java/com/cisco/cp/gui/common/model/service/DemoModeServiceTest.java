package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.DemoMode;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.gui.common.view.beans.OfflineModeBean;
import com.cisco.cp.gui.voice.model.service.ConfigEditorService;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Offline mode on the discovered stand-in router: the device saved for offline use through
 * DemoModeService (an encrypted XStream snapshot and its DemoMode row; XStream needs
 * "--add-opens java.base/java.util=ALL-UNNAMED --add-opens java.base/java.lang=ALL-UNNAMED" on Java 17),
 * then the device taken offline and back online through the service access layer.
 */
public class DemoModeServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		// the working folder as a start makes it: the database from the shipped script, which holds the demo devices'
		// rows, and their snapshots under the name the code opens
		String basedir = System.getProperty("basedir");
		FileUtils.deleteDirectory(new File("cpdb"));
		FileUtils.copyFileToDirectory(new File(basedir, "src/main/cpdb/cpdb.script"), new File("cpdb"));
		for (File f : new File(basedir, "src/main/webapp/Counterpoint/assets/data/offline").listFiles()) {
			FileUtils.copyFile(f, new File("..\\webapps\\ROOT\\Counterpoint\\assets\\data\\offline\\" + f.getName()));
		}
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:file:cpdb/cpdb;hsqldb.tx=mvcc");
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** The shipped first-start database opens again at the next start, after a stop that wrote no checkpoint. */
	@Test
	public void shippedDatabaseOpensAgainAtTheNextStart() throws Exception {
		FileUtils.deleteDirectory(new File("restart"));
		FileUtils.copyFileToDirectory(new File(System.getProperty("basedir"), "src/main/cpdb/cpdb.script"), new File("restart"));
		String url = "jdbc:hsqldb:file:restart/cpdb;hsqldb.write_delay=false;hsqldb.tx=mvcc";
		try (Connection first = DriverManager.getConnection(url, "sa", "")) {
			first.createStatement().execute("create table Community (OID integer)");
			first.createStatement().execute("SHUTDOWN IMMEDIATELY");
		}
		try (Connection next = DriverManager.getConnection(url, "sa", "")) {
			ResultSet rows = next.createStatement().executeQuery("select count(*) from DemoMode");
			rows.next();
			assertEquals(3, rows.getInt(1));
			next.createStatement().executeQuery("select count(*) from Community");
			next.createStatement().execute("SHUTDOWN");
		}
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
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(DiscoveredStandIn.IP);

		sal.transitionOffline(device);
		assertEquals(CPSettings.CPMODE.OFFLINE, CPSettings.getInstance().getCPMode(device));
		sal.transitionOnline(device);
		assertEquals(CPSettings.CPMODE.ONLINE, CPSettings.getInstance().getCPMode(device));
	}

	/**
	 * Demo mode, entered as the client enters it, makes the demo community of the shipped demo devices, which are
	 * discovered from their snapshots without a warning (their hardware holds no module the snapshot lacks).
	 */
	@Test
	public void demoModeListsTheDemoDevices() throws Exception {
		assertTrue(new UIUtils().isDBReady("1"));
		DeviceDiscoveryService service = new DeviceDiscoveryService();
		service.reDiscover(new ArrayList<>(Arrays.asList("CISCO-887-1", "CISCO-2921-1", "CISCO-1861-W")));
		String states = "";
		for (int i = 0; i < 90 && !states.matches("(CISCO-\\w+-\\w+=Discovered[^ ]* ){3}"); i++) {
			Thread.sleep(1000);
			states = "";
			for (Object d : service.getAllItems(new ArrayList())) {
				states += ((DeviceBean) d).getIp() + "=" + ((DeviceBean) d).getDiscoverStatus().replace(' ', '_') + " ";
			}
		}
		assertTrue(states, states.matches("(CISCO-\\w+-\\w+=Discovered[^ ]* ){3}"));
		for (Object d : service.getAllItems(new ArrayList())) {
			String ip = ((DeviceBean) d).getIp();
			Collection details = service.getDiscoveryDetails(ip);
			assertEquals(ip + " " + details, CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED, ((DeviceBean) d).getDiscoveryStatusCode());
			assertFalse(ip + " " + details, String.valueOf(details).contains(CPDiscoveryUtil.OP_WARNING));
		}
	}

	/** A demo device takes an interactive send (the config editor's reload) as it takes the other sends. */
	@Test
	public void demoDeviceReloadedFromTheConfigEditor() throws Exception {
		assertTrue(new UIUtils().isDBReady("1"));
		DeviceDiscoveryService service = new DeviceDiscoveryService();
		service.reDiscover(new ArrayList<>(Arrays.asList("CISCO-2921-1")));
		String states = "";
		for (int i = 0; i < 90 && !states.contains("CISCO-2921-1=" + CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED + " "); i++) {
			Thread.sleep(1000);
			states = "";
			for (Object d : service.getAllItems(new ArrayList())) {
				states += ((DeviceBean) d).getIp() + "=" + ((DeviceBean) d).getDiscoveryStatusCode() + " ";
			}
		}
		assertNotNull(states, CPDeviceManager.getInstance().getDeviceByIPAddress("CISCO-2921-1"));
		new ConfigEditorService().reloadDevice("CISCO-2921-1");
	}

	/**
	 * Demo mode entered and left as the client does (its start with and without demo mode): the engine leaves demo
	 * mode too, so the stand-in, discovered again in its own community, is managed online.
	 */
	@Test
	public void leavingDemoModeManagesDevicesOnline() throws Exception {
		assertTrue(new UIUtils().isDBReady("1"));
		assertTrue(new UIUtils().isDBReady("0"));
		DeviceBean lab = new DeviceBean();
		lab.setCommunity("Lab");
		new DeviceDiscoveryService().getAllItems(new ArrayList<>(Arrays.asList(lab)));
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(DiscoveredStandIn.IP);
		assertEquals(CPSettings.CPMODE.ONLINE, CPSettings.getInstance().getCPMode(device));
	}
}
