/*
 * Reads 802.1X AAA settings from a switching module by running two filtered "show run" commands.
 * If the AAA output contains the dot1x start-stop RADIUS accounting line, the radius-server output
 * is scanned for the RADIUS host name. The host, null when none is found, and a fixed masked key
 * go into a new PortSecurity802Switching. Commands run only on module devices; for any other
 * entity getCommandOutput logs an error and returns null.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.datamodel.PortSecurity802Switching;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class PortSecurity802AAAUtil
{
	protected static final CPLogger CP_LOGGER = new CPLogger (PortSecurity802AAAUtil.class.getName());
	
	private static final String SHOW_RUN_AAA =  "show run | include aaa";
	
	private static final String SHOW_RUN_RADIUS_SERVER =  "show run | include radius-server";
	
	/**
	 * Retrieves aaa information from the device
	 * @param device which represents the switching module
	 * @return PortSecurity802Switching port security object
	 * @throws DataAccessException
	 */
	public static PortSecurity802Switching getAAAInfo(CPNetworkEntity device) throws DataAccessException
	{
		String radiusHost = null;
		String authMethod = null;
		PortSecurity802Switching portSec = new PortSecurity802Switching();
		String cliCommand = SHOW_RUN_AAA;
		String radiusCmd = SHOW_RUN_RADIUS_SERVER;
		boolean flag = false;
		
		String response = getCommandOutput((CPCommonDevice)device, cliCommand);
		
		if(response != null) 
		{
			// CRLF is turned into LF so the split on "\n" leaves no trailing carriage returns.
			response = response.replaceAll("\r\n", "\n");
			String[] allLines = response.split("\n");
			for(int i = 0 ; i < allLines.length ; i++) 
			{
				String line = allLines[i];
				// One matching line is enough; the scan stops there and enables the RADIUS query.
				if ((line != null) &&
					(!line.equals("")) &&
					(line.contains("aaa accounting dot1x default start-stop group radius")))
				{
					flag = true;
					break;
				}
			}
			
			if(flag)
			{
				String radiusResponse = getCommandOutput((CPCommonDevice)device, radiusCmd);
				if(radiusResponse != null) 
				{
					radiusResponse = radiusResponse.replaceAll("\r\n", "\n");
					String[] radiusLines = radiusResponse.split("\n");
					for(int j = 0 ; j < radiusLines.length ; j++)
					{
						String radiusLine = radiusLines[j];
						if ((radiusLine != null) &&
							(!radiusLine.equals("")) &&
							(radiusLine.contains("host")))
						{
							// The line is split on whitespace and the third token taken, so
							// "radius-server host <name> ..." yields "<name>"; if several host
							// lines exist, the last one wins.
							String[] radiusAllLines = radiusLine.split("\\s+");
							radiusHost = radiusAllLines[2];
						}
					}
										
				}
			}
		}

		portSec.setRadiusHost(radiusHost);
		// The key is a fixed masked string and is never read from the device.
		portSec.setKey("*****");
		
		return portSec;
	}
	
	/**
	 * Retrieved the output of executing cli command on the specified switching module
	 * @param device Switching device
	 * @param cliCommand cli command to be executed on device
	 * @return String the output of executing cli command
	 * @throws DataAccessException 
	 */
	protected static String getCommandOutput (CPNetworkEntity device, String cliCommand) throws DataAccessException
	{
		String output = null;
			
		if(device instanceof CPCommonModule) 
		{
			try
			{
				output = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand, false);
			} 
			catch (CPTransportException e) 
			{
				throw new DataAccessException ("SwitchingModuleEtherChannelReader error", e);
			}
		}
		else 
		{
			// For a non-module entity no command is sent and null is returned, so getAAAInfo
			// returns an object with a null host.
			CP_LOGGER.error("SwitchingModuleEtherChannelReader invoked with non module instance");				
		}					
		
		return output;
	}		
}
