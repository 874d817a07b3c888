/*
 * Standalone entry point for discovery against one host. It loads system parameters, then builds a
 * job with a telnet transport on port 23 and an http transport on port 80, runs router discovery
 * and logs the router and its hardware configuration. The host comes from the cp.device.host
 * system property and defaults to the loopback address. Failures in loading or discovery are
 * logged or printed and the run carries on, so a null router only skips the hardware output.
 */
package com.cisco.cp.engine.router.base;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

/**
 * CPRouterTest issues discovery command to a device.
 */

public class CPRouterTest {
	
	private static final CPLogger _cpLogger =
		new CPLogger("com.cisco.cp.engine.router.base.CPRouterTest");
	
	public static void main(String[] args) {
		_cpLogger.debug("-> CPRouterTest.start");
		
		// load system params
    CPSystem cpSystem = new CPSystem();
    try {
      cpSystem.load();
    }
    catch (Exception exp) {
      _cpLogger.debug("-X CPRouterTest.exception=" + exp);
    }
		
		String host = System.getProperty("cp.device.host", "127.0.0.1");
		
		boolean secureShell = false;
  	String username = "admin";
   	String password = "<password>";
   	String enablePassword = "<enable-password>";		
  	    	
		TransportConfigs transportConfigs= new TransportConfigs(
			host, secureShell, "telnet", 23, username, password, enablePassword);   
		CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
		job.addTransportConfigs(transportConfigs);
		job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

		CPCommonIOSRouter cpRouter = null;
		try {
			// The CLI transport function is set on the job before discoverNE uses it.
			CPSNEDMHelper.getInstance().setCliTransportFunction(job);
			cpRouter = RouterDiscovery.discoverNE(job);
		}
		catch (Exception exp) {
			exp.printStackTrace();
		}
		_cpLogger.debug(cpRouter);

		HWConfig hwConfig = null;
		if (null != cpRouter) {
			// The attribute is read by this literal key string, so it has to match the key under
			// which discovery stores the hardware configuration.
			hwConfig = (HWConfig)
				cpRouter.getAttribute("DiscoveryUtil._ATTR_HW_CONFIG");
		}
		if (null != hwConfig) {
		 	_cpLogger.debug(hwConfig.toString());
		}
		_cpLogger.debug("<- CPRouterTestCPRouter.end");
	}
	

}
