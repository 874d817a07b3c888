/*
 * Records where the compiled video business rules live on a network device.
 * addDefaultVideoEngineCallbackAttributes builds the video rule directory under the engine
 * resource root and turns its compiled rule files into a list of package URLs. It stores that list
 * in the device's shared "_cpec_FeatureRuleFiles" map under a video-only key, and creates the map
 * if the device has none. Failures inside that lookup are logged, not thrown.
 */
package com.cisco.cp.engine.video.common.fdm;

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

public class CPVideoEngineCallback extends CPEngineCallback {

	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.frwk.engine.feature.CPVideoEngineCallback");

	/**
	 * This is a key inside the shared map, so the video rule URLs sit beside entries from other
	 * features.
	 */
	private static final String _KEY_VideoFeatureRuleFiles = "_cpec_VideoFeatureRuleFiles";

	public CPVideoEngineCallback() {
		super();
	}

	public void addDefaultVideoEngineCallbackAttributes(CPNetworkEntity device) throws CPException {

		String cpRootDir = CPResourceManager.getInstance().getCPEngineResourceRootDir();
		
		// With no root directory nothing is added, and the device's rule file map is left as it
		// was.
		if (cpRootDir == null || cpRootDir.equals("")) {
			_cpLogger.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
			return;	
		}

		try {
			List<URL> rulePackageURLs = null;
			Map ruleFileMap = null;
			String[] featureRuleFilePaths;

			featureRuleFilePaths = new String[1];
			// The method call binds tighter than +, so only the literal gets the platform
			// separator, e.g. '\' on Windows; cpRootDir is used as given.
			featureRuleFilePaths[0] = cpRootDir + "/output/newsrc/engine/ext/conf/businessrules/video".replace('/', File.separatorChar);

			rulePackageURLs = CPRuleUtil.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);

			ruleFileMap = (Map) device.getAttribute("_cpec_FeatureRuleFiles");

			// Reusing an existing map keeps the entries other features stored, and a repeat call
			// only overwrites the video key.
			if (ruleFileMap == null) {
				ruleFileMap = new HashMap();
			}

			ruleFileMap.put(_KEY_VideoFeatureRuleFiles, rulePackageURLs);

			// The map is stored back so that a freshly created map becomes visible on the device.
			device.addAttribute("_cpec_FeatureRuleFiles", ruleFileMap);

		} catch (Exception e) {
			_cpLogger.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error." + e);
		}

	}

}
