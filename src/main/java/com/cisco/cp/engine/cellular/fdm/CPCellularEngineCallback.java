/*
 * Builds the rule-file map that a network entity carries for feature rules and adds the cellular
 * entry to it. The compiled rule directory is resolved under the engine's resource root, turned
 * into a list of package URLs, and stored under a fixed key in the map held by the device's
 * "_cpec_FeatureRuleFiles" attribute. The map is then written back to the device. Failures are
 * logged instead of thrown, so the device simply ends up without the cellular entry.
 */
package com.cisco.cp.engine.cellular.fdm;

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

public class CPCellularEngineCallback extends CPEngineCallback{

  private static final CPLogger _cpLogger = new CPLogger(CPCellularEngineCallback.class.getName());
  
  /**
   * Key of the cellular entry inside the shared feature rule-file map; other features' entries sit
   * beside it under their own keys.
   */
  private static final String _KEY_CellularFeatureRuleFiles = "_cpec_CellularFeatureRuleFiles";
  
  public void addDefaultCellularEngineCallbackAttributes(CPNetworkEntity device) throws CPException {
    String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
    // With no root directory there is no base for the rule path, so nothing is added and only an
    // error is logged.
    if(cpRootDir != null && !cpRootDir.equals("")) {
      try {
        List<URL> rulePackageURLs = null;
        Map ruleFileMap = null;
        //setting the rule file path for Cellular feature
        String[] featureRuleFilePaths = new String[] {
            cpRootDir + "/output/newsrc/engine/ext/conf/businessrules/routing/cellular".replace('/', File.separatorChar)   
        };
        // The replace call applies only to the string literal, since a method call binds before +,
        // so the root directory keeps its own separators. On Windows, for example, the result is
        // the root followed by \output\newsrc\....
        rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);
        // add individual rule file map of each feature to feature rule file map
        ruleFileMap = (Map)device.getAttribute("_cpec_FeatureRuleFiles");
        if(ruleFileMap == null) {
          ruleFileMap = new HashMap();          
        }

        // add Cellular rule file URL list
        ruleFileMap.put(_KEY_CellularFeatureRuleFiles, rulePackageURLs);
        // add Feature rule file map to desired NE 
        device.addAttribute("_cpec_FeatureRuleFiles", ruleFileMap);
      } 
      catch (Exception exp) {
        // Swallowed on purpose so discovery can continue; the same message is expected when
        // running as a plug-in.
        _cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." + exp);
      }
    }
    else {
      _cpLogger.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
    }
  }
}
