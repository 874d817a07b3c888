package com.cisco.cp.gui.modules.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.model.service.CCPSearchService;
import com.cisco.cp.gui.common.model.service.CallHomeService;
import com.cisco.cp.frwk.common.encryption.Encrypter;
import com.cisco.cp.gui.common.util.CLIPreviewUtil;
import com.cisco.cp.gui.common.util.UIRemoteLoggerDest;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CallHomeUIBean;
import com.cisco.cp.gui.common.view.beans.SearchResultsBean;
import com.cisco.cp.gui.cplicense.model.service.LicenseConfigService;
import com.cisco.cp.gui.cplicense.model.service.LicenseWizService;
import com.cisco.cp.gui.cplicense.view.beans.CPWizInstallStatusBean;
import com.cisco.cp.gui.cplicense.view.beans.CPWizLicenseInfo;
import com.cisco.cp.gui.cplicense.view.beans.LicenseConfigBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseInfoBean;
import com.cisco.cp.gui.cplicense.view.beans.LicenseInstallBean;
import com.cisco.cp.gui.menulib.model.service.UserPreferenceService;
import com.cisco.cp.gui.menulib.view.beans.UserPreferenceBean;
import com.cisco.cp.gui.modules.view.beans.ModuleConfigurationBean;
import com.cisco.cp.gui.modules.view.beans.ModuleIPAddressConfigurationBean;
import com.cisco.cp.gui.licensing.model.service.CPLicenseService;
import com.cisco.nm.clm.common.EulaInfo;
import com.cisco.nm.clm.sdk.LicenseManager;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.startup.Tomcat;
import org.apache.lucene.index.IndexWriter;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Service modules, router licences and common features through their gui services on
 * the discovered stand-in router (c2911): the module list and module addressing, Call Home, the licence view and install
 * wizard list, help search, user preferences, usage tracking, CLI and profile save, and the licence manager client
 * against the licence-server stand-in, which refuses every login.
 */
public class ModulesLicencesJobsTest {

	private static DiscoveredStandIn standIn;
	/**
	 * The project root, as a system property, against which paths to the sources and webapp
	 * resources resolve.
	 */
	private static String basedir = System.getProperty("basedir");

