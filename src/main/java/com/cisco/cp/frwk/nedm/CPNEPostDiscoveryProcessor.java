/*
 * Callback contract that receives each discovered network entity together with its discovery job,
 * through two separate hooks.
 */
package com.cisco.cp.frwk.nedm;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

public interface CPNEPostDiscoveryProcessor
{
	public void processNE(CPNetworkEntity discoveredNE, CPNEDSJob job);

	public void postProcessNE(CPNetworkEntity discoveredNE, CPNEDSJob job);
}
