package com.cisco.cp.gui.voice.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.gui.voice.view.beans.AfterHoursBean;
import com.cisco.cp.gui.voice.view.beans.AfterHoursTollbarBlockedPatternBean;
import com.cisco.cp.gui.voice.view.beans.CallParkingBean;
import com.cisco.cp.gui.voice.view.beans.HuntGroupBean;
import com.cisco.cp.gui.voice.view.beans.HuntGroupMembersInfoBean;
import com.cisco.cp.gui.voice.view.beans.NightServiceCodeBean;
import com.cisco.cp.gui.voice.view.beans.PagingGroupSummaryBean;
import com.cisco.cp.gui.voice.view.beans.PagingPhoneMembersInfoBean;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.gui.voice.view.beans.PickupGroupBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionBean;
import com.cisco.cp.gui.voice.view.beans.SoftwareConferenceUIBean;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.NightServiceReader;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.NightServiceAnnualSchedule;
import com.cisco.cp.gui.voice.view.beans.NightServiceAnnualScheduleBean;
import com.cisco.cp.gui.voice.view.beans.NightServiceDailyBean;
import com.cisco.stub.router.DiscoveredStandIn;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Voice call-feature jobs through their gui services on the discovered stand-in router (c2911
 * profile with telephony-service and two ephone-dns).
 */
public class VoiceCallFeaturesServiceTest {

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

	private static CallParkingBean park(String type, String from, String slots) {
		return parkNamed("Lobby", type, from, slots);
	}

	private static CallParkingBean parkNamed(String name, String type, String from, String slots) {
		CallParkingBean bean = new CallParkingBean();
		bean.setCallparkname(name);
		bean.setCallparktype(type);
		bean.setFromRange(from);
		bean.setNoOfSlots(slots);
		bean.setTimeOut("60");
		return bean;
	}

