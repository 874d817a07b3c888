/*
 * Turns conference settings from the UI into data-model objects and applies them to the current
 * device as Command arrays through the service access interface, for three conference kinds:
 * ad-hoc, meet-me and software. Each call either previews the commands, returning a PreviewResult,
 * or persists them. The hardware create and update methods work in a fixed order inside one SAL
 * transaction: DSP checks, then CCM server, SCCP local, CCM server group and SCCP DSP farm, then
 * the DSP farm profile, then the conference itself. A preview rolls that transaction back; a real
 * apply first backs up the device configuration through RollbackService, when supported, and
 * restores it on failure. The get methods start from default UI beans and fill them from stored
 * objects.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.RollbackException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.engine.voice.datamodel.PVDMCard;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.engine.voice.datamodel.SoftwareConference;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.RollbackService;
import com.cisco.cp.gui.common.util.UISALUtil;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.cp.gui.voice.view.beans.AdhocConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.MeetMeConferenceUIBean;
import com.cisco.cp.gui.voice.view.beans.SoftwareConferenceUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manager for Adhoc conference GUI logic
 * 
 */
public class AdhocConferenceUIManager
{
    /**
     * Shared by all instances; the create, update and delete paths log progress at debug level and
     * failures at error level.
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.AdhocConferenceUIManager");

    // Feature Locale object for locally used LGF.
    private static final CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceCallConference");

    /**
     * Does all conversion between UI beans and data-model beans, and supplies related resources
     * such as the CCM server, SCCP local, server group and DSP farm profile. Callers check each
     * returned object's OID to decide between CREATE and UPDATE, so an object may come back either
     * stored or new.
     */
    private AdhocConferenceUIAssembler uiAssembler = new AdhocConferenceUIAssembler();


