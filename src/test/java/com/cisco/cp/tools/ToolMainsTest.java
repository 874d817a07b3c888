package com.cisco.cp.tools;

import static org.junit.Assert.assertTrue;

import com.cisco.cmdsvcx.https.CertificateStore;
import com.cisco.stub.cue.CUEAgent;
import com.cisco.stub.router.StubRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

/**
 * The developer mains, each run from its own main in a JVM of its own (most end in System.exit),
 * against the stand-in router on the ports the drivers name (telnet 23, ssh 22, http 80, https
 * 443). The HTTPS stand-in's certificate is put in the program's own trust store of the child's
 * home, as a user accepting it would. A main that opens an SWT window gets a virtual display
 * (Xvfb) when the machine has one; otherwise that test is skipped.
 */
public class ToolMainsTest {
	/**
	 * Falls back to the absolute current directory when the basedir property is unset, so every
	 * path below still resolves.
	 */
	private static final String BASEDIR = System.getProperty("basedir", new File(".").getAbsolutePath());
	private StubRouter router;
	/**
	 * Shared by all tests in the JVM: display() starts it at most once, and a shutdown hook
	 * destroys it.
	 */
	private static Process xvfb;
	/**
	 * Starts as the inherited DISPLAY; display() replaces null with the Xvfb display it starts, or
	 * leaves it null.
	 */
	private static String display = System.getenv("DISPLAY");

