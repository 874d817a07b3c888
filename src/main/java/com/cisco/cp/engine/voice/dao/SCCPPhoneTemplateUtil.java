package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.voice.datamodel.PhoneMiscellaneous;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class provides some functionality to generate SCCPPhone templates
 */
public class SCCPPhoneTemplateUtil {

    /*
     * Empty string
     */
    private static final String EMPTY_STRING = "";

    /*
     * Logger
     */
    public static final CPLogger cpLogger =
            new CPLogger("com.cisco.cp.engine.voice.dao.SCCPPhoneTemplateUtil");

    /**
     * Creates SCCPPhoneTemplate object from CLIParser CmdValues and
     * ConfigValues
     * 
     * <p>
     * ephone-template related aspects are abstracted in ConfigValues and it's
     * mode
     */
    public List processAllEphoneTemplates(ConfigValues phoneTemplatesCv) {
        /*
         * If ephone-template configValues is null
         */
        if (phoneTemplatesCv == null) {
            // Returning null rather than an empty list lets the caller tell "no parser output"
            // apart from "no templates".
            if (cpLogger.isDebugEnabled())
                cpLogger.debug("ephone-template configValues is null.");

            return null;
        }

        // List of phoneTemplate(SCCPPhoneTemplate)
        List phoneTemplates = new ArrayList();

        // One-by-one create each phoneTemplate (SCCPPhoneTemplate) object
        // and
        // put them into List
        for (int i = 0; i < phoneTemplatesCv.numCmds(); i++) {

            // Get CmdValues from ConfigValues
            CmdValues cmdV = phoneTemplatesCv.getCmdValues(i);

            /*
             * If CmdValues is null
             */
            if (cmdV == null) {
                // Entries without command values or without a template number are skipped and
                // produce no template.
                if (cpLogger.isDebugEnabled())
                    cpLogger.debug("ephone-template cmdValues is null.");

                continue;
            }

            /*
             * If template id is not found
             */
            if (!cmdV.containsKey("templateNumber")) {
                if (cpLogger.isDebugEnabled())
                    cpLogger.debug("ephone-template id not found.");

                // Skip this entry
                continue;
            }

            String ephoneTemplateStr = cmdV.getValue("templateNumber");

            /*
             * If template id is null
             */
            if (ephoneTemplateStr == null) {
                if (cpLogger.isDebugEnabled())
                    cpLogger.debug("ephone-template id is null.");

                // Skip this entry
                continue;
            }

            // A non-numeric templateNumber raises NumberFormatException, which is not caught in
            // this class.
            int templateId = Integer.parseInt(ephoneTemplateStr);
           
            // The mode values may be null. The template then carries only its id.
            ConfigValues phoneTemplateCv = cmdV.getModeCmdsValues();

            SCCPPhoneTemplate phoneTemplateObj = processEphoneTemplateValues(phoneTemplateCv, templateId);

            phoneTemplates.add(phoneTemplateObj);

        }

        return phoneTemplates;

    }

