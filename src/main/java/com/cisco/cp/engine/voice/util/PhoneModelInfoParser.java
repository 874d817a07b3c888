/*
 * Holds the phone model entries parsed once from the PhoneModels.xml classpath resource. The
 * static initializer builds a Digester from the rules resource, parses the data file and keeps the
 * parsed object as the singleton that getInstance returns. The singleton's list is filled through
 * addPhoneModelInfo. A missing resource or a parse error throws a RuntimeException during class
 * initialization.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

public class PhoneModelInfoParser {

	private static final CPLogger cpLogger = new CPLogger(PhoneModelInfoParser.class.getName());

	private List<PhoneModelInfo> phoneModelInfoList = new ArrayList<PhoneModelInfo>();
	/**
	 * The xml rules file for phone model info.
	 */
	private static final String PHONE_MODELS_INFO_RULES_FILE = "PhoneModelsParseRules.xml";

	/**
	 * The xml file for phone model info.
	 */
	private static final String PHONE_MODELS_INFO_FILE = "PhoneModels.xml";

	/**
	 * The instance of the singleton.
	 */
	private static PhoneModelInfoParser instance;

	static {
		URL rulesURL = PhoneModelInfoParser.class.getClassLoader().getResource(PHONE_MODELS_INFO_RULES_FILE);
		Digester digester = DigesterLoader.createDigester(rulesURL);
		InputStream fileStream = PhoneLoadInfoReader.class.getClassLoader().getResourceAsStream(PHONE_MODELS_INFO_FILE);
		if (fileStream == null) {
			// Throw an exception
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Failed to read " + PHONE_MODELS_INFO_FILE);
			}
			throw new RuntimeException("Failed to read " + PHONE_MODELS_INFO_FILE);
		}
		try {
			// This runs at class load, so a failure here leaves the class unusable for the rest of
			// the run: after the first ExceptionInInitializerError, later uses raise
			// NoClassDefFoundError.
			instance = (PhoneModelInfoParser) digester.parse(fileStream);
		} catch (SAXException se) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("SAXException while parsing" + PHONE_MODELS_INFO_FILE);
			}
			throw new RuntimeException(se);
		} catch (IOException ie) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("IOException while parsing" + PHONE_MODELS_INFO_FILE);
			throw new RuntimeException(ie);
		} finally {
			try {
				// Closed on every path; a failure to close is only logged and does not replace the
				// parse result.
				fileStream.close();
			} catch (IOException ce) {
				if (cpLogger.isDebugEnabled())
					cpLogger.error("IOException while closing " + PHONE_MODELS_INFO_FILE);
			}
		}
	}

	/**
	 * @return an instance of this singleton.
	 */
	static PhoneModelInfoParser getInstance() {
		return instance;
	}

	public void addPhoneModelInfo(final PhoneModelInfo phoneModelInfo) {
		// Appends without null or duplicate checks and keeps insertion order.
		this.phoneModelInfoList.add(phoneModelInfo);
	}

	/**
	 * The filename argument is not read; every call returns the same live list, so a change made
	 * by one caller is visible to all others.
	 */
	public List<PhoneModelInfo> getPhoneModelInfo(final String filename) {
		return phoneModelInfoList;
	}
	


}
