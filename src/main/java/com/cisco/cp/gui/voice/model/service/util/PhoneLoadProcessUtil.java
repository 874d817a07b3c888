package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.engine.voice.datamodel.TFTPFileLink;
import com.cisco.cp.engine.voice.util.PhoneLoadInfo;
import com.cisco.cp.engine.voice.util.PhoneLoadInformation;
import com.cisco.cp.engine.voice.util.PhoneLoadModel;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.engine.voice.util.PhoneType;
import com.cisco.cp.engine.voice.util.PhoneTypeLoadInformation;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.flash.CPFlashHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareFileInfoBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardBean;
import com.cisco.cp.gui.voice.view.beans.PhoneFirmwareWizardSummaryBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the device and the flash listing in instance fields that every public method rewrites or
 * caches, so one instance must not serve concurrent calls.
 */
public class PhoneLoadProcessUtil {
    private static final CPLogger cpLogger = new CPLogger(
            PhoneLoadProcessUtil.class.getName());

    /**
     * Flash listing cached on first use by the three-argument getTFTPModels. Apart from the manual
     * flash lookup, which drops a single-slot listing to read all cards, it is never refreshed,
     * so a later call with a different slot number still sees the first listing. Use one instance
     * per wizard run.
     */
    private List<String> flashFileList = null;
    /**
     * Filled only when the flash listing was read across all cards (negative slot). While it is
     * non-null, each matched file gets its own slot from this map instead of the slot passed in.
     */
    private HashMap<Integer,List<String>> filesOnFlashCardsHMap = null;

    private CPNetworkEntity device = null;

    private static final String PHONE_LOAD_DESTINATION = "phone-load-feed";
    /**
     * One client id, created at class load, is used for every message this class sends.
     */
    private static final String clientId = UUIDUtils.createUUID(false);
    /**
     * Broker looked up once at class load and shared by all callers.
     */
    private static final MessageBroker broker = MessageBroker.getMessageBroker(null);
    
    private static final int OPERATION_CONF_FLASH_FIRMWARE = 1;
    private static final int OPERATION_UPLOAD_AND_CONFIGURE = 2;
    private static final int OPERATION_UPLOAD = 3;
    
    /**
     * This method will process all phone load information from phone Load xml file and validate
     * for below rules,
     * 1. Exclude phones load configurations for unsupported phone types
     * 2. Check whether load information is already present in data base.
     * 3. Load file is present on flash or tftp server or not.
     * 
     * And will return list of phone wizard summary bean, These instances returned by this method
     * will be used by UI to display information which is used by user to make decision on
     * configuration of phone load.
     * 
     * @param operation 
     *            operation for which summary list is being computed 
     *            i.e. 'Configure Flash Firmware, 
     *                 'Upload firmware one by one as per user's instruction',
     *                 'Upload All'
     * @param firmwareFileList 
     *            list of firmware file location which needs to be uploaded to 'firmware' 
     *            directory on tftp server. This is empty for operation 'Configure Flash Firmware'
     * @param endpoint 
     *            selected type of end point i.e. 'Configure Flash Firmware', 'Upload and configure'
     *            It can have value as SCCP or SIP or both.
     * @return A list of phone wizard summary bean instances.
     * @throws CPException
     */
    public List<PhoneFirmwareWizardSummaryBean> getPhoneFirmwareWizardSummaryBeanList(
    		int operation, List<String> firmwareFileList, int endpoint) throws CPException {
        device = UIUtils.getDevice();

        ServiceAccessInterface sIface = UIUtils.getSALInf();

        //Get CME Version from device
        String cmeVersion = getCMEVersion();
        //Get phone load's information as per CME version.
        List phoneTypes = PhoneTypeLoadInformation.getCMEPhoneTypes(cmeVersion);
        // Without phone type data for this CME version nothing can be offered, so the method
        // stops. A localized message is thrown and the logging message is logged.
        if (phoneTypes == null || phoneTypes.isEmpty()) {
            //Could not find phone types information for cmeVersion.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "phonetypesinfonotexist", new String[] {cmeVersion});
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "CP_GUI_ErrorMessages", "phonetypesinfonotexist", 
                    new String[] {cmeVersion});
            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }
        List<String> existingTftpFileList = new ArrayList<String>();
        Map<String, String> selectedSCCPFirmwareHMap = new HashMap<String, String>();
        Map<String, String> selectedSIPFirmwareHMap = new HashMap<String, String>();
        
        //Get Existing load information for device from data base.
        if (operation == OPERATION_CONF_FLASH_FIRMWARE) {
	        List<PhoneLoad> existingLoadList = sIface.Query(
	                "from " + PhoneLoad.class.getName() 
	                + " where device = " + device.getOID()
	                + " and isDeleted = false");
	        for (PhoneLoad load : existingLoadList) {
	            // Firmware type 0 is SCCP and 1 is SIP. If a type has several rows, the last one
	            // read wins.
	            if (load.getFirmwareType() == 0) {
	                selectedSCCPFirmwareHMap.put(load.getPhoneType(), load.getLoadName());
	            } else if (load.getFirmwareType() == 1) {
	                selectedSIPFirmwareHMap.put(load.getPhoneType(), load.getLoadName());
	            }
	        }
	
	        // The select returns file names, so the contains(name) checks below compare plain
	        // strings.
	        existingTftpFileList = sIface.Query("select fileName from " + TFTPFileLink.class.getName()
	                + " where device = " + device.getOID()
	                + " and isDeleted = false");
        }
        
        List filelist = new ArrayList();

        // To maintain order, using seperate list for holding load information.
        List phoneLoadList = new ArrayList();

        List supportedTypes = new ArrayList();
         //Get the supported phones for the current IOS version
         IOSVersion currentIOS = IOSVersion.getInstance(
                 (String) device.getAttribute("_cpcid._ATTR_IOS_VERSION"));
         if (null != currentIOS) {
        	 // Endpoint 0 is SCCP, 1 is SIP and 2 is both. Any other value, or an unparsable IOS
        	 // version, leaves supportedTypes empty, so only the fixed types in
        	 // isSupportedPhoneType get through.
        	 if (endpoint == 0) {
        		 supportedTypes = PhoneModelUtil.getSupportedSCCPPhoneModels(UIUtils.getDevice());
        	 } else if(endpoint == 1) {
        		 supportedTypes = PhoneModelUtil.getSupportedSIPPhoneModels(UIUtils.getDevice());
        	 } else if(endpoint == 2) {
        		 supportedTypes = PhoneModelUtil.getSupportedPhoneModels(currentIOS);
        	 } else {
        		 cpLogger.error("Unsupported end point found: " + endpoint);
        	 }
         } else {
             cpLogger.error("Error while creating IOSVersion instance from IOS Version string.");
         }

