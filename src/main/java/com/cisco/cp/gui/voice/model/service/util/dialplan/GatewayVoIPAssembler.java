package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationMergeIface;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.DialPlanNumberTranslationProcessor;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.GatewayVoIPDialPeerPatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Assembles the dialpeers of a router into VoIPDialPlans
 */
public class GatewayVoIPAssembler {
	// Private Members
	private static final CPLogger LOGGER = new CPLogger(GatewayVoIPAssembler.class.getName());
	private CPNetworkEntity device = null;
	
	/**
	 * Assembles the dialpeers of a router into VoIPDialPlans
	 * 
	 * @param dev	The cpDevice object representing the router
	 */
	public GatewayVoIPAssembler(CPNetworkEntity dev) {
		this.device = dev;
	}
	
	/**
	 * Gets the VoIPDialPlans of a router
	 * 
	 * @return	The list of VoIPDialPlans of the router
	 * 
	 * @throws CPException
	 */
	public List<VoIPDialPlan> getVoIPDialPlans() throws CPException {
		List<DialPeer> dialPeers = DialPlanUtil.getVoIPDialPeers(device);
		return getVoIPDialPlans(dialPeers);
	}
	
	/**
	 * Gets the VoIPDialPlans of a router
	 * 
	 * @param dialPeers	The dial peers to be assembled
	 * @return	The list of VoIPDialPlan objects
	 * 
	 * @throws CPException
	 */
	public List<VoIPDialPlan> getVoIPDialPlans(List<DialPeer> dialPeers) throws CPException {
		LOGGER.trace("GatewayVoIPAssembler.getVoIPDialPlans:->");
		try {
			// Both map levels are HashMaps, so the order of the returned plans across descriptions
			// and non-primary targets is not defined.
			Map<String, Map<String, List<DialPlanNumberTranslation>>> dialPeerMap = mapDialPeers(dialPeers);
			return processDialPeers(dialPeerMap);
		}
		catch (CPException e) {
			//if this is already a CPException there is no need to log the error; just rethrow it
			throw e;
		}
		catch(Exception e) {
			// Other exceptions are logged here with their stack trace because the CPException
			// thrown next does not carry the cause.
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to read gateway VoIPs");
		}
		finally {
			LOGGER.trace("GatewayVoIPAssembler.getVoIPDialPlans:<-");
		}
	}

	/**
	 * Gets the dial peer oids associated with a vopip dial plan
	 * @param gatewayVoIP
	 * 
	 * @return	The oids of the associated dial peers
	 */
	public static List<Integer> getDialPeerOids(VoIPDialPlan gatewayVoIP) {
		// Returns null rather than an empty list for a null plan or a plan without data.
		if(gatewayVoIP == null)
			return null;
		
		List<Object> data = gatewayVoIP.getData();
		
		if(data == null || data.size() == 0)
			return null;
		
		List<Integer> oids = new ArrayList<Integer>();
		for(int i=0;i<data.size(); i++) {
			// Every data entry must be a DialPeer, otherwise the cast throws ClassCastException.
			oids.add(((DialPeer)data.get(i)).getOID());
		}
		return oids;
	}

