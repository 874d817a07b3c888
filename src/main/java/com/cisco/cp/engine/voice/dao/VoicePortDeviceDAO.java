/*
 * Produces CLI for voice-port update commands and turns one kind of device error back into a
 * localized message. generateConfiguration stores the device's CliBuilder in _cliBuilder and calls
 * update only for UPDATE commands. update switches off batching config mode for the device, lets
 * BRIVoicePortUtil or VoicePortDeviceDAOUtil fill a ConfigValues depending on the port's physical
 * configuration class, and renders it without entering submodes. handleError scans the transport
 * exception's cause chain for a bracketed error line.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.dao.util.BRIVoicePortUtil;
import com.cisco.cp.engine.voice.dao.util.VoicePortDeviceDAOUtil;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class VoicePortDeviceDAO implements DeviceWriter,DAOErrorHandler {
	
	private CliBuilder _cliBuilder;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {

		// For any operation other than UPDATE, the slot stays null and the one-element array is
		// still returned.
		DeviceConfiglet config[] = new DeviceConfiglet[1];
		try {

			CPNetworkEntity device = command.getManagedResource().getDevice();
			_cliBuilder = CLIGenerationUtil.getCliBuilder(device);

			switch (command.getOperationType()) {
			case UPDATE:
				config[0] = update(
						(VoicePort) command.getManagedResource(),
						 device);
				break;
			default:
				break;
			}

			return config;

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	
	/**
	 * update
	 * 
	 * @param voiceport
	 * @param device
	 * @throws CommandGenerationException
	 */
	private CLIDeviceConfiglet update(
			VoicePort voiceport,
			CPNetworkEntity device) throws DataAccessException {

		// Form data for the required CLI.
		ConfigValues configValues = new ConfigValues();

		PhysicalPortConfiguration physicalPortConfig = voiceport.getPhysicalPortConfiguration();
		
		/* Turn off batching config mode for the device */
		CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, false);

		
		// The class of the physical port configuration chooses the helper; anything that is not a
		// BRI configuration goes to the general voice-port helper.
		if ( physicalPortConfig instanceof BRIPhysicalPortConfig ) {
			/* BRI Voice port*/
			configValues = BRIVoicePortUtil.UpdateBRIVoicePort(voiceport, configValues);
		} else {
			/* Other voice ports */
			configValues = VoicePortDeviceDAOUtil.UpdateVoicePort(voiceport, configValues);
		}
		
		// Prepare the Cli
		Vector clis;
		try {
			/* Specifying 'false' in the getClis() method so that no submode is entered */
			clis = _cliBuilder.getClis(configValues, false);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"Voiceport", "updation" });
			throw new CommandGenerationException(errorMessage, e);
		}
		// The raw Vector from the builder is copied into the String array the configlet expects.
		String commands[] = (String[]) clis.toArray(new String[0]);

		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Reports VoicePort as the data model class this DAO handles.
	 */
	public Class getSupportedDatamodel() {
		return VoicePort.class;
	}
	
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo)
			throws DataAccessException {
		
		
		// Each exception in the cause chain is checked in turn, starting from the direct cause of
		// the transport exception.
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		Throwable cause = cpte.getCause();
		
		String errorMessageForGUI = null;
		try{
			while(cause != null)
			{
				Exception te = (Exception)cause;
				String errorMessage = te.getMessage();
				// A cause with no message gives no lines and moves on to the next cause.
				String[] lines = errorMessage == null ? null : errorMessage.split("\n");
				int beginIndex = -1;
				int endIndex = -1;
				String cliValue = null;
				if(null != lines){
					for(int i = 0; i < lines.length; i++)
					{
						// Only lines whose trimmed text begins with "error" are examined.
						if(lines[i].trim().startsWith("error"))
						{
							beginIndex = lines[i].trim().indexOf("[");
							endIndex = lines[i].trim().indexOf("]");
							// Takes text from '[' up to but excluding ']', e.g. "error [a:b] x"
							// yields "[a:b". A line without both brackets gives "".
							cliValue = (beginIndex != -1 && endIndex > beginIndex)
									? lines[i].trim().substring(beginIndex, endIndex)
									: "";
							if(cliValue.contains(":")) // Check for a colon in the bracketed value of the error line
							{
								/* Localized message from the resource bundle */
								errorMessageForGUI = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "DAE_115_trunksnotenoughdspresources",null);
								// This exception is caught by the surrounding catch and rethrown
								// as a new DataAccessException carrying the same localized
								// message.
								throw new DataAccessException(errorMessageForGUI);
							}
						}
					}
				}
				
				cause = cause.getCause();
			}

		}
		catch(Exception e)
		{
			throw new DataAccessException(e.getMessage());
		}
		
		// False is returned when no cause in the chain has a matching error line.
		return false;
	}
	
	
	
}
