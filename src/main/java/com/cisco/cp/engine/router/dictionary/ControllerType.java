/*
 * Holds one controller type from the dictionary: numeric type, name, the gif attribute's file
 * name, phrase, support flag and an optional attribute table, with no setters. Constructors are
 * package-private; CPHWDictionaryHandler builds one per element under controllers, and
 * HWDictionary looks them up by type.
 */
package com.cisco.cp.engine.router.dictionary;

import java.util.Hashtable;

public final class ControllerType
{
	public static final int UNSUPPORTED = 2000;
    	public static final int DSL = 2001;
    	public static final int VDSL = 2002;
    	public static final int SHDSL = 2003;
    	public static final int E1 = 2004;
    	public static final int T1 = 2005;
    	public static final int E1T1 = 2006;
	
	private int 	_type;	
	private String	_name;	
	private String	_filename;
	private String	_phrase;
	private boolean _isSupport = false;//by default, controller is NOT supported.
	private Hashtable _attrs = null;
	
	/**
	 * Leaves support false and attrs null.
	 */
	ControllerType (int type, String name, String filename, String phrase)
	{
		_type = type;
		_name = name;
		_filename = filename;
		_phrase = phrase;
	}
	
	ControllerType (int type, String name, String filename, String phrase, boolean support, Hashtable attrs)
	{
		_type = type;
		_name = name;
		_filename = filename;
		_phrase = phrase;
		_isSupport = support;
		_attrs = attrs;
	}
	
	public int getType()
	{	
		return _type;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getFilename()
	{
		return _filename;
	}
	
	public String getPhrase()
	{
		return _phrase;
	}
	public boolean isSupport() {
		return _isSupport;
	}
	/**
	 * May be null when no attr pairs were pending when the controller was built.
	 */
	public Hashtable getAttrs() {
	    return _attrs;
	}
}
