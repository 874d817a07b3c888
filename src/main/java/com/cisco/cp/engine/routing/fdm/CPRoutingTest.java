package com.cisco.cp.engine.routing.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

public class CPRoutingTest {
    private static final CPLogger _cpLogger =
            new CPLogger(CPRoutingTest.class.getName());

    public static void main(String[] args) {
        _cpLogger.debug("-> CPRoutingTest.start");

        // Initilize System
        CPSystem cpSystem = new CPSystem();
        try {
            // A failed system load is only logged at debug level, and discovery is still attempted
            // afterwards.
            cpSystem.load();
        } catch (Exception exp) {
            _cpLogger.debug("-X CPRoutingTest.exception=" + exp);
        }

        // Device IP address, usernam/password and transport config (which uses Telnet)
        String host = System.getProperty("cp.device.host", "127.0.0.1");
        String username = "admin";
        String password = "<password>";
        String enablePassword = "<enable-password>";

        // The same Telnet config on port 23 is passed to the job constructor and also added
        // explicitly. An HTTP config on port 80 with the same credentials follows it.
        TransportConfigs transportConfigs =
                new TransportConfigs(host, false, "telnet", 23, username,
                                     password, enablePassword);
        // Add transport configs to the job
        CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
        job.addTransportConfigs(transportConfigs);
        job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

        // Start device disocvery
        CPCommonIOSRouter cpRouter = null;
        try {
            // The CLI transport function is set from the job before discoverNE runs. If either
            // call throws, cpRouter stays null and the routing steps below are skipped.
            CPSNEDMHelper.getInstance().setCliTransportFunction(job);
            cpRouter = RouterDiscovery.discoverNE(job);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // Rouing FDM
        if (null != cpRouter) {
            CPRoutingFeatureDM cpRoutingFeatureDM = new CPRoutingFeatureDM();

            // load gets null configs. If discoverFeature throws, for example CPFDMException,
            // postDiscovery and the after-log are skipped.
            try {
                // load
                cpRoutingFeatureDM.load(null);

                // discover Feature
                cpRoutingFeatureDM.discoverFeature(cpRouter);

                _cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);

                // post discovery
                cpRoutingFeatureDM.postDiscovery(cpRouter);

                _cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
            } catch (Exception exp1) {
                exp1.printStackTrace();
            }
        }


        _cpLogger.debug("<- CPRoutingTest.end");
    }
}
