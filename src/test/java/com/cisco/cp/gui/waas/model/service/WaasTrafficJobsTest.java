package com.cisco.cp.gui.waas.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.service.PAIIOSCmdService;
import com.cisco.collector.DBConnection;
import com.cisco.collector.Device;
import com.cisco.collector.DeviceCollection;
import com.cisco.collector.InterfaceDataCollector;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.engine.waasexpress.datamodel.WaasRegistration;
import com.cisco.cp.gui.routing.waaspoc.model.service.BandwidthUsageQueryService;
import com.cisco.cp.gui.routing.waaspoc.model.service.InterfaceMonStateService;
import com.cisco.cp.gui.routing.waaspoc.model.service.LANThptQueryService;
import com.cisco.cp.gui.routing.waaspoc.model.service.NetflowInterfaceStateService;
import com.cisco.cp.gui.routing.waaspoc.view.beans.BandwidthUsageQueryBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.InterfaceMonStateBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.LANThptQueryBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.NetflowMonStateBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.TrafficVolIPBean;
import com.cisco.cp.gui.routing.waaspoc.view.beans.TrafficVolProtBean;
import com.cisco.cp.gui.waasexpress.model.service.WaasExpressRegistrationService;
import com.cisco.cp.gui.waasexpress.view.beans.WaasExpRegHttpsBean;
import com.cisco.cp.legacy.sdm.PersistSDMDM;
import com.cisco.cp.legacy.sdm.SDMDeviceLoaderUtil;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.stub.netflow.NetflowCollector;
import com.cisco.stub.router.CentralManager;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hsqldb.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Traffic monitoring (gui/routing/waaspoc) on the discovered stand-in router, with the collector
 * tables on an HSQLDB server at jdbc:hsqldb:hsql://localhost/xdb (port 9001), started here as the
 * installed StartDB.bat starts it: monitoring an interface stores the device and the interface
 * state, the interface collector loads them and stores byte counters it reads from the router,
 * and the bandwidth query turns stored counters into a rate; the router's flows reach the NetFlow collector,
 * whose records the traffic volume by source IP and by protocol read. WAAS Express registration is read
 * from the router ("show waas status", its licence), and offers the central manager's certificate
 * with the router's users, AAA method lists and trustpoints as the legacy engine read them.
 */
public class WaasTrafficJobsTest {

	private static final String INTF = "GigabitEthernet0/0";
	private static DiscoveredStandIn standIn;
	private static Server db;
	private static NetflowCollector netflow;

	@BeforeClass
	public static void setUp() throws Exception {
		// The install folder is kept in the system preferences, here under target.
		File prefs = new File(System.getProperty("basedir"), "target/prefs");
		// (Java keeps them in its own installation unless the folder holds .systemPrefs)
		new File(prefs, ".systemPrefs").mkdirs();
		System.setProperty("java.util.prefs.systemRoot", prefs.getAbsolutePath());
		db = new Server();
		db.setDatabaseName(0, "xdb");
		db.setDatabasePath(0, "mem:xdb");
		db.setPort(9001);
		db.setSilent(true);
		db.start();
		// The NetFlow collector on the export port the job configures, started as NetflowService.bat starts it.
		netflow = new NetflowCollector(2055, "jdbc:hsqldb:hsql://localhost/xdb");
		standIn = new DiscoveredStandIn("c2911");
		// The resource folder of the installed web app, where the protocol classifiers are.
		CPResourceManager.getInstance().addSystemResource("CP_Resources_File_Path",
				new File(System.getProperty("basedir"), "src/main/webapp/Counterpoint/assets/data").getPath());
		CPResourceManager.getInstance().addSystemResource("CP_Resources_File_Separator", "/");
		// What the WAAS Express registration offers to choose from: privileged users, AAA method
		// lists and trustpoints, configured at the router before it is discovered.
		configure("username wcmadmin privilege 15 secret 0 placeholder", "username operator secret 0 placeholder", "aaa new-model",
				"aaa authentication login WCM-LOGIN local", "aaa authorization exec WCM-EXEC local",
				"crypto pki trustpoint TP-self-signed-1234", "rsakeypair TP-self-signed-1234", "exit",
				"crypto pki trustpoint WCM-Certificate", "enrollment terminal pem", "end");
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
	}

