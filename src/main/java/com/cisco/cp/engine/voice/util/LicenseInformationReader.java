/*
 * Loads voice license definitions from classpath XML with Commons Digester and answers lookups on
 * them for a router and a numeric system id. Each query method first calls readLicenseInfo. That
 * method picks a data file by system id and by the router's IOS version, parses it, and stores the
 * parsed object in the static _INSTANCE. Lookups then read _INSTANCE.licenseInformation rather
 * than the receiver's own map. That map groups License objects in lists keyed by component name;
 * addLicenseInfo fills it by handing each non-null License to addToMap. Because every query
 * reparses and replaces _INSTANCE, the data seen always comes from the most recent read, and all
 * callers share that one static field.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.logger.CPLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.xml.sax.SAXException;

/**
 * <p>The primary class for reading and working with License Information.
 * This class reads a relevant License Information XML File, and
 * unmarshalls it into the appropriate classes representing the File
 * </p>
 */
public class LicenseInformationReader {
	/**
	 * cpLogger
	 */
	private final CPLogger    cpLogger = new CPLogger(LicenseInformationReader.class.getName());

	/**
	 * Classpath resource names: one Digester rules file and four license data files, with the
	 * _GT_12415T2 pair chosen by readLicenseInfo for newer IOS releases.
	 */
	private final String LICENSE_RULES_FILE = "LicenseInformationParseRules.xml";
	private final String CALL_MANAGER_LICENSE_INFO_FILE = "LicenseInformationCallMgr.xml";
	private final String SRST_CALL_MANAGER_LICENSE_INFO_FILE = "LicenseInformationSRST.xml";
	private final String CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE = "LicenseInformationCallMgr_GT_12415T2.xml";
	private final String SRST_CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE = "LicenseInformationSRST_GT_12415T2.xml";
	/**
	 * Component keys of licenseInformation, mapped from system ids 1 to 4 by getComponent.
	 */
	private final String CCME = "CCME";
	private final String CUE = "CUE";
	private final String SRST_CCME = "SRST_CCME";
	private final String SRST_CUE = "SRST_CUE";
	/**
	 * Initial capacity of licenseInformation, one slot for each of the four components.
	 */
	private final int DEFAULT_NUMBER_OF_SYSTEMS = 4;

