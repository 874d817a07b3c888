package com.cisco.cp.engine.waas.fdm;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.util.CPRuleUtil;
import com.cisco.cp.frwk.engine.feature.CPEngineCallback;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * <p>Title:  CPWAASEngine.java  </p>
 * <p>Description: This is the Feature Registration Callback for the WAAS NEEDS.
 *                 Methods in this class are invoked by CP Engine to seed/reffresh
 *                 the NEEDs into CPNetworkEntity. This class has a method to refresh
 *                 the rule dir  </p>
 */

public class CPWAASEngineCallback extends CPEngineCallback{

   private static final CPLogger _cpLogger =
      new CPLogger(CPWAASEngineCallback.class.getName());

   //this key-value pair is used to identify rule files for each feature
   //this will be used by the CP Rule engine
   private static final String _KEY_WAASFeatureRuleFiles = "_cpec_WAASFeatureRuleFiles";


   /**
    * This method uses CPResourceManager to get the root directory of the
    * Cisco CP engine. Root directory + the WAAS feature rules sub path gives the
    * actual directory path where the compiled WAAS feature rule files are kept.
    * These compiled rules  will be transformed into a Jar file and a URL will be 
    * created by calling CPRuleUtil.getPackageURLListFromCompiledRuleFiles() method.
    * Corresponding key value pair is added to the CPNetworkEntity.
    *
    * 
    * @param device router
    */    
   public void addDefaultWAASEngineCallbackAttributes(CPNetworkEntity device) throws CPException {

      // A null and an empty root directory are handled alike: the method returns without changing
      // the device, and no exception reaches the caller.
      String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
      if(cpRootDir == null || cpRootDir.equals("")) {
         _cpLogger.error( "CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
         return;
      }

      try {

         List<URL> rulePackageURLs = null;

         // This array has one entry, so only the WAAS rule directory is packaged. The sub path is
         // appended to the root with the platform's separators.
         String[] featureRuleFilePaths = {cpRootDir + "/output/newsrc/engine/ext/conf/businessrules/waas".replace('/', File.separatorChar)};

         _cpLogger.debug( "cpRootDir == " + cpRootDir);
         _cpLogger.debug( "rules file == \\output\\newsrc\\engine\\ext\\conf\\businessrules\\waas");

         rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);

         //this Map contains the rule files of all features
         Map ruleFileMap = (Map)device.getAttribute("_cpec_FeatureRuleFiles");

         // Other features keep their entries in this shared map. A new map is created only when
         // the device has none, and only the WAAS key is replaced.
         if(ruleFileMap == null) {
            ruleFileMap = new HashMap();
         }

         ruleFileMap.put(_KEY_WAASFeatureRuleFiles, rulePackageURLs);

         //add the rule files belonging to WAAS to the network entity
         device.addAttribute("_cpec_FeatureRuleFiles", ruleFileMap);

      }
      catch (Exception e) {
         // Any failure while packaging or storing the rules is logged and swallowed. The device
         // then keeps whatever rule map it had before.
         _cpLogger.error( "Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." + e);
         return;
      }
   }  

}
