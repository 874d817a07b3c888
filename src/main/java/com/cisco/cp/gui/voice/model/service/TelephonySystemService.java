/*
 * Creates and updates a device's telephony-service record through the service access layer, in
 * either preview mode (collecting combined PreviewResults) or persist mode (writing to the
 * device). A create builds a new TelephonySystem from the bean and sends a CREATE command. It then
 * optionally loads phones and sends an UPDATE carrying the reset/restart settings. An update
 * merges the bean into the stored record, and when the supported endpoints change it first deletes
 * users, phones, extensions and related records of one phone type. It then sends one UPDATE, or
 * two when the stored record was not yet fully configured. Every step replaces the shared commands
 * field before it is previewed or persisted.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTags;
import com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTags;
import com.cisco.cp.engine.voice.datamodel.PagingExtension;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.UCFeaturesUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.PhoneLoadProcessUtil;
import com.cisco.cp.gui.voice.model.service.util.TelephonySystemUIUtil;
import com.cisco.cp.gui.voice.view.beans.TelephonySystemBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UI service for the telephony-service screen. Only create, update, getItem and preview do real
 * work; the list, delete and three-argument update operations are fixed no-ops.
 */
public class TelephonySystemService implements UIServiceInterface, UIPreviewServiceInterface {
    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.TelephonySystemService"); // NOI18N
    /**
     * Passed to CPDeviceHelper.setNonInteractiveDeviceTimeout before persists that create the
     * record or move the cnf file location to flash:.
     */
    private static final int CUSTOM_SOCKET_TIMEOUT = 300000;
    /**
     * Milliseconds for Thread.sleep, so each wait lasts 10 seconds; used after the CREATE persist
     * and before the second update pass.
     */
    private static final int DELAY = 10000;
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceTelephony");

    /**
     * Holds the batch of the most recent create/update step. Each step assigns a fresh one-element
     * array and then previews or persists it, so after a call it holds only the last batch sent.
     */
    AbstractCommand[] commands = null;
    /**
     * Zero-length type token for List.toArray, which then allocates a Command array of the list's
     * exact size.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];

    public TelephonySystemService() {
    }


    /**
     * Always returns a new empty list, whatever is passed in.
     */
    public List getAllItems(List itms) throws Exception {
        return new ArrayList();
    }

    /**
     * Non-preview create; the return value is always null in this mode.
     */
    public Object createItem(Object itm) throws Exception {
        return createItem(itm, false);
    }

