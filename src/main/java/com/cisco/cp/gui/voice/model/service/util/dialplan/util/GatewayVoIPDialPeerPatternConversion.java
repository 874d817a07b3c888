/*
 * Converts dial-peer destination pattern strings to DialPlanNumber models and back. getNumber
 * turns a digits-only string into a single number. A digit prefix with an optional one-digit
 * bracket range and trailing dots becomes a start/end range, and any other non-empty string
 * becomes an opaque pattern. getPattern reverses this, so "55[2-4].." becomes 55200 to 55499 and
 * back again.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.util;

import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanPatternNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanRangeNumber;
import com.cisco.cp.gui.voice.model.service.util.dialplan.model.DialPlanSingleNumber;

import java.util.regex.Pattern;

public class GatewayVoIPDialPeerPatternConversion {
	/**
	 * Leading digits, then either an optional [a-b] followed by one or more dots, or an [a-b]
	 * followed by zero or more dots; "12" alone fails and is caught as a plain number instead.
	 */
	public static final String RANGE_REGEX = "^[0-9]*(((\\[[0-9]\\-[0-9]\\])?\\.+)|(\\[[0-9]\\-[0-9]\\]\\.*))$";
	public static final String PATTERN_REGEX = "^.+$";
	public static final String NUMBER_REGEX = "^[0-9]+$";

	public static DialPlanNumber getNumber(String pattern) {
		if(pattern == null)
			return null;
		DialPlanNumber dialPlanNumber = null;
		// Tests run from narrowest to widest, because PATTERN_REGEX accepts every non-empty
		// string; an empty string matches none and yields null.
		if(Pattern.matches(NUMBER_REGEX, pattern)) {
			DialPlanSingleNumber singleNumber = new DialPlanSingleNumber();
			singleNumber.setNumber(pattern);
			dialPlanNumber = singleNumber;
		} else if(Pattern.matches(RANGE_REGEX, pattern)) {
			char[] chArr = pattern.toCharArray();
			if(chArr == null || chArr.length < 1)
				return null;
			int chArrIndex = 0;
			char c = '\0';
			String beginningNumber = "";
			// Collects the leading digits; the loop stops on the first '[' or '.'.
			for(chArrIndex = 0; chArrIndex < chArr.length; chArrIndex++) {
				c = chArr[chArrIndex];
				if(c < '0' || c > '9')
					break;
				beginningNumber = beginningNumber + c;
			}
			String startMiddleNumber = "";
			String endMiddleNumber = "";
			// The range regex guarantees a bracket or dot after the digits, so the index is still
			// inside the array here.
			c = chArr[chArrIndex];
			if(c == '[') {
				chArrIndex++;
				c = chArrIndex < chArr.length ? chArr[chArrIndex] : 'x';
				if(c < '0' || c > '9')
					return null;
				startMiddleNumber = startMiddleNumber + c;
				chArrIndex++;
				c = chArrIndex < chArr.length ? chArr[chArrIndex] : 'x';
				if(c != '-')
					return null;
				chArrIndex++;
				c = chArrIndex < chArr.length ? chArr[chArrIndex] : 'x';
				if(c < '0' || c > '9')
					return null;
				endMiddleNumber = endMiddleNumber + c;
				chArrIndex++;
				c = chArrIndex < chArr.length ? chArr[chArrIndex] : 'x';
				if(c != ']')
					return null;
				chArrIndex++;
			}
			String endDots = "";
			// Counts the trailing dots; each one stands for any single digit.
			for(; chArrIndex < chArr.length; chArrIndex++) {
				c = chArr[chArrIndex];
				if(c != '.')
					break;
				endDots = endDots + c;
			}
			
			// Returns null only when there are no leading digits, the bracket range is incomplete,
			// and there are no dots.
			if(("".equals(beginningNumber)) && (("".equals(startMiddleNumber)) || ("".equals(
					endMiddleNumber))) && ("".equals(endDots)))
				return null;
			
			DialPlanRangeNumber rangeNumber = new DialPlanRangeNumber();
			// Each dot becomes 0 in the start and 9 in the end, so "7[1-3]." gives 710 to 739, and
			// "44.." gives 4400 to 4499.
			rangeNumber.setStartNumber(beginningNumber + startMiddleNumber + endDots.replaceAll("\\.{1}", "0"));
			rangeNumber.setEndNumber(beginningNumber + endMiddleNumber + endDots.replaceAll("\\.{1}", "9"));
			dialPlanNumber = rangeNumber;
		} else if(Pattern.matches(PATTERN_REGEX, pattern)) {
			DialPlanPatternNumber patternNumber = new DialPlanPatternNumber();
			patternNumber.setPattern(pattern);
			dialPlanNumber = patternNumber;
		}
		return dialPlanNumber;
	}

	/**
	 * Returns null for null input, for an unrecognized subtype, and for any range that cannot be
	 * written as digits, at most one bracket, and dots.
	 */
	public static String getPattern(DialPlanNumber dialPlanNumber) {
		if(dialPlanNumber == null)
			return null;
		if(dialPlanNumber instanceof DialPlanSingleNumber)
			return ((DialPlanSingleNumber) dialPlanNumber).getNumber();
		else if(dialPlanNumber instanceof DialPlanPatternNumber)
			return ((DialPlanPatternNumber) dialPlanNumber).getPattern();
		else if(dialPlanNumber instanceof DialPlanRangeNumber) {
			String startNumber = ((DialPlanRangeNumber) dialPlanNumber).getStartNumber();
			String endNumber = ((DialPlanRangeNumber) dialPlanNumber).getEndNumber();
			// Both bounds must be non-empty and the same length, because the digits are compared
			// position by position.
			if(startNumber == null || endNumber== null || "".equals(startNumber) || "".equals(endNumber) || 
					(startNumber.length() != endNumber.length()))
				return null;
			char[] sChArr = startNumber.toCharArray();
			char[] eChArr = endNumber.toCharArray();
			int chArrIndex;
			String pattern = "";
			// Scans from the right; each trailing position with 0 in the start and 9 in the end
			// becomes a dot, e.g. 5500/5599 gives "55..".
			for(chArrIndex = sChArr.length - 1; chArrIndex >= 0; chArrIndex--) {
				if((sChArr[chArrIndex] == '0') && (eChArr[chArrIndex] == '9'))
					pattern = pattern + ".";
				else
					break;
			}
			// At most one differing position becomes a bracket, e.g. 1200/1399 gives "1[2-3]..".
			if(chArrIndex >= 0) {
				if(sChArr[chArrIndex] != eChArr[chArrIndex]) {
					pattern = "[" + sChArr[chArrIndex] + "-" + eChArr[chArrIndex] + "]" + pattern;
					chArrIndex--;
				}
			}
			// Every remaining position must be the same digit in both bounds; one more difference,
			// as in 1200/2399, leaves the index at or above zero and yields null.
			for(; chArrIndex >= 0; chArrIndex--) {
				if(sChArr[chArrIndex] == eChArr[chArrIndex])
					pattern = sChArr[chArrIndex] + pattern;
				else
					break;
			}
			if(chArrIndex >= 0) {
				return null;
			}
			return pattern;
		}
		return null;
	}
	
}
