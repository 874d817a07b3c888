/*
 * Turns an outgoing dial plan from the GUI model into device configuration commands: dial peers,
 * voice translation profiles and rules for access-digit stripping and caller ID, and COR
 * permissions. createDialPlan, updateDialPlan and deleteDialPlans each build a UISALUtil that
 * either previews or persists the command lists they feed it. Permissions are queued first, then
 * profiles and rules, then the dial peers that reference them. Update rebuilds the old plan from
 * its dial peer OIDs through OutgoingDialPlanAssembler and reuses existing objects where they
 * match. Every query and command is scoped to the device given at construction.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.engine.voice.taggen.VoiceTranslationRuleTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPeerPatternInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanAccessDigitTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlanEndPointInfo;
import com.cisco.cp.gui.voice.model.service.util.dialplan.util.OutgoingDialPlanRulePatternConversion;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OutgoingDialPlanDissembler {
	private static CPLogger LOGGER = new CPLogger(OutgoingDialPlanDissembler.class.getName());
	/**
	 * Target device for every query, tag generator and command; getCommand also stamps it on
	 * resources that have no device yet.
	 */
	private CPNetworkEntity device = null;
	/**
	 * caller ID voice translation rule and profile name prefix
	 * the suffix is added from caller ID in the dial plan
	 */
	private String CALLER_ID_PROFILE = "CALLER_ID";

	public OutgoingDialPlanDissembler(CPNetworkEntity dev) {
		device = dev;
	}

	/**
	 * Builds the commands for a brand-new plan; isPreview is passed to UISALUtil, which decides
	 * between previewing and persisting, and the collected result is returned.
	 */
	public Object createDialPlan(DialPlan dialPlan, boolean isPreview) throws CPException {
		LOGGER.trace("OutgoingDialPlanDissembler.createDialPlan:->");
		try {
			// The instanceof test also rejects null, so only OutgoingDialPlan instances get past
			// this point.
			if (dialPlan == null || !(dialPlan instanceof OutgoingDialPlan)) {
				throw new Exception("Invalid arguments to create dial plan");
			}
			OutgoingDialPlan outgoingDialPlan = (OutgoingDialPlan) dialPlan;
			// A null pattern info means no destination pattern or stripping rule pattern could be
			// built, so no dial peer can be configured.
			DialPeerPatternInfo patternInfo = getPatternInfo(outgoingDialPlan.getAccessDigitTranslation());
			if (patternInfo == null) {
				throw new Exception("Unable to generate rule and dial peer patterns.");
			}
			UISALUtil salUtil = new UISALUtil(isPreview);
			// With no old plan, the permission is found by display name in the database, or is
			// null when the plan sets no permission name.
			CorPermission corPermission = getCorPermission(outgoingDialPlan, null);
			// A permission without an OID is not stored yet, so it needs a CREATE command; an
			// existing one is only linked to the dial peers.
			if (corPermission != null && corPermission.getOID() == null) {
				salUtil.previewOrPersist(UISALUtil.getCommand(corPermission, OPERATION_TYPE.CREATE, device));
			}
			// Built before the stripping profile so that a new stripping profile can share the
			// caller ID calling rule.
			VoiceTranslationProfile callerIDProfile = getCallerIDProfileAndRule(outgoingDialPlan);
			VoiceTranslationProfile[] profiles = getRuleAndProfileCommands(outgoingDialPlan, patternInfo,
					isAccessCodeStrippingProfileRequired(outgoingDialPlan), null, callerIDProfile);
			// Unsaved profiles and rules are queued before the dial peers that reference them.
			salUtil.previewOrPersist(getCommands(profiles[0], callerIDProfile));
			salUtil.previewOrPersist(getDialPeerCommands(outgoingDialPlan, patternInfo, profiles[0], callerIDProfile,
					corPermission, null));
			return salUtil.getResult();
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to create outgoing dial plan.", e);
		} finally {
			LOGGER.trace("OutgoingDialPlanDissembler.createDialPlan:<-");
		}
	}

	/**
	 * Reconciles an edited plan with the one stored on the dial peers in oldDialPeerOids, reusing
	 * or deleting existing objects instead of recreating the whole plan.
	 */
	public Object updateDialPlan(DialPlan newDialPlan, List<Integer> oldDialPeerOids, boolean isPreview) throws CPException {
		LOGGER.trace("OutgoingDialPlanDissembler.updateDialPlan:->");
		try {
			if (newDialPlan == null || oldDialPeerOids == null || !(newDialPlan instanceof OutgoingDialPlan)) {
				throw new Exception("Invalid arguments to update dial plan");
			}
			OutgoingDialPlanAssembler assembler = new OutgoingDialPlanAssembler(device);
			// The old dial peers must regroup into exactly one outgoing plan; zero or several
			// plans means the OIDs do not describe a single plan.
			List<DialPlan> dialPlans = assembler.getDialPlans(DialPlanUtil.getDialPeers(oldDialPeerOids));
			if (dialPlans == null || dialPlans.size() != 1) {
				throw new Exception("Unable to get outgoing dial plan from " + oldDialPeerOids);
			}
			UISALUtil salUtil = new UISALUtil(isPreview);
			OutgoingDialPlan newOutgoingDialPlan = (OutgoingDialPlan) newDialPlan;
			OutgoingDialPlan oldOutgoingDialPlan = (OutgoingDialPlan) dialPlans.get(0);
			// An unchanged plan yields the result of a UISALUtil that was given no commands.
			if (newOutgoingDialPlan.equals(oldOutgoingDialPlan)) {
				return salUtil.getResult();
			}
			DialPeerPatternInfo newPatternInfo = getPatternInfo(((OutgoingDialPlan) newDialPlan).getAccessDigitTranslation());
			if (newPatternInfo == null) {
				throw new Exception("Unable to generate rule and dial peer patterns.");
			}
			// delete extra permission if any
			salUtil.previewOrPersist(getCorPermissionDeleteCommand(newOutgoingDialPlan, oldOutgoingDialPlan));
			// create new permission if any
			CorPermission newCorPermission = getCorPermission(newOutgoingDialPlan, oldOutgoingDialPlan);
			if (newCorPermission != null && newCorPermission.getOID() == null) {
				salUtil.previewOrPersist(UISALUtil.getCommand(newCorPermission, OPERATION_TYPE.CREATE, device));
			}
			// delete old rules and profiles if any
			boolean isAccessCodeStrippingProfileRequired = isAccessCodeStrippingProfileRequired(newOutgoingDialPlan);
			// Stripping profiles that no longer apply are deleted before replacement profiles are
			// resolved.
			salUtil.previewOrPersist(
					getRuleAndProfileDeleteCommands(newOutgoingDialPlan, oldOutgoingDialPlan, isAccessCodeStrippingProfileRequired));
			VoiceTranslationProfile callerIDProfile = getCallerIDProfileAndRule(newOutgoingDialPlan);
			// The old plan lets an unchanged access code keep the stripping profile already on the
			// old dial peers.
			VoiceTranslationProfile[] profiles = getRuleAndProfileCommands(newOutgoingDialPlan, newPatternInfo,
					isAccessCodeStrippingProfileRequired, oldOutgoingDialPlan, callerIDProfile);
			// profiles[1] is the caller ID profile passed in above, so this matches the create
			// path.
			salUtil.previewOrPersist(getCommands(profiles[0], profiles[1]));
			salUtil.previewOrPersist(getDialPeerCommands(newOutgoingDialPlan, newPatternInfo, profiles[0], profiles[1],
					newCorPermission, oldOutgoingDialPlan));
			return salUtil.getResult();
		} catch (CPException e) {
			throw e;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to update outgoing dial plan.", e);
		} finally {
			LOGGER.trace("OutgoingDialPlanDissembler.updateDialPlan:<-");
		}
	}

	/**
	 * Deletes the dial peers and any profiles, rules and permissions that no other dial peer
	 * needs, queued as one command list.
	 */
	public Object deleteDialPlans(List<Integer> dialPeerOIDs, boolean isPreview) throws CPException {
		LOGGER.trace("OutgoingDialPlanDissembler.deleteDialPlans:->");
		try {
			UISALUtil salUtil = new UISALUtil(isPreview);
			// Null or empty input yields the result of a UISALUtil that was given no commands.
			if (dialPeerOIDs == null || dialPeerOIDs.size() == 0) {
				return salUtil.getResult();
			}
			List<DialPeer> dialPeers = DialPlanUtil.getDialPeers(dialPeerOIDs);
			if (dialPeers == null || dialPeers.size() == 0) {
				throw new CPException("Unable to get dial peers with OIDS " + dialPeerOIDs);
			}
			List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
			DialPeer dialPeer = null;
			VoiceTranslationProfile profile = null;
			VoiceTranslationRule rule = null;
			// OIDs already handled, shared across dial peers, profiles, rules and permissions, so
			// anything reached through several dial peers is queued only once.
			List<Integer> oids = new ArrayList<Integer>();
			Integer[] permissionDialPeerOids = null;
			boolean deletePermission = true;
			for (int i = 0; i < dialPeers.size(); i++) {
				dialPeer = dialPeers.get(i);
				if (oids.contains(dialPeer.getOID())) { // already added previously
					continue;
				}
				cmds.add(getCommand(dialPeer, OPERATION_TYPE.DELETE, device));
				oids.add(dialPeer.getOID());
				profile = dialPeer.getOutgoingTranslationProfile();
				if (profile == null || oids.contains(profile.getOID())) { // already added previously
					continue;
				}
				// Caller ID and PSTN access digit profiles are shared between plans, so they are
				// only marked as seen and never deleted here.
				if (isCallerIDProfile(profile) || isPSTNAccessDigitProfile(profile)) { // reuse between dial plans
					oids.add(profile.getOID());
					continue;
				}
				cmds.add(getCommand(profile, OPERATION_TYPE.DELETE, device));
				oids.add(profile.getOID());
				// The rule deleted with a profile is its called (access digit stripping) rule; the
				// calling rule is not touched.
				rule = profile.getCalledTranslationRule();
				if (rule == null || oids.contains(rule.getOID())) { // already added previously
					continue;
				}
				cmds.add(getCommand(rule, OPERATION_TYPE.DELETE, device));
				oids.add(rule.getOID());
				CorPermission permission = null;
				// The permission is only looked at when the dial peer had a deletable profile and
				// a rule not seen before.
				permission = dialPeer.getOutgoingCorPermission();
				if (permission == null || oids.contains(permission.getOID())) { // already added previously
					continue;
				}
				// keep the permission if dial peers outside this deletion still use it
				deletePermission = true;
				// All dial peers on the device that use this permission; if any of them is not
				// among the handled OIDs, the permission is kept. Example: the database returns 10
				// and 11 but only 10 is being deleted, so deletePermission becomes false.
				permissionDialPeerOids = CorUtil.getDialPeerOIDsWithCorPermissionFromDB(device, permission.getOID());
				for (int j = 0; permissionDialPeerOids != null && j < permissionDialPeerOids.length; j++) {
					if (!oids.contains(permissionDialPeerOids[j])) {
						deletePermission = false;
						break;
					}
				}
				if (deletePermission) { // not used by any other dial peer
					cmds.add(getCommand(permission, OPERATION_TYPE.DELETE, device));
				}
				oids.add(permission.getOID());
				// drop the permission associations from the deleted dial peer
				dialPeer.dissociateOutgoingCorPermission();
				dialPeer.dissociateIncomingCorPermission();
			}
			salUtil.previewOrPersist(cmds);
			return salUtil.getResult();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new CPException("Unable to delete outgoing dial plans.", e);
		} finally {
			LOGGER.trace("OutgoingDialPlanDissembler.deleteDialPlans:<-");
		}
	}

	/* private methods */

	/**
	 * create a list of commands for create or edit of dial peers according to the new dial plan info
	 * @return a list of commands
	 * @throws Exception 
	 */
	private List<AbstractCommand> getDialPeerCommands(OutgoingDialPlan newOutgoingDialPlan, DialPeerPatternInfo newPatternInfo,
			VoiceTranslationProfile newAccessDigitsStrippingProfile, VoiceTranslationProfile newAccessDigitsNonStrippingProfile,
			CorPermission newCorDialPlanPermission, OutgoingDialPlan oldOutgoingDialPlan) throws Exception {
		// Assigns tags to dial peers created here.
		DialPeerTagGenerator dialPeerTagGen = DialPeerTagGenerator.getInstance(device);
		List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		OPERATION_TYPE cmdOp = OPERATION_TYPE.CREATE;
		List<DialPlanEndPointInfo> newEndPointInfos = newOutgoingDialPlan.getEndPointInfos();
		int newEndPointInfoSize = (newEndPointInfos == null ? 0 : newEndPointInfos.size());
		OutgoingDialPlanEndPointInfo newEndPointInfo = null;
		DialPlanEndPoint newEndPoint = null;
		DialPeer newDialPeer = null;
		List<DialPlanEndPointInfo> oldEndPointInfos = (oldOutgoingDialPlan == null ? null : oldOutgoingDialPlan.getEndPointInfos());
		int oldEndPointInfoSize = (oldEndPointInfos == null ? 0 : oldEndPointInfos.size());
		OutgoingDialPlanEndPointInfo oldEndPointInfo = null;
		DialPlanEndPoint oldEndPoint = null;
		List<Object> oldDialPeers = null;
		// When the plan has access digits, end points that do not forward them are linked to the
		// stripping profile instead.
		boolean isAccessDigitsSet = newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits() != null;
		/* modify or create dial peer from information of new end point infos */
		for (int i = 0; i < newEndPointInfoSize; i++) {
			newEndPointInfo = (OutgoingDialPlanEndPointInfo) newEndPointInfos.get(i);
			newEndPoint = newEndPointInfo.getEndPoint();
			// Old end points are paired with new ones by end point OID, or by both being null,
			// through getDialPlanEndPointInfo.
			oldEndPointInfo = (OutgoingDialPlanEndPointInfo) getDialPlanEndPointInfo(newEndPoint, oldEndPointInfos);
			oldDialPeers = (oldEndPointInfo == null ? null : oldEndPointInfo.getData());
			int oldDialPeersSize = (oldDialPeers == null ? 0 : oldDialPeers.size());
			/* modify common dial peers */
			int j = 0;
			// Only one dial peer per end point is kept: the first old dial peer is updated, or a
			// new one is created when the end point had none.
			for (; j < 1; j++) {
				if (j < oldDialPeersSize) {
					newDialPeer = (DialPeer) oldDialPeers.get(j);
					cmdOp = OPERATION_TYPE.UPDATE;
				} else {
					newDialPeer = new DialPeer();
					newDialPeer.setTag(dialPeerTagGen.getTag());
					// New dial peers get type 1, a fresh tag and their end point; the fields set
					// below apply to both new and reused dial peers.
					newDialPeer.setType(1);
					newDialPeer.associateDialPlanEndPoint(newEndPoint);
					cmdOp = OPERATION_TYPE.CREATE;
				}
				newDialPeer.setDescription(newOutgoingDialPlan.getDescription());
				newDialPeer.setDestinationPattern(newPatternInfo.getDialPeerDestinationPattern());
				// End points that forward access digits, or any end point when no access digits
				// are set, use the caller ID profile if there is one; the profile is re-linked
				// only when its OID differs from the current link.
				if ((!isAccessDigitsSet || newEndPointInfo.isForwardAccessDigits()) && newAccessDigitsNonStrippingProfile != null) {
					// association changes
					if (newDialPeer.getOutgoingTranslationProfile() == null
							|| !newDialPeer.getOutgoingTranslationProfile().getOID()
							.equals(newAccessDigitsNonStrippingProfile.getOID())) {
						newDialPeer.associateOutgoingTranslationProfile(newAccessDigitsNonStrippingProfile);
					}
				} else if (!newEndPointInfo.isForwardAccessDigits() && newAccessDigitsStrippingProfile != null
						&& (newDialPeer.getOutgoingTranslationProfile() == null
								|| !newDialPeer.getOutgoingTranslationProfile().getOID()
								.equals(newAccessDigitsStrippingProfile.getOID()))) {
					newDialPeer.associateOutgoingTranslationProfile(newAccessDigitsStrippingProfile);
				}
				newDialPeer.setPreference(newEndPointInfo.getPreference());
				// -1 is written on every pass so every dial peer of the plan carries the same
				// forward-digits value.
				newDialPeer.setForwardDigits(-1);
				// The permission link is replaced when it differs by OID and dropped when the plan
				// has no permission; deleting the old permission object happens in
				// getCorPermissionDeleteCommand.
				if (newCorDialPlanPermission != null && (newDialPeer.getOutgoingCorPermission() == null
						|| !newDialPeer.getOutgoingCorPermission().getOID().equals(newCorDialPlanPermission.getOID()))) {
					// association changes: delete old permission was handled seperately
					newDialPeer.associateOutgoingCorPermission(newCorDialPlanPermission);
				} else if (newCorDialPlanPermission == null) {
					newDialPeer.dissociateOutgoingCorPermission();
				}
				cmds.add(getCommand(newDialPeer, cmdOp, device));
			}
			/* delete 'trailing' dial peers */
			for (; j < oldDialPeersSize; j++) {
				cmds.add(getCommand((DialPeer) oldDialPeers.get(j), OPERATION_TYPE.DELETE, device));
			}
		}
		/* delete older dial peers from old removed end point infos */
		for (int i = 0; i < oldEndPointInfoSize; i++) {
			oldEndPointInfo = (OutgoingDialPlanEndPointInfo) oldEndPointInfos.get(i);
			oldEndPoint = oldEndPointInfo.getEndPoint();
			newEndPointInfo = (OutgoingDialPlanEndPointInfo) getDialPlanEndPointInfo(oldEndPoint, newEndPointInfos);
			if (newEndPointInfo != null) {
				continue;
			}
			oldDialPeers = (oldEndPointInfo == null ? null : oldEndPointInfo.getData());
			int oldDialPeersSize = (oldDialPeers == null ? 0 : oldDialPeers.size());
			for (int j = 0; j < oldDialPeersSize; j++) {
				cmds.add(getCommand((DialPeer) oldDialPeers.get(j), OPERATION_TYPE.DELETE, device));
			}
		}
		return cmds;
	}

	/**
	 * Decides whether the old plan's stripping profile should go: when the access digits changed
	 * or were removed, or when no end point of the new plan needs stripping.
	 */
	private List<AbstractCommand> getRuleAndProfileDeleteCommands(OutgoingDialPlan newOutgoingDialPlan,
			OutgoingDialPlan oldOutgoingDialPlan, boolean isAccessCodeStrippingProfileRequired) throws Exception {
		if (oldOutgoingDialPlan == null) {
			return null;
		}
		boolean deleteAllProfiles = false;
		// deleteAllProfiles is set when either plan has access digits and the new ones are null or
		// differ from the old ones; two null values leave it false.
		if (newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits() != null
				|| oldOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits() != null) {
			if (newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits() == null || !newOutgoingDialPlan
					.getAccessDigitTranslation().getAccessDigits()
					.equals(oldOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits())) {
				deleteAllProfiles = true;
			}
		}
		if (deleteAllProfiles || !isAccessCodeStrippingProfileRequired) {
			// get profiles to be deleted
			VoiceTranslationProfile accessCodeStrippingProfile = null;
			VoiceTranslationProfile profile = null;
			int numOfReferrersToAccessCodeStrippingProfile = 0;
			OutgoingDialPlanEndPointInfo endPointInfo = null;
			List<Object> dialPeers = null;
			DialPeer dialPeer = null;
			// Counts old end points whose first dial peer has a profile and that do not forward
			// access digits; the first such profile is taken as the stripping profile.
			for (int i = 0; i < oldOutgoingDialPlan.getEndPointInfos().size(); i++) {
				endPointInfo = (OutgoingDialPlanEndPointInfo) oldOutgoingDialPlan.getEndPointInfos().get(i);
				dialPeers = endPointInfo.getData();
				dialPeer = (dialPeers != null && dialPeers.size() > 0 ? (DialPeer) dialPeers.get(0) : null);
				profile = (dialPeer != null ? dialPeer.getOutgoingTranslationProfile() : null);
				if (profile == null) {
					continue;
				}
				if (endPointInfo.getEndPoint() != null && endPointInfo.isForwardAccessDigits()) {
					continue;
				}
				if (numOfReferrersToAccessCodeStrippingProfile++ == 0) {
					accessCodeStrippingProfile = profile;
				}
			}
			// The shared PSTN access digit profile is never deleted.
			if (accessCodeStrippingProfile != null && !isPSTNAccessDigitProfile(accessCodeStrippingProfile)) {
				return getRuleAndProfileDeleteCommands(accessCodeStrippingProfile, numOfReferrersToAccessCodeStrippingProfile);
			}
		}
		return null;
	}

	/**
	 * Deletes a profile and its called rule only when no dial peers outside the counted referrers
	 * still use it.
	 */
	private List<AbstractCommand> getRuleAndProfileDeleteCommands(VoiceTranslationProfile profile,
			int numOfReferrersToProfile) throws Exception {
		// Caller ID profiles are shared, and a profile without an OID is not in the database, so
		// neither yields delete commands.
		if (isCallerIDProfile(profile) || profile.getOID() == null) {
			// don't delete reused profile among outgoing dial plans
			return null;
		}
		// Counts all non-deleted dial peers on this device that still point at the profile.
		List queryResult = ServiceAccessInterface.getInstance().Query(
				"SELECT OID FROM DialPeer as dp WHERE DEVICEID=" + device.getOID() + " AND " + "dp.isDeleted=false AND "
						+ "dp.outgoingTranslationProfile IS NOT NULL AND " + "dp.outgoingTranslationProfile = " + profile.getOID());
		int querySize = (queryResult == null ? 0 : queryResult.size());
		// More references in the database than the old plan accounts for means other dial peers
		// still use the profile. Example: 3 database hits against 2 referrers keeps it.
		if (querySize > numOfReferrersToProfile) {
			return null;
		}
		List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		cmds.add(getCommand(profile, OPERATION_TYPE.DELETE, device));
		if (profile.getCalledTranslationRule() != null) {
			cmds.add(getCommand(profile.getCalledTranslationRule(), OPERATION_TYPE.DELETE, device));
		}
		return cmds;
	}

	/**
	 * Resolves the stripping and non-stripping profiles for the new plan and returns them in that
	 * order; it only resolves objects, and getCommands queues creation of any unsaved ones.
	 */
	private VoiceTranslationProfile[] getRuleAndProfileCommands(OutgoingDialPlan newOutgoingDialPlan, DialPeerPatternInfo newPatternInfo,
			boolean isAccessCodeStrippingProfileRequired, OutgoingDialPlan oldOutgoingDialPlan,
			VoiceTranslationProfile accessCodeNonStrippingProfile) throws Exception {
		if (newPatternInfo == null) {
			throw new Exception("No rule and dial peer patterns found.");
		}
		VoiceTranslationProfile accessCodeStrippingProfile = null;
		VoiceTranslationProfile profile = null;
		// With unchanged, non-null access digits, the stripping profile of the first old end point
		// that has a profile and does not forward digits is reused, so no new profile is built.
		if (oldOutgoingDialPlan != null && newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits() != null
				&& newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits()
				.equals(oldOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits())) {
			OutgoingDialPlanEndPointInfo endPointInfo = null;
			List<Object> dialPeers = null;
			DialPeer dialPeer = null;
			for (int i = 0; i < oldOutgoingDialPlan.getEndPointInfos().size(); i++) {
				endPointInfo = (OutgoingDialPlanEndPointInfo) oldOutgoingDialPlan.getEndPointInfos().get(i);
				dialPeers = endPointInfo.getData();
				dialPeer = (dialPeers != null && dialPeers.size() > 0 ? (DialPeer) dialPeers.get(0) : null);
				profile = (dialPeer != null ? dialPeer.getOutgoingTranslationProfile() : null);
				if (profile == null) {
					continue;
				}
				if (endPointInfo.getEndPoint() != null && endPointInfo.isForwardAccessDigits()) {
					continue;
				}
				accessCodeStrippingProfile = profile;
				break;
			}
		}
		// Otherwise a stripping profile is looked up or built; when it is new and a caller ID
		// profile exists, it also gets the caller ID calling rule, so one profile both strips the
		// access code and sets the caller ID.
		if (isAccessCodeStrippingProfileRequired && accessCodeStrippingProfile == null) {
			accessCodeStrippingProfile = getAccessDigitsStrippingProfile(newPatternInfo,
					newOutgoingDialPlan.getAccessDigitTranslation().getAccessDigits(), accessCodeNonStrippingProfile);
			if (accessCodeStrippingProfile != null && accessCodeStrippingProfile.getOID() == null
					&& null != accessCodeNonStrippingProfile) {
				accessCodeStrippingProfile.associateCallingTranslationRule(accessCodeNonStrippingProfile.getCallingTranslationRule());
			}
		}
		// stripping profile first, non stripping profile second
		return new VoiceTranslationProfile[] { accessCodeStrippingProfile, accessCodeNonStrippingProfile };
	}

	/**
	 * Finds or builds the CALLER_ID_ profile whose calling rule replaces the calling number with
	 * the plan's caller ID; null or empty caller ID means no profile.
	 */
	private VoiceTranslationProfile getCallerIDProfileAndRule(OutgoingDialPlan newOutgoingDialPlan) throws Exception {
		if (newOutgoingDialPlan == null) {
			return null;
		}
		if (newOutgoingDialPlan.getCallerIDNumber() == null || newOutgoingDialPlan.getCallerIDNumber().length() == 0) {
			return null;
		}
		// Example: caller ID 1234 gives CALLER_ID_1234. A name longer than 31 characters is cut to
		// its first 30, so a 22-digit caller ID (32 characters in all) is shortened.
		String profileName = CALLER_ID_PROFILE + "_" + newOutgoingDialPlan.getCallerIDNumber();
		if (profileName.length() > 31) {
			profileName = profileName.substring(0, 30);
		}
		VoiceTranslationProfile callerIDProfile = DialPlanUtil.getVoiceTranslationProfile(profileName, device);
		if (callerIDProfile == null) {
			callerIDProfile = new VoiceTranslationProfile();
			callerIDProfile.setName(profileName);
		}
		// rule
		VoiceTranslationRule callerIDRule = callerIDProfile.getCallingTranslationRule();
		if (callerIDRule == null) {
			callerIDRule = new VoiceTranslationRule();
			callerIDProfile.associateCallingTranslationRule(callerIDRule);
		}
		// A rule that already has sub rules is returned as is, so an existing caller ID profile is
		// not given a second sub rule.
		if (callerIDRule.getSubRules() != null && callerIDRule.getSubRules().size() > 0) {
			return callerIDProfile;
		}
		List<Integer> availableSubRuleTags = getAvailableSubRuleTags(callerIDRule, false);
		if (availableSubRuleTags.size() < 1) {
			throw new CPException("There are not enough sub rules available under caller ID voice translation rule");
		}
		VoiceTranslationSubRule subRule = new VoiceTranslationSubRule();
		subRule.setTag(availableSubRuleTags.get(0));
		// Matches any calling number and replaces it with the caller ID number, wrapped in slashes
		// like the matching pattern.
		subRule.setMatchingPattern("/^.*/");
		subRule.setReplacementPattern("/" + newOutgoingDialPlan.getCallerIDNumber() + "/");
		callerIDRule.associateSubRules(subRule);
		return callerIDProfile;
	}

	/**
	 * from the voice translation rule, get tag values not taken already
	 * @param rule VoiceTranslationRule
	 * @param includeFifteen whether tag 15 may be returned
	 * @return a list of not taken tag value numbers
	 * @throws Exception
	 */
	private static List<Integer> getAvailableSubRuleTags(VoiceTranslationRule rule, boolean includeFifteen) throws Exception {
		// One slot per sub rule tag 1 to 15; slot tag-1 is set to 1 when a sub rule already uses
		// that tag.
		int[] boundTags = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		Set subRules = rule.getSubRules();
		Iterator subRuleIter = null;
		Integer tag;
		VoiceTranslationSubRule subRule;
		if (subRules != null) {
			subRuleIter = subRules.iterator();
			while (subRuleIter.hasNext()) {
				subRule = (VoiceTranslationSubRule) subRuleIter.next();
				tag = subRule.getTag();
				if (tag == null) {
					throw new Exception("Voice translation sub rule does not have tag value");
				}
				boundTags[tag - 1] = 1;
			}
		}
		List<Integer> freeTags = new ArrayList<Integer>();
		for (int i = 1; i <= boundTags.length; i++) {
			// Free tags are returned in ascending order, and 15 only when includeFifteen is true.
			// Example: used tags 1 and 3 without includeFifteen give 2 and 4 through 14.
			if (boundTags[i - 1] == 0 && (i < 15 || (i == 15 && includeFifteen))) {
				freeTags.add(Integer.valueOf(i));
			}
		}
		return freeTags;
	}

	private VoiceTranslationProfile getCallerIDProfile() throws Exception {
		// Finds the profile named CALLER_ID_TRANSLATION_PROFILE on the device, or builds an
		// unsaved one with an empty calling rule.
		VoiceTranslationProfile profile = DialPlanUtil.getVoiceTranslationProfile("CALLER_ID_TRANSLATION_PROFILE", device);
		if (profile == null) {
			VoiceTranslationRule rule = new VoiceTranslationRule();
			profile = new VoiceTranslationProfile();
			profile.setName("CALLER_ID_TRANSLATION_PROFILE");
			profile.associateCallingTranslationRule(rule);
		}
		return profile;
	}

	/**
	 * Queues CREATE commands only for objects without an OID: each profile first, then its rule,
	 * the called rule for the stripping profile and the calling rule for the caller ID profile.
	 */
	private List<AbstractCommand> getCommands(VoiceTranslationProfile accessDigitStrippingProfile,
			VoiceTranslationProfile accessDigitNonStrippingProfile) throws Exception {
		List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		VoiceTranslationRule rule = null;
		if (accessDigitStrippingProfile != null && accessDigitStrippingProfile.getOID() == null) {
			cmds.add(getCommand(accessDigitStrippingProfile, OPERATION_TYPE.CREATE, device));
			rule = accessDigitStrippingProfile.getCalledTranslationRule();
			if (rule != null && rule.getOID() == null) {
				cmds.add(getCommand(rule, OPERATION_TYPE.CREATE, device));
			}
		}
		if (accessDigitNonStrippingProfile != null && accessDigitNonStrippingProfile.getOID() == null) {
			cmds.add(getCommand(accessDigitNonStrippingProfile, OPERATION_TYPE.CREATE, device));
			rule = accessDigitNonStrippingProfile.getCallingTranslationRule();
			if (rule != null && rule.getOID() == null) {
				cmds.add(getCommand(rule, OPERATION_TYPE.CREATE, device));
			}
		}
		return cmds;
	}

	/**
	 * 
	 * @param newOutgoingDialPlan OutgoingDialPlan new data
	 * @param oldOutgoingDialPlan OutgoingDialPlan loaded from old dial peers if exists
	 * @return	UISALCommand delete cmd of the old permission if needed
	 * @throws Exception
	 */
	private AbstractCommand getCorPermissionDeleteCommand(OutgoingDialPlan newOutgoingDialPlan, OutgoingDialPlan oldOutgoingDialPlan)
			throws Exception {
		// Nothing to delete when there is no old plan, the old plan had no permission name, or the
		// name is unchanged; a new or unchanged permission is handled by getCorPermission.
		if (oldOutgoingDialPlan == null || oldOutgoingDialPlan.getPermissionDisplayName() == null || oldOutgoingDialPlan
				.getPermissionDisplayName().equals(newOutgoingDialPlan.getPermissionDisplayName())) {
			// either no permission configured already
			// or new display name = old one and newCorPermission created if needed
			return null;
		}
		// delete old
		CorPermission permission = oldOutgoingDialPlan.getPermission();
		if (permission == null || permission.getOID() == null) {
			// not persisted previously
			return null;
		}
		// The old permission is kept when the database shows more dial peers using it than the old
		// plan owns. Example: 2 plan dial peers against 3 database hits keeps it.
		Integer[] dialPeerOids = CorUtil.getDialPeerOIDsWithCorPermissionFromDB(device, permission.getOID());
		List<DialPeer> dialPlanDialPeers = OutgoingDialPlanAssembler.getDialPeers(oldOutgoingDialPlan);
		if (dialPlanDialPeers != null && dialPeerOids != null && dialPlanDialPeers.size() < dialPeerOids.length) {
			return null;
		}
		return UISALUtil.getCommand(permission, OPERATION_TYPE.DELETE, device);
	}

	/**
	 * cor permission  based on the display name of the old same dial plan if DN same
	 * or find an existing update with display name defined in the dial plan from db
	 * otherwise create one
	 * @param newOutgoingDialPlan OutgoingDialPlan new data
	 * @param oldOutgoingDialPlan OutgoingDialPlan loaded from old dial peers if exists
	 * @return a Cor permission device resource
	 * @throws Exception
	 */
	private CorPermission getCorPermission(OutgoingDialPlan newOutgoingDialPlan, OutgoingDialPlan oldOutgoingDialPlan)
			throws Exception {
		CorPermission permission = null;
		// No display name means no permission, and updateDialPlan passes null here.
		if (newOutgoingDialPlan.getPermissionDisplayName() == null) {
			return permission;
		}
		// An unchanged display name reuses the old plan's permission object; otherwise CorUtil
		// looks it up by name, and callers queue a CREATE for a result without an OID.
		if (oldOutgoingDialPlan != null && oldOutgoingDialPlan.getPermission() != null
				&& newOutgoingDialPlan.getPermissionDisplayName().equals(oldOutgoingDialPlan.getPermissionDisplayName())) {
			permission = oldOutgoingDialPlan.getPermission();
		} else {
			// check db
			permission = CorUtil.getCorDialPlanPermissionWithCorCustom(newOutgoingDialPlan.getPermissionDisplayName(), device);
		}
		return permission;
	}

	/**
	 * The destination pattern is always set when this returns non-null; the stripping sub rule
	 * patterns are added only when access digits are given.
	 */
	private static DialPeerPatternInfo getPatternInfo(DialPlanAccessDigitTranslation translation) throws Exception {
		if (translation == null) {
			throw new Exception("Access digit ranslation is null");
		}
		DialPeerPatternInfo patternInfo = new DialPeerPatternInfo();
		// set dial peer destination
		patternInfo.setDialPeerDestinationPattern(getDestinationPattern(translation));
		if (patternInfo.getDialPeerDestinationPattern() == null) {
			return null;
		}
		if (translation.getAccessDigits() == null || translation.getAccessDigits().length() <= 0) {
			return patternInfo;
		}
		// set rule pattern to strip access digits
		DialPlanNumberTranslation ruleTranslation = new DialPlanNumberTranslation(
				new DialPlanSingleNumber(translation.getAccessDigits()), new DialPlanNoTranslationNumber());
		String[] rulePatterns = OutgoingDialPlanRulePatternConversion.getPatterns(ruleTranslation);
		if (rulePatterns == null) {
			return null;
		}
		patternInfo.addOutgoingCalledSubRulePattern(rulePatterns);
		return patternInfo;
	}

	/**
	 * get gateway destination pattern related to the translation info
	 * @param translation DialPlanAccessDigitTranslation
	 * @return destination pattern of the end point gateway
	 * @throws Exception
	 */
	private static String getDestinationPattern(DialPlanAccessDigitTranslation translation) throws Exception {
		LOGGER.trace("OutgoingDialPlanDissembler.getDestinationPattern:->");
		String destPattern = "";
		int numberPrefixLength = -1;
		String numberPrefix = translation.getNumberPrefix();
		// A null or empty prefix counts as length 0; a non-empty prefix with negative number
		// length keeps -1, which skips the length check and the padding.
		if (numberPrefix == null || "".equals(numberPrefix)) {
			numberPrefixLength = 0;
			numberPrefix = "";
		} else if (translation.getNumberLength() >= 0) {
			// there are digit ranges: count one digit for each digit range
			numberPrefixLength = numberPrefix.replaceAll("\\[(\\d+|(\\d-\\d))+\\]", "x").length();
		}
		LOGGER.debug("Number prefix " + numberPrefix + ", number prefix length " + numberPrefixLength);
		// The number length covers only the prefix and the number digits, never the access digits.
		if (translation.getNumberLength() >= 0 && translation.getNumberLength() < numberPrefixLength) {
			throw new Exception("Number length is less than prefix length.");
		}
		if (translation.getAccessDigits() != null && translation.getAccessDigits().length() > 0) {
			destPattern += translation.getAccessDigits();
		}
		destPattern += numberPrefix;
		if (translation.getNumberLength() < 0) {
			destPattern += "T";
		} else if (translation.getNumberLength() > numberPrefixLength) {
			// One dot per remaining digit. Example: access digits 9, prefix 1[2-5], length 5 give
			// 91[2-5]... with 5-2 = 3 dots.
			destPattern += ".............................................".substring(0,
					translation.getNumberLength() - numberPrefixLength);
		}
		LOGGER.debug("Destination pattern " + destPattern);
		LOGGER.trace("OutgoingDialPlanDissembler.getDestinationPattern:->");
		return destPattern;
	}

	/**
	 * Finds the info whose end point has the same OID, or the first info without an end point when
	 * endPoint is null; an end point with a null OID never matches.
	 */
	private static DialPlanEndPointInfo getDialPlanEndPointInfo(DialPlanEndPoint endPoint, List<DialPlanEndPointInfo> endPointInfos) {
		if (endPointInfos == null || endPointInfos.size() == 0) {
			return null;
		}
		DialPlanEndPointInfo endPointInfo = null;
		for (int i = 0; i < endPointInfos.size(); i++) {
			endPointInfo = endPointInfos.get(i);
			if (endPoint == null && endPointInfo.getEndPoint() == null) {
				return endPointInfo;
			} else if (endPoint != null && endPointInfo.getEndPoint() != null && endPoint.getOID() != null
					&& endPoint.getOID().equals(endPointInfo.getEndPoint().getOID())) {
				return endPointInfo;
			}
		}
		return null;
	}

	/**
	 * True when any end point info has no end point or does not forward access digits; a null list
	 * counts as true and an empty list as false.
	 */
	private boolean isAccessCodeStrippingProfileRequired(OutgoingDialPlan outgoingDialPlan) {
		if (outgoingDialPlan == null) {
			return false;
		}
		if (outgoingDialPlan.getEndPointInfos() == null) {
			return true;
		}
		boolean isAccessCodeStrippingProfileRequired = false;
		OutgoingDialPlanEndPointInfo endPointInfo = null;
		for (int i = 0; i < outgoingDialPlan.getEndPointInfos().size(); i++) {
			endPointInfo = (OutgoingDialPlanEndPointInfo) outgoingDialPlan.getEndPointInfos().get(i);
			if (endPointInfo.getEndPoint() != null && endPointInfo.isForwardAccessDigits()) {
				continue;
			}
			isAccessCodeStrippingProfileRequired = true;
			break;
		}
		return isAccessCodeStrippingProfileRequired;
	}

	/**
	 * create or return existing access digits stripping profile
	 * @return the stripping profile, or null when no access digits are given
	 */
	private VoiceTranslationProfile getAccessDigitsStrippingProfile(DialPeerPatternInfo patternInfo, String accessDigits, VoiceTranslationProfile accessCodeNonStrippingProfile)
			throws Exception {
		if (accessDigits == null || accessDigits.length() == 0) {
			return null;
		}
		VoiceTranslationProfile profile = null;
		profile = DialPlanUtil.getVoiceTranslationProfile("PSTN_ACCESS_DIGIT_PROFILE", device);
		// The PSTN access digit profile is returned only when one of its called sub rules matches
		// these digits; when none is found, profile is null here.
		if (!checkAccessDigitStrippingProfile(accessDigits, profile)) {			
			String[] rulePatterns = patternInfo.getOutgoingCalledSubRulePatterns().get(0);
			VoiceTranslationRule rule = getAccessCodeStrippingRule(accessDigits);   
			if(null != rule ) {
				String profileName = "OutgoingProfile_"+rule.getTag();
				profile = DialPlanUtil.getVoiceTranslationProfile(profileName, device);
				// An existing OutgoingProfile_ profile is reused only when its calling rule
				// matches the caller ID setup: both absent, or both present with the same rule
				// OID.
				if(null != profile &&
						(( null == accessCodeNonStrippingProfile && null == profile.getCallingTranslationRule() ) ||
						 ( null != accessCodeNonStrippingProfile && null != profile.getCallingTranslationRule() &&
						   	null != accessCodeNonStrippingProfile.getCallingTranslationRule() && 
						 	(profile.getCallingTranslationRule().getOID().equals(accessCodeNonStrippingProfile.getCallingTranslationRule().getOID()))))
						) {
					return profile;
				}
			}
			
			// A new rule takes the next tag from the device's rule tag generator and holds a
			// single sub rule with tag 1; the profile is named after that tag, so later lookups by
			// tag find it.
			VoiceTranslationRuleTagGenerator tagGen = VoiceTranslationRuleTagGenerator.getInstance(device);
			rule = new VoiceTranslationRule();
			rule.setTag(tagGen.getTag());
			VoiceTranslationSubRule subRule = new VoiceTranslationSubRule();
			subRule.setTag(1);
			subRule.setMatchingPattern(rulePatterns[0]);
			subRule.setReplacementPattern(rulePatterns[1]);
			rule.associateSubRules(subRule);			
			profile = new VoiceTranslationProfile();
			profile.setName("OutgoingProfile_" + rule.getTag());
			profile.associateCalledTranslationRule(rule);
		}		
		return profile;
	}

	/**
	 * True when a called sub rule of the profile strips exactly these access digits; a null
	 * profile gives false.
	 */
	private boolean checkAccessDigitStrippingProfile(String accessDigit,VoiceTranslationProfile profile) {
		boolean profileExists = false;
		if(null != profile) {
			VoiceTranslationRule rule =  profile.getCalledTranslationRule();
			Set subRules = rule.getSubRules();
			if(null != subRules) {
				Iterator itr = subRules.iterator();
				while(itr.hasNext()) {
					VoiceTranslationSubRule subRule = (VoiceTranslationSubRule) itr.next();
					String matchPattern = subRule.getMatchingPattern();
					// Takes the text between ^ and the last character. Example: /^9/ yields 9.
					String accessDigitStr = matchPattern.substring(matchPattern.indexOf("^")+1,matchPattern.length()-1);
					if(accessDigit.equals(accessDigitStr)) {
						profileExists = true;
						break;
					}
				}
			}
		}
		return profileExists;
	}
	
	/**
	 * Searches all non-deleted rules on the device for one with exactly one sub rule whose
	 * matching pattern holds these access digits.
	 */
	private VoiceTranslationRule getAccessCodeStrippingRule(String accessDigit) throws CPException {
		VoiceTranslationRule rule=null;
		List list = ServiceAccessInterface.getInstance().Query(" from "+VoiceTranslationRule.class.getName()+" where isDeleted = false and device = "+device.getOID());
		if(null != list && list.size()>0) {
			Iterator itr = list.iterator();
			while(itr.hasNext()) {
				VoiceTranslationRule tmpRule = (VoiceTranslationRule) itr.next();
				Set subRules = tmpRule.getSubRules();
				if(null != subRules && subRules.size()==1) {
					Iterator subitr = subRules.iterator();
					while(subitr.hasNext()) {
						VoiceTranslationSubRule subRule = (VoiceTranslationSubRule) subitr.next();
						String matchPattern = subRule.getMatchingPattern();
						String accessDigitStr = matchPattern.substring(matchPattern.indexOf("^")+1,matchPattern.length()-1);
						if(accessDigit.equals(accessDigitStr)) {
							rule = tmpRule;
							// The break leaves only the inner loop, so when several rules match,
							// the last one in query order is returned.
							break;
						}
					}
				}	
			}
		}		
		return rule;
	}

	/**
	 * check profile name
	 * @return true if name is Caller ID profile otherwise false too
	 */
	private static boolean isCallerIDProfile(VoiceTranslationProfile profile) {
		if (profile == null) {
			return false;
		}
		return (profile != null && profile.getName() != null && profile.getName().startsWith("CALLER_ID_"));
	}

	/**
	 * Marks the PSTN access digit profile by exact name; deleteDialPlans and
	 * getRuleAndProfileDeleteCommands leave it in place.
	 */
	private static boolean isPSTNAccessDigitProfile(VoiceTranslationProfile profile) {
		if (profile == null) {
			return false;
		}
		return (profile != null && "PSTN_ACCESS_DIGIT_PROFILE".equals(profile.getName()));
	}

	/**
	 * Wraps a resource and operation in a Command for this device, returning null when either
	 * argument is null; a resource without a device is assigned this one first.
	 */
	private static Command getCommand(ManagedResource mrInstance, OPERATION_TYPE type, CPNetworkEntity device) throws CPException {
		if (mrInstance == null || device == null) {
			return null;
		}
		if (mrInstance.getDevice() == null) {
			mrInstance.setDevice(device);
		}
		Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);
		return cmd;
	}
}