	/**
	 * Maps the session targets to dial peers and number translations to dial peers
	 * 
	 * @param dialPeers	The dial peers to map
	 * @return		The dial peer map; first key is description, followed by session target and then list of number translations
	 * 				All dial peers in the number translations have the same description and session target
	 * 
	 * @throws Exception
	 */
	private Map<String, Map<String, List<DialPlanNumberTranslation>>> mapDialPeers(List<DialPeer> dialPeers) throws Exception {
		LOGGER.trace("GatewayVoIPAssembler.mapDialPeers:->");
		
		//sanity check
		Map<String, Map<String, List<DialPlanNumberTranslation>>> dialPeerMap = new HashMap<String, Map<String, List<DialPlanNumberTranslation>>>();
		if(dialPeers == null || dialPeers.size() == 0)
			return dialPeerMap;
		
		DialPeer dialPeer = null;
		String description = null;
		String sessionTarget = null;
		DialPlanNumberTranslation numberTranslation = null;
		
		Map<String, List<DialPlanNumberTranslation>> targetDialPeerNumberTransMap = null;
		List<DialPlanNumberTranslation> targetDialPeerNumberTransList = null;
		
		//map the dial peer objects to distinct session targets and number translations
		for(int i=0; i<dialPeers.size(); i++) {
			dialPeer = dialPeers.get(i);
			LOGGER.debug("Mapping dial peer with tag " + (dialPeer.getTag() == null ? "NONE" : dialPeer.getTag().toString()));
			
			//get description
			description = dialPeer.getDescription();
			// Null and empty descriptions share the "" key, so all dial peers without a
			// description are grouped together.
			if(description == null || description.length() == 0)
				description = "";
			LOGGER.debug("Dial peer description " + description);
			
			//get session target
			sessionTarget = DialPlanUtil.getVoIPSessionTarget(dialPeer);
			// Dial peers without a VoIP session target are left out of the map and never appear in
			// any plan.
			if(sessionTarget != null) {							
				LOGGER.debug("Dial peer session target " + sessionTarget);
				//get the dial peers with the same description
				targetDialPeerNumberTransMap = dialPeerMap.get(description);
				if(targetDialPeerNumberTransMap == null) {
					//need to create the inner map; it is not initialized so far
					targetDialPeerNumberTransMap = new HashMap<String, List<DialPlanNumberTranslation>>();
					dialPeerMap.put(description, targetDialPeerNumberTransMap);
				}
				//at this point the inner map is initialized for the current description
				
				//get the current list of number translations for this session target
				targetDialPeerNumberTransList = targetDialPeerNumberTransMap.get(sessionTarget);
				if(targetDialPeerNumberTransList == null) {
					//need to create the list
					targetDialPeerNumberTransList = new ArrayList<DialPlanNumberTranslation>();
					targetDialPeerNumberTransMap.put(sessionTarget, targetDialPeerNumberTransList);
				}
				
				//build the dial plan number object
				numberTranslation = getNumberTranslation(dialPeer);
				if(LOGGER.isDebugEnabled())
				    LOGGER.debug("Dial peer number translation " + (numberTranslation == null ? "NULL" : numberTranslation));
				// Dial peers whose destination pattern cannot be converted are dropped. Their
				// session target entry may still exist with an empty list.
				if(numberTranslation != null)
					targetDialPeerNumberTransList.add(numberTranslation);
			}
		}
		LOGGER.debug("Mapped dial peer map size " + dialPeerMap.size());
		LOGGER.trace("GatewayVoIPAssembler.mapDialPeers:<-");
		return dialPeerMap;
	}
	
	/**
	 * Process the dial peer map to build VoIPDialPlan objects
	 * 
	 * @param dialPeerMap	Map in the following format
	 * 						rows = description
	 * 						columns = session target
	 * 						data = list of number translations
	 * 
	 * @return	VoIPDialPlan objects encapsulating information
	 * 			from the dial peers as well
	 * 
	 * @throws Exception
	 */
	private List<VoIPDialPlan> processDialPeers(Map<String, Map<String, List<DialPlanNumberTranslation>>> dialPeerMap) throws Exception {
		LOGGER.trace("GatewayVoIPAssembler.processDialPeers:->");
		List<VoIPDialPlan> gatewayVoIPs = new ArrayList<VoIPDialPlan>();
		if(dialPeerMap == null || dialPeerMap.isEmpty())
			return gatewayVoIPs;
		
		//Try mapping the dial peers to prefer the primary session target choice
		List<String> gatewaySessionTargets = DialPlanUtil.getGatewaySessionTargets(device);
		
		//iterate over description/session target map map
		Iterator<Map.Entry<String, Map<String, List<DialPlanNumberTranslation>>>> descrDialPeerIter = dialPeerMap.entrySet().iterator();
		Map.Entry<String, Map<String, List<DialPlanNumberTranslation>>> descrDialPeerEntry = null;
		List<VoIPDialPlan> descrVoIPDialPlans = null;
		while(descrDialPeerIter.hasNext()) {
			descrDialPeerEntry = descrDialPeerIter.next();
			LOGGER.debug("Processing dial peers with description " + descrDialPeerEntry.getKey());
			descrVoIPDialPlans = processDescriptionDialPeers(
					descrDialPeerEntry.getKey(),
					descrDialPeerEntry.getValue(),
					gatewaySessionTargets
				);
			
			if(descrVoIPDialPlans != null)
				gatewayVoIPs.addAll(descrVoIPDialPlans);
			LOGGER.debug("Assembled " + (descrVoIPDialPlans == null ? "0" : descrVoIPDialPlans.size()) + " gateway VoIPs for description " + descrDialPeerEntry.getKey());
		}
		
		LOGGER.trace("GatewayVoIPAssembler.processDialPeers:<-");
		return gatewayVoIPs;
	}
	