    /**
     * create telephony system instance and update ephone attributes also.
     * @param itm : Telephony-Bean object
     * @return the preview result when previewing, otherwise null
     * @throws Exception
     */
    public Object createItem(final Object itm, boolean isPreview) throws Exception {
        // The cast fails with ClassCastException if itm is not a TelephonySystemBean; a null itm
        // reaches updateTelephonySystem as null.
        TelephonySystemBean bean = null;
        bean = (TelephonySystemBean)itm;
        PreviewResult result = null;

        try {
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            CPCommonDevice dev = UIUtils.getDevice();

            // Starts from a blank TelephonySystem, so every field not set by updateTelephonySystem
            // or the lines below keeps its default.
            TelephonySystem telephony = new TelephonySystem();
            telephony =
                    TelephonySystemUIUtil.updateTelephonySystem(telephony, bean);
            // Auto-registration is forced off and both file locations are pinned to flash:,
            // whatever the bean says.
            telephony.setAutoRegEphone(false);
            //Persist the cnf file location & tftppath location as always flash:
            telephony.setCnfFileLocation("flash:");
            telephony.setTftpPath("flash:");
            //Set the deviceId
            telephony.setDevice(dev);
            // First pass: a single CREATE command for the new record.
            Command cmdTemplate = new Command();

            cmdTemplate.setManagedResource(telephony);
            cmdTemplate.setOperationType(Command.OPERATION_TYPE.CREATE);
            this.commands = new Command[1];

            this.commands[0] = cmdTemplate;

            // Preview only asks the SAL what would change. Persist raises the device timeout,
            // writes the record, then waits 10 seconds before the phone load and the follow-up
            // update.
            if (isPreview) {
                result = sIface.preview(this.commands);
            } else {
                CPDeviceHelper.setNonInteractiveDeviceTimeout(TelephonySystemService.CUSTOM_SOCKET_TIMEOUT);
                sIface.persist(this.commands);
                Thread.sleep(DELAY);
            }

            // The phone load runs only when the UC feature queried with id 2 is configured on the
            // current device and the engine is neither offline nor in demo mode. Unlike
            // configureLoad, the bean's load-config flag is not consulted here.
            boolean isCUCMEConfigured =
                UCFeaturesUtil.getInstance().isUCFeatureConfigured(2, UIUtils.getDevice());
            if (isCUCMEConfigured && (!CPEngineUtil.isOffLineMode) && (!CPEngineUtil.isDemoMode)) {
                PhoneLoadProcessUtil phoneLoadUtil = new PhoneLoadProcessUtil();
                if (isPreview) {
                    PreviewResult pResult =
                        phoneLoadUtil.process(isPreview, -1, telephony.getSupportedEndPoints());
                    // The phone-load preview is folded into the CREATE preview so the caller gets
                    // one combined result.
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    phoneLoadUtil.process(isPreview, -1, telephony.getSupportedEndPoints());
                }
            } 
            // Second pass: reset/restart settings from the bean are applied and sent as a separate
            // UPDATE after the CREATE and the phone load.
            telephony = TelephonySystemUIUtil.setResetRestart(telephony, bean);
            Command cmd = new Command();
            cmd.setManagedResource(telephony);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            this.commands = new Command[1];
            this.commands[0] = cmd;
            if (isPreview) {
                PreviewResult pResult = sIface.preview(this.commands);
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(this.commands);
            }
        } catch (Exception ex) {
            // The message is logged only when debug is enabled; the original exception is always
            // rethrown unchanged.
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error while creating telephony.");
            }
            throw ex;
        }
        // Preview callers get the combined result; persist callers get null.
        if (isPreview) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * Discards the result of the two-argument update and returns true whenever no exception is
     * thrown, even if the bean was null or no record was found.
     */
    public boolean updateItem(Object itm) throws Exception {
        updateItem(itm, false);
        return true;
    }

