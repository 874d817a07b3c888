package com.cisco.cp.gui.voice.model.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.frwk.state.CPDiscoveryState;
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
import com.cisco.cp.gui.voice.view.beans.WeeklyScheduleUIBean;
import com.cisco.cp.gui.voice.view.beans.BACDReportBean;
import com.cisco.cp.engine.voice.dao.BACDQueueServiceReader;
import com.cisco.cp.engine.voice.dao.VoiceHuntGroupReader;
import com.cisco.cp.engine.voice.dao.HuntGroupReader;
import com.cisco.cp.engine.voice.dao.PickupGroupReader;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.dao.CMEasSRSTReader;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.engine.voice.datamodel.CMESRST;
import com.cisco.cp.gui.voice.view.beans.CMEasSRSTUIBean;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemSummaryBean;
import com.cisco.stub.router.DiscoveredStandIn;
import com.cisco.cp.engine.voice.dao.BACDPromptAndScriptUtil;
import com.cisco.cp.gui.voice.view.beans.BACDBean;
import com.cisco.cp.gui.voice.view.beans.BACDMenuOptionBean;
import com.cisco.cp.gui.voice.view.beans.CPPromptAndScriptBean;
import com.cisco.cp.gui.voice.view.beans.DSPProfileBean;
import com.cisco.cp.gui.voice.view.beans.DSPAssociationBean;
import com.cisco.cp.gui.voice.view.beans.DSPCallManagerInfoBean;
import com.cisco.cp.gui.voice.view.beans.DSPProfileInfoBean;
import com.cisco.cp.gui.voice.view.beans.DSPSCCPAssociationBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeExtensionNumberBean;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.xeustechnologies.jtar.TarEntry;
import org.xeustechnologies.jtar.TarOutputStream;

/**
 * Voice call-feature jobs through their gui services on the discovered stand-in router (c2911
 * profile with telephony-service and two ephone-dns).
 */
public class VoiceCallFeaturesServiceTest {

	private static DiscoveredStandIn standIn;

	/** The B-ACD scripts and a prompt. */
	private static final String[] BACD_FILES = { "app-b-acd-aa-3.0.0.2.tcl", "app-b-acd-3.0.0.2.tcl", "en_bacd_welcome.au" };

	/** The stand-in router's flash. */
	private static final File FLASH = new File(System.getProperty("basedir"), "target/stub-flash");

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = new DiscoveredStandIn("c2911");
		// The router holds the B-ACD files on flash; this server's FTP home does not.
		for (String name : BACD_FILES) {
			try (RandomAccessFile f = new RandomAccessFile(new File(FLASH, name), "rw")) {
				f.setLength(4096);
			}
		}
		int state = standIn.discover();
		assertTrue("state " + state, state >= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED && state <= CPDiscoveryState._CP_DISCOVERY_STATE_DISCOVERED_WITH_ERRORS);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		for (String name : BACD_FILES) {
			new File(BACDPromptAndScriptUtil.getDirectoryPath(), name).delete();
			new File(FLASH, name).delete();
		}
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

	/** Primary numbers of extension beans. */
	private static List<String> numbers(List<RegularExtensionBean> beans) {
		List<String> numbers = new ArrayList<String>();
		for (RegularExtensionBean bean : beans)
			numbers.add(bean.getPrimaryExtensionNumber());
		return numbers;
	}

	/**
	 * Pickup group 5 of 1001 and 1002, both offered by the new group's screen: both ephone-dns get
	 * "pickup-group 5", and the group's screen lists them as its members and offers them no more.
	 * The group edited to 1001 alone leaves 1002 outside it, in the associated extensions list.
	 */
	@Test
	public void pickupGroupCreated() throws Exception {
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		PickupGroupBean bean = (PickupGroupBean) DiscoveredStandIn.tx(() -> new PickupGroupService().getItem(id));
		List<RegularExtensionBean> members = new ArrayList<RegularExtensionBean>();
		for (RegularExtensionBean offered : bean.getAvailableExtArray())
			if (offered.getPrimaryExtensionNumber().matches("100[12]")) members.add(offered);
		assertEquals(numbers(bean.getAvailableExtArray()).toString(), 2, members.size());
		bean.setGroupNumber("5");
		bean.setPickupGrpExtArray(members);
		UIUtils.getSALInf().startTransaction();
		new PickupGroupService().createItem(bean);
		UIUtils.getSALInf().stopTransaction();
		String running = standIn.runningConfig();
		assertEquals(running, 2, running.split(" pickup-group 5").length - 1);
		id.put("oid", ((PickupGroupBean) DiscoveredStandIn.tx(() -> new PickupGroupService().getAllItems(null)).get(0)).getOid());
		PickupGroupBean group = (PickupGroupBean) DiscoveredStandIn.tx(() -> new PickupGroupService().getItem(id));
		assertTrue(numbers(group.getPickupGrpExtArray()).containsAll(Arrays.asList("1001", "1002")));
		assertFalse(numbers(group.getAvailableExtArray()).contains("1001"));
		group.getPickupGrpExtArray().removeIf(member -> member.getPrimaryExtensionNumber().equals("1002"));
		assertTrue(DiscoveredStandIn.tx(() -> new PickupGroupService().updateItem(group)));
		running = standIn.runningConfig();
		assertEquals(running, 1, running.split(" pickup-group 5").length - 1);
		List<String> outside = numbers(DiscoveredStandIn.tx(() -> new AssociatedExtensionService().getAllItems(null)));
		assertTrue(outside.toString(), outside.contains("1002") && !outside.contains("1001"));
	}

