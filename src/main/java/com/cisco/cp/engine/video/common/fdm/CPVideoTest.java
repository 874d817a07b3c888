/*
 * Manual driver that loads the system, discovers one IOS router over telnet and http, and then
 * runs the video discovery module's load, discoverFeature and postDiscovery on it in that order.
 * Exceptions are printed or logged and the run carries on. If no router comes back, only the job
 * is logged.
 */
package com.cisco.cp.engine.video.common.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPPLogger;

public class CPVideoTest {
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.engine.newdomain.newfeature.fdm.CPVideoTest");

	public static void main(String[] args) {
		_cpLogger.start("CPVideoTest.main");

		final CPSystem cpSystem = new CPSystem();
		try {
			// A failed load is only logged at debug level, and discovery is still attempted.
			cpSystem.load();
		} catch (Exception exp) {
			_cpLogger.debug("-X CPVideoTest.exception=" + exp);
		}

		// The target host comes from the system property cp.device.host and defaults to loopback.
		final String host = System.getProperty("cp.device.host", "127.0.0.1");
		final String username = "admin";
		final String password = "<password>";
		final String enablePassword = "<enable-password>";

		// The telnet config on port 23 builds the job and is also added to it, and an http config
		// on port 80 is added after it.
		final TransportConfigs transportConfigs = new TransportConfigs(host, false, "telnet", 23, username, password, enablePassword);
		final CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
		job.addTransportConfigs(transportConfigs);
		job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));
		CPCommonIOSRouter cpRouter = null;
		try {
			// The CLI transport is set from the job before discoverNE runs.
			CPSNEDMHelper.getInstance().setCliTransportFunction(job);
			cpRouter = RouterDiscovery.discoverNE(job);
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		// cpRouter stays null when discovery threw, and then only the job is logged.
		if (null != cpRouter) {
			final CPVideoFeatureDM cpVideoFeatureDM = new CPVideoFeatureDM();
			try {
				cpVideoFeatureDM.load(null);

				// discoverFeature stores the video rule attributes before postDiscovery enables
				// and checks the feature. Both return null, so their effect is seen only in the
				// router, which is logged before and after.
				cpVideoFeatureDM.discoverFeature(cpRouter);
				_cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);
				cpVideoFeatureDM.postDiscovery(cpRouter);
				_cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		} else {
			_cpLogger.debug("-. CPVideoTest.job=" + job);
		}
		_cpLogger.stop("CPVideoTest.main");
	}
}