    /**
     * create method for Ad-hoc conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object create(AdhocConferenceUIBean uiBean, boolean isPreview)throws CPException
    {
        // Returns the same uiBean after a real apply, or the combined PreviewResult when isPreview
        // is true; every failure inside the main try reaches the caller as a CPException.
        cpLogger.debug("inside create.");

        // Checked first, before any device lookup or rollback backup, so a null bean changes
        // nothing.
        if (uiBean == null) {
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_ADHOCCONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }
        //Validating the uiBean
        if (uiBean.getNoOfSessions() == 0) {
            // Zero sessions is rejected because create always builds a DSP farm profile sized by
            // this count; negative values are not checked here.
            String strMaxSessionsCannotbeNull = featureLocale.getI18NString("CConf_7_MAX_SESSION_CANNOT_BE_NULL");
            throw new CPException(strMaxSessionsCannotbeNull);
        }

        // This one interface carries every query, the transaction and all preview and persist
        // calls in this method.
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        // Starts empty and is refilled from cmdList each time a batch is sent.
        Command[] cmdArray = new Command[0];
        Command cmdCCMServer = null;
        Command cmdSCCPLocal = null;
        Command cmdCCMServerGroup = null;
        PreviewResult result = null;
        Command cmdConf = null;

        boolean isRollbackSupported = false;
        RollbackInfoBean rollbackInfoBean = null;
        RollbackService rbService = null;

        // Only a real apply touches the device backup; a preview leaves rbService and
        // rollbackInfoBean null and relies on the transaction rollback alone.
        if (!isPreview) {
            rbService = new RollbackService();
            rollbackInfoBean = new RollbackInfoBean();
            rollbackInfoBean.setDeviceIP(UIUtils.getDevice().getHostIPAddress());
            rollbackInfoBean.setRollbackEnabled(true);
            try {
                // The flag is set only after backupConfiguration returns, so the catch and finally
                // blocks act only when a backup exists. A RollbackException here is logged and the
                // create continues with no device-level restore.
                if (rbService.isRollbackSupported(rollbackInfoBean)) {
                    rbService.backupConfiguration(rollbackInfoBean);
                    isRollbackSupported = true;
                }
            } catch (RollbackException ex) {
                cpLogger.error("ADHoc rollback: Error while doing backing up of running-config during Rollback on AdHoc Conference.");
            }
        }

        // Every query and write below is inside this try, so any exception rolls back the
        // transaction, restores the device backup if one was taken, and is rethrown wrapped.
        try {

            // get hardwarePresent from uiBean
            uiBean.getHardwarePresent();
            // A fresh ad-hoc conference; assembleDatamodelBean copies the UI values onto it and
            // its return value is the bean used from here on.
            AdHocConference datamodelBean = new AdHocConference();

            List<Command> cmdList = new ArrayList<Command>();

            datamodelBean = uiAssembler.assembleDatamodelBean(uiBean, datamodelBean);
            // Sessions, participant count and the boolean codec flag size the profile; the profile
            // currently linked to the conference is passed so the assembler can build on it. Its
            // CCM group and SCCP DSP farm are read below without a null check.
            DSPFarmProfileConference confProfile = uiAssembler.getDspFarmProfile(uiBean.getNoOfSessions(), uiBean.getMaxParticipants(), uiBean.isCodecType(), datamodelBean.getDspFarmProfile());

            // no need for hardwarePresent - simply convert software conference into hardware conference.

            // check to see if software conferencing exists, if yes, delete it

            List list = serviceInterface.Query("from "+SoftwareConference.class.getName()+" where isDeleted = false and device = "
                    +UIUtils.getDevice().getOID());
            // Only the first stored software conference is queued for deletion. The DELETE goes
            // into cmdList, so it is sent in the same batch as the profile, after the supporting
            // resources already exist.
            if (null != list && list.size() > 0) {
                SoftwareConference softwareConf = (SoftwareConference)list.get(0);
                cmdList.add(setCommandManagedResource(softwareConf,Command.OPERATION_TYPE.DELETE));
            }

            // if no hardware present, check to see if service dspfarm enabled on any PVDM
            // if no service for conferencing present do CSR ios command and add it to commands

            boolean motherboardPVDMExists = true;

            // check to see if motherboard PVDM exists
            list = serviceInterface.Query(" from "+PVDMCard.class.getName()+" where isDeleted = false and device = "
                    +UIUtils.getDevice().getOID()+" and voiceCardSlotNumber = '"+"0"+"'");

            // if motherboard pvdm is not present, the list will return null or no record.
            if (null == list || (null != list && list.size() == 0)) {
                // A null or empty result both mean no PVDM is in voice card slot '0'; the list is
                // then re-queried for every slot in the branch below.
                motherboardPVDMExists = false;
            }

            // Becomes true at the first voice card, in query order, whose DSP farm service is
            // already on; voiceCard keeps that card.
            boolean dspServicesEnabled = false;

            VoiceCard voiceCard = null;

            // Without a slot-0 PVDM this path never switches DSP farm on; it only accepts a card
            // where it is already on. When the device has no PVDM at all, the list is empty, so
            // neither the loop nor the exception runs and the create goes on.
            if (!motherboardPVDMExists) {
                // query the voice card of each PVDM directly in the loop.
                list = serviceInterface.Query(" from "+PVDMCard.class.getName()+" where isDeleted = false and device = "+UIUtils.getDevice().getOID());
                if (null != list && list.size() > 0) {
                    List voiceCardList;
                    for (Object obj : list) {
                        PVDMCard pvdmCard = (PVDMCard)obj;
                        // The voice card is matched by the PVDM's slot number, compared as a
                        // quoted string, and the first row is taken.
                        voiceCardList = serviceInterface.Query(" from "+VoiceCard.class.getName()
                                +" where isDeleted = false and device = "+UIUtils.getDevice().getOID()
                                +" and slotNumber = '"+pvdmCard.getVoiceCardSlotNumber()+"'");
                        voiceCard = (VoiceCard)voiceCardList.get(0);
                        // Stops at the first enabled card; later PVDMs are not examined.
                        if (null != voiceCard && voiceCard.isDspServiceDspFarmEnabled()) {
                            dspServicesEnabled = true;
                            break;
                        }
                    }

                    // PVDMs exist but none sits on a card with DSP farm enabled, so the create is
                    // refused with a localized message.
                    if (!dspServicesEnabled) {
                        String strpvdmCannotBeNull = featureLocale.getI18NString("CConf_8_PVDM_CANNOT_BE_NULL");
                        throw new CPException(strpvdmCannotBeNull);
                    }
                }
            }

            // check if on motherboard pvdm, we have dspservices enabled
            if (motherboardPVDMExists) {
                // Here list still holds the slot-0 PVDMs from the earlier query, so only cards in
                // that slot are scanned; both flags are reset before the scan.
                dspServicesEnabled = false;
                voiceCard = null;
                // Same scan as above, limited to slot-0 PVDMs.
                for (Object obj : list) {
                    PVDMCard pvdmCard = (PVDMCard)obj;
                    List voiceCardList = serviceInterface.Query(" from "+VoiceCard.class.getName()
                            +" where isDeleted = false and device = "+UIUtils.getDevice().getOID()
                            +" and slotNumber = '"+pvdmCard.getVoiceCardSlotNumber()+"'");
                    voiceCard = (VoiceCard)voiceCardList.get(0);
                    if (null != voiceCard && voiceCard.isDspServiceDspFarmEnabled()) {
                        dspServicesEnabled = true;
                        break;
                    }
                }

                // no dspfarm services enabled. do CSR ios command.
                if (!dspServicesEnabled) {
                    // Unlike the branch without a slot-0 PVDM, this path enables the service
                    // instead of failing. voiceCard is the card of the last PVDM scanned, and its
                    // UPDATE joins cmdList to be sent with the profile.
                    voiceCard.setDspServiceDspFarmEnabled(true);
                    cmdList.add(setCommandManagedResource(voiceCard, Command.OPERATION_TYPE.UPDATE));
                }
            }

            // All reads above run outside the transaction. From here on every write is inside it,
            // and it ends with rollbackTransaction for a preview or stopTransaction for a real
            // apply.
            serviceInterface.startTransaction();

            // create CCM server if it doesnt exist
            CallManagerServer ccmServer = uiAssembler.assembleCCMServer();
            // A CCM server that already has an OID is left untouched; only a new one is created,
            // on its own and first, so later steps can reference it.
            if (null != ccmServer && null == ccmServer.getOID()) {
                cmdCCMServer = setCommandManagedResource(ccmServer, Command.OPERATION_TYPE.CREATE);
                Command[] commands = new Command[1];
                commands[0] = cmdCCMServer;
                if (isPreview) {
                    // The first preview result is assigned directly; later steps merge into it
                    // with combineResults.
                    result = serviceInterface.preview(commands);
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // create SCCP local if it doesnt exist
            SCCPLocal sccpLocal = uiAssembler.assembleSCCPLocal();
            // SCCP local is always sent when the assembler returns one: CREATE when it has no OID,
            // otherwise UPDATE to apply the assembled values.
            if (null != sccpLocal) {
                if (null == sccpLocal.getOID()) {
                    cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.CREATE);
                } else {
                    cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.UPDATE);
                }
                Command[] commands = new Command[1];
                commands[0] = cmdSCCPLocal;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    // combineResults is given the running result, which is still null when the CCM
                    // server step was skipped, together with the new one.
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // Stays null when the profile already has a group that already holds the server; no
            // group command is sent in that case.
            CallManagerServerGroup ccmServerGrp = null;
            if (null != confProfile.getCallManagerServerGroup()) {
                // An existing group that lacks the CCM server gets the server added and is sent as
                // an UPDATE.
                if (!uiAssembler.isCCMServerAssociated(confProfile.getCallManagerServerGroup(),ccmServer)) {
                    ccmServerGrp = uiAssembler.associateCCMServer(confProfile.getCallManagerServerGroup(),ccmServer);
                    cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.UPDATE);
                }
            } else {
                ccmServerGrp = uiAssembler.assembleSCCPCCMGroup(ccmServer);
                // With no group on the profile, the assembler supplies one; an already stored
                // group, with an OID, needs no command but is still linked to the profile below.
                if (null == ccmServerGrp.getOID()) {
                    cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.CREATE);
                }
            }

            // cmdCCMServerGroup is set only by the CREATE or UPDATE branches above, so at most one
            // group command is sent.
            if (null != cmdCCMServerGroup) {
                Command[] commands = new Command[1];
                commands[0] = cmdCCMServerGroup;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // A missing SCCP DSP farm is created and sent before it is linked, so the profile
            // command later refers to a farm already saved or previewed.
            if (null == confProfile.getSccpDspFarm()) {
                SCCPDSPFarm sdspfarm = new SCCPDSPFarm();
                Command cmd = setCommandManagedResource(sdspfarm, Command.OPERATION_TYPE.CREATE);
                Command[] commands = new Command[1];
                commands[0] = cmd;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
                confProfile.associateSccpDspFarm(sdspfarm);
            }

            // Only a profile without a group is linked, using ccmServerGrp from the else branch
            // above.
            if (null == confProfile.getCallManagerServerGroup()) {
                confProfile.associateCallManagerServerGroup(ccmServerGrp);
            }

            // create or update the conference profile
            if (null != confProfile) {
                // A profile with an OID is already stored and is updated; otherwise it is created.
                if (null != confProfile.getOID()) {
                    cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));
                } else {
                    cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.CREATE));
                }

                // cmdList now holds, in order, the software conference DELETE if any, the voice
                // card UPDATE if any, and the profile command, so it is never empty here and all
                // of them go in one call.
                if (null != cmdList && cmdList.size() > 0) {
                    cmdArray = cmdList.toArray(new Command[0]);
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(cmdArray);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(cmdArray);
                    }
                    // Cleared so the conference CREATE below goes out in its own batch, after the
                    // profile it refers to.
                    cmdList = new ArrayList<Command>();
                    cmdArray = new Command[0];
                }
                // The conference is linked to the profile only after the profile command has gone
                // out.
                datamodelBean.associateDspFarmProfile(confProfile);
            }

            // create adhoc conference
            cmdList.add(setCommandManagedResource(datamodelBean,Command.OPERATION_TYPE.CREATE));

            // The batch holds just the ad-hoc conference CREATE.
            cmdArray = cmdList.toArray(new Command[0]);
            if (isPreview) {
                PreviewResult pResult = serviceInterface.preview(cmdArray);
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                // Undoes everything the preview calls did in this transaction and returns the
                // merged PreviewResult instead of the bean.
                serviceInterface.rollbackTransaction();
                return result;
            }
            // The conference CREATE is sent last; stopTransaction then ends the transaction for
            // the real apply.
            serviceInterface.persist(cmdArray);
            serviceInterface.stopTransaction();

        } catch (Exception ex) {
            // The transaction is rolled back first, then the device configuration is restored from
            // the backup if one was taken.
            serviceInterface.rollbackTransaction();
            cpLogger.error("AdhocConferenceUIAssembler.create: Error while creating Adhoc Conference.");
            if (isRollbackSupported) {
                try {
                    // A failure of the restore itself is only logged; the original exception is
                    // still the one thrown below.
                    rbService.rollback(rollbackInfoBean);
                } catch (RollbackException rollbackErr) {
                    cpLogger.error("ADHoc rollback: Error while doing Rollback on AdHoc Conference.");
                }
            }
            // The original exception is kept as the cause; the message argument is null.
            throw new CPException(null, ex);
        } finally {
            // Runs on success and on failure; with no backup taken, nothing is cleaned up.
            if (isRollbackSupported) rbService.cleanupRollbackGarbage(rollbackInfoBean);
        }

        // Reached only by a successful real apply.
        return uiBean;

    } // end create

    /**
     * create method for Meet-Me conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object create(MeetMeConferenceUIBean uiBean, boolean isPreview)throws CPException
    {
        // Meet-me create runs the same sequence as the ad-hoc create; the steps that differ are
        // commented below.
        cpLogger.debug("inside create.");

        if (uiBean == null) {
            // Same null guard as the ad-hoc create, with its own message key.
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_CONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }
        //Validating the uiBean
        if (uiBean.getNoOfSessions() == 0) {
            String strMaxSessionsCannotbeNull = featureLocale.getI18NString("CConf_7_MAX_SESSION_CANNOT_BE_NULL");
            throw new CPException(strMaxSessionsCannotbeNull);
        }

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        Command[] cmdArray = new Command[0];
        Command cmdCCMServer = null;
        Command cmdSCCPLocal = null;
        Command cmdCCMServerGroup = null;
        PreviewResult result = null;

        // Created before the backup, outside the try, unlike the ad-hoc create.
        MeetMeConference datamodelBean = new MeetMeConference();
        List<Command> cmdList = new ArrayList<Command>();

        boolean isRollbackSupported = false;
        RollbackInfoBean rollbackInfoBean = null;
        RollbackService rbService = null;

        // Same backup rule: only a real apply backs up, and a failed backup is logged and ignored.
        if (!isPreview) {
            rbService = new RollbackService();
            rollbackInfoBean = new RollbackInfoBean();
            rollbackInfoBean.setDeviceIP(UIUtils.getDevice().getHostIPAddress());
            rollbackInfoBean.setRollbackEnabled(true);
            try {
                if (rbService.isRollbackSupported(rollbackInfoBean)) {
                    rbService.backupConfiguration(rollbackInfoBean);
                    isRollbackSupported = true;
                }
            } catch (RollbackException ex) {
                cpLogger.error("MeetMe rollback: Error while doing backing up of running-config during Rollback on MeetMe Conference.");
            }
        }

        try {

            datamodelBean = uiAssembler.assembleDatamodelBean(uiBean, datamodelBean);
            // The codec flag comes from a case-insensitive match on the text "G729": "g729" gives
            // true, "G711" gives false. The profile linked through the meet-me association is
            // passed in.
            DSPFarmProfileConference confProfile = uiAssembler.getDspFarmProfile(uiBean.getNoOfSessions(), uiBean.getMaxParticipants(), (uiBean.getCodecType().equalsIgnoreCase("G729")), datamodelBean.getDspFarmProfileMeetme());

            // no need for hardwarePresent - simply convert software conference into hardware conference.

            // check to see if software conferencing exists, if yes, delete it

            List list = serviceInterface.Query("from "+SoftwareConference.class.getName()+" where isDeleted = false and device = "
                    +UIUtils.getDevice().getOID());
            // As in the ad-hoc create, only the first software conference is queued for deletion
            // with the profile batch.
            if (null != list && list.size() > 0) {
                SoftwareConference softwareConf = (SoftwareConference)list.get(0);
                cmdList.add(setCommandManagedResource(softwareConf,Command.OPERATION_TYPE.DELETE));
            }

            // if no hardware present, check to see if service dspfarm enabled on any PVDM
            // if no service for conferencing present do CSR ios command and add it to commands

            boolean motherboardPVDMExists = true;

            // check to see if motherboard PVDM exists
            list = serviceInterface.Query(" from "+PVDMCard.class.getName()
                    +" where isDeleted = false and device = "+UIUtils.getDevice().getOID()
                    +" and voiceCardSlotNumber = '"+"0"+"'");

            // if motherboard pvdm is not present, the list will return null or no record.
            if (null == list || (null != list && list.size() == 0)) {
                // No slot-0 PVDM; the next branch then requires a card with DSP farm already on.
                motherboardPVDMExists = false;
            }

            boolean dspServicesEnabled = false;

            VoiceCard voiceCard = null;

            if (!motherboardPVDMExists) {
                // query the voice card of each PVDM directly in the loop.
                list = serviceInterface.Query(" from "+PVDMCard.class.getName()+" where isDeleted = false and device = "+UIUtils.getDevice().getOID());
                if (null != list && list.size() > 0) {
                    List voiceCardList;
                    for (Object obj : list) {
                        PVDMCard pvdmCard = (PVDMCard)obj;
                        voiceCardList = serviceInterface.Query(" from "+VoiceCard.class.getName()
                                +" where isDeleted = false and device = "+UIUtils.getDevice().getOID()
                                +" and slotNumber = '"+pvdmCard.getVoiceCardSlotNumber()+"'");
                        voiceCard = (VoiceCard)voiceCardList.get(0);
                        if (null != voiceCard && voiceCard.isDspServiceDspFarmEnabled()) {
                            dspServicesEnabled = true;
                            break;
                        }
                    }

                    // PVDMs exist but none has DSP farm enabled, so the create is refused.
                    if (!dspServicesEnabled) {
                        String strpvdmCannotBeNull = featureLocale.getI18NString("CConf_8_PVDM_CANNOT_BE_NULL");
                        throw new CPException(strpvdmCannotBeNull);
                    }
                }
            }

            // check if on motherboard pvdm, we have dspservices enabled
            if (motherboardPVDMExists) {
                // list holds the slot-0 PVDMs here; flags are reset before scanning them.
                dspServicesEnabled = false;
                voiceCard = null;
                for (Object obj : list) {
                    PVDMCard pvdmCard = (PVDMCard)obj;
                    List voiceCardList = serviceInterface.Query(" from "+VoiceCard.class.getName()
                            +" where isDeleted = false and device = "+UIUtils.getDevice().getOID()
                            +" and slotNumber = '"+pvdmCard.getVoiceCardSlotNumber()+"'");
                    voiceCard = (VoiceCard)voiceCardList.get(0);
                    if (null != voiceCard && voiceCard.isDspServiceDspFarmEnabled()) {
                        dspServicesEnabled = true;
                        break;
                    }
                }

                // no dspfarm services enabled. do CSR ios command.
                if (!dspServicesEnabled) {
                    // Enables DSP farm on the last slot-0 card scanned and sends it with the
                    // profile batch.
                    voiceCard.setDspServiceDspFarmEnabled(true);
                    cmdList.add(setCommandManagedResource(voiceCard, Command.OPERATION_TYPE.UPDATE));
                }
            }

            // Writes from here on are inside the transaction that the preview rolls back.
            serviceInterface.startTransaction();

            // create CCM server if it doesnt exist
            CallManagerServer ccmServer = uiAssembler.assembleCCMServer();
            // Only a CCM server with no OID is created.
            if (null != ccmServer && null == ccmServer.getOID()) {
                cmdCCMServer = setCommandManagedResource(ccmServer, Command.OPERATION_TYPE.CREATE);
                Command[] commands = new Command[1];
                commands[0] = cmdCCMServer;

                if (isPreview) {
                    result = serviceInterface.preview(commands);
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // create SCCP local if it doesnt exist
            SCCPLocal sccpLocal = uiAssembler.assembleSCCPLocal();
            // SCCP local is created or updated by OID and always sent when present.
            if (null != sccpLocal) {
                if (null == sccpLocal.getOID()) {
                    cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.CREATE);
                } else {
                    cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.UPDATE);
                }

                Command[] commands = new Command[1];
                commands[0] = cmdSCCPLocal;

                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            CallManagerServerGroup ccmServerGrp = null;

            // Group handling matches the ad-hoc create: extend an existing group, or take or
            // create one when the profile has none.
            if (null != confProfile.getCallManagerServerGroup()) {
                if (!uiAssembler.isCCMServerAssociated(confProfile.getCallManagerServerGroup(),ccmServer)) {
                    ccmServerGrp = uiAssembler.associateCCMServer(confProfile.getCallManagerServerGroup(),ccmServer);
                    cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.UPDATE);
                }
            } else {
                ccmServerGrp = uiAssembler.assembleSCCPCCMGroup(ccmServer);
                if (null == ccmServerGrp.getOID()) {
                    cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.CREATE);
                }
            }

            if (null != cmdCCMServerGroup) {
                Command[] commands = new Command[1];
                commands[0] = cmdCCMServerGroup;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // A new SCCP DSP farm is sent before the profile is linked to it.
            if (null == confProfile.getSccpDspFarm()) {
                SCCPDSPFarm sdspfarm = new SCCPDSPFarm();
                Command cmd = setCommandManagedResource(sdspfarm, Command.OPERATION_TYPE.CREATE);
                Command[] commands = new Command[1];
                commands[0] = cmd;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
                confProfile.associateSccpDspFarm(sdspfarm);
            }

            // Links the group only when the profile has none.
            if (null == confProfile.getCallManagerServerGroup()) {
                confProfile.associateCallManagerServerGroup(ccmServerGrp);
            }

            // create or update the conference profile
            if (null != confProfile) {
                if (null != confProfile.getOID()) {
                    cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));
                } else {
                    cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.CREATE));
                }

                // Sends any software delete, voice card update and the profile command together.
                if (null != cmdList && cmdList.size() > 0) {
                    cmdArray = cmdList.toArray(new Command[0]);
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(cmdArray);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(cmdArray);
                    }
                    cmdList = new ArrayList<Command>();
                    cmdArray = new Command[0];
                }
                // Uses the meet-me profile association instead of the ad-hoc one.
                datamodelBean.associateDspFarmProfileMeetme(confProfile);
            }

            // create meetme conference
            uiAssembler.associateMeetMeConferenceExtensions(datamodelBean,uiBean);
            // Extensions from the UI bean are attached just before the CREATE, so they go out in
            // the same command as the conference.
            cmdList.add(setCommandManagedResource(datamodelBean,Command.OPERATION_TYPE.CREATE));

            cmdArray = cmdList.toArray(new Command[0]);
            // A preview rolls the transaction back and returns the combined result.
            if (isPreview) {
                PreviewResult pResult = serviceInterface.preview(cmdArray);
                result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                serviceInterface.rollbackTransaction();
                return result;
            }
            serviceInterface.persist(cmdArray);
            serviceInterface.stopTransaction();
        } catch (Exception ex) {
            // Same recovery as the ad-hoc create: transaction rollback, then device restore if
            // backed up, then a wrapped rethrow.
            serviceInterface.rollbackTransaction();
            cpLogger.error("AdhocConferenceUIAssembler.create: Error while creating Meet-Me Conference.");
            if (isRollbackSupported) {
                try {
                    rbService.rollback(rollbackInfoBean);
                } catch (RollbackException rollbackErr) {
                    cpLogger.error("MeetMe rollback: Error while doing Rollback on MeetMe Conference.");
                }
            }
            throw new CPException(null, ex);
        } finally {
            // Cleans up only when a backup was taken.
            if (isRollbackSupported) rbService.cleanupRollbackGarbage(rollbackInfoBean);
        }

        return uiBean;

    } // end create

    /**
     * create method for Software conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object create(SoftwareConferenceUIBean uiBean, boolean isPreview)
            throws CPException
    {
        // No transaction, device backup or DSP checks: a software conference is a single CREATE.
        cpLogger.debug("inside create.");

        if(uiBean == null) {
            // Reuses the ad-hoc null-bean message key.
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_ADHOCCONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        Command[]	cmdArray = new Command[0];
        Command		cmdConf = null;

        SoftwareConference datamodelBean = new SoftwareConference();
        datamodelBean = uiAssembler.assembleDatamodelBean(uiBean,datamodelBean);
        // Replaces the empty array with a one-slot array for the single command.
        cmdArray = new Command[1];
        cmdConf = setCommandManagedResource(datamodelBean,Command.OPERATION_TYPE.CREATE);
        cmdArray[0] = cmdConf;
        if (isPreview) {
            // Returns the PreviewResult; the real branch below returns whatever persist returns,
            // not the bean.
            return serviceInterface.preview(cmdArray);
        }
        return serviceInterface.persist(cmdArray);

    } // end create

    /**
     * get method of Adhoc conference
     * 
     * @return
     * @throws CPException
     */
    public AdhocConferenceUIBean get()throws CPException
    {
        // Always returns a bean: defaults when nothing usable is stored, otherwise the bean filled
        // from the first valid ad-hoc conference.
        cpLogger.debug("inside get.");
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        CPNetworkEntity dev = UIUtils.getDevice();

        AdhocConferenceUIBean uiBean = new AdhocConferenceUIBean();

        // set sensible defaults if nothing is found in DB
        uiBean.setHardwarePresent(false);
        // false selects the non-G729 codec, matching the boolean flag create passes to the
        // profile.
        uiBean.setCodecType(false);
        uiBean.setNoOfSessions(0);
        // The default participant limit is 8; sessions default to 0, which create would reject
        // until the user sets a value.
        uiBean.setMaxParticipants(8);

        uiBean.setcmeVersion(uiAssembler.getCMEVersion(dev));

        // hardware is present only if PVDMs are present and the IOS version on the router is supported
        if (CallConferenceUIUtil.hasPVDMs(dev) && CallConferenceUIUtil.isSupportedIOSVersion(dev)) {
            // Both conditions must hold: the device has PVDMs and its IOS version is supported.
            uiBean.setHardwarePresent(true);
        }

        List tmpList = serviceInterface.Query("from "+AdHocConference.class.getName()+ " where isDeleted = false and device = "+dev.getOID());
        if (tmpList != null && tmpList.size() > 0) {
            for (Object obj : tmpList) {
                AdHocConference adhocConference = (AdHocConference)obj;
                // return only the ones without missing components.
                if (null != adhocConference.getDspFarmProfile()) {
                    // Conferences with no profile, or with a profile that fails validation, are
                    // skipped; the first one that passes is returned, and later ones are not read.
                    if (CallConferenceUIUtil.isConferenceProfileValid(adhocConference.getDspFarmProfile())) {
                        return uiAssembler.assembleUIBean(adhocConference,uiBean);
                    }
                }
            }
        }

        return uiBean;

    } // end get