	@BeforeClass
	public static void setUp() throws Exception {
		// The settings file sits in the engine's working directory, as the web app's start copies it.
		Files.copy(Paths.get(basedir, "src/main/webapp/Counterpoint/assets/data/ccpResources.xml"),
				Paths.get("ccpResources.xml"), StandardCopyOption.REPLACE_EXISTING);
		// Discovery runs after the settings copy, so the engine finds the file in place.
		standIn = DiscoveredStandIn.discovered("c2911");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void moduleListShowsTheSwitchModule() throws Exception {
		List<ModuleConfigurationBean> modules = new ModuleConfigurationService().getAllModules();
		ModuleConfigurationBean sw = null;
		for (ModuleConfigurationBean m : modules) {
			// Picks the module by interface name; if several matched, the last one would win.
			if ("GigabitEthernet2/0".equals(m.getInterfaceName())) sw = m;
		}
		// Passing the whole list as the message shows what was found when the switch module is
		// missing.
		assertNotNull(modules.toString(), sw);
		assertEquals("SM-ES3G-16-P", sw.getModuleName());
		assertTrue(sw.isSwitchingModule());
		assertEquals(7, sw.getModuleType());
		assertEquals("2/0", sw.getSlotNumber());
	}

	@Test
	public void callHomeReachesRouterAndReadsBack() throws Exception {
		CallHomeUIBean bean = new CallHomeUIBean();
		bean.setCallHomeStatus(true);
		bean.setEmail("ops@example.com");
		bean.setProfile("CiscoTAC-1");
		bean.setTransportMethod("http");
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		CallHomeService service = new CallHomeService();
		// Each service call runs between startTransaction and stopTransaction on the singleton
		// access interface, and the router is read only after the pair closes.
		sal.startTransaction();
		assertEquals(Boolean.TRUE, service.createItem(bean));
		sal.stopTransaction();
		String config = standIn.runningConfig();
		assertTrue(config, config.contains("\r\nservice call-home\r\n"));
		// (?s) lets .* span line breaks, so the email line may appear anywhere after the call-home
		// block header.
		assertTrue(config, config.matches("(?s).*\r\ncall-home\r\n.* contact-email-addr ops@example.com\r\n.*"));

		sal.startTransaction();
		// An empty map as the id asks for the single Call Home item.
		CallHomeUIBean read = (CallHomeUIBean) service.getItem(new HashMap());
		sal.stopTransaction();
		assertEquals("ops@example.com", read.getEmail());
		assertEquals("CiscoTAC-1", read.getProfile());
	}

	@Test
	public void licencesReadFromRouter() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		LicenseConfigBean config = (LicenseConfigBean) new LicenseConfigService().getItem(new HashMap());
		sal.stopTransaction();
		List<String> permanent = new ArrayList<String>();
		// Each entry is joined as feature/type/state, so one contains check covers all three, e.g.
		// "uck9/Permanent/Active, In Use".
		for (Object o : config.getPermanentLicensesbean().getChildren()) {
			LicenseInfoBean info = (LicenseInfoBean) o;
			permanent.add(info.getFeatureName() + "/" + info.getLicenseType() + "/" + info.getLicenseState());
		}
		assertTrue(permanent.toString(), permanent.contains("uck9/Permanent/Active, In Use"));
		List<String> evaluation = new ArrayList<String>();
		for (Object o : config.getBuiltinLicensesbean().getChildren()) {
			evaluation.add(((LicenseInfoBean) o).getFeatureName() + "/" + ((LicenseInfoBean) o).getLicenseType());
		}
		assertTrue(evaluation.toString(), evaluation.contains("securityk9/Evaluation"));

		// The pre-discovery check (show license feature) keeps each feature's Enabled column.
		Map lic = (Map) UIUtils.getDevice().getTempCache("LicTable");
		// The cache keeps the Enabled column as the strings "yes" and "no", keyed by feature name.
		assertEquals("yes", lic.get("uck9"));
		assertEquals("no", lic.get("datak9"));

		// The install wizard offers the router's serial number (show license udi).
		CPWizLicenseInfo wiz = new LicenseWizService().getLicenseInfo();
		// String.valueOf gives a readable message even if the list is null.
		assertTrue(String.valueOf(wiz.getAvailablepid()), wiz.getAvailablepid().contains("FTX1520A1B2"));
	}

