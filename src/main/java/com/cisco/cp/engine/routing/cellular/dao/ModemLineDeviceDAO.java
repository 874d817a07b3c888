/*
 * Builds the CLI for one modem line when it is created or updated: a line command for the line's
 * slot, carrying three mode sub-commands for the dialer script, modem InOut and transport input.
 * Each sub-command is either set with its value or marked for removal when the model has no value,
 * so clearing a field in the model produces a removal command. The CliBuilder fetched for the
 * device in generateConfiguration turns the command tree into CLI strings, which are wrapped in a
 * CLIDeviceConfiglet. A delete produces no commands.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.ModemLine;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * ModemLineDeviceDAO class generates the line configuration of a modem line.
 * 
 */

public class ModemLineDeviceDAO implements DeviceWriter {
	/**
	 * Fetched for the target device on each generateConfiguration call and read by buildCli, so it
	 * must be set before any line command is built.
	 */
	private CliBuilder _cliBuilder = null;
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		// For DELETE the single slot stays null.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
        
        ModemLine line = (ModemLine) command.getManagedResource();
        CPNetworkEntity device = line.getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);

        switch (command.getOperationType()) {
        case CREATE:
		case UPDATE:
            config[0] = populateLineCommand(line, device);
            break;
        case DELETE:
            break;
        default:
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "unhandleddaooperation", null);
            throw new DataAccessException(errorMessage);
        }
		
		return config;
	}

	private DeviceConfiglet populateLineCommand(ModemLine line, CPNetworkEntity device) throws DataAccessException {
		ConfigValues configValues = new ConfigValues();

		CmdValues cmd = new CmdValues("line");
		cmd.addValue("modemSlotStr", line.getSlotStr());
		// action 3 sets a command, action 2 removes it
		cmd.setAction(3);

		/** -------------------------------- sub config ----------------------------------- **/

        ConfigValues subCfg =  new ConfigValues();
        // The three sub-commands are attached as the line's mode commands, not added beside the
        // line command in configValues.
        cmd.setModeCmdsValues(subCfg);
		/*
		 * script dialer <scriptName>
		 */
        CmdValues dialerScriptCmd = populateDialerScriptCmd(line);
        subCfg.addCmdValues(dialerScriptCmd);

		/*
		 * modem InOut
		 */
        CmdValues modemInOutCmd = populateModemInOutCmd(line);
        subCfg.addCmdValues(modemInOutCmd);

		/*
		 * transport input <inputType>
		 */
        CmdValues transportInputCmd = populateTransportInputCmd(line);
        subCfg.addCmdValues(transportInputCmd);

        configValues.addCmdValues(cmd);
		
		String[] commands = null;
		
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"modem line", "configuration"});
            throw new CommandGenerationException(errorMessage, ce);
        }

		return new CLIDeviceConfiglet(device, commands);
	}

	/*
	 * script dialer <scriptName>
	 */
	private CmdValues populateDialerScriptCmd(ModemLine line){
	
        CmdValues cmd = new CmdValues("script");
        cmd.addValue("dialer", "dialer");
        String dialerScript = line.getDialerScript();
        // A null or empty script name removes the script dialer command instead of setting it, and
        // no scriptName value is added in that case.
        if(dialerScript == null || dialerScript.length()==0){
        	cmd.setAction(2);
        }else{
        	cmd.addValue("scriptName", line.getDialerScript());
        	cmd.setAction(3);
        }
        
        return cmd;
	}
	
	/*
	 * modem InOut
	 */
	private CmdValues populateModemInOutCmd(ModemLine line){
		CmdValues cmd = new CmdValues("modem");
		cmd.addValue("InOut", "InOut");

		// The boolean alone decides between set and remove, since the command has no value beyond
		// its keyword.
		if (line.isModemInOut()) {
			cmd.setAction(3);
		}else{
			cmd.setAction(2);
		}
		
		return cmd;
	}
	
	/*
	 * transport input <inputType>
	 */
	private CmdValues populateTransportInputCmd(ModemLine line){
		CmdValues cmd = new CmdValues("transport");
		cmd.addValue("input", "input");
		String inputType = line.getTransportInputType();
		// Same rule as for the dialer script: a null or empty input type removes the transport
		// input command.
		if(inputType == null || inputType.length()==0){
			cmd.setAction(2);
		}else{
			cmd.addValue("inputType", inputType);
			cmd.setAction(3);
		}

		return cmd;
	}
	/*
	 * Build the command string array from the input Configvalues
	 */
	private String[] buildCli(ConfigValues configValues)
			throws CliGPBException {
		String[] cliArray = new String[0];
		Vector clis = null;
		// getClis converts the whole command tree. Vector.toArray with a zero-length String array
		// returns a new array sized to the vector. Any CliGPBException is turned into a
		// CommandGenerationException by the caller.
		clis = _cliBuilder.getClis(configValues);
		
		/*
		 * Convert vector into string array and set it into CLIDeviceConfiglet
		 * object.
		 */
		return (String[]) clis.toArray(cliArray);
	}

}
