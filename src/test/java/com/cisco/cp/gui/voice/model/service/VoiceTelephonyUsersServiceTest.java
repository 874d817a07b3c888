package com.cisco.cp.gui.voice.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.model.service.FileServiceServlet;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.dao.ExtensionTemplateReader;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.voice.view.beans.AdvTelephonyBean;
import com.cisco.cp.gui.voice.view.beans.BulkImportInfoBean;
import com.cisco.cp.gui.voice.view.beans.DirectoryEntryBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.gui.voice.view.beans.FlashEntryBean;
import com.cisco.cp.gui.voice.view.beans.GatewayModeBean;
import com.cisco.cp.gui.voice.view.beans.IntercomConfigurationInfoBean;
import com.cisco.cp.gui.voice.view.beans.IntercomUserInfoBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareFileInfoBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardSummaryBean;
import com.cisco.cp.gui.voice.view.beans.PhoneSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditInitialRunResultBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.gui.voice.view.beans.RegPhoneBean;
import com.cisco.cp.gui.voice.view.beans.RouterModeBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.SpeedDialInfoBean;
import com.cisco.cp.gui.voice.view.beans.UserSpeedDialBean;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemSummaryBean;
import com.cisco.cp.gui.voice.view.beans.TransferPatternBean;
import com.cisco.cp.gui.voice.view.beans.UCFeaturesBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarOutputStream;

import flex.messaging.MessageBroker;

