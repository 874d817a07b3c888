package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IPUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.Gateway;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * Dial plan utilities
 */
public class DialPlanUtil {
	public static final String NO_DESCRIPTION = "";
	// if false then description is mandatory.
	public static final boolean INCOMING_DIAL_PLAN_PROCESS_NO_DESCRIPTION = true; //GUI behavior
	public static final boolean OUTGOING_DIAL_PLAN_PROCESS_NO_DESCRIPTION = true; //GUI behavior
	public static final boolean GATEWAY_VOIP_PROCESS_NO_DESCRIPTION = true;//GUI behavior
	
	public static final String NO_END_POINT = "";
	// if false then session target is mandatory.
	public static final boolean INCOMING_DIAL_PLAN_PROCESS_NO_END_POINT = false;//GUI behavior
	public static final boolean OUTGOING_DIAL_PLAN_PROCESS_NO_END_POINT = true;//GUI behavior
	
	// True if user allowed to create incoming dial plans with the same description.
	public static final boolean ALLOW_MULTIPLE_INCOMING_DIAL_PLAN_WITH_SAME_DESCRIPTION = true;//GUI behavior
	// True if user allowed to create outgoing dial plans with the same description.
	public static final boolean ALLOW_MULTIPLE_OUTGOING_DIAL_PLAN_WITH_SAME_DESCRIPTION = true;//GUI behavior
	// True if user allowed to create Voip dial plans with the same description.
	public static final boolean ALLOW_MULTIPLE_GATEWAY_VOIP_WITH_SAME_DESCRIPTION = true;//GUI behavior
	
	public static boolean isNoEndPoint(String endPoint) {
		// Null and the empty string both mean no end point, but a blank string of spaces does not.
		return endPoint == null || endPoint.equals(NO_END_POINT);
	}
	
	/**
	 * Escapes single quotes so a value can be placed inside a quoted query literal.
	 * @param value
	 * @return
	 */
	private static String escapeQueryLiteral(String value) {
		// Doubling single quotes lets a value such as "a'b" sit inside a quoted literal as 'a''b'.
		// Null passes through as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns a list of all incoming dial plans
	 * for a device..
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static List<DialPeer> getIncomingDialPeers(CPNetworkEntity device)
			throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try {
			return sal.Query(new StringBuilder()
				.append("FROM ").append(DialPeer.class.getSimpleName())
				.append(" WHERE DEVICEID=").append(device.getOID())
				.append(" AND ISDELETED=false AND TYPE=")
				.append(1)
				.append(" AND DIALPLANENDPOINT IS NOT NULL")
				.append(" AND INCOMINGCALLEDNUMBERPATTERN IS NOT NULL")
				.append(" AND (SHUTDOWN IS NULL OR SHUTDOWN=false)")
				.toString());
		} catch (Exception e) {
			throw new CPException("Cannot retrieve incoming dial plans", e);
		}
	}
	
	/**
	 * Returns a list of all outgoing dial plans
	 * for a device..
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static List<DialPeer> getOutgoingDialPeers(CPNetworkEntity device)
			throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try {
			return sal.Query(new StringBuilder()
				.append("FROM ").append(DialPeer.class.getSimpleName())
				.append(" WHERE DEVICEID=").append(device.getOID())
				.append(" AND ISDELETED=false AND TYPE=")
				.append(1)
				.append(" AND DESTINATIONPATTERN IS NOT NULL")
				.append(" AND (SHUTDOWN IS NULL OR SHUTDOWN=false)")
				.toString());
		} catch (Exception e) {
			throw new CPException("Cannot retrieve outgoing dial plans", e);
		}
	}
	
	/**
	 * returns a list of outgoing dailpeers with the pstnAccessDigit and the PSTN profiles already assigned
	 * 
	 * @param pstnAccessDigit
	 * @param device
	 * @return null if pstnAccessDigit is null
	 * @throws CPException
	 */
	@SuppressWarnings("unchecked")
	public static List<DialPeer> getOutgoingDialPeersWithPSTNAccessDigit(Integer pstnAccessDigit, CPNetworkEntity device) throws CPException{
		
		// A null digit gives null, not an empty list, so callers must check for null before
		// iterating.
		if (pstnAccessDigit == null) {
			return null;
		}
		
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try{
			return sal.Query(new StringBuilder()
				.append("FROM ").append(DialPeer.class.getSimpleName()).append(" AS dp ")
				.append(" WHERE dp.device=").append(device.getOID())
				.append(" AND dp.isDeleted=false AND dp.type=")
				.append(1)
				.append(" AND dp.destinationPattern LIKE '")
				.append(pstnAccessDigit.toString()).append("%'")
				.append(" AND dp.outgoingTranslationProfile IS NOT NULL ")
				.append(" AND (dp.outgoingTranslationProfile.name='")
				.append("PSTN_ACCESS_DIGIT_PROFILE").append("'")
				.append(" OR dp.outgoingTranslationProfile.name='")
				.append("CALLER_ID_TRANSLATION_PROFILE").append("')")
				.toString());	
		}catch(Exception e){
			throw new CPException("Cannot retrieve outgoing dial plans", e);	
		}
	}
	
