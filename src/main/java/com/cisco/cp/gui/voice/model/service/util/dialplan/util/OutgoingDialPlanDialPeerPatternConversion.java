/*
 * Converts outgoing dial-peer patterns to and from DialPlanPatternNumber. Only text made of
 * digits, dots and bracket groups, with an optional trailing T, is accepted.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;

import java.util.regex.Pattern;

public class OutgoingDialPlanDialPeerPatternConversion {

	/**
	 * Brackets hold one or more digits or digit ranges, such as "[1-35]"; every part is optional,
	 * so the empty string matches too.
	 */
	public final static String PATTERN_REGEX = "^([0-9]|\\.|\\[([0-9](\\-[0-9])?)+\\])*T?$";
	
	public static DialPlanNumber getNumber(String pattern) {
		
		if (pattern != null && Pattern.matches(PATTERN_REGEX, pattern)) {
			
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(pattern);
			return patternNumber;
			
		}
		
		return null;
		
	}

	/**
	 * Null or any subtype other than a pattern number gives null.
	 */
	public static String getPattern(DialPlanNumber dialPlanNumber) {

		if (dialPlanNumber != null && dialPlanNumber instanceof DialPlanPatternNumber) {
			return ((DialPlanPatternNumber)dialPlanNumber).getPattern();
		}

		return null;
	}
}
