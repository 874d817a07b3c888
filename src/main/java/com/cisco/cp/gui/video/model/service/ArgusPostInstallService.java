package com.cisco.cp.gui.video.model.service;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.video.datamodel.ArgusPostInstall;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.video.model.service.util.ModuleTimeZoneDigesterImpl;
import com.cisco.cp.gui.video.view.beans.ArgusPostInstallBean;
import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class aggregates the classes and dependencies required for the Argus Post
 * initialization configuration
 */
public class ArgusPostInstallService {
    private static final CPLogger cpLogger = new CPLogger(ArgusPostInstallService.class.getName());
    /**
     * Passed as the thread group count to the module data model refresh after post install.
     */
    private static final int ARGUS_THREAD_GROUP_COUNT = 2;
    private static final String LINE_SEPERATOR = System.getProperty("line.separator");
    /**
     * Prefix for each field line of the model dump written by logDataModel.
     */
    private static final String TAB_SEPERATOR = "\t-- ";

    /**
     * This returns the <code>ArgusPostInstallBean</code> object to be used on Service Engine
     * configuration interface.
     *
     * @return The returns <code>ArgusPostInstallBean</code> object to be used on Service Engine
     *         configuration interface.
     * @throws Exception The will be thrown if any exception occurs while reading data
     *                   from database.
     */
    public Object getServiceEngineConfigBean() throws Exception {
        try {
            final CPNetworkEntity dev = UIUtils.getDevice();

            final ArgusPostInstallBean piBean = new ArgusPostInstallBean();
            // An oid of -1 tells the caller that no post install model was found. Every early
            // return below that happens before the real oid is copied keeps this value.
            piBean.setOid(-1);

            if (null == dev) {
                cpLogger.debug("Device object retrived from UIUtils is null.");
                return piBean;
            }

            ArgusPostInstall piModel = new ArgusPostInstall();
            piModel.setDevice(dev);

            List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

            if (null==piList || piList.isEmpty() || null==piList.get(0)) {
                cpLogger.debug("Argus Post Install model instance not available on database.");
                return piBean;
            }

            piModel = (ArgusPostInstall)piList.get(0);

            // The real oid is copied before the module lookup, so a bean returned early because
            // the module model is missing still has a valid oid.
            piBean.setOid(piModel.getOID());

            ArgusModule argusModel = new ArgusModule();
            argusModel.setDevice(dev);

            List argusModelList = this.getDataModelList(ArgusModule.class.getName(), dev);

            if (null==argusModelList || argusModelList.isEmpty() || null==argusModelList.get(0)) {
                cpLogger.debug("Argus Initialization model instance not available on database.");
                return piBean;
            }

            argusModel = (ArgusModule)argusModelList.get(0);

            final ServiceEngine seEngine = argusModel.getServiceEngine();

            // The interface list is built only when both the private address and the mask are
            // null. If either one is set, the stored private address and mask are shown instead.
            if (null==seEngine.getPrivateIPAddress() && null==seEngine.getPrivateIPSubnetMask()) {
                cpLogger.debug("service engine is not configured with private IP address.");

                InterfaceAddress intfAddressModel = new InterfaceAddress();
                intfAddressModel.setDevice(dev);

                final List intAddressList = this.getDataModelList(InterfaceAddress.class.getName(), dev);

                // With no interface addresses, the bean returns with its oid but with no interface
                // list and no selection.
                if (null==intAddressList || intAddressList.isEmpty()) {
                    cpLogger.debug("No interface Address are available");
                    return piBean;
                }

                // The stored module address and shutdown state are shown only when the unnumbered
                // interface is marked shut down.
                if (piModel.isIpUnnumberedInterfaceShutdown()) {
                    piBean.setIpUnnumberedInterfaceShutdown(piModel.isIpUnnumberedInterfaceShutdown());

                    piBean.setArgusIPAddress(piModel.getIpAddress());
                }

                final int totalIntfAddresss = intAddressList.size();

                final List<InterfaceAddressBean> intBeanList = new ArrayList<InterfaceAddressBean>(totalIntfAddresss);
                InterfaceAddressBean intfBean;
                for (int iCount=0; iCount<totalIntfAddresss; iCount++) {
                    intfAddressModel = (InterfaceAddress)intAddressList.get(iCount);
                    intfBean = new InterfaceAddressBean();

                    intfBean.setInterfaceIP(intfAddressModel.getIPAddress());
                    intfBean.setSubnetMask(intfAddressModel.getSubnetMask());
                    intfBean.setInterfaceName(intfAddressModel.getInterfaceType());
                    intfBean.setShutdown(intfAddressModel.isInterfaceShutdown());

                    // An interface is preselected only when the stored unnumbered interface is
                    // marked shut down and its name equals this interface's type.
                    if (piModel.isIpUnnumberedInterfaceShutdown()) {
                        if (piModel.getIpUnnumberedInterface().equals(intfAddressModel.getInterfaceType())) {
                            piBean.setSelectedInterface(intfBean);
                        }
                    }

                    intBeanList.add(intfBean);
                }

                cpLogger.debug("All available interface are = " + intBeanList);

                piBean.setIntfAddressList(intBeanList);
            } else {
                cpLogger.debug("service engine is configured with private IP address.");

                piBean.setSeIPAddress(seEngine.getPrivateIPAddress());

                piBean.setSeSubnetMask(seEngine.getPrivateIPSubnetMask());
            }

            this.logDataModel("Logging data model from Get Service Engine Conf Method", piModel);

            return piBean;
        } catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
    }

