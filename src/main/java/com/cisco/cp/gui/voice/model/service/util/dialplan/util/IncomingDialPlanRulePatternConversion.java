/*
 * Converts incoming dial-plan translation rules between text and DialPlanNumberTranslation
 * objects; a rule is a matching text "/^...$/" plus a replacement text "/.../".
 * getNumberTranslation picks one of three shapes from the matching text: number to number, a range
 * holding a \( \) capture group to a range that reuses the group through \1, or a range to a
 * number. It parses both halves with the shared helpers trimPattern, getRangeNumber and
 * getSingleNumber. getPatterns goes the other way: getMatchingEndDigits sets how many trailing
 * positions the group covers, so getMatchingPattern and getReplacementPattern place the group and
 * \1 consistently.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;

import java.util.regex.Pattern;

public class IncomingDialPlanRulePatternConversion {

	/**
	 * Matches text such as "/^12\(34[5-6].\)$/": literal "/^", leading digits, a literal
	 * backslash-parenthesis group holding digits plus a range or dots, then "$/".
	 */
	public final static String MATCHING_RANGE_TO_RANGE_REGEX = "^/\\^[0-9]*\\\\(\\([0-9]*(((\\[[0-9]\\-[0-9]\\])?\\.+)|(\\[[0-9]\\-[0-9]\\]\\.*))\\\\\\))\\$/$";
	
	/**
	 * The range body without a capture group, wrapped in "/^" and "$/", e.g. "/^12[3-4].$/".
	 */
	public final static String MATCHING_RANGE_TO_NUMBER_REGEX = "^/\\^[0-9]*(((\\[[0-9]\\-[0-9]\\])?\\.+)|(\\[[0-9]\\-[0-9]\\]\\.*))\\$/$";
	
	public final static String MATCHING_NUMBER_REGEX = "^/\\^[0-9]+\\$/$";
	
	/**
	 * A slash, optional digits, a literal \1 back-reference and a closing slash, e.g. "/9\1/".
	 */
	public final static String REPLACEMENT_RANGE_REGEX = "^/[0-9]*\\\\1/$";
	
	public final static String REPLACEMENT_NUMBER_REGEX = "^/[0-9]+/$";
	
	public final static String NUMBER_REGEX = "^[0-9]+$";
	
	/**
	 * Returns null when either text is null, when the matching text fits none of the three shapes,
	 * or when either half fails to parse.
	 */
	public static DialPlanNumberTranslation getNumberTranslation(String matchingPattern,
			String replacementPattern) {
		
		if (matchingPattern == null || replacementPattern == null) {
			return null;
		}
		
		DialPlanNumber matchingNumber = null;
		DialPlanNumber replacementNumber = null;
		
		if (Pattern.matches(MATCHING_NUMBER_REGEX, matchingPattern)) {
			
			matchingNumber = getMatchingSingleNumber(matchingPattern);
			replacementNumber = getReplacementSingleNumber(replacementPattern);
			
		} else if (Pattern.matches(MATCHING_RANGE_TO_RANGE_REGEX, matchingPattern)) {
			
			matchingNumber = getMatchingRangeToRange(matchingPattern);
			// The captured part alone gives the replacement range's tail; the replacement's
			// literal digits are prefixed to its start and end.
			String[] replacementStr = getMatchingRangeReplacementString(matchingPattern);
			if ((replacementStr != null) && (replacementStr.length == 2)) {
				replacementNumber = getReplacementRangeNumber(replacementPattern, replacementStr[0], replacementStr[1]);
			}
			
		} else if (Pattern.matches(MATCHING_RANGE_TO_NUMBER_REGEX, matchingPattern)) {
			
			matchingNumber = getMatchingRangeToSingleNumber(matchingPattern);
			replacementNumber = getReplacementSingleNumber(replacementPattern);
			
		}
		
		if (matchingNumber == null || replacementNumber == null) {
			return null;
		}
		
		DialPlanNumberTranslation numberTranslation = new DialPlanNumberTranslation(matchingNumber, replacementNumber);
		
		return numberTranslation;
	}
	
	/**
	 * The translation must not be null. Returns matching and replacement text as a two-element
	 * array, or null for a DialPlanNoTranslationNumber replacement, unsupported type pairs (such
	 * as a single matching number with a range replacement) or ranges that cannot be written as a
	 * pattern.
	 */
	public static String[] getPatterns(DialPlanNumberTranslation numberTranslation) {
		
		DialPlanNumber matchingNumber = numberTranslation.getMatchingNumber();
		DialPlanNumber replacementNumber = numberTranslation.getReplacementNumber();
		
		if (replacementNumber instanceof DialPlanNoTranslationNumber) {
			return null;
		}
		
		if (matchingNumber instanceof DialPlanSingleNumber) {
			if (!(replacementNumber instanceof DialPlanSingleNumber)) {
				return null;
			}
			
			String[] patterns = new String[2];
			patterns[0] = new String("/^" + ((DialPlanSingleNumber)matchingNumber).getNumber() + "$/");
			patterns[1] = new String("/" + ((DialPlanSingleNumber)replacementNumber).getNumber() + "/");
			
			return patterns;
			
		} else if (matchingNumber instanceof DialPlanRangeNumber &&
				replacementNumber instanceof DialPlanRangeNumber) {
			

			String[] patterns = new String[2];
			// The count of equal trailing digits of the two start numbers sets the width of the
			// capture group; -1 means no group, so both halves are written in full.
			int matchingEndDigits = getMatchingEndDigits((DialPlanRangeNumber)matchingNumber,
					(DialPlanRangeNumber)replacementNumber);			
			String matchingPattern = getMatchingPattern((DialPlanRangeNumber)matchingNumber, matchingEndDigits);
			String replacementPattern = getReplacementPattern((DialPlanRangeNumber)replacementNumber, matchingEndDigits);
			if (matchingPattern == null || replacementPattern == null) {
				return null;
			}
			patterns[0] = new String("/^" + matchingPattern + "$/");
			patterns[1] = new String("/" + replacementPattern + "/");
			
			return patterns;
			
		} else if (matchingNumber instanceof DialPlanRangeNumber &&
				replacementNumber instanceof DialPlanSingleNumber) {
			
			String[] patterns = new String[2];
			// With -1 the counter never reaches zero, so no "\(" or "\)" is written.
			String matchingPattern = getMatchingPattern((DialPlanRangeNumber)matchingNumber, -1);
			if (matchingPattern == null) {
				return null;
			}
			patterns[0] = new String("/^" + matchingPattern + "$/");
			patterns[1] = new String("/" + ((DialPlanSingleNumber)replacementNumber).getNumber() + "/");
			
			return patterns;
		}
		
		return null;
	}
	
	/**
	 * Builds the text right to left like the dial-peer getPattern, but counts each written
	 * position and adds "\(" once matchingEndDigits positions are done, with "\)" at the right
	 * end. E.g. 123450 to 123469 with 4 gives ".", "[5-6]", "4", "3", then "\(", then "12":
	 * "12\(34[5-6].\)".
	 */
	private static String getMatchingPattern(DialPlanRangeNumber rangeNumber, int matchingEndDigits) {
		
		String startMatchingNumber = rangeNumber.getStartNumber();
		String endMatchingNumber = rangeNumber.getEndNumber();
		
		if (startMatchingNumber == null || endMatchingNumber == null || "".equals(startMatchingNumber) ||
				"".equals(endMatchingNumber) || startMatchingNumber.length() != endMatchingNumber.length()) {
			return null;
		}
		
		char[] sChArr = startMatchingNumber.toCharArray();
		char[] eChArr = endMatchingNumber.toCharArray();
		
		String pattern = ((matchingEndDigits > 0) ? "\\)" : "");
		int chArrIndex;

		for (chArrIndex = sChArr.length - 1; (chArrIndex >= 0) && (sChArr[chArrIndex] == '0') &&
				(eChArr[chArrIndex] == '9'); chArrIndex--) {
			pattern = ("." + pattern);
			// The counter keeps falling below zero after the group opens, so "\(" is added only
			// once.
			if(--matchingEndDigits == 0) {
				pattern = ("\\(" + pattern);
			}
		}
		
		if ((chArrIndex >= 0) && (sChArr[chArrIndex] != eChArr[chArrIndex])) {
			pattern = ("[" + sChArr[chArrIndex] + "-" + eChArr[chArrIndex] + "]" + pattern);
			chArrIndex--;
			if(--matchingEndDigits == 0) {
				pattern = ("\\(" + pattern);
			}
		}
		
		for (; (chArrIndex >= 0) && (sChArr[chArrIndex] == eChArr[chArrIndex]); chArrIndex--) {
			pattern = (sChArr[chArrIndex] + pattern);
			if(--matchingEndDigits == 0) {
				pattern = ("\\(" + pattern);
			}
		}
		
		// Leftover positions mean a second differing digit that a single bracket cannot express.
		if (chArrIndex >= 0) {
			return null;
		}
		
		return pattern;
	}

	/**
	 * Walks the replacement range the same way but skips the rightmost matchingEndDigits
	 * positions, which the captured digits supply, and puts \1 in their place; positions further
	 * left are written normally. E.g. 93450 to 93469 with 4 skips four positions, then writes "9"
	 * before "\1", giving "9\1"; with -1 every position is written and no \1 appears.
	 */
	private static String getReplacementPattern(DialPlanRangeNumber rangeNumber,
			int matchingEndDigits) {
		String startMatchingNumber = rangeNumber.getStartNumber();
		String endMatchingNumber = rangeNumber.getEndNumber();
		
		if (startMatchingNumber == null || endMatchingNumber == null || "".equals(startMatchingNumber) ||
				"".equals(endMatchingNumber) || startMatchingNumber.length() != endMatchingNumber.length()) {
			return null;
		}
		
		char[] sChArr = startMatchingNumber.toCharArray();
		char[] eChArr = endMatchingNumber.toCharArray();
		
		String pattern = "";
		int chArrIndex;

		for (chArrIndex = sChArr.length - 1; (chArrIndex >= 0) && (sChArr[chArrIndex] == '0') &&
				(eChArr[chArrIndex] == '9'); chArrIndex--) {
			pattern = ((matchingEndDigits < 0) ? (pattern + ".") : pattern);
			if(--matchingEndDigits == 0) {
				// Moving the counter to -1 at once makes every later position take the writing
				// branch; left at 0, the next position would still be skipped.
				matchingEndDigits--;
				pattern = "\\1";
			}
		}
		
		if ((chArrIndex >= 0) && (sChArr[chArrIndex] != eChArr[chArrIndex])) {
			pattern = ((matchingEndDigits < 0) ? ("[" + sChArr[chArrIndex] + "-" + eChArr[chArrIndex] + "]" + pattern) : pattern);
			chArrIndex--;
			if(--matchingEndDigits == 0) {
				matchingEndDigits--;
				pattern = "\\1";
			}
		}
		
		for (; (chArrIndex >= 0) && (sChArr[chArrIndex] == eChArr[chArrIndex]); chArrIndex--) {
			pattern = ((matchingEndDigits < 0) ? (sChArr[chArrIndex] + pattern) : pattern);
			if(--matchingEndDigits == 0) {
				matchingEndDigits--;
				pattern = "\\1";
			}
		}
		
		if (chArrIndex >= 0) {
			return null;
		}
		
		return pattern;
	}

	/**
	 * Counts the trailing characters the two start numbers share, e.g. 123450 and 93450 share
	 * "3450", giving 4. A count of 0 becomes -1 because getReplacementPattern writes positions
	 * only while the counter is negative, and with 0 it would drop the rightmost one.
	 */
	private static int getMatchingEndDigits(DialPlanRangeNumber matchingRangeNumber,
			DialPlanRangeNumber replacementRangeNumber) {
		
		int numOfMatchingEndDigits = 0;
		
		String startMatchingNumber = matchingRangeNumber.getStartNumber();
		String startReplacementNumber = replacementRangeNumber.getStartNumber();
		
		int matchingIndex = startMatchingNumber.length() - 1;
		int replacementIndex = startReplacementNumber.length() - 1;
		
		for (; (matchingIndex >= 0) && (replacementIndex >= 0) && (startMatchingNumber.charAt(matchingIndex)==
			startReplacementNumber.charAt(replacementIndex)); matchingIndex--, replacementIndex--) {
			numOfMatchingEndDigits++;
		}
		
		if (numOfMatchingEndDigits == 0) {
			numOfMatchingEndDigits = -1;
		}
		
		return numOfMatchingEndDigits;
	}
	
	/**
	 * Removing the literal "\(" and "\)" joins the group's digits to the leading digits, giving
	 * the full matching range, e.g. 123450 to 123469.
	 */
	private static DialPlanNumber getMatchingRangeToRange(String matchingPattern) {
		
		if (!Pattern.matches(MATCHING_RANGE_TO_RANGE_REGEX, matchingPattern)) {
			return null;
		}
		
		String patternText = trimPattern(matchingPattern);
		patternText = patternText.replaceAll("\\\\\\(", "");
		patternText = patternText.replaceAll("\\\\\\)", "");
		
		return getRangeNumber(patternText);
	}

	/**
	 * Also strips the digits in front of the group, so the result covers only the captured part,
	 * e.g. "34[5-6]." gives {"3450", "3469"}.
	 */
	private static String[] getMatchingRangeReplacementString(String matchingPattern) {
		
		if (!Pattern.matches(MATCHING_RANGE_TO_RANGE_REGEX, matchingPattern)) {
			return null;
		}
		
		String patternText = trimPattern(matchingPattern);
		patternText = patternText.replaceAll("^[0-9]*", "");
		patternText = patternText.replaceAll("\\\\\\(", "");
		patternText = patternText.replaceAll("\\\\\\)", "");
		
		DialPlanRangeNumber rangeNumber = getRangeNumber(patternText);
		if (rangeNumber == null) {
			return null;
		}
		
		String[] replacementStr = new String[2];
		replacementStr[0] = rangeNumber.getStartNumber();
		replacementStr[1] = rangeNumber.getEndNumber();
		
		return replacementStr;
	}

	/**
	 * The whole trimmed body is the range, e.g. "/^12[3-4].$/" gives 1230 to 1249.
	 */
	private static DialPlanNumber getMatchingRangeToSingleNumber(String matchingPattern) {
		
		if (!Pattern.matches(MATCHING_RANGE_TO_NUMBER_REGEX, matchingPattern)) {
			return null;
		}
		
		String patternText = trimPattern(matchingPattern);
		
		return getRangeNumber(patternText);
	}

	private static DialPlanNumber getMatchingSingleNumber(String matchingPattern) {
		
		if (!Pattern.matches(MATCHING_NUMBER_REGEX, matchingPattern)) {
			return null;
		}
		
		return getSingleNumber(trimPattern(matchingPattern));
	}
	
	/**
	 * Puts the replacement's literal digits in front of the captured start and end, e.g. "/9\1/"
	 * with 3450 and 3469 gives 93450 to 93469. Null captured strings or text not in the \1 form
	 * give null.
	 */
	public static DialPlanNumber getReplacementRangeNumber(String replacementPattern,
			String replacementStartStr, String replacementEndStr) {
		
		if (replacementStartStr == null || replacementEndStr == null ||
				!Pattern.matches(REPLACEMENT_RANGE_REGEX, replacementPattern)) {
			return null;
		}

		String str = trimPattern(replacementPattern);
		if (str.endsWith("\\1")) {
			str = str.substring(0, str.length() - 2);
		}
		
		DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber();
		rangeNumber.setStartNumber(str + replacementStartStr);
		rangeNumber.setEndNumber(str + replacementEndStr);
		
		return rangeNumber;
	}

	/**
	 * Accepts only "/digits/"; anything else gives null.
	 */
	public static DialPlanNumber getReplacementSingleNumber(String replacementPattern) {
		
		if (!Pattern.matches(REPLACEMENT_NUMBER_REGEX, replacementPattern)) {
			return null;
		}
		
		return getSingleNumber(trimPattern(replacementPattern));
	}
	
	/**
	 * Parses like the range branch of the dial-peer getNumber, but skips the regex test. Callers
	 * pass text already matched by a range regex, so a non-digit follows the leading digits when
	 * the bracket is read. Empty text gives null.
	 */
	private static DialPlanRangeNumber getRangeNumber(String pattern) {
		
		char[] chArr = pattern.toCharArray();
		
		if (chArr == null || chArr.length < 1) {
			return null;
		}
		
		int chArrIndex = 0;
		char c = 0;
		
		String beginningNumber = "";
		String startMiddleNumber = "";
		String endMiddleNumber = "";
		String endDots = "";
		
		// beginningNumber
		for (chArrIndex = 0; (chArrIndex < chArr.length) && (chArr[chArrIndex] >= '0') && (chArr[chArrIndex] <= '9'); chArrIndex++) {
			beginningNumber += (chArr[chArrIndex]);
		}
		
		// startMiddleNumber & endMiddleNumber
		c = chArr[chArrIndex];
		if (c == '[') {
			chArrIndex++;
			c = ((chArrIndex < chArr.length) ? chArr[chArrIndex] : 'x');
			if ((c >= '0') && (c <= '9')) {
				startMiddleNumber += c;
			} else {
				return null;
			}
			chArrIndex++;
			c = ((chArrIndex < chArr.length) ? chArr[chArrIndex] : 'x');
			if (c != '-') {
				return null;
			}
			
			chArrIndex++;
			c = ((chArrIndex < chArr.length) ? chArr[chArrIndex] : 'x');
			if ((c >= '0') && (c <= '9')) {
				endMiddleNumber += c;
			} else {
				return null;
			}
			chArrIndex++;
			c = ((chArrIndex < chArr.length) ? chArr[chArrIndex] : 'x');
			if (c != ']') {
				return null;
			}
			chArrIndex++;
		}
		
		// endDots
		for (; (chArrIndex < chArr.length) && (chArr[chArrIndex] == '.'); chArrIndex++) {
			endDots += (chArr[chArrIndex]);
		}
		
		if ("".equals(beginningNumber) && ("".equals(startMiddleNumber) ||
				"".equals(endMiddleNumber)) && "".equals(endDots)) {
			return null;
		}

		// Dots become 0s in the start and 9s in the end.
		DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber();
		rangeNumber.setStartNumber(beginningNumber + startMiddleNumber +
				endDots.replaceAll("\\.{1}", "0"));
		rangeNumber.setEndNumber(beginningNumber + endMiddleNumber +
				endDots.replaceAll("\\.{1}", "9"));

		return rangeNumber;
	}

	private static DialPlanSingleNumber getSingleNumber(String pattern) {
		
		if (!Pattern.matches(NUMBER_REGEX, pattern)) {
			return null;
		}
		
		DialPlanSingleNumber singleNumber = new DialPlanSingleNumber();
		singleNumber.setNumber(pattern);
		
		return singleNumber;
	}
	
	/**
	 * Removes a leading "/^" or else "/", and a trailing "$/" or else "/"; other text comes back
	 * unchanged and null stays null.
	 */
	private static String trimPattern(String pattern) {
		
		if (pattern == null) {
			return null;
		}
		
		if (pattern.startsWith("/^")) {
			pattern = pattern.substring(2);
		} else {
			if (pattern.startsWith("/")) {
				pattern = pattern.substring(1);
			}
		}
		
		if (pattern.endsWith("$/")) {
			pattern = pattern.substring(0, pattern.length() - 2);
		} else {
			if (pattern.endsWith("/")) {
				pattern = pattern.substring(0, pattern.length() - 1);
			}
		}
		
		return pattern;
	}
}
