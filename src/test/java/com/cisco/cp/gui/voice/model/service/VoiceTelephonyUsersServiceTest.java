package com.cisco.cp.gui.voice.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.gui.voice.view.beans.DirectoryEntryBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.gui.voice.view.beans.FlashEntryBean;
import com.cisco.cp.gui.voice.view.beans.GatewayModeBean;
import com.cisco.cp.gui.voice.view.beans.IntercomConfigurationInfoBean;
import com.cisco.cp.gui.voice.view.beans.IntercomUserInfoBean;
import com.cisco.cp.gui.voice.view.beans.PhoneSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditInitialRunResultBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.gui.voice.view.beans.RegPhoneBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.SpeedDialInfoBean;
import com.cisco.cp.gui.voice.view.beans.UserSpeedDialBean;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemSummaryBean;
import com.cisco.cp.gui.voice.view.beans.UCFeaturesBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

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
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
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
}
