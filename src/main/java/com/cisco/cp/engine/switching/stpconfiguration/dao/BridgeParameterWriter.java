/*
 * Turns a changed spanning-tree bridge parameter into device CLI. generateConfiguration picks the
 * CLI builder for the target device. update reads the resource's changeset and maps each changed
 * attribute to a spanning-tree vlan command value. buildCli then renders those values into command
 * strings with that builder. For WIC module devices the resulting commands are then wrapped into
 * session commands through SwitchingModuleReader. The builder is kept in a field that is set at
 * the start of each generateConfiguration call, so buildCli relies on that call having run first.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BridgeParameter;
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
 * Generates CLI for Bridge Parameter update operation.
 */

public class BridgeParameterWriter implements DeviceWriter {
	
	/**
	 * CLI builder for the device of the current command; it is replaced on each
	 * generateConfiguration call and read by buildCli, so one instance serves one generation at a
	 * time.
	 */
	private CliBuilder _cliBuilder  = null;
	/**
	 * Empty array passed to toArray only to fix the result type as String[].
	 */
	private final String[] CLI_STR = new String [0];

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
	    DeviceConfiglet[] config = new DeviceConfiglet[1];
        // Only UPDATE fills the single configlet slot; other operation types leave config[0]
        // unset.
        switch (command.getOperationType()) {
        case UPDATE:
            config[0] = update((BridgeParameter) command.getManagedResource(), device);
            break;
    	}  // switch
        // A WIC module's commands are rebuilt by SwitchingModuleReader together with the root
        // device, and the result replaces the configlet built by update.
        if(device instanceof CPCommonWICModule) {
            config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(),
                    config[0].getCLICommands());
        }
	    return config;
	}
	
	 /**
	  * Method used to perform update operation
	  */
	 private DeviceConfiglet update(BridgeParameter bridgeParameter, CPNetworkEntity device) throws DataAccessException {		
		 // All four values are read up front, but each is emitted only if its attribute appears in
		 // the changeset.
		 String vlanId = bridgeParameter.getVlanID();
		 String priority = bridgeParameter.getPriority();
		 String maxAge = bridgeParameter.getMaxAge();
		 String helloTime = bridgeParameter.getHelloTime();
		 String forwardDelay = bridgeParameter.getForwardDelay();

		 ConfigValues configValues = new ConfigValues();
		 Changeset [] changes_bridge = null;
	 		try {
	 			changes_bridge = ChangesetUtil.getChangeset(bridgeParameter);
	  			// Each changeset entry is matched by attribute id against the enum ordinals, so
	  			// the order of BridgeParameter.ATTRIBUTE has to line up with the ids the changeset
	  			// records. Example: entries for PRIORITY and HELLOTIME on VLAN 10 add two
	  			// spanning-tree values with vlanID 10, one with attr priority and one with attr
	  			// hello-time. An empty changeset adds none.
	  			for (Changeset change : changes_bridge) {
	  				if (BridgeParameter.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()) {
	  					CmdValues cmdPriority = new CmdValues("spanning-tree");
	  					cmdPriority.addValue("vlan", "vlan");
	  					cmdPriority.addValue("vlanID", vlanId);
	  					cmdPriority.addValue("attr", "priority");
	  					cmdPriority.addValue("attrID", priority);	  		
	  					cmdPriority.setAction(3);
	  					configValues.addCmdValues(cmdPriority);
	  				}	
	  				if (BridgeParameter.ATTRIBUTE.MAXAGE.ordinal() == change.getAttrId()) {
	  					CmdValues cmdMaxAge = new CmdValues("spanning-tree");
	  					cmdMaxAge.addValue("vlan", "vlan");
	  					cmdMaxAge.addValue("vlanID", vlanId);
	  					cmdMaxAge.addValue("attr", "max-age");
	  					cmdMaxAge.addValue("attrID", maxAge);	  		
	  					cmdMaxAge.setAction(3);
	  					configValues.addCmdValues(cmdMaxAge);
	  				}	
	  				if (BridgeParameter.ATTRIBUTE.HELLOTIME.ordinal() == change.getAttrId()) {
	  					CmdValues cmdHelloTime = new CmdValues("spanning-tree");
	  					cmdHelloTime.addValue("vlan", "vlan");
	  					cmdHelloTime.addValue("vlanID", vlanId);
	  					cmdHelloTime.addValue("attr", "hello-time");
	  					cmdHelloTime.addValue("attrID", helloTime);	  		
	  					cmdHelloTime.setAction(3);
	  					configValues.addCmdValues(cmdHelloTime);
	  				}	
	  				if (BridgeParameter.ATTRIBUTE.FORWARDDELAY.ordinal() == change.getAttrId()) {
	  					CmdValues cmdForwardDelay = new CmdValues("spanning-tree");
	  					cmdForwardDelay.addValue("vlan", "vlan");
	  					cmdForwardDelay.addValue("vlanID", vlanId);
	  					// The forward-delay attribute is sent with the keyword forward-time.
	  					cmdForwardDelay.addValue("attr", "forward-time");
	  					cmdForwardDelay.addValue("attrID", forwardDelay);	  		
	  					cmdForwardDelay.setAction(3);
	  					configValues.addCmdValues(cmdForwardDelay);
	  				}	
	  			 }	  			 
	 	  	    } catch (ChangesetProcessException e) {
				// A changeset read failure becomes a CommandGenerationException whose localized
				// message carries the cause's message.
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"DataAccess_ErrorMessages",
								"clicomgenfaileddueto",									
								new Object [] {"Bridge Parameter", "updation",e.getMessage()});
				throw new CommandGenerationException(errorMessage,e);
	 			}
	 	
	 		String [] commands = null;        

	        try {
	        	 // Builder failures are likewise wrapped in a CommandGenerationException with a
	        	 // localized message.
	        	 commands = buildCli(configValues);
	             } catch (CliGPBException ce) {
			    	String errorMessage = ExceptionHandlerUtil
							.getL10NMessage(
									"DataAccess_ErrorMessages",
									"clicomgenfailed",									
									new Object [] {"RegularExtension", "updation"});
					throw new CommandGenerationException(errorMessage, ce);
	        }

	        return new CLIDeviceConfiglet(device, commands);
	        
	 }
	 
	/*
	 * Generate array of commands 
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		// Renders every collected value with the builder set in generateConfiguration; the builder
		// returns a raw Vector, hence the cast.
		Vector clis = null;
		clis = _cliBuilder.getClis(configValues);
		return (String[]) clis.toArray(CLI_STR);
	}	
}
