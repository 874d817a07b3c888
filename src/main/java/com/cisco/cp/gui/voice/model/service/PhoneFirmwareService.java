/*
 * Manages phone firmware for the current device: it lists, reads, updates and deletes stored phone
 * load records, finds firmware on flash or in an uploaded archive, sends that archive to flash,
 * and marks phones for reset. Many public operations hand off to a private twin that takes
 * isPreview. With isPreview true, commands are only previewed through the service access interface
 * and a PreviewResult is returned; otherwise they are persisted. The device, data access and flash
 * helpers all come from UIUtils. The local folder FIRMWARE_DIRECTORY is shared between discovery,
 * which extracts into it, and the upload and configure paths, which tar it, send it with ftp and
 * then call deleteDirectory on it.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.engine.voice.datamodel.TFTPFileLink;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.PhoneLoadInfo;
import com.cisco.cp.engine.voice.util.PhoneLoadInformation;
import com.cisco.cp.engine.voice.util.PhoneLoadModel;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.engine.voice.util.PhoneType;
import com.cisco.cp.engine.voice.util.PhoneTypeLoadInformation;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.CLIPreviewResult;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Configlet;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.PhoneLoadProcessUtil;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareInfoBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareManualBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareSummaryBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardSummaryBean;
import com.cisco.cp.gui.voice.view.beans.RegPhoneBean;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Implements the generic item service contract and the preview contract. The preview method turns
 * a CommandBean's operation code into a call to one of the private isPreview variants.
 */