	/**
	 * Process all dial peers with the given description
	 * 
	 * @param description							The description of the dial peers
	 * @param sessionTargetDialPeerNumberTransMap	The map representation of the dial peers
	 * @param gatewaySessionTargets					The preference order for session targets
	 * @return										List of VoIPDialPlans with the given description
	 * 
	 * @throws Exception
	 */
	private List<VoIPDialPlan> processDescriptionDialPeers(String description, Map<String, List<DialPlanNumberTranslation>> sessionTargetDialPeerNumberTransMap, List<String> gatewaySessionTargets) throws Exception {
		LOGGER.trace("GatewayVoIPAssembler.processDescriptionDialPeers:->");
		List<VoIPDialPlan> voipDialPlans = new ArrayList<VoIPDialPlan>();
		if(sessionTargetDialPeerNumberTransMap == null || sessionTargetDialPeerNumberTransMap.isEmpty())
			return voipDialPlans;
		
		//list all the session targets in the map
		Iterator<String> sessionTargetIter = sessionTargetDialPeerNumberTransMap.keySet().iterator();
		// The keys are copied into a list because the loops below remove entries from the map and
		// put them back. Iterating the key set directly while doing that would throw
		// ConcurrentModificationException.
		List<String> sessionTargets = new ArrayList<String>();
		while(sessionTargetIter.hasNext())
			sessionTargets.add(sessionTargetIter.next());
		
		//move the primary session target to the top of the list and the rest of the code is wrapped around this assumption
		if(gatewaySessionTargets != null && gatewaySessionTargets.size() > 0 && sessionTargets.contains(gatewaySessionTargets.get(0))) {
			sessionTargets.remove(gatewaySessionTargets.get(0));
			sessionTargets.add(0, gatewaySessionTargets.get(0));
		}
		
		//merge all individual number translations into the least number of minimal number translations
		LOGGER.debug("Merging dial peers for each individual session targets");
		String sessionTarget = null;
		List<DialPlanNumberTranslation> sessionTargetTranslations = null;
		for(int i=0; i<sessionTargets.size(); i++) {
			sessionTarget = sessionTargets.get(i);
			LOGGER.debug("Merging translations for end point " + sessionTarget);
			// The list is removed and only put back when the merge gives a non-empty result. A
			// target whose merge gives null or empty therefore drops out of the map and is skipped
			// by the second loop.
			sessionTargetTranslations = mergeNumberTranslations(sessionTargetDialPeerNumberTransMap.remove(sessionTarget));
			//put the merged translations back
			if(sessionTargetTranslations != null && !sessionTargetTranslations.isEmpty()) {
				LOGGER.debug("Merged translations " + sessionTargetTranslations.size() + " for session target " + sessionTarget);
				sessionTargetDialPeerNumberTransMap.put(sessionTarget, sessionTargetTranslations);
			}
		}
		
		//merge up to 3 session targets to potentially get reduction in dial plans
		//for each session target get the merged translations
		VoIPDialPlan voipDialPlan = null;
		for(int i=0; i<sessionTargets.size(); i++) {
			sessionTarget = sessionTargets.get(i);
			//remove the session target's translation list and see if this can be merged with other session targets
			sessionTargetTranslations = sessionTargetDialPeerNumberTransMap.remove(sessionTarget);
			if(sessionTargetTranslations != null && !sessionTargetTranslations.isEmpty()) {
				//process each number translation of the session target to merge as much as we can with another session target
				for(int j=0; j<sessionTargetTranslations.size(); j++) {
					LOGGER.debug("Merging translations for session target " + sessionTarget + "with other session targets");
					voipDialPlan = processSessionTargetDialPeers(description, sessionTarget, sessionTargetTranslations.get(j), sessionTargetDialPeerNumberTransMap, gatewaySessionTargets);
					if(voipDialPlan != null)
						voipDialPlans.add(voipDialPlan);
				}
			}
		}
		
		LOGGER.trace("GatewayVoIPAssembler.processDescriptionDialPeers:<-");
		return voipDialPlans;
	}
	