    /**
     * flag turns true only after the record is found and the update commands are issued. delayFlag
     * selects the two-pass path, and customTimeoutRequired raises the device timeout for the
     * persist.
     */
    public Object updateItem(final Object itm, boolean isPreview) throws Exception {
        boolean flag = false;
        boolean delayFlag = false;
        boolean customTimeoutRequired = false;
        TelephonySystemBean bean = null;
        PreviewResult result = null;
        try {
            bean = (TelephonySystemBean)itm;
            // A null bean skips everything: persist mode returns false and preview mode returns
            // null.
            if (bean != null) {
                TelephonySystem telephony = null;
                ServiceAccessInterface sIface = UIUtils.getSALInf();
                // Reloads the stored record by the bean's OID. A missing record leaves telephony
                // null, so no commands are built and flag stays false.
                telephony = (TelephonySystem)sIface.findByIDandType(bean.getOid(), TelephonySystem.class.getName());
                    /* CheckMandatoryFields - Checking whether telephony-service is already configured or not.
                     */
                if (telephony != null && ((telephony.getSourceIPAddress() == null) || (telephony.getMaxExtensions() == 0) ||
                    (telephony.getMaxPhones() == 0) || (telephony.getCnfFileLocation() == null)||
                    (!("flash:".equals(telephony.getCnfFileLocation()))))) {
                    // Tested on the stored values before the bean is merged. A missing source IP
                    // address, zero max extensions or phones, or a cnf location other than flash:
                    // counts as not yet configured and selects the two-pass update below.
                    delayFlag = true;
                }
                CPCommonDevice dev = UIUtils.getDevice();
                if (telephony != null) {
                    // After the merge the record carries a changeset. deleteUserPhoneExtension
                    // reads it to delete data for a supported-endpoint change before the record
                    // itself is updated.
                    telephony = TelephonySystemUIUtil.updateTelephonySystem(telephony, bean);
                    result = deleteUserPhoneExtension(isPreview, result, telephony, sIface, dev);
                    // A cnf location other than flash: is rewritten to flash:, and only this case
                    // raises the device timeout for the persist below.
                    if ((telephony.getCnfFileLocation() == null) ||
                        (!("flash:".equals(telephony.getCnfFileLocation())))) {
                        customTimeoutRequired = true;
                        telephony.setCnfFileLocation("flash:");
                    }
                    // The TFTP path is pinned to flash: as well, but without the custom timeout.
                    if (telephony.getTftpPath() == null || !"flash:".equals(telephony.getTftpPath())) {
                        telephony.setTftpPath("flash:");
                    }
                    /*
                     * Loading of phones from device for first time user opens telephony-service.
                     * loading from device only when CUCME is configured and connection mode is online.
                     * After loading is over, calling persist to update phones to device.
                     */
                    if (!delayFlag) {
                        // Fully configured record: phones are loaded first, and reset, restart and
                        // cnf creation ride on the same single UPDATE.
                        if (isPreview) {
                            PreviewResult pResult = configureLoad(bean, true);
                            result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                        } else {
                            configureLoad(bean, false);
                        }

                        //Check whether Reset phones/RestartCallmanager service is selected or not.
                        telephony.setRestart(bean.isRestart());
                        // These three flags are left unset on the first pass when delayFlag is
                        // true; the second pass sets reset/restart through setResetRestart
                        // instead.
                        telephony.setReset(bean.isReset());
                        telephony.setCnfCreation(bean.isCnfCreation());
                    }
                    // This UPDATE carries the merged bean values, flash: locations and any flags
                    // set above.
                    Command cmdTemplate = new Command();
                    cmdTemplate.setManagedResource(telephony);
                    cmdTemplate.setOperationType(Command.OPERATION_TYPE.UPDATE);
                    this.commands = new Command[1];
                    this.commands[0] = cmdTemplate;

                    if (isPreview) {
                        PreviewResult pResult = sIface.preview(this.commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        // The longer timeout is applied only when the cnf location was just moved
                        // to flash:.
                        if (customTimeoutRequired) {
                            CPDeviceHelper.setNonInteractiveDeviceTimeout(TelephonySystemService.CUSTOM_SOCKET_TIMEOUT);
                        }
                        sIface.persist(this.commands);
                    }
                        /*
                         * When telephony-service is updated from the no-configuration state
                         * (unavailable source-ipaddress, maxextensions, maxphones or cnf location),
                         * delayFlag is set to true.
                         * The telephony-service is then reloaded, phones are loaded from the device and
                         * the reset/restart settings are persisted with one more update.
                         */
                    if (delayFlag) {
                        // Second pass: the record is fetched again after the first update so the
                        // next UPDATE starts from its current stored state.
                        telephony =
                                (TelephonySystem)sIface.findByIDandType(bean.getOid(), TelephonySystem.class.getName());
                        // The 10-second wait runs only for a real persist on a device that is not
                        // in OFFLINE mode; previews never wait.
                        if ((!isPreview) &&
                            (CPSettings.getInstance().getCPMode(dev) != CPSettings.CPMODE.OFFLINE)) {
                            // Skip delay
                            // when in
                            // offline mode
                            Thread.sleep(DELAY);
                        }
                        
                        // Phones are loaded only after the first update has written the base
                        // configuration.
                        if (isPreview) {
                            PreviewResult pResult = configureLoad(bean, true);
                            result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                        } else {
                            configureLoad(bean, false);
                        }
                        // The reloaded record and the bean go to setResetRestart, and the result
                        // is sent as the final UPDATE.
                        TelephonySystemUIUtil.setResetRestart(telephony, bean);
                        Command cmd = new Command();
                        cmd.setManagedResource(telephony);
                        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        this.commands = new Command[1];
                        this.commands[0] = cmd;
                        if (isPreview) {
                            PreviewResult pResult = sIface.preview(this.commands);
                            result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                        } else {
                            sIface.persist(this.commands);
                        }
                    } 
                    // Reached only when the record was found and every preview or persist call
                    // returned without throwing.
                    flag = true;
                }
                }
            } catch (Exception ex) {
            // Logs with the exception only under debug, then rethrows.
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error while updating telephony-service.", ex);
            }
            throw ex;
        }
        // Preview returns the combined result, which may be null; persist returns the Boolean
        // flag, autoboxed.
        if (isPreview) {
            return result;
        } else {
            return flag;
        }
    }

