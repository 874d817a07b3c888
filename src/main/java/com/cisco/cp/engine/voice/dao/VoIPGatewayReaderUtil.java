package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * All working state is static and rebuilt by each getVoIPGateway call. The private helpers read
 * these lists, the flags and cpne, so they are meaningful only after that call fills them.
 * Concurrent calls share the same state.
 */
public class VoIPGatewayReaderUtil {

	private static CPNetworkEntity cpne = null;
	private static List<DialPeer> primaryDPs = new ArrayList<DialPeer>();
	private static List<DialPeer> secondaryDPs = new ArrayList<DialPeer>();
	private static List<DialPeer> tertiaryDPs = new ArrayList<DialPeer>();

	/**
	 * Dial peers are recognised as CUCM entries only by these exact descriptions.
	 */
	private static final String DUMMY_DP_FOR_PRIMARY = "dummy_DialPeer_For_Primary_CUCM";
	private static final String DUMMY_DP_FOR_SECONDARY = "dummy_DialPeer_For_Secondary_CUCM";
	private static final String DUMMY_DP_FOR_TERTIARY = "dummy_DialPeer_For_Tertiary_CUCM";

	private static final String featureName = OrderingInfoUtil.getFeatureName(RouterModeReader.class.getName());

	/**
	 * This will act as container which holds the info about whether each
	 * cucm is valid or not
	 * 
	 */
	private static boolean isPrimaryDPValid = false;
	private static boolean isSecondaryDPValid = false;
	private static boolean isTertiaryDPValid = false;


	/**
	 * An enum for identifying different cucm types to be used across this
	 * utility class
	 * 
	 */
	public enum CucmTypes {
		PRIMARY_CUCM, SECONDARY_CUCM, TERTIARY_CUCM
	}

	public VoIPGatewayReaderUtil() {
	}

	/**
	 * 
	 * Builds the VoIPGateway from the primary, secondary and tertiary CUCM
	 * dial peers stored for the device.
	 * 
	 * Returns null if there is no primary CUCM dial peer, if there are
	 * multiple primary CUCM dial peers or if the primary CUCM dial peer
	 * is invalid. Invalid secondary or tertiary CUCM dial peers are skipped
	 * with an OOB warning.
	 * 
	 * @param configValues
	 * @param device
	 * @return the VoIPGateway or null
	 * @throws DataAccessException
	 */
	public static final VoIPGateway getVoIPGateway(ConfigValues configValues,
			CPNetworkEntity device) throws DataAccessException {
		// This is set first because every warning logged during this call is attached to this
		// device.
		cpne = device;
		VoIPGateway voipGateway = new VoIPGateway();
		
		/**
		 * Clear the existing dialPeers.
		 * 
		 */
		primaryDPs.clear();
		secondaryDPs.clear();
		tertiaryDPs.clear();
		// The flags are reset so that a previous device's acceptance never reaches
		// formVoIPGatewayFromCUCMDialPeers.
		isPrimaryDPValid = false;
		isSecondaryDPValid = false;
		isTertiaryDPValid = false;

		StringBuffer dialPeerQuery = new StringBuffer();
		// retrieve the cucm dial peers with description in
		// 'dummy_DialPeer_For_Primary_CUCM','dummy_DialPeer_For_Secondary_CUCM','dummy_DialPeer_For_Tertiary_CUCM'
		List dialPeerList = null;
		dialPeerQuery.append("FROM DialPeer as dp WHERE");
		dialPeerQuery.append(" TYPE=2");
		dialPeerQuery.append(" AND ");
		dialPeerQuery.append("description in ('" + DUMMY_DP_FOR_PRIMARY + "','" + DUMMY_DP_FOR_SECONDARY + "','" + DUMMY_DP_FOR_TERTIARY
				+ "') AND dp.device = " + device.getOID());
		dialPeerList = CounterPointDBDAO.executeQueryInCurrentSession(dialPeerQuery.toString());         

                
			// Each dial peer goes into a list by exact description match. Index 0 of each list, in
			// query order, is the one all later checks and the gateway use.
			for (int i = 0; i < dialPeerList.size(); i++) {
			DialPeer dp = (DialPeer) dialPeerList.get(i);
			String description = dp.getDescription();
			if ((dp != null) && isValidString(description)) {
				if (DUMMY_DP_FOR_PRIMARY.equals(description)) {
					primaryDPs.add(dp);
				} else if(DUMMY_DP_FOR_SECONDARY.equals(description)){
					secondaryDPs.add(dp);
				} else if(DUMMY_DP_FOR_TERTIARY.equals(description)){
					tertiaryDPs.add(dp);
				}
			}

		}
		
		/**
		 * If there is no Dialpeer exists for primary cucm, return null
		 * 
		 */
		if(primaryDPs.size() <= 0) {
			return null;
		}
		
		/**
		 * if there are multiple primary, secondary or teritary CUCM dial peers
		 * log OOB warning messages; multiple primary dial peers return null
		 * 
		 */
		if(!checkForMultipleCUCMDialPeers()){
			return null;
		} 
		
		// Check if is Primary CUCM dial peer is valid:
		// If any mismatch then return null with OOB warning message
		if (isDialPeerValid(primaryDPs.get(0))){
			isPrimaryDPValid = true;
		} else {
			return null;
		}
		
		// Check if Secondary CUCM dial peer is valid:
		// If error then skip importing the secondary with OOB warning
		if((secondaryDPs.size() == 1) && isDialPeerValid(secondaryDPs.get(0))){
			if (checkForSessionProtocolMismatch(CucmTypes.SECONDARY_CUCM)){
				if(areValidPreferences(CucmTypes.SECONDARY_CUCM))
				{
					isSecondaryDPValid = true;
				}
			}
		}
		
		// check if teritary CUCM dial peer is valid only if secondary CUCM is valid
		if (isSecondaryDPValid && (tertiaryDPs.size() == 1) && (isDialPeerValid(tertiaryDPs.get(0)))) {
			if (checkForSessionProtocolMismatch(CucmTypes.TERTIARY_CUCM)) {
				if(areValidPreferences(CucmTypes.TERTIARY_CUCM))
				{
					isTertiaryDPValid = true;
				}
			}
		}

		// Based on the array of dial peers (primaryDPs, secondaryDPs and tertiartDPs)
		// found, populate VoIP gateway.
		formVoIPGatewayFromCUCMDialPeers(voipGateway);

		return voipGateway;
	}

