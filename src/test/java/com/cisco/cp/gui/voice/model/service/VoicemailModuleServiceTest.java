package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.modules.view.beans.CUEModuleLanguageBean;
import com.cisco.cp.gui.voice.view.beans.CUEModuleBean;
import com.cisco.cp.gui.voice.view.beans.CUESettingsBean;
import com.cisco.cp.gui.voice.view.beans.CueCallInNumberUIBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.MailBoxUIBean;
import com.cisco.cp.gui.voice.view.beans.MailboxDefaultsBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Voicemail module jobs through the gui/voice services on the discovered stand-in router, whose
 * voicemail module on SM1/0 is reached through the router's service-module session.
 */
public class VoicemailModuleServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void moduleInfo() throws Exception {
		CUEModuleBean bean = tx(() -> (CUEModuleBean) new CUEModuleService().getItem(Collections.singletonMap("oid", 0)));
		assertEquals("10.10.10.2", bean.getCueIPAddress());
		assertTrue(bean.isInitialized());
	}

	@Test
	public void mailboxDefaultsReadAndUpdated() throws Exception {
		MailboxDefaultsService service = new MailboxDefaultsService();
		List all = tx(() -> service.getAllItems(new ArrayList()));
		assertEquals(1, all.size());
		MailboxDefaultsBean bean = (MailboxDefaultsBean) all.get(0);
		assertEquals("3000", bean.getVoiceMailboxSize());
		bean.setVoiceMailboxSize("2400");
		tx(() -> service.updateItem(bean));
		MailboxDefaultsBean read = (MailboxDefaultsBean) tx(() -> service.getAllItems(new ArrayList())).get(0);
		assertEquals("2400", read.getVoiceMailboxSize());
		String cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.contains("voicemail default mailboxsize 2400"));
	}

	/**
	 * The settings page lists the module's languages; the installer and the French pack, uploaded as the client uploads
	 * them through the file servlet, are installed on the module, then French is uninstalled, in each of two calls in a row.
	 */
	@Test
	public void languageInstalledAndUninstalledOnModule() throws Exception {
		CUESettingsBean page = tx(() -> CUESettingsService.getCUESettingsBean());
		assertEquals("[English]", page.getLanguages().toString());
		CUEModuleLanguageBean french = null;
		for (CUEModuleLanguageBean l : page.getSupportedLanguages()) {
			if ("fr_FR".equals(l.getCode())) french = l;
		}
		for (int i = 0; i < 2; i++) {
			VoiceCallFeaturesServiceTest.postFile(CUELanguagePackageFileUpload.class, page.getLanguageInstallerPackage(), new byte[4096]);
			VoiceCallFeaturesServiceTest.postFile(CUELanguagePackageFileUpload.class, french.getLanguageFileName(), new byte[4096]);
			List<CUEModuleLanguageBean> one = Collections.singletonList(french);
			CUESettingsService.performLanguageInstallUninstall(null, page.getLanguageInstallerPackage(), one, page.getMaxLanguagesSupported());
			assertEquals("[English, French]", tx(() -> CUESettingsService.getCUESettingsBean()).getLanguages().toString());
			CUESettingsService.performLanguageInstallUninstall(one, null, null, page.getMaxLanguagesSupported());
			assertEquals("[English]", tx(() -> CUESettingsService.getCUESettingsBean()).getLanguages().toString());
		}
	}

	@Test
	public void callInNumbersReadFromModule() throws Exception {
		List all = tx(() -> new CueCallInNumberService().getAllItems(new ArrayList()));
		assertEquals(1, all.size());
		CueCallInNumberUIBean trigger = (CueCallInNumberUIBean) all.get(0);
		assertEquals("5000", trigger.getCallInNumber());
		assertEquals("voicemail", trigger.getApplicationName());
	}

	/** A call-in number's max sessions edited: the module gets the new count and the trigger keeps its locale, de_DE, which the page has no name for. */
	@Test
	public void callInNumberMaxSessionsEdited() throws Exception {
		CueCallInNumberService service = new CueCallInNumberService();
		CueCallInNumberUIBean trigger = (CueCallInNumberUIBean) tx(() -> service.getAllItems(new ArrayList())).get(0);
		assertEquals("de_DE", trigger.getLocale());
		trigger.setMaxSessions(6);
		tx(() -> service.updateItem(trigger));
		String cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.matches("(?s).*\nccn trigger sip phonenumber 5000\n( [^\n]*\n)* maxsessions 6\n.*"));
		assertEquals("de_DE", ((CueCallInNumberUIBean) tx(() -> service.getAllItems(new ArrayList())).get(0)).getLocale());
	}

	/** A new user whose mailbox PIN is not all digits is refused for the PIN and does not reach the module. */
	@Test
	public void userWithMailboxPinNotDigitsRefused() throws Exception {
		UserUIService service = new UserUIService();
		UserUIBean user = userWithMailboxOn1002(service, "jdoe", "John", "Doe", "0011.2233.440A");
		user.getMailBox().setPin("12a");
		try {
			service.createItem(user);
			fail("mailbox PIN 12a accepted");
		} catch (CPException e) {
			assertEquals("The mailbox PIN is not valid.", e.getMessage());
		}
		assertFalse(standIn.moduleRunningConfig("SM1/0").contains("jdoe"));
	}

	/** A new user with a mailbox on extension 1002: the voicemail user and mailbox reach the module's session, change with the user's edit and leave it when the user is deleted. */
	@Test
	public void userWithMailboxCreatedEditedAndDeletedOnModule() throws Exception {
		UserUIService service = new UserUIService();
		UserUIBean user = userWithMailboxOn1002(service, "jsmith", "Jane", "Smith", "0011.2233.4409");
		service.createItem(user);
		String cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.contains("username jsmith create"));
		assertTrue(cue, cue.contains("username jsmith phonenumber 1002"));
		assertTrue(cue, cue.contains("username jsmith fullname first Jane"));
		assertTrue(cue, cue.contains("voice mailbox owner jsmith\n expiration time 30\n mailboxsize 3000\n"));

		// Edited, the mailbox gets its new size.
		UserSummaryUIBean summary = null;
		for (Object o : service.getAllItems(null)) {
			if ("jsmith".equals(((UserSummaryUIBean) o).getUserId())) summary = (UserSummaryUIBean) o;
		}
		int oid = summary.getOid();
		UserUIBean edited = (UserUIBean) tx(() -> service.getItem(Collections.singletonMap("oid", oid)));
		edited.getMailBox().setMailboxSize(2400);
		service.updateItem(edited);
		cue = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(cue, cue.matches("(?s).*\nvoice mailbox owner jsmith\n( [^\n]*\n)* mailboxsize 2400\n.*"));
		assertFalse(cue, cue.contains("\n mailboxsize 3000"));

		// Deleted, the user and the mailbox leave the module.
		service.deleteItems(new ArrayList(Collections.singletonList(summary)));
		cue = standIn.moduleRunningConfig("SM1/0");
		assertFalse(cue, cue.contains("jsmith"));
	}

	/** A new user with a phone and a mailbox on extension 1002, as the user screen offers it. */
	private static UserUIBean userWithMailboxOn1002(UserUIService service, String userId, String firstName, String lastName, String mac) throws Exception {
		UserUIBean user = (UserUIBean) tx(() -> service.getItem(Collections.singletonMap("oid", 0)));
		assertTrue(user.getIsCUEPresent());
		ExtensionDisplayUIBean ext = null;
		for (Object o : user.getSccpExtnLines()) {
			if ("1002".equals(((ExtensionDisplayUIBean) o).getNumber())) ext = (ExtensionDisplayUIBean) o;
		}
		user.setUserId(userId);
		user.setFirstName(firstName);
		user.setLastName(lastName);
		// A user always comes with a phone.
		PhoneUIBean phone = new PhoneUIManager().getDefaultPhoneUIBean(null);
		phone.setMacAddress(mac);
		phone.setType("7965");
		phone.setNightServiceBell(false);
		user.setPhoneBean(phone);
		user.setUserModifiedExtensions(new ArrayList(Collections.singletonList(ext)));
		MailBoxUIBean mailbox = user.getMailBox();
		mailbox.setIsMailBoxPresent(true);
		mailbox.setUserId(userId);
		mailbox.setAssociatedExtension(ext);
		return user;
	}
}