    /**
     * get method of MeetMe conference
     * 
     * @param oid
     * @return
     * @throws CPException
     */
    public MeetMeConferenceUIBean getMeetMeConference(int oid) throws CPException
    {
        // Looks up one meet-me conference by OID on the current device and fills a bean with
        // defaults, stored values and any missing-configuration details.
        cpLogger.debug("inside get.");
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        CPNetworkEntity dev = UIUtils.getDevice();

        MeetMeConferenceUIBean uiBean = new MeetMeConferenceUIBean();

        // set sensible defaults if nothing is found in DB
        uiBean.setHardwarePresent(false);
        // Meet-me keeps the codec as text; "G711" here is the value create and update compare
        // against "G729".
        uiBean.setCodecType("G711");
        uiBean.setNoOfSessions(0);
        uiBean.setMaxParticipants(8);

        uiBean.setcmeVersion(uiAssembler.getCMEVersion(dev));

        // hardware is present only if PVDMs are present and the IOS version on the router is supported
        if (CallConferenceUIUtil.hasPVDMs(dev) && CallConferenceUIUtil.isSupportedIOSVersion(dev)) {
            uiBean.setHardwarePresent(true);
        }

        // Filters on both device and OID, so an OID from another device returns the defaults.
        List tmpList = serviceInterface.Query("from "+MeetMeConference.class.getName()+ " a where isDeleted = false and device = "
                +dev.getOID()+" and a.OID = "+oid);
        if (tmpList != null && tmpList.size() > 0) {
            MeetMeConference conf = (MeetMeConference)tmpList.get(0);
            // The return value is not used; uiBean itself is what this method returns.
            uiAssembler.assembleUIBean(conf,uiBean);

            // get the missingcomponents bean
            // if component not set yet, or if component is not in valid state
            if (null == conf.getDspFarmProfileMeetme() ||                                                                  // component not set yet
                    (null != conf.getDspFarmProfileMeetme() &&                                                               // component is not valid
                            !CallConferenceUIUtil.isConferenceProfileValid(conf.getDspFarmProfileMeetme()))) {
                // Set when the profile is absent or invalid; the profile, possibly null, and the
                // participant count go to the assembler to describe what is missing.
                uiBean.setMissingConfigUIBean(uiAssembler.getMultipartyConfigMissingBean(conf.getDspFarmProfileMeetme(),
                        uiBean.getMaxParticipants()));
            }
        }

        return uiBean;

    } // end getMeetMeConference

