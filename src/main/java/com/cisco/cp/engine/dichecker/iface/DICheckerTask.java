package com.cisco.cp.engine.dichecker.iface;

import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * This interface defines the native Java based DI checker task behavior.
 */
public interface DICheckerTask 
{
	
	
	/**
	 * This method is used by the DI checker to perform integrity checks on a specific type of command.
	 * 
	 * @param frwkCommand
	 * @return boolean
	 * @throws Exception
	 */
	public boolean performIntegrityCheckTask(AbstractCommand frwkCommand) throws Exception;

}
