/*
 * Runs a fixed series of voice-security checks against the configuration stored for the currently
 * selected device, and later applies the fixes a user picked from those results. runAudit reads
 * data models through the service access interface inside one transaction. Each check adds one or
 * two pass/fail result beans to the audit bean and, when something fails, attaches detail beans
 * that the UI shows on a page. fixAudit takes that bean back, finds each selected result by its
 * audit ID and turns the chosen items into create, update or delete commands, which it either
 * previews (then rolls back) or persists. Two instance flags carry state between steps, and the
 * PSTN-code flag set during runAudit is read again during fixAudit.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.AfterHours;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTablePattern;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;
import com.cisco.cp.engine.voice.datamodel.DialPlanSettings;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobal;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationSubRule;
import com.cisco.cp.engine.voice.datamodel.VoicemailApplication;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.ExtensionUIUtil;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCallForwardSettingsBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCallTransferMaxLengthBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCallTransferSettingsOnPhoneBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCueRestrictionTableBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCueRestrictionTableFeatureInfoBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditCueRestrictionTablePatternEntryBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditDIDBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditInitialRunResultBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditSIPHairpinBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditTransferPatternBlockedBean;
import com.cisco.cp.gui.voice.view.beans.VoiceSecurityAuditTranslationPatternBlockProfileBean;
import com.cisco.cp.gui.voice.view.beans.VoicemailApplicationBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * Class for Voice Security Audit Service call
 */
public class VoiceSecurityAuditService {
    /**
     * Source of every localized item name and label below; all of them are resolved once, when the
     * class loads.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceSecurityAuditFeature");
    private static final CPLogger logger = new CPLogger(VoiceSecurityAuditService.class.getName());
    
    /**
     * Query fragments that the lookups concatenate into strings such as "from <class> where device
     * = <oid> and isDeleted = false", so the leading and trailing spaces in each fragment are
     * needed.
     */
    private static final String FROM = "from ";
    private static final String WHERE_DEVICE_EQUALS = " where device = ";
    private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
    private static final String AND_LOCATION_EQUALS = " and location  = ";
    private static final String AND_TYPE_EQUALS = " and type = ";
    /**
     * DOT and DOT_T are the catch-all patterns that the SIP hairpin check and its fix compare
     * against; they are matched exactly, so "9.T" is not treated as catch-all.
     */
    private static final String DOT = ".";
    private static final String DOT_T = ".T";
    private static final String EMPTY_STRING = "";
    private static final String SHARED_EXTENSION = "SHARED";
    private static final String SINGLE_QUOTE = "'";
    /**
     * Exact name used both to look up and to create the blocking translation profile; a profile
     * under any other name is not seen by the audit.
     */
    private static final String VOICE_SECURITY_AUDIT_BLOCK_PROFILE_NAME = "VOICE_SECURITY_AUDIT_BLOCK";
    private static final String AND_NAME_EQUALS = " and name  = ";
    /**
     * Prefix placed on the descriptions of dial peers the audit creates;
     * getVsaDialPeerForIncomingCalledNumber recognises them with a contains() test on this prefix.
     */
    private static final String VSA_DIAL_PEER_IDENTIFICATION = "VOICE_SECURITY_AUDIT_";
    private static final String VSA_DIAL_PEER_DESCRIPTION = VSA_DIAL_PEER_IDENTIFICATION + "Translation_Block_Profile";
    /**
     * The PSTN, toll and international descriptions mark which blocking dial peer stands for which
     * kind of call; packTranslationProfileResults finds each one by exact description to rebuild
     * the page state on the next audit.
     */
    private static final String VSA_PSTN_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION = VSA_DIAL_PEER_IDENTIFICATION + "block_PSTN_access";
    private static final String VSA_TOLL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION = VSA_DIAL_PEER_IDENTIFICATION + "block_Toll_access";
    private static final String VSA_INTL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION = VSA_DIAL_PEER_IDENTIFICATION + "Block_Intl_access";
    private static final String AND_INCOMING_CALLED_NUMBER_PATTERN_EQUALS = " and incomingCalledNumberPattern = ";
    private static final String AND_DESCRIPTION_EQUALS = " and description = ";
    private static final String AND = " and ";
    private static final String PARENTHESIS_OPEN = " ( ";
    private static final String DESTINATION_PATTERN_EQUALS = " destinationPattern = ";
    private static final String DESTINATION_PATTERN_IS_NULL = " destinationPattern is NULL ";
    private static final String OR = " or ";
    private static final String PARENTHESIS_CLOSE = " ) ";
    private static final String INCOMING_CALLED_NUMBER_PATTERN_EQUALS = " incomingCalledNumberPattern = ";
    private static final String PERMISSION_TYPE_EQUALS = " permissionType = ";
    /**
     * Matches the permission type value 3 that the hairpin fix sets and that
     * checkSipToSipHairPinning tests, so the query and the Java checks agree.
     */
    private static final String PERMISSION_TERM = "3";
    private static final String SESSION_PROTOCOL_EQUALS = " sessionProtocol = ";
    private static final String SIP_V2 = "sipv2";
    private static final String TYPE_EQUALS = " type = ";
    /**
     * Same type value that the created blocking dial peers receive through setType(2), so those
     * peers show up in the SIP dial peer queries.
     */
    private static final String VOIP = "2";
    /**
     * Together with SHUTDOWN_NOT_EQUALS_TRUE this gives the "active dial peer" filter: shutdown is
     * null or differs from 1.
     */
    private static final String SHUTDOWN_IS_NULL = " shutdown is null ";
    private static final String SHUTDOWN_NOT_EQUALS_TRUE = " shutdown != 1 ";
    /**
     * Suffix added to a blocked pattern to form a dial peer's incoming called number;
     * retrieveAccessCode strips it off again.
     */
    private static final String PATTERN_T = "T";
    /**
     * Trunk type strings compared with VoicePort.getTrunkType() in checkDID; BRI, PRI and FXS-DID
     * are audited and FXO is not.
     */
    private static final String PORT_TYPE_BRI = "BRI";
    private static final String PORT_TYPE_PRI = "PRI";
    private static final String PORT_TYPE_FXS_DID = "FXS-DID";
    private static final String PORT_TYPE_FXO = "FXO";
    /**
     * Tag -1 marks a newly added sub-rule that still needs a real tag; assignTagsToSubRules
     * replaces it with a free value from 1 to SUB_RULE_MAX_TAG.
     */
    private static final int INVALID_TAG = -1;
    private static final Integer INVALID_TAG_CONST = new Integer(INVALID_TAG);
    /**
     * Tags run from 1 to 15; a rule holding more than 15 sub-rules gets no tags assigned at all.
     */
    private static final int SUB_RULE_MAX_TAG = 15;
    /**
     * Secondary dialtone value that counts as "no PSTN access code stored".
     */
    private static final int INVALID_PSTN_ACCESS_CODE = -1;
    
    /**
     * Localized item names shown in the result list, one for each check.
     */
    private static final String DID_STRING = featureLocale.getI18NString("VSA_1_DIRECT_INWARD_DIAL");
    private static final String AH_STRING = featureLocale.getI18NString("VSA_2_AFTER_HOURS_TOLL");
    private static final String COR_STRING = featureLocale.getI18NString("VSA_3_CLASS_OF_RESTRICTION");
    private static final String TRANSFER_PATTERN_STRING = featureLocale.getI18NString("VSA_4_TRANSFER_PATTERN_BLOCKED");
    private static final String SIP_HAIRPIN_STRING = featureLocale.getI18NString("VSA_5_SELECTIVE_SIP_TO");
    private static final String TRANSLATION_RULE_STRING = featureLocale.getI18NString("VSA_6_TRANSLATION_RULE_TO");
    private static final String TRANSFER_MAX_LEN_STRING = featureLocale.getI18NString("VSA_7_TRANSFER_MAX_LENGTH");
    private static final String CALL_FORWARD_MAX_LEN_STRING = featureLocale.getI18NString("VSA_8_CALL_FORWARD_MAX");
    private static final String DENY_LOCAL_CALL_FWD_STRING = featureLocale.getI18NString("VSA_9_DENY_LOCAL_CALL"); 
    private static final String SCCP_AUTO_REG_STRING = featureLocale.getI18NString("VSA_10_DISABLE_AUTO_REGISTRATION");
    private static final String SIP_REG_AUTH_STRING = featureLocale.getI18NString("VSA_11_AUTHENTICATE_SIP_PHONE");
    private static final String CUE_AA_EXT_ACCESS_STRING = featureLocale.getI18NString("VSA_12_CUE_DENY_AA");
    
    /**
     * Labels for extension line modes 1, 2 and 3 on the call-forward page; any other mode shows an
     * empty label.
     */
    private static final String SINGLE_LINE_MODE_STRING = featureLocale.getI18NString("VSA_18_SINGLE_LINE");
	private static final String DUAL_LINE_MODE_STRING = featureLocale.getI18NString("VSA_19_DUAL_LINE");
	private static final String OCTO_LINE_MODE_STRING = featureLocale.getI18NString("VSA_20_OCTO_LINE"); 
    
    /**
     * Each result bean is keyed by one of these IDs; getResultBean matches the beans the UI sends
     * back against them, so a check and its fix step must use the same ID.
     */
    private static final String DID_AUDIT_ID = "VoiceSecurityAuditDID";
    private static final String AH_AUDIT_ID = "VoiceSecurityAuditAfterHours";
    private static final String COR_AUDIT_ID = "VoiceSecurityAuditCOR";
    private static final String TRANSFER_PATTERN_AUDIT_ID = "VoiceSecurityAuditTransferPattern";
    private static final String SIP_HAIRPIN_AUDIT_ID = "VoiceSecurityAuditSIPhairpin";
    private static final String TRANSLATION_RULE_AUDIT_ID = "VoiceSecurityAuditTranslationRule";
    private static final String TRANSFER_MAX_LEN_AUDIT_ID = "VoiceSecurityAuditTransferMaxLen";
    private static final String CALL_FORWARD_MAX_LEN_AUDIT_ID = "VoiceSecurityAuditCallFwdMaxLen"; 
    private static final String DENY_LOCAL_CALL_FWD_AUDIT_ID = "VoiceSecurityAuditDenyLocalCallFwd"; 
    private static final String SCCP_AUTO_REG_AUDIT_ID = "VoiceSecurityAuditSCCPAutoReg";
    private static final String SIP_REG_AUTH_AUDIT_ID = "VoiceSecurityAuditSIPAuth";
    private static final String CUE_AA_EXT_ACCESS_AUDIT_ID = "VoiceSecurityAuditCueAAExtAccess";
    /**
     * Name used in the query that finds the auto attendant application.
     */
    private static final String CUE_APPLICATION_AUTO_ATTENDANT = "autoattendant";
    private static final String NAME_EQUALS = " name = ";
    private static final String TABLE_NAME_EQUALS = " tableName = ";
    
    /**
     * Page, audit ID and label for the restriction-table check; that result is added only when
     * voicemail applications exist.
     */
    private static final String CUE_RESTRICTION_TABLE_STRING = featureLocale.getI18NString("VSA_13_CUE_RESTRICTION_TABLE");
    private static final String CUE_RESTRICTION_TABLE_PAGE_ID = "VoiceSecurityAuditCueRestrictionTableList";
    private static final String CUE_RESTRICTION_TABLE_AUDIT_ID = "VoiceSecurityAuditCueRestrictionTable";
    
    /**
     * Localized voicemail application names; convertApplNameToGuiFormat and
     * convertApplNameToDBFormat map them to and from the stored names, so lookups by name depend
     * on the UI returning these exact strings.
     */
    private static final String VOICEMAIL_LIVE_REPLY_GUI_STRING = featureLocale.getI18NString("VSA_14_LIVE_REPLY");
    private static final String VOICEMAIL_MSG_NOTIFICATION_GUI_STRING = featureLocale.getI18NString("VSA_15_MESSAGE_NOTIFICATION");
    private static final String VOICEMAIL_FAX_GUI_STRING = featureLocale.getI18NString("VSA_16_FAX");
    private static final String VOICEMAIL_NON_SUBSCRIBER_GUI_STRING = featureLocale.getI18NString("VSA_17_NON_SUBSCRIBER_MESSAGE");
    
    /**
     * Page IDs of the checks that have a detail page; checks without one pass a null page ID to
     * packAuditResult.
     */
    private static final String DID_PAGE_ID = DID_AUDIT_ID;
    private static final String TRANSFER_PATTERN_PAGE_ID = TRANSFER_PATTERN_AUDIT_ID + "BlockingAppliedOnPhoneList";
    private static final String SIP_HAIRPIN_PAGE_ID = SIP_HAIRPIN_AUDIT_ID;
    private static final String TRANSLATION_RULE_PAGE_ID = "VoiceSecurityAuditTranslationPatternBlockProfile";
    private static final String TRANSFER_MAX_LEN_PAGE_ID = "VoiceSecurityAuditTransferMaxLength";
    private static final String CALL_FORWARD_MAX_LEN_AND_DENY_LOCAL_FWD_PAGE_ID = "VoiceSecurityAuditCallForwardSettings"; 
    /**
     * Lets at most one catch-all SIP blocking dial peer be created per fix pass, however many
     * selected beans qualify; cleared by runAudit and at the start of fixSipToSipHairPinning.
     */
    private boolean sipToSipHairpinDialPeerCreated = false;
    /**
     * Set true by getPstnAccessCodeFromDB when the telephony system already holds a valid PSTN
     * code; assembleTranslationPatternModel then skips writing the code back.
     */
    private boolean isPstnAccessCodeFromDB = false;
    
