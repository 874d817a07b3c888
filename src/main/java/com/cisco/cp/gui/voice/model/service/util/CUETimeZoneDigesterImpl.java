/*
 * Loads the Cisco Unity Express (CUE) post-install time zone data for one CUE version, using
 * Apache Commons Digester. The constructor builds a Digester from a rules XML on the classpath. It
 * then picks a per-version data XML by matching the start of the version string and parses that
 * file into a CUEPostInstall object, which is kept. All parsing happens once, in the constructor.
 * getAllContinents only reads the stored result.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.logger.CPLogger;

import java.net.URL;
import java.util.Vector;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

/**
 * This class is responsible for parsing CUE time zone configuration XML file
 */
public class CUETimeZoneDigesterImpl {

	private static final CPLogger cpLogger = new CPLogger(CUETimeZoneDigesterImpl.class.getName());
	private static final String RULES_FILE = "CUEPostInstallTimeZoneRule.xml";
	private static final String CUE_VERSION_2_3 = "2.3";
	private static final String CUE_VERSION_3_0 = "3.0";
	private static final String CUE_VERSION_3_1 = "3.1";
	private static final String CUE_VERSION_3_2 = "3.2";
	private static final String CUE_VERSION_7_0 = "7.0";
	private static final String CUE_VERSION_7_1 = "7.1";
	private static final String CUE_VERSION_7_2 = "7.2";
	private static final String CUE_VERSION_8_0 = "8.0";


	private static final String CUE_VERSION_2_3_XML = "cue_post_install_time_zone_version_2_3.xml";
	private static final String CUE_VERSION_3_0_XML = "cue_post_install_time_zone_version_3_0.xml";
	private static final String CUE_VERSION_3_1_XML = "cue_post_install_time_zone_version_3_1.xml";
	private static final String CUE_VERSION_3_2_XML = "cue_post_install_time_zone_version_3_2.xml";
	private static final String CUE_VERSION_7_0_XML = "cue_post_install_time_zone_version_7_0.xml";
	private static final String CUE_VERSION_7_1_XML = "cue_post_install_time_zone_version_7_1.xml";
	private static final String CUE_VERSION_7_2_XML = "cue_post_install_time_zone_version_7_2.xml";
	private static final String CUE_VERSION_8_0_XML = "cue_post_install_time_zone_version_8_0.xml";


	/**
	 * Set only by the constructor from the parse result, so it is non-null once an instance
	 * exists.
	 */
	private CUEPostInstall postInstall;

	public CUETimeZoneDigesterImpl(String cueVersion) throws Exception{
		cpLogger.debug("CUE Version in digester impl is =::"+cueVersion+"::");
		Digester digester = DigesterLoader.createDigester(getResource(RULES_FILE));
		URL xmlFileUrl = null;
		// Prefixes are tested top to bottom and the first match wins. For example, "7.1.2" selects
		// the 7.1 file and "3.0" selects the 3.0 file.
		if(cueVersion.startsWith(CUE_VERSION_2_3)){
			xmlFileUrl = getResource(CUE_VERSION_2_3_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_3_0)){
			xmlFileUrl = getResource(CUE_VERSION_3_0_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_3_1)){
			xmlFileUrl = getResource(CUE_VERSION_3_1_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_3_2)){
			xmlFileUrl = getResource(CUE_VERSION_3_2_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_7_0)){
			xmlFileUrl = getResource(CUE_VERSION_7_0_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_7_1)){
			xmlFileUrl = getResource(CUE_VERSION_7_1_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_7_2)){
			xmlFileUrl = getResource(CUE_VERSION_7_2_XML);
		}else if(cueVersion.startsWith(CUE_VERSION_8_0)){
			xmlFileUrl = getResource(CUE_VERSION_8_0_XML);
		}else{
			// Any other prefix, for example "9.0", fails here before anything is parsed, so no
			// instance is created.
			throw new RuntimeException("Invalid CUE version");
		}
		cpLogger.debug("CUE Time zone configuration XML file name = "+xmlFileUrl);
		// The cast requires the rules file to make a CUEPostInstall the root object that parse
		// returns.
		postInstall = (CUEPostInstall)digester.parse(xmlFileUrl);
	}

	/***
	 * Method return the cached
	 * continent domain objects.
	 * @return Vector
	 */
	public Vector<Continent> getAllContinents(){
		// CUEPostInstall returns its own field, so callers receive the live vector that instance
		// holds, not a copy.
		Vector<Continent> countientList = postInstall.getAllContinents();
		cpLogger.debug("Continent Vector is = "+countientList);
		return countientList;
	}

	private URL getResource(String fileName) {
		// Looks the name up on this class's class loader, which returns null when no such resource
		// exists.
		return CUETimeZoneDigesterImpl.class.getClassLoader().getResource(fileName);
	}
}
