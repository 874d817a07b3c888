/*
 * Decides, for a device's current Argus module, whether to emit a CREATE command carrying a new
 * ArgusPostInstall record, run the static Argus commands, or return nothing. getManagedResources
 * applies its checks in order: offline or demo mode, the module lookup, the cached interface-name
 * attribute, the service engine's addressing and shutdown state, and finally the module status
 * code. refreshModuleDataModel wraps it in two transactions. The first removes the device's
 * existing non-deleted post-install record. The second re-runs getManagedResources and stores each
 * CREATE resource it returns.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.engine.common.datamodel.ArgusModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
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
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.video.datamodel.ArgusPostInstall;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;

import java.util.ArrayList;
import java.util.List;

/**
 * reader DAO class for argus.  It reads the argus module and its service engine
 * and, depending on their state, generates the Argus post install model
 * or runs the static Argus commands.
 *
 */
public class ArgusInitializationDAO implements DeviceReader, ModuleRefreshReader, ArgusInitializationKey {
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ArgusInitializationDAO.class.getName());
    public static final CPLogger logger=new CPLogger("com.cisco.cp.engine.voice.dao.ArgusInitializationDAO");

    // empty command array
    private static final Command[] EMPTY_CMD=new Command[0];
    public static final String NEW_LINE_CHAR="\n";

    @Override
    public Command[] getManagedResources(DeviceConfig config) throws DataAccessException {

        CPNetworkEntity device = config.getDevice();
        // Offline and demo modes return before any module lookup or device access happens.
        if (CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode)
        {
            return EMPTY_CMD;
        }
        //
        // get the Module Model for the ARGUS router.
        //

        CPCommonModule module = ArgusInitializationUtil.getCurrentArgusModule((CPCommonDevice) device);
        // A device with no current Argus module has nothing to read.
        if(module==null)
        {
            return EMPTY_CMD;
        }
        // The interface name cached on the module is the key used below to find the matching
        // ArgusModule instance, so without it no model can be built.
        String interfaceName=(String)module.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
        if(interfaceName==null) {
            logger.error("Could not find the interface name from the module cache object.");
            return EMPTY_CMD;
        }

        ArgusModule argusModule = null;
        ServiceEngine serviceEngine = null;

        try {

            // The cast is inside the try, so a lookup that fails or returns another module type is
            // logged and rethrown as DataAccessException carrying only the message.
            argusModule = (ArgusModule) ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(device, interfaceName);

        } catch (Exception e) {

            logger.fatal("Exception occured while retriving argusmodule", e);
            throw new DataAccessException(e.getMessage());

        }

        // indiv. routers database module instance.
        serviceEngine = argusModule.getServiceEngine();

        // Only continue for a steady-state module with a VTY line number.
        if (!argusModule.isSteadyState() || argusModule.getCurrentStatusCode() == 6 || (serviceEngine.getVtyLineNumber() == null || serviceEngine.getVtyLineNumber().trim().equals("")))
        { return EMPTY_CMD; }
        //
        // No unnumbered interface and no private IP address/mask configured.
        //
        if(serviceEngine.getUnnumberedInterfaceName() == null &&
                serviceEngine.getPrivateIPAddress() == null &&
                serviceEngine.getPrivateIPSubnetMask() == null)
        {
            //Create post install record
            ArgusPostInstall postInstall = new ArgusPostInstall();
            postInstall.setDevice(device);
            postInstall.setServiceEngineConfigured(false);
            postInstall.setServiceEngineModule(serviceEngine.getInterfaceName());
            // This first branch is taken when no unnumbered interface, private address or mask is
            // set. The record is marked not configured and named after the service-engine
            // interface.
            List<Command> cmdList = new ArrayList<Command>();
            cmdList.add(getMRCommand(postInstall, true));//create the post install
            return cmdList.toArray(EMPTY_CMD);
        }
        else if (serviceEngine.getModuleIPAddress() == null || serviceEngine.getModuleSubnetMask() == null || serviceEngine.getModuleDefaultGateway() == null)
        {
            //All the required fields are mandatory. Generate the post install model object and return.
            logger.info("Either Argus IP Address, Subnet mask ip address or Serve-Engine value is null. Creating Argus Post install Model");

            // This branch builds the same unconfigured record when addressing exists but any of
            // the module IP, subnet mask or default gateway is missing.
            ArgusPostInstall postInstall = new ArgusPostInstall();
            postInstall.setDevice(device);
            postInstall.setServiceEngineConfigured(false);
            postInstall.setServiceEngineModule(serviceEngine.getInterfaceName());
            List<Command> cmdList = new ArrayList<Command>();
            cmdList.add(getMRCommand(postInstall, true));//create the post install
            return cmdList.toArray(EMPTY_CMD);

        }

        // The shutdown checks come after the address checks, so a shut interface with missing
        // addressing still yields a post-install record above.
        if (serviceEngine.isInterfaceShutdown()) {
            //Service-engine interface is shut down, nothing to generate.
            return EMPTY_CMD;
        } else if (serviceEngine.isUnnumberedInterfaceShutdown()) {
            //Create the post install with ipUnnumberedInterfaceShutdown set to true
            ArgusPostInstall postInstall = new ArgusPostInstall();
            // When the unnumbered interface is shut, the record carries the module IP and the
            // unnumbered interface name instead of a configured flag.
            postInstall.setDevice(device);
            postInstall.setIpUnnumberedInterfaceShutdown(true);
            postInstall.setIpAddress(serviceEngine.getModuleIPAddress());
            postInstall.setIpUnnumberedInterface(serviceEngine.getUnnumberedInterfaceName());
            postInstall.setServiceEngineModule(serviceEngine.getInterfaceName());
            List<Command> cmdList = new ArrayList<Command>();
            cmdList.add(getMRCommand(postInstall, true));//create the post install
            return cmdList.toArray(EMPTY_CMD);
        }

        // Status code 6 was already excluded above. Code 2 runs the static commands directly on
        // the module, and no record is produced.
        if (argusModule.getCurrentStatusCode() == 2) {
            logger.info("Argus is initialized.");

            //Run all the Static commands.
            ArgusInitializationUtil.executeAllArgusStaticCommands(argusModule, module);

            return EMPTY_CMD;

        } else if (argusModule.getCurrentStatusCode() == 3) {

            // Status code 3 yields a record marked configured and at the post-install prompt, plus
            // NTP and version details.
            ArgusPostInstall postInstall = new ArgusPostInstall();
            postInstall.setDevice(device);
            postInstall.setServiceEngineConfigured(true);
            postInstall.setArgusOnPostInstallPrompt(true);
            postInstall.setServiceEngineModule(serviceEngine.getInterfaceName());

            boolean setFlag = false;
            try {
                // A CLI parse failure during the NTP check is rethrown as CPTransportException,
                // which leaves this method rather than returning an empty result.
                setFlag = ArgusInitializationUtil.checkNTPConfiguration((CPCommonDevice) device);
            } catch (CliGPBException e) {
                throw new CPTransportException(e.getMessage(), e);
            }
            postInstall.setNtpOnSync(setFlag);

            postInstall.setArgusVersion(argusModule.getApplicationVersion());

            List<Command> cmdList = new ArrayList<Command>();
            cmdList.add(getMRCommand(postInstall, true));//create the post install
            return cmdList.toArray(EMPTY_CMD);
        }
        // Any other status code produces no commands.
        return EMPTY_CMD;
    }

    /**
     * Wraps a resource in a Command whose operation is CREATE when isCreate is true and DELETE
     * otherwise. Every call in this class passes true.
     */
    private Command getMRCommand(ManagedResource mr, boolean isCreate)
    {
        Command cmd = new Command();
        cmd.setManagedResource(mr);
        if (isCreate)
        {
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
        } else
        {
            cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
        }
        return cmd;
    }

    @Override
    public void refreshModuleDataModel(DeviceConfig deviceConfig, String serviceEngineInterfaceName)
    {
        // The delete and the re-creation run in separate transactions, so the old record stays
        // deleted even if regeneration later fails.
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        sal.startTransaction();

        CPNetworkEntity device = deviceConfig.getDevice();

        // The query text selects the device's post-install records, identified by its OID, that
        // are not flagged deleted.
        String query = "from " + ArgusPostInstall.class.getName() + " where device = " + device.getOID() + " and isDeleted = false" ;
        ArgusPostInstall oldCue=null;
        try
        {
            List<ArgusPostInstall> argusList = (List<ArgusPostInstall>) sal.Query(query);
            if (argusList != null && argusList.size() > 0)
            {
                // Only the first matching record is removed; any further matches are left in
                // place.
                oldCue = argusList.get(0);
            }
            if (oldCue != null)
            {
                CounterPointDBDAO.deleteWithoutObjectTracking(oldCue);
            }
            sal.stopTransaction();
        } catch (DatabaseException e)
        {
            // On a database failure the transaction is closed and the refresh stops without
            // regenerating anything.
            logger.error("Exception, could not refresh" + e.getMessage());
            sal.stopTransaction();
            return;
        }
        sal.startTransaction();
        try
        {
            // getManagedResources re-evaluates the live module state, so the result can be empty,
            // meaning no new record.
            Command[] newCmds = getManagedResources(deviceConfig);

            for (int index = 0; index < newCmds.length; index++)
            {
                Command absCmd = newCmds[index];
                // Only CREATE commands are persisted; commands with any other operation type are
                // skipped.
                if (absCmd.getOperationType() == Command.OPERATION_TYPE.CREATE)
                {
                    // Create new ARGUS cue post install model object.
                    CounterPointDBDAO.createWithoutObjectTracking(absCmd.getManagedResource());
                    // The stored resource is wrapped in a bridge object whose change set is
                    // cleared right after creation.
                    BridgeCounterPointObject bridge = new BridgeCounterPointObject(absCmd.getManagedResource());
                    bridge.clearAllChangeset();
                }
            }
            sal.stopTransaction();
        } catch (Exception e)
        {
            // Any exception, including DataAccessException from getManagedResources, is logged and
            // swallowed after the transaction is closed.
            logger.error("Exception while refresh cue model" + e.getMessage());
            sal.stopTransaction();
        }
    }

}