    /**
     * Runs all checks in one transaction and returns the filled VoiceSecurityAuditBean. The result
     * list follows the call order below, one entry per check (two for the transfer and
     * call-forward checks), except that the CUE checks add nothing when their application is
     * absent. The checks' boolean returns are ignored here; only the beans count.
     */
    public Object runAudit() throws Exception 
    {
        logger.debug("Executing Voice Security Audit");
        // Both flags are cleared so that a reused instance starts clean; getPstnAccessCodeFromDB
        // sets the PSTN flag again only if a valid code is found during this run.
        isPstnAccessCodeFromDB=false;
        sipToSipHairpinDialPeerCreated = false;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
		VoiceSecurityAuditBean vsaBean = new VoiceSecurityAuditBean();
		 
		// stopTransaction always runs in the finally block; rollbackTransaction runs only on
		// failure, so a successful audit leaves the transaction to be stopped normally.
		sIface.startTransaction();
		try
		{
            TelephonySystem telephony = getTelephonySystem();
            
            // Without a telephony system no check runs. The CPException thrown here is caught by
            // the first catch block, which rolls back and rethrows it unchanged.
            if (telephony == null)
            {
                logger.error("Telephony System object not found in DB");
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "voicesecurityaudittelephonynotconfigured", null);
                throw new CPException(errorMessage);
            }
            
            // Only checkSCCPPhoneAutoReg reuses the telephony object fetched above; every other
            // check runs its own queries, and checkDID and checkCOR each load the dial peer list
            // again.
            checkDID(vsaBean);
            checkAfterHours(vsaBean);            
			checkCOR(vsaBean);
			checkSipToSipHairPinning(vsaBean);
			checkTranslationRules(vsaBean);
			checkTransferPatternBlockedAndtransferMaxLength(vsaBean);
			checkCallFwdMaxLengthAndDenyLocalCallFwd(vsaBean);
			checkSCCPPhoneAutoReg(telephony, vsaBean);
			checkSIPRegAuthentication(vsaBean);
			checkCueAAExternalAccess(vsaBean);
			checkCueRestrictionTable(vsaBean);
			
		}
		catch(CPException cpException)
		{
	        // A CPException already carries a user-facing message, so it is passed on as it is
	        // after the rollback.
	        sIface.rollbackTransaction();
	        throw cpException;
	    }
        catch(Exception exception)
        {
            // Any other failure is logged and wrapped in the localized "audit failed" message,
            // with the original exception as its argument.
            sIface.rollbackTransaction();
            logger.error("Error while running audit", exception);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "voicesecurityauditfailed", new Object[] { exception });
            throw new CPException(errorMessage);
        }
        finally
		{
		    sIface.stopTransaction();
		}

		return vsaBean;
		 
    }

    /**
     * Flags dial peers that look like inbound DID candidates but have DID switched off. A peer
     * qualifies when its type is 1, DID is null or false, and service is null or empty. It is then
     * listed if it is bound to a BRI, PRI or FXS-DID voice port, or, when it has no endpoint, if
     * it has any non-empty incoming called number, destination pattern or answer address. Any
     * listed peer fails the check and becomes a detail row.
     */
    private boolean checkDID(VoiceSecurityAuditBean vsaBean) throws Exception
    {
        List dialPeerList = getDialPeersConfiguredOnCME();
        
        boolean didFlag= true;
        List<DialPeer> dialPeerForAuditList = new ArrayList<DialPeer>();
        
        if (dialPeerList != null && dialPeerList.size() > 0)
        {
            
            for (int i=0; i<dialPeerList.size(); i++)
            {
                DialPeer dialPeer = (DialPeer)dialPeerList.get(i);
                // A null DID flag is treated the same as false, and a null service the same as an
                // empty one.
                if (dialPeer != null &&
                        dialPeer.getType() == 1 &&
                        (dialPeer.getDid() == null || dialPeer.getDid() == false) &&
                        (dialPeer.getService() == null || dialPeer.getService().equals(EMPTY_STRING)))
                {
                    
                    if (dialPeer.getDialPlanEndPoint() != null)
                    {
                        // getAssociatedTrunkType returns "" for endpoints that are not voice ports
                        // and for ports without a trunk type, so such peers fall through and are
                        // not listed.
                        String portType = getAssociatedTrunkType(dialPeer);
                        if (portType != null && portType.length() > 0)
                        {
                            // For example, a peer on a PRI port is listed, one on an FXO port is
                            // not, and one on a port with any other trunk type is not listed
                            // either.
                            if (portType.equals(PORT_TYPE_BRI) || portType.equals(PORT_TYPE_PRI) || portType.equals(PORT_TYPE_FXS_DID))
                            {
                                dialPeerForAuditList.add(dialPeer);
                            }
                            else if(portType.equals(PORT_TYPE_FXO))
                            {
                                // FXO ports are not audited
                            }
                        }
                    }
                    else if (!(dialPeer.getIncomingCalledNumberPattern() == null || dialPeer.getIncomingCalledNumberPattern().equals(EMPTY_STRING)) ||
                            !(dialPeer.getDestinationPattern() == null || dialPeer.getDestinationPattern().equals(EMPTY_STRING)) ||
                            !(dialPeer.getAnswerAddress() == null || dialPeer.getAnswerAddress().equals(EMPTY_STRING)))
                    {
                        //Dial Peer. Possibly DID
                        dialPeerForAuditList.add(dialPeer);
                    }
                }
            }
        }
        
        // The check passes only when no dial peer was listed; otherwise the detail rows are built
        // from the listed peers.
        if (dialPeerForAuditList.size() > 0)
        {
            didFlag = false;
            vsaBean.setDidSettings(packDIDResults(dialPeerForAuditList));
        }
        
        // The DID result always has its page enabled, so the UI can offer the detail rows when the
        // check fails.
        vsaBean.getInitialRunResult().add(packAuditResult
                (DID_AUDIT_ID, DID_PAGE_ID, true, DID_STRING, 
                        didFlag));
        
        return didFlag;
    }
         
	/**
	 * Passes only when after-hours blocking has at least one blocked pattern and a non-empty
	 * weekly schedule. A missing AfterHours object, a missing pattern list, or either set being
	 * empty makes it fail. It has no detail page: the page ID is null and the page is disabled.
	 */
	private boolean checkAfterHours(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    boolean ahFlag = false;
	    
	    AfterHours ah = getAfterHoursDataModel();
	    
        if (ah != null &&
                ah.getPatternList() != null)
        {
           // The blocked patterns are held on the pattern list object, so both that object and its
           // set are null-checked before use.
           Set patternList = ah.getPatternList().getBlockedPatternList();
            if (patternList != null && !patternList.isEmpty() &&
                    ah.getWeeklyScheduleTable() != null && !ah.getWeeklyScheduleTable().isEmpty())
            {
                ahFlag = true;
            }
        }
        
        vsaBean.getInitialRunResult().add(packAuditResult
                (AH_AUDIT_ID, null, false, AH_STRING, 
                        ahFlag));
        
        return ahFlag;
	}
	
	/**
	 * Fails if any active dial peer with a non-blank destination pattern has no outgoing COR
	 * permission, or, when every dial peer passes, if any regular extension lacks an incoming COR
	 * permission. The dial peer loop keeps going after a failure, while the extension loop stops
	 * at the first one. Empty lists pass.
	 */
	private boolean checkCOR(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    List dialPeerList = getDialPeersConfiguredOnCME();
	    
        boolean corFlag = true;
	    
        if (dialPeerList != null && dialPeerList.size() > 0)
        {
    
            for (int i=0; i<dialPeerList.size(); i++)
            {
                DialPeer dialPeer = (DialPeer)dialPeerList.get(i);
                if (dialPeer != null)
                {
                    String destPattern = dialPeer.getDestinationPattern();
                    
                    if (destPattern != null)
                    {
                        // The pattern is trimmed first, so a whitespace-only destination counts as
                        // none and needs no COR.
                        if (!destPattern.trim().equals(EMPTY_STRING))
                        {
                            CorPermission corPermission = dialPeer.getOutgoingCorPermission();
                            
                            if (corPermission == null)
                            {
                               corFlag = false;
                            }
                        }
                    }
                }
            }
        }
        
        // Extensions are queried only when the dial peer part passed; once the flag is false their
        // result cannot change it.
        if (corFlag)
        {
            List reList = getAllRegularExtension();
            if(reList != null && reList.size() > 0)
            {
                for (int i = 0; i < reList.size(); i++)
        		{
        			RegularExtension re = (RegularExtension) reList.get(i);
        			if(re != null)
        			{
        			    if (re.getIncomingCORPermission() == null)
        			    {
        		           corFlag = false;
        		           break;
        			    }
        			}
                }
            }
        }
        
        vsaBean.getInitialRunResult().add(packAuditResult
                (COR_AUDIT_ID, null, false, COR_STRING, 
                        corFlag));
        
        return corFlag;
	}
	
	/**
	 * Examines active SIP VoIP dial peers for catch-all patterns. Peers whose incoming called
	 * number is "." or ".T" and whose permission type is not 3 are collected for an update. Peers
	 * with no incoming called number but a catch-all destination are collected for one new
	 * blocking peer. The first group takes precedence, and the second is reported only when no
	 * catch-all incoming peer was seen at all, including ones already at permission 3.
	 */
	private boolean checkSipToSipHairPinning(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    List dialPeerList = getSipDialPeersConfiguredOnCme();
	    
        boolean sipHairpinFlag = true;
        List<DialPeer> dialPeerForAuditListForIncomingCalledNumber = new ArrayList<DialPeer>();
        List<DialPeer> dialPeerForAuditListForDestinationPattern = new ArrayList<DialPeer>();
        boolean isIncomingCalledNumberDotOrDotTSeen = false;
        boolean sipToSipHairpinDialPeerPresent = false;
        
        // If the blocking peer shape that the fix creates is already present, destination-pattern
        // peers are not collected, so an earlier fix does not keep reporting them.
        if (getVsaSipToSipDialPeer() != null)
        {
            sipToSipHairpinDialPeerPresent = true;    
        }
        
        if (dialPeerList != null && dialPeerList.size() > 0)
        {

            for (int i=0; i<dialPeerList.size(); i++)
            {
                DialPeer dialPeer = (DialPeer)dialPeerList.get(i);
                if (dialPeer != null)
                {
                    String incomingCalledNumber = dialPeer.getIncomingCalledNumberPattern();                    
                    // A blank or whitespace-only incoming called number sends the peer to the
                    // destination-pattern branch; any other value is judged only by its incoming
                    // pattern.
                    if (incomingCalledNumber == null || incomingCalledNumber.trim().equals(EMPTY_STRING))
                    {
                        String destinationPattern = dialPeer.getDestinationPattern();
                        if (destinationPattern != null && !destinationPattern.trim().equals(EMPTY_STRING))
                        {
                            if ((destinationPattern.equals(DOT) || destinationPattern.equals(DOT_T)) && (!sipToSipHairpinDialPeerPresent))
                            {
                                dialPeerForAuditListForDestinationPattern.add(dialPeer);
                            }
                        }                      
                    }
                    else
                    {
                        // Exact comparison: "." or ".T" counts, while a prefixed pattern such as
                        // "9.T" does not. A catch-all peer already at permission 3 still marks the
                        // seen flag but is not listed.
                        if (incomingCalledNumber.equals(DOT)||incomingCalledNumber.equals(DOT_T))
                        {
                            if (false == isIncomingCalledNumberDotOrDotTSeen)
                            {
                                isIncomingCalledNumberDotOrDotTSeen = true;
                            }
                            if (dialPeer.getPermissionType() != 3)
                            {
                                dialPeerForAuditListForIncomingCalledNumber.add(dialPeer);
                            }
                        }
                    }
                }
            }
        }
        
        // For example, peer A has incoming ".T" with permission 3 and peer B has no incoming
        // number and destination ".". A sets the seen flag and is not listed, so B is not reported
        // and the check passes.
        if (dialPeerForAuditListForIncomingCalledNumber.size() > 0)
        {
            sipHairpinFlag = false;
            vsaBean.setSipHairpinSettings(packSIPHairpinResults(dialPeerForAuditListForIncomingCalledNumber));
        }
        else if (isIncomingCalledNumberDotOrDotTSeen == false)
        {
            if (dialPeerForAuditListForDestinationPattern.size()>0)
            {
                sipHairpinFlag = false;
                vsaBean.setSipHairpinSettings(packSIPHairpinResults(dialPeerForAuditListForDestinationPattern));
            }
        }
        
        vsaBean.getInitialRunResult().add(packAuditResult
                (SIP_HAIRPIN_AUDIT_ID, SIP_HAIRPIN_PAGE_ID, true, SIP_HAIRPIN_STRING, 
                        sipHairpinFlag));
        
        return sipHairpinFlag;
	}
	
	/**
	 * Returns the first non-deleted TelephonySystem of the current device, or null. It runs a new
	 * query on every call, so runAudit, the PSTN code lookup, the transfer pattern check and the
	 * fix steps each get their own lookup.
	 */
	protected TelephonySystem getTelephonySystem() throws CPException
	{
	    TelephonySystem telephony = null;
	    
	    ServiceAccessInterface sIface = UIUtils.getSALInf();
	    CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
	    
	    List telephonyList = sIface.Query(FROM + TelephonySystem.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + AND_IS_DELETED_EQUALS_FALSE);
	    
	    if (telephonyList != null && telephonyList.size() > 0)
	    {
	        telephony = (TelephonySystem)telephonyList.get(0);
	    }
	    
	    return telephony;
	}
	
	/**
	 * Always fills the translation-blocking page from current database state and reports the item
	 * as not passing, since the flag stays false on every run. This keeps the page offered whether
	 * or not blocking is already configured.
	 */
	private boolean checkTranslationRules(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    boolean translationRuleFlag = false;
	    
	    vsaBean.setTranslationPatternBlockProfile(packTranslationProfileResults());
	    
	    vsaBean.getInitialRunResult().add(packAuditResult
                (TRANSLATION_RULE_AUDIT_ID, TRANSLATION_RULE_PAGE_ID, true, TRANSLATION_RULE_STRING, 
                        translationRuleFlag));
	    
	    return translationRuleFlag;
	}

    /**
     * Rebuilds the translation-blocking page state: the PSTN access code, whether PSTN, toll and
     * international calls are blocked and with which codes, and the list of blocked patterns. The
     * PSTN code comes from the telephony system's secondary dialtone first, and otherwise from the
     * incoming pattern of the audit's PSTN blocking dial peer.
     */
    private VoiceSecurityAuditTranslationPatternBlockProfileBean packTranslationProfileResults() throws CPException 
    {
        VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean = 
            new VoiceSecurityAuditTranslationPatternBlockProfileBean();

        boolean pstnAccessCodeFound = false;
        
        // This call also sets isPstnAccessCodeFromDB, which the later fix uses to decide whether
        // to write the code back.
        String pstnAccessCode = getPstnAccessCodeFromDB();
        if (pstnAccessCode != null && pstnAccessCode.trim().length()>0)
        {
            translationBean.setPstnAccessCode(pstnAccessCode.trim());
            pstnAccessCodeFound = true;
        }
        
        //Check if VSA PSTN dial peer exists. If so entire PSTN access is blocked 
        DialPeer pstnBlockVsaDialPeer = getVsaDialPeer(VSA_PSTN_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION);
        if (pstnBlockVsaDialPeer != null)
        {
            translationBean.setBlockPSTNCalls(true);
            if (false == pstnAccessCodeFound)
            {
                // Used only when the telephony system held no code; for example, a PSTN blocking
                // peer with incoming pattern "9T" yields access code "9".
                translationBean.setPstnAccessCode(retrieveAccessCode(pstnBlockVsaDialPeer.getIncomingCalledNumberPattern()));
                pstnAccessCodeFound = true;
            }
        }
        
        // Neither source gave a code, so PSTN blocking is reported off and the code is empty.
        if (!pstnAccessCodeFound)
        {
            translationBean.setBlockPSTNCalls(false);
            translationBean.setPstnAccessCode(EMPTY_STRING);
        }
        
        //Check if VSA Toll dial peer exists. If so Toll access is blocked
        DialPeer tollBlockVsaDialPeer = getVsaDialPeer(VSA_TOLL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION);
        if (tollBlockVsaDialPeer != null)
        {
            translationBean.setBlockTollCalls(true);
            String tollAccessCode = retrieveAccessCode(tollBlockVsaDialPeer.getIncomingCalledNumberPattern());
            // The toll peer's incoming pattern is PSTN code, toll code and "T". After the "T" is
            // stripped, exactly one leading character is dropped as the PSTN code; for example
            // "91T" becomes "91" and then toll code "1". A stripped value one character long or
            // shorter gives an empty toll code.
            if (tollAccessCode.length() > 1)
            {
                translationBean.setTollAccessCode(tollAccessCode.substring(1));
            }
            else
            {
                translationBean.setTollAccessCode(EMPTY_STRING);
            }
            
        }
        else
        {
            translationBean.setBlockTollCalls(false);
            translationBean.setTollAccessCode(EMPTY_STRING);
        }
        
        //Check if VSA International dial peer exists. If so International access is blocked
        DialPeer intlBlockVsaDialPeer = getVsaDialPeer(VSA_INTL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION);
        if (intlBlockVsaDialPeer != null)
        {
            translationBean.setBlockInternationalCalls(true);
            // Same split as for toll: for example "9011T" becomes "9011" and then international
            // code "011".
            String intlAccessCode = retrieveAccessCode(intlBlockVsaDialPeer.getIncomingCalledNumberPattern());
            if (intlAccessCode.length() > 1)
            {
                translationBean.setInternationalAccessCode(intlAccessCode.substring(1));
            }
            else
            {
                translationBean.setInternationalAccessCode(EMPTY_STRING);
            }
        }
        else
        {
            translationBean.setBlockInternationalCalls(false);
            translationBean.setInternationalAccessCode(EMPTY_STRING);  
        }
        
        
        // Patterns come from the profile's called translation rule with the slash and caret
        // wrapping removed; the result is an empty list when the profile does not exist.
        List<String> patternList = getTranslationProfileBlockedPatterns();
        translationBean.setBlockedPatternList(patternList);
        
        return translationBean;
    }

    /**
     * Returns the telephony system's secondary dialtone as a decimal string, or "" when there is
     * no telephony system, no value, or the value -1. For example, 9 gives "9" and sets
     * isPstnAccessCodeFromDB. The flag is only ever set here, never cleared.
     */
    private String getPstnAccessCodeFromDB() throws CPException
    {
        String ret = EMPTY_STRING;
        
        TelephonySystem telephony = getTelephonySystem();
        if (telephony != null)
        {
            if (telephony.getSecondaryDialtone() != null)
            {
                int pstnAccessCode = telephony.getSecondaryDialtone().intValue();
                if (pstnAccessCode != INVALID_PSTN_ACCESS_CODE)
                {
                    isPstnAccessCodeFromDB = true;
                    ret = Integer.toString(pstnAccessCode);
                }
                
            }
        }
                
        return ret;
    }

    /**
     * Returns the first DialPlanSettings found for the given device, matched through a template
     * object that has only its device set, or null when there is none.
     */
    private DialPlanSettings getDialPlanSettingsFromDB(CPNetworkEntity device) throws CPException
    {
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        
        DialPlanSettings dialPlanSettings = new DialPlanSettings();
        dialPlanSettings.setDevice(device);
        List dialPlanSettingsList = sal.getAllObjects(dialPlanSettings);
        return (dialPlanSettingsList != null && dialPlanSettingsList.size() != 0) ?
                (DialPlanSettings) dialPlanSettingsList.get(0) : null;        
    }

    /**
     * Strips the trailing "T" from a dial peer incoming pattern. Input must be longer than one
     * character and end with an upper-case "T", otherwise "" comes back. For example "9T" gives
     * "9", while "T" and "9" both give "".
     */
    private String retrieveAccessCode(String accessCodeWithT) 
    {
        String accessCode = EMPTY_STRING;
        if (null != accessCodeWithT && accessCodeWithT.length() > 1 && accessCodeWithT.endsWith(PATTERN_T))
        {
            accessCode = accessCodeWithT.substring(0, accessCodeWithT.length()-1);
        }
        return accessCode;
    }
    
    /**
     * Turns stored reject patterns back into the plain patterns the UI edits: a leading "/", a
     * trailing "/" and then a leading "^" are removed, so "/^9011/" becomes "9011". Order follows
     * the sub-rule set's iteration order, and a null rule gives an empty list.
     */
    private List<String> getTranslationProfileBlockedPatternsInDB(VoiceTranslationRule vsaRule)
    {
        List<String> vsaPatterns = new ArrayList<String>();
        
        if (vsaRule != null)
        {
            Set subRules = vsaRule.getSubRules();
            
            if (subRules != null)
            {
                Iterator iter = subRules.iterator();
                
                while (iter.hasNext())
                {
                    VoiceTranslationSubRule subRule = (VoiceTranslationSubRule)iter.next();
                    if (subRule != null)
                    {
                        String pattern = subRule.getRejectPattern();
                        if (pattern != null)
                        {
                            if (pattern.startsWith("/"))
                            {
                                pattern = pattern.substring(1);
                            }
                            if (pattern.endsWith("/"))
                            {
                                pattern = pattern.substring(0, pattern.length()-1);
                            }
                            // The caret is tested only after the leading slash is gone, which is
                            // why "/^x/" unwraps fully.
                            if (pattern.startsWith("^"))
                            {
                                pattern = pattern.substring(1);
                            }                                        
                            vsaPatterns.add(pattern);
                        }
                    }
                }
            }
        }
        
        return vsaPatterns; 
    }
    
    private List<String> getTranslationProfileBlockedPatterns() throws CPException
    {
        List<String> vsaPatterns = new ArrayList<String>();
        VoiceTranslationProfile vsaProfile = getVoiceTranslationBlockProfile();
        
        if (vsaProfile != null)
        {
           VoiceTranslationRule vsaRule = vsaProfile.getCalledTranslationRule();
           vsaPatterns = getTranslationProfileBlockedPatternsInDB(vsaRule);
        }
           
        return vsaPatterns;
    }
    
	/**
	 * Produces two results from one pass. Phones are examined only when the telephony system has
	 * at least one transfer pattern; otherwise both items pass. Transfer blocking fails if any
	 * type-0 phone has blocking off. Max length fails if any type-0 phone has no template or a
	 * template without a max length.
	 */
	private boolean checkTransferPatternBlockedAndtransferMaxLength(VoiceSecurityAuditBean vsaBean) throws CPException
	{
	    boolean transferPatternFlag = true;
	    boolean transferMaxLenFlag = true;
	    
        //Check if 'Transfer Pattern' is configured on the CME
        if (checkIfTransferPatternIsConfigured())
        {
            
            // Both lists are built from the same phone query, run once for each list.
            List<VoiceSecurityAuditTransferPatternBlockedBean> transferPatternBlockedSettings = packTransferPatternBlockedStatusOnPhones();
            if (transferPatternBlockedSettings != null && transferPatternBlockedSettings.size()>0)
            {
                transferPatternFlag = false;
                vsaBean.setTransferPatternBlocked(transferPatternBlockedSettings);
            }
            
            List<VoiceSecurityAuditCallTransferMaxLengthBean> transferMaxLengthSettings = packCallTransferMaxLengthOnPhones();        
            if (transferMaxLengthSettings != null && transferMaxLengthSettings.size() > 0)
            {
                transferMaxLenFlag = false;
                vsaBean.setCallTransferMaxLength(transferMaxLengthSettings);
            }
        }
        
        vsaBean.getInitialRunResult().add(packAuditResult
                (TRANSFER_PATTERN_AUDIT_ID, TRANSFER_PATTERN_PAGE_ID, true, TRANSFER_PATTERN_STRING, transferPatternFlag));
        vsaBean.getInitialRunResult().add(packAuditResult
                (TRANSFER_MAX_LEN_AUDIT_ID, TRANSFER_MAX_LEN_PAGE_ID, true, TRANSFER_MAX_LEN_STRING, transferMaxLenFlag));
        
        // True when either item passes; runAudit does not use this value.
        return (transferPatternFlag || transferMaxLenFlag);
	}
	
	/**
	 * True only when a telephony system exists and its transfer pattern set is non-empty.
	 */
	private boolean checkIfTransferPatternIsConfigured() throws CPException
	{
	    boolean transferPatternConfigured = false;
	    
	    TelephonySystem telephony = getTelephonySystem();
	    
	    if (telephony != null)
	    {
	        Set patternSet = telephony.getTransferPatternList();     
	        
	        if (patternSet != null && patternSet.size() > 0)
	        {
	            transferPatternConfigured = true;
            }                      
	    }
	    
	    return transferPatternConfigured;	    
	}
	
	/**
	 * Examines regular extensions of type 0. An extension fails max length when it has no
	 * CallForward or a blank max length, and fails deny-local when it has no CallForward or
	 * noForwardLocalCalls is false. An extension failing either is listed once, and both items
	 * share one page. For example, max length "10" with local forwarding allowed is listed, yet
	 * the max-length item can still pass.
	 */
	private boolean checkCallFwdMaxLengthAndDenyLocalCallFwd(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    boolean cfMaxLenFlag = true;
	    boolean denyLocalCfFlag = true;
	    
	    List reList = getAllRegularExtension();
	    List<RegularExtension> auditReList = new ArrayList<RegularExtension>();
	    boolean addToList = false;
	    
	    if (reList != null && reList.size() > 0)
        {
	        for (int i=0; i<reList.size(); i++)
		    {
		      String cfMaxLen = null;
		      boolean denyLocalcf = false;   
		      RegularExtension re = (RegularExtension) reList.get(i);
		      if (re != null && re.getType() == 0)
		      {    
		          CallForward cf = re.getCallForward();
		          if (cf != null)
		          {
		              cfMaxLen = cf.getMaxLength();
		              denyLocalcf = cf.isNoForwardLocalCalls();
		          }
		            
		          // Reset for each extension so that a failure on one extension does not add the
		          // next.
		          addToList = false;  
		          if (cfMaxLen == null || cfMaxLen.trim().equals(EMPTY_STRING))
		          {
		              if (cfMaxLenFlag) 
		              {
		                  cfMaxLenFlag = false;
		              }
		              addToList = true;
		          }
		          
		          if (denyLocalcf == false)
		          {
		              if (denyLocalCfFlag)
		              {
		                  denyLocalCfFlag = false;
		              }
		              addToList = true;
		          }
		            
		          if (addToList)
		          {
		              auditReList.add(re);
		          }
		      }
		    }
        }
        
	    // The detail list is attached only when something failed; otherwise the bean's
	    // call-forward settings are left unset.
	    if (!auditReList.isEmpty())
	    {
	        vsaBean.setCallForwardSettingsOnExtensions(packCallForwardSettingsOnExtensions(auditReList));
	    }
	    
	    vsaBean.getInitialRunResult().add(packAuditResult
                (CALL_FORWARD_MAX_LEN_AUDIT_ID, CALL_FORWARD_MAX_LEN_AND_DENY_LOCAL_FWD_PAGE_ID, true, CALL_FORWARD_MAX_LEN_STRING, cfMaxLenFlag));
	    vsaBean.getInitialRunResult().add(packAuditResult
                (DENY_LOCAL_CALL_FWD_AUDIT_ID, CALL_FORWARD_MAX_LEN_AND_DENY_LOCAL_FWD_PAGE_ID, true, DENY_LOCAL_CALL_FWD_STRING, denyLocalCfFlag));
	  
	    return (cfMaxLenFlag || denyLocalCfFlag);
	}
	
	/**
	 * Fails when auto-registration of SCCP phones is on; sccpAutoReg mirrors that state on the
	 * bean for the UI. The page is enabled but has no page ID.
	 */
	private boolean checkSCCPPhoneAutoReg(TelephonySystem telephony, VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    boolean sccpAutoRegFlag = true;
	    
	    vsaBean.setSccpAutoReg(false);
	    if (telephony != null && telephony.isAutoRegEphone())
	    {
	        sccpAutoRegFlag = false;
	        vsaBean.setSccpAutoReg(true);
	    }
	        
	    vsaBean.getInitialRunResult().add(packAuditResult
                (SCCP_AUTO_REG_AUDIT_ID, null, true, SCCP_AUTO_REG_STRING, sccpAutoRegFlag));
	    
	    return sccpAutoRegFlag;
	}
	
	/**
	 * Fails only when a VoiceRegisterGlobal exists, its mode equals 1 and register authentication
	 * is off. Any other mode, or no such object, passes.
	 */
	private boolean checkSIPRegAuthentication(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    	    
	    boolean sipAuthRegFlag = true;
	    
	    VoiceRegisterGlobal vreg = getVoiceRegisterGlobal();
	    
	    if (vreg != null && vreg.getMode() == 1)
	    {
	        if (vreg.isAuthenticateRegister() == false)
	        {
	            sipAuthRegFlag = false;
            }
	    }
	    
	    vsaBean.getInitialRunResult().add(packAuditResult
                (SIP_REG_AUTH_AUDIT_ID, null, true, SIP_REG_AUTH_STRING, sipAuthRegFlag));
	    
	    return sipAuthRegFlag;
	}
	
	/**
	 * Adds a result only when the auto attendant application exists and is enabled; otherwise no
	 * row appears and the method returns true. It fails when allowExternalTransfers is TRUE, and a
	 * null value counts as not allowed.
	 */
	private boolean checkCueAAExternalAccess(VoiceSecurityAuditBean vsaBean) throws Exception
	{
	    boolean cueAAExternalAccessFlag = true;
	    boolean enableThisPage = true;
	    
	    CueApplication cueAA = getCueAutoAttendantApplication();
	    
	    if (cueAA == null || cueAA.isEnabled() == false)
	    {
	        // Audit check passes if CUE AA is not enabled or present
	        enableThisPage = false;
	    }
	    else
	    {
	        if (cueAA.getAllowExternalTransfers() != null && cueAA.getAllowExternalTransfers() == true)
	        {
	            cueAAExternalAccessFlag = false;
	        }
	    }
	    
	    if (enableThisPage == true)
	    {
	        vsaBean.getInitialRunResult().add(packAuditResult
                    (CUE_AA_EXT_ACCESS_AUDIT_ID, null, enableThisPage, CUE_AA_EXT_ACCESS_STRING, cueAAExternalAccessFlag));
	    }
	    
	    return cueAAExternalAccessFlag;
	}
	
	/**
	 * Looks up the non-deleted CUE application named "autoattendant" on the current device and
	 * returns the first match, or null.
	 */
	private CueApplication getCueAutoAttendantApplication() throws CPException
	{
	    CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
	    ServiceAccessInterface sIface = UIUtils.getSALInf();
	    List applicationList = sIface.Query
	        (FROM + CueApplication.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + AND_IS_DELETED_EQUALS_FALSE + 
	        		AND_NAME_EQUALS + SINGLE_QUOTE + CUE_APPLICATION_AUTO_ATTENDANT + SINGLE_QUOTE);
	        
	    return (applicationList != null && applicationList.size() != 0) ?
	            (CueApplication)applicationList.get(0) : null;
	}

	/**
	 * Applies the selected fixes and persists them; isPreview is false.
	 */
	public Object fixAudit(VoiceSecurityAuditBean vsaBean) throws Exception 
	{
		return fixAudit(vsaBean, false);
	}
	
	/**
	 * Runs every fix step in a fixed order inside one transaction. Each step looks up its result
	 * bean by audit ID and builds commands only when toFix is set; the previous return value is
	 * threaded through so that preview results accumulate. In persist mode each step overwrites
	 * ret, so the value returned is the persist result of the last step, or null if that step had
	 * no commands.
	 */
	public Object fixAudit(VoiceSecurityAuditBean vsaBean, boolean isPreview) throws Exception 
    {
		
        logger.debug("Executing Voice Security Audit");
        Object ret = null;        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        sIface.startTransaction();
		 
        boolean rollbackNeeded = false;
		try
		{
	        // The order of these calls is the order in which preview results are combined.
	        ret = fixDID(vsaBean, isPreview, ret);
	        ret = fixSipToSipHairPinning(vsaBean, isPreview, ret);
	        ret = fixTranslationRules(vsaBean, isPreview, ret);
	        ret = fixTransferPatternBlockingForPhone(vsaBean, isPreview, ret);
	        ret = fixTransferMaxLengthForPhones(vsaBean, isPreview, ret);
	        ret = fixCallFwdMaxLengthAndDenyCallForwardForExtensions(vsaBean, isPreview, ret);
	        ret = fixSCCPPhoneAutoReg(vsaBean, isPreview, ret);
	        ret = fixSIPRegAuthentication(vsaBean, isPreview, ret);
            ret = fixCueAAExternalAccess(vsaBean, isPreview, ret);
            ret = fixCueRestrictionTable(vsaBean, isPreview, ret);
            
		}
		catch(CPException cpException)
		{
		    rollbackNeeded = true;
			String message = ExceptionHandlerUtil.createGUIException(cpException);
			throw new CPException(message);
		}
		catch(Exception exception)
		{
		    rollbackNeeded = true;
			logger.error("Error while fixing audit", exception);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "voicesecurityauditfixoperationfailed", new Object[] { exception });
            throw new CPException(errorMessage);
		}
		finally
		{
		    // A preview always rolls back, so model objects changed while building commands are
		    // not saved; a real run rolls back only after a failure.
		    if (isPreview || rollbackNeeded)
		    {
		        sIface.rollbackTransaction();
		    }
		    sIface.stopTransaction();
		}

        return ret;
    }

    /**
     * Builds an update for each DID detail bean with enableDID set. cmds stays null when the DID
     * result was not selected, so previewOrPersist only passes the earlier preview result along.
     */
    private Object fixDID(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, DID_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            ArrayList<Command> dialPeerCmds = new ArrayList<Command>();
            List<VoiceSecurityAuditDIDBean> didSettings = vsaBean.getDidSettings();
            if (didSettings != null)
            {
                Iterator iter = didSettings.iterator();
                Command cmd = null;
                VoiceSecurityAuditDIDBean didBean = null;
                
                while (iter.hasNext())
                {
                    didBean = (VoiceSecurityAuditDIDBean)iter.next();
                    if (didBean != null && didBean.isEnableDID())
                    {
                        cmd = assembleDIDdataModel(didBean);
                        if (cmd != null)
                        {
                            dialPeerCmds.add(cmd);
                        }
                    }
                }
            }
            
            cmds = dialPeerCmds.toArray(new Command[dialPeerCmds.size()]);

        }
        
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        
        return ret;
    }

    /**
     * Reloads the dial peer by OID and turns DID on. It returns null when the peer is gone,
     * enableDID is off, or DID is already TRUE, so no empty update is queued.
     */
    Command assembleDIDdataModel(VoiceSecurityAuditDIDBean didBean)
            throws CPException
    {
        Command cmd = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        DialPeer dialPeer = (DialPeer)sIface.findByIDandType
            (didBean.getOid(), DialPeer.class.getName());
        
        if (dialPeer != null && didBean.isEnableDID() && 
                (dialPeer.getDid() == null || dialPeer.getDid() == false))
        {
            dialPeer.setDid(Boolean.TRUE);
            cmd = new Command();
            cmd.setManagedResource(dialPeer);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE); 
        }
        
        return cmd;
    }
    
    /**
     * Acts only when the result's page is enabled and the result is selected; it then reloads the
     * auto attendant application and sets allowExternalTransfers to FALSE. If the application has
     * since disappeared, no command is produced.
     */
    private Object fixCueAAExternalAccess(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, CUE_AA_EXT_ACCESS_AUDIT_ID);
        
        if (resultBean != null && resultBean.isPageIsEnabled() && resultBean.isToFix())
        {
            
            Command cueAACmd = new Command();
            CueApplication cueAA = getCueAutoAttendantApplication();
            if (cueAA != null)
            {
                cueAACmd.setManagedResource(cueAA);
                cueAACmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                cueAA.setAllowExternalTransfers(Boolean.FALSE);
                cmds = new Command[1];
                cmds[0] = cueAACmd;
            }            
        }
        
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        
        return ret;
    }
    
    /**
     * Converts each selected hairpin bean into a command. The creation flag is cleared before the
     * loop, so only the first qualifying destination-pattern bean creates the catch-all blocking
     * peer and later ones yield nothing.
     */
    private Object fixSipToSipHairPinning(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, SIP_HAIRPIN_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            ArrayList<Command> sipHairpinCmds = new ArrayList<Command>();
            List<VoiceSecurityAuditSIPHairpinBean> sipHairpinSettings = vsaBean.getSipHairpinSettings();
            sipToSipHairpinDialPeerCreated = false;
            if (sipHairpinSettings != null)
            {
                Iterator iter = sipHairpinSettings.iterator();
                Command cmd = null;
                VoiceSecurityAuditSIPHairpinBean sipHairpinBean = null;
                
                while (iter.hasNext())
                {
                    sipHairpinBean = (VoiceSecurityAuditSIPHairpinBean)iter.next();
                    if (sipHairpinBean != null && sipHairpinBean.isApplyFix())
                    {
                        cmd = assembleSIPHairpindataModel(sipHairpinBean);
                        if (cmd != null)
                        {
                            sipHairpinCmds.add(cmd);
                        }
                    }
                }
            }
            
            cmds = sipHairpinCmds.toArray(new Command[sipHairpinCmds.size()]);

        }
        
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        
        return ret;
    }

    /**
     * Handles the two kinds of rows the check produced. A row with a blank incoming number and a
     * catch-all destination leads to one new SIP VoIP dial peer with incoming ".T" and permission
     * 3, leaving the reported peer untouched. A row with a catch-all incoming number updates that
     * peer to permission 3. Any other row returns null.
     */
    private Command assembleSIPHairpindataModel(VoiceSecurityAuditSIPHairpinBean sipHairpinBean)
            throws CPException
    {
        Command cmd = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        DialPeer dialPeer = (DialPeer)sIface.findByIDandType
            (sipHairpinBean.getOid(), DialPeer.class.getName());
        
        // The reported peer must still exist even in the creation case, although only the update
        // case modifies it.
        if (dialPeer != null && sipHairpinBean.isEntryDisabled() == false && sipHairpinBean.isApplyFix())
        {
            String incomingCalledNum = sipHairpinBean.getIncomingCalledNumber();
            if (incomingCalledNum == null || incomingCalledNum.equals(EMPTY_STRING)) 
            {
                
                String destinationPattern = sipHairpinBean.getDestinationPattern();
                if (destinationPattern != null && !destinationPattern.equals(EMPTY_STRING))
                {
                    if ((destinationPattern.equals(DOT_T)||destinationPattern.equals(DOT)) && (false == sipToSipHairpinDialPeerCreated))
                    {
                        DialPeer newDialPeer = new DialPeer();
                        newDialPeer.setDevice(UIUtils.getDevice());
                        // Type 2 and sipv2 match the filters of the SIP dial peer queries, and the
                        // incoming ".T" with permission 3 is the shape getVsaSipToSipDialPeer
                        // looks for on the next audit. The description uses the localized item
                        // name, so that query does not rely on it.
                        newDialPeer.setType(2);
                        newDialPeer.setSessionProtocol(SIP_V2);
                        newDialPeer.setDescription(VSA_DIAL_PEER_IDENTIFICATION+SIP_HAIRPIN_STRING);
                        newDialPeer.setIncomingCalledNumberPattern(DOT_T);
                        newDialPeer.setPermissionType(3);
                        cmd = new Command();
                        cmd.setManagedResource(newDialPeer);
                        cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                        sipToSipHairpinDialPeerCreated = true;
                    }
                } 
            }
            else 
            {
                if (incomingCalledNum.equals(DOT_T)||incomingCalledNum.equals(DOT))
                {
                    dialPeer.setPermissionType(3);
                    cmd = new Command();
                    cmd.setManagedResource(dialPeer);
                    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);                   
                }
            }
        }
        
        return cmd;
    }
	
	/**
	 * Builds the translation-blocking commands and runs them. Business-rule failures from preview
	 * or persist are re-worded with the localized translation-rule message, carrying the original
	 * localized text; other CPExceptions pass through unchanged.
	 */
	private Object fixTranslationRules(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
	{
	    Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, TRANSLATION_RULE_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            // Exceptions from assembling the commands, such as the conflicting dial peer error,
            // are raised here, outside the try block below.
            ArrayList<Command> translationPatternCmds = assembleTranslationPatternModel(vsaBean);
            cmds = translationPatternCmds.toArray(new Command[translationPatternCmds.size()]);
        }

        try
        {
            ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
            
        }
        catch(CPException exception)
        {
            if (exception instanceof BusinessLogicException)
            {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "voicesecurityaudittranslationrulefailedforbusinessrule", new Object[] { exception.getLocalizedMessage() });
                throw new CPException(errorMessage);
            }
            else
            {
                throw exception;
            }
        }

        return ret;
    }
	
	/**
	 * Builds the commands in this order: profile, called rule, removals of deleted patterns,
	 * additions of new patterns, tag assignment, and then an optional telephony update. Removals
	 * run before additions, and tags are assigned afterwards, so tags freed by removed sub-rules
	 * can be reused by new ones.
	 */
	private ArrayList<Command> assembleTranslationPatternModel(VoiceSecurityAuditBean vsaBean) throws CPException
	{
	    ArrayList<Command> translationPatternCmds = new ArrayList<Command>();
	    VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean = 
	        vsaBean.getTranslationPatternBlockProfile();
	    
	    VoiceTranslationProfile vsaProfile = createVSATranslationProfile(translationPatternCmds);
	    VoiceTranslationRule vsaRule = createVSATranslationRule(vsaProfile, translationPatternCmds);
	    checkIfSubRulesAreDeleted(vsaRule, translationBean, translationPatternCmds);
	    checkIfSubRulesAreAdded(vsaRule, translationBean, translationPatternCmds, vsaProfile);
	    
	    // The profile and rule commands are always added above, so the list is never empty here
	    // and tags are assigned on every fix.
	    if (!translationPatternCmds.isEmpty())
        {
	    	 assignTagsToSubRules(vsaRule);
        }
	    
	    // The PSTN code is written to the telephony system only when runAudit on this instance did
	    // not read it from there. On a fresh instance the flag is false, so any non-empty code
	    // from the page gets written.
	    if (false == isPstnAccessCodeFromDB) 
	    {
            Command dialPlanSettingsCmd = updateTelephonySystemWithPstnAccessCode(translationBean.getPstnAccessCode());
            if (dialPlanSettingsCmd != null)
            {
                translationPatternCmds.add(dialPlanSettingsCmd);
            }
        }
	    
	    return translationPatternCmds;
	}
	
	/**
	 * Returns an UPDATE command that stores the code as the secondary dialtone, or null for a null
	 * or empty code. new Integer throws NumberFormatException for a non-numeric code, which
	 * fixAudit wraps in its generic failure message.
	 */
	private Command updateTelephonySystemWithPstnAccessCode(String pstnAccessCode) throws CPException {
        Command telephonySystemCmd = null;
        if (pstnAccessCode != null && pstnAccessCode.length() > 0) 
        {
            telephonySystemCmd = new Command();
            TelephonySystem telephony = getTelephonySystem(); 
            if (telephony != null) 
            {
                telephonySystemCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                telephony.setSecondaryDialtone(new Integer(pstnAccessCode));
                telephonySystemCmd.setManagedResource(telephony);
            }
        }
        return telephonySystemCmd;
    }

    /**
     * Gives every sub-rule tagged -1 the lowest free tag from 1 to 15. The first pass marks tags
     * already in use and the second fills the gaps. For example, existing tags 1 and 3 plus two
     * new sub-rules give the new ones 2 and 4. When all 15 tags are taken, new sub-rules keep -1.
     */
    private void assignTagsToSubRules(VoiceTranslationRule vsaRule)
    {
        if (vsaRule != null)
        {
            boolean[] tagArray = new boolean[SUB_RULE_MAX_TAG];
        
            for (int i=0; i < SUB_RULE_MAX_TAG; i++)
            {
                tagArray[i] = false;
            }
        
            Set subRules = vsaRule.getSubRules();
            // With more than 15 sub-rules nothing is assigned, so every new sub-rule keeps tag -1.
            if (subRules != null && subRules.size() <= SUB_RULE_MAX_TAG)
            {
                Iterator iter = subRules.iterator();
                
                while (iter.hasNext())
                {
                    VoiceTranslationSubRule subRule = (VoiceTranslationSubRule)iter.next();
                    if (subRule != null)
                    {
                        int tag = subRule.getTag().intValue();
                        if (tag != INVALID_TAG && tag <= SUB_RULE_MAX_TAG)
                        {
                            // Tag n is recorded at index n-1; tags above 15 and the -1 marker are
                            // not recorded.
                            tagArray[tag-1] = true;
                        }
                    }
                }
        
                iter = subRules.iterator();
                
                while (iter.hasNext())
                {
                    VoiceTranslationSubRule subRule = (VoiceTranslationSubRule)iter.next();
                    if (subRule.getTag().intValue() == INVALID_TAG)
                    {
                        for (int i=0; i < SUB_RULE_MAX_TAG; i++)
                        {
                            if (tagArray[i] == false)
                            {
                               subRule.setTag(new Integer(i+1));
                               tagArray[i] = true;
                               break;
                            } 
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the audit's blocking profile or makes a new one on the current device, and always
     * queues a CREATE or UPDATE for it so that the profile is saved with its rule changes. It
     * never returns null.
     */
    private VoiceTranslationProfile createVSATranslationProfile(List<Command> translationPatternCmds) throws CPException
    {
        VoiceTranslationProfile vsaProfile = getVoiceTranslationBlockProfile();
        Command vsaProfileCommand = new Command();
        
        if (null == vsaProfile)
        {          
            vsaProfile = new VoiceTranslationProfile();
            vsaProfile.setDevice(UIUtils.getDevice());
            vsaProfile.setName(VOICE_SECURITY_AUDIT_BLOCK_PROFILE_NAME);
            vsaProfileCommand.setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        else
        {
            vsaProfileCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
        }            
        vsaProfileCommand.setManagedResource(vsaProfile);
        translationPatternCmds.add(vsaProfileCommand);
        return vsaProfile;
    }

    /**
     * Uses the profile's called translation rule, or creates one and attaches it to the profile; a
     * CREATE or UPDATE command is queued either way. vsaProfile must be non-null.
     */
    private VoiceTranslationRule createVSATranslationRule(
            VoiceTranslationProfile vsaProfile, List<Command> translationPatternCmds) throws CPException
    {
        VoiceTranslationRule vsaRule = vsaProfile.getCalledTranslationRule();
        Command vsaRuleCmd = new Command();
        
        if (null == vsaRule)
        {
            vsaRule = new VoiceTranslationRule();
            vsaRule.setDevice(UIUtils.getDevice());
            vsaProfile.associateCalledTranslationRule(vsaRule);
            
            vsaRuleCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        else
        {
            vsaRuleCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        }
        vsaRuleCmd.setManagedResource(vsaRule); 
        translationPatternCmds.add(vsaRuleCmd);
        return vsaRule;
    }

    /**
     * For each non-blank pattern in the page's list that is not already a stored pattern of the
     * rule, adds a sub-rule and a blocking dial peer. Comparison is exact string equality. The
     * stored list is read once before the loop, so additions made during the loop are not part of
     * it.
     */
    private void checkIfSubRulesAreAdded(VoiceTranslationRule vsaRule,
            VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean, List<Command> translationPatternCmds, VoiceTranslationProfile vsaProfile) throws CPException
    {
        
        List<String> blockedPatternList = translationBean.getBlockedPatternList();     
        List<String> blockedPatternListInDB = getTranslationProfileBlockedPatternsInDB(vsaRule);
        
        if (blockedPatternList != null && blockedPatternList.size()>0)
        {
            for (String pattern : blockedPatternList)
            {
                if (pattern != null && !pattern.equals(EMPTY_STRING))
                {
                    // Create new Sub Rule and Dial Peer for the new blocked pattern
                    
                    boolean newPatternFound = true;
                    for (String patternInDB : blockedPatternListInDB)
                    {
                        if (patternInDB != null && patternInDB.equals(pattern))
                        {
                            newPatternFound = false;
                            break;
                        }
                    }
                    
                    if (newPatternFound)
                    {
                        createNewSubRuleAndDialPeer(pattern, vsaRule, vsaProfile, translationBean, translationPatternCmds);
                    }
                }
            }
        }
    }

    /**
     * Adds a sub-rule whose reject pattern is "/^<pattern>/" with tag -1, and a VoIP dial peer
     * whose incoming number is the pattern plus "T", bound to the profile as its blocking profile.
     * For example, pattern "9011" gives reject pattern "/^9011/" and incoming number "9011T".
     */
    private void createNewSubRuleAndDialPeer(String pattern,
            VoiceTranslationRule vsaRule,                                 
            VoiceTranslationProfile vsaProfile, VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean, List<Command> translationPatternCmds) throws CPException
    {
        VoiceTranslationSubRule subRule = new VoiceTranslationSubRule();
        subRule.setRejectPattern("/^" + pattern + "/");
        subRule.setTag(INVALID_TAG_CONST);
        // The sub-rule is attached before the conflict check; if the check throws, fixAudit rolls
        // the transaction back, which discards it.
        vsaRule.associateSubRules(subRule);
        
        // Any active dial peer whose incoming number equals the pattern or the pattern plus "T"
        // blocks the addition, whoever created it.
        List dialPeerList = getVsaDialPeersWithSameIncomingCalledNumber(pattern);
        
        if (dialPeerList != null && dialPeerList.size()>0)
        {
            String dialPeerTags = EMPTY_STRING;
            Iterator iter = dialPeerList.iterator();
            while (iter.hasNext())
            {
                DialPeer dialPeer = (DialPeer)iter.next();
                if (dialPeer != null && dialPeer.getTag() != null)
                {
                    dialPeerTags = dialPeerTags + dialPeer.getTag().toString();
                }
                // Separators are added between entries even when a peer has no tag, so peers
                // tagged 5, untagged and 7 give "5,,7".
                if (iter.hasNext())
                {
                    dialPeerTags = dialPeerTags + ",";   
                }
            }
            logger.error("Error while fixing audit in Translation Rule page for pattern " + pattern + " has conflicting dial-peer(s) with tag(s) " + dialPeerTags);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "voicesecurityaudittranslationrulefailed", new Object[] {pattern, dialPeerTags});
            throw new CPException(errorMessage);
        }
        
        DialPeer dialPeer = new DialPeer();
        dialPeer.setDevice(UIUtils.getDevice());
        dialPeer.setType(2);
        dialPeer.setDescription(findVsaDialPeerDescription(pattern, translationBean));
        // The "T" suffix here is what retrieveAccessCode strips and what checkIfSubRulesAreDeleted
        // appends when it looks up the peer to delete.
        dialPeer.setIncomingCalledNumberPattern(pattern + PATTERN_T);
        dialPeer.associateBlockingTranslationProfile(vsaProfile);
        Command dialPeerCmd = new Command();
        dialPeerCmd.setManagedResource(dialPeer); 
        dialPeerCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        translationPatternCmds.add(dialPeerCmd);
        
    }

    /**
     * Chooses the description that lets the next audit recognise PSTN, toll or international
     * blocking. Only the first of the three block flags that is set is tested. For example, with
     * PSTN blocked under code "9" and international also blocked, pattern "9011" gets the generic
     * description because the international branch is never reached.
     */
    private String findVsaDialPeerDescription(
            String newPattern,
            VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean)
    {
        if (translationBean.isBlockPSTNCalls())
        {
            if (newPattern.equals(translationBean.getPstnAccessCode()))
            {
                return VSA_PSTN_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION;
            }
        }
        else if (translationBean.isBlockTollCalls())
        {
            if (newPattern.equals(translationBean.getPstnAccessCode() + translationBean.getTollAccessCode()))
            {
                return VSA_TOLL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION;
            }
        }
        else if (translationBean.isBlockInternationalCalls())
        {
            if (newPattern.equals(translationBean.getPstnAccessCode() + translationBean.getInternationalAccessCode()))
            {
                return VSA_INTL_ACCESS_BLOCKED_DIAL_PEER_DESCRIPTION;
            }
        }
        
        return VSA_DIAL_PEER_DESCRIPTION;
    }

    /**
     * For each stored pattern that is no longer in the page's list, detaches its sub-rule and,
     * when the audit's blocking dial peer for pattern plus "T" exists, queues its DELETE. The
     * sub-rule removal is saved through the rule's UPDATE command queued earlier. The page's list
     * must be non-null here because it is iterated directly.
     */
    private void checkIfSubRulesAreDeleted(VoiceTranslationRule vsaRule,
            VoiceSecurityAuditTranslationPatternBlockProfileBean translationBean, List<Command> translationPatternCmds) throws CPException
    {
        
        List<String> blockedPatternList = translationBean.getBlockedPatternList();
        List<String> blockedPatternListInDB = getTranslationProfileBlockedPatternsInDB(vsaRule);
        
        for (String patternInDB: blockedPatternListInDB)
        {
            if (patternInDB != null && !patternInDB.equals(EMPTY_STRING))
            {
                boolean patternIsDeleted = true;
                for (String pattern: blockedPatternList)
                {
                    if (pattern != null && pattern.equals(patternInDB))
                    {
                        patternIsDeleted = false;
                        break;
                    }
                }
                
                if (patternIsDeleted)
                {
                    VoiceTranslationSubRule subRule = getSubRuleByPattern(vsaRule, patternInDB);
                    if (subRule != null)
                    {
                        vsaRule.dissociateSubRules(subRule);
                      
                        DialPeer dialPeer = getVsaDialPeerForIncomingCalledNumber(patternInDB + PATTERN_T);
                        if (dialPeer != null)
                        {
                            Command dialPeerCmd = new Command();
                            dialPeerCmd.setManagedResource(dialPeer);
                            dialPeerCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            translationPatternCmds.add(dialPeerCmd);
                        }
                    }                    
                }
            }
        }
    }

    /**
     * Returns the first sub-rule whose stored reject pattern is exactly "/^<pattern>/", or null.
     */
    private VoiceTranslationSubRule getSubRuleByPattern(
            VoiceTranslationRule vsaRule, String pattern)
    {
        VoiceTranslationSubRule ret = null;
        
        if (vsaRule != null)
        {
            Set subRules = vsaRule.getSubRules();
            if (subRules != null)
            {
                Iterator iter = subRules.iterator();
                while (iter.hasNext())
                {
                    VoiceTranslationSubRule subRule = (VoiceTranslationSubRule)iter.next();
                    if (subRule != null)
                    {
                        String patternInDB = subRule.getRejectPattern();
                        if (pattern != null && patternInDB.equals("/^" + pattern + "/"))
                        {
                            ret = subRule;
                            break;
                        }
                    }
                }
            }     
        }
        
        return ret;
    }

    /**
     * For each max-length row, queues a phone update and, when a length was entered, a template
     * update; rows whose phone has no template produce nothing.
     */
    private Object fixTransferMaxLengthForPhones(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, TRANSFER_MAX_LEN_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            ArrayList<Command> transferPatternCmds = new ArrayList<Command>();
            List<VoiceSecurityAuditCallTransferMaxLengthBean> transferMaxLengthSettings = vsaBean.getCallTransferMaxLength();
            if (transferMaxLengthSettings != null)
            {
               Iterator iter = transferMaxLengthSettings.iterator();
               VoiceSecurityAuditCallTransferMaxLengthBean transferMaxLengthBean = null;
               
               while (iter.hasNext())
               {
                   transferMaxLengthBean = (VoiceSecurityAuditCallTransferMaxLengthBean)iter.next();
                   if (transferMaxLengthBean != null)
                   {
                       ArrayList<Command> commands = assembleCallTransferMaxLengthOnPhoneModel(transferMaxLengthBean);                   
                       if (commands != null)
                       {
                           transferPatternCmds.addAll(commands);
                       }
                   }
               }
            }
            
            cmds = transferPatternCmds.toArray(new Command[transferPatternCmds.size()]);
        }
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        
        return ret;
    }
    
    /**
     * Sets each listed phone's transfer-pattern blocking to the row's
     * applyBlockingOnTransferPattern value, so an unticked row writes false.
     */
    private Object fixTransferPatternBlockingForPhone(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, TRANSFER_PATTERN_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            ArrayList<Command> transferPatternCmds = new ArrayList<Command>();
            List<VoiceSecurityAuditTransferPatternBlockedBean> transferPatternBlockedSettings = vsaBean.getTransferPatternBlocked();
            if (transferPatternBlockedSettings != null)
            {
               Iterator iter = transferPatternBlockedSettings.iterator();
               VoiceSecurityAuditTransferPatternBlockedBean transferPatternBlockedBean = null;
               
               while (iter.hasNext())
               {
                   transferPatternBlockedBean = (VoiceSecurityAuditTransferPatternBlockedBean)iter.next();
                   if (transferPatternBlockedBean != null)
                   {
                       Command command = assembleCallTransferBlockingOnPhoneModel(transferPatternBlockedBean);                   
                       if (command != null)
                       {
                           transferPatternCmds.add(command);
                       }
                   }
               }
            }
            
            cmds = transferPatternCmds.toArray(new Command[transferPatternCmds.size()]);
        }
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        
        return ret;
    }
    
    /**
     * Runs one step's commands and merges the outcome. When a preview produces a result and an
     * earlier PreviewResult exists, the two are combined with PreviewResultUtil; a step without
     * commands passes the earlier result through. For example, DID gives P1, hairpin gives nothing
     * so P1 passes on, and translation gives P2, so the combined P1 and P2 is returned. In persist
     * mode the earlier value is ignored and the persist result, or null, is returned.
     */
    private Object previewOrPersist(Command[] cmds, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        PreviewResult pResult = null;
        if (cmds != null && cmds.length > 0)
        {
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            if (isPreview)
            {
                pResult = sIface.preview(cmds);
            }
            else
            {
                ret = sIface.persist(cmds);
            }
        }

        if (isPreview)
        {
            // instanceof is also false for null, so a missing earlier result falls through to
            // returning this step's result.
            if (previousPreviewResult != null && previousPreviewResult instanceof PreviewResult)
            {
                if (pResult != null)
                {
                    ret = PreviewResultUtil.combineResults(new PreviewResult[] {(PreviewResult)previousPreviewResult, pResult});
                }
                else
                {
                    ret = previousPreviewResult;
                }
            }
            else
            {
                ret = pResult;
            }
        }
        
        return ret;
    }

    /**
     * Reloads the phone by OID and returns an UPDATE carrying the row's blocking choice, or null
     * when the phone is gone.
     */
    private Command assembleCallTransferBlockingOnPhoneModel(
            VoiceSecurityAuditTransferPatternBlockedBean transferSettingsBean) throws CPException
    {
        Command phoneCmd = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        Phone phone = (Phone)sIface.findByIDandType
            (transferSettingsBean.getOid(), Phone.class.getName());
        if (phone != null)
        {
            phoneCmd = new Command();
            phoneCmd.setManagedResource(phone);
            phoneCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            phone.setTransferpatternBlocked(transferSettingsBean.isApplyBlockingOnTransferPattern());
        }
        
        return phoneCmd;
    }
    
    /**
     * Returns an empty list when the phone or its template is missing. Otherwise it always queues
     * a phone UPDATE, and queues a template UPDATE only when the row holds a non-blank length. A
     * non-numeric length makes new Integer throw NumberFormatException.
     */
    private ArrayList<Command> assembleCallTransferMaxLengthOnPhoneModel(
            VoiceSecurityAuditCallTransferMaxLengthBean transferSettingsBean) throws CPException
    {
        ArrayList<Command> cmds = new ArrayList<Command>();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        Phone phone = (Phone)sIface.findByIDandType
            (transferSettingsBean.getOid(), Phone.class.getName());
        if (phone != null && phone.getTemplate() != null)
        {
            Command phoneCmd = new Command();
            phoneCmd.setManagedResource(phone);
            phoneCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            cmds.add(phoneCmd);
            
            PhoneTemplate phoneTemplate = phone.getTemplate();
            Command templateCmd = new Command();
            templateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            String maxLength = transferSettingsBean.getCallTransferMaxLength();
            if (maxLength != null && !maxLength.trim().equals(EMPTY_STRING))
            {
                phoneTemplate.setCallTransferMaxLength(new Integer(maxLength));
                templateCmd.setManagedResource(phoneTemplate);
                cmds.add(templateCmd);
            }
        }
        
        return cmds;
    }
    
    /**
     * Runs when either the max-length result or the deny-local result is selected. Each extension
     * row with its own toFix set is then updated with both settings, whichever of the two results
     * was chosen.
     */
    private Object fixCallFwdMaxLengthAndDenyCallForwardForExtensions(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean cfMaxLenResultBean = 
            getResultBean(vsaBean, CALL_FORWARD_MAX_LEN_AUDIT_ID);
        
        VoiceSecurityAuditInitialRunResultBean denyLocalCfResultBean = 
            getResultBean(vsaBean, DENY_LOCAL_CALL_FWD_AUDIT_ID);
        
        if ((cfMaxLenResultBean != null && cfMaxLenResultBean.isToFix()) ||
                (denyLocalCfResultBean != null && denyLocalCfResultBean.isToFix())) 
        {
            ArrayList<Command> callForwardCmds = new ArrayList<Command>();
            List<VoiceSecurityAuditCallForwardSettingsBean> callForwardSettings = vsaBean.getCallForwardSettingsOnExtensions();
            if (callForwardSettings != null)
            {
               Iterator iter = callForwardSettings.iterator();
               VoiceSecurityAuditCallForwardSettingsBean callForwardSettingsBean = null;
               
               while (iter.hasNext())
               {
                   callForwardSettingsBean = (VoiceSecurityAuditCallForwardSettingsBean)iter.next();
                   if (callForwardSettingsBean != null && callForwardSettingsBean.isToFix())
                   {
                       Command command = assembleCallForwardSettingsOnRegularExtensionDataModel(callForwardSettingsBean);                   
                       if (command != null)
                       {
                           callForwardCmds.add(command);
                       }
                   }
               }
            }
            cmds = callForwardCmds.toArray(new Command[callForwardCmds.size()]);
        }
        
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);   
        
        return ret;
    }

    
    /**
     * Reloads the extension, creates and attaches a CallForward if it has none, then writes the
     * row's max length and deny-local choice. Only a null length is skipped, so an empty string
     * from the row is written as it is.
     */
    private Command assembleCallForwardSettingsOnRegularExtensionDataModel(
            VoiceSecurityAuditCallForwardSettingsBean callForwardSettingsBean) throws CPException
    {
        Command reCmd = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        RegularExtension re = (RegularExtension)sIface.findByIDandType
            (callForwardSettingsBean.getOid(), RegularExtension.class.getName());
        if (re != null)
        {
            reCmd = new Command();
            reCmd.setManagedResource(re);
            reCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            CallForward cf = re.getCallForward();
            if (cf == null)
            {
                cf = new CallForward();
                re.associateCallForward(cf);
            }
            String callForwardMaxLength = callForwardSettingsBean.getCallForwardMaxLength();
            // If max length is not configured, it is left to the default value
            if (callForwardMaxLength != null)
            {
                cf.setMaxLength(callForwardMaxLength);
            }
            cf.setNoForwardLocalCalls(callForwardSettingsBean.isDenyLocalCallForward());
        }
        
        return reCmd;
    }
    
    /**
     * Turns off SCCP auto-registration on the telephony system. The lookup must find a telephony
     * system, since the result is used without a null check.
     */
    private Object fixSCCPPhoneAutoReg(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, SCCP_AUTO_REG_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            Command telephonyCmd = new Command();
            TelephonySystem telephony = getTelephonySystem();
            telephonyCmd.setManagedResource(telephony);
            telephonyCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            telephony.setAutoRegEphone(false);
            cmds = new Command[1];
            cmds[0] = telephonyCmd;
        }    
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        return ret; 
    }
    
    /**
     * Turns on register authentication when the VoiceRegisterGlobal exists; otherwise no command
     * is produced.
     */
    private Object fixSIPRegAuthentication(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, SIP_REG_AUTH_AUDIT_ID);
        
        if (resultBean != null && resultBean.isToFix())
        {
            Command regGlobalCmd = new Command();
            VoiceRegisterGlobal regGlobal = getVoiceRegisterGlobal();
            
            if (regGlobal != null) {
                regGlobalCmd.setManagedResource(regGlobal);
                regGlobalCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                regGlobal.setAuthenticateRegister(true);
                cmds = new Command[1];
                cmds[0] = regGlobalCmd;
            }
        }
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
        return ret;  
    }
    
    /**
     * Query failures are logged and rethrown, so the audit fails instead of checkDID and checkCOR
     * passing on missing data.
     */
    protected List getDialPeersConfiguredOnCME() throws CPException {
		
		List dialPeerList = null;
		 
		try 
		{			
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
			// Active dial peers only: shutdown is null or differs from 1. Deleted peers are
			// excluded by the isDeleted filter.
			dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + AND_IS_DELETED_EQUALS_FALSE + AND +
					PARENTHESIS_OPEN + SHUTDOWN_IS_NULL + OR + SHUTDOWN_NOT_EQUALS_TRUE + PARENTHESIS_CLOSE);
			 
		}catch(Exception ex) {
			logger.error("Error while checking  Dial Peers"+ ex);
			throw new CPException("Error while checking  Dial Peers: " + ex);
		}		

		return dialPeerList;

	}

	/**
	 * Returns the first non-deleted AfterHours object of the device, or null. The entity name is
	 * written literally in the query rather than taken from the class.
	 */
	protected AfterHours getAfterHoursDataModel() throws CPException {
		AfterHours afterHours = null;	 
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
		List ahList = sIface.Query("from AfterHours where device = " + device.getOID() + AND_IS_DELETED_EQUALS_FALSE);

		if(ahList !=null && !ahList.isEmpty()){
			afterHours = (AfterHours)ahList.get(0);
		}
		return afterHours;
	}
	
	   
	/**
	 * Returns the first non-deleted VoiceRegisterGlobal of the device, or null.
	 */
	protected VoiceRegisterGlobal getVoiceRegisterGlobal() throws CPException
    {
        VoiceRegisterGlobal vreg = null;
        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
        
        List vregList = sIface.Query(FROM + VoiceRegisterGlobal.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + AND_IS_DELETED_EQUALS_FALSE);
        
        if (vregList != null && vregList.size() > 0)
        {
            vreg = (VoiceRegisterGlobal)vregList.get(0);
        }
        return vreg;
    }
	
	/**
	 * Loads regular extensions through a template object with only the device set, unlike the
	 * query-based lookups; no isDeleted condition is added here.
	 */
	protected List getAllRegularExtension() throws CPException{
        logger.debug("Extensions Query from the device "+ UIUtils.getDevice().getHostIPAddress());
        RegularExtension regExt = new RegularExtension();
        regExt.setDevice(UIUtils.getDevice());
        List reList = UIUtils.getSALInf().getAllObjects(regExt);
        
        return reList;
    }
    
    /**
     * Creates one result row. toFix and fixed start false; the UI sets toFix on the rows the user
     * selects and returns them in the bean's applyFix list.
     */
    private VoiceSecurityAuditInitialRunResultBean packAuditResult(
            String auditID, String pageID, boolean pageIsEnabled,
            String itemName, boolean passFailStatus)
    {
        VoiceSecurityAuditInitialRunResultBean vsaResultBean = new VoiceSecurityAuditInitialRunResultBean();
        
        vsaResultBean.setAuditID(auditID);
        vsaResultBean.setPageID(pageID);
        vsaResultBean.setPageIsEnabled(pageIsEnabled);
        vsaResultBean.setItemName(itemName);
        vsaResultBean.setPassFailStatus(passFailStatus);
        vsaResultBean.setToFix(false);
        vsaResultBean.setFixed(false);
        return vsaResultBean;
    }

    /**
     * Builds one DID row per listed dial peer, keyed by OID for the later fix. Each peer's tag
     * must be non-null because it is converted with toString. Trunk port and type are filled only
     * for voice-port endpoints, and are "" otherwise.
     */
    private List<VoiceSecurityAuditDIDBean> packDIDResults(List<DialPeer> dialPeerAuditList) throws CPException
    {
        List<VoiceSecurityAuditDIDBean> didSettings = new ArrayList<VoiceSecurityAuditDIDBean>();
        
        for (int i=0; i<dialPeerAuditList.size(); i++)
        {
            DialPeer dialPeer = dialPeerAuditList.get(i);
            VoiceSecurityAuditDIDBean didBean = new VoiceSecurityAuditDIDBean();
            didBean.setDialPeerTag(dialPeer.getTag().toString());
            DialPlanEndPoint endPoint = dialPeer.getDialPlanEndPoint();
            if (endPoint != null && endPoint instanceof VoicePort)
            {
                didBean.setTrunkPort(((VoicePort)endPoint).getLocation());
                didBean.setTrunkType(getAssociatedTrunkType(dialPeer));
            }
            else
            {
                didBean.setTrunkPort(EMPTY_STRING);
                didBean.setTrunkType(EMPTY_STRING);
            }
            didBean.setOid(dialPeer.getOID());
            
            didSettings.add(didBean);
        }
        
        return didSettings;
    }
    
    /**
     * Builds one hairpin row per listed peer. Null patterns become "" so that
     * assembleSIPHairpindataModel can tell the two cases apart, and every row starts selected for
     * fixing and enabled.
     */
    private List<VoiceSecurityAuditSIPHairpinBean> packSIPHairpinResults(List<DialPeer> dialPeerAuditList) throws CPException
    {
        List<VoiceSecurityAuditSIPHairpinBean> sipHairpinSettings = new ArrayList<VoiceSecurityAuditSIPHairpinBean>();
        
        for (int i=0; i < dialPeerAuditList.size(); i++)
        {
            DialPeer dialPeer = dialPeerAuditList.get(i);
            VoiceSecurityAuditSIPHairpinBean sipHairpinBean = new VoiceSecurityAuditSIPHairpinBean();
            sipHairpinBean.setOid(dialPeer.getOID());
            sipHairpinBean.setSipDialPeerTag(dialPeer.getTag().toString());
            if (dialPeer.getIncomingCalledNumberPattern() != null)
            {
                sipHairpinBean.setIncomingCalledNumber(dialPeer.getIncomingCalledNumberPattern());
            }
            else
            {
                sipHairpinBean.setIncomingCalledNumber(EMPTY_STRING);
            }
            
            if (dialPeer.getDestinationPattern() != null)
            {
                sipHairpinBean.setDestinationPattern(dialPeer.getDestinationPattern());              
            }
            else
            {
                sipHairpinBean.setDestinationPattern(EMPTY_STRING);
            }
                   
            sipHairpinBean.setApplyFix(true);
            sipHairpinBean.setEntryDisabled(false);                       
            sipHairpinSettings.add(sipHairpinBean);
        }
        
        return sipHairpinSettings;
    }
    
    /**
     * Fills the phone columns shared by both transfer pages, normalising null or blank values to
     * "". The user comes from the phone's user name, falling back to its user account's ID.
     */
    private void fillInPhoneData(Phone phone, VoiceSecurityAuditCallTransferSettingsOnPhoneBean callTransferSettingsBean) throws CPException
    {
        callTransferSettingsBean.setOid(phone.getOID());
        
        String macAddress = phone.getMacAddress();
        if (macAddress == null || macAddress.trim().equals(EMPTY_STRING))
        {
            macAddress = EMPTY_STRING;
        }
        callTransferSettingsBean.setMacAddress(macAddress);
      
        String modelType = phone.getPhoneModel();
        if (modelType == null || modelType.trim().equals(EMPTY_STRING))
        {
            modelType = EMPTY_STRING;
        }
        callTransferSettingsBean.setType(modelType);
        
        String user = phone.getUserName();
        if (user == null)
        {
           CPUserAccount userAccount = phone.getUserAccount();
           if (userAccount != null)
           {
               user = userAccount.getUserId();
           }
        }
        if (user == null || user.trim().equals(EMPTY_STRING))
        {
            user = EMPTY_STRING;
        }
        callTransferSettingsBean.setUser(user);
        
        String primaryExtension = getPrimaryExtension(phone);
        if (primaryExtension == null || primaryExtension.trim().equals(EMPTY_STRING))
        {
            primaryExtension = EMPTY_STRING;
        }
        callTransferSettingsBean.setPrimaryExtension(primaryExtension);
        
        String templateID = getSoftkeyTemplateID(phone);
        if (templateID == null || templateID.trim().equals(EMPTY_STRING))
        {
            templateID = EMPTY_STRING;
        }
        callTransferSettingsBean.setSoftkeyTemplateID(templateID);
    }
    
    /**
     * Lists type-0 phones whose transfer-pattern blocking is off. The row's blocking choice starts
     * at that current value, false, so nothing changes on fix unless the user ticks it. The query
     * result is iterated directly.
     */
    private List<VoiceSecurityAuditTransferPatternBlockedBean> packTransferPatternBlockedStatusOnPhones() throws CPException
    {
        List<VoiceSecurityAuditTransferPatternBlockedBean> transferPatternBlockedSettings = new ArrayList<VoiceSecurityAuditTransferPatternBlockedBean>();
        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
        
        List phoneList = sIface.Query(FROM + Phone.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + 
                AND_IS_DELETED_EQUALS_FALSE + AND_TYPE_EQUALS + 0);
        
        Iterator iter = phoneList.iterator();
        Phone phone = null;
        
        while (iter.hasNext())
        {
            phone = (Phone)iter.next();
            if (phone != null)
            {
                if (phone.isTransferpatternBlocked() == false)
                {
                   VoiceSecurityAuditTransferPatternBlockedBean transferPatternBlockedBean = new VoiceSecurityAuditTransferPatternBlockedBean();
                   
                   fillInPhoneData(phone, transferPatternBlockedBean);
                   
                   transferPatternBlockedBean.setApplyBlockingOnTransferPattern(phone.isTransferpatternBlocked());
                   
                   transferPatternBlockedSettings.add(transferPatternBlockedBean);
                }
            }
        }
            
        return transferPatternBlockedSettings;
    }
    
    /**
     * Lists type-0 phones with no call-transfer max length, either because there is no template or
     * because the template's value is null; their rows start with an empty length.
     */
    private List<VoiceSecurityAuditCallTransferMaxLengthBean> packCallTransferMaxLengthOnPhones() throws CPException
    {
        List<VoiceSecurityAuditCallTransferMaxLengthBean> callTransferMaxLengthSettings = new ArrayList<VoiceSecurityAuditCallTransferMaxLengthBean>();
        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity device = (CPNetworkEntity)UIUtils.getDevice();
        
        List phoneList = sIface.Query(FROM + Phone.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() + 
                AND_IS_DELETED_EQUALS_FALSE + AND_TYPE_EQUALS + 0);
        
        Iterator iter = phoneList.iterator();
        Phone phone = null;
        
        while (iter.hasNext())
        {
            phone = (Phone)iter.next();
            if (phone != null)
            {
                String callTransferMaxLength = getcallTransferMaxLength(phone);
                
                if (callTransferMaxLength == null || callTransferMaxLength.trim().equals(EMPTY_STRING)) 
                {
                    callTransferMaxLength = EMPTY_STRING;
                    
                    VoiceSecurityAuditCallTransferMaxLengthBean callTransferMaxLengthBean = new VoiceSecurityAuditCallTransferMaxLengthBean();
                
                    fillInPhoneData(phone, callTransferMaxLengthBean);
                
                    callTransferMaxLengthBean.setCallTransferMaxLength(callTransferMaxLength);
                    
                    callTransferMaxLengthSettings.add(callTransferMaxLengthBean);
                }
            }
        }
            
        return callTransferMaxLengthSettings;
    }
    
    /**
     * Builds one call-forward row per extension: primary number, user, line mode label, current
     * max length and deny-local flag, all normalised to "" or false when missing.
     * maxLengthConfigured holds the length of the forward-all number.
     */
    private List<VoiceSecurityAuditCallForwardSettingsBean> packCallForwardSettingsOnExtensions(List reList) throws CPException
    {
        List<VoiceSecurityAuditCallForwardSettingsBean> callForwardSetiingsList = new ArrayList<VoiceSecurityAuditCallForwardSettingsBean>();
        Iterator iter = reList.iterator();
        RegularExtension re = null;
        
        while (iter.hasNext())
        {
            re = (RegularExtension)iter.next();
            if (re != null)
            {
                VoiceSecurityAuditCallForwardSettingsBean callForwardSettingsBean = new VoiceSecurityAuditCallForwardSettingsBean();
                callForwardSettingsBean.setOid(re.getOID());
                
                String primaryExtension = EMPTY_STRING;
                if (re.getPrimaryExtensionNumber() != null)
                {
                    primaryExtension = re.getPrimaryExtensionNumber().getNumber();
                    if (primaryExtension == null || primaryExtension.trim().equals(EMPTY_STRING))
                    {
                        primaryExtension = EMPTY_STRING;
                    }
                }
                callForwardSettingsBean.setPrimaryExtension(primaryExtension);
                
                String user = getExtensionUserId(re);
                if (user == null || user.trim().equals(EMPTY_STRING))
                {
                    user = EMPTY_STRING;
                }
                callForwardSettingsBean.setUser(user);
                
                // Modes 1, 2 and 3 map to the single, dual and octo labels; any other value shows
                // "".
                int lineMode = re.getLineMode();
                if (lineMode == 1)
                {
                    callForwardSettingsBean.setLineMode(SINGLE_LINE_MODE_STRING);
                }
                else if (lineMode == 2) 
                {
                    callForwardSettingsBean.setLineMode(DUAL_LINE_MODE_STRING);
                }
                else if (lineMode == 3) 
                {
                    callForwardSettingsBean.setLineMode(OCTO_LINE_MODE_STRING);
                }
                else
                {
                    callForwardSettingsBean.setLineMode(EMPTY_STRING);
                }
                
                String callForwardMaxLength = null;
                if (re.getCallForward() != null)
                {
                    callForwardMaxLength = re.getCallForward().getMaxLength();
                }
                if (callForwardMaxLength == null || callForwardMaxLength.trim().equals(EMPTY_STRING))
                {
                    callForwardMaxLength = EMPTY_STRING;
                }
                callForwardSettingsBean.setCallForwardMaxLength(callForwardMaxLength);
                
                boolean denyLocalCallForward = false;
                if (re.getCallForward() != null)
                {
                    denyLocalCallForward = re.getCallForward().isNoForwardLocalCalls();
                }
                callForwardSettingsBean.setDenyLocalCallForward(denyLocalCallForward);
                
                callForwardSettingsBean.setMaxLengthConfigured(getMaxCallForwardLengthConfigured(re.getCallForward()));
                
                callForwardSetiingsList.add(callForwardSettingsBean);
            }
        }
        
        return callForwardSetiingsList;
    }
    
    /**
     * Picks the user shown for an extension. With exactly one ringing line, the first ringing line
     * with a user account gives its user ID, or "" if none has one. With more than one ringing
     * line the value is "SHARED", and with none it is "". The cast means callers must pass a
     * RegularExtension.
     */
    private String getExtensionUserId(Extension extension)
    {
        String userName = EMPTY_STRING;
        
        if (extension != null)
        {
            Set lines = extension.getLines();
            if (lines != null && lines.size() > 0)
            {
                int normalLineCount = getNormalLineCount((RegularExtension)extension);
                
                if (normalLineCount == 1)
                {
                    Iterator iter = extension.getLines().iterator();
                    while (iter.hasNext())
                    {
                        ExtensionLine line = (ExtensionLine)iter.next();
                        if ((line.isNormalRing() ||
                                line.isBeepRing() ||
                                line.isFeatureRing() ||
                                line.isSilentRing()) && line.getUserAccount() != null)
                        {
                            userName = line.getUserAccount().getUserId();
                            break;
                        }
                    }
                }
                else if (normalLineCount > 1)
                {
                    userName = SHARED_EXTENSION;
                }
                else
                {
                    userName = EMPTY_STRING;
                }
            }
        }
        
        return userName;
    }
    
    /**
     * Counts lines with any of the normal, beep, feature or silent ring flags set; a null or empty
     * line set gives 0.
     */
    public int getNormalLineCount(RegularExtension ext){
		int regularLineCount = 0;

		Set lines = ext.getLines();
		
		if (lines != null && lines.size() > 0)
      {
          Iterator iter = lines.iterator();
          
          while (iter.hasNext())
          {
          	ExtensionLine line = (ExtensionLine)iter.next();
          	if (line.isNormalRing() ||
          			line.isBeepRing() ||
          			line.isFeatureRing() ||
          			line.isSilentRing())
          	{
          		regularLineCount++;
          	}
          }
      }

		return regularLineCount;		
	}
    
    /**
     * Returns the length of the forward-all number, for example "5551234" gives 7; a missing
     * CallForward, number object or number gives 0.
     */
    private int getMaxCallForwardLengthConfigured(CallForward cf)
    {
        int ret = 0;
        if (cf != null)
        {
            String allNum = EMPTY_STRING;
            if (cf.getFwdAllNumber() != null)
            {
               String num = cf.getFwdAllNumber().getNumber();
               if (num != null)
               {
                   allNum = num;
               }
            }
            
            ret = allNum.length();
        }

        return ret;        
    }
    
    /**
     * Returns the primary extension's number for a RegularExtension, its display name for any
     * other extension type, "" when that value is null, and null when the user has no primary
     * extension. fillInPhoneData turns null into "".
     */
    private String getPrimaryExtension(Phone phone) {
		CPUserAccount userAccount = phone.getUserAccount();
		String primaryExtensionNumber = null;      
		Extension primaryExtension = ExtensionUIUtil.getPrimaryExtension(userAccount);

		if (primaryExtension != null) 
    {
			if (primaryExtension instanceof RegularExtension) 
      {
				RegularExtension regExt = (RegularExtension) primaryExtension;
				primaryExtensionNumber = (regExt.getPrimaryExtensionNumber() == null) ? 
						EMPTY_STRING : regExt.getPrimaryExtensionNumber().getNumber();
			}
			else if ( primaryExtension!= null )
			{
				primaryExtensionNumber = (primaryExtension.getDisplayName() == null) ?
						EMPTY_STRING : primaryExtension.getDisplayName();
			}
		}
		return primaryExtensionNumber;

	}
    
    /**
     * Returns the phone template's ID as a string, or "" when the phone has no template.
     */
    private String getSoftkeyTemplateID(Phone phone) throws CPException {
		String templateID = EMPTY_STRING;
		if(phone.getTemplate() != null){
			templateID = Integer.toString(phone.getTemplate().getTemplateId());
		}
		return templateID; 
	}
    
    /**
     * Returns the template's call-transfer max length as a string, or "" when there is no template
     * or no value; packCallTransferMaxLengthOnPhones lists phones for which this is blank.
     */
    private String getcallTransferMaxLength(Phone phone) throws CPException {
    	String callTransferMaxLengthStr = EMPTY_STRING;
		if(phone.getTemplate() != null) {
			Integer ctMaxLen = phone.getTemplate().getCallTransferMaxLength();
			if (ctMaxLen != null)
			{
			    callTransferMaxLengthStr = ctMaxLen.toString();
			}
		}
		return callTransferMaxLengthStr; 
	}
    
    /**
     * Returns the voice port's trunk type, or "" for a missing endpoint, an endpoint that is not a
     * voice port, or a blank trunk type.
     */
    private String getAssociatedTrunkType(DialPeer dialPeer) throws CPException {  
		String trunkType = EMPTY_STRING;	
		if(dialPeer != null && dialPeer.getDialPlanEndPoint()!=null && (dialPeer.getDialPlanEndPoint() instanceof VoicePort)){
			VoicePort port = (VoicePort)dialPeer.getDialPlanEndPoint();
			if(port!=null && port.getTrunkType() != null && !port.getTrunkType().trim().equals(EMPTY_STRING)){
				trunkType = port.getTrunkType();
			}
		}	 
		else
		{
		    return EMPTY_STRING;
		}
		return trunkType;
	}
    
	/**
	 * Searches the applyFix list the UI sends back, not the initial run list, and returns the
	 * first row whose audit ID matches, or null. A null result makes the calling fix step do
	 * nothing. Each row's audit ID must be non-null because equals is called on it.
	 */
	private VoiceSecurityAuditInitialRunResultBean getResultBean(VoiceSecurityAuditBean vsaBean, String auditID)
    {
        VoiceSecurityAuditInitialRunResultBean ret = null;
        
        if (auditID != null)
        {
           List<VoiceSecurityAuditInitialRunResultBean> fixes = vsaBean.getApplyFix();
           
           if (fixes != null)
           {
               Iterator iter = fixes.iterator();
               VoiceSecurityAuditInitialRunResultBean resultBean = null;
               while (iter.hasNext())
               {
                   resultBean = (VoiceSecurityAuditInitialRunResultBean)iter.next();
                   if (resultBean != null && resultBean.getAuditID().equals(auditID))
                   {
                       ret = resultBean;
                       break;
                   }
               }
           }
        }
        
        return ret;
    }
	
	/**
	 * Returns the non-deleted translation profile named VOICE_SECURITY_AUDIT_BLOCK on this device,
	 * or null.
	 */
	private VoiceTranslationProfile getVoiceTranslationBlockProfile() throws CPException 
	{
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
        List profileList = sIface.Query(FROM + VoiceTranslationProfile.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE + AND_NAME_EQUALS + SINGLE_QUOTE + VOICE_SECURITY_AUDIT_BLOCK_PROFILE_NAME
                + SINGLE_QUOTE);
        return (profileList != null && profileList.size() != 0) ? (VoiceTranslationProfile) profileList
                .get(0)
                : null;
    }
	
	/**
	 * Returns the first dial peer with exactly this incoming number whose description contains the
	 * audit prefix, or null for a null or empty number. Shut-down peers are included since there
	 * is no shutdown filter, and the number is quote-escaped before it goes into the query.
	 */
	private DialPeer getVsaDialPeerForIncomingCalledNumber(String incomingCalledNumber) throws CPException
    {
        if (incomingCalledNumber != null && !incomingCalledNumber.equals(EMPTY_STRING))
        {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
            List dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                    + AND_IS_DELETED_EQUALS_FALSE + AND_INCOMING_CALLED_NUMBER_PATTERN_EQUALS + SINGLE_QUOTE + escapeQuotes(incomingCalledNumber) + SINGLE_QUOTE);
            
            if (dialPeerList != null)
            {
                for (int i=0; i < dialPeerList.size(); i++)
                {
                    DialPeer dialPeer = (DialPeer) dialPeerList.get(i);
                    if (dialPeer != null && dialPeer.getDescription() != null
                            && dialPeer.getDescription().contains(VSA_DIAL_PEER_IDENTIFICATION))
                    {      
                        return dialPeer;
                    }
                }
            }
        }
        return null;
    }
    
  /**
   * Returns the first non-deleted dial peer with exactly this description, or null; callers pass
   * only the three blocking-description constants.
   */
  private DialPeer getVsaDialPeer(String vsaDescription) throws CPException 
	{
        DialPeer dialPeer = null;
        
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
        List dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE + AND_DESCRIPTION_EQUALS + SINGLE_QUOTE + vsaDescription + SINGLE_QUOTE);
        
        dialPeer = (dialPeerList != null && dialPeerList.size() != 0) ? (DialPeer)dialPeerList.get(0) :null;
        
        return dialPeer;
    }
    
    /**
     * Returns active, non-deleted dial peers of the VoIP type with session protocol sipv2.
     */
    private List getSipDialPeersConfiguredOnCme() throws CPException 
	{
		ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
		CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
		List dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
		        + AND_IS_DELETED_EQUALS_FALSE + AND + TYPE_EQUALS + VOIP + AND 
		        + SESSION_PROTOCOL_EQUALS + SINGLE_QUOTE + SIP_V2 + SINGLE_QUOTE + AND +
		        PARENTHESIS_OPEN + SHUTDOWN_IS_NULL + OR + SHUTDOWN_NOT_EQUALS_TRUE + PARENTHESIS_CLOSE);
			
		return dialPeerList;
    }   
    
    /**
     * Finds an active SIP VoIP peer with the shape the hairpin fix creates: null or empty
     * destination, incoming "." or ".T", and permission type 3. It matches by shape, not
     * description, so such a peer counts whoever created it.
     */
    private DialPeer getVsaSipToSipDialPeer() throws CPException 
    {
        DialPeer dialPeer = null;
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
        List dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE + AND + TYPE_EQUALS + VOIP + AND 
                + SESSION_PROTOCOL_EQUALS + SINGLE_QUOTE + SIP_V2 + SINGLE_QUOTE + AND +
                PARENTHESIS_OPEN + SHUTDOWN_IS_NULL + OR + SHUTDOWN_NOT_EQUALS_TRUE + PARENTHESIS_CLOSE + AND + 
                PARENTHESIS_OPEN+DESTINATION_PATTERN_IS_NULL+OR+DESTINATION_PATTERN_EQUALS+SINGLE_QUOTE+EMPTY_STRING+SINGLE_QUOTE+PARENTHESIS_CLOSE
                +AND+
                PARENTHESIS_OPEN+INCOMING_CALLED_NUMBER_PATTERN_EQUALS+SINGLE_QUOTE+DOT+SINGLE_QUOTE+OR+INCOMING_CALLED_NUMBER_PATTERN_EQUALS+SINGLE_QUOTE+DOT_T+SINGLE_QUOTE+PARENTHESIS_CLOSE
                +AND+PERMISSION_TYPE_EQUALS+PERMISSION_TERM);
        dialPeer = (dialPeerList != null && dialPeerList.size() != 0) ? (DialPeer)dialPeerList.get(0) :null;
        
        return dialPeer;
    }
    
    /**
     * Returns active peers whose incoming number is exactly the pattern or the pattern plus "T";
     * for example "9" matches "9" and "9T" but not "91T".
     */
    private List getVsaDialPeersWithSameIncomingCalledNumber(String incomingCalledNumber) throws CPException
    {
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
        String escapedNumber = escapeQuotes(incomingCalledNumber);
        List dialPeerList = sIface.Query(FROM + DialPeer.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE + AND + 
                PARENTHESIS_OPEN + SHUTDOWN_IS_NULL + OR + SHUTDOWN_NOT_EQUALS_TRUE + PARENTHESIS_CLOSE + AND +
                PARENTHESIS_OPEN + 
                INCOMING_CALLED_NUMBER_PATTERN_EQUALS + SINGLE_QUOTE + escapedNumber + SINGLE_QUOTE + 
                OR + 
                INCOMING_CALLED_NUMBER_PATTERN_EQUALS + SINGLE_QUOTE + escapedNumber + PATTERN_T + SINGLE_QUOTE + 
                PARENTHESIS_CLOSE);
        return dialPeerList;
    }

    // Doubles single quotes so a value can be embedded in an HQL string literal
    private static String escapeQuotes(String value)
    {
        // A null value passes through as null.
        return (value == null) ? null : value.replace(SINGLE_QUOTE, SINGLE_QUOTE + SINGLE_QUOTE);
    }

    /**
     * Fails when any enabled voicemail application has no restriction table; the detail bean then
     * lists those applications and all existing tables. With no voicemail applications at all, no
     * result is added and the method returns true; if applications exist but none is enabled, the
     * check passes.
     */
    private boolean checkCueRestrictionTable(VoiceSecurityAuditBean vsaBean) throws Exception
    {
        boolean cueRestrictionTableFlag = true;
        boolean enableThisPage = true;
        
        List applList = getCueVoicemailApplicationList();
        List<VoicemailApplication> applListForFix = new ArrayList<VoicemailApplication>();
        
        if (applList != null && applList.size() > 0)
        {
            Iterator iter = applList.iterator();
            
            while (iter.hasNext())
            {
                VoicemailApplication appl = (VoicemailApplication) iter.next();
                if (appl != null && appl.isEnabled())
                {
                    CueRestrictionTable table = appl.getRestrictionTable();
                    if (null == table)
                    {
                        applListForFix.add(appl);
                    }
                }
            }
        }
        else
        {
            enableThisPage = false;
        }
        
        if (applListForFix.size() > 0)
        {
            cueRestrictionTableFlag = false;  
            vsaBean.setRestrictionTable(packCueRestrictionTable(applListForFix));
        }
        else
        {
            // The detail bean is cleared when nothing needs a table, so fixCueRestrictionTable has
            // nothing to read unless the check failed.
            vsaBean.setRestrictionTable(null);
        }
        
        if (enableThisPage)
        {
            vsaBean.getInitialRunResult().add(packAuditResult
                    (CUE_RESTRICTION_TABLE_AUDIT_ID, CUE_RESTRICTION_TABLE_PAGE_ID, enableThisPage, CUE_RESTRICTION_TABLE_STRING,
                            cueRestrictionTableFlag));
        }
        
        return cueRestrictionTableFlag;
    }
    
    /**
     * Combines the tables the user can assign with the applications that need one.
     */
    private VoiceSecurityAuditCueRestrictionTableFeatureInfoBean packCueRestrictionTable(List<VoicemailApplication> applList) throws CPException
    {
        VoiceSecurityAuditCueRestrictionTableFeatureInfoBean feature = new VoiceSecurityAuditCueRestrictionTableFeatureInfoBean();
        feature.setAvailableTableList(packCueRestrictionTableList());
        feature.setApplicationList(packVoicemailApplicationList(applList));
        
        return feature;
    }

    /**
     * Lists every non-deleted restriction table with a non-null name as a choice for assignment.
     */
    private List packCueRestrictionTableList() throws CPException
    {
        List<VoiceSecurityAuditCueRestrictionTableBean> restrictionTableBeanList = new ArrayList<VoiceSecurityAuditCueRestrictionTableBean>();
     
        CPNetworkEntity device = UIUtils.getDevice();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List tableList = sIface.Query(FROM + CueRestrictionTable.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE);
        
        if (tableList != null && tableList.size() > 0)
        {
            Iterator iter = tableList.iterator();
            
            while (iter.hasNext())
            {
                CueRestrictionTable table = (CueRestrictionTable) iter.next();
                
                if (table != null && table.getTableName() != null)
                {
                    VoiceSecurityAuditCueRestrictionTableBean infoBean = packRestrictionTableBean(table);
                    if (infoBean != null)
                    {
                        restrictionTableBeanList.add(infoBean);
                    }
                }
            }
        }
        
        return restrictionTableBeanList;
    }

    /**
     * Copies a table's name, its patterns (a null call pattern becomes "") and its assigned
     * applications. Both sets are iterated directly, so they must be non-null. Assigned
     * applications keep their stored names here, unlike packVoicemailApplicationList.
     */
    private VoiceSecurityAuditCueRestrictionTableBean packRestrictionTableBean(CueRestrictionTable table)
    {
        VoiceSecurityAuditCueRestrictionTableBean tableInfoBean = new VoiceSecurityAuditCueRestrictionTableBean();
        
        tableInfoBean.setTableName(table.getTableName());
        
        Set patternList = table.getPatternList();
        Iterator iter = patternList.iterator();
        List<VoiceSecurityAuditCueRestrictionTablePatternEntryBean> patternBeanList = new ArrayList<VoiceSecurityAuditCueRestrictionTablePatternEntryBean>();
        while (iter.hasNext())
        {
            CueRestrictionTablePattern pattern = (CueRestrictionTablePattern) iter.next();
            if (pattern != null)
            {
                VoiceSecurityAuditCueRestrictionTablePatternEntryBean entryBean = 
                    new VoiceSecurityAuditCueRestrictionTablePatternEntryBean();
                
                if (pattern.getCallPattern() != null && pattern.getCallPattern().length()>0)
                {
                    entryBean.setCallPattern(pattern.getCallPattern());
                }
                else
                {
                    entryBean.setCallPattern(EMPTY_STRING);
                }
                
                entryBean.setPreference(pattern.getPreference());
                entryBean.setAllowed(pattern.isAllowed());
                patternBeanList.add(entryBean);
            }
            
        }
        
        tableInfoBean.setPatternList(patternBeanList);
        
        Set applList = table.getApplicationList();
        iter = applList.iterator();
        List<VoicemailApplicationBean> applBeanList = new ArrayList<VoicemailApplicationBean>();
        while (iter.hasNext())
        {
           VoicemailApplication appl = (VoicemailApplication) iter.next();
           if (appl != null)
           {
               VoicemailApplicationBean applBean = new VoicemailApplicationBean();
               applBean.setApplicationName(appl.getName());
               applBean.setOid(appl.getOID());
               applBean.setRestrictionTableName(table.getTableName());
               applBean.setApplyFix(true);
               applBeanList.add(applBean);
           }
        }
        
        tableInfoBean.setAssignedApplicationList(applBeanList);
        
        return tableInfoBean;
    }
    
    /**
     * Builds the application rows with localized names, so that getVoicemailApplicationByName can
     * map them back; an unknown stored name shows as "". Each row starts selected and shows its
     * current table name, or "".
     */
    private List<VoicemailApplicationBean> packVoicemailApplicationList(List <VoicemailApplication> applList)
    {
        List<VoicemailApplicationBean> applBeanList = new ArrayList<VoicemailApplicationBean>();
        
        if (applList != null && applList.size() > 0)
        {
            Iterator iter = applList.iterator();
            
            while (iter.hasNext())
            {
                VoicemailApplication appl = (VoicemailApplication) iter.next();
                if (appl != null)
                {
                    VoicemailApplicationBean applBean = new VoicemailApplicationBean();
                    applBean.setApplicationName(convertApplNameToGuiFormat(appl.getName()));
                    if (appl.getRestrictionTable() != null && appl.getRestrictionTable().getTableName() != null)
                    {
                        applBean.setRestrictionTableName(appl.getRestrictionTable().getTableName());
                    }
                    else
                    {
                        applBean.setRestrictionTableName(EMPTY_STRING);
                    }
                    applBean.setApplyFix(true);
                    applBeanList.add(applBean);
                }
            }
        }
        
        return applBeanList;
    }

    /**
     * Maps the four stored voicemail application names to localized labels; any other name gives
     * "". applName must be non-null.
     */
    private String convertApplNameToGuiFormat(String applName)
    {
        if (applName.equals("VOICEMAIL_LIVE_REPLY"))
        {
            return VOICEMAIL_LIVE_REPLY_GUI_STRING;
        }
        else if (applName.equals("VOICEMAIL_MSG_NOTIFICATION"))
        {
            return VOICEMAIL_MSG_NOTIFICATION_GUI_STRING;
        }
        else if (applName.equals("VOICEMAIL_FAX"))
        {
            return VOICEMAIL_FAX_GUI_STRING;
        }
        else if (applName.equals("VOICEMAIL_NON_SUBSCRIBER"))
        {
            return VOICEMAIL_NON_SUBSCRIBER_GUI_STRING;
        }
        
        return EMPTY_STRING;
    }
    
    /**
     * Inverse of convertApplNameToGuiFormat, comparing against the localized labels, so it relies
     * on the same locale; an unrecognised label gives "", which makes
     * getVoicemailApplicationByName return null.
     */
    private String convertApplNameToDBFormat(String applName)
    {
        if (applName.equals(VOICEMAIL_LIVE_REPLY_GUI_STRING))
        {
            return "VOICEMAIL_LIVE_REPLY";
        }
        else if (applName.equals(VOICEMAIL_MSG_NOTIFICATION_GUI_STRING))
        {
            return "VOICEMAIL_MSG_NOTIFICATION";
        }
        else if (applName.equals(VOICEMAIL_FAX_GUI_STRING))
        {
            return "VOICEMAIL_FAX";
        }
        else if (applName.equals(VOICEMAIL_NON_SUBSCRIBER_GUI_STRING))
        {
            return "VOICEMAIL_NON_SUBSCRIBER";
        }
        
        return EMPTY_STRING;
    }
    
    /**
     * Returns all non-deleted voicemail applications of the device.
     */
    private List getCueVoicemailApplicationList() throws CPException
    {
        CPNetworkEntity device = UIUtils.getDevice();
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List applList = sIface.Query(FROM + VoicemailApplication.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                + AND_IS_DELETED_EQUALS_FALSE);
                
        return applList;
    }
    
    /**
     * Runs only when the restriction-table row is enabled and selected; the audit bean's
     * restriction table info must then be non-null, which holds whenever the check failed.
     */
    private Object fixCueRestrictionTable(VoiceSecurityAuditBean vsaBean, boolean isPreview, Object previousPreviewResult) throws CPException
    {
        Object ret = null;
        Command[] cmds = null;
        
        VoiceSecurityAuditInitialRunResultBean resultBean = 
            getResultBean(vsaBean, CUE_RESTRICTION_TABLE_AUDIT_ID);
        
        if (resultBean != null && resultBean.isPageIsEnabled() && resultBean.isToFix())
        {
            ArrayList<Command> tableCmds = assembleRestrictionTableCmds(vsaBean.getRestrictionTable());
            cmds = tableCmds.toArray(new Command[tableCmds.size()]);       
        }
        
        ret = previewOrPersist(cmds, isPreview, previousPreviewResult);
    
        return ret;
    }

    /**
     * First creates each new table the user defined and links its assigned applications. Then, for
     * each application row naming a table not created in this pass, links the application and that
     * existing table both ways and queues UPDATEs for both. Rows pointing at new tables are
     * skipped because creation already linked them.
     */
    ArrayList<Command> assembleRestrictionTableCmds(
            VoiceSecurityAuditCueRestrictionTableFeatureInfoBean restrictionTable) throws CPException
    {
        ArrayList<Command> tableCmds = new ArrayList<Command>();
        
        List newTableList = restrictionTable.getNewTableList();
        if (newTableList != null && newTableList.size() > 0)
        {
            Iterator iter = newTableList.iterator();
            while (iter.hasNext())
            {
                VoiceSecurityAuditCueRestrictionTableBean newTableBean = 
                    (VoiceSecurityAuditCueRestrictionTableBean) iter.next();
                
                if (newTableBean != null)
                {
                    ArrayList<Command> cmds = assembleNewRestrictionTableDataModel(newTableBean);
                    
                    if (cmds != null && cmds.size()>0)
                    {
                        tableCmds.addAll(cmds);
                    }
                }
            }
        }
        
        List applications = restrictionTable.getApplicationList();
        if (applications != null && applications.size() > 0)
        {
            Iterator iter = applications.iterator();
            while (iter.hasNext())
            {
                VoicemailApplicationBean applicationBean = (VoicemailApplicationBean) iter.next();
                // restrictionTableName is read as a public field of the bean, the same value its
                // setter writes.
                if (applicationBean != null &&
                        applicationBean.restrictionTableName != null &&
                        applicationBean.restrictionTableName.length() > 0 &&
                        !isPartOfNewTableList(applicationBean.restrictionTableName, restrictionTable.getNewTableList()))
                {
                    CueRestrictionTable table = getCueRestrictionTableByName(applicationBean.restrictionTableName);
                    
                    VoicemailApplication appl = getVoicemailApplicationByName(applicationBean.getApplicationName());
                    
                    if (table != null && appl != null)
                    {
                        table.associateApplicationList(appl);
                        appl.associateRestrictionTable(table);
                        Command applCmd = new Command();
                        applCmd.setManagedResource(appl);
                        applCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        tableCmds.add(applCmd);
                        Command tableCmd = new Command();
                        tableCmd.setManagedResource(table);
                        tableCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        tableCmds.add(tableCmd);
                    }
                }
            }
        }
         
        return tableCmds;
    }
    
    /**
     * True when a non-empty new-table name equals tableName; a null or empty list gives false.
     */
    private boolean isPartOfNewTableList(String tableName, List newTableList)
    {
        if (newTableList != null && newTableList.size() > 0)
        {
            Iterator iter = newTableList.iterator();
            while (iter.hasNext())
            {
                VoiceSecurityAuditCueRestrictionTableBean tableBean =
                    (VoiceSecurityAuditCueRestrictionTableBean) iter.next();
                
                if (tableBean != null && 
                        tableBean.getTableName() != null && 
                        tableBean.getTableName().length()>0 && 
                        tableBean.getTableName().equals(tableName))
                {
                    return true;
                }          
            }
        }

        return false;
    }
   
    /**
     * Queues a CREATE for the new table with its patterns copied from the row. Each assigned
     * application, looked up by localized name, is linked to the table both ways and gets an
     * UPDATE command. Applications that cannot be found are skipped. The pattern and application
     * lists must be non-null.
     */
    private ArrayList<Command> assembleNewRestrictionTableDataModel(VoiceSecurityAuditCueRestrictionTableBean tableBean) throws CPException
    {
        ArrayList<Command> commands = new ArrayList<Command>();
        
        CueRestrictionTable newTable = new CueRestrictionTable();
        newTable.setDevice(UIUtils.getDevice());
        Command tableCmd = new Command();
        tableCmd.setManagedResource(newTable);
        tableCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        commands.add(tableCmd);
        
        newTable.setTableName(tableBean.getTableName());
        
        List patterns = tableBean.getPatternList();
        Iterator iter = patterns.iterator();
        while (iter.hasNext())
        {
            VoiceSecurityAuditCueRestrictionTablePatternEntryBean patternBean = 
                (VoiceSecurityAuditCueRestrictionTablePatternEntryBean)iter.next();
            CueRestrictionTablePattern pattern = new CueRestrictionTablePattern();
            pattern.setCallPattern(patternBean.getCallPattern());
            pattern.setAllowed(patternBean.isAllowed());
            pattern.setPreference(patternBean.getPreference());
            newTable.associatePatternList(pattern);
        }
        
        List applications = tableBean.getAssignedApplicationList();
        iter = applications.iterator();
        while (iter.hasNext())
        {
            VoicemailApplicationBean applBean = (VoicemailApplicationBean)iter.next();
            VoicemailApplication appl = getVoicemailApplicationByName(applBean.getApplicationName());
            
            if (appl != null)
            {
                newTable.associateApplicationList(appl);
                appl.associateRestrictionTable(newTable);
                
                // Change persistence of existing Voice Mail App
                Command applCmd = new Command();
                applCmd.setManagedResource(appl);
                applCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                // The application is evicted through the database DAO before its UPDATE command is
                // queued, matching the note above about changing its persistence.
                CounterPointDBDAO.evict(appl);
                commands.add(applCmd);
            }
        }
        
        return commands;
    }
    
    /**
     * Takes the localized name, maps it to the stored name and returns the first non-deleted
     * application with that name on this device, or null when the name is unknown or not found.
     */
    VoicemailApplication getVoicemailApplicationByName(String applName) throws CPException
    {
        List applList = null;
        String applNameInDB = convertApplNameToDBFormat(applName);
        
        if (applNameInDB != null && applNameInDB.length()>0)
        {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
            applList = sIface.Query(FROM + VoicemailApplication.class.getName() + WHERE_DEVICE_EQUALS + device.getOID() 
                    + AND_IS_DELETED_EQUALS_FALSE + AND + NAME_EQUALS + SINGLE_QUOTE + applNameInDB + SINGLE_QUOTE);           
        }
        return (applList != null && applList.size() != 0) ? (VoicemailApplication)applList.get(0) :null;
    }
  
    /**
     * Returns the first non-deleted table with exactly this name on the device, or null for a null
     * or empty name; the name is quote-escaped before it goes into the query.
     */
    private CueRestrictionTable getCueRestrictionTableByName(String tableNameInDB) throws CPException
    {
        List tableList = null;
                
        if (tableNameInDB != null && tableNameInDB.length()>0)
        {
            ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
            CPNetworkEntity device = (CPNetworkEntity) UIUtils.getDevice();
            tableList = sIface.Query(FROM + CueRestrictionTable.class.getName() + WHERE_DEVICE_EQUALS + device.getOID()
                    + AND_IS_DELETED_EQUALS_FALSE + AND + TABLE_NAME_EQUALS + SINGLE_QUOTE + escapeQuotes(tableNameInDB) + SINGLE_QUOTE);
        }
        
        return (tableList != null && tableList.size() != 0) ? (CueRestrictionTable)tableList.get(0) :null;
    }
}
