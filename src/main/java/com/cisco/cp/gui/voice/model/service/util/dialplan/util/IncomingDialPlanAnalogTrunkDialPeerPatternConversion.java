/*
 * Accepts only the exact two-character pattern ".*" for incoming analog trunk dial peers.
 * getNumber wraps it in a pattern number, and getPattern gives it back only from a pattern number
 * holding exactly that text. Every other input yields null.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;

import java.util.regex.Pattern;

public class IncomingDialPlanAnalogTrunkDialPeerPatternConversion {
	/**
	 * The whole string must be a literal dot followed by a literal asterisk.
	 */
	public static final String PATTERN_REGEX = "^\\.\\*$";

	public static DialPlanNumber getNumber(String pattern) {
		if(pattern == null)
			return null;
		DialPlanNumber dialPlanNumber = null;
		if(Pattern.matches(PATTERN_REGEX, pattern)) {
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(pattern);
			dialPlanNumber = patternNumber;
		}
		return dialPlanNumber;
	}

	public static String getPattern(DialPlanNumber dialPlanNumber) {
		if(dialPlanNumber == null)
			return null;
		if((dialPlanNumber instanceof DialPlanPatternNumber) &&
				Pattern.matches(PATTERN_REGEX, ((DialPlanPatternNumber) dialPlanNumber).getPattern()))
			return ((DialPlanPatternNumber) dialPlanNumber).getPattern();
		return null;
	}
}
