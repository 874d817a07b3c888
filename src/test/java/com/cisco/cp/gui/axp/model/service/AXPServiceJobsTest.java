package com.cisco.cp.gui.axp.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.gui.axp.view.beans.AXPBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application extension platform service on the stand-in router c2911axp, whose module on
 * SM1/0 runs the platform and is reached through the router's service-module session.
 */
public class AXPServiceJobsTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911axp");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	/**
	 * The platform's settings are read at discovery (the module is read before the thread groups start); a new
	 * domain name then reaches the module's configuration.
	 */
	@Test
	public void domainNameUpdatedOnModule() throws Exception {
		AXPService service = new AXPService();
		List all = tx(() -> service.getAllItems(new ArrayList()));
		assertEquals(1, all.size());
		AXPBean bean = (AXPBean) all.get(0);
		assertEquals("example.com", bean.getDomainName());
		bean.setDomainName("lab.example.com");
		tx(() -> service.updateItem(bean));
		String axp = standIn.moduleRunningConfig("SM1/0").replace("\r", "");
		assertTrue(axp, axp.contains("\nip domain-name lab.example.com\n"));
		assertFalse(axp, axp.contains("\nip domain-name example.com\n"));
	}
}
