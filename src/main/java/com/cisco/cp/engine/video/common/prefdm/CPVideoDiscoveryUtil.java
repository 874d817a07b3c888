package com.cisco.cp.engine.video.common.prefdm;

public class CPVideoDiscoveryUtil {
	private static final String INVALID_STR_PATTERN = "INVALID INPUT DETECTED AT";
	/**
	 * @param response CLI response
	 * @return true, if response is positive, else false for all other cases
	 */
	public static boolean isOKResponse(String response) 
	{
		if (response == null || response.length() < 1) 
		{
			return false;
		}
		
		String cliResponse =  response;
		// Matching is case-insensitive. Trimming cannot change whether a marker is found.
		cliResponse = cliResponse.toUpperCase().trim();
		if (cliResponse.indexOf(INVALID_STR_PATTERN) != -1)
		{
			return false;
		}
		// Any error marker anywhere in the text makes the response negative. Otherwise any
		// non-empty text passes, including whitespace only.
		if (	(cliResponse.indexOf("INVALID INPUT"          ) == -1 ) &&
			(cliResponse.indexOf("UNRECOGNIZED COMMAND"  ) == -1 )
		)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * @param resp CLI response
	 * @param option option to look for, case-insensitive
	 * @return true if the response is positive and contains the option
	 */
	public static boolean getOptionSupportedOnCmd(String resp, String option)
	{
		// The option test is a plain substring match, so "vlan" also matches a response containing
		// "VLANS".
		if (isOKResponse(resp) == false || (null == option || option.length() == 0))
		{
			return false;
		}
		
		String str = option.toUpperCase();
		return ((resp.toUpperCase().indexOf(str)) >= 0);
	}
}
