/*
 * Backs the voice-gateway screens that list, upload, delete and download BACD prompt and script
 * files on the device returned by UIUtils.getDevice(). The stored prompt/script managed resource
 * is read inside ServiceAccessInterface transactions and turned into view beans. Single files and
 * tar packages are uploaded to a chosen flash slot, and selected entries are dissociated and
 * persisted, or only previewed. Downloads start a temporary local FTP server into which the device
 * copies each file, and then return either one plain file or a zip of all of them. The upload,
 * download and zip steps all share one local staging directory, the one returned by
 * getDirectoryPath().
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.FileTransferCommand;
import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.FTPDeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.dao.BACDPromptAndScriptUtil;
import com.cisco.cp.engine.voice.dao.BACDPromptsAndScriptsIF;
import com.cisco.cp.engine.voice.datamodel.BACDPrompt;
import com.cisco.cp.engine.voice.datamodel.BACDPromptsAndScripts;
import com.cisco.cp.engine.voice.datamodel.BACDScript;
import com.cisco.cp.engine.voice.datamodel.CPPromptsScripts;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.BACDPromptAndScriptBean;
import com.cisco.cp.gui.voice.view.beans.BACDPromptBean;
import com.cisco.cp.gui.voice.view.beans.BACDScriptBean;
import com.cisco.cp.gui.voice.view.beans.CPPromptAndScriptBean;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds no instance state; every method works on the current device and the shared staging
 * directory, so a new instance and a static call behave the same.
 */
public class BACDPromptScriptService {

    /**
     * Datamodel name for bacd prompts and scripts (for query)
     */
    private static final String BACD_DM_NAME = BACDPromptsAndScripts.class.getName();
    private static final CPLogger logger = new CPLogger(BACDPromptScriptService.class.getName());
    /**
     * Prefix for the slot labels returned by getAllFlash; for example, slot 1 becomes "Flash: 1".
     */
    private static final String FLASH_PATTERN = "Flash: ";


    /**
     * Used as the download result name when more than one file is downloaded and at least one of
     * them is an .au prompt.
     */
    private static final String PROMPTS_ZIP = "bacd_prompts.zip";
    /**
     * Used as the download result name for a download of several files in which none ends with
     * .au.
     */
    private static final String SCRIPTS_ZIP = "bacd_scripts.zip";


