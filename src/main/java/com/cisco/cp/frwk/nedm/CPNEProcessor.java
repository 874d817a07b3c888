/*
 * Single-method callback that receives a discovered network entity without any job context.
 */
package com.cisco.cp.frwk.nedm;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

public interface CPNEProcessor
{
	public void processNE(CPNetworkEntity discoveredNE);
}
