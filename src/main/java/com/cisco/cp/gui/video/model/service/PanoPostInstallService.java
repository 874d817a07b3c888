/*
 * Reads and writes the post install setup of Pano service engine modules on the device chosen
 * through UIUtils. It turns PanoPostInstall and PanoModule data models into view beans and writes
 * user choices back through the ServiceAccessInterface. Every lookup goes through
 * getDataModelList, which queries the non-deleted models of one class for that device. Models are
 * paired by matching a post install model's location against its PanoModule's service engine slot
 * number. Write methods follow one order: start a transaction, find the model for the location,
 * set its action flags, persist an UPDATE command, then stop or roll back the transaction.
 */
package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.video.model.service.util.ModuleTimeZoneDigesterImpl;
import com.cisco.cp.gui.video.view.beans.PanoModuleBean;
import com.cisco.cp.gui.video.view.beans.PanoModuleListBean;
import com.cisco.cp.gui.video.view.beans.PanoPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The only state held between calls is the list field, which each lookup-by-location method
 * overwrites.
 */
public class PanoPostInstallService {
    /**
     * Logger for this class
     */
    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.video.model.service.PanoPostInstallService");

    /**
     * Passed as the last argument of refreshModuleDataModels in doReDiscovery.
     */
    private static final int PANO_THREAD_GROUP_COUNT = 4;

    /**
     * Seperator used for logging information
     */
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");
    /**
     * Prefix for every detail line that logDataModel writes, so each field appears indented under
     * the heading message.
     */
    private static final String TAB_SEPERATOR = "\t-- ";

    /**
     * Bean list from the most recent getServiceEngineConfigBean or getPostInstallConfigBean call;
     * each call replaces it, and getServiceEngineConfigBean can leave it null.
     */
    private List<PanoPostInstallBean> list = new ArrayList<PanoPostInstallBean>();

    /**
     * Builds one bean per post install model of the device and pairs each with the PanoModule in
     * the same slot. When no module matches, or the module has neither a private IP nor a private
     * mask, the bean gets the device's interface list for an unnumbered setup. Otherwise the bean
     * carries the module's private IP and mask. Returns null, not a partial list, when the device,
     * the post install models, the modules or the interfaces are missing, even if earlier beans
     * were already built.
     */
    public List getAllPanoPostInstallBeans() throws Exception {
        List<PanoPostInstallBean> beanList = new ArrayList<PanoPostInstallBean>();
        try {
            // Get the selected device.
            CPNetworkEntity dev = UIUtils.getDevice();
            cpLogger.debug("PanoPostInstallService --> getServiceEngineConfigBean");
            if (dev == null) {
                cpLogger.debug("Device object retrived from UIUtils is null.");
                return null;
            }
            PanoPostInstall piModel = null;
            // A result whose first entry is null is treated the same as an empty result.
            List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
            if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) {
                cpLogger.debug("Pano Post Install model instance not available on database.");
                return null;
            }
            // Get Post install configuration
            // There may be multiple Argus modules, but each of them has theri
            // own data model instance.
            PanoPostInstallBean piBean = null;
            for (int index = 0; index < piList.size(); index++) {
                piBean = new PanoPostInstallBean();
                piModel = (PanoPostInstall) piList.get(index);
                piModel.setDevice(dev);
                // The OID ties the bean back to its stored model, and the selected location is the
                // key that getServiceEngineConfigBean later compares.
                piBean.setOid(piModel.getOID());
                piBean.setSelectedLocation(piModel.getLocation());
                // Get the Pano Initializatin data model for accessing the
                // information
                // of service engine.
                PanoModule panoModel = null;
                // The module list is queried again for every post install model, and one empty
                // result ends the whole method with null.
                List panoModelList = getDataModelList(PanoModule.class.getName(), dev);
                if ((panoModelList == null) || (panoModelList.isEmpty())) {
                    cpLogger.debug("Pano Initialization model instance not available on database.");
                    return null;
                }
                // Takes the first module whose service engine slot equals the post install
                // location; for example, a model at location "2" pairs with the module whose slot
                // is "2".
                for (int i = 0; i < panoModelList.size(); i++) {
                    PanoModule model = (PanoModule) panoModelList.get(i);
                    if (model.getServiceEngine().getSlotNumber().equals(piModel.getLocation()) ) {
                        panoModel = model;
                        break;
                    }
                }
                // seEngine is null exactly when no module matched, and the condition below tests
                // panoModel first, so seEngine is not read in that case.
                ServiceEngine seEngine = (panoModel == null) ? null : panoModel.getServiceEngine();
                // The unnumbered path runs only when both the private address and the mask are
                // null; a module with just one of them set takes the private IP branch.
                if ((null == panoModel) || ((seEngine.getPrivateIPAddress() == null) && (seEngine.getPrivateIPSubnetMask() == null))) {
                    cpLogger.debug("service engine is not configured with private IP address.");
                    // This instance only holds a place; the loop below replaces it with each entry
                    // of the interface list.
                    InterfaceAddress intfAddressModel = new InterfaceAddress();
                    intfAddressModel.setDevice(dev);
                    List intAddressList = getDataModelList(InterfaceAddress.class.getName(), dev);
                    if ((intAddressList == null) || (intAddressList.isEmpty())) {
                        cpLogger.debug("No interface Address are available");
                        return null;
                    }
                    // Set the Interface IP Address shutdown status
                    if(piModel.isIpUnnumberedInterfaceShutdown()) {
                        piBean.setIpUnnumberedInterfaceShutdown(piModel
                                .isIpUnnumberedInterfaceShutdown());
                        piBean.setPanoIPAddress(piModel.getIpAddress());
                    }
                    int totalIntfAddresss = intAddressList.size();
                    // Capacity equals the interface count, since exactly one bean is built per
                    // interface.
                    List<InterfaceAddressBean> intBeanList = new ArrayList<InterfaceAddressBean>(
                            totalIntfAddresss);
                    for (int iCount = 0; iCount < totalIntfAddresss; iCount++) {
                        intfAddressModel = (InterfaceAddress) intAddressList
                                .get(iCount);
                        InterfaceAddressBean intfBean = new InterfaceAddressBean();
                        intfBean.setInterfaceIP(intfAddressModel.getIPAddress());
                        intfBean.setSubnetMask(intfAddressModel.getSubnetMask());
                        intfBean.setInterfaceName(intfAddressModel
                                .getInterfaceType());
                        intfBean.setShutdown(intfAddressModel
                                .isInterfaceShutdown());
                        // Selects the interface whose type equals the model's unnumbered interface
                        // name; if several match, the last one wins, because each match calls
                        // setSelectedInterface again.
                        if(piModel.isIpUnnumberedInterfaceShutdown()){
                            if(piModel.getIpUnnumberedInterface().equals(intfAddressModel.getInterfaceType())){
                                piBean.setSelectedInterface(intfBean);
                            }
                        }
                        // Every interface is listed whether it is shut down or not, so the bean
                        // list is as long as the query result.
                        intBeanList.add(intfBean);
                    }
                    cpLogger.debug("All available interface are = " + intBeanList);
                    piBean.setIntfAddressList(intBeanList);
                } else {
                    cpLogger.debug("service engine is configured with private IP address.");
                    // Private IP branch: no interface list and no selected interface are set on
                    // this bean.
                    piBean.setSeIPAddress(seEngine.getPrivateIPAddress());
                    piBean.setSeSubnetMask(seEngine.getPrivateIPSubnetMask());
                }
                beanList.add(piBean);
            }
        } catch (Exception e) {
            // Errors are logged and rethrown unchanged, so callers see the original exception.
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
        return beanList;

    }

