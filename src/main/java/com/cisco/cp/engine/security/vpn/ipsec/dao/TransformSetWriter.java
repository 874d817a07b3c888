/*
 * Turns a create, delete or update command on a transform set into device CLI.
 * generateConfiguration casts the command's managed resource to TransformSet and has
 * TransformSetWriterUtil fill a ConfigValues for the operation. A CliBuilder for the target device
 * then renders those values as command strings, which are returned in a single CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class TransformSetWriter implements DeviceWriter
{

    /**
     * Set from the device at the start of each generateConfiguration call and used later in that
     * same call.
     */
    private CliBuilder _cliBuilder;
    
    public TransformSetWriter()
    {

    }
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
    {

        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        ConfigValues configValues = new ConfigValues();
        
        TransformSet tSet = (TransformSet) command.getManagedResource();
        
        try
        {
            // Set before the switch, so it stays set even when generation then fails.
            CPEngineUtil.setConfigForSDMExists(true);
            
            // Any failure here, including the RuntimeException for an unhandled operation type,
            // surfaces as a CommandGenerationException carrying the localized 'clicomgenfailed'
            // message.
            switch (command.getOperationType())
            {

                case CREATE:
                    TransformSetWriterUtil.generateAddTransformSet(tSet, configValues);
                    break;

                case DELETE:
                	TransformSetWriterUtil.generateDeleteTransformSet(tSet, configValues);
                    break;

                case UPDATE:
                	TransformSetWriterUtil.generateModifyTransformSet(tSet, configValues);
                    break;
                    
                default:
                    throw new RuntimeException("DeviceDAO - unhandled operation type");
            }
        }
        catch (Exception e)
        {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
            		"clicomgenfailed", new Object[] { "Transform set collection"});
            
            throw new CommandGenerationException(errorMessage,e);
        }
        
        // An update with no relevant changes, or a delete of a set with no transforms, leaves this
        // empty and still yields one configlet, with null commands.
        if (configValues.numCmds() == 0)
        {
            return new DeviceConfiglet[]
            { new CLIDeviceConfiglet(device, null) };
        }
        
        String[] commands = null;
        
        try
        {
            // The array is sized from the vector first because copyInto needs room for every
            // element; commands keep the builder's order.
            Vector clis = _cliBuilder.getClis(configValues);
            commands = new String[clis.size()];
            clis.copyInto(commands);
        }
        catch (CliGPBException ce)
        {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "Transform set Collection"});

            throw new CommandGenerationException(errorMessage, ce);
        }
        
   
        return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
    }
    
}
