package com.cisco.cp.engine.interfaces.fdm;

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
* Engine callback for the interfaces feature. Stores the interfaces rule
* package URLs as an attribute of the network entity.
*
*/
public class CPInterfacesEngineCallback extends CPEngineCallback {
    /** Interfaces feature rule package file Map Key. Stored in the device attribute map.*/
    private static final String _KEY_InterfacesFeatureRuleFiles = "_cpec_InterfacesFeatureRuleFiles";

    /** CPSystem Logger. */
    private static final CPLogger _cpLogger = new CPLogger(CPInterfacesEngineCallback.class.getName());

    /**
    * Adds the interfaces feature rule package URLs to the device's feature rule file map.
    *
    * @param device
    * @throws CPException
    *
    */
    public void addDefaultInterfacesEngineCallbackAttributes(CPNetworkEntity device) throws CPException {
        // Without a resource root, no rule files are added. The error is logged, not thrown, so
        // discovery carries on.
        String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();

        if ((null != cpRootDir) && !cpRootDir.equals("")) {
            try {
                // Now add the Interfaces FeatureRule Filepaths in the callback object.
                List<URL> rulePackageURLs = null;
                Map ruleFileMap = null;

                // set up the interfaces rule files
	    String[] featureRuleFilePaths = {cpRootDir + "/output/newsrc/engine/ext/conf/businessrules/routing/interfaces".replace('/', File.separatorChar) };
                rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);
                // The map is shared with other features under one attribute. Merging into it keeps
                // their entries, and only this feature's key is replaced.
                ruleFileMap = (Map)device.getAttribute("_cpec_FeatureRuleFiles");
                if (null == ruleFileMap) {
                    ruleFileMap = new HashMap();
                }
                ruleFileMap.put(_KEY_InterfacesFeatureRuleFiles, rulePackageURLs);
                device.addAttribute("_cpec_FeatureRuleFiles", ruleFileMap);
            } catch (Exception e) {
                // Failures while building the URLs are logged and not rethrown, so the device
                // keeps whatever map it had.
                _cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." + e);
            }
        } else {
            _cpLogger.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
        }
    }
}