    /**
     * Processed all the attributes of ephone-template and creates an SCCP
     * Objects for it
     * 
     * @param phoneTemplateCv
     * @param templateId
     * @return
     */
    private SCCPPhoneTemplate processEphoneTemplateValues(
            ConfigValues phoneTemplateCv, int templateId) {

        // Create an instance of SCCPPhoneTemplate
        SCCPPhoneTemplate sccpPhoneTemplateObj = new SCCPPhoneTemplate();

        // PhoneMiscellaneous, created on demand
        PhoneMiscellaneous phoneMisc = null;

        // set TemplateID into device Template
        sccpPhoneTemplateObj.setTemplateId(templateId);

        /*
         * If phoneTemplateCv is null
         */
        if (phoneTemplateCv == null) {
            if (cpLogger.isDebugEnabled())
                cpLogger.debug("ephone-template ModeCmdsValues is null.");

            // This early return skips the codec default and the PhoneMiscellaneous association.
            return sccpPhoneTemplateObj;
        }

        // Process each cmd of the ephone-template mode
        for (int j = 0; j < phoneTemplateCv.numCmds(); j++) {
            // Reset for each command so a softkey list never carries over from the previous
            // command.
            String keys = null;
            CmdValues phoneTemplateCmd = phoneTemplateCv.getCmdValues(j);

            /*
             * If a cmd or its name is missing, stop reading further cmds
             */
            if (phoneTemplateCmd == null
                    || phoneTemplateCmd.getCmdName() == null) {
                /*
                 * send partial SCCPPhoneTemplate Object
                 */
                return sccpPhoneTemplateObj;
            }

            /*
             * If command is transfer max-length
             */
            if (phoneTemplateCmd.getCmdName().equals("transfer")
                    && "max-length".equals(phoneTemplateCmd.getValue("maxLength"))) {

                // Blank values are skipped. A non-numeric value makes new Integer throw
                // NumberFormatException.
                String maxLengthStr = phoneTemplateCmd.getValue("maxLengthVal");

                /*
                 * If transfer max-length is not null or empty
                 */
                if (maxLengthStr != null && !maxLengthStr.trim().equals(EMPTY_STRING))
                    sccpPhoneTemplateObj.setCallTransferMaxLength(new Integer(
                            maxLengthStr));

            }

            /*
             * If command is softkeys
             */
            if (phoneTemplateCmd.getCmdName().equals("softkeys")) {
                /*
                 * Pick the softkey list by call state
                 */
                if ("alerting".equals(phoneTemplateCmd.getValue("alerting"))) {
                    // Each softkeys command sets only one list: the first matching state in the
                    // order alerting, connected, hold, idle, seized.
                    keys = phoneTemplateCmd.getValue("alertList");

                    List sortedAlerySoftKeyList = getList(keys);
                    sccpPhoneTemplateObj.setAlertingList(sortedAlerySoftKeyList);
                } else if ("connected".equals(phoneTemplateCmd.getValue("connected"))) {
                    keys = phoneTemplateCmd.getValue("connectedList");

                    List sortedConnectedSoftKeyList = getList(keys);
                    sccpPhoneTemplateObj.setConnectedList(sortedConnectedSoftKeyList);
                } else if ("hold".equals(phoneTemplateCmd.getValue("hold"))) {
                    keys = phoneTemplateCmd.getValue("holdList");

                    List sortedHoldSoftKeyList = getList(keys);
                    sccpPhoneTemplateObj.setHoldList(sortedHoldSoftKeyList);
                } else if ("idle".equals(phoneTemplateCmd.getValue("idle"))) {
                    keys = phoneTemplateCmd.getValue("idleList");

                    List sortedIdleSoftKeyList = getList(keys);
                    sccpPhoneTemplateObj.setIdleList(sortedIdleSoftKeyList);
                } else if ("seized".equals(phoneTemplateCmd.getValue("seized"))) {
                    keys = phoneTemplateCmd.getValue("seizedList");

                    List seizedList = getList(keys);
                    sccpPhoneTemplateObj.setSeizedList(seizedList);
                }
            }

            /*
             * If command is features
             */
            if (phoneTemplateCmd.getCmdName().equals("features")) {
                String blocked = "blocked";
                
                /*
                 * If blocked cmd is provided
                 */
                if (blocked.equals(phoneTemplateCmd.getValue("blocked"))) {                    
                    

                    String keyValues = phoneTemplateCmd.getValue("blockedList");
                    
                    List sortedBlockedFeatureList = getList(keyValues);

                    sccpPhoneTemplateObj.setBlockedFeatureList(sortedBlockedFeatureList);

                }

            }

            /*
             * If command is keep-conference
             */
            if (phoneTemplateCmd.getCmdName().equals("keep-conference")) {
                keys = phoneTemplateCmd.getValue("conferenceList");

                List sortedConfSoftKeyList = getList(keys);
                sccpPhoneTemplateObj.setConferenceList(sortedConfSoftKeyList);

            }

            /*
             * If command is codec
             */
            if (phoneTemplateCmd.getCmdName().equals("codec")) {
                // Only "g722-64" is renamed. Any other value, including null, is stored unchanged.
                String defCodec = phoneTemplateCmd.getValue("codecList");

                /*
                 * If default codec is g722-64, then assign g722-64k
                 */
                if (defCodec != null && defCodec.equals("g722-64"))
                    defCodec = "G722-64K";

                sccpPhoneTemplateObj.setCodec(defCodec);
            }

            /*
             * If no codec is found then g711ulaw will be set as default codec
             */
            if (sccpPhoneTemplateObj != null
                    && sccpPhoneTemplateObj.getCodec() == null) {
                // Applied after every command, so the codec is never null once a command has been
                // read. A later codec command still overwrites this default.
                sccpPhoneTemplateObj.setCodec("g711ulaw");
            }

            /*
             * If command is mtp
             */
            if (phoneTemplateCmd.getCmdName().equals("mtp")) {
                /*
                 * If phoneMisc is null then create a new instance of
                 * phoneMisc otherwise use existing instance of phoneMisc
                 */
                if (phoneMisc == null)
                    phoneMisc = new PhoneMiscellaneous();

                phoneMisc.setMtp(true);

            }

            /*
             * Multicast Music On Hold defaults to true
             */
            if (phoneMisc == null) {
                // Multicast is set true only when PhoneMiscellaneous is first created here. If an
                // earlier mtp command created it, the multicast flag keeps the PhoneMiscellaneous
                // default.
                phoneMisc = new PhoneMiscellaneous();
                phoneMisc.setMulticast(true);

            }

            /*
             * Multicast Music On Hold
             */
            if (phoneTemplateCmd.getAction() == 2
                    && phoneTemplateCmd.getCmdName().equals("multicast-moh")) {
                /*
                 * If phoneMisc is null then create a new instance of
                 * phoneMisc otherwise use existing instance of phoneMisc
                 */
                if (phoneMisc == null)
                    phoneMisc = new PhoneMiscellaneous();

                phoneMisc.setMulticast(false);
            }

            /*
             * If command is After Hours Override
             */
            if (phoneTemplateCmd.getCmdName().equals("after-hours")) {
                /*
                 * If phoneMisc is null then create a new instance of
                 * phoneMisc otherwise use existing instance of phoneMisc
                 */
                if (phoneMisc == null)
                    phoneMisc = new PhoneMiscellaneous();

                String afterHours = phoneTemplateCmd.getValue("exempt");
                if ("exempt".equals(afterHours)) {
                    phoneMisc.setAfterHoursExcept(true);
                }
            }

            /*
             * If command is Night Service Bell
             */
            if (phoneTemplateCmd.getCmdName().equals("night-service")) {
                /*
                 * If phoneMisc is null then create a new instance of
                 * phoneMisc otherwise use existing instance of phoneMisc
                 */
                if (phoneMisc == null)
                    phoneMisc = new PhoneMiscellaneous();

                String isNightServiceBell =
                        phoneTemplateCmd.getValue("bell");
                if ("bell".equals(isNightServiceBell)) {
                    phoneMisc.setNightService(true);
                }
            }

            /*
             * If command is Transfer Pattern Blocking
             */
            if (phoneTemplateCmd.getCmdName().equals("transfer-pattern")) {
                /*
                 * If phoneMisc is null then create a new instance of
                 * phoneMisc otherwise use existing instance of phoneMisc
                 */
                if (phoneMisc == null)
                    phoneMisc = new PhoneMiscellaneous();

                String transferPattern =
                        phoneTemplateCmd.getValue("blocked");
                if ("blocked".equals(transferPattern)) {
                    phoneMisc.setBlockTransferPattern(true);
                }
            }
        }

        /*
         * If PhoneMiscellaneous is not empty then
         */
        if (phoneMisc != null) {
            // Associate PhoneMisc with ephone-template
            sccpPhoneTemplateObj.associatePhoneMiscellaneous(phoneMisc);
        }

        // PhoneMiscellaneous is always associated once at least one command has been read, because
        // the multicast default creates it after the first command.
        return sccpPhoneTemplateObj;
    }

    /**
     * Returns the List of tokenized Key String
     * 
     * @param keyString
     *            example: blast-dial?conf
     */
    private List getList(String keyString) {

        // Never returns null. Null or empty input gives an empty list.
        List sortedKeyList = new ArrayList();
        if (keyString == null || keyString.length() == 0)
            return sortedKeyList;
        // Tokens keep the order they have in the string, and empty tokens are dropped. For
        // example, "blast-dial??conf" gives [blast-dial, conf].
        StringTokenizer keyTokenizer = new StringTokenizer(keyString, "?");
        while (keyTokenizer.hasMoreElements()) {
            String currentKey = (String) keyTokenizer.nextElement();
            /*
             * If current key item is not null
             */
            if (currentKey != null) {
                // Adding key name at the last node
                sortedKeyList.add(currentKey);
            }
        }

        return sortedKeyList;
    }

}
// end of SCCPPhoneTemplateUtil.java
