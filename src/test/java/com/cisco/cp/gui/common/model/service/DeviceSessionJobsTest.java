package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CallHomeUIBean;
import com.cisco.cp.gui.common.view.beans.PingAndTraceBean;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.cp.gui.voice.model.service.ConfigEditorService;
import com.cisco.cp.gui.voice.model.service.FlashManagementService;
import com.cisco.cp.gui.voice.model.service.FlashManagementUploadService;
import com.cisco.cp.gui.voice.model.service.FlashManagementUtil;
import com.cisco.cp.gui.voice.view.beans.FlashEntryBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device-session jobs on the discovered stand-in router (c2911): file transfer and
 * flash, reading the running config into the model, persist and preview, offline and back online,
 * ping, backup and restore.
 */
public class DeviceSessionJobsTest {

	private static DiscoveredStandIn standIn;
	private static CPCommonDevice device;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		// the stand-in's flash folder outlives a run: no files of an earlier one
		for (String name : new String[] { "job-upload.cfg", "CCP_backup", "job-pc.txt" }) {
			Files.deleteIfExists(new File(System.getProperty("basedir"), "target/stub-flash/" + name).toPath());
		}
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
		device = UIUtils.getDevice();
		assertNotNull(device);
		// The client gives the login password as the enable password too; the interactive CLI
		// (copy, configure replace) runs over telnet, where the stand-in's login enables.
		CPDeviceHelper.getInstance().sendCLIConfigCommands(device, new String[] { "enable secret 0 admin" });
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** A file sent to flash through the embedded FTP server and the generated copy CLI, then listed with less free space. */
	@Test
	public void fileUploadToFlash() throws Exception {
		CPFlashHelper flash = new CPFlashHelper(device);
		long free = flash.getFreeSpace(false);
		File dir = Files.createTempDirectory("ftp").toFile();
		Files.write(new File(dir, "job-upload.cfg").toPath(), "hostname Uploaded\n".getBytes());
		FileTransferCommand upload = new FileTransferCommand();
		upload.setDeviceType(FileTransferCommand.DEVICE_CME);
		upload.setUpload(true);
		upload.setParentDirectory(dir.getAbsolutePath());
		upload.setFileName("job-upload.cfg");
		upload.setUserName(FileTransferCommand.DEFAULT_USERNAME_PASSWORD);
		upload.setPassword(FileTransferCommand.DEFAULT_USERNAME_PASSWORD);
		TransportResult result = CPDeviceHelper.getInstance().sendFTPCLICommands(device, upload, false);
		assertEquals(String.valueOf(result.getResultDescription()), 0, result.getResultCode());

		assertTrue(flash.getAllFiles(false).toString(), flash.getAllFiles(false).contains("job-upload.cfg"));
		assertTrue(flash.getFreeSpace(false) < free);
	}

	private static CallHomeUIBean callHome(String email) {
		CallHomeUIBean bean = new CallHomeUIBean();
		bean.setCallHomeStatus(true);
		bean.setEmail(email);
		bean.setProfile("CiscoTAC-1");
		bean.setTransportMethod("http");
		return bean;
	}

