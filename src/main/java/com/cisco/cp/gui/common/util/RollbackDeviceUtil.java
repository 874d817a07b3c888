/*
 * Backs up a router's running configuration to a flash card and restores it with a configuration
 * replace, and saves or reloads the device's service engine modules alongside it. The constructor
 * fills the shared RollbackInfo with module maps; a space check then picks a flash slot,
 * backupConfiguration or backupIOSConfiguration writes the file into that slot and records its
 * name, and rollbackConfiguration replaces the running configuration from that file, reloads
 * modules and deletes the file. Every device command is sent through CPTransportUtil as an
 * interactive configlet whose reply pairs answer the router's prompts. Module backups run on one
 * thread each and report failure through a shared flag that is read after the threads are joined.
 * The slot, file name and maps live in RollbackInfo, so a space check should run before a backup,
 * and a backup before a rollback or delete.
 */
package com.cisco.cp.gui.common.util;

import com.cisco.cp.common.transport.InteractiveCommandResults;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.RollbackException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.RollbackInfo;
import com.cisco.cp.engine.util.discovery.CPDiscoveryUtil;
import com.cisco.cp.engine.voice.dao.CUEInitializationKey;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.gui.common.view.beans.RollbackInfoBean;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.LockMode;
import org.hibernate.Session;

/**
 * This is a backupConfiguration and rollbackConfiguration feature related methods handled utility class. 
 */
public class RollbackDeviceUtil {

    private final CPPLogger cpLogger = new CPPLogger(
			RollbackDeviceUtil.class.getName());
    /**
     * Shared state for one device: the chosen flash slot, the backup file name and the module maps
     * are read and written through it by the operations here.
     */
    private RollbackInfo rollbackInfo = null;
    /**
     * Fixed file name used when backupIOSConfiguration is asked for a non-random name, and the
     * only name doesBackupExist looks for.
     */
    private final String backupFileName = "CCP_backup";
    /**
     * Set by any ModuleBackupThread whose backup fails; reset at the start of each module backup
     * pass and read after the threads are joined.
     */
    private boolean moduleBackupFailed = false;
    /**
     * Set when a module's persist fails during rollback; reset at the start of each module
     * rollback pass.
     */
    private boolean moduleRollbackFailed = false;
    /**
     * Keeps deleteBackupFile from acting twice on the same file; cleared each time a new backup is
     * written.
     */
    private boolean isBackupFileDeleted = false;

    /**
     * Localized messages for the backup/restore checks, loaded from the Utilities resource and
     * shared by all instances.
     */
    private static CPNELocaleModule featureLocale =
            new CPNELocaleModule("Utilities");

    /**
     * This is the constructor expose for this class, and it has to  called 
     * by the running class
     */
    RollbackDeviceUtil(RollbackInfo rbInfo){
        cpLogger.debug("Rollback: Creating RollbackDeviceUtil");
        this.rollbackInfo = rbInfo;
        try {
            // A failure to read module data is only logged, so the object is still built; the
            // module maps in RollbackInfo then keep whatever values they had before.
            prepareModuleInfo();
        } catch (RollbackException rbe) {
            cpLogger.error("Rollback: PrepareModule info failed ",rbe);
        }
    }

    /**
     * Returns whether rollback could be supported by this device for 
     * rollback mechanism, otherwise shows/display the reason for
     * not supporting.
     * @return the rollbackSupported
     * rbe if the cause to that rollback is not supported.
     */
    public boolean isRollbackSupported()throws RollbackException{
        // The space check either returns true or throws with a localized reason, so false is never
        // returned; it also chooses the flash slot as a side effect.
        return isSpaceAvailableForRollbackInFlash();
    }

    /**
     * Returns whether this device supports backup/restore
     *
     * @throws com.cisco.cp.engine.exception.RollbackException
     * @return
     */
    public boolean isBackupSupported() throws RollbackException {
        // Same contract as isRollbackSupported, but failures carry the backup/restore messages
        // from featureLocale.
        return isSpaceAvailableForBackupInFlash();
    }

