package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * 
 * <p>
 * Class to read phone load information.
 * </p>
 * 
 *  
 */
public class PhoneLoadInfoReader {

	/**
	 * The cp logger.
	 */
	private static final CPLogger cpLogger = new CPLogger(PhoneLoadInfoReader.class.getName());

	/**
	 * The xml rules file for CME phone loads.
	 */
	private static final String LOADS_INFO_RULES_FILE = "LoadsInfoParseRules.xml";

	/**
	 * The xml file for CME phone loads.
	 */
	private static final String DEFAULT_LOADS_INFO_FILE = "LoadsInfo.xml";

	/**
	 * The instance of the singleton.
	 */
	private static PhoneLoadInfoReader instance;

	/**
	 * The phone load info.
	 */
	private HashMap loadInformation = new HashMap();

	/**
	 * Reads load info.
	 */
	static {
		// Parsing runs once, at class initialization. A RuntimeException thrown here surfaces as
		// ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
		URL rulesURL = PhoneLoadInfoReader.class.getClassLoader().getResource(
				LOADS_INFO_RULES_FILE);
		Digester digester = DigesterLoader.createDigester(rulesURL);
		InputStream fileStream = PhoneLoadInfoReader.class.getClassLoader()
				.getResourceAsStream(DEFAULT_LOADS_INFO_FILE);
		// Failures are logged only when debug is enabled, although at error level.
		if (fileStream == null) {
			// Throw an exception
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Failed to read " + DEFAULT_LOADS_INFO_FILE);
			throw new RuntimeException("Failed to read " + DEFAULT_LOADS_INFO_FILE);
		}
		try {
			instance = (PhoneLoadInfoReader) digester.parse(fileStream);
		} catch (SAXException se) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("SAXException while parsing" + DEFAULT_LOADS_INFO_FILE);
			throw new RuntimeException(se);
		} catch (IOException ie) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("IOException while parsing" + DEFAULT_LOADS_INFO_FILE);
			throw new RuntimeException(ie);
		} finally {
			try {
				fileStream.close();
			} catch (IOException ce) {
				if (cpLogger.isDebugEnabled())
					cpLogger.error("IOException while closing " + DEFAULT_LOADS_INFO_FILE);
			}
		}
	}

	/**
	 * @return an instance of this singleton.
	 */
	static PhoneLoadInfoReader getInstance() {
		return instance;
	}

	/**
	 * add the Phone load information info.
	 * 
	 * @param loadInfo
	 */
	public void addLoadInfo(PhoneLoadInfo loadInfo) {
		// A load needs both a name and a file name. The first load with a given name is kept, and
		// later duplicates are dropped with only a warning.
		if (loadInfo == null || loadInfo.getLoadName() == null
				|| loadInfo.getLoadFileName() == null) {
			return;
		}
		String loadName = loadInfo.getLoadName();
		if (!loadInformation.containsKey(loadName)) {
			loadInformation.put(loadName, loadInfo);
		} else if (cpLogger.isDebugEnabled()) {
			cpLogger.warn("Load Name is already present: " + loadName);
		}
	}

	/**
	 * Get all the loads
	 * 
	 * @return load info keyed by load name.
	 */
	HashMap getLoads() {
		// Returns the live map, so changes made by callers affect every later lookup.
		return loadInformation;
	}

	/**
	 * Get load info for given load name 
	 * @param loadName
	 * @return loadinfo
	 */
	PhoneLoadInfo getLoadByName(String loadName) {
		// Returns null for an unknown or null name.
		PhoneLoadInfo loadInfo = (PhoneLoadInfo) loadInformation.get(loadName);
		return loadInfo;
	}
}