    /**
     * This will update the database with the data received from the user.
     *
     * @param piBeanObject The <code>ArgusPostInstallBean</code> that will be used to configure
     *                     the interface on Argus module as well as update the database with the
     *                     required data.
     * @return The return <code>ArgusPostInstallBean</code> object which will contain the data
     *         after the configuration of the module.
     */
    public Object updateServiceEngineConfigBean(final Object piBeanObject) throws Exception {
        // Delegates with preview off, so the changes are persisted.
        return this.updateServiceEngineConfigBean(piBeanObject, false);
    }

    /**
     * This will update the database with the data received from the user.
     *
     * @param piBeanObject The <code>ArgusPostInstallBean</code> that will be used to configure
     *                     the interface on Argus module as well as update the database with the
     *                     required data.
     * @param isPreview If true, only the preview of the service engine configuration is returned
     *                  and the transaction is rolled back.
     * @return The return <code>ArgusPostInstallBean</code> object which will contain the data
     *         after the configuration of the module, or the preview object.
     */
    public Object updateServiceEngineConfigBean(final Object piBeanObject, final boolean isPreview) throws Exception {
        final ArgusPostInstallBean piBean = (ArgusPostInstallBean)piBeanObject;

        final ServiceAccessInterface sIface = UIUtils.getSALInf();

        // The transaction is opened before the device and models are read, so every persist below
        // runs inside it.
        sIface.startTransaction();

        final CPNetworkEntity dev = UIUtils.getDevice();

        try {
            List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

            if (null==piList || piList.isEmpty() || null==piList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }

            ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

            final InterfaceAddressBean intfBean = piBean.getSelectedInterface();

            // Only the service engine action flag is set here; the other action flags keep their
            // stored values.
            piModel.setActionServiceEngineConfig(true);

            List argusModuleList = this.getDataModelList(ArgusModule.class.getName(), dev);

            if (null==argusModuleList || argusModuleList.isEmpty() || null==argusModuleList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "argusmodelmodelretrivefailed", null);
                cpLogger.error(errorMessage);
                throw new DataAccessException(errorMessage);
            }

            final ArgusModule argusModule = (ArgusModule)argusModuleList.get(0);
            final ServiceEngine seEngine = argusModule.getServiceEngine();

            seEngine.setModuleIPAddress(piBean.getArgusIPAddress());

            // A private address is used only when both the address and the mask are given. In that
            // case the module default gateway is the service engine private address. Otherwise the
            // selected unnumbered interface supplies the name, address, mask and gateway, so the
            // selected interface must not be null on that path.
            if (null!=piBean.getSeIPAddress() && null!=piBean.getSeSubnetMask()) {
                seEngine.setPrivateIPAddress(piBean.getSeIPAddress());
                seEngine.setPrivateIPSubnetMask(piBean.getSeSubnetMask());

                seEngine.setModuleSubnetMask(piBean.getSeSubnetMask());
                seEngine.setModuleDefaultGateway(piBean.getSeIPAddress());
            } else {
                seEngine.setUnnumberedInterfaceName(intfBean.getInterfaceName());
                seEngine.setUnnumberedIPAddress(intfBean.getInterfaceIP());
                seEngine.setUnnumberedIPSubnetMask(intfBean.getSubnetMask());

                seEngine.setModuleSubnetMask(intfBean.getSubnetMask());
                seEngine.setModuleDefaultGateway(intfBean.getInterfaceIP());
            }

            this.logDataModel("Configuring Service engine interface", piModel);

            Command seCommand = new Command();

            seCommand.setManagedResource(seEngine);
            seCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);

