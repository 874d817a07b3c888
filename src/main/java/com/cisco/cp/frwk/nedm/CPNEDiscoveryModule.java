package com.cisco.cp.frwk.nedm;

import com.cisco.cp.common.cpplugin.CPPluginFunctions;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * Plugin contract for discovering a job's network element and its embedded entities. Only
 * discoverNE may also throw TransportException.
 */
public interface CPNEDiscoveryModule extends CPPluginFunctions
{

	public boolean supported(String neType)
		throws CPNEDMException;
	
	public boolean supported(String neType, String optionalVersion)
		throws CPNEDMException;
	
	public boolean authenticateNE(CPNEDSJob job)
		throws CPNEDMException;
	
	/** discover the network element of the job and returns the discovered Network Entity
	 *
	 */
	public CPNetworkEntity discoverNE(CPNEDSJob job) 
	throws CPNEDMException, TransportException;

	/** discover the Embedded network element and returns with discovered Network Embedded Network Entity
	 *
	 */
	public CPNetworkEntity discoverEmbedded(CPNetworkEntity embeddedBy, int embeds, CPNEDSJob job) 
	throws CPNEDMException;
}