    /**
     * Scans the record's changeset for a supported-endpoints change. A change from 2 to 1 runs
     * deleteSCCPData. A change from 2 to 0 runs deleteSIPData, but only when the device's CME
     * version is 8.0 or lower. Other transitions delete nothing, and result is returned with any
     * delete previews folded in.
     */
    private PreviewResult deleteUserPhoneExtension(final boolean isPreview, PreviewResult result, TelephonySystem telephony,
                                                   final ServiceAccessInterface sIface,
                                                   final CPCommonDevice dev) throws ChangesetProcessException,
                                                              DatabaseException, CPException {
        // The CME version comes from a device attribute. It is only read in the 2-to-0 case, which
        // needs it non-null with at least three characters forming a number, or an exception
        // propagates.
        String cmeVersion = (String)dev.getAttribute("_cpcir._ATTR_CME_VERSION");
        Changeset[] changes = null;
        // Every changed attribute is visited; only the SUPPORTEDENDPOINTS entry, matched by enum
        // ordinal, triggers deletes.
        changes = ChangesetUtil.getChangeset(telephony);
        for (Changeset change : changes) {
            // Old and new values are unboxed from Integer, so the changeset must store this
            // attribute as Integer.
            if ((TelephonySystem.ATTRIBUTE.SUPPORTEDENDPOINTS.ordinal() == change.getAttrId())) {
                final int oldEndpoint = ((Integer)change.getOldValue()).intValue();
                final int newEndpoint = ((Integer)change.getNewValue()).intValue();
                if ((oldEndpoint == 2) && (newEndpoint == 0)) {
                    // Only the first three characters are parsed. For example, "7.1" gives 7.1 and
                    // runs the delete, while "8.6" gives 8.6 > 8.0 and skips it.
                    if (Double.parseDouble(cmeVersion.substring(0, 3)) <= 8.0) {
                        result = deleteSIPData(isPreview, result, sIface, dev);
                    }
                }else if ((oldEndpoint == 2) && (newEndpoint == 1)) {
                    result = deleteSCCPData(isPreview, result, sIface, dev);
                }
            }
        }
        // Unchanged if no matching transition was found.
        return result;
    }