	/**
	 * reads the license xml file for specified system
	 * @param systemId
	 * @param ne 
	 */
	private void readLicenseInfo(int systemId, CPCommonIOSRouter ne) 
	{
		// The rules resource tells Digester how to map the XML onto objects; the same rules serve
		// every data file.
		URL rulesURL = LicenseInformationReader.class.getClassLoader().getResource(LICENSE_RULES_FILE);
		Digester digester = DigesterLoader.createDigester(rulesURL);
		String fileName = "";
		IOSVersion currentIOSVersion = null;
		//If ios version is later than 12415T2 (excluding 12.4(15)XY), or a 12.4(11)XW release later than XW4, get license info from the newer files.
		IOSVersion version12415T2 = IOSVersion.getInstance("12.4(15)T2");
		IOSVersion version12411XW4 = IOSVersion.getInstance("12.4(11)XW4");
		// Parsed from the version string the router reports, so it can be compared with the two
		// thresholds.
		currentIOSVersion = IOSVersion.getInstance(ne.getIOSVersion());
		if(systemId == 1){
			// A release whose name starts with 12.4(15)XY stays on the older file even when
			// compareWith against 12.4(15)T2 returns 1; any other release for which it returns 1
			// gets the newer file.
			if(!currentIOSVersion.getName().startsWith("12.4(15)XY") && (currentIOSVersion.compareWith(version12415T2) == 1)){
				fileName = CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE;
			}
			else if(currentIOSVersion.getName().startsWith("12.4(11)XW") && (currentIOSVersion.compareWith(version12411XW4) == 1)){
				fileName = CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE;
			}
			else{
				fileName = CALL_MANAGER_LICENSE_INFO_FILE;
			}
		}
		else if(systemId == 3)
		{
			// Same version test as for system 1, here selecting the SRST files.
			if(!currentIOSVersion.getName().startsWith("12.4(15)XY") && (currentIOSVersion.compareWith(version12415T2) == 1)){
				fileName = SRST_CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE;
			}
			else if(currentIOSVersion.getName().startsWith("12.4(11)XW") && (currentIOSVersion.compareWith(version12411XW4) == 1)){
				fileName = SRST_CALL_MANAGER_GTTHAN_12415T2_LICENSE_INFO_FILE;
			}
			else{
				fileName = SRST_CALL_MANAGER_LICENSE_INFO_FILE;
			}
		}

		InputStream fileStream = LicenseInformationReader.class.getClassLoader().getResourceAsStream(fileName);
		// A null stream means the resource is absent from the classpath; this is reported as an
		// unchecked RuntimeException.
		if (fileStream == null) 
		{
			// Throw an exception
			if(cpLogger.isDebugEnabled())
				cpLogger.debug("Failed to read "  + fileName) ;
			throw new RuntimeException("Failed to read " + fileName);
		}
		try 
		{
			// The parse result replaces the shared static _INSTANCE, so lookups after this call
			// read the map built from this file, not the map of the object the call was made on.
			_INSTANCE = (LicenseInformationReader) digester.parse(fileStream);
		}
		catch (SAXException se) 
		{ 
			if(cpLogger.isDebugEnabled()) {
				cpLogger.debug("SAXException while parsing" + fileName); 
			}
			// Parse failures are wrapped unchecked, so callers of the lookup methods see a
			// RuntimeException.
			throw new RuntimeException(se);
		}
		catch (IOException ie) 
		{ 
			if(cpLogger.isDebugEnabled()) {
				cpLogger.debug("IOException while parsing" + fileName); 
			}
			throw new RuntimeException(ie);
		}
		finally
		{
			try
			{
				// Runs on success and on failure alike; a failure to close is only logged, so it
				// cannot mask the parse result or the parse exception.
				fileStream.close();
			}
			catch (IOException ce)
			{
				if(cpLogger.isDebugEnabled()) {
					cpLogger.debug("IOException while closing" + fileName);
				}
			}
		}
	}

	/**
	 * licenseInformation
	 */
	private HashMap licenseInformation = new HashMap(DEFAULT_NUMBER_OF_SYSTEMS);

	/**
	 * _INSTANCE
	 */
	public static LicenseInformationReader _INSTANCE = new LicenseInformationReader();


	private final String IOSVersion12415T2 = "12.4(15)T2";
	private final String IOSVersion12415XY = "12.4(15)XY";
	private final String IOSVersion12411XW = "12.4(11)XW";
	private final String IOSVersion12411XW4 = "12.4(11)XW4";

	/**
	 * adds licenseInfo to the appropriate system Map
	 * @param licenseInfo
	 */
	public void addLicenseInfo(LicenseInfo licenseInfo) 
	{
		// A null argument, a null license list or a null component leaves the map unchanged; null
		// entries inside the list are skipped one by one.
		if(licenseInfo == null)
			return;

		if((licenseInfo.getLicenses() == null) || (licenseInfo.getComponent() == null))
			return;

		String component = licenseInfo.getComponent();
		List licenses = licenseInfo.getLicenses();
		for(int i = 0; i < licenses.size(); i++){
			License license = (License) licenses.get(i);
			if(license != null){
				addToMap(component, license);
			}
		}
	}

