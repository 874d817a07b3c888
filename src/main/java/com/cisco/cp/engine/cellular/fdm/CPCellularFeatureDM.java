/*
 * Feature discovery module for cellular interfaces on IOS routers. preDiscovery marks the router
 * with a "true"/"false" string attribute that tells whether any interface's endpoint label starts
 * with "Cellular". discoverFeature attaches the cellular rule files through
 * CPCellularEngineCallback and then registers that callback. The two steps are independent, and
 * discoverFeature does not read the flag. Every discovery step returns null rather than a
 * CPNEFeature, and entities that are null or not a CPCommonIOSRouter end the step with an abort
 * log.
 */
package com.cisco.cp.engine.cellular.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPCommonInterface;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CPCellularFeatureDM implements CPFeatureDiscoveryModule {

	// instance for CPP logger
	private static final CPPLogger _cpLogger = new CPPLogger(CPCellularFeatureDM.class.getName());

	/**
	 * The flag is stored as these strings, not as a Boolean, so readers must compare text.
	 */
	private static final String FALSE_FLAG_STR = "false";
	private static final String TRUE_FLAG_STR = "true";

	/**
	 * Prefix match is case-sensitive: "Cellular0/0/0" counts, while "cellular0" does not.
	 */
	private static final String CELLULAR = "Cellular";

	/**
	 * Load method
	 */
	public CPPluginConnector load(CPPluginConfigs cppluginConfigs)
			throws Exception {

		_cpLogger.start("CPCellularFeatureDM.load");

		_cpLogger.stop("CPCellularFeatureDM.load");

		return null;
	}

	/**
	 * Shutdown method
	 */
	public boolean shutdown(CPPluginConnector cppluginConnector)
			throws Exception {
		_cpLogger.start("CPCellularFeatureDM.shutdown");
		_cpLogger.stop("CPCellularFeatureDM.shutdown");
		return true;
	}

	/**
	 * Step 1 of Discovery Flow
	 */
	public CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity)
			throws CPFDMException {

		_cpLogger.start("CPCellularFeatureDM.preDiscovery");
		/* set the attribute inside cpne,if the Cellular interface present or not */

		if (null == cpNetworkEntity) {
			_cpLogger.abort("CPCellularFeatureDM.preDiscovery");
			return null;
		}

		// The instanceof test also rejects null, but the explicit null check keeps the two abort
		// paths visible.
		if (!(cpNetworkEntity instanceof CPCommonIOSRouter)) {
			_cpLogger.abort("CPCellularFeatureDM.preDiscovery");
			return null;
		}

		setCellularAttribute(cpNetworkEntity);

		_cpLogger.stop("CPCellularFeatureDM.preDiscovery");
		return null;
	}

	/* private method which handles part of preDiscovery */

	private void setCellularAttribute(CPNetworkEntity cpne) {

		// Starts as "false", so a router with no interfaces, or with only unlabeled ones, is still
		// given the attribute.
		String isCellularIntfPresent = FALSE_FLAG_STR;
		List list = new ArrayList();
		// Fills the list in place; each element is cast to CPCommonInterface, so the helper must
		// add only interfaces.
		CPNEHelper.getAllInterface(cpne, list);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			CPCommonInterface intf = (CPCommonInterface) it.next();
			String name = (String) intf
					.getAttribute("_cpce._ATTR_ENDPOINT_LABEL");
			// An interface without a label is skipped rather than failing; the first match stops
			// the scan.
			if ((null != name) && name.startsWith(CELLULAR)) {
				isCellularIntfPresent = TRUE_FLAG_STR;
				break;
			}
		}
		// add attribute
		cpne.addAttribute("_cpcir._ATTR_cellularfeature",
				isCellularIntfPresent);
	}

	/**
	 * Step 2 of Discovery Flow
	 */
	public CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity)
			throws CPFDMException {
		_cpLogger.start("CPCellularFeatureDM.discoverFeature");
		if ((null == cpNetworkEntity)
				|| !(cpNetworkEntity instanceof CPCommonIOSRouter)) {
			_cpLogger.abort("CPCellularFeatureDM.discoverFeature");
			return null;
		}

		// A new callback is made for each call, so the rule-file map is rebuilt from the device
		// attribute every time.
		CPCellularEngineCallback cpCellularEngineCallback = new CPCellularEngineCallback();
		try {
			cpCellularEngineCallback
					.addDefaultCellularEngineCallbackAttributes(cpNetworkEntity);
		} catch (Exception exp) {
			_cpLogger.error(exp.getMessage(), exp);
			_cpLogger.abort("CPCellularFeatureDM.discoverFeature");
			// Anything thrown escapes as CPFDMException after logging, and registration is then
			// skipped for this device.
			throw new CPFDMException(exp.getMessage(), exp);
		}
		// Register the rules for CPCellularEngineCallback with the CP Framework
		cpCellularEngineCallback.registerIfSupported(cpNetworkEntity);

		_cpLogger.stop("CPCellularFeatureDM.discoverFeature");
		return null;
	}

	/**
	 * Step 3 of Discovery Flow
	 */
	public CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity)
			throws CPFDMException {
		_cpLogger.start("CPCellularFeatureDM.postDiscovery");
		_cpLogger.stop("CPCellularFeatureDM.postDiscovery");
		return null;
	}

	/**
	 * Step 4 of Discovery Flow
	 */
	public boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity)
			throws CPFDMException {
		_cpLogger.start("CPCellularFeatureDM.invalidateDiscovery");
		_cpLogger.stop("CPCellularFeatureDM.invalidateDiscovery");
		return true;
	}
	
}
