/*
 * Turns a device's VoIP dial peers into VoIPDialPlan objects for the intersite VoIP view.
 * getVoIPDialPlans passes the peer list to processDialPeers, which converts each peer through
 * processDialPeer and keeps only the ones that convert. A peer is dropped when its destination
 * pattern cannot become a DialPlanNumber or its session target type or value is invalid. Each plan
 * keeps its source DialPeer as data, and getDialPeerOids reads those peers back to recover their
 * OIDs.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IntersiteVoIPDialPeerPatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class IntersiteVoIPAssembler {

	private final static CPLogger LOGGER = new CPLogger(IntersiteVoIPAssembler.class.getName());

	private CPNetworkEntity device = null;

	public IntersiteVoIPAssembler(CPNetworkEntity dev) {
		device = dev;
	}
	/**
	 * 
	 * @return List - list of VoIPDialPlan objects
	 * @throws CPException
	 */
	public List<VoIPDialPlan>  getVoIPDialPlans() throws CPException {
		// Loads the dial peers of the device given at construction and delegates to the list
		// overload.
		return getVoIPDialPlans(DialPlanUtil.getVoIPDialPeers(device));
	}
	/**
	 * 
	 * @return List - list of VoIPDialPlan objects
	 * @throws CPException
	 */
	public List<VoIPDialPlan>  getVoIPDialPlans(List<DialPeer> dialPeers) throws CPException {
		LOGGER.trace("IntersiteVoIPAssembler.getVoIPDialPlans:->");
		try {
			return processDialPeers(dialPeers);
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to read intersite VoIPs");
		}
		finally {
			LOGGER.trace("IntersiteVoIPAssembler.getVoIPDialPlans:<-");
		}
	}

	@SuppressWarnings("unchecked")
	public static List<Integer> getDialPeerOids(VoIPDialPlan voipDialPlan) {
		// Returns null rather than an empty list for a null plan or a plan with no data, so
		// callers must check for null.
		if (voipDialPlan == null)return null;
		List<Object> data = voipDialPlan.getData();
		if (data == null || data.size() == 0) return null;
		List<Integer> oids = new ArrayList<Integer>();
		for(int i = 0; i < data.size(); i++) {
			// Every datum is assumed to be a DialPeer, as added by processDialPeer; any other type
			// would raise ClassCastException.
			oids.add(((DialPeer) data.get(i)).getOID());
		}
		return oids;
	}

	private List<VoIPDialPlan> processDialPeers(List<DialPeer> dialPeers) throws Exception {
		LOGGER.trace("IntersiteVoIPAssembler.processDialPeers:->");
		List<VoIPDialPlan> voipDialPlans = new ArrayList<VoIPDialPlan>();
		if (dialPeers == null || dialPeers.isEmpty()) {
			return voipDialPlans;
		}
		VoIPDialPlan voipDialPlan = null;
		for(int i = 0; i < dialPeers.size(); i++) {
			voipDialPlan = processDialPeer(dialPeers.get(i));
			// Rejected peers come back as null and are skipped, so the result can be shorter than
			// the input.
			if (voipDialPlan != null) voipDialPlans.add(voipDialPlan);
		}
		LOGGER.trace("IntersiteVoIPAssembler.processDialPeers:<-");
		return voipDialPlans;
	}

	private VoIPDialPlan processDialPeer(DialPeer voipDialPeer) throws Exception {
		LOGGER.trace("IntersiteVoIPAssembler.processDialPeer:->");
		LOGGER.debug("Processing dial peer with tag " + voipDialPeer.getTag());
		VoIPDialPlan voipDialPlan = new VoIPDialPlan();
		DialPlanNumber number = IntersiteVoIPDialPeerPatternConversion.getNumber(voipDialPeer.getDestinationPattern());
		LOGGER.debug("Generated dial plan number " + number);
		// A pattern that does not convert to a number makes the whole peer unusable as a plan.
		if (number == null) return null;
		voipDialPlan.setMatchingNumber(number);
		voipDialPlan.setDescription(voipDialPeer.getDescription());
		voipDialPlan.setSessionTargetType(DialPlanUtil.getVoIPSessionTargetType(voipDialPeer));
		voipDialPlan.setSessionTargetValue(DialPlanUtil.getVoIPSessionTarget(voipDialPeer));
		// A negative target type or a missing target value means the peer is skipped.
		if (voipDialPlan.getSessionTargetType() < 0 || voipDialPlan.getSessionTargetValue() == null) {
			LOGGER.debug("Session target type or value is invalid");
			return null;
		}
		voipDialPlan.setCodec(DialPlanUtil.getCodec(voipDialPeer.getCodecType()));
		voipDialPlan.setVoiceClassCodec(voipDialPeer.getVoiceClassCodec());
		voipDialPlan.setProtocol(voipDialPeer.getSessionProtocol());
		// A missing protocol defaults to h323, and this must happen before the DTMF choice below,
		// which depends on it.
		if (voipDialPlan.getProtocol() == null) {
			voipDialPlan.setProtocol("h323");
		}
		voipDialPlan.setPreference(voipDialPeer.getPreference());
		if ("h323".equals(voipDialPlan.getProtocol())) {
			voipDialPlan.setDtmf("h245-alphanumeric");
		} else if ("sipv2".equals(voipDialPlan.getProtocol())) {
			voipDialPlan.setDtmf("rtp-nte");
		}
		// VAD is always reported as off, whatever the peer holds.
		voipDialPlan.setVad(false);
		// The source peer is kept so its OID can be recovered later for update and delete.
		voipDialPlan.addDatum(voipDialPeer);
		LOGGER.trace("IntersiteVoIPAssembler.processDialPeer:<-");
		return voipDialPlan;
	}
}
