/*
 * Discovers managed resources for every non-deleted GaláticaModule on a device, and refreshes the
 * data model of a single module. getManagedResources queries the device's modules and starts one
 * GalacticaDiscoveryThread per module. Each thread calls GalacticaUtil.getManagedResources. The
 * method then joins the threads in list order and concatenates their commands.
 * refreshModuleDataModel deletes the stored Galactica data models for one interface and reloads
 * that service engine module. When the module is a GalaticaModule and online, it runs the same
 * discovery and persists the resulting commands.
 */
package com.cisco.cp.engine.srev.dao;

import com.cisco.cp.engine.common.datamodel.GalaticaModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class GalacticaReader implements DeviceReader, ModuleRefreshReader {

    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.srev.dao.GalacticaReader");
		
    /*
     * Discover all galactica modules in the router, one thread per module, and collect their managed resources.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        List<GalaticaModule> modules = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        // The device OID is concatenated into the query, and only rows with isDeleted = false are
        // returned.
        String query = "from " + GalaticaModule.class.getName() + " where device = " + device.getOID() + " and isDeleted = false";
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        try {
            modules = sal.Query(query);
            if (modules == null || modules.size() == 0) {
                logger.debug("No Galactica modules in router");
                return new Command[0];
            }

            // Modules are discovered concurrently, but results are merged in the order of the
            // modules list, not in the order the threads finish.
            GalacticaDiscoveryThread[] discThread = new GalacticaDiscoveryThread[modules.size()];
            int index = 0;
            for (GalaticaModule module : modules) {
                discThread[index] = new GalacticaDiscoveryThread(module, device);
                discThread[index].start();
                index++;
            }

            List<Command> returnCmds = new ArrayList<Command>();
            boolean interrupted = false;
            for (GalacticaDiscoveryThread thread : discThread) {
                try {
                    // join also makes the worker's write to result visible to this thread before
                    // getCmds is read.
                    thread.join();
                } catch (InterruptedException e) {
                    logger.error("Could not perform join operation for the thread " + thread.getName(), e);
                    interrupted = true;
                    // If a join is interrupted, that thread's commands are skipped and the
                    // remaining threads are still joined.
                    continue;
                }
                returnCmds.addAll(thread.getCmds());
            }
            if (interrupted) {
                // The interrupt status cleared by the caught InterruptedException is restored, so
                // the caller can still see the interrupt.
                Thread.currentThread().interrupt();
            }
            return returnCmds.toArray(new Command[] {});
        } catch (DatabaseException e) {
            logger.error("Exception getting galactica module:" + e.getMessage());
            return new Command[0];
        } catch (Exception e) {
            logger.error("Exception getting galactica module:" + e.getMessage());
            return new Command[0];
        }
    }

    class GalacticaDiscoveryThread extends Thread {
        private GalaticaModule module;
        private CPNetworkEntity device;
        /**
         * Stays null until run finishes, and also stays null if GalacticaUtil returns null.
         */
        private List<Command> result = null;

        public GalacticaDiscoveryThread(GalaticaModule mod, CPNetworkEntity dev) {
            module = mod;
            device = dev;
        }

        @Override
        public void run() {

            result = GalacticaUtil.getManagedResources(device, module);
        }

        /**
         * Never returns null, so the caller can pass the result straight to addAll.
         */
        public List<Command> getCmds() {
            if (result != null) {
                return result;
            }
            return new ArrayList<Command>();
        }
    }

    @Override
    public void refreshModuleDataModel(DeviceConfig deviceConfig, String serviceEngineInterfaceName) {
        if (deviceConfig == null)
            return;
        CPNetworkEntity device = deviceConfig.getDevice();
        // The delete runs before the module lookup. If the lookup then fails, or the module is
        // offline or of another type, the old models stay deleted and nothing replaces them.
        GalacticaUtil.deleteGalacticaDataModels(device, serviceEngineInterfaceName);
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        ServiceEngineModule seModule = null;
        try {
            seModule = (ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(device, serviceEngineInterfaceName));

        } catch (DatabaseException e) {
            logger.error("Exception, could not refresh" + e.getMessage());
            sal.stopTransaction();
            return;
        }
        if (seModule instanceof GalaticaModule && seModule.isOnline()) {
            List<Command> cmdList = GalacticaUtil.getManagedResources(device, (GalaticaModule) seModule);
            if (cmdList != null && cmdList.size() > 0) {

                try {
                    sal.persist(cmdList.toArray(new Command[]{}));
                } catch (CPException e) {
                    // A persist failure is only logged, so the refresh still completes without the
                    // discovered data.
                    logger.error("Exception while persisiting galactica during refresh" + e);
                }
            }
        }
    }
}