        Iterator it = phoneTypes.iterator();

        PhoneType phoneType = null;
        String type = null;
        List loadList = null;
        while (it.hasNext()) {
            phoneType = (PhoneType) it.next();

            type = phoneType.getType();

            //Check whether current phone type is supported on CME version.
            //Skip this re configuration.
            if (!isSupportedPhoneType(type, supportedTypes)) {
                //Skip load configuration for this type.
                cpLogger.debug("Skipping load configuration for type: " + type);
                continue;
            }

            loadList = phoneType.getPhoneLoadList();
            PhoneLoadInfo loadInfo = null;
            PhoneLoadModel phoneLoad = null;
            Iterator listItr = loadList.iterator();
            while (listItr.hasNext()) {
                phoneLoad = (PhoneLoadModel) listItr.next();
                int firmwareType = phoneLoad.getFirmwareType();
                // If endpoint selected is not appropriate one then ignore it.
                if (endpoint != 2 && endpoint != firmwareType 
                		&& 2 != firmwareType) {
                	continue;
                }
                String loadName = phoneLoad.getName();

                loadInfo = PhoneLoadInformation.getLoadByName(loadName);

                if (loadInfo == null) {
                    cpLogger.error("Unable to find load details for following load: " 
                            + loadName);
                    continue;
                }
                filelist = loadInfo.getFiles();
                // The firmware file list stands in as the flash listing here, so files count as
                // available only if already linked on TFTP or named in firmwareFileList.
                boolean tftpModels = isAllLoadFileAvailable(filelist, existingTftpFileList, firmwareFileList);
                if (tftpModels) {
                    PhoneLoad load = new PhoneLoad();
                    load.setPhoneType(type);
                    load.setLoadName(loadInfo.getLoadFileName());
                    load.setFirmwareType(phoneLoad.getFirmwareType());
                    phoneLoadList.add(load);
                }
            }
        }
        
        List<PhoneFirmwareWizardSummaryBean> firmwareBeanList = 
                        new ArrayList<PhoneFirmwareWizardSummaryBean>();

