package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.ISAKMPCryptoMapSet;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.Hashtable;

/**
 * Reader class for ISAKMP crypto map set
 */
public class ISAKMPCryptoMapSetReader implements DeviceReader
{
	private static final CPLogger cpLogger = new CPLogger(ISAKMPCryptoMapSetReader.class.getName());
	/**
	 * Constructs ISAKMPCryptoMapSet managed resource using the {@link DeviceConfig}. 
	 * @param deviceConfig <code> DeviceConfig </code> object
	 * @return the <code>Command</code> array representing the managed resources
	 * @throws DataAccessException if some error occurs in retrieving the managed resource or some error occurs on the CLI front	 
	 */
	
	public Command[] getManagedResources(DeviceConfig deviceConfig)
	throws DataAccessException
	{
		
		Hashtable<String, ISAKMPCryptoMapSet> isakmpCryptoMaps;
		
		try
		{
			isakmpCryptoMaps = ISAKMPCryptoMapSetReaderUtil.
											getISAKMPCMapCollection(deviceConfig);
		}
		catch(DataAccessException exp)
		{	
			// This is logged at error level but only when debug is enabled. The rethrown exception
			// keeps the message and not the cause.
			if(cpLogger.isDebugEnabled())
				cpLogger.error(exp.getMessage());
			
			throw new DataAccessException(exp.getLocalizedMessage());
		}
		catch(Exception e)
		{	
			// Any other failure is replaced by a generic DataAccessException without its cause.
			if(cpLogger.isDebugEnabled())
				cpLogger.error("Error in populate ISAKMP crypto maps");
			
			throw new DataAccessException("Error in populate ISAKMP crypto maps");
		}
		
		Command[] cmdArray = new Command[isakmpCryptoMaps.size()];
		int i=0;
		
		for(ISAKMPCryptoMapSet isakmpSet : isakmpCryptoMaps.values())
		{
			cmdArray[i] = new Command();
			isakmpSet.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(isakmpSet);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}
			
		return cmdArray;		
	}	
}