    /**
     * get method of Software conference
     * 
     * @return
     * @throws CPException
     */
    public SoftwareConferenceUIBean getSoftwareConference()
            throws CPException
    {
        // Fills limits for the device model, then overlays the first stored software conference if
        // there is one.
        cpLogger.debug("inside get.");

        SoftwareConferenceUIBean uiBean = new SoftwareConferenceUIBean();
        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        CPNetworkEntity dev = UIUtils.getDevice();

        // Looked up for the current device's model and used both as the upper limit and to derive
        // the default.
        int maxConferenceSupported = uiAssembler.getMaxConferenceSupportedForModel(UIUtils.getDevice());
        uiBean.setMaxConferencesSupported(maxConferenceSupported);
        uiBean.setMinConferencesSupported(uiAssembler.getMinConferencesSupportedForModel());
        // Integer division: a model supporting 10 gets a default of 5, one supporting 7 gets 3.
        uiBean.setMaxConferences(maxConferenceSupported/2);

        List tmpList = serviceInterface.Query("from "+SoftwareConference.class.getName()+ " where isDeleted = false and device = "+dev.getOID());
        if (tmpList != null && tmpList.size() > 0) {
            // Only the first stored software conference is used.
            return uiAssembler.assembleUIBean((SoftwareConference)tmpList.get(0),uiBean);
        }

        return uiBean;

    } // end getSoftwareConference

