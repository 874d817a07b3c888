package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.dao.BACDPromptAndScriptUtil;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.dao.CUELanguageWriter;
import com.cisco.cp.engine.voice.dao.CUELanguageWriterUtil;
import com.cisco.cp.engine.voice.datamodel.CUESettings;
import com.cisco.cp.engine.voice.datamodel.MailboxDefaults;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.protocol.CPProtocolHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.modules.model.service.ModuleApplicationActionService;
import com.cisco.cp.gui.modules.model.service.ModuleServiceHelper;
import com.cisco.cp.gui.modules.view.beans.CUEModuleLanguageBean;
import com.cisco.cp.gui.modules.view.beans.ModuleApplicationActionBean;
import com.cisco.cp.gui.voice.view.beans.CUESettingsBean;
import com.cisco.cp.gui.voice.view.beans.CUESettingsServersBaseBean;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the model service class for CUE Settings UI.
 *
 */
public class CUESettingsService {

    private static final CPLogger logger = new CPLogger(CUESettingsService.class);
    
    /**
     * This object will be used to return emply PreviewResult Array object, so that we dont
     * have to instantiate it multiple times.
     */
    private static final PreviewResult [] EMPTY_PREVIEW_OBJ = new PreviewResult[0];
    
    /**
     * Shared empty list used to clear the DNS or NTP server lists, so that we dont
     * have to instantiate it multiple times.
     */
    private static final List EMPTY_LIST = new ArrayList(0);
    
    /**
     * Hardcoded time in milliseconds for the module to get free after the language
     * installation or un-installation.
     */
    private static final int INSTALL_UNINSTALL_SLEEP_TIMER = 60000;
    
    /**
     * Returns the CUE Settings Bean object. This method will eventually call the back
     * reference DM objects.
     * @throws CPException
     * @return CUESettingsBean
     */
    public static CUESettingsBean getCUESettingsBean() throws CPException {
        
        CPNetworkEntity device = UIUtils.getDevice();
        CUESettings cueSetting = getCUESettingsDatamodel(device);
        
        //Now convert the cuesetting object to cuesettingsbean object and return it.
        CUESettingsBean cueBean = new CUESettingsBean();
        cueBean.setOid(cueSetting.getOID());
        cueBean.setHostName(cueSetting.getHostName());
        cueBean.setDomainName(cueSetting.getDomainName());
        
        cueBean.setCallAgent(cueSetting.getCallAgent());
        // Only the call agent "cme" enables the non-call-agent tabs. Any other value disables
        // them, which also skips language management further down.
        if(cueSetting.getCallAgent().equals("cme")) {
            cueBean.setEnableNonCallAgentTabs(true);
        } else {
            cueBean.setEnableNonCallAgentTabs(false);
        }
        
        CUEModule cueModule = getCUEDatamodel(device);
        
        // This flag only controls whether the call agent tab is disabled. The DNS and NTP lists
        // are built the same way either way.
        boolean isChristiOrAbove = CUEInitializationUtil.isChristiOrAboveVersion(
                cueModule.getApplicationVersion());
        cueBean.setDisableCallAgentTab(isChristiOrAbove);
        
        //Prepare the DNS list, since this will be same for Christi or pre-Christi release
        cueBean.setDnsServers(getServerBeanList(cueSetting.getOID(), 
                cueSetting.getDnsServers(), 4, null));
        
        cueBean.setNtpServers(getServerBeanList(cueSetting.getOID(), 
                cueSetting.getNtpServers(), 3, cueSetting.getPreferedNTPServer()));
        
        // Modules whose application version starts with "2." never get the language tab. The
        // method returns before any language lookup.
        if(cueModule.getApplicationVersion().startsWith("2.")) {
            cueBean.setEnabledLanguageTab(false);
            return cueBean;
        }
        
        ModuleApplicationActionBean mBean = new ModuleApplicationActionBean();
        //Set the application name to the mBean and cueBean
        if(cueModule.getApplicationOtherName() != null 
                && cueModule.getApplicationOtherName().equals("Survivable Remote Site Voicemail")) {
            cueBean.setApplicationName(cueModule.getApplicationOtherName());
            mBean.setApplicationName(cueModule.getApplicationOtherName());
        } else {
            cueBean.setApplicationName(cueModule.getApplicationName());
            mBean.setApplicationName(cueModule.getApplicationName());
        }
                        
        mBean.setApplicationVersion(cueModule.getApplicationVersion());
        mBean.setSeName(cueModule.getServiceEngine().getServiceEngineName());
        mBean.setOid(cueSetting.getOID());
        
        try {
            mBean = ModuleApplicationActionService.getAllLanguageFiles(mBean);
        } catch (Exception e) {
            logger.error("Exception occured while retriving the CUE language information",e);
            throw new CPException(e.getMessage(), e);
        }
        
        cueBean.setSupportedLanguages(mBean.getAllLanguageFiles());
        cueBean.setEnabledLanguageTab(true);
        cueBean.setLanguages(cueSetting.getLanguages());
        cueBean.setMaxLanguagesSupported(mBean.getNoOfLanguagesSupported());
        cueBean.setModuleType(mBean.getSeName());
        cueBean.setCueSoftwareVersion(mBean.getApplicationVersion());
        cueBean.setPreferredLanguage(cueSetting.getPreferredLanguage());
        
        cueBean.setLanguageInstallerPackage(ModuleApplicationActionService
                .getLanguageInstallerPackagFile(mBean));
        
        /**
         * If the callagent is set to CCM, we wont allow language install uninstall 
         * feature.
         */
        if(!cueBean.isEnableNonCallAgentTabs()) {
            return cueBean;
        }
        
        cueBean.setAllowLanguageManagement(isLanguageManagementSupported(device));
        
        return cueBean;
    }
        
