/*
 * Reads the ISS post-install, ISS module and interface address data models for the current device
 * and turns them into view beans keyed by slot location string. It also writes bean edits back as
 * UPDATE commands through the service access layer. Every read goes through getDataModelList,
 * which filters by the device OID and drops deleted rows; models and modules are then paired by
 * comparing the post-install location with the service engine slot number. The three write methods
 * (service engine configuration, post-install validation, post-install run) each set a different
 * action flag to true on the post-install model before persisting it, and each stops or rolls back
 * the transaction it started. The list field is shared state that both location lookups overwrite
 * on every call.
 */
package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.video.datamodel.ISSPostInstall;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.video.model.service.util.ModuleTimeZoneDigesterImpl;
import com.cisco.cp.gui.video.view.beans.ISSModuleBean;
import com.cisco.cp.gui.video.view.beans.ISSModuleListBean;
import com.cisco.cp.gui.video.view.beans.ISSPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * This class provides the functionality to manage the ISS post install
 * configuration on the GUI layer
 * 
 */
public class ISSPostInstallService {

    /** CPLogger for ISSPostInstallService */
    private static final CPLogger cpLogger =
            new CPLogger("com.cisco.cp.gui.video.model.service.ISSPostInstallService");

    /** Constant for number of groups. */
    private static final int ISS_THREAD_GROUP_COUNT = 5;

    /** Constant for line seperator */
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");

    /** Constant for tab seperator */
    private static final String TAB_SEPERATOR = "\t-- ";

    /**
     * Holds the beans from the most recent getServiceEngineConfigBean or getPostInstallConfigBean
     * call; each call replaces it, so its contents depend on which of the two ran last.
     */
    private List<ISSPostInstallBean> list = new ArrayList<ISSPostInstallBean>();

    /**
     * Returns a list of ISSPostInstallBeans objects containing the
     * ISSPostInstall data available in the database. If there are no models
     * available for our device, then returns null.
     * 
     * @return a list of ISSPostInstallBeans objects.
     * @throws Exception
     */
    public List getAllISSPostInstallBeans() throws Exception {
        // Builds one bean per post-install model. The method returns null rather than an empty
        // list when the device, the post-install models, the ISS modules or, in the unconfigured
        // case, the interface addresses are missing, so callers must test for null.
        List<ISSPostInstallBean> beanList = new ArrayList<ISSPostInstallBean>();

        try {
            CPNetworkEntity dev = UIUtils.getDevice();

            cpLogger.debug("ISSPostInstallService --> getServiceEngineConfigBean");

            // With no current device there is nothing to query, so the caller gets null.
            if (dev == null) {
                cpLogger.debug("Device object retrived from UIUtils is null.");
                return null;
            }

            ISSPostInstall piModel = null;
            ISSPostInstallBean piBean = null;

            // Only rows for this device that are not flagged deleted come back; see
            // getDataModelList.
            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);

            // Only the first element is checked for null; a list whose first entry exists is
            // processed in full.
            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                cpLogger.debug("ISS Post Install model instance not available on database.");
                return null;
            }

