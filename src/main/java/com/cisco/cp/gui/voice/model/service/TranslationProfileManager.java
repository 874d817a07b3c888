/*
 * Turns translation-profile form beans into SAL commands and turns stored profiles back into
 * beans. Create, update, delete and bulk delete each wrap a VoiceTranslationProfile on the current
 * device in CREATE, UPDATE or DELETE commands. With isPreview those commands are previewed and the
 * preview result is returned; otherwise they are persisted and the bean or a marker object is
 * returned. Rules named on a bean are resolved by tag through getRuleFromDB. A rename is not an
 * in-place edit: update deletes the old profile, creates a new one, then sends UPDATE commands
 * that point the dial peers that referenced the old profile at the new one. Every SAL call goes
 * through the single static ServiceAccessInterface held in sal.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.TranslationProfileBean;
import com.cisco.cp.gui.voice.view.beans.TranslationRuleUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TranslationProfileManager {

	private static final CPLogger LOGGER = new CPLogger(
			TranslationProfileManager.class.getName());

	/**
	 * Zero-length typed array passed to List.toArray, so each list is copied into a new Command[]
	 * of its own size.
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[0];
	

	

	/**
	 * Builds a profile from the bean, binds it to the current device and wraps it in a single
	 * CREATE command. With isPreview the preview result is returned; otherwise the bean itself is
	 * returned after persist. A null bean, or a null or empty profile name, fails before any SAL
	 * call.
	 */
	public Object create(TranslationProfileBean uiBean, boolean isPreview)
			throws CPException {
		LOGGER.debug("TranslationProfileBean.create: -->");
		if (null == uiBean) {
			LOGGER.error("TranslationProfileBean.create: uiBean is null.");
			throw UISALUtil.getGenericUIException(null);
		}
		if(null == uiBean.getProfileName() || uiBean.getProfileName().length() <= 0) {
			LOGGER.error("Translation Profile name cannot be null. Enter a valid profile name.");
			throw UISALUtil.getGenericUIException(null);
		}
		VoiceTranslationProfile translationProfile = this.createTranslationProfile(uiBean);
		Command[] commands = new Command[1];
		// The device is set here rather than in createTranslationProfile, so the rename path in
		// update must set it as well.
		translationProfile.setDevice(UIUtils.getDevice());
		Command cmd = new Command();
		cmd.setManagedResource(translationProfile);
		cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		commands[0] = cmd;
		if (isPreview) {
			return sal.preview(commands);
		}
		sal.persist(commands);
		LOGGER.debug("TranslationProfileBean.create: <--");
		return uiBean;
	}

	/**
	 * Copies the name and resolves each of the four optional rule slots (called, calling,
	 * redirect-called, redirect-target) by looking up the stored rule with the bean's tag. Slots
	 * left null on the bean stay unassigned, and the device is not set here.
	 */
	private VoiceTranslationProfile createTranslationProfile(TranslationProfileBean uiBean) throws CPException {
		LOGGER.debug("TranslationProfileBean.createTranslationProfile: -->");
		VoiceTranslationProfile translationProfile = new VoiceTranslationProfile();
		translationProfile.setName(uiBean.getProfileName());
		if(null != uiBean.getCalledNumRule()) {
			translationProfile.associateCalledTranslationRule(this.getRuleFromDB(uiBean.getCalledNumRule().getTag()));
		}
		if(null != uiBean.getCallingNumRule()) {
			translationProfile.associateCallingTranslationRule(this.getRuleFromDB(uiBean.getCallingNumRule().getTag()));
		}
		if(null != uiBean.getRedirectCalledNumRule()) {
			translationProfile.associateRedirectCalledTranslationRule(this.getRuleFromDB(uiBean.getRedirectCalledNumRule().getTag()));
		}
		if(null != uiBean.getRedirectTargetNumRule()) {
			translationProfile.associateRedirectTargetTranslationRule(this.getRuleFromDB(uiBean.getRedirectTargetNumRule().getTag()));
		}
		LOGGER.debug("TranslationProfileBean.createTranslationProfile: <--");
		return translationProfile;
	}

	/**
	 * Loads the stored profile by the bean's OID and chooses a path by comparing the two names
	 * after trimming both. An equal name edits the rule slots in place with one UPDATE command. A
	 * different name runs the delete, create and reassociate sequence. For example, a stored
	 * "inbound" and a bean "inbound " count as equal.
	 */
	public Object update(TranslationProfileBean uiBean, boolean isPreview)
			throws CPException {
		LOGGER.debug("TranslationProfileBean.update: -->");
		if (null == uiBean) {
			LOGGER.error("TranslationProfileBean.update: uiBean is NULL.");
			throw UISALUtil.getGenericUIException(null);
		}
		PreviewResult result = null;
		boolean isProfileNameEdited = false;
		VoiceTranslationProfile translationProfile = null;
		translationProfile = (VoiceTranslationProfile) this.sal.findByIDandType(uiBean.getOid(), VoiceTranslationProfile.class.getName());
		if (null == translationProfile) {
			LOGGER.error("Trying to update a translation profile that is non-existent in the DB. This is invalid operation.");
			throw UISALUtil.getGenericUIException(null);
		}
		if (!translationProfile.getName().trim().equals(uiBean.getProfileName().trim()))
			isProfileNameEdited = true;
		try {
			if (isProfileNameEdited) {
				// dialPeerTable maps a running index to each affected dial peer; the two lists
				// hold the indexes whose incoming or outgoing profile was the old one.
				List<Command> cmdArray = new ArrayList<Command>();
				Map<Integer, DialPeer> dialPeerTable = new HashMap<Integer, DialPeer>();
				List<Integer> incomingProfileList = new ArrayList<Integer>();
				List<Integer> outgoingProfileList = new ArrayList<Integer>();
				// The old profile's DELETE is placed before the new profile's CREATE in the same
				// batch.
				Command cmd = new Command();
				cmd.setManagedResource(translationProfile);
				cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				cmdArray.add(cmd);
				VoiceTranslationProfile newTranslationProfile = this.createTranslationProfile(uiBean);
				newTranslationProfile.setDevice(UIUtils.getDevice());
				cmd = new Command();
				cmd.setManagedResource(newTranslationProfile);
				cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
				cmdArray.add(cmd);
				// References are gathered before this batch is sent, while the dial peers still
				// point at the old profile's OID.
				this.getDialPeerAssociatedWithOldProfile(translationProfile,
						dialPeerTable, incomingProfileList,
						outgoingProfileList);
				// In preview mode the result for the profile batch is merged into result, so the
				// caller gets one combined preview together with the dial-peer batch below.
				if (isPreview) {
					PreviewResult pResult = this.sal.preview(cmdArray
							.toArray(EMPTY_COMMANDS));
					result = PreviewResultUtil.combineResults(new PreviewResult[] {
							result,
							pResult
						});
				}
				else {
					this.sal.persist(cmdArray.toArray(EMPTY_COMMANDS));
				}
				// Re-points the collected dial peers at the new profile object. A null return
				// means no dial peer referenced the old profile, and then no second batch is
				// built.
				List<DialPeer> dialPeerList = this.reassociateProfileWithDialPeers(
						newTranslationProfile,
						dialPeerTable,
						incomingProfileList,
						outgoingProfileList);
				// Each returned dial peer gets its own UPDATE command. These go out as a second
				// batch after the profile batch.
				if (null != dialPeerList && dialPeerList.size() > 0) {
					cmdArray = new ArrayList<Command>();
					for (int i = 0; i < dialPeerList.size(); i++) {
						DialPeer dialPeer = dialPeerList.get(i);
						cmd = new Command();
						cmd.setManagedResource(dialPeer);
						cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
						cmdArray.add(cmd);
					}
					if (isPreview) {
						PreviewResult pResult = this.sal.preview(cmdArray.toArray(EMPTY_COMMANDS));
						result = PreviewResultUtil.combineResults(new PreviewResult[] {
								result, 
								pResult
							});
					}
					else
						this.sal.persist(cmdArray.toArray(EMPTY_COMMANDS));
				}
				// Only the preview path returns here; after persisting, control falls through to
				// return the bean.
				if (isPreview) {
					return result;
				}
			}
			else {
				// Same name: the stored profile is changed in memory and sent as one UPDATE.
				this.editTranslationProfile(translationProfile, uiBean);
				Command[] commands = new Command[1];
				Command cmd = new Command();
				cmd.setManagedResource(translationProfile);
				cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
				commands[0] = cmd;
				if (isPreview) {
					return this.sal.preview(commands);
				}
				this.sal.persist(commands);
			}
		}
		catch (Exception ex) {
			// A failure in either path, including the second dial-peer batch, rolls back the SAL
			// transaction before it is rethrown as a generic UI exception.
			this.sal.rollbackTransaction();
			String errormsg = "TraslationProfileManager.updateItem: Error while updating Voice translation profile.";
			LOGGER.error(errormsg);
			throw UISALUtil.getGenericUIException(ex);
		}
		LOGGER.debug("TranslationProfileBean.update: <--");
		return uiBean;
	}
	
	/**
	 * Reconciles each of the four rule slots with the bean. A slot that is empty on the bean but
	 * set on the profile is dissociated. A slot that is set on the bean is re-associated only when
	 * the profile has no rule there, or has one with a different tag. For example, a stored called
	 * rule with tag 5 and a bean tag of 7 leads to getRuleFromDB(7) and association, while a bean
	 * tag of 5 leaves the slot untouched.
	 */
	private void editTranslationProfile(VoiceTranslationProfile translationProfile,
			TranslationProfileBean uiBean) throws CPException {
		LOGGER.debug("TranslationProfileBean.editTranslationProfile: -->");
		// The current rules are captured before any change, so the comparisons below use the
		// stored state.
		VoiceTranslationRule calledRule = translationProfile.getCalledTranslationRule();
		VoiceTranslationRule callingRule = translationProfile.getCallingTranslationRule();
		VoiceTranslationRule redirectCalled = translationProfile.getRedirectCalledTranslationRule();
		VoiceTranslationRule redirectTarget = translationProfile.getRedirectTargetTranslationRule();
		if((null == uiBean.getCalledNumRule()) && (null != calledRule)) {
			translationProfile.dissociateCalledTranslationRule();
		}
		if(null != uiBean.getCalledNumRule()) {
			TranslationRuleUIBean calledUIRule = uiBean.getCalledNumRule();
			if((null == calledRule) || ((null != calledRule) && (calledUIRule.getTag() != calledRule.getTag().intValue()))) {
				translationProfile.associateCalledTranslationRule(this.getRuleFromDB(calledUIRule.getTag()));
			}
		}
		if((null == uiBean.getCallingNumRule()) && (null != callingRule)) {
			translationProfile.dissociateCallingTranslationRule();
		}
		if(null != uiBean.getCallingNumRule()) {
			TranslationRuleUIBean callingUIRule = uiBean.getCallingNumRule();
			if((null == callingRule) || ((null != callingRule) && (callingUIRule.getTag() != callingRule.getTag().intValue()))) {
				translationProfile.associateCallingTranslationRule(this.getRuleFromDB(callingUIRule.getTag()));
			}
		}
		if((null == uiBean.getRedirectCalledNumRule()) && (null != redirectCalled)) {
			translationProfile.dissociateRedirectCalledTranslationRule();
		}
		if(null != uiBean.getRedirectCalledNumRule()) {
			TranslationRuleUIBean redirectCalledUIRule = uiBean.getRedirectCalledNumRule();
			if((null == redirectCalled) || ((null != redirectCalled) && (redirectCalledUIRule.getTag() != redirectCalled.getTag().intValue()))) {
				translationProfile.associateRedirectCalledTranslationRule(this.getRuleFromDB(redirectCalledUIRule.getTag()));
			}
		}
		if((null == uiBean.getRedirectTargetNumRule()) && (null != redirectTarget)) {
			translationProfile.dissociateRedirectTargetTranslationRule();
		}
		if(null != uiBean.getRedirectTargetNumRule()) {
			TranslationRuleUIBean redirectTargetUIRule = uiBean.getRedirectTargetNumRule();
			if((null == redirectTarget) || ((null != redirectTarget) && (redirectTargetUIRule.getTag() != redirectTarget.getTag().intValue()))) {
				translationProfile.associateRedirectTargetTranslationRule(this.getRuleFromDB(redirectTargetUIRule.getTag()));
			}
		}
		LOGGER.debug("TranslationProfileBean.editTranslationProfile: <--");
	}

	/**
	 * Fills the caller's map and lists as output parameters. The query returns non-deleted dial
	 * peers on the current device whose incoming or outgoing profile has the old profile's OID.
	 * Each one is stored under key count, its position in the result, and that key goes into
	 * outgoingProfileList, incomingProfileList or both. For example, a dial peer at position 0
	 * that uses the profile in both directions is stored under key 0, and 0 is added to both
	 * lists.
	 */
	private void getDialPeerAssociatedWithOldProfile(
			VoiceTranslationProfile oldProfile,
			Map<Integer, DialPeer> dialPeerList,
			List<Integer> incomingProfileList,
			List<Integer> outgoingProfileList) throws CPException {
		LOGGER.debug("TranslationProfileBean.getDialPeerAssociatedWithOldProfile: -->");
		List list = this.sal.Query(
				" from " + 
				DialPeer.class.getName() +
				" where isDeleted = false and device = " +
				UIUtils.getDevice().getOID() +
				" and (incomingTranslationProfile = " +
				oldProfile.getOID() +
				" or outgoingTranslationProfile = " +
				oldProfile.getOID() +
				")");
		if(null != list && list.size() > 0) {
			int count = 0;
			Iterator itr = list.iterator();
			while(itr.hasNext()) {
				DialPeer dialPeer = (DialPeer) itr.next();
				dialPeerList.put(Integer.valueOf(count),dialPeer);
				if(null != dialPeer.getOutgoingTranslationProfile()) {
					if(dialPeer.getOutgoingTranslationProfile().getOID() == oldProfile.getOID()) {
						outgoingProfileList.add(Integer.valueOf(count));
					}
				}
				if(null != dialPeer.getIncomingTranslationProfile()) {
					if(dialPeer.getIncomingTranslationProfile().getOID() == oldProfile.getOID()) {
						incomingProfileList.add(Integer.valueOf(count));
					}
				}
				count++;
			}
		}
		LOGGER.debug("TranslationProfileBean.getDialPeerAssociatedWithOldProfile: <--");
	}

	/**
	 * Returns null when the table is empty or neither index list has entries. Otherwise each dial
	 * peer in the table is associated with the new profile on the side or sides its key was
	 * recorded for. Every dial peer in the table is then added to the returned list.
	 */
	private List<DialPeer> reassociateProfileWithDialPeers(
			VoiceTranslationProfile newProfile,
			Map<Integer, DialPeer> dialPeerTable,
			List<Integer> incomingProfileList,
			List<Integer> outgoingProfileList) throws CPException {
		LOGGER.debug("TranslationProfileBean.reassociateProfileWithDialPeers: -->");
		if(null != dialPeerTable && dialPeerTable.size() > 0) {
			if((null != incomingProfileList && incomingProfileList.size() != 0) ||
					(null != outgoingProfileList && outgoingProfileList.size() != 0)) {
				List<DialPeer> dialPeerList = null;
				dialPeerList = new ArrayList<DialPeer>();
				Iterator itr = dialPeerTable.keySet().iterator();
				while(itr.hasNext()) {
					Integer dialPeerID = (Integer) itr.next();
					DialPeer dialPeer = dialPeerTable.get(dialPeerID);
					if(incomingProfileList.contains(dialPeerID)) {
						dialPeer.associateIncomingTranslationProfile(newProfile);
					}
					if(outgoingProfileList.contains(dialPeerID)) {
						dialPeer.associateOutgoingTranslationProfile(newProfile);
					}
					dialPeerList.add(dialPeer);
				}
				LOGGER.debug("TranslationProfileBean.reassociateProfileWithDialPeers: <--");
				return dialPeerList;
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns the first non-deleted rule on the current device with this tag, or null when none
	 * matches. Callers pass that result straight to the associate methods.
	 */
	private VoiceTranslationRule getRuleFromDB(int ruleTag) throws CPException {
		List list = this.sal.Query(
				" from " + 
				VoiceTranslationRule.class.getName() +
				" where isDeleted = false and device = " +
				UIUtils.getDevice().getOID() +
				" and tag = " +
				ruleTag);
		if(null != list && list.size() > 0) {
			return (VoiceTranslationRule) list.get(0);
		}
		return null;
	}
	
	/**
	 * Returns null, not an empty list, when the device has no non-deleted profiles. Otherwise each
	 * profile found is converted into a new bean by getTranslationProfileBean.
	 */
	public List<TranslationProfileBean> getAllTranslationProfiles() throws CPException {
		LOGGER.debug("TranslationProfileBean.getAllTranslationProfiles: -->");
		List list = this.sal.Query(
				" from " +
				VoiceTranslationProfile.class.getName() +
				" where isDeleted = false and device = " +
				UIUtils.getDevice().getOID());
		if(null != list && list.size() > 0) {
			List<TranslationProfileBean> translationProfileSummary = new ArrayList<TranslationProfileBean>();
			Iterator itr = list.iterator();
			while(itr.hasNext()) {
				VoiceTranslationProfile translationProfile = (VoiceTranslationProfile) itr.next();
				TranslationProfileBean uiBean = new TranslationProfileBean();
				this.getTranslationProfileBean(translationProfile, uiBean);
				translationProfileSummary.add(uiBean);
			}
			LOGGER.debug("TranslationProfileBean.getAllTranslationProfiles: <--");
			return translationProfileSummary;
		}
		return null;
	}
	
	/**
	 * Fills the given bean and returns it, or returns null when the profile is null. The CME
	 * version and an OID of 0 are written before that null check, so even in the null case the
	 * caller's bean carries the version and OID 0.
	 */
	public TranslationProfileBean getTranslationProfileBean(
			VoiceTranslationProfile translationProfile,
			TranslationProfileBean uiBean) {
		LOGGER.debug("TranslationProfileBean.getTranslationProfileBean: -->");
		uiBean.setCmeVersion(this.getCMEVersion(UIUtils.getDevice()));
		uiBean.setOid(0);
		if(null == translationProfile) {
			return null;
		}
		uiBean.setOid(translationProfile.getOID());
		uiBean.setProfileName(translationProfile.getName());
		// Rule slots without a stored rule are not written, so a reused bean would keep earlier
		// values. The callers in this class pass a new bean each time.
		TranslationRuleUIBean ruleBean = null;
		if(null != translationProfile.getCalledTranslationRule()) {
			ruleBean = this.getTranslationRuleUIBean(translationProfile.getCalledTranslationRule());
			uiBean.setCalledNumRule(ruleBean);
		}
		if(null != translationProfile.getCallingTranslationRule()) {
			ruleBean = this.getTranslationRuleUIBean(translationProfile.getCallingTranslationRule());
			uiBean.setCallingNumRule(ruleBean);
		}
		if(null != translationProfile.getRedirectCalledTranslationRule()) {
			ruleBean = this.getTranslationRuleUIBean(translationProfile.getRedirectCalledTranslationRule());
			uiBean.setRedirectCalledNumRule(ruleBean);
		}
		if(null != translationProfile.getRedirectTargetTranslationRule()) {
			ruleBean = this.getTranslationRuleUIBean(translationProfile.getRedirectTargetTranslationRule());
			uiBean.setRedirectTargetNumRule(ruleBean);
		}
		LOGGER.debug("TranslationProfileBean.getTranslationProfileBean: <--");
		return uiBean;
	}

	/**
	 * Copies the rule's fields through TranslationRuleUIManager.assembleVTRule into a fresh rule
	 * bean.
	 */
	private TranslationRuleUIBean getTranslationRuleUIBean(VoiceTranslationRule ruleBean) {
		return new TranslationRuleUIManager().assembleVTRule(ruleBean, new TranslationRuleUIBean());
	}
	
	/**
	 * Always returns a bean. When no profile has this OID, the bean comes back with OID 0 and only
	 * the CME version set, because the null returned by getTranslationProfileBean is ignored here.
	 */
	public TranslationProfileBean get(int oid) throws CPException {
		LOGGER.debug("TranslationProfileBean.get: -->");
		TranslationProfileBean uiBean = new TranslationProfileBean();
		VoiceTranslationProfile translationProfile = (VoiceTranslationProfile) this.sal.findByIDandType(oid, VoiceTranslationProfile.class.getName());
		this.getTranslationProfileBean(translationProfile, uiBean);
		LOGGER.debug("TranslationProfileBean.get: <--");
		return uiBean;
	}

	/**
	 * Looks up the stored profile by the bean's OID and fails before any command is built if it is
	 * missing. It then wraps the profile in one DELETE command to preview or persist.
	 */
	public Object delete(TranslationProfileBean uiBean, boolean isPreview)
			throws CPException {
		LOGGER.debug("TranslationProfileBean.delete: -->");
		VoiceTranslationProfile translationProfile = (VoiceTranslationProfile) this.sal.findByIDandType(uiBean.getOid(), VoiceTranslationProfile.class.getName());
		if(null == translationProfile) {
			LOGGER.error("Failed to retrieve the selected translationprofile from the DB.");
			throw UISALUtil.getGenericUIException(null);
		}
		Command[] commands = new Command[1];
		Command cmd = new Command();
		cmd.setManagedResource(translationProfile);
		cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		commands[0] = cmd;
		if (isPreview) {
			return this.sal.preview(commands);
		}
		this.sal.persist(commands);
		LOGGER.debug("TranslationProfileBean.delete: <--");
		return uiBean;
	}

	/**
	 * Builds one DELETE command for each bean in itemList, looked up by OID, and sends them all as
	 * a single batch. Returns null for a null or empty list and the preview result in preview
	 * mode. Otherwise it returns a new plain Object as a non-null marker of success.
	 */
	public Object deleteItems(List itemList, boolean isPreview)
			throws CPException {
		LOGGER.debug("TranslationProfileBean.deleteItems: <--");
		if(null != itemList && itemList.size() > 0) {
			List<Command> cmdArray = new ArrayList<Command>();
			Command cmd = null;
			Iterator itr = itemList.iterator();
			while(itr.hasNext()) {
				TranslationProfileBean uiBean = (TranslationProfileBean) itr.next();
				VoiceTranslationProfile translationProfile = (VoiceTranslationProfile) this.sal.findByIDandType(uiBean.getOid(), VoiceTranslationProfile.class.getName());
				cmd = new Command();
				cmd.setManagedResource(translationProfile);
				cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
				cmdArray.add(cmd);
			}
			if (isPreview) {
				return this.sal.preview(cmdArray.toArray(EMPTY_COMMANDS));
			}
			this.sal.persist(cmdArray.toArray(EMPTY_COMMANDS));
			LOGGER.debug("TranslationProfileBean.deleteItems: <--");
			return new Object();
		}
		return null;
	}

	/**
	 * Reads the CME version from a device attribute and casts the value to String.
	 */
	private String getCMEVersion(CPNetworkEntity dev) {
		String cmeVersion = null;
		cmeVersion = ((String)dev.getAttribute("_cpcir._ATTR_CME_VERSION"));
		return cmeVersion;
	}

	/**
	 * Shared SAL access point, obtained once when the class initializes; every query, find,
	 * preview, persist and rollback in this class goes through it.
	 */
	private static ServiceAccessInterface sal = ServiceAccessInterface
			.getInstance();


}
