/*
 * Turns a create, delete or update command on a RouteMap into a single CLI configlet for that
 * command's device. The operation type picks which RouteMapWriterUtil delta method fills a
 * ConfigValues holder. The device's CliBuilder then renders those values into CLI strings.
 * Failures in either stage are rethrown as CommandGenerationException with a localized message.
 */
package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.routemap.datamodel.RouteMap;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * For translating datamodel object RouteMap into ConfiGlet that can 
 * be pushed on to device. CLIs for route map collection are generated in this class. 
 */
public class RouteMapWriter implements DeviceWriter {
    /**
     * Reassigned on every generateConfiguration call from that call's device, so it holds only the
     * builder of the most recent call.
     */
    private CliBuilder _cliBuilder;
    
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        ConfigValues configValues = new ConfigValues();
        // The managed resource must be a RouteMap; this cast sits outside the try, so a wrong type
        // surfaces as ClassCastException rather than CommandGenerationException.
        RouteMap rmap = (RouteMap)command.getManagedResource();
        try {
            switch (command.getOperationType()) {
                case CREATE:
                    RouteMapWriterUtil.generateAddDelta(rmap, configValues);
                    break;
                case DELETE:
                    RouteMapWriterUtil.generateDeleteDelta(rmap, configValues);
                    break;
                case UPDATE:
                    RouteMapWriterUtil.generateModifyDelta(rmap, configValues);
                    break;
                default:
                    // Because this is inside the try, it is caught below and rethrown wrapped in
                    // CommandGenerationException, like any delta failure.
                    throw new RuntimeException("DeviceDAO - unhandled operation type");
            }
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "RouteMapCollection", "creation"});
            throw new CommandGenerationException(errorMessage, e);
        }
        // An empty delta still yields one configlet for the device, but with null instead of a
        // command array.
        if (configValues.numCmds() == 0) {
            // nothing to do.
            return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null) };
        }
              
        String[] commands = null;
        try {
            Vector clis = _cliBuilder.getClis(configValues);
            commands = new String[clis.size()];
            clis.copyInto(commands);
            // The engine-wide flag is raised only when the builder produced at least one CLI line.
            if (clis.size() > 0) {
                CPEngineUtil.setConfigForSDMExists(true);
            }
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "RouteMapCollection", "operation"});
            throw new CommandGenerationException(errorMessage, ce);
        }
      
        return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
    }
}