	/*
	 * Checks if the device is in gateway mode, i.e. if VoIP or POTS
	 * dial peers exist on the device.
	 */
	public static boolean isGateway(CPNetworkEntity device) throws DataAccessException {
		boolean gatewayMode = false;
		List dialPeerList = CounterPointDBDAO.executeQueryInCurrentSession("FROM DialPeer as dp WHERE"
				+ " TYPE in (2,1) AND dp.device = " + device.getOID());
		if (null != dialPeerList && !dialPeerList.isEmpty()) {
			gatewayMode = true;
		}
		return gatewayMode;
	}


	/**
	 * populate voip gateway information from dial peer information.
	 * 
	 * @param voipGateway
	 *            VoIPGateway
	 */
	private static void formVoIPGatewayFromCUCMDialPeers(VoIPGateway voipGateway) {

		// get the primary dial peer
		DialPeer primaryDP = primaryDPs.get(0);

		// get session protocol (it can be either h323 or sipv2)
		String protocol = primaryDP.getSessionProtocol();

		// set primary CUCM IP
		voipGateway.setPrimaryCUCMIPAddress(getIPAddressOrHostName(primaryDP.getSessionTarget()));

		// set codec
		voipGateway.setCodec(isValidCodec(primaryDP.getCodecType()) ? primaryDP.getCodecType() : null);

		// set primary CUCM preference
		voipGateway.setPrimaryCUCMPreference(primaryDP.getPreference());

		// set protocol type
		if (protocol.equals("h323")) {
			voipGateway.setProtocolType(2);
		} else {
			voipGateway.setProtocolType(3);
		}
		
		//Set primary dial peer index
		voipGateway.setPrimaryCucmDPTag(primaryDP.getTag());

		if (isSecondaryDPValid) {
			// set secondary CUCM IP
			DialPeer secondaryDP = secondaryDPs.get(0);
			voipGateway.setSecondaryCucmDPTag(secondaryDP.getTag());
			voipGateway.setSecondaryCUCMIPAddress(getIPAddressOrHostName(secondaryDP.getSessionTarget()));
		}

		if (isTertiaryDPValid) {
			// set tertiary CUCM IP
			DialPeer tertiaryDP = tertiaryDPs.get(0);
			voipGateway.setTertiaryCucmDPTag(tertiaryDP.getTag());
			voipGateway.setTertiaryCUCMIPAddress(getIPAddressOrHostName(tertiaryDP.getSessionTarget()));
		}
	}

