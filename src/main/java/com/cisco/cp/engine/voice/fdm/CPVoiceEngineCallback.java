/*
 * Registers the compiled voice business-rule packages on a network entity by putting their URL
 * list into the entity's feature rule file map under a voice-specific key.
 */
package com.cisco.cp.engine.voice.fdm;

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

public class CPVoiceEngineCallback extends CPEngineCallback {
	
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.engine.feature.CPVoiceEngineCallback");
    /**
     * Key inside that map, so the voice entry sits beside entries stored under other keys.
     */
    private static final String _KEY_VoiceFeatureRuleFiles ="_cpec_VoiceFeatureRuleFiles";
    
    public void addDefaultVoiceEngineCallbackAttributes(CPNetworkEntity device) throws CPException {
    	String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		// A missing or empty root directory is only logged, and the device is left unchanged.
		if(cpRootDir == null || cpRootDir.equals("")){
			_cpLogger.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
		}
		else{
			try {
				List<URL> rulePackageURLs = null;
				Map fileMap = null;
				String[] featureRuleFilePaths = new String[1];
				// replace runs on the literal alone, before concatenation, so cpRootDir keeps its
				// own separators: on Windows, root C:\cp gives
				// C:\cp\output\newsrc\engine\ext\conf\businessrules\voice.
				featureRuleFilePaths[0] = cpRootDir + "/output/newsrc/engine/ext/conf/businessrules/voice".replace('/', File.separatorChar) ;
			    rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths) ;
		
			    fileMap = (Map)device.getAttribute("_cpec_FeatureRuleFiles") ;
		    	if (fileMap == null) {
		    		fileMap = new HashMap();
		    	}
		    	
		    	// Overwrites any earlier voice entry while keeping other keys; the map is stored
		    	// back in case it was newly created.
		    	fileMap.put(_KEY_VoiceFeatureRuleFiles, rulePackageURLs);
				device.addAttribute("_cpec_FeatureRuleFiles", fileMap) ;
			} catch (Exception e) {
				_cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." +  e);
			}
		}
    }
    
}
