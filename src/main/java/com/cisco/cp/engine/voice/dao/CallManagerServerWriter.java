/*
 * Turns a CallManagerServer managed resource into a single CLI configlet for its device.
 * generateConfiguration gets a CliBuilder for the device and stores it in _cliBuilder, then
 * dispatches on the operation type to create or delete. Both build one "sccp" command holding the
 * same values: the ccm keyword, the server IP address, the identifier tag and a fixed version of
 * "4.0". The two differ only in action code, 1 for create and 2 for delete. A CliGPBException from
 * the builder is logged and rethrown as a CommandGenerationException carrying a localized message.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class CallManagerServerWriter implements DeviceWriter {
	
	/**
	 * Replaced on every generateConfiguration call and read by create and delete, so those private
	 * methods rely on it being set first.
	 */
	private CliBuilder _cliBuilder = null;
	private static final CPLogger cpLogger = new CPLogger(CallManagerServerWriter.class.getName());

	/**
	 * Generates the CLIs for creating or deleting CCME server on the device.
	 * 
	 * @param command
	 *            Command Object.
	 * @return An array of DeviceConfigLet Object.
	 * @throws DataAccessException
	 */

	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> CallManagerServerWriter.generateConfiguration");
		}
		// The managed resource supplies the device here and is itself cast to CallManagerServer
		// below, so a resource of any other type fails with ClassCastException.
		CPNetworkEntity device =  command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// Holds exactly one configlet; an operation type other than CREATE or DELETE matches no
		// case and leaves a single null element in the returned array.
		DeviceConfiglet [] config = new DeviceConfiglet[1];
		CallManagerServer ccmServer = (CallManagerServer) command.getManagedResource();
		switch (command.getOperationType()) {
		case CREATE :
			config[0] = create(ccmServer, device);
			break;
		case DELETE :
			config[0] = delete(ccmServer, device);
			break;

		}
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- CallManagerServerWriter.generateConfiguration");
		}

		return config;
	}
	/**
	 * Generate Create CLI for the CallManagerServer.
	 * 
	 * @param ccmServer
	 *            CallManagerServer object.
	 * @param device
	 *            CPNetworkEntity object.
	 * @return An array of DeviceConfiglet Object.
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(CallManagerServer ccmServer, CPNetworkEntity device) throws DataAccessException {
		
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> CallManagerServerWriter.create");
		}
			
		ConfigValues configValues = new ConfigValues();
		// Each addValue pairs a parameter key with the text to emit; keyword parameters such as
		// "ccm", "identifier" and "version" carry their own word as the value.
		CmdValues cmd = new CmdValues("sccp");
		cmd.addValue("ccm", "ccm");
		cmd.addValue("ipAddressValue",ccmServer.getIpAddress());
		
		cmd.addValue("identifierKey","identifier");
		// The tag is rendered as text, e.g. a tag of 5 becomes "5".
		cmd.addValue("identifierValue",String.valueOf(ccmServer.getTag()));
		
		cmd.addValue("versionKey","version");
		// The version is the constant "4.0" for every server, not a property of ccmServer.
		cmd.addValue("versionValue","4.0");
		
		// Action 1 is the create form; delete builds identical values and sets action 2 instead.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			// The second message argument ("creation" here, "deletion" in delete) tells the two
			// failure paths apart in the localized text.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[] { CallManagerServer.class.getSimpleName(),"creation" });
			cpLogger.error("CallManagerServerWriter.create:Error in generating CLI."
							+ e.getMessage(), e);
			throw new CommandGenerationException(errorMessage, e);
		}

		// The builder's Vector becomes a String array in the same order, and that array is what
		// the configlet carries.
		String[] commands = (String[]) clis.toArray(new String[0]);
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- CallManagerServerWriter.create");
		}
		return new CLIDeviceConfiglet(device, commands);
		
	}
	
	/**
	 * Returns the CLIs for deleting CCME Server on the device.
	 * 
	 * @param ccmServer
	 *            CallManagerServer object.
	 * @param device
	 *            CPNetworkEntity object .
	 * @return An array of DeviceConfiglet Object.
	 * @throws DataAccessException
	 */
	private DeviceConfiglet delete(CallManagerServer ccmServer, CPNetworkEntity device) throws DataAccessException {
		
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("-> CallManagerServerWriter.delete");
		}
			
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("sccp");
		cmd.addValue("ccm", "ccm");
		cmd.addValue("ipAddressValue",ccmServer.getIpAddress());
		
		cmd.addValue("identifierKey","identifier");
		cmd.addValue("identifierValue",String.valueOf(ccmServer.getTag()));
		
		cmd.addValue("versionKey","version");
		cmd.addValue("versionValue","4.0");
		
		// Only this action code, 2, distinguishes the delete command from the create command;
		// every parameter value matches create.
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[] { CallManagerServer.class.getSimpleName(),"deletion" });
			cpLogger.error("CallManagerServerWriter.delete:Error in generating CLI."
							+ e.getMessage(), e);
			throw new CommandGenerationException(errorMessage, e);
		}

		String[] commands = (String[]) clis.toArray(new String[0]);
		if (cpLogger.isDebugEnabled()) {
			cpLogger.debug("<- CallManagerServerWriter.delete");
		}
		return new CLIDeviceConfiglet(device, commands);
		
	}

}
