/*
 * Turns parsed ephone-dn-template configuration into ExtensionTemplate objects.
 * processAllExtensionTemplates walks the top-level commands, reads each template number and hands
 * that block's mode sub-commands to processExtensionTemplateValues. That method dispatches on the
 * command name: call-forward and forward lines build one shared CallForward through
 * getCallForwardOptions, translate and translation-profile lines resolve stored rules and profiles
 * with queries scoped to the device's OID, and corlist lines look up COR permissions through
 * ExtensionUtil. Values that fail a check, such as an unknown COR list or a forward number over 24
 * characters, are recorded as feature-discovery warnings on the device rather than thrown, and
 * that value is not attached to the template. The device given to the constructor is shared by all
 * lookups and warnings.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallForward;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * The class <code>ExtensionTemplateUtil</code> processes / normalizes ExtensionTemplate
 * configuration
 */
public class ExtensionTemplateUtil {
    /**
     * Logger for the debug traces in this class; each debug call is guarded by isDebugEnabled.
     */
    public static final CPLogger                cpLogger                     = new CPLogger(
                                                                                     "com.cisco.cp.engine.voice.dao.ExtensionTemplateUtil"); //$NON-NLS-1$

    /**
     * CLI builder for the device, fetched again just before each warning is built and used only to
     * render the offending sub-command back into CLI text for that warning.
     */
    private  CliBuilder _cliBuilder ;

    /**
     * Device being discovered: its OID scopes the translation rule and profile queries, it is
     * handed to ExtensionUtil for COR lookups, and warnings are added to it after a cast to
     * CPCommonDevice, so it must be of that type whenever a warning is raised.
     */
    private CPNetworkEntity device;

    /**
     * Feature name attached to every warning raised here; it is looked up once, when the class
     * loads, from the ordering information for ExtensionReader rather than for this class.
     */
    private static final String                 featureName                  = OrderingInfoUtil
                                                                                     .getFeatureName(ExtensionReader.class
                                                                                                     .getName());

    private static final CPLogger               CP_LOGGER                    = new CPLogger(
                                                                                     ExtensionTemplateUtil.class
                                                                                                     .getName());

    /**
     * Stores the device only; no lookups happen until a process method runs.
     */
    public ExtensionTemplateUtil(CPNetworkEntity dev) {

        ExtensionTemplateUtil.this.device = dev;

    }

    /*
     * normalize All ExtensionTemplate configurations
     */
    public List<ExtensionTemplate> processAllExtensionTemplates(
                    ConfigValues extensionTemplateConfigs)
                    throws CommandGenerationException, DatabaseException, DataAccessException {

        String extensionTemplateStr;
        int templateId;
        ConfigValues configValues;
        CmdValues cmdValues;
        List<ExtensionTemplate> templateList;

        // A null config set yields null rather than an empty list, so callers must handle both; a
        // non-null set with no usable commands yields an empty list.
        if (extensionTemplateConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("ephone-dn-template configValues is null."); 
            }
            return null;
        }
        templateList = new ArrayList<ExtensionTemplate>();

