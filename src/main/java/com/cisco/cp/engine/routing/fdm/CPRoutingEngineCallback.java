package com.cisco.cp.engine.routing.fdm;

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

public class CPRoutingEngineCallback extends CPEngineCallback {
    private static final CPLogger _cpLogger =
            new CPLogger(CPRoutingEngineCallback.class.getName());
    /**
     * Entry inside the shared "_cpec_FeatureRuleFiles" map. The existing map is fetched and
     * reused, so entries under other keys survive.
     */
    private static final String _KEY_RoutingFeatureRuleFiles =
            "_cpec_RoutingFeatureRuleFiles";

    /**
     * This method will add attributes to device. These attributes are related
     * to Feature Discovery for Routing feature.
     */
    public void addDefaultRoutingEngineCallbackAttributes(CPNetworkEntity device)
            throws CPException {
        String cpRootDir =
                CPResourceManager.getInstance().getCPEngineResourceRootDir();
        // A null or empty root dir loads nothing and is only logged. No exception reaches the
        // caller.
        if (cpRootDir != null && !cpRootDir.equals("")) {

        try{

        List<URL> rulePackageURLs = null;

        Map ruleFileMap = null;

        // The path is built with the platform's separators after the root dir.
        String[] featureRuleFilePaths = {cpRootDir +
                "/output/newsrc/engine/ext/conf/businessrules/routing/core".replace('/', File.separatorChar)};
        rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);


        ruleFileMap = (Map)device.getAttribute("_cpec_FeatureRuleFiles");

        if (ruleFileMap == null) { // Create ruleFileMap if not found
            ruleFileMap = new HashMap();
        }

        // Saving the rule package urls as it would required by the engine.
        ruleFileMap.put(_KEY_RoutingFeatureRuleFiles, rulePackageURLs);
        // The map is stored back on the device so that a newly created map is kept.
        device.addAttribute("_cpec_FeatureRuleFiles", ruleFileMap);

        }catch(Exception e){
            _cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected " +
            		"behavior. In non-plug-in environment this is error." + e);
        }
        }else{
            _cpLogger.error("CP ROOT DIR variable is not set. In plug-in " +
            		"environment this is expected " +
            		"behavior. In non-plug-in environment this is error.");
        }
    }


 }
