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
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CallHomeUIBean;
import com.cisco.cp.gui.common.view.beans.PingAndTraceBean;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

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
		for (String name : new String[] { "job-upload.cfg", "CCP_backup" }) {
			Files.deleteIfExists(new File(System.getProperty("basedir"), "target/stub-flash/" + name).toPath());
		}
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 107);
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

	/** D4: a file sent to flash through the embedded FTP server and the generated copy CLI, then listed with less free space. */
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

	/** D6: a preview returns the CLI and leaves the device and the DB alone; the persist sends it. */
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
	 * D7: the client takes the devices offline and back online through SALService (the engine's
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
	 * D6: a save that fails when its transaction commits (the device row deleted while its data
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

	/** D5: a change made on the router itself is read back into the data model. */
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

	/** D8: a ping from the router, run through the service on the selected device. */
	@Test
	public void pingFromRouter() throws Exception {
		PingAndTraceBean bean = new PingAndTraceBean();
		bean.setType("Ping");
		bean.setDestIP("127.0.0.1");
		List result = new PingandTraceService().getUpdatedBean(new ArrayList<PingAndTraceBean>(Arrays.asList(bean)));
		String output = ((PingAndTraceBean) result.get(0)).getOutput();
		assertTrue(output, output.contains("Success rate"));
	}

	/** D8: back up the running config to flash, change it, restore the backup: the change is gone. */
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
}
