/*
 * Turns a Command carrying a MODBus into CLI configlets for the Modbus TCP server.
 * generateConfiguration first stores a CliBuilder for the target device in _cliBuilder. It then
 * dispatches on the operation type to create, update or delete, each of which fills ConfigValues
 * with CmdValues keyed by ModBusCLIKeys and renders them through that builder. For a
 * CPCommonWICModule a CREATE is repackaged into one interactive configlet that sends "conf t", the
 * lines, a "yes" reply and "exit". Other module operations are wrapped by
 * SwitchingModuleReader.createSessionCommands, while other devices get the plain
 * CLIDeviceConfiglet.
 */
package com.cisco.cp.engine.switching.modbus.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.modbus.datamodel.MODBus;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ModBusWriter implements DeviceWriter {

	/**
	 * Set on every generateConfiguration call before create, update or delete read it, so those
	 * helpers must only be reached through that method.
	 */
	private CliBuilder _cliBuilder;

	public static int MAX_CLI = 130;

	private static final CPLogger CP_LOGGER = new CPLogger(
			ModBusWriter.class.getName());

	/**
	 * Reply paired with the "]:" prompt after the server line in module CREATE sessions.
	 */
	private static final String MODBUS_CONFIRM_ANS = "yes";


	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		// Always a one-slot array; an unmatched operation type leaves the slot null, and it is
		// returned that way.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		DeviceConfiglet[] tempConfig = new DeviceConfiglet[1];

		// Must precede the dispatch below, since the helpers render through this field.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		MODBus modBus = (MODBus) command.getManagedResource();
		
		switch (command.getOperationType()) {
		case CREATE:
			config[0] = create(modBus, device);
			break;

		case UPDATE:
			config[0] = update(modBus, device);
			break;

		case DELETE:
			config[0] = delete(modBus, device);
			break;

		default:
		}

		if (config[0] != null) {
			/**
			 * If its a module send the session command
			 */
			
			
			if (device instanceof CPCommonWICModule) {
				
				if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
					
					List<DeviceConfiglet> configList= new ArrayList<DeviceConfiglet>();
					List<String> commandList = Arrays.asList(config[0]
					                                                .getCLICommands());

					// One InteractiveCommandValues collects reply pairs across all loop
					// iterations, so the order of the generated lines decides the session order.
					InteractiveCommandValues cmd = new InteractiveCommandValues();

					InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(
							device.getRootNE(), (CPCommonWICModule) device);
					

					for(int i=0;i<commandList.size();i++){
						String value = commandList.get(i);
						
						// A lone line gets the full sequence: "conf t" paired with "#", the line
						// with ")#", "yes" with "]:", then "exit" with ")#".
						if(commandList.size() == 1){
							cmd.setReplyPair(new String[] { "#" },
									"conf t", 1);
							cmd.setMaxWaitingTime(30);
							cmd.setReplyPair(new String[] { ")#" },
									value, 1);
							cmd.setMaxWaitingTime(30);
							cmd.setReplyPair(new String[] { "]:", },
									MODBUS_CONFIRM_ANS, 1);
							cmd.setMaxWaitingTime(30);
							cmd.setReplyPair(new String[] { ")#" },
									"exit", 1);
							cmd.setMaxWaitingTime(30);

							deviceConfiglet.setInteractiveCommand(cmd);
							
							configList.add(deviceConfiglet);
							
						}else if(commandList.size() == 2){

							// With two lines, the server line opens the session and gets the "yes"
							// pair. The other line, port or connections, appends itself plus
							// "exit", and only then is the configlet added, so the server line is
							// expected first.
							if(value.equals("scada modbus tcp server")) {

							cmd.setReplyPair(new String[] { "#" },
									"conf t", 1);
							cmd.setMaxWaitingTime(30);
							cmd.setReplyPair(new String[] { ")#" },
									value, 1);
							cmd.setMaxWaitingTime(30);
							cmd.setReplyPair(new String[] { "]:", },
									MODBUS_CONFIRM_ANS, 1);
							cmd.setMaxWaitingTime(30);
						

							}else{
							cmd.setReplyPair(new String[] { ")#" },
									value, 1);
							cmd.setMaxWaitingTime(30);

							cmd.setReplyPair(new String[] { ")#" },
									"exit", 1);
							cmd.setMaxWaitingTime(30);
							
							deviceConfiglet.setInteractiveCommand(cmd);
							configList.add(deviceConfiglet);


							}

						}else if(commandList.size() == 3){

							// With three lines, the server line opens the session, the port line
							// only appends itself, and the remaining line closes with "exit" and
							// adds the configlet.
							if(value.equals("scada modbus tcp server")) {
								cmd.setReplyPair(new String[] { "#" },
										"conf t", 1);
								cmd.setMaxWaitingTime(30);
								cmd.setReplyPair(new String[] { ")#" },
										value, 1);
								cmd.setMaxWaitingTime(30);
								cmd.setReplyPair(new String[] { "]:", },
										MODBUS_CONFIRM_ANS, 1);
								cmd.setMaxWaitingTime(30);

							}else if(value.contains("scada modbus tcp server port")){

								cmd.setReplyPair(new String[] { ")#" },
										value, 1);
								cmd.setMaxWaitingTime(30);

							}else{

								cmd.setReplyPair(new String[] { ")#" },
										value, 1);
								cmd.setMaxWaitingTime(30);

								cmd.setReplyPair(new String[] { ")#" },
										"exit", 1);
								cmd.setMaxWaitingTime(30);
								deviceConfiglet.setInteractiveCommand(cmd);

								configList.add(deviceConfiglet);

							}
							// Overwritten after the loop from configList.
							config[0] =  deviceConfiglet;
						}

					}//for

					tempConfig =  configList.toArray(new DeviceConfiglet[0]);

					// config[0] takes the first entry of configList, which is the interactive
					// configlet built above.
					config[0] =  tempConfig[0];


				} else {

					// UPDATE and DELETE on a module keep the plain lines and let
					// SwitchingModuleReader wrap them in session commands.
					config[0] = SwitchingModuleReader.createSessionCommands(
							(CPCommonWICModule) device, device.getRootNE(),
							config[0].getCLICommands());
				}

			} 
			
		}	

		return config;
	}





	private DeviceConfiglet create(MODBus modBus, CPNetworkEntity device)
	throws DataAccessException {


		// Builds one to three CmdValues. The server command is always added, and the port and
		// connections commands only when they differ from 502 and 1; for example, port 5020 with
		// connections 1 gives two.
		ConfigValues configValues = new ConfigValues();

		String[] commands = null;
		CmdValues cmd = null;

		cmd = new CmdValues(ModBusCLIKeys.START_SERVER); 
		cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
		cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
		cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);

		// Every create command uses action 1; update uses 3, and 2 when disabling, as delete does.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);

		int tcpPort = modBus.getTcpPort();

		if(tcpPort != 502){
			cmd = new CmdValues(ModBusCLIKeys.START_SERVER);
			String value = Integer.toString(tcpPort);
			cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
			cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
			cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
			cmd.addValue(ModBusCLIKeys.PORT_CONN,ModBusCLIKeys.PORT);
			cmd.addValue(ModBusCLIKeys.CONN_PORT_VALUE,value);
			cmd.setAction(1);
			configValues.addCmdValues(cmd);
		}


		int conn = modBus.getConnection();

		if(conn != 1){

			cmd = new CmdValues(ModBusCLIKeys.START_SERVER);	
			String values = Integer.toString(conn);
			cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
			cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
			cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
			cmd.addValue(ModBusCLIKeys.PORT_CONN,ModBusCLIKeys.CONNECTION);
			cmd.addValue(ModBusCLIKeys.CONN_PORT_VALUE,values);
			cmd.setAction(1);
			configValues.addCmdValues(cmd);
		}	  


		Vector clis = null;

		try {
			// A CliGPBException becomes a CommandGenerationException with the localized
			// clicomgenfailed message.
			clis = _cliBuilder.getClis(configValues);

		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "MODBus","Updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		// The Vector's elements are copied into a String array; a non-String element would raise
		// ArrayStoreException.
		commands = (String[]) clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);

	}





	private DeviceConfiglet update(MODBus modBus,
			CPNetworkEntity device) throws DataAccessException {

		Changeset[] changes = null;
		ConfigValues configValues = new ConfigValues();
		String[] commands = null;

		CmdValues cmd = null;
		try {

			// Each changeset entry's attribute id is matched against MODBus.ATTRIBUTE ordinals;
			// entries for other attributes add nothing.
			changes = ChangesetUtil.getChangeset(modBus);

			for (Changeset change : changes) {
				// A status change re-issues the server command with action 3, switched to action 2
				// when the new status is false.
				if (MODBus.ATTRIBUTE.MODBUSSTATUS.ordinal() == change.getAttrId())
				{
					cmd = new CmdValues(ModBusCLIKeys.START_SERVER);	
					cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
					cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
					cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
					cmd.setAction(3);

					if(!modBus.isModBusStatus()){
						cmd.setAction(2);

					}
					configValues.addCmdValues(cmd);	

				}else if(MODBus.ATTRIBUTE.TCPPORT.ordinal()== change.getAttrId()){
					// Port and connection changes send the current value with action 3; several
					// changes produce several commands in changeset order.
					cmd = new CmdValues(ModBusCLIKeys.START_SERVER);	
					int k = modBus.getTcpPort();
					String value = Integer.toString(k);
					cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
					cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
					cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
					cmd.addValue(ModBusCLIKeys.PORT_CONN,ModBusCLIKeys.PORT);
					cmd.addValue(ModBusCLIKeys.CONN_PORT_VALUE,value);
					cmd.setAction(3);
					configValues.addCmdValues(cmd);	 
				}else if(MODBus.ATTRIBUTE.CONNECTION.ordinal()== change.getAttrId()){

					cmd = new CmdValues(ModBusCLIKeys.START_SERVER);	
					int j = modBus.getConnection();;
					String values = Integer.toString(j);	
					cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
					cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
					cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
					cmd.addValue(ModBusCLIKeys.PORT_CONN,ModBusCLIKeys.CONNECTION);
					cmd.addValue(ModBusCLIKeys.CONN_PORT_VALUE,values);
					cmd.setAction(3);
					configValues.addCmdValues(cmd);

				}

			}

		} catch (ChangesetProcessException e) {
			// Changeset failures become CommandGenerationException carrying the cause's message.
			String errorMessage = ExceptionHandlerUtil
			.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "MODBus", "updation",
							e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		Vector clis = null;

		try {
			clis = _cliBuilder.getClis(configValues);

		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "MODBus","Updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		commands = (String[]) clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);
	}




	private DeviceConfiglet delete(MODBus modBus,
			CPNetworkEntity device) throws DataAccessException {

		Changeset[] changes = null;
		ConfigValues configValues = new ConfigValues();
		String[] commands = null;

		CmdValues cmd = null;
		try {

			// Only a status change yields a command here: the server command with action 2. Every
			// other attribute is ignored.
			changes = ChangesetUtil.getChangeset(modBus);

			for (Changeset change : changes) {
				if (MODBus.ATTRIBUTE.MODBUSSTATUS.ordinal() == change.getAttrId())
				{
					cmd = new CmdValues(ModBusCLIKeys.START_SERVER);
					cmd.addValue(ModBusCLIKeys.MODBUS,ModBusCLIKeys.MODBUS);
					cmd.addValue(ModBusCLIKeys.TCP,ModBusCLIKeys.TCP);
					cmd.addValue(ModBusCLIKeys.SERVER,ModBusCLIKeys.SERVER);
					cmd.setAction(2);
					configValues.addCmdValues(cmd);

				} 
			}

		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil
			.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { "MODBus", "updation",
							e.getMessage() });
			throw new CommandGenerationException(errorMessage, e);
		}

		Vector clis = null;

		try {
			clis = _cliBuilder.getClis(configValues);

		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[] { "MODBus","Updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		commands = (String[]) clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);
	}





}
