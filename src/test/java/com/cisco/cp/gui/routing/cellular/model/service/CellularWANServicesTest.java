package com.cisco.cp.gui.routing.cellular.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.cisco.cp.gui.voice.model.service.DialPlanTrunksServiceTest.startBroker;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.model.service.FileServiceServlet;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.routing.cellular.view.beans.BackupConfigBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularInterfaceUIBean;
import com.cisco.cp.gui.routing.cellular.view.beans.CellularMonitorInfoBean;
import com.cisco.cp.gui.routing.cellular.view.beans.GSMSimInfoBean;
import com.cisco.cp.gui.voice.model.service.DialPlanTrunksServiceTest.FeedAdapter;
import com.cisco.stub.router.DiscoveredStandIn;

import flex.messaging.MessageBroker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarOutputStream;

/**
 * Cellular WAN jobs on the discovered stand-in router (c2911cdma profile, HWIC-3G-GSM in slot 0/0/0,
 * HWIC-3G-CDMA-S in 0/3/0): the wizard's modem list, primary and backup WAN (chat-script, dialer-list,
 * interface, modem line, routes, IP SLA, track, ACL, route-map), GSM activation, connection test and
 * flash space, the monitor, SIM lock, the firmware upgrade step and the CDMA activation jobs, through
 * their gui services.
 */
public class CellularWANServicesTest {

	private static DiscoveredStandIn standIn;
	private static ServiceAccessInterface sal;
	private static MessageBroker broker;

	@BeforeClass
	public static void setUp() throws Exception {
		broker = startBroker("cellular-firmware-feed");
		standIn = new DiscoveredStandIn("c2911cdma");
		int state = standIn.discover();
		// DISCOVERED_FAILED: discovered, with a failure recorded by some feature reader (listed in the message)
		assertTrue("state " + state + " " + CPCommunityHelper.getInstance().getExecutionResultList(standIn.member),
				state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
		sal = ServiceAccessInterface.getInstance();
		// The client gives the login password as the enable password too; the interactive SIM
		// commands run over telnet, where they need it.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] { "enable secret 0 admin" });
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
		broker.stop();
	}

	private static CellularInterfaceUIBean gsmBean() {
		CellularInterfaceUIBean bean = new CellularInterfaceUIBean();
		bean.setCellModemType("GSM");
		bean.setPortLocation("0/0/0");
		return bean;
	}

	/** The discovered HWIC-3G-GSM and HWIC-3G-CDMA-S modems listed as cellular interfaces by the wizard. */
	@Test
	public void modemListed() throws Exception {
		sal.startTransaction();
		List items = new CellularModemService().getAllItems(null);
		sal.stopTransaction();
		Map<String, String> types = new java.util.TreeMap<String, String>();
		for (Object cell : items) {
			types.put(((CellularInterfaceBean) cell).getCellularInterface(), ((CellularInterfaceBean) cell).getCellIfType().trim());
		}
		assertEquals("{Cellular0/0/0=3G GSM ATT, Cellular0/3/0=3G CDMA Sprint}", types.toString());
	}

	/** A dial-on-demand primary WAN on the cellular interface: chat-script, dialer-list, interface, line, route. */
	@Test
	public void primaryWanCreated() throws Exception {
		CellularInterfaceUIBean bean = gsmBean();
		bean.setPrimaryInterface("Cellular 0/0/0");
		bean.setPrimaryWANInterface(true);
		sal.startTransaction();
		new CellularModemService().createItem(bean, false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\nchat-script gsm \"\" \"ATDT*98*1#\" TIMEOUT 60 \"CONNECT\"\r\n"));
		assertTrue(config, config.matches("(?s).*\r\ndialer-list (\\d+) protocol ip permit\r\n.*\r\n dialer-group \\1\r\n.*|.*\r\n dialer-group (\\d+)\r\n.*\r\ndialer-list \\2 protocol ip permit\r\n.*"));
		assertTrue(config, config.contains("\r\nip route 0.0.0.0 0.0.0.0 Cellular0/0/0 1\r\n"));
	}

	/** Show cellular 0/0/0 all parsed into the monitor bean of the first modem. */
	@Test
	public void monitorRead() throws Exception {
		Map id = new HashMap();
		id.put("oid", -1);
		sal.startTransaction();
		CellularMonitorInfoBean info = (CellularMonitorInfoBean) new CellularMonitorService().getItem(id);
		sal.stopTransaction();
		assertEquals("Online", info.getModemStatus());
		assertEquals("AT&T", info.getNetwork());
		assertEquals("41 deg C", info.getModemTemp());
		assertEquals("HSDPA (Attached)", info.getNwService());
	}

