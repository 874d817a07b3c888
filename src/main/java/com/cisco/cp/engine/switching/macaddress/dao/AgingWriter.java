/*
 * Turns a CREATE or UPDATE command carrying an Aging object into one CLI configlet. Both paths
 * fill a single "mac" CmdValues with address-table aging-time fields and an action code, turn it
 * into CLI strings through a CliBuilder fetched for the device, and wrap those in a
 * CLIDeviceConfiglet. For an NM or WIC module device, SwitchingModuleReader.createSessionCommands
 * then rebuilds the configlet from its CLI commands and the root device. _cliBuilder is instance
 * state set at the start of generateConfiguration and read by buildCli, so create and update rely
 * on that call having run first.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.Aging;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * AgingWriter provides business logic to write mac address aging
 * configuration to the router.
 * 
 */

public class AgingWriter implements DeviceWriter  {
	
	/**
	 * cliBuilder
	 */
	 private CliBuilder _cliBuilder=null;	 
	 /**
	  * empty array giving the type of the generated clis array
	  */
	 private final String[] CLI_STR = new String[0];

	/**
	 * Given a command generate the cli
	 * @param command - Command
	 * @return DeviceConfiglet[] - configlets holding the CLIs
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Must be set before create or update runs, since buildCli reads this field.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// For any operation other than CREATE or UPDATE the one element stays null, the session
		// steps are skipped and an array holding null is returned.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch(command.getOperationType()) {
			case CREATE:
				config[0]=create((Aging)command.getManagedResource(), device);
				break;
			case UPDATE:
				config[0]=update((Aging)command.getManagedResource(), device);
				break;
			default:
				//Only create/update are handled.
				break;				
		}
		// Session rebuilding happens only for a non-null configlet, passing its CLI lines together
		// with the device's root network entity.
		if ((config[0] != null) && (device instanceof CPCommonNMModule)) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonNMModule)
                device, device.getRootNE(), config[0].getCLICommands());
		}
		if ((config[0] != null) && (device instanceof CPCommonWICModule)) {
			config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule)
                    device, device.getRootNE(), config[0].getCLICommands());
		}
		return config;
	}
	
	private DeviceConfiglet update(Aging aging,CPNetworkEntity device) throws DataAccessException {
		
		// Both values become text; a vlanId of -1, which the reader stores when no VLAN is given,
		// becomes "-1" and is tested below.
		String agingTime = String.valueOf(aging.getAgingTime());
		String vlanId = String.valueOf(aging.getVlanId());
		boolean enableAging=aging.isEnableaging();
		ConfigValues configValues = new ConfigValues();
		Changeset[] changes_aging = null;
		try {
		// Only the changes whose attribute id equals the ordinal of AGINGTIME produce a command;
		// other attributes add nothing, and each matching change adds one command.
		changes_aging = ChangesetUtil.getChangeset(aging);
		for(Changeset change:changes_aging ) {
			if(Aging.ATTRIBUTE.AGINGTIME.ordinal()==change.getAttrId()){
				CmdValues cmdAging = new CmdValues ("mac");
				cmdAging.addValue("addressTable", "address-table");
				cmdAging.addValue("aging", "aging-time");
				cmdAging.addValue("agingTime",agingTime);			
				// With aging time 300, VLAN 10 and applyothervlans false, the fields are
				// addressTable=address-table, aging=aging-time, agingTime=300, vlan=vlan and
				// vlanId=10; with VLAN -1 the two vlan fields are left out.
				if(!aging.isApplyothervlans() && !"-1".equals(vlanId)){
					cmdAging.addValue("vlan", "vlan");
					cmdAging.addValue("vlanId",vlanId);
				}
				// update action
				cmdAging.setAction(3);
				// Set after the update action, so disabled aging overrides it and the command is
				// sent as a delete.
				if(!enableAging)
					// delete action
					cmdAging.setAction(2);
				configValues.addCmdValues(cmdAging);
			}
		}
		}catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
												"DataAccess_ErrorMessages",
												"clicomgenfaileddueto",
												new Object[]{
														"Aging",
														"updation",
														e.getMessage()
												});
			// A failure to read the changeset is rethrown as a CommandGenerationException carrying
			// the Aging name and the cause's message.
			throw new CommandGenerationException(errorMessage,e);
		}
		
		String[] commands = null;
		try {
			//Now build clis from configvalues
			commands=buildCli(configValues);
		}catch(CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
												"DataAccess_ErrorMessages",
												"clicomgenfailed",
												new Object[]{
														"RegularExtension",
														"updation"
												});
			throw new CommandGenerationException(errorMessage,ce);
		}
		return new CLIDeviceConfiglet(device,commands);

	}
	
	
	
	private DeviceConfiglet create(Aging aging,CPNetworkEntity device) throws DataAccessException {
			
		String agingTime = String.valueOf(aging.getAgingTime());
		String vlanId = String.valueOf(aging.getVlanId());
		ConfigValues configValues = new ConfigValues();
			CmdValues cmdAging = new CmdValues ("mac");
			cmdAging.addValue("addressTable", "address-table");
			cmdAging.addValue("aging", "aging-time");
			cmdAging.addValue("agingTime",agingTime);			
			// The vlan fields are added whenever isApplyothervlans() is false, without the -1 test
			// that update applies.
			if(!aging.isApplyothervlans()){
				cmdAging.addValue("vlan", "vlan");
				cmdAging.addValue("vlanId",vlanId);
			}
			// create action
			cmdAging.setAction(1);
			configValues.addCmdValues(cmdAging);
		
		
		
		String[] commands = null;
		try {
			//Now build clis from configvalues
			commands=buildCli(configValues);
		}catch(CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
												"DataAccess_ErrorMessages",
												"clicomgenfailed",
												new Object[]{
														"RegularExtension",
														"updation"
												});
			throw new CommandGenerationException(errorMessage,ce);
		}
		return new CLIDeviceConfiglet(device,commands);

	}
	
	
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		Vector clis= null;
		// Relies on _cliBuilder set by generateConfiguration; the raw Vector is copied into a
		// String[] whose type comes from the empty CLI_STR array.
		clis = _cliBuilder.getClis(configValues);
		return (String[])clis.toArray(CLI_STR);
	}

	
	
}
