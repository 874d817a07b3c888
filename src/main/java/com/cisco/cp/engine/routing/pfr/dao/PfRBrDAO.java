package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRBrConfig;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Writes the PFR border configuration to a device as CLI text built by the device's CliBuilder.
 * CREATE replaces any existing border and DELETE removes it.
 */
public class PfRBrDAO implements DeviceWriter{

    /**
     * 5*110 gives 550.
     */
    private static final int DELETE_DELAY= 5*110; 
    /**
     * Replaced on every generateConfiguration call, so create and delete always build CLI with the
     * builder of the device in the current command.
     */
    private CliBuilder  _cliBuilder = null; 

    
    /** 
     * Checks the type of Command and invokes appropriate method for creating or deleting the PFR Border
     * configuration and returns the Device Configlet which contains the CLI command to be executed on
     * the device 
     * 
     * @param command
     * @return DeviceConfiglet[] - DeviceConfiglet for deployment
     * @throws DataAccessException
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // Must be set before create or delete runs, because both read the field rather than taking
        // the builder as an argument.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
           
        // Always one entry. For an operation other than CREATE or DELETE the entry stays null.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
    
        switch (command.getOperationType()) {
          // The cast requires the managed resource to be a PfRBrConfig. Any other type throws
          // ClassCastException.
          case CREATE : config[0] = create((PfRBrConfig)command.getManagedResource(), device); 
                          break;
          case DELETE : config[0] = delete((PfRBrConfig)command.getManagedResource(), device); 
                          break;
          default :
                          break;
        }
            
        return config;
    }
    
    /** 
     * Builds the PFR Border creation command from the Border parameters and 
     * returns the Device Configlet containing the CLI command that is to be executed on the device 
     * to create a PFR Border
     * 
     * @param br - PFR Border Data Model
     * @param device - PFR border device
     * @return DeviceConfiglet containing CLI for creating the PFR Border
     * @throws DataAccessException
     */
    private DeviceConfiglet create(PfRBrConfig br,  CPNetworkEntity device)
            throws DataAccessException {
              
        ConfigValues configValues = new ConfigValues();
        
        // Put oer into deletion mode to remove the existing border
        CmdValues cmd = new CmdValues(PfRCLIKeys.OER);
        // Using BORDER as both key and value emits the literal "border" keyword. This removal
        // comes ahead of the create command so the border is rebuilt only from the sub-commands
        // added below.
        cmd.addValue(PfRCLIKeys.BORDER,PfRCLIKeys.BORDER);
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
    
        // Put oer into creation mode
        cmd = new CmdValues(PfRCLIKeys.OER);
        cmd.addValue(PfRCLIKeys.BORDER,PfRCLIKeys.BORDER);
        // Action 1 is creation here and action 2 is deletion, so the two "oer border" entries
        // differ only in this value.
        cmd.setAction(1);
        configValues.addCmdValues(cmd);

        // Create sub-config 
        ConfigValues brSubCfg = new ConfigValues();
        // The local and master commands go into brSubCfg after this call, which makes them
        // sub-commands of the "oer border" mode.
        cmd.setModeCmdsValues(brSubCfg);

        new PfRBrUtil(device);
    
        CmdValues brSubCmd = null;
        
        brSubCmd = new CmdValues(PfRCLIKeys.LOCAL);
        brSubCmd.addValue(PfRCLIKeys.LOCAL_INTERFACE,br.getLocalIfName());
        brSubCfg.addCmdValues(brSubCmd);

        brSubCmd = new CmdValues(PfRCLIKeys.MASTER);
        brSubCmd.addValue(PfRCLIKeys.MC_IPADDR,br.getMcIPAddress());
        // Emits the literal "key-chain" keyword, followed by the name filled into BR_KEYCHAIN.
        brSubCmd.addValue(PfRCLIKeys.KEY_CHAIN,PfRCLIKeys.KEY_CHAIN);
        brSubCmd.addValue(PfRCLIKeys.BR_KEYCHAIN,br.getKeyChainName());
        brSubCfg.addCmdValues(brSubCmd);
        Vector clis = null;
        try {
            // A builder failure is rethrown as CommandGenerationException with a localized
            // message. It is never returned as an empty configlet.
            clis  = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "oer border", "creation"  });
            throw new CommandGenerationException(errorMessage,e);
        }
        // The raw Vector must hold only Strings. Any other element makes toArray throw
        // ArrayStoreException.
        String[] commands = (String[]) (clis.toArray(new String[0]));
            
        return new CLIDeviceConfiglet(device,commands);
    }
    
     /** 
     * Creates a command to delete the Oer Border configuration on the device and
     * returns the Device Configlet containing the CLI command that is to be executed on the device
     * to delete Oer border 
     * 
     * @param Br - PFR Border Data Model
     * @param device - PFR border device
     * @return DeviceConfiglet containing CLI commands for deleting the PFR Border 
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(PfRBrConfig Br, CPNetworkEntity device)
            throws DataAccessException {
              
        ConfigValues configValues = new ConfigValues();
            
        // Put oer into deletion mode to remove the border
        CmdValues cmd = new CmdValues(PfRCLIKeys.OER);
        // Delete emits only the border removal. No sub-commands are needed to remove the mode.
        cmd.addValue(PfRCLIKeys.BORDER,PfRCLIKeys.BORDER);
        cmd.setAction(2);
        configValues.addCmdValues(cmd);
    
        Vector clis = null;
        try {
            clis  = _cliBuilder.getClis(configValues);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "oer master", "deletion"  });
            throw new CommandGenerationException(errorMessage,e);
        }
        String[] commands = (String[]) (clis.toArray(new String[0]));
                
        return new CLIDeviceConfiglet(device,commands);
    }
}