	/** Three general park slots from 7001: the park-slot rule makes one ephone-dn per slot. */
	@Test
	public void callParkSlotsCreated() throws Exception {
		CallParkingService service = new CallParkingService();
		UIUtils.getSALInf().startTransaction();
		service.createItem(park("general", "7001", "3"));
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" number 7001") && running.contains(" number 7003"));
		assertTrue(running, running.contains("park-slot"));
		List parks = service.getAllItems(null);
		assertFalse(parks.isEmpty());
	}

	/** A park type other than general or directed is rejected by the type rule. */
	@Test
	public void callParkOfUnknownTypeRejected() throws Exception {
		UIUtils.getSALInf().startTransaction();
		try {
			new CallParkingService().createItem(parkNamed("Side", "timed", "7101", "1"));
			fail("park type timed accepted");
		} catch (CPException e) {
			UIUtils.getSALInf().rollbackTransaction();
			assertEquals("Creation of CallParking failed: the call park type is not valid.", e.getMessage());
		}
		assertFalse(standIn.runningConfig().contains("7101"));
	}

	/** The extensions with the given numbers, as the screens list them. */
	private static List<RegularExtensionBean> extensions(String... numbers) throws Exception {
		List<RegularExtensionBean> beans = new ArrayList<RegularExtensionBean>();
		for (String number : numbers) {
			List found = ServiceAccessInterface.getInstance().Query(
					"from RegularExtension where isDeleted = false and primaryExtensionNumber.number = '" + number + "'");
			RegularExtensionBean bean = new RegularExtensionBean();
			bean.setOid(((RegularExtension) found.get(0)).getOID());
			beans.add(bean);
		}
		return beans;
	}

	/** Pickup group 5 of 1001 and 1002: both ephone-dns get "pickup-group 5". */
	@Test
	public void pickupGroupCreated() throws Exception {
		PickupGroupBean bean = new PickupGroupBean();
		bean.setGroupNumber("5");
		bean.setPickupGrpExtArray(extensions("1001", "1002"));
		UIUtils.getSALInf().startTransaction();
		new PickupGroupService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertEquals(running, 2, running.split(" pickup-group 5").length - 1);
	}

	/** A sequential hunt group, pilot 5100 (5000 is the voicemail call-in number), over 1001 and 1002: an ephone-hunt with its list. */
	@Test
	public void huntGroupCreated() throws Exception {
		List<HuntGroupMembersInfoBean> members = new ArrayList<HuntGroupMembersInfoBean>();
		for (RegularExtensionBean extension : extensions("1001", "1002")) {
			HuntGroupMembersInfoBean member = new HuntGroupMembersInfoBean();
			member.setOid(extension.getOid());
			member.setExtensionNumber(true);
			member.setNumberIsPrimary(true);
			members.add(member);
		}
		HuntGroupBean bean = new HuntGroupBean();
		bean.setHuntGroupType(0);
		bean.setPilotNumber("5100");
		bean.setCallFwdType(0);
		bean.setMaxTimeout(0);
		bean.setMaxHops(0);
		bean.setPresentCall(0);
		bean.setPilotNumberPrefernce(-1);
		bean.setSecondaryPilotNumberPreference(-1);
		bean.setSelectedExtensionsList(members);
		UIUtils.getSALInf().startTransaction();
		new HuntGroupService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone-hunt 1 sequential") && running.contains(" pilot 5100")
				&& running.contains(" list 1001,1002"));
	}

	/** The night-service code reaches telephony-service and is listed back. */
	@Test
	public void nightServiceCodeCreated() throws Exception {
		NightServiceCodeBean bean = new NightServiceCodeBean();
		bean.setNightServiceCode("*1234");
		NightServiceCodeService service = new NightServiceCodeService();
		UIUtils.getSALInf().startTransaction();
		service.createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" night-service code *1234"));
		assertEquals("*1234", ((NightServiceCodeBean) service.getAllItems(null).get(0)).getNightServiceCode());
	}

	/**
	 * A multicast paging group, number 6000, with ephone 1 as its member: the paging ephone-dn
	 * reaches the router and the phone gets its paging-dn.
	 */
	@Test
	public void pagingGroupCreated() throws Exception {
		Phone phone = (Phone) ServiceAccessInterface.getInstance().Query("from Phone where isDeleted = false and tag = 1").get(0);
		PagingPhoneMembersInfoBean member = new PagingPhoneMembersInfoBean();
		member.setOid(phone.getOID());
		List<PagingPhoneMembersInfoBean> members = new ArrayList<PagingPhoneMembersInfoBean>();
		members.add(member);
		PagingGroupSummaryBean bean = new PagingGroupSummaryBean();
		bean.setPagingName("All");
		bean.setExtNumber("6000");
		bean.setMulticastIP("239.1.1.10");
		bean.setUdpPort("2000");
		bean.setSelectedPhonesList(members);
		UIUtils.getSALInf().startTransaction();
		new PagingGroupSummaryService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" number 6000") && running.contains(" paging ip 239.1.1.10 port 2000")
				&& running.contains(" paging-dn "));
	}

	/**
	 * Software conferencing: the stand-in's "max-conferences 8 gain -6" is read, and 12
	 * conferences reach telephony-service.
	 */
	@Test
	public void softwareConferencingReadAndUpdated() throws Exception {
		AdhocConferenceUIService service = new AdhocConferenceUIService();
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		SoftwareConferenceUIBean bean = (SoftwareConferenceUIBean) service.getItem(id);
		assertEquals(8, bean.getMaxConferences());
		assertEquals(-6, bean.getvoiceLevel());

		bean.setMaxConferences(12);
		UIUtils.getSALInf().startTransaction();
		assertTrue(service.updateItem(bean));
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" max-conferences 12 gain -6"));
	}

	/** After-hours call blocking: a blocked 1900 pattern, always on, reaches telephony-service. */
	@Test
	public void afterHoursPatternBlocked() throws Exception {
		AfterHoursService service = new AfterHoursService();
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		AfterHoursBean bean = (AfterHoursBean) service.getItem(id);
		List<AfterHoursTollbarBlockedPatternBean> patterns = new ArrayList<AfterHoursTollbarBlockedPatternBean>();
		AfterHoursTollbarBlockedPatternBean pattern = new AfterHoursTollbarBlockedPatternBean("1900", true);
		pattern.setTag(1);
		patterns.add(pattern);
		bean.getCallingRestrictions().setBlockedPatternList(patterns);
		UIUtils.getSALInf().startTransaction();
		service.updateItem(bean);
		UIUtils.getSALInf().stopTransaction();
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" after-hours block pattern 1 1900 7-24"));
	}

	/**
	 * Night service every day from 7 pm to 7 am and on 25 December: both schedules reach
	 * telephony-service, and the night-service reader reads them back from the running-config.
	 */
	@Test
	public void nightServiceSchedulesWrittenAndReadBack() throws Exception {
		NightServiceDailyBean daily = new NightServiceDailyBean();
		daily.setStartTime("7:00");
		daily.setAfterAmPm("pm");
		daily.setStopTime("7:00");
		daily.setBeforeAmPm("am");
		NightServiceAnnualScheduleBean annual = new NightServiceAnnualScheduleBean();
		annual.setDate(new Date(126, 11, 25));
		annual.setStartTime("12:00");
		annual.setAfterAmPm("am");
		annual.setStopTime("11:00");
		annual.setBeforeAmPm("pm");
		UIUtils.getSALInf().startTransaction();
		new NightServiceDailyService().createItem(daily);
		new NightServiceAnnualScheduleService().createItem(annual);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" night-service everyday 19:0 7:0")
				&& running.contains(" night-service date dec 25 0:0 23:0"));

		Map<Integer, NightService> read = new HashMap<Integer, NightService>();
		for (Command cmd : new NightServiceReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running))) {
			NightService ns = (NightService) cmd.getManagedResource();
			read.put(ns.getNightServiceType(), ns);
		}
		assertEquals("19:0", read.get(1).getStartTime());
		assertEquals(Integer.valueOf(11), ((NightServiceAnnualSchedule) read.get(3)).getMonth());
		assertEquals(Integer.valueOf(25), ((NightServiceAnnualSchedule) read.get(3)).getDate());
	}
}
