/*
 * Boots the web app in an embedded Tomcat on a free port, with an in-memory database and a scratch
 * resource folder. Once web.xml is read, it removes the engine's startup servlet. The tests act as
 * clients: AMF calls through BlazeDS, multipart and query-string requests to the file servlet,
 * GETs to the navigation, working-folder, home-page and feed-proxy servlets, and POSTs to the
 * dashboard servlet. Several tests check effects on disk or in the database. All tests share one
 * Tomcat, one database and the device manager's global list.
 */
package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.featureavailability.FeatureAvailabilityInfo;
import com.cisco.cp.engine.featureavailability.NODESTATE;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.gui.common.view.beans.CommunityBean;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
import com.cisco.cp.gui.menulib.view.beans.UserPreferenceBean;
import com.cisco.cp.loader.system.CPResourceManager;

import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.io.amf.client.exceptions.ServerStatusException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app (src/main/webapp with its web.xml and META-INF/context.xml) in an embedded Tomcat,
 * called as the rich client calls it: BlazeDS remoting over AMF, a CRUD through
 * ControllerAssembler, the file servlet, the navigation XML and a dashboard item. The engine's
 * startup servlet is left out; the calls here need only the database, the settings and the
 * device list.
 */
public class ClientSurfaceWebAppTest {

	/**
	 * Created once for the class and stopped in stopWebApp.
	 */
	private static Tomcat tomcat;
	/**
	 * The app's root URL, built after Tomcat has bound its port. Every request helper starts from
	 * it.
	 */
	private static String base;

	@BeforeClass
	public static void startWebApp() throws Exception {
		String basedir = System.getProperty("basedir", new File("").getAbsolutePath());
		// Copies the resources file into the current folder, where the preference test later finds
		// the updated setting. REPLACE_EXISTING resets it from the source on each run.
		Files.copy(Paths.get(basedir, "src/main/webapp/Counterpoint/assets/data/ccpResources.xml"),
				Paths.get("ccpResources.xml"), StandardCopyOption.REPLACE_EXISTING);
		// Set before Tomcat starts the app, so its persistence layer uses this in-memory database.
		System.setProperty("hibernate.connection.url", "jdbc:hsqldb:mem:webapptest");
		new File("webres/a/b").mkdirs();
		// The resource root is webres/a/b. The upload test reads webres/template.tmp, two folders
		// above it.
		CPResourceManager.getInstance().setCPEngineResourceRootDir(new File("webres/a/b").getAbsolutePath());

		tomcat = new Tomcat();
		tomcat.setBaseDir(new File("tomcat").getAbsolutePath());
		// Port 0 makes the connector bind a free port. getLocalPort after start reads the real
		// number.
		tomcat.setPort(0);
		// getConnector creates the default connector, which embedded Tomcat needs before start.
		tomcat.getConnector();
		// Naming is turned on so JNDI resources declared in context.xml can be looked up.
		tomcat.enableNaming();
		// Only the app's own web.xml applies, without Tomcat's default servlet mappings.
		tomcat.setAddDefaultWebXmlToWebapp(false);
		final Context context = tomcat.addWebapp("", new File(basedir, "src/main/webapp").getAbsolutePath());
		StandardJarScanner scanner = new StandardJarScanner();
		// Class-path jars are not scanned, so the test's dependency jars are not searched for web
		// fragments or TLDs at startup.
		scanner.setScanClassPath(false);
		context.setJarScanner(scanner);
		// After web.xml is read: drop the engine's startup servlet.
		context.addLifecycleListener(event -> {
			// CONFIGURE_START comes after web.xml is processed and before servlets load, so the
			// servlet can still be removed. The null check covers a web.xml without it.
			if (Lifecycle.CONFIGURE_START_EVENT.equals(event.getType())) {
				Container startup = context.findChild("CPMS2SpecialStartupServlet");
				if (startup != null) {
					context.removeChild(startup);
				}
			}
		});
		tomcat.start();
		base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
	}