    /**
     * This method will convert the string list to CUESettingsServersBaseBean.
     * In case if the dns or ntp server is one of the preferred one then 
     * set that as true. NOTE : This can be null value or empty string too.
     * @param oid
     * @param serversList
     * @param max 
     * @param preferredServer
     * @return List<CUESettingsServersBaseBean>
     */
    private static List<CUESettingsServersBaseBean> getServerBeanList(Integer oid,
            List serversList,int max, String preferredServer) {
        
        // A null or empty server list gives null, not an empty list. A server is marked preferred
        // only when its address equals preferredServer exactly. A null preferredServer marks none,
        // as with DNS.
        if(serversList != null && !serversList.isEmpty()) {
            
            List<CUESettingsServersBaseBean> beansList = new ArrayList<CUESettingsServersBaseBean>(max);
            for(Object servers : serversList) {
                CUESettingsServersBaseBean bean = new CUESettingsServersBaseBean();
                bean.setOid(oid);
                bean.setIpAddress((String)servers);
                if(preferredServer != null && bean.getIpAddress().equals(preferredServer)) {
                    bean.setPreferred(true);
                }
                beansList.add(bean);   
            }
            
            return beansList;
        }
        return null;
    }
    
    /**
     * This will return the CUESettings object. This is used thro out the class.
     * @param device
     * @return CUESettings
     * @throws CPException
     */
    private static CUESettings getCUESettingsDatamodel(CPNetworkEntity device) 
    throws CPException {
        
        CUESettings cueSettings = new CUESettings();
        cueSettings.setDevice(device);
        List list = null;
        
        try {
            list = ServiceAccessInterface.getInstance().getAllObjects(cueSettings);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                  "DataAccess_ErrorMessages","mrnotexistindb" ,
                     new String[]{CUESettings.class.getName(), device.getOID().toString()});
            throw new CPException(errorMessage,e);
        }
        
