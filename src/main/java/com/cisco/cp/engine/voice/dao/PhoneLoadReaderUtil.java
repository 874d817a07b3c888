/*
 * Turns parsed device configuration into phone-load and TFTP file-link records for one device.
 * processAllPhoneLoads unwraps the telephony service block and walks its "load" commands. For
 * each, it upper-cases the phone type and checks it against a fixed list or PhoneUtil. It then
 * matches the file name, with or without a known firmware extension, against the load names known
 * for the device's CME version before building PhoneLoad objects. readTFTPFileLinks walks
 * "tftp-server" commands and keeps paths whose file is listed on the matching flash slot and whose
 * alias agrees with the path. The flash listing is fetched from the device on first need and kept
 * in a field for later checks by the same instance.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.engine.voice.datamodel.TFTPFileLink;
import com.cisco.cp.engine.voice.util.PhoneLoadInfo;
import com.cisco.cp.engine.voice.util.PhoneLoadInformation;
import com.cisco.cp.engine.voice.util.PhoneTypeLoadInformation;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhoneLoadReaderUtil {
    public static final CPLogger cpLogger = new CPLogger(PhoneLoadReaderUtil.class.getName());
    
    /**
     * Feature names are resolved once, at class load, from the class names of the two readers.
     */
    private static final String phoneloadFeatureName = OrderingInfoUtil.getFeatureName(PhoneLoadReader.class.getName());
    private static final String tftpFileLinkFeatureName = OrderingInfoUtil.getFeatureName(TFTPFileLinkReader.class.getName());
    private static final String FORWARD_SLASH = "/";
    private static final String BACKWARD_SLASH = "\\";
    private static final String COLON = ":";
    private static final String EMPTY_STR = "";
    private static final String FLASH_STR = "flash";

    private PhoneUtil phoneUtil;
    private CPNetworkEntity device;
    /**
     * Holds the listing of whichever slot validateFilePath looked up most recently; each call
     * overwrites it.
     */
    private List flashFileList = null;         // for storing list of files on a particular flash slot
    /**
     * Maps a flash slot number to the file names on that slot; stays null until validateFilePath
     * first needs it, then serves as a cache.
     */
    private HashMap<Integer, List<String>> flashSlotAndFiles = null;        // for storing all files on all flash slots
    
    public PhoneLoadReaderUtil(CPNetworkEntity dev) {
        this.device = dev;
        phoneUtil = new PhoneUtil(dev);
    }

    /**
     * Reads the phone loads configured under the telephony service of the device.
     * Loads for unsupported phone types are skipped.
     * @param firmwareType firmware type set on every returned load
     * @param telephonyConfig telephony service configuration of the device
     * @return list of phone loads, or null if the telephony configuration is missing
     * @throws DataAccessException
     */
    public List<PhoneLoad> processAllPhoneLoads(int firmwareType, ConfigValues telephonyConfig) throws DataAccessException {
        // Each of the three nested layers may be absent; all three cases return null rather than
        // an empty list, so callers must handle null.
        if (telephonyConfig == null) {
            cpLogger.debug("Telephony Service configValues is null.");
            return null;
        }

        // Only the first command of the telephony block is read; the load commands sit among its
        // mode sub-commands.
        CmdValues cmdValues = telephonyConfig.getCmdValues(0);
        if (cmdValues == null) {
            cpLogger.debug("Telephony Service cmdValues is null.");
            return null;
        }

        ConfigValues telephonyConfigValues = cmdValues.getModeCmdsValues();
        if (telephonyConfigValues == null) {
            cpLogger.debug("Telephony service ModeCmdsValues is null.");
            return null;
        }

        return processPhoneLoads(firmwareType, telephonyConfigValues);
    }

    /**
     * Scans every sub-command in order, so the result keeps the configured order and may hold
     * several loads for the same phone type.
     */
    private List<PhoneLoad> processPhoneLoads(int firmwareType, ConfigValues configValues) throws DataAccessException {
        String phoneType = null;
        String loadName = null;
        List<PhoneLoad> phoneLoadList = new ArrayList<PhoneLoad>();

        for (int i = 0; i < configValues.numCmds(); i++) {
            CmdValues subCmdValues = configValues.getCmdValues(i);
            if (subCmdValues != null) {
                // validate the phone-type
                if (subCmdValues.getCmdName() != null && subCmdValues.getCmdName().equals("load")) {
                    phoneType = subCmdValues.getValue("phoneType");
                    if (null == phoneType) {
                        continue;
                    }

                    // validate the load
                    loadName = subCmdValues.getValue("fileName");
                    if (null == loadName) {
                        continue;
                    }

                    // Upper-casing lets lower-case config such as "7914" or a model name typed in
                    // lower case match the upper-case forms tested in isSupportedPhoneType.
                    phoneType = phoneType.toUpperCase();
                    if (isSupportedPhoneType(phoneType)) {

                        //get the CallManagerExpress version
                        String cmeVersion = getCMEVersion();
                        String alternateLoadName = null;
                        // The extension test is case-insensitive, but the stripped name keeps the
                        // original case. For example, "abc.def.SBN" becomes "abc.def"; only the
                        // last extension is removed.
                        String tempLoadName = loadName.toLowerCase();
                        if (tempLoadName.endsWith(".sbin") || tempLoadName.endsWith(".loads") || tempLoadName.endsWith(".zup") || tempLoadName.endsWith(".sbn") || tempLoadName.endsWith(".bin")) {
                            alternateLoadName = loadName.substring(0, loadName.lastIndexOf("."));
                        }

                        // The known load names depend on the CME version, which is passed through
                        // as read and may be null or empty when the device attribute is unset.
                        List loadsList = PhoneTypeLoadInformation.getAllLoadNames(cmeVersion, phoneType);
                        // The configured name is matched exactly, case included; otherwise its
                        // extension-less form is matched.
                        if (loadsList.contains(loadName) || (alternateLoadName != null && loadsList.contains(alternateLoadName))) {
                            // The load record is looked up by the configured name first, then by
                            // the stripped name if the first lookup finds nothing.
                            PhoneLoadInfo loadInfo = PhoneLoadInformation.getLoadByName(loadName);
                            if (loadInfo == null && alternateLoadName != null) {
                                loadInfo = PhoneLoadInformation.getLoadByName(alternateLoadName);
                            }
                            List filelist = loadInfo.getFiles();
                            // Runs a persistence query, so each recognised load costs one database
                            // round trip.
                            boolean tftpAccess = isTFTPAccessEnabled(filelist);
                            if (tftpAccess) {
                                PhoneLoad load = new PhoneLoad();
                                load.setPhoneType(phoneType);
                                load.setLoadName(loadName);
                                load.setFirmwareType(firmwareType);
                                phoneLoadList.add(load);
                            } else {
                                PhoneLoad load = new PhoneLoad();
                                load.setPhoneType(phoneType);
                                load.setLoadName(loadName);
                                load.setFirmwareType(firmwareType);
                                phoneLoadList.add(load);
                                cpLogger.debug("tftp-server access is not enabled for all the required files for" + phoneType + " load:" + loadName);
                            }
                        } else {
                            PhoneLoad load = new PhoneLoad();
                            load.setPhoneType(phoneType);
                            load.setLoadName(loadName);
                            load.setFirmwareType(firmwareType);
                            phoneLoadList.add(load);
                            cpLogger.debug("Phone firmware: " + loadName + " for " + phoneType + " type cannot be recognized.");
                        }
                    } else {
                        cpLogger.debug("Load cannot be processed as " + phoneType + " phone type is not supported.");
                        continue;
                    }
                }
            }
        }

        return phoneLoadList;
    }

    /**
     * Six phone types are accepted by literal comparison; any other type is delegated to
     * PhoneUtil. Since the caller upper-cases first, these literals only ever see upper-case
     * input.
     */
    private boolean isSupportedPhoneType(String phoneType) {
        boolean flag = false;
        if ("7960-7940".equals(phoneType) || "7914".equals(phoneType) || "7915-12".equals(phoneType) || "7915-24".equals(phoneType) || "7916-12".equals(phoneType) || "7916-24".equals(phoneType)) {
            flag = true;
        } else {
            flag = phoneUtil.isSupportedPhoneModel(phoneType);
        }
        return flag;
    }

    /**
     * To check whether or not the device has tftp-load files for the given load
     * 
     * @param filelist : List object to hold the file name
     * @return flag: whether or not device has tftp-load fils
     * @throws DataAccessException
     */
    private boolean isTFTPAccessEnabled(List filelist) throws DataAccessException {
        // Builds a quoted SQL-style list, e.g. files a.bin and b.sbn give "('a.bin','b.sbn')". It
        // reports access when the query returns at least as many live links for this device as
        // there are files.
        boolean flag = false;
        String names = "";
        Iterator it = filelist.iterator();
        while (it.hasNext()) {
            String fileName = (String) it.next();
            if (names.length() == 0) {
                names = names + "'" + fileName + "'";
            } else {
                names = names + "," + "'" + fileName + "'";
            }
        }

        String queryStr = "(" + names + ")";
        ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();
        // Restricts the match to this device's OID and to links not marked deleted.
        List tmpList = sIface.Query("from " + TFTPFileLink.class.getName() + " where device = " + device.getOID() + " and " + "isDeleted = false and fileName in " + queryStr);
        if (tmpList != null) {
            if (tmpList.size() >= filelist.size()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns current CME version running on the device
     * 
     * @return cmeVersion
     */
    private String getCMEVersion() {
        // The attribute value is returned unchanged; a null or empty version is only logged, so
        // callers may receive null.
        String cmeVersion = "";
        cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if (cmeVersion == null || cmeVersion.equals("")) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("cmeVersion is null.");
            }
        }
        return cmeVersion;
    }

  /*Implemented to read tftp-server configuration. 
    **/
        public List readTFTPFileLinks(ConfigValues configValue)throws DataAccessException{
            
            // Scans every command, keeping only "tftp-server" ones. A link is built only when the
            // path is present, in an accepted form, found on flash and consistent with its alias;
            // every rejection is logged at debug level and skipped.
            List tftpList = new ArrayList();
            for (int iCount = 0; iCount < configValue.numCmds(); iCount++) {
                CmdValues cmd = configValue.getCmdValues(iCount);
                if(cmd == null){
                    if (cpLogger.isDebugEnabled()) {
                        cpLogger.debug("cmdValues is null.");
                    }
                    continue;
                }
                
                // The command name is compared ignoring case.
                if (cmd.getCmdName().equalsIgnoreCase("tftp-server")) {
                    String filePath = cmd.getValue("filePath");

                    if(null == filePath || filePath.length()==0){
                       if (cpLogger.isDebugEnabled()) {
                           cpLogger.error("tftp-server filePath is null");
                       }
                       continue;
                    }
                    
                    //checking for plain flash paths, ignoring other formats.
                    if(filePath.startsWith("flash") || !filePath.contains(COLON)){
                        boolean isValidFilePath = validateFilePath(filePath);
                        if(isValidFilePath){
                            String alias = cmd.getValue("aliasName");
                            // A missing alias becomes the empty string, which validateAlias treats
                            // as "no alias given".
                            if(alias == null){
                                alias = EMPTY_STR;
                            }
                            
                            //compare alias & filepath
                            boolean isValidAlias = validateAlias(alias, filePath);
                            if(isValidAlias){
                                TFTPFileLink tftpLink = new TFTPFileLink();
                                tftpLink.setFilePath(filePath);
                                // The stored file name is the text after the last '/' or, without
                                // a slash, after the first colon.
                                tftpLink.setFileName(getFileName(filePath));
                                tftpLink.setAliasName(alias); 
                                tftpList.add(tftpLink);
                            } else {
                                if (cpLogger.isDebugEnabled()) {
                                    cpLogger.debug("alias is invalid for "+filePath+" tftp-server configuration");
                                }
                            }
                        } else {
                            if (cpLogger.isDebugEnabled()) {
                                cpLogger.debug("tftp-server filePath is invalid: "+filePath);
                            }
                        }
                    } else {
                        if (cpLogger.isDebugEnabled()) {
                            cpLogger.debug("Skipping processing of tftp-server CLI with file path: "+filePath);
                        }
                    }
                }
            }
            return tftpList;
        }
        
        //checks that the file exists on its flash slot
        private boolean validateFilePath(String filePath) throws DataAccessException{

            // For flash paths, drops everything up to the first colon and one leading '/'. For
            // example, "flash:/dir/a.bin" gives "dir/a.bin", and a colon-less path is used whole.
            // The result is then compared exactly, case included, with the slot's listing.
            String name = filePath;
            //extracting file name from path
            if(filePath.startsWith(FLASH_STR)){
                int index = filePath.indexOf(COLON);
                name = filePath.substring(index+1).trim();
                
                if(name.startsWith(FORWARD_SLASH)){
                    name = name.substring(1);  
                }
            }
            
            //file name must be non-empty and must not contain '\'
            if(name.length()> 0 && !name.contains(BACKWARD_SLASH)){
            
                //read files from slot ONLY at 1st time
                try{
                    if(null == flashSlotAndFiles){
                        CPFlashHelper flashHelper = new CPFlashHelper(device);
                        flashSlotAndFiles = flashHelper.getAllFilesOnFlashCards(false);
                    }
                }catch(TransportException te){
                    // Device access errors surface as DataAccessException, so one failed listing
                    // aborts the whole readTFTPFileLinks call.
                    throw new DataAccessException(te.getMessage(), te);
                }
                
                // If the listing could not be obtained, or no slot was found, every path is
                // rejected.
                if(null == flashSlotAndFiles || flashSlotAndFiles.isEmpty()){
                    return false;
                }
                
                // The slot number is boxed to an Integer key. A slot with no entry, including the
                // -1 result, yields null and so fails the check.
                int flashSlot = getFlashSlotFromTFTPPath(filePath);
                flashFileList = flashSlotAndFiles.get(flashSlot);
                if(flashFileList != null && !flashFileList.isEmpty() && flashFileList.contains(name)){
                    return true;
                }
                    
            }

            return false;
        }
        
        /**
         * Derives the slot from the text between the first "flash" and the first colon. "flash:x"
         * gives 0 and "flash2:x" gives 2; a path lacking "flash" or a colon gives 0; a null or
         * empty path gives -1. The text between the two markers must be decimal digits for
         * parseInt.
         */
        private int getFlashSlotFromTFTPPath(String path){
            int flashSlot = -1;
                        
            if(path != null && path.length() != 0){
                
                 int flashIndex = path.indexOf(FLASH_STR);
                 int colonIndex = path.indexOf(COLON);
                 
                 if(flashIndex != -1 && colonIndex != -1){

                     if((flashIndex + FLASH_STR.length() )== colonIndex){
                         return 0;
                     }
                     
                     String flashSlot1 = path.substring(flashIndex + FLASH_STR.length(), colonIndex);
                     flashSlot = Integer.parseInt(flashSlot1);
                     return flashSlot;
                 }
                 return 0;
            } 
                 
            return flashSlot;
       }
        
        //comparing alias name and filepath
        private boolean validateAlias(String alias, String filePath){

            // With no alias, only a path without '/' is accepted, such as "flash:a.bin" or
            // "a.bin".
            if(alias.length() == 0){
                if(filePath.contains(FORWARD_SLASH)){
                    return false;
                } else {
                    return true;
                }
            }
            
            //alias is present
            if(filePath.contains(FORWARD_SLASH)){
                int lastIndex = filePath.lastIndexOf(FORWARD_SLASH);
                String fileName = filePath.substring(lastIndex+1).trim();
                if(fileName.equalsIgnoreCase(alias)){
                    return true;
                }else{
                    return false;
                }
            }else{
                // Without a slash, the alias is compared with the part after the first colon. When
                // there is no colon, indexOf gives -1, so the whole trimmed path is compared.
                int firstIndex = filePath.indexOf(COLON);
                String fileName = filePath.substring(firstIndex+1).trim();
                if(fileName.equalsIgnoreCase(alias)){
                    return true;
                }else{
                    return false;
                }
            }
        }
        
        /**
         * Uses the same extraction rule as validateAlias, so a stored file name always equals,
         * ignoring case, the alias that passed validation.
         */
        private String getFileName(String filePath){
            String fileName = null;

            if(filePath.contains(FORWARD_SLASH)){
                int lastIndex = filePath.lastIndexOf(FORWARD_SLASH);
                fileName = filePath.substring(lastIndex+1).trim();
            }else{
                int firstIndex = filePath.indexOf(COLON);
                fileName = filePath.substring(firstIndex+1).trim();
            }

            return fileName;
        }

    
}
