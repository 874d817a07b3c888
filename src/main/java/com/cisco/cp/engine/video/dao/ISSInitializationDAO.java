/*
 * Turns a device's ISS modules into managed-resource commands that describe which post-install
 * step each module still needs. Both legacy ISS modules and service-module ISS modules are
 * gathered. Each one that carries a cached interface name is resolved to an ISSModule through
 * ApplicationModuleInstanceFactory. getISSCommand then yields at most one CREATE command per
 * module, wrapping an ISSPostInstall record. refreshModuleDataModel rebuilds that stored record
 * for a single module inside a ServiceAccessInterface transaction: it deletes the record at the
 * module's slot and persists whatever getISSCommand now produces.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.ISSPostInstall;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides methods for getting the list of commands for managed resources, if there is
 * any, for ISS in each of the location based on status of ISS
 */

public class ISSInitializationDAO implements DeviceReader, ISSInitializationKey, ModuleRefreshReader
{

    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ISSInitializationDAO.class.getName());
    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.ISSInitializationDAO");
    /**
     * Shared zero-length array used both as the empty result and as the toArray type template.
     * Because its length is zero, toArray allocates a new array for any non-empty list, so nothing
     * is ever written into this shared instance.
     */
    private static final Command[] EMPTY_CMD = new Command[0];
    public static final String NEW_LINE_CHAR = "\n";

    /**
     * getManagedResources(DeviceConfig)
     *
     * @param deviceConfig
     *            DeviceConfig
     * @return Command[]
     * @throws DataAccessException
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException
    {

        // Any exception from the read, including a DataAccessException raised inside it, is
        // rewrapped as a new DataAccessException that keeps only the message text.
        try {
            List<Command> issList = getISSDataModels(deviceConfig);
            // getISSDataModels returns null rather than an empty list when the device has no ISS
            // modules, so both cases are handled here.
            if (issList == null || issList.isEmpty()) {
                return EMPTY_CMD;
            }
            else {
                return issList.toArray(EMPTY_CMD);
            }
        }
        catch (Exception e) {
            throw new DataAccessException(e.getMessage());
        }
    }
    
    /**
     * getISSDataModels(DeviceConfig)
     *
     * @param deviceConfig
     *            DeviceConfig
     * @return List of Command
     * @throws DataAccessException
     */
    public List<Command> getISSDataModels(DeviceConfig deviceConfig)
            throws DataAccessException
    {

        CPNetworkEntity cpDevice;
        int index = 0;
        List<Command> issList = null;
        // deviceConfig must be non-null and its device must be a CPCommonDevice; the cast below
        // sits outside the try, so a ClassCastException escapes unwrapped.
        cpDevice = deviceConfig.getDevice();
        logger.debug("The device type = " + cpDevice);
        CPCommonDevice device = (CPCommonDevice) cpDevice;
        
        try {
            List<CPCommonModule>    moduleList = new ArrayList<CPCommonModule>();
            List<CPCommonModule> legacyModules = CPModuleHelperUtil.getAllISSModules((CPCommonDevice)cpDevice);
            List<CPCommonModule> smModules = ISSInitializationUtil.getAllISSSMModules(cpDevice);
            
            // Either source may return null or empty; the non-empty ones are merged, legacy
            // modules first.
            if(legacyModules != null && !legacyModules.isEmpty())
                moduleList.addAll(legacyModules); 
            
            if(smModules != null && !smModules.isEmpty())
                moduleList.addAll(smModules);   
            
            logger.debug("In getIssDataMOdels, moduleList.size() = " + moduleList.size());

            
            if (moduleList.size() == 0) {
                return issList;
            }
            
            // Capacity is twice the module count, but at most one command is added per module.
            issList = new ArrayList<Command>(moduleList.size() * 2); 
            
            for (index = 0; index < moduleList.size(); index++) {
                CPCommonModule cpCommonModule = moduleList.get(index);

                //try to get service engine interface name using stored attribute name
                String serviceEngineInterfaceName = (String)cpCommonModule.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
                // Modules that have no cached interface-name attribute are skipped without a
                // command.
                if (serviceEngineInterfaceName != null) {
                 // Generate Data model based on the status 
                    ISSModule issModel = new ISSModule();
                    try {
                        issModel = (ISSModule)ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(cpDevice, serviceEngineInterfaceName);
                    } catch (DatabaseException e1) {
                        logger.fatal("Exception occured while retriving SEM module", e1);
                        // The CPTransportException is caught by the outer handler and surfaces as
                        // a DataAccessException.
                        throw new CPTransportException(e1.getMessage());
                    }
                    Command cmd = getISSCommand(cpDevice, issModel);
                    if (cmd != null) {
                        issList.add(cmd);
                    }
                }    
            }
            return issList;

        } catch (Exception e) {
            throw new DataAccessException(e.getMessage());
        }

    }

    /**
     * Applies checks in a fixed order and returns the first outcome. It returns null if the module
     * is not steady, has status code 6, or lacks a vty line number. A slot with none of its
     * private-network fields set, or with any module IP field missing, gets an unconfigured
     * post-install record. A shut main interface yields null. A shut unnumbered interface gets a
     * record flagged as shut. Status 3 gets a configured record with NTP sync and version.
     * Example: steady, status 3, vty "1", all IP fields set, interfaces up → configured record.
     */
    private Command getISSCommand(CPNetworkEntity cpDevice, ISSModule issModel) throws Exception {
        ServiceEngine seEngine = issModel.getServiceEngine();
        if(!issModel.isSteadyState() || 
           issModel.getCurrentStatusCode() == 6 || 
           seEngine.getVtyLineNumber() == null || 
           seEngine.getVtyLineNumber().trim().equals("")) {
            return null;
        }

        // Only when all three private-network fields are null is the network treated as
        // uninitialised; if any one is set, the module-IP check below decides.
        if( seEngine.getUnnumberedInterfaceName() == null && 
            seEngine.getPrivateIPAddress() == null && 
            seEngine.getPrivateIPSubnetMask() == null) {

            // Private-IP-Network information not initialized; give Post Install Screen.
            String location = seEngine.getSlotNumber();

            ISSPostInstall piModel = new ISSPostInstall();
            piModel.setDevice(cpDevice);
            piModel.setServiceEngineConfigured(false);
            piModel.setLocation(location);
            return getMRCommand(piModel, true);
        }
        // A single missing value among module IP, subnet mask and default gateway is enough to
        // produce the unconfigured record.
        if(seEngine.getModuleIPAddress() == null || 
           seEngine.getModuleSubnetMask() == null ||
           seEngine.getModuleDefaultGateway() == null) {
            logger.info("Either Pano IP Address, Subnet mask ip address or Serve-Engine value is null. Creating Pano Post install Model");            
                // Module IP information not initialized; give Post Install Screen.
            String location = seEngine.getSlotNumber();
    
            ISSPostInstall piModel = new ISSPostInstall();
            piModel.setDevice(cpDevice);
            piModel.setServiceEngineConfigured(false);
            piModel.setLocation(location);
            return getMRCommand(piModel, true);
            
        }
        // The main-interface check comes first, so a module whose main and unnumbered interfaces
        // are both shut produces no command.
        if (seEngine.isInterfaceShutdown()) {
            return null;
        } else if (seEngine.isUnnumberedInterfaceShutdown()) {
            
            // Unnumbered interface of main module is shut down.
            String location = seEngine.getSlotNumber();
            ISSPostInstall piModel = new ISSPostInstall();
            piModel.setDevice(cpDevice);
            piModel.setIpUnnumberedInterfaceShutdown(true);
            piModel.setIpAddress(seEngine.getModuleIPAddress());
            piModel.setIpUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
            piModel.setLocation(location);
            return getMRCommand(piModel, true);

        } else if (issModel.getCurrentStatusCode() != 3) {
            return null;
        } else if (issModel.getCurrentStatusCode() == 3) {
            String location = seEngine.getSlotNumber();

            // Save Post Install information .
            ISSPostInstall piModel = new ISSPostInstall();
            piModel.setDevice(cpDevice);
            piModel.setIpAddress(seEngine.getModuleIPAddress());
            piModel.setIpUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
            piModel.setLocation(location);
            piModel.setServiceEngineConfigured(true);
            piModel.setIssOnPostInstallPrompt(true);
            
            boolean ntpStatus = false;
            try
            {
            	// Reads NTP state from the device CLI; a parse failure becomes a
            	// CPTransportException that keeps its cause.
            	ntpStatus = PanoInitializationUtil.checkNTPConfiguration((CPCommonDevice)cpDevice);
            }
            catch (CliGPBException e)
            {            	
                throw new CPTransportException(e.getMessage(), e);
            }

            piModel.setNtpOnSync(ntpStatus);  

            piModel.setIssVersion(issModel.getApplicationVersion());

            return getMRCommand(piModel, true);
        }

        return null;
    }

    /**
     * isCreate false would give a DELETE command; every caller here passes true.
     */
    private Command getMRCommand(ManagedResource mr, boolean isCreate) {
        Command cmd = new Command();

        cmd.setManagedResource(mr);
        if (isCreate) {
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        else {
            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        }

        return cmd;
    }
    
    @Override
    public void refreshModuleDataModel(DeviceConfig deviceConfig, String serviceEngineInterfaceName)  {

        // A null config returns before any transaction is started. From the next step on, every
        // exit path calls stopTransaction.
        if(deviceConfig == null) return;
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();
        CPNetworkEntity device = deviceConfig.getDevice();
        ServiceEngineModule seModule = null;
        
        try {
            // A lookup failure or a null module ends the refresh with nothing changed.
            seModule = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(device, serviceEngineInterfaceName);
        } catch (DatabaseException e) {
            logger.error("Exception, could not refresh" + e.getMessage());
            sal.stopTransaction();
            return;
        }
        
        if (seModule == null) {
            sal.stopTransaction();
            return;
        }
        //get post-install model
        ServiceEngine sEngine = seModule.getServiceEngine();
        String location = sEngine.getSlotNumber();        
        // The query selects undeleted post-install records for this device's OID at the module's
        // slot. The slot text is placed between single quotes, and only the first match is used.
        String query = 
            "from "+ISSPostInstall.class.getName() + " "+
            "where device = " + device.getOID() + " " +
            "and isDeleted = false and location = '" + location + "'";
        
        ISSPostInstall piModel = null;
        try {
            List<ISSPostInstall> issList = sal.Query(query);
            if(issList != null && issList.size() > 0)    {
                piModel = issList.get(0);            
            }
        } catch (DatabaseException e) {
            logger.error("Exception, could not refresh" + e.getMessage());
            sal.stopTransaction();
            return;
        }

        // The old record is deleted before the new command is built. If getISSCommand returns
        // null, or the module is not an ISSModule, the slot is left with no post-install record.
        try {
	        //delete post-install
            if(piModel != null)
                CounterPointDBDAO.deleteWithoutObjectTracking(piModel);
	        //create new command
	        if(seModule instanceof ISSModule) {
	            ISSModule issModule = (ISSModule)seModule;
	            Command cmd = getISSCommand(device, issModule);
	            if(cmd != null)    {
	                CounterPointDBDAO.createWithoutObjectTracking(cmd.getManagedResource());
	                // A bridge wrapping the newly stored record has its change set cleared right
	                // after creation.
	                BridgeCounterPointObject bridge = new BridgeCounterPointObject(cmd.getManagedResource());
	                bridge.clearAllChangeset();
	            }
	        }
        } catch (Exception e) {
            // Failures here, including exceptions from getISSCommand, are logged rather than
            // rethrown; the transaction is stopped either way.
            logger.error("Exception, could not refresh" + e.getMessage());
            sal.stopTransaction();
            return;
        }
        sal.stopTransaction();
    }
}