            for (int index = 0; index < piList.size(); index++) {

                piBean = new ISSPostInstallBean();
                piModel = (ISSPostInstall) piList.get(index);

                // Attaches the device to the model before its fields are copied into the bean.
                piModel.setDevice(dev);
                piBean.setOid(piModel.getOID());
                piBean.setSelectedLocation(piModel.getLocation());

                ISSModule issModel = null;
                // The module list is queried again for every post-install model. If it is empty,
                // the whole method returns null and any beans already built are discarded.
                List issModelList = getDataModelList(ISSModule.class.getName(), dev);

                if (issModelList == null || issModelList.isEmpty()) {
                    cpLogger.debug("ISS Initialization model instance not available on database.");
                    return null;
                }

                // Find the ISS module in the same slot as the post install model
                for (int i = 0; i < issModelList.size(); i++) {
                    // Slot numbers are compared as strings with equals, so "1" and "01" do not
                    // match; the first matching module wins.
                    ISSModule model = (ISSModule) issModelList.get(i);
                    if (model.getServiceEngine().getSlotNumber().equals(piModel.getLocation())) {
                        issModel = model;
                        break;
                    }
                }

                // seEngine is null when no module shares the slot. In that case neither branch
                // below runs, and the bean carries only the oid and location.
                ServiceEngine seEngine = (issModel == null) ? null : issModel.getServiceEngine();

                if (null != issModel && seEngine.getPrivateIPAddress() == null
                        && seEngine.getPrivateIPSubnetMask() == null) {
                    cpLogger.debug("service engine is not configured with private IP address.");

                    InterfaceAddress intfAddressModel = new InterfaceAddress();
                    intfAddressModel.setDevice(dev);

                    // The interface list gives the UI candidates for an unnumbered interface while
                    // the service engine has no private address.
                    List intAddressList = getDataModelList(InterfaceAddress.class.getName(), dev);

                    if (intAddressList == null || intAddressList.isEmpty()) {
                        cpLogger.debug("No interface Address are available");
                        return null;
                    }

                    // The shutdown flag and the module IP are copied only when the model reports
                    // the unnumbered interface as shut down; otherwise they keep the bean
                    // defaults.
                    if (piModel.isIpUnnumberedInterfaceShutdown()) {
                        piBean.setIpUnnumberedInterfaceShutdown(piModel
                                .isIpUnnumberedInterfaceShutdown());

                        // set the IP UnNumbered Interface IP Address
                        piBean.setISSIPAddress(piModel.getIpAddress());
                    }


                    // Builds one InterfaceAddressBean per interface address, in the order the
                    // query returned them.
                    int totalIntfAddresss = intAddressList.size();
                    List<InterfaceAddressBean> intBeanList =
                            new ArrayList<InterfaceAddressBean>(totalIntfAddresss);
                    for (int iCount = 0; iCount < totalIntfAddresss; iCount++) {

                        intfAddressModel = (InterfaceAddress) intAddressList.get(iCount);

                        InterfaceAddressBean intfBean = new InterfaceAddressBean();

                        intfBean.setInterfaceIP(intfAddressModel.getIPAddress());
                        intfBean.setSubnetMask(intfAddressModel.getSubnetMask());
                        intfBean.setInterfaceName(intfAddressModel.getInterfaceType());
                        intfBean.setShutdown(intfAddressModel.isInterfaceShutdown());

                        // Marks the interface whose type equals the model's unnumbered interface
                        // name as selected. This applies only when that interface is shut down,
                        // and if several match, the last one stays selected.
                        if (piModel.isIpUnnumberedInterfaceShutdown()
                                && piModel.getIpUnnumberedInterface().equals(
                                        intfAddressModel.getInterfaceType())) {
                            piBean.setSelectedInterface(intfBean);
                        }

                        intBeanList.add(intfBean);
                    }

                    cpLogger.debug("All available interface are = " + intBeanList);
                    piBean.setIntfAddressList(intBeanList);
                } else if (seEngine != null) {
                    cpLogger.debug("service engine is configured with private IP address.");

                    // Copies the private address pair into the bean. updateServiceEngineConfigBean
                    // later takes the private-IP path only when both of these values are non-null.
                    piBean.setSeIPAddress(seEngine.getPrivateIPAddress());
                    piBean.setSeSubnetMask(seEngine.getPrivateIPSubnetMask());
                }

                beanList.add(piBean);
            }

        } catch (Exception e) {
            // Any failure is logged at fatal level and rethrown unchanged.
            cpLogger.fatal("Exception occured", e);
            throw e;
        }

        return beanList;
    }

    /**
     * returns the list of ISS post install bean objects from the data model
     * 
     * @return ISSPostInstall bean object
     * @throws Exception
     */
    public List getAllPostInstallModels() throws Exception {

        // Unlike getAllISSPostInstallBeans, missing data raises DataAccessException here instead
        // of returning null, so the result is never null.
        List<ISSPostInstallBean> beanList = new ArrayList<ISSPostInstallBean>();

        try {
            cpLogger.debug("Post install bean object method invocked.");

            // Modules are fetched through getAllObjects with a device-bound ISSModule template
            // rather than through the query helper.
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            CPNetworkEntity dev = UIUtils.getDevice();
            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);
            ISSPostInstall piModel = null;

            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                // The message text comes from the DataAccess_ErrorMessages resource under the
                // given key.
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "arguspostinstallmodelretrivefailed", null);

                cpLogger.debug(errorMessage);

                throw new DataAccessException(errorMessage);
            }

            for (int i = 0; i < piList.size(); i++) {
                piModel = (ISSPostInstall) piList.get(i);

                ISSPostInstallBean piBean = new ISSPostInstallBean();

                ISSModule issModel = new ISSModule();
                issModel.setDevice(dev);

                // The module list is fetched again for each post-install model, and an empty list
                // or a null first entry aborts the whole call.
                List issModelList = sIface.getAllObjects(issModel);

                if (issModelList == null || issModelList.isEmpty() || issModelList.get(0) == null) {
                    String errorMessage =
                            ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                    "argusmodelmodelretrivefailed", null);

                    cpLogger.debug(errorMessage);

                    throw new DataAccessException(errorMessage);
                }

                // Picks the module whose service engine slot equals the post-install location,
                // using the first match.
                issModel = getModelByLocation(issModelList, piModel.getLocation());

                ServiceEngine seEngine = issModel.getServiceEngine();

                CPNEHelper.getFirstTransportConfigs(piModel.getDevice());

                // Loads the continent list for the time zone pickers from the named XML resource,
                // once per post-install model.
                ModuleTimeZoneDigesterImpl dImpl =
                        new ModuleTimeZoneDigesterImpl("module_post_install_time_zone.xml");
                Vector<Continent> continentList = dImpl.getAllContinents();

                // get the IP Address of the ISS Module
                String issIPAdd = seEngine.getModuleIPAddress();

                if (issIPAdd != null && !issIPAdd.trim().equals("")) {
                    piBean.setHostName("se-" + issIPAdd.replace(".", "-"));
                }

                String[] dnsIPs = seEngine.getDnsServerIP();

                // Only the first configured DNS server is offered to the UI.
                if (dnsIPs != null && dnsIPs.length > 0) {
                    piBean.setDnsServer(dnsIPs[0]);
                }

                piBean.setNtpOnSync(piModel.isNtpOnSync());

                // When NTP is in sync, the device's own host IP is proposed as the primary NTP
                // server. This cast expects the model's device to be a CPCommonDevice.
                if (piBean.isNtpOnSync()) {
                    // set the primary NTP server as the IP Address of the
                    // device object.
                    piBean.setPrimaryNTPServer(((CPCommonDevice) piModel.getDevice()).getHostIPAddress());
                }

                // Gives the bean the continent list loaded above.
                piBean.setContinentList(continentList);

                // set the ISS verison
                piBean.setISSVersion(piModel.getIssVersion());

                // set the selected location
                piBean.setSelectedLocation(seEngine.getSlotNumber());

                // Beans are added in the order the post-install query returned the models.
                beanList.add(piBean);
            }
        } catch (Exception e) {
            cpLogger.fatal("Fatal Exception: Message", e);
            throw e;
        }

        cpLogger.debug("Returning Bean List");
        return beanList;
    }

    /**
     * returns the list of ISS bean objects from the data model
     * 
     * @return ISSModuleListBean bean object with slot locations
     * @throws Exception
     */
    public ISSModuleListBean getISSModuleListBeans() throws Exception {

        // Returns null when there is no device or no module. The lookup before the try block lets
        // any exception propagate directly.
        CPNetworkEntity dev = UIUtils.getDevice();
        cpLogger.debug("ISSPostInstallService --> getISSModuleListBeans");

        if (dev == null) {
            cpLogger.debug("Device object retrived from UIUtils is null.");
            return null;
        }

        // Reads every ISS module of the device to collect the slots available for selection.
        List ISSModelList = getDataModelList(ISSModule.class.getName(), dev);

        if (ISSModelList == null || ISSModelList.isEmpty() || ISSModelList.get(0) == null) {
            cpLogger.debug("ISS Post Install model instance not available on database.");
            return null;
        }

        ISSModuleListBean listBean = new ISSModuleListBean();

        try {
            // Collects one slot string per module, keeping duplicates.
            List<String> locationList = new ArrayList<String>(ISSModelList.size());

            for (int index = 0; index < ISSModelList.size(); index++) {
                ISSModule model = (ISSModule) ISSModelList.get(index);

                ServiceEngine seEngine = model.getServiceEngine();

                locationList.add(seEngine.getSlotNumber());
            }

            // Sorting the list so that first location gets selected always
            Collections.sort(locationList);

            // The locations are in natural String order, so slots "2" and "10" become ["10", "2"],
            // and index 0 below then points at "10".
            listBean.setLocationList(locationList);

            if (locationList != null && locationList.size() >= 0) {
                // Preselects the first entry of the sorted list.
                listBean.setSelectedLocationIndex(0);
            }
            return listBean;
        } catch (Exception e) {
            // Rethrown unchanged, without logging.
            throw e;
        }
    }

    /**
     * Returns a ISSPostInstallBean object from the data model for the location
     * specified in the argument. If the location specified is not valid then it
     * returns null.
     * 
     * @param locationIndex
     *            is the location for which the ISSPostInstallBean is to be
     *            returned.
     * @return ISSPostInstallBeans object or null.
     * @throws Exception
     */
    public Object getServiceEngineConfigBean(String locationIndex) throws Exception {

        try {
            // Replaces the shared list field with a fresh read, so later callers of the field see
            // this result until getPostInstallConfigBean overwrites it.
            list = getAllISSPostInstallBeans();

            ISSPostInstallBean bean = null;
            ISSPostInstallBean piBean = null;

            // A null result from getAllISSPostInstallBeans falls through to return null.
            if (list != null && !list.isEmpty()) {
                for (int index = 0; index < list.size(); index++) {
                    piBean = list.get(index);

                    // Returns the first bean whose location equals the argument exactly; null if
                    // none matches.
                    if (piBean.getSelectedLocation().equals(locationIndex)) {
                        return piBean;
                    }
                }
            }
        } catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
        return null;
    }

    /**
     * For updating the respective data model of the ISSPostInstallBean and also
     * persisting it child objects.
     * 
     * @param piBeanObject
     *            ISSPostInstallBean.
     * @return <code>Object</code>
     * @throws Exception
     */
    public Object updateServiceEngineConfigBean(Object piBeanObject) throws Exception {
        // Delegates with preview off, so the service engine and post-install model are both
        // persisted.
        return updateServiceEngineConfigBean(piBeanObject, false);
    }

    /**
     * For updating the respective data model of the ISSPostInstallBean and also
     * persisting it child objects.
     * 
     * @param piBeanObject
     *            ISSPostInstallBean.
     * @param isPreview
     *            <code>boolean</code> true if it is for preview.
     * @return <code>Object</code>
     * @throws Exception
     */
    public Object updateServiceEngineConfigBean(Object piBeanObject, boolean isPreview)
            throws Exception {

        // The argument must be an ISSPostInstallBean; any other type fails on this cast before the
        // transaction starts.
        ISSPostInstallBean piBean = (ISSPostInstallBean) piBeanObject;

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // The transaction opens before the try block. Each path then closes it: stopTransaction on
        // success, rollbackTransaction on preview or on any exception.
        sIface.startTransaction();

        CPNetworkEntity dev = UIUtils.getDevice();

        try {
            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);
            ISSPostInstall piModel = null;

            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "arguspostinstallmodelretrivefailed", null);

                cpLogger.debug(errorMessage);

                throw new DataAccessException(errorMessage);
            }

            // Takes the first post-install model whose location equals the bean's selected
            // location.
            for (int i = 0; i < piList.size(); i++) {
                ISSPostInstall model = (ISSPostInstall) piList.get(i);

                if (model.getLocation().equals(piBean.getSelectedLocation())) {
                    piModel = model;
                    break;
                }
            }

            // The selected interface is read here but used only in the unnumbered branch below,
            // when the bean has no private IP and mask pair.
            InterfaceAddressBean intfBean = piBean.getSelectedInterface();

            // Marks the model for the service engine configuration action. The flag reaches
            // storage only through the piCommand persist below.
            piModel.setActionServiceEngineConfig(true);

            List issModuleList = getDataModelList(ISSModule.class.getName(), dev);

            if (issModuleList == null || issModuleList.isEmpty() || issModuleList.get(0) == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "argusmodelmodelretrivefailed", null);

                cpLogger.error(errorMessage);

                throw new DataAccessException(errorMessage);
            }

            ISSModule issModel = null;

            // This loop does not break, so when several modules share the slot, the last one is
            // used; the other lookups in this class take the first.
            for (int i = 0; i < issModuleList.size(); i++) {

                ISSModule cueModule = (ISSModule) issModuleList.get(i);

                if (cueModule.getServiceEngine().getSlotNumber().equals(piBean.getSelectedLocation())) {
                    issModel = cueModule;
                }
            }

            ServiceEngine seEngine = issModel.getServiceEngine();

            // The module IP is always overwritten with the bean's ISS IP address, even when that
            // value is null.
            seEngine.setModuleIPAddress(piBean.getISSIPAddress());

            if (piBean.getSeIPAddress() != null && piBean.getSeSubnetMask() != null) {
                seEngine.setPrivateIPAddress(piBean.getSeIPAddress());
                seEngine.setPrivateIPSubnetMask(piBean.getSeSubnetMask());

                // set the ISS IP SubMask Address
                seEngine.setModuleSubnetMask(piBean.getSeSubnetMask());

                // Setting IP address as default gateway
                seEngine.setModuleDefaultGateway(piBean.getSeIPAddress());
            } else {
                seEngine.setUnnumberedInterfaceName(intfBean.getInterfaceName());
                seEngine.setUnnumberedIPAddress(intfBean.getInterfaceIP());
                seEngine.setUnnumberedIPSubnetMask(intfBean.getSubnetMask());

                // set the ISS IP SubMask Address
                seEngine.setModuleSubnetMask(intfBean.getSubnetMask());

                // Setting IP address as default gateway
                seEngine.setModuleDefaultGateway(intfBean.getInterfaceIP());
            }
            // Logs the model state before anything is persisted.
            logDataModel("Configuring Service engine interface", piModel);

            // Builds an UPDATE command for the service engine; it is applied before the
            // post-install model is.
            Command seCommand = new Command();
            seCommand.setManagedResource(seEngine);
            seCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);
            // Preview returns whatever the service layer previews for the service engine command
            // and rolls back, so neither the engine changes nor the action flag are stored.
            if (isPreview) {
                Object prvObject = sIface.preview(new AbstractCommand[] {seCommand});
                sIface.rollbackTransaction();
                return prvObject;
            } else {
                // The service engine is persisted first, so that its new addresses are stored
                // before the post-install model carrying the action flag.
                sIface.persist(new AbstractCommand[] {seCommand});
            }

            Command piCommand = new Command();
            piCommand.setManagedResource(piModel);
            piCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);

            // Persists the post-install model with its service engine configuration action flag
            // set.
            sIface.persist(new AbstractCommand[] {piCommand});

            // Re-reads the models after the persist, so the version and status flags below reflect
            // the stored state.
            piList = getDataModelList(ISSPostInstall.class.getName(), dev);

            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "arguspostinstallmodelretrivefailed", null);

                cpLogger.debug(errorMessage);

                throw new DataAccessException(errorMessage);
            }

            // Again takes the first model whose location equals the selected location.
            for (int index = 0; index < piList.size(); index++) {

                ISSPostInstall pi = (ISSPostInstall) piList.get(index);

                if (pi.getLocation().equals(piBean.getSelectedLocation())) {
                    piModel = pi;
                    break;
                }
            }

            logDataModel("Service engine interface configured successfully.", piModel);

            // Copies the version and support flag from the re-read model into the bean.
            piBean.setISSVersion(piModel.getIssVersion());
            piBean.setSupportedISSVersion(piModel.isSupportedISSVersion());

            // For an unsupported version the bean comes back with only the version fields
            // refreshed; the online, prompt, reload and NTP flags are left as they were.
            if (!piModel.isSupportedISSVersion()) {
                sIface.stopTransaction();
                return piBean;
            }

            // Copies the stored online, prompt, reload and NTP flags for the UI.
            piBean.setISSOnline(piModel.isIssOnline());
            piBean.setISSOnPostInstallPrompt(piModel.isIssOnPostInstallPrompt());
            piBean.setISSReloading(piModel.isIssReloading());
            piBean.setNtpOnSync(piModel.isNtpOnSync());

            cpLogger.debug("Returning the service engine bean object");

            // Closes the transaction on the normal path.
            sIface.stopTransaction();
            return piBean;
        } catch (Exception exception) {
            cpLogger.fatal("Exception occured while configuring the ISS module interface", exception);
            // Any failure, including the DataAccessException thrown above, rolls the transaction
            // back before being rethrown.
            sIface.rollbackTransaction();
            throw exception;
        }
    }

    /**
     * Returns a ISSPostInstallBean object from the data model for the location
     * specified in the argument. If the location specified is not valid then it
     * returns null.
     * 
     * @param locationIndex
     *            is the location for which the ISSPostInstallBean is to be
     *            returned.
     * @return ISSPostInstallBeans object or null.
     * @throws Exception
     */
    public Object getPostInstallConfigBean(String locationIndex) throws Exception {
        try {

            // getAllPostInstallModels throws rather than returning null, so the list is read
            // directly. It also overwrites the shared list field.
            list = getAllPostInstallModels();

            ISSPostInstallBean piBean = null;

            for (int i = 0; i < list.size(); i++) {
                piBean = list.get(i);

                // Returns the first bean whose location equals the argument; null when none
                // matches.
                if (piBean.getSelectedLocation().equals(locationIndex)) {
                    return piBean;
                }
            }
        } catch (Exception e) {
            cpLogger.fatal("Message", e);
            throw e;
        }

        return null;
    }

    /**
     * Configure the post install configuration required to get the ISS module
     * online.
     * 
     * @param piBeanObj
     *            is the bean object.
     * @return <code>boolean</code> is the configuration success or failure
     * @throws Exception
     */
    public boolean validatePostInstallConfigBean(Object piBeanObj) throws Exception {
        // The bean's string form is logged before any checks.
        cpLogger.debug("Post install bean object received from UI = " + piBeanObj);

        // A null bean fails with CPException before any transaction is started.
        if (piBeanObj == null) {
            throw new CPException("ISS post install data model instance not available in database");
        }

        // The argument must be an ISSPostInstallBean; any other type fails on this cast.
        ISSPostInstallBean piBean = (ISSPostInstallBean) piBeanObj;

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // The transaction stays open until the finally block at the end of this method.
        sIface.startTransaction();

        try {
            CPNetworkEntity dev = UIUtils.getDevice();
            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);
            ISSPostInstall piModel = null;

            // Missing post-install models raise DataAccessException; the finally block still stops
            // the transaction.
            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "arguspostinstallmodelretrivefailed", null);

                cpLogger.debug(errorMessage);

                throw new DataAccessException(errorMessage);
            }

            // Takes the first post-install model whose location equals the bean's selected
            // location.
            for (int index = 0; index < piList.size(); index++) {
                ISSPostInstall pi = (ISSPostInstall) piList.get(index);

                if (pi.getLocation().equals(piBean.getSelectedLocation())) {
                    piModel = pi;
                    break;
                }
            }

            // Only the validate action is set; the other two action flags are cleared, so the
            // persisted model requests validation alone.
            piModel.setActionServiceEngineConfig(false);
            piModel.setActionPostInstallConfig(false);
            piModel.setActionValidatePostInstallConfig(true);

            // Setting the Other values in the data model
            piModel.setHostName(piBean.getHostName());
            piModel.setDomainName(piBean.getDomainName());
            piModel.setDnsServer(piBean.getDnsServer());

            // The choice follows the stored model's NTP sync flag, not the bean's. In sync, the
            // NTP servers are stored; otherwise the manual system time is stored.
            if (piModel.isNtpOnSync()) {
                piModel.setPrimaryNTPServer(piBean.getPrimaryNTPServer());
                piModel.setSecondaryNTPServer(piBean.getSecondaryNTPServer());
            } else {
                piModel.setSystemTime(piBean.getSystemTime());
            }

            // The continent is mandatory. A null or non-numeric value throws
            // NumberFormatException, which propagates after the finally block stops the
            // transaction.
            piModel.setContinent(Integer.parseInt(piBean.getSelectedContinent()));

            // Country is not mandatory.
            if (piBean.getSelectedCountry() != null && !piBean.getSelectedCountry().equals("")) {
                // Country is stored as an integer, and a null or empty selection is stored as -1;
                // for example, "12" becomes 12 and "" becomes -1.
                piModel.setCountry(Integer.parseInt(piBean.getSelectedCountry()));
            } else {
                piModel.setCountry(-1);
            }

            // Time Zone is not mandatory
            if (piBean.getSelectedTimeZone() != null && !piBean.getSelectedTimeZone().equals("")) {
                // Time zone is handled like country: null or empty becomes -1, otherwise the
                // parsed integer.
                piModel.setSelectedTimeZone(Integer.parseInt(piBean.getSelectedTimeZone()));
            } else {
                piModel.setSelectedTimeZone(-1);
            }

            boolean isConfOk;

            // Null, empty or whitespace-only values all count as a blank interface IP.
            if (piModel.getInterfaceIPAddress() == null || piModel.getInterfaceIPAddress().trim().equals("")) {

                // Fall back to the module's default gateway as the interface IP address
                List issModelList = getDataModelList(ISSModule.class.getName(), dev);

                if (issModelList == null || issModelList.isEmpty() || issModelList.get(0) == null) {
                    String errorMessage =
                            ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                    "argusmodelmodelretrivefailed", null);

                    cpLogger.debug(errorMessage);

                    throw new DataAccessException(errorMessage);
                }

                // Finds the first module whose slot equals the model's location.
                ISSModule issModel = getModelByLocation(issModelList, piModel.getLocation());

                // Uses the default gateway that updateServiceEngineConfigBean writes: either the
                // service engine private IP or the unnumbered interface IP.
                piModel.setInterfaceIPAddress(issModel.getServiceEngine().getModuleDefaultGateway());
            }

            // Logs the model state before it is persisted.
            logDataModel("Validating the post install configuratin data", piModel);

            Command command = new Command();
            command.setManagedResource(piModel);
            command.setOperationType(Command.OPERATION_TYPE.UPDATE);

            Command[] commands = new Command[1];
            commands[0] = command;

            // The flag turns true only after persist returns; a failing persist throws, so the
            // method either returns true or throws.
            isConfOk = false;

            try {
                sIface.persist(commands);
                isConfOk = true;
            } catch (Exception exception) {
                throw exception;
            }

            // The only value returned here is true, since every failure path throws.
            return isConfOk;
        } finally {
            // The transaction is stopped on both success and failure; this method does not roll
            // back.
            sIface.stopTransaction();
        }
    }

    /**
     * Invoke the ISS initialization run on this slot.
     * 
     * @param selectedLocation
     *            is the slot location of the module on which ISS
     *            Initialization commands should be performed.
     * @throws Exception
     */
    public void performPostInstall(String selectedLocation) throws Exception {

        ServiceAccessInterface sIface = UIUtils.getSALInf();
        // The transaction is stopped in the finally block whatever happens.
        sIface.startTransaction();

        try {
            CPNetworkEntity dev = UIUtils.getDevice();

            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);

            ISSPostInstall piModel = null;

            // Missing post-install models raise a RuntimeException.
            if (piList == null || piList.isEmpty() || piList.get(0) == null) {
                cpLogger.debug("ISS Post Install model instance not available on database.");
                throw new RuntimeException("Need to throw appropriate exception");
            }

            for (int index = 0; index < piList.size(); index++) {

                ISSPostInstall pi = (ISSPostInstall) piList.get(index);

                // Takes the first post-install model whose location equals the selected slot.
                if (pi.getLocation().equals(selectedLocation)) {
                    piModel = pi;
                    break;
                }
            }

            // Only the post-install action is set; the other two are cleared before persisting.
            piModel.setActionServiceEngineConfig(false);
            piModel.setActionValidatePostInstallConfig(false);
            piModel.setActionPostInstallConfig(true);

            logDataModel("Attempting to complete the ISS module initializatin", piModel);

            Command command = new Command();
            command.setManagedResource(piModel);
            command.setOperationType(Command.OPERATION_TYPE.UPDATE);

            Command[] commands = new Command[1];
            commands[0] = command;

            try {
                // The post-install model is persisted before the module status is changed, so a
                // failure here leaves the module untouched.
                sIface.persist(commands);
            } catch (Exception exception) {
                throw exception;
            }

            // Modules are re-queried after the persist. Unlike other lookups, only an empty list
            // is rejected here; null entries are skipped in the loop.
            List issModelList = getDataModelList(ISSModule.class.getName(), dev);

            if (issModelList == null || issModelList.isEmpty()) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "argusmodelmodelretrivefailed", null);
                throw new DataAccessException(errorMessage);
            }

            for (Object issObject : issModelList) {
                ISSModule issModel = (ISSModule) issObject;

                // Null entries and modules in other slots are skipped. Only the first module in the
                // selected slot is updated, and the transaction is stopped when this method ends.
                if (issModel == null
                        || !issModel.getServiceEngine().getSlotNumber().equals(selectedLocation)) {
                    continue;
                }

                // The module is marked steady and online, its error message is cleared and its
                // status code is set to 2.
                issModel.setSteadyState(true);
                issModel.setOnline(true);
                issModel.setErrorMessage(null);
                issModel.setCurrentStatusCode(2);

                Command[] updateCommands = new Command[1];
                updateCommands[0] = new Command();
                updateCommands[0].setManagedResource(issModel);
                updateCommands[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
                try {
                    // Persists the module status change within the same transaction as the
                    // post-install update.
                    sIface.persist(updateCommands);
                } catch (Exception exception) {
                    throw exception;
                }

                // Only the first module in the slot is updated.
                break;
            }
        } finally {
            sIface.stopTransaction();
        }
    }


    /**
     * returns the <code>Object</code> model for the slot number.
     * 
     * @param selectedLocation
     *            is the slot number.
     * @return Object
     * @throws Exception
     */
    public Object getGetBeanObject(String selectedLocation) throws Exception {

        // The return type varies: a localized String when no module exists, an ISSModuleBean
        // carrying the module error, or an ISSPostInstallBean with status flags. Callers must
        // check which one they got.
        cpLogger.debug("ISSPostInstallService: getBeanObject: selectedLocation = "
                + selectedLocation);

        try {

            ISSPostInstallBean piBean = new ISSPostInstallBean();
            ISSPostInstall piModel = null;
            boolean found = false;

            CPNetworkEntity dev = UIUtils.getDevice();
            // The query result is iterated directly; the first model whose location matches is
            // used.
            List piList = getDataModelList(ISSPostInstall.class.getName(), dev);

            for (int index = 0; index < piList.size(); index++) {

                ISSPostInstall pi = (ISSPostInstall) piList.get(index);

                if (pi.getLocation().equals(selectedLocation)) {
                    found = true;
                    piModel = pi;
                    break;
                }
            }

            // With no post-install model in the slot, the module's error message decides the
            // outcome.
            if (!found) {
                cpLogger.debug("ISS Post Install model instance not available on database.");

                String msg = null;

                List issModelList = getDataModelList(ISSModule.class.getName(), dev);

                if (issModelList == null || issModelList.isEmpty() || issModelList.get(0) == null) {
                    // The message comes from the OOB_ErrorMessages resource and is returned as a
                    // plain String.
                    msg =
                            ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                    "modulenotavailable", null);
                    return msg;
                }

                ISSModule issModel = null;

                // Takes the first module whose slot equals the selected location.
                for (int index = 0; index < issModelList.size(); index++) {
                    ISSModule init = (ISSModule) issModelList.get(index);

                    if (init.getServiceEngine().getSlotNumber().equals(selectedLocation)) {
                        issModel = init;
                        break;
                    }
                }

                msg = issModel.getErrorMessage();

                // A null, empty or whitespace-only error message raises CPException with the text
                // shown.
                if (msg == null || msg.trim().equals("")) {
                    throw new CPException("Module Post install is not required.");
                }

                // A non-blank module error is returned inside an ISSModuleBean.
                ISSModuleBean bean = new ISSModuleBean();
                bean.setISSErrorMessage(msg);

                return bean;
            }

            // Logs the model found for the slot before its flags are copied.
            logDataModel("ISS Post install data model retrived from DB", piModel);

            // Only the version and status flags are copied; oid, location and network fields stay
            // at the bean's defaults.
            piBean.setSupportedISSVersion(piModel.isSupportedISSVersion());

            piBean.setISSVersion(piModel.getIssVersion());

            piBean.setServiceEngineConfigured(piModel.isServiceEngineConfigured());

            piBean.setISSOnPostInstallPrompt(piModel.isIssOnPostInstallPrompt());

            piBean.setISSOnline(piModel.isIssOnline());

            piBean.setISSReloading(piModel.isIssReloading());

            return piBean;
        } catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
    }

    /**
     * Builds a single debug entry with one line per post-install field. The device IP comes from
     * the first transport configuration of the model's device.
     */
    private void logDataModel(String message, ISSPostInstall piModel) {
        TransportConfigs transportConfigs = CPNEHelper.getFirstTransportConfigs(piModel.getDevice());

        // Each line starts with the tab separator prefix and ends with the platform line
        // separator.
        StringBuffer buffer = new StringBuffer(message + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Device IP Address = " + transportConfigs.getHost()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is service engine configured = "
                + piModel.isServiceEngineConfigured() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "ISS Module IP Address = " + piModel.getIpAddress()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Interface IP Address = " + piModel.getInterfaceIPAddress()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "ISS Module Subnet Address = "
                + piModel.getSubnetMaskAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "IP Unnumbered Interface = "
                + piModel.getIpUnnumberedInterface() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "ISS Service Engine Module = "
                + piModel.getServiceEngineModule() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is IP Unnumbered interface shutdown = "
                + piModel.isIpUnnumberedInterfaceShutdown() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Configure Service engine = "
                + piModel.isActionServiceEngineConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Post install configuration = "
                + piModel.isActionPostInstallConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Validate Configuration = "
                + piModel.isActionValidatePostInstallConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "ISS Version = " + piModel.getIssVersion() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is ISS Version Supported = "
                + piModel.isSupportedISSVersion() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Host Name = " + piModel.getHostName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Domain Name = " + piModel.getDomainName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "DNS Name = " + piModel.getDnsServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is NTP on Synchronied state = " + piModel.isNtpOnSync()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Primary NTP Server Address = "
                + piModel.getPrimaryNTPServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Secondary NTP Server Address = "
                + piModel.getSecondaryNTPServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Selected System Time = " + piModel.getSystemTime()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Continent = " + piModel.getContinent() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Country = " + piModel.getCountry() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Time Zone = " + piModel.getSelectedTimeZone()
                + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is ISS Online = " + piModel.isIssOnline() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Is ISS On initialization prompt = "
                + piModel.isIssOnPostInstallPrompt() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is ISS Reloading = " + piModel.isIssReloading()
                + LINE_SEPERATOR);

        // The whole buffer is written as one debug message.
        cpLogger.debug(buffer.toString());
    }

    /**
     * Rediscovers the data models of the module in the given slot. On an exception, such as no
     * module in that slot, the transaction is stopped and the exception rethrown.
     */
    public void doReDiscovery(String location) throws Exception {
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        CPNetworkEntity dev = UIUtils.getDevice();
        cpLogger.debug("start refresh");

        try {
            // The transaction covers only the lookup of the module's interface name.
            sIface.startTransaction();
            List issModelList = getDataModelList(ISSModule.class.getName(), dev);
            if (issModelList == null || issModelList.isEmpty() || issModelList.get(0) == null) {
                String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                "argusmodelmodelretrivefailed", null);

                cpLogger.debug(errorMessage);

                throw new DataAccessException(errorMessage);
            }
            ISSModule issModel = getModelByLocation(issModelList, location);
            // The interface name of the slot's service engine selects which module's data models
            // are refreshed.
            String intfName = issModel.getServiceEngine().getInterfaceName();
            // The transaction is stopped before the refresh, so the refresh runs outside it.
            sIface.stopTransaction();

            cpLogger.debug("start module refresh");
            // Refreshes the module data models for that interface, passing 5 as the thread group
            // count.
            sIface.refreshModuleDataModels(dev, intfName, ISS_THREAD_GROUP_COUNT);
        } catch (Exception e) {
            cpLogger.fatal("Exception occured while performing the Pano Feature rediscovery", e);
            // Any failure stops the transaction and is rethrown.
            sIface.stopTransaction();
            throw e;
        }

    }

    /**
     * Builds the query by concatenation; for an ISSPostInstall class name and a device OID of 42,
     * it reads "from <class name> where device = 42 and isDeleted != 1". The static instance is
     * used here, not UIUtils.getSALInf.
     */
    private List getDataModelList(String className, CPNetworkEntity dev) throws Exception {
        return ServiceAccessInterface.getInstance()
                .Query("from " + className + " where device = " + dev.getOID() + " and isDeleted != 1");

    }

    /**
     * Returns the first module whose service-engine slot equals location, or null when none matches
     * or location or list is null. Every entry inspected must have a service engine.
     */
    private ISSModule getModelByLocation(List list, String location) {
        ISSModule init = null;

        if (null != location && null != list) {
            for (int index = 0; index < list.size(); index++) {
                init = (ISSModule) list.get(index);
                // Slot strings are compared with equals, so the comparison is exact and case
                // sensitive.
                if (init.getServiceEngine().getSlotNumber().equals(location)) {
                    return init;
                }
            }
        }
        return null;
    }
}
