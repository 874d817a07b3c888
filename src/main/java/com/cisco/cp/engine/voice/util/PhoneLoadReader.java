package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * 
 * <p>
 * Class to read phone loads.
 * </p>
 * 
 *  
 */
public class PhoneLoadReader {

	/**
	 * The cp logger.
	 */
	private static final CPLogger cpLogger = new CPLogger(
			PhoneLoadReader.class.getName());

	/**
	 * The xml rules file for CME phone loads.
	 */
	private static final String PHONE_LOADS_RULES_FILE = "PhoneLoadsParseRules.xml";

	/**
	 * The xml file for CME phone loads.
	 */
	private static final String DEFAULT_PHONE_LOADS_FILE = "PhoneLoads.xml";

	/**
	 * CME version used when the requested version has no data.
	 */
	private static final String DEFAULT_LATEST_CME_VERSION = "3.4";

	/**
	 * The instance of the singleton.
	 */
	private static PhoneLoadReader instance;

	/**
	 * The phone load map.
	 */
	private HashMap cmeInformation = new HashMap();

	/**
	 * Reads load info.
	 */
	static {
		// Parsed once at class initialization. A failure becomes ExceptionInInitializerError, and
		// later uses of the class fail.
		URL rulesURL = PhoneLoadReader.class.getClassLoader().getResource(
				PHONE_LOADS_RULES_FILE);
		Digester digester = DigesterLoader.createDigester(rulesURL);
		InputStream fileStream = PhoneLoadReader.class.getClassLoader()
				.getResourceAsStream(DEFAULT_PHONE_LOADS_FILE);
		if (fileStream == null) {
			// Throw an exception
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Failed to read " + DEFAULT_PHONE_LOADS_FILE);
			throw new RuntimeException("Failed to read "
					+ DEFAULT_PHONE_LOADS_FILE);
		}
		try {
			instance = (PhoneLoadReader) digester.parse(fileStream);
		} catch (SAXException se) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("SAXException while parsing"
						+ DEFAULT_PHONE_LOADS_FILE);
			throw new RuntimeException(se);
		} catch (IOException ie) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("IOException while parsing"
						+ DEFAULT_PHONE_LOADS_FILE);
			throw new RuntimeException(ie);
		} finally {
			try {
				fileStream.close();
			} catch (IOException ce) {
				if (cpLogger.isDebugEnabled())
					cpLogger.error("IOException while closing "
							+ DEFAULT_PHONE_LOADS_FILE);
			}
		}
	}

	/**
	 * @return an instance of this singleton.
	 */
	static PhoneLoadReader getInstance() {
		return instance;
	}

	/**
	 * add the CME information info.
	 * 
	 * @param loadInfo
	 */
	public void addCMEInfo(PhoneTypeLoadInfo loadInfo) {
		// Entries without a version or a phone type list are ignored, and null phone types are
		// skipped.
		if (loadInfo == null || loadInfo.getVersion() == null
				|| loadInfo.getPhoneTypes() == null)
			return;

		String version = loadInfo.getVersion();

		List phoneTypes = loadInfo.getPhoneTypes();
		for (int i = 0; i < phoneTypes.size(); i++) {
			PhoneType phoneType = (PhoneType) phoneTypes.get(i);
			if (phoneType != null) {
				addToMap(version, phoneType);
			}
		}
	}

	/**
	 * @param version
	 * @param phoneType
	 */
	private void addToMap(String version, PhoneType phoneType) {
		// Phone types are appended per version in the order added. Several entries with the same
		// version merge into one list.
		if (cmeInformation.containsKey(version)) {
			List phoneTypeList = (List) cmeInformation.get(version);
			if (phoneTypeList == null) {
				phoneTypeList = new ArrayList();
			}
			phoneTypeList.add(phoneType);
		} else {
			List phoneTypeList = new ArrayList();
			phoneTypeList.add(phoneType);
			cmeInformation.put(version, phoneTypeList);
		}
	}

	/**
	 * Get a list of all supported phone types for a CME version.
	 * 
	 * @param CMEVersion
	 * @return
	 */
	List getCMEPhoneTypes(String CMEVersion) {
		// An unknown version falls back to the 3.4 data. The result is still null when 3.4 is
		// absent too.
		List phoneTypes = (List) cmeInformation.get(CMEVersion);
		if (phoneTypes == null) {
			// fall back to the default CME version
			if (cpLogger.isDebugEnabled())
				cpLogger.error("PhoneType info doesn't exist for CME Version:"
						+ CMEVersion);
			phoneTypes = (List) cmeInformation
					.get(DEFAULT_LATEST_CME_VERSION);
		}
		return phoneTypes;
	}

	/**
	 * Get all the loads according to CME version and phone type
	 * 
	 * @param CMEVersion
	 * @param phoneType
	 * @return list of load objects
	 */
	List getLoadObjects(String CMEVersion, String phoneType) {
		// Missing version data gives an empty list here rather than null. Null phone types are
		// skipped, and the first type whose name matches ignoring case supplies the loads.
		List loadList = new ArrayList();
		List phoneTypeList = null;
		if (cmeInformation.containsKey(CMEVersion))
			phoneTypeList = (List) cmeInformation.get(CMEVersion);
		else {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Phone load data not found for CME Version:"
						+ CMEVersion);
			phoneTypeList = (List) cmeInformation
					.get(DEFAULT_LATEST_CME_VERSION);
		}
		if (phoneTypeList == null) {
			return loadList;
		}

		Iterator it = phoneTypeList.iterator();
		while (it.hasNext()) {
			PhoneType info = (PhoneType) it.next();
			if (info != null && info.getType().equalsIgnoreCase(phoneType)) {
				loadList = info.getPhoneLoadList();
				break;
			}
		}
		return loadList;
	}

	/**
	 * Get a list of load names according to cme Version tyhat is available for
	 * the given phone type.
	 * 
	 * @param CMEVersion
	 * @param phoneType
	 * @return list of load names
	 */
	List getLoadNames(String CMEVersion, String phoneType) {
		List loadNameList = new ArrayList();
		List loadsList = getLoadObjects(CMEVersion, phoneType);
		// Null loads and loads without a name are left out.
		if (loadsList.size() > 0) {
			Iterator it = loadsList.iterator();
			while (it.hasNext()) {
				PhoneLoadModel phoneload = (PhoneLoadModel) it.next();
				if (phoneload != null && phoneload.getName() != null)
					loadNameList.add(phoneload.getName());
			}
		}
		return loadNameList;
	}

	/**
	 * Get preffered load Name.
	 * 
	 * @param CMEVersion
	 * @param phoneType
	 * @return String preffered load.
	 */
	String getPreferredLoadName(String CMEVersion, String phoneType) {
		// Returns the first preferred load that has a name, or an empty string when none is marked
		// preferred.
		String phoneLoadName = "";
		List loadsList = getLoadObjects(CMEVersion, phoneType);
		if (loadsList.size() > 0) {
			Iterator it = loadsList.iterator();
			while (it.hasNext()) {
				PhoneLoadModel phoneload = (PhoneLoadModel) it.next();
				if (phoneload != null && phoneload.isPreferred()
						&& phoneload.getName() != null) {
					phoneLoadName = phoneload.getName();
					break;
				}
			}
		}
		return phoneLoadName;
	}

}