	/**
	 * Merge number translations targets using multiple session targets
	 * 
	 * @param description						The majority description to work with
	 * @param sessionTarget						The session target for the given number translation
	 * @param numberTranslation					The given number translation
	 * @param sessionTargetDialPeerNumberTransMap	The rest of the session targets
	 * @param gatewaySessionTargets				The configured gateway preference order for session targets
	 * 
	 * @return	The gateway VoIP dial plan merged with other session targets, if possible
	 * 
	 * @throws Exception
	 */
	private static VoIPDialPlan processSessionTargetDialPeers(String description, String sessionTarget, 
			DialPlanNumberTranslation numberTranslation, 
			Map<String, List<DialPlanNumberTranslation>> sessionTargetDialPeerNumberTransMap, 
			List<String> gatewaySessionTargets) throws Exception 
	{
		LOGGER.trace("GatewayVoIPAssembler.processSessionTargetDialPeers:->");
		//get the initial dial plan for the given number translation
		VoIPDialPlan dialPlan = getVoIPDialPlan(sessionTarget, numberTranslation);
		if(dialPlan == null)
			return null;
		
		// Only the first configured gateway session target is merged with other targets. Every
		// other session target yields a plain single-target plan for each of its translations.
		if(gatewaySessionTargets == null || gatewaySessionTargets.size() == 0 || !sessionTarget.equals(gatewaySessionTargets.get(0))) 
		{
			//no preferential treatment for this session target; return whatever was merged for this session target
			return dialPlan;
		}
		
		//process the preferential order in which VoIP dial plans have to be merged
		List<DialPlanNumberTranslation> secondSessionTargetNumTransList = null;
		DialPlanNumberTranslation secondSessionTargetNumTrans = null;
		int secondSessionTargetNumTransIndex = -1;
		List<DialPlanNumberTranslation> thirdSessionTargetNumTransList = null;
		DialPlanNumberTranslation thirdSessionTargetNumTrans = null;
		int thirdSessionTargetNumTransIndex = -1;
		String tempSessionTarget = null;
		int tempSessionTargetNumTransSize = -1;
		
		// Starts true, so with a single configured gateway target the merge block still runs. It
		// adds no data but sets the type to 1 and clears the value.
		boolean gatewayMatch = true;
		if(gatewaySessionTargets.size() > 1) {
			tempSessionTarget = gatewaySessionTargets.get(1);
			secondSessionTargetNumTransList = sessionTargetDialPeerNumberTransMap.get(tempSessionTarget); 
			tempSessionTargetNumTransSize = (secondSessionTargetNumTransList == null ? 0 : secondSessionTargetNumTransList.size());
			for(secondSessionTargetNumTransIndex = 0; secondSessionTargetNumTransIndex < tempSessionTargetNumTransSize; secondSessionTargetNumTransIndex++) {
				secondSessionTargetNumTrans = secondSessionTargetNumTransList.get(secondSessionTargetNumTransIndex);
				if(numberTranslation.equals(secondSessionTargetNumTrans)) {
					LOGGER.debug("Found match for session target " + tempSessionTarget + " to merge with " + sessionTarget + " dial peers with description " + description);
					break;
				}
			}
			// The index reaches the list size only when the loop ended without a break. A missing
			// list counts as size 0, which also means no match.
			if(secondSessionTargetNumTransIndex >= tempSessionTargetNumTransSize)
				gatewayMatch = false;
		}
		
		// The third target is checked only when the second one matched. Both must hold an equal
		// translation for any merge to happen.
		if(gatewayMatch && gatewaySessionTargets.size() > 2) {
			tempSessionTarget = gatewaySessionTargets.get(2);
			thirdSessionTargetNumTransList = sessionTargetDialPeerNumberTransMap.get(tempSessionTarget);
			tempSessionTargetNumTransSize = (thirdSessionTargetNumTransList == null ? 0 : thirdSessionTargetNumTransList.size()); 
			for(thirdSessionTargetNumTransIndex = 0; thirdSessionTargetNumTransIndex < tempSessionTargetNumTransSize; thirdSessionTargetNumTransIndex++) {
				thirdSessionTargetNumTrans = thirdSessionTargetNumTransList.get(thirdSessionTargetNumTransIndex);
				if(numberTranslation.equals(thirdSessionTargetNumTrans)) {
					LOGGER.debug("Found match for session target " + tempSessionTarget + " to merge with " + sessionTarget + " dial peers with description " + description);
					break;
				}
			}
			if(thirdSessionTargetNumTransIndex >= tempSessionTargetNumTransSize)
				gatewayMatch = false;
		}
		
		// Example: gateway targets are [A, B, C] and translation T appears under A, B and C. T is
		// removed from the lists of B and C and their dial peers are added to A's plan, giving one
		// plan instead of three. If C lacks T, nothing is removed, and B and C later build their
		// own plans for T.
		if(gatewayMatch) {
			//merge supported; merge the number translation data from other session targets to this session target
			//merge second session target
			if(secondSessionTargetNumTrans != null) {
				// Removing the translation from the shared list stops its target from later
				// producing a separate plan for dial peers already covered here.
				secondSessionTargetNumTransList.remove(secondSessionTargetNumTransIndex);
				dialPlan.addData(secondSessionTargetNumTrans.getData());
			}
			//merge third session target
			if(thirdSessionTargetNumTrans != null) {
				thirdSessionTargetNumTransList.remove(thirdSessionTargetNumTransIndex);
				dialPlan.addData(thirdSessionTargetNumTrans.getData());
			}
			
			// The merged plan now spans several session targets, so its single target value is
			// cleared and its type set to 1.
			dialPlan.setSessionTargetType(1);
			dialPlan.setSessionTargetValue(null);
		}
		
		LOGGER.trace("GatewayVoIPAssembler.processSessionTargetDialPeers:<-");
		return dialPlan;
	}
	
