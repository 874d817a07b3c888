/*
 * Turns the parsed ephone configuration of a voice device into Phone and AnalogPhone objects, then
 * sorts those phones before they are kept. processAllEphones walks each ephone block, reads its
 * tag and passes its sub-commands to processEphoneValues, which maps them to phone attributes and
 * looks up templates and paging extensions through the service access layer; the paging-extension
 * cache is emptied when the pass ends. markOrphanEphones then takes that map and fills a kept list
 * and a caller-owned orphan tag list. Along the way it adds discovery warnings to the device for
 * over-limit tags, missing MAC addresses, analog phones with no matching MAC prefix or FXS voice
 * port, and templates on ATA or analog phones. An instance is tied to one device and keeps
 * per-instance caches.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.engine.voice.datamodel.SpeedDial;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.util.PhoneModelInfoUtil;
import com.cisco.cp.engine.voice.util.SCCPUtil;
import com.cisco.cp.engine.voice.util.STCAppUtil;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhoneUtil {
    public static final CPLogger cpLogger = new CPLogger(PhoneUtil.class.getName());
    /**
     * Warnings raised here are filed under the feature name registered for PhoneReader, so they
     * are grouped with that reader's discovery results.
     */
    private static final String featureName = OrderingInfoUtil.getFeatureName(PhoneReader.class.getName());

    private ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
    /**
     * Device that every query and warning in this class is scoped to; set once by the constructor.
     */
    private CPNetworkEntity device = null;
    /**
     * Filled lazily by findFXSPort with the endpoint labels of all the device's interfaces and
     * never reset, so it reflects the interfaces present at the first lookup for the life of this
     * instance.
     */
    private List interfaceNames = null;
    /**
     * Cache of the device's paging extensions keyed by extension tag; filled on first use by
     * getPagingExtension and emptied by clearCollections at the end of processAllEphones.
     */
    private HashMap<Integer, PagingExtension> pagingExtHMap = new HashMap<Integer, PagingExtension>();
    /**
     * Set once the paging-extension query has run in the current pass, even when it returned
     * nothing, so that query runs at most once per pass.
     */
    private boolean isPagingExtensionRead = false;

    /**
     * Fragments of the query strings built below; the queries name an entity class and filter on
     * the device OID and, mostly, on rows not marked deleted.
     */
    private static final String FROM = "from ";
    private static final String WHERE_DEVICE_EQUALS = " where device = ";
    private static final String AND_IS_DELETED_EQUALS_FALSE = " and isDeleted = false";
    private static final String EMPTY_STR = "";

    /**
     * For CME versions below this one, the ephone tag limit is the telephony system's configured
     * maximum; from this version on it is max_ephoneLimit.
     */
    private final double CME_VER_7_1 = 7.1;
    private final int max_ephoneLimit = 1000;

    private static final char DEFAULT_MODE_CHAR = ':';
    private static final char SILENT_MODE_CHAR = 's';
    private static final char FEATURE_RING_MODE_CHAR = 'f';
    private static final char BEEP_MODE_CHAR = 'b';
    private static final char OVERLAY_MODE_CHAR = 'o';
    private static final char MONITOR_MODE_CHAR = 'm';
    private static final char WATCH_MODE_CHAR = 'w';
    private static final char CALL_WAITING_MODE_CHAR = 'c';

    /**
     * The device cannot be changed afterwards, so the caches held by this instance always belong
     * to that one device.
     */
    public PhoneUtil(CPNetworkEntity dev) {
        device = dev;
    }

    /**
     * Returns a map from ephone tag, as decimal text, to its Phone. A block is skipped, and the
     * pass goes on, when its sub-commands, mode commands or tag cannot be read or when processing
     * it throws DataAccessException. A null input gives an empty map.
     */
    public HashMap processAllEphones(ConfigValues ephoneConfigs) throws DataAccessException {

        // for storing the info about the all the Ephones.
        // key - ephone-tag, value - Ephone object
        HashMap phonesMap = new HashMap();

        if (ephoneConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("phone configValues is null.");
            }

            return phonesMap;
        }

        // Each command here is one ephone block; its mode commands hold that ephone's
        // sub-commands.
        for (int i = 0; i < ephoneConfigs.numCmds(); i++) {
            CmdValues cmdValues = ephoneConfigs.getCmdValues(i);

            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("phone cmdValues is null.");
                }

                continue;
            }


            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();

            if (modeConfigValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("phone modeConfigValues is null.");
                }

                continue;
            }

            // getTag returns -1 when the tag key or value is absent; a tag that is present but not
            // numeric makes Integer.parseInt throw out of this method.
            int ephoneTag = this.getTag(cmdValues);

            if (ephoneTag == -1) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("Error while reading phone tag value.");
                }

                continue;
            }


            Phone phone = null;
            try {
                // Returns null when any sub-command entry is null; the null check below then drops
                // the block.
                phone = this.processEphoneValues(ephoneTag, modeConfigValues);
            } catch (DataAccessException ex) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("Exception while processing ephone config: " + ex);
                }
                continue;
            }

            if (phone != null) {
                // The key is the tag text, so a repeated tag replaces the phone stored for it
                // earlier.
                phonesMap.put(phone.getTag().toString(), phone);
            }
        }


        // Drops the paging extension cache built during this pass. isPagingExtensionRead is reset
        // as well.
        this.clearCollections();

        return phonesMap;
    }

    /**
     * Splits the phones from processAllEphones into a returned list of kept phones and tags added
     * to orphanEphoneTagList, which the caller owns and which is edited in place. Over-limit tags
     * get a warning, are removed from the orphan list and are not kept. Phones missing a MAC, and
     * analog phones with a foreign MAC or no matching FXS port, are added to it. All other phones
     * are kept and their tags taken off it. A null or empty map returns an empty list before any
     * lookup.
     */
    public List markOrphanEphones(HashMap allPhones, List orphanEphoneTagList) throws DataAccessException {
        List finalPhoneList = new ArrayList();

        if (allPhones == null || allPhones.size() == 0) {
            return finalPhoneList;
        }

        String sccpLocalMacAddr = null;
        String analogPhPrefix = null;
        boolean isAnalogPhonePresent = false;

        try {
            // If the device's SCCP local MAC cannot be read, the prefix stays null and every
            // analog phone later fails the prefix check and becomes an orphan.
            sccpLocalMacAddr = SCCPUtil.getSCCPLocalMacAddress(device);
            analogPhPrefix = this.getAnalogPhoneMacPrefix(sccpLocalMacAddr);
            cpLogger.debug("sccp mac-address - " + sccpLocalMacAddr + "analog Phone mac-address Prefix - " + analogPhPrefix);
        } catch (DatabaseException e) {
            cpLogger.error("Exception while trying to find the CME mac address:", e);
        }

        Iterator it = allPhones.entrySet().iterator();

        // Throws DataAccessException when the device has no telephony system row, which ends the
        // whole method whenever there is at least one phone.
        TelephonySystem telephony = getTelephonySystem();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String tag = (String) entry.getKey();
            Phone phone = (Phone) entry.getValue();

            if (phone != null) {
                String field = null;
                boolean flag = false;
                String phoneModel = phone.getPhoneModel();

                /*
                * Check if we have a tag exceeding max  (1000 for 7.1 and above) ephones
                */
                if (null != tag) {
                    // Runs before any other test, so an over-limit tag is neither kept nor left on
                    // the orphan list.
                    if (tagValueExceedsMaxEphones(telephony, tag)) {
                        String message = ExceptionHandlerUtil.getL10NMessage(
                            "OOB_ErrorMessages",
                            "oobphonetagexceedsmaxephones",
                            new String[]{tag});
                        String messageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "OOB_ErrorMessages",
                            "oobphonetagexceedsmaxephones",
                            new String[]{tag});

                        if (cpLogger.isDebugEnabled()) {
                            cpLogger.debug(messageLog);
                        }

                        CPFeatureDiscoveryWarning cpWarning
                            = new CPFeatureDiscoveryWarning(featureName, message, null);

                        CPDeviceHelper.getInstance().addExecutionResult(
                            (CPCommonDevice) device,
                            cpWarning
                        );

                        if (orphanEphoneTagList.contains(tag)) {
                            orphanEphoneTagList.remove(tag);
                        }

                        continue;       // go for the next ephone tag
                    }
                }

                /*
                 * Check if ephone, which is a phone, has any mandatory
                 * specifications missing
                */
                // Check if mac-address attribute is available in the
                // ephone object or not
                if (null == phone.getMacAddress()) {
                    // if mac-address is not present, then do not add the
                    // ephone to final list, add the tag to the
                    // orphan-ephone-tag-list, add warning message
                    field = "mac-address";
                    flag = true;
                }

                // Only a missing MAC sets the flag. Such a phone becomes an orphan, gets a warning
                // naming the missing field and is not kept.
                if (flag) {
                    String message = null;
                    String messageLog = null;

                    addTagToOrphanList(tag, orphanEphoneTagList);

                    message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobanalogphonemissingmandatoryattribute", new String[]{tag, field});
                    messageLog = ExceptionHandlerUtil.getLoggingMessage("OOB_ErrorMessages", "oobanalogphonemissingmandatoryattribute", new String[]{tag, field});

                    if (cpLogger.isDebugEnabled()) {
                        cpLogger.debug(messageLog);
                    }

                    CPFeatureDiscoveryWarning cpWarning = new
                        CPFeatureDiscoveryWarning(featureName, message, null);

                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);

                    //continue to next phone
                    continue;
                }

                /*
                 *  Check if analog phones are referring to correct mac address
                */
                if ("Analog".equalsIgnoreCase(phoneModel)) {
                    // Only phones built as AnalogPhone are checked, and processEphoneValues builds
                    // one exactly when the type resolves to Analog. The flag is set before the MAC
                    // checks, so an analog phone that ends up orphaned still triggers the STCAPP
                    // and SCCP group checks after the loop.
                    if (phone instanceof AnalogPhone) {
                        isAnalogPhonePresent = true;
                        //get mac-address of the phone and compare parts of it with
                        //the prefix of mac-address of the CME device
                        String macAddress = phone.getMacAddress();

                        // An analog phone's MAC must begin with the eleven-character prefix
                        // derived from the device's SCCP MAC; the trailing hex digits after it are
                        // what findFXSPort decodes into a port location. Both sides are upper case
                        // here.
                        if ((analogPhPrefix == null) ||
                            !macAddress.toUpperCase().startsWith(analogPhPrefix)) {


                            addTagToOrphanList(tag, orphanEphoneTagList);

                            if (cpLogger.isDebugEnabled()) {
                                cpLogger.debug("Skipping ephone " + tag + ", since the mac-address " +
                                macAddress + " does not correspond to sccp local mac-address");
                            }

                            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobanalogphoneinvalidmacaddress", new String[]{tag});
                            CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                            continue;
                        }

                        //check if the fxs port exists based of the mac-address slot number and port number

                        VoicePort fxsPort = findFXSPort(macAddress);

                        // No voice port on the device matches the decoded slot, subslot and port,
                        // so the phone is orphaned with a warning.
                        if (fxsPort == null) {
                            addTagToOrphanList(tag, orphanEphoneTagList);

                            if (cpLogger.isDebugEnabled()) {
                                cpLogger.debug("Skipping ephone " + tag + ", since the mac-address " +
                                                macAddress + " does not corresponds to a valid fxs port ");
                            }

                            String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobanalogphoneinvalidport", new String[]{tag});
                            CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                            continue;
                        }

                        ((AnalogPhone) phone).setFxsPort(fxsPort.getLocation());
                        // check if a dial peer exists whose target is the FXS port
                        List dialPeers = sIface.Query(FROM + DialPeer.class.getSimpleName() + WHERE_DEVICE_EQUALS +
                                                        device.getOID() + AND_IS_DELETED_EQUALS_FALSE +
                                                        " and dialPlanEndPoint = " + fxsPort.getOID() +
                                                        " and type = " + 1);

                        // A type 1 dial peer whose end point is this FXS port is looked for. When
                        // there is none, only a warning naming the MAC is raised and the phone is
                        // still kept.
                        if ((null == dialPeers) || dialPeers.isEmpty()) {
                            String message = null;

                            if (cpLogger.isDebugEnabled()) {
                                cpLogger.debug("No dial-peer found for the analog phone " + tag);
                            }

                            message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "oobanalogphonedialpeermissing", new String[]{macAddress});
                            CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);
                            CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                        }
                    }
                }

                /*
                 * Check if ephone has DSP tied to it and ephone is ATA or Analog
                */
                if ("ATA".equalsIgnoreCase(phoneModel) || "Analog".equalsIgnoreCase(phoneModel)) {
                    // remove and log an warning
                    /* Also Disassociate the template */

                    phone.setDspFarmAssist(false);

                    //Dissociate the template in the above condition


                    SCCPPhoneTemplate template = (SCCPPhoneTemplate) phone.getTemplate();
                    // ATA and analog phones keep neither DSP farm assist nor a template; a removed
                    // template is reported with its id, the tag and the model.
                    if (template != null) {
                        phone.dissociateTemplate();

                        String message = ExceptionHandlerUtil.getL10NMessage(
                            "OOB_ErrorMessages",
                            "invalidtemplateassignment",
                            new String[]{Integer.toString(
                                template.getTemplateId()), tag, phoneModel});

                        String messageLog = ExceptionHandlerUtil.getLoggingMessage(
                            "OOB_ErrorMessages",
                            "invalidtemplateassignment",
                            new String[]{Integer.toString(
                                template.getTemplateId()), tag, phoneModel});

                        if (cpLogger.isDebugEnabled()) {
                            cpLogger.debug(messageLog);
                        }

                        CPFeatureDiscoveryWarning cpWarning =
                            new CPFeatureDiscoveryWarning(featureName, message, null);

                        CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                    }
                }

                //add the phone to the final list
                finalPhoneList.add(phone);

                // A phone that reaches this point is kept, so any earlier orphan entry for its tag
                // is withdrawn.
                if (orphanEphoneTagList.contains(tag)) {
                    orphanEphoneTagList.remove(tag);
                }
            }
        }
        // Runs once after all phones, and only if an analog phone was seen; a CPException from
        // these checks is logged and does not change the returned list.
        if (isAnalogPhonePresent) {
            try {
                STCAppUtil.checkSTCAPPConfigAndLogWarning(device, featureName);
                SCCPUtil.checkSCCPGroupConfigAndLogWarning(device, featureName);
            } catch (CPException e) {
                cpLogger.error(
                    "Exception while trying to check and add warning message for analogphones",
                    e
                );
            }
        }
        return finalPhoneList;
    }

    /**
     * Returns true when the numeric tag is above the device's limit. Below CME 7.1 the limit is
     * the telephony system's maximum phones; otherwise it is 1000. Only the first three characters
     * of the version attribute are parsed, so "8.6" or "8.6.1" gives 8.6 and a limit of 1000: tag
     * "1001" exceeds it while "1000" does not. A null telephony system gives false.
     */
    private boolean tagValueExceedsMaxEphones(TelephonySystem telephony, String tag)
        throws DataAccessException {
        int limit = 0;

        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");

        if (telephony != null) {
            if (Double.parseDouble(cmeVersion.substring(0, 3)) < CME_VER_7_1) {
                limit = telephony.getMaxPhones();
            } else {
                limit = max_ephoneLimit;        //1000
            }

            int tagVal = Integer.valueOf(tag);

            if (tagVal > limit) {
                cpLogger.debug("Tag Value " + tag + " exceeds Telephony max-ephones of " + limit);

                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first non-deleted telephony system row for the device. A failed query and an
     * empty or null result both end in DataAccessException with the same localized message.
     */
    private TelephonySystem getTelephonySystem()
        throws DataAccessException {

        TelephonySystem telephony = null;

        try {
            List telephonyList =
                sIface.Query(FROM + TelephonySystem.class.getName() +
                WHERE_DEVICE_EQUALS + device.getOID() +
                AND_IS_DELETED_EQUALS_FALSE);

            if ((telephonyList != null) && (telephonyList.size() > 0)) {
                telephony = (TelephonySystem) telephonyList.get(0);
            }
        } catch (Exception ex) {
            cpLogger.error("Error while checking  Telephony Systems " + ex);
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "phoneutiltelephonysystemnotfound", null);
            throw new DataAccessException(errorMessage);
        }

        if (null == telephony) {
            cpLogger.error("Telephony Systems is null");

            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "phoneutiltelephonysystemnotfound", null);
            throw new DataAccessException(errorMessage);
        }

        return telephony;
    }

    /**
     * Adds the tag only when it is absent, so repeated failures for one tag leave a single entry.
     */
    private void addTagToOrphanList(String tag, List orphanList) {
        if (!orphanList.contains(tag)) {
            orphanList.add(tag);
        }
    }

    /**
     * Exact, case-sensitive match against the model list that PhoneModelInfoUtil supplies once,
     * when the class is initialized.
     */
    public boolean isSupportedPhoneModel(String phoneModel) {
        return supportedPhoneModels.contains(phoneModel);
    }

    public static final String REGISTERED_STATE = "REGISTERED";
    public static final String UNREGISTERED_STATE = "UNREGISTERED";
    public static final String DECEASED_STATE = "DECEASED";

    public static final String ANALOG = "Analog";
    public static final String UNKNOWN = "Unknown";
    public static final String ATA = "ATA";
    public static final String CIPC = "CIPC";
    public static final String IP_Communicator = "IP Communicator";

    /**
     * Loaded once at class initialization and shared by every instance.
     */
    private static final List<String> supportedPhoneModels = PhoneModelInfoUtil.getAllPhoneModelsList();

    /**
     * Builds one Phone from an ephone's sub-commands in a single pass. Values are gathered into
     * locals and applied to the object only after the loop, so a later repeat of a sub-command
     * replaces an earlier one, while speed dials accumulate. Returns null, which drops the ephone,
     * as soon as any sub-command entry is null.
     */
    private Phone processEphoneValues(int ephoneTag, ConfigValues ephoneValues) throws DataAccessException {
        String macAddress = null;
        String phoneModel = null;
        String userName = null;
        String password = null;
        // -1 means no codec sub-command was seen; -2 marks a codec value this method does not map.
        int codecType = -1;
        SCCPPhoneTemplate template = null;
        boolean unicast = false;
        boolean isMTP = false;
        // Multicast music on hold and DSP farm assist start as true; only a multicast-moh
        // sub-command, or a codec without the dspFarm key, sets them false.
        boolean isMulticastMOH = true;
        boolean isDSPFarmAssist = true;
        boolean isAfterHoursExempt = false;
        boolean isPagingConfigured = false;
        boolean transferPatternBlocked = false;
        PagingExtension pExt = null;
        boolean video = false;
        int autolineType = 0; // default if not configured
        List<SpeedDial> speedDialList = new ArrayList();

        for (int i = 0; i < ephoneValues.numCmds(); i++) {
            CmdValues subCmdValues = ephoneValues.getCmdValues(i);
            if (subCmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("ephone subCmdValues is null");
                }

                return null;
            }

            // The MAC comes from either a mac-address command or any sub-command with a mac key;
            // both read the macAddress value.
            if (subCmdValues.getCmdName().equals("mac-address")) {
                macAddress = this.getMacAddress(subCmdValues);
            } else if (subCmdValues.containsKey("mac")) {
                macAddress = this.getMacAddress(subCmdValues);
            } else if (subCmdValues.getCmdName().equals("type")) {
                phoneModel = this.getPhoneModel(subCmdValues);
            } else if (subCmdValues.getCmdName().equals("username")) {
                // The username sub-command also carries the password, so both are read from it.
                userName = this.getUserName(subCmdValues);
                password = this.getPassword(subCmdValues);
            } else if (subCmdValues.getCmdName().equals("mtp")) {
                isMTP = true;
            } else if (subCmdValues.getCmdName().equals("multicast-moh")) {
                isMulticastMOH = false;
            } else if (subCmdValues.getCmdName().equals("codec")) {
                // Codec names map to 0 for g711ulaw, 1 for g729r8, 2 for either spelling of
                // g722-64, 3 for ilbc and -2 for anything else.
                if (subCmdValues.getValue("codecType").equals("g711ulaw")) {
                    codecType = 0;
                } else if (subCmdValues.getValue("codecType").equals("g729r8")) {
                    codecType = 1;
                } else if (subCmdValues.getValue("codecType").equals("g722-64") ||
                        subCmdValues.getValue("codecType").equals("G722-64K")) {
                    codecType = 2;
                } else if (subCmdValues.getValue("codecType").equals("ilbc")) {
                    codecType = 3;
                } else {
                    codecType = -2;
                }

                // DSP farm assist is recorded only together with a codec; without the dspFarm
                // keyword it is set false here.
                if (!(subCmdValues.containsKey("dspFarm"))) {
                    isDSPFarmAssist = false;
                }
            } else if (subCmdValues.getCmdName().equals("paging-dn")) {
                // The extension number is looked up in the per-pass cache. If it is not found, a
                // warning names both tags, but paging is still marked as configured below.
                String pagingExtTag = subCmdValues.getValue("pagingExtension");
                int pExtTag = Integer.parseInt(pagingExtTag);
                pExt = getPagingExtension(pExtTag);

                if (pExt != null) {
                    String pagingType = subCmdValues.getValue("pagingMethod");

                    // Only the literal value unicast sets the flag; any other value, or none,
                    // leaves unicast false.
                    if (pagingType != null && pagingType.equals("unicast")) {
                        unicast = true;
                    }
                } else {
                    String message = ExceptionHandlerUtil.getL10NMessage(
                        "OOB_ErrorMessages",
                        "oobphonemissingpagingdn",
                        new String[]{String.valueOf(ephoneTag), String.valueOf(pExtTag)});
                    CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName,
                            message, null);
                    CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);

                    if (cpLogger.isDebugEnabled()) {
                        cpLogger.debug("Phone config with tag " + ephoneTag + " contains missing (or invalid) paging-dn " + pExtTag);
                    }
                }

                isPagingConfigured = true;
            } else if (subCmdValues.getCmdName().equals("ephone-template")) {
                String templateIdStr = subCmdValues.getValue("templateNumber");

                // A template sub-command without a number is only logged. Otherwise the template
                // is fetched, and it stays null if the device has none with that id.
                if (templateIdStr == null) {
                    if (cpLogger.isDebugEnabled()) {
                        cpLogger.debug("ephone-template id is null.");
                    }
                } else {
                    int templateId = Integer.parseInt(templateIdStr);
                    template = getTemplate(templateId);
                }
            } else if (subCmdValues.getCmdName().equals("template")) {
                // nothing to do here --> just to make sure the software do not flag error.
                continue;
            } else if (subCmdValues.getCmdName().equals("after-hour") ||
                    subCmdValues.getCmdName().equals("after-hours")) {
                isAfterHoursExempt = true;
            } else if (subCmdValues.getCmdName().equals("transfer-pattern")) {
                String blockedStr = subCmdValues.getValue("blocked");
                if (blockedStr.equals("blocked")) {
                    transferPatternBlocked = true;
                }
            } else if (subCmdValues.getCmdName().equals("video")) {
                video = true;
            } else if (subCmdValues.getCmdName().equals("auto-line")) {
                // getAutoLineType maps the sub-command to 0, 1 or -1; 0 is also the value kept
                // when no auto-line sub-command appears.
                autolineType = getAutoLineType(subCmdValues);
            } else if (subCmdValues.getCmdName().equals("speed-dial")) {
                // Entries missing their speed-dial number or phone number come back null and are
                // skipped.
                SpeedDial sd = getSpeedDial(subCmdValues);
                if (null != sd) {
                    speedDialList.add(sd);
                }
            }

        }

        Phone phone = null;

        // Only a model that resolves to Analog gets an AnalogPhone, which markOrphanEphones later
        // tests with instanceof; a missing type sub-command gives a plain Phone with a null model.
        if (phoneModel != null) {
            if ("Analog".equalsIgnoreCase(phoneModel)) {
                phone = new AnalogPhone();
            } else {
                phone = new Phone();
            }
        } else {
            phone = new Phone();
        }

        phone.setTag(ephoneTag);

        if (macAddress != null) {
            // Stored upper case so that markOrphanEphones can compare it directly with the
            // upper-case analog prefix.
            phone.setMacAddress(macAddress.toUpperCase());
        }

        phone.setPhoneModel(phoneModel);
        phone.setUserName(userName);
        phone.setPassword(password);
        phone.setAfterHoursExempt(isAfterHoursExempt);
        phone.setTransferpatternBlocked(transferPatternBlocked);
        phone.associateTemplate(template);
        phone.setVideo(video);
        phone.setAutoLine(autolineType);
        for (SpeedDial sd : speedDialList) {
            phone.associateSpeedDials(sd);
        }

        // Codec and DSP farm assist are set only when a codec was configured; otherwise the Phone
        // keeps the defaults of its own class.
        if (codecType != -1) {
            phone.setCodecType(codecType);
            phone.setDspFarmAssist(isDSPFarmAssist);
        }

        // MTP and multicast MOH are written only when they differ from the starting values above,
        // leaving the Phone's own defaults in place otherwise.
        if (isMTP) {
            phone.setMtp(true);
        }

        if (!isMulticastMOH) {
            phone.setMulticastMOH(isMulticastMOH);
        }

        if (isPagingConfigured) {
            // Analog and ATA phones get a warning instead of the paging extension and unicast
            // setting, though the paging flag itself is still recorded. The comparison is
            // case-sensitive against the names getPhoneModel produces.
            if (("Analog".equals(phone.getPhoneModel())) || ("ATA".equals(phone.getPhoneModel()))) {
                String message =
                    ExceptionHandlerUtil.getL10NMessage(
                        "OOB_ErrorMessages",
                        "oobanalogphonecannothavepagingdn",
                        new String[]{phone.getPhoneModel(), String.valueOf(ephoneTag)}
                    );
                CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
                    featureName, message, null);
                CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice) device, cpWarning);
                phone.setPagingConfigured(isPagingConfigured);
            } else {
                if (pExt != null) {
                    phone.associatePagingExtension(pExt);
                }

                phone.setUnicast(unicast);
                phone.setPagingConfigured(isPagingConfigured);
            }
        }

        return phone;
    }

    /**
     * Decodes a port location from the hex digits from index 11 of an analog phone's MAC and
     * returns the matching non-deleted VoicePort, or null. Bits 9–11 give the slot, bits 7–8 the
     * subslot and bits 0–6 the port. For trailing digits A05, 0xA05 is 2565, giving slot 5,
     * subslot 0 and port 5, so voice-port5/0/5 is tried first. Because the subslot is 0,
     * voice-port5/5 is then tried. A null MAC returns null.
     */
    public VoicePort findFXSPort(String macAddress) throws DataAccessException {
        cpLogger.debug("-> findFXSPort - with macAddress " + macAddress);

        VoicePort fxsVoicePort = null;
        String fxsPort = null;

        if (null != macAddress) {

            // the last hex digits of the mac-address encode slot, subslot and port
            String portInfo = macAddress.substring(11);
            int portNumber = Integer.parseInt(portInfo, 16);
            cpLogger.debug("-- findFXSPort - PortInfo = " + portNumber);
            int slotNum = (portNumber >> 9) & 7;
            int subSlotNum = (portNumber >> 7) & 3;
            portNumber = portNumber & 0x7f;
            cpLogger.debug("-- findFXSPort - slotNumber = " + slotNum + ", subSlotNumber = " + subSlotNum + ", portNumber = " + portNumber);

            final String VOICE_PORT = "voice-port";

            String location = slotNum + "/" + subSlotNum + "/" + portNumber;

            // Interface labels are fetched from the device only on the first call and are reused
            // by later calls on this instance.
            if (null == interfaceNames) {
                interfaceNames = new ArrayList();
                List ports = new ArrayList();
                CPNEHelper.getAllInterface(device, ports);

                Iterator iter = ports.iterator();

                while (iter.hasNext()) {
                    CPCommonInterface port = (CPCommonInterface) iter.next();
                    interfaceNames.add(port.getEndpointLabel());
                }
            }

            // Labels are matched as voice-port followed directly by the location, with no space
            // between.
            if (interfaceNames.contains(VOICE_PORT + location)) {
                fxsPort = location;
            } else if ((0 == subSlotNum)) {
                // try again without the subslot
                location = slotNum + "/" + portNumber;

                if (interfaceNames.contains(VOICE_PORT + location)) {
                    fxsPort = location;
                }
            }

            if (fxsPort != null) {
                fxsVoicePort = getVoicePortFromDB(fxsPort);
            }
        }

        cpLogger.debug("<- findFXSPort - return value " + fxsPort);

        return fxsVoicePort;
    }

    /**
     * Returns the port only when exactly one non-deleted row for the device has this location;
     * zero or several rows, or an empty location, give null.
     */
    private VoicePort getVoicePortFromDB(String location) throws DataAccessException {
        if (location == null || location.length() == 0) {
            return null;
        }

        List queryResult = sIface.Query(FROM + VoicePort.class.getSimpleName() +
                WHERE_DEVICE_EQUALS + device.getOID() +
                AND_IS_DELETED_EQUALS_FALSE +
                " and location = \'" + location + "\'"
            );
        return ((queryResult != null) && (queryResult.size() == 1)) ? ((VoicePort) queryResult.get(0)) : null;
    }

    /**
     * Creates an AnalogPhone carrying the fields copied below, with the model forced to Analog;
     * the given phone is left unchanged.
     */
    public Phone convertToAnalogPhone(Phone phone) {
        Phone analogPhone = new AnalogPhone();

        analogPhone.setTag(phone.getTag());
        analogPhone.setMacAddress(phone.getMacAddress());
        analogPhone.setPhoneModel("Analog");
        analogPhone.setUserName(phone.getUserName());
        analogPhone.setPassword(phone.getPassword());
        analogPhone.setAfterHoursExempt(phone.isAfterHoursExempt());
        analogPhone.associateTemplate(phone.getTemplate());
        analogPhone.setCodecType(phone.getCodecType());
        analogPhone.setDspFarmAssist(phone.isDspFarmAssist());
        analogPhone.setMtp(phone.isMtp());
        analogPhone.setMulticastMOH(phone.isMulticastMOH());
        analogPhone.associatePagingExtension(phone.getPagingExtension());
        analogPhone.setUnicast(phone.isUnicast());
        analogPhone.setPagingConfigured(phone.isPagingConfigured());

        return analogPhone;
    }


    /**
     * Returns the first template row for the device with this id, or null when there is none.
     */
    private SCCPPhoneTemplate getTemplate(int templateId) throws DataAccessException {
        SCCPPhoneTemplate template = null;
        List tmpList = sIface.Query(FROM + SCCPPhoneTemplate.class.getName() + " where device = "
            + device.getOID() + " and templateId = " + templateId);

        if ((tmpList == null) || (tmpList.size() == 0)) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("ephone-template with id: " + templateId + " is not found");
            }

            return template;
        }

        template = (SCCPPhoneTemplate) tmpList.get(0);

        return template;
    }

    /**
     * On the first call of a pass, loads every non-deleted paging extension of the device into the
     * tag-keyed cache; later calls in the same pass answer from the cache. Returns null for an
     * unknown tag. clearCollections empties the cache at the end of processAllEphones, so each
     * pass reads the rows again.
     */
    private PagingExtension getPagingExtension(int pagingDN) throws DataAccessException {
        if (!isPagingExtensionRead) {
            List tmpList = sIface.Query(FROM + PagingExtension.class.getName() + " where isDeleted=false and device=" + device.getOID());

            if (tmpList != null) {
                PagingExtension pExt = null;
                Iterator ite = tmpList.iterator();

                while (ite.hasNext()) {
                    Object obj = ite.next();
                    pExt = (PagingExtension) obj;
                    pagingExtHMap.put(pExt.getTag(), pExt);
                }
            }

            isPagingExtensionRead = true;
        }

        return pagingExtHMap.get(pagingDN);
    }

    private int getNumberOfLines(String phoneModel) {
        int noOfLines = PhoneModelInfoUtil.getNumberOfLines(phoneModel);
        return noOfLines;
    }


    /**
     * Returns -1 when the tag key or its value is missing; a value that is not numeric throws
     * NumberFormatException.
     */
    private int getTag(CmdValues cmdValues) {
        if (!cmdValues.containsKey("ephoneTag")) {
            return -1;
        }

        String ephoneTagStr = cmdValues.getValue("ephoneTag");

        if (ephoneTagStr == null) {
            return -1;
        }

        int ephoneTag = Integer.parseInt(ephoneTagStr);


        return ephoneTag;
    }

    private String getMacAddress(CmdValues cmdValues) {
        if (!cmdValues.containsKey("macAddress")) {
            return null;
        }

        String macAddress = cmdValues.getValue("macAddress");

        return macAddress;
    }

    private String getUserName(CmdValues cmdValues) {
        if (!cmdValues.containsKey("userName")) {
            return null;
        }

        String userName = cmdValues.getValue("userName");

        if (userName == null) {
            return null;
        }

        // A value that begins with a double quote has its first and last characters removed, so a
        // quoted user one becomes user one.
        if (userName.startsWith("\"")) {
            userName = userName.substring(1, userName.length() - 1);
        }

        return userName;
    }

    /**
     * Returns null unless the password key is present; the value returned is the one stored under
     * userPassword, which may itself be null.
     */
    private String getPassword(CmdValues cmdValues) {
        if (!cmdValues.containsKey("password")) {
            return null;
        }

        String password = null;
        password = cmdValues.getValue("userPassword");

        return password;
    }


    /**
     * Normalizes the type value: ATA, CIPC and anl, in any case, become ATA, IP Communicator and
     * Analog. Other models get a suffix for an add-on named by moduleType1, with x2 appended when
     * a moduleNumber2 key is present. For example, 7975 with a 7915-24 add-on and a second module
     * becomes 7975/15-24x2. Add-on types not listed leave the model unchanged.
     */
    private String getPhoneModel(CmdValues cmdValues) {
        if (!cmdValues.containsKey("phoneModel")) {
            return null;
        }

        String phoneModel = cmdValues.getValue("phoneModel");

        if (phoneModel.equalsIgnoreCase("ATA")) {
            phoneModel = ATA;
        } else if (phoneModel.equalsIgnoreCase("CIPC")) {
            phoneModel = "IP Communicator";
        } else if (phoneModel.equalsIgnoreCase("anl")) {
            phoneModel = "Analog";
        } else {
            if (cmdValues.containsKey("addon")) {
                String addonType = cmdValues.getValue("moduleType1");

                if (cmdValues.containsKey("moduleNumber2")) {
                    if (addonType.equals("7914")) {
                        phoneModel = phoneModel + "/14x2";
                    } else if (addonType.equals("7915-12")) {
                        phoneModel = phoneModel + "/15-12x2";
                    } else if (addonType.equals("7915-24")) {
                        phoneModel = phoneModel + "/15-24x2";
                    } else if (addonType.equals("7916-12")) {
                        phoneModel = phoneModel + "/16-12x2";
                    } else if (addonType.equals("7916-24")) {
                        phoneModel = phoneModel + "/16-24x2";
                    }
                } else {
                    if (addonType.equals("7914")) {
                        phoneModel = phoneModel + "/14";
                    } else if (addonType.equals("7915-12")) {
                        phoneModel = phoneModel + "/15-12";
                    } else if (addonType.equals("7915-24")) {
                        phoneModel = phoneModel + "/15-24";
                    } else if (addonType.equals("7916-12")) {
                        phoneModel = phoneModel + "/16-12";
                    } else if (addonType.equals("7916-24")) {
                        phoneModel = phoneModel + "/16-24";
                    }
                }
            }
        }

        return phoneModel;
    }

    /**
     * Resets the paging-extension cache so the next processAllEphones pass queries again;
     * interfaceNames is left as it is.
     */
    private void clearCollections() {
        if (pagingExtHMap != null) {
            pagingExtHMap.clear();
        }
        isPagingExtensionRead = false;
    }

    /**
     * Derives the MAC prefix that analog phones on this device must share. Dots are removed, the
     * first three hex digits dropped, and the next nine regrouped with dots as four, four and one
     * digit. The result is an eleven-character upper-case prefix in the same dotted layout as the
     * phone MACs. Input shorter than 14 characters after trimming gives null, which makes every
     * analog phone an orphan.
     */
    private String getAnalogPhoneMacPrefix(String cmeMacAddr) {
        if ((null == cmeMacAddr) || (cmeMacAddr.trim().length() < 14)) {
            return null;
        }

        String prefix = null;
        String temp = cmeMacAddr.replaceAll("\\.", "");

        temp = temp.substring(3);
        prefix = temp.substring(0, 4) + "." + temp.substring(4, 8) + "." +
            temp.substring(8);

        return prefix.toUpperCase();
    }

    /**
     * Returns 0 for a null entry or the outgoingLine keyword, which is checked first and so wins
     * over incomingOnly, and 1 for incomingOnly. With neither keyword present, it returns -1 when
     * the command's string form contains auto-line and 0 otherwise.
     */
    private int getAutoLineType(CmdValues subCmdValues) {
        if (subCmdValues == null) {
            return 0;
        } else if (subCmdValues.containsKey("outgoingLine")) {
            return 0;
        } else if (subCmdValues.containsKey("incomingOnly")) {
            return 1;
        } else {
            boolean isPresent = (subCmdValues.toString().indexOf("auto-line") != -1);

            if (isPresent) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Builds a SpeedDial only when both the speed-dial number and the phone number are present;
     * otherwise returns null. When the label key is present, the label is read from
     * speedDialLabel: question marks become spaces, double quotes are removed and the result is
     * trimmed, so a quoted Front?Desk becomes Front Desk. A missing label becomes the empty
     * string.
     */
    private SpeedDial getSpeedDial(CmdValues subCmdValues) {
        SpeedDial sd = null;

        String label = null;
        String tag = subCmdValues.getValue("speedDialNumber");
        String number = subCmdValues.getValue("phoneNumber");

        if (subCmdValues.containsKey("label")) {
            label = subCmdValues.getValue("speedDialLabel");
        }

        if ((null != tag) && (null != number)) {
            sd = new SpeedDial();

            sd.setSpeedDialNumber(Integer.valueOf(tag));
            sd.setPhoneNumber(number);

            if (label != null) {
                // replace '?' characters with spaces and strip quotes
                label = label.replace('?', ' ');
                label = label.replace("\"", EMPTY_STR);
                label = label.trim();
            } else {
                label = EMPTY_STR;
            }
            sd.setLabel(label);
        }

        return sd;
    }

}