	/**
	 * This method is used for validating the preferences of primary and 
	 * secondary/teritiary cucm dial peers
	 * 
	 * It checks whether the primary cucm dialpeer preference is one less
	 * than secondary cucm dila peer preference.
	 * 
	 * This method is valid for Primary and Secondary cucm dial peers
	 * if the other dial peer is teritiary the primary preference 
	 * check will be 2 less than the teritiary dialpeer preference. 
	 * 
	 */
	private static boolean areValidPreferences(CucmTypes types){
		boolean isValid = true;
		DialPeer primaryDP = primaryDPs.get(0);
		int primPref = primaryDP.getPreference(); 
		if(secondaryDPs.size() == 1 && types.equals(CucmTypes.SECONDARY_CUCM)){
			DialPeer secondaryDP = secondaryDPs.get(0);
			int secPref = secondaryDP.getPreference();
			if(primPref != (secPref - 1)){
				logOOBWarningMessage("preferencesofprimaryandsecondarycucmdialpeersarenotinsequence", new String[]{"dial-peer voice " + primaryDP.getTag() + " voip", primaryDP.getPreference().toString(), "dial-peer voice " + secondaryDP.getTag() + " voip", secondaryDP.getPreference().toString()});
				isValid = false;
			}
		} else if(tertiaryDPs.size() == 1 && types.equals(CucmTypes.TERTIARY_CUCM)){
			DialPeer tertiaryDP = tertiaryDPs.get(0);
			int terPref = tertiaryDP.getPreference();
			if(primPref != (terPref - 2)){
				logOOBWarningMessage("preferencesofprimaryandtertiarycucmdialpeersarenotinsequence", new String[]{"dial-peer voice " + primaryDP.getTag() + " voip", primaryDP.getPreference().toString(), "dial-peer voice " + tertiaryDP.getTag() + " voip", tertiaryDP.getPreference().toString(), new Integer(primPref + 2).toString()});
				isValid = false;
			}
		}
		return isValid;
	}

        
	/**
	 * 
	 * This method is used to check for all the mandatory cli's in cucm dial peer.
	 * 
	 * 
	 * @param dp
	 * @return true if the dial peer is valid
	 */
	private static boolean isDialPeerValid(DialPeer dp) {
		String protocol = dp.getSessionProtocol();
		String cucmIP = getIPAddressOrHostName(dp.getSessionTarget());
		Integer pref = dp.getPreference();
		Boolean shutdown = dp.getShutdown();
		boolean isValid = true;
		if(!(protocol.equals("sipv2")) && !(protocol.equals("h323"))){
			isValid = false;
			logOOBWarningMessage("invalidcucmdialpeerprotocoltype", new String[]{"session protocol " + protocol, "dial-peer voice " + dp.getTag() + " voip"});
		}
		if(!isValidString(cucmIP)){
			isValid = false;
			logOOBWarningMessage("invalidcucmdialpeersessiontarget", new String[]{"session target " + dp.getSessionTarget(), "dial-peer voice " + dp.getTag() + " voip"});
		}
		if(pref == null || pref < 0){
			isValid = false;
			logOOBWarningMessage("invalidcucmdialpeerpreference", new String[]{"preference " + pref, "dial-peer voice " + dp.getTag() + " voip"});
		}
		if(shutdown == null || !shutdown){
			isValid = false;
			logOOBWarningMessage("missingshutdowncliincucmdialpeer", new String[]{"shutdown ", "dial-peer voice " + dp.getTag() + " voip"});
		}
		return isValid;
	}
	
	/**
	 * 
	 * This method is used to check session protocol mismatch in primary and 
	 * secondary/teritary cucm dial peers
	 * 
	 * @param types
	 * @return false if the session protocols mismatch
	 */
	private static boolean checkForSessionProtocolMismatch(CucmTypes types) {
		DialPeer primaryDP = primaryDPs.get(0);
		boolean isValid = true;
		String primarySessionProtocol = primaryDP.getSessionProtocol();
		if((secondaryDPs.size() == 1) && types.equals(CucmTypes.SECONDARY_CUCM)){
			DialPeer secondaryDP = secondaryDPs.get(0);
			String secondarySessionProtocol = secondaryDP.getSessionProtocol();
			if(!primarySessionProtocol.equals(secondarySessionProtocol)){
				logOOBWarningMessage("mismatchbetweenprimarycucmandsecondarycucmdialpeerprotocoltypes", new String[]{"dial-peer voice " + primaryDP.getTag() + " voip", "dial-peer voice " + secondaryDP.getTag() + " voip"});
				isValid = false;
			}
		} else if((tertiaryDPs.size() == 1) && types.equals(CucmTypes.TERTIARY_CUCM)){
			DialPeer tertiaryDP = tertiaryDPs.get(0);
			String tertiarySessionProtocol = tertiaryDP.getSessionProtocol();
			if(!primarySessionProtocol.equals(tertiarySessionProtocol)){
				logOOBWarningMessage("mismatchbetweenprimarycucmandtertiarycucmdialpeerprotocoltypes", new String[]{"dial-peer voice " + primaryDP.getTag() + " voip", "dial-peer voice " + tertiaryDP.getTag() + " voip"});
				isValid = false;
			}
		}
		return isValid;
	}
	
