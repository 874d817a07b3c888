/*
 * Turns a DELETE command for OrphanVoiceDnTags into CLI lines that remove one "voice register dn"
 * entry per tag. It fills CmdValues objects and passes them to the CliBuilder for the device. Any
 * other operation type returns an array whose single element is null.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.OrphanVoiceDnTags;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;
import java.util.Vector;

/**
 * Generates the device commands that remove orphan voice register dn tags
 * 
 */
public class OrphanVoiceDnTagsDeviceDAO implements DeviceWriter {
	
	/**
	 * Replaced on every generateConfiguration call with the builder for that command's device; the
	 * helper reads it afterwards.
	 */
	private CliBuilder cliBuilder = null;
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.dao.OrphanVoiceDnTagsDeviceDAO");

	/**
	 * Always returns an array of length one; its element is set only for DELETE.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)throws DataAccessException {
		cpLogger.debug("OrphanVoiceDnTagsDeviceDAO.generateConfiguration:"+command.getManagedResource().getOID());
		CPNetworkEntity device = command.getManagedResource().getDevice();
		cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		switch (command.getOperationType()) {
		case DELETE:
			config[0] = getOrphanVoiceDNDeleteCommands((OrphanVoiceDnTags)command.getManagedResource(),device);
			break;
		default:
			break;
		}
		return config;
	}

	private DeviceConfiglet getOrphanVoiceDNDeleteCommands(OrphanVoiceDnTags orphanTags,CPNetworkEntity device) throws DataAccessException {
		String[] commands = null;
		ConfigValues configValues = new ConfigValues();
		// A null or empty tag list still reaches getClis, with an empty ConfigValues.
		List list = orphanTags.getTags();
		if(null != list && list.size() > 0){
			for(Object obj : list){
				// Each list element must be an Integer; any other type throws ClassCastException.
				Integer dnTag = (Integer)obj;
				CmdValues cmd = new CmdValues("voice");			
				cmd.addValue("register", "register");
				cmd.addValue("dn", "dn");
				cmd.addValue("ephoneDNTag", dnTag.toString());					
				cmd.setAction(2);
				configValues.addCmdValues(cmd);
			}
		}
		try {
			Vector clis = null;		
			// A null result from getClis leaves commands null, and that null is passed into the
			// CLIDeviceConfiglet.
			clis = cliBuilder.getClis(configValues);
			if(null != clis)
				commands = (String[])clis.toArray(new String[0]);
		} catch (CliGPBException ce) {
			// A builder failure is rethrown as a CommandGenerationException with a localized
			// message built from "RegularExtension" and "deletion".
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] { "RegularExtension", "deletion" });
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);		
	}	
}