    /**
     * Checks for the enough space(twice of running-cponfiguration size)
     * for rollback in flash of the router configuration
     * There will be handy old value associated KEY as slot number 
     * and Value the flash size
     * @return the rollbackSpaceAvailableForRollback
     * @throws RollbackException if the flash of the device doesn't have enough space.
     */
    private boolean isSpaceAvailableForRollbackInFlash()throws RollbackException{

        cpLogger.debug("Rollback inside isSpaceAvailableForRollbackInFlash ");
        
        String errorMessage;
        CPFlashHelper cpFlashHelper = new CPFlashHelper(rollbackInfo.getDevice());
        String cliResponse = null;
        HashMap<Integer, Long> flashSlotSizeMap = null;

        try {
            // Maps each connected flash slot number to its free space; null is read as a
            // connectivity problem and an empty map as no flash at all, each with its own message.
            flashSlotSizeMap = cpFlashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
            if(flashSlotSizeMap == null) {
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "rbnotsupportednwconnetivityissue",null);
                throw new RollbackException(errorMessage);
            }
            if(flashSlotSizeMap.size() == 0){
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "rbflashnotavailable",null);
                throw new RollbackException(errorMessage);
            }
            String CURRENT_RUNNING_CONFIG_SIZE = "show run | i Current configuration";
            // The filtered show run output is expected to hold a line such as 'Current
            // configuration : 1234 bytes', which getRunningConfigSize parses.
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(rollbackInfo.getDevice(),
                CURRENT_RUNNING_CONFIG_SIZE);
        } catch(TransportException te) {
            // Transport failures are rethrown keeping the original message and cause.
            throw new RollbackException(te.getMessage(), te);
        }

        int runningConfigSize = -1;
        if(cliResponse != null){
            runningConfigSize = getRunningConfigSize(cliResponse);
        }
        // -1 covers both a null response and a line that could not be parsed.
        if(runningConfigSize == -1){
            cpLogger.error("Rollback router running-cponfiguration size is "+runningConfigSize);
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "rbrunningconfignotdetectable",null);
            throw new RollbackException(errorMessage);
        }

        cpLogger.debug("Rollback router running-cponfiguration size is "+runningConfigSize);
        // Example: a 1234-byte configuration needs a slot with more than 2468 free; equal space is
        // not enough because the comparison is strict.
        double sizeToCompare = runningConfigSize*2; //calculating for the space of twice of size
       
        Set<Integer> keys = flashSlotSizeMap.keySet();
        Iterator<Integer> it = keys.iterator();
        // The first slot in HashMap iteration order that is large enough wins, which need not be
        // the lowest slot number; the loop stops there.
        while(it.hasNext()){
            Integer key = it.next();
            if(sizeToCompare < flashSlotSizeMap.get(key)){
                // Both the selected slot and the supported flag are stored in rollbackInfo for
                // backup, rollback and delete to use.
                rollbackInfo.setFlashSlotSelectedForBackup(key);
                rollbackInfo.setRollbackSupported(true);
                break;
            }
        }

        // -1 is taken as no slot chosen, meaning no flash card had room.
        if(rollbackInfo.getFlashSlotSelectedForBackup() == -1){
            cpLogger.error("Rollback Flash in the device "+
                            "doesn't have enough free space to support Rollback ");
            errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "rbflashwithoutenoughspace",null);
            throw new RollbackException(errorMessage);
        }
        cpLogger.debug("Rollback inside isSpaceAvailableForRollbackInFlash - End");
        return true;
    }

    /**
     * Checks for the enough space(twice of running-cponfiguration size)
     * to support Configuration Restore(backup) in flash of the router configuration.
     * There will be handy old value associated KEY as slot number
     * and Value the flash size
     *
     * @return the rollbackSpaceAvailableForRollback
     * @throws RollbackException if the flash of the device doesn't have enough space.
     */
    private boolean isSpaceAvailableForBackupInFlash() throws RollbackException {

        cpLogger.debug("Rollback inside isSpaceAvailableForRollbackInFlash ");

        String errorMessage;
        CPFlashHelper cpFlashHelper = new CPFlashHelper(rollbackInfo.getDevice());
        String cliResponse = null;
        HashMap<Integer, Long> flashSlotSizeMap = null;

        try {
            // Same steps as the rollback check; only the log text and the featureLocale messages
            // differ, and a success also sets the rollback-supported flag.
            flashSlotSizeMap = cpFlashHelper.getConnectedFlashCardsSlotAndFreeSpace(false);
            if(flashSlotSizeMap == null) {
                errorMessage = featureLocale.getI18NString("UTIL_35_BACKUP_RESTORE_IS");
                throw new RollbackException(errorMessage);
            }
            if(flashSlotSizeMap.size() == 0){
                errorMessage = featureLocale.getI18NString("UTIL_36_BACKUP_RESTORE_IS");
                throw new RollbackException(errorMessage);
            }
            String CURRENT_RUNNING_CONFIG_SIZE = "show run | i Current configuration";
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(rollbackInfo.getDevice(),
                CURRENT_RUNNING_CONFIG_SIZE);
        } catch(TransportException te) {
            throw new RollbackException(te.getMessage(), te);
        }

        int runningConfigSize = -1;
        if(cliResponse != null){
            runningConfigSize = getRunningConfigSize(cliResponse);
        }
        if(runningConfigSize == -1){
            cpLogger.error("Backup router running-cponfiguration size is "+runningConfigSize);
            errorMessage = featureLocale.getI18NString("UTIL_37_BACKUP_RESTORE_IS");
            throw new RollbackException(errorMessage);
        }

        cpLogger.debug("Rollback router running-cponfiguration size is "+runningConfigSize);
        double sizeToCompare = runningConfigSize*2; //calculating for the space of twice of size

        Set<Integer> keys = flashSlotSizeMap.keySet();
        Iterator<Integer> it = keys.iterator();
        while(it.hasNext()){
            Integer key = it.next();
            // Example: free space {0=1000, 1=5000} and a 1234-byte configuration: 2468 is not
            // below 1000, so slot 0 is skipped and slot 1 is selected.
            if(sizeToCompare < flashSlotSizeMap.get(key)){
                rollbackInfo.setFlashSlotSelectedForBackup(key);
                rollbackInfo.setRollbackSupported(true);
                break;
            }
        }

        if(rollbackInfo.getFlashSlotSelectedForBackup() == -1){
            cpLogger.error("Backup Flash in the device "+
                            "doesn't have enough free space to support backup");
            errorMessage = featureLocale.getI18NString("UTIL_38_BACKUP_RESTORE_IS");
            throw new RollbackException(errorMessage);
        }
        cpLogger.debug("Backup inside isSpaceAvailableForBackupInFlash - End");
        return true;
    }
    
    /**
     * Getting the running configuration size to which
     * twice of it has to be available for our rollback
     * resource.
     * @param runningConfig
     * @return the running configuration size
     */
    private int getRunningConfigSize(String runningConfig){
        // Example: for 'Current configuration : 1234 bytes' startIndex is the colon and endIndex
        // the start of 'bytes'; the text between them minus its last character is ' 1234', trimmed
        // to '1234' and parsed as 1234.
        int startIndex = runningConfig.indexOf(":");
        int endIndex = runningConfig.indexOf("bytes");
        int size = -1;
        // Without both markers the method returns -1, and a non-numeric middle is logged and also
        // yields -1.
        if(startIndex != -1 && endIndex!=-1){
            runningConfig = runningConfig.substring(startIndex+1, endIndex-1);
            String sizeStr = runningConfig.trim();
            try{
                size = Integer.parseInt(sizeStr);
            }catch(NumberFormatException nfe){
                cpLogger.error("Rollback error while fetching running-config ",nfe);
            }
        }
        return size;
    }

    /**
     * Checks whether this router IOS version is HOT-ICE complaint,
     * which is a must required feature for rollback feature
     * support.
     * @return true if the IOS versions are HOTICE complaint
     * @throws RollbackException if the router doesn't handle the HOT-ICE feature.
     */
    private boolean isRouterHOTICEComplaint()throws RollbackException{
        cpLogger.debug("Rollback inside isRouterHOTICEComplaint");
        // A cached positive result skips the device round trip.
        if(rollbackInfo.isHOTICECompliant())
            return true;

        // The command is sent with no argument, so a router that knows it should complain about
        // the missing argument.
        String HOT_ICE_CHECK = "configure replace";
        String cliResponse = null;
        try {
            cliResponse = CPDeviceHelper.getInstance().getCLICommandFreshOutput(rollbackInfo.getDevice(),
                HOT_ICE_CHECK);
        } catch(TransportException te) {
            throw new RollbackException(te.getMessage(), te);
        }
        // '% Incomplete' means the command exists but lacks its argument. Any other reply without
        // 'Invalid' or 'Translating' fails with a fixed English message, while replies containing
        // them, or no reply, fail with the localized message; the method never returns false.
        if(cliResponse != null && cliResponse.contains("% Incomplete")){
            return true;
        }else if(cliResponse != null &&
                !cliResponse.contains("Invalid") && !cliResponse.contains("Translating")){
            throw new RollbackException("The IOS of the device doesn't support Rollback");
        }else{
                    cpLogger.error("Rollback IOS of the device doesn't "+
                                            "support Rollback");
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                        "rbiosnotsupportrollback",null);
                    throw new RollbackException(errorMessage);
        }
    }
    
    /**
     * This backup takes the backup of IOS and the service engine modules
     * @param rbib
     * @throws RollbackException
     */
    public void backupConfiguration(RollbackInfoBean rbib)throws RollbackException{
        // taking the backup of the IOS configuration
        backupIOSConfiguration(true, false);
        
        //taking the backup of the service engine module configuration
        List<String> moduleList = rbib.getModuleList();
        
        // A null or empty module list means only the router configuration is backed up.
        if(moduleList != null && moduleList.size()>0){
            moduleBackupFailed = false;
            // One slot per requested module; threadCount tracks how many threads were actually
            // started, since unresolved names are skipped.
            Thread[] threads = new Thread[moduleList.size()];
            int threadCount = 0;
            // Built by prepareModuleInfo from device modules that have online service engine
            // records.
            HashMap<String,CPCommonModule> supportedModuleMap = rollbackInfo.getSupportedModuleMap();
            // Returning here keeps the router backup file in place and reports success.
            if(supportedModuleMap == null || supportedModuleMap.size() == 0){
                    cpLogger.error("Rollback: Module list is null or empty. "+
                                        "So the modules to be handled for backup are not available");
                    return;
            }
            CPCommonModule cpComModule;
            // seInfoMap is keyed by service engine name, as prepareModuleInfo builds it.
            HashMap seInfoMap = rollbackInfo.getSeInfoMap();
            Set keys = seInfoMap.keySet();
            String key = null;
            String displayName;
            HashMap<String, String> applicationAndDisplayNameMap = rollbackInfo.getApplicationAndDisplayNameMap();
            for(String moduleName : moduleList){
                cpComModule = null;
                // A module name is first looked up as an application name; failing that, the first
                // service engine name containing it case-insensitively is used, e.g. 'ips' would
                // match an engine named 'IPS-Module'.
                displayName = applicationAndDisplayNameMap.get(moduleName);
                if(displayName == null){
                    for (Iterator iter = keys.iterator(); iter.hasNext();) {
                        key = (String)iter.next();
                        if(key.toLowerCase().contains(moduleName.toLowerCase())){
                            // Checked only on this fallback path: if a thread started earlier has
                            // already failed, no more threads are started, the router backup file
                            // is deleted and the pass aborts without joining the threads already
                            // running.
                            if(moduleBackupFailed){
                                    cpLogger.error("Rollback: Taking the backup of module configuration "+
                                    "is failed ");
                                    deleteBackupFile();
                                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                    "rbbackupmoduleconfigfailed",null);
                                throw new RollbackException(errorMessage);
                            }
                            displayName = key;
                            break;
                        }
                    }
                }
                if(displayName == null)continue;
                // The resolved name keys supportedModuleMap, which holds only device modules that
                // match an online service engine record.
                cpComModule = supportedModuleMap.get(displayName);
                threads[threadCount] = new Thread(new ModuleBackupThread(cpComModule));
                threads[threadCount].start();
                threadCount++;
            }

            // Waits for every started thread before reading the shared failure flag; an
            // interrupted join is logged and the next thread is awaited.
            for(int k=0; k<threadCount; k++){
                try{
                    threads[k].join();
                }catch(InterruptedException ite){
                    cpLogger.error("Rollback backup module configuration error ",ite);
                }
            }
            // Any single module failure also deletes the router backup file, so a partial backup
            // is not left behind.
            if(moduleBackupFailed){
                cpLogger.error("Rollback: Taking the backup of module configuration "+
                "is failed ");
                deleteBackupFile();
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                "rbbackupmoduleconfigfailed",null);
                throw new RollbackException(errorMessage);
            }
        }
    }

    /**
     * Backing up the IOS configuration
     * @throws RollbackException
     */
    public void backupIOSConfiguration()throws RollbackException{
        backupIOSConfiguration(true ,false);
    }

    /**
     * Backing up the IOS configuration
     *
     * @param randomFileName - generating backup file with random file name if this field is set to <code>true<code/>,
     * @param overwrite - when saving the file on flash if the file already exists, whether to force to overwrite it or not
     * @throws RollbackException
     */
    public void backupIOSConfiguration(boolean randomFileName, boolean overwrite) throws RollbackException {
        cpLogger.debug("Rollback backupIOSConfiguration "); 
        // Random names are 'CCP_backup_' plus the current time in milliseconds; otherwise the
        // fixed backupFileName is used, which doesBackupExist can later find.
        String fileName = randomFileName ? "CCP_backup_" + System.currentTimeMillis() : backupFileName;
        String intCommand = null;
        InteractiveCommandValues applyConfigCommand = new InteractiveCommandValues();
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(rollbackInfo.getDevice());

        // Slot 0 maps to 'flash:', any other slot n to 'flashn:', e.g. slot 2 gives 'copy
        // running-config flash2:'.
        if(rollbackInfo.getFlashSlotSelectedForBackup() == 0){
            // considering as the flash in the first slot, the slot number is written as 0 (zero)
            intCommand = "copy running-config flash:";
        }else{
            intCommand = "copy running-config flash"+
                    rollbackInfo.getFlashSlotSelectedForBackup()+":";
        }
        applyConfigCommand.setCommand(intCommand);
        // Answers the router's destination-filename prompt with the chosen name.
        applyConfigCommand.setReplyPair(new String[] {"Destination filename [running-config]?"},
                fileName, 1);

        if(overwrite){
        // Only when overwrite is set is the overwrite prompt answered with 'y'; otherwise that
        // prompt gets no scripted reply.
        applyConfigCommand.setReplyPair(new String[] {"Do you want to over write?"}, "y\n", 1);
        }

        devConf.setInteractiveCommand(applyConfigCommand);
        try{
            CPTransportUtil.pushConfigToDevice(rollbackInfo.getDevice(),
                 new DeviceConfiglet[]{devConf}, false, true);
        }catch(CPTransportException cpte){
            String errorMessage = null;
            // Catch exception related to backup is done when a user does not have access
            // to vty ports on a router which has only AUX port allowed for telnet.
            if(cpte.getCause().getMessage().indexOf("Peer closed connection") != -1) {
                // A 'Peer closed connection' cause selects the no-VTY message; any other transport
                // failure gets the generic backup failure message.
                errorMessage = featureLocale.getI18NString("UTIL_41_NO_VTY");
            } else {
                errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "rbbackupiosconfigfailed",null);
            }
            throw new RollbackException(errorMessage);
        }
        // The name is recorded only after the copy succeeded, and the deleted flag is cleared so
        // deleteBackupFile will remove this new file.
        rollbackInfo.setBackupFileName(fileName);
        isBackupFileDeleted = false;
        cpLogger.debug("Rollback backupIOSConfiguration - End");
    }  
    
    /**
     * Taking the backup for module configuration
     * @param module
     * @throws RollbackException
     */
    private void backupModuleConfiguration(CPCommonModule module)throws RollbackException{
        cpLogger.debug("Rollback backupModuleConfiguration "); 
        InteractiveCommandValues command = new InteractiveCommandValues();
        // 'write memory' is issued on the module session; its reply pair answers the module prompt
        // with the same command, and the wait limit is set to 30.
        command.setCommandToExecuted("write memory");
        command.setReplyPair(CUEInitializationKey.CUE_PROMPT, "write memory", 1);
        command.setMaxWaitingTime(30);

        InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(rollbackInfo.getDevice(),module);
        deviceConfiglet.setInteractiveCommand(command);
        boolean errorHappened = false;
        TransportResult[] result = null;
        try{
            result = CPTransportUtil.pushConfigToDevice(rollbackInfo.getDevice(),
                    new DeviceConfiglet[]{deviceConfiglet}, false, true);
        }catch(CPTransportException cpte){
            cpLogger.error("Rollback backup of module configuration is failed. ",
                    cpte);
            errorHappened = true;
        }
        TransportResult res = null;
        if(result!= null && result.length>0){
            res =result[0];
        }
        // Fails on a transport exception or a non-zero first result code; a null or empty result
        // array counts as success.
        if(errorHappened || (res != null && res.getResultCode() != 0)){
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "rbbackupmoduleconfigfailed",null);
            throw new RollbackException(errorMessage);
        }
        cpLogger.debug("Rollback backupModuleConfiguration - End ");
    }

    /**
     * it check whether backup exists on device flash.
     *
     * @param rbib - RollbackInfoBean
     * @return boolean
     * @throws TransportException
     */
    public boolean doesBackupExist(RollbackInfoBean rbib) throws TransportException {
        boolean backupExist = false;
        // Looks only for the fixed name in the currently selected slot, so timestamped backups are
        // not found; on a hit the fixed name becomes the backup file name that rollback and delete
        // use.
        int slot = rollbackInfo.getFlashSlotSelectedForBackup();
        CPFlashHelper flashHelper = new CPFlashHelper(UIUtils.getDevice());
        backupExist = flashHelper.isFileAvailableInFlash(backupFileName, UIUtils.getDevice(),
            slot, false);

        if(backupExist) {
            rollbackInfo.setBackupFileName(backupFileName);
        }
        return backupExist;
    }

    /**
     * Runs one module backup on its own thread; a failure is logged and turned into the shared
     * moduleBackupFailed flag instead of an exception, and backupConfiguration reads that flag
     * after join, which makes the write visible to it.
     */
    private class ModuleBackupThread implements Runnable{
        private CPCommonModule cpCommonModule = null;
        public ModuleBackupThread(CPCommonModule cpCommModule){
            this.cpCommonModule = cpCommModule;
        }
        public void run() {
            try{
                backupModuleConfiguration(cpCommonModule);
            }catch(RollbackException rbe){
                moduleBackupFailed = true;
                cpLogger.error("Rolback: Module backup failed for "+
                            cpCommonModule.getDisplayName());
            }
        }
    }

    
    /**
     * Rolling back the module and IOS configuration with all the control flags
     * if any specified.
     * @param rbib
     * @throws RollbackException
     * @return always <code>true</code>
     */
    public boolean rollbackConfiguration(RollbackInfoBean rbib)throws RollbackException{
        // The router configuration is restored first; if that throws, no module is reloaded and
        // rollbackIOSConfiguration has already deleted the backup file.
        rollbackIOSConfiguration();

        List<String> moduleList = rbib.getModuleList();
        if(moduleList != null && moduleList.size()>0){
            moduleRollbackFailed = false;
            HashMap<String,String> applicationAndDisplayNameMap = rollbackInfo.getApplicationAndDisplayNameMap();
            HashMap<String,CPCommonModule> supportedModuleMap = rollbackInfo.getSupportedModuleMap();
            if(supportedModuleMap != null && supportedModuleMap.size() != 0){
                ServiceEngineModule sem;
                HashMap seInfoMap = rollbackInfo.getSeInfoMap();
                Set keys = seInfoMap.keySet();
                String key = null;
                String displayName;

                for(String moduleName : moduleList){
                    // Modules requested under this exact name are left out of rollback, though
                    // backupConfiguration does save them.
                    if(moduleName.equals("Cisco Unity Express")){
                        continue; //the CUE module is skipped
                    }
                    sem = null;
                    // Name resolution matches backupConfiguration: application name first, then a
                    // case-insensitive substring match on service engine names.
                    displayName = applicationAndDisplayNameMap.get(moduleName);
                    if(displayName == null){
                        for (Iterator iter = keys.iterator(); iter.hasNext();) {
                            key = (String)iter.next();
                            if(key.toLowerCase().contains(moduleName.toLowerCase())){
                                if(moduleRollbackFailed){
                                    deleteBackupFile();
                                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                                        "rbfailedformodule",null);
                                    throw new RollbackException(errorMessage);
                                }
                                displayName = key;
                                break;
                            }
                        }
                    }
                    if(displayName == null)continue;
                    // Here the persisted service engine module record is used rather than the live
                    // device module, because rollback works through stored data.
                    sem = (ServiceEngineModule)seInfoMap.get(displayName);
                    rollbackModuleConfiguration(sem);
                }
            }else{
                cpLogger.error("Rollback: Module list is null or empty. "+
                "So the modules to be handled for rollback are not available");
            }
        }
        // Reached after the router and modules were rolled back without an exception; the file is
        // removed so the next backup starts fresh.
        deleteBackupFile();
        if(rbib.isDiscoveryRequired()){
            cpLogger.debug("Rollback rediscovery required after rollback ");
            // Marks the device, found by its host IP attribute, as not discovered so its data is
            // read again.
            String ipAddress = (String)rollbackInfo.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS");
            CPDiscoveryUtil.resetMemberToNotDiscovered(ipAddress);
        }
        return  true;
    }

    /**
     * Rolling back the IOS router configuration.
     * @throws RollbackException
     */
    public void rollbackIOSConfiguration()throws RollbackException{
        cpLogger.debug("Rollback inside rollbackIOSConfiguration "); 
        String intCommand = null;
        InteractiveCommandValues applyConfigCommand = new InteractiveCommandValues();
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(rollbackInfo.getDevice());

        // Example: slot 1 and file 'CCP_backup' give 'configure replace flash1:CCP_backup force';
        // 'force' replaces without a confirmation prompt, and no reply pairs are set.
        if(rollbackInfo.getFlashSlotSelectedForBackup() == 0){
            // considering as the flash in the first slot, the slot number is written as 0 (zero)
            intCommand = "configure replace flash:"+rollbackInfo.getBackupFileName()+" force";
        }else{
            intCommand = "configure replace flash"+
                    rollbackInfo.getFlashSlotSelectedForBackup()+":"+
                    rollbackInfo.getBackupFileName()+" force";
        }
        
        applyConfigCommand.setCommand(intCommand);

        devConf.setInteractiveCommand(applyConfigCommand);

        try{
            // Uses the two-argument push, unlike backup and delete, which pass false and true.
            TransportResult[] result = CPTransportUtil.pushConfigToDevice
                    (rollbackInfo.getDevice(),new DeviceConfiglet[]{devConf});
            if(result!= null && result.length>0){
                TransportResult res =result[0];
                // Success needs result code 0 and, when an interactive result is present,
                // 'Rollback Done' in its raw output; a null or empty result array is accepted.
                if(res.getResultCode() != 0){
                    throw new RollbackException("Rollback failed in the router.");
                }
                if(res.getResultCode() == 0){
                    InteractiveCommandResults[] icresult = res.getInteractiveCommandResult();
                    if(icresult != null && icresult.length>0){
                        InteractiveCommandResults icr = icresult[0];
                        if(icr != null){
                            String commandOutput = icr.getRawCommandOutput();
                            if(commandOutput == null ||
                                        commandOutput.indexOf("Rollback Done") == -1){
                                throw new RollbackException("Rollback failed in the router.");
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            // The catch also receives the RollbackExceptions thrown above, so every failure ends
            // with the same localized device message and removes the backup file.
            cpLogger.fatal("Rollback failed to copy " +
                    "config file to device flash: ",ex);
            deleteBackupFile();
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "rbfailedfordevice",null);
            throw new RollbackException(errorMessage);
        }
        cpLogger.debug("Rollback inside rollbackIOSConfiguration - End"); 
    }

    /**
     * Rolling back the modules(IPS, CCE,...) configuration if any has been changed
     * @param seEngineModule
     * @throws RollbackException
     */

    private void rollbackModuleConfiguration( ServiceEngineModule seEngineModule)throws RollbackException{
        AbstractCommand reloadCommand;
        // Runs the reload update inside one SAL transaction; stopTransaction in finally always
        // ends it, and rollbackTransaction is added only on failure.
        ServiceAccessInterface sal = UIUtils.getSALInf();
        try {
            sal.startTransaction();
            Session sess = CounterPointDBDAO.getCurrentSession();
            // Locking with LockMode.NONE reattaches the module object to the current Hibernate
            // session without a database lock or version check, so the update can work on it.
            sess.lock(seEngineModule.getClass().getName(), seEngineModule, LockMode.NONE);
            reloadCommand = getModuleReloadCommandObject(seEngineModule);
           // In offline mode the command is written directly to the database and then persisted in
           // demo mode; otherwise the SAL persists it.
           if(CPSettings.getInstance().getCPMode(seEngineModule.getDevice()) == CPSettings.CPMODE.OFFLINE){
               CounterPointDBDAO.update(reloadCommand);
               sal.persistInDemoMode(seEngineModule.getDevice(), false);
           } else {
               sal.persist(new AbstractCommand[]{reloadCommand});
           }
            // Closing the module's CLI connections clears the values cached for it, so later
            // access reloads them from the persisted data.
            invalidateModuleTransportConnection(seEngineModule.getServiceEngine());
        }catch(CPException e){
            // The flag is set before throwing, and the exception stops the module loop in
            // rollbackConfiguration.
            moduleRollbackFailed = true;
            sal.rollbackTransaction();
            cpLogger.fatal("Rollback: Service Engine Module persist failed", e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "rbfailedformodule",null);
            throw new RollbackException(errorMessage);
        }finally{
            sal.stopTransaction();
        }
    }

    /**
     * Updating  so as to reload the module with it data in persistance store.
     * @param seEngineModule
     * @return Abstract command 
     */
    private AbstractCommand getModuleReloadCommandObject(ServiceEngineModule seEngineModule)throws CPException{
        // Marks the module for reload and as not steady, not online and not saving its
        // configuration, with status code 4 and a localized message naming its service engine; the
        // caller persists these changes through the returned UPDATE command.
        seEngineModule.setCurrentStatusCode(4);
        seEngineModule.setPerformReload(true);
        seEngineModule.setSteadyState(false);
        seEngineModule.setOnline(false);
        seEngineModule.setSaveConfig(false);
        String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                "modulereloadmessage",new Object[]{seEngineModule.getServiceEngine().getServiceEngineName()});
        seEngineModule.setErrorMessage(message);

        AbstractCommand cmd = new Command();
        cmd.setManagedResource(seEngineModule);
        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
        return cmd;
    }

    /**
     * Invalidate the service engine module connection
     * so that exisiting values in device object
     * for the module will get cleared. This restors the
     * device module memory with the data that is fetch for the module 
     * from persistance store. 
     * @param seEngine the service engine of the module
     */
    private void invalidateModuleTransportConnection(ServiceEngine seEngine){
        // Only the first device module whose display name equals the service engine name has its
        // connectors closed; no match means nothing is closed.
        java.util.List moduleList = CPModuleHelper.getAllModules((CPCommonDevice)seEngine.getDevice());
        CPCommonModule module;
        for(Object object : moduleList){
            module = (CPCommonModule)object;
            if(!module.getDisplayName().equals(seEngine.getServiceEngineName())){
                continue;
            }
            List<CPCommonModule> moduleConnectionToBeClosed = new ArrayList<CPCommonModule>();
            moduleConnectionToBeClosed.add(module);
            cpLogger.debug("Rollback: Invalidating the transport connection "+
                "of the module "+seEngine.getServiceEngineName());
            CPModuleHelper.closeCLITransportConnectorsByList(moduleConnectionToBeClosed);
            break;
        }
    }

    /**
     * This prepares the moudle info on which will be used during backup and rollback.
     */
    private void prepareModuleInfo()throws RollbackException{
        cpLogger.debug("Rollback inside prepareModuleInfo "); 
        java.util.List<CPCommonModule> deviceModuleList = CPModuleHelper.getAllModules(rollbackInfo.getDevice());
        HashMap<String,CPCommonModule> supportedModuleMap = null;
        HashMap<String,String> applicationAndDisplayNameMap = null;
        if(deviceModuleList!= null && !deviceModuleList.isEmpty()){
            List<ServiceEngineModule> semList = null;
            try{
                // The HQL selects this device's service engine modules, matched by OID, that are
                // not deleted and are online.
                String query = "from "+ServiceEngineModule.class.getName() +
                " where device= "+rollbackInfo.getDevice().getOID()+" and isDeleted=false "+"and online=true";
                semList = ServiceAccessInterface.getInstance().Query(query);
            }catch(DatabaseException dbe){
                cpLogger.error("Rollback prepareModuleInfo failed ",dbe);
                throw new RollbackException("Rollback prepare failed");
            }
            
            // Nothing is stored when the device has no modules or the query returns none, so the
            // maps in RollbackInfo keep their earlier values.
            if(!semList.isEmpty()){
                supportedModuleMap = new HashMap<String,CPCommonModule>();
                HashMap senList = new HashMap(semList.size());
                applicationAndDisplayNameMap = new HashMap<String,String>();
                for(ServiceEngineModule sem : semList){
                    // Two maps are built: engine name to module record, and application name to
                    // engine name; a duplicate key keeps the last record.
                    senList.put(sem.getServiceEngine().getServiceEngineName(),sem);
                    applicationAndDisplayNameMap.put(sem.getApplicationName(),sem.getServiceEngine().getServiceEngineName());
                }
                rollbackInfo.setSeInfoMap(senList);
                rollbackInfo.setApplicationAndDisplayNameMap(applicationAndDisplayNameMap);
                // Only device modules whose display name is a known engine name are kept, so the
                // display name links each live module to its record.
                for(CPCommonModule module : deviceModuleList){
                    if(senList.containsKey(module.getDisplayName())){
                        supportedModuleMap.put(module.getDisplayName(), module);
                    }
                }
                rollbackInfo.setSupportedModuleMap(supportedModuleMap);
            }
        }
    }

    /**
     * After the rollback the backup configuration file has to be deleted 
     * to avoid space and quering
     */
    public void deleteBackupFile(){
        cpLogger.debug("Rollback inside deleteBackupFile "); 
        // Does nothing when no backup was recorded or this file was already handled.
        if(rollbackInfo.getBackupFileName() == null || isBackupFileDeleted)
            return;
        String intCommand = null;
        InteractiveCommandValues applyConfigCommand = new InteractiveCommandValues();
        InteractiveDeviceConfiglet devConf = new InteractiveDeviceConfiglet(rollbackInfo.getDevice());

        // Example: slot 0 gives 'delete flash:'; the filename prompt then gets the recorded name
        // and the '[confirm]' prompt an empty reply.
        if(rollbackInfo.getFlashSlotSelectedForBackup() == 0){
            // considering as the flash in the first slot, the slot number is written as 0 (zero)
            intCommand = "delete flash:";
        }else{
            intCommand = "delete flash"+
                    rollbackInfo.getFlashSlotSelectedForBackup()+":";
        }

        applyConfigCommand.setCommand(intCommand);
        applyConfigCommand.setReplyPair(new String[] {"Delete filename []?"}, rollbackInfo.getBackupFileName(), 1);
        applyConfigCommand.setReplyPair(new String[] {"[confirm]"}, "", 1);
        devConf.setInteractiveCommand(applyConfigCommand);

        try{
            CPTransportUtil.pushConfigToDevice(rollbackInfo.getDevice(),
                 new DeviceConfiglet[]{devConf}, false, true);
        }catch(CPTransportException cpte){
            // A failed delete is only logged, so callers in error paths are not interrupted.
            cpLogger.error("Rollback deleteBackupFile failed ",cpte);
        }
        // The file is marked as deleted even after a failure, so this call is not retried for it.
        isBackupFileDeleted = true;
    }

}