    /**
     * Method to get all the files stored on the voice gateway
     *
     * @return BACDPromptAndScriptBean containing the BACDPromptBean and BACDScriptBean
     * @throws CPException if any error occures
     */
    public BACDPromptAndScriptBean getAllPromptAndScript() throws CPException {
        // Filled with one bean for each stored prompt and one for each stored script; it stays
        // empty when both sets are null or empty.
        BACDPromptAndScriptBean bacdPSBean = new BACDPromptAndScriptBean();
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        try {
            CPNetworkEntity device = UIUtils.getDevice();
            // The query below must run inside a transaction; it is committed with stopTransaction
            // on success and rolled back in the catch block.
            sal.startTransaction();

            // Only the first non-deleted record for the device is used; any further records are
            // ignored.
            List bacdPSList = getDataModels(BACD_DM_NAME, device);
            // A missing record is an error whose message names the data model class and the device
            // OID. It is thrown inside the try block, so the catch below also rolls it back and
            // wraps it.
            if (bacdPSList == null || bacdPSList.isEmpty() || bacdPSList.get(0) == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "mrnotexistindb", new String[]{BACD_DM_NAME, device.getOID().toString()});
                throw new CPException(errorMessage);
            }

            BACDPromptsAndScripts bacdPSDataModel = (BACDPromptsAndScripts) bacdPSList.get(0);

            Set bacdPromptList = bacdPSDataModel.getPrompts();
            if (bacdPromptList != null && !bacdPromptList.isEmpty()) {
                // Each prompt goes through getPromptScriptBean, which also picks its language from
                // the file name prefix.
                for (Object object : bacdPromptList) {
                    BACDPrompt prompt = (BACDPrompt) object;
                    bacdPSBean.addPrompt(getPromptScriptBean(prompt));
                }
            }

            Set bacdScriptList = bacdPSDataModel.getScripts();
            if (bacdScriptList != null && !bacdScriptList.isEmpty()) {
                for (Object object : bacdScriptList) {
                    BACDScript script = (BACDScript) object;
                    bacdPSBean.addScript(getPromptScriptBean(script));
                }
            }
            sal.stopTransaction();
        } catch (Exception exception) {
            // Every failure, including the missing-record error above, is logged, rolled back and
            // rethrown as a CPException that keeps the original message and cause.
            logger.error("Exception occured while performing the BACD feature update reader" ,exception);
            // Rollback Transaction
            sal.rollbackTransaction();
            throw new CPException(exception.getMessage(), exception);
        }
        return bacdPSBean;
    }

    /**
     * Method to create CPPromptAndScriptBean from CPPromptsScripts
     *
     * @param ps CPPromptsScripts object to convert
     * @return CPPromptAndScriptBean object created from CPPromptsScripts
     */
    private static CPPromptAndScriptBean getPromptScriptBean(CPPromptsScripts ps) {
        // The bean subtype follows the data model type: BACDPrompt gives a BACDPromptBean and any
        // other type gives a BACDScriptBean.
        CPPromptAndScriptBean psBean = null;
        // The first LOCALS entry that is a prefix of the file name selects the LOCALS_NAMES entry
        // at the same index. If no entry matches, the language stays unset; scripts never get one.
        if (ps instanceof BACDPrompt) {
            psBean = new BACDPromptBean();
            for (int lCount = 0; lCount < BACDPromptsAndScriptsIF.LOCALS.length; lCount++) {
                String local = BACDPromptsAndScriptsIF.LOCALS[lCount];
                if (ps.getName().startsWith(local)) {
                    psBean.setLanguage(BACDPromptsAndScriptsIF.LOCALS_NAMES[lCount]);
                    break;
                }
            }
        } else {
            psBean = new BACDScriptBean();
        }
        psBean.setOid(ps.getOID());
        psBean.setName(ps.getName());
        psBean.setDirectory(ps.getDirectoryName());
        psBean.setLastModified(ps.getLastModified());

        //Converting bytes to KB
        BigDecimal size = new BigDecimal(ps.getSize().intValue());
        // The byte count is divided by 1024 and rounded half-up to two decimals, then the string
        // is cut to one decimal without rounding. For example, 1500 bytes gives 1.46484..., then
        // 1.46, then "1.4"; 2048 bytes gives "2.0".
        BigDecimal divisor = new BigDecimal(1024);
        size = size.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        String sizeRounded = size.toPlainString();
        if (sizeRounded.contains(".")) {
            sizeRounded = sizeRounded.substring(0, sizeRounded.indexOf(".") + 2);
        }
        psBean.setSize(sizeRounded);

        return psBean;
    }

    /**
     * Method to get the list of all the flash slot in the voice gateway
     *
     * @return List<String> flash card slot
     * @throws TransportException if any error occurs
     */
    public List<String> getAllFlash() throws TransportException {
        // The flash helper reports each connected flash card slot with its free space; only the
        // slot numbers are kept here.
        CPNetworkEntity device = UIUtils.getDevice();
        CPFlashHelper helper = new CPFlashHelper(device);
        Map<Integer, Long> flashMap = helper.getConnectedFlashCardsSlotAndFreeSpace(false);
        logger.debug("All available flash cards slot and space = " + flashMap);

        Set<Integer> flashSlotSet = flashMap.keySet();
        logger.debug("All available flash cards slot = " + flashSlotSet);
        List<String> flashSlot = new ArrayList<String>();
        // The labels follow the key set's iteration order, with one label per connected slot.
        for(Integer slotNumber : flashSlotSet) {
            flashSlot.add(FLASH_PATTERN + slotNumber);
        }
        return flashSlot;
    }

    /**
     * Utility method to get a List of different data model based on the search string
     *
     * @param className - className to search the datamodel
     * @param device    - Device for which data modes needs to be fetched
     * @return List of datamapped objects based on searchString
     * @throws CPException if any error occures
     */
    private static List getDataModels(String className, CPNetworkEntity device) throws CPException {

        // Builds a query of the form "from <class> where device = <OID> and isDeleted = false", so
        // soft-deleted rows are excluded.
        String query = "from " + className + " where " + "device = " + device.getOID() + " and "
                + "isDeleted" + " = false";
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // Runs in whatever transaction the caller has open; no transaction is started or ended
        // here.
        List seModuleList = sal.Query(query);

        return seModuleList;
    }

    /**
     * Method to evaluate the location of temp directory
     *
     * @return String location of the temp directory
     */
    private static String getDirectoryPath() {
        // The staging directory is the engine's FTP home, localFTPHome two levels above the engine
        // resource root. Uploads stage files here, and downloads land here.
        return BACDPromptAndScriptUtil.getDirectoryPath();
    }

    /**
     * Method to check weather the passed file can be uploaded to the specified flash card by checking its size with
     * the space free available on flash card
     *
     * @param flashSlotNumber flash card slot number
     * @param fileName        for which uploading has to be checked
     * @throws CPException if any error occures
     */
    private static void haveEnoughSpaceToUpload(int flashSlotNumber, String fileName) throws CPException {
        // Looks up the free space of the requested slot and compares it with the size of the file
        // staged locally for upload.
        CPNetworkEntity dev = UIUtils.getDevice();
        CPFlashHelper flashHelper = new CPFlashHelper(dev);

        try {
            HashMap<Integer, Long> flashMap = flashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
            Set<Integer> flashCardSet = flashMap.keySet();
            String errorMessage = null;

            // On the matching slot, the method returns if the staged file fits. For example, with
            // 1000 bytes free and a 1500-byte file, it throws a localized error that carries the
            // name, 1000 and 1500.
            for (Integer slotInt : flashCardSet) {
                if (slotInt == flashSlotNumber) {
                    Long avalSpace = flashMap.get(slotInt);
                    File file = new File(getDirectoryPath() + fileName);
                    if (file.length() > avalSpace) {
                        errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "notenoughspaceavailableonflash", new String[]{fileName, "" + avalSpace.longValue(), "" + file.length()});
                        throw new CPException(errorMessage);
                    } else {
                        return;
                    }
                }
            }
            // Reached only when no connected slot has the requested number.
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "filashwithslotnotfound", new String[]{"" + flashSlotNumber});
            throw new CPException(errorMessage);
        } catch (TransportException te) {
            // Transport Exception
            throw new CPException(te.getMessage(), te);
        }
    }


    /**
     * Method to upload the passed Prompt or Script file to specified flash card on voice gateway.
     *
     * @param fileName for which uploading is needed
     * @param flashSlot flash card slot number to upload the file
     * @throws CPException if any error occures
     */
    public static void uploadPromptScriptFile(String fileName, String flashSlot) throws CPException {
        CPNetworkEntity dev = UIUtils.getDevice();
        // The slot text is parsed before any other work; text that is not a number throws
        // NumberFormatException before the space check or the transaction.
        int flashSlotNumber = new Integer(flashSlot);

        // The space check runs before any database change, so a file that is too large leaves the
        // stored records untouched.
        haveEnoughSpaceToUpload(flashSlotNumber, fileName);

        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        try {
            sal.startTransaction();
            List bacdPSList = getDataModels(BACD_DM_NAME, dev);
            if (bacdPSList == null || bacdPSList.isEmpty() || bacdPSList.get(0) == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "mrnotexistindb", new String[]{BACD_DM_NAME, dev.getOID().toString()});
                throw new CPException(errorMessage);
            }

            String dirName = null;
            // Slot 0 maps to the directory "flash:" and any other slot n maps to "flashn:", for
            // example slot 2 gives "flash2:". The same value is used to match existing entries and
            // is stored on the new one.
            if (flashSlotNumber == 0) {
                dirName = "flash:";
                logger.debug("Flash Slot selected to BACD prompt/script file is : flash:/");
            } else {
                dirName = "flash" + flashSlotNumber + ":";
                logger.debug("Flash Slot selected to BACD prompt/script file is : flash: " + flashSlotNumber + "/");
            }
            BACDPromptsAndScripts bacdPS = (BACDPromptsAndScripts) bacdPSList.get(0);

            CPPromptsScripts dataModel = null;
            // Names ending in .au are treated as prompts; every other name is treated as a script.
            if (fileName.endsWith(".au")) {
                Set pSet = bacdPS.getPrompts();
                if (pSet != null && !pSet.isEmpty()) {
                    // An existing entry with the same name and directory is dissociated, so a
                    // re-upload replaces it. A new data model is then created and associated
                    // whether or not a match was found.
                    for (Object pObj : pSet) {
                        dataModel = (CPPromptsScripts) pObj;
                        if (dataModel.getName().equals(fileName) && dataModel.getDirectoryName().equals(dirName)) {
                            bacdPS.dissociatePrompts((BACDPrompt) dataModel);
                            break;
                        }
                        dataModel = null;
                    }
                }
                dataModel = new BACDPrompt();
                bacdPS.associatePrompts((BACDPrompt) dataModel);
            } else {
                Set sSet = bacdPS.getScripts();
                if (sSet != null && !sSet.isEmpty()) {
                    for (Object sObj : sSet) {
                        dataModel = (CPPromptsScripts) sObj;
                        if (dataModel.getName().equals(fileName) && dataModel.getDirectoryName().equals(dirName)) {
                            bacdPS.dissociateScripts((BACDScript) dataModel);
                            break;
                        }
                        dataModel = null;
                    }
                }
                dataModel = new BACDScript();
                bacdPS.associateScripts((BACDScript) dataModel);
            }
            dataModel.setName(fileName);
            dataModel.setDirectoryName(dirName);
            // Size and last-modified date come from the staged local copy; the date is stored as
            // the text produced by Date.toString.
            File file = new File(getDirectoryPath() + fileName);
            // The length is converted through a string; a length above Integer.MAX_VALUE makes new
            // Integer throw NumberFormatException, which the outer catch rolls back and wraps.
            dataModel.setSize(new Integer("" + file.length()));
            String modifiedDate = new Date(file.lastModified()).toString();
            dataModel.setLastModified(modifiedDate);
            try {
                // One UPDATE command on the parent resource persists both the dissociation and the
                // new association.
                AbstractCommand[] cmd = new Command[1];
                cmd[0] = new Command();
                cmd[0].setManagedResource(bacdPS);
                cmd[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
                sal.persist(cmd);
                sal.stopTransaction();
            } catch (DatabaseException dbException) {
                sal.rollbackTransaction();
                throw dbException;
            } finally {
                // The staged file is removed after the persist attempt whether it succeeded or
                // failed.
                file.delete();
            }

        } catch (Exception exception) {
            // Rollback Transaction
            sal.rollbackTransaction();
            logger.error("Exception occured while uploading Prompt/Script fle" , exception);
            String message = exception.getMessage();
            throw new CPException(message, exception);
        }
    }

    /**
     * Method to upload the BACD Tar package to specified flash card on voice gateway
     *
     * @param fileName to upload
     * @param flashSlot flash card slot number to upload the package
     * @throws CPException if any error occures
     */
    public static void uploadBACDTarPackage(String fileName, String flashSlot) throws CPException {
        CPNetworkEntity dev = UIUtils.getDevice();
        int flashSlotNumber = new Integer(flashSlot);

        haveEnoughSpaceToUpload(flashSlotNumber, fileName);

        // Describes an archive upload of the staged file from the staging directory; the device
        // type value 1 is passed through unchanged.
        FileTransferCommand ftpCommand = new FileTransferCommand();
        ftpCommand.setFileName(fileName);
        ftpCommand.setDeviceType(1);
        ftpCommand.setUpload(true);
        ftpCommand.setArchive(true);
        ftpCommand.setParentDirectory(getDirectoryPath());

        FTPDeviceConfiglet ftpConf = new FTPDeviceConfiglet(dev);
        ftpConf.addFTPCommand(ftpCommand);
        // The drive is "flash:/" for slot 0 and "flashn:/" otherwise, with a trailing slash,
        // unlike the directory names stored by uploadPromptScriptFile.
        if (flashSlotNumber == 0) {
            ftpCommand.setDriveName("flash:/");
            logger.debug("Flash Slot selected to BACD Tar package is : flash:/");
        } else {
            ftpCommand.setDriveName("flash" + flashSlotNumber + ":/");
            logger.debug("Flash Slot selected to BACD Tar package is : flash: " + flashSlotNumber + "/");
        }

        TransportResult result[] = null;
        try {
            // Transport failures are classified by the text of their cause: an invalid archive and
            // a port already in use get localized messages, and a no-space message is passed
            // through as it is. Any other cause, or no cause message at all, rethrows the original
            // exception.
            result = CPTransportUtil.pushConfigToDevice(dev, new DeviceConfiglet[]{ftpConf});
        } catch (CPException ex) {
            logger.error("BACD TAR upload failed with following error exception" , ex);
            if (ex.getCause() != null && ex.getCause().getMessage() != null) {
                String message = ex.getCause().getMessage();
                String errorMessage = null;
                if (message.contains("not a valid archive file")) {
                    errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "invalidtarextension",
                            new String[]{fileName});
                } else if (message.contains("Address already in use")) {
                    errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse",
                            null);
                } else if (message.contains("Flash doesn\u2019t have enough space to")) {
                    errorMessage = message;
                }
                throw errorMessage != null ? new CPException(errorMessage) : ex;
            } else {
                throw ex;
            }
        }

        String errorMessage = null;
        // A missing result, a nonzero result code, missing received data and blank received data
        // all end in the same generic upload error.
        if (result == null || result.length <= 0 || result[0] == null) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "fileuploaderror",
                    null);
            throw new CPException(errorMessage);
        }
        TransportResult res = result[0];
        if (res.getResultCode() != 0) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "fileuploaderror",
                    null);
            throw new CPException(errorMessage);
        }
        TransportContent content = res.getReturnedTransportContent();
        if (content == null || content.getRecvData() == null) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "fileuploaderror",
                    null);
            throw new CPException(errorMessage);
        }
        String resStr = (String) content.getRecvData();
        resStr = resStr.trim();
        if (resStr == null || resStr.trim().equals("")) {
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "fileuploaderror",
                    null);
            throw new CPException(errorMessage);
        }

        // The device output passes only if it contains "[OK - " and no "%" after that marker.
        // Failing output is mapped to a localized message for a tar checksum error or for an open
        // that timed out.
        if (!resStr.contains("[OK - ") || resStr.substring(resStr.indexOf("[OK - ")).contains("%")) {
            if (resStr.contains("%Tar checksum error")) {
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "uploadfailinvalidtar", new String[]{fileName});
                throw new CPException(errorMessage);
            } else if (resStr.contains("%Error opening") && resStr.contains("(Timed out)")) {
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "uploadfailtimeout",
                        null);
                throw new CPException(errorMessage);
            }
        } else {
            logger.debug("BACD Tar package upload successful");
        }

        // After the transfer, the stored records are rebuilt: every prompt and script row and the
        // parent resource are deleted, and a new empty resource for the device is refreshed.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();
        List mrList = new ArrayList();
        BACDPromptsAndScripts bacdPS = null;
        List bacdPSList;
        try {
            bacdPSList = getDataModels(BACD_DM_NAME, dev);
        } catch (CPException queryException) {
            sal.rollbackTransaction();
            throw queryException;
        }
        if (bacdPSList != null && !bacdPSList.isEmpty() && bacdPSList.get(0) != null) {
            bacdPS = (BACDPromptsAndScripts) bacdPSList.get(0);
        }
        // When the device has no stored resource, the empty transaction is committed and the
        // method returns without creating one.
        if (bacdPS == null) {
            // Committing the transaction
            sal.stopTransaction();
            return;
        }
        try {
            Set promptsList = bacdPS.getPrompts();
            if (promptsList != null && !promptsList.isEmpty()) {
                mrList.addAll(promptsList);
            }
            Set scriptList = bacdPS.getScripts();
            if (scriptList != null && !scriptList.isEmpty()) {
                mrList.addAll(scriptList);
            }
            if (!mrList.isEmpty()) {
                for (Object obj : mrList) {
                    // Child prompt and script rows are removed before the parent resource row.
                    CounterPointDBDAO.deleteWithoutObjectTracking(obj); // delete without object tracking
                }
            }
            CounterPointDBDAO.deleteWithoutObjectTracking(bacdPS); // delete without object tracking
            // The deletion is committed on its own before a second transaction creates the new
            // resource. A failure in that second part rolls back only the second transaction, and
            // the deletion stays committed.
            sal.stopTransaction();
            sal.startTransaction();

            // Add device to the managed resource
            bacdPS = new BACDPromptsAndScripts();
            bacdPS.setDevice(dev);
            sal.refreshManagedResource(bacdPS);
            sal.stopTransaction();
        } catch (Exception exception) {
            // Rollback Transaction
            logger.error("Exception occured while deleting managed BACD Prompt/Script managed resource" , exception);
            sal.rollbackTransaction();
            throw new CPException(exception.getMessage(), exception);
        }
    }

    /**
     * This method will delete the Prompts Or Scripts file from the gateway.
     *
     *
     * @param psBeanList List of BACDPromptBean and BACDScriptBean objects
     * @throws CPException if any error occures
     */
    public static Object deletePromptScriptFiles(List<CPPromptAndScriptBean> psBeanList) throws CPException {
        // Runs a real deletion, not a preview, so the result is always null.
        return deletePromptScriptFiles(psBeanList, false);
    }
    
    /**
     * This method will delete the Prompts Or Scripts file from the gateway.
     * 
     * @param psBeanList List of BACDPromptBean and BACDScriptBean objects
     * @param isPreview whether the present operation is preview or not
     * @return preview result if operation performed was preview. Otherwise null
     * @throws CPException if any error occurs
     */
    public static Object deletePromptScriptFiles(List<CPPromptAndScriptBean> psBeanList, 
                                                 boolean isPreview) throws CPException {
        PreviewResult previewResult = null;
        // A null or empty list returns null without touching the device or the database.
        if (psBeanList == null || psBeanList.isEmpty()) {
            return previewResult;
        }
        CPNetworkEntity dev = UIUtils.getDevice();
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // The transaction opened here is either rolled back in the catch, rolled back after a
        // preview, or committed after a real run.
        sal.startTransaction();
        try {
            List bacdPSList = getDataModels(BACD_DM_NAME, dev);
            if (bacdPSList == null || bacdPSList.isEmpty() || bacdPSList.get(0) == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "mrnotexistindb", new String[]{BACD_DM_NAME, dev.getOID().toString()});
                throw new CPException(errorMessage);
            }
            
            BACDPromptsAndScripts bacdPS = (BACDPromptsAndScripts) bacdPSList.get(0);
            
            List psList = new ArrayList();
            Set promptSet = bacdPS.getPrompts();
            if (promptSet != null && !promptSet.isEmpty()) {
                psList.addAll(promptSet);
            }
            Set scriptSet = bacdPS.getScripts();
            if (scriptSet != null && !scriptSet.isEmpty()) {
                psList.addAll(scriptSet);
            }
            // Beans are matched to stored entries by comparing the bean OID with the entry OID as
            // an int. Each match is dissociated from the parent by type, and beans that match
            // nothing are ignored.
            if (!psList.isEmpty()) {
                List<CPPromptsScripts> mrsToDelete = new ArrayList(psBeanList.size());
                for (CPPromptAndScriptBean psBean : psBeanList) {
                    for (Object psDMObject : psList) {
                        CPPromptsScripts psDataModel = (CPPromptsScripts) psDMObject;
                        if (psBean.getOid() == psDataModel.getOID().intValue()) {
                            if (psDataModel instanceof BACDPrompt) {
                                bacdPS.dissociatePrompts((BACDPrompt) psDataModel);
                            } else {
                                bacdPS.dissociateScripts((BACDScript)psDataModel);
                            }
                            mrsToDelete.add(psDataModel);
                        }
                    }
                }
                // One UPDATE command is issued only when something matched; in preview mode,
                // sal.preview returns the planned changes instead of persisting them.
                if (!mrsToDelete.isEmpty()) {
                    AbstractCommand[] upCommand = new Command[1];
                    upCommand[0] = new Command();
                    upCommand[0].setManagedResource(bacdPS);
                    upCommand[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
                    if (isPreview) {
                        previewResult = sal.preview(upCommand);
                    } else {
                        sal.persist(upCommand);
                    }
                }
            }
        } catch (CPException exception) {
            // rollback the transaction
            sal.rollbackTransaction();
            logger.error("Exception occured while deleting script or prompt file" , exception);
            // The GUI message is built from the exception, and the new CPException does not chain
            // the original as its cause.
            String message = ExceptionHandlerUtil.createGUIException(exception);
            throw new CPException(message);
        }
        // A preview always rolls back so nothing stays in the database, while a real run commits
        // even when nothing matched.
        if (isPreview) {
            sal.rollbackTransaction();
        } else {
            sal.stopTransaction();
        }
        return previewResult;
    }

    /**
     * This method will download the BACD Prompts or Scripts files from FLASH memory
     * of the Voice Gateway. If multiple files are downloaded the method will create
     * bacd_prompts.zip (when any prompt is among them) OR bacd_scripts.zip.
     * If only one file is downloaded it is given its exact name.
     *
     *
     * @param psBeanList list of BACDPromptBeans and BACDScriptBeans
     * @return name of the downloaded file
     * @throws CPException if any error occures
     */
    public static String downloadPromptScriptFiles(List<CPPromptAndScriptBean> psBeanList) throws CPException {
        // A null or empty list returns null before the staging directory or the FTP server is
        // touched.
        if (psBeanList == null || psBeanList.isEmpty()) {
            return null;
        }
        // Get FTP home directory
        String dwldPath = getDirectoryPath();
        File dwldDir = new File(dwldPath);

        // A missing staging directory is created (mkdir creates one level only); an existing one
        // has all its contents removed, so leftovers from earlier runs cannot end up in the result
        // or the zip.
        if (!dwldDir.exists()) {
            if (!dwldDir.mkdir()) {
                throw new CPException("Failed to create download directory " + dwldDir.getName());
            }
        } else {
            recrsivlyDeleteDirectory(dwldDir);
        }

        // Re-Initialize the FTP command to start FTP server instead
        // of initiating transfer of file
        FileTransferCommand ftpCommand = new FileTransferCommand();
        ftpCommand.setArchive(false); // No archive
        ftpCommand.setDeviceType(1);
        ftpCommand.setParentDirectory(dwldPath);
        ftpCommand.setUpload(false);
        ftpCommand.setUserName("ciscocp");
        ftpCommand.setPassword(FlashManagementService.newFtpPassword());

        try {
            CPProtocolHelper.startFTPServer(ftpCommand);
        }
        catch (TransportException tException) {
            logger.fatal("Could not start FTP Server.", tException);
            // A port conflict is recognized by the bind-exception text and reported as a localized
            // CPTransportException; any other start failure is wrapped with its cause.
            if (tException.getMessage().indexOf("java.net.BindException: Address already in use: JVM_Bind") > -1) {
                String ftpPortMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "ftpportinuse", null);
                throw new CPTransportException(ftpPortMessage);
            }
            throw new CPException(tException.getMessage(), tException);
        }

        // Try each local IP address until the device reaches the FTP server
        boolean isPromptFileDownload = false;
        try {
            // The local addresses are read once; each file gets a new iterator, so every file
            // starts again from the first address.
            List<String> ipAddressList = getAllIPAddress();
            for (CPPromptAndScriptBean psBean : psBeanList) {
                // A single .au name among the beans is enough to select PROMPTS_ZIP for a download
                // of several files.
                if (psBean.getName().endsWith(".au")) {
                    isPromptFileDownload = true;
                }
                File file = new File(dwldDir, psBean.getName());
                if (file.exists()) {
                    file.delete();
                }
                // downloadFile places the file under the staging directory, at the bean directory
                // with colons turned into slashes followed by the file name.
                downloadFile(ipAddressList.iterator(), psBean, ftpCommand.getPassword());
            }
        } catch (CPException exception) {
            logger.error("Exception occured while downloading script or prompt file" ,exception);
            String message = ExceptionHandlerUtil.createGUIException(exception);
            throw new CPException(message);
        } finally {
            // The FTP server is stopped in every case, whether the downloads succeeded or failed.
            CPProtocolHelper.stopFTPServer();
        }

        String returnFileName = null;
        // A single file is copied from its subfolder up to the top of the staging directory, and
        // the plain name is returned. For example, directory "flash:" and "a.au" give
        // "flash/a.au", which is copied to "a.au" before the subfolder copy is deleted.
        if (psBeanList.size() == 1) {
            CPPromptAndScriptBean bean = psBeanList.get(0);
            // copy file in download directory to original file name
            String dir = bean.getDirectory();
            dir = dir.replaceAll(":", "/");
            returnFileName = dir + bean.getName();
            File src = new File(getDirectoryPath() + returnFileName);
            File dest = new File(getDirectoryPath() + bean.getName());
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dest);
                // Copies in 1 KB chunks until read returns a count of zero or less; the finally
                // block closes each stream again if an exception cut the copy short.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                throw new CPException("File read operation failed for the file " + bean.getName(), e);
            } finally {
                if (in != null) {
                    try { in.close(); } catch (IOException e) {
                        logger.error(
                            "Exception occured while closing the file input stream",
                            e);
                    }
                }
                if (out != null) {
                    try { out.close(); } catch (IOException e) {
                        logger.error(
                            "Exception occured while closing the file output stream",
                            e);
                    }
                }
            }
            // Delete original file
            src.delete();
            returnFileName = bean.getName();
        } else {
            // With several files, the whole staging directory, subfolders included, is zipped into
            // a file with the chosen name, written into that same directory.
            if (isPromptFileDownload) {
                returnFileName = PROMPTS_ZIP;
            } else {
                returnFileName = SCRIPTS_ZIP;
            }
            try {
                createZipFile(returnFileName, getDirectoryPath());
            } catch (IOException e) {
                logger.error("Exception occured while creating the zip file", e);
                throw new CPException("Zip file creation failed", e);
            }
        }
        return returnFileName;
    }

    /**
     * Recursively deletes the files and its sub-directories of the passed directory.
     *
     * @param delDir passed directory to delete
     */
    private static void recrsivlyDeleteDirectory(File delDir) {
        // Children are deleted depth-first before their parent entry; the passed directory itself
        // is kept, and each delete result is only logged.
        File[] files = delDir.listFiles();
        for (File ff : files) {
            if (ff.isDirectory()) {
                recrsivlyDeleteDirectory(ff);
            }
            logger.debug("Deleting file = " + ff.getAbsolutePath() + " : Result is = " + ff.delete());
        }
    }

    /**
     * This method will download file from FLASH memory to FTP server
     * using the list of device IP addresses till it seccessfully download
     * the file.
     *
     *
     * @param ipAddressItr iterator of ip addresses
     * @param psBean BACDPromptAndScriptBean
     * @param ftpPassword password of the local FTP server started for this download
     * @throws CPException if any error occures
     */
    private static void downloadFile(Iterator<String> ipAddressItr, CPPromptAndScriptBean psBean, String ftpPassword) throws CPException {

        // The reply pairs answer a "?" confirmation and the "#" prompt with an empty reply; the
        // counts 2 and 1 and the wait time 200 are passed through unchanged.
        final String[] DOWNLOAD_CONFIRM = new String[]{"?"};
        final String[] IOS_PROMPT = new String[]{"#"};
        final int DOWLOAD_WAIT_TIME = 200;
        final int CMD_RETRAY = 1;

        CPNetworkEntity dev = UIUtils.getDevice();

        // Addresses are tried in order until one copy succeeds; an attempt whose output reports an
        // error moves on to the next address.
        while (ipAddressItr.hasNext()) {
            String ip = ipAddressItr.next();
            logger.error("Trying to download the file " + psBean.getName() + " using the ip address = " + ip);
            String dir = psBean.getDirectory();
            // Colons in the flash directory become slashes, for example "flash:" becomes "flash/".
            // The matching local folder is created so the FTP server has somewhere to write.
            int indexOfColon = dir.indexOf(":");
            if (indexOfColon > -1) {
                dir = dir.replaceAll(":", "/");
            }
            File destDir = new File(getDirectoryPath(), dir);
            if (!destDir.exists()) {
                logger.debug("Destination directory " + destDir.getAbsolutePath() + " does not exists. Creating the same = " + destDir.mkdirs());
            }
            // Builds a copy command from the flash directory and file name to an FTP URL on the
            // current address, carrying the session user name and password and the converted
            // directory path.
            final String downloadCLI = new StringBuilder().append("copy ").append(psBean.getDirectory()).append(psBean.getName()).append(" ftp://").append("ciscocp").append(":").append(ftpPassword).append("@").append(ip).append("/").append(dir).append("/").append(psBean.getName()).toString();

            InteractiveCommandValues invCommand = new InteractiveCommandValues();
            invCommand.setMaxWaitingTime(DOWLOAD_WAIT_TIME);
            invCommand.setCommand(downloadCLI);
            invCommand.setReplyPair(DOWNLOAD_CONFIRM, "", 2);
            invCommand.setReplyPair(IOS_PROMPT, "", 1);

            InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(dev);
            devConf.setInteractiveCommand(invCommand);

            TransportResult results[] = CPTransportUtil.pushConfigToDevice(dev, new DeviceConfiglet[]{devConf});

            // Missing results or blank output throw at once, without trying the remaining
            // addresses.
            if (results == null || results.length <= 0 || results[0] == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{psBean.getName()});
                throw new CPException(errorMessage);
            }
            InteractiveCommandResults[] invResult = results[0].getInteractiveCommandResult();
            if (invResult == null || invResult.length <= 0 || invResult[0] == null) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{psBean.getName()});
                throw new CPException(errorMessage);
            }
            String result = invResult[0].getRawCommandOutput();
            if (result == null || result.trim().equals("")) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{psBean.getName()});
                throw new CPException(errorMessage);
            }
            // Case-insensitive: output containing "error" but not "bytes copied in" is treated as
            // a failed attempt. For example, "%Error opening ..." tries the next address, and
            // "1234 bytes copied in 0.5 secs" returns.
            if (result.toLowerCase().contains("error") && !result.toLowerCase().contains("bytes copied in")) { // if error, retry.
                continue;
            }
            return; // no need of loop, finish
        }
        // Reached only when every address has produced error output.
        String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "filedownloadfailed", new String[]{psBean.getName()});
        throw new CPException(errorMessage);
    }

    /**
     * The method will return all the ip addresses of the machine on which
     * the CounterPoint engine is installed.
     *
     *
     * @return List of ip addresses of the machine
     */
    public static List<String> getAllIPAddress() throws DataAccessException {

        InetAddress[] hostIPAddresses = null;
        try {
            // Resolves the local host name and returns every address registered for it; the device
            // tries each one in turn to reach the FTP server.
            hostIPAddresses = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException e) {
            String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }
        // An unknown host, an empty address array and a list with only blank addresses all raise
        // the same localized DataAccessException.
        if (hostIPAddresses == null || hostIPAddresses.length == 0) {
            String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }

        List<String> ipAddressList = new ArrayList<String>();
        for (InetAddress iAddress : hostIPAddresses) {
            String ip = iAddress.getHostAddress();
            logger.debug("Adding ip address " + ip + " to the ip address list");
            if (ip != null && !ip.trim().equals("")) {
                ipAddressList.add(ip);
            }
        }
        if (ipAddressList.isEmpty()) {
            String message = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "couldnotreadhostipaddress", null);
            throw new DataAccessException(message);
        }
        return ipAddressList;
    }

    /**
     * Method to delete the downloaded file(s) from local machine
     */
    public static void deleteDownloadedFile() {
        // Clears everything inside the staging directory, including downloaded files and zips; the
        // directory itself is kept.
        File file = new File(getDirectoryPath());
        recrsivlyDeleteDirectory(file);
    }

    /**
     * The method will create the passed zip file in the given directory
     * by addeing all the files and subfolders of the directory.
     *
     *
     * @param zipFileName Name of the zip file to create
     * @param dir directory to zip
     * @throws IOException
     */
    private static void createZipFile(String zipFileName, String dir) throws IOException {
        File dirObj = new File(dir);
        FileOutputStream fos = null;
        ZipOutputStream out = null;
        try {
            // The zip is written into the staging directory, while the dir argument is what gets
            // walked; the only caller passes that same staging directory.
            fos = new FileOutputStream(getDirectoryPath() + zipFileName);
            out = new ZipOutputStream(fos);
        } catch (FileNotFoundException e) {
            throw e;
        }
        try {
            addToZipFile(dir, dirObj, out);
        } catch (IOException e) {
            throw e;
        } finally {
            if (out != null) {
                try {
                    // Finishing writes the zip's central directory; close errors here are only
                    // logged, so a failed finish does not replace an earlier exception.
                    out.finish();
                    out.close();
                    out.flush();
                } catch (IOException e) {
                    logger.error("Exception occured while closing the zip file stream.",e);
                }
            }
            if(fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Utility method to add particular directory and all of its files to
     * the ZipOutputStream created by the calling method.
     *
     * @param srcDir directory to zip
     * @param dirObj object to add tp zip file
     * @param out ZipOutputStream
     * @throws IOException
     */
    private static void addToZipFile(String srcDir, File dirObj, ZipOutputStream out) throws IOException {
        // Filter to remove zip files from the directory to zip
        FilenameFilter filter = new FilenameFilter() {
            // Skips names ending in .zip, so the zip being written, and any older zip, is not
            // added to itself; a directory with such a name is skipped too.
            public boolean accept(File dir, String name) {
                return !name.endsWith(".zip");
            }
        };

        File[] files = dirObj.listFiles(filter);
        byte[] tmpBuf = new byte[1024];
        FileInputStream in;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addToZipFile(srcDir, files[i], out);
            } else {
                // The entry name is the file's folder with the source path removed, plus the file
                // name. For example, source "/h/ftp/" and file "/h/ftp/flash/a.au" give "flash" +
                // separator + "a.au"; files directly in the source directory use the bare name.
                String parentDirectory = files[i].getParent();
                parentDirectory = parentDirectory.replace(srcDir, "");
                in = null;
                try {
                    in = new FileInputStream(files[i].getAbsolutePath());
                    logger.debug("Adding file : " + files[i].getName());
                    String zipEntryName = null;
                    if (parentDirectory != null && !parentDirectory.trim().equals("")) {
                        zipEntryName = parentDirectory + File.separator + files[i].getName();
                    } else {
                        zipEntryName = files[i].getName();
                    }
                    out.putNextEntry(new ZipEntry(zipEntryName));

                    int len;
                    while ((len = in.read(tmpBuf)) > 0) {
                        out.write(tmpBuf, 0, len);
                    }
                }
                catch (IOException e) {
                    throw e;
                }
                finally {
                    if(out != null){
                        try {
                            // Each entry is closed in the finally block even when copying fails; a
                            // failure while closing is logged rather than thrown.
                            out.closeEntry();
                        } catch (IOException e) {
                            logger.error("Exception occured while closing the zip file stream.",e);
                        }
                    }
                    if(in != null) {
                        try {
                            in.close();
                        }
                        catch (IOException e) {
                            logger.error("Exception occured while closing the file stream.",e);
                        }
                    }
                }
            }
        }
    }
}
