/*
 * Turns a command carrying an MWIServer model into device configlets for CME and CUE. CREATE
 * always emits the CME and CUE MWI configlets. DELETE fills the delete pair only when MWI was
 * allowed. UPDATE reads the model's changesets to choose a full reconfiguration, an IP address
 * reconfiguration, or nothing.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.MWIServer;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

/**
 * Module writer class for MWI configuration creation, updation, deletion.
 */
public class MWIConfigurationWriter implements DeviceWriter, MWIConfigurationKey {
	
	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.MWIConfigurationDAO");

	@Override
	public DeviceConfiglet[] generateConfiguration(Command cmd) throws DataAccessException {
		MWIServer mwiServer = (MWIServer) cmd.getManagedResource();
		DeviceConfiglet[] conf = null;

		String errorMessage = null;

		switch (cmd.getOperationType()) {
			case CREATE:
				MWIUtil.logDataModel(mwiServer, "Create operation. Configuring MWI on CME and CUE");
				// The CUE default gateway is overwritten with the CME mwi-server address before
				// generating, replacing any value the reader took from the CCN output.
				mwiServer.setDefaultGateway(mwiServer.getServerIPAddress());
				conf = generateMWICreateCommands(mwiServer);
				break;
			case DELETE: {
				MWIUtil.logDataModel(mwiServer, "Delete operation. Configuring MWI on CME and CUE");
				// The array always has two slots; when MWI is not allowed, both stay null.
				DeviceConfiglet[] devConf = new DeviceConfiglet[2];
				if (mwiServer.isAllowMWIConfiguration()) {
					devConf[0] = MWIUtil.createMWIDeleteCLIConfig(mwiServer.getDevice());
					devConf[1] = MWIUtil.createCUEMWIConfig(mwiServer, true);
				}
				conf = devConf;
			}
				break;
			case UPDATE:
				try {
					Changeset[] changes = ChangesetUtil.getChangeset(mwiServer);
					boolean isConfigureMWI = false;
					boolean isIPChanges = false;
					// A configureMWI change counts only if the model's current value is true, so
					// switching it off does not regenerate anything; a server IP address change is
					// noted regardless.
					for(Changeset change:changes)
					{
						//if one of the updates sets configureMWI to true we need to 
						//reconfigure the mwi
						if(MWIServer.ATTRIBUTE.CONFIGUREMWI.ordinal() == change.getAttrId()){
							if(mwiServer.isConfigureMWI()){
								isConfigureMWI = true;
							}
						}
						if(MWIServer.ATTRIBUTE.SERVERIPADDRESS.ordinal() == change.getAttrId()){
							isIPChanges = true;
						}
					}
					// A configureMWI request takes precedence over an IP change and produces the
					// same pair of configlets as CREATE.
					if(isConfigureMWI){
						MWIUtil.logDataModel(mwiServer, "Update operation. Configuring MWI on CME and CUE");
						mwiServer.setDefaultGateway(mwiServer.getServerIPAddress());
						return generateMWICreateCommands(mwiServer);
					}
					
					if(isIPChanges ){
						/** If the IP address has been changed than we need to reconfigure the mwi
						 * default gateway
						 */
						MWIUtil.logDataModel(mwiServer, "Reconfiguring the MWI Server IP address on CME.");
						// Configlet order is the CUE default gateway set to the new address, then
						// removal of the CME MWI configuration, then its recreation.
						DeviceConfiglet[] devConf = new DeviceConfiglet[3];
						devConf[0] = MWIUtil.generateMWICUEDefaultGatewayCLI(mwiServer.getDevice(),mwiServer.getServerIPAddress());
						devConf[1] = MWIUtil.createMWIDeleteCLIConfig(mwiServer.getDevice());
						devConf[2] = MWIUtil.createMWIConfig(mwiServer.getDevice(), mwiServer);
						conf = devConf;
						return conf;
					}
					// When neither attribute changed, conf is still null, and that null is
					// returned.
					break;
				} catch (ChangesetProcessException e) {
					errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
									"clicomgenfaileddueto", new Object[] { "MWI Configuration", "Create",
											e.getMessage() });
					// Changeset failures surface as a CommandGenerationException carrying a
					// localized message and the original cause.
					throw new CommandGenerationException(errorMessage, e);
				}

			default:
				// Any other operation type yields an empty array.
				conf = new DeviceConfiglet[0];
				break;
		}
		return conf;
	}

	/**
	 * Method used to generate MWI create CLI commands.
	 *
	 * @param mwiServer MWIServer managed resource
	 * @return the MWI create CLI commands
	 * @throws DataAccessException if error occurs
	 */
	private DeviceConfiglet[] generateMWICreateCommands(MWIServer mwiServer) throws DataAccessException {
		// Index 0 holds the CME configlet and index 1 the CUE one; createCUEMWIConfig is given
		// false here and true on delete.
		DeviceConfiglet[] devConf = new DeviceConfiglet[2];

		/* Generate MWI CLI commands for CME. */
		devConf[0] = MWIUtil.createMWIConfig(mwiServer.getDevice(), mwiServer);
		
		/* Generate MWI CLI commands for CUE. */
		devConf[1] = MWIUtil.createCUEMWIConfig(mwiServer, false);

		return devConf;
	}
}