	/** A modem OID the client holds from an earlier read, no longer stored, shows the first modem, as -1 does. */
	@Test
	public void monitorReadForUnknownModem() throws Exception {
		Map id = new HashMap();
		id.put("oid", 999999);
		sal.startTransaction();
		CellularMonitorInfoBean info = (CellularMonitorInfoBean) new CellularMonitorService().getItem(id);
		sal.stopTransaction();
		assertEquals("0/0/0", info.getSelectedModem().getPortLocation());
		assertEquals("Online", info.getModemStatus());
	}

	/** Reading a GSM profile, on a server thread of its own as the client's calls come, ends the transaction it starts. */
	@Test
	public void gsmProfileReadEndsTransaction() throws Exception {
		sal.startTransaction();
		GSMCellularModem modem = (GSMCellularModem) sal.Query("from " + GSMCellularModem.class.getName() + " where isDeleted=false").get(0);
		sal.stopTransaction();
		ExecutorService worker = Executors.newSingleThreadExecutor();
		worker.submit(() -> new CellularModemService().getGSMCellularInterfaceBean(modem.getOID(), 1)).get();
		assertFalse(worker.submit(() -> CounterPointDBDAO.getCurrentSession().getTransaction().isActive()).get());
		worker.shutdown();
	}

	/** A dial-on-demand backup of GigabitEthernet0/1: IP SLA, track, ACL, route-map, local policy, tracked route. */
	@Test
	public void backupWanCreated() throws Exception {
		CellularInterfaceUIBean bean = gsmBean();
		bean.setPrimaryInterface("Cellular 0/0/0");
		bean.setBackupWANInterface(true);
		BackupConfigBean backup = new BackupConfigBean();
		backup.setSourceInterface("GigabitEthernet0/1");
		backup.setExtIPAddress("10.20.20.254");
		bean.setBackupConfBean(backup);
		sal.startTransaction();
		new CellularModemService().createItem(bean, false);
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\nip sla 1\r\n icmp-echo 10.20.20.254 source-interface GigabitEthernet0/1"));
		assertTrue(config, config.contains("\r\ntrack 1 rtr 1 reachability"));
		assertTrue(config, config.contains("\r\nip local policy route-map "));
	}

	/** A SIM operation of the GSM modem 0/0/0 (its controller 0/0/0), as the client gives it. */
	private static GSMSimInfoBean simBean(String operation) throws Exception {
		sal.startTransaction();
		GSMCellularModem modem = (GSMCellularModem) sal.Query("from " + GSMCellularModem.class.getName() + " where isDeleted=false").get(0);
		sal.stopTransaction();
		GSMSimInfoBean bean = new GSMSimInfoBean();
		bean.setGsmModemOID(modem.getOID());
		bean.setPortLocation("0/0/0");
		bean.setControllerLocation("0/0");
		bean.setSimOperation(operation);
		return bean;
	}

	/** Runs the SIM operation as the client does; the service answers true once the router took it. */
	private static void assertDone(GSMSimInfoBean bean) throws Exception {
		assertEquals(Boolean.TRUE, DiscoveredStandIn.tx(() -> new GSMSIMFeatureService().updateItem(bean, false)));
	}

	/** Locking the SIM with a PIN through the interactive cellular gsm sim command. */
	@Test
	public void simLocked() throws Exception {
		GSMSimInfoBean bean = simBean("LOCK");
		bean.setSimPin("1234");
		sal.startTransaction();
		new GSMSIMFeatureService().updateItem(bean, false);
		sal.stopTransaction();
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/0/0 all");
		assertTrue(show, show.contains("Card Holder Verification (CHV1) = Enabled"));
	}

	/** The SIM PIN changed; the router takes the SIM's PIN (1234, as the lock and unblock here set it) as the old one. */
	@Test
	public void simPinChanged() throws Exception {
		GSMSimInfoBean bean = simBean("CHANGEPIN");
		bean.setOldSimPin("1234");
		bean.setNewSimPin("4321");
		assertDone(bean);
	}

	/** The SIM unblocked with its PUK, setting a new PIN. */
	@Test
	public void simUnblockedWithPuk() throws Exception {
		GSMSimInfoBean bean = simBean("UNBLOCKPUK");
		bean.setPukCode("12345678");
		bean.setNewSimPin("1234");
		assertDone(bean);
	}

	/** The modem unlocked with its MEP code. */
	@Test
	public void modemUnlockedWithMep() throws Exception {
		GSMSimInfoBean bean = simBean("UNLOCKMEP");
		bean.setMepCode("87654321");
		assertDone(bean);
	}