	/** A preview returns the CLI and leaves the device and the DB alone; the persist sends it. */
	@Test
	public void callHomePreviewThenPersist() throws Exception {
		CallHomeService service = new CallHomeService();
		String stored = "from " + CallHome.class.getName() + " where isDeleted = false";
		int before = ServiceAccessInterface.getInstance().Query(stored).size();
		PreviewResult preview = (PreviewResult) service.createItem(callHome("noc@example.com"), true);
		assertTrue(preview.getClis(), preview.getClis().contains("contact-email-addr noc@example.com"));
		assertFalse(standIn.runningConfig().contains("noc@example.com"));
		assertEquals(before, ServiceAccessInterface.getInstance().Query(stored).size());

		service.createItem(callHome("noc@example.com"), false);
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("contact-email-addr noc@example.com"));
		assertEquals(before + 1, ServiceAccessInterface.getInstance().Query(stored).size());
	}

	/**
	 * The client takes the devices offline and back online through SALService (the engine's
	 * mode starts OFFLINE, so it first goes online); a change made offline is only stored, and
	 * reaches the router when the devices go back online.
	 */
	@Test
	public void offlineChangePushedWhenBackOnline() throws Exception {
		SALService sal = new SALService();
		try {
			sal.transitionOnline(sal.ONLINE);
			sal.transitionOnline(sal.OFFLINE);
			assertEquals(CPSettings.CPMODE.OFFLINE, CPSettings.getInstance().getCPMode(device));
			new CallHomeService().createItem(callHome("offline@example.com"), false);
			assertFalse(standIn.runningConfig().contains("offline@example.com"));

			sal.transitionOnline(sal.ONLINE);
			assertEquals(CPSettings.CPMODE.ONLINE, CPSettings.getInstance().getCPMode(device));
			assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("contact-email-addr offline@example.com"));
		} finally {
			ServiceAccessInterface.getInstance().transitionOnline(device);
		}
	}

	/**
	 * A save that fails when its transaction commits (the device row deleted while its data
	 * still points at it) leaves no open transaction behind: the next save on the thread is
	 * committed, seen from another thread.
	 */
	@Test
	public void failedSaveThenGoodSave() throws Exception {
		final ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		CounterPointDBDAO.deleteWithoutObjectTracking(device);
		try {
			sal.stopTransaction();
			fail("the device row was deleted under its data");
		} catch (RuntimeException expected) {
		}
		new CallHomeService().createItem(callHome("after@example.com"), false);
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("contact-email-addr after@example.com"));

		FutureTask<List> stored = new FutureTask<List>(new Callable<List>() {
			public List call() throws Exception {
				return sal.Query("from " + CallHome.class.getName() + " where isDeleted = false");
			}
		});
		new Thread(stored).start();
		List emails = new ArrayList();
		for (Object o : stored.get()) {
			emails.add(((CallHome) o).getEmail());
		}
		assertTrue(emails.toString(), emails.contains("after@example.com"));
	}

	/** A change made on the router itself is read back into the data model. */
	@Test
	public void runningConfigReadIntoModel() throws Exception {
		CPDeviceHelper.getInstance().sendCLIConfigCommands(device,
				new String[] { "call-home", "contact-email-addr reader@example.com", "exit" });
		new DeviceConfigReaderUtil().readDeviceConfig(device, Arrays.<Class>asList(CallHome.class));
		List emails = new ArrayList();
		for (Object o : ServiceAccessInterface.getInstance().Query("from " + CallHome.class.getName() + " where isDeleted = false")) {
			emails.add(((CallHome) o).getEmail());
		}
		assertEquals(Arrays.asList("reader@example.com"), emails);
	}

	/** A ping from the router, run through the service on the selected device. */
	@Test
	public void pingFromRouter() throws Exception {
		PingAndTraceBean bean = new PingAndTraceBean();
		bean.setType("Ping");
		bean.setDestIP("127.0.0.1");
		List result = new PingandTraceService().getUpdatedBean(new ArrayList<PingAndTraceBean>(Arrays.asList(bean)));
		String output = ((PingAndTraceBean) result.get(0)).getOutput();
		assertTrue(output, output.contains("Success rate"));
	}

	/** Back up the running config to flash, change it, restore the backup: the change is gone. */
	@Test
	public void backupAndRestore() throws Exception {
		RollbackInfoBean rb = new RollbackInfoBean();
		rb.setDeviceIP(DiscoveredStandIn.IP);
		RollbackService service = new RollbackService();
		assertTrue(service.isBackupSupported(rb));
		// as the client does it: overwrite only when a backup is already there
		assertFalse(service.doesBackupExist(rb));
		service.backupConfigurationStaticFileName(rb, false);
		assertTrue(service.doesBackupExist(rb));

		CPDeviceHelper.getInstance().sendCLIConfigCommands(device, new String[] { "snmp-server location AfterBackup" });
		assertTrue(standIn.runningConfig().contains("snmp-server location AfterBackup"));
		service.restore(rb);
		assertFalse(standIn.runningConfig(), standIn.runningConfig().contains("snmp-server location AfterBackup"));
	}

	/** A file on flash whose name only ends in the backup's name is no backup. */
	@Test
	public void otherFileEndingInBackupNameIsNoBackup() throws Exception {
		File flash = new File(System.getProperty("basedir"), "target/stub-flash");
		Files.deleteIfExists(new File(flash, "CCP_backup").toPath());
		File other = new File(flash, "old_CCP_backup");
		Files.write(other.toPath(), "hostname old".getBytes());
		try {
			RollbackInfoBean rb = new RollbackInfoBean();
			rb.setDeviceIP(DiscoveredStandIn.IP);
			RollbackService service = new RollbackService();
			assertTrue(service.isBackupSupported(rb));
			assertFalse(service.doesBackupExist(rb));
		} finally {
			other.delete();
		}
	}

	private static final File FLASH = new File(System.getProperty("basedir"), "target/stub-flash");

	/** A file posted to the file servlet for the service as the client uploads it; staged where the flash manager reads it. */
	private static void upload(Class<?> service, String name, byte[] content) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + name + "\"\r\n\r\n").getBytes());
		body.write(content);
		body.write("\r\n--b0--\r\n".getBytes());
		ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
		Object[] answers = { "getMethod", "POST", "getContentType", "multipart/form-data; boundary=b0", "getContentLength", body.size(),
				"getParameter", service.getName(), "getInputStream", new ServletInputStream() {
					public int read() {
						return in.read();
					}
				} };
		ClassLoader loader = DeviceSessionJobsTest.class.getClassLoader();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader, new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> Arrays.asList(answers).contains(method.getName())
						? answers[Arrays.asList(answers).indexOf(method.getName()) + 1] : null);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class },
				(proxy, method, args) -> method.getName().equals("isCommitted") ? Boolean.FALSE : null);
		new FileServiceServlet().service(request, response);
		assertTrue(new File(FlashManagementUtil.getFilePath(name)).isFile());
	}

	/**
	 * The flash file manager as the client drives it: a folder made, a file uploaded from the PC,
	 * copied into the folder and the copy renamed, the file moved there, the folder deleted. The destination keeps one
	 * service a session, whose second listing holds each file system once too.
	 */
	@Test
	public void flashFileManager() throws Exception {
		FlashManagementService service = new FlashManagementService();
		FlashEntryBean flash = null;
		List listed = service.getAllItems(null);
		int fileSystems = listed.size();
		for (Object o : listed) {
			if (((FlashEntryBean) o).getPath().equals("flash0:")) flash = (FlashEntryBean) o;
		}
		assertEquals(fileSystems, service.getAllItems(null).size());
		assertFalse("DOS file system taken as LEFS", flash.isLEFS());
		String dirName = "jobdir" + System.currentTimeMillis();
		FlashEntryBean dir = service.createFolder("flash0:", dirName);
		assertTrue(new File(FLASH, dirName).isDirectory());
		upload(FlashManagementUploadService.class, "job-pc.txt", "from the PC\n".getBytes());
		FlashEntryBean file = service.upload("job-pc.txt", "flash0:", false, false, false);
		assertEquals("from the PC\n", new String(Files.readAllBytes(new File(FLASH, "job-pc.txt").toPath())));

		FlashEntryBean copy = service.paste(new ArrayList<FlashEntryBean>(Arrays.asList(file)), dir, false).get(0);
		service.rename(copy, dir.getPath(), "job-renamed.txt");
		service.move(new ArrayList<FlashEntryBean>(Arrays.asList(file)), dir, false);
		assertEquals(Arrays.asList("job-pc.txt", "job-renamed.txt"), Arrays.asList(new File(FLASH, dirName).list()).stream().sorted().toList());
		assertFalse(new File(FLASH, "job-pc.txt").exists());

		service.deleteList(new ArrayList<FlashEntryBean>(Arrays.asList(dir)), false);
		assertFalse(new File(FLASH, dirName).exists());
	}

	/** A file system is listed with the size and free space its dir summary gives. */
	@Test
	public void flashListedWithSizeAndFreeSpace() throws Exception {
		FlashEntryBean flash = null;
		for (Object o : new FlashManagementService().getAllItems(null)) {
			if (((FlashEntryBean) o).getPath().equals("flash0:")) flash = (FlashEntryBean) o;
		}
		assertEquals("256,487,424", flash.getSize());
		assertNotNull(flash.getAvailableSize());
	}

	/** Flash formatted from the file manager is left empty. */
	@Test
	public void flashFormatted() throws Exception {
		FlashManagementService service = new FlashManagementService();
		service.getAllItems(null);
		service.format("flash0:", false);
		assertEquals(0, FLASH.list().length);
	}

	/**
	 * An IOS image uploaded from the PC is checked, copied to flash, made the boot image and
	 * downloaded back to the PC as the running image.
	 */
	@Test
	public void iosImageUploadBootAndDownload() throws Exception {
		String name = "c2900-universalk9-mz.SPA.152-4.M3.bin";
		byte[] image = "\u007fELF\nCW_BEGIN$CW_FAMILY$C2900$CW_END$\n".getBytes("ISO-8859-1");
		upload(FlashManagementUploadService.class, name, image);
		FlashManagementService service = new FlashManagementService();
		assertTrue(service.isUploadingIosImage(name));
		// the client asks to overwrite a file its flash listing holds
		service.uploadIosImage(name, "flash0:", new File(FLASH, name).exists(), false, false, "");
		assertTrue(service.isIosImage("flash0:/" + name));
		service.setBootFile("flash0:/" + name);
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("boot system flash0:/" + name));

		assertEquals(name, service.getIosImageName());
		File dwld = new File(System.getProperty("basedir"), "backUpIosImages_" + DiscoveredStandIn.IP + "/" + name);
		service.downloadIosImageFromFlash(name);
		assertTrue(Arrays.equals(image, Files.readAllBytes(dwld.toPath())));
	}

	/** The router's own image in flash is an IOS image and is made the boot image (JUnit's order runs this before flashFormatted). */
	@Test
	public void imageInFlashAsBootImage() throws Exception {
		FlashManagementService service = new FlashManagementService();
		service.getAllItems(null);
		String path = "flash0:/" + service.getIosImageName();
		assertTrue(path, service.isIosImage(path));
		service.setBootFile(path);
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("boot system " + path + "\r\n"));
	}

	/** A config edited in the config editor, pushed without console output, is merged into the running config. */
	@Test
	public void configEditorPush() throws Exception {
		ConfigEditorService service = new ConfigEditorService();
		service.saveConfig("<device><module name=\"Device\">snmp-server location EditorPushed\n</module></device>");
		String message = service.pushConfigToDevice(DiscoveredStandIn.IP, false, false, false);
		assertTrue(message + standIn.runningConfig(), standIn.runningConfig().contains("snmp-server location EditorPushed"));
	}

	/** A pushed config with a line the router does not know: the other lines are applied, the router's answer for it is shown. */
	@Test
	public void configEditorPushWithUnknownLine() throws Exception {
		ConfigEditorService service = new ConfigEditorService();
		service.saveConfig("<device><module name=\"Device\">snmp-server contact EditorPushed\nthis-is-no-command at all\n</module></device>");
		String message = service.pushConfigToDevice(DiscoveredStandIn.IP, false, false, true);
		assertTrue(message, message.contains("this-is-no-command at all\n^\n% Invalid input detected"));
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains("snmp-server contact EditorPushed"));
		assertFalse(standIn.runningConfig(), standIn.runningConfig().contains("this-is-no-command"));
	}

	/** A traceroute from the router to a reachable address: the address is its one hop. */
	@Test
	public void tracerouteFromRouter() throws Exception {
		PingAndTraceBean bean = new PingAndTraceBean();
		bean.setType("Layer3");
		bean.setDestIP("127.0.0.1");
		String output = new PingandTraceService().outputItem(bean);
		assertTrue(output, output.contains("  1 127.0.0.1 "));
	}
}
