/*
 * Refreshes one stored application module by rediscovering it and writing new engine and module
 * records. The service engine is taken from the module and fresh interface CLI output is read. The
 * same ApplicationModuleDiscoverThread used at discovery then rebuilds the data model, and the
 * caller waits on that single thread. Both rebuilt objects have their change sets cleared and are
 * then created in the database, engine before module.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.logger.CPLogger;

/**
 * This is for updating application modules with latest data model
 */
public class ApplicationModuleUpdateReader implements UpdateReader, ServiceEngineIF {
    public static final CPLogger logger = new CPLogger(ApplicationModuleUpdateReader.class.getName());

    @Override
    public void updateManagedResource(ManagedResource mr) throws DataAccessException {
        // The resource must be a ServiceEngineModule; any other type fails this cast with a
        // ClassCastException.
        ServiceEngineModule seModule = (ServiceEngineModule) mr;
        ServiceEngine seEngine = seModule.getServiceEngine();

        String showIntfCLIOP = null;
        try {
            //Getting a fresh CLI response rather than a cached one.
            showIntfCLIOP = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) seEngine.getDevice(), "show interfaces | i protocol is | address is");
            CPCommonModule module = ModuleApplicationUtil.getCPCommonModuleObject(seEngine);
            // The device config is rebuilt for the module's device rather than taken from an
            // earlier discovery.
            DeviceConfig config = ServiceEngineUtil.getUpdatedDeviceConfig(seModule.getDevice());

            //Reuse the discovery flow to rebuild the module data model
            ApplicationModuleDiscoverThread thread = new ApplicationModuleDiscoverThread(module, config, showIntfCLIOP);
            // The thread is joined right away, so the update runs synchronously even though
            // discovery runs on a thread.
            thread.start();

            try {
                thread.join();
            }
            catch (InterruptedException e) {
                // Restores the interrupt flag before converting to DataAccessException, so code
                // further up the stack can still see the interruption.
                Thread.currentThread().interrupt();
                throw new DataAccessException(e.getMessage(), e);
            }

            ServiceEngine newEngine = thread.getServiceEngine();
            ServiceEngineModule newModule = thread.getServiceEngineModule();
            // A missing engine or module means discovery failed, and nothing is written to the
            // database in that case.
            if (newEngine == null || newModule == null) {
                throw new DataAccessException("Unable to rebuild the application module data model");
            }

            BridgeCounterPointObject bridge = new BridgeCounterPointObject(newEngine);
            // Change sets are cleared on both new objects before either one is created.
            bridge.clearAllChangeset();

            BridgeCounterPointObject bridgeMod = new BridgeCounterPointObject(newModule);
            bridgeMod.clearAllChangeset();

            try {
                // The engine is created before the module that refers to it.
                CounterPointDBDAO.createWithoutObjectTracking(newEngine);
                CounterPointDBDAO.createWithoutObjectTracking(newModule);
            }
            catch (DatabaseException e) {
                logger.error(e.getMessage());
                // The database error is logged, and only its message is carried into the
                // DataAccessException.
                throw new DataAccessException(e.getMessage());
            }

        }
        catch (TransportException te) {
            throw new DataAccessException(te.getMessage(), te);
        }

    }

}