	/** The SIM PIN saved in the cellular controller, replacing the one there. */
	@Test
	public void simPinSavedInController() throws Exception {
		GSMSimInfoBean bean = simBean("AUTHENTICATE");
		bean.setSimSlot("0");
		bean.setChv1Code("4321");
		assertDone(bean);
		assertTrue(standIn.runningConfig().matches("(?s).*\r\ncontroller Cellular 0/0/0\r\n( [^\r]*\r\n)* gsm sim authenticate 0 4321 slot 0\r\n.*"));
	}

	/** The SIM PIN removed from the cellular controller. */
	@Test
	public void simPinRemovedFromController() throws Exception {
		GSMSimInfoBean bean = simBean("REMOVE_CHV1");
		bean.setSimSlot("0");
		assertEquals(Boolean.TRUE, new GSMSIMFeatureService().removeCHV1Configuration(bean));
		assertFalse(standIn.runningConfig().contains(" gsm sim authenticate "));
	}

	/** Dual SIM: slot 1 made the primary SIM, with a failover timer. */
	@Test
	public void dualSimConfigured() throws Exception {
		GSMSimInfoBean bean = simBean("CONFIGURE_DUAL_SIM");
		bean.setSelectedSIMSlot("1");
		bean.setPrimary(true);
		bean.setFailOverTime("5");
		assertDone(bean);
		assertTrue(standIn.runningConfig().matches("(?s).*\r\ncontroller Cellular 0/0/0\r\n( [^\r]*\r\n)* gsm sim primary slot 1\r\n.*"));
		assertTrue(standIn.runningConfig().contains(" gsm failovertimer 5\r\n"));
	}

	/** The dialer-list rule binds an explicit number once; a second dialer-list with that number is refused. */
	@Test
	public void dialerListNumberInUseRefused() throws Exception {
		assertNull(persistDialerList("77"));
		BusinessLogicException refused = persistDialerList("77");
		assertNotNull(refused);
		assertEquals("Dialer list 77 is already in use.", refused.getMessage());
		String config = standIn.runningConfig();
		assertEquals(config, config.indexOf("dialer-list 77 "), config.lastIndexOf("dialer-list 77 "));
	}

	private static BusinessLogicException persistDialerList(String number) throws Exception {
		DialerList list = new DialerList();
		list.setGroupNumber(number);
		list.setProtocol("ip");
		list.setAction("permit");
		list.setDevice(UIUtils.getDevice());
		Command command = new Command();
		command.setManagedResource(list);
		command.setOperationType(Command.OPERATION_TYPE.CREATE);
		sal.startTransaction();
		try {
			sal.persist(new Command[] { command });
			sal.stopTransaction();
			return null;
		} catch (BusinessLogicException e) {
			sal.rollbackTransaction();
			return e;
		}
	}

	/** The wizard's connection test pings through the router from the cellular interface; a value with spaces is refused unsent. */
	@Test
	public void connectionTest() throws Exception {
		CellularModemService service = new CellularModemService();
		assertTrue(service.testCellularConnection("127.0.0.1", "0/0/0"));
		assertFalse(service.testCellularConnection("127.0.0.1 repeat 100000", "0/0/0"));
	}