	/** A paging ephone-dn in pickup group 3 is warned of and skipped; ephone-dn 2 (1002) after it is still read into pickup group 4. */
	@Test
	public void pickupGroupAfterPagingExtensionReadBack() throws Exception {
		String running = "ephone-dn 1\n number 1001\n paging ip 239.1.1.10 port 2000\n pickup-group 3\n!\nephone-dn 2\n number 1002\n pickup-group 4\n!\nend\n";
		Command[] read = DiscoveredStandIn.tx(() -> new PickupGroupReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		assertEquals(1, read.length);
		PickupGroup group = (PickupGroup) read[0].getManagedResource();
		assertEquals("4", group.getGroupNumber());
		assertEquals(1, group.getPickupGrpExtns().size());
	}

	/** A sequential hunt group, pilot 5100 (5000 is the voicemail call-in number), over 1001 and 1002: an ephone-hunt with its list. */
	@Test
	public void huntGroupCreated() throws Exception {
		createHuntGroup("5100", 0);
		String running = standIn.runningConfig();
		assertTrue(running, running.contains("ephone-hunt 1 sequential") && running.contains(" pilot 5100")
				&& running.contains(" list 1001,1002"));
	}

	/** A second hunt group over the same extensions (runs after huntGroupCreated): an extension may be in several hunt groups. */
	@Test
	public void huntGroupWithSharedMembersCreated() throws Exception {
		createHuntGroup("5200", 0);
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\nephone-hunt 2 sequential\n pilot 5200\n list 1001,1002\n.*"));
	}

	/** A parallel hunt group, pilot 5300, over 1001 and 1002: a voice hunt-group, which the reader of a rediscovery reads back. */
	@Test
	public void parallelHuntGroupCreated() throws Exception {
		createHuntGroup("5300", 3);
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\nvoice hunt-group 1 parallel\n pilot 5300\n list 1001,1002\n.*"));
		Command[] read = DiscoveredStandIn.tx(() -> new VoiceHuntGroupReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		assertEquals(Integer.valueOf(3), ((VoiceHuntGroup) read[0].getManagedResource()).getHuntGroupType());
		assertEquals("5300", ((VoiceHuntGroup) read[0].getManagedResource()).getPilotNumber());
	}

	/** A sequential hunt group over 1001 and 1002 with one timeout for both: the hunt-group reader reads it with both members. */
	@Test
	public void huntGroupWithOneTimeoutReadBack() throws Exception {
		String running = "ephone-hunt 9 sequential\n pilot 5900\n list 1001,1002\n timeout 10\n!\nend\n";
		Command[] read = DiscoveredStandIn.tx(() -> new HuntGroupReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		assertEquals(2, ((HuntGroup) read[0].getManagedResource()).getHuntGroupRegularExtensionAssoc().size());
	}

	/** A hunt group of the given type (0 sequential, 3 parallel) with the given pilot over 1001 and 1002, created as the hunt group screen creates it. */
	private static void createHuntGroup(String pilot, int type) throws Exception {
		List<HuntGroupMembersInfoBean> members = new ArrayList<HuntGroupMembersInfoBean>();
		for (RegularExtensionBean extension : extensions("1001", "1002")) {
			HuntGroupMembersInfoBean member = new HuntGroupMembersInfoBean();
			member.setOid(extension.getOid());
			member.setExtensionNumber(true);
			member.setNumberIsPrimary(true);
			members.add(member);
		}
		HuntGroupBean bean = new HuntGroupBean();
		bean.setHuntGroupType(type);
		bean.setVoiceHuntGroup(type == 3);
		bean.setPilotNumber(pilot);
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

	/**
	 * An annual night-service date (4 July, to 11 am) edited from the list to end at 11 pm:
	 * telephony-service gets the 24-hour stop time.
	 */
	@Test
	public void nightServiceAnnualScheduleEditedToPm() throws Exception {
		NightServiceAnnualScheduleBean annual = new NightServiceAnnualScheduleBean();
		annual.setDate(new Date(126, 6, 4));
		annual.setStartTime("12:00");
		annual.setAfterAmPm("am");
		annual.setStopTime("11:00");
		annual.setBeforeAmPm("am");
		NightServiceAnnualScheduleService service = new NightServiceAnnualScheduleService();
		DiscoveredStandIn.tx(() -> service.createItem(annual));
		NightServiceAnnualScheduleBean july = null;
		for (Object o : DiscoveredStandIn.tx(() -> service.getAllItems(null)))
			if (((NightServiceAnnualScheduleBean) o).getDate().getMonth() == 6) july = (NightServiceAnnualScheduleBean) o;
		july.setBeforeAmPm("pm");
		NightServiceAnnualScheduleBean edited = july;
		assertTrue(DiscoveredStandIn.tx(() -> service.updateItem(edited)));
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" night-service date jul 4 0:0 23:0"));
	}

	/**
	 * Night service on Mondays from 8 pm to 6 am: the weekly schedule is saved in one pass of the
	 * rules and reaches telephony-service as that day's night service (from 8 pm).
	 */
	@Test(timeout = 300000)
	public void nightServiceWeeklyScheduleWritten() throws Exception {
		WeeklyScheduleUIBean monday = new WeeklyScheduleUIBean();
		monday.setDay("monday");
		monday.setStartTime("8:00");
		monday.setStopTime("6:00");
		WeeklyScheduleUIBean week = new WeeklyScheduleUIBean();
		week.setWeeklySchedules(new ArrayList<WeeklyScheduleUIBean>(Arrays.asList(monday)));
		DiscoveredStandIn.tx(() -> new NightServiceWeeklyScheduleService().createItem(week));
		assertTrue(standIn.runningConfig(), standIn.runningConfig().contains(" night-service day mon 20:00 "));
	}

	/**
	 * The stored Wednesday and Saturday edited in one save (from 11 pm and from 6 pm, to 7 am), as
	 * the weekly screen saves its days: both reach telephony-service and are listed back as sent.
	 */
	@Test
	public void nightServiceTwoWeeklyDaysEditedInOneSave() throws Exception {
		nightServiceWeeklyScheduleWritten();
		NightServiceWeeklyScheduleService service = new NightServiceWeeklyScheduleService();
		List<WeeklyScheduleUIBean> edited = new ArrayList<WeeklyScheduleUIBean>();
		for (Object o : DiscoveredStandIn.tx(() -> service.getAllItems(null))) {
			WeeklyScheduleUIBean day = (WeeklyScheduleUIBean) o;
			if (day.getDay().equals("wednesday") || day.getDay().equals("saturday")) {
				day.setStartTime(day.getDay().equals("wednesday") ? "11:0" : "6:0");
				day.setStopTime("7:0");
				edited.add(day);
			}
		}
		WeeklyScheduleUIBean week = new WeeklyScheduleUIBean();
		week.setWeeklySchedules(edited);
		assertTrue(DiscoveredStandIn.tx(() -> service.updateItem(week)));
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" night-service day wed 23:00 07:00") && running.contains(" night-service day sat 18:00 07:00"));
		Map<String, String> listed = new HashMap<String, String>();
		for (Object o : DiscoveredStandIn.tx(() -> service.getAllItems(null)))
			listed.put(((WeeklyScheduleUIBean) o).getDay(), ((WeeklyScheduleUIBean) o).getStartTime() + ((WeeklyScheduleUIBean) o).getAfterAmPm());
		assertEquals("11:0pm", listed.get("wednesday"));
		assertEquals("6:0pm", listed.get("saturday"));
	}