        // iterate extensionTemplateConfigs and create ExtensionTemplateList
        for (int i = 0; i < extensionTemplateConfigs.numCmds(); i++) {
            // Each top-level command is one ephone-dn-template block; blocks that are null, lack a
            // templateNumber, or have a null one are skipped with a debug trace, so the list can
            // hold fewer templates than numCmds().
            cmdValues = extensionTemplateConfigs.getCmdValues(i);
            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ephone-dn-template cmdValues is null."); 
                }
                continue;
            }
            if (!cmdValues.containsKey("templateNumber")) { 
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ephone-dn-template id not found."); 
                }
                continue;
            }
            extensionTemplateStr = cmdValues.getValue("templateNumber"); 
            if (extensionTemplateStr == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("ephone-dn-template id is null."); 
                }
                continue;
            }
            // The template number must be a decimal integer: a value such as "3" gives id 3, while
            // a non-numeric one throws NumberFormatException out of this method and no list is
            // returned.
            templateId = Integer.parseInt(extensionTemplateStr);
            // The lines inside the block carry its settings; templateId is passed along so
            // warnings can name the template.
            configValues = cmdValues.getModeCmdsValues();
            ExtensionTemplate template = processExtensionTemplateValues(configValues, templateId);
            if (template != null) {
                templateList.add(template);
            }
        }
        return templateList;
    }

    /*
     * normalize single ExtensionTemplates configuration
     */
    private ExtensionTemplate processExtensionTemplateValues(ConfigValues configValues, int templateId)
                    throws CommandGenerationException, DatabaseException, DataAccessException {

        ExtensionTemplate tempalte;
        CmdValues subCmdValues;        
        CallForward callfwd = null;
        boolean isCallFwdPresent = false;
        boolean isPickupGrpPresent = false;
        String pickupGrpNumber = null;
        boolean isAllowPresent = false;
        String watch = null;
        boolean isCallerIDPresent = false;
        String callerIDOption = null;
        boolean isHoldAlertPresent = false;
        boolean isHuntStopPresent = false;
        String channelOption = null;
        boolean isMWIPresent = false;
        String messageWaiting = null;
        boolean isDscpPresent = false;
        boolean isCORPresent = false;

        // The id is set before any sub-command is read, so a block with null mode commands still
        // returns a template carrying just its number.
        tempalte = new ExtensionTemplate();
        tempalte.setTemplateId(templateId);

        if (configValues == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("ephone-dn-template ModeCmdsValues is null."); 
            }
            return tempalte;
        }

        for (int i = 0; i < configValues.numCmds(); i++) {
            subCmdValues = configValues.getCmdValues(i);
            // A null sub-command, or one with no name, ends the scan at once and returns the
            // template with only the settings from earlier lines; later lines in the block are not
            // read.
            if(subCmdValues==null||subCmdValues.getCmdName()==null){
                return tempalte;
            }
            // Every call-forward or forward line feeds one shared CallForward. When
            // getCallForwardOptions returns null, the CallForward gathered so far is kept.
            if (subCmdValues.getCmdName().equals("call-forward")
                            || subCmdValues.getCmdName().equals("forward")) { 
                isCallFwdPresent = true;
                if (callfwd == null) {
                    callfwd = new CallForward();
                }
                

                // getCallForwardOptions can change callfwd in place and still return null (the no
                // forward local-calls case), so keeping the existing object on a null return also
                // keeps those changes.
                CallForward fwdResult = getCallForwardOptions(subCmdValues, callfwd, templateId);
                if (fwdResult != null) {
                    callfwd = fwdResult;
                }
                
            }
            if (subCmdValues.getCmdName().equals("translate")||subCmdValues.getCmdName().equals("translation-profile")) {
                // Rules and profiles are attached straight onto the template; for a non-null
                // sub-command the returned value is the same template object.
                tempalte = getCallTranslateOptions(subCmdValues,tempalte, templateId);
            }
            if (subCmdValues.getCmdName().equals("pickup-group")) { 
                isPickupGrpPresent = true;
                // Only the number is captured here; it is copied onto the template at the end of
                // this and each later iteration, so the last pickup-group line wins.
                pickupGrpNumber = subCmdValues.getValue("pickupGroupNumber"); 
            }
            if (subCmdValues.getCmdName().equals("allow")) { 
                isAllowPresent = true;
                watch = subCmdValues.getValue("watch"); 
                // Status watch is only ever switched on here; an allow line with any other value
                // leaves the earlier setting as it was.
                if (watch != null && watch.equals("watch")) { 
                    tempalte.setStatusWatch(true);
                }
            }
            if (subCmdValues.getCmdName().equals("caller-id")) { 
                isCallerIDPresent = true;
                callerIDOption = subCmdValues.getValue("callerIdOption"); 
                // Only the block option sets the flag; no other caller-id value clears it.
                if (callerIDOption != null && callerIDOption.equals("block")) { 
                    tempalte.setBlockCalledID(true);
                }
            }
            if (subCmdValues.getCmdName().equals("hold-alert")) { 
                isHoldAlertPresent = true;
                try {
                    // A missing or non-numeric timeout (parseInt of null also throws
                    // NumberFormatException) skips the rest of this iteration, so the alert mode
                    // on the same line is not stored either; a value like "30" sets hold timeout
                    // 30 before the mode is read.
                    int timeout = Integer.parseInt(subCmdValues.getValue("timeout")); 
                    tempalte.setHoldTimeout(timeout);
                    String holdAlertOption = subCmdValues.getValue("holdAlertOption"); 
                    if (holdAlertOption != null) {
                        tempalte.setAlertMode(holdAlertOption);
                    }
                } catch (NumberFormatException nfex) {
                    continue;
                }
            }
            if (subCmdValues.getCmdName().equals("huntstop")) { 
                isHuntStopPresent = true;
                channelOption = subCmdValues.getValue("channelOption"); 
                // The channel number is read only for the channel option; other huntstop forms set
                // no field, and a bad or missing chNum skips the rest of the iteration.
                if (channelOption != null && channelOption.equals("channel")) { 
                    try {
                        int channelNumber = Integer.parseInt(subCmdValues.getValue("chNum")); 
                        tempalte.setHuntstopChannel(channelNumber);
                    } catch (NumberFormatException nfex) {
                        continue;
                    }
                }
            }
            if (subCmdValues.getCmdName().equals("mwi")) { 
                isMWIPresent = true;
                messageWaiting = subCmdValues.getValue("mwiOption");
                String onOption = "on"; 
                // Message waiting is set only for the value on; any other value leaves it
                // unchanged.
                if (messageWaiting != null && messageWaiting.equals(onOption)) { 
                    tempalte.setMessageWaiting(true);
                }
            }
            if (subCmdValues.getCmdName().equals("description")) {
                isDscpPresent = true;
                String description = subCmdValues.getValue("extensionDescription");
                // A later description line overwrites an earlier one; a null description keeps the
                // previous text.
                if (description != null) {
                    tempalte.setDescription(description);
                }
            }
            if (subCmdValues.getCmdName().equals("corlist")) {

                isCORPresent = true;
                String CORListName = null;

                CorPermission corUserPremission = null;

                // A fresh ExtensionUtil for the same device is made for each corlist line and
                // resolves the permission by list name.
                ExtensionUtil extensionUtil = new ExtensionUtil(device);

                // Incoming and outgoing go through the same steps and differ only in which side of
                // the template receives the permission; a direction with neither value is ignored.
                if ("incoming".equals(subCmdValues.getValue("corListDirection"))) {
                    CORListName = subCmdValues.getValue("corListName");
                    corUserPremission = extensionUtil.getCorUserPermission(CORListName);
                    // An unknown list name does not stop processing: the line is rendered back to
                    // CLI text, a localized warning naming the template id and list name is
                    // recorded on the device, and no permission is attached.
                    if (corUserPremission == null) {
                        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                        String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                                                                                    subCmdValues);
                        String message = ExceptionHandlerUtil
                                        .getL10NMessage(
                                                        "OOB_ErrorMessages","oobcorinvalidpermission", new String[] {String.valueOf(templateId),CORListName});
                        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                        ExtensionTemplateUtil.featureName, message, cli);
                        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
                                                                        cpWarning);

                    }
                    if (corUserPremission != null) {
                        tempalte.associateIncomingCORPermission(corUserPremission);
                    }

                }
                // Same lookup and warning as the incoming branch, attaching to the outgoing side
                // instead.
                if ("outgoing".equals(subCmdValues.getValue("corListDirection"))) {
                    CORListName = subCmdValues.getValue("corListName");
                    corUserPremission = extensionUtil.getCorUserPermission(CORListName);
                    if (corUserPremission == null) {
                        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                        String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                                                                                    subCmdValues);
                        String message = ExceptionHandlerUtil
                                        .getL10NMessage(
                                                        "OOB_ErrorMessages",
                                                        "oobcorinvalidpermission", new String[] {String.valueOf(templateId),CORListName});
                        CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                        ExtensionTemplateUtil.featureName, message, cli);
                        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
                                                                        cpWarning);

                    }
                    if (corUserPremission != null) {
                        tempalte.associateOutgoingCORPermission(corUserPremission);
                    }

                }
            }

            // These run after every sub-command, not only after the matching one, so the template
            // holds the latest shared CallForward and the last pickup-group number seen so far.
            if (callfwd != null) {
                tempalte.associateCallForward(callfwd);
            }
            if (pickupGrpNumber != null) {
                tempalte.setPickupGrpNumber(pickupGrpNumber);
            }

        }
        return tempalte;
    }

    /**
     * Resolves one translate or translation-profile line against stored data, attaches what it
     * finds to the given template and returns that template; it returns null only for a null
     * sub-command. For translate, the called direction becomes the outgoing rule and calling the
     * incoming rule, while profiles keep their stated direction. The direction value must be
     * present, since equals is called on it directly, and a rule or profile not found is skipped
     * without a warning.
     */
    private ExtensionTemplate getCallTranslateOptions(CmdValues subCmdValues,
                                        ExtensionTemplate template,int  templateId)
                    throws CommandGenerationException, DatabaseException {
        if (subCmdValues == null) {
            return null;
        }
        String fwdOptionStr = null;
        if (subCmdValues.getCmdName().equals("translate")) {
            fwdOptionStr = subCmdValues.getValue("translateDirection"); //$NON-NLS-1$

            if (fwdOptionStr.equals("called")) {

                String traslationTag = subCmdValues.getValue("ruleTag");
                VoiceTranslationRule translationRule = getTranslationTag(traslationTag);
                if (translationRule != null) {
                    template.associateTrOutgoing(translationRule);
                }
            }
            if (fwdOptionStr.equals("calling")) {
                String traslationTag = subCmdValues.getValue("ruleTag");
                VoiceTranslationRule translationRule = getTranslationTag(traslationTag);
                if (translationRule != null) {
                    template.associateTrIncoming(translationRule);
                }
            }
        }

        if (subCmdValues.getCmdName().equals("translation-profile")) {
            fwdOptionStr = subCmdValues.getValue("translationProfileDirection");
            if (fwdOptionStr.equals("incoming")) {
                String traslationProfile = subCmdValues.getValue("profileName");
                VoiceTranslationProfile translationProfile = getTranslationProfile(traslationProfile);
                if (translationProfile != null) {
                    template.associateTpIncoming(translationProfile);
                }
            }
            if (fwdOptionStr.equals("outgoing")) {
                String traslationProfile = subCmdValues.getValue("profileName");
                VoiceTranslationProfile translationProfile = getTranslationProfile(traslationProfile);
                if (translationProfile != null) {
                    template.associateTpOutgoing(translationProfile);
                }
            }

        }

        return template;
    }

    /**
     * Returns the first non-deleted translation rule on this device with the given numeric tag, or
     * null. A null or non-numeric tag returns null before any query runs. For device OID 7 and tag
     * "5" the query reads: from the VoiceTranslationRule class name where device = 7 and tag = 5
     * and isdeleted = false.
     */
    private VoiceTranslationRule getTranslationTag(String traslationTag) throws DatabaseException {

        List queryResult;
        VoiceTranslationRule translationRule;
        long tagValue;
        try {
            tagValue = Long.parseLong(traslationTag);
        } catch (NumberFormatException nfex) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        b.append("from ").append(VoiceTranslationRule.class.getName()).append(
                                                                              " where ")
                        .append("device").append(" = ").append(device.getOID())
                        .append(" and tag = ").append(tagValue);
        b.append(" and isdeleted = false ");

        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(b.toString());
        if (queryResult.size() == 0) {
            return null;
        }
        // When several rows match, only the first one the iterator yields is used.
        Iterator it = queryResult.iterator();
        if (it.hasNext()) {
            translationRule = (VoiceTranslationRule) it.next();
            return translationRule;
        }
        return null;
    }

    /**
     * Returns the first non-deleted translation profile on this device with the given name, or
     * null. The name goes inside single quotes, so a name ab'c is written as 'ab''c'. A null name
     * is appended by StringBuilder as the text null, so it is looked up as a profile literally
     * named null.
     */
    private VoiceTranslationProfile getTranslationProfile(String traslationProfile)
                    throws DatabaseException {
        List queryResult;
        VoiceTranslationProfile translationProfile;
        // quotes in the name are doubled so they stay inside the string literal
        String escapedProfile = traslationProfile == null ? null : traslationProfile.replace("'", "''");
        StringBuilder b = new StringBuilder();
        b.append("from ").append(VoiceTranslationProfile.class.getName())
                        .append(" where ").append("device").append(" = ").append(device.getOID())
                        .append(" and name = ").append("\'").append(escapedProfile)
                        .append("\'");
        b.append(" and isdeleted = false ");

        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(b.toString());
        // No match returns null, and the caller then attaches no profile.
        if (queryResult.size() == 0) {
            return null;
        }
        Iterator it = queryResult.iterator();
        if (it.hasNext()) {
            translationProfile = (VoiceTranslationProfile) it.next();
            return translationProfile;
        }
        return null;
    }

    /**
     * Applies one call-forward or forward line to the given CallForward and returns it, or returns
     * null when the line gives no usable forward target; a null line or CallForward returns null
     * at once. Because the object is changed in place, a null return does not undo changes made
     * earlier in the same call.
     */
    private CallForward getCallForwardOptions(CmdValues subCmdValues, CallForward callForward,
                                              int templateId) throws CommandGenerationException {
        if (subCmdValues == null) {
            return null;
        }
        if(callForward == null){
            return null;
        }

        // The no forward local-calls form only sets a flag; such a line carries no forward-option
        // key in the usual case and so returns null below with the flag already set. A forward
        // line must have forwardOption, since equals is called on it directly.
        if (subCmdValues.getCmdName().equals("forward")) { 

            String fwdOption = subCmdValues.getValue("forwardOption"); 

            if (fwdOption.equals("local-calls") && subCmdValues.isNoCmd()) { 
                callForward.setNoForwardLocalCalls(true);
            }
        }
        String fwdOptionStr = null;
        // callForwardOption is read first and noanCallForwardOption is the fallback; a line with
        // neither key, or with both values null, adds nothing more.
        if (!subCmdValues.containsKey("callForwardOption")&&!subCmdValues.containsKey("noanCallForwardOption")) {
            return null;
        }
        fwdOptionStr = subCmdValues.getValue("callForwardOption"); //$NON-NLS-1$
        if(fwdOptionStr==null){
            fwdOptionStr = subCmdValues.getValue("noanCallForwardOption"); //$NON-NLS-1$
            if(fwdOptionStr==null){
                return null;
            }
        }
        // max-length stores the digit string as given, with no length check, and returns straight
        // away.
        if (fwdOptionStr.equals("max-length")) { //$NON-NLS-1$
            String maxLength = subCmdValues.getValue("forwardDigits"); //$NON-NLS-1$
            callForward.setMaxLength(maxLength);
            return callForward;
        }
        
        // Created for every remaining option but attached only for all, busy or noan; any other
        // option returns the CallForward unchanged.
        ExtensionNumber number = new ExtensionNumber();
        
        if (fwdOptionStr.equals("all")) { //$NON-NLS-1$

            String cfAllNumber = subCmdValues.getValue("forwardDigits");
            // Forward numbers longer than 24 characters are rejected: a 24-character number is
            // accepted, while a 25-character one raises a warning carrying the CLI text, template
            // id and number, returns null and leaves the forward-all number unset.
            if (cfAllNumber.length() > 24) {
                _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                                                                            subCmdValues);
                String message = ExceptionHandlerUtil
                                .getL10NMessage("OOB_ErrorMessages",
                                                "etcfallnumberexceedslimit",
                                                new String[] { String.valueOf(templateId),
                                                              cfAllNumber });
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                ExtensionTemplateUtil.featureName, message, cli);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
                                                                cpWarning);
                return null;

            }
            number.setNumber(cfAllNumber);
             callForward.associateFwdAllNumber(number);

        } else if (fwdOptionStr.equals("busy")) { //$NON-NLS-1$

            String cfBusyNumber = subCmdValues.getValue("forwardDigits");
            // Same 24-character limit and warning steps as the all case, with its own message key.
            if (cfBusyNumber.length() > 24) {
                _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                                                                            subCmdValues);
                String message = ExceptionHandlerUtil
                                .getL10NMessage("OOB_ErrorMessages",
                                                "etcfbusynumberexceedslimit",
                                                new String[] { String.valueOf(templateId),
                                                              cfBusyNumber });
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                ExtensionTemplateUtil.featureName, message, cli);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
                                                                cpWarning);
                return null;

            }
            number.setNumber(cfBusyNumber);
            callForward.associateBusyNumber(number);

        } else if (fwdOptionStr.equals("noan")) { //$NON-NLS-1$

            String cfNoAnNumber = subCmdValues.getValue("forwardDigits");
            // Same limit again; on rejection the no-answer timeout below is not read either.
            if (cfNoAnNumber.length() > 24) {
                _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
                String cli = CLIGenerationUtil.createCLIStringFromCmdValues(_cliBuilder,
                                                                            subCmdValues);
                String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                                                                "etcfnanumberexceedslimit",
                                                                                new String[] { String.valueOf(templateId),
                                                                                              cfNoAnNumber });
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                                ExtensionTemplateUtil.featureName, message, cli);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device,
                                                                cpWarning);
                return null;

            }

            number.setNumber(cfNoAnNumber);
            callForward.associateNoAnswerNumber(number);
            // The no-answer timeout is optional; a value like "20" sets 20, while a non-numeric
            // one throws NumberFormatException through the calling methods, since nothing here
            // catches it.
            String callFwdTimeOut = subCmdValues.getValue("noanTimeout"); //$NON-NLS-1$
            if (callFwdTimeOut != null) {
                callForward.setNoAnsTimeout(Integer.parseInt(callFwdTimeOut));
            }

        }

        return callForward;
    }

}
