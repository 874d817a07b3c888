/*
 * Parses release strings such as 12.4(15)T2 into a major number, a parenthesised minor number and
 * a trailing train designator, and orders two versions by comparing those parts in turn. Instances
 * are cached by their exact string in a static map, which both getInstance and the constructor
 * fill. A static block loads a classpath property file whose keys are base versions and whose
 * values are regular expressions. isSupportedIOSVersion uses the first pattern found in a
 * version's string and accepts the version if it is not older than that base.
 */
package com.cisco.cp.engine.util;

import com.cisco.cp.logger.CPPLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IOSVersion {

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.engine.util.IOSVersion");

	/**
	 * Maps the exact version string to its parsed instance; entries are never removed.
	 */
	private static Map cachedVersions = new HashMap();
	/**
	 * These three constants are the only results any comparison here returns.
	 */
	public static final int EARLIER = -1;
	public static final int LATER = 1;
	public static final int EQUAL = 0;
	private String versionString;
	/**
	 * Set false for a null or empty string or one not starting with a digit; such versions keep
	 * null parts.
	 */
	private boolean isStandardFormat = true;
	private boolean isShadowRelease;
	private String majorNumber;
	private MinorNumber minorNumber;
	private TrainDesignator designator;
	/**
	 * Loaded through the class loader, so the name is resolved from the classpath root.
	 */
	public static String iosVersionFileName = "BaseIOSVersionList.properties";

	private static List<String> baseIOSVersionList = null;

	/**
	 * Keys are base version strings, values the regex patterns that isSupportedIOSVersion searches
	 * for; public and mutable.
	 */
	public static Properties baseIOSVersionProperties = new Properties();

	static {

		InputStream iosVersionPropertyFile = null;

		// Any failure is only logged, including a missing resource, where the stream is null and
		// load throws. The properties then stay empty, so no version counts as supported.
		try {
			try {
				iosVersionPropertyFile = IOSVersion.class.getClassLoader()
						.getResourceAsStream(iosVersionFileName);
				baseIOSVersionProperties.load(iosVersionPropertyFile);
			} finally {
				if (iosVersionPropertyFile != null) {
					iosVersionPropertyFile.close();
				}
			}
		} catch (Exception exp) {
			_cpLogger.error("-X IOSVersion.baseIOSVersionProperties.load.exp="
					+ exp);
		}

	}

	/**
	 * The same string always yields the same instance. A string with only one parenthesis throws
	 * IllegalArgumentException, and nothing is cached for it.
	 */
	public static IOSVersion getInstance(String verStr) {

		if (cachedVersions.containsKey(verStr)) {
			IOSVersion version = (IOSVersion) cachedVersions.get(verStr);
			return version;
		} else {
			IOSVersion newVersion = new IOSVersion(verStr);
			cachedVersions.put(verStr, newVersion);
			return newVersion;
		}

	}

	/**
	 * Parsing runs before the instance is cached, so a string that fails to parse never enters the
	 * map.
	 */
	private IOSVersion(String verStr) {

		parseInput(verStr);
		versionString = verStr;
		cachedVersions.put(versionString, this);

	}

	/**
	 * Built once from the property keys and then reused, so later changes to the properties are
	 * not reflected. Key order is whatever the Properties enumeration gives.
	 */
	public static List<String> getBaseIOSVersionList() {

		if (baseIOSVersionList == null) {
			baseIOSVersionList = new ArrayList<String>();
			Enumeration iosNameEnumeration = baseIOSVersionProperties
					.propertyNames();
			while (iosNameEnumeration.hasMoreElements()) {

				String baseIOSVersion = (String) iosNameEnumeration
						.nextElement();
				_cpLogger.debug("Base IOS version from property file : "
						+ baseIOSVersion);

				baseIOSVersionList.add(baseIOSVersion);

			}
		}
		return baseIOSVersionList;

	}

	/**
	 * Walks the base versions and stops at the first whose pattern occurs anywhere in the version
	 * string (find, not a full match). Against that base, a later major number is supported and an
	 * earlier one is not. On equal majors it compares the maintenance numbers after dropping their
	 * first run of letters. Equal or later maintenance is supported; interim, rebuild and
	 * designator are not consulted.
	 */
	public static boolean isSupportedIOSVersion(IOSVersion version) {

		Enumeration iosNameEnumeration = baseIOSVersionProperties
				.propertyNames();
		String supportedMessage = "IOS version " + version.versionString
				+ " is supported.";
		String unsupportedMessage = "IOS version " + version.versionString
				+ " is not supported.";
		while (iosNameEnumeration.hasMoreElements()) {

			String baseIOSVersion = (String) iosNameEnumeration.nextElement();
			_cpLogger.debug("Base IOS version from property file : "
					+ baseIOSVersion);

			IOSVersion baseIOSVersionObject = IOSVersion
					.getInstance(baseIOSVersion);

			String pattern = baseIOSVersionProperties
					.getProperty(baseIOSVersion);

			Pattern iosPattern = Pattern.compile(pattern);

			Matcher matcher = iosPattern.matcher(version.getVersionString());
			boolean foundMatch = matcher.find();

			if (foundMatch) {
				int majorComp = IOSVersion.compareNumericStrings(
						version.majorNumber, baseIOSVersionObject.majorNumber);

				if (majorComp != 0) {
					if (majorComp == LATER) {
						_cpLogger.debug(supportedMessage);
						return true;
					} else {
						_cpLogger.debug(unsupportedMessage);
						return false;
					}

				} else {
					// Example: maintenance "1PI5" becomes "15" and "PI3" becomes "3", so
					// letter-prefixed minors still compare numerically.
					String firstMinorNumber = version.minorNumber.maintenance == null ? null
							: version.minorNumber.maintenance.replaceFirst("[a-zA-Z]+","");
					String secondMinorNumber = baseIOSVersionObject.minorNumber.maintenance == null ? null
							: baseIOSVersionObject.minorNumber.maintenance.replaceFirst("[a-zA-Z]+","");

					int minorNumberComp = IOSVersion.compareNumericStrings(
							firstMinorNumber, secondMinorNumber);

					if (minorNumberComp != 0) {

						if (minorNumberComp == LATER) {
							_cpLogger.debug(supportedMessage);
							return true;
						} else {
							_cpLogger.debug(unsupportedMessage);
							return false;
						}

					} else {
						_cpLogger.debug(supportedMessage);
						return true;
					}

				}
			}
		}
		// No base pattern matched the version string.
		_cpLogger.debug(unsupportedMessage);
		return false;
	}

	/**
	 * The constructor caches the new instance, so later calls with the same string reuse it.
	 */
	public static boolean isSupportedIOSVersion(String iosVersion) {
		IOSVersion rVersion = null;
		if (cachedVersions.containsKey(iosVersion)) {
			rVersion = (IOSVersion) cachedVersions.get(iosVersion);
		} else {
			rVersion = new IOSVersion(iosVersion);
		}
		return isSupportedIOSVersion(rVersion);
	}

	/**
	 * A standard-format version always sorts after a non-standard one. Two non-standard versions
	 * compare by plain string order, so "abc" is EARLIER than "abd". Two standard versions compare
	 * major number, then minor number, then train designator, and the first difference decides.
	 */
	public int compareWith(IOSVersion version) {
		if (isStandardFormat && !version.isStandardFormat) { // 12.2(8)T <->
																// 4.0.14
			return IOSVersion.LATER;
		}

		if (!isStandardFormat && version.isStandardFormat) // 4.0.14 <->
															// 12.2(8)T
			return IOSVersion.EARLIER;

		if (!isStandardFormat && !version.isStandardFormat) { // 4.0.14 <->
																// 4.0.14
			int comp = versionString.compareTo(version.versionString);

			if (comp == 0)
				return IOSVersion.EQUAL;

			return comp > 0 ? IOSVersion.LATER : IOSVersion.EARLIER;
		}
		// (standard <-> standard), has 3 parts:
		// version number/minor number/train designator
		int majorComp = compareMajorNumber(version.majorNumber);

		if (majorComp != 0)
			return majorComp;

		int minorNumberComp = minorNumber.compareWith(version.minorNumber);
		if (minorNumberComp != 0) {
			return minorNumberComp;
		} else {
			// same release, compare train designator
			return designator.compareWith(version.designator);
		}

	}

	/**
	 * As in the String overload of isSupportedIOSVersion, the constructor caches any new instance.
	 */
	public int compareWith(String target) {
		IOSVersion rVersion = null;
		if (cachedVersions.containsKey(target)) {
			rVersion = (IOSVersion) cachedVersions.get(target);
		} else {
			rVersion = new IOSVersion(target);
		}
		return compareWith(rVersion);
	}

	public String getMajorReleaseNumber() {
		return majorNumber;
	}

	public String getName() {
		return versionString;
	}

	public String getDesignator() {
		return designator.getDesignator();
	}

	public String toString() {
		return versionString;
	}

	/**
	 * Example: "12.4(15)T2" gives major "12.4", minor "15" and designator "T2". "4.0.14" has no
	 * parentheses, so it stays standard with major "4.0.14" and empty minor and designator. Only
	 * the first '(' and first ')' are used.
	 */
	private void parseInput(String nameStr) {
		if (nameStr == null || nameStr.length() == 0) {
			isStandardFormat = false;
			return;
		}

		char firstChar = nameStr.charAt(0);

		if (!Character.isDigit(firstChar)) {
			isStandardFormat = false;
			return;
		}

		// find the first occurrence pair of parenethis
		int leftP = nameStr.indexOf('(');
		int rightP = nameStr.indexOf(')');

		if ((leftP == -1) != (rightP == -1)) { // only one occurs
			throw new IllegalArgumentException("Invalid release version format");
		}
		if (leftP == -1) { // neither occurs
			majorNumber = nameStr;
			minorNumber = new MinorNumber("");
			designator = new TrainDesignator("");
			return;
		}

		// both occur
		majorNumber = nameStr.substring(0, leftP);
		String minorStr = nameStr.substring(leftP + 1, rightP); // minor
																// number
		minorNumber = new MinorNumber(minorStr);

		// E.g. "12.4(15)" ends at the ')', so it gets an empty designator.
		if (nameStr.length() == rightP + 1) { // no train
			designator = new TrainDesignator("");
			return;
		}

		String designatorStr = nameStr.substring(rightP + 1);
		designator = new TrainDesignator(designatorStr);
	}

	private int compareMajorNumber(String guestMajorNumber) {
		return compareNumericStrings(majorNumber, guestMajorNumber);
	}

	/**
	 * Numbers are parsed as floats, so "15" against "12.4" gives 2.6 > 0 and returns LATER. A null
	 * argument, which throws NullPointerException, and text like "PI3", which throws
	 * NumberFormatException, both return EQUAL. An unparsable part therefore never decides an
	 * order.
	 */
	private synchronized static int compareNumericStrings(String numStr1,
			String numStr2) {
		float num1 = -1, num2 = -1;
		try {
			num1 = Float.valueOf(numStr1).floatValue();

			num2 = Float.valueOf(numStr2).floatValue();
		} catch (NumberFormatException nfe) {
			return IOSVersion.EQUAL;
		} catch (NullPointerException npe) {
			return IOSVersion.EQUAL;
		}

		float comp = num1 - num2;
		if (comp == 0)
			return IOSVersion.EQUAL;

		return comp > 0 ? IOSVersion.LATER : IOSVersion.EARLIER;
	}

	public String getVersionString() {
		return versionString;
	}

	public void setVersionString(String _versionString) {
		versionString = _versionString;
	}

	/**
	 * The part inside the parentheses, split into maintenance, optional interim and shadow
	 * numbers, and an optional trailing rebuild letter on the maintenance number.
	 */
	private class MinorNumber {

		private String minorStr;
		private boolean isShadow;
		private String maintenance;
		private String interim;
		private String shadow;
		private char rebuild;
		private boolean isRebuild = false;

		private MinorNumber(String minorStr) {
			this.minorStr = minorStr;
			parse();
		}

		/**
		 * A shadow minor always sorts after a non-shadow one. Two shadows compare maintenance,
		 * then interim, then shadow number. Two non-shadows compare maintenance, then interim,
		 * then rebuild letter.
		 */
		private int compareWith(MinorNumber minorN) {

			if (isShadow) { // a shadow release sorts after a non-shadow one
				if (!minorN.isShadow)
					return IOSVersion.LATER;
				int mrComp = IOSVersion.compareNumericStrings(maintenance,
						minorN.maintenance);
				if (mrComp == IOSVersion.EQUAL) {
					mrComp = IOSVersion.compareNumericStrings(interim,
							minorN.interim);
				}
				if (mrComp != IOSVersion.EQUAL) {
					return mrComp;
				} else {
					return IOSVersion.compareNumericStrings(shadow,
							minorN.shadow); // comparison for sub-version
				}
			}

			// minorN is shadow, adjust the order of comparison
			if (minorN.isShadow) {

				// Swapping the operands sends the call into the shadow branch above, and the
				// negation restores this side's point of view.
				return -minorN.compareWith(this); // because minorN.isShadow ==
													// true, it goes to the
													// first branch
			}

			int mComp = compareMaintenance(minorN);
			if (mComp == EQUAL) {
				mComp = compareInterim(minorN);
			}
			if (mComp == EQUAL) {
				return compareRebuild(minorN);
			} else {
				return mComp;
			}

		}

		/**
		 * A missing maintenance number, as with an empty minor, sorts before any present one; two
		 * missing ones are equal.
		 */
		private int compareMaintenance(MinorNumber minorN) {
			if (maintenance == null) { //12.5(.)T
				if (minorN.maintenance == null)
					return IOSVersion.EQUAL;
				return IOSVersion.EARLIER;
			}

			if (minorN.maintenance == null) { // 12.5()T, 12.5
				if (maintenance == null)
					return IOSVersion.EQUAL;
				return IOSVersion.LATER;
			}

			return IOSVersion.compareNumericStrings(maintenance,
					minorN.maintenance);

		}

		/**
		 * Same rule as for maintenance: an absent interim sorts before a present one.
		 */
		private int compareInterim(MinorNumber minorN) {
			if (interim == null) { // 12.5()T
				if (minorN.interim == null)
					return IOSVersion.EQUAL;
				return IOSVersion.EARLIER;
			}

			if (minorN.interim == null) { // 12.5()T, 12.5
				if (interim == null)
					return IOSVersion.EQUAL;
				return IOSVersion.LATER;
			}
			return IOSVersion.compareNumericStrings(interim, minorN.interim);
		}

		/**
		 * A rebuild letter sorts after none. Two letters compare by character code, so 'b' beats
		 * 'a'.
		 */
		private int compareRebuild(MinorNumber minorN) {

			if (!isRebuild && !minorN.isRebuild) {
				return IOSVersion.EQUAL;
			}

			if (isRebuild) {
				if (!minorN.isRebuild) {
					return LATER;
				}

				if (rebuild == minorN.rebuild) {
					return IOSVersion.EQUAL;
				} else {
					return rebuild > minorN.rebuild ? LATER : EARLIER;
				}
			} else {
				return EARLIER;
			}

		}

		private String getMinorNumber() {
			return minorStr;
		}

		/**
		 * Examples: "15a" gives maintenance "15" with rebuild 'a'. "7.5" gives maintenance "7" and
		 * interim "5". "5.1.1" is a shadow with maintenance "5", interim "1" and shadow "1". Any
		 * ':' marks a shadow with no numbers, so two such minors compare EQUAL.
		 */
		private void parse() {
			if (minorStr.isEmpty()) {
				return;
			}
			if (minorStr.indexOf(':') != -1) { // shadow
				isShadow = true;
				return;
			}

			int firstDot = minorStr.indexOf('.'); // if there is a "."
			if (firstDot == -1) {
				maintenance = minorStr; // no "."
				checkRebuildFlag();
				return;
			}

			maintenance = minorStr.substring(0, firstDot);
			checkRebuildFlag();
			int secondDot = minorStr.indexOf('.', firstDot + 1);
			if (secondDot == -1) {
				interim = minorStr.substring(firstDot + 1);
				return;
			} else {
				isShadow = true;
				interim = minorStr.substring(firstDot + 1, secondDot);
				shadow = minorStr.substring(secondDot + 1);
			}
		}

		/**
		 * Only one trailing non-digit is removed. "15ab" leaves maintenance "15a" with rebuild
		 * 'b', which then fails to parse and compares EQUAL.
		 */
		private void checkRebuildFlag() {

			if (maintenance != null && !maintenance.isEmpty()) {
				char lastChar = maintenance.charAt(maintenance.length() - 1);
				if (Character.isDigit(lastChar)) {
					return;
				} else {
					this.rebuild = lastChar;
					this.isRebuild = true;

					maintenance = maintenance.substring(0,
							maintenance.length() - 1);
				}
			}

		}
	}

	/**
	 * The text after ')', split into a leading letter identifier and an optional numbering part.
	 * The numbering part is held as one or two MinorNumber values.
	 */
	private class TrainDesignator {

		private final int NO_IDENTIFIER = -1; // e.g. 12.5(7.5)
		private final int IDENTIFIER_ONLY = 0; // e.g. 12.4T
		private final int WITH_BUILD = 1;

		private String designatorStr;
		private String trainIdentifier;
		/**
		 * Both number parts default to an empty MinorNumber, and two empty ones compare EQUAL.
		 * Identifier-only designators are therefore ordered by identifier alone.
		 */
		private MinorNumber lLeftNumPart = new MinorNumber("");
		private MinorNumber lRightNumPart = new MinorNumber("");
		private int flag = IDENTIFIER_ONLY;

		private TrainDesignator(String designator) {
			designatorStr = designator;
			parse();
		}

		/**
		 * The identifier decides first, then the part before any parenthesis, then the part inside
		 * it.
		 */
		private int compareWith(TrainDesignator targetTD) {

			// train identifier
			int comp = compareTrainIdentifier(targetTD);
			if (comp != IOSVersion.EQUAL) {
				return comp;
			}

			// number part
			comp = lLeftNumPart.compareWith(targetTD.lLeftNumPart);
			if (comp != IOSVersion.EQUAL) {
				return comp;
			}
			return lRightNumPart.compareWith(targetTD.lRightNumPart);

		}

		/**
		 * Positions come from the DesignatorStore list for the outer version's major number. If
		 * neither identifier is listed, they compare by string order. An unlisted identifier sorts
		 * after a listed one. Two identifiers at the same position, such as "T" and "TX" when both
		 * index as "T", compare by string order. Otherwise the later position wins.
		 */
		private int compareTrainIdentifier(TrainDesignator targetTD) {

			List lDesignators = DesignatorStore
					.getDesignatorsForMajorRelease(majorNumber);
			int lIndex = getStoreIndex(lDesignators, trainIdentifier);
			int tIndex = getStoreIndex(lDesignators, targetTD.trainIdentifier);

			if (lIndex < 0 && tIndex < 0) { // neither in the store
				int comp = trainIdentifier.compareTo(targetTD.trainIdentifier);
				if (comp == EQUAL)
					return EQUAL;
				return comp > 0 ? LATER : EARLIER;
			}

			if (lIndex < 0) { // local not in store
				return LATER;
			}

			if (tIndex < 0) // guest not in store
				return EARLIER;

			// both in store
			if (lIndex == tIndex) { // same branch, e.g. T, T6
				int comp = trainIdentifier.compareTo(targetTD.trainIdentifier);
				if (comp == EQUAL)
					return EQUAL;
				return comp > 0 ? LATER : EARLIER;
			}

			// not the same branch, e.g. B2, PI3
			return lIndex > tIndex ? LATER : EARLIER;
		}

		/**
		 * Identifiers of up to two characters are looked up whole. Longer ones are looked up by
		 * their first three characters if the third is uppercase ("PIAB" becomes "PIA"), otherwise
		 * by their first two ("PIb" becomes "PI").
		 */
		private int getStoreIndex(List store, String trainId) {
			if (trainId == null)
				return -1;
			if (trainId.length() <= 2) { // T1 | M1 | S1, T9<T22
				return store.indexOf(trainId);
			}

			// length>2
			if (Character.isUpperCase(trainId.charAt(2))) { // PIA2
				return store.indexOf(trainId.substring(0, 3));
			} else {
				return store.indexOf(trainId.substring(0, 2));
			}
		}

		private String getDesignator() {
			return designatorStr;
		}

		/**
		 * Example: "XW4(2)" gives identifier "XW", left part "4" and right part "2". "T2" gives
		 * identifier "T" and left part "2". "T" alone keeps both parts empty.
		 */
		private void parse() {

			if (designatorStr == "") {
				flag = NO_IDENTIFIER;
				trainIdentifier = "";
				return;
			}

			trainIdentifier = retrieveIdentifier();

			String numberingPart = "";
			int bPosition = trainIdentifier.length();

			if (bPosition == designatorStr.length()) {
				// identifier only, no numbering part
				return;
			}

			flag = WITH_BUILD;
			// The numbering part is never empty here, because the early return covers a designator
			// that is all identifier.
			numberingPart = designatorStr.substring(trainIdentifier.length());
			numberingPart = removeExtraParenthesis(numberingPart);

			int lParentheses = numberingPart.indexOf('(');
			int rParentheses = numberingPart.indexOf(')');

			if (lParentheses < 0) { // e.g., bsenc2
				lLeftNumPart = new MinorNumber(numberingPart);
				return;
			}

			// e.g., PI(5)b
			lLeftNumPart = new MinorNumber(numberingPart.substring(0,
					lParentheses));
			lRightNumPart = new MinorNumber(numberingPart.substring(
					lParentheses + 1, rParentheses));
		}

		/**
		 * Strips one outer pair when the text starts with '(', keeping everything up to the last
		 * ')': "(5)b" becomes "5". With no ')' at all, the result is "".
		 */
		private String removeExtraParenthesis(String str) {

			if (str == null)
				return str;
			if (str.charAt(0) != '(')
				return str;
			int lastIndex = str.lastIndexOf(')');
			if (lastIndex < 0)
				return "";
			return str.substring(1, lastIndex);
		}

		/**
		 * Takes the characters before the first digit or '('. A designator with neither is
		 * returned whole.
		 */
		private String retrieveIdentifier() {

			String identifier = designatorStr;
			for (int i = 0; i < designatorStr.length(); i++) {
				char letter = designatorStr.charAt(i);
				if (Character.isDigit(letter) || letter == '(') {
					identifier = designatorStr.substring(0, i);
					break;
				}
			}
			return identifier;
		}
	}

	/**
	 * Parses a fixed sample of version strings and logs whether each is supported; the outcome
	 * depends entirely on the loaded property file.
	 */
	public static void main(String[] args) {

		List deviceIOSList = new ArrayList();

		deviceIOSList.add(IOSVersion.getInstance("12.5(PI3)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI4)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(4)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(6)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(9)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(11)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(15)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(4)T"));
		deviceIOSList.add(IOSVersion.getInstance("13.2(6)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.3(4)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.3(7)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.3(8)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.3(11)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.3(15)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.2(2)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.2(8)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.2(13)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.2(15)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.6(PI4)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI2)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI5)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(1)M"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(9)XW"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(11)XW"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(15)XW"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(1)XW"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(1)XY"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(15)XY"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(25)XY"));
		deviceIOSList.add(IOSVersion.getInstance("13.2(2)XY"));
		deviceIOSList.add(IOSVersion.getInstance("12.4(11)T2"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(P5)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PIA5)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI5.5)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(1.5)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI5A2)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(PI5.A1)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(5.1.1)T"));
		deviceIOSList.add(IOSVersion.getInstance("12.5(1PI5.1A12)T"));
		deviceIOSList.add(IOSVersion.getInstance("4.0.14"));

		for (int i = 0; i < deviceIOSList.size(); i++) {
			IOSVersion v1 = (IOSVersion) deviceIOSList.get(i);
			_cpLogger.debug("Device IOS version : V1 : " + v1.toString());
			boolean isSupported = IOSVersion.isSupportedIOSVersion(v1);

			if (isSupported) {
				_cpLogger.debug(" is supported.");
			} else {
				_cpLogger.debug(" is not supported.");
			}
		}
	}
}
