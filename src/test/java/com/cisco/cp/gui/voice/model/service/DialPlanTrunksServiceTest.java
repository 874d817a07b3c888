package com.cisco.cp.gui.voice.model.service;

import static com.cisco.stub.router.DiscoveredStandIn.tx;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.T1E1DeviceReader;
import com.cisco.cp.engine.voice.dao.VoIPParametersReader;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.T1E1TimeSlots;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeBean;
import com.cisco.cp.gui.voice.view.beans.CorCallTypeTableBean;
import com.cisco.cp.gui.voice.view.beans.CorPermissionBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerBean;
import com.cisco.cp.gui.voice.view.beans.DialPeerSummaryBean;
import com.cisco.cp.gui.voice.view.beans.DialPlanRangeBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPDestinationNumberBean;
import com.cisco.cp.gui.voice.view.beans.GatewayVoIPRemoteSiteBean;
import com.cisco.cp.gui.voice.view.beans.IncomingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.IntersiteVoipBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanTableBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsLocaleWizardBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingDialPlanWizardBean;
import com.cisco.cp.gui.voice.view.beans.SIPTrunkUIBean;
import com.cisco.cp.gui.voice.view.beans.TelepresenceBean;
import com.cisco.cp.gui.voice.view.beans.TranslationProfileBean;
import com.cisco.cp.gui.voice.view.beans.TrunkGroupBean;
import com.cisco.cp.gui.voice.view.beans.TrunkGroupTableBean;
import com.cisco.cp.gui.voice.view.beans.VoiceClassCodecBean;
import com.cisco.cp.gui.voice.view.beans.VoiceClassCodecMemberInfoBean;
import com.cisco.cp.gui.voice.view.beans.TranslationRuleUIBean;
import com.cisco.cp.gui.voice.view.beans.TranslationSubRuleUIBean;
import com.cisco.cp.gui.voice.view.beans.VoIPDialPeerBean;
import com.cisco.cp.gui.voice.view.beans.VoIPParametersBean;
import com.cisco.cp.gui.voice.view.beans.VoiceCardsBean;
import com.cisco.cp.gui.voice.view.beans.PatternRangeBean;
import com.cisco.cp.gui.voice.view.beans.T1E1TimeSlotsBean;
import com.cisco.cp.gui.voice.view.beans.T1E1UIBean;
import com.cisco.cp.gui.voice.view.beans.TrunksUIBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;
import com.cisco.stub.router.DiscoveredStandIn;

