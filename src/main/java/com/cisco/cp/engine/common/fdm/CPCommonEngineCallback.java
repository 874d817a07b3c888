package com.cisco.cp.engine.common.fdm;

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
 * CPCommonEngineCallback
 */
public class CPCommonEngineCallback extends CPEngineCallback {

	private static final CPLogger _cpLogger = new CPLogger(
			CPCommonEngineCallback.class.getName());

	// rule file key name
	private static final String _KEY_CommonFeatureRuleFiles = "_cpec_CommonFeatureRuleFiles";

	/**
	 * addDefaultCommonEngineCallbackAttributes
	 * 
	 * @param device
	 * @throws CPException
	 */
	public void addDefaultCommonEngineCallbackAttributes(
			CPNetworkEntity device) throws CPException {

		// get the engine resource root directory
		String cpRootDir = CPResourceManager.getInstance()
				.getCPEngineResourceRootDir();

		// if not set then log and return
		if ((null == cpRootDir) || (cpRootDir.equals(""))) {
			// A missing or empty root directory returns without touching the device, so no common
			// rule entry is added.
			_cpLogger
					.error("CP ROOT DIR variable is not set. In plug-in environment this is expected behavior. In non-plug-in environment this is error.");
			return;
		}

		// Errors in this block are only logged. The device keeps whatever map it had and nothing
		// is thrown.
		try {

			List<URL> rulePackageURLs = null;
			Map ruleFileMap = null;
			// A single rule directory under the root, joined with the platform's separators.
			String featureRuleFilePaths[] = new String[] { cpRootDir
					+ "/output/newsrc/engine/ext/conf/businessrules/common".replace('/', File.separatorChar) };
			
			_cpLogger.debug("cpRootDir == " + cpRootDir);
			_cpLogger
					.debug("rules file == \\output\\newsrc\\engine\\ext\\conf\\businessrules\\common");

			// read rule packages from compiled rule files
			rulePackageURLs = CPRuleUtil
					.getPackageURLListFromCompiledRuleFiles(featureRuleFilePaths);

			// get ruleFileMap from device
			ruleFileMap = (Map) device
					.getAttribute("_cpec_FeatureRuleFiles");
			// Any map already on the device is reused so that other features' entries survive;
			// only the common key is replaced.
			if (ruleFileMap == null) {
				ruleFileMap = new HashMap();
			}

			// now populate this file map
			ruleFileMap.put(_KEY_CommonFeatureRuleFiles, rulePackageURLs);

			// set into device
			device.addAttribute("_cpec_FeatureRuleFiles",
					ruleFileMap);

		} catch (Exception e) {
			// just log error
			_cpLogger
					.error("Unable to read feature rule files. In plug-in environment this is expected behavior. In non-plug-in environment this is error."
							+ e);
		}
	}

}
