/*
 * Turns a NightServiceExtension command into CLI configlets for one device. generateConfiguration
 * picks create, update or delete by operation type. Each of these builds an ephone-dn command
 * keyed by the extension's tag, with night-service sub-commands beneath it, and buildCli renders
 * the tree through the device's CliBuilder. That builder is stored in a field by
 * generateConfiguration before the operation method runs, so buildCli depends on that order. Every
 * path returns a configlet with null commands when no night-service extension is associated.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class NightServiceExtensionDeviceDAO implements DeviceWriter {

    /**
     * Builder for the current device. generateConfiguration replaces it on every call and buildCli
     * reads it, so create, update and delete only work after that assignment.
     */
    private CliBuilder _cliBuilder = null;
    /**
     * Logger
     */
    public static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.engine.voice.dao.NightServiceExtensionDeviceDAO");

    /**
     * Returns a one-element array holding the configlet from the method that matches the operation
     * type. Any type other than CREATE, DELETE or UPDATE raises a RuntimeException. The managed
     * resource is cast to NightServiceExtension, so any other model fails with ClassCastException.
     */
    public DeviceConfiglet[] generateConfiguration(Command command)
        throws DataAccessException {
        CPNetworkEntity device =
            command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet config[] = new DeviceConfiglet[1];
        NightServiceExtension nse = (NightServiceExtension)command.getManagedResource();

        switch (command.getOperationType()) {
                case CREATE:
                    config[0] = create(nse, device);
                    break;

                case DELETE:
                    config[0] = delete(nse, device);
                    break;

                case UPDATE:
                    config[0] = update(nse, device);
                    break;

                default:
                    throw new RuntimeException("DeviceDAO - unhandled operation type");
            }

        return config;
    }
    

	/**
	 * Pickup type 2 (call-forward) emits a command only when the changeset touches the
	 * call-forward number. Pickup type 1, which the reader gives bell-only extensions, always
	 * emits the call-forward sub-command with action 2, the code delete uses on sub-commands. Any
	 * other pickup type, an empty changeset or a missing extension yields a configlet with null
	 * commands.
	 */
	private DeviceConfiglet update(NightServiceExtension nse, CPNetworkEntity device) throws CommandGenerationException {
		ConfigValues configValues = new ConfigValues();
		ConfigValues subCfg = null;
		CmdValues cmd = null;
		CmdValues subNSCallFwdCmd = null;
		Changeset[] changes = null;
		if(nse.getNightServiceExtension() == null)
			return new CLIDeviceConfiglet(device, null);
		try {
			changes = ChangesetUtil.getChangeset(nse);
			if(changes == null || changes.length == 0){
				return new CLIDeviceConfiglet(device, null);
			}
			//Check for pick-up type attribute. If call-forward then add night-service call-forward configlet.
			if(nse.getPickupType() == 2) {
				for (int j = 0; j < changes.length; j++) {
                	Changeset change = changes[j];
                	// Only a change whose attribute id equals the CALLFORWARDNUMBER ordinal
                	// triggers the sub-command. Other changed attributes are ignored, and if
                	// several changes match, the last one builds the command.
                	if (NightServiceExtension.ATTRIBUTE.CALLFORWARDNUMBER.ordinal() == change.getAttrId()) {
                		// A type-2 extension must carry a forward number here, so generation fails
                		// rather than sending an empty number.
                		if(nse.getCallForwardNumber() == null) {
    						String errorMessage = ExceptionHandlerUtil.getL10NMessage(
    							    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
    							    new Object[] { "Updation", "NightService", 
    								"Night-service Call-forward number is not set for Call-forward Pick-up type" });
                				throw new CommandGenerationException(errorMessage);
                    			}
                    			subNSCallFwdCmd = populateNightServiceCallForward(nse);
                    			subNSCallFwdCmd.setAction(3);
                     	}                		
                 } 
                 cmd = populateEphoneDn(nse);
                 cmd.setAction(3);
                 // With no change to the forward number there is nothing to send, so the ephone-dn
                 // command built just above is dropped.
                 if (subNSCallFwdCmd == null) {
                     return new CLIDeviceConfiglet(device, null);
                 }
                 subCfg = new ConfigValues();
                 subCfg.addCmdValues(subNSCallFwdCmd);								
			} else if (nse.getPickupType() == 1) {
				subNSCallFwdCmd = populateNightServiceCallForward(nse);
                subNSCallFwdCmd.setAction(2);
                cmd = populateEphoneDn(nse);
                cmd.setAction(3);
                subCfg = new ConfigValues();
                subCfg.addCmdValues(subNSCallFwdCmd);	
			}
		} catch (ChangesetProcessException e) {
			// Failures while reading the changeset are rethrown as CommandGenerationException with
			// the original cause kept.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
				    new Object[] { "Updation", "NightService", e.getMessage() });
     		throw new CommandGenerationException(errorMessage, e);
		}
		// subCfg is still null for pickup types other than 1 and 2, so those cases fall through to
		// the null-command configlet.
		if(subCfg != null){
			cmd.setModeCmdsValues(subCfg);
			configValues.addCmdValues(cmd);
			String[] commands = null;
			try{
				commands = buildCli(configValues);
			}catch(CliGPBException ce){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", "clicomgenfailed",
						new Object[] { "NightService", "updation"} );
       		throw new CommandGenerationException(errorMessage,ce);
			}
			return new CLIDeviceConfiglet(device, commands);
		}
		return new CLIDeviceConfiglet(device, null);
	} 

	/**
	 * Emits one ephone-dn block with action 1 that holds the night-service bell line. For pickup
	 * type 2 it also holds a night-service call-forward line, whose number is an empty value if
	 * none is associated.
	 */
	private DeviceConfiglet create(NightServiceExtension nse, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();
		if(nse.getNightServiceExtension() == null)
			return new CLIDeviceConfiglet(device, null);
		CmdValues cmd = populateEphoneDn(nse);
        cmd.setAction(1);

        //night-service command
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = populateNightService();
        subCfg.addCmdValues(subCmd);			
		
		// Check for pick-up type attribute - if call-forward add night-service call-forward configlet.
		if(nse.getPickupType() == 2) {
			subCmd = populateNightServiceCallForward(nse);
			subCfg.addCmdValues(subCmd);
		}
				
		configValues.addCmdValues(cmd);
		String[] commands = null;
		try{
			commands = buildCli(configValues);
		}catch(CliGPBException ce){
		String errorMessage = ExceptionHandlerUtil.getL10NMessage(
				"DataAccess_ErrorMessages", "clicomgenfailed",
				new Object[] { "NightServiceExtension", "creation"} );
				throw new CommandGenerationException(errorMessage,ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * The parent command is keyed by the tag of the associated extension. Every caller checks
	 * getNightServiceExtension for null first, because this line dereferences it.
	 */
	private CmdValues populateEphoneDn(NightServiceExtension nse) {
		CmdValues cmd = new CmdValues("ephone-dn");
        cmd.addValue("ephoneDNTag", nse.getNightServiceExtension().getTag().toString());
		return cmd;
	}	
	
	/**
	 * The value stored under BELL is the literal bell, so the result is the night-service bell
	 * sub-command.
	 */
	private CmdValues populateNightService() {
        CmdValues subcmd = new CmdValues(NightServiceExtensionKeys.NIGHT_SERVICE);
		subcmd.addValue(NightServiceExtensionKeys.BELL, NightServiceExtensionKeys.BELL);
        return subcmd;
	}	

	/**
	 * Stores night-service under NIGHT_SERVICE_FWD and the number under CALL_FORWARD_NUMBER. A
	 * null forward number gives an empty string instead of an exception.
	 */
	private CmdValues populateNightServiceCallForward(NightServiceExtension nse) {
		String strCallFwdNumber = "";
		CmdValues subcmd = new CmdValues(NightServiceExtensionKeys.CALL_FORWARD);
		subcmd.addValue(NightServiceExtensionKeys.NIGHT_SERVICE_FWD, NightServiceExtensionKeys.NIGHT_SERVICE);
		if(nse.getCallForwardNumber() != null) {
			strCallFwdNumber = nse.getCallForwardNumber().getNumber().toString();
		}
		subcmd.addValue(NightServiceExtensionKeys.CALL_FORWARD_NUMBER, strCallFwdNumber);
		return subcmd;
	}
	
	/**
	 * Builds the same tree as create, but with action 3 on ephone-dn and action 2 on the
	 * night-service bell sub-command. For pickup type 2 the call-forward sub-command is added with
	 * action 2.
	 */
	private DeviceConfiglet delete(NightServiceExtension nse, CPNetworkEntity device) throws DataAccessException {
			if(nse.getNightServiceExtension() == null) {
				return new CLIDeviceConfiglet(device, null);
			}
			ConfigValues configValues = new ConfigValues();		
			//dn-tag
	        CmdValues cmd = populateEphoneDn(nse);
	     	cmd.setAction(3);
	
	        //night-service command
	        ConfigValues subCfg = new ConfigValues();
	        CmdValues subCmd = populateNightService();
	        subCmd .setAction(2);
	        subCfg.addCmdValues(subCmd);			

			// Check for pick-up type attribute - if call-forward delete the night-service call-forward configlet.
			if(nse.getPickupType() == 2) {
				CmdValues nscfCmd = populateNightServiceCallForward(nse);
				nscfCmd .setAction(2);
				subCfg.addCmdValues(nscfCmd);
			}			
			cmd.setModeCmdsValues(subCfg);
			configValues.addCmdValues(cmd);
			String[] commands = null;
			try{
				commands = buildCli(configValues);
			}catch(CliGPBException ce){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed",
				new Object[] { "NightServiceExtension", "deletion"} );
					throw new CommandGenerationException(errorMessage,ce);
			}
			return new CLIDeviceConfiglet(device, commands);
		}
  
	
	/**
	 * Names the datamodel class this writer handles.
	 */
	public Class getSupportedDatamodel() {
	    return NightServiceExtension.class;
	}
	
	/**
	 * Renders the command tree with the builder set by generateConfiguration and copies the
	 * returned Vector into a String array. The zero-length array only supplies the element type to
	 * toArray.
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException{

		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);              
          String [] str = new String [0];
           return (String[])clis.toArray(str);
	       
	}	

}