    /**
     * update method of Adhoc conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object update(AdhocConferenceUIBean uiBean, boolean isPreview)throws CPException
    {
        // Unlike create, this reads the stored conference by OID, skips the PVDM and
        // software-conference checks, and can delete the conference when its session count is
        // zero.
        cpLogger.debug("inside update.");

        if (uiBean == null) {
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_ADHOCCONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        UIUtils.getDevice();

        PreviewResult result = null;
        Command cmdCCMServer = null;
        Command cmdSCCPLocal = null;
        Command cmdCCMServerGroup = null;
        Command[] cmdArray = null;

        AdHocConference conf = null;
        List tmpList = null;

        // Backup handling is the same as in create: real applies only, and backup failures are
        // logged and ignored.
        boolean isRollbackSupported = false;
        RollbackInfoBean rollbackInfoBean = null;
        RollbackService rbService = null;

        if (!isPreview) {
            rbService = new RollbackService();
            rollbackInfoBean = new RollbackInfoBean();
            rollbackInfoBean.setDeviceIP(UIUtils.getDevice().getHostIPAddress());
            rollbackInfoBean.setRollbackEnabled(true);
            try {
                if (rbService.isRollbackSupported(rollbackInfoBean)) {
                    rbService.backupConfiguration(rollbackInfoBean);
                    isRollbackSupported = true;
                }
            } catch (RollbackException ex) {
                cpLogger.error("Adhoc rollback: Error while doing backing up of running-config during Rollback on Adhoc Conference.");
            }
        }

        try {

            List<Command> cmdList = new ArrayList<Command>();

            // The transaction begins before the stored conference is read, so the read happens
            // inside it.
            serviceInterface.startTransaction();

            AdHocConference adhocConference = (AdHocConference)serviceInterface.findByIDandType(uiBean.getOid(), AdHocConference.class.getName());
            // Rejected only when both values are zero. For example, bean 0 and stored 4 passes,
            // and the decision at the end of the method on conf.getMaximumSessions() then chooses
            // between DELETE and UPDATE.
            if (uiBean.getNoOfSessions() == 0 && adhocConference.getMaximumSessions() == 0) {
                String strMaxSessionsCannotbeNull = featureLocale.getI18NString("CConf_7_MAX_SESSION_CANNOT_BE_NULL");
                throw new CPException(strMaxSessionsCannotbeNull);
            }

            // conf is the stored conference with the UI values applied, and is the object sent at
            // the end.
            conf = uiAssembler.assembleDatamodelBean(uiBean,adhocConference);
            // The profile is derived from the stored conference's current profile, so an existing
            // profile is normally reused and updated.
            DSPFarmProfileConference confProfile = uiAssembler.getDspFarmProfile(uiBean.getNoOfSessions(), uiBean.getMaxParticipants(), uiBean.isCodecType(), adhocConference.getDspFarmProfile());

            // When no profile comes back, every supporting step is skipped and only the conference
            // itself is updated or deleted.
            if (null != confProfile) {
                // create or update the conference profile
                if (null != confProfile) {
                    if (null != confProfile.getOID()) {
                        cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));
                    } else {
                        cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.CREATE));
                    }

                    // cmdList holds only the profile command here; it is sent first so the profile
                    // exists before the supporting resources are tied to it.
                    if (null != cmdList && cmdList.size() > 0) {
                        cmdArray = cmdList.toArray(new Command[0]);
                        if (isPreview) {
                            PreviewResult pResult = serviceInterface.preview(cmdArray);
                            result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                        } else {
                            serviceInterface.persist(cmdArray);
                        }
                        // Cleared so the final profile UPDATE below is sent alone.
                        cmdList = new ArrayList<Command>();
                        cmdArray = new Command[0];
                    }
                }

                // create SCCP local if it doesnt exist
                SCCPLocal sccpLocal = uiAssembler.assembleSCCPLocal();
                if (null != sccpLocal) {
                    if (null == sccpLocal.getOID()) {
                        cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.CREATE);
                    } else {
                        cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.UPDATE);
                    }

                    Command[] commands = new Command[1];
                    commands[0] = cmdSCCPLocal;

                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                // create CCM server if it doesnt exist
                CallManagerServer ccmServer = uiAssembler.assembleCCMServer();
                // Only a new CCM server, one with no OID, is created.
                if (null == ccmServer.getOID()) {
                    cmdCCMServer = setCommandManagedResource(ccmServer, Command.OPERATION_TYPE.CREATE);

                    Command[] commands = new Command[1];
                    commands[0] = cmdCCMServer;
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                CallManagerServerGroup ccmServerGrp = null;
                // Same group logic as create: add the server to an existing group, or take or
                // create one when the profile has none.
                if (null != confProfile.getCallManagerServerGroup()) {
                    if (!uiAssembler.isCCMServerAssociated(confProfile.getCallManagerServerGroup(),ccmServer)) {
                        ccmServerGrp = uiAssembler.associateCCMServer(confProfile.getCallManagerServerGroup(),ccmServer);
                        cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.UPDATE);
                    }
                } else {
                    ccmServerGrp = uiAssembler.assembleSCCPCCMGroup(ccmServer);
                    if (null == ccmServerGrp.getOID()) {
                        cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.CREATE);
                    }
                }

                if (null != cmdCCMServerGroup) {
                    Command[] commands = new Command[1];
                    commands[0] = cmdCCMServerGroup;
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                // A missing farm is created before being linked to the profile.
                if (null == confProfile.getSccpDspFarm()) {
                    SCCPDSPFarm sdspfarm = new SCCPDSPFarm();
                    Command cmd = setCommandManagedResource(sdspfarm, Command.OPERATION_TYPE.CREATE);

                    Command[] commands = new Command[1];
                    commands[0] = cmd;
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                    confProfile.associateSccpDspFarm(sdspfarm);
                }

                if (null == confProfile.getCallManagerServerGroup()) {
                    confProfile.associateCallManagerServerGroup(ccmServerGrp);
                }

                // The profile is sent again as an UPDATE so the farm and group links made after
                // its first save are written.
                cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));

                cmdArray = cmdList.toArray(new Command[0]);
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(cmdArray);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(cmdArray);
                }
            }

            if (null != conf) {
                if (null != conf.getDspFarmProfile()) {
                    // The old link is always removed; it is restored below only when the
                    // conference keeps a non-zero session count.
                    conf.dissociateDspFarmProfile();
                }

                Command cmd = new Command();
                Command[] commands = new Command[1];

                // Zero sessions after assembly means the conference is deleted, without a profile
                // link, rather than updated.
                if (conf.getMaximumSessions() == 0) {
                    cmd = setCommandManagedResource(conf,Command.OPERATION_TYPE.DELETE);
                } else {
                    if (null != confProfile) {
                        // The profile is linked back only when one was derived above.
                        conf.associateDspFarmProfile(confProfile);
                    }
                    cmd = setCommandManagedResource(conf,Command.OPERATION_TYPE.UPDATE);
                }
                commands[0] = cmd;
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // A preview returns the combined result and keeps nothing.
            if (isPreview) {
                serviceInterface.rollbackTransaction();
                return result;
            }
            serviceInterface.stopTransaction();

        } catch (Exception ex) {
            // Same recovery as create: transaction rollback, optional device restore, wrapped
            // rethrow.
            serviceInterface.rollbackTransaction();
            cpLogger.error("AdhocConferenceUIAssembler.update: Error while updating AdHoc Conference.");
            if (isRollbackSupported) {
                try {
                    rbService.rollback(rollbackInfoBean);
                } catch (RollbackException rollbackErr) {
                    cpLogger.error("Adhoc rollback: Error while doing Rollback on Adhoc Conference.");
                }
            }
            throw new CPException(null, ex);
        } finally {
            if (isRollbackSupported) rbService.cleanupRollbackGarbage(rollbackInfoBean);
        }

        // A successful real apply returns Boolean true, not the bean.
        return true;

    } // end update

    /**
     * update method of Meet-Me conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object update(MeetMeConferenceUIBean uiBean, boolean isPreview)
            throws CPException
    {
        // Same flow as the ad-hoc update, using the meet-me profile association and extensions;
        // there is no zero-session check before assembly.
        cpLogger.debug("inside update.");

        if (uiBean == null) {
            // Uses its own meet-me message key.
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_MEETMECONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        Command[] cmdArray = null;
        PreviewResult result = null;
        Command cmdCCMServer = null;
        Command cmdSCCPLocal = null;
        Command cmdCCMServerGroup = null;

        boolean isRollbackSupported = false;
        RollbackInfoBean rollbackInfoBean = null;
        RollbackService rbService = null;

        // Backup for real applies only, as in the other hardware methods.
        if (!isPreview) {
            rbService = new RollbackService();
            rollbackInfoBean = new RollbackInfoBean();
            rollbackInfoBean.setDeviceIP(UIUtils.getDevice().getHostIPAddress());
            rollbackInfoBean.setRollbackEnabled(true);
            try {
                if (rbService.isRollbackSupported(rollbackInfoBean)) {
                    rbService.backupConfiguration(rollbackInfoBean);
                    isRollbackSupported = true;
                }
            } catch (RollbackException ex) {
                cpLogger.error("MeetMe rollback: Error while doing backing up of running-config during Rollback on MeetMe Conference.");
            }
        }

        try {

            List<Command> cmdList = new ArrayList<Command>();

            // The transaction starts before the stored meet-me conference is read.
            serviceInterface.startTransaction();

            // The lookup takes the SAL interface from UIUtils again instead of the local
            // serviceInterface.
            MeetMeConference conf = (MeetMeConference)UIUtils.getSALInf().findByIDandType(uiBean.getOid(), MeetMeConference.class.getName());
            conf = uiAssembler.assembleDatamodelBean(uiBean,conf);
            // Codec flag is true only for a case-insensitive "G729".
            DSPFarmProfileConference confProfile = uiAssembler.getDspFarmProfile(uiBean.getNoOfSessions(), uiBean.getMaxParticipants(), (uiBean.getCodecType().equalsIgnoreCase("G729")), conf.getDspFarmProfileMeetme());

            // Without a profile, only the conference is written below.
            if (null != confProfile) {
                // create or update the conference profile
                if (null != confProfile) {
                    if (null != confProfile.getOID()) {
                        cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));
                    } else {
                        cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.CREATE));
                    }

                    // Sends the profile command on its own before the supporting resources.
                    if (null != cmdList && cmdList.size() > 0) {
                        cmdArray = cmdList.toArray(new Command[0]);
                        if (isPreview) {
                            PreviewResult pResult = serviceInterface.preview(cmdArray);
                            result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                        } else {
                            serviceInterface.persist(cmdArray);
                        }
                        cmdList = new ArrayList<Command>();
                        cmdArray = new Command[0];
                    }
                }

                // create SCCP local if it doesnt exist
                SCCPLocal sccpLocal = uiAssembler.assembleSCCPLocal();
                // SCCP local is created or updated by OID.
                if (null != sccpLocal) {
                    if (null == sccpLocal.getOID()) {
                        cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.CREATE);
                    } else {
                        cmdSCCPLocal = setCommandManagedResource(sccpLocal, Command.OPERATION_TYPE.UPDATE);
                    }

                    Command[] commands = new Command[1];
                    commands[0] = cmdSCCPLocal;

                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                // create CCM server if it doesnt exist
                CallManagerServer ccmServer = uiAssembler.assembleCCMServer();
                // Creates the CCM server only when it is new.
                if (null == ccmServer.getOID()) {
                    cmdCCMServer = setCommandManagedResource(ccmServer, Command.OPERATION_TYPE.CREATE);

                    Command[] commands = new Command[1];
                    commands[0] = cmdCCMServer;
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                CallManagerServerGroup ccmServerGrp = null;
                // Group handling mirrors the ad-hoc update.
                if (null != confProfile.getCallManagerServerGroup()) {
                    if (!uiAssembler.isCCMServerAssociated(confProfile.getCallManagerServerGroup(),ccmServer)) {
                        ccmServerGrp = uiAssembler.associateCCMServer(confProfile.getCallManagerServerGroup(),ccmServer);
                        cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.UPDATE);
                    }
                } else {
                    ccmServerGrp = uiAssembler.assembleSCCPCCMGroup(ccmServer);
                    if (null == ccmServerGrp.getOID()) {
                        cmdCCMServerGroup = setCommandManagedResource(ccmServerGrp,Command.OPERATION_TYPE.CREATE);
                    }
                }

                if (null != cmdCCMServerGroup) {
                    Command[] commands = new Command[1];
                    commands[0] = cmdCCMServerGroup;
                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                }

                // A missing farm is created and then linked to the profile.
                if (null == confProfile.getSccpDspFarm()) {
                    SCCPDSPFarm sdspfarm = new SCCPDSPFarm();
                    Command cmd = setCommandManagedResource(sdspfarm, Command.OPERATION_TYPE.CREATE);
                    Command[] commands = new Command[1];
                    commands[0] = cmd;

                    if (isPreview) {
                        PreviewResult pResult = serviceInterface.preview(commands);
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        serviceInterface.persist(commands);
                    }
                    confProfile.associateSccpDspFarm(sdspfarm);
                }

                if (null == confProfile.getCallManagerServerGroup()) {
                    confProfile.associateCallManagerServerGroup(ccmServerGrp);
                }

                // Second profile write, carrying the farm and group links made above.
                cmdList.add(setCommandManagedResource(confProfile,Command.OPERATION_TYPE.UPDATE));

                cmdArray = cmdList.toArray(new Command[0]);
                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(cmdArray);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(cmdArray);
                }
            }

            if (null != conf) {
                if (null != conf.getDspFarmProfileMeetme()) {
                    // The old profile link is removed; it is re-added only when sessions stay
                    // non-zero.
                    conf.dissociateDspFarmProfileMeetme();
                }

                // Extensions are re-attached from the bean before the conference command is built.
                uiAssembler.associateMeetMeConferenceExtensions(conf,uiBean);

                Command cmd = new Command();
                Command[] commands = new Command[1];
                // Zero sessions deletes the meet-me conference; otherwise it is updated and
                // relinked to the profile.
                if (conf.getMaximumSessions() == 0) {
                    cmd = setCommandManagedResource(conf,Command.OPERATION_TYPE.DELETE);
                } else {
                    if (null != confProfile) {
                        conf.associateDspFarmProfileMeetme(confProfile);
                    }
                    cmd = setCommandManagedResource(conf,Command.OPERATION_TYPE.UPDATE);
                }
                commands[0] = cmd;

                if (isPreview) {
                    PreviewResult pResult = serviceInterface.preview(commands);
                    result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                } else {
                    serviceInterface.persist(commands);
                }
            }

            // A preview is rolled back and returns the merged PreviewResult.
            if (isPreview) {
                serviceInterface.rollbackTransaction();
                return result;
            }
            serviceInterface.stopTransaction();
        } catch (Exception ex) {
            // Rolls back, restores the device if backed up, and rethrows wrapped.
            serviceInterface.rollbackTransaction();
            cpLogger.error("AdhocConferenceUIAssembler.update: Error while updating Meet-Me Conference.");
            if (isRollbackSupported) {
                try {
                    rbService.rollback(rollbackInfoBean);
                } catch (RollbackException rollbackErr) {
                    cpLogger.error("MeetMe rollback: Error while doing Rollback on MeetMe Conference.");
                }
            }
            throw new CPException(null, ex);
        } finally {
            if (isRollbackSupported) rbService.cleanupRollbackGarbage(rollbackInfoBean);
        }

        // Returns Boolean true after a successful real apply.
        return true;

    } // end update

    /**
     * update method of Software conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object update(SoftwareConferenceUIBean uiBean, boolean isPreview)
            throws CPException
    {
        // A single UPDATE of the stored software conference, with no transaction and no device
        // backup.
        cpLogger.debug("inside update.");

        if (uiBean == null) {
            String strConfBeanCannotbeNull = featureLocale.getI18NString("CConf_6_ADHOCCONFERENCEUIBEAN_CANNOT_BE");
            throw new CPException(strConfBeanCannotbeNull);
        }

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

        CPNetworkEntity dev = UIUtils.getDevice();

        Command[] cmdArray = null;

        SoftwareConference conf = null;
        List tmpList = null;

        // Only the first stored software conference on the device is updated.
        tmpList = serviceInterface.Query("from "+SoftwareConference.class.getName()+ " where isDeleted = false and device = "+dev.getOID());
        if (tmpList != null && tmpList.size() > 0) {
            conf = uiAssembler.assembleDatamodelBean(uiBean,(SoftwareConference)tmpList.get(0));
        }

        cmdArray = new Command[1];
        Command cmdConf = new Command();
        // conf is null when no software conference is stored.
        cmdConf = setCommandManagedResource(conf,Command.OPERATION_TYPE.UPDATE);
        cmdArray[0] = cmdConf;

        if (isPreview) {
            return serviceInterface.preview(cmdArray);
        }
        // Returns the PreviewResult or the value persist returns.
        return serviceInterface.persist(cmdArray);

    } // end update

    /**
     * delete method of Meet-Me conference
     * 
     * @param uiBean
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object delete(MeetMeConferenceUIBean uiBean, boolean isPreview)
            throws CPException
    {
        // Deletes one meet-me conference by the bean's OID; returns the PreviewResult for a
        // preview, otherwise the same bean.
        cpLogger.debug("AdhocConferenceUIManager.delete: -->");
        ServiceAccessInterface sal = UIUtils.getSALInf();

        MeetMeConference meetmeConf = (MeetMeConference)sal.findByIDandType(uiBean.getOid(), MeetMeConference.class.getName());

        if(null == meetmeConf) {
            cpLogger.error("Failed to retrieve the selected meet me conference from the DB.");
            // An unknown OID fails with the generic UI exception before any command is built.
            throw UISALUtil.getGenericUIException(null);
        }

        Command[] commands = new Command[1];
        // Built directly rather than through setCommandManagedResource, so the resource's device
        // is not set again here.
        Command cmd = new Command();
        cmd.setManagedResource(meetmeConf);
        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        commands[0] = cmd;

        if(isPreview) {
            return sal.preview(commands);
        }
        // No transaction or device backup wraps this single delete.
        sal.persist(commands);

        cpLogger.debug("AdhocConferenceUIManager.delete: <--");
        return uiBean;

    } // end delete

    /**
     * delete Items method of MeetMe conference
     * 
     * @param itemList
     * @param isPreview
     * @return
     * @throws CPException
     */
    public Object deleteItems(List itemList, boolean isPreview)
            throws CPException
    {
        // Deletes a list of meet-me conferences in one batch; a null or empty list returns null
        // and sends nothing.
        cpLogger.debug("AdhocConferenceUIManager.deleteItems: <--");

        if(null != itemList && itemList.size() > 0){
            ServiceAccessInterface sal = UIUtils.getSALInf();
            List<Command> cmdArray = new ArrayList<Command>();
            Command cmd = null;

            Iterator itr = itemList.iterator();
            while(itr.hasNext()){
                // Every item must be a MeetMeConferenceUIBean; any other type fails the cast.
                MeetMeConferenceUIBean uiBean = (MeetMeConferenceUIBean)itr.next();
                MeetMeConference meetmeConf = (MeetMeConference)sal.findByIDandType(uiBean.getOid(), MeetMeConference.class.getName());

                // One missing conference aborts the whole batch before any command is sent.
                if(null == meetmeConf) {
                    cpLogger.error("Failed to retrieve the selected meet me conference from the DB.");
                    throw UISALUtil.getGenericUIException(null);
                }

                // Commands are built directly, like delete, without setting the device.
                cmd = new Command();
                cmd.setManagedResource(meetmeConf);
                cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                cmdArray.add(cmd);
            }

            if(isPreview) {
                // EMPTY_COMMANDS only supplies the array type; all deletes go in one preview or
                // persist call.
                return sal.preview(cmdArray.toArray(EMPTY_COMMANDS));
            }
            sal.persist(cmdArray.toArray(EMPTY_COMMANDS));

            cpLogger.debug("AdhocConferenceUIManager.deleteItems: <--");
            // A fresh Object marks a non-empty list that was applied, as opposed to the null
            // returned for an empty list.
            return new Object();
        }
        return null;

    } // end deleteItems

