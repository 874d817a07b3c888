/*
 * Checks a change to a device's router mode and turns it into follow-up create and delete commands
 * for that device. The task reads the RouterMode changeset and sorts the old-to-new mode pair into
 * cases. Depending on the case, it removes features the new mode does not keep, deletes an
 * existing SRST, or creates an SRST or TelephonySystem with default formats. A keep-set of data
 * model class names decides what survives: deletion walks skip names in it and add the names they
 * queue DELETE commands for. A final sweep then removes, straight from the database, each
 * remaining managed resource of the device whose class is not in the set. The device is held in a
 * static field set at the start of runBusinessLogic and read by most helpers, so they work only
 * after that call.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfigReaderUtil;
import com.cisco.cp.engine.voice.datamodel.AnalogPhone;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.engine.voice.datamodel.CPPromptsScripts;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CUEPostInstall;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.engine.voice.datamodel.CorDialPlanPermission;
import com.cisco.cp.engine.voice.datamodel.CorUserPermission;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueRestrictionTable;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileTranscode;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceHuntGroupTags;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.UserMailboxCheck;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.engine.voice.datamodel.VoIPParameters;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.engine.voice.datamodel.VoiceClassCodec;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationProfile;
import com.cisco.cp.engine.voice.datamodel.VoiceTranslationRule;
import com.cisco.cp.engine.voice.datamodel.VoicemailApplication;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;

public class RouterModeValidation
        extends BusinessLogicTask {
    /**
     * Temp-cache key on the device under which runBusinessLogic stores the array of users that
     * have a mailbox.
     */
    private static final String CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION = "CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION";
    private static final CPLogger cpLogger = new CPLogger(RouterModeValidation.class.getName());
    /**
     * Temp-cache keys for the Integer old and new router mode values taken from the changeset.
     */
    private static final String OLD_MODE = "OLD_MODE";
    private static final String NEW_MODE = "NEW_MODE";
    /**
     * Defaults given to the date and time format of each SRST or TelephonySystem created in
     * checkIfNewModeIsSRSTOrTelePhonyAndPersist.
     */
    private static final String DEFAULT_DATE = "mm-dd-yy";
    private static final String DEFAULT_TIME = "12";

    private AbstractCommand routerModeCmd = null;
    private boolean areNonInterSiteVoIPDialPeersDeleted = false;
    /**
     * Used as a set of fully qualified class names, with each key mapped to itself. Names in it
     * are skipped by the deletion walks and spared by clearAllOtherTables. It grows during a run,
     * because the walks add each model they queue DELETE commands for and
     * deleteGWCMESRSTOnlyConfig adds the gateway models.
     */
    private final Map<String, String> dataModelsToBePersisted = new HashMap();

    /**
     * Static and shared by the helper methods; assigned from the RouterMode in runBusinessLogic
     * before any of them runs.
     */
    private static CPNetworkEntity device = null;

    /**
     * Seeds the keep-set with the hand-picked voice models, then adds every non-voice model. Only
     * voice models outside this list can be removed by a mode change.
     */
    public RouterModeValidation(AbstractCommand cmd) throws BusinessLogicException {
        this.routerModeCmd = cmd;

        dataModelsToBePersisted.put(RouterMode.class.getName(), RouterMode.class.getName());
        dataModelsToBePersisted.put(T1E1Controller.class.getName(), T1E1Controller.class.getName());
        dataModelsToBePersisted.put(InterfaceAddress.class.getName(), InterfaceAddress.class.getName());
        dataModelsToBePersisted.put(CUEModule.class.getName(), CUEModule.class.getName());
        dataModelsToBePersisted.put(MailboxDefaults.class.getName(), MailboxDefaults.class.getName());
        dataModelsToBePersisted.put(VoicePort.class.getName(), VoicePort.class.getName());
        dataModelsToBePersisted.put(VoicePortConfiguration.class.getName(), VoicePortConfiguration.class.getName());
        dataModelsToBePersisted.put(PhysicalPortConfiguration.class.getName(), PhysicalPortConfiguration.class.getName());
        dataModelsToBePersisted.put(CueApplication.class.getName(), CueApplication.class.getName());
        dataModelsToBePersisted.put(CueRestrictionTable.class.getName(), CueRestrictionTable.class.getName());
        dataModelsToBePersisted.put(VoicemailApplication.class.getName(), VoicemailApplication.class.getName());
        dataModelsToBePersisted.put(CorUserPermission.class.getName(), CorUserPermission.class.getName());
        dataModelsToBePersisted.put(CorDialPlanPermission.class.getName(), CorDialPlanPermission.class.getName());
        dataModelsToBePersisted.put(PVDMCard.class.getName(), PVDMCard.class.getName());
        dataModelsToBePersisted.put(VoiceCard.class.getName(), VoiceCard.class.getName());
        dataModelsToBePersisted.put(DSPFarmProfileConference.class.getName(), DSPFarmProfileConference.class.getName());
        dataModelsToBePersisted.put(DSPFarmProfileTranscode.class.getName(), DSPFarmProfileTranscode.class.getName());
        dataModelsToBePersisted.put(CUEPostInstall.class.getName(), CUEPostInstall.class.getName());
        dataModelsToBePersisted.put(UserMailboxCheck.class.getName(), UserMailboxCheck.class.getName());
        dataModelsToBePersisted.put(CUEPostInstall.class.getName(), CUEPostInstall.class.getName());
        dataModelsToBePersisted.put(CUESettings.class.getName(), CUESettings.class.getName());
        dataModelsToBePersisted.put(OrphanVoiceHuntGroupTags.class.getName(), OrphanVoiceHuntGroupTags.class.getName());
        dataModelsToBePersisted.put(CPPromptsScripts.class.getName(), CPPromptsScripts.class.getName());
        dataModelsToBePersisted.put(BACDPrompt.class.getName(), BACDPrompt.class.getName());
        dataModelsToBePersisted.put(BACDScript.class.getName(), BACDScript.class.getName());
        dataModelsToBePersisted.put(BACDPromptsAndScripts.class.getName(), BACDPromptsAndScripts.class.getName());

        populateNonVoiceDataModels();
    }

    /**
     * Adds each model from the global ordering list that OrderingInfoUtil does not mark as a voice
     * feature. The null check only avoids re-putting a name already present; the stored value
     * would be the same either way.
     */
    private void populateNonVoiceDataModels() {
        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();

        for (Class dataModel : dataModelList) {
            if (!(OrderingInfoUtil.isVoiceFeature(dataModel)) &&
                    (null == dataModelsToBePersisted.get(dataModel.getName()))) {
                dataModelsToBePersisted.put(dataModel.getName(), dataModel.getName());
            }
        }
    }

    /**
     * Entry point: captures the mailbox users, then validates and reacts to the mode change. The
     * users are read before validateRouterMode so the list reflects the database before any of the
     * deletions that call triggers.
     */
    @Override
    protected void runBusinessLogic()
            throws CPException {


        RouterMode routerMode = (RouterMode) this.routerModeCmd.getManagedResource();
        device = routerMode.getDevice();

        // HQL for this device's CPUserAccount rows with a non-null mailbox; the result is turned
        // into a typed array sized to the list.
        CPUserAccount[] users = getAllUsers();
        // With no such users nothing is cached, so readers of the key must handle its absence.
        if (users.length > 0) {
            device.addTempCache(CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION, users);
            routerMode.setDevice(device);

        }

        if (this.logger.isDebugEnabled()) {
            this.logger.debug("RouterModeValidation:runBusinessLogic: for managed resource " + this.routerModeCmd.getManagedResource().getClass().getCanonicalName());
        }

        validateRouterMode(routerMode);

    }

    /**
     * Handles each changeset entry of the RouterMode, acting only on the ROUTERMODE attribute and
     * ignoring other attribute changes.
     */
    private void validateRouterMode(RouterMode routerMode) throws CPException {
        Changeset[] changes = null;
        changes = ChangesetUtil.getChangeset(routerMode);

        if (CPSettings.getInstance().getCPMode(device).toString() == "OFFLINE") {
            List objectTackerList = getObjectTracker(routerMode);

            // In OFFLINE mode, an existing ObjectTracker row for this RouterMode counts as an
            // earlier mode change. The command is then rejected, so only one mode change is
            // allowed.
            if (objectTackerList.size() > 0) {
                String errorMessage = "Only one voice mode change is permitted in OFFLINE/DEMO mode.";
                throw createBusinessLogicException(errorMessage, this.routerModeCmd, null);
            }
        }


        for (Changeset change : changes) {
            if (RouterMode.ATTRIBUTE.ROUTERMODE.ordinal() == change.getAttrId()) {
                Integer oldMode = (Integer) change.getOldValue();
                Integer newMode = (Integer) change.getNewValue();
                // Old and new mode are left in the device temp cache for other code that runs in
                // the same operation.
                device.addTempCache(OLD_MODE, oldMode);
                device.addTempCache(NEW_MODE, newMode);

                cpLogger.debug(" START *************  Router Mode change from " + getRouterModeString(oldMode) + " to " + getRouterModeString(newMode) + " for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

                // The first matching case wins, so the order of tests matters. A change out of
                // mode 3 fails every earlier test and reaches isSRSTCreation. Examples: 1→2
                // deletes unsupported features and creates nothing; 1→4 deletes, then creates an
                // SRST; 8→4 keeps the gateway models and then creates an SRST. 4→2 and 4→8 only
                // delete the SRST; 3→1 only creates a TelephonySystem.
                if (isCMEToGwModes(oldMode, newMode) ||
                        isGatewayModesToCME(oldMode, newMode) ||
                        isOtherModesToNone(oldMode, newMode) ||
                        isCMEToCMESRSTModes(oldMode, newMode) ||
                        isCMESRSTToGwModes(oldMode, newMode) ||
                        isCMESRSTToCMEModes(oldMode, newMode)) {
                    //Delete features that are not supported in other mode
                    deleteUnSupportedFeatures();
                    // Runs after the deletions, so the new SRST or TelephonySystem command is
                    // queued only once the old features are handled.
                    checkIfNewModeIsSRSTOrTelePhonyAndPersist(newMode);

                } else if (isGWCMESRSTToOtherGWModes(oldMode, newMode)) {
                    //Delete GW features that are not common and Persist SRST

                    deleteGWCMESRSTOnlyConfig();
                    // Reached for 8→2 and 8→4; only the 8→4 case creates anything, an SRST.
                    checkIfNewModeIsSRSTOrTelePhonyAndPersist(newMode);
                } else if (isOnlySRSTDeleted(oldMode, newMode)) {
                    //Delete SRST

                    deleteSRST();
                } else if (isSRSTCreation(oldMode, newMode)) {
                    //Persist SRST/Telepbony
                    checkIfNewModeIsSRSTOrTelePhonyAndPersist(newMode);
                }
                cpLogger.debug(" END *************  Router Mode change from " + getRouterModeString(oldMode) + " to " + getRouterModeString(newMode) + " for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
            }
        }
    }

    /**
     * Mode 4 gets a new SRST and mode 1 a new TelephonySystem, each as a single CREATE command for
     * the device. Any other mode queues nothing. Unlike the delete batches, which pass null, the
     * router mode command is handed along as the second argument.
     */
    private void checkIfNewModeIsSRSTOrTelePhonyAndPersist(Integer newMode) throws CPException {
        AbstractCommand internalCmd = null;

        List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
        if (newMode.intValue() == 4) {

            internalCmd = new Command();
            SRST srst = new SRST();
            srst.setDevice(device);
            srst.setDateFormat(DEFAULT_DATE);
            srst.setTimeFormat(DEFAULT_TIME);
            internalCmd.setManagedResource(srst);
            internalCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            internalCmds.add(internalCmd);
            //Create SRST
            assertOrModifyCommands(internalCmds, routerModeCmd);

        } else if (newMode.intValue() == 1) {
            internalCmd = new Command();
            TelephonySystem ts = new TelephonySystem();
            ts.setDevice(device);
            ts.setDateFormat(DEFAULT_DATE);
            ts.setTimeFormat(DEFAULT_TIME);
            // The created TelephonySystem starts with auto-registration of ephones turned off,
            // besides the default date and time formats.
            ts.setAutoRegEphone(false);
            internalCmd.setManagedResource(ts);
            internalCmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            internalCmds.add(internalCmd);
            //Create Telephony system
            assertOrModifyCommands(internalCmds, routerModeCmd);

        }
    }

    /**
     * Used only for log text. Example: 6 gives "CMESRST"; 3, or any value without a branch, gives
     * "NONE".
     */
    private String getRouterModeString(Integer mode) {
        String routerMode = "";
        if (mode.intValue() == 1) {
            routerMode = "CME";
        } else if (mode.intValue() == 2) {
            routerMode = "GATEWAY";
        } else if (mode.intValue() == 4) {
            routerMode = "GATEWAY_AND_SRST";
        } else if (mode.intValue() == 6) {
            routerMode = "CMESRST";
        } else if (mode.intValue() == 8) {
            routerMode = "GATEWAY_AND_CMESRST";
        } else {
            routerMode = "NONE";
        }
        return routerMode;
    }

    /**
     * True when the old mode is one of 1, 2, 4, 6 or 8 and the new mode is 3, which
     * getRouterModeString labels NONE.
     */
    private boolean isOtherModesToNone(Integer oldMode, Integer newMode) {

        if (((oldMode.intValue() == 1) ||
                (oldMode.intValue() == 2) ||
                (oldMode.intValue() == 4) ||
                (oldMode.intValue() == 6) ||
                (oldMode.intValue() == 8)) &&
                (newMode.intValue() == 3)) {
            return true;
        }
        return false;
    }

    /**
     * Walks the ordered model list from last to first and queues a DELETE command for each of the
     * device's instances of each model that is neither skipped nor kept. All commands go out in
     * one batch, and then the leftover sweep runs.
     */
    private void deleteUnSupportedFeatures() throws CPException {
        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();

        int nSize = dataModelList.size();
        // Starts at the last index, so models later in the ordering are queued for deletion before
        // earlier ones.
        int index = nSize - 1;
        AbstractCommand internalCmd = null;
        boolean isTelephonySystem = false;
        List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
        cpLogger.debug(" START ============  DELETING unsupported featuers ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

        while (index > -1) {
            String dataModelName = dataModelList.get(index).getName();

            cpLogger.debug(" --- Processing DELETION of " + dataModelName);

            // On reaching TelephonySystem, the telephony feature rows are removed straight from
            // the database. The flag set here stops the telephony skip below for this index and
            // every earlier one.
            if (TelephonySystem.class.getName().equals(dataModelName)) {
                // delete Taphony System from DB
                deleteTelephonySystemFeaturesFromDB();
                isTelephonySystem = true;
            }

            // Telephony features met before TelephonySystem are skipped, since
            // deleteTelephonySystemFeaturesFromDB removes them. Any name already in the keep-set
            // is skipped too.
            if (((!isTelephonySystem) && (OrderingInfoUtil.isTelephonyFeature(dataModelName)))
                    || (dataModelsToBePersisted.containsKey(dataModelName))) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName);
                index--;
                continue;
            }
            boolean isDMToBePersisted = false;

            // A model with no device writer for this device is left alone here; its rows can still
            // fall to clearAllOtherTables if the name is not kept.
            List daoList = OrderingInfoUtil.getDeviceWriters(dataModelList.get(index), device);
            if (daoList.size() <= 0) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName + " as there is no DAO for this feature");
                index--;
                continue;
            }
            // fetch all instances of this particular MR which belongs to this device
            List managedResourcesOfThisDevice = CounterPointDBDAO.executeQueryInCurrentSession("from " + dataModelName + " mr where mr.device.OID = " + device.getOID());

            if (managedResourcesOfThisDevice.size() <= 0) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName + " as there is no instance of this feature in DB");
                index--;
                continue;
            }
            for (Object mr : managedResourcesOfThisDevice) {
                ManagedResource mgR = (ManagedResource) mr;
                internalCmd = new Command();
                internalCmd.setManagedResource(mgR);
                internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                internalCmds.add(internalCmd);
                // The name is added to the keep-set once per model. This stops clearAllOtherTables
                // from deleting rows that already have a queued DELETE command.
                if (!isDMToBePersisted) {
                    isDMToBePersisted = true;
                    dataModelsToBePersisted.put(dataModelName, dataModelName);
                }
            }
            cpLogger.debug(" --- Processed DELETION of " + dataModelName);
            index--;
        }

        // An empty batch is not submitted; the null second argument differs from the create path.
        if (internalCmds.size() > 0) {
            assertOrModifyCommands(internalCmds, null);
        }

        // The sweep must run after the walk, because it relies on the names the walk added to the
        // keep-set.
        clearAllOtherTables();

        cpLogger.debug(" END ============  DELETING unsupported featuers ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
    }

    /**
     * Returns an empty array, not null, when the query finds no rows.
     */
    private CPUserAccount[] getAllUsers() throws DatabaseException {
        List usrList = ServiceAccessInterface.getInstance().Query("from CPUserAccount as cpua where cpua.device = " + device.getOID() + " and cpua.mailbox is not null");
        return (CPUserAccount[]) usrList.toArray(new CPUserAccount[usrList.size()]);
    }

    /**
     * Deletes, in reverse ordering, every row of every telephony model for this device except
     * TelephonySystem itself. This goes straight through DeviceConfigReaderUtil, removing object
     * trackers but not tag tables, rather than through commands.
     */
    private void deleteTelephonySystemFeaturesFromDB() throws DataAccessException {

        cpLogger.debug(" START ============  DELETING Telephony featuers from DB================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        List<Class> dataModelList = OrderingInfoUtil.getAllTelephonyFeaturesDataModelClasses();
        for (int i = dataModelList.size() - 1; i >= 0; i--) {
            if (!TelephonySystem.class.getName().equals(dataModelList.get(i).getName())) {
                List mrList = CounterPointDBDAO.executeQueryInCurrentSession("from " + dataModelList.get(i).getName() + " mr where mr.device.OID = " + device.getOID());
                new DeviceConfigReaderUtil().deleteMRsAndObjTrackersForDeviceWithoutDeletingTagTables(device, mrList);
                cpLogger.debug(" DELETED " + dataModelList.get(i).getName() + " from DB ");
            }
        }
        cpLogger.debug(" END ============  DELETING Telephony featuers from DB================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
    }

    /**
     * Polymorphic HQL over ManagedResource returns every resource of the device. Each one whose
     * exact class is not in the keep-set, and which is not a VoicePortConfiguration or
     * PhysicalPortConfiguration, is deleted without object tracking. The session is flushed after
     * each delete.
     */
    private void clearAllOtherTables() throws DatabaseException {
        cpLogger.debug(" START ============  DELETING Left over features from DB================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

        String query = " from " + ManagedResource.class.getName() + " as mr where mr.device.OID=" + device.getOID();
        List mrList = CounterPointDBDAO.executeQueryInCurrentSession(query);
        for (Object obj : mrList) {
            ManagedResource mr = (ManagedResource) obj;
            // The check uses the runtime class name, so a subclass of a kept model is deleted
            // unless its own name is in the keep-set.
            if ((!dataModelsToBePersisted.containsKey(mr.getClass().getName())) && (!(mr instanceof VoicePortConfiguration)) && (!(mr instanceof PhysicalPortConfiguration))) {
                CounterPointDBDAO.deleteWithoutObjectTracking(mr);
                CounterPointDBDAO.flushDB();
                cpLogger.debug(" DELETED " + mr.getClass().getName() + " from DB ");
            }
        }
        cpLogger.debug(" END ============  DELETING Left over features from DB================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
    }

    /**
     * For a change out of mode 8 into 2 or 4: dial peers, codecs, MGCP, VoIP and translation
     * models are added to the keep-set so they survive. Everything else goes through the same walk
     * as deleteUnSupportedFeatures.
     */
    private void deleteGWCMESRSTOnlyConfig() throws CPException {

        dataModelsToBePersisted.put(DialPeer.class.getName(), DialPeer.class.getName());
        dataModelsToBePersisted.put(VoiceClassCodec.class.getName(), VoiceClassCodec.class.getName());
        dataModelsToBePersisted.put(MGCPGateway.class.getName(), MGCPGateway.class.getName());
        dataModelsToBePersisted.put(VoIPParameters.class.getName(), VoIPParameters.class.getName());
        dataModelsToBePersisted.put(VoIPGateway.class.getName(), VoIPGateway.class.getName());
        dataModelsToBePersisted.put(VoiceTranslationProfile.class.getName(), VoiceTranslationProfile.class.getName());
        dataModelsToBePersisted.put(VoiceTranslationRule.class.getName(), VoiceTranslationRule.class.getName());
        deleteUnSupportedCMESRSTFeatures();
    }

    /**
     * Same reverse walk, skip rules and leftover sweep as deleteUnSupportedFeatures. The
     * difference is that analog phone dial peers are also queued for deletion when TelephonySystem
     * is reached.
     */
    private void deleteUnSupportedCMESRSTFeatures() throws CPException {
        List<Class> dataModelList = OrderingInfoUtil.getDatamodelOrder();
        int nSize = dataModelList.size();
        int index = nSize - 1;
        AbstractCommand internalCmd = null;
        boolean isTelephonySystem = false;
        List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();
        cpLogger.debug(" START ============  DELETING unsupported featuers ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

        while (index > -1) {
            String dataModelName = dataModelList.get(index).getName();

            cpLogger.debug(" --- Processing DELETION of " + dataModelName);

            if (TelephonySystem.class.getName().equals(dataModelName)) {
                // These DELETE commands join the same batch as the feature deletions. They are
                // needed because DialPeer is in the keep-set and the walk would never delete them.
                List cmdList = getCommandsToDeleteAnalogPhoneDialPeers();
                if (cmdList != null && !cmdList.isEmpty()) {
                    internalCmds.addAll(cmdList);
                }
                // delete Taphony System from DB
                deleteTelephonySystemFeaturesFromDB();
                isTelephonySystem = true;
            }

            if (((!isTelephonySystem) && (OrderingInfoUtil.isTelephonyFeature(dataModelName)))
                    || (dataModelsToBePersisted.containsKey(dataModelName))) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName);
                index--;
                continue;
            }
            boolean isDMToBePersisted = false;

            List daoList = OrderingInfoUtil.getDeviceWriters(dataModelList.get(index), device);
            if (daoList.size() <= 0) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName + " as there is no DAO for this feature");
                index--;
                continue;
            }
            // fetch all instances of this particular MR which belongs to this device
            List managedResourcesOfThisDevice = CounterPointDBDAO.executeQueryInCurrentSession("from " + dataModelName + " mr where mr.device.OID = " + device.getOID());

            if (managedResourcesOfThisDevice.size() <= 0) {
                cpLogger.debug(" Skipping DELETION of " + dataModelName + " as there is no instance of this feature in DB");
                index--;
                continue;
            }
            for (Object mr : managedResourcesOfThisDevice) {
                ManagedResource mgR = (ManagedResource) mr;
                internalCmd = new Command();
                internalCmd.setManagedResource(mgR);
                internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                internalCmds.add(internalCmd);
                if (!isDMToBePersisted) {
                    isDMToBePersisted = true;
                    dataModelsToBePersisted.put(dataModelName, dataModelName);
                }
            }
            cpLogger.debug(" --- Processed DELETION of " + dataModelName);
            index--;
        }

        if (internalCmds.size() > 0) {
            assertOrModifyCommands(internalCmds, null);
        }
        clearAllOtherTables();

        cpLogger.debug(" END ============  DELETING unsupported featuers ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));

    }

    /**
     * For each AnalogPhone of the device, finds its FXS voice port and builds a DELETE command for
     * each matching dial peer on that port. Returns an empty list when the device has no analog
     * phones.
     */
    private List getCommandsToDeleteAnalogPhoneDialPeers()
            throws CPException {
        List retList = new ArrayList();
        ServiceAccessInterface serviceAccessObject = ServiceAccessInterface.getInstance();
        List anlPhList = serviceAccessObject.Query("from AnalogPhone where device = " + device.getOID());

        if (null != anlPhList
                && !anlPhList.isEmpty()) {
            for (Object anlPhObj : anlPhList) {
                AnalogPhone anlPh = (AnalogPhone) anlPhObj;
                VoicePort voicePort = getVoicePortFromDB(anlPh.getFxsPort(), device);
                // A phone whose port cannot be resolved to exactly one row stops the whole mode
                // change with a BusinessLogicException.
                if (voicePort == null) {

                    String errorMessage = "Could not find port " + anlPh.getFxsPort() + " associated with phone";
                    throw createBusinessLogicException(errorMessage, null, null);
                }
                // Matches only dial peers of this device that are not marked deleted, end on this
                // voice port, use service 'stcapp' and have type 1.
                List dialPeers = serviceAccessObject.Query("from " + DialPeer.class.getSimpleName()
                                                           + " where device = " + device.getOID()
                                                           + " and isDeleted = false"
                                                           + " and dialPlanEndPoint = " + voicePort.getOID()
                                                           + " and service = 'stcapp'"
                                                           + " and type = " + 1);
                if (null != dialPeers && !dialPeers.isEmpty()) {
                    for (Object dialPeerObj : dialPeers) {
                        DialPeer dialPeer = (DialPeer) dialPeerObj;
                        AbstractCommand internalCmd = new Command();

                        internalCmd.setManagedResource(dialPeer);
                        internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                        retList.add(internalCmd);
                    }
                }
            }
        }
        return retList;
    }

    /**
     * Returns null for a null or empty location; otherwise looks up the device's non-deleted
     * VoicePort at that location.
     */
    protected VoicePort getVoicePortFromDB(String location, CPNetworkEntity device)
            throws CPException {
        if ((location == null) || (location.length() == 0)) {
            return null;
        }
        // quotes are doubled so the location stays a single HQL string literal
        List queryResult = ServiceAccessInterface.getInstance().Query("from " + VoicePort.class.getSimpleName()
                                                                      + " where device = " + device.getOID()
                                                                      + " and isDeleted = false"
                                                                      + " and location = '" + location.replace("'", "''") + "'");

        // Anything other than exactly one match, including zero or duplicates, yields null.
        return ((queryResult == null) || (queryResult.size() != 1)) ? null : (VoicePort) queryResult.get(0);
    }

    /**
     * True for 1→2 and 1→4.
     */
    private boolean isCMEToGwModes(Integer oldMode, Integer newMode) {

        if ((oldMode.intValue() == 1) &&
                ((newMode.intValue() == 2) ||
                (newMode.intValue() == 4))) {
            return true;
        }
        return false;
    }

    /**
     * True for 1→6 and 1→8.
     */
    private boolean isCMEToCMESRSTModes(Integer oldMode, Integer newMode) {

        if ((oldMode.intValue() == 1) &&
                ((newMode.intValue() == 6) ||
                (newMode.intValue() == 8))) {
            return true;
        }
        return false;
    }

    /**
     * True for 6→2, 6→4 and 6→8.
     */
    private boolean isCMESRSTToGwModes(Integer oldMode, Integer newMode) {

        if ((oldMode.intValue() == 6) &&
                ((newMode.intValue() == 2) ||
                (newMode.intValue() == 4) ||
                (newMode.intValue() == 8))) {
            return true;
        }
        return false;
    }

    /**
     * True only for 6→1.
     */
    private boolean isCMESRSTToCMEModes(Integer oldMode, Integer newMode) {

        if ((oldMode.intValue() == 6) &&
                (newMode.intValue() == 1)) {

            return true;
        }
        return false;
    }

    /**
     * True when moving from 2, 4 or 8 into 1 or 6.
     */
    private boolean isGatewayModesToCME(Integer oldMode, Integer newMode) {

        if (((newMode.intValue() == 1) ||
                (newMode.intValue() == 6))
                && ((oldMode.intValue() == 2) ||
                (oldMode.intValue() == 4) ||
                (oldMode.intValue() == 8))) {
            return true;
        }
        return false;
    }

    /**
     * True for 8→2 and 8→4.
     */
    private boolean isGWCMESRSTToOtherGWModes(Integer oldMode, Integer newMode) {

        if (((newMode.intValue() == 2)
                || (newMode.intValue() == 4))
                && (oldMode.intValue() == 8)) {
            return true;
        }
        return false;
    }

    /**
     * True for 4→2 and 4→8.
     */
    private boolean isOnlySRSTDeleted(Integer oldMode, Integer newMode) {

        if (((newMode.intValue() == 2)
                || (newMode.intValue() == 8))
                && (oldMode.intValue() == 4)) {
            return true;
        }
        return false;
    }

    /**
     * True for 2→4, and for any change whose old mode is 3, whatever the new mode.
     */
    private boolean isSRSTCreation(Integer oldMode, Integer newMode) {

        if (((newMode.intValue() == 4)
                && (oldMode.intValue() == 2)) || (oldMode.intValue() == 3)) {
            return true;
        }
        return false;
    }

    private boolean isNoneToCMEGwModes(Integer oldMode, Integer newMode) {

        if ((oldMode.intValue() == 3) &&
                ((newMode.intValue() == 2) ||
                (newMode.intValue() == 4) ||
                (newMode.intValue() == 1))) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the device's SRST rows with a prototype object that carries only the device. If any
     * exist, one DELETE command is submitted.
     */
    private void deleteSRST() throws CPException {

        cpLogger.debug(" START ============  DELETING SRST ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
        SRST srst = new SRST();
        srst.setDevice(device);
        AbstractCommand internalCmd = null;
        List internalCmds = new ArrayList();
        List srstList = CounterPointDBDAO.getAllObjects(srst);
        if ((srstList != null) && (srstList.size() > 0)) {
            // Only the first SRST in the result is deleted.
            srst = (SRST) srstList.get(0);
            internalCmd = new Command();
            internalCmd.setManagedResource(srst);
            internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            internalCmds.add(internalCmd);
            assertOrModifyCommands(internalCmds, null);
        }
        cpLogger.debug(" END ============  DELETING SRST ================= for device" + device.getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
    }

    /**
     * Fetches ObjectTracker rows whose class name and OID match the given resource, using named
     * HQL parameters.
     */
    private static List getObjectTracker(ManagedResource cpObject)
            throws DatabaseException {
        try {
            Query query = CounterPointDBDAO.getCurrentSession().createQuery("from ObjectTracker as ot where  ot.managedResourceClassName=:cpObjectName and ot.managedResourceOID=:cpObjectID");
            query.setParameter("cpObjectID", cpObject.getOID());
            query.setParameter("cpObjectName", cpObject.getClass().getName());
            return query.list();
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "objtrackerfetchfailedforcptype", new String[]{cpObject.getClass().getName(), cpObject.getOID().toString()});
            throw new DatabaseException(errorMessage);
        }
    }
}