	/** Types the lines in config mode through the stand-in's HTTP exec interface. */
	private static void configure(String... lines) throws Exception {
		StringBuilder path = new StringBuilder("/level/15/exec/-/configure/terminal");
		for (String line : lines) path.append('*').append(URLEncoder.encode(line, "ISO-8859-1").replace('+', '/'));
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + DiscoveredStandIn.IP + ":" + standIn.httpPort + path).openConnection();
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes("ISO-8859-1")));
		assertEquals(200, c.getResponseCode());
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
		netflow.close();
		db.stop();
	}

	private static boolean monitored(String intf) throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		List items = new InterfaceMonStateService().getAllItems(null);
		sal.stopTransaction();
		for (Object o : items) {
			InterfaceMonStateBean bean = (InterfaceMonStateBean) o;
			if (intf.equals(bean.getInterfaceName())) return bean.getMonitorState();
		}
		throw new AssertionError(intf + " not listed");
	}

	@Test
	public void monitoringOnOffAndCollectorStoresCounters() throws Exception {
		InterfaceMonStateService service = new InterfaceMonStateService();
		assertFalse(monitored(INTF));
		service.startMonitoring(INTF);
		assertTrue(monitored(INTF));
		// The interface's BW (1000000 Kbit on the stand-in) is stored in bits per second.
		ResultSet row = new DBConnection().executeQuery(
				"select monitorstate, intfbwcapacity from InterfaceMonitorStateTable where interfacename = '" + INTF + "'");
		assertTrue(row.next());
		assertEquals(1, row.getInt(1));
		assertEquals(1000000000L, row.getLong(2));

		// The install job records the collector's folder (its log goes there); the collector jars
		// it copies from the web app's lib folder are not built here.
		File folder = new File(System.getProperty("basedir"), "target/collector");
		folder.mkdirs();
		service.installCollectorService(folder.getAbsolutePath());
		assertEquals(1, collect(INTF));

		service.stopMonitoring(INTF);
		assertFalse(monitored(INTF));
	}

	/** Loads the monitored device into the collector, polls it once and returns the counter rows stored for intf. */
	private static int collect(String intf) throws Exception {
		// The collector loads the device with the credentials the service stored encrypted.
		InterfaceDataCollector collector = new InterfaceDataCollector();
		collector.refreshDeviceCollection();
		Field f = InterfaceDataCollector.class.getDeclaredField("deviceColl");
		f.setAccessible(true);
		Device device = ((DeviceCollection) f.get(collector)).getDevice(DiscoveredStandIn.IP);
		assertEquals("admin", device.getUserName());
		// The collector reaches routers on port 80; here it is pointed at the stand-in's HTTP port.
		PAIIOSCmdService cmd = new PAIIOSCmdService();
		cmd.connect("http", DiscoveredStandIn.IP, standIn.httpPort, new CredentialRepository(device.getUserName(), device.getPassword()));
		device.setCmdService(cmd);
		// Each device is polled in a thread of its own.
		collector.fetchRouterData();
		int rows = 0;
		for (int i = 0; i < 50 && rows == 0; i++) {
			Thread.sleep(100);
			PreparedStatement count = new DBConnection().getConnection().prepareStatement("select count(*) from InterfaceDataTable where interfacename = ?");
			count.setString(1, intf);
			ResultSet data = count.executeQuery();
			data.next();
			rows = data.getInt(1);
		}
		return rows;
	}

	/** A stored monitor row for an interface the router no longer has (a removed module's) does not stop the collector storing the others' counters. */
	@Test
	public void collectorStoresCountersPastAnInterfaceTheRouterNoLongerHas() throws Exception {
		InterfaceMonStateService service = new InterfaceMonStateService();
		service.startMonitoring("GigabitEthernet0/2");
		Connection db = new DBConnection().getConnection();
		PreparedStatement row = db.prepareStatement("insert into InterfaceMonitorStateTable values(?,?,?,1,1000000000)");
		row.setString(1, DiscoveredStandIn.IP);
		row.setString(2, DiscoveredStandIn.IP);
		row.setString(3, "GigabitEthernet0/5");
		row.executeUpdate();
		try {
			assertEquals(1, collect("GigabitEthernet0/2"));
		} finally {
			row = db.prepareStatement("delete from InterfaceMonitorStateTable where interfacename = ?");
			row.setString(1, "GigabitEthernet0/5");
			row.executeUpdate();
			service.stopMonitoring("GigabitEthernet0/2");
		}
	}

	@Test
	public void bandwidthAndLanThroughputFromStoredCounters() throws Exception {
		new InterfaceMonStateService().startMonitoring("GigabitEthernet0/1");
		long now = System.currentTimeMillis();
		DBConnection c = new DBConnection();
		// 125000 bytes in and out every 10 s: 200000 bit/s, shown in Kbps.
		for (int i = 0; i < 4; i++) {
			c.updateTable("insert into InterfaceDataTable values('127.0.0.1','127.0.0.1','GigabitEthernet0/1'," + (now - 40000 + i * 10000)
					+ "," + (1000000 + i * 125000) + "," + (2000000 + i * 125000) + ")");
		}
		BandwidthUsageQueryBean q = new BandwidthUsageQueryBean();
		q.setInterfaceName("GigabitEthernet0/1");
		q.setStartDate(String.valueOf(now - 60000));
		q.setEndDate(String.valueOf(now));
		q.setInterval(60);
		BandwidthUsageQueryService service = new BandwidthUsageQueryService();
		String data = service.getBwUsageData(q);
		assertTrue(data, data.contains("<Bits>200</Bits><BwCap>1000000</BwCap>"));
		assertEquals("Kbps", service.getBWFactorAsString(q));

		// LAN throughput, one direction: 100000 bit/s in.
		LANThptQueryBean lan = new LANThptQueryBean();
		lan.setInterfaceName("GigabitEthernet0/1");
		lan.setStartDate(q.getStartDate());
		lan.setEndDate(q.getEndDate());
		lan.setInterval(60);
		lan.setDirection("in");
		String thpt = new LANThptQueryService().getLanThptData(lan);
		assertTrue(thpt, thpt.contains("<Bits>100</Bits>"));
	}

	/**
	 * Turns on the router's flow export to this host's collector and flow accounting on an interface, as
	 * the client does, then serves an HTTP session at the router, whose flows the router exports.
	 */
	private static void routerTraffic() throws Exception {
		new InterfaceMonStateService().configureNetflowExport();
		NetflowMonStateBean flows = new NetflowMonStateBean();
		flows.setInterfaceName(INTF);
		flows.setInsideBound(true);
		flows.setOutsideBound(true);
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		new NetflowInterfaceStateService().updateItem(flows);
		sal.stopTransaction();
		configure();
	}

	/** Flow accounting asked for an interface the router does not have is refused, and the call ends the transaction it starts. */
	@Test
	public void flowAccountingForUnknownInterfaceEndsTransaction() throws Exception {
		NetflowMonStateBean flows = new NetflowMonStateBean();
		flows.setInterfaceName("GigabitEthernet0/9");
		flows.setInsideBound(true);
		try {
			new NetflowInterfaceStateService().updateInterfaceStatus(new ArrayList(Arrays.asList(flows)));
			throw new AssertionError("flow accounting accepted for GigabitEthernet0/9");
		} catch (RuntimeException e) {
			assertFalse(CounterPointDBDAO.getCurrentSession().getTransaction().isActive());
		}
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	@Test
	public void trafficVolumeBySourceIpFromTheRoutersFlows() throws Exception {
		routerTraffic();
		TrafficVolIPBean q = new TrafficVolIPBean();
		q.setStartDate(String.valueOf(now() - 600000));
		q.setEndDate(String.valueOf(now() + 600000));
		String data = "";
		for (int i = 0; i < 50 && data.isEmpty(); i++, Thread.sleep(100)) data = new NetflowInterfaceStateService().getTrafficVolIPData(q);
		assertTrue(data, data.contains("<srcip>127.0.0.1</srcip>"));
	}

	@Test
	public void trafficVolumeByProtocolFromTheRoutersFlows() throws Exception {
		NetflowInterfaceStateService service = new NetflowInterfaceStateService();
		List classifiers = service.getClassifiers();
		assertEquals(Arrays.asList("default"), classifiers);
		routerTraffic();
		// The router's HTTP sessions: TCP to its HTTP port.
		TrafficVolProtBean q = new TrafficVolProtBean();
		q.setStartDate(String.valueOf(now() - 600000));
		q.setEndDate(String.valueOf(now() + 600000));
		q.setDestinationPort(String.valueOf(standIn.httpPort));
		q.setProtocolClassifier((String) classifiers.get(0));
		String data = "";
		for (int i = 0; i < 50 && data.isEmpty(); i++, Thread.sleep(100)) data = service.getTrafficVolProtData(q);
		assertTrue(data, data.contains("<protocol>TCP</protocol>") && data.contains("(TCP:" + standIn.httpPort + ")"));
	}

	@Test
	public void waasExpressRegistrationReadWithLicenceNotAccepted() throws Exception {
		// The client gives the login password as the enable password too; the interactive
		// registration command runs over telnet, where the stand-in's login enables.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] { "enable secret 0 admin" });
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		List regs = sal.Query("from " + WaasRegistration.class.getName());
		assertEquals(1, regs.size());
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", ((WaasRegistration) regs.get(0)).getOID());
		WaasExpRegHttpsBean bean = (WaasExpRegHttpsBean) new WaasExpressRegistrationService().getItem(id);
		sal.stopTransaction();
		// The WAAS Express licence is an evaluation whose EULA was never accepted: not installed.
		assertEquals("NOTINSTALLED", bean.getLicenseType());
		assertFalse(bean.isLicenseEnabled());
		// The licence agreement is fetched by declining the registration's prompt: nothing registered.
		assertTrue(String.valueOf(bean.getLicenseAgreement()), bean.getLicenseAgreement().contains("PLEASE  READ THE  FOLLOWING TERMS"));
		assertFalse(standIn.runningConfig().contains("waas cm-register"));
	}

	@Test
	public void waasExpressRegistrationOffersTheCentralManagersCertificateAndTheLegacyDevicesChoices() throws Exception {
		// The legacy engine's module of the router is stored once it ends its discovery; the
		// client loads it back when the router is selected.
		for (int i = 0; i < 300 && PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP) == null; i++) {
			Thread.sleep(100);
		}
		new SDMDeviceLoaderUtil().loadSDMNMFromDB(DiscoveredStandIn.IP);
		WaasExpRegHttpsBean bean = new WaasExpRegHttpsBean();
		bean.setWcmIPAddress(DiscoveredStandIn.IP);
		try (CentralManager cm = new CentralManager(8443)) {
			ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
			sal.startTransaction();
			bean = (WaasExpRegHttpsBean) new WaasExpressRegistrationService().getItem(Collections.singletonMap("wcm", bean));
			sal.stopTransaction();
		}
		X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
				new ByteArrayInputStream(Base64.getMimeDecoder().decode(bean.getwcmCertificate())));
		assertEquals("CN=127.0.0.1", cert.getSubjectX500Principal().getName());
		// Only privilege 15 users; the trustpoint that will hold the central manager's certificate is not offered.
		assertEquals(Arrays.asList("wcmadmin"), bean.getUserList());
		assertEquals(Arrays.asList("WCM-LOGIN"), bean.getAuthenticationList());
		assertEquals(Arrays.asList("WCM-EXEC"), bean.getAuthorizationList());
		assertEquals(Arrays.asList("TP-self-signed-1234"), bean.getDigitalCertificates());
		assertEquals(1, bean.getSelfSignedCount());
	}
}
