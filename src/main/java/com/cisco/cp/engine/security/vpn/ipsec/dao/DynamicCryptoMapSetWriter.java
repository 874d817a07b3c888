/*
 * Turns a Command carrying a DynamicCryptoMapSet into device CLI text. The operation type picks
 * which DynamicCryptoMapSetWriterUtil method adds parsed command values to a fresh ConfigValues. A
 * CliBuilder chosen for the command's device then renders those values as CLI strings. The strings
 * are returned in a single CLIDeviceConfiglet for that device. A failure in either stage becomes a
 * CommandGenerationException with a localized message.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This is a DeviceWriter Implementation for Objects with type 
 * com.cisco.cp.engine.security.vpn.ipsec.datamodel.DynamicCryptoMapSet.
 * This Class generates the CLI for Dynamic Crypto Map create, delete and update.
 */
public class DynamicCryptoMapSetWriter implements DeviceWriter {

	/**
	 * Reassigned from the command's device on every generateConfiguration call, so it reflects
	 * only the most recent call on this instance.
	 */
	private CliBuilder _cliBuilder;

	/**
	 * @param command the command holding the dynamic crypto map and the operation type
	 * @return DeviceConfiglet array CLICommands
	 * This method generates the CLIs for the Dynamic Crypto Map based on the operation type
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		CPNetworkEntity device = command.getManagedResource().getDevice();
		// The builder is picked per device so that the rendered CLI follows that device's parser.
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues configValues = new ConfigValues();
		// The managed resource must be a DynamicCryptoMapSet; this cast runs before the try block,
		// so a ClassCastException here is not wrapped.
		DynamicCryptoMapSet cmapSet = (DynamicCryptoMapSet)command.getManagedResource();
		try {
		        switch(command.getOperationType()) {

		        case CREATE:
		          DynamicCryptoMapSetWriterUtil.generateAddDynamicCMapSet(cmapSet,configValues);
			          break;

				case DELETE:
                    DynamicCryptoMapSetWriterUtil.generateDeleteDynamicCMapSet(cmapSet, configValues);
					break;
                case UPDATE:
                    DynamicCryptoMapSetWriterUtil.generateModifyDynamicCMapSet(cmapSet, configValues);
                    break;
				default:
					// Any other operation type ends here; the catch below converts this into a
					// CommandGenerationException.
					throw new RuntimeException("DeviceDAO - unhandled operation type");
		        }
		} catch(Exception e) {
        String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] { "DynamicCryptoMap set collection" });
        throw new CommandGenerationException(errorMessage,e);
        }

		// When the util added no commands, a configlet with null commands is still returned, so
		// the caller always receives exactly one configlet.
		if (configValues.numCmds() == 0) {
			return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null)};
		}
		String[] commands = null;
		try {
			// copyInto needs an array at least as long as the Vector, hence sizing it from
			// clis.size().
			Vector clis = _cliBuilder.getClis(configValues);
			commands = new String[clis.size()];
			clis.copyInto(commands);
		} catch(CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                        "clicomgenfailed",
                        new Object[] { "DynamicCryptoMap set Collection" });
			throw new CommandGenerationException(errorMessage,ce);
		}
		return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
	}
	
}
