/*
 * Manual driver that loads the system, builds a discovery job for one host with a telnet and then
 * an http transport, runs router discovery and logs the job and any router found. Every exception
 * is caught and logged rather than rethrown, so main always reaches its final log line.
 */
package com.cisco.cp.engine.router.nedm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

/**
 * used in testing only;
 *
 * @see com.cisco.cp.engine.router.nedm.CPRouterNEDM implementation of this class
 */
public class CPRouterNEDMTest {
    private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.router.nedm.CPRouterNEDMTest");
    
    public static void main(String argv[]) {
        _cpLogger.debug("-> CPRouterNEDMTest.start");

        CPSystem cpSystem  = new CPSystem();

        // A failed load is only logged at error level, and discovery is still attempted
        // afterwards.
        try {
            cpSystem.load();
        } catch (Exception exp) {
            _cpLogger.error("-X CPRouterNEDMTest.exception=" + exp);
        }

        boolean override = false;
        String  transport = "telnet";
        int     port = 23;
        String  username = "admin";
        String  password = "<password>";
        String  enablePassword = "<enable-password>";

        String  networkAddress = System.getProperty("cp.device.host", "127.0.0.1");

        TransportConfigs transportConfigs = new TransportConfigs(networkAddress, override, transport, port, username, password, enablePassword);

        CPRouterNEDM routerNEDM = new CPRouterNEDM();

        CPNEDSJob job = new CPNEDSJob(networkAddress, routerNEDM);

        // Telnet on port 23 is added before HTTP on port 80; both use the same address and
        // credentials.
        job.addTransportConfigs(transportConfigs);
        job.addTransportConfigs(new TransportConfigs(networkAddress, false, "http", 80, username, password, enablePassword));
        
        try {
            // The helper is given the job before discoverNE runs; an exception from either is
            // logged at debug level only.
            CPSNEDMHelper.getInstance().setCliTransportFunction(job);
            routerNEDM.discoverNE(job);
        } catch(Exception exp) {
            _cpLogger.debug("-X CPRouterNEDMTest.exp=" + exp);
        }

        _cpLogger.debug("-. CPRouterNEDMTest.transportConfigs=" + transportConfigs);        
        _cpLogger.debug("-. CPRouterNEDMTest.job=" + job);

        // The return value of discoverNE is not used; the result is read back from the job
        // instead.
        CPNetworkEntity cpNE = job.getDiscoveredNE();

        // instanceof is false for null, so nothing is logged when discovery found nothing or found
        // a non-router entity.
        if ( cpNE instanceof CPCommonIOSRouter ){
            CPCommonIOSRouter cpRouter = (CPCommonIOSRouter)job.getDiscoveredNE();

            _cpLogger.debug("-. CPRouterNEDMTest.cpRouter=" + cpRouter);
        }
        
        _cpLogger.debug("<- CPRouterNEDMTest.end");
    }
}