	/**
	 * CME as SRST, with the router's own telephony settings: auto-provisioning of all phones reaches
	 * telephony-service and is read back from it.
	 */
	@Test
	public void cmeAsSrstAutoProvisioningAll() throws Exception {
		CMEasSRSTUIService service = new CMEasSRSTUIService();
		CMEasSRSTUIBean bean = service.getCMESRSTBean();
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		bean.setTelephonySettings(((TelephonySystemSummaryBean) new TelephonySystemSummaryService().getItem(id)).getTelephonySystemBean());
		bean.setSrstMode("ALL");
		bean.setSrstDescription("");
		service.createCMESRSTBean(bean);
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" srst mode auto-provision all"));
		Command[] read = DiscoveredStandIn.tx(() -> new CMEasSRSTReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		assertEquals(3, ((CMESRST) read[0].getManagedResource()).getSrstMode());
	}

	/** B-ACD agent reports: every 24 hours to a report URL, as the reports screen saves them. */
	@Test
	public void bacdAgentReportConfigured() throws Exception {
		BACDService service = new BACDService();
		BACDReportBean bean = service.getBACDReportBean();
		bean.setEnablePeriodicReport(true);
		bean.setPeriodicReportURL("http://reports.lab/bacd/");
		bean.setInterval("24");
		service.updateBACDReport(bean);
		String running = standIn.runningConfig();
		assertTrue(running, running.contains(" hunt-group report url prefix http://reports.lab/bacd/"));
		assertTrue(running, running.contains(" hunt-group report every 24 hours"));
	}

	/**
	 * B-ACD: with the auto-attendant and queue scripts and a prompt on flash, an auto-attendant on
	 * pilot 8000 whose key 1 calls 1001 reaches the router as its auto-attendant and queue
	 * application services, and dial peer 100 is bound to it.
	 */
	@Test
	public void bacdAutoAttendantCreated() throws Exception {
		BACDService service = new BACDService();
		Map<String, Object> id = new HashMap<String, Object>();
		id.put("oid", 0);
		BACDBean bean = (BACDBean) DiscoveredStandIn.tx(() -> service.getItem(id));
		assertTrue(String.valueOf(bean.getPromptList()), bean.getPromptList().contains("flash:en_bacd_welcome.au"));
		bean.setServiceName("aa");
		bean.setPilotNumber("8000");
		bean.setPromptSelected("flash:en_bacd_welcome.au");
		bean.setDialPeerTagSelected("100");
		bean.setFwdUnansweredCallOtherNumber("1002");
		BACDMenuOptionBean key1 = (BACDMenuOptionBean) bean.getMenuOptionList().get(0);
		key1.setMenuOptionConfigured(true);
		key1.setMenuAction(4);
		key1.setNumber("1001");
		DiscoveredStandIn.tx(() -> service.createItem(bean));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("application\n service aa flash:app-b-acd-aa-3.0.0.2.tcl\n"));
		assertTrue(running, running.contains("  param aa-pilot 8000\n"));
		assertTrue(running, running.contains(" service aaQueue flash:app-b-acd-3.0.0.2.tcl\n"));
		assertTrue(running, running.contains("  param aa-hunt1 1001\n"));
		assertTrue(running, running.matches("(?s).*dial-peer voice 100 voip\n[^!]* service aa\n.*"));
		assertEquals("aa", ((com.cisco.cp.gui.voice.view.beans.BACDSummaryBean) service.getAllItems(null).get(0)).getServiceName());
	}

	/**
	 * The operator hunt group of the B-ACD queue (runs after bacdAutoAttendantCreated and
	 * huntGroupCreated): hunt group 5100 becomes the queue's option 10.
	 */
	@Test
	public void bacdOperatorHuntGroupSet() throws Exception {
		BACDService service = new BACDService();
		assertTrue(service.getBACDOpHGBean().getHuntGroupList().contains("5100"));
		service.updateOperatorHG("5100");
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("  param aa-hunt10 5100\n"));
		assertEquals("5100", service.getBACDOpHGBean().getOperatorHuntGroup());
	}

	/**
	 * The operator hunt group changed to 5200 (runs last, after bacdOperatorHuntGroupSet and
	 * huntGroupWithSharedMembersCreated): the option goes into the queue's service block, the one with
	 * its script, with one group count, where the queue reader of a rediscovery finds it.
	 */
	@Test
	public void bacdOperatorChangedReadBack() throws Exception {
		new BACDService().updateOperatorHG("5200");
		String running = standIn.runningConfig();
		String[] queues = running.replace("\r", "").split("\n service aaQueue");
		assertEquals(running, 2, queues.length);
		String queue = queues[1].split("\n(?!  )")[0];
		assertTrue(queue, queue.startsWith(" flash:app-b-acd-3.0.0.2.tcl\n") && queue.contains("\n  param aa-hunt10 5200")
				&& queue.split("number-of-hunt-grps").length == 2);
		Command[] read = DiscoveredStandIn.tx(() -> new BACDQueueServiceReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		assertEquals(1, read.length);
		List<String> options = new ArrayList<String>();
		for (Object option : ((BACDQueueService) read[0].getManagedResource()).getHuntOptions())
			options.add(((BACDHuntOption) option).getMenuOptionNumber() + ":" + ((BACDHuntOption) option).getPilotNumber());
		assertTrue(options.toString(), options.contains("10:5200"));
	}

	/** A B-ACD file posted to the file servlet as the client uploads it; the flash slot the upload screen offers first. */
	private static String postBACDFile(String name, byte[] content) throws Exception {
		postFile(BACDPackageUploadService.class, name, content);
		return new BACDPromptScriptService().getAllFlash().get(0).replace("Flash: ", "");
	}

	/** A file posted to the file servlet for the given upload service, as the client uploads it. */
	static void postFile(Class<?> service, String name, byte[] content) throws Exception {
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.write(("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + name + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n").getBytes());
		body.write(content);
		body.write("\r\n--b0--\r\n".getBytes());
		java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(body.toByteArray());
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("getMethod", "POST");
		request.put("getParameter", service.getName());
		request.put("getContentType", "multipart/form-data; boundary=b0");
		request.put("getContentLength", Integer.valueOf(body.size()));
		request.put("getInputStream", new javax.servlet.ServletInputStream() {
			public int read() {
				return in.read();
			}
		});
		new com.cisco.cp.gui.common.model.service.FileServiceServlet().service(DialPlanTrunksServiceTest.servletObject(HttpServletRequest.class, request),
				DialPlanTrunksServiceTest.servletObject(HttpServletResponse.class, java.util.Collections.singletonMap("isCommitted", (Object) Boolean.FALSE)));
	}

	/** A prompt uploaded to flash: the router fetches it from the engine's FTP home, and it is listed. */
	@Test
	public void bacdPromptUploaded() throws Exception {
		try {
			BACDPromptScriptService.uploadPromptScriptFile("en_bacd_new.au", postBACDFile("en_bacd_new.au", "new prompt".getBytes()));
			assertEquals("new prompt", new String(Files.readAllBytes(new File(FLASH, "en_bacd_new.au").toPath())));
			List<String> names = new ArrayList<String>();
			for (CPPromptAndScriptBean prompt : new BACDPromptScriptService().getAllPromptAndScript().getPrompts()) names.add(prompt.getName());
			assertTrue(names.toString(), names.contains("en_bacd_new.au"));
		} finally {
			new File(FLASH, "en_bacd_new.au").delete();
		}
	}

	/** A prompt on flash downloaded: the router stores it on the engine's FTP server, under its own name. */
	@Test
	public void bacdPromptDownloaded() throws Exception {
		List<CPPromptAndScriptBean> welcome = new ArrayList<CPPromptAndScriptBean>();
		for (CPPromptAndScriptBean prompt : new BACDPromptScriptService().getAllPromptAndScript().getPrompts())
			if (prompt.getName().equals("en_bacd_welcome.au")) welcome.add(prompt);
		assertEquals("en_bacd_welcome.au", BACDPromptScriptService.downloadPromptScriptFiles(welcome));
		assertEquals(4096, new File(BACDPromptAndScriptUtil.getDirectoryPath(), "en_bacd_welcome.au").length());
	}

	/** A B-ACD tar package uploaded (runs after bacdAutoAttendantCreated): the router extracts it to flash from the engine's FTP home. */
	@Test
	public void bacdTarPackageUploaded() throws Exception {
		java.io.ByteArrayOutputStream tar = new java.io.ByteArrayOutputStream();
		File prompt = File.createTempFile("en_bacd_", ".au");
		Files.write(prompt.toPath(), "packaged".getBytes());
		try (TarOutputStream out = new TarOutputStream(tar)) {
			out.putNextEntry(new TarEntry(prompt, "en_bacd_packaged.au"));
			out.write("packaged".getBytes());
		}
		prompt.delete();
		try {
			BACDPromptScriptService.uploadBACDTarPackage("bacd.tar", postBACDFile("bacd.tar", tar.toByteArray()));
			assertEquals("packaged", new String(Files.readAllBytes(new File(FLASH, "en_bacd_packaged.au").toPath())));
		} finally {
			new File(FLASH, "en_bacd_packaged.au").delete();
		}
	}

	/** SCCP on the LAN interface with the router's own address as call manager, as the DSP resources screen sets it. */
	private static void sccpOnLan(DSPResourceService service) throws Exception {
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("oid", Integer.valueOf(0));
		key.put("className", DSPSCCPAssociationBean.class.getName());
		DSPSCCPAssociationBean sccp = (DSPSCCPAssociationBean) DiscoveredStandIn.tx(() -> service.getItem(key));
		sccp.getDspSCCPBean().setSccpEnabled(true);
		for (Object name : sccp.getDspSCCPBean().getAvailableInterfaces())
			if (String.valueOf(name).endsWith("0/0") && String.valueOf(name).startsWith("G")) sccp.getDspSCCPBean().setSccpInterface((String) name);
		assertNotNull(String.valueOf(sccp.getDspSCCPBean().getAvailableInterfaces()), sccp.getDspSCCPBean().getSccpInterface());
		if (sccp.getDspSCCPBean().getCallManagerInfos().isEmpty()) {
			DSPCallManagerInfoBean ccm = new DSPCallManagerInfoBean();
			ccm.setIpAddress("10.10.10.1");
			sccp.getDspSCCPBean().setCallManagerInfos(new ArrayList(Arrays.asList(ccm)));
		}
		DiscoveredStandIn.tx(() -> service.updateItem(sccp));
	}

	/**
	 * DSP farms: a transcoding profile for G.711 and G.729, SCCP on the LAN with the router as its
	 * call manager, and an SCCP group registering the profile with that call manager.
	 */
	@Test
	public void dspFarmProfileRegisteredOverSccp() throws Exception {
		DSPResourceService service = new DSPResourceService();
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("oid", Integer.valueOf(0));
		key.put("className", DSPProfileBean.class.getName());
		DSPProfileBean bean = (DSPProfileBean) DiscoveredStandIn.tx(() -> service.getItem(key));
		bean.setServiceType(2);
		bean.setDescription("xcode");
		bean.setAssociatedCodecs(new ArrayList(Arrays.asList("g711ulaw", "g729r8")));
		bean.setMaxSessions(4);
		bean.setStatus(1);
		assertTrue(DiscoveredStandIn.tx(() -> service.updateItem(bean)));
		sccpOnLan(service);
		key.put("className", DSPAssociationBean.class.getName());
		DSPAssociationBean group = (DSPAssociationBean) DiscoveredStandIn.tx(() -> service.getItem(key));
		group.setAssociatedCallManagerInfos(group.getAvailableCallManagerInfos());
		for (Object o : group.getAvailableDSPProfileInfos()) {
			DSPProfileInfoBean profile = (DSPProfileInfoBean) o;
			if (profile.getTag() == bean.getTag()) {
				profile.setRegistrationKey("xcode" + bean.getTag());
				group.setAssociatedDSPProfileInfos(new ArrayList(Arrays.asList(profile)));
			}
		}
		assertTrue(DiscoveredStandIn.tx(() -> service.updateItem(group)));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\ndspfarm profile " + bean.getTag() + " transcode\n[^!]* description xcode\n[^!]* maximum sessions 4\n.*"));
		assertTrue(running, running.contains("\nsccp local GigabitEthernet0/0\n"));
		assertTrue(running, running.contains("\nsccp ccm 10.10.10.1 identifier "));
		assertTrue(running, running.matches("(?s).*\nsccp ccm group \\d+\n associate ccm \\d+ priority 1\n associate profile " + bean.getTag()
				+ " register xcode" + bean.getTag() + "\n.*"));
	}

	/**
	 * Meet-me conferencing on 8100: a conference DSP farm profile registered to the router's own
	 * call manager through an SCCP group, and the meet-me ephone-dn.
	 */
	@Test
	public void meetMeConferenceOnDspFarm() throws Exception {
		sccpOnLan(new DSPResourceService());
		MeetMeExtensionNumberBean number = new MeetMeExtensionNumberBean();
		number.setMeetMeExtensionNumber("8100");
		MeetMeConferenceUIBean bean = new MeetMeConferenceUIBean();
		bean.setNoOfSessions(2);
		bean.setMaxParticipants(8);
		bean.setCodecType("G711");
		bean.setMeetMeDialInNumbers(new ArrayList(Arrays.asList(number)));
		new MeetMeConferenceService().createItem(bean);
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\ndspfarm profile \\d+ conference\n.*"));
		assertTrue(running, running.matches("(?s).*\n number 8100\n[^!]* conference meetme\n.*"));
	}
}
