package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.voice.view.beans.PatternRangeBean;
import com.cisco.cp.gui.voice.view.beans.SRSTReroutingBean;
import com.cisco.cp.gui.voice.view.beans.SRSTReroutingTableBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SRST rerouting through its gui service on the discovered stand-in router in SRST mode (profile
 * c2911srst: call-manager-fallback in place of telephony-service); the rerouting aliases are
 * written only on a router in that mode.
 */
public class SrstReroutingServiceTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911srst");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/** Calls to 20.. go to extension 1001 while the phones are in fallback; the alias is listed back. */
	@Test
	public void reroutingAliasCreated() throws Exception {
		SRSTReroutingService service = new SRSTReroutingService();
		SRSTReroutingBean bean = tx(() -> (SRSTReroutingBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		PatternRangeBean numbers = new PatternRangeBean();
		numbers.setPattern("20..");
		bean.setRerouteNumberRange(numbers);
		bean.setExtensionNumberString("1001");
		assertTrue(tx(() -> service.updateItem(bean)));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\ncall-manager-fallback\n[^!]* alias \\d+ 20\\.\\. to 1001\n.*"));
		List all = tx(() -> service.getAllItems(new ArrayList(Arrays.asList(new SRSTReroutingTableBean()))));
		assertEquals("1001", ((SRSTReroutingTableBean) all.get(0)).getExtensionNumberString());
	}
}