    /**
     * Deletes, for the current device, all non-deleted user accounts attached to type-1 phones,
     * all type-1 phones and type-1 extensions, and every orphan pool and DN tag. Each group goes
     * through its own preview or persist call. Order: users, then phones, then each extension
     * alone, then the orphan tags.
     */
    private PreviewResult deleteSIPData(final boolean isPreview, PreviewResult result,
                                        final ServiceAccessInterface sIface, final CPCommonDevice dev) throws DatabaseException,
                                                                             CPException {
        List userList = null;
        List extensionList = null;
        List<Phone> phList = null;
        CPUserAccount userConf = null;
        List<CPUserAccount> usrList = new ArrayList<CPUserAccount>();
        List usrPhoneList = new ArrayList();
        // Two-entity HQL query, so each row is an Object[] holding a CPUserAccount and its Phone.
        userList = CounterPointDBDAO.executeQueryInCurrentSession("from " + CPUserAccount.class.getName() + " as user," +
                                                                  Phone.class.getName() +
                                                                  " as phone where isDeleted=false and " + "deviceID = " +
                                                                  dev.getOID() + "and user.phone = phone.OID" + 
				" and phone.type = " + 1);
        // Extensions of type 1 on this device; each one is deleted separately below.
        extensionList =
                CounterPointDBDAO.executeQueryInCurrentSession("from " + Extension.class.getName() + " as extension where " +
                                                               "isDeleted=false and deviceID = " + dev.getOID() + " and extension.type = " + 1);
        // All type-1 phones, including those without a user, so none are left behind.
        phList =
                CounterPointDBDAO.executeQueryInCurrentSession("from " + Phone.class.getName() + " as phone where " +
                                                               "isDeleted=false and deviceID = " + dev.getOID() + " and phone.type = " + 1);
        Iterator userIter = userList.iterator();
        new ArrayList();
        while (userIter.hasNext()) {
            // The user is picked out of the row by instanceof, so column order does not matter.
            Object[] listuser = (Object[])userIter.next();
            for (int i = 0; i < listuser.length; i++) {
                Object user = listuser[i];
                if (user instanceof CPUserAccount) {
                    userConf = (CPUserAccount)user;
                    // Lines and the phone link are dissociated in memory before the delete
                    // commands are built. This happens in preview mode too, since it does not
                    // depend on isPreview.
                    Set lines = userConf.getLines();
                    Iterator it = lines.iterator();
                    while (it.hasNext()) {
                        userConf.dissociateLines((ExtensionLine)it.next());
                    }

                    // The user's phone is gathered here and, after the unlink, added to the phone
                    // delete list.
                    Phone phone = userConf.getPhone();
                    if (userConf != null) {
                        usrList.add(userConf);
                    }
                    if (phone != null) {
                        phone.dissociateUserAccount();
                        usrPhoneList.add(phone);
                    }
                }
            }
        }

        // Merges the remaining type-1 phones in. contains relies on Phone.equals, so a phone
        // already gathered from a user is not added twice.
        for (Phone phone : phList) {
            if (!usrPhoneList.contains(phone)) {
                usrPhoneList.add(phone);
            }
        }

        Command cmdDelUser = null;
        Command cmdDelPhone = null;
        Command cmdDelExtension = null;
        List<Command> delUserCmdArray = new ArrayList<Command>();
        List<Command> delPhoneCmdArray = new ArrayList<Command>();
        List<Command> delExtnCmdArray = new ArrayList<Command>();

        // One DELETE command per user account, all sent as one batch.
        for (Iterator it = usrList.iterator(); it.hasNext(); ) {
            CPUserAccount user = (CPUserAccount)it.next();
            cmdDelUser = new Command();
            cmdDelUser.setManagedResource(user);
            cmdDelUser.setOperationType(Command.OPERATION_TYPE.DELETE);
            delUserCmdArray.add(cmdDelUser);
        }

        // The phone batch reuses cmdDelUser as its temporary variable; each phone still gets its
        // own DELETE command.
        for (Iterator it = usrPhoneList.iterator(); it.hasNext(); ) {
            Phone phone = (Phone)it.next();
            cmdDelUser = new Command();
            cmdDelUser.setManagedResource(phone);
            cmdDelUser.setOperationType(Command.OPERATION_TYPE.DELETE);
            delPhoneCmdArray.add(cmdDelUser);
        }

        // Empty batches are skipped. Users are sent before phones, and both go before the
        // extensions.
        if (delUserCmdArray.size() > 0) {
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delUserCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delUserCmdArray.toArray(EMPTY_COMMANDS));
            }
        }
        if (delPhoneCmdArray.size() > 0) {
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
            }
        }

        // A new one-element list is built per extension, so each extension gets its own preview or
        // persist call.
        for (Iterator it = extensionList.iterator(); it.hasNext(); ) {
            delExtnCmdArray = new ArrayList<Command>();
            Extension extn = (Extension)it.next();
            cmdDelExtension = new Command();
            cmdDelExtension.setManagedResource(extn);
            cmdDelExtension.setOperationType(Command.OPERATION_TYPE.DELETE);
            delExtnCmdArray.add(cmdDelExtension);
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delExtnCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delExtnCmdArray.toArray(EMPTY_COMMANDS));
            }
        }

        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
        // A probe object set to this device is handed to getAllObjects; every orphan pool tag
        // found is queued for deletion.
        OrphanVoicePoolTags orphanPoolTag = new OrphanVoicePoolTags();
        orphanPoolTag.setDevice(dev);
        List orphanPoolList = CounterPointDBDAO.getAllObjects(orphanPoolTag);
        if (null != orphanPoolList && orphanPoolList.size() > 0) {
            for (Object obj : orphanPoolList) {
                orphanPoolTag = (OrphanVoicePoolTags)obj;
                AbstractCommand internalCmd = new Command();
                internalCmd.setManagedResource(orphanPoolTag);
                internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                cmdList.add(internalCmd);
            }
        }

        // Orphan DN tags are added to the same list, so both tag kinds go out together in one
        // final batch.
        OrphanVoiceDnTags orphanDNTag = new OrphanVoiceDnTags();
        orphanDNTag.setDevice(dev);
        List orphanDNList = CounterPointDBDAO.getAllObjects(orphanDNTag);
        if (null != orphanDNList && orphanDNList.size() > 0) {
            for (Object obj : orphanDNList) {
                orphanDNTag = (OrphanVoiceDnTags)obj;
                AbstractCommand internalCmd = new Command();
                internalCmd.setManagedResource(orphanDNTag);
                internalCmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                cmdList.add(internalCmd);
            }
        }

        // Sent only if at least one orphan tag was found.
        if (cmdList.size() > 0) {
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(cmdList.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(cmdList.toArray(EMPTY_COMMANDS));
            }
        }

        return result;
    }

    /**
     * Counterpart of deleteSIPData for type-0 data. It also removes night-service extensions tied
     * to the deleted extensions and paging-group extensions. Order: users, phones, night-service
     * extensions, paging groups, and last the regular extensions, each of the last three one
     * command per call.
     */
    private PreviewResult deleteSCCPData(final boolean isPreview, PreviewResult result,
                                         final ServiceAccessInterface sIface, final CPCommonDevice dev) throws DatabaseException,
                                                                              CPException {
        List userList = null;
        List extensionList = null;
        List<Phone> phList = null;
        CPUserAccount userConf = null;
        List<CPUserAccount> usrList = new ArrayList<CPUserAccount>();
        List usrPhoneList = new ArrayList();
        List pagingGroupList = new ArrayList();
        // Same user/phone join as the type-1 case but filtered on phone.type = 0.
        userList = CounterPointDBDAO.executeQueryInCurrentSession("from " + CPUserAccount.class.getName() + " as user," +
                                                                  Phone.class.getName() +
                                                                  " as phone where isDeleted=false and " + "deviceID = " +
                                                                  dev.getOID() + "and user.phone = phone.OID" + 
                                                                  " and phone.type = " + 0);
        extensionList =
                CounterPointDBDAO.executeQueryInCurrentSession("from " + Extension.class.getName() + " as extension where " +
                                                               "isDeleted=false and deviceID = " + dev.getOID() + " and extension.type = " + 0);
        phList =
                CounterPointDBDAO.executeQueryInCurrentSession("from " + Phone.class.getName() + " as phone where " +
                                                               "isDeleted=false and deviceID = " + dev.getOID() + " and phone.type = " + 0);
        // Unlinks lines and phone from each user exactly as in deleteSIPData.
        Iterator userIter = userList.iterator();
        new ArrayList();
        while (userIter.hasNext()) {
            Object[] listuser = (Object[])userIter.next();
            for (int i = 0; i < listuser.length; i++) {
                Object user = listuser[i];
                if (user instanceof CPUserAccount) {
                    userConf = (CPUserAccount)user;
                    Set lines = userConf.getLines();
                    Iterator it = lines.iterator();
                    while (it.hasNext()) {
                        userConf.dissociateLines((ExtensionLine)it.next());
                    }

                    Phone phone = userConf.getPhone();
                    if (userConf != null) {
                        usrList.add(userConf);
                    }
                    if (phone != null) {
                        phone.dissociateUserAccount();
                        usrPhoneList.add(phone);
                    }
                }
            }
        }

        // Adds the device's other type-0 phones, skipping those already gathered through a user.
        for (Phone phone : phList) {
            if (!usrPhoneList.contains(phone)) {
                usrPhoneList.add(phone);
            }
        }

        // Collects, for each type-0 extension, the night-service record that points to it; only
        // the first match per extension is kept.
        List nsList = new ArrayList();
        for (Iterator itr = extensionList.iterator(); itr.hasNext(); ) {

            Extension extn = (Extension)itr.next();
            // Queries by the extension's OID, once per extension.
            List list =
                CounterPointDBDAO.executeQueryInCurrentSession("from NightServiceExtension as nse " +
                                                               "where nse.nightServiceExtension.id = " + extn.getOID());
            if (list != null && list.size() > 0) {
                NightServiceExtension nse = (NightServiceExtension)list.get(0);
                nsList.add(nse);
            }
            // Only PagingExtensions whose isPagingGroup is true are collected.
            if (extn instanceof PagingExtension) {
                PagingExtension pg = (PagingExtension)extn;
                if (pg.isPagingGroup()) {
                    pagingGroupList.add(pg);
                }
            }
        }
        // Paging groups are taken out of extensionList so they are deleted only through their own
        // loop.
        extensionList.removeAll(pagingGroupList);
        Command cmdDelUser = null;
        Command cmdDelPhone = null;
        Command cmdDelExtension = null;
        Command cmdDelNSExtension = null;
        Command cmdDelPGExtension = null;
        List<Command> delUserCmdArray = new ArrayList<Command>();
        List<Command> delPhoneCmdArray = new ArrayList<Command>();
        List<Command>  delExtnCmdArray = new ArrayList<Command>();

        List<Command>  delNSExtnCmdArray = new ArrayList<Command>();

        //Delete commands for the user accounts

        for (Iterator it = usrList.iterator(); it.hasNext(); ) {
            CPUserAccount user = (CPUserAccount)it.next();
            cmdDelUser = new Command();
            cmdDelUser.setManagedResource(user);
            cmdDelUser.setOperationType(Command.OPERATION_TYPE.DELETE);
            delUserCmdArray.add(cmdDelUser);
        }

        //Delete commands for the phones

        for (Iterator it = usrPhoneList.iterator(); it.hasNext(); ) {
            Phone phone = (Phone)it.next();
            cmdDelPhone = new Command();
            cmdDelPhone.setManagedResource(phone);
            cmdDelPhone.setOperationType(Command.OPERATION_TYPE.DELETE);
            delPhoneCmdArray.add(cmdDelPhone);
        }

        // Users go first, then phones, each as a single batch when not empty.
        if (delUserCmdArray.size() > 0) {
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delUserCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delUserCmdArray.toArray(EMPTY_COMMANDS));
            }
        }
        if (delPhoneCmdArray.size() > 0) {

            if (isPreview) {

                PreviewResult pResult =
                    sIface.preview(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delPhoneCmdArray.toArray(EMPTY_COMMANDS));
            }
        }
        //Deleting of NS extension.
        for (Iterator it = nsList.iterator(); it.hasNext(); ) {
            // Each night-service extension is sent alone, before any extension it points to is
            // deleted.
            delNSExtnCmdArray = new ArrayList<Command>();
            NightServiceExtension nsExtn = (NightServiceExtension)it.next();
            cmdDelNSExtension = new Command();
            cmdDelNSExtension.setManagedResource(nsExtn);
            cmdDelNSExtension.setOperationType(Command.OPERATION_TYPE.DELETE);
            delNSExtnCmdArray.add(cmdDelNSExtension);
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delNSExtnCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {           
                sIface.persist(delNSExtnCmdArray.toArray(EMPTY_COMMANDS));
            }
        }
        //Deleting of Paging Group extension.
        for (Iterator it = pagingGroupList.iterator(); it.hasNext(); ) {
            // Each paging group is sent alone, after the night-service records and before the
            // regular extensions.
            List<Command> delPGExtnCmdArray = new ArrayList<Command>();
            PagingExtension pgExtn = (PagingExtension)it.next();
            cmdDelPGExtension = new Command();
            cmdDelPGExtension.setManagedResource(pgExtn);
            cmdDelPGExtension.setOperationType(Command.OPERATION_TYPE.DELETE);
            delPGExtnCmdArray.add(cmdDelPGExtension);
            if (isPreview) {
                PreviewResult pResult =
                    sIface.preview(delPGExtnCmdArray.toArray(EMPTY_COMMANDS));
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
            } else {
                sIface.persist(delPGExtnCmdArray.toArray(EMPTY_COMMANDS));
            }
        }

        //Deleting of regular extensions

        for (Iterator it = extensionList.iterator(); it.hasNext(); ) {
            // Only entries that are RegularExtension instances get a DELETE; anything else left in
            // the list is skipped.
            delExtnCmdArray = new ArrayList<Command>();
            Extension extn = (Extension)it.next();
            if (extn instanceof RegularExtension) {
                cmdDelExtension = new Command();
                cmdDelExtension.setManagedResource(extn);
                cmdDelExtension.setOperationType(Command.OPERATION_TYPE.DELETE);
                delExtnCmdArray.add(cmdDelExtension);
                if (isPreview) {
                    PreviewResult pResult =
                        sIface.preview(delExtnCmdArray.toArray(EMPTY_COMMANDS));
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    sIface.persist(delExtnCmdArray.toArray(EMPTY_COMMANDS));
                }
            }
        }
        return result;
    }

    /**
     * Always returns false; no delete is issued.
     */
    public boolean deleteItem(Object itm) throws Exception {
        return false;
    }

    /**
     * Returns null for a null or empty id. Otherwise it returns a fresh bean from
     * TelephonySystemUIUtil, with load-config turned on when no record exists or when the stored
     * record still has default values.
     */
    public Object getItem(final Map id) throws Exception {
        Object value = null;
        if (id == null || id.isEmpty()) {
            return value;
        }
        List feList = Arrays.asList(TelephonySystem.DATE_FORMATS);
        TelephonySystemBean bean = null;
        TelephonySystem telephony = null;
        try {
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            CPCommonDevice dev = UIUtils.getDevice();
            //Check whether the Telephony service has already created or not.
            List tmpList =
                sIface.Query("from " + TelephonySystem.class.getName() + " where device = " + dev.getOID() +
                             " and isDeleted = false");
            // Looks up by device OID and takes the first non-deleted record. The map's contents do
            // not select the record.
            if (tmpList != null && tmpList.size() != 0) {
                telephony = (TelephonySystem)tmpList.get(0);
            }
            // The bean is built without reading from telephony; this method only decides
            // setLoadConfig.
            bean = TelephonySystemUIUtil.getTelephonySystemBean();
            if (telephony != null) {
                /*
                 * Identifies whether it's default configuration of telephony-service or not. If this configuration values match default config then its true.
                 * Otherwise false.
                 */
                if ((telephony.getSourceIPAddress() == null) && (telephony.getMaxPhones()== 0) && (telephony.getMaxExtensions() == 0)) {
                    // All three of null source IP, zero max phones and zero max extensions count
                    // as default; any one set value leaves the flag untouched.
                    bean.setLoadConfig(true);
                }

            } else {
                //No telephony-service configured yet, so load config is selected by default.
                bean.setLoadConfig(true);
            }
        } catch (Exception ex) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error while retrieving telephony-service.");
            }
            throw ex;
        }
        value = bean;
        return value;
    }

    /**
     * Always returns false; this overload does nothing.
     */
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
        return false;
    }

    /**
     *
     * This method is to get supported end point.( SIP, SCCP or ALL)
     * @return integer
     */

    public int getSupportedEndPoint() throws CPException {

        // Reads the public supportedEndPoints field of the device's first non-deleted record.
        TelephonySystem telephony = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPCommonDevice dev = UIUtils.getDevice();
        List tmpList =
            sIface.Query("from " + TelephonySystem.class.getName() + " where device = " + dev.getOID() +
                         " and isDeleted = false");
        if (tmpList != null && tmpList.size() != 0) {
            telephony = (TelephonySystem)tmpList.get(0);
        }

        // Returns 3 when the device has no such record.
        if (telephony != null)
            return telephony.supportedEndPoints;
        else
            return 3;
    }

    /*
     * This method is to perform configure phones from Cisco IOS device
     */
    private PreviewResult configureLoad(TelephonySystemBean bean, boolean isPreview) throws Exception {
        // Loads phones from the device only when the UC feature with id 2 is configured, the
        // engine is online and not in demo mode, and the bean asks for load-config. Otherwise it
        // returns null. The endpoints passed come from the bean, not the stored record.
        PreviewResult pResult = null;

        boolean isCUCMEConfigured =
            UCFeaturesUtil.getInstance().isUCFeatureConfigured(2, UIUtils.getDevice());
        // The same conditions as the phone load in createItem, checked again at each call.
        if (isCUCMEConfigured && (!CPEngineUtil.isOffLineMode) && (!CPEngineUtil.isDemoMode)) {
            if (bean.isLoadConfig()) {
                PhoneLoadProcessUtil util = new PhoneLoadProcessUtil();
                // In preview mode the returned result is merged by the caller; in persist mode the
                // caller ignores it.
                pResult = util.process(isPreview, -1, bean.getEndpoints());
            } 
        } 
        return pResult;
    }

    
    /**
     * Entry point for previews. It dispatches a single CommandBean by operation type to the create
     * or update path with isPreview true.
     */
    public Object preview(CommandBean[] commands) throws Exception {
        // Arrays of any other length, a null entry or a null bean object all yield null.
        if (null != commands && commands.length == 1) {
            for (CommandBean command : commands) {
                if (null != command && null != command.getBeanObj()) {
                    int opType = command.getOperationType();
                    // 1 runs createItem, 2 runs updateItem and 3 returns null; any other value
                    // falls through to null.
                    if (opType == 1) {
                        return createItem(command.getBeanObj(), true);
                    } else if (opType == 2) {
                        return updateItem(command.getBeanObj(), true);
                    } else if (opType == 3) {
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
