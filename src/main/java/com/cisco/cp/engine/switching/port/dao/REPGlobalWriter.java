package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.REPGlobal;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class generates CLIs for REP Global and returns back to dao layer
 * 
 *
 */
public class REPGlobalWriter implements DeviceWriter {

    private static final CPLogger CP_LOGGER = new CPLogger(REPGlobalWriter.class
            .getName());
    
    private static final int UPDATE_OPERATION = 0;

    private static final int CREATE_OPERATION = 1;
         
	/* CLI Builder for generating REP CLIs*/
    private CliBuilder cliBuilder = null;
    
    /*Flag reset at the start of each update */
    private boolean segmentCLIGenerated = false;
    
    /**
     * This method generates REP Global CLI's.
     * 
     * @param command This object contains the data which needs to be passed to device.
     *                For REP Global, managed resource would be the
     *                REP Global Object that needs to be updated.
     *                        
     * @return DeviceConfiglet[] Device Configlet object
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        
        // Only UPDATE produces a configlet. CREATE and DELETE return a one-element array whose
        // entry is null. The CLI builder is kept in a field for update(), so one instance must
        // handle only one call at a time.
        CP_LOGGER.debug("REPGlobalWriter.generateConfiguration:->");

        DeviceConfiglet[] config = null;
        
        // the current device on which user performs operation
        CPNetworkEntity device = null;
        
        try{
            // All nulls are checked before getDevice is called, because the type check below needs
            // the device to have been read already.
            if(command == null || command.getManagedResource() == null || 
                    command.getManagedResource().getDevice()==null){
                
                CP_LOGGER.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");    
            }
            
            device = command.getManagedResource().getDevice();
            
            // Any managed resource that is not a REPGlobal is rejected, and the handler below
            // reports it as a command generation failure.
            if(!(command.getManagedResource() instanceof REPGlobal)){
                
                CP_LOGGER.error("Managed resource is not of type REPGlobal");
                throw new Exception("Managed resource is not of type REPGlobal");
            }
            
            REPGlobal repGlobal = (REPGlobal) command.getManagedResource();
            
            // get clibuilder for the device
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            
            //create device configlet array
            config = new DeviceConfiglet[1];
            
            // Depending on operation type protocol writer
            switch(command.getOperationType()){
            
            //========================================================================								
              case CREATE:
            //========================================================================
            	break;

            //========================================================================								
				case DELETE:
                //========================================================================
				break;
				
            //========================================================================								
				case UPDATE:
            //========================================================================
					config[0] = update(repGlobal , device);
					// config[0] may be null when update produced no CLI commands.
					break;
            //========================================================================								
				default:
            //========================================================================
                        
    	                CP_LOGGER.debug("Unknown command operation type");
            	        // This is reached for unlisted operation types. It is wrapped as a
            	        // DataAccessException, as is the exception thrown when the operation type
            	        // is null.
            	        throw new Exception("Unknown command operation type");	
            }
                        
            CP_LOGGER.debug("REPGlobalWriter.generateConfiguration:<-");            
    		
        }catch(DataAccessException e){
            CP_LOGGER.error(e.getMessage(),e);
            //throw same dao exception
            throw e;
    	}catch(Exception e){
            CP_LOGGER.error(e.getMessage(),e);
            //throw dao exception
            
            String errorMessage =  ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"REPGlobal",""});
            throw new DataAccessException(errorMessage,e);
    	}
        
        //REP on a WIC module is applied in the module session, so the  
        // WIC session commands are prepended to the actual commands
        if((config[0] != null) && (device instanceof CPCommonWICModule)){
			// The session configlet is built against the root device and completely replaces the
			// original configlet.
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)device,device.getRootNE(),config[0].getCLICommands());
		}

        // This is always one element long; the entry is null for CREATE, for DELETE, or when there
        // was nothing to send.
        return config;
    }
    
    /**
     * This method generates REP Global cli modify associated attributes
     * 
     * @param repGlobal - REP Global object 
     * @throws DataAccessException
     */
    private DeviceConfiglet update(REPGlobal repGlobal,CPNetworkEntity device)throws DataAccessException{
        CP_LOGGER.debug("REPGlobalWriter.update:->");
        
        try{
        // Intializing segmentCLIGenerated flag
        segmentCLIGenerated = false;
        
        //Generate configValues object for REP Global update
        ConfigValues configValues = populateUpdateREPGlobalCommand(repGlobal);
        
        //generates cli using configvalues object 
        String[] commands  = getCLICommands(cliBuilder, configValues);
        
        CP_LOGGER.debug("REPGlobalWriter.update:<-");    	    		
    	// A null command list gives a null configlet, which also skips the WIC session wrapping in
    	// the caller.
    	return (commands == null)?null:new CLIDeviceConfiglet(device,commands);  
        }catch(DataAccessException e){
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}catch(Exception e){
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"port","creation"});
			throw new DataAccessException(errorMessage, e);
		}
    }
    
    /**
     * This method generates ConfigValues object for REP Global update
     * 
     * @param repGlobal - REP Global object 
     * 
     * @return config values holding the rep admin vlan command
     * @throws DataAccessException
     */
    private ConfigValues populateUpdateREPGlobalCommand(REPGlobal repGlobal) throws DataAccessException{
        
        CP_LOGGER.debug("REPGlobalWriter.populateUpdateREPGlobalCommand:->");
        
        try{
            // Initialize config values class
            ConfigValues configValues = new ConfigValues();
            // Get the changeset i.e. object which are modified according to the changes done
            Changeset[] changes = null;
            // Getting changeset object of rep global 
            changes = ChangesetUtil.getChangeset(repGlobal);
            // Any change in the changeset, not only an admin VLAN change, regenerates the whole
            // admin VLAN command. An empty changeset leaves configValues empty.
            if(changes.length > 0){
		    	//if there are changes then create command values 
		    	//and add it to config values
		    	   CmdValues cmd = new CmdValues(REPPortCLIKeys.REP_SUBCMD);
		           // Each keyword is stored under its own name so that the builder emits the
		           // literal words.
		           cmd.addValue(REPPortCLIKeys.REP_ADMIN_ATTR, REPPortCLIKeys.REP_ADMIN_ATTR);
		           cmd.addValue(REPPortCLIKeys.REP_VLAN_ATTR, REPPortCLIKeys.REP_VLAN_ATTR);
		           // If no admin VLAN is associated, the resulting exception is caught below and
		           // reported as a DataAccessException.
		           int adminVlanID = repGlobal.getAdminVlan().getVlanId();
		           // a non-default admin vlan is written with its id, the default one without
		           if(adminVlanID != 1){
	        		cmd.addValue(REPPortCLIKeys.REP_ADMIN_VLAN_KEY,Integer.toString(repGlobal.getAdminVlan().getVlanId()));
	        		// For example, VLAN 20 adds adminVlanID "20" with action 3, while VLAN 1 sends
	        		// no id and uses action 2.
	        		cmd.setAction(3);       
	        	}else {
	        		cmd.setAction(2);	
	        	}
		            
		           configValues.addCmdValues(cmd);                
            }            
		            
            return configValues;            
        } catch(ChangesetProcessException cpe){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[]{"REPGlobal", "updation",cpe.getMessage()});
			throw new CommandGenerationException(errorMessage, cpe);
		}catch(Exception e){
            CP_LOGGER.error(e.getMessage(),e);
       
    	    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"REPGlobal" ,"updation"});
    	    throw new DataAccessException(errorMessage,e);
    	}

    }
    
    /**
     * This method generates CLI using CLIBuilder class
     * @param builder
     * @param configValues
     * @return generated CLI commands, or null if none
     */
    private static String[] getCLICommands(CliBuilder builder,ConfigValues configValues)throws Exception{
        
        String[] commands =  null;
        Vector clis = builder.getClis(configValues,false);
        // A null vector gives null; an empty vector gives an empty array, not null.
        if(clis != null)
           commands = (String[]) clis.toArray(new String[0]);
        
        return commands;
    }
}
