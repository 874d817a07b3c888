/*
 * Parses the text output of a cellular status command into key/value data and modem model objects.
 * parser turns every key/value line into one flat map. parseGSMProfile and parseRadioService each
 * cut out the section between two heading strings and walk its lines in order. In those sections a
 * header line creates a new object and the lines after it fill that object, so the results depend
 * on the line order of the output. getValue pulls the trimmed text after a delimiter for the
 * section parsers, and addToList stores the map entries for parser.
 */
package com.cisco.cp.engine.routing.cellular.dao.util;

import com.cisco.cp.engine.routing.cellular.datamodel.CDMACellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.CDMARadioInfo;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMCellularModem;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMProfile;
import com.cisco.cp.logger.CPLogger;

import java.util.HashMap;
import java.util.StringTokenizer;

public class CellularParser {

	private static final String CURRENT_RSSI = "Current RSSI";
	private static final String RELATED_INFO = " related info";
	
	private static final String MODEM_SECURITY_INFORMATION = "Modem Security Information";
	private static final String RADIO_INFORMATION = "Radio Information";
	private static final String USERNAME = "Username";
	private static final String PASSWORD = "Password";
	private static final String AUTHENTICATION = "Authentication";
	private static final String ACCESS_POINT_NAME_APN = "Access Point Name (APN)";
	private static final String PDP_TYPE = "PDP Type";
	private static final String PROFILE = "Profile";
	private static final String DATA_CONNECTION_INFORMATION = "Data Connection Information";
	private static final String PROFILE_INFORMATION = "Profile Information";

	public static final CPLogger cpLogger = new CPLogger(CellularParser.class.getName());
	
	/**
	 * The spaces are part of the delimiter, so "a=b" is not taken as a key/value pair but "a = b"
	 * is.
	 */
	private static final String eqDelimiter = " = ";
	private static final String colDelimiter = ":";
	private static final String comDelimiter = ",";
	
	private static final String ACTIVE = "ACTIVE";
	private static final String INACTIVE = "INACTIVE";
		
	private static final String ASTERISK = "*";
	
	/**
	 * Returns an empty map for null or empty output. When a key repeats, the later line overwrites
	 * the earlier value. For example, "Current RSSI = -70 dBm, Current ECIO = -5 dBm" yields two
	 * entries, "Current RSSI" and "Current ECIO".
	 */
	public HashMap<String, String> parser(final String ifLocation, String output) {

		HashMap<String, String> cParsedData = new HashMap<String, String>();
		if (null == output || "".equals(output)) {
			cpLogger.debug("sh cellular " + ifLocation + " all output is null");
			return cParsedData;
		}
		output = output.trim();
		String token = null;
		String[] splittedWords = null;
		// Each character of the line separator acts as its own delimiter, and runs of delimiters
		// are skipped, so blank lines never reach the loop. A stray carriage return left on a line
		// is removed by the trim.
		StringTokenizer st = new StringTokenizer(output, System.getProperty("line.separator"));
		while (st.hasMoreTokens()) {
			token = (String) st.nextElement();
			token = token.trim();
			if (token.contains(eqDelimiter) || token.contains(colDelimiter)) {
				if (token.contains(comDelimiter)) {
					String[] words = token.split(comDelimiter);
					for (int i = 0; i < words.length; i++) {
						// A piece can contain both delimiters, and then it is split and stored
						// twice, once for each delimiter.
						if (words[i].contains(eqDelimiter)) {
							splittedWords = words[i].split(eqDelimiter);
							cParsedData = addToList(splittedWords, cParsedData);
						}
						if (words[i].contains(colDelimiter)) {
							splittedWords = words[i].split(colDelimiter);
							cParsedData = addToList(splittedWords, cParsedData);
						}
					}
				} else if (token.contains(eqDelimiter)) {
					splittedWords = token.split(eqDelimiter);
					cParsedData = addToList(splittedWords, cParsedData);
				} else if (token.contains(colDelimiter)) {
					splittedWords = token.split(colDelimiter);
					cParsedData = addToList(splittedWords, cParsedData);
				}
			}
		}

		return cParsedData;
	}
	
