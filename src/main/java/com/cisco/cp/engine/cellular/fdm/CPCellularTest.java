package com.cisco.cp.engine.cellular.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

public class CPCellularTest {

  private static final CPLogger _cpLogger = new CPLogger(CPCellularTest.class.getName());

  public static void main(String[] args){
    
	  _cpLogger.debug("-> CPCellularTest.start");
    
    CPSystem cpSystem = new CPSystem();
    
    // A failed system load is only logged, and the run continues into discovery.
    try {
      cpSystem.load();
    } catch(Exception exp) {
    	_cpLogger.debug("-X CPCellularTest.exception=" + exp);
    }
    
    //Discover Router
    String host = System.getProperty("cp.device.host", "127.0.0.1");
    String username = "admin";
    String password = "<password>";
    String enablePassword = "<enable-password>";
    
    // The telnet config is passed to the job's constructor and also added to it; http follows as a
    // second transport.
    TransportConfigs transportConfigs = new TransportConfigs(host, false, "telnet", 23, username, password, enablePassword);
    CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
    job.addTransportConfigs(transportConfigs);
    job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));
    CPCommonIOSRouter cpRouter = null;
    try {
      // The job's CLI transport is registered before discoverNE, which then uses it to reach the
      // device.
      CPSNEDMHelper.getInstance().setCliTransportFunction(job);
      cpRouter = RouterDiscovery.discoverNE(job);
    } catch (Exception exp) {
      exp.printStackTrace();
    }
    
    // When discovery failed, the feature steps are skipped and only the end line is logged.
    if( null != cpRouter) {
      CPCellularFeatureDM cpCellularFeatureDM = new CPCellularFeatureDM();
      try {
        // Passing null is acceptable here because load ignores its argument and returns null.
        cpCellularFeatureDM.load(null);
        cpCellularFeatureDM.discoverFeature(cpRouter);
        _cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);
        cpCellularFeatureDM.postDiscovery(cpRouter);
        _cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
        
      } catch(Exception exp) {
        exp.printStackTrace();
      }
    }
   
    _cpLogger.debug("<- CPCellularTest.end");
  }
  
}
