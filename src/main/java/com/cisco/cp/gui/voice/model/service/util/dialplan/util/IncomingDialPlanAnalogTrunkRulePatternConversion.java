/*
 * Converts a voice translation rule pair (matching pattern, replacement pattern) for incoming
 * analog trunks to a DialPlanNumberTranslation and back. Only one shape is supported: match the
 * whole number as group 1, and replace it with a digit prefix followed by the group.
 * getNumberTranslation parses such a pair into a ".*" pattern plus a prefix number, and
 * getPatterns rebuilds the pair; any other shape yields null.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPrefixNumber;

import java.util.regex.Pattern;

public class IncomingDialPlanAnalogTrunkRulePatternConversion {
	/**
	 * Matches only the literal text /^\(.*\)$/, the same text as ALL_NUMBER_RULE_PATTERN.
	 */
	public static final String MATCHING_PATTERN_REGEX = "^/\\^\\\\\\(\\.\\*\\\\\\)\\$/$";
	/**
	 * A slash, one or more digits, a backslash-one back-reference and a closing slash, e.g.
	 * /91\1/; an empty prefix is rejected.
	 */
	public static final String REPLACEMENT_PATTERN_REGEX = "^/[0-9]+\\\\1/$";
	/**
	 * Used with Pattern.matches, so the model pattern must be exactly ".*".
	 */
	public static final String ALL_NUMBER_PATTERN_REGEX = "\\.\\*";
	private static final String ALL_NUMBER_RULE_PATTERN = "/^\\(.*\\)$/";	

	public static DialPlanNumberTranslation getNumberTranslation(String matchingPattern, String replacementPattern) {
		if(matchingPattern == null || replacementPattern == null)
			return null;
		DialPlanNumber matchingNumber = null;
		DialPlanNumber replacementNumber = null;
		if(Pattern.matches(MATCHING_PATTERN_REGEX, matchingPattern)) {
			matchingNumber = getMatchingPatternNumber(matchingPattern);
			replacementNumber = getReplacementPatternNumber(replacementPattern);
		}
		if(matchingNumber == null || replacementNumber == null)
			return null;
		return new DialPlanNumberTranslation(matchingNumber, replacementNumber);
	}
	
	/**
	 * numberTranslation must be non-null. For a ".*" pattern with prefix 91 this returns
	 * {"/^\(.*\)$/", "/91\1/"}.
	 */
	public static String[] getPatterns(DialPlanNumberTranslation numberTranslation) {
		DialPlanNumber matchingNumber = numberTranslation.getMatchingNumber();
		DialPlanNumber replacementNumber = numberTranslation.getReplacementNumber();
		if(replacementNumber instanceof DialPlanNoTranslationNumber)
			return null;
		if(!(matchingNumber instanceof DialPlanPatternNumber) || !(replacementNumber instanceof DialPlanPrefixNumber) ||
				!(Pattern.matches(ALL_NUMBER_PATTERN_REGEX, ((DialPlanPatternNumber) matchingNumber).getPattern())))
			return null;
		return new String[] {ALL_NUMBER_RULE_PATTERN, "/" + ((DialPlanPrefixNumber) replacementNumber).getPrefix() +
				"\\1" + "/"};
	}
	
	private static DialPlanNumber getMatchingPatternNumber(String matchingPattern) {
		if(!Pattern.matches(MATCHING_PATTERN_REGEX, matchingPattern))
			return null;
		DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
		patternNumber.setPattern(".*");
		return patternNumber;
	}
	
	private static DialPlanNumber getReplacementPatternNumber(String replacementPattern) {
		if(!Pattern.matches(REPLACEMENT_PATTERN_REGEX, replacementPattern))
			return null;
		// "/91\1/" is trimmed to "91\1", then the back-reference is removed to leave the prefix
		// "91".
		String prefix = trimPattern(replacementPattern);
		prefix = prefix.replaceFirst("\\\\1", "");
		DialPlanPrefixNumber prefixNumber = new DialPlanPrefixNumber();
		prefixNumber.setPrefix(prefix);
		return prefixNumber;
	}
	
	/**
	 * Strips "/^" or "/" from the start and "$/" or "/" from the end; the longer form is tried
	 * first on each side, and null passes through.
	 */
	private static String trimPattern(String pattern) {
		if(pattern == null)
			return null;
		if(pattern.startsWith("/^"))
			pattern = pattern.substring(2);
		else if(pattern.startsWith("/"))
			pattern = pattern.substring(1);
		if(pattern.endsWith("$/"))
			pattern = pattern.substring(0, pattern.length()-2);
		else if(pattern.endsWith("/"))
			pattern = pattern.substring(0, pattern.length()-1);		
		return pattern;
	}

}
