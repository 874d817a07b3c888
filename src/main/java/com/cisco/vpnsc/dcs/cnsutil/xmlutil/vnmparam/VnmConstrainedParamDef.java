/*
 * Extends a named parameter definition with an optional default value, a list of allowed
 * enumerated values and a list of integer ranges. The lists start null and are created on the
 * first add, so null means no entry was ever added. toStringBuffer prints the inherited name and
 * then each constraint section as debug text.
 */
package com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam;

import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Constrained param definition which will have parameter value optional
 */
public class VnmConstrainedParamDef
	extends VnmParamDef implements Cloneable, Serializable
{
	private VnmParamValue defaultVal;
	private LinkedList enumList;
	private LinkedList rangeList;
	public VnmConstrainedParamDef(String a_name)
	{
		super(a_name);
	}

	/**
	 * Adds no copying of its own, so the default value and the lists are handled only by the
	 * superclass clone.
	 */
	public Object clone()
		 throws CloneNotSupportedException
	{

		VnmConstrainedParamDef p = (VnmConstrainedParamDef) super.clone();
		return p;
	}
	public VnmParamValue getDefaultVal()
	{
		return defaultVal;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes affect this
	 * definition.
	 */
	public LinkedList getEnumList()
	{
		return enumList;
	}
	public LinkedList getRangeList()
	{
		return rangeList;
	}
	public void setDefaultVal( VnmParamValue v )
	{
		defaultVal = v;
	}
	public void addEnumValue( VnmParamValue v )
	{
		if ( enumList == null )
		{
			enumList = new LinkedList();
		}
		enumList.addLast(v);
	}
	public void addRange( VnmIntegerRange v )
	{
		if ( rangeList == null )
		{
			rangeList = new LinkedList();
		}
		rangeList.addLast(v);
	}
	/**
	 * Accepts any LinkedList; toStringBuffer later casts each entry to VnmParamValue, so entries
	 * of another type fail there.
	 */
	public void setEnumList( LinkedList a_list )
	{
		enumList = a_list;
	}
	public void setRangeList( LinkedList a_list )
	{
		rangeList = a_list;
	}
	public void toStringBuffer( StringBuffer a_strbuf, int tab )
	{
	    super.toStringBuffer(a_strbuf, tab);
		// The DEFAULT label is written even when no default is set, while the ENUM and RANGE
		// labels appear only when their list exists.
		nltabEq( a_strbuf, tab, VnmParamXmlDef.DEFAULT);
		if (defaultVal!= null)
		{
			defaultVal.toStringBuffer(a_strbuf, tab + 1);
		}
		if (enumList != null)
		{
		    nltabEq( a_strbuf, tab, VnmParamXmlDef.ENUM);
			Iterator iter = enumList.iterator();
			while (iter.hasNext())
			{
				VnmParamValue val = (VnmParamValue) iter.next();
				val.toStringBuffer(a_strbuf, tab + 1);
			}
		}
		if (rangeList != null)
		{
		    nltabEq( a_strbuf, tab, VnmParamXmlDef.RANGE);
			Iterator iter = rangeList.iterator();
			while (iter.hasNext())
			{
				VnmIntegerRange val = (VnmIntegerRange) iter.next();
				val.toStringBuffer(a_strbuf, tab + 1);
			}
		}
	}
    /**
     * Names the fields this class writes during serialization; the name is covered by the
     * declaration in VnmParamDef.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
    new ObjectStreamField( "defaultVal", com.cisco.vpnsc.dcs.cnsutil.xmlutil.vnmparam.VnmParamValue.class ),
    new ObjectStreamField( "enumList", java.util.LinkedList.class ),
    new ObjectStreamField( "rangeList", java.util.LinkedList.class )
    };
}