public class PhoneFirmwareService implements ExtendedUIServiceInterface,
                                             UIPreviewServiceInterface {
    
    private static final String NEW_LINE_CHAR = "\n";
    /**
     * CLI commands run by getRegisteredPhoneInfo; the string patterns that follow pick the phone
     * counts out of their output.
     */
    private static final String SH_EPHONE_SUMMARY = "show ephone summary";
    private static final String SH_VOICE_REGISTER_GLOBAL = "show voice register all";
    private static final String MAX_STR_PATTERN = "Max";
    private static final String REGISTERED_STR_PATTERN = "Registered";
    private static final String UNREGISTERED_STR_PATTERN = "Unregistered";
    private static final String DECEASED_STR_PATTERN = "Deceased";
    /**
     * Archive name written inside FIRMWARE_DIRECTORY before it is sent to flash with ftp.
     */
    private static final String TAR_FIRMWARE_FILE = "firmware.tar";
    private static final String FIRMWARE_FOLDER = "firmware";
    /**
     * Wizard operation codes, compared with PhoneFirmwareWizardBean.getOperation(). Code 1 works
     * with files already on flash and code 2 with the uploaded archive. preview() also compares
     * CommandBean operation types against all three codes to choose between create, update and
     * delete.
     */
    private static final int OPERATION_CONF_FLASH_FIRMWARE = 1;
    private static final int OPERATION_UPLOAD_AND_CONFIGURE = 2;
    private static final int OPERATION_UPLOAD = 3;
    //Timeout hard coded to 5 mins to prevent timeouts when uploading/deleting
    //firmwares.
    private static final int CUSTOM_SOCKET_TIMEOUT = 300000;
    /**
     * Local working folder, ending with a separator. Uploaded firmware is stored (by
     * PhoneFirmwareUploadService), extracted here and tarred as firmware.tar, and the folder is
     * deleted after the FTP.
     */
    static final String FIRMWARE_DIRECTORY = PhoneFirmwareServiceUtil.getResourcePath()
                                                     + File.separator + FIRMWARE_FOLDER + File.separator;
    private static final CPLogger cpLogger = new CPLogger(PhoneFirmwareService.class.getName());
    /**
     * Set only by processPhoneRestart, which stores one UPDATE command per phone here before
     * persisting them.
     */
    private AbstractCommand[] commands = null;
    
    /**
     * Persisting the object into DB.
     *
     * @param itm object to be persisted.
     * @return true once the object is persisted.
     * @exception CPException if there is an error.
     */
    @Override
    public Object createItem(Object itm) throws CPException, IOException,
                                                        TransportException {
        // Runs the real workflow with preview off and ignores its Boolean result, so this returns
        // true whenever no exception escapes.
        PhoneFirmwareService.this.createItem(itm, false);
        
        return new Boolean(true);
    }

    /**
     * Configures phone loads from the wizard bean in three stages: point the telephony system at
     * flash, hand the flash or uploaded file list to PhoneLoadProcessUtil, then reset the phone
     * models marked for reset. In preview each stage can add a PreviewResult, and the combined
     * result is returned without uploading anything. Otherwise Boolean true is returned. Operation
     * codes other than 1 and 2 still run the telephony and reset stages.
     */
    private Object createItem(Object itm,
            boolean isPreview) throws CPException, IOException,
            TransportException {
        PhoneFirmwareWizardBean bean = (PhoneFirmwareWizardBean) itm;
        int operation = bean.getOperation();
        List<String> flashFileList = null;
        List<PhoneFirmwareSummaryBean> resetPhoneList =
                new ArrayList<PhoneFirmwareSummaryBean>();
        List<PhoneFirmwareWizardSummaryBean> firmwareList = bean.getFirmwareList();
        List<PreviewResult> resultList = new ArrayList<PreviewResult>();
        //Configured telephony system before configuring firmware from flash.
        PreviewResult pResult = this.configureTelephonySystem(isPreview);
        // pResult is null when there is no telephony system, when both paths already read
        // "flash:", or when not previewing, so only real preview output is collected.
        if (pResult != null) {
            resultList.add(pResult);
        }
        // Only wizard rows with the reset flag become summary beans, carrying model and protocol
        // type; reset() later splits them into "SCCP" and every other type.
        if (firmwareList != null && !firmwareList.isEmpty()) {
            for (PhoneFirmwareWizardSummaryBean wizSummaryBean : firmwareList) {
                if (wizSummaryBean.getReset()) {
                    PhoneFirmwareSummaryBean summaryBean = new PhoneFirmwareSummaryBean();

                    summaryBean.setPhoneModel(wizSummaryBean.getPhoneModel());
                    summaryBean.setPhoneType(wizSummaryBean.getPhoneType());
                    resetPhoneList.add(summaryBean);
                }
            }
        }

        if (operation == PhoneFirmwareService.OPERATION_CONF_FLASH_FIRMWARE) {
            PhoneLoadProcessUtil phoneLoadUtil = new PhoneLoadProcessUtil();
            //Obtaining list of file available on flash
            flashFileList = new ArrayList<String>();
            // Files from every flash slot are merged into one list in key-set order; a name found
            // on two slots stays in the list twice.
            CPFlashHelper flashHelper = new CPFlashHelper(UIUtils.getDevice());
            HashMap<Integer, List<String>> filesOnFlashCardsHMap =
                    flashHelper.getAllFilesOnFlashCards(false);

            if (filesOnFlashCardsHMap != null && !filesOnFlashCardsHMap.isEmpty()) {
                Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();

                for (Integer slot : flashSlotSet) {
                    flashFileList.addAll(filesOnFlashCardsHMap.get(slot));
                }
            }

            // The same -1 argument goes to all four process calls. In preview the returned result
            // is collected; in a real run it is ignored.
            if (isPreview) {
                pResult = phoneLoadUtil.process(isPreview,
                                                -1,
                                                bean, flashFileList);

                if (pResult != null) {
                    resultList.add(pResult);
                }
            } else {
                phoneLoadUtil.process(isPreview,
                                      -1,
                                      bean, flashFileList);
            }
        } else if (operation == PhoneFirmwareService.OPERATION_UPLOAD_AND_CONFIGURE) {
            //Start - Code to tar the file, put it on flash and delegate
            //configuration activity.
            File file = new File(FIRMWARE_DIRECTORY);


            if (!file.exists()) {
            }

            // Relative paths of the files in the local working folder are prefixed below with the
            // chosen flash directory, giving the flash paths passed to process.
            flashFileList = PhoneFirmwareServiceUtil.getRelativeFileListing(PhoneFirmwareService.FIRMWARE_DIRECTORY);

            String flashDir = bean.getSelectedFlashDir();


            // The selected directory loses its first character, so a selection of "/fw/" becomes
            // "fw/". The root "/" or no selection gives an empty prefix.
            if (flashDir != null && !flashDir.equals("/")) {
                flashDir = flashDir.substring(1);
            } else {
                flashDir = "";
            }

            if (flashFileList != null) {
                List<String> tempFlashFileList =
                        new ArrayList<String>(flashFileList.size());

                for (String fileName : flashFileList) {
                    // The regex "\\\\" matches one backslash, so a relative path "sub\a.loads"
                    // under the selection "/fw/" becomes "fw/sub/a.loads".
                    tempFlashFileList.add(flashDir + fileName.replaceAll("\\\\",
                                                                         "/"));
                }

                flashFileList = tempFlashFileList;
            }

            PhoneLoadProcessUtil phoneLoadUtil = new PhoneLoadProcessUtil();


            // The order of these steps matters. The file list for tar is gathered as an argument
            // before tar runs. The folder is then tarred into firmware.tar inside itself, sent
            // with ftp and removed locally, and only then is the transport result checked.
            // parseFTPTransportResult throws when the upload failed, so process runs only after a
            // successful upload.
            if (!isPreview) {
            //Tar Firmware before upload
                PhoneFirmwareServiceUtil.tar(PhoneFirmwareService.FIRMWARE_DIRECTORY,
                                             PhoneFirmwareService.FIRMWARE_DIRECTORY
                                             + PhoneFirmwareService.TAR_FIRMWARE_FILE,
                                             PhoneFirmwareServiceUtil.getAllFilesAndDirs(PhoneFirmwareService.FIRMWARE_DIRECTORY));
                //Ftp firmware to flash.
                TransportResult[] result =
                        PhoneFirmwareServiceUtil.ftp(bean,
                                                     PhoneFirmwareService.FIRMWARE_DIRECTORY,
                                                     PhoneFirmwareService.TAR_FIRMWARE_FILE);
                //Delete local firmware folder
                PhoneFirmwareServiceUtil.deleteDirectory(PhoneFirmwareService.FIRMWARE_DIRECTORY);
                parseFTPTransportResult(bean, result);
                phoneLoadUtil.process(isPreview,
                                      -1,
                                      bean, flashFileList);
                //End - Code to tar the file, put it on flash and delegate configuration activity.
            } else {
                // Preview does no tar or ftp; process still receives the flash paths the files
                // would get.
                pResult = phoneLoadUtil.process(isPreview,
                                                -1,
                                                bean, flashFileList);

                if (pResult != null) {
                    resultList.add(pResult);
                }
            }
        }

        // Resets run after configuration. reset() catches its own CPException, logs it and rolls
        // back, so a failed reset never aborts this method; in a real run its result is ignored.
        if (!resetPhoneList.isEmpty()) {
            if (isPreview) {
                pResult = (PreviewResult) PhoneFirmwareService.this.reset(resetPhoneList,
                                                                          isPreview);

                if (pResult != null) {
                    resultList.add(pResult);
                }
            } else {
                PhoneFirmwareService.this.reset(resetPhoneList, isPreview);
            }
        }
        if (isPreview) {
            // Merges every collected preview into one result; the list may hold zero to three
            // entries.
            return PreviewResultUtil.combineResults(resultList.toArray(new PreviewResult[0]));
        }
        return new Boolean(true);
    }

    /**
     * Points the CNF file location and TFTP path of the telephony system to
     * flash.
     *
     * @param isPreview
     * @return preview result, or null when nothing needs to change or not in
     * preview mode
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private PreviewResult configureTelephonySystem(boolean isPreview) throws CPException {
        PreviewResult pResult = null;
        boolean customTimeoutRequired = false;
        // Uses the first non-deleted TelephonySystem of the current device. When none exists
        // nothing is changed and null is returned.
        TelephonySystem ts = this.getTelephony();

        // The update is built when the CNF location or the TFTP path is not already "flash:".
        if (ts != null) {
            boolean updateRequired = false;
            // Any value other than exactly "flash:", including null or a different case such as
            // "Flash:", counts as needing change. Only a change to the CNF location asks for the
            // longer device timeout; a change to the TFTP path alone keeps the default.
            if (!(ts.getCnfFileLocation() != null && "flash:".equals(ts.getCnfFileLocation()))) {
                customTimeoutRequired = true;
                updateRequired = true;
                ts.setCnfFileLocation("flash:");
            }
            if (!(ts.getTftpPath() != null && "flash:".equals(ts.getTftpPath()))) {
                updateRequired = true;
                ts.setTftpPath("flash:");
            }
            if (!updateRequired) {
                return pResult;
            }
            // The TelephonySystem was already changed in memory above; this UPDATE command carries
            // those values to preview or persist.
            Command command = new Command();

            command.setManagedResource(ts);
            command.setOperationType(Command.OPERATION_TYPE.UPDATE);

            ServiceAccessInterface sInterface = UIUtils.getSALInf();

            if (isPreview) {
                pResult = sInterface.preview(new Command[]{command});
            } else {
                // Before persisting, the device timeout is raised to CUSTOM_SOCKET_TIMEOUT (300000
                // ms) only when the CNF location moves. It is set through a static helper and is
                // not reset here.
                if (customTimeoutRequired) {
                    CPDeviceHelper.setNonInteractiveDeviceTimeout(PhoneFirmwareService.CUSTOM_SOCKET_TIMEOUT);
                }
                sInterface.persist(new Command[]{command});
            }
        }
        return pResult;
    }

    /**
     * Checks whether the phone load to be deleted is being refered by another
     * firmware whose load names are same.
     *
     * e.g. a scenario in which the following phone loads are used by phones:-
     * 7941-6141-7961.9-4-0-X
     * 7941.9.4.0.SR1S
     * 7961.9.4.0.SR1S
     *
     * In above scenario, if all 3 are passed to this method, then since the
     * similar portion is same, exception will be thrown even if content of
     * the load differs.
     * @param beanList
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private void okToDeletePhoneFirmware(List<PhoneFirmwareSummaryBean> beanList)
            throws CPException {
        // Groups the beans being deleted by load name with its extension stripped, in one map for
        // "SCCP" and one for every other type. Each key maps to the phone models that use it, so
        // two beans sharing a stripped name add two models under one key.
        HashMap<String, List<String>> deletedSCCPLoadMap =
                new HashMap<String, List<String>>();
        HashMap<String, List<String>> deletedSIPLoadMap =
                new HashMap<String, List<String>>();
        String tempString = null;
        List<String> phoneModelList = null;


        for (PhoneFirmwareSummaryBean bean : beanList) {
            String loadName =
                    PhoneFirmwareServiceUtil.getLoadNameWithoutExtension(bean.getFirmwareName());

            //As SCCP firmwares tend sometimes to be nearest in load names
            //need to handle them separately.
            if ("SCCP".equals(bean.getPhoneType())) {
                if (deletedSCCPLoadMap.containsKey(loadName)) {
                    phoneModelList = deletedSCCPLoadMap.get(loadName);
                    phoneModelList.add(bean.getPhoneModel());
                } else {
                    phoneModelList = new ArrayList<String>();
                    phoneModelList.add(bean.getPhoneModel());
                    deletedSCCPLoadMap.put(loadName, phoneModelList);
                }
            } else {
                if (deletedSIPLoadMap.containsKey(loadName)) {
                    phoneModelList = deletedSIPLoadMap.get(loadName);
                    phoneModelList.add(bean.getPhoneModel());
                } else {
                    phoneModelList = new ArrayList<String>();
                    phoneModelList.add(bean.getPhoneModel());
                    deletedSIPLoadMap.put(loadName, phoneModelList);
                }
            }
        }

        if (deletedSCCPLoadMap.isEmpty() && deletedSIPLoadMap.isEmpty()) {
            //No sccp or sip firmwares are to be deleted.
            return;
        }

        List<PhoneLoad> loadList = null;
        StringBuilder strbldr = new StringBuilder();

        if (!deletedSCCPLoadMap.isEmpty()) {
            //There are some SCCP firmwares to be deleted
            Set<String> keySet = deletedSCCPLoadMap.keySet();

            // Each key adds a prefix LIKE term, with quotes doubled by escapeLiteral. Keys "abc"
            // and "xyz" give " loadName like 'abc%' or loadName like 'xyz%' or", and a key present
            // in both maps appears twice.
            for (String str : keySet) {
                strbldr.append(" loadName like '" + escapeLiteral(str) + "%' or");
            }

        }
        if (!deletedSIPLoadMap.isEmpty()) {
            //There are some SIP firmwares to be deleted
            Set<String> keySet = deletedSIPLoadMap.keySet();

            for (String str : keySet) {
                strbldr.append(" loadName like '" + escapeLiteral(str) + "%' or");
            }
        }
        // Cuts the last three characters, the trailing " or". At least one map has a key at this
        // point, so the builder holds at least one full term.
        strbldr.delete(strbldr.length() - 3, strbldr.length());
        // Prefix matching returns every stored, non-deleted load on the device whose name starts
        // with a deleted load's stripped name, including the loads being deleted. Ordering by name
        // is what the grouping below relies on to see loads with the same stripped name one after
        // another.
        loadList = UIUtils.getSALInf().Query(
                "from " + PhoneLoad.class.getName() + " where device="
                + UIUtils.getDevice().getOID() + " and isDeleted=false and ("
                + strbldr.toString() + ") order by loadName");
        // An empty result lets deletion go ahead. So does a result exactly as large as the bean
        // list, judged by count alone, which skips the per-name comparison.
        if (!loadList.isEmpty()) {
            //The deleted firmwares are being refered to by other firmwares in
            //CME
            if (beanList.size() == loadList.size()) {
                //Only the firmwares being deleted match.
                return;
            }

            strbldr = new StringBuilder();
            tempString = null;
            phoneModelList = null;
            int loadCount = 0;
            boolean errorFound = false;
            String tempLoadName = null;
            List<String> tempPhoneModelList = null;

            // Walks the ordered loads as runs of equal stripped names: loadCount counts a run and
            // tempPhoneModelList collects its phone types. When a run ends and its name is a
            // deleted key, the models listed for deletion must equal the run length. For example,
            // deleting a load for model A while loads for A and B are both stored under stripped
            // name "abc" gives a run of 2 against 1 model. After removeAll, B remains and the
            // message reads "Firmware A cannot be deleted as the same configuration used by B."
            for (PhoneLoad load : loadList) {
                tempLoadName =
                        PhoneFirmwareServiceUtil.getLoadNameWithoutExtension(load.getLoadName());

                if (tempString == null) {
                    loadCount = 1;
                    tempString = tempLoadName;
                    tempPhoneModelList = new ArrayList<String>();
                    tempPhoneModelList.add(load.getPhoneType());
                } else {
                    if (!tempString.equals(tempLoadName)) {
                        if (deletedSCCPLoadMap.containsKey(tempString)) {
                        //SCCP
                            phoneModelList =
                                    deletedSCCPLoadMap.get(tempString);
                            if (phoneModelList.size() != loadCount) {
                                errorFound = true;
                                tempPhoneModelList.removeAll(phoneModelList);
                                strbldr.append("Firmware "
                                               + this.parseLoadNameList(phoneModelList) + " cannot be deleted as the same configuration used by "
                                               + this.parseLoadNameList(tempPhoneModelList) + ".\n");
                            }
                        }

                        if (deletedSIPLoadMap.containsKey(tempString)) {
                            phoneModelList = deletedSIPLoadMap.get(tempString);
                            if (phoneModelList.size() != loadCount) {
                                errorFound = true;
                                tempPhoneModelList.removeAll(phoneModelList);
                                strbldr.append("Firmware "
                                               + this.parseLoadNameList(phoneModelList) + " cannot be deleted as the same configuration used by "
                                               + this.parseLoadNameList(tempPhoneModelList) + ".\n");
                            }
                        }

                        loadCount = 1;
                        tempString = tempLoadName;
                        tempPhoneModelList = new ArrayList<String>();
                        tempPhoneModelList.add(load.getPhoneType());
                    } else {
                        loadCount++;
                        tempPhoneModelList.add(load.getPhoneType());
                    }
                }
            }


            //For last load
            if (tempString != null) {
                if (!deletedSCCPLoadMap.isEmpty() && deletedSCCPLoadMap.containsKey(tempString)) {
                    //SCCP
                    phoneModelList = deletedSCCPLoadMap.get(tempString);
                    if (phoneModelList.size() != loadCount) {
                        errorFound = true;
                        tempPhoneModelList.removeAll(phoneModelList);
                        strbldr.append("Firmware "
                                       + this.parseLoadNameList(phoneModelList) + " cannot be deleted as the same configuration used by "
                                       + this.parseLoadNameList(tempPhoneModelList) + ".\n");
                    }
                }

                if (!deletedSIPLoadMap.isEmpty() && deletedSIPLoadMap.containsKey(tempString)) {
                    phoneModelList = deletedSIPLoadMap.get(tempString);
                    if (phoneModelList.size() != loadCount) {
                        errorFound = true;
                        tempPhoneModelList.removeAll(phoneModelList);
                        strbldr.append("Firmware "
                                       + this.parseLoadNameList(phoneModelList) + " cannot be deleted as the same configuration used by "
                                       + this.parseLoadNameList(tempPhoneModelList) + ".\n");
                    }
                }

            }

            // All conflicts are gathered first; a single CPException then carries every message,
            // one per line, and the same text is logged.
            if (errorFound) {
                //Some load(s) is being refered there exception needs to be thrown.
                if (strbldr.length() > 0) {
                    String errorMsg = strbldr.toString();

                    cpLogger.error(errorMsg);
                    throw new CPException(errorMsg);
                }
            }
        }
    }
    
    /**
     * Joins the given names with commas.
     *
     * @param loadList
     * @return comma separated names
     */
    private String parseLoadNameList(List<String> loadList) {
        // Appends a comma after each name and then drops the last character, so ["A","B"] becomes
        // "A,B".
        StringBuilder strbldr = new StringBuilder();

        for (String str : loadList) {
            strbldr.append(str + ",");
        }
        strbldr.deleteCharAt(strbldr.length() - 1);
        return strbldr.toString();
    }

    /**
     * Doubles single quotes so the value can be placed in an HQL string
     * literal.
     *
     * @param value
     * @return the value with its single quotes doubled
     */
    private static String escapeLiteral(String value) {
        // For example, "it's" becomes "it''s". Load names, file names and phone types in this
        // class are passed through here before being placed in quotes in a query.
        return value == null ? null : value.replace("'", "''");
    }
    
    /**
     * Deleting an item.
     *
     * @param itm object to be deleted.
     * @return true once the object is deleted.
     * @exception CPException if there is an error.
     */
    @Override
    public boolean deleteItem(Object itm) throws CPException {
        // Runs the real deletion with preview off; failures arrive only as CPException, so the
        // returned true means the commands were persisted.
        PhoneFirmwareService.this.deleteItem(itm, false);
        
        return true;
    }

    /**
     * Deletes one phone load record and the TFTP file link records for the files its load
     * definition lists. When the bean asks for it, the files themselves are also removed with
     * device delete commands. The reference check runs first, so a shared load name stops the
     * delete before any lookup.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws CPException {
        PhoneFirmwareSummaryBean bean = (PhoneFirmwareSummaryBean) itm;
        List<PhoneFirmwareSummaryBean> list = new ArrayList<PhoneFirmwareSummaryBean>();

        list.add(bean);
        this.okToDeletePhoneFirmware(list);


        ServiceAccessInterface sInterface = UIUtils.getSALInf();
        PhoneLoad phoneLoad = (PhoneLoad) sInterface.findByIDandType(bean.getOid(),
                                                                     PhoneLoad.class.getName());

        if (phoneLoad == null) {
            cpLogger.error(
                    "Delete operation fails as Phone Firmware with OID " + bean.getOid() + " not found in DB.");
            String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
                                                        "datamodelobjectnotexists",
                                                        new Object[]{
                        "Phone Firmware", "oid", bean.getOid()
            });
            throw new CPException(errorMessage);
        }
        Command cmd = new Command();

        cmd.setManagedResource(phoneLoad);
        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);

        List<String> filePathList = new ArrayList<String>();
        List<TFTPFileLink> tftpFileLinkList = null;
        List<Command> cmdList = new ArrayList<Command>();
        cmdList.add(cmd);
        String alternateLoadName = null;
        String loadName = phoneLoad.getLoadName();
        // The extension test is case-insensitive, but the cut is made on the original name, so
        // "ABC.LOADS" gives the alternate name "ABC". Only the last extension is removed, so
        // "a.b.sbn" gives "a.b".
        String tempLoadName = loadName.toLowerCase();
        // getCMEVersion throws when the device lacks the version attribute, which stops the delete
        // before any command is built.
        List loadsList = PhoneTypeLoadInformation.getAllLoadNames(this.getCMEVersion(),
                                                                  phoneLoad.getPhoneType());


        if (tempLoadName.endsWith(".sbin") || tempLoadName.endsWith(".loads") ||
            tempLoadName.endsWith(".zup") || tempLoadName.endsWith(".sbn") ||
            tempLoadName.endsWith(".bin")) {
            alternateLoadName = loadName.substring(0, loadName.lastIndexOf("."));
        }

        // Only loads known for this version and phone type, by full or stripped name, get their
        // TFTP links removed. Any other load is deleted as a record alone and leaves filePathList
        // empty.
        if (loadsList.contains(loadName) || (alternateLoadName != null && loadsList.contains(alternateLoadName))) {

            PhoneLoadInfo loadInfo =
                    PhoneLoadInformation.getLoadByName(loadName);

            if (loadInfo == null && alternateLoadName != null) {
                loadInfo = PhoneLoadInformation.getLoadByName(alternateLoadName);
            }

            if (loadInfo != null) {
                List filelist = loadInfo.getFiles();

                if (filelist != null && !filelist.isEmpty()) {

                    // Builds the IN list: files "a" and "b" give ",'a','b'", and deleteCharAt(0)
                    // drops the leading comma. The list is known to be non-empty here.
                    StringBuilder srtBldr = new StringBuilder();

                    for (Object file : filelist) {
                        srtBldr.append(",'" + escapeLiteral((String) file) + "'");
                    }
                    srtBldr.deleteCharAt(0);

                    tftpFileLinkList = sInterface.Query("from "
                            + TFTPFileLink.class.getName()
                            + " where device.OID="
                            + UIUtils.getDevice().getOID()
                            + " and isDeleted=false" + " and fileName in ("
                            + srtBldr.toString() + ")");
                    // Each matching link gets its own DELETE command after the load's command and
                    // adds its file path, which later becomes one device delete line.
                    if (!tftpFileLinkList.isEmpty()) {
                        for (TFTPFileLink tftpFileLink : tftpFileLinkList) {
                            cmd = new Command();
                            cmd.setManagedResource(tftpFileLink);
                            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            cmdList.add(cmd);
                            filePathList.add(tftpFileLink.getFilePath());
                        }
                    }

                }
            }
        }
        Command[] cmdArray = cmdList.toArray(new Command[0]);

        // With the file deletion flag set, the preview combines the data model preview with a CLI
        // preview whose configlet holds the "delete /f" lines; nothing is sent to the device.
        if (isPreview) {
            if (bean.getDeleteFirmwareFile()) {
                String[] deleteCmdArray =
                        PhoneFirmwareService.this.getDeleteCommands(filePathList);
                CLIDeviceConfiglet deviceConfiglet = new CLIDeviceConfiglet(UIUtils.getDevice(), deleteCmdArray);
                Configlet[] configletArray = new CLIDeviceConfiglet[1];

                configletArray[0] = deviceConfiglet;
                List<Configlet[]> configletList = new ArrayList<Configlet[]>();

                configletList.add(configletArray);

                PreviewResult[] previewResultArray = new PreviewResult[2];

                previewResultArray[0] = sInterface.preview(cmdArray);
                previewResultArray[1] =
                        new CLIPreviewResult(new AbstractCommand[0],
                                             configletList);

                return PreviewResultUtil.combineResults(previewResultArray);
            } else {
                return sInterface.preview(cmdArray);
            }
        } else {
            // Records are persisted first and the device files are deleted only afterwards, so a
            // persist failure throws before any file is touched.
            sInterface.persist(cmdArray);
            if (bean.getDeleteFirmwareFile()) {
                String[] deleteCmdArray =
                        PhoneFirmwareService.this.getDeleteCommands(filePathList);
                PhoneFirmwareService.this.pushDeleteCmds(deleteCmdArray);
            }
        }
        return new Boolean(true);
    }

    /**
     * Builds the CLI commands that delete the given files from the device.
     *
     * @param filePathList
     * @return delete commands
     */
    private String[] getDeleteCommands(List<String> filePathList) {
        // Prefixes each path with "delete /f ", so path p becomes "delete /f p", keeping list
        // order. An empty list gives an empty array.
        int i = 0;
        String delCmd = "delete /f ";
        String[] cmdArray = new String[filePathList.size()];

        for (String filePath : filePathList) {
            cmdArray[i++] = delCmd + filePath;
        }
        cpLogger.debug("Firmware file delete commands: " + Arrays.toString(cmdArray));
        return cmdArray;
    }

    /**
     * Sends the given delete commands to the device.
     *
     * @param deleteCmdArray
     * @throws com.cisco.cp.engine.exception.CPTransportException
     */
    private void pushDeleteCmds(String[] deleteCmdArray) throws CPTransportException {
        // Sends every line in one call for the current device; the TransportResult is only logged
        // at debug level.
        TransportResult result =
                CPDeviceHelper.getInstance().getCLICommandFreshResult(UIUtils.getDevice(),
                                                                      deleteCmdArray,
                                                                      false);

        cpLogger.debug("TransportResult for delete commands: " + result);
    }
    
    
    /**
     * Deleting items.
     *
     * @param itemList objects to be removed.
     * @exception CPException if there is an error.
     */
    @Override
    public boolean deleteItems(List itemList) throws CPException {
        // Runs the batch with preview off. The inner call answers false for a null or empty list,
        // while this method still returns true.
        PhoneFirmwareService.this.deleteItems(itemList, false);
        
        return true;
    }

    /**
     * Batch form of deleteItem: one reference check covers the whole list. Each bean then adds a
     * DELETE for its load and for the TFTP links of its load files, and everything is persisted or
     * previewed together as one command array. A missing load record throws before anything is
     * written.
     */
    private Object deleteItems(List itemList,
                               boolean isPreview) throws CPException {
        if (itemList == null || itemList.isEmpty()) {
            return false;
        }

        this.okToDeletePhoneFirmware(itemList);


        ServiceAccessInterface sInterface = UIUtils.getSALInf();
        List<String> filePathList = new ArrayList<String>();
        List<Command> cmdList = new ArrayList<Command>();
        List<TFTPFileLink> tftpFileLinkList = null;
        List<TFTPFileLink> tempTFTPFileLinkList =
                new ArrayList<TFTPFileLink>();
        PhoneFirmwareSummaryBean bean = null;
        PhoneLoad phoneLoad = null;

        for (Object itm : itemList) {
            bean = (PhoneFirmwareSummaryBean) itm;

            phoneLoad = (PhoneLoad) sInterface.findByIDandType(bean.getOid(),
                                                               PhoneLoad.class.getName());
            if (phoneLoad == null) {
                cpLogger.error("Delete operation fails as Phone Firmware with OID "
                        + bean.getOid() + " not found in DB.");
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
                                                            "datamodelobjectnotexists",
                                                            new Object[]{
                            "Phone Firmware", "oid",
                    bean.getOid()});
                throw new CPException(errorMessage);
            }

            Command cmd = new Command();

            cmd.setManagedResource(phoneLoad);
            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
            cmdList.add(cmd);

            String alternateLoadName = null;
            String loadName = phoneLoad.getLoadName();
            String tempLoadName = loadName.toLowerCase();
            List loadsList = PhoneTypeLoadInformation.getAllLoadNames(this.getCMEVersion(),
                                                                      phoneLoad.getPhoneType());

            if (tempLoadName.endsWith(".sbin")
                    || tempLoadName.endsWith(".loads")
                    || tempLoadName.endsWith(".zup")
                    || tempLoadName.endsWith(".sbn")
                    || tempLoadName.endsWith(".bin")) {
                alternateLoadName =
                        loadName.substring(0, loadName.lastIndexOf("."));
            }
            // A load that is not known for this version keeps its own DELETE but contributes no
            // links; continue moves on to the next bean.
            if (!(loadsList.contains(loadName) || (alternateLoadName != null && loadsList.contains(alternateLoadName)))) {
                continue;
            }

            PhoneLoadInfo loadInfo = PhoneLoadInformation.getLoadByName(loadName);
            if (loadInfo == null && alternateLoadName != null) {
                loadInfo = PhoneLoadInformation.getLoadByName(alternateLoadName);
            }

            if (loadInfo != null) {
                List filelist = loadInfo.getFiles();
                if (filelist != null && !filelist.isEmpty()) {
                    StringBuilder srtBldr = new StringBuilder();
                    for (Object file : filelist) {
                        srtBldr.append(",'" + escapeLiteral((String) file) + "'");
                    }
                    srtBldr.deleteCharAt(0);

                    tftpFileLinkList = sInterface.Query("from "
                            + TFTPFileLink.class.getName()
                            + " where device.OID="
                            + UIUtils.getDevice().getOID()
                            + " and isDeleted=false" + " and fileName in ("
                            + srtBldr.toString() + ")");
                    // Two loads can list the same file. tempTFTPFileLinkList, checked with
                    // contains and so with TFTPFileLink.equals, stops a link from getting a second
                    // DELETE command and a second device delete line.
                    if (!tftpFileLinkList.isEmpty()) {
                        for (TFTPFileLink tftpFileLink : tftpFileLinkList) {
                            if (!tempTFTPFileLinkList.contains(tftpFileLink)) {
                                cmd = new Command();
                                cmd.setManagedResource(tftpFileLink);
                                cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                                cmdList.add(cmd);
                                filePathList.add(tftpFileLink.getFilePath());
                                tempTFTPFileLinkList.add(tftpFileLink);
                            }
                        }
                    }
                }
            }

        }

        Command[] cmdArray = cmdList.toArray(new Command[0]);

        // bean now holds the last list element, so its deleteFirmwareFile flag decides whether
        // device files are removed for the whole batch.
        if (isPreview) {
            if (bean.getDeleteFirmwareFile()) {
                String[] deleteCmdArray =
                        PhoneFirmwareService.this.getDeleteCommands(filePathList);
                CLIDeviceConfiglet deviceConfiglet =
                        new CLIDeviceConfiglet(UIUtils.getDevice(), deleteCmdArray);
                Configlet[] configletArray = new CLIDeviceConfiglet[1];
                configletArray[0] = deviceConfiglet;
                List<Configlet[]> configletList = new ArrayList<Configlet[]>();
                configletList.add(configletArray);
                PreviewResult[] previewResultArray = new PreviewResult[2];
                previewResultArray[0] = sInterface.preview(cmdArray);
                previewResultArray[1] =
                        new CLIPreviewResult(new AbstractCommand[0],
                                             configletList);
                return PreviewResultUtil.combineResults(previewResultArray);
            } else {
                return sInterface.preview(cmdArray);
            }
        } else {
            sInterface.persist(cmdArray);
            if (bean.getDeleteFirmwareFile()) {
                String[] deleteCmdArray =
                        PhoneFirmwareService.this.getDeleteCommands(filePathList);
                PhoneFirmwareService.this.pushDeleteCmds(deleteCmdArray);
            }
        }
        return new Boolean(true);
    }

    /**
     * Returns the version of CME
     * @return String
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private String getCMEVersion() throws CPException {
        // The version comes from a device attribute. A null or empty value logs the logging form
        // of the message and throws the localized one.
        String cmeVersion =
                (String) UIUtils.getDevice().getAttribute("_cpcir._ATTR_CME_VERSION");

        if (cmeVersion == null || cmeVersion.equals("")) {
            String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                        "cmeversionnull", null);
            String errorMessageLog =
                    ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                           "cmeversionnull",
                                                           null);

            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }
        return cmeVersion;
    }

    /**
     * Query for all objects.
     *
     * @return All objects of the particular type in the database of the
     * application.
     * @exception CPException if there is an error.
     */
    @Override
    public List getAllItems(List args) throws CPException {
        // The args list is not read. Every non-deleted load of the current device becomes one
        // summary bean; firmware type 0 is shown as "SCCP" and any other value as "SIP". A
        // CPException is logged and rethrown unchanged.
        List<PhoneFirmwareSummaryBean> loadList =
                new ArrayList<PhoneFirmwareSummaryBean>();
        ServiceAccessInterface sIface = UIUtils.getSALInf();


        try {
            List<PhoneLoad> tmpList = sIface.Query("from "
                    + PhoneLoad.class.getName() + " where device="
                    + UIUtils.getDevice().getOID() + " and isDeleted=false");

            if (!tmpList.isEmpty()) {
                PhoneFirmwareSummaryBean infoBean = null;


                for (PhoneLoad load : tmpList) {
                    infoBean = new PhoneFirmwareSummaryBean();
                    infoBean.setOid(load.getOID());
                    infoBean.setFirmwareName(load.getLoadName());
                    infoBean.setPhoneType((load.getFirmwareType() == 0) ? "SCCP" : "SIP");
                    infoBean.setPhoneModel(load.getPhoneType());
                    loadList.add(infoBean);
                }
            }
        } catch (CPException ex) {
            cpLogger.error("Error while retrieving phone load info.", ex);
            throw ex;
        }
        return loadList;
        
    }
    
    
    /**
     * Reads the phone firmware and the loads available for it.
     *
     * @param id a map containing object id and its type.
     * @return the firmware info bean or null if no id is given.
     * @exception CPException if there is an error.
     */
    @Override
    public Object getItem(Map id) throws CPException {
        PhoneFirmwareInfoBean bean = null;

        if (id == null || id.isEmpty()) {
            return bean;
        }

        // Only the first entry is read and its key is ignored; its value must be an Integer OID or
        // the cast fails.
        Set keys = id.entrySet();
        Iterator iter = keys.iterator();

        if (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Integer oid = (Integer) entry.getValue();
            PhoneLoad load = (PhoneLoad) UIUtils.getSALInf().findByIDandType(oid,
                                                                             PhoneLoad.class.getName());

            if (load == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                            "phoneloadnotexist",
                                                            null);
                String errorMessageLog =
                        ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                               "phoneloadnotexist",
                                                               null);
                cpLogger.error(errorMessageLog);
                throw new CPException(errorMessage);
            }
            String type = load.getPhoneType();
            int loadType = load.getFirmwareType();
            List<String> availableList = new ArrayList<String>();
            String lName = load.getLoadName();
            String tempLoadName = lName.toLowerCase();

            // The shown name loses one known extension, so "abc.sbn" becomes "abc", and it is the
            // first entry of the selectable list.
            if (tempLoadName.endsWith(".sbin") || tempLoadName.endsWith(".loads")
                    || tempLoadName.endsWith(".zup")
                    || tempLoadName.endsWith(".sbn")
                    || tempLoadName.endsWith(".bin")) {
                lName = lName.substring(0, lName.lastIndexOf("."));
            }
            availableList.add(lName);
            // now get all the other files already in TFTP too
            CPNetworkEntity dev = UIUtils.getDevice();

            // Takes the first phone type for this version whose name is a prefix of the load's
            // type, or the other way round, such as "7960" and "7960-7940". The break below limits
            // the choice to that one type's loads.
            List<PhoneType> phoneTypes = PhoneTypeLoadInformation.getCMEPhoneTypes(this.getCMEVersion());

            for (PhoneType phoneType : phoneTypes) {

                String pType = phoneType.getType();

                if (type.startsWith(pType) || pType.startsWith(type)) {
                    List<PhoneLoadModel> loadList = phoneType.getPhoneLoadList();

                    for (PhoneLoadModel phoneLoad : loadList) {
                        // A load is offered only when all of these hold: it has the same firmware
                        // type, its name differs from the current one ignoring case, its load
                        // information has a file list, and isTFTPAccessEnabled finds TFTP links
                        // for its files.
                        if (phoneLoad.getFirmwareType().intValue() == loadType) {
                            String loadName = phoneLoad.getName();

                            if (loadName.equalsIgnoreCase(lName)) {
                                continue;
                            }
                            PhoneLoadInfo loadInfo = PhoneLoadInformation.getLoadByName(loadName);

                            if (loadInfo == null) {
                                continue;
                            }

                            List filelist = loadInfo.getFiles();

                            if (filelist == null) {
                                cpLogger.error("Unable to obtain firmware files for fimrware: "
                                        + loadName);
                                continue;
                            }


                            if (this.isTFTPAccessEnabled(filelist, dev)) {
                                availableList.add(loadName);
                            }
                        }
                    }
                    break;
                }
            }
            // The bean holds the stripped name, not the stored load name, and the list always
            // starts with it.
            bean = new PhoneFirmwareInfoBean();
            bean.setOid(load.getOID());
            bean.setPhoneType(load.getPhoneType());
            bean.setLoadName(lName);
            bean.setLoadList(availableList);
            return bean;
        }
        return bean;
    }


    /**
     * Updates the firmware of a phone load in the DB.
     *
     * @param itm the firmware info bean.
     * @return true once the object is updated.
     * @exception CPException if there is an error.
     */
    @Override
    public boolean updateItem(Object itm) throws CPException {
        PhoneFirmwareService.this.updateItem(itm, false);
        return true;
    }

    /**
     * Points the telephony system at flash, then updates the stored load's name and reset flag. In
     * preview the two previews are combined; in a real run the persist result is returned. When
     * the bean is null or its OID finds no load, the telephony change still runs in a real run,
     * but Boolean true is returned, in preview too.
     */
    private Object updateItem(Object itm,
            boolean isPreview) throws CPException {

        try {
            PhoneFirmwareInfoBean infoBean = (PhoneFirmwareInfoBean) itm;

            if (infoBean != null) {
                List<PreviewResult> resultList = new ArrayList<PreviewResult>();
                PreviewResult pResult =
                        this.configureTelephonySystem(isPreview);

                if (pResult != null) {
                    resultList.add(pResult);
                }
                ServiceAccessInterface sIface = UIUtils.getSALInf();
                PhoneLoad load = (PhoneLoad) UIUtils.getSALInf().findByIDandType(infoBean.getOid(),
                                                                                 PhoneLoad.class.getName());

                if (load != null) {
                    PhoneLoadInfo loadInfo = PhoneLoadInformation.getLoadByName(infoBean.getLoadName());

                    // The name chosen in the bean is mapped back to the load file name stored in
                    // the DB. An unknown name keeps the stored load name.
                    if (loadInfo != null) {
                        load.setLoadName(loadInfo.getLoadFileName());
                    }
                    // The flag is copied as given, true or false, so saving with reset off clears
                    // a flag set earlier.
                    load.setReset(infoBean.isReset());

                    Command loadCmd = new Command();

                    loadCmd.setManagedResource(load);
                    loadCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

                    if (isPreview) {
                        pResult = sIface.preview(new Command[]{loadCmd});
                        if (pResult != null) {
                            resultList.add(pResult);
                        }
                        return PreviewResultUtil.combineResults(resultList.toArray(new PreviewResult[0]));
                    } else {
                        return sIface.persist(new Command[]{loadCmd});
                    }
                }
            }
        } catch (CPException ex) {
            cpLogger.error("Error in update", ex);
            throw ex;
        }
        return new Boolean(true);
    }


    
    /**
     * Update the object into DB.
     *
     * @param newItm object the will replace the old one.
     * @param oldItm object that will be updated.
     * @param changes is a list of all changes.
     * @return true if updated successfully.
     * @exception Exception if there is an error.
     */
    @Override
    public boolean updateItem(Object newItm,
                              Object oldItm,
                              List changes) throws Exception {
        // Nothing is read or written here; this overload always answers false.
        return false;
        
    }

         /**
     * Checks to see if each firmware file in the list
     * that is passed in as an argument is indeed available
     * on the device file-system. Specifically, if files are
     * to be tftp'ed to device flash the right TFTP file 
     * link object needs to be found.
     */
    private boolean isTFTPAccessEnabled (List filelist,
                                         CPNetworkEntity dev) throws DataAccessException {
        // Builds a list such as "('a','b')" from the file names and runs a single query for the
        // device's non-deleted links with those names. The check passes when at least as many
        // links come back as names were listed; the answer depends on the count alone.
        boolean flag = false;
        StringBuffer names = new StringBuffer();

        //Get all names in list
        Iterator it = filelist.iterator();

        while (it.hasNext()) {
            String fileName = (String) it.next();

            if (names.length() == 0) {
                names.append("'").append(escapeLiteral(fileName)).append("'");
            } else {
                names.append(",'").append(escapeLiteral(fileName)).append("'");
            }
        }
        String queryStr = "(" + names + ")";
        // just do one query to get all the links
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        List tmpList = sIface.Query("from "
                + TFTPFileLink.class.getName() + " where device = "
                + dev.getOID() + " and isDeleted = false" + " and fileName in "
                + queryStr);


        if ((tmpList != null) && (tmpList.size() >= filelist.size()) ) {
            flag = true;
        }
        return flag;
    }

    
    /**
     * Marks the phones of the given types on the device for reset and
     * persists them.
     *
     * @param loadlist phone types whose phones are reset.
     * @param device the device the phones belong to.
     * @exception CPException if there is an error.
     */
    private void processPhoneRestart(List loadlist,
                                     CPNetworkEntity device) throws CPException {
        // Builds an OR of LIKE terms from the phone types, using the same model mapping as
        // getResetPhoneQuery but with no firmware type filter. It loads the matching phones of the
        // given device, sets their reset flag and persists one UPDATE per phone, keeping the
        // commands in the commands field. When no phone matches, a debug line is logged.
        String type = null;
        StringBuffer query = new StringBuffer("");
        List<Phone> tmpList = null;
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        int size;


        for (int i = 0; i < loadlist.size(); i++) {
            type = (String) loadlist.get(i);
            if (type != null) {
                if ("7960-7940".equals(type)) {
                    query
                            .append("phoneModel LIKE '7960%' OR phoneModel LIKE '7940%' OR ");
                } else {
                    if ("7914".equals(type)) {
                        query.append("phoneModel LIKE '%/14%' OR ");
                    } else {
                        if ("7915-12".equals(type)) {
                            query.append("phoneModel LIKE '%/15-12%' OR ");
                        } else {
                            if ("7915-24".equals(type)) {
                                query.append("phoneModel LIKE '%/15-24%' OR ");
                            } else {
                                if ("7916-12".equals(type)) {
                                    query.append("phoneModel LIKE '%/16-12%' OR ");
                                } else {
                                    if ("7916-24".equals(type)) {
                                        query.append("phoneModel LIKE '%/16-24%' OR ");
                                    } else {
                                        query.append("phoneModel LIKE '"
                                                + escapeLiteral(type) + "%' OR ");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int queryLength = query.length();


        // Drops the trailing " OR ", four characters, when at least one term was added.
        if (queryLength > 0) {
            query.delete(queryLength - 4, queryLength);
        }
        tmpList = sIface.Query("from " + Phone.class.getName()
                + " where device=" + device.getOID()
                + " and isDeleted=false and (" + query.toString() + ")");
        size = tmpList.size();

        if (size > 0) {
            commands = new Command[size];
            for (int i = 0; i < tmpList.size(); i++) {
                Phone phone = tmpList.get(i);

                phone.setReset(true);
                Command phoneCmd = new Command();

                phoneCmd.setManagedResource(phone);
                phoneCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                commands[i] = phoneCmd;
            }

            sIface.persist(commands);
        } else {
            cpLogger.debug("No phones found on which reset operation can be performed.");
            ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages",
                                                          "nophonefoundtoperformreset",
                                                          null);
        }
    }

    
    /**
     * Previews the create, update or delete operations in the given commands.
     *
     * @param commands
     * @return preview result, or null if there is nothing to preview
     * @throws java.lang.Exception
     */
    @Override
    public Object preview(CommandBean[] commands) throws Exception {
        
        // With several commands, only beans whose operation code equals OPERATION_UPLOAD (3) are
        // gathered and previewed as one deleteItems batch. A single command maps code 1 to
        // createItem, 2 to updateItem and 3 to deleteItem, each in preview mode. A null array, an
        // empty array or no matching command returns null.
        if (null != commands) {
            if (commands.length > 1) {
                //for now performing only deletions together.
                List objects = new ArrayList();
                
                for (CommandBean command : commands) {
                    if (null != command) {
                        int opType = command.getOperationType();
                        
                        if (opType == this.OPERATION_UPLOAD) {
                            objects.add(command.getBeanObj());
                        }
                    }
                }
                if (!objects.isEmpty()) {
                    return this.deleteItems(objects, true);
                }
            } else if (commands.length == 1) {
                for (CommandBean command : commands) {
                    if (null != command && null != command.getBeanObj()) {
                        int opType = command.getOperationType();
                        
                        if (opType == this.OPERATION_CONF_FLASH_FIRMWARE) {
                            return this.createItem(command.getBeanObj(),
                                                   true);
                        } else if (opType == this.OPERATION_UPLOAD_AND_CONFIGURE) {
                            return this.updateItem(command.getBeanObj(), true);
                        } else if (opType == this.OPERATION_UPLOAD) {
                            return this.deleteItem(command.getBeanObj(), true);
                        }
                    }
                }
            }
        }
        return null;
    }
    
    public Object reset(List<PhoneFirmwareSummaryBean> phoneTypeList) throws CPException {
        // Real run; the result is always null here, because reset only fills it when previewing.
        return this.reset(phoneTypeList, false);
    }

    /**
     * Resets the phones whose models are in the given list.
     *
     * @param beanList
     * @param isPreview
     * @return preview result in preview mode, otherwise null
     * @throws com.cisco.cp.engine.exception.CPException
     */
    public Object reset(List<PhoneFirmwareSummaryBean> beanList,
            boolean isPreview) throws CPException {
        // Splits the models into "SCCP" and every other type, then queries the matching phones of
        // each group inside one transaction. It sets each phone's reset flag and builds one UPDATE
        // per phone. Preview previews and then rolls back, so the in-memory flag changes are not
        // kept; a real run persists and stops the transaction. A CPException is logged and rolled
        // back and not rethrown, so the caller gets whatever result was set.
        Object result = null;
        List<String> sipPhoneTypeList = new ArrayList<String>();
        List<String> sccpPhoneTypeList = new ArrayList<String>();


        for (PhoneFirmwareSummaryBean phoneType : beanList) {
            if ("SCCP".equals(phoneType.getPhoneType())) {
                sccpPhoneTypeList.add(phoneType.getPhoneModel());
            } else {
                sipPhoneTypeList.add(phoneType.getPhoneModel());
            }
        }

        ServiceAccessInterface sInterface = UIUtils.getSALInf();

        try {
            sInterface.startTransaction();

            String hqlQuery = null;
            List<Phone> phoneList = new ArrayList<Phone>();

            // The query filters phones by type 1 for this group and by type 0 for the SCCP group
            // below; both lists of phones are merged before any command is built.
            if (!sipPhoneTypeList.isEmpty()) {
                hqlQuery =
                        this.getResetPhoneQuery(1,
                                                sipPhoneTypeList);
                phoneList.addAll(sInterface.Query(hqlQuery));
            }
            if (!sccpPhoneTypeList.isEmpty()) {
                hqlQuery =
                        this.getResetPhoneQuery(0,
                                                sccpPhoneTypeList);
                phoneList.addAll(sInterface.Query(hqlQuery));
            }

            // The transaction is closed even when no phone matches: rolled back in preview,
            // stopped otherwise. The result stays null.
            if (phoneList.isEmpty()) {
                //No phones to reset.
                if (isPreview) {
                    sInterface.rollbackTransaction();
                } else {
                    sInterface.stopTransaction();
                }
            } else {
                List<Command> cmdList = new ArrayList<Command>();
                for (Phone phone : phoneList) {

                    phone.setReset(true);
                    Command command = new Command();

                    command.setManagedResource(phone);
                    command.setOperationType(Command.OPERATION_TYPE.UPDATE);
                    cmdList.add(command);
                }

                if (isPreview) {
                    result =
                            sInterface.preview(cmdList.toArray(new Command[0]));
                    sInterface.rollbackTransaction();
                } else {
                    sInterface.persist(cmdList.toArray(new Command[0]));
                    sInterface.stopTransaction();
                }
            }
        } catch (CPException exception) {
            sInterface.rollbackTransaction();
            cpLogger.error("Error in resetting phone(s)", exception);
        }
        return result;
    }

    /**
     * Builds the query for the phones of the given firmware type and models.
     *
     * @param firmwareType
     * @param loadlist
     * @return HQL query
     */
    private String getResetPhoneQuery(int firmwareType,
            List<String> loadlist) {
        // Turns each model into LIKE terms. "7960-7940" matches both the 7960 and 7940 prefixes.
        // The six special entries from "7914" to "7916-24" match a fragment such as "/14" anywhere
        // in the model, and any other name is used as an escaped prefix. Null entries are skipped,
        // and the last " OR " is cut, so ["7914","7970"] gives "phoneModel LIKE '%/14%' OR
        // phoneModel LIKE '7970%'".
        StringBuffer query = new StringBuffer("");

        for (String type : loadlist) {
            if (type != null) {
                if ("7960-7940".equals(type)) {
                    query.append("phoneModel LIKE '7960%' OR phoneModel LIKE '7940%' OR ");
                } else if ("7914".equals(type)) {
                    query.append("phoneModel LIKE '%/14%' OR ");
                } else if ("7915-12".equals(type)) {
                    query.append("phoneModel LIKE '%/15-12%' OR ");
                } else if ("7915-24".equals(type)) {
                    query.append("phoneModel LIKE '%/15-24%' OR ");
                } else if ("7916-12".equals(type)) {
                    query.append("phoneModel LIKE '%/16-12%' OR ");
                } else if ("7916-24".equals(type)) {
                    query.append("phoneModel LIKE '%/16-24%' OR ");
                } else {
                    query.append("phoneModel LIKE '" + escapeLiteral(type) + "%' OR ");
                }
            }
        }
        int queryLength = query.length();


        if (queryLength > 0) {
            query.delete(queryLength - 4, queryLength);
        }
        // Limits the result to the current device's non-deleted phones of the given firmware type,
        // and puts the OR group in parentheses so it does not override those conditions.
        String hqlQuery =
                "from " + Phone.class.getName() + " where device="
                + UIUtils.getDevice().getOID() + " and isDeleted=false and type="
                + firmwareType + " and (" + query.toString() + ")";

        return hqlQuery;
    }


    public RegPhoneBean getRegisteredPhoneInfo() throws CPException, TransportException {
        // Non-preview form; the count logic below does not depend on the flag.
        return this.getRegisteredPhoneInfo(false);
    }

     /**
     * Counts the registered and total phones from the device's CLI output.
     *
     * @return registered phone info
     * @throws com.cisco.cp.common.transport.TransportException
     * @throws com.cisco.cp.engine.exception.CPException
     */
    public RegPhoneBean getRegisteredPhoneInfo(boolean isPreview) throws CPException, TransportException {
        // Endpoint 0 reads only the ephone summary, 1 reads only the SIP registration output, and
        // 2 reads both and adds their counts. Any other value leaves every count at zero.
        // isPreview is not used.
        int endpoint = getTelephonyEndpoint();
        int regNum = 0;
        int unregNum = 0;
        int deceasedNum = 0;
        int totalPhones = 0;
        String cmdOutput = null;

        CPDeviceHelper helper = CPDeviceHelper.getInstance();
        CPCommonDevice device = UIUtils.getDevice();

        if (endpoint == 0 ||
            endpoint == 2) {

            cmdOutput = helper.getCLICommandFreshOutput(device, this.SH_EPHONE_SUMMARY);

            if (cmdOutput == null) {
                cpLogger.error("output of show ephone summary cmd is null");
            } else {
                StringTokenizer token =
                        new StringTokenizer(cmdOutput.trim(),
                                            this.NEW_LINE_CHAR);
                String line;
                String value;

                while (token.hasMoreElements()) {
                    line = token.nextToken().trim();

                    // Only the first line that starts with "Max" and contains "Registered" is
                    // parsed. It is split at commas, and each part's number comes after its first
                    // space: "Registered 5" gives 5, and "Deceased 1 x" gives 1 after cutting at
                    // the next space. "Unregistered" does not start with "Registered", so the two
                    // tests never catch the same part.
                    if (line.startsWith(this.MAX_STR_PATTERN) &&
                        line.contains(this.REGISTERED_STR_PATTERN)) {
                        StringTokenizer subToken = new StringTokenizer(line, ",");

                        while (subToken.hasMoreElements()) {
                            value = subToken.nextToken().trim();
                            if (value.startsWith(this.REGISTERED_STR_PATTERN)) {
                                String regNumStr =
                                        value.substring(value.indexOf(" ") + 1);

                                regNum = Integer.parseInt(regNumStr);
                            } else if (value.startsWith(this.UNREGISTERED_STR_PATTERN)) {
                                String unregNumStr =
                                        value.substring(value.indexOf(" ") + 1);

                                unregNum = Integer.parseInt(unregNumStr);

                            } else if (value.startsWith(this.DECEASED_STR_PATTERN)) {
                                String deceasedNumStr =
                                        value.substring(value.indexOf(" ") + 1);
                                int index = deceasedNumStr.indexOf(" ");

                                if (index != -1) {
                                    deceasedNumStr =
                                            deceasedNumStr.substring(0, index);
                                }

                                deceasedNum = Integer.parseInt(deceasedNumStr);
                            }
                        }
                        break;
                    }

                }
            }
        }

        if (endpoint == 2
            || endpoint == 1) {
            //Need to get sip phone statistics
            cmdOutput =
                    helper.getCLICommandFreshOutput(device, SH_VOICE_REGISTER_GLOBAL);

            if (cmdOutput == null) {
                cpLogger.error("output of show ephone summary cmd is null");
            } else {
                int poolCount = 0;
                int tempregNum = 0;
                String temp = null;
                StringTokenizer token =
                        new StringTokenizer(cmdOutput.trim(),
                                            this.NEW_LINE_CHAR);

                // The number after the last colon of the "Total SIP phones registered" line is the
                // registered count, and each "Pool Tag" line counts as one configured phone.
                // Unregistered is pools minus registered, so 5 pools with 3 registered add 3
                // registered and 2 unregistered.
                while (token.hasMoreElements()) {
                    String line = token.nextToken().trim();

                    if (line.startsWith("Total SIP phones registered")) {
                        temp = line.substring(line.lastIndexOf(":") + 1).trim();
                        if (temp.length() > 0) {
                            tempregNum = Integer.parseInt(temp);
                        }
                    } else if (line.startsWith("Pool Tag")) {
                        poolCount += 1;
                    }
                }
                regNum += tempregNum;
                unregNum += (poolCount - tempregNum);
                cpLogger.debug("Total SIP phones (pool tags): " + poolCount
                        + "\n Total SIP phones registered: " + tempregNum
                        + "\n Total SIP phones unregistered: "
                        + (poolCount - tempregNum));

            }
        }

        // Deceased phones count toward the total, but only registered phones are reported on their
        // own. For example, 3 registered, 2 unregistered and 1 deceased give a total of 6 with 3
        // registered. The OID is fixed at 1.
        totalPhones = regNum + unregNum + deceasedNum;

        RegPhoneBean bean = new RegPhoneBean();

        bean.setOid(1);
        bean.setTotalPhones(totalPhones);
        bean.setRegPhones(regNum);

        return bean;
    }

    /**
     * Builds the wizard bean with the flash slots, their free space and
     * directories.
     *
     * @return wizard bean
     */
    public PhoneFirmwareWizardBean getPhoneFirmwareWizardBean() throws CPException, TransportException {
        //Clean the local firmware directory.
        File file = new File(FIRMWARE_DIRECTORY);

        // Leftover files in the local working folder are removed first. An IOException there is
        // only logged, and the wizard bean is still built.
        if (file.exists()) {
            try {
                PhoneFirmwareServiceUtil.cleanDirectory(FIRMWARE_DIRECTORY);
            } catch (IOException ex) {
                cpLogger.error("Unable to remove files from local firmware directory.",
                               ex);
            }
        }
        // Slots come from the free space map of the connected cards. With no card at all, a
        // localized CPException is thrown instead of a bean.
        CPFlashHelper flashHelper = new CPFlashHelper(UIUtils.getDevice());
        HashMap<Integer, Long> flashCardsSlotAndFreeSpace =
                flashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
        List<Integer> flashSlots = null;
        List<Long> flashFreeSpace = null;
        Object[] flashDirectories = null;

        if (flashCardsSlotAndFreeSpace != null && !flashCardsSlotAndFreeSpace.isEmpty()) {
            HashMap<Integer, List<String>> flashSlotAndDirectories =
                    flashHelper.getAllDirectories(false);
            Set<Integer> keys = flashCardsSlotAndFreeSpace.keySet();

            if (keys != null && !keys.isEmpty()) {
                // Slots are sorted in ascending order, and the free space list is filled in that
                // same order, so index i of the slot list, the free space list and the directory
                // array all describe one slot. For example, slots {1,0} become [0,1], with slot
                // 0's free space first.
                flashSlots = new ArrayList<Integer>(keys);
                flashFreeSpace = new ArrayList<Long>(flashSlots.size());
                flashDirectories = new Object[flashSlots.size()];
                Collections.<Integer>sort(flashSlots);
                for (Integer obj : flashSlots) {
                    flashFreeSpace.add(flashCardsSlotAndFreeSpace.get(obj));
                    List<String> dirList = flashSlotAndDirectories.get(obj);

                    Collections.<String>sort(dirList);
                    // Directories are stored at the slot's index in the sorted slot list, so they
                    // line up with flashSlots and flashFreeSpace.
                    flashDirectories[flashSlots.indexOf(obj)] = dirList;
                }

            }
            PhoneFirmwareWizardBean bean = new PhoneFirmwareWizardBean();

            bean.setFlashSlots(flashSlots);
            bean.setFlashFreeSpace(flashFreeSpace);
            bean.setFlashDirectories(flashDirectories);
            return bean;
        } else {
            String message =
                    ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                 "phoneloadflashnotfound", null);

            throw new CPException(message);
        }
    }

    /**
     *
     * @param bean
     * @return
     * @throws com.cisco.cp.engine.exception.CPException
     * @throws java.io.IOException
     */
    public Object uploadFileToFlash(PhoneFirmwareWizardBean bean) throws CPException, IOException {
        // Non-preview form; the flag is not used by the upload path.
        return this.uploadFileToFlash(bean, false);
    }
    
    /**
     * Extracts the firmware, tars it and uploads it to flash.
     *
     * @return true once the upload succeeded
     * @throws com.cisco.cp.engine.exception.CPException
     * @throws java.io.IOException
     */
    public Object uploadFileToFlash(PhoneFirmwareWizardBean bean,
            boolean isPreview) throws CPException, IOException {
        
        // Uploads without configuring any load. It extracts the upload in the local folder, tars
        // the folder into firmware.tar, sends it with ftp, removes the local folder and then
        // checks the transport result, which throws on failure. isPreview is not used, and true is
        // returned only after a successful check.
        File file = new File(FIRMWARE_DIRECTORY);
        
        if (!file.exists()) {
        }

        //- extract the firmware first.
        PhoneFirmwareServiceUtil.extract(FIRMWARE_DIRECTORY);
        //Tar Firmware before upload
        PhoneFirmwareServiceUtil.tar(FIRMWARE_DIRECTORY,
                                     FIRMWARE_DIRECTORY + TAR_FIRMWARE_FILE,
                                     PhoneFirmwareServiceUtil.getAllFilesAndDirs(FIRMWARE_DIRECTORY));
        //Ftp firmware to flash.
        TransportResult[] result =
                PhoneFirmwareServiceUtil.ftp(bean, FIRMWARE_DIRECTORY,
                                             TAR_FIRMWARE_FILE);

        //Delete local firmware folder
        PhoneFirmwareServiceUtil.deleteDirectory(FIRMWARE_DIRECTORY);
        this.parseFTPTransportResult(bean, result);

        return true;
    }

    /**
     * Checks the FTP result and throws if the upload failed.
     *
     * @param bean
     * @param result
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private void parseFTPTransportResult(PhoneFirmwareWizardBean bean,
            TransportResult[] result) throws CPException {
        //Analyze upload status.
        boolean flag = false;
        // Only the first TransportResult is examined. Success needs result code 0 and received
        // text that contains "[OK - " with no "%" from that marker onward, so "... [OK - 1024
        // bytes]" passes while "[OK - ...] %Error" fails. A tar checksum error and a timed-out
        // open each get their own message, the first naming the uploaded file. Any other failure,
        // including a null or empty result array, gets the generic upload error.
        String fileName = bean.getFirmwareFileName();
        String errorMessage = null;
        String errorMessageLog = null;

        if (result != null && result.length > 0) {
            TransportResult res = result[0];

            if (res.getResultCode() == 0) {
                TransportContent content =
                        res.getReturnedTransportContent();

                if (content != null && content.getRecvData() != null) {
                    String resStr =
                            ((String) content.getRecvData()).trim();

                    //Check whether file is properly extracted or not
                    if (resStr.contains("[OK - ")
                            && !resStr.substring(resStr.indexOf("[OK - ")).contains("%")) {
                        flag = true;

                        cpLogger.debug("Upload completed successfully.");
                    } else if (resStr.contains("%Tar checksum error")) {
                        errorMessage =
                                ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                             "uploadfailinvalidtar",
                                                             new String[]{
                                    fileName
                                });
                        errorMessageLog =
                                ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                    "uploadfailinvalidtar",
                                                                    new String[]{
                                    fileName
                                });

                    } else if (resStr.contains("%Error opening")
                            && resStr.contains("(Timed out)")) {
                        errorMessage =
                                ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                             "uploadfailtimeout",
                                                             null);
                        errorMessageLog =
                                ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                                    "uploadfailtimeout",
                                                                    null);

                    }
                }
            }
        }
        if (!flag) {
            if (errorMessage == null) {
                errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                                            "fileuploaderror",
                                                            null);
            }
            if (errorMessageLog == null) {
                errorMessageLog =
                        ExceptionHandlerUtil.getLoggingMessage("CP_GUI_ErrorMessages",
                                                               "fileuploaderror",
                                                               null);
            }

            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }
    }

    /**
     * @param bean
     * @return
     * @throws com.cisco.cp.engine.exception.CPException
     * @throws java.io.IOException
     */
    public Object discoverPhoneFirmware(PhoneFirmwareWizardBean bean) throws CPException, IOException, TransportException {
        return this.discoverPhoneFirmware(bean, false);
    }

    /**
     * Finds the firmware available on flash or in the uploaded firmware.
     *
     * @param bean
     * @param isPreview
     * @return the bean with its firmware list set
     * @throws com.cisco.cp.engine.exception.CPException
     * @throws java.io.IOException
     */
    public Object discoverPhoneFirmware(PhoneFirmwareWizardBean bean,
            boolean isPreview) throws CPException, IOException, TransportException {
        // Operation 1 lists the files of every flash slot. Operation 2 extracts the upload in the
        // local folder and lists it with getFileListing, not the relative listing that createItem
        // uses. The list and the telephony endpoint go to PhoneLoadProcessUtil, which builds the
        // wizard rows. Any other operation sets the firmware list to null. The bean passed in is
        // changed and returned; isPreview is not used.
        int endpoint = getTelephonyEndpoint();
        List<PhoneFirmwareWizardSummaryBean> firmwareBean = null;
        List<String> flashFileList = null;
        

        PhoneLoadProcessUtil phoneLoadUtil = new PhoneLoadProcessUtil();

        if (bean.getOperation() == PhoneFirmwareService.OPERATION_CONF_FLASH_FIRMWARE) {
        //Operation is flash firmware configuration
            flashFileList = new ArrayList<String>();
            CPFlashHelper flashHelper = new CPFlashHelper(UIUtils.getDevice());
            HashMap<Integer, List<String>> filesOnFlashCardsHMap =
                    flashHelper.getAllFilesOnFlashCards(false);

            if (filesOnFlashCardsHMap != null
                    && !filesOnFlashCardsHMap.isEmpty()) {
                Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();

                for (Integer slot : flashSlotSet) {
                    flashFileList.addAll(filesOnFlashCardsHMap.get(slot));
                }
            }
            firmwareBean =
                    phoneLoadUtil.getPhoneFirmwareWizardSummaryBeanList(OPERATION_CONF_FLASH_FIRMWARE,
                                                                        flashFileList,
                                                                        endpoint);
        } else if (bean.getOperation() == PhoneFirmwareService.OPERATION_UPLOAD_AND_CONFIGURE) {
        //Operation is upload and firmware configuration
            File file = new File(FIRMWARE_DIRECTORY);


            if (!file.exists()) {
            }
            //Extract the uploaded firmware
            PhoneFirmwareServiceUtil.extract(FIRMWARE_DIRECTORY);
            flashFileList = PhoneFirmwareServiceUtil.getFileListing(FIRMWARE_DIRECTORY);
            firmwareBean =
                    phoneLoadUtil.getPhoneFirmwareWizardSummaryBeanList(OPERATION_UPLOAD_AND_CONFIGURE,
                                                                        flashFileList,
                                                                        endpoint);
        }
        bean.setFirmwareList(firmwareBean);
        return bean;
    }

    /**
     * Returns the telephony system of the device, or null if none is found.
     *
     * @return telephony system
     */
    private TelephonySystem getTelephony() throws CPException {
        // Only the first non-deleted telephony system of the device is used. When there is none,
        // an error is logged and null is returned, which configureTelephonySystem treats as
        // nothing to change.
        List<TelephonySystem> tsList = UIUtils.getSALInf().Query("from "
                + TelephonySystem.class.getName()
                + " where device.OID="
                + UIUtils.getDevice().getOID()
                + " and isDeleted=false");

        if (!tsList.isEmpty()) {
            TelephonySystem ts = tsList.get(0);


            return ts;
        }
        cpLogger.error("Unable to get telephony system object from DB.");
        return null;
    }

    /**
     * Returns the supported endpoints of the telephony system, or 0 if none
     * is found.
     *
     * @return endpoint
     */
    private int getTelephonyEndpoint() throws CPException {
        // The endpoint value selects protocols elsewhere in this class: 0 for SCCP, 1 for SIP and
        // 2 for both. When no telephony system exists, 0 is returned, so callers follow the SCCP
        // path.
        List<TelephonySystem> tsList = UIUtils.getSALInf().Query("from "
                + TelephonySystem.class.getName()
                + " where device.OID="
                + UIUtils.getDevice().getOID()
                + " and isDeleted=false");

        if (!tsList.isEmpty()) {
            TelephonySystem ts = tsList.get(0);

            cpLogger.debug("Selected endpoint " + ts.getSupportedEndPoints());
            return ts.getSupportedEndPoints();
        }
        cpLogger.error("Unable to get telephony system object from DB. Returning 0 as endpoint");
        return 0;
    }

    /**
     * Returns the SIP phone types supported for the given CME version.
     *
     * @param cmeVersion
     * @return SIP phone types
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private List<String> getSIPPhoneType(String cmeVersion) throws CPException {
        // Keeps the types for this version that are flagged as SIP and that the device supports.
        // The six special names pass without the device check.
        List<String> sipPhoneTypeList = new ArrayList<String>();

        List<PhoneType> phoneTypes =
                PhoneTypeLoadInformation.getCMEPhoneTypes(cmeVersion);

        List supportedTypes =
                PhoneModelUtil.getSupportedSIPPhoneModels(UIUtils.getDevice());

        if (phoneTypes != null && !phoneTypes.isEmpty()) {

            for (PhoneType phoneType : phoneTypes) {
                if (phoneType.getSip() && this.isSupportedPhoneType(phoneType.getType(), supportedTypes)) {
                    sipPhoneTypeList.add(phoneType.getType());
                }
            }
        }

        return sipPhoneTypeList;
    }

    /**
     * Returns the SCCP phone types supported for the given CME version.
     *
     * @param cmeVersion
     * @return SCCP phone types
     * @throws com.cisco.cp.engine.exception.CPException
     */
    private List<String> getSCCPPhoneType(String cmeVersion) throws CPException {
        // Same filter as getSIPPhoneType, using the SCCP flag and the device's supported SCCP
        // models.
        List<String> sccpPhoneTypeList = new ArrayList<String>();

        List<PhoneType> phoneTypes =
                PhoneTypeLoadInformation.getCMEPhoneTypes(cmeVersion);
        List supportedTypes =
                PhoneModelUtil.getSupportedSCCPPhoneModels(UIUtils.getDevice());

        if (phoneTypes != null && !phoneTypes.isEmpty()) {
            for (PhoneType phoneType : phoneTypes) {
                if (phoneType.getSccp() && this.isSupportedPhoneType(phoneType.getType(), supportedTypes)) {
                    sccpPhoneTypeList.add(phoneType.getType());
                }
            }
        }

        return sccpPhoneTypeList;
    }

    /**
     * Checks whether the phone type is supported; the combined types are
     * always supported.
     *
     * @param phoneType
     * @param supportedTypes
     * @return true if supported
     */
    private boolean isSupportedPhoneType(String phoneType, List supportedTypes) {
        // The six names that the reset queries map to special patterns are accepted outright. Any
        // other name must appear in the device's supported list, as checked by List.contains.
        boolean flag = false;


        if ("7960-7940".equals(phoneType) || "7914".equals(phoneType)
                || "7915-12".equals(phoneType)
                || "7915-24".equals(phoneType)
                || "7916-12".equals(phoneType)
                || "7916-24".equals(phoneType)) {
            flag = true;
        } else {
            flag = supportedTypes.contains(phoneType);
        }
        return flag;
    }

    /**
     *
     * @return PhoneFirmwareManualBean
     */
    public PhoneFirmwareManualBean getPhoneFirmwareManualBean(int operation) throws TransportException, CPException {
        
        // Builds parallel lists: entry i of the phone model list belongs to entry i of the
        // firmware type list, and every model list ends with "Other". Endpoint 2 gives two pairs,
        // SCCP first and then SIP. An endpoint other than 0, 1 or 2 gives none.
        PhoneFirmwareManualBean bean = new PhoneFirmwareManualBean();
        int endpoint = getTelephonyEndpoint();
        String cmeVersion = this.getCMEVersion();
        List<String> tempPhoneModelList = null;
        List<String> allFileList = null;
        List<List> phoneTypeList = new ArrayList<List>();
        List<String> firmwareTypeList = new ArrayList<String>();

        if (endpoint == 0) {
            tempPhoneModelList = this.getSCCPPhoneType(cmeVersion);
            tempPhoneModelList.add("Other");
            phoneTypeList.add(tempPhoneModelList);
            firmwareTypeList.add("SCCP");
        } else if (endpoint == 1) {
            tempPhoneModelList = this.getSIPPhoneType(cmeVersion);
            tempPhoneModelList.add("Other");
            phoneTypeList.add(tempPhoneModelList);
            firmwareTypeList.add("SIP");
        } else if (endpoint == 2) {
            tempPhoneModelList = this.getSCCPPhoneType(cmeVersion);
            tempPhoneModelList.add("Other");
            phoneTypeList.add(tempPhoneModelList);

            tempPhoneModelList = this.getSIPPhoneType(cmeVersion);
            tempPhoneModelList.add("Other");
            phoneTypeList.add(tempPhoneModelList);

            firmwareTypeList.add("SCCP");
            firmwareTypeList.add("SIP");
        }

        bean.setPhoneModelList(phoneTypeList);
        bean.setFirmwareTypeList(firmwareTypeList);

        // Flash files are gathered into a set, so a name found on several slots is listed only
        // once. The uploaded case uses paths relative to the local folder instead.
        if (operation == OPERATION_CONF_FLASH_FIRMWARE) {
            Set<String> allFileSet = new HashSet<String>();
            CPFlashHelper flashHelper = new CPFlashHelper(UIUtils.getDevice());
            HashMap<Integer, List<String>> filesOnFlashCardsHMap =
                    flashHelper.getAllFilesOnFlashCards(false);
            if (filesOnFlashCardsHMap != null && !filesOnFlashCardsHMap.isEmpty()) {
                Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();

                for (Integer slot : flashSlotSet) {
                    allFileSet.addAll(filesOnFlashCardsHMap.get(slot));
                }
            }
            allFileList = new ArrayList<String>(allFileSet);
        } else if (operation == OPERATION_UPLOAD_AND_CONFIGURE) {
            File file = new File(FIRMWARE_DIRECTORY);

            if (!file.exists()) {
            }
            allFileList =
                    PhoneFirmwareServiceUtil.getRelativeFileListing(FIRMWARE_DIRECTORY);
        }

        // The full list is sorted first, so the load files that pass isLoadFile into the filtered
        // list keep that sorted order.
        Collections.<String>sort(allFileList);

        List<String> filteredFileList = new ArrayList<String>();

        for (String fileName : allFileList) {
            if (PhoneFirmwareServiceUtil.isLoadFile(fileName)) {
                filteredFileList.add(fileName);
            }
        }

        Collections.<String>sort(filteredFileList);

        bean.setAllFileList(allFileList);
        bean.setFilteredtFileList(filteredFileList);

        return bean;
    }

}