    /**
     * Creates/Updates the SoftwareConference and deletes the existing adhoc conference
     * @param uiBean – bean containing details  for SoftwareConference one wants to create/edit
     * @param removeHardwareConfig – true if hardware conference(Adhoc) is to be deleted
     * @param isPreview
     * @return 
     * @throws Exception
     */
    public Object createUpdateSoftwareConferenceDeleteHardwareConference(SoftwareConferenceUIBean uiBean, boolean removeHardwareConfig, boolean isPreview)
            throws Exception
    {
        // Progress messages in this method are logged at error level, including on success.
        cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: -->");

        ServiceAccessInterface sal = UIUtils.getSALInf();
        SoftwareConference datamodelBean = null;
        List<AdHocConference> adhocConfList = new ArrayList<AdHocConference>();
        List<MeetMeConference> meetmeConfList = new ArrayList<MeetMeConference>();
        PreviewResult result = null;
        Command cmd = null;
        // The transaction begins here, before the queries; the try that rolls it back starts only
        // at the writes.
        sal.startTransaction();

        List list = null;
        // An OID of zero or less means no software conference yet, so a new one is assembled.
        // Otherwise the first stored one is updated; if none is stored, datamodelBean stays null
        // and the software step is skipped.
        if (uiBean.getOid() <= 0) {
            datamodelBean = new SoftwareConference();
            datamodelBean = uiAssembler.assembleDatamodelBean(uiBean,datamodelBean);
        } else {
            list = sal.Query("from "+SoftwareConference.class.getName()+" where isDeleted = false and device = "
                    +UIUtils.getDevice().getOID());
            if (null != list && list.size() > 0) {
                datamodelBean = (SoftwareConference)list.get(0);
                datamodelBean = uiAssembler.assembleDatamodelBean(uiBean,datamodelBean);
            }
        }

        // Every stored ad-hoc conference is collected for a DELETE or UPDATE below.
        list = sal.Query(" from "+AdHocConference.class.getName()+" where isDeleted = false and device = " + UIUtils.getDevice().getOID());
        if (null != list && list.size() > 0) {
            for (Object obj : list) {
                AdHocConference adhocConf = (AdHocConference)obj;
                adhocConfList.add(adhocConf);
                // When the hardware configuration is kept, the profile link is removed here, so
                // the UPDATE below detaches the conference from its DSP farm profile.
                if (null != adhocConf.getDspFarmProfile() && !removeHardwareConfig) {
                    adhocConf.dissociateDspFarmProfile();
                }
            }
        }

        // Meet-me conferences go through the same collection as ad-hoc ones.
        list = sal.Query(" from "+MeetMeConference.class.getName()+" where isDeleted = false and device = " + UIUtils.getDevice().getOID());
        if (null != list && list.size() > 0) {
            for (Object obj : list) {
                MeetMeConference meetmeConf = (MeetMeConference)obj;
                meetmeConfList.add(meetmeConf);
                // Detaches the meet-me profile only when the hardware configuration is kept.
                if (null != meetmeConf.getDspFarmProfileMeetme() && !removeHardwareConfig) {
                    meetmeConf.dissociateDspFarmProfileMeetme();
                }
            }
        }

        try {
            if (null != datamodelBean) {
                cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: Create/Edit software conf");
                Command[] commands = new Command[1];
                // A new software conference has no OID and is created; a stored one is updated.
                if (null == datamodelBean.getOID()) {
                    cmd = setCommandManagedResource(datamodelBean, Command.OPERATION_TYPE.CREATE);
                } else {
                    cmd = setCommandManagedResource(datamodelBean, Command.OPERATION_TYPE.UPDATE);
                }
                commands[0] = cmd;
                if(isPreview) {
                    // The first preview result is assigned directly; the hardware batches below
                    // merge into it.
                    result = sal.preview(commands);
                } else {
                    sal.persist(commands);
                }
            }

            if (null != adhocConfList && adhocConfList.size() > 0){
                cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: Deleting Adhoc");
                List<Command> cmdList = new ArrayList<Command>();

                Iterator adhocIter = adhocConfList.iterator();
                while(adhocIter.hasNext()){
                    Object obj = (AdHocConference)adhocIter.next();
                    AdHocConference adhocConf = (AdHocConference)obj;
                    // Removal sets sessions to 0 and deletes the conference with its profile link
                    // intact; keeping the configuration sends an UPDATE of the detached
                    // conference.
                    if(removeHardwareConfig){
                        adhocConf.setMaximumSessions(0);
                        cmd = setCommandManagedResource(adhocConf,Command.OPERATION_TYPE.DELETE);
                    } else {
                        cmd = setCommandManagedResource(adhocConf,Command.OPERATION_TYPE.UPDATE);
                    }
                    // cmd is always set by the branch above, since setCommandManagedResource
                    // returns a new Command.
                    if (null != cmd) cmdList.add(cmd);
                }
                
                // All ad-hoc commands go in one call.
                if (cmdList.size() > 0) {
                    if(isPreview) {
                        PreviewResult pResult = sal.preview(cmdList.toArray(new Command[0]));
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        sal.persist(cmdList.toArray(new Command[0]));
                    }
                }
            }

            if (null != meetmeConfList && meetmeConfList.size() > 0) {
                cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: deleting meetme");
                List<Command> cmdList = new ArrayList<Command>();
                Iterator meetmeIter = meetmeConfList.iterator();
                while(meetmeIter.hasNext()){
                    Object obj = (MeetMeConference)meetmeIter.next();
                    MeetMeConference meetmeConf = (MeetMeConference)obj;
                    // Same choice as for ad-hoc: zero sessions and DELETE, or UPDATE without the
                    // profile.
                    if(removeHardwareConfig){
                        meetmeConf.setMaximumSessions(0);
                        cmd = setCommandManagedResource(meetmeConf,Command.OPERATION_TYPE.DELETE);
                    } else {
                        cmd = setCommandManagedResource(meetmeConf,Command.OPERATION_TYPE.UPDATE);
                    }
                    if (null != cmd) cmdList.add(cmd);
                }

                // All meet-me commands go in one call.
                if (cmdList.size() > 0) {
                    if(isPreview) {
                        PreviewResult pResult = sal.preview(cmdList.toArray(new Command[0]));
                        result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
                    } else {
                        sal.persist(cmdList.toArray(new Command[0]));
                    }
                }
            }

            // A preview is rolled back and returns the merged result.
            if (isPreview) {
                sal.rollbackTransaction();
                return result;
            }
            sal.stopTransaction();
        } catch(Exception ex) {
            sal.rollbackTransaction();
            cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: Error occurred.");
            // Unlike the other methods, the original exception is rethrown unwrapped and no device
            // restore is tried.
            throw ex;
        }

        cpLogger.error("AdhocConferenceUIManager.createUpdateSoftwareConferenceDeleteHardwareConference: <--");
        // Reached after a real apply; returns the caller's bean.
        return uiBean;

    } // end createUpdateSoftwareConferenceDeleteHardwareConference

    /**
     * setCommandManagedResource method
     * 
     * @param mrInstance
     * @param type
     * @return
     */
    private static Command setCommandManagedResource(ManagedResource mrInstance, Command.OPERATION_TYPE type)
    {
        // Sets the current device on the resource before wrapping it, so the caller's object is
        // changed. Every command in this class except those in delete and deleteItems is built
        // here.
        Command cmd = new Command();
        mrInstance.setDevice(UIUtils.getDevice());
        cmd.setManagedResource(mrInstance);
        cmd.setOperationType(type);
        return cmd;

    } // end setCommandManagedResource

    /**
     * Zero-length array passed to List.toArray in deleteItems so the result is typed Command[];
     * toArray allocates a correctly sized array when the list is not empty.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];

} // end AdhocConferenceUIManager
