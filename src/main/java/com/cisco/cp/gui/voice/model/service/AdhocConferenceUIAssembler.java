/*
 * Moves call-conference settings between stored voice data-model objects and UI beans, and builds
 * the DSP farm, SCCP and call-manager objects that multi-party conferencing needs. The
 * assembleUIBean overloads fill UI beans for ad-hoc, meet-me and software conferences. The
 * assembleDatamodelBean overloads first require a non-deleted telephony system for the device and
 * keep it in ts. getDspFarmProfile chooses or creates a profile and stores it in dspProfileList,
 * which assembleSCCPDSPFarm and assembleCCMServer read, so they must run after it.
 * assembleCCMServer may also read ts, so an assembleDatamodelBean call must come before it.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.engine.voice.datamodel.SoftwareConference;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.HardwareFeatureMap;
import com.cisco.cp.engine.voice.util.PlatformModel;
import com.cisco.cp.engine.voice.util.SCCPUtil;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.AdhocConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeExtensionNumberBean;
import com.cisco.cp.gui.voice.view.beans.MultipartyConferenceMissingConfigUIBean;
import com.cisco.cp.gui.voice.view.beans.SoftwareConferenceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Instances carry state between calls: the device captured at construction, the telephony system
 * found by the last assembleDatamodelBean call, the profile list from the last getDspFarmProfile
 * call and a cached software-conference limit, so one assembly sequence depends on using the same
 * instance.
 */
public class AdhocConferenceUIAssembler
{
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.AdhocConferenceUIAssembler");