	/** Starts the stand-in on the drivers' ports with the login the driver gives. */
	private void standIn(String user, String password, String enable) throws Exception {
		Properties p = new Properties();
		p.setProperty("profiles", BASEDIR + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("profile", "c2911");
		p.setProperty("flash.dir", new File(BASEDIR, "target/stub-flash-tools").getAbsolutePath());
		// The mains connect to these fixed ports themselves; binding ports below 1024 often needs
		// elevated rights, hence the BindException handling below.
		p.setProperty("telnet.port", "23");
		p.setProperty("ssh.port", "22");
		p.setProperty("http.port", "80");
		p.setProperty("https.port", "443");
		p.setProperty("username", user);
		p.setProperty("password", password);
		p.setProperty("enable", enable);
		router = new StubRouter(p);
		try {
			router.start();
		} catch (java.net.BindException e) {
			router = null;
			Assume.assumeNoException("the drivers' device ports are taken on this machine", e);
		}
	}

	/**
	 * Runs after every test, including those that never called standIn, hence the null check.
	 */
	@After
	public void stopStandIn() throws Exception {
		if (router != null) {
			router.stop();
			router = null;
		}
	}

	/** The stand-in's running configuration (its device model is package-private). */
	private String runningConfig() throws Exception {
		// Uses reflection to reach the private device field and its showRunning method, since
		// neither is accessible from this package.
		java.lang.reflect.Field f = StubRouter.class.getDeclaredField("device");
		f.setAccessible(true);
		Object device = f.get(router);
		java.lang.reflect.Method m = device.getClass().getDeclaredMethod("showRunning");
		m.setAccessible(true);
		return (String) m.invoke(device);
	}

	/** A home whose trust store holds the HTTPS stand-in's certificate. */
	private static File trustingHome() throws Exception {
		// Each call makes a new home under target, so no two runs share a trust store.
		File home = Files.createTempDirectory(new File(BASEDIR, "target").toPath(), "home").toFile();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(System.getProperty("java.io.tmpdir"), "stub-router-https.p12"))) {
			ks.load(in, "stubstore".toCharArray());
		}
		X509Certificate cert = (X509Certificate) ks.getCertificate("stub");
		// The store file carries the name the program uses in a user's home, so a child started
		// with user.home set to this folder trusts the certificate.
		CertificateStore store = CertificateStore.getInstance(new File(home, ".cpTrustedSSLKeyStore").getPath());
		store.loadTrustedKeyStore();
		store.saveTrustedCertificates(new X509Certificate[] { cert }, "");
		return home;
	}

	/**
	 * Synchronized so that concurrent callers start at most one Xvfb.
	 */
	private static synchronized String display() throws Exception {
		// Tried only when no DISPLAY was inherited and the Xvfb binary is executable; otherwise
		// the inherited value or null is returned.
		if (display == null && new File("/usr/bin/Xvfb").canExecute()) {
			// -nolisten tcp keeps the display off the network, and the server's output goes to
			// target/xvfb.log.
			xvfb = new ProcessBuilder("/usr/bin/Xvfb", ":87", "-nolisten", "tcp").redirectErrorStream(true)
					.redirectOutput(new File(BASEDIR, "target/xvfb.log")).start();
			Runtime.getRuntime().addShutdownHook(new Thread(() -> xvfb.destroy()));
			// A fixed wait for the server to come up; if the process has already exited, display
			// stays null and the window tests are skipped.
			Thread.sleep(1500);
			display = xvfb.isAlive() ? ":87" : null;
		}
		return display;
	}

	/**
	 * Runs the main in a JVM of its own, in a fresh working folder, until it exits, the pattern (if
	 * any) shows in its output (its console or the engine's console log), or the time is up; returns the
	 * output.
	 */
	private static String run(String pattern, int seconds, String home, String display, String mainClass,
			String... args) throws Exception {
		// A fresh working folder for each run keeps every child's out.txt and _cpconsole.log
		// apart.
		File dir = Files.createTempDirectory(new File(BASEDIR, "target").toPath(), "main").toFile();
		// The child uses this JVM's java binary and classpath, an in-memory HSQLDB, and the
		// loopback address as the device host.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-Dhibernate.connection.url=jdbc:hsqldb:mem:tools",
				"-Dcp.device.host=127.0.0.1"));
		// When a home is given, the child reads its trust store there instead of in the real home.
		if (home != null) {
			cmd.add("-Duser.home=" + home);
		}
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
				.redirectOutput(new File(dir, "out.txt"));
		// Without a display argument, DISPLAY is removed, so a child never opens windows on a
		// display inherited from the parent.
		if (display != null) {
			pb.environment().put("DISPLAY", display);
		} else {
			pb.environment().remove("DISPLAY");
		}
		Process p = pb.start();
		String out = "";
		// The limit is counted in 100 ms rounds, so 60 seconds gives 600 checks; each round
		// rereads both files in full, so out always holds everything written so far.
		for (int i = 0; i < seconds * 10; i++) {
			boolean ended = !p.isAlive();
			out = read(new File(dir, "out.txt")) + read(new File(dir, "_cpconsole.log"));
			// The pattern is matched against both files joined, so a marker logged only to
			// _cpconsole.log also ends the wait; a null pattern waits for exit or timeout.
			if (ended || (pattern != null && Pattern.compile(pattern).matcher(out).find())) {
				break;
			}
			Thread.sleep(100);
		}
		// The child is killed even after it has exited or matched, so no leftover thread or window
		// outlives the test, and waitFor returns only once it is gone.
		p.destroyForcibly().waitFor();
		return out;
	}

	private static String read(File f) throws Exception {
		// A missing file reads as empty, because the child may not have created it yet.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	public void cpSystemAppLoadsThePlugInsAndDiscoversTheRouter() throws Exception {
		standIn("admin", "<password>", "<enable-password>");
		String out = run("<== CPSNEDMManager\\.unitTest", 120, trustingHome().getPath(), null,
				"com.cisco.cp.loader.system.CPSystemApp");
		assertTrue(out.contains("3 TransportPlugins loaded."));
		assertTrue(out.contains("2 CPNEDMPlugins loaded."));
		assertTrue(out.contains("14 CPFDMPlugins loaded."));
		// CPSNEDMManager.unitTest discovered the stand-in over SSH and HTTPS.
		assertTrue(out, Pattern.compile("unitTest\\.cpNetworkEntity=\\s+_cpc[^|]*_ATTR_IOS_VERSION=15\\.2\\(4\\)M3").matcher(out).find());
	}

	/**
	 * The loader app opens a window, so it needs a display; the test is skipped when there is
	 * neither an inherited DISPLAY nor a running Xvfb.
	 */
	@Test
	public void pluginsLoaderAppShowsItsWindowAndLoads() throws Exception {
		String d = display();
		Assume.assumeTrue("no display", d != null);
		String out = run("transportInstancesList\\.size=", 60, null, d,
				"com.cisco.cp.loader.ep.clitransport.CLITransportPluginsLoaderApp");
		assertTrue(out, out.contains("transportInstancesList.size=3"));
	}

	@Test
	public void dcsxTransportServiceRunsShowVersion() throws Exception {
		standIn("admin", "<password>", "<enable-password>");
		String out = run("\\(fc2\\)", 60, null, null, "com.cisco.ipce.ui.DCSXTransportService");
		assertTrue(out, out.contains("Cisco IOS Software, C2900 Software (C2900-UNIVERSALK9-M), Version 15.2(4)M3"));
	}

	/**
	 * One trusting home serves both HTTPS drivers; afterwards a fresh home with no trust store
	 * shows the rejection path.
	 */
	@Test
	public void paiDriversRunOverHttpsOnceTheCertificateIsTrusted() throws Exception {
		standIn("admin", "<password>", "<enable-password>");
		String home = trustingHome().getPath();
		String out = run("SDMPAIService\\.end", 60, home, null, "com.cisco.cp.transport.ext.sdmpai.SDMPAIService");
		assertTrue(out, out.contains("_resultCode=0"));
		out = run("HybridPAISSHService\\.end", 60, home, null, "com.cisco.cp.transport.ext.sdmpai.HybridPAISSHService");
		assertTrue(out, out.contains("_resultCode=0"));
		// Without the certificate in the trust store the connection is refused.
		String untrusting = Files.createTempDirectory(new File(BASEDIR, "target").toPath(), "home").toString();
		out = run("SDMPAIService\\.end", 60, untrusting, null, "com.cisco.cp.transport.ext.sdmpai.SDMPAIService");
		assertTrue(out, out.contains("Connection failed due to Certificate Rejection"));
	}

	/** Runs the main against the voicemail module's JMX agent (stand-in) with the login the main gives. */
	private static String runAgainstCueAgent(String user, String password, String mainClass) throws Exception {
		Properties p = new Properties();
		p.setProperty("username", user);
		p.setProperty("password", password);
		// The agent gets the login the main uses and is stopped in finally, even if run throws.
		CUEAgent agent = new CUEAgent(p);
		agent.start();
		try {
			// No pattern is given: these mains end on their own or are killed after 60 seconds.
			return run(null, 60, null, null, mainClass);
		} finally {
			agent.stop();
		}
	}

	@Test
	public void cueMgmtClientReadsTheVoicemailModuleOverRmi() throws Exception {
		String out = runAgainstCueAgent("demo-user", "PASSWORD_PLACEHOLDER", "com.cisco.cp.transport.libs.connector.cuemgmt.CUEMgmtClient");
		// SOAP has no connector provider here; RMI reads the module's users, groups and applications.
		assertTrue(out, out.contains("Unsupported protocol: soap"));
		assertTrue(out, out.contains("-+ CUEGroup[0].Id=Administrators"));
		assertTrue(out, out.contains("-+ name=voicemail"));
	}

	@Test
	public void jmxRmiTransportServiceReadsTheVoicemailModule() throws Exception {
		String out = runAgainstCueAgent("testuser", "PASSWORD_PLACEHOLDER", "com.cisco.cp.transport.libs.connector.jmxrmi.JMXRmiTransportService");
		assertTrue(out, out.contains("-+ CUEUser[0].Id=admin"));
	}

	@Test
	public void nmpaiTransportServiceRunsItsCommandSetsOverHttps() throws Exception {
		standIn("admin", "PASSWORD_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
		String out = run("NMPAITransportService end", 60, trustingHome().getPath(), null, "com.cisco.cmdsvcx.ui.NMPAITransportService");
		// The output must name https as the protocol and contain no exception; the next check
		// requires a received-byte count starting with a non-zero digit.
		assertTrue(out, out.contains(" -+ protocol=https") && !out.contains("Exception"));
		assertTrue(out, Pattern.compile("_totalBytesReceived=[1-9]").matcher(out).find());
	}

	@Test
	public void cppaiCommandServiceExecsOverHttps() throws Exception {
		standIn("<username>", "<password>", "<password>");
		String out = run("<== CPPAIIOSCmdService\\.exec", 60, trustingHome().getPath(), null, "com.cisco.cmdsvcx.service.CPPAIIOSCmdService");
		assertTrue(out, out.contains("Command response: ! COMMANDSET VERSION=\"1.0\" STATUS=\"0\""));
	}

	@Test
	public void discoveryDriverDiscoversTheRouterOverTelnetAndHttp() throws Exception {
		standIn("admin", "<password>", "<enable-password>");
		// Discovery over telnet and HTTP gets 90 seconds, more than the other single-device runs.
		String out = run("<- CPRoutingTest\\.end", 90, null, null, "com.cisco.cp.engine.routing.fdm.CPRoutingTest");
		assertTrue(out, out.contains("_cpcid._ATTR_IOS_VERSION=15.2(4)M3"));
	}

	@Test
	public void nmTransportServiceConfiguresOverTelnet() throws Exception {
		standIn("admin", "cisco", "cisco");
		String out = run("NMTransportService end", 60, null, null, "com.cisco.cmdsvcx.ui.NMTransportService");
		assertTrue(out, out.contains(" -+ commands[1]=type 7960") && !out.contains("Exception"));
		assertTrue(Pattern.compile("(?m)^hostname counterpoint$").matcher(runningConfig()).find());
		// (?m) lets ^ and $ match at line boundaries; the ephone 120 line must be followed
		// directly by its type line.
		assertTrue(Pattern.compile("(?m)^ephone\\s+120\\s*\\n type 7960").matcher(runningConfig()).find());
	}

	@Test
	public void dcsSshTestConfiguresOverSsh() throws Exception {
		standIn("testuser", "PASSWORD_PLACEHOLDER_2", "PASSWORD_PLACEHOLDER_2");
		String out = run("<== DCSSSHTest\\.unitTest", 60, null, null, "com.cisco.cp.transport.ext.dcsssh.DCSSSHTest");
		assertTrue(out, out.contains("_resultCode=0") && !out.contains("Exception"));
	}

	@Test
	public void dcsTelnetTestConfiguresTheTftpServerOverTelnet() throws Exception {
		standIn("ciscocp", "PASSWORD_PLACEHOLDER", "ENABLE_PASSWORD_PLACEHOLDER");
		String out = run("DCSTelnetTest\\.end", 60, null, null, "com.cisco.cp.transport.ext.dcstelnet.DCSTelnetTest");
		assertTrue(out, out.contains("_resultCode=0"));
		assertTrue(runningConfig().contains("tftp-server flash:TestLoad/7921/SYS-1.1.1.SBN alias SYS-1.1.1.SBN"));
	}

	@Test
	public void vpnscTelnetTestLogsIn() throws Exception {
		standIn("admin", "<password>", "<password>");
		// The run ends as soon as the prompt appears, which shows the login succeeded.
		String out = run("R2911#", 60, null, null, "com.cisco.vpnsc.dcs.DCSTelnetTest");
		assertTrue(out, out.contains("R2911#"));
	}

	@Test
	public void detectFindsTheStandInsProtocols() throws Exception {
		standIn("admin", "admin", "admin");
		// The host is the main's only argument; with no pattern, the run lasts until the main
		// exits or 30 seconds pass.
		String out = run(null, 30, null, null, "com.cisco.nm.lib.cmdsvc.Detect", "127.0.0.1");
		// (?s) lets .* cross line breaks; SSH2 and then TELNET must follow the heading, separated
		// only by whitespace.
		assertTrue(out, out.matches("(?s).*Available protocols:\\s+SSH2\\s+TELNET.*"));
	}

	/** A copy of the project's syntax files, with the line given appended to core.txt. */
	private static File syntaxCopy(String extraCoreLine) throws Exception {
		// Copies the version mapping, one version file and every entry of the syntax folder into a
		// fresh folder under target, leaving the project's files untouched.
		File dir = Files.createTempDirectory(new File(BASEDIR, "target").toPath(), "syntax").toFile();
		File res = new File(BASEDIR, "src/main/resources");
		Files.copy(new File(res, "versionmapping.properties").toPath(), new File(dir, "versionmapping.properties").toPath());
		Files.copy(new File(res, "12.1(2)T.txt").toPath(), new File(dir, "12.1(2)T.txt").toPath());
		new File(dir, "syntax").mkdir();
		for (File f : new File(res, "syntax").listFiles()) {
			Files.copy(f.toPath(), new File(dir, "syntax/" + f.getName()).toPath());
		}
		// Appended as US-ASCII; an empty string leaves core.txt unchanged.
		Files.write(new File(dir, "syntax/core.txt").toPath(), extraCoreLine.getBytes(StandardCharsets.US_ASCII),
				java.nio.file.StandardOpenOption.APPEND);
		return dir;
	}

	@Test
	public void grammarBuilderCompilesTheSyntaxAndStopsAtASyntaxError() throws Exception {
		File good = syntaxCopy("");
		// The folder is passed with a trailing slash, and the compiled grammar is expected as
		// 12.1(2)T.ser inside it.
		String out = run(null, 120, null, null, "com.cisco.nm.xms.cliparser.GrammarBuilder", "-syntaxDir", good.getPath() + "/");
		assertTrue(out, out.contains("SUCCESS: Grammar Builder done"));
		assertTrue(new File(good, "12.1(2)T.ser").length() > 0);

		// The extra line makes the build stop with a syntax error, and no .ser file may be left
		// behind.
		File bad = syntaxCopy("\n@hostname (<str,name>)\n");
		out = run(null, 120, null, null, "com.cisco.nm.xms.cliparser.GrammarBuilder", "-syntaxDir", bad.getPath() + "/");
		assertTrue(out, out.contains("SYNTAX ERROR: Expected 'no' keyword."));
		assertTrue(!new File(bad, "12.1(2)T.ser").exists());
	}

	@Test
	public void smallMainsPrintTheirResults() throws Exception {
		// Each main runs with no pattern and a 30-second limit (60 for the key server reader), and
		// only one marker in its output is checked.
		assertTrue(run(null, 30, null, null, "com.cisco.cp.engine.voice.util.CallManagerFallbackAliasPatternConversion")
				.contains("9[0-8]"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.engine.voice.util.RangeUtil").contains("0010 - 0089"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.engine.voice.util.HardwareFeatureMap")
				.contains("CISCO2951/K9"));
		assertTrue(run(null, 30, null, null,
				"com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationProcessor")
				.contains("5103311030 : 1000"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.common.transport.TransportManager")
				.contains("TransportManager.pluginsList is empty."));
		assertTrue(run(null, 30, null, null, "com.cisco.ipce.common.trace.Trace",
				BASEDIR + "/src/main/resources/com/cisco/cp/logger/xml/log4j.xml").contains("Trace - Trace initialized!"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.test.ext.feature.sample.FeatureMessageGenerator")
				.contains("<device hostName=\"Router2\" ipAddress=\"10.1.1.2\" swf=\"../extensionConfig\" state=\"withCme\"/></devices>"));
		// For each manager, the simple name is the part after the last dot, e.g.
		// cp.frwk.fdm.CPFDMManager gives CPFDMManager, whose empty-list message is expected.
		for (String manager : new String[] { "cp.common.conversion.ConversionManager", "cp.common.cpplugin.CPPluginManager",
				"cp.common.frwk.CPFrwkManager", "cp.frwk.fdm.CPFDMManager", "cp.frwk.nedm.CPNEDMManager" }) {
			String name = manager.substring(manager.lastIndexOf('.') + 1);
			assertTrue(run(null, 30, null, null, "com.cisco." + manager).contains(name + ".pluginsList is empty."));
		}
		assertTrue(run(null, 30, null, null, "com.cisco.cp.logger.LoggerTest").contains("LoggerTest - cp Logger test, INFO Level"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.common.CPCommonService")
				.contains("createCredentialProfile.authenticated=ok"));
		assertTrue(run(null, 30, null, null, "com.cisco.cp.frwk.engine.feature.CPEngineCallback")
				.contains("_cpec_DeviceWriter=com.cisco.cp.engine.voice.dao.PhoneDeviceDAO"));
		// The main ends a second after starting its four daemon pollers, before the broker has
		// always come up, so the last poller is checked up to its queue's lookup.
		assertTrue(run(null, 30, null, null, "com.cisco.cp.jms.queue.CPJMSQueueManager")
				.contains("CPJMSQueueConnector.connect.dynamicQueues/CCPLauncherQueue._jmsQueue=queue://CCPLauncherQueue"));
		// Every network entity, modules without a host address too, goes into the manager.
		assertTrue(run(null, 30, null, null, "com.cisco.cp.frwk.test.CPNETest").contains("-. CPNETest.5.cpne="));
		// A minimal key-server configuration is written under target; the reader must report
		// ks-acl, the address list the group's IPsec profile matches.
		File ks = new File(BASEDIR, "target/keyserver-config.txt");
		Files.write(ks.toPath(), ("hostname ks1\n!\ncrypto gdoi group G1\n identity number 1234\n server local\n"
				+ "  sa ipsec 1\n   profile gdoi-p\n   match address ipv4 ks-acl\n!\nend\n").getBytes(StandardCharsets.US_ASCII));
		// The arguments are the classes folder, with a trailing slash, and the configuration file.
		assertTrue(run(null, 60, null, null, "com.cisco.cp.engine.security.vpn.getvpn.dao.KeyServerDeviceReader",
				BASEDIR + "/target/classes/", ks.getPath()).contains("interestingTraffic: ks-acl"));
	}

	@Test
	public void loggerTestPrintsToTheConsoleAgainAfterRestoringIt() throws Exception {
		// Unlike the run in smallMainsPrintTheirResults, this one checks the main's end marker
		// rather than its INFO line.
		String out = run(null, 30, null, null, "com.cisco.cp.logger.LoggerTest");
		assertTrue(out, out.contains("LoggerTest.end"));
	}

	@Test
	public void viewPartsFillTheirWindowsWithThePlugIns() throws Exception {
		// Each view part is opened through ViewPartWindow, which prints its text fields; the
		// expected counts match the loader tests: 3 CLI transports, 14 FDM and 2 NEDM plug-ins.
		String d = display();
		Assume.assumeTrue("no display", d != null);
		String v = "com.cisco.cp.test.gui.";
		assertTrue(run(null, 60, null, d, v + "ViewPartWindow", v + "clitransportgrid.CLITransportFunctionsViewPart")
				.contains("transportPluginsList.size=3"));
		assertTrue(run(null, 60, null, d, v + "ViewPartWindow", v + "jmxtransportgrid.JMXTransportFunctionsViewPart")
				.contains("transportPluginsList.size=1"));
		assertTrue(run(null, 60, null, d, v + "ViewPartWindow", v + "epmgrid.CPPluginFunctionsViewPart")
				.contains("_functionName=CPEngineFrwkService"));
		assertTrue(run(null, 60, null, d, v + "ViewPartWindow", v + "cpfdmgrid.CPFDMViewPart")
				.contains("cpfdmPluginsList.size=14"));
		assertTrue(run(null, 60, null, d, v + "ViewPartWindow", v + "cpnedmgrid.CPNEDMViewPart")
				.contains("cpnedmPluginsList.size=2"));
	}
}
