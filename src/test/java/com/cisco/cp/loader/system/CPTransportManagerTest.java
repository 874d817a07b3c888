package com.cisco.cp.loader.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cmdsvcx.https.CertificateStore;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.transport.ext.dcsssh.DCSSSHService;
import com.cisco.cp.transport.ext.sdmpai.HybridPAISSHService;
import com.cisco.cp.transport.ext.sdmpai.HybridPAITelnetService;
import com.cisco.cp.transport.ext.sdmpai.SDMPAIService;
import com.cisco.stub.router.StubRouter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CLI transports against the stand-in router: SSH-2 (HybridPAISSHService, DCSSSHService),
 * HTTP and HTTPS command sets (SDMPAIService -> NMPAITransportService), and the transport choice and
 * ping test of CPTransportManager.
 */
public class CPTransportManagerTest {

	private static final String IP = "127.0.0.1";
	private static StubRouter router;
	private static int telnetPort, sshPort, httpPort, httpsPort;
	private static String home;
	private static boolean sshOn22;

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@BeforeClass
	public static void startRouter() throws Exception {
		// The HTTPS client trusts the certificates in ~/.cpTrustedSSLKeyStore: a home of its own.
		home = Files.createTempDirectory("cp-home").toString();
		System.setProperty("user.home", home);
		telnetPort = freePort();
		// The SSH CLI goes through ipce's ShellBasedCommunicator and the command service, which
		// always connect to port 22: the stand-in's SSH listens there (this port must be free).
		sshPort = 22;
		httpPort = freePort();
		httpsPort = freePort();
		try (ServerSocket s = new ServerSocket(sshPort, 1, java.net.InetAddress.getByName(IP))) {
			sshOn22 = true;
		} catch (java.io.IOException e) {
			sshOn22 = false; // held by another program: the SSH CLI test is skipped
			sshPort = 0;
		}
		Properties p = new Properties();
		p.setProperty("profiles", System.getProperty("basedir") + "/stubs/com/cisco/stub/router/profiles");
		p.setProperty("telnet.port", String.valueOf(telnetPort));
		p.setProperty("ssh.port", String.valueOf(sshPort));
		p.setProperty("http.port", String.valueOf(httpPort));
		p.setProperty("https.port", String.valueOf(httpsPort));
		router = new StubRouter(p);
		router.start();
	}

	@AfterClass
	public static void stopRouter() throws Exception {
		router.stop();
	}

	private static TransportConfigs conf(String protocol, int port) {
		return new TransportConfigs(IP, protocol.equals("ssh") || protocol.equals("pai_https"), protocol, port, "admin", "admin", "enable");
	}

	private static String response(TransportResult result) {
		return Arrays.toString(((CLITransportContent) result.getReturnedTransportContent()).getResponses());
	}

	private static void changeAndReadBack(CLITransportFunctions transport, TransportConnector connector, String line) throws Exception {
		TransportResult shown = transport.doExec(connector, new CLITransportContent("show version"));
		assertEquals(TransportResult._OK, shown.getResultCode());
		assertTrue(response(shown), response(shown).contains("Cisco IOS Software"));
		transport.doConfig(connector, new CLITransportContent(new String[] { line }));
		String run = response(transport.doExec(connector, new CLITransportContent("show running-config | include " + line)));
		assertTrue(run, run.contains(line));
	}

	/** The SSH service with its HTTPS command-set half: exec over PAI, raw CLI over SSH. */
	@Test
	public void hybridSshRunsExecAndConfig() throws Exception {
		acceptStandInCertificate();
		TransportConfList list = new TransportConfList(conf("pai_https", httpsPort));
		list.add(conf("ssh", sshPort));
		HybridPAISSHService ssh = new HybridPAISSHService();
		TransportConnector connector = ssh.connect(list);
		try {
			changeAndReadBack(ssh, connector, "snmp-server contact HybridSsh");
		} finally {
			ssh.close(connector);
		}
	}

	@Test
	public void dcsSshRunsExecAndConfig() throws Exception {
		org.junit.Assume.assumeTrue("port 22 is in use", sshOn22);
		DCSSSHService ssh = new DCSSSHService();
		TransportConnector connector = ssh.connect(new TransportConfList(conf("ssh", sshPort)));
		try {
			changeAndReadBack(ssh, connector, "snmp-server contact DcsSsh");
		} finally {
			ssh.close(connector);
		}
	}

	@Test
	public void httpCommandSet() throws Exception {
		SDMPAIService pai = new SDMPAIService();
		pai.setIsSecure(false);
		pai.setProtocol("pai_http");
		TransportConnector connector = pai.connect(new TransportConfList(conf("http", httpPort)));
		try {
			changeAndReadBack(pai, connector, "snmp-server location HttpRack");
		} finally {
			pai.close(connector);
		}
	}

	@Test
	public void httpsCommandSetWithAcceptedCertificate() throws Exception {
		acceptStandInCertificate();
		SDMPAIService pai = new SDMPAIService();
		TransportConnector connector = pai.connect(new TransportConfList(conf("pai_https", httpsPort)));
		try {
			changeAndReadBack(pai, connector, "snmp-server location HttpsRack");
		} finally {
			pai.close(connector);
		}
	}

	/** Ping first, then the preferred protocol's transport: SSH when secure is preferred, telnet otherwise. */
	@Test
	public void transportChoiceAndPing() throws Exception {
		CPTransportManager manager = CPTransportManager.getInstance();
		TransportConfList secure = manager.getSecurePreferredTransportConfList(IP, "admin", "admin", "enable");
		assertTrue(manager.doPingTest(secure));
		assertTrue(manager.getBestRunCLITransportFunctions(secure) instanceof HybridPAISSHService);
		TransportConfList plain = manager.getNonSecurePreferredTransportConfList(IP, "admin", "admin", "enable");
		assertTrue(manager.getBestRunCLITransportFunctions(plain) instanceof HybridPAITelnetService);
		assertTrue(!manager.doPingTest(new TransportConfList(new TransportConfigs("192.0.2.1.invalid", false, "telnet", 23, "a", "b", "c"))));
	}

	/** With the plug-ins off, a device reached only over HTTP has no CLI transport: none is chosen, nothing throws. */
	@Test
	public void noCliTransportForHttpOnlyDevice() throws Exception {
		CPTransportManager manager = CPTransportManager.getInstance();
		TransportConfList http = new TransportConfList(conf("http", httpPort));
		assertNull(manager.getBestRunCLITransportFunctions(http));
		assertNull(manager.getBestRunCLITransportConfList(http));
	}

	/** What the user's "always accept" in the certificate dialog does: the stand-in's certificate in the trusted store. */
	private static void acceptStandInCertificate() throws Exception {
		KeyStore p12 = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(System.getProperty("java.io.tmpdir"), "stub-router-https.p12"))) {
			p12.load(in, "stubstore".toCharArray());
		}
		X509Certificate cert = (X509Certificate) p12.getCertificate("stub");
		CertificateStore store = CertificateStore.getInstance(home + File.separator + ".cpTrustedSSLKeyStore");
		store.loadTrustedKeyStore();
		store.saveTrustedCertificates(new X509Certificate[] { cert }, "standin;");
	}
}
