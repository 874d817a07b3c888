package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNoTranslationNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumberTranslation;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;

import java.util.regex.Pattern;

/**
 * Utility class to embed requirements of conversions of regular expressions
 * stored in the ITSP model used between the UI and the dialplan model in this package.
 */
public class OutgoingDialPlanRulePatternConversion {
	
    /**
     * See the implementation to determine the specific format of 
     * the matching pattern stored in the ITSP model. 
     */ 
	public static final String MATCHING_SINGLE_NUMBER_REGEX = "^/\\^[0-9]+/$";
	 
    /**
     * Matches the empty replacement pattern, meaning no translation
     */ 
    public static final String REPLACEMENT_REGEX = "^//$";

    
	/**
	 * The general representation of a simple number, in terms of it's
	 * regular expression that ITSP uses
	 */
	public static final String NUMBER_REGEX = "^[0-9]+$"; 

    
	
    /**
     * Helper method to convert the regular expression-ish text Strings 
     * stored in the ITSP model into a <code>DialPlanNumberTranslation</code>.
     * 
     * @param matchingPattern possible match
     * @param replacementPattern possible replacement
     * @return a well-formed number translation, or <code>null</code> if the 
     * value of either (or both) arguments do not correspond to a match/replace pair
     * recognized by this class
     */
    public static DialPlanNumberTranslation getNumberTranslation(String matchingPattern, String replacementPattern) {
    	if (null == matchingPattern || null == replacementPattern) {
    		return null;    
    	}
    	DialPlanNumber matchingNumber = null;
    	DialPlanNumber replacementNumber = null;
        // The matching pattern must be a slash, a caret, one or more digits and a closing slash,
        // with nothing else. For example "/^911/" is accepted, while "/911/" and "/^911$/" are
        // not.
        if (Pattern.matches(MATCHING_SINGLE_NUMBER_REGEX, matchingPattern)) {
            matchingNumber = getSingleNumber(matchingPattern);
        }
        // Only the exact text "//" is accepted as the replacement, and it means no translation.
        if (Pattern.matches(REPLACEMENT_REGEX, replacementPattern)) {
            replacementNumber = new DialPlanNoTranslationNumber();
        }
        // Both halves must be recognized, so a valid match paired with any other replacement still
        // gives null.
        if (null == matchingNumber || null == replacementNumber) {
        	return null;        	
        }
        DialPlanNumberTranslation numberTranslation = new DialPlanNumberTranslation(matchingNumber, replacementNumber);
    	return numberTranslation;
    }

    
    /**
     * Return 2 pattern Strings that represent this number translation, in terms of 
     * what ITSP uses
     * 
     * @return pattern
     */
    public static String[] getPatterns(DialPlanNumberTranslation numberTranslation) {
    	// The translation itself must not be null, because it is dereferenced without a check.
    	DialPlanNumber matchingNumber = numberTranslation.getMatchingNumber();
    	DialPlanNumber replacementNumber = numberTranslation.getReplacementNumber();

        if (null == matchingNumber || null == replacementNumber) {
        	return null;
        }
        // Only a single number paired with no translation can be written back; every other
        // combination gives null.
        if (!(matchingNumber instanceof DialPlanSingleNumber) || !(replacementNumber instanceof DialPlanNoTranslationNumber)) {        	
        	return null;
        }
    	// This builds the same form that getNumberTranslation accepts. A number 911 gives "/^911/"
    	// and "//".
    	String matchingPattern = "/^" + ((DialPlanSingleNumber) matchingNumber).getNumber() + "/";
    	String replacementPattern = "//";
		return new String[] {new String(matchingPattern), new String(replacementPattern)};
    }
    
    
    /**
     * Gets the single number from a matching pattern
     * @param matchingPattern
     * @return the single number, or <code>null</code> if the pattern is unexpected
     */
    private static DialPlanNumber getSingleNumber(String matchingPattern) {
    	
        // The pattern is checked again here, so this method does not depend on the caller having
        // matched it first.
        if (!Pattern.matches(MATCHING_SINGLE_NUMBER_REGEX, matchingPattern)) {
        	return null;
        }
        
        // For example, "/^911/" becomes "911".
        String number = trimPattern(matchingPattern);
        if (!Pattern.matches(NUMBER_REGEX, number)) {
        	return null;
        }
    	    	
    	return new DialPlanSingleNumber(number);
    }    
    
    
	/**
	 * Strips at most one leading "/^" or "/" and at most one trailing "$/" or "/". For example,
	 * "/^911$/" and "/911/" both give "911", and null gives null.
	 */
	private static String trimPattern(String pattern) {
		if (null == pattern) {
			return null;
		}
    	// "/^" is tested before "/" so the caret is not left behind. The trailing "$/" is tested
    	// before "/" for the same reason.
    	if (pattern.startsWith("/^")) {
    		pattern = pattern.substring(2);
    	}
    	else if (pattern.startsWith("/")) {
    		pattern = pattern.substring(1);
    	}
    	if (pattern.endsWith("$/")) {
    		pattern = pattern.substring(0, pattern.length() - 2);
    	}
    	else if (pattern.endsWith("/")) { 		
    		pattern = pattern.substring(0, pattern.length() - 1);
    	}
        return pattern;
	}

	

}
