/*
 * Extends the plugin functions contract with start and stop, both able to throw CPFrwkException.
 */
package com.cisco.cp.common.frwk;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;

public interface CPFrwkService extends CPPluginFunctions
{
	public boolean start() throws CPFrwkException;
	
	public boolean stop() throws CPFrwkException;
}