	/**
	 * Supplies the localized text of every CPException thrown here, keyed by the CConf_ message
	 * ids.
	 */
	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"VoiceCallConference");

	/**
	 * Captured once when the assembler is created and used for version lookups and one profile
	 * query; most other queries call UIUtils.getDevice() again.
	 */
	private CPNetworkEntity device = UIUtils.getDevice();

	private static final String G729_CODEC_TYPE = "g729";

	private static final String G722_CODEC_TYPE = "g722";

	private static final String iLBC_CODEC_TYPE = "iLBC";

	/**
	 * Fills the ad-hoc UI bean from the stored conference and returns the same bean instance that
	 * was passed in.
	 */
	AdhocConferenceUIBean assembleUIBean(AdHocConference datamodelBean,
			AdhocConferenceUIBean uiBean) throws CPException
	{
		cpLogger.debug("inside assembleUIBean adhoc with Multi-party conference details..");

		String cmeVersion = getCMEVersion(device);

		// A null data-model object means no multi-party conference is configured, so the localized
		// message becomes the exception text.
		if (null == datamodelBean)
		{
			String strNoMultiConf = featureLocale.getI18NString("CConf_1_NO_MULTIPLE_PARTY");
			throw new CPException(strNoMultiConf);
		}
		uiBean.setOid(datamodelBean.getOID());
		// Any conference that exists is reported as having hardware present; nothing here checks
		// the hardware.
		uiBean.setHardwarePresent(true);
		uiBean.setMaxParticipants(datamodelBean.getMaxConferenceParticipants());
		uiBean.setcmeVersion(cmeVersion);
		uiBean.setNoOfSessions(datamodelBean.getMaximumSessions());

		if (null != datamodelBean.getDspFarmProfile())
		{
			Set codecs = datamodelBean.getDspFarmProfile().getCodecType();
			if (null != codecs && codecs.size() > 0)
			{
				for (Iterator itr = codecs.iterator(); itr.hasNext();)
				{
					String codec = (String) itr.next();
					// The prefix test matches every G.729 variant; for example, {g711ulaw, g729r8}
					// sets the flag when it reaches the second entry. The flag is only ever set to
					// true here, so a bean passed in with it already true keeps that value.
					if (codec.startsWith("g729"))
					{
						uiBean.setCodecType(true);
						break;
					}
				}

			}
		}

		return uiBean;
	}

	/**
	 * Meet-me counterpart of the ad-hoc method. It reports G.729 as the string "G729" and also
	 * builds the list of dial-in numbers.
	 */
	MeetMeConferenceUIBean assembleUIBean(MeetMeConference datamodelBean,
			MeetMeConferenceUIBean uiBean) throws CPException
	{
		cpLogger.debug("inside assembleUIBean with Multi-party conference details..");

		String cmeVersion = getCMEVersion(device);

		if (null == datamodelBean)
		{
			String strNoMultiConf = featureLocale.getI18NString("CConf_1_NO_MULTIPLE_PARTY");
			throw new CPException(strNoMultiConf);
		}
		uiBean.setOid(datamodelBean.getOID());
		uiBean.setHardwarePresent(true);
		uiBean.setMaxParticipants(datamodelBean.getMaxConferenceParticipants());
		uiBean.setcmeVersion(cmeVersion);
		uiBean.setNoOfSessions(datamodelBean.getMaximumSessions());

		if (null != datamodelBean.getDspFarmProfileMeetme())
		{
			Set codecs = datamodelBean.getDspFarmProfileMeetme().getCodecType();
			if (null != codecs && codecs.size() > 0)
			{
				for (Iterator itr = codecs.iterator(); itr.hasNext();)
				{
					String codec = (String) itr.next();
					if (codec.startsWith("g729"))
					{
						uiBean.setCodecType("G729");
						break;
					}
				}
			}
		}

		Set<CallConferenceExtension> confereceExtensions = datamodelBean.getCallConferenceExtensions();
		List<MeetMeExtensionNumberBean> listMeetmeExtnBeans = new ArrayList<MeetMeExtensionNumberBean>();
		// Builds one bean per extension but keeps only the first bean for each extension number,
		// found by a linear scan of beans already kept. For example, extensions 5000, 5001, 5000
		// in set iteration order give two beans, and the PSTN number of the dropped duplicate is
		// discarded.
		for (Iterator iterator = confereceExtensions.iterator(); iterator.hasNext();)
		{
			CallConferenceExtension confExtn = (CallConferenceExtension) iterator.next();
			Boolean addToList = true;
			MeetMeExtensionNumberBean meetmeExtnBean = new MeetMeExtensionNumberBean();
			meetmeExtnBean.setOid(confExtn.getOID());
			meetmeExtnBean.setMeetMeExtensionNumber(confExtn.getNumber().getNumber());
			// The PSTN number is copied only when both the PSTN object and its number are present;
			// otherwise the bean's field is left as created.
			if (null != confExtn.getPstnNumber() && null != confExtn.getPstnNumber().getNumber())
			{
				meetmeExtnBean.setPstnNumber(confExtn.getPstnNumber().getNumber());
			}

			for (Iterator tempIterator = listMeetmeExtnBeans.iterator(); tempIterator.hasNext();)
			{
				MeetMeExtensionNumberBean tempMeetmeExtnBean = (MeetMeExtensionNumberBean) tempIterator.next();
				if (tempMeetmeExtnBean.getMeetMeExtensionNumber().equals(meetmeExtnBean.getMeetMeExtensionNumber()))
				{
					addToList = false;
					break;
				}
			}

			if (addToList == true)
			{
				listMeetmeExtnBeans.add(meetmeExtnBean);
			}

		}
		uiBean.setMeetMeDialInNumbers(listMeetmeExtnBeans);

		return uiBean;
	}

	/**
	 * Fills the software (three-way) conference UI bean, adding the device model's conference
	 * limit next to the stored values.
	 */
	SoftwareConferenceUIBean assembleUIBean(SoftwareConference datamodelBean,
			SoftwareConferenceUIBean uiBean) throws CPException
	{
		cpLogger.debug("inside assembleUIBean with Software conference details..");

		if (null == datamodelBean)
		{
			String strNo3WayConf = featureLocale.getI18NString("CConf_2_NO_3_WAY");
			throw new CPException(strNo3WayConf);
		}

		// Uses the per-instance cache in getMaxConferenceSupportedForModel, so only the first call
		// per assembler consults the hardware map once it gets a positive value.
		int maxConfSupported = getMaxConferenceSupportedForModel(UIUtils.getDevice());
		uiBean.setOid(datamodelBean.getOID());
		uiBean.setMaxConferences(datamodelBean.getMaxConference());
		uiBean.setvoiceLevel(datamodelBean.getGain());
		uiBean.setMaxConferencesSupported(maxConfSupported);
		return uiBean;
	}

	/**
	 * Writes UI values into the given software conference after confirming a telephony system
	 * exists, and returns that same object.
	 */
	SoftwareConference assembleDatamodelBean(SoftwareConferenceUIBean uiBean,
			SoftwareConference datamodelBean) throws CPException
	{
		List result = null;

		try
		{
			// Takes the first non-deleted telephony system of the current device and keeps it in
			// ts for later calls. An empty result and a database error both end in the same
			// localized CPException.
			result = ServiceAccessInterface.getInstance().Query(
					" from " + TelephonySystem.class.getName() + " where isDeleted = false and device = " + 
					UIUtils.getDevice().getOID());
			if (null != result && result.size() > 0)
			{
				ts = (TelephonySystem) result.get(0);
			}
			else
			{
				cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.");
				String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
				throw new CPException(strTelephonySerConfReqd);
			}
		}
		catch (DatabaseException de)
		{
			cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.", de);
			String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
			throw new CPException(strTelephonySerConfReqd);
		}

		cpLogger.debug("inside assembleDatamodelBean with Software conference details..");

		// No copy is made; the caller's object is changed in place.
		SoftwareConference swConfBean = datamodelBean;

		swConfBean.setMaxConference(uiBean.getMaxConferences());

		// With zero conferences, the entered voice level is ignored and DEFAULT_GAIN is stored.
		// For example, max 0 and level 3 give gain -6, while max 2 and level 3 give gain 3.
		if (uiBean.getMaxConferences() == 0)
		{
			swConfBean.setGain(DEFAULT_GAIN);
		}
		else
		{
			swConfBean.setGain(uiBean.getvoiceLevel());
		}

		return swConfBean;
	}

	/**
	 * Ad-hoc counterpart. It needs a telephony system with an ip source-address before it copies
	 * the session and participant limits.
	 */
	AdHocConference assembleDatamodelBean(AdhocConferenceUIBean uiBean, AdHocConference confBean)
			throws CPException
	{
		List result = null;

		try
		{
			result = ServiceAccessInterface.getInstance().Query(
					" from " + TelephonySystem.class.getName() + " where isDeleted = false and device = " +
					UIUtils.getDevice().getOID());

			if (null != result && result.size() > 0)
			{
				ts = (TelephonySystem) result.get(0);
			}
			else
			{
				cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.");
				String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
				throw new CPException(strTelephonySerConfReqd);
			}
		}
		catch (DatabaseException de)
		{
			cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.", de);
			String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
			throw new CPException(strTelephonySerConfReqd);
		}

		// Unlike the software path, this one also rejects a telephony system without a source IP
		// address, since that address later serves as the call-manager server address.
		if (null == ts.getSourceIPAddress())
		{
			cpLogger.error("AdhocConferenceUIManager: ip source-address under telephony service is mandatory for Call conferencing.");
			String strIPCannotConfigure = featureLocale.getI18NString("CConf_4_IP_ADDRESS_IS");
			throw new CPException(strIPCannotConfigure);
		}

		confBean.setMaximumSessions(uiBean.getNoOfSessions());
		confBean.setMaxConferenceParticipants(uiBean.getMaxParticipants());

		return confBean;
	}

	/**
	 * Meet-me counterpart with the same telephony-system and source-address checks as the ad-hoc
	 * method.
	 */
	MeetMeConference assembleDatamodelBean(MeetMeConferenceUIBean uiBean, MeetMeConference meetMeConfBean)
			throws CPException
	{
		List result = null;

		try
		{
			result = ServiceAccessInterface.getInstance().Query(
					" from " + TelephonySystem.class.getName() + " where isDeleted = false and device = " +
					UIUtils.getDevice().getOID());
			if (null != result && result.size() > 0)
			{
				ts = (TelephonySystem) result.get(0);
			}
			else
			{
				cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.");
				String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
				throw new CPException(strTelephonySerConfReqd);
			}
		}
		catch (DatabaseException de)
		{
			cpLogger.error("AdhocConferenceUIManager: Telephony Service is mandatory for Call conferencing.", de);
			String strTelephonySerConfReqd = featureLocale.getI18NString("CConf_3_TELEPHONY_SERVICE_CONFIGURATION");
			throw new CPException(strTelephonySerConfReqd);
		}

		if (null == ts.getSourceIPAddress())
		{
			cpLogger.error("AdhocConferenceUIManager: ip source-address under telephony service is mandatory for Call conferencing.");
			String strIPCannotConfigure = featureLocale.getI18NString("CConf_4_IP_ADDRESS_IS");
			throw new CPException(strIPCannotConfigure);
		}

		cpLogger.debug("inside assembleDatamodelBean with meetme conference details..");
		meetMeConfBean.setMaximumSessions(uiBean.getNoOfSessions());
		meetMeConfBean.setMaxConferenceParticipants(uiBean.getMaxParticipants());

		return meetMeConfBean;
	}

	/**
	 * Chooses an existing conference DSP farm profile for the device, or creates one, then adjusts
	 * its codecs, name, session count and flags. The chosen profile is recorded as the only entry
	 * of dspProfileList.
	 */
	DSPFarmProfileConference getDspFarmProfile(int maxSessions, int maxParticipants, boolean codecType,
			DSPFarmProfileConference conferenceProfile) throws CPException
	{
		// Zero sessions means no profile is wanted. The method returns before dspProfileList is
		// replaced, so that list keeps its earlier value.
		if (maxSessions == 0)
		{
			return null;
		}
		DSPFarmProfileConference dspFarm = null;
		// Replaced on every call that gets past the zero check, so later readers see only the
		// profile returned by this call.
		dspProfileList = new ArrayList<DSPFarmProfileConference>();
		// assemble dspfarm profile.
		DSPFarmProfileConference dspfarmProfile = null;
		boolean isProfileFound = false;
		Set<String> codecs = new HashSet<String>();
		// The participant count is normalized by CallConferenceUIUtil before the query, so only
		// profiles stored with that normalized count match.
		int conferenceParticipants = CallConferenceUIUtil.getConferenceParticipants(maxParticipants);
		List dspfarmProfileList = ServiceAccessInterface.getInstance().Query(
				" from " + DSPFarmProfileConference.class.getName()
						+ " where isDeleted = false and device = " + UIUtils.getDevice().getOID()
						+ " and maxConferenceParticipants = " + conferenceParticipants);
		if (null != dspfarmProfileList && dspfarmProfileList.size() > 0)
		{
			// The first profile in query order with an equal or larger session count wins. For
			// example, a request for 4 sessions against profiles with 2, 6 and 4 picks the
			// 6-session profile, because the loop stops there before reaching the 4.
			for (Object profileObj : dspfarmProfileList)
			{
				dspfarmProfile = (DSPFarmProfileConference) profileObj;
				if (null != dspfarmProfile.getMaxSessions() && dspfarmProfile.getMaxSessions().intValue() == maxSessions)
				{
					cpLogger.debug("Found a profile that has the configured number of sessions.");
					dspFarm = dspfarmProfile;
					isProfileFound = true;
					break;
				}
				else if (null != dspfarmProfile.getMaxSessions()
						&& ((dspfarmProfile.getMaxSessions().intValue() > maxSessions)))
				{
					dspFarm = dspfarmProfile;
					isProfileFound = true;
					break;
				}
			}
			// If no profile has enough sessions, the first one returned by the query is reused,
			// and its session count is raised below.
			if (!isProfileFound)
			{
				// Select the first profile.
				dspFarm = (DSPFarmProfileConference) dspfarmProfileList.get(0);
			}
		}
		else
		{
			// With no matching profile, a new unsaved one is built with type 1 and the normalized
			// participant count.
			dspFarm = new DSPFarmProfileConference();
			dspFarm.setType(1);
			dspFarm.setMaxConferenceParticipants(conferenceParticipants);
		}

		// Add G711 codecs if the existing profile lacks them.
		if (null != dspFarm.getCodecType() && !dspFarm.getCodecType().containsAll(Arrays.asList(G711_CODEC_TYPES)))
		{
			// Only an existing codec set that lacks one of the G.711 codecs triggers this; a new
			// profile has no codec set yet and is handled by the branches below.
			codecs.addAll(Arrays.asList(G711_CODEC_TYPES));
		}

		// When the G.729 checkbox is set, the result is the four G.729 codecs plus both G.711
		// codecs, and the profile's other codecs are not carried over.
		if (codecType)
		{
			codecs.addAll(Arrays.asList(G729_CODEC_TYPES));
			if (!codecs.containsAll(Arrays.asList(G711_CODEC_TYPES)))
			{
				codecs.addAll(Arrays.asList(G711_CODEC_TYPES));
			}
		}
		// Checkbox value is false. Then get rid of g729 codes.
		else if (null != dspFarm.getCodecType() && dspFarm.getCodecType().size() > 0)
		{
			// Keeps the profile's existing codecs and strips any G.729 ones. For example, {g729r8,
			// g711ulaw} becomes {g711ulaw, g711alaw}, because the alaw codec was added earlier.
			codecs.addAll(dspFarm.getCodecType());
			if (!Collections.disjoint(codecs, Arrays.asList(G729_CODEC_TYPES)))
			{
				codecs.removeAll(Arrays.asList(G729_CODEC_TYPES));
			}
		}
		else
		{
			// A profile with no codecs and no G.729 request gets the two G.711 codecs only.
			codecs.addAll(Arrays.asList(G711_CODEC_TYPES));
		}

		if (null == dspFarm.getProfileName())
		{
			dspFarm.setProfileName(DSPFARM_PROFILE_NAME);
		}
		// The session count is only raised, never lowered. A profile with 8 sessions asked for 4
		// keeps 8, while a profile with 2 asked for 4 becomes 4.
		if ((null == dspFarm.getMaxSessions())
				|| ((null != dspFarm.getMaxSessions()) && (dspFarm.getMaxSessions().intValue() < maxSessions)))
		{
			dspFarm.setMaxSessions(maxSessions);
		}
		if (!dspFarm.isActivateSCCPApplication())
		{
			dspFarm.setActivateSCCPApplication(true);
		}
		// The computed set replaces the profile's whole codec set.
		dspFarm.setCodecType(codecs);
		dspFarm.setEnableDSPfarmProfile(true);
		dspProfileList.add(dspFarm);
		return dspFarm;

	}

	/**
	 * Adds the UI bean's dial-in numbers to the conference through
	 * MeetMeConferenceExtensionManager. Any failure is rethrown as a CPException that carries only
	 * the original localized message.
	 */
	void associateMeetMeConferenceExtensions(MeetMeConference conf, MeetMeConferenceUIBean uiBean)
			throws CPException
	{

		try
		{
			new MeetMeConferenceExtensionManager().addDialInNumbers(conf, uiBean);
		}
		catch (Exception e)
		{
			throw new CPException(e.getLocalizedMessage());
		}
	}

	/**
	 * Returns the SCCP local settings to save, or null when the existing record already has an
	 * interface and is enabled. The device must have an SCCP interface, which is checked before
	 * any record is read.
	 */
	SCCPLocal assembleSCCPLocal() throws CPException
	{
		InterfaceAddress sccpInterface = SCCPUtil.getSCCPInterface(UIUtils.getDevice());
		if (null == sccpInterface)
		{
			String strIntfCannotbeNull = featureLocale.getI18NString("CConf_5_ADHOCCONFERENCEUIMANAGER_INTERFACE_DETAILS");
			throw new CPException(strIntfCannotbeNull);
		}
		List result = ServiceAccessInterface.getInstance().Query(
				" from " + SCCPLocal.class.getName() + " where isDeleted = false and device = " +
				UIUtils.getDevice().getOID());
		if (null != result && result.size() > 0)
		{
			// Only the first non-deleted record is considered. If it has an interface but is
			// disabled, it is just enabled. If it has no interface, the SCCP interface is attached
			// and it is enabled.
			SCCPLocal slocal = (SCCPLocal) result.get(0);
			if (null != slocal.getInterfaceAddress())
			{
				if (slocal.isEnable())
				{
					cpLogger.debug("SCCP Local Configuration is fine. Nothing to update.");
					return null;
				}
			}
			else
			{
				slocal.associateInterfaceAddress(sccpInterface);
			}

			if (!slocal.isEnable())
			{
				slocal.setEnable(true);
			}
			return slocal;
		}

		// When no record exists, a new unsaved one is built with the SCCP interface and enabled.
		SCCPLocal sccpLocal = new SCCPLocal();
		sccpLocal.associateInterfaceAddress(sccpInterface);
		sccpLocal.setEnable(true);
		return sccpLocal;
	}

	/**
	 * Finds the call-manager server for the chosen DSP profile. It reads the first entry of
	 * dspProfileList, so getDspFarmProfile must have run first.
	 */
	CallManagerServer assembleCCMServer() throws CPException
	{
		DSPFarmProfileConference dspprofile = getDSPFarmProfileList().get(0);
		if (null == dspprofile)
		{
			return null;
		}
		CallManagerServerGroup ccmServerGroup = dspprofile.getCallManagerServerGroup();
		CallManagerServer ccmServer = null;
		if ((null != ccmServerGroup) && (null != ccmServerGroup.getCcmAssociations())
				&& (ccmServerGroup.getCcmAssociations().size() > 0))
		{
			Set ccmAssocs = ccmServerGroup.getCcmAssociations();
			if (null != ccmAssocs && ccmAssocs.size() > 0)
			{
				for (Iterator iterator = ccmAssocs.iterator(); iterator.hasNext();)
				{
					Object ccmAssocObj = iterator.next();
					CCMAssociation ccmAssoc = (CCMAssociation) ccmAssocObj;
					// When the profile's group has associations, the server of whichever
					// association the set yields first is returned.
					return ccmAssoc.getCallManagerServer();
				}
			}
		}
		else
		{
			List result = ServiceAccessInterface.getInstance().Query(
					" from " + CallManagerServer.class.getName() + " where isDeleted = false and device = " + 
					UIUtils.getDevice().getOID());
			if (null != result && result.size() > 0)
			{
				for (int i = 0; i < result.size(); i++)
				{
					CallManagerServer cServer = (CallManagerServer) result.get(i);
					// Without a group, an existing server whose IP equals the telephony system's
					// source address is reused. This relies on ts having been set by an
					// assembleDatamodelBean call.
					if (ts.getSourceIPAddress().equals(cServer.getIpAddress()))
					{
						return cServer;
					}
				}
			}
		}
		// Falls back to a new unsaved server addressed at the telephony system's source IP.
		ccmServer = new CallManagerServer();
		ccmServer.setIpAddress(ts.getSourceIPAddress());
		return ccmServer;
	}

	/**
	 * Reuses the first existing call-manager group that already contains the server; otherwise
	 * builds a new group holding only that server.
	 */
	CallManagerServerGroup assembleSCCPCCMGroup(CallManagerServer cServer) throws CPException
	{
		// Validate whether the same group exists.
		List result = ServiceAccessInterface.getInstance().Query(
				" from " + CallManagerServerGroup.class.getName() + " where isDeleted = false and device = " +
				UIUtils.getDevice().getOID());
		if (null != result && result.size() > 0)
		{
			for (Object groupObj : result)
			{
				CallManagerServerGroup ccmServGrp = (CallManagerServerGroup) groupObj;
				if (isCCMServerAssociated(ccmServGrp, cServer))
				{
					return ccmServGrp;
				}
			}
		}

		CallManagerServerGroup ccmServerGrp = new CallManagerServerGroup();
		associateCCMServer(ccmServerGrp, cServer);
		return ccmServerGrp;
	}

	/**
	 * Reports whether any association in the group points at a server with the same tag. A null
	 * server always gives false.
	 */
	boolean isCCMServerAssociated(CallManagerServerGroup ccmServerGroup, CallManagerServer cServer)
	{
		boolean ccmServerAssociated = false;
		if (null == cServer)
		{
			return ccmServerAssociated;
		}
		Set ccmAssocs = ccmServerGroup.getCcmAssociations();
		if (null != ccmAssocs && ccmAssocs.size() > 0)
		{
			for (Iterator iterator = ccmAssocs.iterator(); iterator.hasNext();)
			{
				Object ccmAssocObj = iterator.next();
				CCMAssociation ccmAssoc = (CCMAssociation) ccmAssocObj;
				// Tags are compared with ==, so the result follows Java equality for the tag's
				// declared type.
				if (ccmAssoc.getCallManagerServer().getTag() == cServer.getTag())
				{
					ccmServerAssociated = true;
					break;
				}
			}
		}
		return ccmServerAssociated;
	}

	/**
	 * The server is linked with priority 1 in a new association, and the group passed in is
	 * changed and returned.
	 */
	CallManagerServerGroup associateCCMServer(CallManagerServerGroup ccmServerGroup, CallManagerServer cServer)
	{
		CCMAssociation ccmAssoc = new CCMAssociation();
		ccmAssoc.setPriority(1);
		ccmAssoc.associateCallManagerServer(cServer);
		ccmServerGroup.associateCcmAssociations(ccmAssoc);

		return ccmServerGroup;
	}

	/**
	 * Links the SCCP DSP farm to the profile chosen by the last getDspFarmProfile call.
	 */
	void assembleSCCPDSPFarm(SCCPDSPFarm sdspfarm)
	{
		sdspfarm.associateDspFarmProfile(getDSPFarmProfileList().get(0));
	}

	/**
	 * Builds a report of which parts of a multi-party setup are missing. It starts from "nothing
	 * exists" except for the hardware and mandatory-codec flags, which start as true.
	 */
	MultipartyConferenceMissingConfigUIBean getMultipartyConfigMissingBean(DSPFarmProfileConference dspfarm,
			int maxParticipants) throws CPException
	{
		MultipartyConferenceMissingConfigUIBean missingConfigBean = new MultipartyConferenceMissingConfigUIBean();
		missingConfigBean.setConferenceHardwareEnabled(true);
		missingConfigBean.setProfileAssociatedToApplication(false);
		missingConfigBean.setProfileEnabled(false);
		missingConfigBean.setProfileExists(false);
		missingConfigBean.setSccpccmGroupExists(false);
		missingConfigBean.setSccpConfigExists(false);
		missingConfigBean.setSdspfarmConfigExists(false);
		missingConfigBean.setMandatoryCodecExists(true);
		missingConfigBean.setMaxParticipants(CallConferenceUIUtil.getConferenceParticipants(maxParticipants));

		if (null != dspfarm)
		{
			getMissingDspfarmConfig(dspfarm, missingConfigBean);
		}
		else
		{
			// With no profile given, the first stored profile matching the normalized participant
			// count is inspected instead. If none is found, the bean keeps its defaults, meaning
			// no profile exists.
			List list = ServiceAccessInterface.getInstance().Query(
					" from " + DSPFarmProfileConference.class.getName()
							+ " where isDeleted = false and device = " + device.getOID()
							+ " and maxConferenceParticipants = "
							+ CallConferenceUIUtil.getConferenceParticipants(maxParticipants));
			if (null != list && list.size() > 0)
			{
				getMissingDspfarmConfig((DSPFarmProfileConference) list.get(0), missingConfigBean);
				// A profile found only by lookup is reported with conference hardware disabled.
				missingConfigBean.setConferenceHardwareEnabled(false);
			}

		}
		return missingConfigBean;
	}

	/**
	 * Turns each part present on the profile into a true flag. Flags for absent parts are left as
	 * the caller set them.
	 */
	private void getMissingDspfarmConfig(DSPFarmProfileConference dspfarm,
			MultipartyConferenceMissingConfigUIBean missingConfigBean) throws CPException
	{
		missingConfigBean.setProfileExists(true);
		missingConfigBean.setDspProfileTag(dspfarm.getTag());
		// A null session count is reported as 0.
		missingConfigBean.setMaxSessions((null != dspfarm.getMaxSessions()) ? (dspfarm.getMaxSessions()
				.intValue()) : 0);
		if (null != dspfarm.getCallManagerServerGroup())
		{
			missingConfigBean.setSccpccmGroupExists(true);
		}
		if (null != dspfarm.getSccpDspFarm())
		{
			missingConfigBean.setSdspfarmConfigExists(true);
		}
		if (dspfarm.isEnableDSPfarmProfile())
		{
			missingConfigBean.setProfileEnabled(true);
		}
		if (dspfarm.isActivateSCCPApplication())
		{
			missingConfigBean.setProfileAssociatedToApplication(true);
		}
		if (CallConferenceUIUtil.isSCCPConfigurationExists(dspfarm))
		{
			missingConfigBean.setSccpConfigExists(true);
		}

		// The mandatory-codec flag turns false unless both G.711 codecs are present; for example,
		// {g711ulaw, g729r8} gives false.
		if ((null == dspfarm.getCodecType())
				|| (null != dspfarm.getCodecType() && !dspfarm.getCodecType().containsAll(
						Arrays.asList(G711_CODEC_TYPES))))
		{
			missingConfigBean.setMandatoryCodecExists(false);
		}

	}

	/**
	 * Returns the list as stored, which is null until getDspFarmProfile has passed its
	 * zero-session check once.
	 */
	private List<DSPFarmProfileConference> getDSPFarmProfileList()
	{
		return dspProfileList;
	}

	/**
	 * Return the maximum # of Conferences supported by the device.
	 * 
	 * @return maximum # of Conferences supported.
	 */

	public int getMaxConferenceSupportedForModel(CPCommonDevice dev)
	{
		// Caches the platform limit per instance. A non-positive result stores 0, so the lookup is
		// repeated on the next call.
		if (maxSoftConferences == 0)
		{
			HardwareFeatureMap featureMap = HardwareFeatureMap.getInstance();
			PlatformModel model = featureMap.getPlatformData("CCME", dev.getDeviceType());
			int maxConf = model.getMaxConferencesSupported();
			// The error is logged only when debug logging is enabled.
			if (maxConf <= 0)
			{
				if (cpLogger.isDebugEnabled())
				{
					cpLogger.error("Not able to find max-conferences supported.");
				}
			}
			maxSoftConferences = maxConf;
		}
		return maxSoftConferences;
	}

	/**
	 * Derives the minimum software-conference count from the CME version string: 1 for versions
	 * from 7.1 on or from 8 on, else 0, and 0 when no version is known.
	 */
	int getMinConferencesSupportedForModel()
	{
		int minConferences = 0;
		String cmeVersion = getCMEVersion(device);
		if (null != cmeVersion)
		{
			// Parses the digits before the first dot as the major version and the single character
			// after it as the minor version. For example, "7.1" gives 7 and 1, so the result is 1;
			// "8.0" gives 1 through the major test; and "4.3" gives 0.
			int dotIndex = cmeVersion.indexOf(".", 0);
			int mainVer = Integer.parseInt(cmeVersion.substring(0, dotIndex));
			dotIndex++; // Now dotIndex points to next character after ".".
			int subVer = Integer.parseInt(cmeVersion.substring(dotIndex++, dotIndex));
			if (((mainVer >= 7) && (subVer >= 1)) || (mainVer >= 8))
			{
				minConferences = 1;
			}
		}
		return minConferences;
	}

	/**
	 * True when the first three characters of the CME version, read as a number, are at least 4.3.
	 * For example, "4.3.2" gives true and "4.2" gives false.
	 */
	private boolean isCodecsSupported()
	{
		String cmeVersion = getCMEVersion(device);
		if (cmeVersion == null)
		{
			cpLogger.error("Error while retrieving CME Version");
			return false;
		}
		if (Double.parseDouble(cmeVersion.substring(0, 3)) < CME_VERSION_4_3)
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns the CME version attribute of the given device.
	 * 
	 * @param dev the device to read the version from
	 * @return the CME version, or null if not available
	 */
	String getCMEVersion(CPNetworkEntity dev)
	{
		// Get the version of the CME
		String cmeVersion = null;
		// Returns the device attribute unchanged, or null when it is absent.
		cmeVersion = (String) dev.getAttribute("_cpcir._ATTR_CME_VERSION");
		return cmeVersion;

	}

	/**
	 * The G.729 codecs that getDspFarmProfile adds when G.729 is requested and removes otherwise.
	 */
	private static final String[] G729_CODEC_TYPES = { "g729abr8", "g729ar8", "g729br8", "g729r8" };

	/**
	 * The two G.711 codecs that every assembled profile includes and that the missing-config check
	 * requires.
	 */
	private static final String[] G711_CODEC_TYPES = { "g711ulaw", "g711alaw" };

	private static final String[] G722_CODEC_TYPES = { "g722-64" };
	
	private static final String[] ILBC_CODEC_TYPES = { "iLBC" };

	/**
	 * Gain stored for a software conference whose maximum is zero.
	 */
	private static final int DEFAULT_GAIN = -6;

	/**
	 * Name given to a chosen or new profile that has none.
	 */
	private static final String DSPFARM_PROFILE_NAME = "confprof";

	private static final Integer NO_OF_SDSPFARM_UNITS = 1;

	private static final double CME_VERSION_4_3 = 4.3;

	/**
	 * Set by each assembleDatamodelBean overload and read by assembleCCMServer. It stays null
	 * until one of those overloads succeeds.
	 */
	private TelephonySystem ts = null;

	/**
	 * Holds the profile chosen by the last getDspFarmProfile call.
	 */
	private List<DSPFarmProfileConference> dspProfileList = null;

	/**
	 * Zero means not yet known; it is filled by getMaxConferenceSupportedForModel.
	 */
	private int maxSoftConferences = 0;

	static final int default_conf_participants = 8;
}
