/*
 * Generates the CLI for one create, update or delete command on a manual crypto map set. The
 * operation type picks a ManualCryptoMapSetWriterUtil method that fills a fresh ConfigValues. A
 * CliBuilder chosen for the command's device then renders those values into command strings, which
 * are returned in a single CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ManualCryptoMapSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class ManualCryptoMapSetWriter implements DeviceWriter
{
    /**
     * Set from the command's device at the start of each generateConfiguration call and used only
     * later in that same call.
     */
    private CliBuilder _cliBuilder;
    
    public DeviceConfiglet[] generateConfiguration(Command command) 
        throws DataAccessException
    {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        ConfigValues configValues = new ConfigValues();
        
        // The cast sits outside the try, so a resource of another type escapes as
        // ClassCastException rather than CommandGenerationException.
        ManualCryptoMapSet cmapSet = (ManualCryptoMapSet)command.getManagedResource();
        try
        {
            switch (command.getOperationType())
            {
                case CREATE:
                    ManualCryptoMapSetWriterUtil.generateAddManualCMapSet(cmapSet, configValues);
                    break;
                case DELETE:
                    ManualCryptoMapSetWriterUtil.generateDeleteManualCMapSet(cmapSet, configValues);
                    break;
                case UPDATE:
                    ManualCryptoMapSetWriterUtil.generateModifyManualCMapSet(cmapSet, configValues);
                    break;
                // This exception is caught just below and wrapped like any other generation
                // failure.
                default:
                    throw new RuntimeException("DeviceDAO - unhandled operation type");
            }
        }
        catch (Exception e)
        {
            String errorMessage =
                ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[]{"ManualCryptoMap set collection"});
            throw new CommandGenerationException(errorMessage, e);

        }
        
        // When nothing was generated, the configlet still names the device but carries null in
        // place of a command array.
        if (configValues.numCmds() == 0)
        {
            return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, null)};
        }
        
        String[] commands = null;
        try
        {
            // A builder failure here is reported with the same localized message key as a
            // generation failure.
            Vector clis = _cliBuilder.getClis(configValues);
            commands = new String[clis.size()];
            clis.copyInto(commands);
        }
        catch (CliGPBException ce)
        {
            String errorMessage =
                ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[]{"ManualCryptoMap set Collection"});
            throw new CommandGenerationException(errorMessage, ce);

        }
        return new DeviceConfiglet[] {new CLIDeviceConfiglet(device, commands)};
    }
}
