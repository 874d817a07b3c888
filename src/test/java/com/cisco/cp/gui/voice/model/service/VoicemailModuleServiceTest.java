package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.voice.view.beans.CUEModuleBean;
import com.cisco.cp.gui.voice.view.beans.CueCallInNumberUIBean;
import com.cisco.cp.gui.voice.view.beans.MailboxDefaultsBean;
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
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		assertTrue("state " + state, state >= 104 && state <= 106);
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

	@Test
	public void callInNumbersReadFromModule() throws Exception {
		List all = tx(() -> new CueCallInNumberService().getAllItems(new ArrayList()));
		assertEquals(1, all.size());
		CueCallInNumberUIBean trigger = (CueCallInNumberUIBean) all.get(0);
		assertEquals("5000", trigger.getCallInNumber());
		assertEquals("voicemail", trigger.getApplicationName());
	}
}
