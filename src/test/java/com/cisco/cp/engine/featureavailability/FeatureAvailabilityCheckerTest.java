/*
 * Discovers the c2911 router profile once for the class. It then runs the utilities
 * feature-availability checker, looked up by class name from the ordering registry, against the
 * device's running config. The checker runs first online, then with the global offline flag set,
 * and the test checks which node IDs come back hidden.
 */
package com.cisco.cp.engine.featureavailability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.featureavailability.UtilitiesFeatureAvailability;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A feature-availability checker named in MROrder.xml, run on the discovered stand-in router's
 * configuration: the utilities checker hides nothing online and hides its nodes offline.
 */
public class FeatureAvailabilityCheckerTest {

	private static DiscoveredStandIn standIn;

	@BeforeClass
	public static void setUp() throws Exception {
		// The same DiscoveredStandIn serves every test here and is stopped once in tearDown.
		standIn = new DiscoveredStandIn("c2911");
		int state = standIn.discover();
		// discover returns a state code. Any code from the discovered code through the
		// discovered-failed code, inclusive, counts as finished discovery.
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_FAILED);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	@Test
	public void utilitiesCheckerHidesItsNodesOnlyOffline() throws Exception {
		FeatureAvailabilityChecker checker = OrderingInfoUtil.getFeatureAvailability(UtilitiesFeatureAvailability.class.getName());
		assertNotNull(checker);
		// The device object comes from the device manager by IP. The availability map checked
		// below belongs to this same instance.
		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(DiscoveredStandIn.IP);
		DeviceConfig config = new DeviceConfig(device, standIn.runningConfig());
		// Online, the checker returns an empty array and leaves no PING_TRACEROUTE entry in the
		// device's availability map.
		assertEquals(0, checker.checkFeatureAvailability(config).length);
		assertTrue(device.getFeatureAvailabilityMap().get(UtilitiesFeatureAvailability.PING_TRACEROUTE) == null);

		// isOffLineMode is a static global. The finally resets it so later tests run online even
		// if the checker throws.
		CPEngineUtil.isOffLineMode = true;
		Map<Integer, NODESTATE> hidden = new HashMap<Integer, NODESTATE>();
		try {
			for (FeatureAvailabilityInfo info : checker.checkFeatureAvailability(config)) {
				// Collects the results into a map keyed by feature ID so each node's state can be
				// looked up. A repeated ID keeps its last state.
				hidden.put(info.getFeatureId(), info.getNodevalue());
			}
		} finally {
			CPEngineUtil.isOffLineMode = false;
		}
		assertEquals(NODESTATE.HIDE, hidden.get(UtilitiesFeatureAvailability.PING_TRACEROUTE));
		assertEquals(NODESTATE.HIDE, hidden.get(UtilitiesFeatureAvailability.CONFIGURATION_EDITOR));
		// a router: the view node stays
		assertTrue(hidden.toString(), !hidden.containsKey(UtilitiesFeatureAvailability.VIEW));
	}
}
