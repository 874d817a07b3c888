/*
 * Wraps any non-empty intersite VoIP dial-peer pattern in a DialPlanPatternNumber and reads it
 * back, without checking the pattern's syntax.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;

import java.util.regex.Pattern;

public class IntersiteVoIPDialPeerPatternConversion {

	public final static String PATTERN_REGEX = "^.+$";
	
	/**
	 * Null, empty text or text with a line terminator gives null.
	 */
	public static DialPlanNumber getNumber(String pattern) {
		
		if (pattern != null && Pattern.matches(PATTERN_REGEX, pattern)) {
			
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(pattern);
			return patternNumber;
		}
		
		return null;
	}

	/**
	 * Only pattern numbers yield text; null or any other subtype gives null.
	 */
	public static String getPattern(DialPlanNumber dialPlanNumber) {

		if (dialPlanNumber != null && dialPlanNumber instanceof DialPlanPatternNumber) {
			return ((DialPlanPatternNumber)dialPlanNumber).getPattern();
		}

		return null;
	}
}
