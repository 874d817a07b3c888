/*
 * Manual driver for CPCommonFeatureDM. It loads CPSystem and discovers a router over telnet and
 * HTTP at the host named by the cp.device.host property. It then runs load, discoverFeature and
 * postDiscovery on that router, logging the router before and after postDiscovery.
 */
package com.cisco.cp.engine.common.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

/**
 * <p>
 * Unit test stub to test CPCommonFeatureDM
 */
public class CPCommonTest {

	/**
	 * _cpLogger
	 */
	private static final CPLogger _cpLogger = new CPLogger(
			CPCommonTest.class.getName());

	/**
	 * main
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		_cpLogger.debug("-> CPCommonTest.start");

		CPSystem cpSystem = new CPSystem();

		try {
			// A failed system load is only logged; the run goes on.
			cpSystem.load();
		} catch (Exception exp) {
			_cpLogger.debug("-X CPCommonTest.exception=" + exp);
		}

		String host = System.getProperty("cp.device.host", "127.0.0.1");
		String username = "<username>";
		String password = "<password>";
		// The enable password reuses the login password.
		String enablePassword = password;

		TransportConfigs transportConfigs = new TransportConfigs(host, false,
				"telnet", 23, username, password, enablePassword);

		CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
		// The telnet config on port 23 is added to the job besides being passed to its
		// constructor, and an HTTP config on port 80 with the same credentials follows.
		job.addTransportConfigs(transportConfigs);
		job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

		CPCommonIOSRouter cpRouter = null;
		try {
			// The job is set as the CLI transport before discoverNE runs.
			CPSNEDMHelper.getInstance().setCliTransportFunction(job);
			cpRouter = RouterDiscovery.discoverNE(job);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		// If discovery failed or threw, cpRouter stays null and the feature steps are skipped.
		if (null != cpRouter) {

			CPCommonFeatureDM cpCommonFeatureDM = new CPCommonFeatureDM();

			try {

				cpCommonFeatureDM.load(null);

				cpCommonFeatureDM.discoverFeature(cpRouter);

				_cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);

				cpCommonFeatureDM.postDiscovery(cpRouter);

				_cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);

			} catch (Exception exp) {
				exp.printStackTrace();
			}

		}

		_cpLogger.debug("<- CPCommonTest.end");

	}//main
}
