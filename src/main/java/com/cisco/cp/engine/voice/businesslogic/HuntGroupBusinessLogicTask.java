/*
 * Checks a hunt-group create, update or delete command against business rules before it is
 * applied, and throws a BusinessLogicException built from localized message keys when a rule
 * fails. runBusinessLogic takes the HuntGroup from the command and skips every check when the
 * device is in READING mode. Otherwise it dispatches on the operation type and on whether the
 * group is a VoiceHuntGroup or is handled as an ephone group. The checks share the isDelnDevQuery
 * fragment, set at the start of each run, which limits every database query to non-deleted rows of
 * the same device. configureMaxRedirect is the only step that changes anything: it may submit an
 * update that raises the device's TelephonySystem max redirect.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPSettings.CPMODE;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.engine.voice.datamodel.HuntGroupRegularExtensionAssociation;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoiceHuntGroup;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HuntGroupBusinessLogicTask extends BusinessLogicTask {

    /**
     * Set only by the one-argument constructor; runBusinessLogic reads the hunt group from it, and
     * every exception thrown here is created against it.
     */
    private AbstractCommand huntGroupCmd = null;

    private ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

    /**
     * Filter suffix of the form " where isDeleted=false and device=<OID>", assigned in
     * runBusinessLogic before any helper runs; the helpers append " and ..." clauses to it, so it
     * must be set first.
     */
    private String isDelnDevQuery = null;

    /**
     * Finds any lowercase a to f; a voice pilot or final number such as "12a4" is rejected, while
     * "12A4" passes this check.
     */
    private static final Pattern atofInNumberPattern = Pattern.compile("[a-f]");
    /**
     * A find means the number holds something other than digits, e.g. "100#", which marks a voice
     * list member as alphanumeric.
     */
    private static final Pattern numberPattern = Pattern.compile("[^0-9]");
    /**
     * Whole-string form for a voice final number: optional leading +, then digits, comma, #, * or
     * A-F, then any dots, then an optional T. "+1234.." matches; "12T5" does not, because after T
     * only the end may follow.
     */
    private static final Pattern voiceHGFinalNumberPattern = Pattern.compile("^((\\+)?[0-9,#*A-F]*\\.*T?)$");

    /**
     * Keeps the command to validate; the superclass no-argument constructor runs implicitly.
     */
    public HuntGroupBusinessLogicTask(AbstractCommand hgCmd)
            throws BusinessLogicException {
        huntGroupCmd = hgCmd;
    }

    /**
     * Delegates to the superclass; huntGroupCmd stays null with this constructor.
     */
    public HuntGroupBusinessLogicTask(CPLogger logger)
            throws BusinessLogicException {
        super(logger);
    }

    /**
     * Delegates to the superclass with the command list and rule engine; huntGroupCmd stays null
     * with this constructor.
     */
    public HuntGroupBusinessLogicTask(CPLogger cpLog,
            List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
        super(cpLog, cmdList, cpRuleEngine);
    }

    /**
     * DELETE only checks whether other groups forward to this group's pilot numbers. CREATE runs
     * the ephone attribute checks or the voice number-format checks, then the preference,
     * max-redirect, list and chaining checks. UPDATE repeats the ephone attribute checks, then
     * reads the changeset and runs only the checks whose attributes changed. The first failing
     * rule throws, so later checks do not run.
     */
    @Override
    protected void runBusinessLogic() throws CPException {
        if (logger.isDebugEnabled()) {
            logger.debug("runBusinessLogic: for "
                    + huntGroupCmd.getManagedResource().getClass()
                            .getCanonicalName());
        }

        HuntGroup hg = (HuntGroup) huntGroupCmd.getManagedResource();
        // In READING mode no rule is checked and nothing is changed.
        if (CPSettings.getInstance().getCPMode(hg.getDevice())
                .equals(CPMODE.READING)) {
            // do nothing
        } else {
            // Any group that is not a VoiceHuntGroup takes the ephone path, and the casts below
            // treat it as an EphoneHuntGroup.
            boolean isEphoneHuntGroup = true;
            if(hg instanceof VoiceHuntGroup){
                isEphoneHuntGroup=false;
            }
            // Built before any helper is called, since every helper query starts from this
            // fragment.
            isDelnDevQuery = " where isDeleted=false and device="
                    + hg.getDevice().getOID();
            if (huntGroupCmd.getOperationType() == OPERATION_TYPE.DELETE) {
                // A delete is blocked only if another group on the device still uses one of this
                // group's pilot numbers as its final number.
                checkIfPilotNumberIsFinalNumber(hg, OPERATION_TYPE.DELETE);
            } else if (huntGroupCmd.getOperationType() == OPERATION_TYPE.CREATE) {
                if(isEphoneHuntGroup){
                    // Hops and max timeout are optional; each is checked only when set.
                    if (hg.getHops() != null) {
                        validateHopsAttribute(hg);
                    }
                    if (((EphoneHuntGroup) hg).getMaxTimeout() != null) {
                        validateMaxTimeout(((EphoneHuntGroup) hg));
                    }
                    validateFromRingAttribute( ((EphoneHuntGroup) hg));
                }
                // Voice groups get format checks on their pilot and final numbers instead of the
                // ephone attribute checks.
                if(!isEphoneHuntGroup){
                    validatePilotNumber(hg);
                    validateFinalNumber(hg);
                }
                if(hg.getPreference()!=null){
                    validatePreferenceRange(hg);
                }
                // Counts members before validateList checks them, so a max-redirect update may
                // already have been submitted when a list rule then fails.
                configureMaxRedirect(hg,isEphoneHuntGroup);
                validateList(hg,isEphoneHuntGroup);
                // CREATE selects the create wording for the loop and chain messages.
                checkHuntGroupChaining(hg, OPERATION_TYPE.CREATE);
            } else if (huntGroupCmd.getOperationType() == OPERATION_TYPE.UPDATE) {
                if(isEphoneHuntGroup){
                    if (hg.getHops() != null) {
                        validateHopsAttribute(hg);
                    }
                    if (((EphoneHuntGroup) hg).getMaxTimeout() != null) {
                        validateMaxTimeout(((EphoneHuntGroup) hg));
                    }
                    // && binds tighter than ||, so the BACD check runs when a final number is set,
                    // or when forwardFinalNumber is 1 or 2. For example, a null final number with
                    // forwardFinalNumber 1 still runs the check.
                    if(hg.getFinalNumber() !=null || 
                            ((EphoneHuntGroup) hg).getForwardFinalNumber() !=null && 
                            (((EphoneHuntGroup) hg).getForwardFinalNumber() == 2 || ((EphoneHuntGroup) hg).getForwardFinalNumber() == 1)){
                        validateBACDAssoc(hg);
                    }
                    validateFromRingAttribute(((EphoneHuntGroup) hg));
                }
                // With no recorded attribute changes the method ends here, after only the ephone
                // checks above.
                Changeset[] changes = ChangesetUtil.getChangeset(hg);
                if(changes == null || changes.length == 0){
                    return;
                }
                boolean isListModifed = false;
                boolean isPrimaryPilotNumberChanged = false;
                boolean isSecondaryPilotNumberChanged = false;
                boolean isFinalNumberChanged = false;
                boolean isPreferenceChanged = false;
                String primaryNumber = null;
                String secondaryNumber = null;
                Changeset change = null;
                // Each change is matched by attribute ordinal. For pilot numbers the old value is
                // kept, because the reference check below looks for other groups whose final
                // number still points at the number being replaced.
                for (int i = 0; i < changes.length; i++) {
                    change = changes[i];
                    if (change.getAttrId() == HuntGroup.ATTRIBUTE.PILOTNUMBER
                            .ordinal()) {
                        isPrimaryPilotNumberChanged = true;
                        primaryNumber = (String) change.getOldValue();
                    } else if (change.getAttrId() == HuntGroup.ATTRIBUTE.SECONDARYPILOTNUMBER
                            .ordinal()) {
                        isSecondaryPilotNumberChanged = true;
                        secondaryNumber = (String) change.getOldValue();
                    } else if (change.getAttrId() == HuntGroup.ATTRIBUTE.HUNTGROUPREGULAREXTENSIONASSOC
                            .ordinal()) {
                        // Any change to the extension associations counts as a list change, even
                        // one that empties them.
                        isListModifed = true;
                    } else if (change.getAttrId() == HuntGroup.ATTRIBUTE.NONEXTENSIONNUMBERS
                            .ordinal()) {
                        // Non-extension numbers, preferences and the final number count as changed
                        // only when the new value is non-null, so clearing them triggers no check.
                        if (change.getNewValue() != null) {
                            isListModifed = true;
                        }
                    } else if(    change.getAttrId() == HuntGroup.ATTRIBUTE.PREFERENCE.ordinal() || 
                                  change.getAttrId() == HuntGroup.ATTRIBUTE.SECONDARYPREFERENCE.ordinal()){
                        if(change.getNewValue()!=null){
                            isPreferenceChanged = true;
                        }
                    }else if(    change.getAttrId() == HuntGroup.ATTRIBUTE.FINALNUMBER.ordinal()) {
                        if(change.getNewValue()!=null){
                            isFinalNumberChanged = true;
                        }
                    }
                }
                // Number checks run only when a pilot or final number changed.
                if (isPrimaryPilotNumberChanged || isSecondaryPilotNumberChanged || isFinalNumberChanged) {
                    if (isFinalNumberChanged && !isEphoneHuntGroup) {
                        validateFinalNumber(hg);
                    }
                    if(isPrimaryPilotNumberChanged || isSecondaryPilotNumberChanged){
                        if(!isEphoneHuntGroup){
                            validatePilotNumber(hg);
                        }
                        // If only the secondary changed, primaryNumber stays null and only the old
                        // secondary is looked up; when both old values are null the lookup returns
                        // without querying.
                        checkIfPilotNumberIsFinalNumber(primaryNumber,
                                secondaryNumber, hg.getTag(), OPERATION_TYPE.UPDATE);
                    }
                    // A change to the secondary pilot number alone does not re-run the chaining
                    // check.
                    if (isPrimaryPilotNumberChanged || isFinalNumberChanged) {
                        checkHuntGroupChaining(hg, OPERATION_TYPE.UPDATE);
                    }
                }
                // A list change re-counts members for max redirect and re-validates the whole
                // list.
                if (isListModifed) {
                    configureMaxRedirect(hg,isEphoneHuntGroup);
                    validateList(hg,isEphoneHuntGroup);
                }
                if(isPreferenceChanged) {
                    validatePreferenceRange(hg);
                }
            }
        }
    }

    /**
     * Rejects an ephone group whose pilot number equals, ignoring case, the pilot number of any
     * hunt option of any BACD queue service on the same device. With no pilot number nothing is
     * checked.
     */
    private void validateBACDAssoc(HuntGroup hg) throws CPException {
        String pilotNumber = hg.getPilotNumber();
        if(pilotNumber==null){
            return;
        }
        // A null or empty result means no BACD queues on the device, and the check passes.
        List<BACDQueueService> aaList =  findBacdQueueService(hg.getDevice());
        if(aaList!=null && !aaList.isEmpty()){
            for (BACDQueueService queue : aaList) {
                Set<BACDHuntOption> menuOptions = queue.getHuntOptions();
                if(menuOptions !=null && !menuOptions.isEmpty()){
                    for (BACDHuntOption huntOption : menuOptions) {
                        if(pilotNumber.equalsIgnoreCase(huntOption.getPilotNumber())){
                            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                    "BusinessLogic_ErrorMessages",
                                    "businessrulehuntgroupbacdfnnotallowed");
                            String errorMessageLog = ExceptionHandlerUtil
                                    .getLoggingMessage(
                                            "BusinessLogic_ErrorMessages",
                                            "businessrulehuntgroupbacdfnnotallowed");
                            logger.error("Exception - " + errorMessageLog);
                            throw createBusinessLogicException(errorMessage,
                                    huntGroupCmd, null);
                        }
                        
                    }
                }
                
            }
        }
        
    }
    
    /**
     * Loads the non-deleted BACDQueueService rows of the device. Any exception from the query is
     * logged and turned into a BusinessLogicException with a localized message.
     */
    private List<BACDQueueService> findBacdQueueService(CPNetworkEntity device) throws BusinessLogicException{
        try {
            List<BACDQueueService> queueList = ServiceAccessInterface.getInstance().Query("from " +
                    BACDQueueService.class.getName() +
                    " where isDeleted=false and device=" +
                    device.getOID());
            return queueList;
        } catch (Exception ex) {
            logger.error("error while fetching BACD Queue services");
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulebacderrorwhilefetchingqueue",
                    ex);
            throw createBusinessLogicException(errorMessage, huntGroupCmd, null);            
        }
    }

    /**
     * Voice-only check. The primary number is tested before the secondary, and the first one
     * holding a lowercase a to f throws; e.g. "5a01" fails while "5A01" passes.
     */
    private void validatePilotNumber(HuntGroup hg) throws CPException {
        String number=hg.getPilotNumber();
        if(number!=null){
            Matcher matcher = atofInNumberPattern.matcher(number);
            if(matcher.find()){
              String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                      "BusinessLogic_ErrorMessages",
                      "businessrulehuntgroupinvalidpilotnumbervoice");
              String errorMessageLog = ExceptionHandlerUtil
                      .getLoggingMessage("BusinessLogic_ErrorMessages",
                              "businessrulehuntgroupinvalidpilotnumbervoice");
              if(logger.isDebugEnabled()){
                  logger.error("Exception - " + errorMessageLog);
              }
              throw createBusinessLogicException(errorMessage,
                      huntGroupCmd, null);
            }
         }
        
        // A null secondary pilot number is skipped.
        number=hg.getSecondaryPilotNumber();
        if(number!=null){
            Matcher matcher = atofInNumberPattern.matcher(number);
            if(matcher.find()){
              String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                      "BusinessLogic_ErrorMessages",
                      "businessrulehuntgroupinvalidpilotnumbervoice");
              String errorMessageLog = ExceptionHandlerUtil
                      .getLoggingMessage("BusinessLogic_ErrorMessages",
                              "businessrulehuntgroupinvalidpilotnumbervoice");
              if(logger.isDebugEnabled()){
                  logger.debug("Exception - " + errorMessageLog);
              }
              throw createBusinessLogicException(errorMessage,
                      huntGroupCmd, null);
            }
         }
    }

    /**
     * Two stages with separate message keys: a lowercase a to f fails first with the
     * invalid-number message; otherwise the whole number must match voiceHGFinalNumberPattern.
     * "91a" fails the first stage, "9-12" the second, since "-" is not allowed; "9#12" passes.
     */
    private void validateFinalNumber(HuntGroup hg) throws CPException {
        String number=hg.getFinalNumber();
        if(number!=null){
            Matcher matcher = atofInNumberPattern.matcher(number);
            if(matcher.find()){
              String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                      "BusinessLogic_ErrorMessages",
                      "businessrulehuntgroupinvalidfinalnumbervoice");
              String errorMessageLog = ExceptionHandlerUtil
                      .getLoggingMessage("BusinessLogic_ErrorMessages",
                              "businessrulehuntgroupinvalidfinalnumbervoice");
              if(logger.isDebugEnabled()){
                  logger.debug("Exception - " + errorMessageLog);
              }
              throw createBusinessLogicException(errorMessage,
                      huntGroupCmd, null);
            }else {
                matcher = voiceHGFinalNumberPattern.matcher(number);
                if(!matcher.find()){
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            "businessrulehuntgroupwrongfinalnumbervoice");
                    String errorMessageLog = ExceptionHandlerUtil
                            .getLoggingMessage("BusinessLogic_ErrorMessages",
                                    "businessrulehuntgroupwrongfinalnumbervoice");
                    if(logger.isDebugEnabled()){
                        logger.debug("Exception - " + errorMessageLog);
                    }
                    throw createBusinessLogicException(errorMessage,
                            huntGroupCmd, null);
                }
            }
         }
        
    }

    /**
     * First rejects a final number equal, ignoring case, to the group's own primary or secondary
     * pilot number. Then it limits forwarding chains on the device: this group may not both
     * receive another group's final number and forward to another group's pilot number. For
     * example, creating A (pilot 100, final 200) while B has final 100 and C has pilot 200 fails.
     * If C's final is 100 it is a loop error naming 100 and 200; otherwise a chain error naming
     * 300 (B's pilot) and 200.
     */
    private void checkHuntGroupChaining(HuntGroup hg,
            OPERATION_TYPE opType) throws CPException {
        String finalNumber = hg.getFinalNumber();
        String pilotNumber = hg.getPilotNumber();
        String secPilotNumber = hg.getSecondaryPilotNumber();
        if (finalNumber != null) {
            if (finalNumber.equalsIgnoreCase(pilotNumber)
                    || (secPilotNumber != null && finalNumber
                            .equalsIgnoreCase(secPilotNumber))) {
                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessrulesamefinalnumbersameaspilotnumber");
                String errorMessageLog = ExceptionHandlerUtil
                        .getLoggingMessage("BusinessLogic_ErrorMessages",
                                "businessrulesamefinalnumbersameaspilotnumber");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage, huntGroupCmd,
                        null);
            }

        }
       
        StringBuilder strbffr = new StringBuilder();
        StringBuilder strbuffer = new StringBuilder();
        String exceptionKey = null;
        // The tag filter keeps the group's own stored row out of both queries, so an update is not
        // matched against itself.
        String partialQuery = "from " + HuntGroup.class.getName()
                + isDelnDevQuery + " and tag!=" + hg.getTag();
        List<HuntGroup> hgListOne = null;
        List<HuntGroup> hgListTwo = null;
        // Groups whose final number equals this pilot number exactly; the in-memory comparisons
        // below ignore case instead.
        hgListOne = sInterface.Query(partialQuery
                + " and finalNumber='" + escapeQuotes(pilotNumber) + "'");
        // With no group forwarding to this one, any outgoing forward is allowed and the method
        // ends.
        if (!hgListOne.isEmpty()) {
            if (finalNumber != null) {
                hgListTwo = sInterface.Query(partialQuery
                        + " and pilotNumber='" + escapeQuotes(finalNumber)
                        + "'");
                // Groups that this group's final number forwards to.
                if (!hgListTwo.isEmpty()) {
                    for (HuntGroup obj1 : hgListTwo) {
                        // A target that forwards back to this pilot number forms a two-group loop;
                        // the first such target throws before the chain list is complete.
                        if (pilotNumber
                                .equalsIgnoreCase(obj1.getFinalNumber())) {
                            if (opType == OPERATION_TYPE.CREATE) {
                                exceptionKey = "businessrulehuntgroupformationofloopcreate";
                            } else if (opType == OPERATION_TYPE.UPDATE) {
                                exceptionKey = "businessrulehuntgroupformationofloopedit";
                            }
                            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                                    "BusinessLogic_ErrorMessages",
                                    exceptionKey,
                                    pilotNumber, obj1.getPilotNumber());
                            String errorMessageLog = ExceptionHandlerUtil
                                    .getLoggingMessage(
                                            "BusinessLogic_ErrorMessages",
                                            exceptionKey,
                                            pilotNumber, obj1.getPilotNumber());
                            if (logger.isDebugEnabled()) {
                                logger.error("Exception - " + errorMessageLog);
                            }
                            throw createBusinessLogicException(errorMessage,
                                    huntGroupCmd, null);
                        }
                        
                        // Leading commas are added on each append and one is removed after the
                        // loops.
                        strbuffer.append("," + obj1.getPilotNumber());
                    }
                    for (HuntGroup obj : hgListOne) {
                        strbffr.append("," + obj.getPilotNumber());
                    }
                    // Both lists are non-empty here, so each builder starts with a comma to strip.
                    strbffr.deleteCharAt(0);
                    strbuffer.deleteCharAt(0);

                    if (opType == OPERATION_TYPE.CREATE) {
                        exceptionKey = "businessrulehuntgroupextendingchaincreate";
                    } else if (opType == OPERATION_TYPE.UPDATE) {
                        exceptionKey = "businessrulehuntgroupextendingchainedit";
                    }
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "BusinessLogic_ErrorMessages",
                            exceptionKey,
                            strbffr.toString(), strbuffer.toString());
                    String errorMessageLog = ExceptionHandlerUtil
                            .getLoggingMessage(
                                    "BusinessLogic_ErrorMessages",
                                    exceptionKey,
                                    strbffr.toString(), strbuffer.toString());
                    if (logger.isDebugEnabled()) {
                        logger.debug("Exception - " + errorMessageLog);
                    }
                    throw createBusinessLogicException(errorMessage,
                            huntGroupCmd, null);
                }
            } else {
                // No final number means this group forwards nowhere, so it cannot extend a chain.
                return;
            }
        }
    }

    /**
     * Update variant: a throwaway EphoneHuntGroup carries the old pilot numbers and the edited
     * group's tag, so the shared check looks up the replaced numbers while still excluding the
     * group itself.
     */
    private void checkIfPilotNumberIsFinalNumber(String primaryNumber,
            String secondaryNumber, Integer tag, OPERATION_TYPE opType)
            throws BusinessLogicException, DatabaseException {
        HuntGroup tempHG=new EphoneHuntGroup(Integer.valueOf(1),primaryNumber);
        tempHG.setSecondaryPilotNumber(secondaryNumber);
        tempHG.setTag(tag);
        checkIfPilotNumberIsFinalNumber(tempHG, opType);
    }

    /**
     * Builds a quoted IN list and a display string; primary "100" with secondary "200" gives
     * ('100','200') and "100(200)", and a secondary alone gives ('200') and "200". The query
     * upper-cases both sides, so the match ignores case. If another group uses either number as
     * its final number, the error names that number and the pilot numbers of all such groups.
     * Callers pass only DELETE or UPDATE, the two operations that have message keys.
     */
    private void checkIfPilotNumberIsFinalNumber(HuntGroup hg,
            OPERATION_TYPE opType) throws BusinessLogicException,
            DatabaseException {
        String primaryNumber = hg.getPilotNumber();
        String secondaryNumber = hg.getSecondaryPilotNumber();
        StringBuilder modifedNumberStrBfr = null;
        StringBuilder numberStrBfr = null;

        if (primaryNumber != null) {
            // Quotes inside a number are doubled so they cannot end the literal in the query.
            modifedNumberStrBfr = new StringBuilder("'" + escapeQuotes(primaryNumber) + "'");
            numberStrBfr = new StringBuilder(primaryNumber);
        }
        if (secondaryNumber != null) {
            if (modifedNumberStrBfr == null) {
                modifedNumberStrBfr = new StringBuilder("'" + escapeQuotes(secondaryNumber)
                        + "'");
                numberStrBfr = new StringBuilder(secondaryNumber);
            } else {
                modifedNumberStrBfr.append(",'" + escapeQuotes(secondaryNumber) + "'");
                numberStrBfr.append("(" + secondaryNumber + ")");
            }
        }

        // no pilot numbers to look for
        if (modifedNumberStrBfr == null) {
            // With neither pilot number set there is nothing another group could point at.
            return;
        }

        List<HuntGroup> hgList = sInterface.Query("from "
                + HuntGroup.class.getName()
                + isDelnDevQuery
                + " and tag!="
                + hg.getTag()
                + " and upper(finalNumber) in ("
                + modifedNumberStrBfr.toString().toUpperCase() + ")");

        if (!hgList.isEmpty()) {
            StringBuilder strbffr = new StringBuilder();
            for (HuntGroup obj : hgList) {
                strbffr.append("," + obj.getPilotNumber());
            }
            // The list is non-empty here, so there is a leading comma to drop.
            String hgString = strbffr.deleteCharAt(0).toString();
            String temp = numberStrBfr.toString();
            String exceptionKey = null;
            if (opType == OPERATION_TYPE.DELETE) {
                exceptionKey = "businessrulehuntgrouppnassignedasfndelete";
            } else if (opType == OPERATION_TYPE.UPDATE) {
                exceptionKey = "businessrulehuntgrouppnassignedasfnedit";
            }

            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages", exceptionKey,
                    temp, hgString);
            String errorMessageLog = ExceptionHandlerUtil
                    .getLoggingMessage("BusinessLogic_ErrorMessages",
                            exceptionKey, temp, hgString);
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage, huntGroupCmd, null);
           
        }
    }

    /**
     * Members are non-extension numbers plus extension associations. Ephone groups may not have
     * any non-extension numbers. The count limit is at most 20 for ephone; for voice it must not
     * be exactly 1 and at most 32, e.g. one extension alone is rejected. Zero members skip every
     * later rule. Then come ephone timeouts, duplicate numbers, non-digit voice extensions, and
     * any list number equal to a pilot number on the device, checked in that order.
     */
    private void validateList(HuntGroup hg,boolean isEphoneHuntGroup)
            throws BusinessLogicException, DatabaseException {
        int listMemberSize = 0;
        List<String> nonExtensionNumbersList = hg.getNonExtensionNumbers();
        Set<HuntGroupRegularExtensionAssociation> hgreaSet = null;
        if (nonExtensionNumbersList != null
                && !nonExtensionNumbersList.isEmpty()) {
            // The error lists every non-extension number, comma-separated.
            if(isEphoneHuntGroup){
                StringBuilder strbfr = new StringBuilder();
                for (String object : nonExtensionNumbersList) {
                    strbfr.append("," + object);
                }
                strbfr.deleteCharAt(0);
                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessrulehuntgroupnonextensionnumberinlist",
                                strbfr.toString());
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessrulehuntgroupnonextensionnumberinlist",
                        strbfr.toString());
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage, huntGroupCmd,
                        null);
            }
            listMemberSize+=nonExtensionNumbersList.size();
        }
        hgreaSet = hg.getHuntGroupRegularExtensionAssoc();
        if (hgreaSet != null) {
            listMemberSize += hgreaSet.size();
        }
        // An empty list passes without any database query.
        if(listMemberSize ==0){
            return;
        }
        if(isEphoneHuntGroup){
            if (listMemberSize > 20) {
                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessrulehuntgroupwrongnumberofmembersinlistephone",String.valueOf(listMemberSize));
                String errorMessageLog = ExceptionHandlerUtil
                        .getLoggingMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessrulehuntgroupwrongnumberofmembersinlistephone",String.valueOf(listMemberSize));
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage, huntGroupCmd,
                        null);
            }
        }else{
            if (listMemberSize == 1 || listMemberSize > 32) {
             String errorMessage = ExceptionHandlerUtil
                       .getL10NMessage(
                               "BusinessLogic_ErrorMessages",
                               "businessrulehuntgroupwrongnumberofmembersinlistvoice",String.valueOf(listMemberSize));
               String errorMessageLog = ExceptionHandlerUtil
                       .getLoggingMessage(
                               "BusinessLogic_ErrorMessages",
                               "businessrulehuntgroupwrongnumberofmembersinlistvoice",String.valueOf(listMemberSize));
               if (logger.isDebugEnabled()) {
                   logger.debug("Exception - " + errorMessageLog);
               }
               throw createBusinessLogicException(errorMessage, huntGroupCmd,
                       null);
           }
            
        }
        boolean isAlphanumerciNumberInList=false;
        Set<String> listNumberSet = new HashSet<String>();
        String extNumber = null;
        StringBuilder strbffr = new StringBuilder();
        if (hgreaSet != null && !hgreaSet.isEmpty()) {
            // Each association contributes its extension's primary or secondary number, chosen by
            // isNumberPrimary.
            for (HuntGroupRegularExtensionAssociation obj : hgreaSet) {
                if (obj.isNumberPrimary()) {
                    extNumber = obj.getRegularExtension()
                            .getPrimaryExtensionNumber().getNumber();
                } else {
                    extNumber = obj.getRegularExtension()
                            .getSecondaryExtensionNumber().getNumber();
                }
                if(!isEphoneHuntGroup){
                    Matcher matcher = numberPattern.matcher(extNumber);
                    if(matcher.find()){
                        isAlphanumerciNumberInList=true;
                    }
                }
                // Repeats are collected, not thrown at once: extensions "101", "101", "101" leave
                // ",101,101", so a number is listed once per repeat.
                if (!listNumberSet.contains(extNumber)) {
                    listNumberSet.add(extNumber);
                } else {
                    strbffr.append("," + extNumber);
                }
                // A per-extension timeout of null or 0 is accepted; otherwise it must lie in
                // 3..60000, and a bad one throws mid-loop, before the duplicate check.
                if(isEphoneHuntGroup){
                    Integer timeout= obj.getTimeout();
                    if(timeout!=null && timeout!=0){
                        if (timeout < 3 || timeout > 60000){
                            String errorMessage = ExceptionHandlerUtil
                                    .getL10NMessage(
                                            "BusinessLogic_ErrorMessages",
                                            "businessrulehuntgroupinvalidtimeoutvalue");
                            String errorMessageLog = ExceptionHandlerUtil
                                    .getLoggingMessage(
                                            "BusinessLogic_ErrorMessages",
                                            "businessrulehuntgroupinvalidtimeoutvalue");
                            if (logger.isDebugEnabled()) {
                                logger.debug("Exception - " + errorMessageLog);
                            }
                            throw createBusinessLogicException(errorMessage,
                                    huntGroupCmd, null);
                        }
                    }
                }
            }
        } 
        // Voice non-extension numbers join the same set, so an extension and a non-extension
        // number with equal text count as duplicates; only extension numbers are tested for
        // non-digits.
        if(!isEphoneHuntGroup && nonExtensionNumbersList != null){
            for (String number : nonExtensionNumbersList) {
                if (!listNumberSet.contains(number)) {
                    listNumberSet.add(number);
                } else {
                    strbffr.append("," + number);
                }
            }
        }
        // Duplicates are reported before the alphanumeric error, so a list with both problems gets
        // the duplicate message.
        if(strbffr.length() !=0){
            logger
            .error("Huntgroup cannot have duplicate extension numbers in a list");
            strbffr.deleteCharAt(0);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessruleduplicateextnoinlist",
                    strbffr.toString());
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessruleduplicateextnoinlist",
                    strbffr.toString());
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage,
                    huntGroupCmd, null);
        }
        if(isAlphanumerciNumberInList){
            logger
            .error("Parallel Huntgroup cannot have alphanumeric digits in list");
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulehuntgroupinvalidnumberinlistvoice");
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulehuntgroupinvalidnumberinlistvoice");
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage,
                    huntGroupCmd, null);
        }

        // No tag filter here, so this group's stored row, if any, contributes its pilot numbers
        // along with those of every other non-deleted group on the device.
        List<HuntGroup> hgListOne = sInterface.Query("from "
                + HuntGroup.class.getName()
                + isDelnDevQuery);
        Set<String> pilotNumberList = new HashSet<String>();
        // The group's in-memory pilot numbers are added too, so a list may not contain the group's
        // own pilot number.
        pilotNumberList.add(hg.getPilotNumber());
        if (hg.getSecondaryPilotNumber() != null) {
            pilotNumberList.add(hg.getSecondaryPilotNumber());
        }
        for (HuntGroup object : hgListOne) {
            pilotNumberList.add(object.getPilotNumber());
            if (object.getSecondaryPilotNumber() != null) {
                pilotNumberList.add(object.getSecondaryPilotNumber());
            }
        }
        // strbffr is empty at this point, because a non-empty one threw above.
        for (String object : listNumberSet) {
            if (pilotNumberList.contains(object)) {
                strbffr.append("," + object);
            }
        }
        if (strbffr.length() != 0) {
            logger
                    .error("Huntgroup cannot have same extension number in a list");
            strbffr.deleteCharAt(0);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulehuntgrouppilotnumberinlist",
                    strbffr.toString());
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessrulehuntgrouppilotnumberinlist",
                    strbffr.toString());
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage,
                    huntGroupCmd, null);
        }
    }

    /**
     * Hops are valid only for hunt group type 1 or 2; any other type is rejected whatever the
     * value. When associations exist, hops must lie in 1..min(member count, 20): 5 members with
     * hops 6 fail, and 30 members with hops 25 fail on the cap. A null association set skips the
     * range check.
     */
    private void validateHopsAttribute(HuntGroup hg)
            throws BusinessLogicException {
        Integer hops = hg.getHops();
        if (hg.getHuntGroupType().intValue() != 2
                && hg.getHuntGroupType().intValue() != 1) {
            logger.error("Hops is not valid for Hunt Group of type: "
                    + hg.getHuntGroupType());
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessruleinvalidmaximumhops");
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessruleinvalidmaximumhops");
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage,
                    huntGroupCmd, null);
        }

        Set extSet = hg.getHuntGroupRegularExtensionAssoc();
        if (extSet != null) {
            if (hops > extSet.size() || hops < 1 || hops > 20) {
                logger
                        .error("Hops should be equal to or less then number of members in a Huntgroup");
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidhopsnumber",
                        hops, extSet.size());
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidhopsnumber",
                        hops, extSet.size());
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage,
                        huntGroupCmd, null);
            }
        }
    }

    /**
     * fromRing may be set only on type 2; other types fail only when fromRing is true.
     */
    private void validateFromRingAttribute(EphoneHuntGroup hg)
            throws BusinessLogicException {
        if ((hg.getHuntGroupType().intValue() != 2)
                && hg.isFromRing()) {
            logger.error("FromRing is not valid for Hunt Group of type: "
                    + hg.getHuntGroupType());
            String errorMessage = ExceptionHandlerUtil
                    .getL10NMessage("BusinessLogic_ErrorMessages",
                            "businessruleinvalidonhook");
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "BusinessLogic_ErrorMessages",
                    "businessruleinvalidonhook");
            if (logger.isDebugEnabled()) {
                logger.debug("Exception - " + errorMessageLog);
            }
            throw createBusinessLogicException(errorMessage,
                    huntGroupCmd, null);
        }
    }

    /**
     * Computes the smallest non-null per-extension timeout. 60001, one above the largest timeout
     * validateList allows, marks "none set" and is replaced by 180. The group maxTimeout must be
     * at least that minimum. With timeouts 20, null and 15 the minimum is 15, so maxTimeout 10
     * fails; with all timeouts null, maxTimeout 120 fails against 180. No associations means no
     * check.
     */
    private void validateMaxTimeout(EphoneHuntGroup hg)
            throws CPException {
        Integer maxTimeout = hg.getMaxTimeout();
        Set<HuntGroupRegularExtensionAssociation> hgreaSet = hg
                .getHuntGroupRegularExtensionAssoc();

        if (hgreaSet != null && !hgreaSet.isEmpty()) {
            Integer temp;
            int extMinTimeout = 60001;
            for (HuntGroupRegularExtensionAssociation obj : hgreaSet) {
                temp = obj.getTimeout();
                // A timeout of 0 also becomes the minimum, and then any non-negative maxTimeout
                // passes.
                if (temp != null && extMinTimeout > temp) {
                    extMinTimeout = temp;
                }
            }
            if (extMinTimeout == 60001) {
                extMinTimeout = 180;
            }
            if (maxTimeout < extMinTimeout) {
                logger
                        .error("Maxtimeout on a huntgroup should at least be as large as the minimum timeout on each of the hunt group extensions");
                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessruleinvalidmaxtimeout",
                                maxTimeout.toString(), String
                                        .valueOf(extMinTimeout));
                String errorMessageLog = ExceptionHandlerUtil
                        .getLoggingMessage(
                                "BusinessLogic_ErrorMessages",
                                "businessruleinvalidmaxtimeout",
                                maxTimeout.toString(), String
                                        .valueOf(extMinTimeout));
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage,
                        huntGroupCmd, null);
            }

        }
    }

    /**
     * Counts this group's extension associations, plus non-extension numbers for voice groups. It
     * adds the association count of one related group: the first group whose pilot number is this
     * final number, or else the first whose final number is this pilot number. If the total
     * exceeds 5, the device's first TelephonySystem gets maxRedirect raised to the total, capped
     * at 20. For example, 4 own members plus 3 in the related group give 7, which replaces a null
     * or smaller value; 15 plus 10 gives 20.
     */
    private void configureMaxRedirect(HuntGroup hg,boolean isEphoneHuntGroup)
            throws CPException {
        int hopsCount = 0;
        List internalCmds;

        Set<HuntGroupRegularExtensionAssociation> hgreaSet = hg
                .getHuntGroupRegularExtensionAssoc();
        if (hgreaSet != null) {
            hopsCount = hgreaSet.size();
        }
        if(!isEphoneHuntGroup){
            List<String> otherNumbers =hg.getNonExtensionNumbers();
            if(otherNumbers!=null){
                hopsCount +=otherNumbers.size();
            }
        }
        // A group with no members needs no redirect capacity, so no query is run.
        if(hopsCount==0){
            return;
        }
       
        String partialQuery = "from " + HuntGroup.class.getName() + isDelnDevQuery;

        HuntGroup existingGroup = null;
        List<HuntGroup> hgList = null;
        // With a final number, the group this one forwards to is preferred; the group forwarding
        // here is used only when no such target exists.
        if (hg.getFinalNumber() != null) {
            hgList = sInterface.Query(partialQuery
                    + " and pilotNumber='" + escapeQuotes(hg.getFinalNumber()) + "'");
            if (!hgList.isEmpty()) {
                existingGroup = hgList.get(0);
            } else {
                hgList = sInterface.Query(partialQuery
                        + " and finalNumber='" + escapeQuotes(hg.getPilotNumber())
                        + "'");
                if (!hgList.isEmpty()) {
                    existingGroup = hgList.get(0);
                }
            }
        } else {
            hgList = sInterface.Query(partialQuery + " and finalNumber='"
                    + escapeQuotes(hg.getPilotNumber()) + "'");
            if (!hgList.isEmpty()) {
                existingGroup = hgList.get(0);
            }
        }
        // Only the related group's extension associations count, not its non-extension numbers.
        if (existingGroup != null
                && existingGroup.getHuntGroupRegularExtensionAssoc() != null) {
            hopsCount += existingGroup.getHuntGroupRegularExtensionAssoc()
                    .size();

        }
          if (hopsCount > 5) {
              if(hopsCount >20){
                  hopsCount =20;
              }
              List<TelephonySystem> tsList = sInterface.Query("from "
                      + TelephonySystem.class.getName() + isDelnDevQuery);
              if (!tsList.isEmpty()) {
                  TelephonySystem ts = tsList.get(0);
                  Integer maxRedirect = ts.getMaxRedirect();
                  // The value is only ever raised, never lowered; a null value is always replaced.
                  if (maxRedirect == null
                          || (maxRedirect != null && maxRedirect < hopsCount)) {
                      Command cmd = new Command();
                      cmd.setOperationType(OPERATION_TYPE.UPDATE);
                      // The loaded TelephonySystem is modified in place and then submitted as an
                      // UPDATE command through assertOrModifyCommands.
                      ts.setMaxRedirect(Integer.valueOf(hopsCount));
                      cmd.setManagedResource(ts);
                      internalCmds = new ArrayList();
                      internalCmds.add(cmd);
                      assertOrModifyCommands(internalCmds, null);
                  }
              }

          }
    }

    /**
     * Types 1 and 2 allow primary and secondary preferences up to 8, and type 0 allows up to 10;
     * other types and values below the bound are not checked. For example, preference 9 passes on
     * type 0 and fails on type 1.
     */
    private void validatePreferenceRange(HuntGroup hg)
            throws BusinessLogicException {
        Integer primaryPref = hg.getPreference();
        Integer secondaryPref = null;
        if (hg.getHuntGroupType().intValue() == 2
                || hg.getHuntGroupType().intValue() == 1 ) {
            secondaryPref = hg.getSecondaryPreference();
            if((primaryPref != null && primaryPref > 8) || (secondaryPref != null && secondaryPref >8)){
                logger.error("Preference value is not valid for Hunt Group of type: "
                        + hg.getHuntGroupType());
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidpreferencerange");
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidpreferencerange");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage,
                        huntGroupCmd, null);
            }
        }else if (hg.getHuntGroupType().intValue() == 0 ) {
            secondaryPref = hg.getSecondaryPreference();
            if((primaryPref != null && primaryPref > 10) || (secondaryPref != null && secondaryPref >10)){
                logger.error("Preference value is not valid for Hunt Group of type: "
                        + hg.getHuntGroupType());
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidpreferencerange");
                String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleinvalidpreferencerange");
                if (logger.isDebugEnabled()) {
                    logger.debug("Exception - " + errorMessageLog);
                }
                throw createBusinessLogicException(errorMessage,
                        huntGroupCmd, null);
            }
        }
    }

    // doubles single quotes so a number can sit inside a quoted query literal
    private static String escapeQuotes(String value) {
        // A null number passes through, so callers still get a usable string to concatenate.
        if (value == null) {
            return null;
        }
        // For example, 12'3 becomes 12''3.
        return value.replace("'", "''");
    }

}
