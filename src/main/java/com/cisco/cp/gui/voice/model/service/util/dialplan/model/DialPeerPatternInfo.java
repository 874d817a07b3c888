/*
 * Holds the patterns of one dial-peer: a destination pattern, an incoming called-number pattern,
 * and three ordered lists of two-string sub-rule pairs, and renders them as indented text. Each
 * add method checks the pair and creates its list lazily, so a getter returns null until the first
 * accepted add. The instance toString calls the private static list formatter once per list, and
 * the public static toString joins the text of many dial-peers.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import java.util.ArrayList;
import java.util.List;

public class DialPeerPatternInfo {

	private String dialPeerDestinationPattern = null;
	private String dialPeerIncomingCalledNumberPattern = null;
	
	/**
	 * Each list stays null until a valid pair is added, and it stores the caller's arrays without
	 * copying them.
	 */
	private List<String[]> incomingCalledSubRulePatterns = null;
	private List<String[]> outgoingCalledSubRulePatterns = null;
	private List<String[]> outgoingCallingSubRulePatterns = null;
	
	
	/**
	 * Constructor
	 */
	public DialPeerPatternInfo() {
		
	}

	public String getDialPeerDestinationPattern() {
		return this.dialPeerDestinationPattern;
	}
	public void setDialPeerDestinationPattern(String pattern) {
		this.dialPeerDestinationPattern = pattern;
	}
	
	
	public String getDialPeerIncomingCalledNumberPattern() {
		return this.dialPeerIncomingCalledNumberPattern;
	}
	public void setDialPeerIncomingCalledNumberPattern(String pattern) {
		this.dialPeerIncomingCalledNumberPattern = pattern;
	}

	
	public List<String[]> getIncomingCalledSubRulePatterns() {
		return this.incomingCalledSubRulePatterns;
	}
	public void addIncomingCalledSubRulePattern(String[] pattern) {
		
		// A pair is accepted only if it has exactly two non-null strings; anything else, including
		// a one- or three-element array, is dropped silently with no error.
		if(pattern == null || pattern.length != 2 || pattern[0] == null ||
				pattern[1] == null) return;
		
		if(this.incomingCalledSubRulePatterns == null) 
			this.incomingCalledSubRulePatterns = new ArrayList<String[]>();
		
		this.incomingCalledSubRulePatterns.add(pattern);
	}


	public List<String[]> getOutgoingCalledSubRulePatterns() {
		return this.outgoingCalledSubRulePatterns;
	}
	public void addOutgoingCalledSubRulePattern(String[] pattern) {
		
		if(pattern == null || pattern.length != 2 || pattern[0] == null ||
				pattern[1] == null) return;
		
		if(this.outgoingCalledSubRulePatterns == null) 
			this.outgoingCalledSubRulePatterns = new ArrayList<String[]>();
		
		this.outgoingCalledSubRulePatterns.add(pattern);
	}
	
	
	public List<String[]> getOutgoingCallingSubRulePatterns() {
		return this.outgoingCallingSubRulePatterns;
	}
	public void addOutgoingCallingSubRulePattern(String[] pattern) {
		
		if(pattern == null || pattern.length != 2 || pattern[0] == null ||
				pattern[1] == null) return;
		
		if(this.outgoingCallingSubRulePatterns == null) 
			this.outgoingCallingSubRulePatterns = new ArrayList<String[]>();
		
		this.outgoingCallingSubRulePatterns.add(pattern);
	}
	
	
	public String toString() {
		
		String str = "dial-peer:\n";
		
		// A null pattern prints as "NULL", so both lines always appear, for example "  destination
		// pattern: NULL".
		str += "  destination pattern: " + (this.dialPeerDestinationPattern == null ? "NULL" : this.dialPeerDestinationPattern) + "\n";
		str += "  incoming called number pattern: " + (this.dialPeerIncomingCalledNumberPattern == null ? "NULL" : this.dialPeerIncomingCalledNumberPattern)  + "\n";
		
		str += DialPeerPatternInfo.toString(this.incomingCalledSubRulePatterns, "incoming called patterns");
		str += DialPeerPatternInfo.toString(this.outgoingCalledSubRulePatterns, "outgoing called patterns");
		str += DialPeerPatternInfo.toString(this.outgoingCallingSubRulePatterns, "outgoing calling patterns");

		return str;
	}
	
	
	public static String toString(List<DialPeerPatternInfo> patternInfos) {
		
		String str = "";
		// A null list yields "NONE", while an empty list yields an empty string; each element's
		// text already ends with a newline, so the texts are simply appended.
		if(patternInfos == null) {str = "NONE"; return str;}
		
		DialPeerPatternInfo patternInfo = null;
		
		for(int i = 0; i < patternInfos.size(); i++) {
			patternInfo = patternInfos.get(i);
			str += patternInfo.toString();
		}
		
		return str;
	}
	
	
	private static String toString(List<String[]> subRulePatternsList, String heading) {
		
		String str = "";
		
		// A null or empty list contributes nothing, so its heading is left out.
		if(subRulePatternsList == null || subRulePatternsList.size() == 0) return str;
		
		str = "  " + heading + ":\n";
		String[] subRulePatterns = null;
		
		for(int j = 0; j < subRulePatternsList.size(); j++) {
			subRulePatterns = subRulePatternsList.get(j);
			if(subRulePatterns == null || subRulePatterns.length != 2) continue;
			// The index j counts every list position, including skipped ones, so a pair ["A","B"]
			// at position 0 prints as "      sub-rule 0: A B".
			str += "      sub-rule " + j + ": " + subRulePatterns[0] + " " + subRulePatterns[1] + "\n";
		}
		
		return str;
	}
}