	/**
	 * 
	 * This method is used to check if there are multiple primary/secondary/teritiary
	 * cucm dial peers
	 * 
	 * @return false if there are multiple primary cucm dial peers
	 */
	private static boolean checkForMultipleCUCMDialPeers(){
		StringBuffer cucmDialPeersClis = new StringBuffer();
		boolean isValid = true;
		if(primaryDPs.size() > 1){
			for(int i=0;i < primaryDPs.size();i++) {
				cucmDialPeersClis.append("\n");
				cucmDialPeersClis.append("dial-peer voice " + primaryDPs.get(i).getTag() + " voip");
			}
			String clis[] = new String[] { "Primary", cucmDialPeersClis.toString() };
			logOOBWarningMessage("multipledialpeersforcucm", clis);
			isValid = false;
		}
		
		if(secondaryDPs.size() > 1){
			cucmDialPeersClis = new StringBuffer();
			for(int i=0;i < secondaryDPs.size();i++) {
				cucmDialPeersClis.append("\n");
				cucmDialPeersClis.append("dial-peer voice " + secondaryDPs.get(i).getTag() + " voip");
			}
			String clis[] = new String[] { "Secondary", cucmDialPeersClis.toString() };
			logOOBWarningMessage("multipledialpeersforcucm", clis);
		}
		
		if(tertiaryDPs.size() > 1){
			cucmDialPeersClis = new StringBuffer();
			for(int i=0;i < tertiaryDPs.size();i++) {
				cucmDialPeersClis.append("\n");
				cucmDialPeersClis.append("dial-peer voice " + tertiaryDPs.get(i).getTag() + " voip");
			}
			String clis[] = new String[] { "Tertiary", cucmDialPeersClis.toString() };
			logOOBWarningMessage("multipledialpeersforcucm", clis);
		}
		
		return isValid;
	}

	/**
	 * Adds a localized OOB warning for the current device.
	 * 
	 * @param exceptionKey
	 * @param clis
	 */
	private static void logOOBWarningMessage(String exceptionKey, String[] clis) {
		String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", exceptionKey, clis);
		CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
		CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) cpne, cpWarning);
	}

	/**
	 * Get IP Address from Session Target String.
	 * 
	 * @param sessionTarget
	 *            String
	 * @return ip address String
	 */
	private static String getIPAddressOrHostName(String sessionTarget) {
		if (sessionTarget == null || "".equals(sessionTarget) || ((sessionTarget.contains("ipv4") == false) && (sessionTarget.contains("dns") == false))) {
			return null;
		}
		int index = sessionTarget.indexOf(":");
		if (index != -1) {
			sessionTarget = sessionTarget.substring(index + 1).trim();
		} else {
			return null;
		}
		return sessionTarget;
	}

	/**
	 * Helper method to check if string field is valid or not
	 * 
	 * @param str
	 *            String
	 * @return boolean
	 */
	private static boolean isValidString(String str) {
		boolean isValid = false;
		if (str != null && str.length() > 0) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Helper method to validate codec types
	 * 
	 * @param codec
	 *            String
	 * @return boolean
	 */
	private static boolean isValidCodec(String codec) {
		// The codec match is exact and case-sensitive.
		return codec != null && ("g729r8".equals(codec) || "g711ulaw".equals(codec));
	}

	/**
	 * Helper method to Validate the descriptions.
	 * 
	 * @param descr
	 *            String
	 * @return boolean
	 */
	private static boolean isValidDescription(String descr) {
		boolean isValid = false;
		if (isValidString(descr) && (descr.equals(DUMMY_DP_FOR_PRIMARY) || descr.equals(DUMMY_DP_FOR_SECONDARY) || descr.equals(DUMMY_DP_FOR_TERTIARY))) {
			isValid = true;
		}
		return isValid;
	}

}