	/**
	 * returns the limit for specified license
	 * @param licenseId
	 * @param systemId
	 * @param ne 
	 * @return int
	 */
	int getLimit(String licenseId, int systemId, CPCommonIOSRouter ne) 
	{
		// First read the relevant System's licenses from XML.
		readLicenseInfo(systemId,ne);

		// -1 is the not-found result, and it is also returned for a null licenseId.
		int licenseLimit = -1;
		if(licenseId == null)
			return licenseLimit;

		// Searches every component's list, not only the one for systemId, and stops at the first
		// component that yields a limit; HashMap order decides which component wins when several
		// define the same id for the same hardware.
		Iterator keyIterator = _INSTANCE.licenseInformation.entrySet().iterator();
		while(keyIterator.hasNext()) 
		{
			Map.Entry entry = (Map.Entry) keyIterator.next();
			String component = (String) entry.getKey();
			if(component == null)
				continue;

			ArrayList licenseMap = (ArrayList) _INSTANCE.licenseInformation.get(component);
			if(licenseMap == null)
				continue;
			
			// The router's device type is the hardware key matched against each license's hardware
			// list.
			licenseLimit = getLicenseLimit(licenseMap, licenseId,ne.getDeviceType());
			if(licenseLimit != -1) //we found it
				break;
		} 

		return licenseLimit;
	}

	/**
	 * returns the limit for specified license
	 * @param licenseId
	 * @param hwType
	 */
	private int getLicenseLimit(ArrayList licenseMap, String licenseId, String hwType) 
	{
		int licenseLimit = -1;

		Iterator iterator = licenseMap.iterator();
		while(iterator.hasNext()) 
		{
			License license = (License) iterator.next(); 
			if(license == null)
				continue;

			if(!licenseId.equalsIgnoreCase(license.getId()))
				continue;

			// There is no break after a match, so when several licenses share the id and list the
			// hardware, the last one in list order supplies the limit.
			if(isHwPresent(license, hwType))
				licenseLimit = license.getLimit();
		} 

		return licenseLimit;
	}

	/**
	 * returns if specified hardware type supports
	 * @param license
	 * @param hwtype
	 */
	private boolean isHwPresent(License license, String hwType) 
	{
		boolean found = false;
		String[] hardwareList = license.getHardwareList();
		// Case-insensitive exact match against each entry; an empty hardware list yields false.
		for(int i = 0; i < hardwareList.length; i++)
		{
			if(hardwareList[i].equalsIgnoreCase(hwType))
			{
				found = true;
				break;
			}
		}

		return found;
	}

    /**
     * This method is used to add license to map.
     * 
     * @param component
     * @param license
     */
	private void addToMap(String component, License license) {
		// A license is appended to its component's existing list in arrival order; a new component
		// gets a fresh one-element list.
		if(licenseInformation.containsKey(component)){
			ArrayList licenseMap = (ArrayList) licenseInformation.get(component);
			if(licenseMap == null){
				licenseMap = new ArrayList();
			}
			licenseMap.add(license);
		}
		else{
			ArrayList licenseMap = new ArrayList();
			licenseMap.add(license);
			licenseInformation.put(component, licenseMap);
		}
	}