	/**
	 * Returns a list of all VoIP dial plans for a device
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static List<DialPeer> getVoIPDialPeers(CPNetworkEntity device)
			throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try {
			return sal.Query(new StringBuilder().append("FROM ")
					.append(DialPeer.class.getSimpleName())
					.append(" WHERE DEVICEID=").append(device.getOID())
					.append(" AND ISDELETED=false AND TYPE=")
					.append(2)
					.append(" AND SESSIONTARGET IS NOT NULL AND DESTINATIONPATTERN IS NOT NULL")
					.append(" AND (SHUTDOWN IS NULL OR SHUTDOWN=false)").toString());
		} catch (Exception e) {
			throw new CPException("Cannot retrieve intersite VoIPs", e);
		}
	}
	
	/**
	 * Construct a list of session targets for a voipDialPlan:
	 * 1. for an ipv4 or dns session target type, the voipDialPlan's session target value
	 *    
	 * 2. otherwise the gateway's CUCM IP addresses;
	 *    throws exception if the primary CUCM is not configured
	 *    
	 * @param voipDialPlan
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static List<String> getVoIPSessionTargets(VoIPDialPlan voipDialPlan,CPNetworkEntity device) throws CPException {
		
		List<String> sessionTargets = new ArrayList<String>();
		// Type 3 is dns and type 2 is ipv4 (see getVoIPSessionTargetType), and for these the plan
		// carries its own single target. Every other type falls through to the gateway's CUCM
		// addresses.
		if (voipDialPlan.getSessionTargetType() == 3 || 
			voipDialPlan.getSessionTargetType() == 2) {
			//get session targets from Voip panel; there will be only one.
			sessionTargets.add(voipDialPlan.getSessionTargetValue());
		}
		else{//	get session targets from gateway;there will be 1 to 3
			String sessionTarget = null;
		 	Gateway gateway = getGateway(device);
			//get primary CUCM
			sessionTarget = gateway == null ? null : gateway.getPrimaryCUCMIPAddress();
			if (sessionTarget != null && sessionTarget.length() != 0) {
				sessionTargets.add(sessionTarget);
			}
			else{
				// Unlike getGatewaySessionTargets, which returns null here, a missing primary CUCM
				// is an error on this path.
				throw new CPException("Gateway CUCMs are not configured.");
			}
			//get secondary CUCM if configured
			sessionTarget = gateway.getSecondaryCUCMIPAddress();
			// Optional targets keep the order primary, secondary, tertiary, so the list holds 1 to
			// 3 entries and the primary is always first.
			if (sessionTarget != null && sessionTarget.length() != 0) {
				sessionTargets.add(sessionTarget);
			}
			//get tertiary CUCM if configured
			sessionTarget = gateway.getTertiaryCUCMIPAddress();
			if (sessionTarget != null && sessionTarget.length() != 0) {
				sessionTargets.add(sessionTarget);
			}
		}
		return sessionTargets;
	}
	
	/**
	 * Get dial-peer dtmf setting based on protocol type.
	 * @param voipDialPlan
	 * @return
	 */
	public static String getDialPeerDTMF(VoIPDialPlan voipDialPlan){
		// The match is exact and case-sensitive. Null or any other protocol gets
		// h245-alphanumeric. Keep this in step with the String overload below.
		if ("sipv2".equals(voipDialPlan.getProtocol())) {
			return ("rtp-nte");
		}
		else{
			return ("h245-alphanumeric");
		}
	}
	
