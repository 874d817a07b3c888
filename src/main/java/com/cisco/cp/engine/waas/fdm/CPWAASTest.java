package com.cisco.cp.engine.waas.fdm;

import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.router.base.RouterDiscovery;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.loader.system.CPSNEDMHelper;
import com.cisco.cp.loader.system.CPSystem;
import com.cisco.cp.logger.CPLogger;

public class CPWAASTest {

   private static final CPLogger _cpLogger =
      new CPLogger(CPWAASTest.class.getName());

   /**
    * sole method to perfrom tests
    *
    * @param args String array - place holder
    */
   public static void main(String[] args) {
      _cpLogger.debug("-> CPWAASTest.start");


      CPSystem cpSystem = new CPSystem();
      try {
         // A load failure is only logged, so the run still goes on to build the job and try
         // discovery.
         cpSystem.load();
      }
      catch (Exception exp) {
         _cpLogger.debug("-X CPWAASTest.exception=" + exp);
      }

      String host = System.getProperty("cp.device.host", "127.0.0.1");
      String username = "<username>";
      String password = "<password>";
      String enablePassword = "<enable-password>";

      TransportConfigs transportConfigs =
        new TransportConfigs(host,
         false,
         "telnet",
         23,
         username,
         password,
         enablePassword);

      CPNEDSJob job = new CPNEDSJob(host, transportConfigs);
      // The telnet config on port 23 is given both to the constructor and to addTransportConfigs,
      // and an http config on port 80 with the same credentials is added after it.
      job.addTransportConfigs(transportConfigs);
      job.addTransportConfigs(new TransportConfigs(host, false, "http", 80, username, password, enablePassword));

      CPCommonIOSRouter cpRouter = null;

      try {
         //Discover Router
         CPSNEDMHelper.getInstance().setCliTransportFunction(job);
         // The job is set as the helper's CLI transport before discovery runs; if either call
         // throws, cpRouter stays null and all feature steps are skipped.
         cpRouter = RouterDiscovery.discoverNE(job);
      }
      catch (Exception exp) {
         exp.printStackTrace();
      }

      if(null != cpRouter) {

         CPWAASFeatureDM cpWAASFeatureDM = new CPWAASFeatureDM();

         try {
            // load ignores its argument and returns null, so the returned connector is not kept.
            cpWAASFeatureDM.load(null);

            cpWAASFeatureDM.discoverFeature(cpRouter);

            _cpLogger.debug("-. beforeRFR.cpRouter=" + cpRouter);

            // postDiscovery only logs start and stop, so the before and after dumps of cpRouter
            // are expected to match.
            cpWAASFeatureDM.postDiscovery(cpRouter);

            _cpLogger.debug("-. afterRFR.cpRouter=" + cpRouter);
         }
         catch (Exception exp) {
            exp.printStackTrace();
         }

      }

      _cpLogger.debug("<- CPWAASTest.end");

   }


}