/**
 * Voice jobs of the telephony system, users, phones and extensions through their gui services on
 * the discovered stand-in router (c2911 profile: telephony-service, two ephone-dns, one ephone).
 * The discovery itself must read the voice configuration whole: the extension and phone tag rules
 * bind the tags they read once, and the user rules end.
 * The jobs run in name order: the reads come before the creates.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceTelephonyUsersServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** The ephone-dns, the ephone and its user are read and stored, each once. */
	@Test
	public void discoveryStoresExtensionsPhoneAndUser() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		assertEquals(2, sal.Query("from Extension where isDeleted = false").size());
		assertEquals(1, sal.Query("from Phone where isDeleted = false").size());
		assertEquals(1, sal.Query("from CPUserAccount where isDeleted = false").size());
	}

	/** Registered phones, as the router counts them in "show ephone summary": one phone, none registered. */
	@Test
	public void registeredPhonesCounted() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 1);
		RegPhoneBean bean = (RegPhoneBean) new RegisteredPhoneService().getItem(id);
		assertEquals(0, bean.getRegPhones());
		assertEquals(1, bean.getTotalPhones());
	}

	/** The router with telephony-service is read as a CME router. */
	@Test
	public void routerModeReadAsCme() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		assertEquals(RouterMode.CME, new RouterModeService().getItem(id).getRouterMode());
	}

	/**
	 * Telephony settings as the settings screen reads and saves them (the summary screen reads the
	 * same bean): max-ephones raised from 24 to 30 reaches telephony-service.
	 */
	@Test
	public void telephonySettingsReadAndUpdated() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		TelephonySystemSummaryBean summary = (TelephonySystemSummaryBean) new TelephonySystemSummaryService().getItem(id);
		assertNotNull(summary.getAdvTelephonyBean());
		TelephonySystemBean bean = summary.getTelephonySystemBean();
		assertEquals("24", bean.getMaxEphoneConfig());
		assertEquals("48", bean.getConfiguredMaxDn());

		bean.setMaxEphoneConfig("30");
		UIUtils.getSALInf().startTransaction();
		new TelephonySystemService().updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" max-ephones 30"));
	}

	/** A transfer pattern added on the advanced telephony screen as blind reaches telephony-service as blind. */
	@Test
	public void advancedTelephonyBlindTransferPatternAdded() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		AdvancedTelephonyService service = new AdvancedTelephonyService();
		AdvTelephonyBean bean = (AdvTelephonyBean) service.getItem(id);
		for (PropertyDescriptor field : Introspector.getBeanInfo(AdvTelephonyBean.class).getPropertyDescriptors()) {
			if (field.getPropertyType() == String.class && field.getReadMethod().invoke(bean) == null) {
				field.getWriteMethod().invoke(bean, "");
			}
		}
		TransferPatternBean pattern = new TransferPatternBean();
		pattern.setPattern("5...");
		pattern.setBlindTransfer(true);
		List patterns = new ArrayList(bean.getTransferPatterns() == null ? Collections.emptyList() : bean.getTransferPatterns());
		patterns.add(pattern);
		bean.setTransferPatterns(patterns);
		UIUtils.getSALInf().startTransaction();
		service.updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" transfer-pattern 5... blind"));
	}

	/**
	 * Advanced telephony settings as the screen reads and saves them (its text fields send an unset
	 * value back as empty text): a system message reaches telephony-service.
	 */
	@Test
	public void advancedTelephonyUpdated() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		AdvancedTelephonyService service = new AdvancedTelephonyService();
		AdvTelephonyBean bean = (AdvTelephonyBean) service.getItem(id);
		for (PropertyDescriptor field : Introspector.getBeanInfo(AdvTelephonyBean.class).getPropertyDescriptors()) {
			if (field.getPropertyType() == String.class && field.getReadMethod().invoke(bean) == null) {
				field.getWriteMethod().invoke(bean, "");
			}
		}
		bean.setSysMessage("Welcome");
		UIUtils.getSALInf().startTransaction();
		service.updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" system message Welcome"));
	}

	@Test
	public void phonesAndUsersListed() throws Exception {
		List users = new UserUIService().getAllItems(null);
		assertEquals(1, users.size());
		UserSummaryUIBean user = (UserSummaryUIBean) users.get(0);
		assertNotNull(user.getUserId());

		List phones = new PhoneUIService().getAllItems(null);
		assertEquals(1, phones.size());
		assertEquals("0011.2233.4401", ((PhoneSummaryUIBean) phones.get(0)).getMacAddress());
	}

	/** Deleting a user that is no longer there fails without leaving the transaction open. */
	@Test
	public void unknownUserDeleteRolledBack() throws Exception {
		UserSummaryUIBean gone = new UserSummaryUIBean();
		gone.setOid(999999);
		try {
			new UserUIService().deleteItem(gone);
			fail();
		} catch (NullPointerException expected) {
		}
		assertFalse(CounterPointDBDAO.getCurrentSession().getTransaction().isActive());
	}

	private static RegularExtBean extension(String number, String label) {
		RegularExtBean bean = new RegularExtBean();
		bean.setPriNum(number);
		bean.setLbl(label);
		bean.setPriPref("0");
		bean.setSecPref("9");
		bean.setLineMode(UIExtensionManager.SINGLE);
		bean.setBlockOutgoing(false);
		return bean;
	}

	/** A new extension takes the next free ephone-dn tag (3) and reaches the router. */
	@Test
	public void extensionCreated() throws Exception {
		UIUtils.getSALInf().startTransaction();
		RegularExtBean created = (RegularExtBean) new ExtensionSummaryService().createItem(extension("1003", "Three"));
		UIUtils.getSALInf().stopTransaction();
		assertTrue(created.getOid() > 0);
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone-dn 3") && running.contains(" number 1003"));
	}

	/**
	 * 100 would shadow 1001 and 1002 when dialled: the number check rejects it before the tag rule
	 * draws a tag, and nothing is sent.
	 */
	@Test
	public void extensionOverlappingNumbersRejected() throws Exception {
		UIUtils.getSALInf().startTransaction();
		try {
			new ExtensionSummaryService().createItem(extension("100", "Overlap"));
			fail("number 100 accepted beside 1001");
		} catch (CPException e) {
			UIUtils.getSALInf().rollbackTransaction();
			assertEquals("The number must be unique and must not share leading digits with other numbers: Extension", e.getMessage());
		}
		assertFalse(standIn.runningConfig().contains(" number 100\n"));
	}

	/**
	 * A user with a new 7965 phone: the phone takes ephone tag 2 and reaches the router; the user
	 * gets a display name made of first and last name.
	 */
	@Test
	public void userWithPhoneCreated() throws Exception {
		PhoneUIBean phone = new PhoneUIManager().getDefaultPhoneUIBean(null);
		phone.setMacAddress("0011.2233.4402");
		phone.setType("7965");
		phone.setNightServiceBell(false);
		UserUIBean user = new UserUIBean();
		user.setUserId("jdoe");
		user.setFirstName("John");
		user.setLastName("Doe");
		user.setPhoneBean(phone);
		new UserUIService().createItem(user);

		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone 2") && running.contains("mac-address 0011.2233.4402"));
		List users = ServiceAccessInterface.getInstance().Query("from CPUserAccount where userId = 'jdoe'");
		assertEquals(1, users.size());
		assertEquals("John Doe", ((CPUserAccount) users.get(0)).getDisplayName());
	}

	private static DirectoryEntryBean directoryEntry(int position, String name, String number) {
		DirectoryEntryBean bean = new DirectoryEntryBean();
		bean.setPosition(position);
		bean.setName(name);
		bean.setNumber(number);
		return bean;
	}

	/** A directory entry reaches telephony-service; a second one at the same position is rejected. */
	@Test
	public void directoryEntryCreatedAndPositionKeptUnique() throws Exception {
		DirectoryEntryService service = new DirectoryEntryService();
		UIUtils.getSALInf().startTransaction();
		service.createItem(directoryEntry(1, "Reception", "1001"));
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" directory entry 1 1001 name Reception"));

		UIUtils.getSALInf().startTransaction();
		try {
			service.createItem(directoryEntry(1, "Sales", "1002"));
			fail("position 1 taken twice");
		} catch (CPException e) {
			UIUtils.getSALInf().rollbackTransaction();
		}
		assertFalse(standIn.runningConfig().contains("name Sales"));
		assertEquals(1, service.getAllItems(null).size());
	}

	/**
	 * The voice security audit runs its eleven checks over the stored voice configuration; the
	 * stand-in blocks no after-hours patterns, so that check fails.
	 */
	@Test
	public void voiceSecurityAuditRun() throws Exception {
		VoiceSecurityAuditBean audit = (VoiceSecurityAuditBean) new VoiceSecurityAuditService().runAudit();
		Map<String, Boolean> passed = new HashMap<String, Boolean>();
		for (VoiceSecurityAuditInitialRunResultBean result : audit.getInitialRunResult()) {
			passed.put(result.getAuditID(), result.isPassFailStatus());
		}
		assertEquals(passed.toString(), 11, passed.size());
		assertEquals(Boolean.FALSE, passed.get("VoiceSecurityAuditAfterHours"));
	}

	/**
	 * The phone firmware wizard configuring loads already on flash (operation 1): the 7965 SCCP load
	 * found among the flash files is picked, and its load and TFTP files reach telephony-service.
	 */
	@Test
	public void phoneFirmwareOnFlashConfigured() throws Exception {
		String[] files = {"SCCP45.9-2-1S.loads", "apps45.9-2-1TH1-13.sbn", "cnu45.9-2-1TH1-13.sbn", "cvm45sccp.9-2-1TH1-13.sbn",
				"dsp45.9-2-1TH1-13.sbn", "jar45sccp.9-2-1TH1-13.sbn", "term65.default.loads"};
		File flash = new File(System.getProperty("basedir"), "target/stub-flash");
		for (String name : files) {
			Files.write(new File(flash, name).toPath(), name.getBytes(StandardCharsets.ISO_8859_1));
		}
		try {
			PhoneFirmwareService service = new PhoneFirmwareService();
			PhoneFirmwareWizardBean bean = service.getPhoneFirmwareWizardBean();
			bean.setOperation(1);
			bean.setSelectedFlashSlot(bean.getFlashSlots().get(0));
			service.discoverPhoneFirmware(bean);
			List<String> offered = new ArrayList<String>();
			for (PhoneFirmwareWizardSummaryBean row : bean.getFirmwareList()) {
				for (PhoneFirmwareFileInfoBean file : row.getFirmwareList()) {
					offered.add(row.getPhoneModel() + " " + row.getPhoneType() + " " + file.getFirmwareFileName());
					file.setSelected("7965".equals(row.getPhoneModel()) && "SCCP".equals(row.getPhoneType()));
				}
			}
			assertTrue(offered.toString(), offered.contains("7965 SCCP SCCP45.9-2-1S.loads"));
			UIUtils.getSALInf().startTransaction();
			service.createItem(bean);
			UIUtils.getSALInf().stopTransaction();
		} finally {
			for (String name : files) {
				new File(flash, name).delete();
			}
		}
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" load 7965 SCCP45.9-2-1S.loads") && running.contains("tftp-server flash:jar45sccp.9-2-1TH1-13.sbn"));
	}

	/**
	 * The phone firmware wizard uploading a tar and configuring it (operation 2): the tar posted to
	 * the file servlet is extracted, the 7941 SCCP load in it is picked, the files are tarred again
	 * and extracted to flash over FTP, and the load reaches telephony-service.
	 */
	@Test
	public void phoneFirmwareUploadedAndConfigured() throws Exception {
		String[] files = {"SCCP41.9-2-1S.loads", "apps41.9-2-1TH1-13.sbn", "cnu41.9-2-1TH1-13.sbn", "cvm41sccp.9-2-1TH1-13.sbn",
				"dsp41.9-2-1TH1-13.sbn", "jar41sccp.9-2-1TH1-13.sbn", "term41.default.loads"};
		java.io.ByteArrayOutputStream tar = new java.io.ByteArrayOutputStream();
		File work = Files.createTempDirectory("fw").toFile();
		try (TarOutputStream out = new TarOutputStream(tar)) {
			for (String name : files) {
				File file = new File(work, name);
				Files.write(file.toPath(), name.getBytes(StandardCharsets.ISO_8859_1));
				out.putNextEntry(new TarEntry(file, name));
				out.write(name.getBytes(StandardCharsets.ISO_8859_1));
				file.delete();
			}
		}
		work.delete();
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.write(("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"cme-phones.tar\"\r\n"
				+ "Content-Type: application/x-tar\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		body.write(tar.toByteArray());
		body.write("\r\n--b0--\r\n".getBytes(StandardCharsets.ISO_8859_1));
		ByteArrayInputStream in = new ByteArrayInputStream(body.toByteArray());
		Map<String, String> params = new HashMap<String, String>();
		params.put(FileServiceServlet.SERVICE, PhoneFirmwareUploadService.class.getName());
		params.put("flashSlot", "0");
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getMethod", "POST");
		answers.put("getContentType", "multipart/form-data; boundary=b0");
		answers.put("getContentLength", Integer.valueOf(body.size()));
		answers.put("getInputStream", new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}
		});
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
				(proxy, method, args) -> method.getName().equals("getParameter") ? params.get(args[0]) : answers.get(method.getName()));

		PhoneFirmwareService service = new PhoneFirmwareService();
		PhoneFirmwareWizardBean bean = service.getPhoneFirmwareWizardBean();
		new FileServiceServlet().service(request,
				DialPlanTrunksServiceTest.servletObject(HttpServletResponse.class, Collections.singletonMap("isCommitted", (Object) Boolean.FALSE)));
		bean.setOperation(2);
		bean.setSelectedFlashSlot(bean.getFlashSlots().get(0));
		bean.setSelectedFlashDir("/");
		bean.setFirmwareFileName("cme-phones.tar");
		service.discoverPhoneFirmware(bean);
		List<String> offered = new ArrayList<String>();
		for (PhoneFirmwareWizardSummaryBean row : bean.getFirmwareList()) {
			for (PhoneFirmwareFileInfoBean file : row.getFirmwareList()) {
				offered.add(row.getPhoneModel() + " " + row.getPhoneType() + " " + file.getFirmwareFileName());
				file.setSelected("7941".equals(row.getPhoneModel()) && "SCCP".equals(row.getPhoneType()));
			}
		}
		assertTrue(offered.toString(), offered.contains("7941 SCCP SCCP41.9-2-1S.loads"));
		File flash = new File(System.getProperty("basedir"), "target/stub-flash");
		try {
			UIUtils.getSALInf().startTransaction();
			service.createItem(bean);
			UIUtils.getSALInf().stopTransaction();
			assertEquals("jar41sccp.9-2-1TH1-13.sbn",
					new String(Files.readAllBytes(new File(flash, "jar41sccp.9-2-1TH1-13.sbn").toPath()), StandardCharsets.ISO_8859_1));
		} finally {
			for (String name : files) {
				new File(flash, name).delete();
			}
		}
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" load 7941 SCCP41.9-2-1S.loads") && running.contains("tftp-server flash:jar41sccp.9-2-1TH1-13.sbn"));
	}

	/** The flash file manager lists the router's file systems, flash0: with the IOS image on it. */
	@Test
	public void flashFilesListed() throws Exception {
		List<String> files = new ArrayList<String>();
		for (Object device : new FlashManagementService().getAllItems(null)) {
			for (FlashEntryBean file : ((FlashEntryBean) device).getFlashEntries()) {
				files.add(((FlashEntryBean) device).getName() + file.getName());
			}
		}
		assertTrue(files.toString(), files.contains("flash0:c2900-universalk9-mz.SPA.152-4.M3.bin"));
	}

	/** An SCCP phone template with its idle and connected softkeys reaches the router. */
	@Test
	public void sccpTemplateCreated() throws Exception {
		SCCPTemplateUIBean bean = new SCCPTemplateUIBean();
		bean.setTemplateId(1);
		bean.setSelectedIdleList(new ArrayList<String>(Arrays.asList("Redial", "Newcall")));
		bean.setSelectedConnectedList(new ArrayList<String>(Arrays.asList("Hold", "Endcall")));
		bean.setSelectedAlertingList(new ArrayList<String>());
		bean.setSelectedHoldList(new ArrayList<String>());
		bean.setSelectedSeizedList(new ArrayList<String>());
		UIUtils.getSALInf().startTransaction();
		new SCCPTemplateService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone-template 1") && running.contains(" softkeys idle Redial Newcall")
				&& running.contains(" softkeys connected Hold Endcall"));
	}

	/** An extension template forwarding busy calls to 1002 reaches the router. */
	@Test
	public void extensionTemplateCreated() throws Exception {
		ExtensionTemplateBean bean = new ExtensionTemplateBean();
		bean.setTemplateId(1);
		bean.setCallFwdBusyExt("1002");
		UIUtils.getSALInf().startTransaction();
		new ExtensionTemplateService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone-dn-template 1") && running.contains(" call-forward busy 1002"));
	}

	/** An extension template with "no forward local-calls" after its busy forward: the template reader reads both. */
	@Test
	public void extensionTemplateWithoutLocalForwardingReadBack() throws Exception {
		String running = "ephone-dn-template 7\n call-forward busy 1002\n no forward local-calls\n!\nend\n";
		Command[] read = DiscoveredStandIn.tx(() -> new ExtensionTemplateReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		CallForward forward = ((ExtensionTemplate) read[0].getManagedResource()).getCallForward();
		assertTrue(forward.isNoForwardLocalCalls());
		assertEquals("1002", forward.getBusyNumber().getNumber());
	}

	/** Speed dial 1 to 1002, labelled Bob, on ephone 1 as the user's speed-dial screen saves it. */
	@Test
	public void speedDialAdded() throws Exception {
		Phone phone = (Phone) ServiceAccessInterface.getInstance().Query("from Phone where isDeleted = false and tag = 1").get(0);
		SpeedDialInfoBean dial = new SpeedDialInfoBean();
		dial.setSpeedDialNum("1");
		dial.setPhoneNum("1002");
		dial.setLabel("Bob");
		UserSpeedDialBean bean = new UserSpeedDialBean();
		bean.setOid(phone.getOID());
		bean.setSpeedDials(new ArrayList<SpeedDialInfoBean>(Arrays.asList(dial)));
		UIUtils.getSALInf().startTransaction();
		new SpeedDialService().updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" speed-dial 1 1002 label \"Bob\""));
	}

	/**
	 * A users CSV imported as the client does it: posted to the file servlet, the parsed records pushed
	 * to bulk-import-feed, then applied; the user's phone and extension reach the router and the
	 * HTML report is written.
	 */
	@Test
	public void usersImportedInBulk() throws Exception {
		String csv = "Version,1_1\nUser ID,First Name,Last Name,MAC Address,Phone Type,Protocol,Password,Primary Extension,"
				+ "Secondary Extension,Line Mode,Extension Label,Mailbox,CFB,CFNA,CFNA Timeout\n,\n,\n"
				+ "alee,Ann,Lee,0011.2233.4405,7965,SCCP,,1005,,SINGLE,Ann,NO,,,\n";
		byte[] body = ("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"users.csv\"\r\n"
				+ "Content-Type: text/csv\r\n\r\n" + csv + "\r\n--b0--\r\n").getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("getMethod", "POST");
		request.put("getParameter", BulkUserService.class.getName());
		request.put("getContentType", "multipart/form-data; boundary=b0");
		request.put("getContentLength", Integer.valueOf(body.length));
		request.put("getInputStream", new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}
		});
		MessageBroker broker = DialPlanTrunksServiceTest.startBroker("bulk-import-feed");
		try {
			DialPlanTrunksServiceTest.FeedAdapter.pushed.clear();
			new FileServiceServlet().service(DialPlanTrunksServiceTest.servletObject(HttpServletRequest.class, request),
					DialPlanTrunksServiceTest.servletObject(HttpServletResponse.class, Collections.singletonMap("isCommitted", (Object) Boolean.FALSE)));
			List pushed = DialPlanTrunksServiceTest.FeedAdapter.pushed;
			assertEquals(pushed.toString(), 1, pushed.size());
			List records = (List) ((Map) pushed.get(0)).get("currentRecord");
			assertEquals(1, records.size());
			BulkImportInfoBean bean = new BulkImportInfoBean();
			bean.setBulkImportRecordsList(records);
			new BulkUserService().applyImportedRecords(bean);
		} finally {
			broker.stop();
		}
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("mac-address 0011.2233.4405") && running.contains(" number 1005"));
		assertEquals(1, ServiceAccessInterface.getInstance().Query("from CPUserAccount where userId = 'alee'").size());
		File report = new File(System.getProperty("java.io.tmpdir"), "bulk_import_report.html");
		String html = new String(Files.readAllBytes(report.toPath()), StandardCharsets.ISO_8859_1);
		report.delete();
		assertTrue(html, html.contains("alee"));
	}

	private static IntercomUserInfoBean intercomUser(CPUserAccount user, String extension) {
		IntercomUserInfoBean bean = new IntercomUserInfoBean();
		bean.setOid(user.getOID());
		bean.setUserName(user.getUserId());
		bean.setExtensionNumber(extension);
		bean.setSelectedButton(2);
		return bean;
	}

	/**
	 * An intercom between the discovered user and jdoe (runs after userWithPhoneCreated): two
	 * intercom ephone-dns dialling each other, each on button 2 of its user's phone.
	 */
	@Test
	public void usersJoinedByIntercom() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		CPUserAccount jdoe = (CPUserAccount) sal.Query("from CPUserAccount where userId = 'jdoe'").get(0);
		CPUserAccount other = (CPUserAccount) sal.Query("from CPUserAccount where isDeleted = false and userId != 'jdoe'").get(0);
		IntercomConfigurationInfoBean bean = new IntercomConfigurationInfoBean();
		bean.setUser1IntercomUserInfoBean(intercomUser(other, "1001"));
		bean.setUser2IntercomUserInfoBean(intercomUser(jdoe, "1002"));
		bean.setUser1AutoAnswer(true);
		bean.setUser2AutoAnswer(true);
		UIUtils.getSALInf().startTransaction();
		new IntercomExtensionService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" number A100102") && running.contains(" intercom A100202")
				&& running.contains(" intercom A100102"));
		assertEquals(1, sal.Query("from Intercom where isDeleted = false").size());
	}

	/**
	 * Gateway mode H.323 towards a call manager at 127.0.0.1: the router-mode rule rejects a
	 * gateway on a CME router, and nothing is stored.
	 */
	@Test
	public void gatewayModeRejectedOnCmeRouter() throws Exception {
		GatewayModeBean bean = new GatewayModeBean();
		bean.setProtocolType(GatewayModeService.PROTOCOL_H323);
		bean.setPrimaryCUCMIPAddress("127.0.0.1");
		bean.setSecondaryCUCMIPAddress("");
		bean.setTertiaryCUCMIPAddress("");
		bean.setTftpIPAddress("");
		bean.setCodec("g711ulaw");
		bean.setPrimaryCUCMPreference(1);
		GatewayModeService service = new GatewayModeService();
		UIUtils.getSALInf().startTransaction();
		try {
			service.createItem(bean);
			fail("gateway accepted on a CME router");
		} catch (CPException e) {
			UIUtils.getSALInf().rollbackTransaction();
			assertEquals("The router mode does not allow a gateway.", e.getMessage());
		}
		assertEquals(-1, service.getItem(new HashMap<String, Object>()).getOid());
	}

	/** The UC features screen reads the router as a CME router on hardware that supports CME, without SRST. */
	@Test
	public void ucFeaturesRead() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		UCFeaturesBean bean = (UCFeaturesBean) new UnifiedCommunicationsFeaturesService().getItem(id);
		assertTrue(bean.isCUCMEConfigured());
		assertTrue(bean.isCmeSupported());
		assertFalse(bean.isSRSTConfigured());
	}

	/** A template file uploaded as the client posts it (multipart form) is stored as template.tmp. */
	@Test
	public void templateFileImported() throws Exception {
		String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"t.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\nephone-template 2\r\n--b--\r\n";
		final ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes(StandardCharsets.ISO_8859_1));
		final ServletInputStream stream = new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}
		};
		final int length = body.length();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getContentType": return "multipart/form-data; boundary=b";
					case "getContentLength": return length;
					case "getInputStream": return stream;
					case "getMethod": return "POST";
					default: return null;
					}
				});
		TemplateFileService service = new TemplateFileService();
		service.importFile(new ServletFileUpload(new DiskFileItemFactory()), request, null);
		File stored = new File(service.getResourcePath(), "template.tmp");
		assertEquals("ephone-template 2", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1));
	}

	/**
	 * Router mode CME to gateway (runs after the CME jobs: it clears the telephony configuration):
	 * telephony-service leaves the router; the phones and their users leave the database together.
	 */
	@Test
	public void zRouterModeChangedToGateway() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		RouterModeBean bean = new RouterModeService().getItem(id);
		bean.setRouterMode(RouterMode.GATEWAY);
		UIUtils.getSALInf().startTransaction();
		new RouterModeService().updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertFalse(running, running.contains("telephony-service"));
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		assertEquals(0, sal.Query("from Phone where isDeleted = false").size());
		assertEquals(0, sal.Query("from CPUserAccount where isDeleted = false").size());
		assertEquals(RouterMode.GATEWAY, new RouterModeService().getItem(id).getRouterMode());
	}

	/**
	 * Gateway mode MGCP towards a call agent at 127.0.0.1, as the gateway screen saves it once the
	 * router is a gateway (runs after zRouterModeChangedToGateway, and the new discovery that follows
	 * a mode change): the screen offers MGCP, since the discovery read the router's T1 controller
	 * before its UC features, and the MGCP commands reach the router.
	 */
	@Test
	public void zzGatewayMgcpCreatedInGatewayMode() throws Exception {
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		GatewayModeService service = new GatewayModeService();
		GatewayModeBean bean = service.getItem(new HashMap<String, Object>());
		assertTrue(bean.getProtocolList().toString(), bean.getProtocolList().contains(GatewayModeService.PROTOCOL_MGCP));
		bean.setProtocolType(GatewayModeService.PROTOCOL_MGCP);
		bean.setPrimaryCUCMIPAddress("127.0.0.1");
		bean.setSecondaryCUCMIPAddress("");
		bean.setTertiaryCUCMIPAddress("");
		bean.setTftpIPAddress("127.0.0.1");
		UIUtils.getSALInf().startTransaction();
		service.createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("mgcp call-agent 127.0.0.1") && running.contains("ccm-manager config server 127.0.0.1")
				&& running.contains("ccm-manager mgcp"));
		assertEquals(GatewayModeService.PROTOCOL_MGCP, service.getItem(new HashMap<String, Object>()).getProtocolType());
	}

	/**
	 * Gateway mode H.323 towards a call manager at 127.0.0.1, as the gateway screen saves it once the
	 * router is a gateway (runs after zRouterModeChangedToGateway, and the new discovery that follows
	 * a mode change): the gateway reaches the router and is read back.
	 */
	@Test
	public void zzH323GatewayCreatedInGatewayMode() throws Exception {
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		GatewayModeService service = new GatewayModeService();
		GatewayModeBean bean = service.getItem(new HashMap<String, Object>());
		bean.setProtocolType(GatewayModeService.PROTOCOL_H323);
		bean.setPrimaryCUCMIPAddress("127.0.0.1");
		bean.setSecondaryCUCMIPAddress("");
		bean.setTertiaryCUCMIPAddress("");
		bean.setTftpIPAddress("");
		bean.setCodec("g711ulaw");
		bean.setPrimaryCUCMPreference(1);
		UIUtils.getSALInf().startTransaction();
		service.createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" session target ipv4:127.0.0.1") && !running.contains("telephony-service"));
		assertEquals(GatewayModeService.PROTOCOL_H323, service.getItem(new HashMap<String, Object>()).getProtocolType());
	}

	/**
	 * Registered phones with SIP (runs last, on the gateway the mode change left): a SIP phone pool
	 * configured at the router and read by a new discovery is counted from its SIP registrations.
	 */
	@Test
	public void zzzRegisteredSipPhonesCounted() throws Exception {
		standIn.configure("voice register global", "mode cme", "max-pool 10");
		standIn.configure("voice register pool 1", "id mac 0011.2233.4409");
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
		RegPhoneBean bean = new PhoneFirmwareService().getRegisteredPhoneInfo();
		assertEquals(1, bean.getTotalPhones());
		assertEquals(0, bean.getRegPhones());
	}
}
