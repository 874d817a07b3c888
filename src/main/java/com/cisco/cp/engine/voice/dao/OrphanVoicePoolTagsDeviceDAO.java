/*
 * Turns a DELETE command on an orphan voice register pool tag into device CLI that removes that
 * pool. generateConfiguration obtains a CLI builder for the device, stores it in a field, and
 * passes the tag to getOrphanVoicePoolDeleteCommand. That method describes the command as
 * ConfigValues and lets the builder render the text lines.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.OrphanVoicePoolTags;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * This class implements DeviceWriter to provide methods to generate
 * cli for Operation like Delete
 */

public class OrphanVoicePoolTagsDeviceDAO implements DeviceWriter {

	/**
	 * Replaced on each generateConfiguration call and read by the delete helper, so the helper
	 * relies on that call having set it first.
	 */
	private CliBuilder cliBuilder = null;
	private static final CPLogger cpLogger = new CPLogger(OrphanVoicePoolTagsDeviceDAO.class.getName());

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		cpLogger.debug("OrphanVoicePoolTagsDeviceDAO.generateConfiguration:"+command.getManagedResource().getOID());
		CPNetworkEntity device = command.getManagedResource().getDevice();

		cliBuilder = CLIGenerationUtil.getCliBuilder(device);

		// The array always has one slot; any operation other than DELETE leaves it null, and the
		// array is returned as is.
		DeviceConfiglet[] config = new DeviceConfiglet[1];

		switch (command.getOperationType()) {

		case DELETE:
			config[0] = getOrphanVoicePoolDeleteCommand((OrphanVoicePoolTags)command.getManagedResource(), device);
			break;
		default:
			break;
		}		
		return config;
	}

	private DeviceConfiglet getOrphanVoicePoolDeleteCommand(OrphanVoicePoolTags orphanTag, CPNetworkEntity device)
	throws DataAccessException {

		//build the delete command for the orphan voice register pool
		ConfigValues configValues = new ConfigValues();

		// Describes the 'voice register pool <tag>' command keyword by keyword, with the orphan's
		// tag as its only variable value.
		CmdValues cmd = new CmdValues("voice");
		cmd.addValue("register", "register");
		cmd.addValue("pool", "pool");
		cmd.addValue("ephoneTag", orphanTag.getTag());
		// Action 2 requests the removal form of the command rather than its creation form.
		cmd.setAction(2); 
		configValues.addCmdValues(cmd);


		String[] commands = null;
		try {
			Vector clis = null;
			clis = cliBuilder.getClis(configValues);
			// A null result from the builder leaves commands null, and the configlet is then built
			// with no command lines.
			if(null != clis) {
				commands = (String[])clis.toArray(new String[0]);
			}
		}
		catch(CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", //NOI18N
					"clicomgenfailed", //NOI18N
					new Object[]{"RegularExtension", "deletion"}); //NOI18N
			// Builder failures surface as a CommandGenerationException that carries the localized
			// message and the original cause.
			throw new CommandGenerationException(errorMessage,ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}
}
