/*
 * Holds the value keys for the "mac access-list extended" command and its permit and deny
 * sub-commands, shared by MacExtendedReader and MacExtendedWriter so that what one stores the
 * other finds. Some keys also serve as literal CLI words, since the writer stores ACCESS_LIST,
 * EXTENDED, LSAP and COS with their own text as the value.
 */
package com.cisco.cp.engine.security.acl.dao;

//Constants for the mac access-list extended CLI keys
public class MacExtendedCLIKeys
{
	 
	public static final String MAC_EXTENDED = "mac";
	public static final String ACCESS_LIST = "access-list";
	public static final String EXTENDED = "extended";
	public static final String ACL_NAME = "aclname";
	
	public static final String PERMIT    = "permit";
	public static final String DENY  	 = "deny";
	
	//source
	public static final String SRC_WILDCARD = "SOURCE-WILDCARD";
	public static final String SRC_ADDR = "SOURCE-ADDRESS";
	public static final String SRC_HOSTWILDCARD = "SOURCE-HOST";
	public static final String SRC_HOSTADD = "SOURCE-HOST-ADD";	
	public static final String SRC_ANY = "SOURCE-ANY";
	
	// destination
	public static final String DEST_WILDCARD = "DEST-WILDCARD";
	public static final String DEST_ADDR = "DEST-ADDRESS";
	public static final String DEST_HOSTWILDCARD = "DEST-HOST";
	public static final String DEST_HOSTADD = "DEST-HOST-ADD";
	public static final String DEST_ANY = "DEST-ANY";
	
	//lsap
	
	public static final String LSAP = "lsap";
	public static final String LSAP_VALUE = "lsapvalue";
	public static final String LSAP_MASKVALUE = "lsapmaskvalue";
	
	//other
	public static final String OTHER = "other";
	public static final String OTHERTYPE_MASK = "othertypemask";
	
	// ethertype
	public static final String ETHER_TYPE = "ethertype";
	
	// cos 
	public static final String COS = "cos";
	/**
	 * Holds the class-of-service value that follows a COS word.
	 */
	public static final String NUMBER = "number";
}
