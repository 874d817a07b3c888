/*
 * Builds one LicenseRule for each top-level element of the classpath resource LicenseRule.xml and
 * evaluates it against the license data stored for the device. populateLicenseMap first loads the
 * LicenseInfo entries of the stored LicenseHost, from the router and from every module. Those
 * marked install-needed become the set of platform-supported licenses. On 800-series models it
 * also probes "router ?" for eigrp. Each rule then picks its child element for the device model
 * and has its techPak and featureLicense attributes checked. The instance fields carry this state
 * from populateLicenseMap into the helpers it calls, so they must be filled in that order.
 */
package com.cisco.cp.engine.license.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.license.datamodel.LicenseHost;
import com.cisco.cp.engine.license.datamodel.LicenseInfo;
import com.cisco.cp.engine.license.datamodel.LicenseRule;
import com.cisco.cp.engine.license.datamodel.ModuleLicenseHost;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class LicenseRuleReader implements DeviceReader {

	private static final Command[] EMPTY_CMD = new Command[0];
	private static final CPLogger _cpLogger = new CPLogger(
			"com.cisco.cp.engine.license.dao.LicenseRuleReader");

	private CPNetworkEntity device = null;
	/**
	 * Keyed by rule name, so two XML rules with the same name leave only the later one.
	 */
	HashMap<String, LicenseRule> licenseMap = null;

	HashMap<String, String> licmap = new HashMap<String, String>();
	ServiceAccessInterface serviceInterface = ServiceAccessInterface
			.getInstance();
	private Map<String, LicenseInfo> licenseinfoList;
	/**
	 * Replaced by storeSupportedLic; techpacks and isLicenseEnabled only consider names in this
	 * set.
	 */
	private Set<String> supportedlicSet = new HashSet<String>();
	private final String ADVIPSERLIC = "advipservices";
	private boolean eigrpAvailableFlag = false;
	private boolean is800Platform = false;

	/**
	 * A null config yields an empty array. Otherwise there is one CREATE command per rule, each
	 * stamped with the device, in HashMap order rather than XML order.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		_cpLogger
				.debug("Inside the getManagedResources of LicenseRuleReader");

		if (deviceConfig == null) {
			return EMPTY_CMD;
		}

		licenseMap = populateLicenseMap(deviceConfig);

		Command[] cmdArray = new Command[licenseMap.size()];
		int i = 0;

		for (LicenseRule licrule : licenseMap.values()) {
			cmdArray[i] = new Command();
			licrule.setDevice(deviceConfig.getDevice());
			cmdArray[i].setManagedResource(licrule);
			cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
			i++;
		}
		return cmdArray;

	}

	/**
	 * This method parses LicenseRule.xml and populates the static
	 * license rules to populate to the database
	 * 
	 * @throws DataAccessException
	 */
	private HashMap<String, LicenseRule> populateLicenseMap(
			DeviceConfig deviceConfig) throws DataAccessException {

		_cpLogger.debug("Inside the populateLicenseMap");
		device = deviceConfig.getDevice();
		// Loaded first because storeSupportedLic, run inside it, fills supportedlicSet, which the
		// 800-series check and rule parsing both read.
		licenseinfoList = populateLicenseInfo();

		_cpLogger.debug("populateLicenseMap: licenseinfoList size  "
				+ licenseinfoList.size());
		LicenseInfo licinfo = null;
		licenseMap = new HashMap<String, LicenseRule>();
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		String filename = "LicenseRule.xml";

		// The stream is closed in the finally block whether or not parsing worked; parse and IO
		// errors are only printed.
		InputStream _is = getClass().getClassLoader().getResourceAsStream(
				filename);
		try {
			doc = builder.build(_is);
		} catch (JDOMException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (_is != null) {
				try {
					_is.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		Element currentDevElem = null;
		Iterator itr = doc.getRootElement().getChildren().iterator();
		List rows = null;


		String licname = null;
		LicenseRule licenserule = null;
		// This device-type attribute drives both the 800-series test and the choice of child
		// element for each rule.
		String devicemodel = (String) deviceConfig.getDevice().getAttribute(
				"_cpcd._ATTR_DEVICE_TYPE");
		is800Platform = is800SeriesDevice(devicemodel);
		if (is800Platform) {
			_cpLogger
					.debug("populateLicenseMap : 800 series  checking license avaialbility ");
			checkLicenseSupportFor800Platform((CPCommonDevice) deviceConfig
					.getDevice());
		}
		while (itr.hasNext()) {
			Element elem = (Element) itr.next();

			licname = elem.getAttribute("name").getValue();
			currentDevElem = getElementTagForCurrentDevice(elem.getChildren()
					.iterator(), devicemodel);

			// The rule is registered before the skip checks, so every XML entry yields a command
			// even when its availability lists are never set.
			licenserule = new LicenseRule();
			licenserule.setLicenseruleName(licname);
			_cpLogger.debug("populateLicenseMap: licname  " + licname);
			licenseMap.put(licname, licenserule);

			if (null == licenseinfoList) {
				continue;
			}
			// On 800-series devices isLicenseActiveFor800 decides whether rules are evaluated at
			// all; skipped rules keep only their name.
			if (is800Platform && !isLicenseActiveFor800()) {

				continue;
			}
			// Only the first child of the chosen device element is read. licinfo is still null
			// here and is used only in a log line.
			pareseLicenseRule((Element)currentDevElem.getChildren().get(0), licinfo, licenserule);

		}
		return licenseMap;
	}

	/**
	 * On 800 series devices the license rules are only evaluated unless eigrp
	 * is available while the advanced IP services license is not enabled.
	 */
	private boolean isLicenseActiveFor800() {
		boolean returnVal = true;

		if (!isLicenseEnabled(ADVIPSERLIC) && eigrpAvailableFlag) {
			returnVal = false;
		}

		return returnVal;
	}

	/**
	 * An exact match on the name attribute wins and ends the search. Otherwise the last "*"
	 * element seen is used, or null if there is none. For children "*" and "X1", model "X1" gets
	 * "X1" and model "X2" gets "*".
	 */
	private Element getElementTagForCurrentDevice(Iterator items,
			String deviceModel) {
		Element returnElem = null;
		Element defaultElem = null;
		Element elem = null;
		String devName = "";

		while (items.hasNext()) {
			elem = (Element) items.next();
			devName = elem.getAttributeValue("name");
			if (devName.equals(deviceModel)) {
				returnElem = elem;
				break;
			}
			if (devName.equals("*")) {
				defaultElem = elem;
			}

		}

		if (returnElem == null) {
			returnElem = defaultElem;
		}

		return returnElem;
	}

	/**
	 * This method makes a search call to the database and retrieves the
	 * licensehost object for the given device and forms a collection of
	 * licenseinfo object from router as well as all modules .
	 */
	private Map<String, LicenseInfo> populateLicenseInfo() {
		_cpLogger.debug("populateLicenseInfo  ");
		LicenseHost lichost = new LicenseHost();
		lichost.setDevice(device);

		List lichostList = null;
		Map<String, LicenseInfo> licinfoColl = new HashMap<String, LicenseInfo>();
		try {
			lichostList = serviceInterface.getAllObjects(lichost);
			lichost = (LicenseHost) lichostList.get(0);
			Map<String, LicenseInfo> routerlicinfoColl = lichost
					.getLicenseInfoCollection();
			Map<String, ModuleLicenseHost> modulelichostColl = lichost
					.getModulelicensecollection();
			Map<String, LicenseInfo> modulelicinfoColl = populateLicInfoFromModLicHostCollection(modulelichostColl);

			if (routerlicinfoColl != null)
				licinfoColl.putAll(routerlicinfoColl);
			if (modulelicinfoColl != null)
				licinfoColl.putAll(modulelicinfoColl);

		} catch (Exception e) {
			return licinfoColl;
		}
		_cpLogger.debug("populateLicenseInfo licinfoColl size "
				+ licinfoColl.size());
		if (licinfoColl != null) {
			storeSupportedLic(licinfoColl);
		}
		return licinfoColl;
	}

	/**
	 * A fresh set is built on each call, holding the feature name of each entry with
	 * isInstallNeeded set.
	 */
	private void storeSupportedLic(Map<String, LicenseInfo> licinfoColl) {

		LicenseInfo licinfoPerm = null;
		Iterator it;
		supportedlicSet = new HashSet<String>();
		it = licinfoColl.values().iterator();
		while (it.hasNext()) {
			licinfoPerm = (LicenseInfo) it.next();
			if (licinfoPerm.isInstallNeeded()) {
				supportedlicSet.add(licinfoPerm.getFeatureName());
			}
		}
	}

	/**
	 * This method loops through the module collection gets the corresponding
	 * licenseinfo object and forms a collection of licenseinfo
	 * @param modulelichostColl 
	 */
	private Map<String, LicenseInfo> populateLicInfoFromModLicHostCollection(
			Map<String, ModuleLicenseHost> modulelichostColl) {
		Map<String, LicenseInfo> modulelicinfoColl = new HashMap<String, LicenseInfo>();
		if (modulelichostColl != null && modulelichostColl.size() > 0) {
			ModuleLicenseHost moduleLicenseHost = null;
			Iterator it = modulelichostColl.values().iterator();
			while (it.hasNext()) {
				moduleLicenseHost = (ModuleLicenseHost) it.next();
				modulelicinfoColl.putAll(moduleLicenseHost
						.getLicenseinfocollection());
			}
		}
		return modulelicinfoColl;

	}

	/**
	 * Reads the techpack and feature license attributes of the license rule
	 * element. Techpacks separated by "|" are combined with OR, techpacks
	 * separated by "," are combined with AND; only techpacks supported on this
	 * platform are evaluated. Every feature license that is present but not
	 * "active, in use" marks the feature licenses of the rule as unavailable.
	 */
	private void pareseLicenseRule(Element elem, LicenseInfo licinfo,
			LicenseRule licenserule) {

		_cpLogger.debug("pareseLicenseRule   ");
		String techpak = null;
		String featurePak = null;
		String[] techpakValues = null;

		licenserule.setAvaliableTechpack(new ArrayList<String>());
		licenserule.setUnavaliableTechpack(new ArrayList<String>());
		licenserule.setAvaliableFeaturelic(new ArrayList<String>());
		licenserule.setUnavaliableFeaturelic(new ArrayList<String>());

		techpak = elem.getAttribute("techPak").getValue();
		featurePak = elem.getAttribute("featureLicense").getValue();
		boolean condition = false;
		// A "|" at index 0 does not count, so "|a" takes the comma branch. "a|b" is evaluated as
		// OR, while "a,b" and a single "a" are evaluated as AND (condition true).
		if (techpak.indexOf("|") > 0) {
			techpakValues = techpak.split("\\|");

		} else {

			techpakValues = techpak.split(",");
			condition = true;
		}

		populateOrCondition(licenserule, techpakValues, featurePak.split(","),
				condition);
		_cpLogger.debug("pareseLicenseRule: featureLicense:  licinfo " + licinfo);

	}

	/**
	 * This method is used to get only licenses which are valid on the
	 * particular platform. Otherwise it is ambiguous on whats supported on a
	 * particular box. Filtering is done from the supported license set.
	 * 
	 * @param featureList
	 */
	private List<String> getPlatformSupportedLicense(String[] featureList) {
		List<String> applicableList = new ArrayList<String>();
		for (String featureName : featureList) {
			if (isLicenseApplicableOnThisPlatform(featureName)) {
				applicableList.add(featureName);
			}
		}
		return applicableList;

	}

	/**
	 * techpackAvailable stays true when no techpack is in the supported set. The accumulator
	 * starts at condition: true for AND, false for OR.
	 */
	private void populateOrCondition(LicenseRule licenserule,
			String techpakValues[], String featurePakValues[], boolean condition) {

		LicenseInfo licinfo = null;
		licenserule.setTechpackAvailable(true);

		List<String> validFeaureList = getPlatformSupportedLicense(techpakValues);
		if (validFeaureList.size() > 0) {
			boolean isAnyFeatureAvailable = condition;
			for (String techpackvalue : validFeaureList) {
				if (condition)
					isAnyFeatureAvailable = isAnyFeatureAvailable
							&& isLicenseEnabled(techpackvalue);
				else
					isAnyFeatureAvailable = isAnyFeatureAvailable
							|| isLicenseEnabled(techpackvalue);

				// Each value is listed once the running result is false. AND over [a,b] with only
				// a enabled lists b. OR over [a,b] with only b enabled lists a, yet still ends
				// true.
				if (!isAnyFeatureAvailable) {
					licenserule.getUnavaliableTechpack().add(techpackvalue);
				}
			}
			licenserule.setTechpackAvailable(isAnyFeatureAvailable);
		}

		for (String featurepackvalue : featurePakValues) {
			licinfo = getLicenseInfoFromCollection(featurepackvalue, false);
			populateFeatureLicenseRule(licinfo, licenserule, featurepackvalue);
		}

		// This final check overrides the per-license flags set in populateFeatureLicenseRule, so
		// the result depends only on whether the unavailable list is empty.
		if (licenserule.getUnavaliableFeaturelic().size() > 0) {
			licenserule.setFeatureLicAvailable(false);
		} else {
			licenserule.setFeatureLicAvailable(true);
		}

	}

	/**
	 * A license with no matching LicenseInfo counts as available. The state is lower-cased before
	 * matching, so "Active, Not in Use" becomes "active, not in use" and marks the license
	 * unavailable.
	 */
	private void populateFeatureLicenseRule(LicenseInfo licinfo,
			LicenseRule licenserule, String featurepack) {
		_cpLogger.debug("populateFeatureLicenseRule: ");

		String licstate = "";

		if (licinfo != null) {
			licstate = licinfo.getLicenseState() == null ? ""
					: licinfo.getLicenseState().toLowerCase();
		}
		boolean licState = licstate.indexOf("active, in use") >= 0;
		licenserule.setFeatureLicAvailable(true);
		licenserule.getAvaliableFeaturelic().add(featurepack);
		if (licinfo != null && (!licState)) {
			licenserule.setFeatureLicAvailable(false);
			licenserule.getUnavaliableFeaturelic().add(featurepack);
			licenserule.getAvaliableFeaturelic().remove(featurepack);
		}
	}

	/**
	 * This method takes the licensename as a parameter and iterates over the
	 * collection and returns the licenseinfo, preferring one that is
	 * "active, in use".
	 * 
	 * @param licensename
	 */
	private LicenseInfo getLicenseInfoFromCollection(String licensename,
			boolean ignorebyNameFlag) {
		_cpLogger.debug(
				"Licensename in  getLicenseInfoFromCollection  " + licensename);
		LicenseInfo licinfo = null;
		LicenseInfo licinfotemp = null;
		Iterator it;
		it = licenseinfoList.values().iterator();
		while (it.hasNext()) {
			licinfo = (LicenseInfo) it.next();
			if ((ignorebyNameFlag && licinfo.getFeatureName().toLowerCase()
					.startsWith(licensename.toLowerCase()))
					|| (licinfo.getFeatureName().equalsIgnoreCase(licensename))) {
				licinfotemp = licinfo;
				if (licinfo.getLicenseState() != null
						&& licinfo.getLicenseState().toLowerCase()
								.indexOf("active, in use") >= 0) {
					break;
				}
			}
		}
		return licinfotemp;
	}

	/**
	 * This method parse the device model and finds whether its 800 series,
	 * i.e. whether the first digit of the model is 8.
	 * 
	 * @param deviceModel
	 */
	private boolean is800SeriesDevice(String deviceModel) {

		char[] devicemodelChar;
		if (deviceModel != null) {
			devicemodelChar = deviceModel.toCharArray();
			for (char c : devicemodelChar) {
				if (Character.isDigit(c)) {
					if (c == '8') {
						return true;
					} else
						return false;
				}
			}

		} else
			return false;

		return false;
	}

	/**
	 * Checks via the "router ?" output whether eigrp is available on the
	 * device; this is used to judge the advanced IP services license.
	 * 
	 * @param device
	 */

	private void checkLicenseSupportFor800Platform(CPCommonDevice device) {

		String response = null;
		String cli = "router ?";
		Map outputMap = LicenseUtil.getRawOutputFromCache(device,
				new String[] { cli }, false);

		if (!outputMap.isEmpty())
			response = (String) outputMap.get(cli);

		if (response != null && response.length() > 0) {
			if (response.indexOf("% Unrecognized command") < 0) {
				String[] line = response.split("\\s+");
				if (line.length > 1
						&& response.toLowerCase().contains("eigrp")) {
					eigrpAvailableFlag = true;
				}

			}
		}
		_cpLogger.debug(
				"checkLicenseSupportFor800Platform : eigrpAvailableFlag "
						+ eigrpAvailableFlag);
	}

	/**
	 * A plain, case-sensitive membership test against the install-needed feature names.
	 */
	private boolean isLicenseApplicableOnThisPlatform(String licenseName) {
		if (supportedlicSet.contains(licenseName))
			return true;
		return false;
	}

	/**
	 * Requires the name to be in the supported set and its matching LicenseInfo to report enabled;
	 * an enabled license outside the set still gives false.
	 */
	private boolean isLicenseEnabled(String licenseName) {
		if (!isLicenseApplicableOnThisPlatform(licenseName)) {
			return false;
		}
		LicenseInfo licInfo = getLicenseInfoFromCollection(licenseName, false);
		if (licInfo != null && licInfo.isIsLicEnabled()) {
			return true;
		}

		return false;
	}

}