	/**
	 * Gets the dial plan for a session target given the merged number translation
	 * based on the number translation given a list of associated dial peers will be returned
	 * create a merged VoIP dial plan object representing these dial peers
	 * 
	 * @param numberTranslation	The number translation
	 * 
	 * @return	The VoIP dial plan that handles this number translation
	 * 
	 * @throws Exception
	 */
	private static VoIPDialPlan getVoIPDialPlan(String sessionTarget, DialPlanNumberTranslation numberTranslation) throws Exception {
		//get the associated dial peers
		List<Object> associatedDialPeers = getAssociatedDialPeers(numberTranslation);
		// No associated dial peers is treated as an error. A dial peer with no usable target type
		// or value instead returns null, and the caller skips it.
		if(associatedDialPeers == null || associatedDialPeers.size() == 0)
			throw new Exception("Could not find associated dial peers for sesion target " + sessionTarget + " and number translation " + numberTranslation);
		
		// Description, target and attributes come from the first dial peer only. mapDialPeers
		// grouped every peer here by the same description and session target.
		DialPeer dialPeer = (DialPeer)associatedDialPeers.get(0);
				
		//create the VoIP dial plan object
		VoIPDialPlan voipDialPlan = new VoIPDialPlan();
		voipDialPlan.setDescription(dialPeer.getDescription());
		//This should not throw an exception for missing session target
		voipDialPlan.setSessionTargetType(DialPlanUtil.getVoIPSessionTargetType(dialPeer));
		voipDialPlan.setSessionTargetValue(DialPlanUtil.getVoIPSessionTarget(dialPeer));
		if(voipDialPlan.getSessionTargetType() < 0 || voipDialPlan.getSessionTargetValue() == null)
			return null;
		// The matching number is cloned so that the plan and the translation do not share one
		// number object.
		voipDialPlan.setMatchingNumber(numberTranslation.getMatchingNumber().clone());
		
		//assign attributes
		voipDialPlan.setCodec(dialPeer.getCodecType());
		voipDialPlan.setVoiceClassCodec(dialPeer.getVoiceClassCodec());
		voipDialPlan.setProtocol(dialPeer.getSessionProtocol());
		
		//setting the default is h323
		if(voipDialPlan.getProtocol() == null)
			voipDialPlan.setProtocol("h323");
		
		voipDialPlan.setPreference(dialPeer.getPreference());
		// DTMF is set only for h323 and sipv2. Any other protocol keeps the plan's default.
		if("h323".equals(voipDialPlan.getProtocol()))
			voipDialPlan.setDtmf("h245-alphanumeric");
		else if("sipv2".equals(voipDialPlan.getProtocol()))
			voipDialPlan.setDtmf("rtp-nte");
						
		//always set VAD to false
		voipDialPlan.setVad(false);
		
		//add the associated dial peers
		voipDialPlan.addData(associatedDialPeers);
		
		return voipDialPlan;		
	}
	
