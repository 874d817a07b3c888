package com.cisco.cp.engine.common.fdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;

/**
 * Discovery module whose only work happens in preDiscovery. It runs "show license feature" and
 * caches the parsed feature table on the device under "LicTable" for later feature modules. Every
 * other lifecycle method only logs and returns null or true.
 */
public class CPLicensePreFeatureDM implements CPFeatureDiscoveryModule {

	/** The Logger object */
	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.engine.common.fdm.CPLicensePreFeatureDM");
	private static final String SHOW_LICENSE_FEATURE_CMD = "show license feature";
	private static final String NO_FEATURES_ARE = "No features are";
	private static final String FEATURE_NAME = "Feature name";

	public static final String _evaluationLicense = "Evaluation";
	public static final String _enabled = "Enabled";
	public static final String _yes = "yes";
	public static final String _no = "no";

	/**
	 * Loads the License Feature Discovery Module plugin.
	 * 
	 * @return An instance of <code>CPPluginConnector</code> if the module
	 *         supports the user interface functionality, else null.
	 * @throws Exception
	 *             if an error occurs
	 */
	public CPPluginConnector load(CPPluginConfigs pluginConfig) throws Exception {
		_cpLogger.start("CPLicensePreFeatureDM.load");
		_cpLogger.stop("CPLicensePreFeatureDM.load");
		return null;
	}

	@Override
	public boolean shutdown(CPPluginConnector uiPlugin) throws Exception {
		_cpLogger.start("CPLicensePreFeatureDM.shutdown");
		_cpLogger.stop("CPLicensePreFeatureDM.shutdown");
		return true;
	}

	/**
	 * This method will be called just before the discovery of the feature
	 * module
	 * 
	 * @param cpne
	 *            the network entity
	 * 
	 * @return <code>CPNEFeature</code> populated feature instance.
	 * 
	 */
	public CPNEFeature preDiscovery(CPNetworkEntity cpne) throws CPFDMException {
		_cpLogger.start("CPLicensePreFeatureDM.preDiscovery");
		if (null == cpne) {
			_cpLogger.abort("CPLicensePreFeatureDM.preDiscovery");
			return null;
		}

		// Switch models are turned away before the router check. This path returns without logging
		// abort or stop.
		if (isSwitchDevice(cpne)) {
			return null;
		}

		// Only IOS routers are queried. Any other entity is logged as aborted and yields null.
		if (!(cpne instanceof CPCommonIOSRouter)) {
			_cpLogger.abort("CPLicensePreFeatureDM.preDiscovery");
			return null;
		}

		// Transport failures are rethrown as CPFDMException, with the original kept as the cause,
		// so callers only deal with the framework exception type.
		try {
			setLicenseInfo((CPCommonDevice) cpne);
		} catch (TransportException te) {
			throw new CPFDMException(te.getMessage(), te);
		}
		_cpLogger.stop("CPLicensePreFeatureDM.preDiscovery");
		// Always null: the result reaches other modules through the temp cache, not the return
		// value.
		return null;
	}

	/**
	 * This method has been written to read the license info of the feature so
	 * that it can be added for temp cache later and in feature moduels the
	 * available check can depends upon this data.
	 * 
	 * @param device
	 *            the device whose license info is read
	 */
	private void setLicenseInfo(CPCommonDevice device)
			throws TransportException {
		String featureResp = CPDeviceHelper.getInstance().getCLICommandOutput(
				device, SHOW_LICENSE_FEATURE_CMD);
		_cpLogger
				.debug("-> CPLicensePreFeatureDM.readLicenses : cli response of sh license feature : "
						+ featureResp);
		Hashtable lic = populateLicenseFeatureInfo(featureResp);
		// A null table means the device reported no features or the read failed. Nothing is cached
		// in that case.
		if (lic != null) {
			device.addTempCache("LicTable", lic);
			_cpLogger
					.debug("CPLicensePreFeatureDM.readLicense: lic data added in temp cache");
		}
	}

