/*
 * Registers the compiled security rule packages on a device. It builds the security rules
 * directory under the engine resource root, turns it into a list of package URLs and stores that
 * list under its own key in the device's shared feature rule file map. Errors and a missing root
 * are logged, not thrown.
 */
package com.cisco.cp.engine.security.fdm;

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

public class CPSecurityEngineCallback extends CPEngineCallback{
    private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.engine.feature.CPSecurityEngineCallback");
    /**
     * Key for the security entry in the shared rule file map.
     */
    private final static String _KEY_SecurityFeatureRuleFiles = "_cpec_SecurityFeatureRuleFiles";
    
    public void addDefaultSecurityEngineCallbackAttributes(CPNetworkEntity device) throws CPException{
        String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
        // A null or empty root skips registration and only logs an error.
        if(cpRootDir != null && !cpRootDir.equals("")) {
            try{
                List<URL> rulePackageURLs = null;
                Map ruleFileMap = null;
                // The path is built with the platform's separators appended to the root directory.
                String featureRuleFilePaths[]= {   cpRootDir+"/output/newsrc/engine/ext/conf/businessrules/security".replace('/', File.separatorChar)};
                rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);
                
                // Reusing an existing map keeps other features' entries; only the security key is
                // overwritten.
                ruleFileMap = (Map) device.getAttribute("_cpec_FeatureRuleFiles");
                if(ruleFileMap == null) {
                    ruleFileMap = new HashMap<String,List<URL>>();
                }
                ruleFileMap.put(_KEY_SecurityFeatureRuleFiles, rulePackageURLs);
                // Re-adding stores a newly created map on the device.
                device.addAttribute("_cpec_FeatureRuleFiles",ruleFileMap);
            }catch(Exception e) {
                _cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." + e);
            }
        }else {
            _cpLogger.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
        }

    }
    
}