    /**
     * Get all supported licenses for a hardware type for given component 
     *  
     * @param systemId
     * @param ne
     * @return 
     */
	License[] getAllSupportedLicenses(int systemId, CPCommonIOSRouter ne) {
		//	build licenseInformation first
		readLicenseInfo(systemId,ne);
		ArrayList licenseList = new ArrayList();

		String hwType = ne.getDeviceType();
		License[] licenses = null;
		// A null or empty device type returns an empty array before the system id is checked.
		if(hwType == null || hwType.equals("")){
			if(cpLogger.isDebugEnabled()) {
				cpLogger.debug("hwType is invalid:" + hwType);
			}
			licenses = new License[licenseList.size()];
			return licenses;
		}

		// Checked only after the device type; an unknown system id raises a RuntimeException.
		if(!LicenseInformation.isValidComponentId(systemId))
		{
			if(cpLogger.isDebugEnabled()) {
				cpLogger.debug("componentId is invalid:" + systemId);
			}
			throw new RuntimeException("componentId is invalid:" + systemId);
		}
		// The router attribute holds the installed-license value as a decimal string; when it is
		// present it turns on the filter below, and a non-numeric value makes parseInt throw
		// NumberFormatException.
		String licMaxEphoneStr = (String)ne.getAttribute("_cpcid._ATTR_INSTALLED_LICENSE");
		boolean checkLicense = false;
		int licenseMaxEphone = 0;
		if((licMaxEphoneStr != null) && (licMaxEphoneStr.length() != 0)){
			checkLicense = true;
			licenseMaxEphone = Integer.parseInt(licMaxEphoneStr);	
		}

		String[] hwList = new String[0];
		String component = getComponent(systemId);
		Iterator iter = null;
		ArrayList licenseMap = (ArrayList) _INSTANCE.licenseInformation.get(component);
		iter = licenseMap.iterator();
		if(checkLicense)
		{
			while(iter.hasNext())
			{
				License license = (License)iter.next();
				hwList = license.getHardwareList();
				for(int i = 0; i < hwList.length; i++){
					if(hwList[i].equalsIgnoreCase(hwType)){
						// Keeps a license only if its max ephone limit does not exceed the
						// installed value: with 48 installed, a license of 24 is kept and one of
						// 96 is dropped.
						if(license.getMaxEphoneLimit() <= licenseMaxEphone)
						{
							licenseList.add(license);
							break;
						}
					}
				}
			}
		}else{
			while(iter.hasNext())
			{
				License license = (License)iter.next();
				hwList = license.getHardwareList();
				for(int i = 0; i < hwList.length; i++){
					if(hwList[i].equalsIgnoreCase(hwType)){
						// Without the attribute, every license listing the hardware is kept; the
						// break stops a license from being added twice if its list names the
						// hardware more than once.
						licenseList.add(license);
						break;
					}
				}
			}
		}

		// A correctly sized array lets toArray fill it directly and return a License[] rather than
		// an Object[].
		licenses = new License[licenseList.size()];
		return (License[])licenseList.toArray(licenses);
	}

    /**
     * Get the actual max DN limit according to router and the given systemId 
     *
     * @param licenseId
     * @param systemId
     * @param ne
     * @return
     */
	String getMaxDnLimit(String licenseId, int systemId, CPCommonIOSRouter ne) {
		// A null or empty id returns null without reading any file.
		if (licenseId == null || licenseId.equals("")) {
			return null;
		}
		readLicenseInfo(systemId, ne);
		// Unlike getLimit, this searches only the list for this system's component.
		ArrayList licenseMap = (ArrayList) _INSTANCE.licenseInformation.get(getComponent(systemId));
		if (licenseMap == null)		
			return null;

		String maxDnLimit = null;
		String hwType = ne.getDeviceType();
		Map hwMap = null;
		Iterator iterator = licenseMap.iterator();
		while (iterator.hasNext()) {
			License license = (License) iterator.next(); 
			if(license == null)
				continue;

			if(!licenseId.equalsIgnoreCase(license.getId()))
				continue;

			if(isHwPresent(license, hwType)) {
				// The first matching license's hardware map is looked up by the device type
				// string, and that value is returned as is; the result is null if no license
				// matches.
				hwMap = license.getHardwareMap();
				maxDnLimit = (String)hwMap.get(hwType);
				break;
			}
		} 
		return maxDnLimit;
	}

    /**
     * Get component string with component ID
     * 
     * @param systemId
     * @return Component name for a component ID
     */
	private String getComponent(int systemId) {
		String component = "";
		// Ids map as 1 to CCME, 2 to CUE, 3 to SRST_CCME and 4 to SRST_CUE; any other id matches
		// none of these components.
		if (systemId == 1) {
			component = CCME;
		} else if (systemId == 2) {
			component = CUE;
		} else if (systemId == 3) {
			component = SRST_CCME;
		} else if (systemId == 4) {
			component = SRST_CUE;
		}
		return component;
	}
}
