/*
 * Hand-run driver that loads the system, discovers a router at the host from the cp.device.host
 * property (loopback by default) over telnet and http, then runs the voice module's load,
 * discoverFeature and postDiscovery on it. preDiscovery is not run, so the device-wide watch is
 * not started by this driver.
 */
package com.cisco.cp.engine.voice.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

public class CPVoiceTest {
	private static final CPLogger _cpLogger = new CPLogger(CPVoiceTest.class.getName());
	
	public static void main(String[] args) {
		_cpLogger.debug("-> CPVoiceTest.start");
		
		CPSystem cpSystem = new CPSystem();  
		try {
			// A load failure is logged only at debug level, and the run goes on.
			cpSystem.load();
		}
		catch (Exception exp) {
			_cpLogger.debug("-X CPVoiceTest.exception=" + exp);
		} // Endtry.
		
		String host = System.getProperty("cp.device.host", "127.0.0.1");
		String username = "admin";
		String password = "PASSWORD_PLACEHOLDER";
		String enablePassword = "ENABLE_PASSWORD_PLACEHOLDER";
		

		TransportConfigs transportConfigs = new TransportConfigs
		                                        (
		                                          host, false, "telnet", 23, username,password, enablePassword
		                                         );
		
		// The job holds the telnet config on port 23 and the http config on port 80, with the same
		// credentials.
		CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
		job.addTransportConfigs(transportConfigs);
		job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));
		
		CPCommonIOSRouter cpRouter = null;
		try {
			// The CLI transport must be set from the job before discoverNE uses it.
			CPSNEDMHelper.getInstance().setCliTransportFunction(job);
			cpRouter = RouterDiscovery.discoverNE(job);
		}
		catch (Exception exp) {
			exp.printStackTrace();
		} // Endtry;
		
		// The router stays null when discovery threw, and the module steps are then skipped.
		if (null != cpRouter) {
			CPVoiceFeatureDM cpVoiceFeatureDM = new CPVoiceFeatureDM();
			try {
				cpVoiceFeatureDM.load(null);
				
				cpVoiceFeatureDM.discoverFeature(cpRouter);
				
				_cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);

				cpVoiceFeatureDM.postDiscovery(cpRouter);
				
				_cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);

			}
			catch (Exception exp) {
				exp.printStackTrace();
			} // Endtry.
		} // Endif.
	
		_cpLogger.debug("<- CPVoiceTest.end");
	} // 'main' ;

} // end of CPVoiceTest;