	/**
	 * Get dial-peer dtmf setting based on protocol type.
	 * @param protocol
	 * @return
	 */
	public static String getDialPeerDTMF(String protocol){
		if ("sipv2".equals(protocol)) {
			return ("rtp-nte");
		}
		else{
			return ("h245-alphanumeric");
		}
	}
	
	/**
	 * Get session target type based on dial peer session target. The type
	 * will either be an IP address or DNS.
	 * @param dialPeer
	 * @return
	 */
	public static int getVoIPSessionTargetType(DialPeer dialPeer){
		String st = dialPeer.getSessionTarget();
		// The return values match the session target types tested in getVoIPSessionTargets: 2 for
		// "ipv4:", 3 for "dns:", -1 for anything else. The session target must not be null here,
		// or indexOf throws NullPointerException.
		if (st.indexOf("ipv4:") != -1) {
			return (2);
		}
		else if (st.indexOf("dns:") != -1){
			return(3);
		}
		return(-1);
	}
	
	/**
	 * Method to strip off ipv4: and dns: to get the target for voip 
	 * @param dialPeer
	 * @return
	 */
	public static String getVoIPSessionTarget(DialPeer dialPeer){
		if(dialPeer != null && dialPeer.getSessionTarget() != null){
			String sessionTarget = dialPeer.getSessionTarget();
			if (sessionTarget.indexOf("ipv4:") != -1) {
				return (sessionTarget.substring("ipv4:".length()));
			}
			else if (sessionTarget.indexOf("dns:") != -1){
				return(sessionTarget.substring("dns:".length()));
			}
		}
	
		return(null);
	}
	
	/**
	 * Get session targets for a gateway
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static List<String> getGatewaySessionTargets(CPNetworkEntity device) throws CPException {
		
		List<String> sessionTargets = new ArrayList<String>();
		Gateway gateway = getGateway(device);
		if (gateway == null) {
			return null;
		}
		
		String sessionTarget = null;
		//get primary CUCM
		sessionTarget = gateway.getPrimaryCUCMIPAddress();
		// A missing or empty primary makes the whole result null, even if the secondary or
		// tertiary is set.
		if (sessionTarget != null && sessionTarget.length() != 0) {
			sessionTargets.add(sessionTarget);
		}
		else{
			return null;
		}
		//get secondary CUCM if configured
		sessionTarget = gateway.getSecondaryCUCMIPAddress();
		if (sessionTarget != null && sessionTarget.length() != 0) {
			sessionTargets.add(sessionTarget);
		}
		//get tertiary CUCM if configured
		sessionTarget = gateway.getTertiaryCUCMIPAddress();
		if (sessionTarget != null && sessionTarget.length() != 0) {
			sessionTargets.add(sessionTarget);
		}
		return sessionTargets;
	}
	
	/**
	 * Get session target with either ipv4 or dns prepend.
	 * @param sessionTarget
	 * @return
	 */
	public static String getSessionTargetWithIPV4OrDNS(String sessionTarget){
		
		if (sessionTarget != null && sessionTarget.length() > 0) {
			String sessionTargetWithIPV4 = null;
			if (IPUtil.getInstance().isValidIPAddress(sessionTarget)) {
				sessionTargetWithIPV4="ipv4:"+sessionTarget;
			}
			else{
				sessionTargetWithIPV4 = "dns:"+sessionTarget;
			}
			return sessionTargetWithIPV4;
		}
		return null;
	}
	
	/**
	 * Get codec.
	 * @param service
	 * @return the codec if it is supported, otherwise null
	 */
	public static String getCodec(String service) {
		// Only these two exact names are accepted, and the name comes back unchanged. Any other
		// value, including null, gives null.
		if ("g729r8".equals(service)) {
			return("g729r8");
		}
		if ("g711ulaw".equals(service)) {
			return("g711ulaw");
		}
		return null;
	}
	
