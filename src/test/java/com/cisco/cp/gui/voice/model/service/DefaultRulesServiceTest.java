package com.cisco.cp.gui.voice.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.legacy.sdm.PersistSDMDM;
import com.cisco.cp.legacy.sdm.SDMDeviceLoaderUtil;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesIKEBean;
import com.cisco.cp.gui.voice.view.beans.DefaultRulesTransformBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The security default rules of the discovered stand-in router, as the client reads them once the
 * router is selected: the legacy engine's module of the router (its IOS version and model read from
 * the router) parses the default IKE policy and transform set with the CLI grammar, and the
 * firewall policy text comes from the default inspect rules or the zone-firewall policy files.
 */
public class DefaultRulesServiceTest {
	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
		for (int i = 0; i < 300 && PersistSDMDM.getSDMDeviceRow(DiscoveredStandIn.IP) == null; i++) {
			Thread.sleep(100);
		}
		new SDMDeviceLoaderUtil().loadSDMNMFromDB(DiscoveredStandIn.IP);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void defaultRulesRead() throws Exception {
		DefaultRulesService service = new DefaultRulesService();
		List<DefaultRulesIKEBean> ike = service.getDefaultIKE();
		assertEquals(1, ike.size());
		assertEquals("1 3des sha 1 pre-share true", ike.get(0).getPriority() + " " + ike.get(0).getEncryption() + " "
				+ ike.get(0).getHash() + " " + ike.get(0).getDhGroup() + " " + ike.get(0).getAuthentication() + " " + ike.get(0).isReadOnly());
		List<DefaultRulesTransformBean> tset = service.getDefaultTSET();
		assertEquals(1, tset.size());
		assertEquals("ESP-3DES-SHA tunnel esp-3des esp-sha-hmac", tset.get(0).getName() + " " + tset.get(0).getMode() + " "
				+ tset.get(0).getEspEncryption() + " " + tset.get(0).getEspIntegrity());
		// The router has no zone firewall: the policy is built from the default inspect rules.
		assertEquals("ip inspect log drop-pkt\n", service.getDefaultFirewall(2));
		assertTrue(service.populateZBFPolicy("CCP_HIGH").startsWith("class-map type inspect match-any high-protocols\n"));
	}
}