	@AfterClass
	public static void stopWebApp() throws Exception {
		tomcat.stop();
		// stop then destroy releases the connector and the app so the JVM can run other classes.
		tomcat.destroy();
	}

	private static AMFConnection amf() throws Exception {
		AMFConnection connection = new AMFConnection();
		// Replies come back as plain maps, as the client reads them.
		connection.setInstantiateTypes(false);
		// Each test opens its own connection to the BlazeDS AMF endpoint and closes it in finally.
		connection.connect(base + "/messagebroker/amf");
		return connection;
	}

	/**
	 * Reads the whole body as UTF-8. getInputStream throws on an error status, so the tests that
	 * expect 400 read only the status code.
	 */
	private static String read(HttpURLConnection connection) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream and never 0 for a non-empty buffer, so the loop
			// ends only at the end.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		}
		return bytes.toString("UTF-8");
	}

	/**
	 * Sends the whole body in one POST with the given content type. The connection comes back
	 * unread, and the caller reads its status or body.
	 */
	private static HttpURLConnection post(String path, String contentType, byte[] body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body);
		}
		return connection;
	}

	@Test
	public void plainRemotingMethodOverAmf() throws Exception {
		AMFConnection connection = amf();
		try {
			// Calls the remoting method by destination and name. The reply is the pod's XML as a
			// string.
			Object reply = connection.call("ReferencePodService.getDataAsXML");
			assertTrue(String.valueOf(reply), ((String) reply).contains("requester_id=\"reference_pod\""));
		} finally {
			connection.close();
		}
	}

	@Test
	public void crudThroughControllerAssembler() throws Exception {
		AMFConnection connection = amf();
		try {
			UserPreferenceBean bean = new UserPreferenceBean();
			bean.setLogLevel("error");
			bean.setSaveCredentials(true);
			bean.setCommunityAtStartup(true);
			// updateItem stores the preferences. getItem then reads them back, keyed by class
			// name, as a plain map.
			connection.call("ControllerAssembler.updateItem", bean);

			Map<String, Object> identity = new HashMap<String, Object>();
			identity.put("className", UserPreferenceBean.class.getName());
			Map read = (Map) connection.call("ControllerAssembler.getItem", identity);
			assertEquals(Boolean.TRUE, read.get("saveCredentials"));
			assertEquals(Boolean.TRUE, read.get("communityAtStartup"));
			// The setting must also reach the resource manager and the ccpResources.xml copied in
			// setUp.
			assertEquals("true", CPResourceManager.getInstance().getSystemResource("Save_Device_Credentials_To_PC"));
			assertTrue(new String(Files.readAllBytes(Paths.get("ccpResources.xml")), "UTF-8")
					.contains("<Save_Device_Credentials_To_PC>true</Save_Device_Credentials_To_PC>"));
		} finally {
			connection.close();
		}
	}

	/**
	 * Reads each stored member's community name straight from the database, bypassing the
	 * assembler.
	 */
	private static List storedCommunitiesOfMembers() throws Exception {
		List<String> names = new ArrayList<String>();
		for (Object member : ServiceAccessInterface.getInstance().Query("from com.cisco.cp.frwk.community.CPCommunityMember")) {
			names.add(((CPCommunityMember) member).getCommunityName());
		}
		return names;
	}

	/** A community made with a device, refused under a taken name, renamed, listed and deleted through ControllerAssembler. */
	@Test
	public void communitiesThroughControllerAssembler() throws Exception {
		AMFConnection connection = amf();
		try {
			DeviceBean device = new DeviceBean();
			device.setIp("127.0.0.7");
			device.setRouterLogin("admin");
			device.setRouterPW("admin");
			device.setNameType("IP");
			CommunityBean lab = new CommunityBean();
			lab.setName("Lab");
			lab.setDevices(new ArrayList(Arrays.asList(device)));
			connection.call("ControllerAssembler.createItem", lab);
			try {
				// Creating Lab a second time must be refused. The server's error text arrives in
				// the ServerStatusException data.
				connection.call("ControllerAssembler.createItem", lab);
				fail("a taken name is refused");
			} catch (ServerStatusException e) {
				assertTrue(String.valueOf(e.getData()), String.valueOf(e.getData()).contains("A community named Lab already exists."));
			}

			CommunityBean branch = new CommunityBean();
			branch.setName("Branch");
			// oldName ties the update to the existing Lab. The call passes the new bean, the old
			// bean and an empty list.
			branch.setOldName("Lab");
			connection.call("ControllerAssembler.updateItem", branch, lab, new ArrayList());
			// The rename must reach the stored member and become the last active community.
			assertEquals(Arrays.asList("Branch"), storedCommunitiesOfMembers());
			assertEquals("Branch", CPResourceManager.getInstance().getSystemResource("Last_Active_Community"));

			// fill takes a list with one empty CommunityBean naming the type to list. The replies
			// are maps because types are not instantiated.
			List communities = (List) connection.call("ControllerAssembler.fill", new ArrayList(Arrays.asList(new CommunityBean())));
			assertEquals(1, communities.size());
			Map listed = (Map) communities.get(0);
			assertEquals("Branch", listed.get("name"));
			assertEquals("127.0.0.7", ((Map) ((List) listed.get("devices")).get(0)).get("ip"));

			CommunityBean empty = new CommunityBean();
			empty.setName("Empty");
			connection.call("ControllerAssembler.createItem", empty);
			// Empty has no devices. Deleting it leaves only Branch, and deleting Branch then
			// leaves no communities and no stored members.
			connection.call("ControllerAssembler.deleteItem", empty);
			connection.call("ControllerAssembler.deleteItem", branch);
			assertTrue(((List) connection.call("ControllerAssembler.fill", new ArrayList(Arrays.asList(new CommunityBean())))).isEmpty());
			assertTrue(storedCommunitiesOfMembers().isEmpty());
		} finally {
			connection.close();
		}
	}

	@Test
	public void uploadAndDownloadThroughFileServiceServlet() throws Exception {
		String boundary = "b0undary";
		// A hand-built multipart body with one file part named Filedata. The boundary in the
		// header must match the one in the body.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"t.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nephone-template 1\r\n--" + boundary + "--\r\n";
		HttpURLConnection upload = post("/FileServiceServlet?service=com.cisco.cp.gui.voice.model.service.TemplateFileService",
				"multipart/form-data; boundary=" + boundary, body.getBytes("UTF-8"));
		assertEquals(200, upload.getResponseCode());
		// The CRLF before the closing boundary is not part of the stored file content.
		assertEquals("ephone-template 1",
				new String(Files.readAllBytes(Paths.get("webres/template.tmp")), "UTF-8"));

		HttpURLConnection download = (HttpURLConnection) new URL(base
				+ "/FileServiceServlet?service=com.cisco.cp.gui.voice.model.service.OutgoingCallsLocaleService"
				+ "&emptyTemplate=true").openConnection();
		assertEquals(200, download.getResponseCode());
		assertFalse(read(download).isEmpty());

		HttpURLConnection refused = (HttpURLConnection) new URL(base + "/FileServiceServlet?service=java.lang.Runtime")
				.openConnection();
		// A service parameter naming a class that is not a file service gets 400.
		assertEquals(400, refused.getResponseCode());
	}

	@Test
	public void navigationXmlFilteredByFeatureAvailability() throws Exception {
		CPCommonIOSRouter router = new CPCommonIOSRouter("router", "127.0.0.9");
		// Feature 148 is hidden and 475 is disabled for this device. The servlet finds the device
		// by IP through the device manager, where it is added below.
		router.getFeatureAvailabilityMap().put(148, new FeatureAvailabilityInfo(148, NODESTATE.HIDE));
		router.getFeatureAvailabilityMap().put(475, new FeatureAvailabilityInfo(475, NODESTATE.DISABLE));
		CPDeviceManager.getInstance().addDevice(router);

		String all = read((HttpURLConnection) new URL(base
				+ "/LeftNavXMLServlet?ipAddress=127.0.0.9&applyNodeValue=true").openConnection());
		assertTrue(all, all.contains("deviceIp=\"127.0.0.9\""));
		assertTrue(all, all.contains("label=\"Telephony Settings\""));
		assertTrue(all, all.contains("breadCrumbTitle=\"Unified Communications &gt; UC Folder &gt; Telephony Settings\""));
		assertFalse(all, all.contains("resId="));

		String filtered = read((HttpURLConnection) new URL(base
				+ "/LeftNavXMLServlet?ipAddress=127.0.0.9&applyNodeValue=false").openConnection());
		// Hidden 148 is dropped, disabled 475 stays with enabled false, and 147, which has no map
		// entry, stays enabled.
		assertFalse(filtered, filtered.contains("featureId=\"148\""));
		assertTrue(filtered, filtered.matches("(?s).*featureId=\"475\" enabled=\"false\".*"));
		assertTrue(filtered, filtered.contains("featureId=\"147\" enabled=\"true\""));
		assertFalse(filtered, filtered.contains("<exception>"));
	}

	@Test
	public void dashboardItem() throws Exception {
		// The POST body is the class name of the pod whose items are wanted.
		HttpURLConnection connection = post("/DashboardItemServlet", "text/plain",
				"com.cisco.cp.gui.common.dashboard.pods.ReferencePodService".getBytes("UTF-8"));
		assertEquals(200, connection.getResponseCode());
		assertTrue(read(connection).contains("<item key=\"hostname\">"));

		HttpURLConnection unknown = post("/DashboardItemServlet", "text/plain", "java.lang.Runtime".getBytes("UTF-8"));
		// A class name that is not a dashboard pod gets 400.
		assertEquals(400, unknown.getResponseCode());
	}

	/** The server's working folder, Java-serialized, as the launcher reads it. */
	@Test
	public void ccpServiceServletGivesWorkingFolder() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + "/CCPServiceServlet").openConnection();
		// The body is one Java-serialized object, the server's user.dir. The server runs in the
		// test's JVM, so the values match.
		try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(connection.getInputStream())) {
			assertEquals(System.getProperty("user.dir"), in.readObject());
		}
	}

	/** The legacy device manager's home page status of a host it has not loaded: the host only. */
	@Test
	public void sdmServiceServletHomePage() throws Exception {
		String xml = read((HttpURLConnection) new URL(base + "/SDMServiceServlet?HOST=127.0.0.8").openConnection());
		assertEquals("<HomePage host=\"127.0.0.8\"/>", xml);
	}

	/** The feed proxy fetches the named feed; without a name it takes RSS_URL from Counterpoint.properties. */
	@Test
	public void rssProxyFetchesFeed() throws Exception {
		// A local HTTP server on a free port serves a fixed RSS document for the proxy to fetch.
		com.sun.net.httpserver.HttpServer feed = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		byte[] rss = "<rss version=\"2.0\"><channel><title>News</title></channel></rss>".getBytes("UTF-8");
		feed.createContext("/rss.xml", ex -> {
			ex.getResponseHeaders().add("Content-Type", "application/rss+xml");
			ex.sendResponseHeaders(200, rss.length);
			ex.getResponseBody().write(rss);
			ex.close();
		});
		feed.start();
		try {
			String url = "http://127.0.0.1:" + feed.getAddress().getPort() + "/rss.xml";
			HttpURLConnection connection = (HttpURLConnection) new URL(base + "/RssProxy?destUrl=" + url).openConnection();
			// The proxy must pass the feed's content type and body through unchanged.
			assertEquals("application/rss+xml", connection.getContentType());
			assertEquals(new String(rss, "UTF-8"), read(connection));
		} finally {
			// stop(0) shuts the feed server without waiting for open exchanges.
			feed.stop(0);
		}
		java.util.Properties props = new java.util.Properties();
		// Only checks that the default feed URL in Counterpoint.properties points at a local port.
		// The proxy itself is not called without destUrl here.
		props.load(getClass().getClassLoader().getResourceAsStream("Counterpoint.properties"));
		assertTrue(props.getProperty("RSS_URL"), props.getProperty("RSS_URL").startsWith("http://127.0.0.1:"));
	}
}
