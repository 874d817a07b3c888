package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.STPConfigStatus;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Class to prepare the commands for STP Status updation
 *
 */
public class STPStatusWriter implements DeviceWriter {

    /**
     * Set per call in generateConfiguration and read by buildCli.
     */
    private CliBuilder _cliBuilder = null;
    private final String[] CLI_STR = new String[0];

    /**
     * {@inheritDoc}
     */
    
    public DeviceConfiglet[] generateConfiguration(Command command)
                             throws DataAccessException {

        CPNetworkEntity device = command.getManagedResource().getDevice();
        
        // Intializing the CliBuilder instance
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        
        
        // Left null for any operation other than UPDATE.
        DeviceConfiglet config[] = new DeviceConfiglet[1];

        switch (command.getOperationType()) {
            case UPDATE:
                config[0] = update((STPConfigStatus) command.
                        getManagedResource(), device);
                break;
            default:
                break;
        }
        
        // special handling for module settings
        // wrap the CLI under 'session' configuration mode
        if (config[0] != null && (device instanceof CPCommonWICModule)) {
            // Module devices need the lines wrapped in a session; skipped when no configlet was
            // produced.
            config[0] = SwitchingModuleReader.createSessionCommands(
                    (CPCommonWICModule) device, device.getRootNE(),
                    config[0].getCLICommands());
        }
        
        return config;
    }

    /**
     * Generates the cliCommands to update STP Status data
     * based on the changed data in the dataModel
     *
     * @param stpStatus dataModel to update the STP status data
     * @param device of NetworkEntity associated with the datamodel
     * @return DeviceConfiglet containing commands for updation
     * @throws DataAccessException on error
     */
    private DeviceConfiglet update(STPConfigStatus stpStatus, CPNetworkEntity device)
                            throws DataAccessException {
    
    	
    	// Read once; the mode command sends the current model value, not the changeset value.
    	String mode = stpStatus.getMode();
        
        
        // Config cli Value to be builded and sent to the router for execution
        ConfigValues configValues = new ConfigValues();

        // changeset objects
        Changeset changes_stp[] = null;
        try{
        
      		// get all the changes from Data Model
	      	changes_stp = ChangesetUtil.getChangeset(stpStatus);
	      	// Each change yields at most one command; attributes other than MODE and
	      	// STGLOBALLOOPGUARD are ignored.
	      	for (Changeset change : changes_stp) {
   		        if(STPConfigStatus.ATTRIBUTE.MODE.ordinal() == change.getAttrId()){
   		        	// Example: mode "rapid-pvst" gives "spanning-tree mode rapid-pvst"; no action
   		        	// is set, so the CmdValues default applies.
   		        	CmdValues cmd_mode = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
   		        	cmd_mode.addValue(STPCLIKeys.MODE_KEY, STPCLIKeys.MODE_STR);
   		        	cmd_mode.addValue(STPCLIKeys.MODE_NAME_KEY, mode);
   		        	configValues.addCmdValues(cmd_mode);

   		        }
   		        
                else if(STPConfigStatus.ATTRIBUTE.STGLOBALLOOPGUARD.ordinal() == change.getAttrId()){
   		        	CmdValues cmd_mode = new CmdValues(STPCLIKeys.STP_STATUS_CMD);
   		        	// Always written as "spanning-tree loopguard default", the same form
   		        	// STPStatusReader parses back as enabled.
   		        	cmd_mode.addValue(STPCLIKeys.MODE_KEY, STPCLIKeys.ST_LOOPGUARD_STR);
   		        	cmd_mode.addValue(STPCLIKeys.MODE_NAME_KEY, STPCLIKeys.DEFAULT_STR);
   					// Enabled leaves the action at its default; disabled sets action 2 on the same
   					// line.
   					if(!stpStatus.isStGlobalLoopguard()) {
		        		 cmd_mode.setAction(2);
					}
   	           	    configValues.addCmdValues(cmd_mode);
   		        }

   	      	}
        }catch(ChangesetProcessException e){
            // Changeset failure text is carried into the localized message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages","clicomgenfaileddueto",
                    new Object[]{"Bridge Parameter", "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }
        // commands value
        String[] commands = null;

        // builds and returns the cliCommands
        try{
                commands = buildCli(configValues);
        }catch(CliGPBException ce){
                // Builder failure rethrown with the original as cause.
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"RegularExtension", "updation"});
                throw new CommandGenerationException(errorMessage, ce);
        }

        // returns the DeviceConfiglet
        return new CLIDeviceConfiglet(device, commands);

	
}

    /**
    * Generates the cliCommands from the CLI GPB
    *
    * @param configValues ConfigValues object
    * @return cli commands from the gpb
    * @throws CliGPBException on error
    */	
    private String[] buildCli(ConfigValues configValues)
    throws CliGPBException{
        Vector clis = null;
	    clis = _cliBuilder.getClis(configValues);
	    // Raw Vector cast; a non-String element would fail with ArrayStoreException.
	    return (String []) clis.toArray(CLI_STR);
    }
}