	/** The flash space the firmware step checks, as the router reports it. */
	@Test
	public void flashSpaceRead() throws Exception {
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show flash:");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+) bytes available").matcher(show);
		assertTrue(show, m.find());
		assertEquals(Long.valueOf(m.group(1)), new CellularModemService().getAvailableFlashSpace());
	}

	/** GSM activation writes profile 1 (APN, CHAP user) to the modem through the interactive profile command. */
	@Test
	public void gsmProfileActivated() throws Exception {
		sal.startTransaction();
		GSMCellularModem modem = (GSMCellularModem) sal.Query("from " + GSMCellularModem.class.getName() + " where isDeleted=false").get(0);
		sal.stopTransaction();
		CellularInterfaceUIBean bean = gsmBean();
		bean.setGsmModemOID(modem.getOID());
		bean.setGsmAccAPN("lab.apn");
		bean.setGsmAuthentication("chap");
		bean.setGsmAccUsername("labuser");
		bean.setGsmAccPassword("labpw");
		bean.setGsmPDPType("ipv4");
		assertEquals(Boolean.TRUE, new CellularModemService().activateGSMModem(bean));
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/0/0 all");
		assertTrue(show, show.contains("Profile 1 = ACTIVE*\r\n--------\r\nPDP Type = IPv4\r\nAccess Point Name (APN) = lab.apn\r\n"
				+ "Authentication = CHAP\r\nUsername: labuser, Password: labpw\r\n"));
	}

	/** The upgrade step provisions the modem with the firmware image on the router's flash (microcode reload); the wizard reads the new version back. */
	@Test
	public void firmwareUpgraded() throws Exception {
		File image = new File(System.getProperty("basedir"), "target/stub-flash/MC8775V_H1_0_8_3.cwe");
		Files.write(image.toPath(), new byte[4096]);
		try {
			sal.startTransaction();
			new CellularFirmwareProcessUtil().process("0/0/0");
			sal.stopTransaction();
		} finally {
			Files.deleteIfExists(image.toPath());
		}
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/0/0 all");
		assertTrue(show, show.contains("Modem Firmware Version = MC8775V_H1_0_8_3\r\n"));
		// The version the wizard shows after the upgrade, read again from the modem
		assertEquals("MC8775V_H1_0_8_3", new CellularModemService().getCurrentFWversion("Cellular 0/0/0"));
	}

	/** Posts a firmware file to the file servlet as the client does, for modem 0/0/0; returns what the firmware feed got. */
	private static List<Object> postFirmware(String fileName, byte[] content) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes());
		body.write(content);
		body.write("\r\n--b0--\r\n".getBytes());
		ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
		Map<String, String> params = new HashMap<String, String>();
		params.put(FileServiceServlet.SERVICE, CellularFirmwareUploadService.class.getName());
		params.put("cellPort", "0/0/0");
		params.put("currentFWVer", "H1_0_8_3");
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getMethod", "POST");
		answers.put("getContentType", "multipart/form-data; boundary=b0");
		answers.put("getContentLength", Integer.valueOf(body.size()));
		answers.put("getInputStream", new ServletInputStream() {
			public int read() {
				return in.read();
			}
		});
		ClassLoader loader = CellularWANServicesTest.class.getClassLoader();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : answers.get(method.getName()));
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class },
				(proxy, method, args) -> method.getName().equals("isCommitted") ? Boolean.FALSE : null);
		FeedAdapter.pushed.clear();
		new FileServiceServlet().service(request, response);
		return new ArrayList<Object>(FeedAdapter.pushed);
	}

	/**
	 * A modem firmware tar uploaded: the router pulls it from the embedded FTP server and
	 * extracts it to its flash (archive tar /xtract), the client's cellular-firmware-feed gets
	 * UPLOAD_COMPLETE, and the upgrade step loads the extracted image into the modem.
	 */
	@Test
	public void firmwareUploaded() throws Exception {
		File image = new File(Files.createTempDirectory("fw").toFile(), "MC8775V_H1_0_9_1.cwe");
		Files.write(image.toPath(), new byte[3000]);
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		try (TarOutputStream out = new TarOutputStream(tar)) {
			out.putNextEntry(new TarEntry(image, image.getName()));
			out.write(Files.readAllBytes(image.toPath()));
		}
		File flashed = new File(System.getProperty("basedir"), "target/stub-flash/" + image.getName());
		try {
			assertEquals("[UPLOAD_COMPLETE]", postFirmware("modem_fw.tar", tar.toByteArray()).toString());
			String flash = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show flash:");
			assertTrue(flash, flash.matches("(?s).* 3000 [^\r]* MC8775V_H1_0_9_1\\.cwe\r\n.*"));
		} finally {
			Files.deleteIfExists(flashed.toPath());
		}
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/0/0 all");
		assertTrue(show, show.contains("Modem Firmware Version = MC8775V_H1_0_9_1\r\n"));
	}

	/** A file not named .tar is refused before the transfer; a .tar the router cannot read is refused by it; both told on the feed. */
	@Test
	public void firmwareUploadRefused() throws Exception {
		String before = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "dir");
		assertEquals("[The file modem_fw.bin is not a .tar file.]", postFirmware("modem_fw.bin", new byte[600]).toString());
		byte[] junk = new byte[1024];
		java.util.Arrays.fill(junk, (byte) 'x');
		assertEquals("[The file modem_fw.tar is not a valid firmware archive.]", postFirmware("modem_fw.tar", junk).toString());
		String after = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "dir");
		assertEquals(before.replaceAll("\\d\\d:\\d\\d:\\d\\d", ""), after.replaceAll("\\d\\d:\\d\\d:\\d\\d", ""));
	}

	/** The wizard's disable/enable toggle shuts the cellular interface down and brings it back up. */
	@Test
	public void cellularInterfaceToggled() throws Exception {
		sal.startTransaction();
		List items = new CellularModemService().getAllItems(null);
		sal.stopTransaction();
		CellularInterfaceBean cell = (CellularInterfaceBean) items.stream().filter(c -> "Cellular0/0/0".equals(((CellularInterfaceBean) c).getCellularInterface())).findFirst().get();
		assertEquals("disabled", new CellularModemService().disableCellIf(cell, false));
		assertTrue(standIn.runningConfig().matches("(?s).*\r\ninterface Cellular0/0/0\r\n( [^\r]*\r\n)* shutdown\r\n.*"));
		assertEquals("enabled", new CellularModemService().disableCellIf(cell, false));
		assertFalse(standIn.runningConfig().matches("(?s).*\r\ninterface Cellular0/0/0\r\n( [^\r]*\r\n)* shutdown\r\n.*"));
	}

	/** The CDMA modem 0/3/0 (Sprint) as the account page gives it. */
	private static CellularInterfaceUIBean cdmaBean() throws Exception {
		CDMACellularModem modem = (CDMACellularModem) DiscoveredStandIn.tx(() -> sal.Query("from " + CDMACellularModem.class.getName() + " where isDeleted=false").get(0));
		CellularInterfaceUIBean bean = new CellularInterfaceUIBean();
		bean.setCdmaModemOID(modem.getOID());
		bean.setOid(modem.getOID());
		bean.setCellModemType("CDMA");
		bean.setServiceProvider("Sprint");
		bean.setPortLocation("0/3/0");
		return bean;
	}

	/**
	 * The CDMA modem activated by hand (MDN, MSID, MSL), then over OMA-DM; its PRL updated over
	 * OMA-DM and the update's status read; network alerts, enabled on the discovered modem, denied, then allowed, each
	 * read back from the modem.
	 */
	@Test
	public void cdmaModemActivated() throws Exception {
		CellularModemService service = new CellularModemService();
		CellularInterfaceUIBean manual = cdmaBean();
		manual.setMdn("5551230001");
		manual.setMsid("5551230002");
		manual.setMsl("246810");
		assertEquals(Boolean.TRUE, service.activateCellularModem(manual));
		String show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/3/0 all");
		assertTrue(show, show.contains("Phone Number (MDN) = 5551230001\r\nMobile Station Identifier (MSID) = 5551230002\r\n"));
		CellularInterfaceUIBean omadm = cdmaBean();
		omadm.setOmadmActivation(true);
		assertEquals(Boolean.TRUE, service.activateModemUsingOMADM(omadm));
		// The status reads come, as the client's calls do, on a server thread of their own without a
		// transaction around them; each ends the transaction it starts.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		Callable<Boolean> transactionOpen = () -> CounterPointDBDAO.getCurrentSession().getTransaction().isActive();
		assertTrue(worker.submit(() -> service.getModemStatus("0/3/0", "CDMA")).get());
		assertFalse(worker.submit(transactionOpen).get());
		CellularInterfaceUIBean prl = cdmaBean();
		prl.setUpdatePRL(true);
		assertEquals(Boolean.TRUE, service.updatePRLVersion(prl));
		show = CPDeviceHelper.getInstance().getCLICommandFreshOutput(UIUtils.getDevice(), "show cellular 0/3/0 all");
		assertTrue(show, show.contains("Preferred Roaming List (PRL) Version = 60103\r\n"));
		assertTrue(worker.submit(() -> service.getPRLUpdateStatus("0/3/0", "CDMA")).get());
		assertFalse(worker.submit(transactionOpen).get());
		CellularInterfaceUIBean deny = cdmaBean();
		deny.setEditPageID("Account");
		deny.setDenyNIA(true);
		DiscoveredStandIn.tx(() -> service.updateItem(deny, false));
		assertEquals("[Disabled, None]", worker.submit(() -> service.getNetworkAlerts(deny)).get().toString());
		CellularInterfaceUIBean alerts = cdmaBean();
		alerts.setEditPageID("Account");
		alerts.setAllowNIA(true);
		DiscoveredStandIn.tx(() -> service.updateItem(alerts, false));
		assertEquals("[Enabled, None]", worker.submit(() -> service.getNetworkAlerts(alerts)).get().toString());
		assertFalse(worker.submit(transactionOpen).get());
		// a call on another thread that writes the modem row returns
		assertEquals(Boolean.TRUE, Executors.newSingleThreadExecutor().submit(() -> service.updatePRLVersion(prl)).get(120, TimeUnit.SECONDS));
		worker.shutdown();
	}
}
