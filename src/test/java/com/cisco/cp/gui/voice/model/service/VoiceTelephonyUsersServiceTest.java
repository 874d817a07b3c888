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
import com.cisco.cp.gui.voice.view.beans.PhoneSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditInitialRunResultBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.gui.voice.view.beans.RegPhoneBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemSummaryBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Voice jobs of the telephony system, users, phones and extensions through their gui services on
 * the discovered stand-in router (c2911 profile: telephony-service, two ephone-dns, one ephone).
 * The discovery itself must end cleanly: the extension and phone tag rules bind the tags they read
 * once, and the user rules end.
 * The jobs run in name order: the reads come before the creates.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VoiceTelephonyUsersServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertEquals("discovery state", 104, state);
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
}
