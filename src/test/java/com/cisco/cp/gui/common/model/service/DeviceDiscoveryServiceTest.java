package com.cisco.cp.gui.common.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.frwk.community.CPCommunityHelper;
import com.cisco.cp.frwk.community.CPCommunityMember;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.state.CPDiscoveryState;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.DeviceBean;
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
 * Discovery of the stand-in router (c2911 profile) through DeviceDiscoveryService on the started
 * engine and the in-memory database: the member's state, the device with its modules and interfaces
 * in memory, the device row and the feature data models (interfaces, service module) stored.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceDiscoveryServiceTest {

	private static final String IP = DiscoveredStandIn.IP;

	private static DiscoveredStandIn standIn;
	private static DeviceDiscoveryService service;
	private static CPCommunityMember member;

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		service = standIn.service;
		member = standIn.member;
	}

	@AfterClass
	public static void tearDown() throws Exception {
		standIn.stop();
	}

	private static int discover() throws Exception {
		return standIn.discover();
	}

	/**
	 * Finished: 104, or 105/106 when some feature reported a warning or an error.
	 */
	private static void assertDiscovered(int state) {
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
	}

	@Test
	public void discoverStoresDeviceModulesAndInterfaces() throws Exception {
		assertDiscovered(discover());

		CPCommonDevice device = CPDeviceManager.getInstance().getDeviceByIPAddress(IP);
		assertTrue(device instanceof CPCommonIOSRouter);
		assertEquals("R2911", device.getAttribute("_cpcd._ATTR_HOST_NAME"));
		List<String> modules = new ArrayList<String>();
		for (Object module : CPNEHelper.getAllModules(device, null)) {
			modules.add(((CPNetworkEntity) module).getDisplayName());
		}
		assertTrue(modules.toString(), modules.containsAll(Arrays.asList("SM-SRE-700-K9", "SM-ES3G-16-P")));
		assertFalse(CPNEHelper.getAllInterface(device, null).isEmpty());

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		assertEquals(1, sal.Query("from CPCommonIOSRouter").size());
		assertFalse(sal.Query("from MainInterface where isDeleted = false").isEmpty());
		assertFalse(sal.Query("from ServiceEngineModule where isDeleted = false").isEmpty());

		DeviceBean bean = (DeviceBean) service.getAllItems(null).get(0);
		assertEquals(IP, bean.getIp());
		assertEquals(CPCommunityHelper.getInstance().getDiscoveryState(member), bean.getDiscoveryStatusCode());
	}

	/** The client reads one member back by its oid (ControllerAssembler.getItem on a DeviceBean). */
	@Test
	public void getItemGivesMemberByOid() throws Exception {
		Map<String, Object> identity = new HashMap<String, Object>();
		identity.put("oid", member.getOID());
		assertEquals(IP, ((DeviceBean) service.getItem(identity)).getIp());
	}

	/**
	 * A rediscovery replaces the stored device: the old router row goes, with the switch module
	 * the client refreshed (stored as a device of its own under the router), and the voice rows
	 * are read once, not twice.
	 */
	@Test
	public void rediscoverReplacesStoredDevice() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		if (sal.Query("from CPCommonIOSRouter").isEmpty()) {
			assertDiscovered(discover());
		}
		ApplicationModuleHelperUtil.performModuleRediscovery(UIUtils.getDevice(), "GigabitEthernet2/0");
		assertFalse(sal.Query("from CPCommonModule").isEmpty());
		assertDiscovered(discover());
		assertEquals(1, sal.Query("from CPCommonIOSRouter").size());
		assertEquals(2, sal.Query("from Extension").size());
	}

	/**
	 * The first step of removing the device (rediscovery, device delete): its managed resources
	 * are deleted in data-model order, voice included (the ephone-dns, the ephone, its user and the
	 * user's line on both extensions), without a cascade re-saving a deleted row. Rolled back.
	 */
	@Test
	public void removeDeviceDataDeletesVoiceRows() throws Exception {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		if (sal.Query("from CPCommonIOSRouter").isEmpty()) {
			assertDiscovered(discover());
		}
		assertEquals(2, sal.Query("from Extension").size());
		assertEquals(1, sal.Query("from ExtensionLine").size());
		CPNetworkEntity device = (CPNetworkEntity) sal.Query("from CPCommonIOSRouter").get(0);
		sal.startTransaction();
		try {
			new DeviceConfigReaderUtil().deleteManagedResourcesAndObjectTrackersForDevice(device,
					OrderingInfoUtil.getDatamodelOrder(), true);
			assertTrue(sal.Query("from Extension").isEmpty());
			assertTrue(sal.Query("from Phone").isEmpty());
			assertTrue(sal.Query("from CPUserAccount").isEmpty());
			assertTrue(sal.Query("from ExtensionLine").isEmpty());
		} finally {
			sal.rollbackTransaction();
		}
	}
}
