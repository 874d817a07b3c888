/*
 * Converts between dial pattern strings and Range objects, in both directions. getRange tests
 * three regexes in order. All digits gives a SingleNumberRange, and exactly ".*" gives a
 * PatternRange. Digits with an optional single-digit bracket and trailing dots give a NumberRange
 * whose start and end replace each dot with 0 and 9. Anything else, or null, yields null.
 * getPattern rebuilds the pattern string from each kind of range.
 */
package com.cisco.cp.engine.voice.util;

import com.cisco.cp.engine.voice.datamodel.NumberRange;
import com.cisco.cp.engine.voice.datamodel.PatternRange;
import com.cisco.cp.engine.voice.datamodel.Range;
import com.cisco.cp.engine.voice.datamodel.SingleNumberRange;

import java.util.regex.Pattern;

public class CallManagerFallbackAliasPatternConversion {
	
	/**
	 * Leading digits, then either an optional [a-b] followed by one or more dots, or a required
	 * [a-b] followed by zero or more dots; "91..", "9[0-8]" and "9[0-8]." match, while
	 * "[0-9][0-9]" does not.
	 */
	public static final String RANGE_REGEX = "^[0-9]*(((\\[[0-9]\\-[0-9]\\])?\\.+)|(\\[[0-9]\\-[0-9]\\]\\.*))$";
	/**
	 * Matches only the literal two characters ".*".
	 */
	public static final String PATTERN_REGEX = "^\\.\\*$";
	public static final String NUMBER_REGEX = "^[0-9]+$"; 
	
	
	public static Range getRange(String pattern) {
		
		if(pattern == null) return null;
		
		Range range = null;
		
		if(Pattern.matches(NUMBER_REGEX, pattern)) {
			SingleNumberRange nbrRange = new SingleNumberRange();
			nbrRange.setNumber(pattern);
			range = nbrRange;
		}
		else if(Pattern.matches(PATTERN_REGEX, pattern)) {
			PatternRange patternRange = new PatternRange();
			patternRange.setPattern(pattern);
			range = patternRange;
		}
		else if(Pattern.matches(RANGE_REGEX, pattern)){
			char[] chars = pattern.toCharArray();
			if(chars == null || chars.length < 1) return null;
			
			int i = 0;
			char c = 0;
			String beginningNumber = "";
			
			// The range regex guarantees that a bracket or dot follows the leading digits, so
			// chars[i] just below stays in bounds.
			for(i = 0;i < chars.length && chars[i] >= '0' && chars[i] <= '9';i++) {
				beginningNumber += chars[i];
			}
			
			String middleStartNumber = "";
			String middleEndNumber = "";
			
			c = chars[i];
			
			if(c == '[') {
				
			    i++;
			    // The 'x' sentinel makes the checks fail rather than index past the end if the
			    // pattern stops early.
			    c = (i < chars.length) ? chars[i] : 'x';
				if(!(c >= '0' && c <= '9'))
					return null;
				middleStartNumber += c;
				
				i++;
			    c = (i < chars.length) ? chars[i] : 'x';
				if(c != '-')
					return null;
				
				i++;
				c = (i < chars.length) ? chars[i] : 'x';
				if(!(c >= '0' && c <= '9'))
					return null;
				middleEndNumber += c;
				
				i++;
				c = (i < chars.length) ? chars[i] : 'x';
				if(c != ']')
					return null;
				
				i++;
			}
			
			String endNumber = "";
			
			while(i < chars.length && chars[i] == '.') {
				endNumber += chars[i];
				i++;
			}
			
			
			
			if("".equals(beginningNumber) && ("".equals(middleStartNumber) || "".equals(middleEndNumber)) && 
					"".equals(endNumber))
				return null;
			
			NumberRange numberRange = new NumberRange();
			
			// Trace "9[0-8].": the leading digits give "9", the bracket gives 0 and 8, and the
			// dots give "."; so start is "900" and end is "989".
			numberRange.setStartNumber(beginningNumber +
					middleStartNumber + endNumber.replaceAll("\\.{1}", "0"));
			
			numberRange.setEndNumber(beginningNumber +
					middleEndNumber + endNumber.replaceAll("\\.{1}", "9"));
			range = numberRange;
		}
		
		return range;
	}
	
	public static String getPattern(Range range) {
		if(range == null) return null;
		
		if(range instanceof SingleNumberRange)
			return ((SingleNumberRange)range).getNumber();
		else if(range instanceof PatternRange)
			return ((PatternRange)range).getPattern();
		else if(range instanceof NumberRange) {
			String start = ((NumberRange) range).getStartNumber();
			String end = ((NumberRange) range).getEndNumber();
			// Each position of the pattern comes from one position of both strings, so they must
			// be non-empty and of equal length.
			if(start == null || end == null || "".equals(start) || "".equals(end)
					|| start.length() != end.length())
				return null;
			
			char[] startChars = start.toCharArray();
			char[] endChars = end.toCharArray();
			
			String endNumber = "";
			
			int i = startChars.length - 1;
			// Walks from the right: each trailing position where start has 0 and end has 9 becomes
			// one dot.
			while(i >=0 && startChars[i] == '0' && endChars[i] == '9') {
				endNumber += ".";
				i--;
			}
			
			// At most one differing position becomes a bracket; for start "900" and end "989" the
			// last position gives ".", the next gives "[0-8]", and the shared 9 gives "9[0-8].".
			if(i >= 0 && startChars[i] != endChars[i]) {
				endNumber = "["+startChars[i] + "-" + endChars[i] + "]" + endNumber;
				i--;
			}
			
			while(i >=0 && startChars[i] == endChars[i]) {
				endNumber = startChars[i] + endNumber;
				i--;
			}
			
			// Any position left unconsumed means the range has no single pattern of this shape, so
			// null is returned.
			if(i < 0)
				return endNumber;
			else return null;
		}
		
		return null;
	}
	
	public static void main(String[] args) {
		// Round-trips a sample pattern through getRange and getPattern and prints both results.
		String pattern = "9[0-8]";
		System.out.println(RangeUtil.toString(getRange(pattern)));
		System.out.println(getPattern(getRange(pattern)));
	}
}