        // An empty result means no supported load had all of its files available.
        if (!phoneLoadList.isEmpty()) {
            int firmwareType = -1;
            String phoneModel = null;
            List<PhoneFirmwareFileInfoBean> firmwareInfoBeanList = null;
            List<String> processedSCCPPhoneModelList = null;
            List<String> processedSIPPhoneModelList = null;
        
            PhoneLoad load = null;
            PhoneFirmwareFileInfoBean firmwareInfoBean = null;
            PhoneFirmwareWizardSummaryBean wizardSummaryBean = null;

            //Create firmware load list for UI
            for (Object item : phoneLoadList) {
            	load = (PhoneLoad) item;
            	phoneModel = load.getPhoneType();
            	firmwareType = load.getFirmwareType();
            	
            	if (firmwareType == 0) {
            		// If it is already processed, skip to process again.
                    if (processedSCCPPhoneModelList == null) {
                        processedSCCPPhoneModelList = new ArrayList<String>();
                    }
                    // Loads arrive one row per file, so several rows can share a model. Only the
                    // first one for each model builds a summary row, and that row gathers all of
                    // that model's files.
                    if (processedSCCPPhoneModelList.contains(phoneModel)) {
                        continue;
                    }
                    //Construct firmware list belong to particular model.
                    firmwareInfoBeanList = new ArrayList<PhoneFirmwareFileInfoBean>();
                    for (Object tempItem : phoneLoadList) {
                        load = (PhoneLoad) tempItem;
                        if (phoneModel.equals(load.getPhoneType()) && firmwareType == load.getFirmwareType()) {
                            firmwareInfoBean = new PhoneFirmwareFileInfoBean();
                            firmwareInfoBean.setFirmwareFileName(load.getLoadName());
                            firmwareInfoBeanList.add(firmwareInfoBean);
                        }
                    }
                    if (selectedSCCPFirmwareHMap.containsKey(phoneModel)) {
                        String loadName = selectedSCCPFirmwareHMap.get(phoneModel);
                        for (PhoneFirmwareFileInfoBean firmwareInfo : firmwareInfoBeanList) {
                            // Stored load names are matched as prefixes of the offered file names.
                            // If nothing matches, firmwareInfoBean still holds the last bean built
                            // in the loop above, so that bean is the one selected and moved to the
                            // front.
                            if (firmwareInfo.getFirmwareFileName().startsWith(loadName)) {
                            	firmwareInfoBean = firmwareInfo;
                                break;
                            }
                        }
                      //Set firmware bean into first index box to show in drop down list.
                        firmwareInfoBeanList.remove(firmwareInfoBean);
                        firmwareInfoBean.setSelected(true);
                        firmwareInfoBeanList.add(0, firmwareInfoBean);
                    } else {
                        //Set first index box as selected one by default.
                        firmwareInfoBean = firmwareInfoBeanList.get(0);
                        firmwareInfoBean.setSelected(true);
                    }
                    processedSCCPPhoneModelList.add(phoneModel);
            	} else if (firmwareType == 1) {
                    // If it is already processed, skip to process again.
                    if (processedSIPPhoneModelList == null) {
                        processedSIPPhoneModelList = new ArrayList<String>();
                    }
                    if (processedSIPPhoneModelList.contains(phoneModel)) {
                        continue;
                    }
                    //Construct firmware list belong to particular model.
                    firmwareInfoBeanList = new ArrayList<PhoneFirmwareFileInfoBean>();
                    for (Object tempItem : phoneLoadList) {
                        load = (PhoneLoad) tempItem;
                        if (phoneModel.equals(load.getPhoneType()) && firmwareType == load.getFirmwareType()) {
                            firmwareInfoBean = new PhoneFirmwareFileInfoBean();
                            firmwareInfoBean.setFirmwareFileName(load.getLoadName());
                            firmwareInfoBeanList.add(firmwareInfoBean);
                        }
                    }
                    if (selectedSIPFirmwareHMap.containsKey(phoneModel)) {
                        String loadName = selectedSIPFirmwareHMap.get(phoneModel);
                        for (PhoneFirmwareFileInfoBean firmwareInfo : firmwareInfoBeanList) {
                            if (firmwareInfo.getFirmwareFileName().startsWith(loadName)) {
                            	firmwareInfoBean = firmwareInfo;
                                break;
                            }
                        }
                      //Set firmware bean into first index box to show in drop down list.
                        firmwareInfoBeanList.remove(firmwareInfoBean);
                        firmwareInfoBean.setSelected(true);
                        firmwareInfoBeanList.add(0, firmwareInfoBean);
                    } else {
                        //Set first index box as selected one by default.
                        firmwareInfoBean = firmwareInfoBeanList.get(0);
                        firmwareInfoBean.setSelected(true);
                    }
                    processedSIPPhoneModelList.add(phoneModel);
                } else {
                    continue;
                }
                
                // Set information into summary wizard bean instance
                wizardSummaryBean = new PhoneFirmwareWizardSummaryBean();
                wizardSummaryBean.setPhoneModel(phoneModel);
                // Only firmware type 0 is labelled SCCP; every other value is labelled SIP.
                wizardSummaryBean.setPhoneType(firmwareType == 0 ? 
                        "SCCP" : "SIP");
                wizardSummaryBean.setFirmwareList(firmwareInfoBeanList);
                firmwareBeanList.add(wizardSummaryBean);
            } //End of load iteration.
        } //End of if
        return firmwareBeanList;
    }
    
    /**
     * Builds TFTP links for one load's files, taking the flash listing from the caller. Files
     * already linked on TFTP add nothing. Every other file must appear, by its last path segment,
     * in flashFileList. The method returns null as soon as one file is missing, and also returns
     * null for an empty filelist. If all files are already linked it returns an empty list.
     */
    private List<TFTPFileLink> getTFTPModels(PhoneFirmwareWizardBean bean,
    		List filelist, List tftpFileList, List flashFileList)
    throws CPTransportException {
    	 List<TFTPFileLink> tftpModelList = new ArrayList<TFTPFileLink>();
         String name = null;
         boolean flag = false;
         TFTPFileLink tftpLink;
         int flashSlotNumber = bean.getSelectedFlashSlot();
         
         boolean isFilePresent = false;
         Iterator listItr = filelist.iterator();
         while (listItr.hasNext()) {
             name = (String) listItr.next();

             if (tftpFileList.contains(name)) {
                 flag = true;
                 continue;
             } else {
                 isFilePresent = false;
                 String flashFileName = null;
                 String flashFilePath = null;
                 Iterator flashFileItr = flashFileList.iterator();
                 while (flashFileItr.hasNext()) {
                	 flashFileName = null;
                     flashFilePath = (String) flashFileItr.next();
                     // Only the text after the last "/" is compared, trimmed and case-sensitive,
                     // e.g. "dir/sub/a.loads" matches "a.loads".
                     if (flashFilePath.contains("/")) {
                         int index = flashFilePath.lastIndexOf("/");
                         flashFileName = flashFilePath.substring(index + 1).trim();
                     } else {
                         flashFileName = flashFilePath;
                     }
                     if (name.equals(flashFileName)) {
                         isFilePresent = true;
                         break;
                     }
                 }
                 if (isFilePresent) {
                     flag = true;
                     tftpLink = new TFTPFileLink();
                     // Slot 0 gives "flash:" plus the path, slot N > 0 gives "flashN:" plus the
                     // path, e.g. slot 2 and "phones/a.loads" give "flash2:phones/a.loads". A
                     // negative slot leaves the path unset.
                     if (flashSlotNumber == 0) {
                    	 tftpLink.setFilePath("flash:" + flashFilePath);
                     }
                     else if (flashSlotNumber > 0) {
                    	 tftpLink.setFilePath("flash" + flashSlotNumber + ":" + flashFilePath);
                     }
                     tftpLink.setFileName(name);
                     //The TFTP alias is the file name itself.
                     tftpLink.setAliasName(name);
                     tftpModelList.add(tftpLink);     
                 } else {
                     cpLogger.debug("File is not present in flash: " + name);
                     flag = false;
                     break;
                 } 
             }
         }
         
         // Empty list when every file was already linked; null when a file was missing or filelist
         // was empty.
         return (flag ? tftpModelList: null);
    }
    
    /**
     * This method will again process all phone load information retrieved from xml file
     * but it would be called only when user agree to configure phone load, basically when user
     * click on "Yes" button while displaying 'configuration summary'.
     * It will go through various validations like existence of phone load configuration in
     * database and real time file check whether files are available on flash or tftp server
     * or not.
     * After validating all rules it will generate appropriate commands for phone load.
     * It will persist this information into data base also.
     * 
     * @return Preview result which will contains all commands.
     * @throws CPException
     */
    public PreviewResult process(int flashSlotNumber, int endpoint)
    throws CPException{
        // Without isPreview the commands are persisted, not previewed.
        return process(false, flashSlotNumber, endpoint);
    }
    
    /**
     * This method will again process all phone load information retrieved from xml file
     * but it would be called only when user agree to configure phone load, basically when user
     * click on "Yes" button while displaying 'configuration summary'.
     * It will go through various validations like existence of phone load configuration in
     * database and real time file check whether files are available on flash or tftp server
     * or not.
     * After validating all rules it will generate appropriate commands for phone load.
     * It will persist this information into data base also.
     * 
     * @param isPreview Flag to identify whether generation of required command is for criteria
     * "Preview" or "update to Device"
     * @return Preview result which will contains all commands.
     * @throws CPException
     */
    public PreviewResult process(boolean isPreview, int flashSlotNumber, int endpoint)
    throws CPException {
        device = UIUtils.getDevice();

        ServiceAccessInterface sIface = UIUtils.getSALInf();

        //Get CME Version from device
        String cmeVersion = getCMEVersion();
        //Get phone load's information as per CME version.
        List phoneTypes = PhoneTypeLoadInformation.getCMEPhoneTypes(cmeVersion);
        if (phoneTypes == null || phoneTypes.isEmpty()) {
            //Could not find phone types information for cmeVersion.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "phonetypesinfonotexist", new String[] {cmeVersion});
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "CP_GUI_ErrorMessages", "phonetypesinfonotexist", 
                    new String[] {cmeVersion});
            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }

        //Get Existing load information for device from data base.
        List<PhoneLoad> existingLoadList = sIface.Query(
                "from " + PhoneLoad.class.getName() 
                + " where device = " + device.getOID()
                + " and isDeleted = false");
		Map<String, String> selectedSCCPFirmwareHMap = new HashMap<String, String>();
		Map<String, String> selectedSIPFirmwareHMap = new HashMap<String, String>();
		for (PhoneLoad load : existingLoadList) {
            if (load.getFirmwareType() == 0) {
                selectedSCCPFirmwareHMap.put(load.getPhoneType(), load.getLoadName());
            } else if (load.getFirmwareType() == 1) {
                selectedSIPFirmwareHMap.put(load.getPhoneType(), load.getLoadName());
            }
		}

        List existingTftpFileList = sIface.Query("select fileName from " + TFTPFileLink.class.getName()
                + " where device = " + device.getOID()
                + " and isDeleted = false");

        List phoneLoadList = null;
        List filelist;
        
        Iterator it = phoneTypes.iterator();

        PhoneType phoneType = null;
        List tftpList = new ArrayList();     
        String type = null;
        List loadList = null;

        // To maintain order, using seperate list for holding load information.
        phoneLoadList = new ArrayList();

        // For each phone type supported on CME device from load information xml file.
        // I will validate whether it needs to be processed further or not.
        // That means I want to skip processing for those phone models for which 
        //corresponding phone types are not supported but they are defined in xml file.
         List supportedTypes = new ArrayList();
         //Get the supported phones for the current IOS version
         IOSVersion currentIOS = IOSVersion.getInstance(
                 (String) device.getAttribute("_cpcid._ATTR_IOS_VERSION"));
         if (null != currentIOS) {
        	 if (endpoint == 0) {
        		 supportedTypes = PhoneModelUtil.getSupportedSCCPPhoneModels(UIUtils.getDevice());
        	 } else if(endpoint == 1) {
        		 supportedTypes = PhoneModelUtil.getSupportedSIPPhoneModels(UIUtils.getDevice());
        	 } else if(endpoint == 2) {
        		 supportedTypes = PhoneModelUtil.getSupportedPhoneModels(currentIOS);
        	 } else {
        		 cpLogger.error("Unsupported end point found: " + endpoint);
        	 }
         } else {
             cpLogger.error("Error while creating IOSVersion instance from IOS Version string");
         }

        PhoneLoadInfo loadInfo = null;
        PhoneLoadModel phoneLoad = null;
        while (it.hasNext()) {
            phoneType = (PhoneType) it.next();

            type = phoneType.getType();
            
            //Check whether current phone type is supported on CME version.
            //Skip this re configuration.
            if (!isSupportedPhoneType(type, supportedTypes)) {
                //Skip load configuration for this type.
                cpLogger.debug("Skipping load configuration for type: " + type);
                continue;
            }
            loadList = phoneType.getPhoneLoadList();
            Iterator listItr = loadList.iterator();
            while (listItr.hasNext()) {
                phoneLoad = (PhoneLoadModel) listItr.next();
                int firmwareType = phoneLoad.getFirmwareType();
                // If endpoint selected is not appropriate one then ignore it.
                if (endpoint != 2 && endpoint != firmwareType 
                		&& 2 != firmwareType) {
                	continue;
                }
                String loadName = phoneLoad.getName();
                //Check for if firmware is already configured for particular type.
                //If so then skip.
                if (firmwareType == 0
    					&& selectedSCCPFirmwareHMap.containsKey(type)
    					&& selectedSCCPFirmwareHMap.get(type).equalsIgnoreCase(loadName)) {
                	cpLogger.debug("SCCP Phone firmware is already configured for " + type);
                	continue;
                }
                
                if (firmwareType == 1
    					&& selectedSIPFirmwareHMap.containsKey(type)
    					&& selectedSIPFirmwareHMap.get(type).equalsIgnoreCase(loadName)) {
                	cpLogger.debug("SIP phone firmware is already configured for " + type);
                	continue;
                }

                loadInfo = PhoneLoadInformation.getLoadByName(loadName);

                if (loadInfo == null) {
                    cpLogger.error("Unable to find load details for following load: " 
                            + loadName);
                    continue;
                }
                //For this load get list of files which are needed to be downloaded.
                filelist = loadInfo.getFiles();
                List tftpModels = getTFTPModels(filelist, existingTftpFileList, flashSlotNumber);
                if (null != tftpModels) {

                    // Adds only links not already collected, so a file shared by several loads
                    // yields one CREATE.
                    for (int i=0; i<tftpModels.size(); i++) {
                        if(!tftpList.contains(tftpModels.get(i))) {
                            tftpList.add(tftpModels.get(i));
                        }
                    }
                    
                    // A PhoneLoad is created only when no load is recorded yet for this type and
                    // firmware type. The map is updated right after, so the first qualifying load
                    // per type wins. TFTP links collected above are kept for every qualifying
                    // load, even when no PhoneLoad is created.
                    if ((firmwareType == 0
        					&& !selectedSCCPFirmwareHMap.containsKey(type))
        					|| (firmwareType == 1
        					&& !selectedSIPFirmwareHMap.containsKey(type))) {
		                PhoneLoad load = new PhoneLoad();
		                load.setPhoneType(type);
		                load.setLoadName(loadInfo.getLoadFileName());
		                load.setFirmwareType(phoneLoad.getFirmwareType());
		                phoneLoadList.add(load);
		                
		                if (firmwareType == 0) {
		                	selectedSCCPFirmwareHMap.put(type, loadName);
		                } else if (firmwareType == 1) {
		                	selectedSIPFirmwareHMap.put(type, loadName);
		                }
        			}
                }
            }
        }
        return generateCommands(tftpList, phoneLoadList,isPreview);
    }
    
    /**
     * This method will again process phone load information retrieved from image/tftp server
     * but it would be called only when user agree to configure phone load, basically when user
     * click on "Yes" button while displaying 'configuration summary'.
     * It will go through all new firmware selected by user in summary UI. It will check
     * whether new firmware file is not same as one already configured for device. If not then
     * check for validations like tftp & flash file status it will prepare MR list.
     * After processing new configuration MR(s) are created. It will persist information into
     * data base.
     * @return Preview result which will contains all commands.
     * @throws CPException
     */
    public PreviewResult process(int flashSlotNumber, PhoneFirmwareWizardBean bean, List<String> firmwareFileList)
    throws CPException{
        // Without isPreview the commands are persisted, not previewed.
        return process(false, flashSlotNumber, bean, firmwareFileList);
    }
    
    /**
     * This method will again process phone load information retrieved from image/tftp server
     * but it would be called only when user agree to configure phone load, basically when user
     * click on "Yes" button while displaying 'configuration summary'.
     * It will go through all new firmware selected by user in summary UI. It will check
     * whether new firmware file is not same as one already configured for device. If not then
     * check for validations like tftp & flash file status it will prepare MR list.
     * After processing new configuration MR(s) are created. It will persist information into
     * data base, or only preview the commands if it is "preview" criteria.    
     * @param isPreview Flag to identify whether generation of required command is for criteria
     * "Preview" or "update to Device"
     * @return Preview result which will contains all commands.
     * @throws CPException
     */
    public PreviewResult process(boolean isPreview, int flashSlotNumber, PhoneFirmwareWizardBean bean, List<String> firmwareFileList)
    throws CPException{
    	// A missing bean or an empty summary list gives null and changes nothing.
    	if (bean == null) {
    		return null;
    	}
    	List<PhoneFirmwareWizardSummaryBean> firmwareBeanList = bean.getFirmwareList();
        if (firmwareBeanList == null || firmwareBeanList.isEmpty()) {
            return null;
        }
        PhoneFirmwareFileInfoBean fileInfo = null;
		List<PhoneFirmwareFileInfoBean> list = null;
    	String firmwareType = null;
    	String phoneModel = null;
    	boolean isManualFirmwareConfigured = false;
        Map<String, String> selectedSCCPFirmwareHMap = new HashMap<String, String>();
        Map<String, String> selectedSIPFirmwareHMap = new HashMap<String, String>();
        // Only the first selected entry of each summary row is used. Manual entries are only
        // flagged here and applied in handleManualFirmwareConfiguration.
        for (PhoneFirmwareWizardSummaryBean summary : firmwareBeanList) {
            firmwareType = summary.getPhoneType();
			list = summary.getFirmwareList();
			if (list != null && !list.isEmpty()) {
				for (PhoneFirmwareFileInfoBean tempInfo : list) {
					if (tempInfo.getSelected()) {
						fileInfo = tempInfo;
						phoneModel = summary.getPhoneModel();
						if (!fileInfo.getManual()) {
							// Any phone type other than "SCCP" is treated as SIP.
							if ("SCCP".equals(firmwareType)) {
								selectedSCCPFirmwareHMap.put(phoneModel, fileInfo.getFirmwareFileName());
							} else {
								selectedSIPFirmwareHMap.put(phoneModel, fileInfo.getFirmwareFileName());
							}
						} else {
							//Manually selected firmware is handled separately.
							isManualFirmwareConfigured = true;
						}
						break;
					}
				}
			}
		}
        // Nothing was selected, so no query runs and null is returned, the same as when there is
        // nothing to change.
        if (selectedSCCPFirmwareHMap.isEmpty()
        		&& selectedSIPFirmwareHMap.isEmpty() && !isManualFirmwareConfigured) {
        	return null;
        }
        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        device = UIUtils.getDevice();
        
        //Get Existing load information for device from data base.
        List<PhoneLoad> existingLoadList = sIface.Query(
                "from " + PhoneLoad.class.getName() 
                + " where device = " + device.getOID()
                + " and isDeleted = false");

        // Holds fileName values from the select, so the availability checks compare names as
        // strings.
        List<TFTPFileLink> existingTftpFileList = sIface.Query("select fileName from "
        		+ TFTPFileLink.class.getName() +
                " where device = " + device.getOID() +
                " and isDeleted = false");

        //Get CME Version from device
        String cmeVersion = getCMEVersion();
        //Get phone load's information as per CME version.
        List<PhoneType> phoneTypes = PhoneTypeLoadInformation.getCMEPhoneTypes(cmeVersion);
        if (phoneTypes == null || phoneTypes.isEmpty()) {
            //Could not find phone types information for cmeVersion.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "phonetypesinfonotexist", new String[] {cmeVersion});
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "CP_GUI_ErrorMessages", "phonetypesinfonotexist", 
                    new String[] {cmeVersion});
            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }
        List tftpList = new ArrayList();
        List<PhoneLoad> newPhoneLoadList = new ArrayList<PhoneLoad>();
        List<PhoneLoad> modifiedPhoneLoadList = new ArrayList<PhoneLoad>();
        List supportedTypes = new ArrayList();
        //Get the supported phones for the current IOS version
        IOSVersion currentIOS = IOSVersion.getInstance(
                (String) device.getAttribute("_cpcid._ATTR_IOS_VERSION"));
        // This path ignores the endpoint and always uses every model supported by the IOS version.
        if (null != currentIOS) {
        	supportedTypes = PhoneModelUtil.getSupportedPhoneModels(currentIOS);
        } else {
            cpLogger.error("Error while creating IOSVersion instance from IOS Version string");
        }

        // Types come in the order of the CME phone type data, so commands follow that order.
        for (PhoneType phoneType : phoneTypes) {
            String type = phoneType.getType();
            
            // Only types the user picked a firmware for are processed.
            if (!selectedSCCPFirmwareHMap.containsKey(type)
            		&& !selectedSIPFirmwareHMap.containsKey(type)) {
            	continue;
            }

            //Check whether current phone type is supported on CME version.
            //Skip this re configuration.
            if (!isSupportedPhoneType(type, supportedTypes)) {
                //Skip load configuration for this type.
                cpLogger.debug("Skipping load configuration for type: " + type);
                continue;
            }
            
            String selectedSCCPLoadFileName = 
            	selectedSCCPFirmwareHMap.get(type);
            String selectedSIPLoadFileName = 
                selectedSIPFirmwareHMap.get(type);

            List loadList = phoneType.getPhoneLoadList();
            PhoneLoadModel phoneLoad = null;
            Iterator listItr = loadList.iterator();
            while (listItr.hasNext()) {
                phoneLoad = (PhoneLoadModel) listItr.next();
                String loadName = phoneLoad.getName(); 
                PhoneLoadInfo loadInfo = PhoneLoadInformation.getLoadByName(loadName);
                
                if (loadInfo == null) {
                    cpLogger.error("Unable to find load details for following load: " 
                            + phoneLoad.getName());
                    continue;
                }
                //For this load get list of files which are needed to be downloaded.
                List filelist = loadInfo.getFiles();
                List tftpModels = null;
                if (bean.getOperation() == OPERATION_CONF_FLASH_FIRMWARE) {
					tftpModels = getTFTPModels(filelist, existingTftpFileList, flashSlotNumber);
				} else {
					tftpModels = getTFTPModels(bean, filelist, existingTftpFileList, firmwareFileList);
				}
                if (null != tftpModels) {
                    for (int i = 0; i < tftpModels.size(); i++) {
                        if (!tftpList.contains(tftpModels.get(i))) {
                            tftpList.add(tftpModels.get(i));
                        }
                    }

                    String newLoadFileName = loadInfo.getLoadFileName();

                    // Only loads whose file name starts with the user's chosen name for this type
                    // are applied. Other loads of the type only contribute TFTP links.
                    if ((selectedSCCPLoadFileName != null
                    			&& newLoadFileName.startsWith(selectedSCCPLoadFileName))
                    	|| (selectedSIPLoadFileName != null
                        		&& newLoadFileName.startsWith(selectedSIPLoadFileName))) {
                        
                        //Get existing load's name, if any, configured for this phone model.
                        String oldLoadFileName = 
                            getConfiguredLoadName(existingLoadList, type, phoneLoad.getFirmwareType());
                       
                        // No load is configured yet for this type and firmware type, so a new
                        // record is queued and the update check is skipped.
                        if (oldLoadFileName == null) {
                            PhoneLoad load = new PhoneLoad();
                            load.setPhoneType(type);
                            load.setLoadName(newLoadFileName);
                            load.setFirmwareType(phoneLoad.getFirmwareType());
                            newPhoneLoadList.add(load);
                            continue;
                        }
                        // Update only when neither selected name starts with the configured name.
                        // Otherwise the selection is already in place and no command is issued.
                        if ((selectedSCCPLoadFileName == null 
                        		|| !selectedSCCPLoadFileName.startsWith(oldLoadFileName))
                        		&& (selectedSIPLoadFileName == null
                        		|| !selectedSIPLoadFileName.startsWith(oldLoadFileName))) {
	                        // The existing entity is renamed in place and queued for UPDATE. Only
	                        // the first record matching type (ignoring case) and firmware type is
	                        // changed.
	                        for (PhoneLoad load : existingLoadList) {
	                            if (!type.equalsIgnoreCase(load.getPhoneType())
	                                    || load.getFirmwareType() != phoneLoad.getFirmwareType().intValue()) {
	                                continue;
	                            }
	                            load.setLoadName(newLoadFileName);
	                            modifiedPhoneLoadList.add(load);
	                            break;
	                        }
                        }
                    }
                }
            }
        }
        // Manual selections are applied after the automatic ones, so their commands follow in the
        // same lists.
        if (isManualFirmwareConfigured) {
        	handleManualFirmwareConfiguration(bean, existingLoadList, existingTftpFileList, 
        		firmwareFileList, tftpList, newPhoneLoadList, modifiedPhoneLoadList);
        }
        return generateCommands(tftpList, newPhoneLoadList, modifiedPhoneLoadList,isPreview);
    }
	
    private void handleManualFirmwareConfiguration(PhoneFirmwareWizardBean bean, 
    	List<PhoneLoad> existingLoadList,
    	List<TFTPFileLink> existingTftpFileList, List<String> firmwareFileList,
    	List tftpList, List<PhoneLoad> newPhoneLoadList, List<PhoneLoad> modifiedPhoneLoadList)
    throws CPTransportException {
        PhoneFirmwareFileInfoBean fileInfo = null;
		List<PhoneFirmwareFileInfoBean> list = null;
    	int firmwareType = -1;
    	String phoneModel = null;
		List tftpModels = null;
		boolean firmwareAlreadyExisted = false;
        List<PhoneFirmwareWizardSummaryBean> firmwareBeanList = bean.getFirmwareList();
        for (PhoneFirmwareWizardSummaryBean summary : firmwareBeanList) {
        	list = summary.getFirmwareList();
			if (list == null || list.isEmpty()) {
				continue;
			}
			phoneModel = summary.getPhoneModel();
			for (PhoneFirmwareFileInfoBean tempInfo : list) {
				if (tempInfo.getSelected() && tempInfo.getManual()) {
					fileInfo = tempInfo;
					if (bean.getOperation() == OPERATION_CONF_FLASH_FIRMWARE) {
						// Slot -1 makes the flash lookup span all cards; a single-slot listing
						// cached earlier on this instance is dropped first.
						if (null == filesOnFlashCardsHMap) {
							flashFileList = null;
						}
						tftpModels = getTFTPModels(fileInfo.getFirmwareFileList(),
							existingTftpFileList, -1);
					} else {
						tftpModels = getTFTPModels(bean, fileInfo.getFirmwareFileList(),
							existingTftpFileList, firmwareFileList);
					}
			        if (null != tftpModels) {
			            for (int i = 0; i < tftpModels.size(); i++) {
			                if (!tftpList.contains(tftpModels.get(i))) {
			                    tftpList.add(tftpModels.get(i));
			                }
			            }
			        } else {
			            break;
			        }
			        firmwareAlreadyExisted = false;
			        // Mirrors the summary labels: "SCCP" is 0 and anything else is 1.
			        firmwareType = "SCCP".equals(summary.getPhoneType()) ? 0 : 1;
			        // Renames the existing record for this model and firmware type in place and
			        // queues an UPDATE. A CREATE is queued only when no record exists.
			        for (PhoneLoad load : existingLoadList) {
			            if (!phoneModel.equalsIgnoreCase(load.getPhoneType())
			                    || load.getFirmwareType() != firmwareType) {
			                continue;
			            }
			            load.setLoadName(fileInfo.getFirmwareFileName());
			            modifiedPhoneLoadList.add(load);
			            firmwareAlreadyExisted = true;
			            break;
			        }
			        if (!firmwareAlreadyExisted) {
			        	PhoneLoad load = new PhoneLoad();
						load.setPhoneType(phoneModel);
						load.setLoadName(fileInfo.getFirmwareFileName());
						load.setFirmwareType(firmwareType);
						newPhoneLoadList.add(load);
			        }
					break;
				}
			}
        }
    }

    /**
     * Returns the configured load name for the type (ignoring case) and firmware type, or null
     * when none is stored. firmwareType must not be null.
     */
    private String getConfiguredLoadName(List<PhoneLoad> existingLoadList, String type, Integer firmwareType) {
        if (existingLoadList == null || existingLoadList.isEmpty()) {
            return null;
        }
        
        for (PhoneLoad load : existingLoadList) {
            if (type.equalsIgnoreCase(load.getPhoneType()) && load.getFirmwareType() == firmwareType.intValue()) {
                return load.getLoadName();
            }
        }
        return null;
    }
    
    /**
     * Commands are ordered as TFTP link creates, then new load creates, then load updates, each
     * bound to the current device. Returns the preview when isPreview is set. Both the persist
     * path and the nothing-to-do case return null.
     */
    private PreviewResult generateCommands(List<TFTPFileLink> tftpList, List<PhoneLoad> newPhoneLoadList,
            List<PhoneLoad> modifiedPhoneLoadList, boolean isPreview)
    throws CPException {
        // No link, no new load and no change, so nothing is sent to the service layer.
        if (tftpList.isEmpty() && newPhoneLoadList.isEmpty() && modifiedPhoneLoadList.isEmpty()) {
            return null;
        }
        
        Command cmd = null;

        TFTPFileLink tftpFileLink = null;
        List<Command> mrList = new ArrayList<Command>(); 

        PhoneLoad phoneLoad = null;
        for (TFTPFileLink tmpTFTPFileLink : tftpList) {
            tftpFileLink = tmpTFTPFileLink;
            tftpFileLink.setDevice(device);
            cmd = new Command();
            cmd.setManagedResource(tftpFileLink);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            mrList.add(cmd);
        }
        
        //Add all new phone load configuration information.
        for (PhoneLoad phnLoad : newPhoneLoadList) {
            phoneLoad = phnLoad;
            phoneLoad.setDevice(device);
            cmd = new Command();
            cmd.setManagedResource(phoneLoad);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            mrList.add(cmd);
        }
        //Add all existing phone load configuration information which are modified.
        for (PhoneLoad phnLoad : modifiedPhoneLoadList) {
            phoneLoad = phnLoad;
            phoneLoad.setDevice(device);
            cmd = new Command();
            cmd.setManagedResource(phoneLoad);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            mrList.add(cmd);
        }

        Command[] cmdArray = mrList.toArray(new Command[0]);

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        //Persist the commands, or only pass them to preview to get the generated CLI.
        try {
            if (!isPreview) {
                sIface.persist(cmdArray);
            } else {
                return sIface.preview(cmdArray);
            }

        } catch (CPException ex) {
            cpLogger.error("Error while generating phone load related CLI");
            throw ex;
        }
        return null;
    }

    /**
     * Create-only variant: TFTP links first, then the new loads. Persists, or returns the preview
     * when isPreview is set. Null when both lists are empty or after a persist.
     */
    private PreviewResult generateCommands(List<TFTPFileLink> tftpList, List<PhoneLoad> phoneLoadList, 
    		boolean isPreview)
    throws CPException {
        if (tftpList.isEmpty() && phoneLoadList.isEmpty()) {
            return null;
        }
        
        Command cmd = null;

        TFTPFileLink tftpFileLink = null;
        List<Command> mrList = new ArrayList<Command>(); 

        for (TFTPFileLink tmpTFTPFileLink : tftpList) {
            tftpFileLink = tmpTFTPFileLink;
            tftpFileLink.setDevice(device);
            cmd = new Command();
            cmd.setManagedResource(tftpFileLink);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            mrList.add(cmd);
        }
        
        PhoneLoad phoneLoad = null;
        for (PhoneLoad phnLoad : phoneLoadList) {
            phoneLoad = phnLoad;
            phoneLoad.setDevice(device);
            cmd = new Command();
            cmd.setManagedResource(phoneLoad);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
            mrList.add(cmd);
        }

        Command[] cmdArray = mrList.toArray(new Command[0]);

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        //Persist the commands, or only pass them to preview to get the generated CLI.
        try {
            if (!isPreview) {
                sIface.persist(cmdArray);
            } else {
                return sIface.preview(cmdArray);
            }

        } catch (CPException ex) {
            cpLogger.error("Error while generating phone load related CLI");
            throw ex;
        }
        return null;
    }
    
    /**
     * Same matching as the bean variant, but the flash listing is read from the device. Slot >= 0
     * reads that one slot; a negative slot merges the files of all cards.
     */
    private List getTFTPModels(List filelist, List tftpFileList, int flashSlotNumber)
            throws CPTransportException {
        List tftpModelList = new ArrayList();
        String name = null;
        boolean flag = false;
        TFTPFileLink tftpLink;
        
        try {
            CPFlashHelper flashHelper = new CPFlashHelper(device);

            boolean isFilePresent = false;
            // Read from the device only once per instance; later calls reuse the cached listing
            // whatever slot they pass.
            if (null == flashFileList) {
                // A non-negative slot lists only that card; the per-card map stays null, so every
                // link uses this slot.
                if(flashSlotNumber >= 0) {
                    flashFileList = flashHelper.getAllFiles(flashSlotNumber, false);
                } else {
                    flashFileList = new ArrayList<String>();
                    filesOnFlashCardsHMap = flashHelper.getAllFilesOnFlashCards( false);
                    
                    if(filesOnFlashCardsHMap != null && !filesOnFlashCardsHMap.isEmpty() ) {
                    	
                    	Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();
                        for (Integer slot : flashSlotSet) {
                                flashFileList.addAll(filesOnFlashCardsHMap.get(slot));
                        }
                    }
                }
            }
            
            Iterator listItr = filelist.iterator();

            while (listItr.hasNext()) {
                name = (String) listItr.next();

                if (tftpFileList.contains(name)) {
                    flag = true;
                    continue;
                } else {
                    isFilePresent = false;
                    String flashFileName = null;
                    String flashFilePath = null;
                    Iterator flashFileItr = flashFileList.iterator();
                    while (flashFileItr.hasNext()) {
                        flashFileName = null;
                        flashFilePath = (String) flashFileItr.next();
                        if (flashFilePath.contains("/")) {
                            int index = flashFilePath.lastIndexOf("/");
                            flashFileName = flashFilePath.substring(index + 1).trim();
                        } else {
                            flashFileName = flashFilePath;
                        }
                        if (name.equals(flashFileName)) {
                            isFilePresent = true;
                            break;
                        }
                    }
                    if (isFilePresent) {
                        flag = true;
                        tftpLink = new TFTPFileLink();
                        // With the per-card map present, the slot is looked up per file and
                        // overwrites flashSlotNumber for the rest of this loop. A name found on no
                        // card gives slot 0, so the path is written with "flash:".
                        if(null != filesOnFlashCardsHMap) {
                        	flashSlotNumber = getFileFlashSlotNumber(name);
                        }
                        if(flashSlotNumber == 0) {
                        	tftpLink.setFilePath("flash:" + flashFilePath);
                        } else if(flashSlotNumber > 0){
                        	tftpLink.setFilePath("flash" + flashSlotNumber + ":" + flashFilePath);
                        }
                        tftpLink.setFileName(name);
                        //The TFTP alias is the file name itself.
                        tftpLink.setAliasName(name);
                        tftpModelList.add(tftpLink);
                    } else {
                        //Ignore the file because it is not available in flash.
                        cpLogger.debug("File is not present in flash: " + name);
                        flag = false;
                        break;
                    }
                }
            }  
            // Empty list when every file was already linked; null when a file was missing or
            // filelist was empty.
            return (flag ? tftpModelList : null);
        } catch (TransportException te) {
            // Transport failures while reading flash reach callers as CPTransportException.
            throw new CPTransportException(te.getMessage(), te);
        }
    }
    
    /**
     * This method will return slot number where file is found. This method is
     * being used in "Configure Flash Firmware" wizard flow.
     * 
     * @param name
     */
    private int getFileFlashSlotNumber(String name) {
		// With a single card its key is returned whatever the name. With several cards the break
		// leaves only the inner loop, so if the name is on more than one card the slot visited
		// last wins. HashMap key order is not guaranteed, so that choice is not stable. A name
		// found nowhere returns 0.
		int fileFoundOnFlashSlot = 0;

		if (null == filesOnFlashCardsHMap || filesOnFlashCardsHMap.isEmpty()) {
			return fileFoundOnFlashSlot;
		}

		if (filesOnFlashCardsHMap.size() == 1) {
			Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();
			for (Integer slot : flashSlotSet) {
				fileFoundOnFlashSlot = slot;
			}
		} else {
			String flashFileName = null;
			String flashFilePath = null;

			List<String> filesOnFlash = null;
			Set<Integer> flashSlotSet = filesOnFlashCardsHMap.keySet();
			for (Integer slot : flashSlotSet) {
				filesOnFlash = filesOnFlashCardsHMap.get(slot);

				for (Iterator<String> iterator = filesOnFlash.iterator(); iterator.hasNext();) {
					flashFileName = null;
					flashFilePath = iterator.next();

					if (flashFilePath.contains("/")) {
						int index = flashFilePath.lastIndexOf("/");
						flashFileName = flashFilePath.substring(index + 1).trim();
					} else {
						flashFileName = flashFilePath;
					}
					if (name.equals(flashFileName)) {
						fileFoundOnFlashSlot = slot;
						break;
					}
				}
			}
		}
		return fileFoundOnFlashSlot;
    }

    private String getCMEVersion()
    throws CPException {
        // A null or empty CME version raises a localized CPException. device must be set before
        // this runs.
        String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
        if (cmeVersion == null || cmeVersion.equals("")) {
            //CME version is not available for the current selected device
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages",
                    "cmeversionnull", null);
            
            String errorMessageLog = ExceptionHandlerUtil.getLoggingMessage(
                    "CP_GUI_ErrorMessages", "cmeversionnull", null);
            cpLogger.error(errorMessageLog);
            throw new CPException(errorMessage);
        }
        return cmeVersion;
    }
    
    private boolean isSupportedPhoneType(String phoneType, List supportedTypes) {
        boolean flag = false;
        //These phone types are always treated as supported,
        //regardless of the supported model list.
        if ("7960-7940".equals(phoneType)
                || "7914".equals(phoneType)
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
     * True only when every file is either already linked on TFTP or present, by last path segment,
     * in flashFileList. An empty filelist gives false.
     */
    private boolean isAllLoadFileAvailable(List filelist, List tftpFileList, List flashFileList)
            throws CPTransportException {
        String name = null;
        boolean flag = false;
        List tftpModelList = new ArrayList();

        Iterator listItr = filelist.iterator();

        while (listItr.hasNext()) {
            name = (String) listItr.next();

            if (tftpFileList.contains(name)) {
                flag = true;
                continue;
            } else {
                flag = false;
                String flashFileName = null;
                String flashFilePath = null;
                Iterator flashFileItr = flashFileList.iterator();
                while (flashFileItr.hasNext()) {
                    flashFileName = null;
                    flashFilePath = (String) flashFileItr.next();
                    if (flashFilePath.contains("/")) {
                        int index = flashFilePath.lastIndexOf("/");
                        flashFileName = flashFilePath.substring(index + 1).trim();
                    } else {
                        flashFileName = flashFilePath;
                    }
                    if (name.equals(flashFileName)) {
                        flag = true;
                        break;
                    }
                    // Reset after each entry that fails to match, so after the loop flag is true
                    // only if the last comparison matched.
                    flag = false;
                }
                if (!flag) {
                    //Ignore this load information, because it is not available either in tftp or flash.
                    return flag;
                } 
            }
        }

        return flag;
    }
    
    /**
     * Publishes the text to the phone-load destination with a fresh message id on each call.
     */
    public static void createAndSendMessage(String errorMsg) {
    	final AsyncMessage message = new AsyncMessage();
        message.setDestination(PHONE_LOAD_DESTINATION);
        message.setClientId(clientId);
        message.setMessageId(UUIDUtils.createUUID(false));
        message.setBody(errorMsg);
        broker.routeMessageToService(message, null);
	}

}