    /**
     * @return list of Pano post install configuration beans, one per module.
     * @throws Exception
     *             If the Pano data models cannot be retrieved.
     */
    public List getAllPostInstallModels() throws Exception {
        // Unlike getAllPanoPostInstallBeans, missing post install or module models raise
        // DataAccessException with a localized message instead of returning null.
        List<PanoPostInstallBean> beanList = new ArrayList<PanoPostInstallBean>();
        try {
            // Get the Pano post install configuration data model
            cpLogger.debug("Post install bean object method invocked.");
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            PanoPostInstall piModel = null;
            // Get the selected device.
            CPNetworkEntity dev = UIUtils.getDevice();
            List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
            if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                // The text comes from the DataAccess_ErrorMessages bundle under the given key, so
                // the thrown message is localized.
                throw new DataAccessException(errorMessage);
            }
            // Each post install model yields one bean holding the defaults for the post install
            // form: host name, DNS server, NTP source, continent list, version and slot.
            for (int i = 0; i < piList.size(); i++) {
                piModel = (PanoPostInstall) piList.get(i);

                logDataModel("Post install datamodel retrived from database", piModel);
                // Get the Pano Initialization configuration data model for
                // constructing
                // the Pano Post Install configuration bean object.
                PanoModule panoModel = new PanoModule();
                panoModel.setDevice(dev);
                // Modules are read here through getAllObjects on a PanoModule template that
                // carries only the device, not through getDataModelList.
                List panoModelList = sIface.getAllObjects(panoModel);
                if ((panoModelList == null) || (panoModelList.isEmpty()) || (panoModelList.get(0) == null)) {
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                            "DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
                    cpLogger.debug(errorMessage);
                    throw new DataAccessException(errorMessage);
                }
                // A module must exist in the same slot as the post install location, because the
                // next statement reads the service engine of the result.
                panoModel = getModelByLocation(panoModelList, piModel.getLocation());
                ServiceEngine seEngine = panoModel
                        .getServiceEngine();
                CPNEHelper.getFirstTransportConfigs(piModel.getDevice());
                // Create bean object
                PanoPostInstallBean piBean = new PanoPostInstallBean();
                // The digester is built from module_post_install_time_zone.xml, and a new one is
                // created for every module in the loop.
                ModuleTimeZoneDigesterImpl dImpl = new ModuleTimeZoneDigesterImpl("module_post_install_time_zone.xml");
                // Populate all available continents
                Vector<Continent> continentList = dImpl.getAllContinents();
                String panoIPAdd = seEngine.getModuleIPAddress();
                if ((panoIPAdd != null) && (! panoIPAdd.trim().equals(""))) {
                    piBean.setHostName("se-"+panoIPAdd.replace(".", "-"));
                }
                String[] dnsIPs = seEngine.getDnsServerIP();
                // Only the first DNS server of the service engine is offered as the default.
                if ((dnsIPs != null) && (dnsIPs.length > 0))
                    piBean.setDnsServer(dnsIPs[0]);
                piBean.setNtpOnSync(piModel.isNtpOnSync());
                // When NTP is in sync, the device's own host IP is proposed as the primary NTP
                // server; the cast requires the device to be a CPCommonDevice.
                if(piBean.isNtpOnSync())
                    piBean.setPrimaryNTPServer(((CPCommonDevice)piModel.getDevice()).getHostIPAddress());
                piBean.setContinentList(continentList);
                piBean.setPanoVersion(piModel.getPanoVersion());
                // The location is the module's slot number, which getPostInstallConfigBean later
                // compares with the requested location.
                piBean.setSelectedLocation(seEngine.getSlotNumber());
                beanList.add(piBean);
            }
        } catch (Exception e) {
            cpLogger.fatal("Fatal Exception: Message", e);
            throw e;
        }
        // Return the bean object
        cpLogger.debug("Returning Bean List");
        return beanList;
    }

    /**
     * Collects the slot numbers of all PanoModule models of the device, sorts them and selects
     * index 0 for the module chooser. Returns null when there is no device, no module, or a null
     * first entry.
     */
    public PanoModuleListBean getPanoModuleListBeans() throws Exception {
        // Get the selected device.
        CPNetworkEntity dev = UIUtils.getDevice();
        cpLogger.debug("PanoPostInstallService --> getPanoModuleListBeans");
        if (dev == null) {
            cpLogger.debug("Device object retrived from UIUtils is null.");
            return null;
        }
        // Get the Pano Initializatin data model for accessing the information
        // of service engine.
        List PanoModelList = getDataModelList(
                PanoModule.class.getName(), dev);
        if ((PanoModelList == null) || (PanoModelList.isEmpty()) || PanoModelList.get(0) == null) {
            cpLogger.debug("Pano Post Install model instance not available on database.");
            return null;
        }
        PanoModuleListBean listBean = new PanoModuleListBean();
        try {
            // One entry is added per module in query order, and duplicate slot numbers are kept.
            List<String> locationList = new ArrayList<String>(PanoModelList.size());
            for (int index = 0; index < PanoModelList.size(); index++) {
                PanoModule model = (PanoModule) PanoModelList.get(index);
                ServiceEngine seEngine = model.getServiceEngine();
                locationList.add(seEngine.getSlotNumber());
            }
            // Sorting uses String order, so "10" comes before "2", and index 0 names the lowest
            // slot in that order.
            Collections.sort(locationList);
            listBean.setLocationList(locationList);
            if (null != locationList && locationList.size() >= 0) {
                listBean.setSelectedLocationIndex(0);
            }
        } catch (Exception e) {
            throw e;
        }
        return listBean;

    }
    
    /**
     * Rebuilds the bean list through getAllPanoPostInstallBeans and returns the first bean whose
     * location equals locationIndex. Returns null when none matches or when the list is null or
     * empty.
     */
    public Object getServiceEngineConfigBean(String locationIndex)
    throws Exception {
        try {
            // Overwrites the list field, which becomes null whenever getAllPanoPostInstallBeans
            // returns null.
            list = getAllPanoPostInstallBeans();
            PanoPostInstallBean bean = null;
            if ((list != null) && (!list.isEmpty())) {
                for (int index = 0; index < list.size(); index++) {
                    PanoPostInstallBean piBean = list.get(index);
                    if (piBean.getSelectedLocation().equals(locationIndex)) {
                        return piBean;
                    }
                }
            }
            // No bean matched the given location
            return bean;
        } catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
    }
    
    /**
     * Non-preview form: the service engine and post install changes are persisted, not just
     * previewed.
     */
    public Object updateServiceEngineConfigBean(Object piBeanObject)
    throws Exception {
        return updateServiceEngineConfigBean(piBeanObject, false);
    }
    
    /**
     * @throws Exception
     *             in case of any problem
     */
    public Object updateServiceEngineConfigBean(Object piBeanObject, boolean isPreview)
    throws Exception {
        // Get the bean object
        PanoPostInstallBean piBean = (PanoPostInstallBean) piBeanObject;
        // Start the transaction
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // The transaction opens before any lookup. Preview rolls it back, a normal finish stops
        // it, and any exception in the try block rolls it back before being rethrown.
        sIface.startTransaction();
        CPNetworkEntity dev = UIUtils.getDevice();
        PanoPostInstall piModel = null;
        try {
            // Get the post install configuaration data model
            List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
            if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) { // No data model available for PanoPostInstall.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }
            // Taking PanoPostInstall model for a particular location.
            for (int i = 0; i < piList.size(); i++) {
                PanoPostInstall model = (PanoPostInstall) piList.get(i);
                // This loop does not break, so if several models share the location the last one
                // is used.
                if (model.getLocation().equals(piBean.getSelectedLocation())) {
                    piModel = model;
                }
            }
            // Getting the interface against which we need to configure the Pano 
            // service engine module's interface 
            InterfaceAddressBean intfBean = piBean.getSelectedInterface();
            // Only this action flag is changed here; the validate and post install flags keep the
            // values they were loaded with.
            piModel.setActionServiceEngineConfig(true);

            // Getting a PanoModule model for a particular location.
            List PanoModuleList = getDataModelList(PanoModule.class.getName(), dev);
            if ((PanoModuleList == null) || (PanoModuleList.isEmpty()) || (PanoModuleList.get(0) == null)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
                cpLogger.error(errorMessage);
                throw new DataAccessException(errorMessage);
            }
            PanoModule panoModel = null;
            for (int i = 0; i < PanoModuleList.size(); i++) {
                PanoModule cueModule = (PanoModule) PanoModuleList.get(i);
                // Again the last matching module wins, and the selected location must match some
                // module's slot, because its service engine is read right after the loop.
                if (cueModule.getServiceEngine().getSlotNumber().equals(piBean.getSelectedLocation())) {
                    panoModel = cueModule;
                }
            }
            ServiceEngine seEngine = panoModel.getServiceEngine();
            // Set the Module IP address
            seEngine.setModuleIPAddress(piBean.getPanoIPAddress());
    
            // With both a private IP and a mask in the bean, the private address also becomes the
            // module default gateway and the mask becomes the module subnet mask. Otherwise the
            // selected interface supplies the unnumbered values, so it must be set.
            if ((piBean.getSeIPAddress() != null) && (piBean.getSeSubnetMask() != null)) {
              // Set the service engine private IP address
                seEngine.setPrivateIPAddress(piBean.getSeIPAddress());
                seEngine.setPrivateIPSubnetMask(piBean.getSeSubnetMask());
                seEngine.setModuleSubnetMask(piBean.getSeSubnetMask());
                seEngine.setModuleDefaultGateway(piBean.getSeIPAddress());
            } else {
                // getAllPanoPostInstallBeans sets the selected interface only when the unnumbered
                // interface is shut down and its name matches an interface type.
                seEngine.setUnnumberedInterfaceName(intfBean.getInterfaceName());
                seEngine.setUnnumberedIPAddress(intfBean.getInterfaceIP());
                seEngine.setUnnumberedIPSubnetMask(intfBean.getSubnetMask());
                // Here the module subnet/default gateway is actually the IP address of unnumbered interface.
                seEngine.setModuleSubnetMask(intfBean.getSubnetMask());
                seEngine.setModuleDefaultGateway(intfBean.getInterfaceIP());
            }
            // Logs piModel, not seEngine, so the log shows the post install model with its raised
            // action flag rather than the new addresses.
            logDataModel("Configuring Service engine interface", piModel);
            Command seCommand = new Command();
            seCommand.setManagedResource(seEngine);
            seCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
            // Preview sends only the service engine command and then rolls back, so nothing is
            // kept and piModel is not part of the preview.
            if(isPreview) {
                // Preview the pano service engine imte configuration chnage.
                Object prvObject = sIface.preview(new AbstractCommand[] { seCommand });
                sIface.rollbackTransaction();
                return prvObject;
            }
            // Persist the Pano service engine module configuration
            sIface.persist(new AbstractCommand[] { seCommand });
            // Persist the post install model
            Command piCommand = new Command();
            // The service engine update is persisted before the post install model, each in its
            // own one-command batch within the same transaction.
            piCommand.setManagedResource(piModel);
            piCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
            sIface.persist(new AbstractCommand[] { piCommand });
            // Re-read the post install models to get the Pano version information.
            piList = getDataModelList(PanoPostInstall.class.getName(), dev);
            // Models are queried again after persisting, so the version and status fields copied
            // below come from the stored state, not from the object that was sent.
            if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }
            // Find the post install model for the selected location
            for (int index = 0; index < piList.size(); index++) {
                PanoPostInstall pi = (PanoPostInstall) piList.get(index);
                if (pi.getLocation().equals(piBean.getSelectedLocation())) {
                    piModel = pi;
                    break;
                }
            }
            logDataModel("Service engine interface configured successfully.", piModel);
            piBean.setPanoVersion(piModel.getPanoVersion());
            piBean.setSupportedPanoVersion(piModel.isSupportedPanoVersion());
            // The remaining status fields are only populated for a supported Pano version.
            if(!piModel.isSupportedPanoVersion()) {
                // For an unsupported version only the version and the support flag are updated;
                // online, prompt, reloading and NTP states keep whatever the bean already held.
                sIface.stopTransaction();
            } else {
                piBean.setPanoOnline(piModel.isPanoOnline());
                piBean.setPanoOnPostInstallPrompt(piModel.isPanoOnPostInstallPrompt());
                piBean.setPanoReloading(piModel.isPanoReloading());
                piBean.setNtpOnSync(piModel.isNtpOnSync());
                // return the bean object
                cpLogger.debug("Returning the service engine bean object");
                sIface.stopTransaction();
            }
            // The bean passed in is updated in place and returned.
            return piBean;
        } catch (Exception exception) {
            cpLogger.fatal("Exception occured while configuring the Pano module interface", exception);
            sIface.rollbackTransaction();
            throw exception;
        }
    }

    /**
     * @param locationIndex
     *            location of the service engine module
     * @return Post install configuration bean instance.
     * @throws Exception
     *             in case of any problem
     * @desdription This method will return the bean object which is used for
     *              rendering the post install configuration information.
     */
    public Object getPostInstallConfigBean(String locationIndex) throws Exception {

        // Replaces the list field with the beans of getAllPostInstallModels, which throws rather
        // than returning null, and returns the first bean whose slot equals locationIndex.
        try {
            // Get the list of all post init bean objects
            list = getAllPostInstallModels();
            // Iterate through list and find that bean object which matches with
            // the specified position.
            for (int index = 0; index < list.size(); index++) {
                PanoPostInstallBean piBean = list.get(index);
                if (piBean.getSelectedLocation().equals(locationIndex)) {
                    return piBean;
                }
            }
        } catch (Exception e) {
            cpLogger.fatal("Message", e);
            throw e;

        }
        // No Service Engine module matched the given location
        return null;
    }

    /**
     * @param piBeanObj
     *            module Post Install configuraion bean instance
     * @return true once the validation request has been persisted.
     * @throws Exception
     *             in case of any problem
     * @desdription This method will validate the configuration data given by
     *              user after intiating the post service engine module
     *              initiazation.
     */

    public boolean validatePostInstallConfigBean(Object piBeanObj) throws Exception {
        // Copies the user's post install choices onto the model with only the validate action
        // raised. Returns true once that persist succeeds and throws otherwise.
        cpLogger.debug("Post install bean object received from UI = " + piBeanObj);
        if (piBeanObj == null) {
            throw new CPException("Pano post install data model instance not available in database");
        }
        PanoPostInstallBean piBean = (PanoPostInstallBean) piBeanObj;
        // Start the transaction
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // Lookups and field copies run in the first try, where failures roll back. The persist
        // runs in a second try, whose finally stops the transaction whether or not the persist
        // succeeds.
        sIface.startTransaction();
        PanoPostInstall piModel = null;
        try {
        CPNetworkEntity dev = UIUtils.getDevice();
        // Gel all data model iunstances for PanoPostInstallation
        List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
        if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "arguspostinstallmodelretrivefailed", null);
            cpLogger.debug(errorMessage);
            throw new DataAccessException(errorMessage);
        }
        // Find the post install model for the selected location
        piModel = null;
        // Takes the first model at the bean's location, and one must exist, since the flags are
        // set on it next.
        for (int index = 0; index < piList.size(); index++) {
            PanoPostInstall pi = (PanoPostInstall) piList.get(index);
            if (pi.getLocation().equals(piBean.getSelectedLocation())) {
                piModel = pi;
                break;
            }
        }
        // Clears the other two action flags and raises the validate flag, so this persist carries
        // only the validation action.
        piModel.setActionServiceEngineConfig(false);
        piModel.setActionPostInstallConfig(false);
        piModel.setActionValidatePostInstallConfig(true);
        piModel.setHostName(piBean.getHostName());
        piModel.setDomainName(piBean.getDomainName());
        piModel.setDnsServer(piBean.getDnsServer());
        // The model's stored NTP sync state, not the bean's, decides whether NTP servers or a
        // manual system time are written.
        if (piModel.isNtpOnSync()) {
            piModel.setPrimaryNTPServer(piBean.getPrimaryNTPServer());
            piModel.setSecondaryNTPServer(piBean.getSecondaryNTPServer());
        } else {
            piModel.setSystemTime(piBean.getSystemTime());
        }
        // The continent is required: Integer.parseInt throws NumberFormatException for a null,
        // empty or non-numeric value, and the catch then rolls back the transaction.
        piModel.setContinent(Integer.parseInt(piBean.getSelectedContinent()));
        // Country and time zone are optional; for example, "" or null is stored as -1, while "5"
        // is stored as 5.
        if ((piBean.getSelectedCountry() != null) && (!piBean.getSelectedCountry().equals(""))) {
            piModel.setCountry(Integer.parseInt(piBean.getSelectedCountry()));
        } else {
            piModel.setCountry(-1);
        }
    
        if ((piBean.getSelectedTimeZone() != null) && (!piBean.getSelectedTimeZone().equals(""))) {
            piModel.setSelectedTimeZone(Integer.parseInt(piBean.getSelectedTimeZone()));
        } else {
            piModel.setSelectedTimeZone(-1);
        }
        piModel.setAdminUserName(piBean.getAdminUserName());
        piModel.setAdminPassword(piBean.getAdminPassword());
        // When the model has no interface IP, the module default gateway of the service engine in
        // the same slot is stored in its place. updateServiceEngineConfigBean sets that gateway to
        // either the private IP or the unnumbered interface IP.
        if ((piModel.getInterfaceIPAddress() == null)
                || (piModel.getInterfaceIPAddress().trim().equals(""))) {
            // Get the Pano Initialization configuration data model for
            // constructing
            // the Pano Post Install configuration bean object.
            List panoModelList = getDataModelList(PanoModule.class.getName(), dev);
            if ((panoModelList == null) || (panoModelList.isEmpty()) || (panoModelList.get(0) == null)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }
            PanoModule panoModel = getModelByLocation(panoModelList,piModel.getLocation());
            piModel.setInterfaceIPAddress(panoModel.getServiceEngine().getModuleDefaultGateway());
        }
        // Logged before persisting, so the log shows the values that are about to be sent.
        logDataModel("Validating the post install configuratin data", piModel);
        } catch (Exception exception) {
            sIface.rollbackTransaction();
            throw exception;
        }
        // Now persis this PanoPostInstall DataModel object
        Command command = new Command();
        command.setManagedResource(piModel);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);
        Command[] commands = new Command[1];
        commands[0] = command;
        // Set to true only after persist returns; if persist throws, the exception propagates
        // instead, so any value actually returned is true.
        boolean isConfOk = false;
        try {
            sIface.persist(commands);
            isConfOk = true;
        } catch (Exception exception) {
            throw exception;
        }
        finally {
            sIface.stopTransaction();
        }
        return isConfOk;
    }

    /**
     * @param selectedLocation
     *            location of the service engine module
     * @throws Exception
     *             in case of any problem
     * @desdription This method will complete the post service engine module
     *              initiazation.
     */

    public void performPostInstall(String selectedLocation) throws Exception {
        // Start the transaction
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // The transaction is stopped before each explicit throw and before the return. There is no
        // rollback, even when a persist fails, and failures in the first queries are not caught
        // here.
        sIface.startTransaction();
        // Get the selected device.
        CPNetworkEntity dev = UIUtils.getDevice();
        // Gel all data model iunstances for PanoPostInstallation
        List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
        if ((piList == null) || (piList.isEmpty()) || (piList.get(0) == null)) {
            cpLogger.debug("Pano Post Install model instance not available on database.");
            sIface.stopTransaction();
            throw new RuntimeException("Need to throw appropriate exception");
        }
        // Find the post install model for the selected location
        PanoPostInstall piModel = null;
        // The first post install model at the location is used, and one must exist, since its
        // flags are set right after.
        for (int index = 0; index < piList.size(); index++) {
            PanoPostInstall pi = (PanoPostInstall) piList.get(index);
            if (pi.getLocation().equals(selectedLocation)) {
                piModel = pi;
                break;
            }
        }
        // Clears the other two action flags and raises only the post install action for this
        // persist.
        piModel.setActionServiceEngineConfig(false);
        piModel.setActionValidatePostInstallConfig(false);
        piModel.setActionPostInstallConfig(true);
        logDataModel("Attempting to complete the Pano module initializatin", piModel);
        // Now persis this PanoPostInstall DataModel object
        Command command = new Command();
        command.setManagedResource(piModel);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);
    
        Command[] commands = new Command[1];
        commands[0] = command;
        try {
            sIface.persist(commands);
        } catch (Exception exception) {
            sIface.stopTransaction();
            throw exception;
        }
        // Mark the Pano module of the selected location online
        List panoModelList = getDataModelList(PanoModule.class.getName(), dev);
        // Unlike the other lookups, a null first entry is not rejected; the loop skips null
        // entries instead.
        if (panoModelList == null || panoModelList.isEmpty()) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
            sIface.stopTransaction();
            throw new DataAccessException(errorMessage);
        }
        Iterator keyItr = panoModelList.iterator();
        while (keyItr.hasNext()) {
            PanoModule panoModel = (PanoModule) keyItr.next();
            // Only the first module whose slot equals selectedLocation is updated, and the method
            // returns right after persisting it.
            if (panoModel == null || !panoModel.getServiceEngine().getSlotNumber().equals(selectedLocation)) {
                continue;
            }
            // Steady state, online, the cleared error message and the status code are persisted
            // together in one update command.
            panoModel.setSteadyState(true);
            panoModel.setOnline(true);
            panoModel.setErrorMessage(null);
            panoModel.setCurrentStatusCode(2);
            Command upd_commands = new Command();
            upd_commands.setManagedResource(panoModel);
            upd_commands.setOperationType(Command.OPERATION_TYPE.UPDATE);
            Command[] cmds = new Command[1];
            cmds[0] = upd_commands;
            try {
                sIface.persist(cmds);
            } catch (Exception exception) {
                sIface.stopTransaction();
                throw exception;
            }
            sIface.stopTransaction();
            return;
        }
        // Reached when no module matches the location: the post install persist stands, and the
        // transaction is stopped without updating any module.
        sIface.stopTransaction();
    }

    /**
     * Returns one of several kinds of object, so callers must check the type. It returns a
     * PanoPostInstallBean when a post install model exists at the location. It returns a
     * PanoModuleBean with the module's error message when only the module exists and has one, and
     * a localized String when no module is at that location. A module without a message makes it
     * throw CPException.
     */
    public Object getGetBeanObject(String selectedLocation) throws Exception {
        cpLogger.debug("PanoPostInstallService: getBeanObject: selectedLocation = "+selectedLocation);
        try {
            PanoPostInstallBean piBean = new PanoPostInstallBean();
            PanoPostInstall piModel = null;
            boolean found = false;
            CPNetworkEntity dev = UIUtils.getDevice();
            List piList = getDataModelList(PanoPostInstall.class.getName(), dev);
            // Find the post install model for the selected location
            for (int index = 0; index < piList.size(); index++) {
                PanoPostInstall pi = (PanoPostInstall) piList.get(index);
                if (pi.getLocation().equals(selectedLocation)) {
                    found = true;
                    piModel = pi;
                    break;
                }
            }
            // No post install model exists at this location, so the module's own error message is
            // used to explain why.
            if (!found) {
                String msg = null;
                cpLogger.debug("Pano Post Install model instance not available on database.");
                List panoModelList = getDataModelList(PanoModule.class.getName(), dev);
                if ((panoModelList == null) || (panoModelList.isEmpty()) || (panoModelList.get(0) == null)) {
                    msg = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "modulenotavailable", null);
                    return msg;
                }
                PanoModule panoModel = null;
                for (int index = 0; index < panoModelList.size(); index++) {
                    PanoModule init = (PanoModule) panoModelList.get(index);
                    if (init.getServiceEngine().getSlotNumber().equals(selectedLocation)) {
                        panoModel = init;
                        break;
                    }
                }
                if (panoModel == null) {
                    return ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                    "modulenotavailable", null);
                }
                // This module now has initialization status messaga available , hence populating this field.
                msg = panoModel.getErrorMessage();
                // A blank message counts as none; for example, "  " leads to the CPException
                // below.
                if ((msg != null) &&(!msg.trim().equals(""))) {
                    cpLogger.debug("PanoPostInstallService: "+msg);
                    PanoModuleBean bean = new PanoModuleBean();
                    bean.setPanoErrorMessage(msg);
                    return bean;
                } else {
                    throw new CPException("Module Post install is not required.");
                }
            }
            logDataModel("Pano Post install data model retrived from DB", piModel);
            // Only status fields are copied; form fields such as host name and time zone stay
            // unset in this bean.
            piBean.setSupportedPanoVersion(piModel.isSupportedPanoVersion());
    
            piBean.setPanoVersion(piModel.getPanoVersion());
            piBean.setServiceEngineConfigured(piModel.isServiceEngineConfigured());
            piBean.setPanoOnPostInstallPrompt(piModel.isPanoOnPostInstallPrompt());
            piBean.setPanoOnline(piModel.isPanoOnline());
            piBean.setPanoReloading(piModel.isPanoReloading());
            return piBean;
        }
        catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }

    }

    /**
     * @param message
     *            legend
     * @param piModel
     *            module post Install Configuration data model instance.
     * @description This method will log all the information available in the
     *              data model objects.
     */
    private void logDataModel(String message, PanoPostInstall piModel) {
        // Builds one multi-line debug message, with a heading and one indented line per model
        // field; the host shown comes from the first transport config of the model's device.
        TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(piModel.getDevice());
        // Each line ends with the platform line separator, so the whole block goes out in a single
        // debug call.
        StringBuffer buffer = new StringBuffer(message + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Device IP Address = " +
                transportConfigs.getHost() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is service engine configured = " +
                piModel.isServiceEngineConfigured() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Pano Module IP Address = " +
                piModel.getIpAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Interface IP Address = " +
                piModel.getIpAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Pano Module Subnet Address = " +
                piModel.getSubnetMaskAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "IP Unnumbered Interface = " +
                piModel.getIpUnnumberedInterface() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Pano Service Engine Module = " +
                piModel.getServiceEngineModule() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is IP Unnumbered interface shutdown = " +
                piModel.isIpUnnumberedInterfaceShutdown() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Configure Service engine = " +
                piModel.isActionServiceEngineConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Post install configuration = " +
                piModel.isActionPostInstallConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Validate Configuration = " +
                piModel.isActionValidatePostInstallConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Pano Version = " +
                piModel.getPanoVersion() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is Pano Version Supported = " +
                piModel.isSupportedPanoVersion() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Host Name = " +
                piModel.getHostName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Domain Name = " +
                piModel.getDomainName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "DNS Name = " +
                piModel.getDnsServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is NTP on Synchronied state = " +
                piModel.isNtpOnSync() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Primary NTP Server Address = " +
                piModel.getPrimaryNTPServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Secondary NTP Server Address = " +
                piModel.getSecondaryNTPServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Selected System Time = " +
                piModel.getSystemTime() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Continent = " +
                piModel.getContinent() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Country = " +
                piModel.getCountry() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Time Zone = " +
                piModel.getSelectedTimeZone() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Admin Username = " +
                piModel.getAdminUserName() + LINE_SEPERATOR);
        // The null check keeps toCharArray from being called on a missing password.
        if (piModel.getAdminPassword() != null)
            buffer.append(TAB_SEPERATOR + "Admin Password = "
                    + piModel.getAdminPassword().toCharArray()
                    + LINE_SEPERATOR);
        else
            buffer.append(TAB_SEPERATOR + "Admin Password = "
                    + piModel.getAdminPassword()
                    + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is Pano Online = " +
                piModel.isPanoOnline() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is Pano On initialization prompt = " +
                piModel.isPanoOnPostInstallPrompt() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is Pano Reloading = " +
                piModel.isPanoReloading() + LINE_SEPERATOR);
        cpLogger.debug(buffer.toString());
    }

    /**
     * Reads the interface name of the module in the given slot inside a short transaction and
     * stops it. It then asks the service layer to refresh the module data models on that
     * interface, with PANO_THREAD_GROUP_COUNT as the last argument.
     */
    public void doReDiscovery(String location) throws Exception {
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity dev = UIUtils.getDevice();
        cpLogger.debug("start refresh");
        try {
            sIface.startTransaction();
    
            // Get the model isntance for constructing the Interface Name.
            List panoModelList = getDataModelList(PanoModule.class.getName(), dev);
            if ((panoModelList == null) || (panoModelList.isEmpty()) || (panoModelList.get(0) == null)) {
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "argusmodelmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }
            PanoModule issModel = getModelByLocation(panoModelList, location);
            // get the interface name
            String intfName = issModel.getServiceEngine().getInterfaceName();
            // The transaction is stopped before the refresh, so the refresh runs outside it.
            sIface.stopTransaction();
            cpLogger.debug("start module refresh");
            // Perform the interface refresh
            sIface.refreshModuleDataModels(dev, intfName, PANO_THREAD_GROUP_COUNT);
        }
        catch (Exception e) {
            cpLogger.fatal("Exception occured while performing the Pano Feature rediscovery", e);
            sIface.stopTransaction();
            throw e;
        }
    }

    /**
     * Builds an HQL-style query from the class name and the device OID, for example "from <class
     * name> where device = 42 and isDeleted != 1", so only that device's rows not marked deleted
     * are returned. dev must be non-null, since its OID is read.
     */
    private List getDataModelList(String className, CPNetworkEntity dev) throws Exception {
        return ServiceAccessInterface.getInstance().Query("from " + className + " where device = " + dev.getOID() + " and isDeleted != 1");
    }

    /**
     * This method returns the first module whose slot number equals the location. It returns null
     * when no module matches or the location or the list is null.
     */
    private PanoModule getModelByLocation(List list, String location) {
        // Each entry must be a non-null PanoModule with a service engine, because each one is cast
        // and its slot number read.
        PanoModule init = null;
        if ((null != location) && (null != list)) {
            for (int index = 0; index < list.size(); index++) {
                init = (PanoModule) list.get(index);
                if (init.getServiceEngine().getSlotNumber().equals(location)) {
                    return init;
                }
            }
        }
        return null;
    }
}