	/**
	 * Parses the CLI table into feature name -> "yes"/"no". Any line starting "No features are"
	 * makes the whole result null. Blank lines and the "Feature name" header are skipped. For
	 * every remaining line, the inner loop walks all lines of the trimmed response.
	 */
	private Hashtable populateLicenseFeatureInfo(String cliresp) {

		StringReader reader = new StringReader(cliresp);
		BufferedReader bfr = new BufferedReader(reader);
		String line = null;
		Hashtable lic = new Hashtable(15);
		cliresp = cliresp.trim();
		String[] tokens = cliresp.split("\n");

		boolean flag = false;
		int iEnabled = -1;
		String featurename = "";
		String enabled = null;
		String value = null;

		try {
			while ((line = bfr.readLine()) != null) {

				if (line.startsWith(NO_FEATURES_ARE)) {
					return null;
				} else if ("".equalsIgnoreCase(line)
						|| line.startsWith(FEATURE_NAME))
					continue;

				for (String temp : tokens) {
					String token = temp.trim();

					// The Enabled column offset is taken once, from the first line that contains
					// "Enabled". If the first line scanned lacks it, the inner loop stops and the
					// value becomes "Not Enabled".
					if (iEnabled == -1) {
						if (temp.contains(_enabled)) {
							iEnabled = temp.indexOf(_enabled);
						} else {
							_cpLogger
									.warn("Not able to find whetherfeature is enabled or not");
							enabled = "Not Enabled";
							break;
						}
					}

					// A row is recorded only after flag is set, and only if "no" or "yes" appears
					// past position 0, that is after the feature name.
					if (flag
							&& (token.indexOf(_no) > 0 || token
									.indexOf(_yes) > 0)) {
						// The key is the text up to the first space. A row with no space throws
						// StringIndexOutOfBoundsException.
						featurename = token.substring(0, token.indexOf(" "))
								.trim();
						if (iEnabled >= 0) {
							// The state is read at the header's Enabled column. For example, with
							// "Enabled" at column 30 in the header, a row's text from column 30
							// that starts with "yes" gives "yes". If it starts with neither word,
							// the previous value of enabled is kept.
							value = temp.substring(iEnabled);
							if (value != null) {
								if (value.startsWith(_yes))
									enabled = _yes;
								else if (value.startsWith(_no))
									enabled = _no;
							}
						}
						lic.put(featurename, enabled);
					}

					if (token.indexOf(featurename) >= 0
							&& token.indexOf(_evaluationLicense) >= 0
							&& token.indexOf(_enabled) >= 0) {
						flag = true;
					}
				}
			}
		} catch (IOException exp) {
			_cpLogger.error("-X CPLicensePreFeatureDM.populateLicenseFeatureInfo.exp="
					+ exp);
			return null;
		}
		return lic;

	}

	/**
	 * This method will be called to discover the feature module
	 * 
	 * @param cpne
	 *            the network entity
	 * 
	 * @return <code>CPNEFeature</code> populated feature instance.
	 * 
	 */
	public CPNEFeature discoverFeature(CPNetworkEntity cpne)
			throws CPFDMException {
		_cpLogger.start("CPLicensePreFeatureDM.discoverFeature");
		_cpLogger.stop("CPLicensePreFeatureDM.discoverFeature");
		return null;
	}

	/**
	 * This method will be called just after the discovery of the feature module
	 * 
	 * @param cpne
	 *            the network entity
	 * @return <code>CPNEFeature</code> populated feature instance.
	 * 
	 */
	public CPNEFeature postDiscovery(CPNetworkEntity cpne)
			throws CPFDMException {
		_cpLogger.start("CPLicensePreFeatureDM.postDiscovery");
		_cpLogger.stop("CPLicensePreFeatureDM.postDiscovery");
		return null;
	}

	/**
	 * This method will be called to remove the discovery of the feature module
	 * 
	 * @param cpne
	 *            the network entity
	 * 
	 * @return always true
	 * 
	 */
	public boolean invalidateDiscovery(CPNetworkEntity cpne)
			throws CPFDMException {
		_cpLogger.start("CPLicensePreFeatureDM.invalidateDiscovery");
		_cpLogger.stop("CPLicensePreFeatureDM.invalidateDiscovery");
		return true;
	}

	/**
	 * Expects the device type attribute to be set as a String. A matching model prefix marks the
	 * device as a switch.
	 */
	private boolean isSwitchDevice(CPNetworkEntity cpne) {
		String deviceType = (String) cpne
				.getAttribute("_cpcd._ATTR_DEVICE_TYPE");
		if (deviceType.startsWith("CGS-2520")
				|| deviceType.startsWith("IE-3100")
				|| deviceType.startsWith("IE-3000")
				|| deviceType.startsWith("ME-3400")) {
			return true;
		}
		return false;
	}
}
