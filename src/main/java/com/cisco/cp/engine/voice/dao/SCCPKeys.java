/*
 * Holds the keys under which the CLI parser stores the words and arguments of sccp commands. The
 * SCCP readers and writers share these keys, so parsing and CLI generation use the same names.
 */
package com.cisco.cp.engine.voice.dao;

public interface SCCPKeys {
	public static final int NO_SCCP_DELAY = 3000;
	    public static final String SCCP_KEY = "sccp";
	    /**
	     * Keyword keys such as LOCAL_KEY name a literal word of the command, while the matching
	     * value keys such as LOCAL_VALUE hold its argument; SCCPLocalReader reads the interface
	     * name from LOCAL_VALUE.
	     */
	    public static final String LOCAL_KEY = "local";
	    public static final String LOCAL_VALUE = "localValue";
	    public static final String IDENTIFIER_KEY = "identifierKey";
	    public static final String IDENTIFIER_KEY_WORD = "identifier";
	    public static final String CCM_KEY = "ccm";
	    public static final String IDENTIFIER_VALUE = "identifierValue";
	    public static final String ENABLE_KEY = "Enable";
	    public static final String IPADDRESS_VALUE = "ipAddressValue";
	    public static final String ASSOCIATE_KEY = "associate";
	    public static final String CCM_IDENTIFER_VALUE = "ccmIdentifier";
	    public static final String GROUP_KEY = "group";
	    public static final String PROFILE_KEY = "profile";
	    public static final String PROFILE_TAG_VALUE = "profileTagValue";
	    public static final String REGISTER_KEY = "register";
	    public static final String PROFILE_NAME = "profileName";
	    public static final String VERSION_KEY = "versionKey";
	    public static final String VERSION_KEY_WORD = "version";
	    public static final String VERSION_VALUE = "versionValue";
	    public static final String PRIORITY_KEY = "priority";
	    public static final String PRIORITY_VALUE = "priorityValue";
	    /**
	     * Holds the same text as REGISTER_KEY.
	     */
	    public static final String REGISTER = "register";
	    public static final String TAG_VALUE = "tagValue";
}