	/** The help index, built from the navigation tree and its labels as the product ships it. */
	private static void buildHelpIndex(File dir) throws Exception {
		// Labels are looked up by each node's resId to give the text that is indexed and searched.
		Properties labels = new Properties();
		try (FileInputStream in = new FileInputStream(new File(basedir, "src/main/resources/LeftNav_LabelMessages.properties"))) {
			labels.load(in);
		}
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(basedir, "src/main/webapp/Counterpoint/assets/data/MasterNavPaneTree.xml")).getElementsByTagName("node");
		dir.mkdirs();
		// The last argument true creates a fresh index, replacing any earlier one in the
		// directory.
		IndexWriter writer = new IndexWriter(dir.getPath(), new StandardAnalyzer(), true);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element node = (Element) nodes.item(i);
			String label = labels.getProperty(node.getAttribute("resId"));
			// Nodes without a label or a featureId cannot become search hits, so they are skipped.
			if (label == null || node.getAttribute("featureId").isEmpty()) continue;
			Document doc = new Document();
			// Only type is a tokenised Text field, so a word such as "home" matches here. The
			// Keyword fields are stored whole and are read back into the result bean.
			doc.add(Field.Text("type", label));
			doc.add(Field.Keyword("label", label));
			doc.add(Field.Keyword("resId", node.getAttribute("resId")));
			doc.add(Field.Keyword("featureId", node.getAttribute("featureId")));
			doc.add(Field.Keyword("id", node.getAttribute("featureId")));
			doc.add(Field.Keyword("app", "CCP"));
			doc.add(Field.Keyword("navMode", "tree"));
			writer.addDocument(doc);
		}
		// Optimising and closing flushes the index to disk before the search service opens it.
		writer.optimize();
		writer.close();
	}

	@Test
	public void helpSearchFindsFeature() throws Exception {
		// The index is written where the search service looks: its resource path plus the fixed
		// featureIndex/cpIndex subpath.
		buildHelpIndex(new File(CCPSearchService.getResourcePath(), "Counterpoint/assets/data/LuceneIndexFile/featureIndex/cpIndex"));
		List results = new CCPSearchService().searchText("home");
		assertNotNull(results);
		// The first hit is expected to be the Call Home Mode node, whose label contains "home".
		SearchResultsBean hit = (SearchResultsBean) results.get(0);
		assertEquals("Call Home Mode", hit.getLabel());
		assertEquals("5000", hit.getFeatureId());
		// Nothing matches: null, as the client expects.
		assertEquals(null, new CCPSearchService().searchText("zzzz"));
	}

	@Test
	public void userPreferencesSavedAndReadBack() throws Exception {
		UserPreferenceService service = new UserPreferenceService();
		UserPreferenceBean bean = (UserPreferenceBean) service.getItem(new HashMap());
		// Precondition: the copied settings file starts with the CLI preview on.
		assertTrue(bean.isCliPreview());
		bean.setCliPreview(false);
		bean.setCommunityAtStartup(false);
		assertTrue(service.updateItem(bean));
		UserPreferenceBean read = (UserPreferenceBean) service.getItem(new HashMap());
		assertFalse(read.isCliPreview());
		assertFalse(read.isCommunityAtStartup());
		// Reads the file on disk, proving the update was written and not only cached.
		String file = new String(Files.readAllBytes(Paths.get("ccpResources.xml")), "UTF-8");
		assertTrue(file, file.contains("<Show_CLI_Preview>false</Show_CLI_Preview>"));
		// Restores both flags so later tests and runs start from the shipped values. The return
		// value is not checked here.
		read.setCliPreview(true);
		read.setCommunityAtStartup(true);
		service.updateItem(read);
	}

	@Test
	public void usageTrackingRecordsActionsAndInventory() throws Exception {
		UIRemoteLoggerDest dest = new UIRemoteLoggerDest();
		dest.uat("LeftNav", "Call Home", "opened");
		// The pauses give the logger time to write before the file size is taken and read.
		Thread.sleep(500);
		// The size before the Exit event marks where to start reading. The record found after it
		// still names the Call Home feature from the first event, so the first call sets up what
		// the second reports.
		long before = new File("_cpconsole.log").length();
		dest.uat("LeftNav", "Exit", "");
		Thread.sleep(500);
		byte[] all = Files.readAllBytes(Paths.get("_cpconsole.log"));
		// The int casts assume the log is under 2 GB.
		String tail = new String(all, (int) before, all.length - (int) before, "UTF-8");
		int at = tail.indexOf("UsageActivityTracker.record=");
		assertTrue(tail, at >= 0);
		// The record runs to the end of its line; without a newline, indexOf returns -1 and
		// substring throws.
		String record = tail.substring(at, tail.indexOf('\n', at));
		assertTrue(record, record.contains("feature=\"Call Home\""));
		assertTrue(record, record.contains("<inventory>"));
		assertTrue(record, record.contains("<device type=\"CISCO2951/K9\"><software type=\"software_pack\" version=\"9.1\" locale=\"US\" /><software type=\"IOS\" version=\"15.2(4)M3\" />"));
	}

	/** The licence manager as the licensing client starts it: the web app's launcher servlet (the settings' port) starts the licence server, which refuses the login. */
	@Test
	public void licenceManagerLaunchedAndRefusesLogin() throws Exception {
		// Port 8600 is the port the Javadoc ties to the settings, and the base directory lies in
		// the working directory.
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File("tomcat").getAbsolutePath());
		tomcat.setPort(8600);
		// getConnector creates the default connector on the configured port.
		tomcat.getConnector();
		tomcat.setAddDefaultWebXmlToWebapp(false);
		Context context = tomcat.addWebapp("", new File(basedir, "src/main/webapp").getAbsolutePath());
		((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
		// Of web.xml's servlets only the launcher: the engine runs already.
		context.addLifecycleListener(event -> {
			// At configure start, every child container except the one named CLMLauncher is
			// removed.
			if (Lifecycle.CONFIGURE_START_EVENT.equals(event.getType())) {
				for (Container c : context.findChildren()) if (!"CLMLauncher".equals(c.getName())) context.removeChild(c);
			}
		});
		tomcat.start();
		try {
			new CPLicenseService().isCLMServerRunning();
			EulaInfo eula = new EulaInfo();
			eula.setEulaAccepted(true);
			// The login CPLicenseService.connectToServer makes: the SDK reaches the server and
			// passes its version check, and the server refuses the user.
			new LicenseManager().login("admin", "<CLM_SERVER_PASSWORD>", "localhost", 9610, 0, eula);
			// fail throws an AssertionError, not a RemoteException, so it passes the catch and
			// fails the test.
			org.junit.Assert.fail("login accepted");
		} catch (java.rmi.RemoteException e) {
			// The server's refusal arrives as a RemoteException whose text names the user.
			assertTrue(e.toString(), e.toString().contains("Login refused for user admin"));
		} finally {
			tomcat.stop();
			tomcat.destroy();
			// Destroys child processes of this JVM, so the licence server started through the
			// launcher does not outlive the test.
			ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		}
	}

	/** After licensing the router reloads, its changed configuration saved first. */
	@Test
	public void routerReloadedAfterLicensing() throws Exception {
		CPCommonDevice router = UIUtils.getDevice();
		// A marker entry, present only in the running config, shows whether the reload saved the
		// configuration first.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(router, new String[] { "ip host reloaded 10.1.1.1" });
		new CPLicenseService().reloadRouter();
		// Fresh startup-config output proves the marker was written before the reload.
		String startup = CPDeviceHelper.getInstance().getCLICommandFreshOutput(router, "show startup-config");
		// The CRLF on both sides makes the marker match a whole configuration line.
		assertTrue(startup, startup.contains("\r\nip host reloaded 10.1.1.1\r\n"));
		// The reloaded router is to be discovered again, as the client then does.
		standIn.discover();
	}

	@Test
	public void cliAndProfileSavedToFiles() throws Exception {
		CLIPreviewUtil util = new CLIPreviewUtil();
		// A null return means success. The saved file has \n turned into \r\n, as the next
		// assertion checks.
		assertEquals(null, util.saveCLIInFile(new Object[] { "r2911-cli.txt", "hostname R2911\ninterface GigabitEthernet0/1" }));
		// Both saved files are read back from the util's resource folder.
		File folder = new File(util.getResourcePath());
		assertEquals("hostname R2911\r\ninterface GigabitEthernet0/1",
				new String(Files.readAllBytes(new File(folder, "r2911-cli.txt").toPath()), "UTF-8"));
		// A profile is saved encrypted; the placeholder key reads it back.
		assertEquals(null, util.saveProfileInFile(new Object[] { "r2911-profile.cpp", "ip http server" }));
		java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
		new Encrypter(new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"))
				.decrypt(new FileInputStream(new File(folder, "r2911-profile.cpp")), plain);
		assertEquals("ip http server", plain.toString("UTF-8"));
		// A name that leaves the folder is refused.
		assertEquals("There is nothing to save in the CLI preview.", util.saveCLIInFile(new Object[] { "../outside.txt", "x" }));
	}

	@Test
	public void switchModuleAddressesConfigured() throws Exception {
		ModuleConfigurationService service = new ModuleConfigurationService();
		ModuleIPAddressConfigurationBean ip = null;
		for (ModuleConfigurationBean m : service.getAllModules()) {
			if ("GigabitEthernet2/0".equals(m.getInterfaceName())) ip = m.getIpConfigurationBean();
		}
		// Precondition: the router side of the switch module starts at 10.30.30.1.
		assertEquals("10.30.30.1", ip.getPrivateIPAddress());
		// A module address outside the router-side subnet is refused by the rules.
		ip.setPrivateIPAddress("10.40.40.1");
		ip.setPrivateSubnetmask("255.255.255.0");
		ip.setModuleIPAddress("10.50.50.2");
		ip.setModuleSubnetmask("255.255.255.0");
		ip.setModuleDefaultGateway("10.40.40.1");
		try {
			service.configureModuleIPAddress(ip, false);
			org.junit.Assert.fail("module address outside the subnet accepted");
		} catch (BusinessLogicException e) {
			assertEquals("The Module and the service engine must be in the same network.", e.getMessage());
		}
		assertFalse(standIn.runningConfig().contains("10.50.50.2"));
		ip.setModuleIPAddress("10.40.40.2");
		service.configureModuleIPAddress(ip, false);
		String config = standIn.runningConfig();
		// [^!]* keeps the match inside the GigabitEthernet2/0 block, because configuration blocks
		// are separated by "!" lines.
		assertTrue(config, config.matches("(?s).*\r\ninterface GigabitEthernet2/0\r\n[^!]* ip address 10.40.40.1 255.255.255.0\r\n"
				+ " service-module ip address 10.40.40.2 255.255.255.0\r\n service-module ip default-gateway 10.40.40.1\r\n.*"));
	}

	@Test
	public void evaluationLicenceInstalledOnlyAfterEula() throws Exception {
		// The client gives the login password as the enable password too; the interactive licence
		// commands run over telnet, where the stand-in's login enables.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] { "enable secret 0 admin" });
		LicenseInfoBean info = new LicenseInfoBean();
		info.setFeatureName("datak9");
		info.setEvaluationlicinstall(true);
		LicenseInstallBean install = new LicenseInstallBean();
		install.setLicinfobean(info);
		Map<String, Object> id = new HashMap<String, Object>();
		// The evallicinstall key makes the service treat the bean as an evaluation licence
		// install.
		id.put("evallicinstall", install);
		LicenseConfigService service = new LicenseConfigService();
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		// First the EULA is fetched: the router's prompt is declined, nothing is installed.
		sal.startTransaction();
		// getItem returns the install bean with the router's EULA text filled in.
		install = (LicenseInstallBean) service.getItem(id);
		sal.stopTransaction();
		assertTrue(String.valueOf(install.getLicEulatext()), install.getLicEulatext().contains("PLEASE  READ THE  FOLLOWING TERMS"));
		assertFalse(standIn.runningConfig().contains("technology-package datak9"));
		// Accepted, the evaluation licence is set to boot.
		sal.startTransaction();
		// updateItem on that same bean performs the accepted install.
		assertTrue(service.updateItem(install));
		sal.stopTransaction();
		String config = standIn.runningConfig();
		// \S+ accepts whichever module name the router uses in the boot line.
		assertTrue(config, config.matches("(?s).*\r\nlicense boot module \\S+ technology-package datak9\r\n.*"));
	}

	@Test
	public void licenceFileForAnotherDeviceRefused() throws Exception {
		// Gives the enable password that the interactive licence commands need, as in the
		// evaluation test.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(UIUtils.getDevice(), new String[] { "enable secret 0 admin" });
		// A licence file issued for another router's serial number, sent through the engine's FTP server.
		CPWizInstallStatusBean bean = new CPWizInstallStatusBean();
		bean.setFeatureName("datak9");
		// The bean carries the router's own serial, while the licence XML names a different SN, so
		// the device check fails.
		bean.setSerialNumber("FTX1520A1B2");
		bean.setEulaState(CPWizInstallStatusBean.EULA_ACCEPTED);
		bean.setXmlString("<CISCO_WT_LICENSE version=\"1.0\"><FEATURE_NAME>datak9</FEATURE_NAME>"
				+ "<UDI><PID>CISCO2951/K9</PID><SN>FTX9999Z9Z9</SN></UDI></CISCO_WT_LICENSE>");
		// A snapshot from before the install proves the refused licence leaves the configuration
		// unchanged.
		String before = standIn.runningConfig();
		CPWizInstallStatusBean result = new LicenseWizService().installLicense(bean);
		assertEquals("Failed", result.getStatus());
		assertEquals("UDI mismatch", result.getReason());
		assertFalse(result.isFeatureEnabled());
		assertEquals(before, standIn.runningConfig());
	}
}