	/**
	 * Get all voice class codec tags
	 * @param device
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List getVoiceClassCodecTags(CPNetworkEntity device) throws CPException {
		
		return ServiceAccessInterface.getInstance().Query("SELECT tag FROM "+VoiceClassCodec.class.getSimpleName()+
				" AS codec WHERE DEVICEID="+device.getOID()+" AND codec.isDeleted=false");
	}
	
	/**
	 * Get a voice class codec.
	 * @param tag
	 * @param device
	 * @return
	 * @throws CPException
	 */
	@SuppressWarnings("unchecked")
	public static VoiceClassCodec getVoiceClassCodec(Integer tag, CPNetworkEntity device) throws CPException {
		List result = ServiceAccessInterface.getInstance().Query(
				"FROM "+VoiceClassCodec.class.getSimpleName()+" WHERE DEVICEID="+device.getOID()+" AND ISDELETED=false AND TAG="+tag.intValue());

		// Exactly one match is required. Both zero and several matching codecs for the tag give
		// null.
		if (result != null && result.size() == 1) {
			return (VoiceClassCodec)result.get(0);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Is the gateway valid? invalid means it is missing crucial values
	 * for dial plans
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static boolean isGatewayValid(CPNetworkEntity device) throws CPException{

		Gateway gateway = getGateway(device);
		if (gateway == null) {
		    return false;
		} 
		else if (gateway.getProtocolType() != 1 &&
				gateway.getProtocolType() != 2 &&
				gateway.getProtocolType() != 3) {
			
			return false;
		}
		
		// Only the primary CUCM decides validity. Secondary and tertiary addresses are optional.
		if (gateway.getPrimaryCUCMIPAddress() != null &&
		    gateway.getPrimaryCUCMIPAddress().length() != 0) {
			return true; // we have at least one CUCM IP address
		}
		
		return false;
	}
	
	/**
	 * Get gateway
	 * @param device
	 * @return
	 * @throws CPException
	 */
	@SuppressWarnings("unchecked")
	public static Gateway getGateway(CPNetworkEntity device) throws CPException{
		
		List result = ServiceAccessInterface.getInstance().Query(
				"FROM "+Gateway.class.getSimpleName()+" WHERE DEVICEID="+device.getOID()+" AND ISDELETED=false");

		if (result != null && result.size() > 0) {
			// When several gateway rows match, the first one the query returns is used and the
			// rest are ignored.
			return (Gateway)result.get(0);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Get router mode
	 * @param device
	 * @return
	 */
	public static RouterMode getRouterMode(CPNetworkEntity device) throws CPException{
		List result = ServiceAccessInterface.getInstance().Query(
				"FROM "+RouterMode.class.getSimpleName()+" WHERE DEVICEID="+device.getOID()+" AND ISDELETED=false");

		if (result != null && result.size() > 0) {
			return (RouterMode)result.get(0);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Is the device a gateway
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static boolean isGateway(CPNetworkEntity device) throws CPException {
		RouterMode rm = getRouterMode(device);
		return(rm != null && (rm.getRouterMode() == 2 || rm.getRouterMode() == 4));
	}
	
	/**
	 * Get the PSTN access digit from the db
	 * @param device
	 * @return
	 */
	public static Integer getPstnAccessDigit(CPNetworkEntity device) throws CPException {

		TelephonySystem telephony = getTelephonySystemFromDB(device);
		// The secondary dialtone setting is what serves as the PSTN access digit.
		return telephony == null ? null : telephony.getSecondaryDialtone();
	}
	
	/**
	 * getTelephonySystem from db.
	 * @param device
	 * @return
	 */
	public static TelephonySystem getTelephonySystemFromDB(CPNetworkEntity device) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		TelephonySystem telephony = new TelephonySystem();
		// Query by example: the device set on this empty sample limits the match, and only the
		// first match is used. No match gives null.
		telephony.setDevice(device);
		@SuppressWarnings("unchecked")
		List telephonyList = sal.getAllObjects(telephony);
		return (telephonyList == null || telephonyList.size() == 0) ?
				null : (TelephonySystem)telephonyList.get(0);
	}
	
	/**
	 * get DialPlanSettings from db.
	 * @param device
	 * @return
	 */
	public static DialPlanSettings getDialPlanSettingsFromDB(CPNetworkEntity device) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		DialPlanSettings dialPlanSettings = new DialPlanSettings();
		// Same query-by-example lookup as for the telephony system. Only the first match is used,
		// and no match gives null.
		dialPlanSettings.setDevice(device);
		@SuppressWarnings("unchecked")
		List dialPlanSettingsList = sal.getAllObjects(dialPlanSettings);
		return (dialPlanSettingsList == null || dialPlanSettingsList.size() == 0) ?
				null : (DialPlanSettings)dialPlanSettingsList.get(0);
	}
	
	public static DialPeer getDialPeer(int oid) throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try {
			return (DialPeer)sal.findByIDandType(oid, DialPeer.class.getCanonicalName());
		} catch (Exception e) {
			throw new CPException("Cannot retrieve dial peer with oid "+oid, e);
		}
	}
	
	/**
	 * Gets a list of DialPeers from a list of OIDs
	 * @param oids
	 * @return
	 */
	public static List<DialPeer> getDialPeers(List<Integer> oids) throws CPException {
		List<DialPeer> dialPeers = new ArrayList<DialPeer>();
		// Null or empty input gives an empty list, never null.
		if (oids == null || oids.size() == 0) {
			return dialPeers;
		}
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		DialPeer dialPeer = null;
		try {
			for (int i=0; i < oids.size(); i++) {
				// One missing oid aborts the whole call, and no partial list is returned. The
				// inner CPException is caught below and becomes the cause of the outer one.
				dialPeer = (DialPeer)sal.findByIDandType(oids.get(i).intValue(), DialPeer.class.getCanonicalName());
				if (dialPeer == null) {
					throw new CPException("Cannot retrieve dial peer with oid "+oids.get(i));
				}
				dialPeers.add(dialPeer);
			}
		} catch (Exception e) {
			throw new CPException("Cannot retrieve dial peers", e);
		}
		return dialPeers;
	}
	
	/**
	 * Get a voice translation profile for a device
	 * @param name
	 * @param device
	 * @return null if not found
	 */
	public static VoiceTranslationProfile getVoiceTranslationProfile(String name, CPNetworkEntity device) throws CPException{
		
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		try {
			@SuppressWarnings("unchecked")
			List result = sal.Query("FROM "+VoiceTranslationProfile.class.getSimpleName()+
					" WHERE DEVICEID="+device.getOID()+" AND ISDELETED=false AND name='"+escapeQueryLiteral(name)+"'");
			// A profile is returned only when the name matches exactly one row. None or several
			// give null.
			if (result != null && result.size() == 1) {
				return (VoiceTranslationProfile)result.get(0);
			}
		}
		catch(Exception e){
			throw new CPException("Cannot retrieve voice translation profile "+name);
		}
		return null;
	}
	
	/**
	 * Get a caller id rule from the db via the translation profile
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static VoiceTranslationRule getCallerIDRule(CPNetworkEntity device) throws CPException {
		
		VoiceTranslationProfile profile = DialPlanUtil.getVoiceTranslationProfile(
				"CALLER_ID_TRANSLATION_PROFILE", device);
		if (profile == null) {
			return null;
		}
		else{
			return (profile.getCallingTranslationRule());
		}
	}
	
	/**
	 * Returns true if a voice translation profile exists
	 * @param profileName
	 * @param device
	 * @return
	 * @throws CPException
	 */
	public static boolean doesProfileExist(String profileName, CPNetworkEntity device) 
	throws CPException {
			
			ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
			try {
				List oids = sal.Query(new StringBuilder()
						.append("SELECT OID FROM VoiceTranslationProfile as profile WHERE DEVICEID=")
						.append(device.getOID())
						.append(" AND ")
						.append("profile.isDeleted=false AND ")
						.append("profile.name='").append(escapeQueryLiteral(profileName)).append("'")
						.toString());
				
				// Any number of matches counts as existing, unlike getVoiceTranslationProfile,
				// which needs exactly one.
				return (oids != null && oids.size() > 0);

			} catch (Exception e) {
				throw new CPException("Cannot retrieve voice translation profile with name "+profileName, e);
			}
	}
}
