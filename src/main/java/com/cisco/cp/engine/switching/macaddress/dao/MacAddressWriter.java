/*
 * Builds the device configuration that clears dynamic MAC address table entries.
 * generateConfiguration takes the entity from the command's managed resource, fetches a CliBuilder
 * for it into _cliBuilder, and produces a configlet only for DELETE commands. delete describes the
 * clear command as ConfigValues, has buildCli turn it into CLI lines, and wraps them in an
 * InteractiveDeviceConfiglet. NM and WIC modules are routed through SwitchingModuleReader exec
 * commands. buildCli reads _cliBuilder, so it depends on generateConfiguration having set it
 * first.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.DynamicMacAddress;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Arrays;
import java.util.Vector;

public class MacAddressWriter implements  DeviceWriter{
    private static final int DELETE_DELAY = 550;
	/**
	 * Replaced on every generateConfiguration call with a builder for that call's device.
	 */
	private CliBuilder _cliBuilder = null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException, CPTransportException 
	{
 		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Always one slot; operation types other than DELETE leave it null.
		DeviceConfiglet []config = new DeviceConfiglet[1];
		switch(command.getOperationType()){
            case DELETE:
                // The managed resource must be a DynamicMacAddress here, or the cast throws
                // ClassCastException.
                config[0] = delete((DynamicMacAddress) command.getManagedResource(),device);
                break;
            default:
                break;
		}
		return config;
	
	}
	
    private DeviceConfiglet delete (DynamicMacAddress dynamicMacAddr, CPNetworkEntity device)
    throws DataAccessException, CPTransportException
	{
    	ConfigValues configValues = new ConfigValues();
        // Only the command words are added, with no address, VLAN or interface value, so the same
        // clear command is built whatever entry the resource holds.
        CmdValues cmdMacAddr = new CmdValues(MacAddressCLIKeys.CLEAR_KEY);
        cmdMacAddr.addValue(MacAddressCLIKeys.MAC_KEY, MacAddressCLIKeys.MAC_STR);
        cmdMacAddr.addValue(MacAddressCLIKeys.ADDRESSTABLE_KEY, MacAddressCLIKeys.ADDRESSTABLE_STR);
        cmdMacAddr.addValue(MacAddressCLIKeys.DYNAMIC_KEY, MacAddressCLIKeys.DYNAMIC_STR);
        cmdMacAddr.setAction(3);
        configValues.addCmdValues(cmdMacAddr);

        String[] commands= null;
        try {
            commands= buildCli(configValues);
        } catch (CliGPBException ce) {
            // A CliBuilder failure is rethrown as CommandGenerationException with the localized
            // generation-failed message and the original cause.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", 
                    new Object[] {"RegularExtension","updation"});
            throw new CommandGenerationException(errorMessage, ce);
        }

        DeviceConfiglet deviceConfiglet = null;
        // When the builder yields no lines, delete returns null and generateConfiguration puts
        // that null in its array.
        if(commands.length != 0){
        	
        	// Both module kinds get a configlet bound to the root network entity plus the module,
        	// with every generated line converted into module exec commands.
        	if (device instanceof CPCommonNMModule) {
                deviceConfiglet = new InteractiveDeviceConfiglet(device.getRootNE(), (CPCommonNMModule) device);
                ((InteractiveDeviceConfiglet)deviceConfiglet).setInteractiveCommand(SwitchingModuleReader.generateSwitchingModuleExecCommands(Arrays.asList(commands)));
            } else if(device instanceof CPCommonWICModule) {
                deviceConfiglet = new InteractiveDeviceConfiglet(device.getRootNE(), (CPCommonWICModule) device);
                ((InteractiveDeviceConfiglet)deviceConfiglet).setInteractiveCommand(SwitchingModuleReader.generateSwitchingModuleExecCommands(Arrays.asList(commands)));
            }else {
            	// Other entities send only the first generated line interactively, with a maximum
            	// waiting time of 30; any further lines are not sent.
            	deviceConfiglet = new InteractiveDeviceConfiglet(device);
            	InteractiveCommandValues command = new InteractiveCommandValues();
                command.setCommand(commands[0]);
                command.setMaxWaitingTime(30);
                command.setReplyPair(InteractiveCommandValues.MODULE_PROMPTS, commands[0],1);
                ((InteractiveDeviceConfiglet)deviceConfiglet).setInteractiveCommand(command);
            }
        }
        return deviceConfiglet;
	
        
	}
    
    /**
     * Converts the builder's Vector of lines into an array in the same order.
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException
    {
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(new String[0]);
    }
}
