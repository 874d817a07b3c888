package com.cisco.cp.engine.routing.core.util;

import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class RoutingFeatureDiscovery {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.engine.routing.core.util.RoutingFeatureDiscovery");

	// "track ip sla" supported or not
	public static final String CONFIG_CLI_TRACK_IP_SLA = "track 1 ip sla ?";

	/**
	 * Tells whether the option supported on the cli
	 * 
	 * @param response
	 *            fetch from the result of the cli
	 * @param options
	 *            string to be checked in the response
	 * @return array of boolean which relates to the supported option
	 */
	public static boolean[] getOptionsSupportedOnCmd(String response,
			String[] options) {
		// Unlike RoutingDiscoveryUtil, this match is case-sensitive. A null response gives all
		// false, and the result always has one entry per option.
		boolean[] ret = new boolean[options.length];
		if (response != null) {

			for (int i = 0; i < options.length; i++) {
				ret[i] = (response.indexOf(options[i]) >= 0);
			}
		}
		return ret;
	}

	/**
	 * This method will get the cli command, will look for the the response in
	 * cache and will pick it up from cache else ask the device for the response
	 * 
	 * @param device
	 *            instance of the device for which the response address is to be
	 *            found
	 * @param clis
	 *            cli string which asks the parsing information
	 * @param isExec
	 *            true if that exec command is to be passed
	 * @param getFresh
	 *            true to bypass the cache and ask the device for all clis
	 * @return Map of resonse from cache or fron the device
	 */

	public static Map getRawOutput(CPCommonDevice device, String[] clis,
			boolean isExec, boolean getFresh) {

		// Cached output is looked up by the exact CLI string.
		Map cachedCmds = CPDeviceHelper.getInstance().getCLICommandCache(device);
		Map response = new HashMap();

		// Create an array of cli's we will get from device directly.
		Vector clisNotInCache = new Vector();

		for (String cli : clis) {
			// With getFresh every CLI goes to the device. Otherwise only CLIs missing from the
			// cache do.
			if (getFresh || !cachedCmds.containsKey(cli)) {
				// if getfresh is true meaning we want raw output so add
				// whatever in clis to array
				clisNotInCache.add(cli);
			} else {
				// Otherwise use cached output
				Object obj = cachedCmds.get(cli);
				response.put(cli, obj);
			}
		}

		// The device is contacted only when at least one CLI could not be served from the cache.
		if (clisNotInCache.size() > 0) {
			// We have something in list, now get CLIs from device and add them
			// to response
			String[] clisAsStringArray = new String[clisNotInCache.size()];
			clisNotInCache.copyInto(clisAsStringArray);

			Map outputOfCLIsNotInCache = CPDeviceHelper.getInstance()
					.getCLICommandRawOutput(device, clisAsStringArray, false);
			// If the device returns no map, only cached entries are present, so callers can get
			// null for a requested CLI.
			if (outputOfCLIsNotInCache != null) {
				response.putAll(outputOfCLIsNotInCache);
			}
		}
		return response;
	}

	/**
	 * Given the device instance and the clis, this method will return the map
	 * of clis and their response from the device cache or else ask and return
	 * to the device
	 * 
	 * @param device
	 *            instance of the device ffor which the info is required
	 * @param clis
	 *            command for which the response needs to be obtained
	 * @param isExec
	 *            true if it is exec command
	 * @return the map with value as the response for the clis in the map key
	 */
	public static Map getRawOutputFromCache(CPCommonDevice device,
			String[] clis, boolean isExec) {
		// Never forces a fresh read, so a cached answer from earlier discovery is reused.
		return RoutingFeatureDiscovery.getRawOutput(device, clis, isExec, false);
	}

	/**
	 * Discovers whether the device supports track ip sla and stores the result
	 * in the routing discovery attributes
	 */
	public static void discoverTrackIPSlaFromRouter(CPNetworkEntity cpne) {
		RoutingDiscoveryAttributes rtg = RoutingDiscoveryAttributeUtil
				.getRoutingAttributes(cpne);

		Map outputAsMap = RoutingFeatureDiscovery.getRawOutputFromCache(
				(CPCommonDevice) cpne, new String[] { CONFIG_CLI_TRACK_IP_SLA },
				false);
		// A missing entry gives null, which isOKResponse treats as not supported.
		String response = (String) outputAsMap.get(CONFIG_CLI_TRACK_IP_SLA);

		// True only when the "?" query on "track 1 ip sla" came back without any invalid-input or
		// unrecognized-command text.
		rtg.setAttribute(RoutingDiscoveryAttributes.TRACKIPSLA, new Boolean(
				RoutingDiscoveryUtil.isOKResponse(response)));

	}

}
