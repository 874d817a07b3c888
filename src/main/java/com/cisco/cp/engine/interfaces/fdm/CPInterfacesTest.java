/*
 * Command-line harness that boots the loader system, discovers a router over telnet and http, and
 * runs the interfaces feature discovery module against it. The host comes from the cp.device.host
 * system property and defaults to 127.0.0.1. Each stage's exception is printed or logged and the
 * run carries on. The one exception is that feature discovery is skipped when router discovery
 * yields no router. The module's methods run in lifecycle order: load, discoverFeature, then
 * postDiscovery.
 */
package com.cisco.cp.engine.interfaces.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

public class CPInterfacesTest {
    //initialize the _cpLogger
    private static final CPLogger _cpLogger = new CPLogger(CPInterfacesTest.class.getName());

    /**
     * to invoke the class
     */
    public static void main(String[] args) {
        _cpLogger.debug("-> CPInterfacesTest.start");
        CPSystem cpSystem = new CPSystem();
        // A load failure is only logged at debug level, and the run continues with whatever state
        // the system reached.
        try {
            cpSystem.load();
        } catch (Exception exp) {
            _cpLogger.debug("-X CPInterfacesTest.exception=" + exp);
        }

        String host = System.getProperty("cp.device.host", "127.0.0.1");
        String username="admin";
        String password="<password>";

        String enablePassword="<enable-password>";

        TransportConfigs transportConfigs = new TransportConfigs(host,false,"telnet",23,username,password,enablePassword);

        CPNEDSJob job = new CPNEDSJob(host,transportConfigs);
        job.addTransportConfigs(transportConfigs);
        job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

        CPCommonIOSRouter cpRouter = null;
        try {
            // The CLI transport is set from the same job before router discovery runs.
            CPSNEDMHelper.getInstance().setCliTransportFunction(job);
            cpRouter = RouterDiscovery.discoverNE(job);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // At this time NEDM needs to discover features.
        if(null != cpRouter){

                 CPInterfacesFeatureDM cpInterfacesFeatureDM = new CPInterfacesFeatureDM();
            try {
                         cpInterfacesFeatureDM.load(null);
                         cpInterfacesFeatureDM.discoverFeature(cpRouter);
                // The router is logged on both sides of postDiscovery so its state can be
                // compared.
                _cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);
                         cpInterfacesFeatureDM.postDiscovery(cpRouter);
                _cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        _cpLogger.debug("<- CPInterfacesTest.end");
    }
}
