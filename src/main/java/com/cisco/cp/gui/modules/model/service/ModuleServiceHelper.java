package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleServiceHelper
{
    private static final CPPLogger logger = new CPPLogger(ModuleServiceHelper.class.getName());

    /**
     * Returns the non-deleted data models of the given class for the device
     * <b>device<b>
     * 
     * @param className
     *            name of the data model class to query
     * @param device
     *            device for which the data models need to be returned
     * @return list of matching data models
     * @throws CPException
     */
    public static List getDataModels(String className,
                    CPNetworkEntity device) throws CPException
    {
        // className and the OID are concatenated into the query unquoted, so className must be a
        // mapped data model name.
        String query = "from " + className + " where device = " + device.getOID() + " and isDeleted = false";
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        List seModuleList = sal.Query(query);
        return seModuleList;
    }

    /**
     * This method invalidates the module transport connection
     */
    public static void invalidateModuleTransportConnection(ServiceEngine seEngine)
    {
        // Modules are matched by display name against the service engine name. Only the first
        // match has its CLI transport closed, and an engine with no match closes nothing.
        List moduleList = CPModuleHelper
                .getAllModules((CPCommonDevice) seEngine.getDevice());
        Iterator iterator = moduleList.iterator();
        List<CPCommonModule> moduleConnectionToBeClosed = new ArrayList<CPCommonModule>();
        while (iterator.hasNext())
        {
            CPCommonModule module = (CPCommonModule) iterator.next();
            // Every module checked before a match must have a non-null display name, because
            // equals is called on it.
            if (module.getDisplayName().equals(seEngine.getServiceEngineName()))
            {
                moduleConnectionToBeClosed.add(module);
                ModuleConfigurationService.logger
                        .debug("Invalidating the transport connection of the module "
                                + seEngine.getServiceEngineName());
                CPModuleHelper.closeCLITransportConnectorsByList(moduleConnectionToBeClosed);
                break;
            }
        }
    }

    /**
     * This method invokes the application module helper util to perform the
     * rediscovery of the modules
     */
    public static void performModuleRediscovery(ServiceEngineModule seModel) throws CPException
    {
        // Rediscovery targets the service engine's interface name on the model's device. Both the
        // device and the service engine must be set.
        ApplicationModuleHelperUtil.performModuleRediscovery(seModel.getDevice(), seModel
                .getServiceEngine().getInterfaceName());
    }
}
