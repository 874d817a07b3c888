/*
 * Builds device commands that create, update or delete intersite VoIP dial peers from VoIPDialPlan
 * objects. Create and update both go through getDialPeerCommands: with no old plan it builds a new
 * peer with a generated tag and a CREATE command; with an old plan it reuses the first old peer
 * for an UPDATE and adds a DELETE for each further old peer. Update first rebuilds the old plan
 * from stored OIDs through IntersiteVoIPAssembler. Delete emits one DELETE per distinct peer found
 * for the given OIDs. getCommand wraps each peer in a Command, attaching the device if the peer
 * has none.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.VoIPDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.IntersiteVoIPDialPeerPatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class IntersiteVoIPDissembler {

	private static CPLogger LOGGER = new CPLogger(IntersiteVoIPDissembler.class.getName());

	private CPNetworkEntity device = null;

	public IntersiteVoIPDissembler(CPNetworkEntity dev) {
		device = dev;
	}

	public List<AbstractCommand> createVoIPDialPlan(VoIPDialPlan intersiteVoIP) throws CPException {
		LOGGER.trace("IntersiteVoIPDissembler.createVoIPDialPlan:->");
		try {
			if (intersiteVoIP == null) {
				// The plain exception is caught below and wrapped in a CPException that keeps it
				// as the cause.
				throw new Exception("Invalid arguments to create intersite VoIP");
			}
			// With no old plan, the result is always a single CREATE command.
			return getDialPeerCommands(intersiteVoIP, null);
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to create intersite VoIP.", e);
		}
		finally {
			LOGGER.trace("IntersiteVoIPDissembler.createVoIPDialPlan:<-");
		}
	}

	public List<AbstractCommand> updateVoIPDialPlan(VoIPDialPlan newVoIPDialPlan, 
		List<Integer> oldDialPeerOids) throws CPException {
		LOGGER.trace("IntersiteVoIPDissembler.updateVoIPDialPlan:->");
		try {
			if (newVoIPDialPlan == null || oldDialPeerOids == null || oldDialPeerOids.size() == 0) {
				throw new Exception("Invalid arguments to update intersite VoIP");
			}
			IntersiteVoIPAssembler assembler = new IntersiteVoIPAssembler(device);
			// The old OIDs must convert to exactly one plan; if their peers yield none or several
			// plans, the update fails.
			List<VoIPDialPlan> intersiteVoIPs = assembler.getVoIPDialPlans(DialPlanUtil.getDialPeers(oldDialPeerOids));
			if (intersiteVoIPs == null || intersiteVoIPs.size() != 1) {
				throw new Exception("Unable to get intersite VoIP from " + oldDialPeerOids);
			}
			VoIPDialPlan oldVoIPDialPlan = intersiteVoIPs.get(0);
			// Returns null rather than an empty list when nothing changed, relying on
			// VoIPDialPlan.equals.
			if (newVoIPDialPlan.equals(oldVoIPDialPlan)) return null;
			return getDialPeerCommands(newVoIPDialPlan, oldVoIPDialPlan);
		} catch(CPException e) {
			throw e;
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to update intersite VoIP.", e);
		}
		finally {
			LOGGER.trace("IntersiteVoIPDissembler.updateVoIPDialPlan:<-");
		}
	}

	public List<AbstractCommand> deleteVoIPDialPlans(List<Integer> dialPeerOIDs) throws CPException {
		LOGGER.trace("IntersiteVoIPDissembler.deleteVoIPDialPlans:->");
		// An empty or null OID list returns null without reading anything.
		if (dialPeerOIDs == null || dialPeerOIDs.size() == 0) {
			return null;
		}
		try {
			List<DialPeer> dialPeers = DialPlanUtil.getDialPeers(dialPeerOIDs);
			if (dialPeers == null || dialPeers.size() == 0) {
				throw new Exception("Unable to get dial peers with OIDS " + dialPeerOIDs);
			}
			List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
			DialPeer dialPeer = null;
			List<Integer> oids = new ArrayList<Integer>();
			for(int i = 0; i < dialPeers.size(); i++) {
				dialPeer = dialPeers.get(i);
				// Tracks OIDs already handled so a peer that appears twice in the looked-up list
				// gets only one DELETE.
				if (!oids.contains(dialPeer.getOID())) {
					cmds.add(getCommand(dialPeer, Command.OPERATION_TYPE.DELETE, device));
					oids.add(dialPeer.getOID());
				}
			}
			return cmds;
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to delete intersite VoIPs.", e);
		}
		finally {
			LOGGER.trace("IntersiteVoIPDissembler.deleteVoIPDialPlans:<-");
		}
	}

	@SuppressWarnings("unchecked")
	private List<AbstractCommand> getDialPeerCommands(VoIPDialPlan newVoIPDialPlan, VoIPDialPlan oldVoIPDialPlan) 
		throws Exception {
		LOGGER.trace("IntersiteVoIPDissembler.getDialPeerCommands:->");
		DialPeerTagGenerator dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
		List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		DialPeer newDialPeer = null;
		Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
		List<Object> oldDialPeers = (oldVoIPDialPlan == null) ? null : oldVoIPDialPlan.getData();
		int oldDialPeersSize = (oldDialPeers == null) ? 0 : oldDialPeers.size();
		// Only the first old peer is reused; its OID and tag stay the same and its fields are
		// overwritten below.
		newDialPeer = (oldDialPeersSize > 0) ? (DialPeer) oldDialPeers.get(0) : null;
		if (newDialPeer != null) {
			cmdOp = Command.OPERATION_TYPE.UPDATE;
			LOGGER.debug("Updating dial peer with tag " + newDialPeer.getTag());
		} else {
			newDialPeer = new DialPeer();
			// A new peer takes the next tag from the device's tag generator and is given type 2.
			newDialPeer.setTag(dialPeerTagGen.getTag());
			newDialPeer.setType(2);
			cmdOp = Command.OPERATION_TYPE.CREATE;
			LOGGER.debug("Creating dial peer with tag " + newDialPeer.getTag());
		}
		//Set pattern
		newDialPeer.setDestinationPattern(
		    IntersiteVoIPDialPeerPatternConversion.getPattern(newVoIPDialPlan.getMatchingNumber()));
		// Fails when the plan's matching number cannot be turned back into a pattern.
		if (newDialPeer.getDestinationPattern() == null) {
			throw new Exception("Destination pattern is invalid.");
		}
		List<String> sessionTargets = DialPlanUtil.getVoIPSessionTargets(newVoIPDialPlan, device);
		// Exactly one resolved session target is required; zero or several targets abort the whole
		// operation.
		if (sessionTargets == null || sessionTargets.size() != 1) {
			throw new Exception("Destination is invalid.");
		}
		newDialPeer.setSessionTarget(DialPlanUtil.getSessionTargetWithIPV4OrDNS(sessionTargets.get(0)));
		newDialPeer.setDescription(newVoIPDialPlan.getDescription());
		newDialPeer.setPreference(newVoIPDialPlan.getPreference());
		newDialPeer.setSessionProtocol(newVoIPDialPlan.getProtocol());
		newDialPeer.setDtmfRelayType(DialPlanUtil.getDialPeerDTMF(newVoIPDialPlan));
		newDialPeer.setCodecType(newVoIPDialPlan.getCodec());
		// When the plan has no voice class codec, any codec association left on a reused peer is
		// removed.
		if (newVoIPDialPlan.getVoiceClassCodec() == null)
			newDialPeer.dissociateVoiceClassCodec();
		else
			newDialPeer.associateVoiceClassCodec(newVoIPDialPlan.getVoiceClassCodec());
		newDialPeer.setVad(newVoIPDialPlan.isVad());
		// The create or update command is always first in the list, ahead of any deletes.
		cmds.add(getCommand(newDialPeer, cmdOp, device));
		//delete all other dial peers
		for(int j = 1; j < oldDialPeersSize; j++) {
			cmds.add(getCommand((DialPeer) oldDialPeers.get(j), Command.OPERATION_TYPE.DELETE, device));
		}
		LOGGER.trace("IntersiteVoIPDissembler.getDialPeerCommands:<-");
		return cmds;
	}
	private static Command getCommand(ManagedResource mrInstance, Command.OPERATION_TYPE type, 
	    CPNetworkEntity device) throws Exception {
		// Returns null instead of a command when either the resource or the device is missing.
		if (mrInstance == null || device == null) return null;
		// An existing device on the resource is kept and only a missing one is filled in.
		if (mrInstance.getDevice() == null) { 
			mrInstance.setDevice(device);
		}
		Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);
		return cmd;
	}
}