	/**
	 * Get the associated dial peers from a number translation dial plan
	 * 
	 * @param numberTranslation	The number translation dial plan
	 * return	List of dial pears with the same session target as in the number translation
	 * 
	 * @throws Exception
	 */
	private static List<Object> getAssociatedDialPeers(DialPlanNumberTranslation numberTranslation) throws Exception {
        return numberTranslation.getData();
    }
	
	/**
	 * Merge the pairs of a number translation list
	 * 
	 * @param numberTranslations	Input list
	 * 
	 * @return	The new list containing the least number set of pairs (done iteratively)
	 * 
	 * @throws Exception
	 */
	private static List<DialPlanNumberTranslation> mergeNumberTranslations(List<DialPlanNumberTranslation> numberTranslations) throws Exception {
		return DialPlanNumberTranslationProcessor.mergeTranslations(numberTranslations, true, GatewayVoIPNumberTranslationMergeIface.getInstance());
	}
		
	/**
	* Creates a DialPlanNumberTranslation object from a dialpeer
	* 
	* @param dialPeer	The dial peer
	* 
	* @return	DialPlanNumberTranslation object
	* 
	* @throws exception
	*/	
	private static DialPlanNumberTranslation getNumberTranslation(DialPeer dialPeer) throws Exception {
		LOGGER.trace("GatewayVoIPAssembler.getNumberTranslation:->");
		LOGGER.debug("Getting number translation for dial peer " + dialPeer.getTag());
		//get the matching number portion
		DialPlanNumber matchingNumber = GatewayVoIPDialPeerPatternConversion.getNumber(dialPeer.getDestinationPattern());
		if(matchingNumber == null)
			return null;
		
		LOGGER.trace("GatewayVoIPAssembler.getNumberTranslation:<-");
		// Each translation wraps exactly one dial peer. Merging later combines these single-peer
		// translations.
		return new DialPlanNumberTranslation(matchingNumber, new DialPlanNoTranslationNumber(), dialPeer);		
	}
	
	/**
	 * Used to determine if two number translations can be merged into a single number translation
	 * with the information of the two number translations. For gateway VoIPs any two number
	 * translations can be merged.
	 */
	public static class GatewayVoIPNumberTranslationMergeIface implements DialPlanNumberTranslationMergeIface {
		// Private Members
		private static GatewayVoIPNumberTranslationMergeIface instance = null;
		
		/**
		 * Dummy constructor to enforce singleton pattern
		 */
		private GatewayVoIPNumberTranslationMergeIface() {}

		/**
		 * Gets an instance of this class in order to enforce singleton pattern
		 * @return	Instance of this class
		 */
		public static GatewayVoIPNumberTranslationMergeIface getInstance() {
			// The instance is created on the first call. canMerge keeps no state, so every call
			// behaves the same.
			if(instance == null)
				instance = new GatewayVoIPNumberTranslationMergeIface();
			
			return instance;
		}

		/**
		 * @see DialPlanNumberTranslationMergeIface#canMerge(DialPlanNumberTranslation, DialPlanNumberTranslation)
		 */
		@Override
		public boolean canMerge(DialPlanNumberTranslation translation1, DialPlanNumberTranslation translation2) {
			//general dial peer implementation; no application specific logic
			return true;
		}
	}
}
