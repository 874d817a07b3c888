/*
 * Converts incoming dial-peer pattern text to DialPlanNumber objects and back. getNumber tests the
 * text in a fixed order. Only digits becomes a single number. Leading digits with at most one
 * [a-b] digit range and trailing dots become a start/end range. Any other non-empty text is kept
 * as a free pattern. getPattern turns each of those three kinds back into text, and the two
 * methods share no state.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;

import java.util.regex.Pattern;

public class IncomingDialPlanDialPeerPatternConversion {

	/**
	 * Accepts optional leading digits followed either by an optional single-digit range and at
	 * least one dot, or by a required range and any number of dots; e.g. "55..", "12[3-5].." and
	 * "7[0-4]" match, "1.2" does not.
	 */
	public final static String RANGE_REGEX = "^[0-9]*(((\\[[0-9]\\-[0-9]\\])?\\.+)|(\\[[0-9]\\-[0-9]\\]\\.*))$";
	
	/**
	 * Any non-empty text without a line terminator; it is tested last, so it only catches what the
	 * two stricter patterns reject.
	 */
	public final static String PATTERN_REGEX = "^.+$";
	
	public final static String NUMBER_REGEX = "^[0-9]+$";
	
	/**
	 * Returns null for null input and for text no regex accepts, such as the empty string. The
	 * order of the tests matters: "123" also satisfies PATTERN_REGEX, so the digit test must run
	 * first for it to become a single number.
	 */
	public static DialPlanNumber getNumber(String pattern) {
		
		if (pattern == null) {
			return null;
		}
		
		DialPlanNumber dialPlanNumber = null;
		
		if (Pattern.matches(NUMBER_REGEX, pattern)) {
			
			DialPlanSingleNumber singleNumber = new DialPlanSingleNumber();
			singleNumber.setNumber(pattern);
			dialPlanNumber = singleNumber;
			
		} else if (Pattern.matches(RANGE_REGEX, pattern)) {
			
			// Splits the matched text into a digit prefix, the two bracketed digits and the
			// trailing dots; e.g. "12[3-5].." gives prefix "12", middle digits "3" and "5", and
			// dots "..".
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
				// Reading past the end yields 'x', which fails the next check, so the method
				// returns null instead of throwing.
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

			// Each dot adds one digit position, filled with 0 in the start and 9 in the end, so
			// "12[3-5].." becomes 12300 to 12599 and "55.." becomes 5500 to 5599.
			DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber();
			rangeNumber.setStartNumber(beginningNumber + startMiddleNumber +
					endDots.replaceAll("\\.{1}", "0"));
			rangeNumber.setEndNumber(beginningNumber + endMiddleNumber +
					endDots.replaceAll("\\.{1}", "9"));
			dialPlanNumber = rangeNumber;
			
		} else if (Pattern.matches(PATTERN_REGEX, pattern)) {
			
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(pattern);
			dialPlanNumber = patternNumber;
		}
		
		return dialPlanNumber;		
	}

	/**
	 * Single and pattern numbers return their stored text, while ranges are rebuilt from their
	 * digits; null input, other subtypes, or a range the pattern syntax cannot express give null.
	 */
	public static String getPattern(DialPlanNumber dialPlanNumber) {

		if (dialPlanNumber == null) {
			return null;
		}

		if (dialPlanNumber instanceof DialPlanSingleNumber) {
			return ((DialPlanSingleNumber)dialPlanNumber).getNumber();
		} else if (dialPlanNumber instanceof DialPlanPatternNumber) {
			return ((DialPlanPatternNumber)dialPlanNumber).getPattern();
		} else if (dialPlanNumber instanceof DialPlanRangeNumber) {
			
			String startNumber = ((DialPlanRangeNumber)dialPlanNumber).getStartNumber();
			String endNumber = ((DialPlanRangeNumber)dialPlanNumber).getEndNumber();
			
			// Start and end must be non-empty and equally long because the walk below compares
			// them position by position.
			if (startNumber == null || endNumber == null || "".equals(startNumber) ||
					"".equals(endNumber) || startNumber.length() != endNumber.length()) {
				return null;
			}
			
			char[] sChArr = startNumber.toCharArray();
			char[] eChArr = endNumber.toCharArray();
			
			String pattern = "";
			int chArrIndex;

			// Scans from the right: each trailing position running from 0 to 9 becomes a dot, at
			// most one other differing position becomes a [s-e] group, and equal leading digits
			// are copied. E.g. 12300 to 12599 gives "..", then "[3-5]", then "12", i.e.
			// "12[3-5]..".
			for (chArrIndex = sChArr.length - 1; (chArrIndex >= 0) && (sChArr[chArrIndex] == '0') &&
					(eChArr[chArrIndex] == '9'); chArrIndex--) {
				pattern = (pattern + ".");
			}
			
			if ((chArrIndex >= 0) && (sChArr[chArrIndex] != eChArr[chArrIndex])) {
				pattern = ("[" + sChArr[chArrIndex] + "-" + eChArr[chArrIndex] + "]" + pattern);
				chArrIndex--;
			}
			
			for (; (chArrIndex >= 0) && (sChArr[chArrIndex] == eChArr[chArrIndex]); chArrIndex--) {
				pattern = (sChArr[chArrIndex] + pattern);
			}
			
			// A position still left means a second differing digit, as in 120 to 340, which one
			// bracket cannot describe.
			if (chArrIndex >= 0) {
				return null;
			}

			return pattern;
		}

		return null;
	}
}
