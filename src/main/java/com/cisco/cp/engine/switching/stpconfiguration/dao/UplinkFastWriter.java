/*
 * Turns an edited UplinkFast record into spanning-tree CLI lines. generateConfiguration fetches a
 * CLI builder for the record's device into a field. For UPDATE commands, update walks the record's
 * changesets and adds one command value for each changed status or rate attribute. buildCli then
 * renders those values with the stored builder into a single CLI configlet. Any other operation
 * type returns a one-slot array whose slot is null.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.UplinkFast;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class UplinkFastWriter implements DeviceWriter {

	/**
	 * Set at the start of every generateConfiguration call and read by buildCli, so buildCli
	 * relies on that call having run first for the same device.
	 */
	private CliBuilder _cliBuilder=null;
	/**
	 * Empty typed array whose only job is to make Vector.toArray return a String[].
	 */
	private final String[] CLI_STR = new String[0];
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		 case UPDATE: 
	            config[0]  = update((UplinkFast) command
	                    .getManagedResource(), device);
	            break;
		}
		return config;
	}

	
	private DeviceConfiglet update(UplinkFast uplinkFast, CPNetworkEntity device) throws DataAccessException {
		
		String rate = uplinkFast.getRate();
		String status = uplinkFast.getStatus();
		
		ConfigValues configValues = new ConfigValues();
		
		Changeset changes_uplinkFast[] = null;
		try{
	    	// Only attributes recorded as changed produce output, so an unchanged record yields no
	    	// command values.
	    	changes_uplinkFast = ChangesetUtil.getChangeset(uplinkFast);
	    	for (Changeset change : changes_uplinkFast) { 
	    		if ((UplinkFast.ATTRIBUTE.STATUS.ordinal() == change.getAttrId())) { 
	    			CmdValues cmdUplinkFast = new CmdValues("spanning-tree");
	    			cmdUplinkFast.addValue("uplinkfast", "uplinkfast");
	    			// 3 adds the command, 2 removes it
	    			cmdUplinkFast.setAction(3);
	    			if (status.equals("Disable")) {
	    				cmdUplinkFast.setAction(2);    				
	    			}
	    			configValues.addCmdValues(cmdUplinkFast);
	    		}
	    		// No rate line is generated while the status is Disable. For example, status
	    		// Enable with the rate changed to 150 adds "spanning-tree uplinkfast
	    		// max-update-rate 150" with action 3.
	    		if ((UplinkFast.ATTRIBUTE.RATE.ordinal() == change.getAttrId()) && (!status.equals("Disable")) ) {
	    			CmdValues cmdUplinkFast = new CmdValues("spanning-tree");
	    			cmdUplinkFast.addValue("uplinkfast", "uplinkfast");
	    			cmdUplinkFast.addValue("maxUpdateRate", "max-update-rate");
	    			cmdUplinkFast.addValue("rate", rate);
	    			cmdUplinkFast.setAction(3);
	    			configValues.addCmdValues(cmdUplinkFast);
	    		}
	    	}
		}catch (ChangesetProcessException e) {
			String errorMessage  = ExceptionHandlerUtil.getL10NMessage(
	                         "DataAccess_ErrorMessages", "clicomgenfaileddueto",
	                         new Object[]{"UplinkFast","updation", e.getMessage()});
	                 throw new CommandGenerationException(errorMessage,e);
	    }
	    String commands[] = null;
	    try { 
	    	commands = buildCli(configValues);
	    } catch (CliGPBException ce) {
	    	String errorMessage  = ExceptionHandlerUtil.getL10NMessage(
	                     "DataAccess_ErrorMessages", "clicomgenfailed",
	                     new Object[]{"RegularExtension","updation"});
	             throw new CommandGenerationException(errorMessage,ce);
	    }

	    return new CLIDeviceConfiglet(device, commands);
	}

	
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(CLI_STR);
    }

}
