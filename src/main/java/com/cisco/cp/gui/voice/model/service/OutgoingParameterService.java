package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.dialplan.DialPlanUtil;
import com.cisco.cp.gui.voice.model.service.util.dialplan.OutgoingDialPlanAssembler;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlan;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanAccessDigitTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.OutgoingDialPlan;
import com.cisco.cp.gui.voice.view.beans.OutgoingCallsRouterModeBean;
import com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The class is service for {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} and {@link com.cisco.cp.gui.voice.view.beans.OutgoingCallsRouterModeBean}.
 * {@link com.cisco.cp.gui.voice.view.beans.OutgoingCallsRouterModeBean} allows read functionality only.
 * {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} allows to read and update pstn access digit.
 * updateItem method of OutgoingParameterService updates pstn access digit in dial-plan settings and corresponding outgoing dial plans.
 */
public class OutgoingParameterService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
	/**
	 * Logger
	 */
	private static final CPLogger LOGGER = new CPLogger(OutgoingParameterService.class.getName());

	/**
	 * Returns preview of the update for a single {@link CommandBean}. Create and delete are not supported.<br>
	 * 
	 * @param commands {@link CommandBean} instances.
	 * @return preview result of the update, or null if there is nothing to preview.
	 * @throws Exception
	 */
	public Object preview(CommandBean[] commands) throws Exception {
		LOGGER.trace("OutgoingParameterService.preview:");
		if (commands == null || commands.length == 0) {
			return null;
		}
		// Only a single command is previewed; more than one, a null bean or an unknown operation
		// type returns null.
		if (commands.length == 1) {
			CommandBean command = commands[0];
			if (null != command && null != command.getBeanObj()) {
				int opType = command.getOperationType();
				// 1 = create, 2 = update, 3 = delete
				if (opType == 1) {
					LOGGER.error("OutgoingParameterService.preview: create is not supported");
					throw UISALUtil.getGenericUIException(null);
				} else if (opType == 2) {
					return updateItem(command.getBeanObj(), true);
				} else if (opType == 3) {
					LOGGER.error("OutgoingParameterService.preview: delete is not supported");
					throw UISALUtil.getGenericUIException(null);
				}
			}
		}
		return null;
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public List getAllItems(List args) throws Exception {
		LOGGER.error("OutgoingParameterService.getAllItems: not supported");
		throw UISALUtil.getGenericUIException(null);
	}

	/**
	 * Retrieves an {@link com.cisco.cp.gui.voice.view.beans.OutgoingCallsRouterModeBean} instance if key 'className' holds its class name,
	 * otherwise an {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} instance.
	 * 
	 * @param id Map with key 'className'.
	 * @return {@link Object} bean instance.
	 * @throws Exception
	 */
	public Object getItem(Map id) throws Exception {
		LOGGER.trace("OutgoingParameterService.getItem:->");
		try {
			// A null map throws NullPointerException here, which the catch below turns into a
			// generic UI exception.
			if (OutgoingCallsRouterModeBean.class.getName().equals(id.get("className"))) {
				return getOutgoingCallsRouterModeBean();
			} else {
				return getOutgoingParameterBean();
			}
		} catch (CPException cpe) {
			LOGGER.error(cpe.getMessage(), cpe);
			throw cpe;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw UISALUtil.getGenericUIException(e);
		} finally {
			LOGGER.trace("OutgoingParameterService.getItem:<-");
		}
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public Object createItem(Object bean) throws Exception {
		LOGGER.error("OutgoingParameterService.createItem: not supported");
		throw UISALUtil.getGenericUIException(null);
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public boolean deleteItems(List itemList) throws Exception {
		LOGGER.error("OutgoingParameterService.deleteItems: not supported");
		throw UISALUtil.getGenericUIException(null);
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public boolean deleteItem(Object itm) throws Exception {
		LOGGER.error("OutgoingParameterService.deleteItem: not supported");
		throw UISALUtil.getGenericUIException(null);
	}

	/**
	 * Updates a {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} instance.
	 * 
	 * @param itm {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} instance to update.
	 * @return {@link Boolean}
	 * @throws Exception
	 */
	public boolean updateItem(Object itm) throws Exception {
		// True only when the update produced a non-null result.
		return null != updateItem(itm, false);
	}

	/**
	 * Method calls {@link com.cisco.cp.gui.voice.model.service.OutgoingParameterService#editOutgoingParameterBean(OutgoingParameterBean, boolean)} with given parameters and return result <br>
	 * 
	 * @param obj {@link com.cisco.cp.gui.voice.view.beans.OutgoingParameterBean} instance to update.
	 * @param isPreview boolean to specify whether to preview or not.
	 * @return result of {@link #editOutgoingParameterBean(OutgoingParameterBean, boolean)}.
	 * @throws Exception
	 */
	private Object updateItem(Object obj, boolean isPreview) throws Exception {
		LOGGER.trace("OutgoingParameterService.updateItem:->");
		try {
			// The instanceof test also rejects a null argument.
			if (!(obj instanceof OutgoingParameterBean)) {
				LOGGER.error("Invalid argument to updateItem in OutgoingParameterService");
				throw UISALUtil.getGenericUIException(null);
			}
			OutgoingParameterBean outgoingParameterBean = (OutgoingParameterBean) obj;
			return editOutgoingParameterBean(outgoingParameterBean, isPreview);
		} catch (CPException cpe) {
			LOGGER.error(cpe.getMessage(), cpe);
			throw cpe;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw UISALUtil.getGenericUIException(e);
		} finally {
			LOGGER.trace("OutgoingParameterService.updateItem:<-");
		}
	}

	/**
	 * Not supported; always throws.
	 * 
	 * @throws Exception
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
		LOGGER.error("OutgoingParameterService.updateItem: with changes not supported");
		throw UISALUtil.getGenericUIException(null);
	}

	/**
	 * Method returns {@link OutgoingCallsRouterModeBean} instance filled with values from network element
	 * 
	 * @return {@link OutgoingCallsRouterModeBean} instance filled with values from network element
	 * @throws CPException
	 */
	private OutgoingCallsRouterModeBean getOutgoingCallsRouterModeBean() throws CPException {
		OutgoingCallsRouterModeBean outgoingCallsRouterModeBean = new OutgoingCallsRouterModeBean();
		outgoingCallsRouterModeBean.setOid(0);
		RouterMode routerMode = DialPlanUtil.getRouterMode(getDevice());
		// router mode 1 is CME mode
		if (routerMode != null && routerMode.getRouterMode() == 1) {
			outgoingCallsRouterModeBean.setCmeMode(true);
		} else {
			outgoingCallsRouterModeBean.setCmeMode(false);
		}
		return outgoingCallsRouterModeBean;
	}

	/**
	 * Method returns {@link OutgoingParameterBean} instance filled with values from network element
	 * 
	 * @return {@link OutgoingParameterBean} instance filled with values from network element
	 * @throws CPException
	 */
	private OutgoingParameterBean getOutgoingParameterBean() throws CPException {
		OutgoingParameterBean outgoingParameterBean = new OutgoingParameterBean();
		outgoingParameterBean.setOid(0);
		DialPlanSettings dialPlanSettings = DialPlanUtil.getDialPlanSettingsFromDB(getDevice());
		if (dialPlanSettings != null) {
			// A negative stored digit is treated as unset, leaving the bean's digit null.
			if (dialPlanSettings.getPstnAccessDigit() != null && dialPlanSettings.getPstnAccessDigit().intValue() >= 0) {
				outgoingParameterBean.setPstnAccessDigit(dialPlanSettings.getPstnAccessDigit().toString());
			}
		}
		return outgoingParameterBean;
	}

	/**
	 * Update pstn access digit in dial-plan settings and corresponding outgoing dial plans.<br>
	 * If dial-plan settings do not exist and a pstn access digit is given, dial-plan settings are created.<br>
	 * If the pstn access digit is changed and the new one is empty, the Caller-ID Voice Translation Profile and its calling translation rule
	 * are created if they do not exist yet; the profile replaces the pstn access digit profile in affected dial peers.<br>
	 * 
	 * @param outgoingParameterBean {@link OutgoingParameterBean} instance to update.
	 * @param isPreview boolean to specify whether to preview or not.
	 * @return result of {@link UISALUtil#getResult()}.
	 * @throws CPException
	 * @see DialPlanSettings
	 * @see VoiceTranslationProfile
	 */
	private Object editOutgoingParameterBean(OutgoingParameterBean outgoingParameterBean, boolean isPreview) throws CPException {
		CPNetworkEntity ne = getDevice();
		DialPlanSettings dialPlanSettings = DialPlanUtil.getDialPlanSettingsFromDB(ne);
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
		UISALUtil uiSalUtil = new UISALUtil(isPreview);
		// Settings are created only when none exist and a non-empty digit is given; an empty digit
		// with no settings does nothing.
		if (dialPlanSettings == null && (outgoingParameterBean.getPstnAccessDigit() != null && !"".equals(outgoingParameterBean.getPstnAccessDigit()))) {
			dialPlanSettings = new DialPlanSettings();
			dialPlanSettings.setPstnAccessDigit(Integer.parseInt(outgoingParameterBean.getPstnAccessDigit()));
			commands.add(UISALUtil.getCommand(dialPlanSettings, Command.OPERATION_TYPE.CREATE, ne));
			uiSalUtil.previewOrPersist(commands);
		} else if (dialPlanSettings != null) {
			Integer oldPstnAccessDigit = dialPlanSettings.getPstnAccessDigit();
			// An empty string counts as no digit. Non-numeric text makes parseInt throw, which
			// updateItem turns into a generic UI exception.
			Integer pstnAccesdigit = outgoingParameterBean.getPstnAccessDigit() == null || "".equals(outgoingParameterBean.getPstnAccessDigit()) ? null
					: Integer.valueOf(Integer.parseInt(outgoingParameterBean.getPstnAccessDigit()));
			// True only when the digit is added, removed or changed. An unchanged digit queues
			// nothing and returns whatever getResult gives with no commands.
			if ((oldPstnAccessDigit != null && pstnAccesdigit == null) || (oldPstnAccessDigit == null && pstnAccesdigit != null)
					|| (oldPstnAccessDigit != null && pstnAccesdigit != null && !oldPstnAccessDigit.equals(pstnAccesdigit))) {
				VoiceTranslationProfile callerIDProfile = null;
				// The caller ID profile is looked up or built only when the digit is being
				// removed; otherwise it stays null and dial peer profiles are not touched.
				if (pstnAccesdigit == null) {
					callerIDProfile = getCallerIDProfile(ne);
				}
				// A null OID marks a profile not yet stored, so create commands are queued for it
				// and, if also unstored, its calling rule.
				if (callerIDProfile != null && callerIDProfile.getOID() == null) {
					commands.add(UISALUtil.getCommand(callerIDProfile, Command.OPERATION_TYPE.CREATE, ne));
					VoiceTranslationRule callingTranslationRule = callerIDProfile.getCallingTranslationRule();
					if (callingTranslationRule != null && callingTranslationRule.getOID() == null) {
						commands.add(UISALUtil.getCommand(callingTranslationRule, Command.OPERATION_TYPE.CREATE, ne));
					}
					// The profile and its rule are sent before the dial peer commands, so the
					// profile exists by the time dial peers are pointed at it.
					uiSalUtil.previewOrPersist(commands);
				}
				// Dial peers are found and rewritten using the old digit captured at line 251,
				// before the settings object is changed. With no old digit this yields an empty
				// list.
				uiSalUtil.previewOrPersist(getOutgoingDialPlansWithPstnCommands(oldPstnAccessDigit, pstnAccesdigit, callerIDProfile, ne));
				dialPlanSettings.setPstnAccessDigit(pstnAccesdigit);
				// The list may still hold the profile and rule create commands already sent at
				// line 266; clearing it keeps them from being previewed or persisted a second time
				// with the settings update.
				commands.clear();
				commands.add(UISALUtil.getCommand(dialPlanSettings, Command.OPERATION_TYPE.UPDATE, ne));
				uiSalUtil.previewOrPersist(commands);
			}
		}
		return uiSalUtil.getResult();
	}

	/**
	 * Update pstn access digit in outgoing dial plans. For every outgoing dial plan whose access digit translation matches the old pstn access
	 * digit, the old digit prefix in the destination pattern of its dial peers is replaced with the new digit (or removed if there is none).
	 * If the new digit is null and a caller ID profile is given, dial peers using the profile "PSTN_ACCESS_DIGIT_PROFILE" as outgoing
	 * translation profile get the caller ID profile instead.
	 * 
	 * @param oldPstnAccesDigit old pstn access digit
	 * @param newPstnAccesDigit new pstn access digit
	 * @param callerIdProfile caller id profile which is used for replacing PSTN access digit profile in dial peers if any exists
	 * @param ne a Network Element instance
	 * @return List of {@link AbstractCommand}
	 * @throws CPException any exception raised
	 */
	private static List<AbstractCommand> getOutgoingDialPlansWithPstnCommands(Integer oldPstnAccesDigit, Integer newPstnAccesDigit, VoiceTranslationProfile callerIdProfile,
			CPNetworkEntity ne) throws CPException {
		List<AbstractCommand> commands = new ArrayList<AbstractCommand>();
		// Without an old digit no dial peer carries a prefix to rewrite.
		if (oldPstnAccesDigit == null) {
			return commands;
		}
		List<DialPeer> filteredDialPeers = DialPlanUtil.getOutgoingDialPeersWithPSTNAccessDigit(oldPstnAccesDigit, ne);
		OutgoingDialPlanAssembler assembler = new OutgoingDialPlanAssembler(ne);
		// No matching dial plans means no commands.
		List<DialPlan> dialPlans = assembler.getDialPlans(filteredDialPeers);
		if (dialPlans == null || dialPlans.size() == 0) {
			return commands;
		}
		OutgoingDialPlan dialPlan = null;
		DialPlanAccessDigitTranslation accessDigitTranslation = null;
		List<DialPeer> dialPeers = null;
		DialPeer dialPeer = null;
		String destinationPattern = null;
		for (int i = 0; i < dialPlans.size(); i++) {
			// The assembler is expected to return only outgoing dial plans; any other DialPlan
			// type fails this cast.
			dialPlan = (OutgoingDialPlan) dialPlans.get(i);
			accessDigitTranslation = dialPlan.getAccessDigitTranslation();
			// The digit is compared as text against the plan's access digits, so 9 matches "9" but
			// not "09".
			if (accessDigitTranslation != null && oldPstnAccesDigit.toString().equals(accessDigitTranslation.getAccessDigits())) {
				dialPeers = OutgoingDialPlanAssembler.getDialPeers(dialPlan);
				for (int j = 0; dialPeers != null && j < dialPeers.size(); j++) {
					dialPeer = dialPeers.get(j);
					destinationPattern = dialPeer.getDestinationPattern();
					// Only peers whose pattern starts with the old digit are changed and get an
					// update command; all others are left out.
					if (destinationPattern != null && destinationPattern.startsWith(oldPstnAccesDigit.toString())) {
						// Swaps the old prefix for the new one. For example, old 9, new 8 and
						// pattern "9T" give "8T"; a null new digit gives "T". The old digit's
						// string length decides how many characters are cut.
						dialPeer.setDestinationPattern((newPstnAccesDigit == null ? "" : newPstnAccesDigit.toString()) + destinationPattern.substring(oldPstnAccesDigit.toString().length()));
						// The profile swap happens only when the digit is removed and a caller ID
						// profile was supplied; the name must match exactly.
						if (newPstnAccesDigit == null && callerIdProfile != null && dialPeer.getOutgoingTranslationProfile() != null
								&& dialPeer.getOutgoingTranslationProfile().getName().equals("PSTN_ACCESS_DIGIT_PROFILE")) {
							dialPeer.associateOutgoingTranslationProfile(callerIdProfile);
						}
						commands.add(UISALUtil.getCommand(dialPeer, Command.OPERATION_TYPE.UPDATE, ne));
					}
				}
			}
		}
		return commands;
	}

	/**
	 * Method return Caller-ID voice translation profile Voice Service Voip Translation Profile if it already exists otherwise create and return new instance.
	 * 
	 * @param ne {@link CPNetworkEntity} instance.
	 * @return {@link VoiceTranslationProfile} instance.
	 * @throws CPException when any error occurs.
	 */
	private VoiceTranslationProfile getCallerIDProfile(CPNetworkEntity ne) throws CPException {
		VoiceTranslationProfile callerIDProfile = DialPlanUtil.getVoiceTranslationProfile("CALLER_ID_TRANSLATION_PROFILE", ne);
		// A fresh profile and rule are returned unsaved; the caller sends create commands for them
		// when their OID is null.
		if (callerIDProfile == null) {
			VoiceTranslationRule callingTranslationRule = new VoiceTranslationRule();
			callerIDProfile = new VoiceTranslationProfile();
			callerIDProfile.setName("CALLER_ID_TRANSLATION_PROFILE");
			callerIDProfile.associateCallingTranslationRule(callingTranslationRule);
		}
		return callerIDProfile;
	}

	/**
	 * Method returns {@link CPNetworkEntity} instance from {@link UIUtils}
	 * 
	 * @return {@link CPNetworkEntity} instance.
	 */
	private static CPNetworkEntity getDevice() {
		return UIUtils.getDevice();
	}
}