        // A null result, an empty list or a null first entry are all reported as a missing record.
        // Only the first entry is used.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "mrnotexistindb", 
            new String[] { CUESettings.class.getName(), device.getOID().toString() });
            throw new CPException(errorMessage);
        }
        
        cueSettings = (CUESettings)list.get(0);
        return cueSettings;
    }
    
    /**
     * This will return the CUEModule object. This is used thro out the class.
     * @param device
     * @return CUEModule
     * @throws CPException
     */
    private static CUEModule getCUEDatamodel(CPNetworkEntity device) 
    throws CPException {
        
        CUEModule cueModel = new CUEModule();
        cueModel.setDevice(device);
        List list = null;
        
        try{
            list = ServiceAccessInterface.getInstance().getAllObjects(cueModel);
        }catch(ImproperInputException e){
           String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                  "DataAccess_ErrorMessages","mrnotexistindb" ,
                     new String[]{CUEModule.class.getName(), device.getOID().toString()});
           throw new CPException(errorMessage,e);
        }
        // The same lookup rules as for CUESettings apply: a missing or null first entry throws,
        // and extra entries are ignored.
        if(list == null || list.isEmpty() || list.get(0) == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "mrnotexistindb", 
            new String[] { CUEModule.class.getName(), device.getOID().toString() });
            throw new CPException(errorMessage);
        }

        cueModel = (CUEModule) list.get(0);
        return cueModel;
    }
    
    /**
     * This method will be used perform the persist of modified CUE configuration.
     * CUE Settings UI involves only one save operation, so we dont have to worry
     * about the different persist services.
     * @param beanObject
     * @return PreviewResult  
     * @throws CPException
     */
    public static Object performConfiguration(Object beanObject) 
    throws CPException {
        // This is the non-preview save: changes are persisted and committed.
        return performConfiguration(beanObject,false);
    }
    
    public static Object performConfiguration(Object beanObject, 
            boolean isPreview) 
    throws CPException {
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        // The transaction starts before the try block. Every CPException or runtime exception
        // thrown inside is rolled back before it is rethrown. In preview mode the transaction is always rolled back, so
        // nothing is kept.
        sal.startTransaction();
        Object retObject = null;
        List<PreviewResult> results = new ArrayList<PreviewResult>();
        
        CPNetworkEntity device = UIUtils.getDevice();
        try {
            
            //Prepare a datamodel and sets value to it from bean.
            CUESettings dataModel = getCUESettingsDatamodel(device);
            CUESettingsBean bean = (CUESettingsBean)beanObject;
            dataModel.setHostName(bean.getHostName());
            dataModel.setDomainName(bean.getDomainName());
            dataModel.setPreferredLanguage(bean.getPreferredLanguage());
            
            //Setting up the DNS servers
            List<CUESettingsServersBaseBean> dnsBeanList = bean.getDnsServers();
            if(dnsBeanList != null && !dnsBeanList.isEmpty()) {
                List dnsServers = new ArrayList(dnsBeanList.size());
                for(CUESettingsServersBaseBean dnsBean : dnsBeanList) {
                    dnsServers.add(dnsBean.getIpAddress());
                }
                dataModel.setDnsServers(dnsServers);
            } else {
                // A null or empty bean list clears the stored DNS servers, using the shared empty
                // list.
                dataModel.setDnsServers(EMPTY_LIST);
            }
            
            //Setting up the NTP servers, make sure when setting the preferred ntp 
            //server, we have to initialize the prefered ntp also.
            List<CUESettingsServersBaseBean> ntpBeanList = bean.getNtpServers();
            if(ntpBeanList != null && !ntpBeanList.isEmpty()) {
                List ntpServers = new ArrayList(ntpBeanList.size());
                for(CUESettingsServersBaseBean ntpBean : ntpBeanList) {
                    ntpServers.add(ntpBean.getIpAddress());
                    // If more than one bean is marked preferred, the last one wins. If none is
                    // marked, the stored preferred NTP server is left as it was.
                    if(ntpBean.isPreferred()) {
                        dataModel.setPreferedNTPServer(ntpBean.getIpAddress());
                    }
                }
                dataModel.setNtpServers(ntpServers);
            } else {
                // An empty NTP list also clears the preferred server, so it never names a server
                // that is no longer listed.
                dataModel.setPreferedNTPServer(null);
                dataModel.setNtpServers(EMPTY_LIST);
            }
            
            /**
             * This is to represent whether we need to invalidate the connectivity of
             * the cue module or not. This depends on whether the module will be reloaded
             * while performing the save of the data. Currently will be done only in two 
             * scenario's. 
             * 1. When module will be reloaded for the change in call agent selection.
             * 2. While reconfiguring the domain name.
             */
            boolean invModuleTransport = false;
            
            /**
             * Set this value to true when the call agent cme is changed to ccm or ccm is 
             * changed to cme.
             */
            boolean isCallAgentChanged = false;
            
            /**
             * If the CallAgent is changed, the module is reloaded, so the cue module
             * status code is updated in the CUEModule DM further below.
             */
            if(!dataModel.getCallAgent().equals(bean.getCallAgent())) {                
                invModuleTransport = true;
                isCallAgentChanged = true;
                dataModel.setCallAgent(bean.getCallAgent());
            }
            
            Command cmd = new Command();
            cmd.setManagedResource(dataModel);
            cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
            
            /**
             * This is to update the CUE module DM status, so that it gets reloaded on
             * changing the domain name.
             */
            Command cueReloadCommand = null;
            
            //We will reload the module here only if the callagent is not edited.
            if(!isCallAgentChanged) {
                /**
                 * Now we should check that the domain name got changed or not. If so then we 
                 * should update the reloadstate in CUE Module object.
                 * We had to use the Chengeset Util here because in our case even if the user changes
                 * the value at the bean level to old value, it will make the bean dirty. So instead
                 * using the ChangesetUtil we will make sure that the change is actual change to the
                 * datamodel attribute value or not and then we will reload the module.
                 */
                Changeset [] changes = ChangesetUtil.getChangeset(dataModel);
                for(Changeset change : changes) {
                    if(CUESettings.ATTRIBUTE.DOMAINNAME.ordinal() == change.getAttrId()
                            && bean.isReloadAfterDomainName()) {
                        // true asks the module to reload because of the domain name change.
                        CUEModule cueModel = getCUEReloadDataModel(device, true);
                        //Now prepare a command based on cueModel so that we can pass it to S/P
                        cueReloadCommand = new Command();
                        cueReloadCommand.setManagedResource(cueModel);
                        cueReloadCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
                        //Set this to true if the domain name is being changed.
                        invModuleTransport = true;
                        break;
                    }
                }
            }
            
            Object confObject = null;
            Object moduleReloadConf = null;
            
            // Preview goes through UIUtils.sInterface rather than the transaction, so nothing is
            // persisted. In that mode the database write below is also skipped.
            if(isPreview) {
                confObject = UIUtils.sInterface.preview(new AbstractCommand[] {cmd});
                if(cueReloadCommand != null) {
                    moduleReloadConf = UIUtils.sInterface.preview(new AbstractCommand[]{cueReloadCommand});
                }
            } else {
                sal.persist(new AbstractCommand[]{cmd});
                if(cueReloadCommand != null) {
                    sal.persist(new AbstractCommand[]{cueReloadCommand});
                }
            }
            
            /**
             * APPLIES WHILE MODIFYING THE CALL AGENT : update the cue module status code
             * to the reloading state directly in the database.
             */
            if(!isPreview && invModuleTransport && isCallAgentChanged) {
                // false is passed because the call agent change itself reloads the module. This
                // only marks the module as reloading and writes it straight to the database inside
                // the open transaction.
                CUEModule cueModel = getCUEReloadDataModel(device, false);
                Command cueCommand = new Command();
                cueCommand.setManagedResource(cueModel);
                cueCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
                //now persist this directly to the database.
                CounterPointDBDAO.update(cueCommand);
            }
            
            if (isPreview) {
                if (confObject != null) {
                    results.add((PreviewResult) confObject);
                }
                
                if (moduleReloadConf != null) {
                    results.add((PreviewResult) moduleReloadConf);
                }
                    
                sal.rollbackTransaction();
                
                // When preview produced no results, null is returned. Outside preview the return
                // value is always null.
                if (results != null && !results.isEmpty()) {
                    retObject = PreviewResultUtil.combineResults(results.toArray(EMPTY_PREVIEW_OBJ));
                }
                
            } else {
                sal.stopTransaction();
            }
            
            // The module connections are closed only after the transaction has been committed, and
            // only when a reload was triggered by a call agent or domain name change.
            if(!isPreview && invModuleTransport) {
                //When the module gets reloaded because of the call agent or domain name change, 
                //then just make the cue module handler to invalidate the connectivity with the cue module.
                CPCommonModule cpCommonModule = CUEInitializationUtil.getCurrentCUEModule(device);
                List<CPCommonModule> moduleConnectionToBeClosed = new ArrayList<CPCommonModule>();
                moduleConnectionToBeClosed.add(cpCommonModule);
                logger.debug("Invalidating the transport connection of the module " + cpCommonModule.getDisplayName());
                CPModuleHelper.closeCLITransportConnectorsByList(moduleConnectionToBeClosed);
            }
            
            return retObject;
        } catch(CPException cpException) {
            logger.fatal("Exception occured while performing CUE Settings configuration", cpException);
            sal.rollbackTransaction();
            throw cpException;
        } catch(RuntimeException runtimeException) {
            logger.fatal("Exception occured while performing CUE Settings configuration", runtimeException);
            sal.rollbackTransaction();
            throw runtimeException;
        }
    }
    
    /**
     * This method will be used to prepare a cue module dm, which can be used internal to caller for
     * forcing the module to reload.
     * @param device
     * @return CUEModule
     * @throws CPException 
     */
    private static CUEModule getCUEReloadDataModel(CPNetworkEntity device, boolean isReloadRequired) 
    throws CPException {
        
        CUEModule cueModel = null;
        try {
            cueModel = getCUEDatamodel(device);
        } catch (Exception e) {
            logger.fatal("Exception occured while querying for the cue module dm",e);
            throw new CPException(e.getMessage(), e);
        }
        // This marks the module as reloading: not online, not steady, and with a localized reload
        // message naming the service engine. Because online becomes false here, wasModleReloaded
        // reports true after such a save.
        cueModel.setCurrentStatusCode(4);
        cueModel.setPerformReload(isReloadRequired);
        cueModel.setSteadyState(false);
        cueModel.setOnline(false);
        String reloadMsg = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", 
                 "modulereloadmessage",
                 new Object[]{cueModel.getServiceEngine().getServiceEngineName()});
        cueModel.setErrorMessage(reloadMsg);
        cueModel.setSaveConfig(true);
        cueModel.setStatusDetails(reloadMsg);
        return cueModel;
    }
    
    /**
     * This method will be used by UI ,to do a check before modifying the call agent
     * whether the module was reload or not.
     * @return boolean
     * @throws CPException  
     */
    public static boolean wasModleReloaded() throws CPException {
        
        //retrive the CUE module data model
        CPNetworkEntity device = UIUtils.getDevice();
        CUEModule cueModel = getCUEDatamodel(device);
        // True whenever the stored module is not online, for any reason, not only after a reload.
        return !cueModel.isOnline();
    }
    
    /**
     * Execute the language install/uninstall. This method also handles the cases where
     * the number of free language slots on the module limits how many languages can be
     * installed at once; in that case the install and uninstall are done in steps.
     * Returns the previous default language.
     */
    public static String performLanguageInstallUninstall(List<CUEModuleLanguageBean> tobeUninstalled,
            String lanInstallerFile, List<CUEModuleLanguageBean> tobeInstalled, 
            int maxSupportedLang) throws CPException {
        
        List <String> toUninstall = null;
        List<String> toInstall = null;
        List<String> filesToDelete = null; 
    
        //Get the name of the language from beans.
        if(tobeUninstalled != null && !tobeUninstalled.isEmpty()) {
            toUninstall = new ArrayList<String>();
            for(CUEModuleLanguageBean cueLanBean : tobeUninstalled) {
                toUninstall.add(cueLanBean.getName());
            }
        }
        
        if(tobeInstalled != null && !tobeInstalled.isEmpty()) {
            toInstall = new ArrayList<String>();
            filesToDelete = new ArrayList<String>();
            for(CUEModuleLanguageBean cueLanBean : tobeInstalled) {
                toInstall.add(cueLanBean.getName());
                filesToDelete.add(cueLanBean.getLanguageFileName());
            }
        }
        
        // At least one of the two lists must be non-empty. Null and empty bean lists both leave
        // the matching name list null.
        if(toUninstall == null && toInstall == null) {
            throw new CPException("At least one language should be selected to perform install or uninstall.");
        }
        
        /*
         * First lets query for the privous CUE Settings Data model, from this i can extract the following.
         * 1. Previous values for default language.
         * 2. Previous installed languages list. 
         */
        CPNetworkEntity device = UIUtils.getDevice();
        CUESettings cueSettings = getCUESettingsDatamodel(device);
          
        // The default language and installed list are read before any change. The default language
        // is what this method returns, and the installed list is updated and persisted afterwards.
        String prvDefaultLang = cueSettings.getPreferredLanguage();
        List prvInstalled = cueSettings.getLanguages();
        
        CUELanguageWriter lanWriter = new CUELanguageWriter(device,
                cueSettings.getHostName());
        
        // Starting the FTP server on the local home directory and then stopping it only checks the
        // port before any language on the module is touched. The debug line records that the port
        // was free.
        if(toInstall != null && !toInstall.isEmpty()) {
            //If the install is selected then we have to make sure the ftp home directory is set up.
            CUELanguageWriterUtil.startFTPServer(getDirectoryPath());
            
            //Now call stop port check
            CPProtocolHelper.stopFTPServer();
            logger.debug("Verified the FTP Port availablity. the port is free and can be used.");
        }
        
        if(toUninstall != null && !toUninstall.isEmpty()) {
            
            if(toInstall != null && !toInstall.isEmpty()) {
                //This means the install and un-install selected.
                
                if(prvInstalled.size() == toUninstall.size()) {
                    
                    int avalFreeSlot = maxSupportedLang - prvInstalled.size();
                    logger.debug("Free lang slot calculated (" +  prvInstalled.size() 
                            + " - " + maxSupportedLang + ") = " + avalFreeSlot);
                    
                    // Installing first is only possible when every new language fits into the
                    // slots that are free now. Example: with 4 slots, 2 installed and 2 to
                    // install, avalFreeSlot is 4 - 2 = 2, so the install goes first and the
                    // uninstall follows.
                    if(avalFreeSlot > 0
                            && toInstall.size() <= avalFreeSlot) {
                        logger.debug("We have free slot to install selected language without uninstallaing" + 
                                " any existing language which are chosen to uninstall. Hence performing the" +
                                " installation first");
                        lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, toInstall);
                        
                        try {
                            // The module needs time to become free between an install and an
                            // uninstall, so every step waits the full sixty seconds. The staggered
                            // path can wait up to three times, about three minutes, on the calling
                            // thread. An interrupt is turned into a CPException, leaving any steps
                            // already done on the module in place.
                            Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                        } catch (InterruptedException e) {
                            logger.error("Exception occured while keeping the thread to sleep", e);
                            throw new CPException(e.getMessage());
                        }
                                                
                        lanWriter.performLanguageUninstall(toUninstall);
                    } else {
                        //If the installed language list size is equal to the requested tobe uninstall language list
                        //size, then this is the worst case, in these case, there is no free slot to do install
                        //as well as there has to be a perform uninstall one by one.
                        List<String> uninstall = new ArrayList<String>();
                        
                        int unintCount = 0;
                        
                        // When only one language is installed, nothing is removed early.
                        // avalFreeSlot stays at its starting value, and the whole uninstall list
                        // is handled by the second pass.
                        if(prvInstalled.size() > 1) {
                            // The steps below keep at least one language on the module at every
                            // point. This pass removes all but the last language in the uninstall
                            // list, and unintCount is left pointing at that last one for the
                            // second pass further down. Example: with 2 slots, 2 installed, 2 to
                            // uninstall and 2 to install, avalFreeSlot starts at 0. One language
                            // is removed here, so avalFreeSlot becomes 1. One language is then
                            // installed, the last old one is removed, and finally the remaining
                            // new one is installed.
                            for(; unintCount < toUninstall.size() - 1 ; unintCount++) {
                                logger.debug("Adding following language to temp uninstall list = " 
                                        + toUninstall.get(unintCount));
                                uninstall.add(toUninstall.get(unintCount));
                            }

                            //Now perform the uninstall
                            lanWriter.performLanguageUninstall(uninstall);
                            // Each language removed above frees one slot. unintCount is how many
                            // were removed, so it is added to the free count used for the install
                            // decision below.
                            avalFreeSlot = avalFreeSlot + unintCount;
                            logger.debug("We have free slot after uninstalling some of the languages. New free slot values is = " 
                                    + avalFreeSlot);
                        }
                        
                        boolean hasMoreInstall = false;
                        int inCount = 0;
                        //Now that we have uninstalled some languages, hence free slots are created.
                        if(toInstall.size() <= avalFreeSlot) {
                            logger.debug("We have enough free slot to install the languages");
                            try {
                                Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                            } catch (InterruptedException e) {
                                logger.error("Exception occured while keeping the thread to sleep", e);
                                throw new CPException(e.getMessage());
                            }
                            lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, toInstall);
                            hasMoreInstall = false;
                        } else {
                            hasMoreInstall = true;
                            List<String> subSetToIninstall = new ArrayList<String>();
                            
                            // Only as many languages as there are free slots go in now. inCount
                            // keeps its position so the rest can be installed after the final
                            // uninstall.
                            for(; inCount < avalFreeSlot; inCount++) {
                                String lang = toInstall.get(inCount);
                                logger.debug("Adding the language " + lang + " to the subSetToUninstall list");
                                subSetToIninstall.add(lang);
                            }
                            
                            try {
                                Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                            } catch (InterruptedException e) {
                                logger.debug("Exception occured while keeping the thread to sleep", e);
                                throw new CPException(e.getMessage());
                            }
                            
                            //Install only the subset that fits into the free slots; install and
                            //uninstall are not combined in one call.
                            lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, subSetToIninstall);
                        }
                        
                        uninstall = new ArrayList<String>();
                        // This continues from where the first uninstall pass stopped, so every
                        // entry in toUninstall is removed exactly once across the two passes.
                        for (; unintCount < toUninstall.size(); unintCount++) {
                            logger.debug("Adding following language to temp uninstall list (2nd itration) = " 
                                    + toUninstall.get(unintCount));
                            uninstall.add(toUninstall.get(unintCount));
                        }
                        
                        //Now perform the uninstall
                        try {
                            Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                        } catch (InterruptedException e) {
                            logger.error("Exception occured while keeping the thread to sleep", e);
                            throw new CPException(e.getMessage());
                        } 
                        
                        lanWriter.performLanguageUninstall(uninstall);
                        
                        if(hasMoreInstall) {
                            //Define a sub set of language to be installed
                            List<String> subSetToIninstall = new ArrayList<String>();
                            // This picks up the install list at inCount, after the subset that was
                            // installed before the final uninstall.
                            for(; inCount<toInstall.size(); inCount++) {
                                String lang = toInstall.get(inCount);
                                logger.debug("Adding the language " + lang + " to the subSetToUninstall list");
                                subSetToIninstall.add(lang);
                            }
                            
                            try {
                                Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                            } catch (InterruptedException e) {
                                logger.error("Exception occured while keeping the thread to sleep", e);
                                throw new CPException(e.getMessage());
                            }
                            
                            lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, subSetToIninstall);
                        }
                    }
                    
                    //call these two methods to update the in-memory language list in the CUESettings DM  
                    updateInstalledLanguageList(prvInstalled, toUninstall, false);
                    updateInstalledLanguageList(prvInstalled, toInstall, true);
                    persistDB(cueSettings, prvInstalled);
                    
                } else {
                    /*
                     * Install uninstall selected for multiple languages, hence doing one by one install
                     * and uninstall.
                     */
                    lanWriter.performLanguageUninstall(toUninstall);
                    updateInstalledLanguageList(prvInstalled, toUninstall, false);
                    try {
                        Thread.sleep(INSTALL_UNINSTALL_SLEEP_TIMER);
                    } catch (InterruptedException e) {
                        logger.error("Exception occured while keeping the thread to sleep", e);
                        throw new CPException(e.getMessage());
                    }
                    
                    lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, toInstall);
                    updateInstalledLanguageList(prvInstalled, toInstall, true);
                    persistDB(cueSettings, prvInstalled);
                }
                
            } else {
                //This means only some language has been selected for un-install.
                if(toUninstall == null || toUninstall.isEmpty()) {
                    throw new CPException("Select atleast one language to install or uninstall");
                }
                
                lanWriter.performLanguageUninstall(toUninstall);
                //call this method to update the in-memory language list in the CUESettings DM  
                updateInstalledLanguageList(prvInstalled, toUninstall, false);
                persistDB(cueSettings, prvInstalled);    
            }
            
        } else {
            //This means only some language has been selected for install.
            if(toInstall == null || toInstall.isEmpty()) {
                throw new CPException("Select atleast one language to install or uninstall");
            }
            
            lanWriter.performLanguageInstall(getDirectoryPath(), lanInstallerFile, toInstall);
            //call this method to update the in-memory language list in the CUESettings DM  
            updateInstalledLanguageList(prvInstalled, toInstall, true);
            persistDB(cueSettings, prvInstalled);
        }
        
        /*Now we try to delete the files which got copied to the FTP home directory. The files to be deleted
        are present only if there is an install which is triggered. The installer package which got choosen
        will reside in the ftp home path*/
        if(filesToDelete != null && !filesToDelete.isEmpty()) { 
            
            File dir = new File(getDirectoryPath());
            //Now add the language installer package to the delete list.
            filesToDelete.add(lanInstallerFile);
            
            logger.debug("Trying to delete the following language installer/package files =" + filesToDelete);
            
            for(String fileName : filesToDelete) {
                //NOTE : we dont throw an exception if it cant be deleted.
                File fileDel = new File(dir,fileName);
                logger.debug("Deleting the language installer/package file " + fileName
                        + " and the delete result is = " + fileDel.delete());
            }
        }
        
        //Now return the previous default language.
        return prvDefaultLang;
    }
    
    /**
     * This method will be used to update the CUE Device Language list
     * @param srcList
     * @param newList
     * @param isAdd
     */
    private static void updateInstalledLanguageList(List srcList, 
            List<String> newList, boolean isAdd) {
        
        // The list passed in is changed in place. Adding does not check for duplicates, and
        // remove(Object) drops only the first matching name. The boolean returned by each call is
        // only logged.
        for(String langName : newList) {
            
            if(isAdd) {
                logger.debug("Adding the language '" + langName 
                        + "' to the cue settings data model language list = " 
                        + srcList.add(langName));
                
            } else {
                logger.debug("Removing the language '" + langName 
                        + "' from the cue settings data model language list = " 
                        + srcList.remove(langName));
            }
        }
        
        logger.debug("Source list after manipulating the data = " + srcList);
    }
    
    /**
     * This runs in its own transaction, separate from the configuration save. The transaction is
     * rolled back and the exception rethrown if the update fails.
     */
    private static void persistDB(CUESettings cueSettings, List installedLanguages) 
    throws DatabaseException {
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();
        
        cueSettings.setLanguages(installedLanguages);
        
        try {
            CounterPointDBDAO.updateWithoutObjectTracking(cueSettings);
            sal.stopTransaction();
        } catch (DatabaseException e) {
            sal.rollbackTransaction();
            throw e;
        }
    }
    
    private static String getDirectoryPath() {
        //Local FTP home directory, two levels above the engine resource root.
        return BACDPromptAndScriptUtil.getDirectoryPath();
    }
    
    /**
     * This method will be called from the UI perspective or view point 
     * to make the multiple select language enable (i.e to allow the user to 
     * select more than one language to be perform install or un-install) only for
     * mailbox capacity of at most 480 minutes (8 hr).
     * @param device
     * @return boolean
     * @throws CPException
     */
    private static boolean isLanguageManagementSupported(CPNetworkEntity device) 
    throws CPException {
        
        MailboxDefaults mbDefaults = new MailboxDefaults();
        mbDefaults.setDevice(device);
        List list = null;
        
        try {
            list = ServiceAccessInterface.getInstance().getAllObjects(mbDefaults);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                  "DataAccess_ErrorMessages","mrnotexistindb" ,
                     new String[]{MailboxDefaults.class.getName(), device.getOID().toString()});
            throw new CPException(errorMessage,e);
        }
        
        if (list == null || list.isEmpty() || list.get(0) == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "mrnotexistindb", 
            new String[] { MailboxDefaults.class.getName(), device.getOID().toString() });
            throw new CPException(errorMessage);
        }
        
        mbDefaults = (MailboxDefaults)list.get(0);
        int mbCapacity = mbDefaults.getMailboxCapacity();
        logger.debug("Mailbox capacity is = " + mbCapacity);
        
        // The limit is inclusive, so a capacity of exactly 480 minutes still allows language
        // management.
        if(mbCapacity <= 480) {
            return true;
        } else {
            logger.debug("Mailbox capacity is configured more than 480 minutes or 8 hr.");
            return false;
        }
    }
    
    public static void performCUEModuleRediscovery() throws CPException {
        /**
         * 1.  Get META DM.
         * 2.  Invoke re-discovery.
         */
        
        //retrive the CUE module data model
        CUEModule cueModel = null;
        try {
            cueModel = getCUEDatamodel(UIUtils.getDevice());
        } catch (Exception e) {
            logger.fatal("Exception occured while querying for the cue module dm",e);
            throw new CPException(e.getMessage(), e);
        }
        
        // Rediscovery runs only when the service engine name is exactly "AIM-CUE". For any other
        // module this method does nothing and reports nothing.
        if(cueModel.getServiceEngine().getServiceEngineName().equals("AIM-CUE")) {
            ModuleServiceHelper.performModuleRediscovery(cueModel);
        }
    }
}
