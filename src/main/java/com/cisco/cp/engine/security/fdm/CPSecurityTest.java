package com.cisco.cp.engine.security.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

/**
 * This class initiates discovery of configuration for Security device
 */
public class CPSecurityTest {

    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.security.fdm.CPSecurityTest");

    /**
     * Main method for handling discovery
     * @param args
     */
    public static void main(String args[]){
        _cpLogger.debug("-> CPSecurityTest.start");

        CPSystem cpSystem = new CPSystem();
        try{
            // A load failure is only logged at debug level, so discovery still goes ahead on
            // whatever state the system managed to reach.
            cpSystem.load();
        }catch(Exception exp){
            _cpLogger.debug("-X CPSecurityTest.exception=" + exp);
        }

        String host = System.getProperty("cp.device.host", "127.0.0.1");
        String username = "admin";
        String password = "<password>";
        String enablePassword = "<enable-password>";
        TransportConfigs transportConfigs = new TransportConfigs(host, false, "telnet", 23, username, password, enablePassword);
        CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
        // The telnet settings given to the constructor are also added to the job's transport list,
        // and HTTP is appended after them.
        job.addTransportConfigs(transportConfigs);
        job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

        CPCommonIOSRouter cpRouter = null;
        try{
            // The job's CLI transport is registered with the shared helper before discoverNE runs
            // on the same job.
            CPSNEDMHelper.getInstance().setCliTransportFunction(job);
            cpRouter = RouterDiscovery.discoverNE(job);
        }catch(Exception exp){
            exp.printStackTrace();
        }
        if(null != cpRouter){
            CPSecurityFeatureDM cpSecurityFeatureDM = new CPSecurityFeatureDM();
            try{
                // Load runs with a null argument, and discovery must come before postDiscovery;
                // the router is logged on either side of postDiscovery so its changes can be
                // compared.
                cpSecurityFeatureDM.load(null);
                cpSecurityFeatureDM.discoverFeature(cpRouter);

                _cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);
                cpSecurityFeatureDM.postDiscovery(cpRouter);
                _cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
            }catch(Exception exp){
                exp.printStackTrace();
            }
        }
        _cpLogger.debug("<- CPSecurityTest.end");
    }
}
