/*
 * Holds time zone state gathered for CME and CUE: two presence flags, the selected time zone
 * string for each, and several caller-filled maps and lists of time zone values. Every field
 * starts as false or null and changes only through its setter. Getters return the stored reference
 * itself, so a caller that edits a returned map or list edits the one held here.
 */
package com.cisco.cp.gui.voice.model.service;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is used to store information related to Time Zone Consolidated on 
 * CME and CUE.
 */
public class CPVoiceTimeZoneConsolidatedInfo {

	/**
	 * The presence flags stay false until a caller sets them, and toString prints them as they
	 * stand.
	 */
	private boolean isCMEPresent = false;
	private boolean isCUEPresent = false;
	
	/**
	 * All four maps and both lists stay null until set, so callers must check for null before
	 * iterating them.
	 */
	private HashMap<String, String> cmeTimezoneMap = null;
	private HashMap<String, String> cueTimezoneMap = null;
	private HashMap<String, String> cmeTimezoneIDMap = null;
	private HashMap<String, String> cmeCueTimezoneMap = null;
	private ArrayList<String> cmeTimezoneList = null;
	private ArrayList<String> cueTimezoneList = null;
	
	private String cmeTimezone = null;
	private String cueTimezone = null;
	
	/**
	 * Appended after every toString entry so that each one starts on a new, tab-indented line.
	 */
	private static final String LOG_NEW_LINE_PATTERN = "\n\t";
	
	public String getCmeTimezone() {
		return cmeTimezone;
	}
	
	public void setCmeTimezone(String cmetime) {
		cmeTimezone = cmetime;
	}

	public String getCueTimezone() {
		return cueTimezone;
	}
	
	public void setCueTimezone(String cuetime) {
		cueTimezone = cuetime;
	}
	
	public boolean isCMEPresent() {
		return isCMEPresent;
	}
	
	public boolean isCUEPresent() {
		return isCUEPresent;
	}

	public void setCMEPresent(boolean iscmepresent) {
		isCMEPresent = iscmepresent;
	}

	public void setCUEPresent(boolean iscuepresent) {
		isCUEPresent = iscuepresent;
	}
	
	public HashMap<String, String> getCmeCueTimezoneMap() {
		return cmeCueTimezoneMap;
	}

	public void setCmeCueTimezoneMap(HashMap<String, String> cmecuetimezonemap) {
		cmeCueTimezoneMap = cmecuetimezonemap;
	}

	public HashMap<String, String> getCmeTimezoneIDMap() {
		return cmeTimezoneIDMap;
	}
	
	public void setCmeTimezoneIDMap(HashMap<String, String> cmetimezoneidmap) {
		cmeTimezoneIDMap = cmetimezoneidmap;
	}
	
	public ArrayList<String> getCmeTimezoneList() {
		return cmeTimezoneList;
	}
	
	public void setCmeTimezoneList(ArrayList<String> cmetimezonelist) {
		cmeTimezoneList = cmetimezonelist;
	}

	public HashMap<String, String> getCmeTimezoneMap() {
		return cmeTimezoneMap;
	}

	public void setCmeTimezoneMap(HashMap<String, String> cmetimezonemap) {
		cmeTimezoneMap = cmetimezonemap;
	}

	public ArrayList<String> getCueTimezoneList() {
		return cueTimezoneList;
	}
	
	public void setCueTimezoneList(ArrayList<String> cuetimezonelist) {
		cueTimezoneList = cuetimezonelist;
	}

	public HashMap<String, String> getCueTimezoneMap() {
		return cueTimezoneMap;
	}

	public void setCueTimezoneMap(HashMap<String, String> cuetimezonemap) {
		cueTimezoneMap = cuetimezonemap;
	}
	
	@Override
	public String toString() {
		// Only the two flags and the two selected time zones are reported; the maps and lists are
		// left out of the text, and a time zone that was never set prints as "null".
		StringBuffer logData = new StringBuffer();
		logData.append("####### CP Voice Time Zone Consolidate Info " + LOG_NEW_LINE_PATTERN);
		logData.append("==> Is CME Present = " + isCMEPresent + LOG_NEW_LINE_PATTERN);
		logData.append("==> Is CUE Present = " + isCUEPresent + LOG_NEW_LINE_PATTERN);
		logData.append("==> CME Time Zone  = " + cmeTimezone + LOG_NEW_LINE_PATTERN);
		logData.append("==> CUE Time Zone  = " + cueTimezone + LOG_NEW_LINE_PATTERN);
		return logData.toString();
	}

}