	public void parseGSMProfile(final GSMCellularModem modem, String output) {
		// The section is taken only when both headings exist and the end heading comes after the
		// start heading; otherwise the modem is left untouched.
		int startIndex = output.indexOf(PROFILE_INFORMATION);
		int endIndex = output.indexOf(DATA_CONNECTION_INFORMATION);
		if (startIndex > -1 && endIndex > -1 && endIndex > startIndex) {
			String profileStr = output.substring(startIndex, endIndex);
			String token = null;
			GSMProfile profile = null;
			StringTokenizer st = new StringTokenizer(profileStr, System.getProperty("line.separator"));
			while (st.hasMoreTokens()) {
				token = (String) st.nextElement();
				token = token.trim();
				// The " = " check keeps the "Profile Information" heading from starting a profile.
				// For "Profile 1 = ACTIVE*" the id is "1", the status is "ACTIVE*", the profile
				// becomes the default and its status is ACTIVE.
				if (token.startsWith(PROFILE) && token.contains(eqDelimiter)) {
					profile = new GSMProfile();
					int index = token.indexOf(" ");
					String id = token.substring(index + 1, token.indexOf(eqDelimiter));
					profile.setProfileId(id);
					String status = getValue(token, eqDelimiter);
					if (status.contains(ASTERISK)) {
						profile.setDefaultProfile(true);
					}
					if (status.startsWith(ACTIVE)) {
						profile.setProfileStatus(ACTIVE);
					} else {
						profile.setProfileStatus(INACTIVE);
					}
				} else if (token.startsWith(PDP_TYPE)) {
					String type = getValue(token, eqDelimiter);
					profile.setPdpType(type);
				} else if (token.startsWith(ACCESS_POINT_NAME_APN)) {
					String apn = getValue(token, eqDelimiter);
					profile.setApn(apn);
				} else if (token.startsWith(AUTHENTICATION)) {
					String authType = getValue(token, eqDelimiter);
					profile.setAuthentication(authType);
				} else if (token.startsWith(USERNAME)) {
					// For "Username: u, Password: p", the text after the comma is " Password: p",
					// and getValue reduces it to "p". This one-line form adds the profile to the
					// modem right away.
					if (token.indexOf(PASSWORD) != -1 && token.indexOf(", ") != -1) {
						int index = token.indexOf(", ");
						String username = token.substring(0, index);
						String pwd = token.substring(index + 1);
						username = getValue(username, colDelimiter);
						pwd = getValue(pwd, colDelimiter);
						profile.setUsername(username);
						profile.setPassword(pwd);
						modem.associateProfiles(profile);
					} else {
						String username = getValue(token, colDelimiter);
						profile.setUsername(username);
					}
				} else if (token.startsWith(PASSWORD)) {
					String password = getValue(token, colDelimiter);
					profile.setPassword(password);
					modem.associateProfiles(profile);
				}
			}
		}
	}
	
	public void parseRadioService(final CDMACellularModem modem, String output) {
		int startIndex = output.indexOf(RADIO_INFORMATION);
		int endIndex = output.indexOf(MODEM_SECURITY_INFORMATION);
		if (startIndex > -1 && endIndex > -1 && endIndex > startIndex) {
			String radioInfoStr = output.substring(startIndex, endIndex);
			String token = null;
			CDMARadioInfo radioInfo = null;
			StringTokenizer st = new StringTokenizer(radioInfoStr, System.getProperty("line.separator"));
			while (st.hasMoreTokens()) {
				token = (String) st.nextElement();
				token = token.trim();
				// For "1xRTT related info" the service name is "1xRTT"; each such line starts a
				// new radio info object.
				if (token.contains(RELATED_INFO)) {
					radioInfo = new CDMARadioInfo();
					int index = token.indexOf(RELATED_INFO);
					String serviceName = token.substring(0, index);
					radioInfo.setServiceName(serviceName);
				} else if (token.startsWith(CURRENT_RSSI)) {
					// The line must contain ", ", because indexOf would otherwise return -1 and
					// substring would throw.
					int index = token.indexOf(", ");
					String rssi = token.substring(0, index);
					String ecio = token.substring(index + 1);
					rssi = getValue(rssi, " = ");
					ecio = getValue(ecio, " = ");
					radioInfo.setRssi(rssi);
					radioInfo.setEcio(ecio);
					modem.associateRadioInfos(radioInfo);
				}
			}
		}
	}

	private HashMap<String, String> addToList(
			String[] splittedWords, HashMap<String, String> cParsedData) {
		
		// Only the first two pieces are used, so any text after a second delimiter in the same
		// piece is dropped.
		if (splittedWords.length >= 2) {
			String key = splittedWords[0];
			String value = splittedWords[1];
			if (null != key && null != value) {
				key = key.trim();
				value = value.trim();
				if (!key.equals("") && !value.equals("")) {
					cParsedData.put(key, value);
				}
			}
		}
		
		return cParsedData;
	}

	/**
	 * Returns the trimmed text after the first occurrence of the delimiter,
	 * or an empty string if the delimiter is not found.
	 */
	private String getValue(String token, String delimiter) {
		String value = "";
		int index = token.indexOf(delimiter);
		if (index != -1) {
			if (delimiter.equals(eqDelimiter)) {
				// Skips the space and the "=" of " = ". For "PDP Type = IPv4" the index goes from
				// 8 to 10, and the trim leaves "IPv4". Other delimiters are assumed to be one
				// character long.
				index += 2;
			} else {
				index++;
			}
			value = token.substring(index).trim();
		}
		return value;
	}
	
}
