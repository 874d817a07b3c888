/*
 * Turns one command on an ISAKMP crypto map set into a CLI configlet for the set's device. The
 * operation type picks the add, delete or modify helper, which fills a ConfigValues. A CliBuilder
 * obtained for that device renders those values into CLI strings. Failures in either stage are
 * rethrown as CommandGenerationException with a localized message.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSet;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Writer class for the ISAKMP crypto map set
 */
public class ISAKMPCryotoMapSetWriter implements DeviceWriter
{
	
	/**
	 * Reassigned at the start of each generateConfiguration call from the command's device.
	 */
	private CliBuilder _cliBuilder;
			
	
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException
	{
		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		ConfigValues configValues = new ConfigValues();
		
		ISAKMPCryptoMapSet cmapSet = (ISAKMPCryptoMapSet)command.getManagedResource();
		try
		{
				
			// The default case's RuntimeException is caught below, so unknown operation types also
			// surface as CommandGenerationException.
			switch(command.getOperationType())
			{
				case CREATE:
				{
					ISAKMPCryptoMapSetWriterUtil.generateAddISAKMPCMapSet(cmapSet, configValues);
				}
				break;
				case DELETE:
				{
					ISAKMPCryptoMapSetWriterUtil.generateDeleteISAKMPCMapSet(cmapSet, configValues);
				}
				break;
				case UPDATE:
				{
					ISAKMPCryptoMapSetWriterUtil.generateModifyISAKMPCMapSet(cmapSet, configValues);
				}
				break;
				default:
				throw new RuntimeException("DeviceDAO - unhandled operation type");
			}
		}
		catch(Exception e)
		{			
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"ISAKMPCryptoMap set collection"});
			throw new CommandGenerationException(errorMessage, e);
		}
		// When no commands were produced, a configlet with a null command array is still returned
		// for the device.
		if(configValues.numCmds() == 0)
			return new DeviceConfiglet[]{new CLIDeviceConfiglet(device, null)};
		
		String []commands = null;
		try
		{	
			// Rendered CLI lines are copied into the array in the builder's order.
			Vector clis = _cliBuilder.getClis(configValues);
			commands = new String[clis.size()];
		    clis.copyInto(commands);			
		}
		catch(CliGPBException ce)
		{
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages", 
									"clicomgenfailed", new Object[]{"ISAKMPCryptoMap set Collection"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new DeviceConfiglet[]{new CLIDeviceConfiglet(device, commands)};
	}
}