import flex.messaging.MessageBroker;
import flex.messaging.endpoints.AMFEndpoint;
import flex.messaging.messages.Message;
import flex.messaging.security.LoginManager;
import flex.messaging.services.MessageService;
import flex.messaging.services.ServiceAdapter;
import flex.messaging.util.RedeployManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Dial plan and trunk jobs through the gui/voice services on the discovered stand-in router, as the
 * client's ControllerAssembler calls them: VoIP and POTS dial peers (the VoIP form's codecs read from
 * the router's help output), translation rules and profiles, COR call types and lists, voice class
 * codecs, VoIP parameters, the SIP trunk, trunk groups, outgoing and incoming dial plans, the PSTN
 * access digit, the dial-plan wizard (with its pushes to the client's feed) and the outgoing calls locale
 * CSV export and import, gateway and inter-site VoIP, telepresence, voice cards, the T1 controller and an FXS port.
 * Each checks the CLI that reached the router and, where the service lists it, the bean read back.
 */
public class DialPlanTrunksServiceTest {

	private static DiscoveredStandIn standIn;
	/**
	 * The shared service access singleton; persist returns a boolean that the tests require to be
	 * true after a create, update or delete.
	 */
	private static final ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

	@BeforeClass
	public static void setUp() throws Exception {
		standIn = DiscoveredStandIn.discovered("c2911");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// Runs once after the last test, so the router stays up across all tests of the class.
		standIn.stop();
	}

	@Test
	public void voipDialPeerListedAndCreated() throws Exception {
		VoIPDialPeerService service = new VoIPDialPeerService();
		// An empty list is passed as the query argument; the result is a raw list of
		// VoIPDialPeerBean entries.
		List all = tx(() -> service.getAllItems(new ArrayList()));
		VoIPDialPeerBean read = null;
		// When several entries share tag 100, the last one wins.
		for (Object o : all)
			if ("100".equals(((VoIPDialPeerBean) o).getTag())) read = (VoIPDialPeerBean) o;
		// On failure the message shows everything that was listed, which makes a missing tag easy
		// to see.
		assertNotNull(all.toString(), read);
		assertEquals("5...", read.getDestinationNumber());

		// The client opens the create form first: a blank bean with the codecs the router offers.
		VoIPDialPeerBean bean = tx(() -> (VoIPDialPeerBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(-1))));
		// The create bean must offer the codecs the router reports; g729r8 must be among them, or
		// the form could not pick it.
		assertTrue(String.valueOf(bean.getAvailableCodecType()), bean.getAvailableCodecType().contains("g729r8"));
		bean.setTag("200");
		bean.setDescription("to site B");
		bean.setDestinationNumber("6...");
		// Empty text, not null, in the same way the form sends text fields left blank.
		bean.setIncomingCalledNumber("");
		bean.setAnswerAddress("");
		bean.setSessionTargetValue("10.20.20.2");
		bean.setProtocol("sipv2");
		bean.setCodecType("g711ulaw");
		bean.setVoiceClassCodec(-1);
		// The bean returned by createItem goes to sal.persist inside tx, and the test needs that
		// call to return true.
		assertTrue(tx(() -> sal.persist(service.createItem(bean))));
		// The router's lines end with carriage return and newline; dropping every carriage return
		// lets the checks that use "\n" as line boundaries match.
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("dial-peer voice 200 voip"));
		assertTrue(running, running.contains(" session target ipv4:10.20.20.2"));
	}

	/** The rule engine's tag check: a tag above the router's dial-peer maximum is refused before any command is built. */
	@Test
	public void voipDialPeerTagAboveMaximumRejected() throws Exception {
		VoIPDialPeerService service = new VoIPDialPeerService();
		// The transaction is opened and rolled back by hand, in the finally block, so the refused
		// create leaves no open transaction behind whether or not it throws.
		sal.startTransaction();
		try {
			VoIPDialPeerBean bean = (VoIPDialPeerBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(-1)));
			// 3000000000 lies above the maximum 2147483647 by 852516353, so the tag check must
			// refuse it before createItem builds any command.
			bean.setTag("3000000000");
			service.createItem(bean);
			fail("tag accepted");
		} catch (CPException e) {
			// The exact text the rule engine reports; any other CPException message fails the
			// test.
			assertEquals("Tag value must be between 1 and 2147483647", e.getMessage());
		} finally {
			sal.rollbackTransaction();
		}
	}

	@Test
	public void potsDialPeerCreated() throws Exception {
		// A POTS peer built from scratch, not from a form bean; pattern "9T" and prefix "9" make
		// the PSTN peer.
		DialPeerBean bean = new DialPeerBean();
		bean.setTag("300");
		bean.setDescription("PSTN");
		bean.setDestinationPattern("9T");
		bean.setNumberPrefix("9");
		// The two-argument createItem is used without sal.persist, and the config check that
		// follows still requires the peer on the router.
		tx(() -> new DialPeerUIService().createItem(bean, false));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("dial-peer voice 300 pots"));
		assertTrue(running, running.contains(" destination-pattern 9T"));
		List all = tx(() -> new DialPeerUIService().getAllItems(null));
		boolean listed = false;
		// The tag is compared through String.valueOf so the match holds whatever type getTag
		// returns; |= keeps true once any entry matches.
		for (Object o : all)
			listed |= "300".equals(String.valueOf(((DialPeerSummaryBean) o).getTag()));
		assertTrue(listed);
	}

	@Test
	public void translationRuleAndProfileCreated() throws Exception {
		// Sub-rule 1 matches a leading 9 and replaces it with nothing.
		TranslationSubRuleUIBean sub = new TranslationSubRuleUIBean();
		sub.setTag(1);
		sub.setMatchPattern("/^9/");
		sub.setReplacePattern("//");
		TranslationRuleUIBean rule = new TranslationRuleUIBean();
		rule.setTag(10);
		// A mutable list, not the fixed-size list that Arrays.asList returns.
		rule.setSubRules(new ArrayList(Arrays.asList(sub)));
		tx(() -> new TranslationRuleUIService().createItem(rule, false));
		TranslationProfileBean profile = new TranslationProfileBean();
		profile.setProfileName("strip9");
		// The profile points at the rule bean itself; on the router this must come out as
		// "translate called 10", the rule's tag.
		profile.setCalledNumRule(rule);
		tx(() -> new TranslationProfileService().createItem(profile, false));
		String running = standIn.runningConfig().replace("\r", "");
		// Both checks expect the sub-rule or translate line directly below its header line, with
		// nothing in between.
		assertTrue(running, running.contains("voice translation-rule 10\n rule 1 /^9/ //"));
		assertTrue(running, running.contains("voice translation-profile strip9\n translate called 10"));
	}

	@Test
	public void corCallTypeAndListCreated() throws Exception {
		CorService service = new CorService();
		// Creates the "local" call type that the COR list below then refers to.
		tx(() -> service.createItem(new CorCallTypeBean(0, "local")));
		// The list holding a single CorCallTypeTableBean is the query argument; each result is
		// then read as a CorCallTypeBean.
		List types = tx(() -> service.getAllItems(new ArrayList(Arrays.asList(new CorCallTypeTableBean()))));
		CorCallTypeBean local = null;
		for (Object o : types)
			if ("local".equals(((CorCallTypeBean) o).getName())) local = (CorCallTypeBean) o;
		// The list must be built from the bean the service returned, so that call type must be
		// listed first.
		assertNotNull(local);
		CorPermissionBean list = new CorPermissionBean();
		list.setName("users");
		list.setAssociatedCallTypeBeans(new ArrayList<CorCallTypeBean>(Arrays.asList(local)));
		// updateItem with a new CorPermissionBean creates the "users" list with "local" as its one
		// member.
		tx(() -> service.updateItem(list));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("dial-peer cor custom\n name local"));
		assertTrue(running, running.contains("dial-peer cor list users\n member local"));
	}

	@Test
	public void voiceClassCodecCreated() throws Exception {
		VoiceClassCodecService service = new VoiceClassCodecService();
		// The form bean for oid 0 is loaded, then its tag and members are set before saving.
		VoiceClassCodecBean bean = tx(() -> (VoiceClassCodecBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		VoiceClassCodecMemberInfoBean g729 = new VoiceClassCodecMemberInfoBean();
		g729.setCodec("g729r8");
		// Preferences 1 and 2 fix the order; the check needs g729r8 on the line right after the
		// header and g711ulaw on the line after that.
		g729.setPreference(1);
		VoiceClassCodecMemberInfoBean g711 = new VoiceClassCodecMemberInfoBean();
		g711.setCodec("g711ulaw");
		g711.setPreference(2);
		bean.setTag(5);
		bean.setAssociatedCodecMemberInfos(new ArrayList(Arrays.asList(g729, g711)));
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		// The header uses bean.getTag() after the save rather than a fixed 5, so it follows
		// whatever tag the bean carries.
		assertTrue(running, running.contains("voice class codec " + bean.getTag() + "\n codec preference 1 g729r8\n codec preference 2 g711ulaw"));
	}

	@Test
	public void voipParametersUpdated() throws Exception {
		VoIPParametersService service = new VoIPParametersService();
		// An empty key, because there is only one VoIP parameters object.
		VoIPParametersBean bean = tx(() -> (VoIPParametersBean) service.getItem(Collections.emptyMap()));
		assertTrue(bean.isAllowSipToSip());
		bean.setAllowH323ToSip(true);
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		// The new h323 line must come right after the existing sip line inside the voice service
		// voip block.
		assertTrue(running, running.contains("voice service voip\n allow-connections sip to sip\n allow-connections h323 to sip"));
	}

	@Test
	public void sipTrunkConfigured() throws Exception {
		SIPTrunkUIService service = new SIPTrunkUIService();
		// The first entry of the list is the router's SIP trunk settings.
		SIPTrunkUIBean bean = (SIPTrunkUIBean) tx(() -> service.getAllItems(new ArrayList())).get(0);
		bean.setSipServer("10.20.20.50");
		bean.setRetryInvite(3);
		tx(() -> service.updateItem(bean));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("sip-ua\n"));
		assertTrue(running, running.contains(" sip-server ipv4:10.20.20.50"));
		assertTrue(running, running.contains(" retry invite 3"));
		// Listed again after the save, so the check shows the service reads the new server back
		// and does not only write it.
		SIPTrunkUIBean read = (SIPTrunkUIBean) tx(() -> service.getAllItems(new ArrayList())).get(0);
		assertEquals("10.20.20.50", read.getSipServer());
	}

	@Test
	public void trunkGroupCreated() throws Exception {
		TrunkGroupService service = new TrunkGroupService();
		TrunkGroupBean bean = new TrunkGroupBean();
		bean.setName("PSTN");
		bean.setHuntScheme("least-idle");
		// A fresh bean saved through updateItem creates the group.
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.contains("trunk group PSTN\n hunt-scheme least-idle"));
		List all = tx(() -> service.getAllItems(new ArrayList(Arrays.asList(new TrunkGroupTableBean()))));
		// Expects the new group as the first entry of the listed groups.
		assertEquals("PSTN", ((TrunkGroupTableBean) all.get(0)).getName());
	}

	@Test
	public void outgoingDialPlanCreated() throws Exception {
		// The call types offered are the COR call types of the router.
		tx(() -> new CorService().createItem(new CorCallTypeBean(0, "national")));
		OutgoingDialPlanService service = new OutgoingDialPlanService();
		// The form bean for oid 0 lists the available call types, which come from the COR call
		// types just created.
		OutgoingDialPlanBean bean = tx(() -> (OutgoingDialPlanBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		// The failure message shows the offered call types.
		assertTrue(String.valueOf(bean.getAvailableCallTypes()), bean.getAvailableCallTypes().contains("national"));
		bean.setCallType("national");
		bean.setAccessDigits("9");
		bean.setNumberPrefix("1");
		bean.setNumberLength(11);
		tx(() -> service.updateItem(bean, false));
		String running = standIn.runningConfig().replace("\r", "");
		// The prefix counts toward the number length: access digit 9, prefix 1 and length 11 give
		// "91" plus 11 − 1 = 10 dots, that is "91..........".
		assertTrue(bean.getAvailableCallTypes() + running, running.contains(" destination-pattern 91..........\n"));
		OutgoingDialPlanTableBean read = null;
		// Scans every listed plan; the last plan with call type "national" is the one kept.
		for (Object o : tx(() -> service.getAllItems(new ArrayList(Arrays.asList(new OutgoingDialPlanTableBean())))))
			if ("national".equals(((OutgoingDialPlanTableBean) o).getCallType())) read = (OutgoingDialPlanTableBean) o;
		assertNotNull(read);
		// The length reads back as the text "11".
		assertEquals("11", read.getNumberLength());
	}

	/** A number length shorter than its prefix cannot make a destination pattern: the plan is refused and nothing is sent. */
	@Test
	public void outgoingDialPlanWithNumberShorterThanPrefixRejected() throws Exception {
		// The call type has to exist before a plan can use it.
		tx(() -> new CorService().createItem(new CorCallTypeBean(0, "intl")));
		OutgoingDialPlanService service = new OutgoingDialPlanService();
		OutgoingDialPlanBean bean = tx(() -> (OutgoingDialPlanBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		bean.setCallType("intl");
		bean.setAccessDigits("9");
		bean.setNumberPrefix("011");
		// Prefix "011" has three digits but the length is 2, so 2 − 3 = −1 dots would be needed;
		// no pattern is possible.
		bean.setNumberLength(2);
		try {
			tx(() -> service.updateItem(bean, false));
			fail("plan accepted");
		} catch (CPException e) {
			// The test expects this general message, not one naming the length.
			assertEquals("Unable to create outgoing dial plan.", e.getMessage());
		}
		String running = standIn.runningConfig();
		// No line beginning with access digit plus prefix may have reached the router.
		assertTrue(running, !running.contains("destination-pattern 9011"));
	}

	/** A plan with no number prefix and a variable number length dials the access digit and any number. */
	@Test
	public void outgoingDialPlanWithVariableLengthAndNoPrefixCreated() throws Exception {
		tx(() -> new CorService().createItem(new CorCallTypeBean(0, "local")));
		OutgoingDialPlanService service = new OutgoingDialPlanService();
		OutgoingDialPlanBean bean = tx(() -> (OutgoingDialPlanBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		bean.setCallType("local");
		bean.setAccessDigits("9");
		bean.setNumberPrefix("");
		// An empty prefix together with a length of −1 asks for a variable-length plan.
		bean.setNumberLength(-1);
		tx(() -> service.updateItem(bean, false));
		String running = standIn.runningConfig().replace("\r", "");
		// Access digit 9 followed by T, the IOS terminator that lets the dialled number run to any
		// length.
		assertTrue(running, running.contains(" destination-pattern 9T\n"));
	}

	/** An incoming dial plan maps a called number to an extension with a translation rule. */
	@Test
	public void incomingDialPlanCreated() throws Exception {
		IncomingDialPlanService service = new IncomingDialPlanService();
		IncomingDialPlanBean bean = tx(() -> (IncomingDialPlanBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		DialPlanRangeBean range = new DialPlanRangeBean();
		// Matching and replacement both use type 2, given here as plain numbers.
		range.setMatchingType(2);
		range.setMatchingStart("5551001");
		range.setReplacementType(2);
		range.setReplacementStart("1001");
		bean.setName("main line");
		bean.setDialPlanRangeBean(range);
		// An empty list of end points is set so the plan carries a list rather than none.
		bean.setAssociatedDialPlanEndPointInfos(new ArrayList());
		tx(() -> service.updateItem(bean, false));
		String running = standIn.runningConfig().replace("\r", "");
		// The called number is anchored at both ends, so only exactly 5551001 turns into 1001.
		assertTrue(running, running.contains(" rule 1 /^5551001$/ /1001/"));
	}

	@Test
	public void gatewayVoipCreated() throws Exception {
		GatewayVoIPService service = new GatewayVoIPService();
		GatewayVoIPBean bean = tx(() -> (GatewayVoIPBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		GatewayVoIPRemoteSiteBean site = new GatewayVoIPRemoteSiteBean();
		// Remote site type 2 is set together with an IP address as the site.
		site.setRemoteSiteType(2);
		site.setRemoteSite("10.20.20.9");
		PatternRangeBean numbers = new PatternRangeBean();
		numbers.setPattern("8...");
		GatewayVoIPDestinationNumberBean destination = new GatewayVoIPDestinationNumberBean();
		destination.setDestinationNumbers(numbers);
		bean.setName("branch");
		bean.setRemoteSite(site);
		bean.setDestinationNumber(destination);
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		// (?s) lets "." cross lines, and [^!]* keeps the match inside one config block, since IOS
		// separates blocks with "!" lines; the pattern and session target must sit in the same
		// dial peer.
		assertTrue(running, running.matches("(?s).*\n destination-pattern 8\\.\\.\\.\n[^!]* session target ipv4:10.20.20.9\n.*"));
	}

	@Test
	public void intersiteVoipCreated() throws Exception {
		IntersiteVoipService service = new IntersiteVoipService();
		IntersiteVoipBean bean = tx(() -> (IntersiteVoipBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		// Name, dial pattern and target make one inter-site peer.
		bean.setName("site C");
		bean.setDialPattern("7...");
		bean.setSessionTargetValue("10.20.20.7");
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\n destination-pattern 7\\.\\.\\.\n[^!]* session target ipv4:10.20.20.7\n.*"));
	}

	/** A SIP dial peer to a target created as the create form saves it, then listed as the dial peer screen lists it. */
	private static VoIPDialPeerBean sipPeerCreated(VoIPDialPeerService service, String tag, String pattern, String target) throws Exception {
		// Loads the blank create bean (oid −1), fills it as the form does with no codec chosen,
		// saves it, and returns the listed entry for the tag, or null when no entry has it.
		VoIPDialPeerBean bean = tx(() -> (VoIPDialPeerBean) service.getItem(Collections.singletonMap("oid", Integer.valueOf(-1))));
		bean.setTag(tag);
		bean.setDescription("");
		bean.setDestinationNumber(pattern);
		bean.setIncomingCalledNumber("");
		bean.setAnswerAddress("");
		bean.setSessionTargetValue(target);
		bean.setProtocol("sipv2");
		bean.setVoiceClassCodec(-1);
		// The create must persist, or the later listing and the callers' edits have nothing to
		// work on.
		assertTrue(tx(() -> sal.persist(service.createItem(bean))));
		VoIPDialPeerBean peer = null;
		for (Object o : tx(() -> service.getAllItems(new ArrayList())))
			if (tag.equals(((VoIPDialPeerBean) o).getTag())) peer = (VoIPDialPeerBean) o;
		return peer;
	}

	@Test
	public void voipDialPeerDeleted() throws Exception {
		VoIPDialPeerService service = new VoIPDialPeerService();
		VoIPDialPeerBean listed = sipPeerCreated(service, "210", "21..", "10.20.20.21");
		// The bean handed to deleteItem is the listed one, not the create bean, as the dial peer
		// screen deletes it.
		assertTrue(tx(() -> sal.persist(service.deleteItem(listed))));
		String running = standIn.runningConfig();
		assertTrue(running, !running.contains("dial-peer voice 210 voip"));
		assertTrue(running, running.contains("dial-peer voice 100 voip"));
	}

	/**
	 * A dial peer's destination pattern edited (the form sends its unset text fields as empty text): the peer keeps its
	 * session target on the router.
	 */
	@Test
	public void voipDialPeerPatternEdited() throws Exception {
		VoIPDialPeerService service = new VoIPDialPeerService();
		VoIPDialPeerBean peer = sipPeerCreated(service, "220", "22..", "10.20.20.22");
		// The form sends these as empty text on edit too; the edit must still keep the peer's
		// session target.
		peer.setDescription("");
		peer.setIncomingCalledNumber("");
		peer.setAnswerAddress("");
		peer.setDestinationNumber("23..");
		assertTrue(tx(() -> sal.persist(service.updateItem(peer))));
		String running = standIn.runningConfig().replace("\r", "");
		// Both checks find the block starting with "dial-peer voice 220 voip", one for the new
		// pattern and one for the target that was never re-sent.
		assertTrue(running, running.matches("(?s).*\ndial-peer voice 220 voip\n[^!]* destination-pattern 23\\.\\.\n.*"));
		assertTrue(running, running.matches("(?s).*\ndial-peer voice 220 voip\n[^!]* session target ipv4:10.20.20.22\n.*"));
	}

	/** A telepresence site: a VoIP dial peer to its CUBE with the transparent codec, plus the generic incoming peer. */
	@Test
	public void telepresenceSiteConfigured() throws Exception {
		TelepresenceService service = new TelepresenceService();
		TelepresenceBean bean = tx(() -> (TelepresenceBean) service.getItem(Collections.emptyMap()));
		// Patterns, CUBE addresses and modes are lists kept in step by index; index 0 describes
		// the one site here.
		bean.setDestinationPatterns(new ArrayList(Arrays.asList("66..")));
		bean.setCubeAddresses(new ArrayList(Arrays.asList("10.20.20.66")));
		bean.setCubeTelepresenceModes(new ArrayList(Arrays.asList(Integer.valueOf(0))));
		assertTrue(tx(() -> sal.persist(service.updateItem(bean))));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\n destination-pattern 66\\.\\.\n[^!]* session target ipv4:10.20.20.66\n.*"));
		// The transparent codec is checked anywhere in the config, not only inside the site's
		// peer.
		assertTrue(running, running.contains(" codec transparent"));
	}

	@Test
	public void voiceCardsListed() throws Exception {
		// The key carries className as well as oid when getItem is called on DSPResourceService.
		Map<String, Object> key = new HashMap<String, Object>();
		key.put("oid", Integer.valueOf(0));
		key.put("className", VoiceCardsBean.class.getName());
		VoiceCardsBean cards = tx(() -> (VoiceCardsBean) new DSPResourceService().getItem(key));
		assertEquals(1, cards.getVoiceCardBeans().size());
		assertEquals("0", cards.getVoiceCardBeans().get(0).getSlotNumber());
	}

	@Test
	public void pstnAccessDigitSet() throws Exception {
		OutgoingParameterService service = new OutgoingParameterService();
		OutgoingParameterBean bean = tx(() -> (OutgoingParameterBean) service.getItem(Collections.emptyMap()));
		bean.setPstnAccessDigit("8");
		// This service's updateItem returns a boolean itself, with no sal.persist step.
		assertTrue(tx(() -> service.updateItem(bean)));
		// Read again through getItem so the new digit is checked as the service lists it.
		OutgoingParameterBean read = tx(() -> (OutgoingParameterBean) service.getItem(Collections.emptyMap()));
		assertEquals("8", read.getPstnAccessDigit());
		String running = standIn.runningConfig().replace("\r", "");
		// The digit goes into the config as a secondary-dialtone line.
		assertTrue(running, running.contains(" secondary-dialtone 8"));
	}

	/**
	 * The dial-plan wizard creates its outgoing plans one by one, pushing its progress to the
	 * client's dial-plan-wizard-feed and writing a report. The web app's message broker is stood in
	 * for by one holding that destination.
	 */
	@Test
	public void dialPlanWizardAppliesOutgoingPlans() throws Exception {
		// The broker must be running before the wizard pushes; the finally block stops it even
		// when an assertion fails.
		MessageBroker broker = startBroker("dial-plan-wizard-feed");
		try {
			tx(() -> new CorService().createItem(new CorCallTypeBean(0, "mobile")));
			OutgoingDialPlanBean plan = tx(() -> (OutgoingDialPlanBean) new OutgoingDialPlanService().getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
			plan.setCallType("mobile");
			plan.setAccessDigits("9");
			plan.setNumberPrefix("07");
			plan.setNumberLength(11);
			OutgoingDialPlanWizardBean wizard = new OutgoingDialPlanWizardBean();
			wizard.setOutgoingDialPlans(new ArrayList(Arrays.asList(plan)));
			// pushed is static and shared by every test, so it is emptied to count only this
			// wizard's messages.
			FeedAdapter.pushed.clear();
			new DialPlanWizardService().applyRecords(wizard);
			// One plan gives exactly one push here.
			assertEquals(FeedAdapter.pushed.toString(), 1, FeedAdapter.pushed.size());
		} finally {
			broker.stop();
		}
		String running = standIn.runningConfig().replace("\r", "");
		// Prefix "07" and length 11 give 11 − 2 = 9 dots after "907".
		assertTrue(running, running.contains(" destination-pattern 907.........\n"));
		// The report lives under the basedir system property; when that is unset, File with a null
		// parent resolves the name against the working directory.
		java.io.File reportFile = new java.io.File(System.getProperty("basedir"), "outgoing_dial_plan_creation_report.txt");
		String report = new String(java.nio.file.Files.readAllBytes(reportFile.toPath()));
		// Deleted once read so a later run cannot find a stale report with SUCCESS in it.
		reportFile.delete();
		assertTrue(report, report.contains(" - SUCCESS"));
	}

	/** The trunks the trunks screen lists, digital (T1/E1 controllers) or analog (FXS, FXO and E&M ports). */
	private static List trunks(boolean digital) throws Exception {
		TrunksUIBean kind = new TrunksUIBean();
		// The flag selects digital controllers or analog ports for the listing.
		kind.setDigital(digital);
		return tx(() -> new TrunksUIService().getAllItems(new ArrayList(Arrays.asList(kind))));
	}

	/**
	 * The T1 controller of the VWIC in 0/1 set up for an ISDN PRI: SF framing, AMI line code, line clock, time slots 1-24
	 * and the NI-2 switch type, which its D channel interface Serial0/1/0:23 takes.
	 */
	@Test
	public void t1ControllerConfiguredForPri() throws Exception {
		TrunksUIBean trunk = null;
		// Card type and location of every entry (null where there is no controller) go into the
		// failure message.
		List<String> found = new ArrayList<String>();
		for (Object o : trunks(true)) {
			T1E1UIBean controller = ((TrunksUIBean) o).getT1e1Bean();
			found.add(controller == null ? null : controller.getCardType() + " " + controller.getLocation());
			// Keeps the entry whose controller is at 0/1/0; the last such entry wins.
			if (controller != null && "0/1/0".equals(controller.getLocation())) trunk = (TrunksUIBean) o;
		}
		assertNotNull(found.toString(), trunk);
		T1E1UIBean t1 = trunk.getT1e1Bean();
		t1.getDetailConfig().setFraming("sf");
		t1.getDetailConfig().setLineCode("ami");
		t1.getDetailConfig().setClockSource("line");
		t1.getDetailConfig().setSwitchType("primary-ni");
		// The controller's first time-slot group becomes the PRI's slot range.
		T1E1TimeSlotsBean slots = (T1E1TimeSlotsBean) t1.getTimeSlots().get(0);
		slots.setFromTimeSlot("1");
		slots.setToTimeSlot("24");
		// A final copy of trunk, which the loop reassigns, so the lambda can capture it.
		TrunksUIBean edited = trunk;
		assertTrue(tx(() -> new TrunksUIService().updateItem(edited)));
		String running = standIn.runningConfig().replace("\r", "");
		// Each setting must show inside the "controller T1 0/1/0" block, checked with the same
		// block-bounded regex.
		assertTrue(running, running.matches("(?s).*\ncontroller T1 0/1/0\n[^!]* framing sf\n.*") && running.matches("(?s).*\ncontroller T1 0/1/0\n[^!]* linecode ami\n.*"));
		assertTrue(running, running.matches("(?s).*\ncontroller T1 0/1/0\n[^!]* pri-group timeslots 1-24\n.*"));
		// The switch type goes on the D channel interface Serial0/1/0:23, not on the controller.
		assertTrue(running, running.matches("(?s).*\ninterface Serial0/1/0:23\n[^!]* isdn switch-type primary-ni\n.*"));
	}

	/** The T1 controller of the VWIC in 0/1, as the trunks screen lists it. */
	private static TrunksUIBean t1Trunk() throws Exception {
		for (Object o : trunks(true))
			if (((TrunksUIBean) o).getT1e1Bean() != null && "0/1/0".equals(((TrunksUIBean) o).getT1e1Bean().getLocation())) return (TrunksUIBean) o;
		return null;
	}

	/**
	 * The PRI's 5ESS switch type and time slots 1-12 reach the router and read back: listed right
	 * after the save, and read from the running config by the controllers' discovery reader.
	 */
	@Test
	public void t1PriSwitchTypeAndTimeSlotsReadBack() throws Exception {
		TrunksUIBean trunk = t1Trunk();
		trunk.getT1e1Bean().getDetailConfig().setSwitchType("primary-5ess");
		((T1E1TimeSlotsBean) trunk.getT1e1Bean().getTimeSlots().get(0)).setToTimeSlot("12");
		assertTrue(tx(() -> new TrunksUIService().updateItem(trunk)));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\ncontroller T1 0/1/0\n[^!]* pri-group timeslots 1-12\n.*"));
		assertTrue(running, running.matches("(?s).*\ninterface Serial0/1/0:23\n[^!]* isdn switch-type primary-5ess\n.*"));
		// Listed again through the trunks screen right after the save.
		T1E1UIBean listed = t1Trunk().getT1e1Bean();
		assertEquals("primary-5ess", listed.getDetailConfig().getSwitchType());
		assertEquals("12", ((T1E1TimeSlotsBean) listed.getTimeSlots().get(0)).getToTimeSlot());
		T1E1Controller read = null;
		// The controller reader parses the captured running config text into commands; the last
		// T1E1Controller at 0/1/0 is kept.
		for (Command cmd : tx(() -> new T1E1DeviceReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running))))
			if (cmd.getManagedResource() instanceof T1E1Controller && "0/1/0".equals(((T1E1Controller) cmd.getManagedResource()).getLocation()))
				read = (T1E1Controller) cmd.getManagedResource();
		assertEquals("primary-5ess", read.getDetailConfiguration().getSwitchType());
		// A range is read back as its first and last slot, ["1", "12"].
		assertEquals(Arrays.asList("1", "12"), ((T1E1TimeSlots) read.getTimeSlots().iterator().next()).getSlots());
	}

	/** A T1 controller with two ds0-groups is a CAS trunk with both groups' time slots, as the controllers' discovery reader reads it. */
	@Test
	public void t1TwoDs0GroupsReadAsCas() throws Exception {
		// The controller block, up to the next "!", is swapped in the captured text for two
		// ds0-groups; only this string is parsed, and the router stays as it was.
		String running = standIn.runningConfig().replace("\r", "").replaceFirst("\ncontroller T1 0/1/0\n[^!]*",
				"\ncontroller T1 0/1/0\n ds0-group 0 timeslots 1-12 type e&m-wink-start\n ds0-group 1 timeslots 13-24 type e&m-wink-start\n");
		T1E1Controller read = null;
		for (Command cmd : tx(() -> new T1E1DeviceReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running))))
			if (cmd.getManagedResource() instanceof T1E1Controller && "0/1/0".equals(((T1E1Controller) cmd.getManagedResource()).getLocation()))
				read = (T1E1Controller) cmd.getManagedResource();
		// Two ds0-groups make the reader take the controller as CAS.
		assertEquals("CAS", read.getMode());
		List<Object> slots = new ArrayList<Object>();
		for (Object group : read.getTimeSlots())
			slots.add(((T1E1TimeSlots) group).getSlots());
		// Each group keeps its own range: 1–12 and 13–24.
		assertTrue(slots.toString(), slots.contains(Arrays.asList("1", "12")) && slots.contains(Arrays.asList("13", "24")));
	}

	/** "pass-thru content sdp" under voice service voip's sip is read into the VoIP parameters. */
	@Test
	public void voipSipPassThruContentSdpRead() throws Exception {
		// The pass-thru line is put under every " sip" sub-mode line of the captured text; the
		// router itself is unchanged.
		String running = standIn.runningConfig().replace("\r", "").replace("\n sip\n", "\n sip\n  pass-thru content sdp\n");
		Command[] read = tx(() -> new VoIPParametersReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		// read[0] is taken as the VoIP parameters, and its SIP settings must show pass-thru
		// content sdp.
		assertTrue(running, ((VoIPParameters) read[0].getManagedResource()).getSipParameters().isEnablePassthruContentSdp());
	}

	/** "supplementary-service h450.12" under voice service voip turns on H.450.12 and leaves H.450.2 as it was. */
	@Test
	public void voipSupplementaryServiceH45012Read() throws Exception {
		// Both lines go right after the voice service voip header: h450.12 turned on and h450.2
		// turned off explicitly.
		String running = standIn.runningConfig().replace("\r", "").replace("\nvoice service voip\n", "\nvoice service voip\n no supplementary-service h450.2\n supplementary-service h450.12\n");
		Command[] read = tx(() -> new VoIPParametersReader().getManagedResources(new DeviceConfig(UIUtils.getDevice(), running)));
		VoIPParameters parameters = (VoIPParameters) read[0].getManagedResource();
		assertTrue(running, parameters.isEnableH45012());
		// H.450.2 stays off, as the injected "no" line sets it, so turning on h450.12 did not
		// switch it on.
		assertFalse(running, parameters.isEnableH4502());
	}

	/** A POTS dial peer whose destination pattern the router refuses: the pattern check stops it before the dial peer is sent. */
	@Test
	public void potsDialPeerWithBadPatternRefused() throws Exception {
		DialPeerBean bean = new DialPeerBean();
		bean.setTag("310");
		// "zz!!" cannot be a destination pattern.
		bean.setDestinationPattern("zz!!");
		try {
			// The one-argument createItem is used here.
			tx(() -> new DialPeerUIService().createItem(bean));
			fail("pattern zz!! accepted");
		} catch (CPException e) {
			assertEquals("The destination pattern zz!! of the dial peer is not valid.", e.getMessage());
		}
		String running = standIn.runningConfig();
		// Neither the pattern nor any line starting a dial peer 310 may be on the router.
		assertTrue(running, !running.contains("zz!!") && !running.contains("dial-peer voice 310 "));
	}

	/** The FXS port 0/2/0 set to ground start with a 15 s interdigit timeout. */
	@Test
	public void fxsVoicePortConfigured() throws Exception {
		TrunksUIBean port = null;
		for (Object o : trunks(false))
			if ("0/2/0".equals(((TrunksUIBean) o).getVoicePortBean().getLocation())) port = (TrunksUIBean) o;
		assertNotNull(port);
		VoicePortBean fxs = port.getVoicePortBean();
		assertEquals("FXS", fxs.getTrunkType());
		fxs.getSignalSetting().setSignalType("groundStart");
		fxs.getTimerSetting().setInterdigitTimer(15);
		// A final copy of port, which the loop reassigns, for the lambda.
		TrunksUIBean edited = port;
		assertTrue(tx(() -> new TrunksUIService().updateItem(edited)));
		String running = standIn.runningConfig().replace("\r", "");
		assertTrue(running, running.matches("(?s).*\nvoice-port 0/2/0\n[^!]* signal groundStart\n.*"));
		// Both settings must be inside the voice-port 0/2/0 block.
		assertTrue(running, running.matches("(?s).*\nvoice-port 0/2/0\n[^!]* timeouts interdigit 15\n.*"));
	}

	/** A servlet request or response of the file servlet: the named methods answer, the rest return null. */
	@SuppressWarnings("unchecked")
	static <T> T servletObject(Class<T> type, Map<String, Object> answers) {
		// Every call on the proxy looks up the method's name in answers: a Function answer is
		// applied to the call's first argument, any other answer is returned as it is, and a name
		// without an answer gives null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			return answer instanceof Function ? ((Function) answer).apply(args[0]) : answer;
		});
	}

	/** The outgoing dial plans exported as the locale CSV file the client downloads. */
	@Test
	public void outgoingCallsLocaleExported() throws Exception {
		// A plan must exist so the exported CSV has a row for "service".
		tx(() -> new CorService().createItem(new CorCallTypeBean(0, "service")));
		OutgoingDialPlanService plans = new OutgoingDialPlanService();
		OutgoingDialPlanBean plan = tx(() -> (OutgoingDialPlanBean) plans.getItem(Collections.singletonMap("oid", Integer.valueOf(0))));
		plan.setCallType("service");
		plan.setAccessDigits("9");
		plan.setNumberPrefix("1");
		plan.setNumberLength(3);
		// Access digit 9, prefix 1 and length 3 give the plan's row.
		tx(() -> plans.updateItem(plan, false));

		ByteArrayOutputStream file = new ByteArrayOutputStream();
		Map<String, Object> answers = new HashMap<String, Object>();
		// The response's output stream copies each byte into file, so the download can be read
		// back as text.
		answers.put("getOutputStream", new ServletOutputStream() {
			public void write(int b) {
				file.write(b);
			}
		});
		// The request proxy has no answers; the response answers only getOutputStream.
		new OutgoingCallsLocaleService().exportFile(servletObject(HttpServletRequest.class, new HashMap<String, Object>()),
				servletObject(HttpServletResponse.class, answers));
		String csv = file.toString();
		// The file opens with the version line.
		assertTrue(csv, csv.startsWith("Version,1_1\n"));
		// A data row starts with the call type.
		assertTrue(csv, csv.contains("\nservice,"));
	}

	/**
	 * The outgoing calls locale CSV imported as the client does it: posted to the file servlet, the
	 * parsed records pushed to outgoing-calls-locale-wizard-feed, then applied. The second import
	 * finds the PSTN access-digit profile and replaces its called translation rule.
	 */
	@Test
	public void outgoingCallsLocaleImportedTwice() throws Exception {
		MessageBroker broker = startBroker("outgoing-calls-locale-wizard-feed");
		try {
			// The first import with access digit 9, applied; the second, with 8, must then find
			// the profile made by the first.
			importLocale("9", "local,Local calls,9,555,7");
			importLocale("8", "local,Local calls,8,556,7");
		} finally {
			broker.stop();
		}
		String running = standIn.runningConfig().replace("\r", "");
		// The called rule now strips a leading 8, so the second import replaced the rule made by
		// the first.
		assertTrue(running, running.contains(" rule 1 /^8/ //"));
		// This report is under java.io.tmpdir, unlike the wizard's report under basedir.
		java.io.File reportFile = new java.io.File(System.getProperty("java.io.tmpdir"), "outgoing_dial_plan_import_report.txt");
		String report = new String(java.nio.file.Files.readAllBytes(reportFile.toPath()));
		reportFile.delete();
		assertTrue(report, report.contains("Configure PSTN access digit: SUCCESS"));
	}

	/** A comment line ("*" and no comma) among the rows is skipped; the row after it is imported. */
	@Test
	public void outgoingCallsLocaleCommentLineSkipped() throws Exception {
		MessageBroker broker = startBroker("outgoing-calls-locale-wizard-feed");
		try {
			// The comment line has no comma, so only the data row after it should become a plan.
			importLocale("8", "* Local calls\nlocal,Local calls 2,8,557,7");
		} finally {
			broker.stop();
		}
		// Each pushed body is a map whose "record" entry holds the wizard bean.
		Object wizard = ((Map) FeedAdapter.pushed.get(0)).get("record");
		assertEquals(1, ((OutgoingCallsLocaleWizardBean) wizard).getOutgoingDialPlans().size());
	}

	/** Asked to replace the existing configuration, the import hands that choice on with its records to the apply step. */
	@Test
	public void outgoingCallsLocaleImportReplacingExisting() throws Exception {
		MessageBroker broker = startBroker("outgoing-calls-locale-wizard-feed");
		try {
			// Only posted, not applied; the flag must travel on with the records.
			assertTrue(postLocale("9", "local,Local calls,9,558,7", true).isDeleteExistingConfig());
		} finally {
			broker.stop();
		}
	}

	private static void importLocale(String pstnDigit, String row) throws Exception {
		// Posts without asking to replace the existing configuration, then applies the pushed
		// records.
		new OutgoingCallsLocaleService().applyRecords(postLocale(pstnDigit, row, false));
	}

	/** Posts the CSV to the file servlet as the client does and returns the wizard bean pushed to the feed. */
	private static OutgoingCallsLocaleWizardBean postLocale(String pstnDigit, String row, boolean deleteExisting) throws Exception {
		// The CSV has the version line, the PSTN access digit, the header and one data row; with
		// "9" and "local,Local calls,9,555,7" the row sets call type, description, access digits,
		// prefix and length.
		String csv = "Version,1_1\nPSTN Access Digit," + pstnDigit + "\nCall Type,Description,Access Digits,Number Prefix,Number Length\n" + row + "\n";
		// A multipart form body with boundary "b0": CRLF line ends, the file field named
		// "Filedata", and the closing "--b0--".
		byte[] body = ("--b0\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"locale.csv\"\r\n"
				+ "Content-Type: text/csv\r\n\r\n" + csv + "\r\n--b0--\r\n").getBytes();
		// The ServletInputStream below reads from this stream byte by byte.
		java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(body);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("getMethod", "POST");
		// "deleteExistingConfig" is answered with "true" or "false"; any other parameter the
		// servlet asks for is answered with OutgoingCallsLocaleService's class name.
		request.put("getParameter", (Function<String, String>) name -> "deleteExistingConfig".equals(name) ? String.valueOf(deleteExisting)
				: OutgoingCallsLocaleService.class.getName());
		// The boundary named here has to match the one in the body.
		request.put("getContentType", "multipart/form-data; boundary=b0");
		// The length is the count of bytes in the body.
		request.put("getContentLength", Integer.valueOf(body.length));
		request.put("getInputStream", new javax.servlet.ServletInputStream() {
			public int read() {
				return in.read();
			}
		});
		// Cleared so exactly this post's push is counted.
		FeedAdapter.pushed.clear();
		// The response answers only isCommitted, with false; the cast to Object gives the map the
		// Map<String, Object> type that servletObject needs.
		new com.cisco.cp.gui.common.model.service.FileServiceServlet().service(servletObject(HttpServletRequest.class, request),
				servletObject(HttpServletResponse.class, Collections.singletonMap("isCommitted", (Object) Boolean.FALSE)));
		// One post must give exactly one push, whose record is the wizard bean.
		assertEquals(FeedAdapter.pushed.toString(), 1, FeedAdapter.pushed.size());
		Object wizard = ((Map) FeedAdapter.pushed.get(0)).get("record");
		assertTrue(FeedAdapter.pushed.toString(), wizard instanceof OutgoingCallsLocaleWizardBean);
		return (OutgoingCallsLocaleWizardBean) wizard;
	}

	/** Stands in for the message adapter of the web app's messaging destinations: keeps what the server pushes. */
	public static class FeedAdapter extends ServiceAdapter {
		/**
		 * Static and shared by all tests, since the broker builds its own adapter instance from
		 * the class name; tests clear it before reading it.
		 */
		public static final List<Object> pushed = new ArrayList<Object>();

		public Object invoke(Message message) {
			// Keeps only the body; the reply to the sender is null.
			pushed.add(message.getBody());
			return null;
		}
	}

	/** A message broker holding the client's messaging destination, as the web app's messaging-config declares it. */
	public static MessageBroker startBroker(String destination) {
		MessageBroker broker = new MessageBroker(false);
		// The AMF endpoint gives the service a channel named "amf" to use as its default.
		broker.createEndpoint("amf", "http://127.0.0.1/messagebroker/amf", AMFEndpoint.class.getName());
		MessageService messaging = (MessageService) broker.createService("message-service", MessageService.class.getName());
		// FeedAdapter is registered as "feed" and made the default, along with the default
		// channel, before createDestination, so the new destination takes them.
		messaging.registerAdapter("feed", FeedAdapter.class.getName());
		messaging.setDefaultAdapter("feed");
		messaging.addDefaultChannel("amf");
		messaging.createDestination(destination);
		// The login and redeploy managers are set before start.
		broker.setLoginManager(new LoginManager());
		broker.setRedeployManager(new RedeployManager());
		// Started here; callers stop it in their finally blocks.
		broker.start();
		return broker;
	}
}