            // In preview mode the service engine command is only previewed and the transaction is
            // rolled back, so nothing is stored. The caller gets the preview object, not the bean,
            // and the post install model is never persisted.
            if (isPreview) {
                final Object prvObject = sIface.preview(new AbstractCommand[] { seCommand });

                sIface.rollbackTransaction();

                return prvObject;
            } else {
                // The service engine is persisted before the post install model, and a failure
                // here skips the post install update.
                sIface.persist( new AbstractCommand[] { seCommand } ) ;
            }

            final Command piCommand = new Command();

            piCommand.setManagedResource(piModel);
            piCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);

            // The post install model still has the service engine action flag set, so this persist
            // carries that action.
            sIface.persist( new AbstractCommand[] { piCommand } ) ;

            // The post install model is read again after both persists, and the returned bean is
            // filled from this copy rather than from the one that was sent. The version, online,
            // prompt, reloading and NTP flags therefore reflect what the persist stored.
            piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

            if (null==piList || piList.isEmpty() || null==piList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }

            piModel = (ArgusPostInstall)piList.get(0);

            this.logDataModel("Service engine interface configured successfully.", piModel);

            piBean.setArgusVersion(piModel.getArgusVersion());
            piBean.setSupportedArgusVersion(piModel.isSupportedArgusVersion());

            // For an unsupported version, the bean carries only the version fields set above; the
            // online, prompt, reloading and NTP flags stay unset.
            if (!piModel.isSupportedArgusVersion()) {
                sIface.stopTransaction();

                return piBean;
            }

            piBean.setArgusOnline(piModel.isArgusOnline());
            piBean.setArgusOnPostInstallPrompt(piModel.isArgusOnPostInstallPrompt());

            piBean.setArgusReloading(piModel.isArgusReloading());

            piBean.setNtpOnSync(piModel.isNtpOnSync());

            cpLogger.debug("Returning the service engine bean object");

            sIface.stopTransaction();

            return piBean;
        } catch (Exception exception) {
            cpLogger.fatal("Exception occured while configuring the Argus module interface", exception);

            sIface.rollbackTransaction();

            throw exception;
        }
    }

    /**
     * This will return the data required on the post installation configuration page.
     *
     * @return the <code>ArgusPostInstallBean</code> object.
     * @throws Exception, if any exception occored while reading the data from the
     *                    database or during the initialization of the <code>ArgusPostInstallBean</code>
     *                    bean object.
     */
    public Object getPostInstallConfigBean() throws Exception {
        try {
            cpLogger.debug("Post install bean object method invocked.");

            final ServiceAccessInterface sIface = UIUtils.getSALInf();

            final CPNetworkEntity dev = UIUtils.getDevice();

            List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

            if (null==piList || piList.isEmpty() || null==piList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "arguspostinstallmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }

            final ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

            this.logDataModel("Post install datamodel retrived from database", piModel);

            ArgusModule argusModel = new ArgusModule();
            argusModel.setDevice(dev);

            // The module models are fetched by example object here rather than through the device
            // query helper.
            List argusModelList = sIface.getAllObjects(argusModel);

            if (null==argusModelList || argusModelList.isEmpty() || null==argusModelList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "argusmodelmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                throw new DataAccessException(errorMessage);
            }

            argusModel = (ArgusModule)argusModelList.get(0);

            final ServiceEngine seEngine = argusModel.getServiceEngine();

            CPNEHelper.getFirstTransportConfigs(piModel.getDevice());

            final ArgusPostInstallBean piBean = new ArgusPostInstallBean();

            ModuleTimeZoneDigesterImpl dImpl = null;
            // The time zone file is chosen by a substring match, so any application version
            // containing "6.3", such as "6.3.1", uses the 6.3 file.
            if (argusModel.getApplicationVersion().contains("6.3")) {
                dImpl = new ModuleTimeZoneDigesterImpl("vmss_6_3_1_post_install_time_zone.xml");
            } else {
                dImpl = new ModuleTimeZoneDigesterImpl("module_post_install_time_zone.xml");
            }

            final Vector<Continent> continentList = dImpl.getAllContinents();

            final String argusIPAdd = seEngine.getModuleIPAddress();

            if (null!=argusIPAdd && !argusIPAdd.trim().equals("")) {
                piBean.setHostName("se-" + argusIPAdd.replace(".", "-"));
            }

            final String[] dnsIPs = seEngine.getDnsServerIP();

            // Only the first configured DNS server is offered.
            if (null!=dnsIPs && dnsIPs.length > 0) {
                piBean.setDnsServer(dnsIPs[0]);
            }

            piBean.setNtpOnSync(piModel.isNtpOnSync());

            // While NTP is synchronised, the device host address is proposed as the primary NTP
            // server.
            if (piBean.isNtpOnSync()) {
                piBean.setPrimaryNTPServer(((CPCommonDevice)piModel.getDevice()).getHostIPAddress());
            }

            piBean.setContinentList(continentList);

            piBean.setArgusVersion(piModel.getArgusVersion());

            return piBean;
        } catch (Exception e) {
            cpLogger.fatal("Message", e);
            throw e;
        }
    }

    /**
     * This will validate the data entered by the user in the argus post installation configuration
     * page.
     *
     * @param piBeanObj The object that has to be validated.
     * @return true once the validation request has been persisted.
     * @throws CPException The will be thrown if any exception occurs while validating the configuration
     *                     data against command line.
     */
    public boolean validatePostInstallConfigBean(final Object piBeanObj) throws Exception {
        cpLogger.debug("Post install bean object received from UI = " + piBeanObj);

        if (null==piBeanObj) {
            throw new CPException("Argus post install data model instance not available in database");
        }

        final ArgusPostInstallBean piBean = (ArgusPostInstallBean)piBeanObj;

        final ServiceAccessInterface sIface = UIUtils.getSALInf();

        sIface.startTransaction();

        final CPNetworkEntity dev = UIUtils.getDevice();

        final List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

        if (null==piList || piList.isEmpty() || null==piList.get(0)) {
            final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                            "arguspostinstallmodelretrivefailed", null);
            cpLogger.debug(errorMessage);
            sIface.stopTransaction();
            throw new DataAccessException(errorMessage);
        }

        final ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

        // Only the validate action flag is left set, so the persist below performs a validation
        // and not a service engine configuration or a post install.
        piModel.setActionServiceEngineConfig(false);

        piModel.setActionPostInstallConfig(false);
        piModel.setActionValidatePostInstallConfig(true);

        piModel.setHostName(piBean.getHostName());
        piModel.setDomainName(piBean.getDomainName());
        
        piModel.setDnsServer(piBean.getDnsServer());

        // The stored model's NTP flag decides this, not the bean's. NTP servers are copied only
        // while synchronised; otherwise the manually entered system time is used.
        if (piModel.isNtpOnSync()) {
            piModel.setPrimaryNTPServer(piBean.getPrimaryNTPServer());
            piModel.setSecondaryNTPServer(piBean.getSecondaryNTPServer());
        } else {
            piModel.setSystemTime(piBean.getSystemTime());
        }

        // The continent must be a numeric string. A null or empty value makes parseInt throw,
        // because unlike country and time zone it has no -1 fallback.
        try {
            piModel.setContinent(Integer.parseInt(piBean.getSelectedContinent()));

            // A null or empty country or time zone is stored as -1.
            if (null==piBean.getSelectedCountry() || piBean.getSelectedCountry().equals("")) {
                piModel.setCountry(-1);
            } else {
                piModel.setCountry(Integer.parseInt(piBean.getSelectedCountry()));
            }

            if (null==piBean.getSelectedTimeZone() || piBean.getSelectedTimeZone().equals("")) {
                piModel.setSelectedTimeZone(-1);
            } else {
                piModel.setSelectedTimeZone(Integer.parseInt(piBean.getSelectedTimeZone()));
            }
        } catch (NumberFormatException exception) {
            sIface.stopTransaction();

            throw exception;
        }

        // If no interface address is stored, the module default gateway is used. That gateway is
        // set during service engine configuration to either the private address or the unnumbered
        // interface address.
        if (null == piModel.getInterfaceIPAddress() || piModel.getInterfaceIPAddress().trim().equals("")) {
            final List argusModelList = this.getDataModelList(ArgusModule.class.getName(), dev);

            if (null==argusModelList || argusModelList.isEmpty() || null==argusModelList.get(0)) {
                final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                                "argusmodelmodelretrivefailed", null);
                cpLogger.debug(errorMessage);
                sIface.stopTransaction();
                throw new DataAccessException(errorMessage);
            }

            final ArgusModule argusModel = (ArgusModule)argusModelList.get(0);

            piModel.setInterfaceIPAddress(argusModel.getServiceEngine().getModuleDefaultGateway());
        }

        this.logDataModel("Validating the post install configuratin data", piModel);

        final Command command = new Command();

        command.setManagedResource(piModel);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);

        // The validation outcome is not read from persist; a persist that does not throw succeeded.
        boolean isConfOk = false;
        try {
            sIface.persist( new Command[] { command });
            isConfOk = true;
        } catch (Exception exception) {
            throw exception;
        } finally {
            sIface.stopTransaction();
        }

        return isConfOk;
    }

    /**
     * This will perform the Argus default configuration using the data entered by the user.
     * This method will throw exception will occur invalid data or any exception occurre while
     * executing the configuration
     *
     * @throws CPException The will be thrown if any exception occurs while performin the Argus
     *                     post installation using the data entered by the user.
     */
    public void performPostInstall() throws Exception {
        final ServiceAccessInterface sIface = UIUtils.getSALInf();

        sIface.startTransaction();

        final CPNetworkEntity dev = UIUtils.getDevice();

        List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

        if (null==piList || piList.isEmpty() || null==piList.get(0)) {
            cpLogger.debug("Argus Post Install model instance not available on database.");
            sIface.stopTransaction();
            throw new RuntimeException("Need to throw appropriate exception");
        }

        ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

        // Only the post install action flag is left set for this persist.
        piModel.setActionServiceEngineConfig(false);

        piModel.setActionValidatePostInstallConfig(false);
        piModel.setActionPostInstallConfig(true);

        this.logDataModel("Attempting to complete the Argus module initializatin", piModel);

        final Command command = new Command();

        command.setManagedResource(piModel);
        command.setOperationType(Command.OPERATION_TYPE.UPDATE);

        try {
            sIface.persist( new Command[] { command });
        } catch (Exception exception) {
            sIface.stopTransaction();

            throw exception;
        }

        final List argusModelList = this.getDataModelList(ArgusModule.class.getName(), dev);

        if (null==argusModelList || argusModelList.isEmpty() || null==argusModelList.get(0)) {
            final String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                                            "argusmodelmodelretrivefailed", null);
            sIface.stopTransaction();
            throw new DataAccessException(errorMessage);
        }

        final ArgusModule argusModel = (ArgusModule)argusModelList.get(0);
        // Once the post install persist has succeeded, the module model is marked steady, online
        // and error free before it is stored.
        argusModel.setSteadyState(true);
        argusModel.setOnline(true);
        // Status code 2 is written together with the online and steady flags.
        argusModel.setErrorMessage(null);
        argusModel.setCurrentStatusCode(2);

        Command argusUpdCommand = new Command();

        argusUpdCommand.setManagedResource(argusModel);
        argusUpdCommand.setOperationType(Command.OPERATION_TYPE.UPDATE);

        try {
            sIface.persist( new Command[] { argusUpdCommand });
        } catch (Exception exception) {
            sIface.stopTransaction();

            throw exception;
        }

        // The post install model is read again before the refresh, and this copy is what gets
        // saved in the new transaction after the refresh.
        piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

        if (null==piList || piList.isEmpty() || null==piList.get(0)) {
            cpLogger.debug("Argus Post Install model instance not available on database.");
            sIface.stopTransaction();
            throw new RuntimeException("Need to throw appropriate exception");
        }

        piModel = (ArgusPostInstall)piList.get(0);

        cpLogger.debug("Argus Refresh after post install");

        try {
            // The refresh runs on the module interface with ARGUS_THREAD_GROUP_COUNT threads. The
            // transaction is stopped whether the refresh succeeds or fails.
            sIface.refreshModuleDataModels(dev, argusModel.getServiceEngine().getInterfaceName(), ARGUS_THREAD_GROUP_COUNT);
        } catch (CPException e) {
            cpLogger.fatal("Exception occured while performing the Argus Feature rediscovery", e);

            throw e;
        } finally {
            sIface.stopTransaction();
        }

        cpLogger.debug("Argus Refresh complete, now save PI model");

        // The re-read model is saved in a separate transaction that is opened after the refresh
        // has stopped the first one.
        try {
            sIface.startTransaction();
            CounterPointDBDAO.createWithoutObjectTracking(piModel);
            sIface.stopTransaction();
        } catch (Exception exception) {
            sIface.stopTransaction();

            cpLogger.debug("exception persisting post install" + exception);

            throw exception;
        }
    }

    /**
     * This will return the data required to be displayed on the post installation configuration page.
     *
     * @param intfName The service engine module interface name.
     * @return The returned <code>ArgusPostInstallBean</code> object which will contain the required data,
     *         or a message if the model is not available.
     * @throws CPException The will be thrown if any exception occurs while intializing the <code>ArgusPostInstallBean</code>
     *                     bean.
     */
    public Object getGetBeanObject(final String intfName) throws Exception {
        final CPNetworkEntity dev = UIUtils.getDevice();

        // The models of the device are matched against the interface name outside the query text
        final List allList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

        final List<Object> dmList = new ArrayList<Object>();
        // A null interface name or a null result gives an empty list, so the message path of
        // getPostInstallBeanFromList is taken.
        if (null != allList && null != intfName) {
            for (Object entry : allList) {
                if (entry instanceof ArgusPostInstall
                        && intfName.equals(((ArgusPostInstall)entry).getServiceEngineModule())) {
                    dmList.add(entry);
                }
            }
        }

        return this.getPostInstallBeanFromList(dmList);
    }

    /**
     * This will return the data required to be displayed on the post installation configuration page.
     *
     * @param piList The query result containing the <code>ArgusPostInstall</code> model.
     * @return The returned <code>ArgusPostInstallBean</code> object which will contain the required data,
     *         or a message if the model is not available.
     * @throws CPException The will be thrown if any exception occurs while intializing the <code>ArgusPostInstallBean</code>
     *                     bean.
     */
    public Object getPostInstallBeanFromList(final List piList) throws Exception {
        final ArgusPostInstallBean piBean = new ArgusPostInstallBean();

        final CPNetworkEntity dev = UIUtils.getDevice();

        // With no post install model, a String is returned instead of a bean. It is the module not
        // available message if no module model exists, the module's stored error message if one is
        // set, and the already initialized message otherwise. Callers must check the type of the
        // result.
        if (null==piList || piList.isEmpty() || null==piList.get(0)) {
            String msg = null;

            cpLogger.debug("Argus Post Install model instance not available on database.");
            final List argusModelList = this.getDataModelList(ArgusModule.class.getName(), dev);

            if (null==argusModelList || argusModelList.isEmpty() || null==argusModelList.get(0)) {
                msg = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                                          "modulenotavailable",
                                                          null);
                return msg;
            }

            final ArgusModule argusModel = (ArgusModule)argusModelList.get(0);
            msg = argusModel.getErrorMessage();

            if (null!=msg && !msg.trim().equals("")) {
                cpLogger.debug("ArgusPostInstallService: " + msg);

                return msg;
            }

            msg = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
                                                      "modulealreadyinitialized",
                                                      null);
            cpLogger.debug("ArgusPostInstallService: " + msg);

            return msg;
        }

        final ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

        this.logDataModel("Argus Post indstall data model retrived from DB", piModel);

        // The bean gets only the version and state flags; address and time fields are left unset.
        piBean.setSupportedArgusVersion(piModel.isSupportedArgusVersion());
        piBean.setArgusVersion(piModel.getArgusVersion());

        piBean.setServiceEngineConfigured(piModel.isServiceEngineConfigured());

        piBean.setArgusOnPostInstallPrompt(piModel.isArgusOnPostInstallPrompt());

        piBean.setArgusOnline(piModel.isArgusOnline());

        piBean.setArgusReloading(piModel.isArgusReloading());

        return piBean;
    }

    /**
     * This will return the data required to be displayed on the post installation configuration page.
     *
     * @return The returned <code>ArgusPostInstallBean</code> object which will contain the required data,
     *         or a message if the model is not available.
     * @throws CPException The will be thrown if any exception occurs while intializing the <code>ArgusPostInstallBean</code>
     *                     bean.
     */
    public Object getGetBeanObject() throws Exception {
        try {
            final CPNetworkEntity dev = UIUtils.getDevice();

            final List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

            return this.getPostInstallBeanFromList(piList);
        } catch (Exception e) {
            cpLogger.fatal("Exception occured", e);
            throw e;
        }
    }

    /**
     * This will log the data present in the <code>ArgusPostInstall</code> model
     *
     * @param message The message logged before the model data.
     * @param piModel The object which contains the data about the Argus post installation
     *                configuration
     */
    private void logDataModel(final String message, final ArgusPostInstall piModel) {
        // The host of the device's first transport configuration is logged as the device address.
        final TransportConfigs tpConf = CPNEHelper.getFirstTransportConfigs(piModel.getDevice());

        final StringBuffer buffer = new StringBuffer(message + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Device IP Address = " + tpConf.getHost() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Is service engine configured = " + piModel.isServiceEngineConfigured() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Argus Module IP Address = " + piModel.getIpAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Interface IP Address = " + piModel.getInterfaceIPAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Argus Module Subnet Address = " + piModel.getSubnetMaskAddress() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "IP Unnumbered Interface = " + piModel.getIpUnnumberedInterface() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Argus Service Engine Module = " + piModel.getServiceEngineModule() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "is IP Unnumbered interface shutdown = " + piModel.isIpUnnumberedInterfaceShutdown() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Action Configure Service engine = " + piModel.isActionServiceEngineConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Post install configuration = " + piModel.isActionPostInstallConfig() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Action Validate Configuration = " + piModel.isActionValidatePostInstallConfig() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Argus Version = " + piModel.getArgusVersion() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is Argus Version Supported = " + piModel.isSupportedArgusVersion() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Host Name = " + piModel.getHostName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Domain Name = " + piModel.getDomainName() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "DNS Name = " + piModel.getDnsServer() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "is NTP on Synchronied state = " + piModel.isNtpOnSync() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Primary NTP Server Address = " + piModel.getPrimaryNTPServer() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Secondary NTP Server Address = " + piModel.getSecondaryNTPServer() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Selected System Time = " + piModel.getSystemTime() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Continent = " + piModel.getContinent() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Country = " + piModel.getCountry() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "Time Zone = " + piModel.getSelectedTimeZone() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Is Argus Online = " + piModel.isArgusOnline() + LINE_SEPERATOR);

        buffer.append(TAB_SEPERATOR + "Is Argus On initialization prompt = " + piModel.isArgusOnPostInstallPrompt() + LINE_SEPERATOR);
        buffer.append(TAB_SEPERATOR + "is Argus Reloading = " + piModel.isArgusReloading() + LINE_SEPERATOR);

        cpLogger.debug(buffer.toString());
    }

    /**
     * This will delete the current configuration instance from data models.
     *
     * @throws Exception The will be thrown if any exception occurs while deleting the required data model
     */
    public void deleteDataModel() throws Exception {
        final ServiceAccessInterface sIface = UIUtils.getSALInf();

        sIface.startTransaction();

        final CPNetworkEntity dev = UIUtils.getDevice();

        final List piList = this.getDataModelList(ArgusPostInstall.class.getName(), dev);

        if (null==piList || piList.isEmpty() || null==piList.get(0)) {
            cpLogger.debug("Argus Post Install model instance not available on database.");
            sIface.stopTransaction();
            throw new RuntimeException("Need to throw appropriate exception");
        }

        final ArgusPostInstall piModel = (ArgusPostInstall)piList.get(0);

        this.logDataModel("Deleting post install data model", piModel);

        final Command command = new Command();

        command.setManagedResource(piModel);
        // This command deletes the model instead of updating it.
        command.setOperationType(Command.OPERATION_TYPE.DELETE);

        boolean isConfOk = false;
        try {
            // The persist result is only logged; a failure is reported only if it throws.
            isConfOk = sIface.persist( new Command[] {command});
        } catch (Exception exception) {
            throw exception;
        } finally {
            sIface.stopTransaction();
        }

        cpLogger.debug("Post install delete result = " + isConfOk);
    }

    /**
     * This will query and return the non-deleted data models of the given class for the device.
     *
     * @param className The name of the data model class to query.
     * @param dev The device for which the module is being initialized.
     * @return The query result which will contain the required data model instances
     * @throws Exception The will be thrown if the query fails
     */
    private List getDataModelList(final String className, final CPNetworkEntity dev) throws Exception {
        // Only rows of this device whose isDeleted flag is not 1 are returned. The device must not
        // be null, because its OID is read to build the query, and callers use only the first
        // element.
        return (ServiceAccessInterface.getInstance().Query("from " + className + " where device = " + dev.getOID() +
                                                           " and isDeleted != 1"));
    }
}
