package com.cisco.cp.saxparser;

import java.util.Hashtable;

/**
 * One parsed XML element: its name and its attributes (attribute name to value).
 */
public class Frame
{
	public String name;
	public Hashtable attrs;

	public Frame(String name, Hashtable attrs)
	{
		this.name = name;
		this.attrs = attrs;
	}
}
