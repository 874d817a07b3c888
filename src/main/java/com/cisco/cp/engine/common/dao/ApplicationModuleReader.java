/*
 * Discovers a device's application modules and turns each one into create commands for a service
 * engine and its module. The module list is first narrowed to the supported module kinds. One
 * interface status CLI output is then fetched and shared, and each module is handed to its own
 * ApplicationModuleDiscoverThread. Every thread is started before any is joined, so modules are
 * discovered in parallel, and results are read only after the join loop ends. A module whose
 * thread produced no engine or no module adds no commands.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class ApplicationModuleReader implements DeviceReader, ServiceEngineIF {
    public static final CPLogger logger = new CPLogger(ApplicationModuleReader.class.getName());
    /**
     * Shared zero-length array, returned when there is nothing to report and passed to toArray so
     * the result is typed as Command[].
     */
    private static final Command[] EMPTY_CMD = new Command[0];

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        logger.debug("==========> Generic Application Module reader started <==========");

        CPNetworkEntity device = deviceConfig.getDevice();

        List<CPCommonModule> allAppModules = getAllApplicationModules(device);

        // Returns before any CLI call when the device has no supported modules, so such a device
        // costs no round trip.
        if (allAppModules == null || allAppModules.isEmpty()) {
            logger.debug("==========> No application modules found. returning empty command <==========");
            return EMPTY_CMD;
        }

        String showIntfCLIOP = null;
        try {
            // The interface output is read once here and the same text is given to every thread,
            // instead of each module querying the device itself.
            showIntfCLIOP = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device, "show interfaces | i protocol is | address is");
        } catch (TransportException te) {
            // Transport failures are wrapped so callers only have to handle DataAccessException.
            throw new DataAccessException(te.getMessage(), te);
        }

        // A null output becomes an empty string, so every thread receives non-null text.
        if (showIntfCLIOP == null) {
            showIntfCLIOP = "";
        }
        logger.debug("Show interface status CLI op = " + showIntfCLIOP);

        int totalAppModules = allAppModules.size();
        logger.debug("Total # of application modules found in the device = " + totalAppModules);

        // Slot i holds the thread for the module at index i of allAppModules.
        ApplicationModuleDiscoverThread[] mDiscoverThread = new ApplicationModuleDiscoverThread[totalAppModules];
        CPCommonModule module;

        //Loop through the modules and start the discovery for them in separate threads.
        for (int mCount = 0; mCount < totalAppModules; mCount++) {
            module = allAppModules.get(mCount);
            mDiscoverThread[mCount] = new ApplicationModuleDiscoverThread(module, deviceConfig, showIntfCLIOP);
            // No thread is joined inside this loop, so all modules are discovered concurrently.
            mDiscoverThread[mCount].start();
        }

        //Wait sequentially for each discovery thread to finish.
        for (ApplicationModuleDiscoverThread thread : mDiscoverThread) {
            try {
                // Joining in array order still waits for every thread, because join returns at
                // once for a thread that has already finished.
                thread.join();
            }
            catch (InterruptedException e) {
                // An interrupted join is only logged, and the loop moves on to the next thread.
                logger.debug("Could not perform join operation for the thread " + thread.getName(), e);
            }
        }

        //Have now waited for all module thread to complete
        //Loop through all the threads to get the results
        List<AbstractCommand> commandList = new ArrayList<AbstractCommand>();
        for (ApplicationModuleDiscoverThread thread : mDiscoverThread) {
            ServiceEngine seEngine = thread.getServiceEngine();
            ServiceEngineModule seModule = thread.getServiceEngineModule();

            // The module is logged before the null check, so a module that failed discovery is
            // logged as well.
            ServiceEngineUtil.logServiceEngineModuleDataModel(seModule, "adding service module");

            // Commands are added only as a pair with the engine first, so a module command never
            // appears without its engine. For example, two complete modules give four commands.
            if (seEngine != null && seModule != null) {
                Command seEngineCmd = new Command();
                seEngineCmd.setManagedResource(seEngine);
                seEngineCmd.setOperationType(Command.OPERATION_TYPE.CREATE);

                Command seModuleCmd = new Command();
                seModuleCmd.setManagedResource(seModule);
                seModuleCmd.setOperationType(Command.OPERATION_TYPE.CREATE);

                commandList.add(seEngineCmd);
                commandList.add(seModuleCmd);
            }
        }

        logger.debug("==========> Generic Application Module reader Ends <==========");

        return commandList.toArray(EMPTY_CMD);
    }

    /**
     * Check and get all the application modules of the device
     *
     * @param device CPNetworkEntity
     * @return List AppModules
     */
    private List<CPCommonModule> getAllApplicationModules(CPNetworkEntity device) {
        // Never returns null; an empty list means no supported module was found.
        List<CPCommonModule> allAppModules = new ArrayList<CPCommonModule>();

        List moduleList = CPModuleHelper.getAllModules((CPCommonDevice) device);
        if (moduleList != null && moduleList.size() > 0) {
            for (int index = 0; index < moduleList.size(); index++) {
                CPCommonModule module = (CPCommonModule) moduleList.get(index);

                // A module is kept when any one of these type checks matches, and modules of other
                // types are dropped.
                if (CPModuleHelperUtil.isCUEModule(module) || CPModuleHelperUtil.isArgusModule(module) || CPModuleHelperUtil.isWAASModule(module) ||
                        CPModuleHelperUtil.isISMModule(module) || CPModuleHelperUtil.isSMModule(module) || CPModuleHelperUtil.isMirageModule(module) ||
                        CPModuleHelperUtil.isEagleEyeModule(module) || CPModuleHelperUtil.isPanoModule(module) || CPModuleHelperUtil.isISSModule(module) ||
                        CPModuleHelperUtil.isAXPModule(module) || CPModuleHelperUtil.isWanapumModule(module)) {
                    allAppModules.add(module);
                }
            }
        }
        return allAppModules;
    }

}
